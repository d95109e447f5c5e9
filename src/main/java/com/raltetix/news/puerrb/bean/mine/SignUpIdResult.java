/*
 * Holds a response with an integer code, a message and a token around a Data record. That record
 * holds Order_Idx, Price, TimeoutMinutes and a PayWays list of strings, all plain fields behind
 * getters and setters.
 */
package com.raltetix.news.puerrb.bean.mine;

import java.util.List;

public class SignUpIdResult {

    private int Code;
    private Data Data;
    private String Message;
    private String Token;

    public int getCode() {
        return Code;
    }

    public Data getData() {
        return Data;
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

    public void setMessage(String message) {
        Message = message;
    }

    public void setToken(String token) {
        Token = token;
    }

    /**
     * Non-static inner class, so it needs an enclosing SignUpIdResult to be created directly. The
     * setters store values as given, with no range check on Price or TimeoutMinutes.
     */
    public class Data {

            private String Order_Idx;
            private double Price;
            private int TimeoutMinutes;
            private List<String> PayWays;

            public String getOrder_Idx() {
                return Order_Idx;
            }

            public double getPrice() {
                return Price;
            }

            public int getTimeoutMinutes() {
                return TimeoutMinutes;
            }

            /**
             * Returns the stored list itself, which is null until setPayWays runs.
             */
            public List<String> getPayWays() {
                return PayWays;
            }

            public void setOrder_Idx(String order_Idx) {
                Order_Idx = order_Idx;
            }

            public void setPrice(double price) {
                Price = price;
            }

            public void setTimeoutMinutes(int timeoutMinutes) {
                TimeoutMinutes = timeoutMinutes;
            }

            public void setPayWays(List<String> payWays) {
                PayWays = payWays;
            }
    }
}
