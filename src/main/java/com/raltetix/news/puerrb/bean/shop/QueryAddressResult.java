/*
 * Represents a paged address-list response: code, message and token wrap Data with page and record
 * counts and a list of Redata entries, each with an address, id, default flag, name, phone number
 * and zip code held as set.
 */
package com.raltetix.news.puerrb.bean.shop;

import java.util.List;

public class QueryAddressResult {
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
		private int AllPage;
		public List<Redata> Data;
		private int RecordsetCount;
		public int getAllPage() {
			return AllPage;
		}
		public List<Redata> getData() {
			return Data;
		}
		public int getRecordsetCount() {
			return RecordsetCount;
		}
		public void setAllPage(int allPage) {
			AllPage = allPage;
		}
		public void setData(List<Redata> data) {
			Data = data;
		}
		public void setRecordsetCount(int recordsetCount) {
			RecordsetCount = recordsetCount;
		}
		/**
		 * Redata's fields are public, so they can be read and changed directly as well as through
		 * the accessors.
		 */
		public class Redata {
			public String Address;
			public int ID;
			/**
			 * IsDefault is a primitive boolean, so an entry whose flag was never set reads false.
			 */
			public boolean IsDefault;
			public String Name;
			public String PhoneNum;
			public String ZipCode;
			
			public String getAddress() {
				return Address;
			}
			public int getID() {
				return ID;
			}
			public String getName() {
				return Name;
			}
			public String getPhoneNum() {
				return PhoneNum;
			}
			public String getZipCode() {
				return ZipCode;
			}
			/**
			 * The boolean getter takes the is prefix of the JavaBeans convention, which gives
			 * isIsDefault for the property IsDefault.
			 */
			public boolean isIsDefault() {
				return IsDefault;
			}
			public void setAddress(String address) {
				Address = address;
			}
			public void setID(int id) {
				ID = id;
			}
			public void setIsDefault(boolean isDefault) {
				IsDefault = isDefault;
			}
			public void setName(String name) {
				Name = name;
			}
			public void setPhoneNum(String phoneNum) {
				PhoneNum = phoneNum;
			}
			public void setZipCode(String zipCode) {
				ZipCode = zipCode;
			}
			
		}
		
	}
}
