/*
 * Holds one result for an activity sign-up order: Code, Message and Token, plus a Data payload
 * with the activity, order, payment and registrant details. Every field is private, and each
 * method only reads or writes one field with no checks or conversions, so unset numbers read as
 * zero and unset strings and Data as null. Data is a non-static inner class, so building one with
 * new needs an enclosing SignUpZhiFuOver, as in result.new Data(). It parallels
 * ResultZhiFuOver.Data but has no merchant, sale, collect-flag, image or address fields, and adds
 * ActivityIdx, ActivityOrderDetailUrl, Gender, PhoneNum, UserName and PresentPrice.
 */
package com.raltetix.news.puerrb.bean.shop;

public class SignUpZhiFuOver {
	
	/**
	 * Status code as set; no values are defined or checked here.
	 */
	private int Code;
	private Data Data;
	private String Message;
	private String Token;
	public class Data{
		/**
		 * Stored as a long; this class does no lookup of the activity.
		 */
		private long ActivityIdx;
		private String ActivityOrderDetailUrl;
		private int Count;
		/**
		 * CreateTime, PayTime and ValidTime stay strings; nothing here parses or orders them.
		 */
		private String CreateTime;
		private String ExtractionCode;
		private double Freight;
		/**
		 * Free text; no allowed values are enforced.
		 */
		private String Gender;
		private String LeaveWord;
		private String Notice;
		private String OrderID;
		private String OrderName;
		private String OrderNo;
		/**
		 * OrderStatus, OrderType and PayStatus are bare ints with no constants in this class.
		 */
		private int OrderStatus;
		private int OrderType;
		private String PayId;
		private int PayStatus;
		private String PayTime;
		private String PayWay;
		private String PhoneNum;
		/**
		 * PresentPrice, Price, UnitPrice and Freight are independent doubles; for example, Price
		 * is never recomputed from UnitPrice times Count.
		 */
		private double PresentPrice;
		private double Price;
		private String ServicePhone;
		/**
		 * Only a stored number; no timer or expiry check uses it here.
		 */
		private int TimeoutMinutes;
		private double UnitPrice;
		private String Url;
		private String UserName;
		private String ValidTime;
		public long getActivityIdx() {
			return ActivityIdx;
		}
		public String getActivityOrderDetailUrl() {
			return ActivityOrderDetailUrl;
		}
		public int getCount() {
			return Count;
		}
		public String getCreateTime() {
			return CreateTime;
		}
		public String getExtractionCode() {
			return ExtractionCode;
		}
		public double getFreight() {
			return Freight;
		}
		public String getGender() {
			return Gender;
		}
		public String getLeaveWord() {
			return LeaveWord;
		}
		public String getNotice() {
			return Notice;
		}
		public String getOrderID() {
			return OrderID;
		}
		public String getOrderName() {
			return OrderName;
		}
		public String getOrderNo() {
			return OrderNo;
		}
		public int getOrderStatus() {
			return OrderStatus;
		}
		public int getOrderType() {
			return OrderType;
		}
		public String getPayId() {
			return PayId;
		}
		public int getPayStatus() {
			return PayStatus;
		}
		public String getPayTime() {
			return PayTime;
		}
		public String getPayWay() {
			return PayWay;
		}
		public String getPhoneNum() {
			return PhoneNum;
		}
		public double getPresentPrice() {
			return PresentPrice;
		}
		public double getPrice() {
			return Price;
		}
		public String getServicePhone() {
			return ServicePhone;
		}
		public int getTimeoutMinutes() {
			return TimeoutMinutes;
		}
		public double getUnitPrice() {
			return UnitPrice;
		}
		public String getUrl() {
			return Url;
		}
		public String getUserName() {
			return UserName;
		}
		public String getValidTime() {
			return ValidTime;
		}
		public void setActivityIdx(long activityIdx) {
			ActivityIdx = activityIdx;
		}
		public void setActivityOrderDetailUrl(String activityOrderDetailUrl) {
			ActivityOrderDetailUrl = activityOrderDetailUrl;
		}
		public void setCount(int count) {
			Count = count;
		}
		public void setCreateTime(String createTime) {
			CreateTime = createTime;
		}
		public void setExtractionCode(String extractionCode) {
			ExtractionCode = extractionCode;
		}
		public void setFreight(double freight) {
			Freight = freight;
		}
		public void setGender(String gender) {
			Gender = gender;
		}
		public void setLeaveWord(String leaveWord) {
			LeaveWord = leaveWord;
		}
		public void setNotice(String notice) {
			Notice = notice;
		}
		public void setOrderID(String orderID) {
			OrderID = orderID;
		}
		public void setOrderName(String orderName) {
			OrderName = orderName;
		}
		public void setOrderNo(String orderNo) {
			OrderNo = orderNo;
		}
		public void setOrderStatus(int orderStatus) {
			OrderStatus = orderStatus;
		}
		public void setOrderType(int orderType) {
			OrderType = orderType;
		}
		public void setPayId(String payId) {
			PayId = payId;
		}
		public void setPayStatus(int payStatus) {
			PayStatus = payStatus;
		}
		public void setPayTime(String payTime) {
			PayTime = payTime;
		}
		public void setPayWay(String payWay) {
			PayWay = payWay;
		}
		public void setPhoneNum(String phoneNum) {
			PhoneNum = phoneNum;
		}
		public void setPresentPrice(double presentPrice) {
			PresentPrice = presentPrice;
		}
		public void setPrice(double price) {
			Price = price;
		}
		public void setServicePhone(String servicePhone) {
			ServicePhone = servicePhone;
		}
		public void setTimeoutMinutes(int timeoutMinutes) {
			TimeoutMinutes = timeoutMinutes;
		}
		public void setUnitPrice(double unitPrice) {
			UnitPrice = unitPrice;
		}
		public void setUrl(String url) {
			Url = url;
		}
		public void setUserName(String userName) {
			UserName = userName;
		}
		public void setValidTime(String validTime) {
			ValidTime = validTime;
		}
		 
	}
	public int getCode() {
		return Code;
	}
	/**
	 * Returns the stored reference, which is null until setData is called.
	 */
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
