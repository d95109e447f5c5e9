/*
 * Holds one result made of a status Code, a Message, a Token and a Data payload describing a
 * single order, with the order's delivery address in a nested UserAddress. Each method only reads
 * or writes one field, so nothing is validated, converted or defaulted: numbers start at zero,
 * booleans at false and references at null until set. Data and UserAddress are non-static inner
 * classes, so creating either with new needs an enclosing ResultZhiFuOver instance, as in
 * result.new Data(). Callers reach the address by calling getData() and then getUserAddress(), and
 * either step may return null.
 */
package com.raltetix.news.puerrb.bean.shop;

public class ResultZhiFuOver {
	
	/**
	 * Raw status code as set; the class gives no meaning to its values and does not check them.
	 */
	private int Code;

	private String Message;
	
	/**
	 * Public as well as reachable through getData and setData, so callers may write it directly;
	 * both routes touch the same reference.
	 */
	public Data Data;
	
	private String Token;
	
	/**
	 * The field and this type share the name Data; in type positions, such as the return type of
	 * getData, the name means this class, and in expressions it means the field.
	 */
	public class Data{
		
		public String Address;
		public int Count;
		/**
		 * CreateTime, PayTime and ValidTime are kept as plain strings; nothing here parses or
		 * compares them.
		 */
		public String CreateTime;
		public String ExtractionCode;
		/**
		 * Freight, Price and UnitPrice are independent doubles; no method derives one from the
		 * others, so a total is whatever was stored.
		 */
		public double Freight;
		public String Image;
		public boolean IsMerchantCollect;
		public boolean IsSaleCollect;
		public String LeaveWord;
		public long MerchantIdx;
		public String MerchantImage;
		public String MerchantName;
		public String MerchantUrl;
		public String Notice;
		public String OrderID;
		public String OrderName;
		public String OrderNo;
		/**
		 * OrderStatus, OrderType and PayStatus are bare ints with no constants or range checks in
		 * this class.
		 */
		public int OrderStatus;
		public int OrderType;
		public String PayId;
		public int PayStatus;
		public String PayTime;
		public String PayWay;
		public double Price;
		public long SalesIdx;
		public String ServicePhone;
		/**
		 * Only a stored number; nothing here counts down or compares it against CreateTime.
		 */
		public int TimeoutMinutes;
		public double UnitPrice;
		public String Url;
		public String ValidTime;
		/**
		 * The type is the UserAddress class declared in ResultZhiFuOver beside Data, not one
		 * nested inside Data.
		 */
		public UserAddress UserAddress;
		public String getAddress() {
			return Address;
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
		public String getImage() {
			return Image;
		}
		/**
		 * The doubled isIs comes from the is prefix added to a field that already starts with Is.
		 */
		public boolean isIsMerchantCollect() {
			return IsMerchantCollect;
		}
		public boolean isIsSaleCollect() {
			return IsSaleCollect;
		}
		public String getLeaveWord() {
			return LeaveWord;
		}
		public long getMerchantIdx() {
			return MerchantIdx;
		}
		public String getMerchantImage() {
			return MerchantImage;
		}
		public String getMerchantName() {
			return MerchantName;
		}
		public String getMerchantUrl() {
			return MerchantUrl;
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
		public double getPrice() {
			return Price;
		}
		public long getSalesIdx() {
			return SalesIdx;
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
		/**
		 * Returns the stored reference, so edits made through it change this order's address
		 * object as well.
		 */
		public UserAddress getUserAddress() {
			return UserAddress;
		}
		public String getValidTime() {
			return ValidTime;
		}
		public void setAddress(String address) {
			Address = address;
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
		public void setImage(String image) {
			Image = image;
		}
		public void setIsMerchantCollect(boolean isMerchantCollect) {
			IsMerchantCollect = isMerchantCollect;
		}
		public void setIsSaleCollect(boolean isSaleCollect) {
			IsSaleCollect = isSaleCollect;
		}
		public void setLeaveWord(String leaveWord) {
			LeaveWord = leaveWord;
		}
		public void setMerchantIdx(long merchantIdx) {
			MerchantIdx = merchantIdx;
		}
		public void setMerchantImage(String merchantImage) {
			MerchantImage = merchantImage;
		}
		public void setMerchantName(String merchantName) {
			MerchantName = merchantName;
		}
		public void setMerchantUrl(String merchantUrl) {
			MerchantUrl = merchantUrl;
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
		public void setPrice(double price) {
			Price = price;
		}
		public void setSalesIdx(long salesIdx) {
			SalesIdx = salesIdx;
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
		public void setUserAddress(UserAddress userAddress) {
			UserAddress = userAddress;
		}
		public void setValidTime(String validTime) {
			ValidTime = validTime;
		}
		
	}
	public int getCode() {
		return Code;
	}

	public void setCode(int code) {
		Code = code;
	}

	public String getMessage() {
		return Message;
	}

	public void setMessage(String message) {
		Message = message;
	}

	public Data getData() {
		return Data;
	}

	public void setData(Data data) {
		Data = data;
	}

	public String getToken() {
		return Token;
	}

	public void setToken(String token) {
		Token = token;
	}
	/**
	 * As an inner class of ResultZhiFuOver, each instance carries a hidden reference to its
	 * enclosing result.
	 */
	public class UserAddress{
	
	public String Address;
	public int ID;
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
	 * Same isIs naming as the flags in Data, for the same reason.
	 */
	public boolean isIsDefault() {
		return IsDefault;
	}
	public void setAddress(String address) {
		Address = address;
	}
	public void setID(int iD) {
		ID = iD;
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
