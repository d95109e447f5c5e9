/*
 * Holds a result made of an integer code, a message, a token and a nested weather record with a
 * type and low and high temperatures. All values are plain fields behind getters and setters, with
 * no checks or conversion.
 */
package com.raltetix.news.puerrb.bean.mine;

public class NewCurrentWeatherResult {

    private int code;
    private WeatherInfo Data;
    private String Message;
    private String Token;

    public int getCode() {
        return code;
    }

    public WeatherInfo getData() {
        return Data;
    }

    public String getMessage() {
        return Message;
    }

    public String getToken() {
        return Token;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(WeatherInfo data) {
        Data = data;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public void setToken(String token) {
        Token = token;
    }

    /**
     * Non-static inner class, so building one in Java needs an enclosing NewCurrentWeatherResult
     * (outer.new WeatherInfo()). The temperatures stay strings, so any numeric use must parse them
     * first.
     */
    public class WeatherInfo {

        private String Type;
        private String TempLow;
        private String TempHigh;

        public String getTempHigh() {
            return TempHigh;
        }

        public String getTempLow() {
            return TempLow;
        }

        public String getType() {
            return Type;
        }

        public void setTempHigh(String tempHigh) {
            TempHigh = tempHigh;
        }

        public void setTempLow(String tempLow) {
            TempLow = tempLow;
        }

        public void setType(String type) {
            Type = type;
        }
    }
}
