/*
 * Holds a paged product listing. The outer result carries an integer code, a message and a token,
 * and wraps a Data page that records a page count, a record count and a list of ProductData
 * entries. Each level is a plain holder whose getters and setters read and write one field each
 * with no validation, so every value and every null comes straight from whoever fills it.
 */
package com.raltetix.news.puerrb.bean.mine;

import java.util.List;

public class ProductResult {

    /**
     * Primitive fields start at 0 and object fields at null until a setter runs, so a result whose
     * Data was never set returns null from getData.
     */
    private int Code;
    private Data Data;
    private String Message;
    private String Token;

    public int getCode() {
        return Code;
    }

    public Data getData() {
        return Data;
    }

    public String getMessage() {
        return Message;
    }

    public String getToken() {
        return Token;
    }

    public void setCode(int code) {
        Code = code;
    }

    public void setData(Data data) {
        Data = data;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public void setToken(String token) {
        Token = token;
    }

    /**
     * Non-static inner class: creating one directly needs an enclosing ProductResult, and a
     * ProductData in turn needs an enclosing Data.
     */
    public class Data {
        private int AllPage;
        private int RecordsetCount;
        /**
         * Nothing ties the list size to RecordsetCount or AllPage; each is set separately, so they
         * can disagree.
         */
        private List<ProductData> Data;

        public int getAllPage() {
            return AllPage;
        }

        public int getRecordsetCount() {
            return RecordsetCount;
        }

        /**
         * Returns the stored list itself, not a copy, so changes a caller makes to it show up in
         * this page.
         */
        public List<ProductData> getData() {
            return Data;
        }

        public void setAllPage(int allPage) {
            AllPage = allPage;
        }

        public void setRecordsetCount(int recordsetCount) {
            RecordsetCount = recordsetCount;
        }

        public void setData(List<ProductData> data) {
            Data = data;
        }

        /**
         * The fields are public and also wrapped by getters and setters, so a direct write and a
         * setter call reach the same field with the same effect.
         */
        public class ProductData {

            public String Address;
            /**
             * AvgConsumption and Distance are doubles that default to 0.0, so an unset value reads
             * the same as a real zero.
             */
            public double AvgConsumption;
            public double Distance;
            public int Grade;
            public long Idx;
            public String Image;
            public String ImageIco;
            public int IsCollect;
            public String Name;
            public long SortIndex;
            public String Url;

            public String getAddress() {
                return Address;
            }

            public double getAvgConsumption() {
                return AvgConsumption;
            }

            public double getDistance() {
                return Distance;
            }

            public int getGrade() {
                return Grade;
            }

            public long getIdx() {
                return Idx;
            }

            public String getImage() {
                return Image;
            }

            public String getImageIco() {
                return ImageIco;
            }

            public int getIsCollect() {
                return IsCollect;
            }

            public String getName() {
                return Name;
            }

            public long getSortIndex() {
                return SortIndex;
            }

            public String getUrl() {
                return Url;
            }

            public void setAddress(String address) {
                Address = address;
            }

            public void setAvgConsumption(double avgConsumption) {
                AvgConsumption = avgConsumption;
            }

            public void setDistance(double distance) {
                Distance = distance;
            }

            public void setGrade(int grade) {
                Grade = grade;
            }

            public void setIdx(long idx) {
                Idx = idx;
            }

            public void setImage(String image) {
                Image = image;
            }

            public void setImageIco(String imageIco) {
                ImageIco = imageIco;
            }

            public void setIsCollect(int isCollect) {
                IsCollect = isCollect;
            }

            public void setName(String name) {
                Name = name;
            }

            public void setSortIndex(long sortIndex) {
                SortIndex = sortIndex;
            }

            public void setUrl(String url) {
                Url = url;
            }
        }
    }
}
