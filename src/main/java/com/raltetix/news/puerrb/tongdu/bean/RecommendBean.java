/*
 * Holds a message, integer code, token and a list of DataBean entries, each with an index value, a
 * PIdx value, a type value, image and link URLs, an Idx and a name. All state sits in plain fields
 * set and read through accessors, with no checks or derived values.
 */
package com.raltetix.news.puerrb.tongdu.bean;

import java.util.List;

public class RecommendBean {

    private String Message;
    private int Code;
    private String Token;
    private List<DataBean> Data;

    public String getMessage() {
        return Message;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public int getCode() {
        return Code;
    }

    public void setCode(int Code) {
        this.Code = Code;
    }

    public String getToken() {
        return Token;
    }

    public void setToken(String Token) {
        this.Token = Token;
    }

    public List<DataBean> getData() {
        return Data;
    }

    public void setData(List<DataBean> Data) {
        this.Data = Data;
    }

    /**
     * DataBean is a non-static inner class, created from outside only through a RecommendBean
     * instance.
     */
    public class DataBean {

        private int IndexValue;
        /**
         * PIdx and Idx are primitive longs here, so they start at 0 and can never be null; an int
         * argument widens, so setIdx(7) stores 7L.
         */
        private long PIdx;
        private int TypeValue;
        private String ImageUrl;
        private String Url;
        private long Idx;
        private String Name;

        public int getIndexValue() {
            return IndexValue;
        }

        public void setIndexValue(int IndexValue) {
            this.IndexValue = IndexValue;
        }

        public long getPIdx() {
            return PIdx;
        }

        public void setPIdx(long PIdx) {
            this.PIdx = PIdx;
        }

        public int getTypeValue() {
            return TypeValue;
        }

        public void setTypeValue(int TypeValue) {
            this.TypeValue = TypeValue;
        }

        public String getImageUrl() {
            return ImageUrl;
        }

        public void setImageUrl(String ImageUrl) {
            this.ImageUrl = ImageUrl;
        }

        public String getUrl() {
            return Url;
        }

        public void setUrl(String Url) {
            this.Url = Url;
        }

        public long getIdx() {
            return Idx;
        }

        public void setIdx(long Idx) {
            this.Idx = Idx;
        }

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }
    }
}
