/*
 * Carries a two-string reply, Message and Result, stored and returned without checks; Result is
 * text, not a number or flag.
 */
package com.raltetix.news.puerrb.bean.mine;

public class ApplyResult {


    /**
     * Message :
     * Result :
     */

    private String Message;
    private String Result;

    public String getMessage() {
        return Message;
    }

    public String getResult() {
        return Result;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public void setResult(String Result) {
        this.Result = Result;
    }
}
