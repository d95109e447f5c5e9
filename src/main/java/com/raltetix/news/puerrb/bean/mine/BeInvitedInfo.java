/*
 * Holds the inviter details of one user, when and by whom they were invited plus an IsInvited
 * value, each stored and returned as given.
 */
package com.raltetix.news.puerrb.bean.mine;

public class BeInvitedInfo {


    /**
     * InvitedTime :
     * InviterCode :
     * InviterName :
     * IsInvited : 0
     */

    private String InvitedTime;
    private String InviterCode;
    private String InviterName;
    /**
     * IsInvited is a raw int and InvitedTime a raw string; no getter here interprets or parses
     * either value.
     */
    private int IsInvited;

    public String getInvitedTime() {
        return InvitedTime;
    }

    public String getInviterCode() {
        return InviterCode;
    }

    public String getInviterName() {
        return InviterName;
    }

    public int getIsInvited() {
        return IsInvited;
    }

    public void setInvitedTime(String InvitedTime) {
        this.InvitedTime = InvitedTime;
    }

    public void setInviterCode(String InviterCode) {
        this.InviterCode = InviterCode;
    }

    public void setInviterName(String InviterName) {
        this.InviterName = InviterName;
    }

    public void setIsInvited(int IsInvited) {
        this.IsInvited = IsInvited;
    }
}
