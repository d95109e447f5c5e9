/*
 * Holds a decoded follow-list response: a numeric code, a message, a token and a Data payload. The
 * payload carries two lists, one of YingtanMainResult.News items and one of ViewClass entries. The
 * class has only getters and setters, with no checks or defaults, so every value stays null or
 * zero until its setter runs.
 */
package com.raltetix.news.puerrb.bean;

import com.raltetix.news.puerrb.bean.news.YingtanMainResult;

import java.util.List;

public class MyFollowResult {
    private int Code;

    public int getCode() {
        return Code;
    }

    public void setCode(int code) {
        Code = code;
    }

    private Data Data;

    public Data getData() {
        return Data;
    }

    public void setData(Data data) {
        Data = data;
    }

    private String Message;
    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    private String Token;
    public String getToken() {
        return Token;
    }

    public void setToken(String token) {
        Token = token;
    }

    /**
     * Data is a non-static inner class, so an instance can only be created through an enclosing
     * MyFollowResult instance. Both lists may be null when the payload leaves them out, so callers
     * should check them before iterating.
     */
    public class Data{
        private List<YingtanMainResult.News> GovsClassifyArticle;
        private List<ViewClass> ViewClasss;

        public List<YingtanMainResult.News> getGovsClassifyArticle() {
            return GovsClassifyArticle;
        }

        public void setGovsClassifyArticle(List<YingtanMainResult.News> govsClassifyArticle) {
            GovsClassifyArticle = govsClassifyArticle;
        }

        public List<ViewClass> getViewClasss() {
            return ViewClasss;
        }

        public void setViewClasss(List<ViewClass> viewClasss) {
            ViewClasss = viewClasss;
        }
    }
}
