/*
 * Models a reply with Code, Message, Token and a Data object holding two lists: List of ListSecond
 * entries and Top of Top entries. Both entry types carry an Idx, a ProductType and a Url and
 * differ in their other fields; all members only store what they are given.
 */
package com.raltetix.news.puerrb.bean.mine;

import java.util.List;

public class CommodityResult {


    /**
     * Code : 0
     * Data : {"List":[{"Idx":0,"Image":"","PresentPrice":0,"ProductType":0,"State":0,"Title":"","Url":""}],"Top":[{"Description":"","Idx":0,"ImageUrl":"","ProductType":0,"Url":""}]}
     * Message :
     * Token :
     */

    private int Code;
    /**
     * Null until setData runs, so getData().getList() and getData().getTop() both need the Data
     * object set first.
     */
    private Data Data;
    private String Message;
    private String Token;

    public int getCode() {
        return Code;
    }

    public com.raltetix.news.puerrb.bean.mine.CommodityResult.Data getData() {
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

    public void setData(com.raltetix.news.puerrb.bean.mine.CommodityResult.Data Data) {
        this.Data = Data;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public void setToken(String Token) {
        this.Token = Token;
    }

    /**
     * Inner (non-static) class, as are ListSecond and Top, so each needs an enclosing instance
     * when created with new, such as data.new ListSecond().
     */
    public class Data {
        /**
         * The field named List has type java.util.List; Java keeps field names and type names
         * apart, so List<...> below still names the interface.
         */
        public List<ListSecond> List;
        public List<Top> Top;


        public List<com.raltetix.news.puerrb.bean.mine.CommodityResult.Data.ListSecond> getList() {
            return List;
        }

        public List<com.raltetix.news.puerrb.bean.mine.CommodityResult.Data.Top> getTop() {
            return Top;
        }

        /**
         * The parameter List hides the field of the same name, so the this. prefix is what stores
         * the argument; dropping it would leave the field unchanged.
         */
        public void setList(List<com.raltetix.news.puerrb.bean.mine.CommodityResult.Data.ListSecond> List) {
            this.List = List;
        }

        /**
         * Here too the parameter Top hides the field, while the Top inside the angle brackets is
         * the nested class, since it appears where a type is expected.
         */
        public void setTop(List<Top> Top) {
            this.Top = Top;
        }

        public class ListSecond {
            /**
             * Idx : 0
             * Image :
             * PresentPrice : 0
             * ProductType : 0
             * State : 0
             * Title :
             * Url :
             */

            public int Idx;
            public String Image;
            /**
             * PresentPrice is an int, so it holds whole numbers only; a value such as 9.5 cannot
             * be stored in it.
             */
            public int PresentPrice;
            public int ProductType;
            /**
             * State and ProductType are raw ints passed through unchanged; no code here interprets
             * their values.
             */
            public int State;
            public String Title;
            public String Url;

            public int getIdx() {
                return Idx;
            }

            public String getImage() {
                return Image;
            }

            public int getPresentPrice() {
                return PresentPrice;
            }

            public int getProductType() {
                return ProductType;
            }

            public int getState() {
                return State;
            }

            public String getTitle() {
                return Title;
            }

            public String getUrl() {
                return Url;
            }

            public void setIdx(int Idx) {
                this.Idx = Idx;
            }

            public void setImage(String Image) {
                this.Image = Image;
            }

            public void setPresentPrice(int PresentPrice) {
                this.PresentPrice = PresentPrice;
            }

            public void setProductType(int ProductType) {
                this.ProductType = ProductType;
            }

            public void setState(int State) {
                this.State = State;
            }

            public void setTitle(String Title) {
                this.Title = Title;
            }

            public void setUrl(String Url) {
                this.Url = Url;
            }
        }

        public class Top {
            /**
             * Description :
             * Idx : 0
             * ImageUrl :
             * ProductType : 0
             * Url :
             */

            public String Description;
            public int Idx;
            /**
             * Top entries use ImageUrl and Description where ListSecond entries use Image and
             * Title, so the two types are not interchangeable.
             */
            public String ImageUrl;
            public int ProductType;
            public String Url;

            public String getDescription() {
                return Description;
            }

            public int getIdx() {
                return Idx;
            }

            public String getImageUrl() {
                return ImageUrl;
            }

            public int getProductType() {
                return ProductType;
            }

            public String getUrl() {
                return Url;
            }

            public void setDescription(String Description) {
                this.Description = Description;
            }

            public void setIdx(int Idx) {
                this.Idx = Idx;
            }

            public void setImageUrl(String ImageUrl) {
                this.ImageUrl = ImageUrl;
            }

            public void setProductType(int ProductType) {
                this.ProductType = ProductType;
            }

            public void setUrl(String Url) {
                this.Url = Url;
            }
        }
    }
}
