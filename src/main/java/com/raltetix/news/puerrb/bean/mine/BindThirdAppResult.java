package com.raltetix.news.puerrb.bean.mine;

/**
 * Answer of binding or unbinding a third-party account: Code 0 on success, Message for the toast.
 */
public class BindThirdAppResult {

    private int Code;
    private String Message;

    public int getCode() {
        return Code;
    }

    public String getMessage() {
        return Message;
    }
}
