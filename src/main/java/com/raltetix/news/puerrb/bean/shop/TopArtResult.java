/*
 * Holds a status Code, a Message, a RecordsetCount and a flat list of FindHotData entries with
 * plain accessors; unlike the other shop results here, it has no Token and no wrapping Data class.
 */
package com.raltetix.news.puerrb.bean.shop;

import com.raltetix.news.puerrb.bean.news.FindHotData;

import java.util.List;

public class TopArtResult {

	private int Code;

	/**
	 * Kept as set; nothing checks it against the size of the Data list.
	 */
	private int RecordsetCount;

	private String Message;

	private List<FindHotData> Data;

	public int getCode() {
		return Code;
	}

	public void setCode(int code) {
		Code = code;
	}

	public int getRecordsetCount() {
		return RecordsetCount;
	}

	public void setRecordsetCount(int recordsetCount) {
		RecordsetCount = recordsetCount;
	}

	public String getMessage() {
		return Message;
	}

	public void setMessage(String message) {
		Message = message;
	}

	public List<FindHotData> getData() {
		return Data;
	}

	public void setData(List<FindHotData> data) {
		Data = data;
	}
}
