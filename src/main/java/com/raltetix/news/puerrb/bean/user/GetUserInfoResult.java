/*
 * Holds a reply on three levels. At the top are Code, Message, Token and Integral. Below them is a
 * Data record with account, share, binding and contact fields, and inside Data is an Expand record
 * of int counters and a sign-in flag. Both Data and Expand are non-static inner classes, so an
 * Expand can exist only through a Data, and a Data only through a GetUserInfoResult. Accessors
 * store and return values unchanged and nothing is derived or checked, so unset ints read 0,
 * booleans read false and objects read null.
 */
package com.raltetix.news.puerrb.bean.user;

public class GetUserInfoResult {

    /**
     * The field and its type share the name Data; in this type position the name resolves to the
     * nested class declared below. The field is null until set.
     */
    private Data Data;
    /**
     * A separate field from Data.Token and Data.LoginToken; no code copies a value between them.
     */
    private String Token;
    private int Code;

    private String Message;

    /**
     * Kept apart from Expand.IntegralCount; nothing here copies one into the other or checks that
     * they match.
     */
    private int Integral;

    public int getIntegral() {
        return Integral;
    }

    public void setIntegral(int integral) {
        Integral = integral;
    }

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
     * Create with result.new Data(), since an enclosing GetUserInfoResult is required. Fields and
     * accessors are interleaved, which Java allows because a member's position does not affect
     * where it can be used.
     */
    public class Data {

        private boolean Status;
        /**
         * A long here, while LoginJsonResult.Data and CheckThreePlatResult.Data use int. Copying
         * this ID into either of them needs a narrowing cast, which wraps any value above
         * 2147483647: for example 2147483648 becomes -2147483648.
         */
        private long ID;

        public long getID() {
            return ID;
        }

        public void setID(long ID) {
            this.ID = ID;
        }

        public int getIsTemp() {
            return IsTemp;
        }

        public void setIsTemp(int isTemp) {
            IsTemp = isTemp;
        }

        /**
         * Declared after its accessors; that placement does not change how the class behaves.
         */
        private int IsTemp;
        private int NewsPaperGroupIdx;
        private String User_Name;
        private String User_Password;
        /**
         * Named Image, where the Data classes in LoginJsonResult and CheckThreePlatResult use
         * ImageUrl. A mapper that binds by field name would therefore look for a different key
         * here.
         */
        private String Image;
        private String Job;
        private int IsBindPhone;
        private String User_Email;
        /**
         * Read through getSex() rather than isSex() as in CheckThreePlatResult.Data; it reads
         * false until set.
         */
        private boolean Sex;
        private String InviteCode;
        private String Token;
        /**
         * EnrollDate and, below, LoginTime are kept as plain strings; no code here parses them
         * into dates.
         */
        private String EnrollDate;
        private String EnrollIP;
        /**
         * ShareUrl, ShareTitle and ShareDescription are set independently; nothing here builds one
         * from another.
         */
        private String ShareUrl;
        private String ShareTitle;

        public String getShareDescription() {
            return ShareDescription;
        }

        public void setShareDescription(String shareDescription) {
            ShareDescription = shareDescription;
        }

        public String getShareUrl() {
            return ShareUrl;
        }

        public void setShareUrl(String shareUrl) {
            ShareUrl = shareUrl;
        }

        public String getShareTitle() {
            return ShareTitle;
        }

        public void setShareTitle(String shareTitle) {
            ShareTitle = shareTitle;
        }

        private String ShareDescription;

        public String getCompany() {
            return Company;
        }

        public void setCompany(String company) {
            Company = company;
        }

        /**
         * Declared after its accessors, like ShareDescription and MobilePhone.
         */
        private String Company;
        private int User_State;
        private int IsBindWeiBo;
        private int IsBindWeChat;
        private int IsBindQQ;
        private String QRCodeImage;
        /**
         * A separate field from the Token fields on both levels.
         */
        private String LoginToken;
        private String LoginTime;
        private String User_Addr;
        /**
         * The fully qualified type spells out the nested Expand class, because this field has the
         * same name. It is null until set, so callers must check for null before reading the
         * counters.
         */
        private com.raltetix.news.puerrb.bean.user.GetUserInfoResult.Data.Expand Expand;
        private String User_RealName;

        public String getMobilePhone() {
            return MobilePhone;
        }

        public void setMobilePhone(String mobilePhone) {
            MobilePhone = mobilePhone;
        }

        /**
         * Stored alongside User_Name and User_Email with no link between them.
         */
        private String MobilePhone;

        public boolean isStatus() {
            return Status;
        }

        public void setStatus(boolean Status) {
            this.Status = Status;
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

        public String getUser_Password() {
            return User_Password;
        }

        public void setUser_Password(String User_Password) {
            this.User_Password = User_Password;
        }

        public String getImage() {
            return Image;
        }

        public void setImage(String image) {
            this.Image = image;
        }

        public String getJob() {
            return Job;
        }

        public void setJob(String Job) {
            this.Job = Job;
        }

        public int getIsBindPhone() {
            return IsBindPhone;
        }

        public void setIsBindPhone(int IsBindPhone) {
            this.IsBindPhone = IsBindPhone;
        }

        public String getUser_Email() {
            return User_Email;
        }

        public void setUser_Email(String User_Email) {
            this.User_Email = User_Email;
        }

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

        public String getEnrollDate() {
            return EnrollDate;
        }

        public void setEnrollDate(String EnrollDate) {
            this.EnrollDate = EnrollDate;
        }

        public String getEnrollIP() {
            return EnrollIP;
        }

        public void setEnrollIP(String EnrollIP) {
            this.EnrollIP = EnrollIP;
        }

        public int getUser_State() {
            return User_State;
        }

        public void setUser_State(int User_State) {
            this.User_State = User_State;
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

        public String getQRCodeImage() {
            return QRCodeImage;
        }

        public void setQRCodeImage(String QRCodeImage) {
            this.QRCodeImage = QRCodeImage;
        }

        public String getLoginToken() {
            return LoginToken;
        }

        public void setLoginToken(String LoginToken) {
            this.LoginToken = LoginToken;
        }

        public String getLoginTime() {
            return LoginTime;
        }

        public void setLoginTime(String LoginTime) {
            this.LoginTime = LoginTime;
        }

        public String getUser_Addr() {
            return User_Addr;
        }

        public void setUser_Addr(String User_Addr) {
            this.User_Addr = User_Addr;
        }

        public com.raltetix.news.puerrb.bean.user.GetUserInfoResult.Data.Expand getExpand() {
            return Expand;
        }

        public void setExpand(com.raltetix.news.puerrb.bean.user.GetUserInfoResult.Data.Expand Expand) {
            this.Expand = Expand;
        }

        public String getUser_RealName() {
            return User_RealName;
        }

        public void setUser_RealName(String User_RealName) {
            this.User_RealName = User_RealName;
        }

        /**
         * A non-static inner class of Data, so creating one needs a Data instance, as in data.new
         * Expand().
         */
        public class Expand {

            /**
             * The counters are ints that read 0 when unset; no code here changes them or keeps
             * them in step with the outer Integral.
             */
            private int IntegralCount;
            private int CollectCount;
            private int CommentCount;
            private int OrderCount;
            /**
             * An int flag that reads 0 when unset; this class gives it no meaning.
             */
            private int IsSignIn;

            public int getIntegralCount() {
                return IntegralCount;
            }

            public void setIntegralCount(int IntegralCount) {
                this.IntegralCount = IntegralCount;
            }

            public int getCollectCount() {
                return CollectCount;
            }

            public void setCollectCount(int CollectCount) {
                this.CollectCount = CollectCount;
            }

            public int getCommentCount() {
                return CommentCount;
            }

            public void setCommentCount(int CommentCount) {
                this.CommentCount = CommentCount;
            }

            public int getOrderCount() {
                return OrderCount;
            }

            public void setOrderCount(int OrderCount) {
                this.OrderCount = OrderCount;
            }

            public int getIsSignIn() {
                return IsSignIn;
            }

            public void setIsSignIn(int IsSignIn) {
                this.IsSignIn = IsSignIn;
            }
        }
    }
}
