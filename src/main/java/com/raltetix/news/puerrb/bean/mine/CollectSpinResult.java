/*
 * Describes a paged list of entries: the outer object carries Code, Message, Token and a Data
 * page, the page carries AllPage, RecordsetCount and a list of CollectShangPinBack entries, and
 * each entry holds prices, dates, limits and a merchant. All members are plain stored values;
 * nothing is validated, computed or defaulted beyond Java's own zero, false and null.
 */
package com.raltetix.news.puerrb.bean.mine;

import java.util.List;

public class CollectSpinResult {

    private int Code;
    /**
     * Reaching the entries takes two steps, getData().getData(), since the page object and its
     * list are both named Data; either step returns null if never set.
     */
    private Data Data;
    private String Message;
    private String Token;

    public int getCode() {
        return Code;
    }

    public com.raltetix.news.puerrb.bean.mine.CollectSpinResult.Data getData() {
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

    public void setData(com.raltetix.news.puerrb.bean.mine.CollectSpinResult.Data Data) {
        this.Data = Data;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public void setToken(String Token) {
        this.Token = Token;
    }

    /**
     * Inner (non-static) class, as is CollectShangPinBack inside it, so creating one with new
     * needs an enclosing instance at each level, such as outer.new Data() and then page.new
     * CollectShangPinBack().
     */
    public class Data {

        /**
         * AllPage is private while Data and RecordsetCount are public, so those two can be written
         * directly as well as through their setters, with the same effect.
         */
        private int AllPage;
        public List<CollectShangPinBack> Data;
        /**
         * RecordsetCount and AllPage are stored as given and not derived from each other or from
         * the list size, so a page may report, say, 40 records over 4 pages while holding 10
         * entries.
         */
        public int RecordsetCount;

        public int getAllPage() {
            return AllPage;
        }

        public List<CollectShangPinBack> getData() {
            return Data;
        }

        public int getRecordsetCount() {
            return RecordsetCount;
        }

        public void setAllPage(int AllPage) {
            this.AllPage = AllPage;
        }

        public void setData(List<CollectShangPinBack> Data) {
            this.Data = Data;
        }

        public void setRecordsetCount(int RecordsetCount) {
            this.RecordsetCount = RecordsetCount;
        }

        /**
         * Every field is public, so the getters and setters below are one of two equal ways to
         * reach the same values.
         */
        public class CollectShangPinBack {
            public String EndDate;
            public boolean IsRepeatUse;
            public boolean IsReservationsRequired;
            public String ValidityDate;
            public String Title;
            public String Image;
            /**
             * Discount is an int while both prices are doubles; nothing here computes Discount
             * from OriginalPrice and PresentPrice, so the three can disagree.
             */
            public int Discount;
            /**
             * MaxCount is a String while OnceMaxCount is an int, so the two limits cannot be
             * compared without parsing MaxCount first.
             */
            public String MaxCount;
            public double PresentPrice;
            public String Notice;
            public int Type;
            /**
             * Idx, Merchants_Idx and SalesPromotion_Idx are longs, so they can hold values beyond
             * the int range.
             */
            public long Idx;
            public String MerchantsTitle;
            public long Merchants_Idx;
            public String SerialNumber;
            public String PostDate;
            public String Url;
            public int OnceMaxCount;
            public int Status;
            public double OriginalPrice;
            public long SalesPromotion_Idx;
            public int SoldCount;

            public int getDiscount() {
                return Discount;
            }

            public String getEndDate() {
                return EndDate;
            }

            public long getIdx() {
                return Idx;
            }

            public String getImage() {
                return Image;
            }

            public String getMaxCount() {
                return MaxCount;
            }

            public String getMerchantsTitle() {
                return MerchantsTitle;
            }

            public long getMerchants_Idx() {
                return Merchants_Idx;
            }

            public String getNotice() {
                return Notice;
            }

            public int getOnceMaxCount() {
                return OnceMaxCount;
            }

            public double getOriginalPrice() {
                return OriginalPrice;
            }

            public String getPostDate() {
                return PostDate;
            }

            public double getPresentPrice() {
                return PresentPrice;
            }

            public long getSalesPromotion_Idx() {
                return SalesPromotion_Idx;
            }

            public String getSerialNumber() {
                return SerialNumber;
            }

            public int getSoldCount() {
                return SoldCount;
            }

            public int getStatus() {
                return Status;
            }

            public String getTitle() {
                return Title;
            }

            public int getType() {
                return Type;
            }

            public String getUrl() {
                return Url;
            }

            public String getValidityDate() {
                return ValidityDate;
            }

            /**
             * The boolean getters add the is prefix to the field name as it stands, giving
             * isIsRepeatUse and isIsReservationsRequired.
             */
            public boolean isIsRepeatUse() {
                return IsRepeatUse;
            }

            public boolean isIsReservationsRequired() {
                return IsReservationsRequired;
            }

            /**
             * These setters take lowerCamel parameters, so the bare capitalized name refers to the
             * field and no this. is needed; renaming a parameter to match its field would turn the
             * line into a self-assignment.
             */
            public void setDiscount(int discount) {
                Discount = discount;
            }

            public void setEndDate(String endDate) {
                EndDate = endDate;
            }

            public void setIdx(long idx) {
                Idx = idx;
            }

            public void setImage(String image) {
                Image = image;
            }

            public void setIsRepeatUse(boolean isRepeatUse) {
                IsRepeatUse = isRepeatUse;
            }

            public void setIsReservationsRequired(boolean isReservationsRequired) {
                IsReservationsRequired = isReservationsRequired;
            }

            public void setMaxCount(String maxCount) {
                MaxCount = maxCount;
            }

            public void setMerchantsTitle(String merchantsTitle) {
                MerchantsTitle = merchantsTitle;
            }

            public void setMerchants_Idx(long merchants_Idx) {
                Merchants_Idx = merchants_Idx;
            }

            public void setNotice(String notice) {
                Notice = notice;
            }

            public void setOnceMaxCount(int onceMaxCount) {
                OnceMaxCount = onceMaxCount;
            }

            public void setOriginalPrice(double originalPrice) {
                OriginalPrice = originalPrice;
            }

            public void setPostDate(String postDate) {
                PostDate = postDate;
            }

            public void setPresentPrice(double presentPrice) {
                PresentPrice = presentPrice;
            }

            public void setSalesPromotion_Idx(long salesPromotion_Idx) {
                SalesPromotion_Idx = salesPromotion_Idx;
            }

            public void setSerialNumber(String serialNumber) {
                SerialNumber = serialNumber;
            }

            public void setSoldCount(int soldCount) {
                SoldCount = soldCount;
            }

            public void setStatus(int status) {
                Status = status;
            }

            public void setTitle(String title) {
                Title = title;
            }

            public void setType(int type) {
                Type = type;
            }

            public void setUrl(String url) {
                Url = url;
            }

            public void setValidityDate(String validityDate) {
                ValidityDate = validityDate;
            }


        }
    }
}
