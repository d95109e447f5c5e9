/*
 * Pairs an education ID with its name as a plain holder. Each field is set on its own, and an
 * unset ID reads 0.
 */
package com.raltetix.news.puerrb.recruit.bean;

public class OutDegreeBean {

    private int educationID;
    private String educationName;

    public int getEducationID() {
        return educationID;
    }

    public String getEducationName() {
        return educationName;
    }

    public void setEducationID(int educationID) {
        this.educationID = educationID;
    }

    public void setEducationName(String educationName) {
        this.educationName = educationName;
    }
}
