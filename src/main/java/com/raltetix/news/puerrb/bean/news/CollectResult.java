/*
 * Holds a boolean Result and a Message. A new instance has false and null until the setters fill
 * them.
 */
package com.raltetix.news.puerrb.bean.news;

public class CollectResult {

    private String Message;
    private boolean Result;

    public String getMessage() {
        return Message;
    }

    public boolean getResult() {
        return Result;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public void setResult(boolean result) {
        Result = result;
    }
}
