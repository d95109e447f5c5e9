package com.raltetix.news.puerrb.bean.mine;

/**
 * Answer of the interaction and report publish requests: Code 0 on success, Message for the toast.
 */
public class WantInteractionBean {

    private int Code;
    private String Message;

    public int getCode() {
        return Code;
    }

    public String getMessage() {
        return Message;
    }
}
