/*
 * Holds an integer code, an Integral count, a message and a token, plus a Data reference whose
 * class declares no members, so it carries only its presence or null.
 */
package com.raltetix.news.puerrb.bean.mine;

public class UserInResult {

    private int Code;
    private Data Data;
    private int Integral;
    private String Message;
    private String Token;

    public int getCode() {
        return Code;
    }

    public Data getData() {
        return Data;
    }

    public int getIntegral() {
        return Integral;
    }

    public String getMessage() {
        return Message;
    }

    public String getToken() {
        return Token;
    }

    public void setCode(int code) {
        Code = code;
    }

    public void setData(Data data) {
        Data = data;
    }

    public void setIntegral(int integral) {
        Integral = integral;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public void setToken(String token) {
        Token = token;
    }

    /**
     * Empty non-static inner class; an instance holds nothing beyond its link to the enclosing
     * UserInResult.
     */
    public class Data {

    }
}
