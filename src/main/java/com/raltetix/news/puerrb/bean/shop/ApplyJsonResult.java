/*
 * Holds a reply with a numeric Code, a Message, a Token and a Data string, each read and written
 * through a getter and setter.
 */
package com.raltetix.news.puerrb.bean.shop;

public class ApplyJsonResult {

	/**
	 * This is the only constructor. It takes no arguments and sets nothing, so Code starts at 0
	 * and the three strings at null.
	 */
	public ApplyJsonResult() {
	}

	private int Code;
	private String Data;
	private String Message;
	private String Token;

	public int getCode() {
		return Code;
	}

	public String getData() {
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

	public void setData(String data) {
		Data = data;
	}

	public void setMessage(String message) {
		Message = message;
	}

	public void setToken(String token) {
		Token = token;
	}

}
