/*
 * Wraps a reply whose Data is a GetArticleListResult, alongside Code, Message and Token; every
 * member is only stored and returned.
 */
package com.raltetix.news.puerrb.bean.mine;

public class CollectNewsResult {

    private int Code;
    /**
     * The type comes from this package, as no import names it; the setter stores the reference it
     * is given rather than a copy.
     */
    private GetArticleListResult Data;
    private String Message;
    private String Token;

    public int getCode() {
        return Code;
    }

    public GetArticleListResult getData() {
        return Data;
    }

    public String getMessage() {
        return Message;
    }

    public String getToken() {
        return Token;
    }

    public void setCode(int Code) {
        this.Code = Code;
    }

    public void setData(GetArticleListResult Data) {
        this.Data = Data;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public void setToken(String Token) {
        this.Token = Token;
    }


}
