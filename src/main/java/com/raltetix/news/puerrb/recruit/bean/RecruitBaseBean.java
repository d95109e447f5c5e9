package com.raltetix.news.puerrb.recruit.bean;

/**
 * Answer of the recruit save requests (lower camelCase keys like the other recruit beans): code 0
 * on success, message for the toast. Callers name the data type; none reads the data.
 */
public class RecruitBaseBean<T> {

    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
