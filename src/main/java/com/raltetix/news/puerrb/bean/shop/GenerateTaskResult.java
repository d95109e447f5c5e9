/*
 * Holds a response envelope of an int code, a message and a token. Its Data record has one private
 * field. The accessors only read or assign, and getData returns null until setData runs.
 */
package com.raltetix.news.puerrb.bean.shop;

public class GenerateTaskResult {

	private int Code;
	private Data Data;
	private String Message;
	private String Token;

	public int getCode() {
		return Code;
	}

	public void setCode(int Code) {
		this.Code = Code;
	}

	public Data getData() {
		return Data;
	}

	public void setData(Data Data) {
		this.Data = Data;
	}

	public String getMessage() {
		return Message;
	}

	public void setMessage(String Message) {
		this.Message = Message;
	}

	public String getToken() {
		return Token;
	}

	public void setToken(String Token) {
		this.Token = Token;
	}

	public class Data {

		/**
		 * Order_Idx is held as a String, so a numeric use of it needs parsing by the caller.
		 */
		private String Order_Idx;

		public String getOrder_Idx() {
			return Order_Idx;
		}

		public void setOrder_Idx(String Order_Idx) {
			this.Order_Idx = Order_Idx;
		}
	}
}
