/*
 * Wraps an invite-history reply: Code, Message and Token sit at the top, and Data groups a
 * BeInvitedInfo with an InviteInfoList, both only stored and returned.
 */
package com.raltetix.news.puerrb.bean.mine;

public class AppInviteHistory {

    private int Code;
    private Data Data;
    private String Message;
    private String Token;

    public int getCode() {
        return Code;
    }

    public com.raltetix.news.puerrb.bean.mine.AppInviteHistory.Data getData() {
        return Data;
    }

    public String getMessage() {
        return Message;
    }

    public String getToken() {
        return Token;
    }

    public void setCode(int Code) {
        this.Code = Code;
    }

    public void setData(com.raltetix.news.puerrb.bean.mine.AppInviteHistory.Data Data) {
        this.Data = Data;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public void setToken(String Token) {
        this.Token = Token;
    }

    /**
     * Data is an inner class, not static, so creating one with new needs an enclosing
     * AppInviteHistory instance, as in outer.new Data().
     */
    public class Data {

        private BeInvitedInfo BeInvitedInfo;
        private InviteInfoList InviteInfoList;

        /**
         * The fully qualified return types name the same classes of this package that the fields
         * are declared with.
         */
        public com.raltetix.news.puerrb.bean.mine.BeInvitedInfo getBeInvitedInfo() {
            return BeInvitedInfo;
        }

        public com.raltetix.news.puerrb.bean.mine.InviteInfoList getInviteInfoList() {
            return InviteInfoList;
        }

        public void setBeInvitedInfo(com.raltetix.news.puerrb.bean.mine.BeInvitedInfo BeInvitedInfo) {
            this.BeInvitedInfo = BeInvitedInfo;
        }

        public void setInviteInfoList(com.raltetix.news.puerrb.bean.mine.InviteInfoList InviteInfoList) {
            this.InviteInfoList = InviteInfoList;
        }

    }
}
