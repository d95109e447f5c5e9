/*
 * Holds a token, a domain, a message and a success flag, stored and returned by plain accessors
 * with no checks.
 */
package com.raltetix.news.puerrb.bean.mine;

public class GetQiniuTokenResult {
    private String Domain;
    private String Message;
    /**
     * Defaults to false, so an instance whose flag was never set reads as unsuccessful.
     */
    private boolean Result;
    private String Token;

    public String getDomain() {
        return Domain;
    }

    public String getMessage() {
        return Message;
    }

    public String getToken() {
        return Token;
    }

    public boolean isResult() {
        return Result;
    }

    public void setDomain(String domain) {
        Domain = domain;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public void setResult(boolean result) {
        Result = result;
    }

    public void setToken(String token) {
        Token = token;
    }
}
