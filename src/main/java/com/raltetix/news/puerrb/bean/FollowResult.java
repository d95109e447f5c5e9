/*
 * Holds a message and a boolean result. Result is a primitive, so it reads false until setResult
 * runs.
 */
package com.raltetix.news.puerrb.bean;

public class FollowResult {

    private String Message;
    private boolean Result;

    public String getMessage() {
        return Message;
    }

    public boolean isResult() {
        return Result;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public void setResult(boolean Result) {
        this.Result = Result;
    }
}
