/*
 * Pairs a company nature ID with its display name as a plain holder. The two fields are set
 * separately, so nothing keeps them consistent, and an unset ID reads 0.
 */
package com.raltetix.news.puerrb.recruit.bean;

public class OutCompanyNatureBean {

    private int companyNatureID;
    private String companyNatureName;

    public int getCompanyNatureID() {
        return companyNatureID;
    }

    public String getCompanyNatureName() {
        return companyNatureName;
    }

    public void setCompanyNatureID(int companyNatureID) {
        this.companyNatureID = companyNatureID;
    }

    public void setCompanyNatureName(String companyNatureName) {
        this.companyNatureName = companyNatureName;
    }
}
