/*
 * Holds a response code, message, token and a Data object; Data declares no members, so a stored
 * instance carries nothing beyond being present or null.
 */
package com.raltetix.news.puerrb.bean.mine;

public class InviteResult {

    private int Code;
    /**
     * The field and its nested type share the name Data; the getter spells out InviteResult.Data
     * for the type.
     */
    private Data Data;
    private String Message;
    private String Token;

    public void setCode(int Code) {
        this.Code = Code;
    }

    public void setData(Data Data) {
        this.Data = Data;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public void setToken(String Token) {
        this.Token = Token;
    }

    public int getCode() {
        return Code;
    }

    public InviteResult.Data getData() {
        return Data;
    }

    public String getMessage() {
        return Message;
    }

    public String getToken() {
        return Token;
    }

    public class Data {
    }
}
