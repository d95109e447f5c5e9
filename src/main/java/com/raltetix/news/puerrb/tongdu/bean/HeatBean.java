/*
 * Holds a message string and a boolean result through plain accessors; before any setter runs,
 * message is null and result is false.
 */
package com.raltetix.news.puerrb.tongdu.bean;

public class HeatBean {

    private String Message;
    private boolean Result;

    public String getMessage() {
        return Message;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public boolean isResult() {
        return Result;
    }

    public void setResult(boolean Result) {
        this.Result = Result;
    }
}
