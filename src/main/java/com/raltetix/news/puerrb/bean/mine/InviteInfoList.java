/*
 * Holds an invitation summary: a count, an integral total and a list of InviteInfo entries, each
 * with a name, a time string and an int flag. InviteInfo is a non-static inner class, so every
 * entry is bound to an enclosing InviteInfoList and serializing an entry also writes that list
 * object.
 */
package com.raltetix.news.puerrb.bean.mine;

import java.io.Serializable;
import java.util.List;

public class InviteInfoList implements Serializable {

    /**
     * Neither count is derived from the list; both stay 0 until set, whatever List holds.
     */
    private int AllCount;
    private int AllIntegralCount;
    private List<InviteInfo> List;

    public int getAllCount() {
        return AllCount;
    }

    public void setAllCount(int allCount) {
        AllCount = allCount;
    }

    public int getAllIntegralCount() {
        return AllIntegralCount;
    }

    public void setAllIntegralCount(int allIntegralCount) {
        AllIntegralCount = allIntegralCount;
    }

    public java.util.List<InviteInfo> getList() {
        return List;
    }

    public void setList(java.util.List<InviteInfo> list) {
        List = list;
    }

    public class InviteInfo implements Serializable {

        private String InviteName;
        private String InviteTime;
        private int IsOldData;

        public String getInviteName() {
            return InviteName;
        }

        public void setInviteName(String inviteName) {
            InviteName = inviteName;
        }

        public String getInviteTime() {
            return InviteTime;
        }

        public void setInviteTime(String inviteTime) {
            InviteTime = inviteTime;
        }

        public int getIsOldData() {
            return IsOldData;
        }

        public void setIsOldData(int isOldData) {
            IsOldData = isOldData;
        }
    }
}
