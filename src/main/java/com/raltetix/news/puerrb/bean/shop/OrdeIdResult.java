/*
 * Holds an order-creation response: the envelope of code, message and token wraps Data with an
 * order id string, a list of payment-way strings, a price and a timeout in minutes, all stored and
 * returned as given.
 */
package com.raltetix.news.puerrb.bean.shop;

import java.util.List;

public class OrdeIdResult {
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

	public class Data {
		private String Order_Idx;
		/**
		 * setPayWays stores the caller's list itself, so later edits to that list show through
		 * getPayWays; an unset list reads null rather than empty.
		 */
		private List <String> PayWays;
		private double Price;
		private int TimeoutMinutes;

		public String getOrder_Idx() {
			return Order_Idx;
		}

		public List<String> getPayWays() {
			return PayWays;
		}

		public double getPrice() {
			return Price;
		}

		public int getTimeoutMinutes() {
			return TimeoutMinutes;
		}

		public void setOrder_Idx(String order_Idx) {
			Order_Idx = order_Idx;
		}

		public void setPayWays(List<String> payWays) {
			PayWays = payWays;
		}

		public void setPrice(double price) {
			Price = price;
		}

		public void setTimeoutMinutes(int timeoutMinutes) {
			TimeoutMinutes = timeoutMinutes;
		}

	}

}
