/*
 * Holds a response whose Code is a String rather than an int, plus a message, a token and a Data
 * record with three lists: AllCList and HotCList of LifeClassify entries, and LifePepsiList of
 * Model entries. Every class here is a plain holder with getters and setters and no logic. All of
 * them implement Serializable, so the response can be written out with Java serialization as long
 * as the list contents are serializable too.
 */
package com.raltetix.news.puerrb.bean.mine;

import java.io.Serializable;
import java.util.List;

public class YingtanLifeResult implements Serializable {

    /**
     * Code is a String here, so compare it with equals rather than with an int.
     */
    private String Code;
    private Data Data;
    private String Message;
    private String Token;

    public String getCode() {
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

    public void setCode(String code) {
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
     * Data and Model are non-static inner classes, so each serialized instance also writes its
     * enclosing YingtanLifeResult, and creating one directly needs an outer instance.
     */
    public class Data implements Serializable {
        /**
         * These list fields have no access modifier, so other code in the same package can read or
         * replace them without the getters; all three are null until set.
         */
        List<LifeClassify> AllCList;
        List<LifeClassify> HotCList;
        List<Model> LifePepsiList;

        public List<LifeClassify> getAllCList() {
            return AllCList;
        }

        public List<LifeClassify> getHotCList() {
            return HotCList;
        }

        /**
         * Returns the stored list reference, not a copy.
         */
        public List<Model> getLifePepsiList() {
            return LifePepsiList;
        }

        public void setAllCList(List<LifeClassify> allCList) {
            AllCList = allCList;
        }

        public void setHotCList(List<LifeClassify> hotCList) {
            HotCList = hotCList;
        }

        public void setLifePepsiList(List<Model> lifePepsiList) {
            LifePepsiList = lifePepsiList;
        }
    }

    public class Model implements Serializable {

        /**
         * Idx and ClassifyIdx are ints that default to 0, so an unset index cannot be told apart
         * from a real index 0.
         */
        private int Idx;
        private String Title;
        private String PostDate;
        private String Phone;
        private String ClassifyName;
        private int ClassifyIdx;
        private String Address;
        private String Detail;
        /**
         * IsChecked, InfoStatus and IsPut are ints, while IsCheckedText, InfoStatusText and
         * IsPutText are separate strings. Setting a number never updates its text, so a caller
         * that changes one must also set the other to keep them matching.
         */
        private int IsChecked;
        private int InfoStatus;
        private int IsPut;
        /**
         * ReadCount and IsComment are strings, not numbers or booleans, so callers must parse them
         * before counting or testing them.
         */
        private String ReadCount;
        private String IsComment;
        private String Url;
        private String IsCheckedText;
        private String InfoStatusText;
        private String IsPutText;
        /**
         * GPS is a string kept apart from the numeric GPS_X and GPS_Y. None of the setters parse
         * or derive one from the other, and the doubles default to 0.0 when unset.
         */
        private String GPS;
        private double GPS_X;
        private double GPS_Y;
        private String Image;

        public int getIdx() {
            return Idx;
        }

        public String getTitle() {
            return Title;
        }

        public String getPostDate() {
            return PostDate;
        }

        public String getPhone() {
            return Phone;
        }

        public String getClassifyName() {
            return ClassifyName;
        }

        public int getClassifyIdx() {
            return ClassifyIdx;
        }

        public String getAddress() {
            return Address;
        }

        public String getDetail() {
            return Detail;
        }

        public int getIsChecked() {
            return IsChecked;
        }

        public int getInfoStatus() {
            return InfoStatus;
        }

        public int getIsPut() {
            return IsPut;
        }

        public String getReadCount() {
            return ReadCount;
        }

        public String getIsComment() {
            return IsComment;
        }

        public String getUrl() {
            return Url;
        }

        public String getIsCheckedText() {
            return IsCheckedText;
        }

        public String getInfoStatusText() {
            return InfoStatusText;
        }

        public String getIsPutText() {
            return IsPutText;
        }

        public String getGPS() {
            return GPS;
        }

        public double getGPS_X() {
            return GPS_X;
        }

        public double getGPS_Y() {
            return GPS_Y;
        }

        public String getImage() {
            return Image;
        }

        public void setIdx(int idx) {
            Idx = idx;
        }

        public void setTitle(String title) {
            Title = title;
        }

        public void setPostDate(String postDate) {
            PostDate = postDate;
        }

        public void setPhone(String phone) {
            Phone = phone;
        }

        public void setClassifyName(String classifyName) {
            ClassifyName = classifyName;
        }

        public void setClassifyIdx(int classifyIdx) {
            ClassifyIdx = classifyIdx;
        }

        public void setAddress(String address) {
            Address = address;
        }

        public void setDetail(String detail) {
            Detail = detail;
        }

        public void setIsChecked(int isChecked) {
            IsChecked = isChecked;
        }

        public void setInfoStatus(int infoStatus) {
            InfoStatus = infoStatus;
        }

        public void setIsPut(int isPut) {
            IsPut = isPut;
        }

        public void setReadCount(String readCount) {
            ReadCount = readCount;
        }

        public void setIsComment(String isComment) {
            IsComment = isComment;
        }

        public void setUrl(String url) {
            Url = url;
        }

        public void setIsCheckedText(String isCheckedText) {
            IsCheckedText = isCheckedText;
        }

        public void setInfoStatusText(String infoStatusText) {
            InfoStatusText = infoStatusText;
        }

        public void setIsPutText(String isPutText) {
            IsPutText = isPutText;
        }

        public void setGPS(String GPS) {
            this.GPS = GPS;
        }

        public void setGPS_X(double GPS_X) {
            this.GPS_X = GPS_X;
        }

        public void setGPS_Y(double GPS_Y) {
            this.GPS_Y = GPS_Y;
        }

        public void setImage(String image) {
            Image = image;
        }
    }


}
