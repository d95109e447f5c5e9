/*
 * Holds three values through plain getters and setters with no checks: an int status, a long
 * company ID and a company name. Until a setter runs, the status and ID read as 0 and the name as
 * null.
 */
package com.raltetix.news.puerrb.recruit.bean;

public class CertificationResultBean {
    private int attestationStatus;
    private long companyID;
    private String companyName;

    public int getAttestationStatus() {
        return attestationStatus;
    }

    public long getCompanyID() {
        return companyID;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setAttestationStatus(int attestationStatus) {
        this.attestationStatus = attestationStatus;
    }

    public void setCompanyID(long companyID) {
        this.companyID = companyID;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }
}
