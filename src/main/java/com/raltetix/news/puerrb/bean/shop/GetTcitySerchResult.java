/*
 * Carries a response envelope of status code, message and token around a paged Data block, whose
 * list holds search entries with a count, creation time, index, group index and search name.
 * Values go in through setters and come out through getters unchanged; an unset int reads 0 and an
 * unset reference reads null.
 */
package com.raltetix.news.puerrb.bean.shop;

import java.util.List;

public class GetTcitySerchResult {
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
	
	/**
	 * Data is an inner, non-static class, so each instance is bound to an enclosing
	 * GetTcitySerchResult and must be created as outer.new Data() from outside the outer class.
	 */
	public class Data {
		 private int AllPage;
		 /**
		  * This list is public as well as exposed through its accessors, so it can be replaced
		  * without going through setData.
		  */
		 public List<DataSecond> Data;
		 private int RecordsetCount;
		public int getAllPage() {
			return AllPage;
		}
		public List<DataSecond> getData() {
			return Data;
		}
		public int getRecordsetCount() {
			return RecordsetCount;
		}
		public void setAllPage(int allPage) {
			AllPage = allPage;
		}
		public void setData(List<DataSecond> data) {
			Data = data;
		}
		public void setRecordsetCount(int recordsetCount) {
			RecordsetCount = recordsetCount;
		}
		public class DataSecond {
		     private int Count;
		     private String CreateTime;
		     private int Idx;
		     private int NewsPagerGroupIdx;
		     private String SearchName;
			public int getCount() {
				return Count;
			}
			public String getCreateTime() {
				return CreateTime;
			}
			public int getIdx() {
				return Idx;
			}
			public int getNewsPagerGroupIdx() {
				return NewsPagerGroupIdx;
			}
			public String getSearchName() {
				return SearchName;
			}
			public void setCount(int count) {
				Count = count;
			}
			public void setCreateTime(String createTime) {
				CreateTime = createTime;
			}
			public void setIdx(int idx) {
				Idx = idx;
			}
			public void setNewsPagerGroupIdx(int newsPagerGroupIdx) {
				NewsPagerGroupIdx = newsPagerGroupIdx;
			}
			public void setSearchName(String searchName) {
				SearchName = searchName;
			}
			/**
			 * Prints every field of the entry in a fixed order, with a null string shown as the
			 * text null.
			 */
			@Override
			public String toString() {
				return "DataSecond [Idx=" + Idx + ", SearchName=" + SearchName + ", NewsPagerGroupIdx="
						+ NewsPagerGroupIdx + ", Count=" + Count + ", CreateTime=" + CreateTime + "]";
			}
			 
		}
	}
}
