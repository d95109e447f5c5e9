/*
 * Holds a share response, made of a success flag, a message and an Integral count, each with a
 * getter and setter. Unset values are false, null and 0.
 */
package com.raltetix.news.puerrb.bean.share;

public class PostShareRe {
	private boolean Result;
	private String Message;
	private int Integral;
	public boolean isResult() {
		return Result;
	}
	public String getMessage() {
		return Message;
	}
	public int getIntegral() {
		return Integral;
	}
	public void setResult(boolean result) {
		Result = result;
	}
	public void setMessage(String message) {
		Message = message;
	}
	public void setIntegral(int integral) {
		Integral = integral;
	}
}
