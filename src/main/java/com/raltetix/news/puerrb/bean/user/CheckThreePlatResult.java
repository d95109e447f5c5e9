/*
 * Holds a reply made of an int Code, a Message, a Token and a nested Data record with names,
 * contact strings and int binding flags. Every value passes through a plain getter and setter with
 * no checks, so a missing Data reads null and a missing int reads 0. The outer Token and the Token
 * inside Data are two separate fields, and nothing here keeps them equal.
 */
package com.raltetix.news.puerrb.bean.user;

public class CheckThreePlatResult {

    private int Code;
    /**
     * The qualified type name spells out the nested class, while the field carries the same name
     * Data; it is null until set.
     */
    private CheckThreePlatResult.Data Data;
    private String Message;
    /**
     * Separate from Data's own Token field; setting one leaves the other unchanged.
     */
    private String Token;

    public int getCode() {
        return Code;
    }

    public void setCode(int code) {
        Code = code;
    }

    public CheckThreePlatResult.Data getData() {
        return Data;
    }

    public void setData(CheckThreePlatResult.Data data) {
        Data = data;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public String getToken() {
        return Token;
    }

    public void setToken(String token) {
        Token = token;
    }

    /**
     * A non-static inner class, so every Data needs an enclosing CheckThreePlatResult when created
     * with new, as in result.new Data().
     */
    public class Data {

        /**
         * An int ID. GetUserInfoResult.Data stores its ID as a long, so an ID copied from there
         * into this field needs a narrowing cast.
         */
        private int ID;
        /**
         * An int flag that reads 0 when unset; this class gives no meaning to any value.
         */
        private int IsTemp;
        private int NewsPaperGroupIdx;
        private String User_Name;
        private String User_RealName;
        private String Job;
        /**
         * Read through isSex(), whereas GetUserInfoResult.Data and LoginJsonResult.Data use
         * getSex(); it reads false when never set.
         */
        private boolean Sex;
        private String InviteCode;
        /**
         * Independent of the outer Token field.
         */
        private String Token;
        /**
         * The IsBind* fields are ints, not booleans; each reads 0 until set, and no code here
         * interprets them.
         */
        private int IsBindWeiBo;
        private int IsBindWeChat;
        private int IsBindQQ;
        private String Phone;
        private String ImageUrl;

        public int getID() {
            return ID;
        }

        public void setID(int ID) {
            this.ID = ID;
        }

        public int getIsTemp() {
            return IsTemp;
        }

        public void setIsTemp(int IsTemp) {
            this.IsTemp = IsTemp;
        }

        public int getNewsPaperGroupIdx() {
            return NewsPaperGroupIdx;
        }

        public void setNewsPaperGroupIdx(int NewsPaperGroupIdx) {
            this.NewsPaperGroupIdx = NewsPaperGroupIdx;
        }

        public String getUser_Name() {
            return User_Name;
        }

        public void setUser_Name(String User_Name) {
            this.User_Name = User_Name;
        }

        public String getUser_RealName() {
            return User_RealName;
        }

        public void setUser_RealName(String User_RealName) {
            this.User_RealName = User_RealName;
        }

        public String getJob() {
            return Job;
        }

        public void setJob(String Job) {
            this.Job = Job;
        }

        public boolean isSex() {
            return Sex;
        }

        public void setSex(boolean Sex) {
            this.Sex = Sex;
        }

        public String getInviteCode() {
            return InviteCode;
        }

        public void setInviteCode(String InviteCode) {
            this.InviteCode = InviteCode;
        }

        public String getToken() {
            return Token;
        }

        public void setToken(String Token) {
            this.Token = Token;
        }

        public int getIsBindWeiBo() {
            return IsBindWeiBo;
        }

        public void setIsBindWeiBo(int IsBindWeiBo) {
            this.IsBindWeiBo = IsBindWeiBo;
        }

        public int getIsBindWeChat() {
            return IsBindWeChat;
        }

        public void setIsBindWeChat(int IsBindWeChat) {
            this.IsBindWeChat = IsBindWeChat;
        }

        public int getIsBindQQ() {
            return IsBindQQ;
        }

        public void setIsBindQQ(int IsBindQQ) {
            this.IsBindQQ = IsBindQQ;
        }

        public String getPhone() {
            return Phone;
        }

        public void setPhone(String Phone) {
            this.Phone = Phone;
        }

        public String getImageUrl() {
            return ImageUrl;
        }

        public void setImageUrl(String ImageUrl) {
            this.ImageUrl = ImageUrl;
        }
    }
}
