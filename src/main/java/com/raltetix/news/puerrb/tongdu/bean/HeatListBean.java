/*
 * Holds a token, an integer code, a message and a list of DataBean entries. Each entry has an id,
 * a classify id and name, an image, two integer values and two flags. Everything is plain state
 * behind getters and setters with no checks, so unset references stay null, numbers stay 0 and
 * flags stay false.
 */
package com.raltetix.news.puerrb.tongdu.bean;

import java.util.List;

public class HeatListBean {

    private String Token;
    private int Code;
    private String Message;
    private List<DataBean> Data;

    public String getToken() {
        return Token;
    }

    public void setToken(String Token) {
        this.Token = Token;
    }

    public int getCode() {
        return Code;
    }

    public void setCode(int Code) {
        this.Code = Code;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public List<DataBean> getData() {
        return Data;
    }

    public void setData(List<DataBean> Data) {
        this.Data = Data;
    }

    /**
     * DataBean is an inner, non-static class, so code outside HeatListBean can create one only
     * through an enclosing instance, for example outer.new DataBean().
     */
    public class DataBean {

        private long Id;
        private long ClassifyId;
        private String ClassifyName;
        private boolean IsCollection;
        private String Image;
        private int TypeValue;
        private int Value;
        private boolean IsHeat;

        public long getId() {
            return Id;
        }

        public void setId(long Id) {
            this.Id = Id;
        }

        public long getClassifyId() {
            return ClassifyId;
        }

        public void setClassifyId(long ClassifyId) {
            this.ClassifyId = ClassifyId;
        }

        public String getClassifyName() {
            return ClassifyName;
        }

        public void setClassifyName(String ClassifyName) {
            this.ClassifyName = ClassifyName;
        }

        /**
         * The accessors for IsCollection drop the Is prefix, so under JavaBeans naming the
         * property is collection, not isCollection.
         */
        public boolean isCollection() {
            return IsCollection;
        }

        public void setCollection(boolean IsCollection) {
            this.IsCollection = IsCollection;
        }

        public String getImage() {
            return Image;
        }

        public void setImage(String Image) {
            this.Image = Image;
        }

        public int getTypeValue() {
            return TypeValue;
        }

        public void setTypeValue(int TypeValue) {
            this.TypeValue = TypeValue;
        }

        public int getValue() {
            return Value;
        }

        public void setValue(int Value) {
            this.Value = Value;
        }

        /**
         * Likewise the IsHeat field is exposed as the property heat through isHeat and setHeat.
         */
        public boolean isHeat() {
            return IsHeat;
        }

        public void setHeat(boolean IsHeat) {
            this.IsHeat = IsHeat;
        }
    }
}
