/*
 * Holds a single TimeStamp string, with one getter and one setter.
 */
package com.raltetix.news.puerrb.bean.news;

public class TimeStatempJsonResult {
	
	public String getTimeStamp() {
		return TimeStamp;
	}
	public void setTimeStamp(String timeStamp) {
		TimeStamp = timeStamp;
	}
	
	private String TimeStamp;

}
