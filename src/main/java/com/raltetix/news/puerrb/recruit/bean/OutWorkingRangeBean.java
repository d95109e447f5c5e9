/*
 * Pairs a working range ID with its display name. Setters keep values as given, so the two can
 * disagree, and an unset ID reads 0.
 */
package com.raltetix.news.puerrb.recruit.bean;

public class OutWorkingRangeBean {

    private int workingRangeID;
    private String workingRangeName;

    public int getWorkingRangeID() {
        return workingRangeID;
    }

    public String getWorkingRangeName() {
        return workingRangeName;
    }

    public void setWorkingRangeID(int workingRangeID) {
        this.workingRangeID = workingRangeID;
    }

    public void setWorkingRangeName(String workingRangeName) {
        this.workingRangeName = workingRangeName;
    }
}
