/*
 * Wraps one response: an int code, a message, a token and a payload of type T. Nothing here checks
 * the code or ties it to the payload, and Data stays null until setData runs.
 */
package com.raltetix.news.puerrb.bean;

/**
 * 基类
 */
public class BaseBean<T> {

    private int Code;
    private String Message;
    private String Token;
    private T Data;

    public int getCode() {
        return Code;
    }

    public String getMessage() {
        return Message;
    }

    public String getToken() {
        return Token;
    }

    public T getData() {
        return Data;
    }

    public void setCode(int Code) {
        this.Code = Code;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public void setToken(String Token) {
        this.Token = Token;
    }

    public void setData(T Data) {
        this.Data = Data;
    }


}
