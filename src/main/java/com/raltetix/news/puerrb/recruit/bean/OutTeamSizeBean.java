/*
 * Pairs a team size ID with its display name. Each is set independently, and an unset ID reads 0.
 */
package com.raltetix.news.puerrb.recruit.bean;

public class OutTeamSizeBean {

    private int teamSizeID;
    private String teamSizeName;

    public int getTeamSizeID() {
        return teamSizeID;
    }

    public String getTeamSizeName() {
        return teamSizeName;
    }

    public void setTeamSizeID(int teamSizeID) {
        this.teamSizeID = teamSizeID;
    }

    public void setTeamSizeName(String teamSizeName) {
        this.teamSizeName = teamSizeName;
    }
}
