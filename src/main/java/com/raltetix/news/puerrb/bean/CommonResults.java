/*
 * Holds one response whose payload is a single String rather than a typed object, alongside an int
 * code, a message and a token. Each field is stored and returned as given, with no checks.
 */
package com.raltetix.news.puerrb.bean;

public class CommonResults {

    private int Code;
    private String Message;
    private String Token;
    private String Data;

    public int getCode() {
        return Code;
    }

    public String getMessage() {
        return Message;
    }

    public String getToken() {
        return Token;
    }

    public String getData() {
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

    public void setData(String Data) {
        this.Data = Data;
    }
}
