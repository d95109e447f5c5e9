/*
 * Plain holder for a comment result made of a Result string, a Message and an Integral number,
 * with only getters and setters.
 */
package com.raltetix.news.puerrb.bean.news;

public class NewsCommentResult {

	private int Integral;

	private String Message;

	private String Result;

	public int getIntegral() {
		return Integral;
	}

	public String getMessage() {
		return Message;
	}

	public String getResult() {
		return Result;
	}

	public void setIntegral(int integral) {
		Integral = integral;
	}

	public void setMessage(String message) {
		Message = message;
	}

	public void setResult(String result) {
		Result = result;
	}

}
