package com.raltetix.news.puerrb.tongdu.bean;

/**
 * Answer of the name checks of the TongDu-account registration: Code 0 and Data.IsExist false when
 * the name is free.
 */
public class isExistTDH {

    private int Code;
    private DataBean Data;

    public int getCode() {
        return Code;
    }

    public DataBean getData() {
        return Data;
    }

    public static class DataBean {
        private boolean IsExist;

        public boolean isIsExist() {
            return IsExist;
        }
    }
}
