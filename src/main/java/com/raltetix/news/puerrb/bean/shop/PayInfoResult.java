/*
 * Holds a payment-preparation response: the envelope of code, message and token wraps Data, which
 * has eight strings for order id, prepay id, signature, app id, merchant id, nonce, timestamp and
 * package. Both levels override toString, and the outer one embeds Data's text by string
 * concatenation.
 */
package com.raltetix.news.puerrb.bean.shop;

public class PayInfoResult {

	private int Code;
	private String Message;
	private  Data Data;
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
	 * Concatenating Data calls its toString when Data is set and prints null otherwise; a fresh
	 * object gives PayInfoResult [Code=0, Message=null, Data=null, Token=null].
	 */
	@Override
	public String toString() {
		return "PayInfoResult [Code=" + Code + ", Message=" + Message + ", Data=" + Data + ", Token=" + Token + "]";
	}

	public class Data{
		private String OrderID;
		private String PrePayID;
		private String Sign;
		private String AppId;
		private String Mch_Id;
		private String Nonce_Str;
		private String Time_Stamp;
		private String Package;
		public String getAppId() {
			return AppId;
		}
		public String getMch_Id() {
			return Mch_Id;
		}
		public String getNonce_Str() {
			return Nonce_Str;
		}
		public String getOrderID() {
			return OrderID;
		}
		public String getPackage() {
			return Package;
		}
		public String getPrePayID() {
			return PrePayID;
		}
		public String getSign() {
			return Sign;
		}
		public String getTime_Stamp() {
			return Time_Stamp;
		}
		public void setAppId(String appId) {
			AppId = appId;
		}
		public void setMch_Id(String mch_Id) {
			Mch_Id = mch_Id;
		}
		public void setNonce_Str(String nonce_Str) {
			Nonce_Str = nonce_Str;
		}
		public void setOrderID(String orderID) {
			OrderID = orderID;
		}
		/**
		 * The parameter is named package1 because package is a reserved word in Java and cannot
		 * name a variable.
		 */
		public void setPackage(String package1) {
			Package = package1;
		}
		public void setPrePayID(String prePayID) {
			PrePayID = prePayID;
		}
		public void setSign(String sign) {
			Sign = sign;
		}
		public void setTime_Stamp(String time_Stamp) {
			Time_Stamp = time_Stamp;
		}
		/**
		 * The text lists seven of the eight fields; Package is not included, so it never appears
		 * in the outer toString either.
		 */
		@Override
		public String toString() {
          return "Data [OrderID=" + OrderID + ", PrePayID=" + PrePayID + ", Sign=" + Sign + ", AppId=" + AppId
					+ ", Mch_Id=" + Mch_Id + ", Nonce_Str=" + Nonce_Str + ", Time_Stamp=" + Time_Stamp + "]";
		}
		
	}


}
