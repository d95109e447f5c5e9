/*
 * Holds the reply to a praise request: a result flag, a message and an Integral value.
 */
package com.raltetix.news.puerrb.bean.news;

public class PraiseJsonResult {

	private int Integral;
	/**
	 * Public, so Message and Result can also be set without the setters.
	 */
	public String Message;
	public boolean Result;

	public int getIntegral() {
		return Integral;
	}

	public String getMessage() {
		return Message;
	}

	public boolean isResult() {
		return Result;
	}

	public void setIntegral(int integral) {
		Integral = integral;
	}

	public void setMessage(String message) {
		Message = message;
	}

	public void setResult(boolean result) {
		Result = result;
	}

}
