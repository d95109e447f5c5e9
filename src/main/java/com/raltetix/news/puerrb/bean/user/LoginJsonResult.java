/*
 * Holds a reply of Code, Message and Token, plus a nested Data record with ID, names, sex, invite
 * code, token, phone and image URL. Values pass through plain accessors unchanged, so absent ints
 * read 0, booleans read false, and strings and Data read null. Its Data has fewer fields than
 * CheckThreePlatResult.Data, lacking IsTemp, Job and the binding flags.
 */
package com.raltetix.news.puerrb.bean.user;

public class LoginJsonResult {

    /**
     * The field and its type share the name Data; the type resolves to the nested class below, and
     * the field is null until set.
     */
    private Data Data;
    private String Message;
    /**
     * Separate from Data.Token; setting one leaves the other as it was.
     */
    private String Token;
    private int Code;

    public Data getData() {
        return Data;
    }

    public void setData(Data Data) {
        this.Data = Data;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public String getToken() {
        return Token;
    }

    public void setToken(String Token) {
        this.Token = Token;
    }

    public int getCode() {
        return Code;
    }

    public void setCode(int code) {
        Code = code;
    }

    /**
     * A non-static inner class, so it must be created through an outer instance, as in result.new
     * Data().
     */
    public class Data {

        /**
         * An int, unlike the long ID in GetUserInfoResult.Data, so an ID moved from there into
         * this field needs a narrowing cast.
         */
        private int ID;
        private int NewsPaperGroupIdx;
        private String User_Name;
        private String User_RealName;
        private boolean Sex;
        private String InviteCode;
        private String Token;
        private String Phone;
        private String ImageUrl;

        public int getID() {
            return ID;
        }

        public void setID(int ID) {
            this.ID = ID;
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

        /**
         * Named getSex rather than isSex as in CheckThreePlatResult.Data; it returns false until
         * set.
         */
        public boolean getSex() {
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
