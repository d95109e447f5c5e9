/*
 * Holds a response envelope of an int code, a message, a token and one nested Data record. Data
 * carries a wide set of public string, number, boolean and list fields, plus a nested UserAddress
 * record. Nothing is computed anywhere: each getter returns its field as stored and each setter
 * overwrites it without checks. Fields never set keep Java defaults: 0 for numbers, false for
 * booleans and null for strings, lists and nested records. Both nested records are non-static
 * inner classes, so each instance must be created through an enclosing instance.
 */
package com.raltetix.news.puerrb.bean.shop;

import java.util.List;

public class DetailJsResult {

	/**
	 * Reads 0 until setCode runs, so a caller seeing 0 cannot tell an unset code from an explicit
	 * 0.
	 */
	private int Code;
	/**
	 * The field has the same name as the inner type Data. Java reads the name as this field in
	 * expressions and as the class in type positions, so renaming either one needs care at every
	 * use.
	 */
	private Data Data;
	private String Message;
	private String Token;

	public int getCode() {
		return Code;
	}

	public void setCode(int Code) {
		this.Code = Code;
	}

	/**
	 * Returns null until setData has been called, so callers must check for null before reading
	 * any Data field.
	 */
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

	/**
	 * Because this is a non-static inner class, outside code must create it as outer.new Data(),
	 * and every instance keeps a hidden reference to its enclosing DetailJsResult. The fields are
	 * public, so code can skip the accessors. The accessors only read and assign, so both routes
	 * give the same result.
	 */
	public class Data {

		public String Address;
		public int Count;
		public String CreateTime;
		public String ExtractionCode;
		/**
		 * Freight, Price and UnitPrice are doubles. A decimal such as 0.1 is stored as the nearest
		 * binary fraction, so sums can differ in the last digits; round them before display or
		 * comparison.
		 */
		public double Freight;
		public String Image;
		public boolean IsMerchantCollect;
		public boolean IsSaleCollect;
		public String LeaveWord;
		/**
		 * MerchantIdx and SalesIdx are long while Count is int. Values above 2147483647 fit here
		 * but would not fit an int field.
		 */
		public long MerchantIdx;
		public String MerchantImage;
		public String MerchantName;
		public String MerchantUrl;
		public String Notice;
		public String OrderID;
		public String OrderName;
		public String OrderNo;
		public int OrderStatus;
		public int OrderType;
		public String PayId;
		public int PayStatus;
		public String PayTime;
		public String PayWay;
		public double Price;
		public long SalesIdx;
		public String ServicePhone;
		public int TimeoutMinutes;
		public double UnitPrice;
		public String Url;
		/**
		 * Like Data above, this field shares its name with its type, the nested UserAddress class
		 * declared further down.
		 */
		public UserAddress UserAddress;
		public String ValidTime;
		/**
		 * Defaults to null, not to an empty list, when nothing has set it.
		 */
		public List<String> PayWays;

		public String getAddress() {
			return Address;
		}

		public void setAddress(String Address) {
			this.Address = Address;
		}

		public int getCount() {
			return Count;
		}

		public void setCount(int Count) {
			this.Count = Count;
		}

		public String getCreateTime() {
			return CreateTime;
		}

		public void setCreateTime(String CreateTime) {
			this.CreateTime = CreateTime;
		}

		public String getExtractionCode() {
			return ExtractionCode;
		}

		public void setExtractionCode(String ExtractionCode) {
			this.ExtractionCode = ExtractionCode;
		}

		public double getFreight() {
			return Freight;
		}

		public void setFreight(double Freight) {
			this.Freight = Freight;
		}

		public String getImage() {
			return Image;
		}

		public void setImage(String Image) {
			this.Image = Image;
		}

		/**
		 * The getter keeps the is prefix on top of the field name. Paired with
		 * setIsMerchantCollect, JavaBeans introspection sees one property named isMerchantCollect;
		 * isIsSaleCollect works the same way.
		 */
		public boolean isIsMerchantCollect() {
			return IsMerchantCollect;
		}

		public void setIsMerchantCollect(boolean IsMerchantCollect) {
			this.IsMerchantCollect = IsMerchantCollect;
		}

		public boolean isIsSaleCollect() {
			return IsSaleCollect;
		}

		public void setIsSaleCollect(boolean IsSaleCollect) {
			this.IsSaleCollect = IsSaleCollect;
		}

		public String getLeaveWord() {
			return LeaveWord;
		}

		public void setLeaveWord(String LeaveWord) {
			this.LeaveWord = LeaveWord;
		}

		public long getMerchantIdx() {
			return MerchantIdx;
		}

		public void setMerchantIdx(long MerchantIdx) {
			this.MerchantIdx = MerchantIdx;
		}

		public String getMerchantImage() {
			return MerchantImage;
		}

		public void setMerchantImage(String MerchantImage) {
			this.MerchantImage = MerchantImage;
		}

		public String getMerchantName() {
			return MerchantName;
		}

		public void setMerchantName(String MerchantName) {
			this.MerchantName = MerchantName;
		}

		public String getMerchantUrl() {
			return MerchantUrl;
		}

		public void setMerchantUrl(String MerchantUrl) {
			this.MerchantUrl = MerchantUrl;
		}

		public String getNotice() {
			return Notice;
		}

		public void setNotice(String Notice) {
			this.Notice = Notice;
		}

		public String getOrderID() {
			return OrderID;
		}

		public void setOrderID(String OrderID) {
			this.OrderID = OrderID;
		}

		public String getOrderName() {
			return OrderName;
		}

		public void setOrderName(String OrderName) {
			this.OrderName = OrderName;
		}

		public String getOrderNo() {
			return OrderNo;
		}

		public void setOrderNo(String OrderNo) {
			this.OrderNo = OrderNo;
		}

		public int getOrderStatus() {
			return OrderStatus;
		}

		public void setOrderStatus(int OrderStatus) {
			this.OrderStatus = OrderStatus;
		}

		public int getOrderType() {
			return OrderType;
		}

		public void setOrderType(int OrderType) {
			this.OrderType = OrderType;
		}

		public String getPayId() {
			return PayId;
		}

		public void setPayId(String PayId) {
			this.PayId = PayId;
		}

		public int getPayStatus() {
			return PayStatus;
		}

		public void setPayStatus(int PayStatus) {
			this.PayStatus = PayStatus;
		}

		public String getPayTime() {
			return PayTime;
		}

		public void setPayTime(String PayTime) {
			this.PayTime = PayTime;
		}

		public String getPayWay() {
			return PayWay;
		}

		public void setPayWay(String PayWay) {
			this.PayWay = PayWay;
		}

		/**
		 * Returns the stored list object itself, so adding to or removing from the result changes
		 * this record.
		 */
		public List<String> getPayWays() {
			return PayWays;
		}

		/**
		 * Keeps the caller's list reference and makes no copy, so later changes the caller makes
		 * to that list show up here. Null is accepted.
		 */
		public void setPayWays(List<String> PayWays) {
			this.PayWays = PayWays;
		}

		public double getPrice() {
			return Price;
		}

		public void setPrice(double Price) {
			this.Price = Price;
		}

		public long getSalesIdx() {
			return SalesIdx;
		}

		public void setSalesIdx(long SalesIdx) {
			this.SalesIdx = SalesIdx;
		}

		public String getServicePhone() {
			return ServicePhone;
		}

		public void setServicePhone(String ServicePhone) {
			this.ServicePhone = ServicePhone;
		}

		public int getTimeoutMinutes() {
			return TimeoutMinutes;
		}

		public void setTimeoutMinutes(int TimeoutMinutes) {
			this.TimeoutMinutes = TimeoutMinutes;
		}

		public double getUnitPrice() {
			return UnitPrice;
		}

		public void setUnitPrice(double UnitPrice) {
			this.UnitPrice = UnitPrice;
		}

		public String getUrl() {
			return Url;
		}

		public void setUrl(String Url) {
			this.Url = Url;
		}

		/**
		 * Returns null until setUserAddress runs.
		 */
		public UserAddress getUserAddress() {
			return UserAddress;
		}

		public void setUserAddress(UserAddress UserAddress) {
			this.UserAddress = UserAddress;
		}

		public String getValidTime() {
			return ValidTime;
		}

		public void setValidTime(String ValidTime) {
			this.ValidTime = ValidTime;
		}

		/**
		 * This class is nested inside the inner class Data, so creating one needs a Data instance,
		 * written as data.new UserAddress().
		 */
		public class UserAddress {

			public String Address;
			/**
			 * ID is an int that starts at 0, and IsDefault starts at false until they are set.
			 */
			public int ID;
			public boolean IsDefault;
			public String Name;
			public String PhoneNum;
			public String ZipCode;

			public String getAddress() {
				return Address;
			}

			public void setAddress(String Address) {
				this.Address = Address;
			}

			public int getID() {
				return ID;
			}

			public void setID(int ID) {
				this.ID = ID;
			}

			public boolean isIsDefault() {
				return IsDefault;
			}

			public void setIsDefault(boolean IsDefault) {
				this.IsDefault = IsDefault;
			}

			public String getName() {
				return Name;
			}

			public void setName(String Name) {
				this.Name = Name;
			}

			public String getPhoneNum() {
				return PhoneNum;
			}

			public void setPhoneNum(String PhoneNum) {
				this.PhoneNum = PhoneNum;
			}

			public String getZipCode() {
				return ZipCode;
			}

			public void setZipCode(String ZipCode) {
				this.ZipCode = ZipCode;
			}
		}
	}
}
