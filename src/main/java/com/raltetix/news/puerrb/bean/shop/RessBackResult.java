/*
 * Wraps a status code, message and token in a response envelope whose Data member is a private
 * inner class with no fields, so a set Data carries no values of its own.
 */
package com.raltetix.news.puerrb.bean.shop;

public class RessBackResult {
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
	private class Data{

	}
}
