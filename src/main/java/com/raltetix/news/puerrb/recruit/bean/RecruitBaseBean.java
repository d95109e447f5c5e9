package com.raltetix.news.puerrb.recruit.bean;

/**
 * Answer of the recruit requests (lower camelCase keys like the other recruit beans): code 0 on
 * success, message for the toast, data of the type the caller names.
 */
public class RecruitBaseBean<T> {

    private int code;
    private String message;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
