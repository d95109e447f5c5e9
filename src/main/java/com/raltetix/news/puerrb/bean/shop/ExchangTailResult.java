/*
 * Holds a response envelope of an int code, a message, a token and one nested Data record. Data
 * has a nested UserAddress record of its own. Code and Token are public while Data and Message are
 * private, and all accessors only read or assign. The nested records are non-static inner classes,
 * so each needs an enclosing instance.
 */
package com.raltetix.news.puerrb.bean.shop;

public class ExchangTailResult {

	/**
	 * Code and Token can be written directly as well as through their setters, which is safe only
	 * because the setters do nothing beyond the assignment.
	 */
	public int Code;
	private Data Data;
	private String Message;
	public String Token;

	public int getCode() {
		return Code;
	}

	public void setCode(int Code) {
		this.Code = Code;
	}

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

	public class Data {

		public int CommodityIdx;
		public String CommodityImage;
		public String CommodityName;
		public String CommodityUrl;
		public int Count;
		public String CreateDateTime;
		public String ExtractionCode;
		public String LeaveWord;
		public String Notice;
		/**
		 * OrderId is an int, whereas OrderNo and, in DetailJsResult, OrderID are strings. Matching
		 * orders across these types needs explicit conversion.
		 */
		public int OrderId;
		public String OrderNo;
		public int OrdersState;
		public int ProductType;
		/**
		 * TotalFee is held as text, so arithmetic needs parsing first. Double.parseDouble("12.50")
		 * gives 12.5, a non-numeric string throws NumberFormatException, and null throws
		 * NullPointerException.
		 */
		public String TotalFee;
		/**
		 * UnitPrice is an int while TotalFee is a string. A check such as UnitPrice times Count
		 * against TotalFee needs TotalFee parsed first; for example, 5 times 3 gives 15, compared
		 * with the parsed TotalFee.
		 */
		public int UnitPrice;
		public UserAddress UserAddress;
		public String ValidTime;

		public int getCommodityIdx() {
			return CommodityIdx;
		}

		public void setCommodityIdx(int CommodityIdx) {
			this.CommodityIdx = CommodityIdx;
		}

		public String getCommodityImage() {
			return CommodityImage;
		}

		public void setCommodityImage(String CommodityImage) {
			this.CommodityImage = CommodityImage;
		}

		public String getCommodityName() {
			return CommodityName;
		}

		public void setCommodityName(String CommodityName) {
			this.CommodityName = CommodityName;
		}

		public String getCommodityUrl() {
			return CommodityUrl;
		}

		public void setCommodityUrl(String CommodityUrl) {
			this.CommodityUrl = CommodityUrl;
		}

		public int getCount() {
			return Count;
		}

		public void setCount(int Count) {
			this.Count = Count;
		}

		public String getCreateDateTime() {
			return CreateDateTime;
		}

		public void setCreateDateTime(String CreateDateTime) {
			this.CreateDateTime = CreateDateTime;
		}

		public String getExtractionCode() {
			return ExtractionCode;
		}

		public void setExtractionCode(String ExtractionCode) {
			this.ExtractionCode = ExtractionCode;
		}

		public String getLeaveWord() {
			return LeaveWord;
		}

		public void setLeaveWord(String LeaveWord) {
			this.LeaveWord = LeaveWord;
		}

		public String getNotice() {
			return Notice;
		}

		public void setNotice(String Notice) {
			this.Notice = Notice;
		}

		public int getOrderId() {
			return OrderId;
		}

		public void setOrderId(int OrderId) {
			this.OrderId = OrderId;
		}

		public String getOrderNo() {
			return OrderNo;
		}

		public void setOrderNo(String OrderNo) {
			this.OrderNo = OrderNo;
		}

		public int getOrdersState() {
			return OrdersState;
		}

		public void setOrdersState(int OrdersState) {
			this.OrdersState = OrdersState;
		}

		public int getProductType() {
			return ProductType;
		}

		public void setProductType(int ProductType) {
			this.ProductType = ProductType;
		}

		public String getTotalFee() {
			return TotalFee;
		}

		public void setTotalFee(String TotalFee) {
			this.TotalFee = TotalFee;
		}

		public int getUnitPrice() {
			return UnitPrice;
		}

		public void setUnitPrice(int UnitPrice) {
			this.UnitPrice = UnitPrice;
		}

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
		 * This class has the same fields as DetailJsResult.Data.UserAddress, but it is a distinct
		 * type, so an instance of one cannot be assigned to a variable of the other.
		 */
		public class UserAddress {

			public String Address;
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
