/*
 * Wraps a paged list of JsonData records, each a post-like item with detail text, expense, floor
 * and flow indexes, ids, image, IP, posting date, table index, token, type value, user data, a
 * value and a count. The envelope adds a status code, message and token. All members are plain
 * stored values moved in and out by setters and getters, with no conversion or validation.
 */
package com.raltetix.news.puerrb.bean.shop;

import java.util.List;

public class MoreWebParamResult {
  /**
   * Code and Token are public while Data and Message are private, so the first two can also be
   * written directly, bypassing setCode and setToken.
   */
  public int Code;
	private Data Data;
	private String Message;
	public String Token;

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
	 * Data is an inner class bound to an enclosing MoreWebParamResult; its public list field is
	 * also named Data, and inside setData the bare name resolves to that field because a variable
	 * obscures a type.
	 */
	public class Data {
		private int AllPage;
		public List<JsonData> Data;
		private int RecordsetCount;

		public int getAllPage() {
			return AllPage;
		}

		public List<JsonData> getData() {
			return Data;
		}

		public int getRecordsetCount() {
			return RecordsetCount;
		}

		public void setAllPage(int allPage) {
			AllPage = allPage;
		}

		public void setData(List<JsonData> data) {
			Data = data;
		}

		public void setRecordsetCount(int recordsetCount) {
			RecordsetCount = recordsetCount;
		}

		public class JsonData {
			public int CommentCount;
			public String Detail;
			public double Expense;
			public int FloorIdx;
			public int FlowIdx;
			/**
			 * Idx and UserIdx are long while the other indexes are int, so only these two can hold
			 * values above 2147483647.
			 */
			public long Idx;
			public String Image;
			public String Ip;
			public String PostDate;
			public int TableIndex;
			/**
			 * Each JsonData has its own Token, separate from the envelope's, so setToken on an
			 * entry changes only that entry.
			 */
			public String Token;
			public int TypeValue;
			public String Uid;
			public long UserIdx;
			public String UserName;
			public int Value;
			public int ZambiaCount;

			public int getCommentCount() {
				return CommentCount;
			}

			public String getDetail() {
				return Detail;
			}

			public double getExpense() {
				return Expense;
			}

			public int getFloorIdx() {
				return FloorIdx;
			}

			public int getFlowIdx() {
				return FlowIdx;
			}

			public long getIdx() {
				return Idx;
			}

			public String getImage() {
				return Image;
			}

			public String getIp() {
				return Ip;
			}

			public String getPostDate() {
				return PostDate;
			}

			public int getTableIndex() {
				return TableIndex;
			}

			public String getToken() {
				return Token;
			}

			public int getTypeValue() {
				return TypeValue;
			}

			public String getUid() {
				return Uid;
			}

			public long getUserIdx() {
				return UserIdx;
			}

			public String getUserName() {
				return UserName;
			}

			public int getValue() {
				return Value;
			}

			public int getZambiaCount() {
				return ZambiaCount;
			}

			public void setCommentCount(int commentCount) {
				CommentCount = commentCount;
			}

			public void setDetail(String detail) {
				Detail = detail;
			}

			public void setExpense(double expense) {
				Expense = expense;
			}

			public void setFloorIdx(int floorIdx) {
				FloorIdx = floorIdx;
			}

			public void setFlowIdx(int flowIdx) {
				FlowIdx = flowIdx;
			}

			public void setIdx(long idx) {
				Idx = idx;
			}

			public void setImage(String image) {
				Image = image;
			}

			public void setIp(String ip) {
				Ip = ip;
			}

			public void setPostDate(String postDate) {
				PostDate = postDate;
			}

			public void setTableIndex(int tableIndex) {
				TableIndex = tableIndex;
			}

			public void setToken(String token) {
				Token = token;
			}

			public void setTypeValue(int typeValue) {
				TypeValue = typeValue;
			}

			public void setUid(String uid) {
				Uid = uid;
			}

			public void setUserIdx(long userIdx) {
				UserIdx = userIdx;
			}

			public void setUserName(String userName) {
				UserName = userName;
			}

			public void setValue(int value) {
				Value = value;
			}

			public void setZambiaCount(int zambiaCount) {
				ZambiaCount = zambiaCount;
			}

		}
	}
}
