/*
 * Wraps a paged list reply: a token, a code and a message, plus a Data block with the page count,
 * the record count and a list of ListSort entries, each with title, detail, image, address, phone
 * and position fields. Data and ListSort are inner, non-static classes, so each instance is tied
 * to an enclosing one.
 */
package com.raltetix.news.puerrb.bean.news;

import java.util.List;

public class SortResultData {

	private String Token;

	private int Code;

	private String Message;

	private Data Data;

	/**
	 * Building one by hand needs an outer object, as in result.new Data(); ListSort likewise needs
	 * a Data.
	 */
	public class Data {
		private int AllPage;

		private int RecordsetCount;

		/**
		 * Public and also reachable through getData and setData, so callers may replace the list
		 * either way.
		 */
		public List<ListSort> Data;

		public class ListSort {
			private String Detail;
			private int Idx;
			private String Title;
			private String Image;
			private String Address;
			/**
			 * Lower-case unlike the other fields; any mapping by field name sees it as phone.
			 */
			private String phone;
			/**
			 * GPS_X and GPS_Y are doubles while GPS is a separate String; no code here derives one
			 * from the others.
			 */
			private double GPS_X;
			private double GPS_Y;
			private String GPS;

			public String getAddress() {
				return Address;
			}

			public String getDetail() {
				return Detail;
			}

			public String getGPS() {
				return GPS;
			}

			public double getGPS_X() {
				return GPS_X;
			}

			public double getGPS_Y() {
				return GPS_Y;
			}

			public int getIdx() {
				return Idx;
			}

			public String getImage() {
				return Image;
			}

			public String getPhone() {
				return phone;
			}

			public String getTitle() {
				return Title;
			}

			public void setAddress(String address) {
				Address = address;
			}

			public void setDetail(String detail) {
				Detail = detail;
			}

			public void setGPS(String gPS) {
				GPS = gPS;
			}

			public void setGPS_X(double gPS_X) {
				GPS_X = gPS_X;
			}

			public void setGPS_Y(double gPS_Y) {
				GPS_Y = gPS_Y;
			}

			public void setIdx(int idx) {
				Idx = idx;
			}

			public void setImage(String image) {
				Image = image;
			}

			public void setPhone(String phone) {
				this.phone = phone;
			}

			public void setTitle(String title) {
				Title = title;
			}

		}

		public int getAllPage() {
			return AllPage;
		}

		public List<ListSort> getData() {
			return Data;
		}

		public int getRecordsetCount() {
			return RecordsetCount;
		}

		public void setAllPage(int allPage) {
			AllPage = allPage;
		}

		public void setData(List<ListSort> data) {
			Data = data;
		}

		public void setRecordsetCount(int recordsetCount) {
			RecordsetCount = recordsetCount;
		}

	}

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

}
