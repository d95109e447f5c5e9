/*
 * Pairs a salary range ID with its display name. Setters store values unchanged, so the name is
 * never looked up from the ID, and an unset ID reads 0.
 */
package com.raltetix.news.puerrb.recruit.bean;

public class OutSalaryRangeBean {

    private int salaryRangeID;
    private String salaryRangeName;

    public int getSalaryRangeID() {
        return salaryRangeID;
    }

    public String getSalaryRangeName() {
        return salaryRangeName;
    }

    public void setSalaryRangeID(int salaryRangeID) {
        this.salaryRangeID = salaryRangeID;
    }

    public void setSalaryRangeName(String salaryRangeName) {
        this.salaryRangeName = salaryRangeName;
    }
}
