/*
 * Models a reply that carries Code, Message and Token at the top and a Data object with a user's
 * profile fields, several bind flags and a second Token. All members are plain stored values with
 * paired getters and setters and no logic, so the class adds nothing beyond the shape of the
 * sample in its comment.
 */
package com.raltetix.news.puerrb.bean.mine;

public class CheckThreePlatResult {

    /**
     * Code : 0
     * Data : {"ID":0,"ImageUrl":"","InviteCode":"","IsBindQQ":0,"IsBindWeChat":0,"IsBindWeiBo":0,"IsTemp":0,"Job":"","NewsPaperGroupIdx":0,"Phone":"","Sex":false,"Token":"","User_Name":"","User_RealName":""}
     * Message :
     * Token :
     */

    private int Code;
    /**
     * The fully qualified type is the inner Data class declared below; the field and its type
     * share a name, which Java allows because field names and type names are looked up separately.
     */
    private com.raltetix.news.puerrb.bean.mine.CheckThreePlatResult.Data Data;
    private String Message;
    /**
     * This top-level Token is separate from Data's own Token; nothing here copies one into the
     * other, so readers must pick the one they mean.
     */
    private String Token;

    public int getCode() {
        return Code;
    }

    public com.raltetix.news.puerrb.bean.mine.CheckThreePlatResult.Data getData() {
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

    public void setData(com.raltetix.news.puerrb.bean.mine.CheckThreePlatResult.Data Data) {
        this.Data = Data;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public void setToken(String Token) {
        this.Token = Token;
    }

    /**
     * Inner (non-static) class, so an instance created with new needs an enclosing
     * CheckThreePlatResult, as in outer.new Data().
     */
    public class Data {
        /**
         * ID : 0
         * ImageUrl :
         * InviteCode :
         * IsBindQQ : 0
         * IsBindWeChat : 0
         * IsBindWeiBo : 0
         * IsTemp : 0
         * Job :
         * NewsPaperGroupIdx : 0
         * Phone :
         * Sex : false
         * Token :
         * User_Name :
         * User_RealName :
         */

        private int ID;
        private String ImageUrl;
        private String InviteCode;
        /**
         * IsBindQQ, IsBindWeChat, IsBindWeiBo and IsTemp are ints rather than booleans and are
         * returned raw; any meaning of their values is left to callers.
         */
        private int IsBindQQ;
        private int IsBindWeChat;
        private int IsBindWeiBo;
        private int IsTemp;
        private String Job;
        /**
         * NewsPaperGroupIdx is an int stored as given, with no range check.
         */
        private int NewsPaperGroupIdx;
        private String Phone;
        /**
         * Sex is the only boolean here, so its getter uses the is prefix as isSex rather than
         * getSex.
         */
        private boolean Sex;
        private String Token;
        private String User_Name;
        /**
         * User_Name and User_RealName are separate strings with no link between them; each getter
         * returns whatever was set, including null.
         */
        private String User_RealName;

        public int getID() {
            return ID;
        }

        public String getImageUrl() {
            return ImageUrl;
        }

        public String getInviteCode() {
            return InviteCode;
        }

        public int getIsBindQQ() {
            return IsBindQQ;
        }

        public int getIsBindWeChat() {
            return IsBindWeChat;
        }

        public int getIsBindWeiBo() {
            return IsBindWeiBo;
        }

        public int getIsTemp() {
            return IsTemp;
        }

        public String getJob() {
            return Job;
        }

        public int getNewsPaperGroupIdx() {
            return NewsPaperGroupIdx;
        }

        public String getPhone() {
            return Phone;
        }



        public String getToken() {
            return Token;
        }

        public String getUser_Name() {
            return User_Name;
        }

        public String getUser_RealName() {
            return User_RealName;
        }


        public boolean isSex() {
            return Sex;
        }

        public void setID(int ID) {
            this.ID = ID;
        }

        public void setImageUrl(String ImageUrl) {
            this.ImageUrl = ImageUrl;
        }

        public void setInviteCode(String InviteCode) {
            this.InviteCode = InviteCode;
        }

        public void setIsBindQQ(int IsBindQQ) {
            this.IsBindQQ = IsBindQQ;
        }

        public void setIsBindWeChat(int IsBindWeChat) {
            this.IsBindWeChat = IsBindWeChat;
        }

        public void setIsBindWeiBo(int IsBindWeiBo) {
            this.IsBindWeiBo = IsBindWeiBo;
        }

        public void setIsTemp(int IsTemp) {
            this.IsTemp = IsTemp;
        }

        public void setJob(String Job) {
            this.Job = Job;
        }

        public void setNewsPaperGroupIdx(int NewsPaperGroupIdx) {
            this.NewsPaperGroupIdx = NewsPaperGroupIdx;
        }

        public void setPhone(String Phone) {
            this.Phone = Phone;
        }

        public void setSex(boolean Sex) {
            this.Sex = Sex;
        }

        public void setToken(String Token) {
            this.Token = Token;
        }

        public void setUser_Name(String User_Name) {
            this.User_Name = User_Name;
        }

        public void setUser_RealName(String User_RealName) {
            this.User_RealName = User_RealName;
        }
    }
}
