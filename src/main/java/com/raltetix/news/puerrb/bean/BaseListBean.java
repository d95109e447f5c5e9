/*
 * Same envelope as the single-payload wrapper, but the payload is a List<T>. Data is null until
 * set, the list is stored and returned as the same object, and Code reads 0 when unset.
 */
package com.raltetix.news.puerrb.bean;

import java.util.List;

/**
 * 基类
 */
public class BaseListBean<T> {

    private int Code;
    private String Message;
    private String Token;
    private List<T> Data;

    public int getCode() {
        return Code;
    }

    public String getMessage() {
        return Message;
    }

    public String getToken() {
        return Token;
    }

    public List<T> getData() {
        return Data;
    }

    public void setCode(int code) {
        Code = code;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public void setToken(String token) {
        Token = token;
    }

    public void setData(List<T> data) {
        Data = data;
    }

}
