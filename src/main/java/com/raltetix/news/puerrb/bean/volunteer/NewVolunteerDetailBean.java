package com.raltetix.news.puerrb.bean.volunteer;

/**
 * A volunteer activity's detail: what the bottom bar offers (claim, audited, auditing), the
 * collect state and the share data. Data is null until an answer has been parsed.
 */
public class NewVolunteerDetailBean {

    private DataBean Data;

    public DataBean getData() {
        return Data;
    }

    public static class DataBean {
        private int Idx;
        private String Title;
        private String Detail;
        private String TopImageSrc;
        private boolean IsCollect;
        private boolean IsCanClaim;
        private boolean IsHasAudited;
        private boolean IsHasAuditing;
        private boolean IsLogin;

        public int getIdx() {
            return Idx;
        }

        public String getTitle() {
            return Title;
        }

        public String getDetail() {
            return Detail;
        }

        public String getTopImageSrc() {
            return TopImageSrc;
        }

        public boolean isIsCollect() {
            return IsCollect;
        }

        public void setIsCollect(boolean IsCollect) {
            this.IsCollect = IsCollect;
        }

        public boolean isIsCanClaim() {
            return IsCanClaim;
        }

        public boolean isIsHasAudited() {
            return IsHasAudited;
        }

        public boolean isIsHasAuditing() {
            return IsHasAuditing;
        }

        public boolean isIsLogin() {
            return IsLogin;
        }
    }
}
