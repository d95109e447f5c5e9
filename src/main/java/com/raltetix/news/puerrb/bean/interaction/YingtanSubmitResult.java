package com.raltetix.news.puerrb.bean.interaction;

/**
 * Answer of the life-service post: Code 0 on success, Message for the toast.
 */
public class YingtanSubmitResult {

    private int Code;
    private String Message;

    public int getCode() {
        return Code;
    }

    public String getMessage() {
        return Message;
    }
}
