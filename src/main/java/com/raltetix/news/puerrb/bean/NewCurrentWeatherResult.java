/*
 * Carries a current-weather response: a code, a message, a token and a WeatherInfo payload with a
 * high temperature, a low temperature and a weather type. All three weather values are kept as
 * strings, so callers must parse the temperatures before comparing them or doing arithmetic on
 * them.
 */
package com.raltetix.news.puerrb.bean;

public class NewCurrentWeatherResult {
    /**
     * Unlike the capitalised fields beside it, this field is lower-case, but the accessors are
     * still getCode and setCode.
     */
    private int code;
    private WeatherInfo Data;
    private String Message;
    private String Token;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public WeatherInfo getData() {
        return Data;
    }

    public void setData(WeatherInfo data) {
        Data = data;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public String getToken() {
        return Token;
    }

    public void setToken(String token) {
        Token = token;
    }

    /**
     * Non-static inner class, so building one needs an enclosing NewCurrentWeatherResult instance.
     */
    public class WeatherInfo{
        private String TempHigh;

        public String getTempHigh() {
            return TempHigh;
        }

        public void setTempHigh(String tempHigh) {
            TempHigh = tempHigh;
        }

        private String TempLow;

        public String getTempLow() {
            return TempLow;
        }

        public void setTempLow(String tempLow) {
            TempLow = tempLow;
        }

        private String Type;

        public String getType() {
            return Type;
        }

        public void setType(String type) {
            Type = type;
        }
    }

}
