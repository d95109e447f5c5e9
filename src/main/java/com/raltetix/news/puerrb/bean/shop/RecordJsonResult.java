/*
 * Represents a paged order-record response: code, message and token wrap Data with page and record
 * counts and a list of RecordData entries holding commodity index, image, name and link, an order
 * id, an order state code and a total fee. Every member is private and reached only through its
 * getter and setter, which store and return values unchanged.
 */
package com.raltetix.news.puerrb.bean.shop;

import java.util.List;

public class RecordJsonResult {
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
	
	public class Data{
		private int AllPage;
		private List<RecordData> Data;
		private int RecordsetCount;
		public int getAllPage() {
			return AllPage;
		}
		public List<RecordData> getData() {
			return Data;
		}
		public int getRecordsetCount() {
			return RecordsetCount;
		}
		public void setAllPage(int allPage) {
			AllPage = allPage;
		}
		public void setData(List<RecordData> data) {
			Data = data;
		}
		public void setRecordsetCount(int recordsetCount) {
			RecordsetCount = recordsetCount;
		}
		public class RecordData{
			private int CommodityIdx;
			private String CommodityImage;
			private String CommodityName;
			private String CommodityUrl;
			/**
			 * OrderId is an int here, whereas OrdeIdResult keeps its order id as a String, so code
			 * passing ids between the two must convert them.
			 */
			private int OrderId;
			private int OrdersState;
			/**
			 * TotalFee is a String, so the amount is kept as the text that was set and any
			 * arithmetic needs parsing first; for example, Double.parseDouble on "12.50" gives
			 * 12.5.
			 */
			private String TotalFee;
			public int getCommodityIdx() {
				return CommodityIdx;
			}
			public String getCommodityImage() {
				return CommodityImage;
			}
			public String getCommodityName() {
				return CommodityName;
			}
			public String getCommodityUrl() {
				return CommodityUrl;
			}
			public int getOrderId() {
				return OrderId;
			}
			public int getOrdersState() {
				return OrdersState;
			}
			public String getTotalFee() {
				return TotalFee;
			}
			public void setCommodityIdx(int commodityIdx) {
				CommodityIdx = commodityIdx;
			}
			public void setCommodityImage(String commodityImage) {
				CommodityImage = commodityImage;
			}
			public void setCommodityName(String commodityName) {
				CommodityName = commodityName;
			}
			public void setCommodityUrl(String commodityUrl) {
				CommodityUrl = commodityUrl;
			}
			public void setOrderId(int orderId) {
				OrderId = orderId;
			}
			public void setOrdersState(int ordersState) {
				OrdersState = ordersState;
			}
			public void setTotalFee(String totalFee) {
				TotalFee = totalFee;
			}
			
		
			
		}
				
	}
}
