/*
 * Holds a response envelope of an int code, a message, a token and one nested Data record. Every
 * field in Data is private and reachable only through a getter and setter that read or assign
 * without checks. Unlike DingdanIdResult, Discount, PresentPrice, Freight, OnceMaxCount, MaxCount
 * and SaledCount are typed int here, while OriginalPrice stays a double. Unset fields keep Java
 * defaults: 0, false or null.
 */
package com.raltetix.news.puerrb.bean.shop;

public class DityDetailResult {

	private int Code;
	private Data Data;
	private String Message;
	private String Token;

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

	/**
	 * Data is a non-static inner class, so it is created through an enclosing instance as
	 * outer.new Data(). It does not declare Serializable.
	 */
	public class Data {

		private int Idx;
		private int State;
		private int SoldCount;
		private String MerchantsTitle;
		private String Title;
		private String Image;
		private String PostKeyString;
		private String PostDate;
		private String EndDate;
		private String Url;
		private String Detail;
		private int ProductType;
		private int Merchants_Idx;
		/**
		 * Discount is an int, so fractional values cannot be stored; a caller passing (int) 8.5
		 * stores 8, because the cast truncates toward zero.
		 */
		private int Discount;
		private int Type;
		private double OriginalPrice;
		/**
		 * PresentPrice is an int while OriginalPrice is a double. Subtracting one from the other
		 * promotes the int to double; for example, 99.5 minus 80 gives 19.5.
		 */
		private int PresentPrice;
		private String SerialNumber;
		/**
		 * OnceMaxCount and MaxCount are ints, so values above 2147483647 cannot be held. The
		 * matching DingdanIdResult fields are longs.
		 */
		private int OnceMaxCount;
		private int MaxCount;
		private String MerchantsDetail;
		private int ClassifyID;
		private String ClassifyName;
		private int GetCount;
		private String ValidityDate;
		/**
		 * Freight is an int here, so amounts with a fractional part lose it when converted in.
		 */
		private int Freight;
		private int IsRepeatUse;
		private String Notice;
		private String Address;
		private double AvgConsumption;
		private double GPS_X;
		private double GPS_Y;
		private String PurchaseInfo;
		private String Tel;
		private boolean IsExists;
		/**
		 * SaledCount is an int, unlike the long with the same name in DingdanIdResult.
		 */
		private int SaledCount;
		private int IsReservationsRequired;
		private int IsCollect;

		public int getIdx() {
			return Idx;
		}

		public void setIdx(int Idx) {
			this.Idx = Idx;
		}

		public int getState() {
			return State;
		}

		public void setState(int State) {
			this.State = State;
		}

		public int getSoldCount() {
			return SoldCount;
		}

		public void setSoldCount(int SoldCount) {
			this.SoldCount = SoldCount;
		}

		public String getMerchantsTitle() {
			return MerchantsTitle;
		}

		public void setMerchantsTitle(String MerchantsTitle) {
			this.MerchantsTitle = MerchantsTitle;
		}

		public String getTitle() {
			return Title;
		}

		public void setTitle(String Title) {
			this.Title = Title;
		}

		public String getImage() {
			return Image;
		}

		public void setImage(String Image) {
			this.Image = Image;
		}

		public String getPostKeyString() {
			return PostKeyString;
		}

		public void setPostKeyString(String PostKeyString) {
			this.PostKeyString = PostKeyString;
		}

		public String getPostDate() {
			return PostDate;
		}

		public void setPostDate(String PostDate) {
			this.PostDate = PostDate;
		}

		public String getEndDate() {
			return EndDate;
		}

		public void setEndDate(String EndDate) {
			this.EndDate = EndDate;
		}

		public String getUrl() {
			return Url;
		}

		public void setUrl(String Url) {
			this.Url = Url;
		}

		public String getDetail() {
			return Detail;
		}

		public void setDetail(String Detail) {
			this.Detail = Detail;
		}

		public int getProductType() {
			return ProductType;
		}

		public void setProductType(int ProductType) {
			this.ProductType = ProductType;
		}

		public int getMerchants_Idx() {
			return Merchants_Idx;
		}

		public void setMerchants_Idx(int Merchants_Idx) {
			this.Merchants_Idx = Merchants_Idx;
		}

		public int getDiscount() {
			return Discount;
		}

		public void setDiscount(int Discount) {
			this.Discount = Discount;
		}

		public int getType() {
			return Type;
		}

		public void setType(int Type) {
			this.Type = Type;
		}

		public double getOriginalPrice() {
			return OriginalPrice;
		}

		public void setOriginalPrice(double OriginalPrice) {
			this.OriginalPrice = OriginalPrice;
		}

		/**
		 * Returns an int. Dividing it by another int drops the remainder; for example, 7 divided
		 * by 2 gives 3 unless one side is cast to double first.
		 */
		public int getPresentPrice() {
			return PresentPrice;
		}

		public void setPresentPrice(int PresentPrice) {
			this.PresentPrice = PresentPrice;
		}

		public String getSerialNumber() {
			return SerialNumber;
		}

		public void setSerialNumber(String SerialNumber) {
			this.SerialNumber = SerialNumber;
		}

		public int getOnceMaxCount() {
			return OnceMaxCount;
		}

		public void setOnceMaxCount(int OnceMaxCount) {
			this.OnceMaxCount = OnceMaxCount;
		}

		public int getMaxCount() {
			return MaxCount;
		}

		public void setMaxCount(int MaxCount) {
			this.MaxCount = MaxCount;
		}

		public String getMerchantsDetail() {
			return MerchantsDetail;
		}

		public void setMerchantsDetail(String MerchantsDetail) {
			this.MerchantsDetail = MerchantsDetail;
		}

		public int getClassifyID() {
			return ClassifyID;
		}

		public void setClassifyID(int ClassifyID) {
			this.ClassifyID = ClassifyID;
		}

		public String getClassifyName() {
			return ClassifyName;
		}

		public void setClassifyName(String ClassifyName) {
			this.ClassifyName = ClassifyName;
		}

		public int getGetCount() {
			return GetCount;
		}

		public void setGetCount(int GetCount) {
			this.GetCount = GetCount;
		}

		public String getValidityDate() {
			return ValidityDate;
		}

		public void setValidityDate(String ValidityDate) {
			this.ValidityDate = ValidityDate;
		}

		public int getFreight() {
			return Freight;
		}

		public void setFreight(int Freight) {
			this.Freight = Freight;
		}

		public int getIsRepeatUse() {
			return IsRepeatUse;
		}

		public void setIsRepeatUse(int IsRepeatUse) {
			this.IsRepeatUse = IsRepeatUse;
		}

		public String getNotice() {
			return Notice;
		}

		public void setNotice(String Notice) {
			this.Notice = Notice;
		}

		public String getAddress() {
			return Address;
		}

		public void setAddress(String Address) {
			this.Address = Address;
		}

		public double getAvgConsumption() {
			return AvgConsumption;
		}

		public void setAvgConsumption(double AvgConsumption) {
			this.AvgConsumption = AvgConsumption;
		}

		public double getGPS_X() {
			return GPS_X;
		}

		public void setGPS_X(double GPS_X) {
			this.GPS_X = GPS_X;
		}

		public double getGPS_Y() {
			return GPS_Y;
		}

		public void setGPS_Y(double GPS_Y) {
			this.GPS_Y = GPS_Y;
		}

		public String getPurchaseInfo() {
			return PurchaseInfo;
		}

		public void setPurchaseInfo(String PurchaseInfo) {
			this.PurchaseInfo = PurchaseInfo;
		}

		public String getTel() {
			return Tel;
		}

		public void setTel(String Tel) {
			this.Tel = Tel;
		}

		/**
		 * The is prefix plus the field name yields isIsExists, so JavaBeans introspection reports
		 * the property as isExists.
		 */
		public boolean isIsExists() {
			return IsExists;
		}

		public void setIsExists(boolean IsExists) {
			this.IsExists = IsExists;
		}

		public int getSaledCount() {
			return SaledCount;
		}

		public void setSaledCount(int SaledCount) {
			this.SaledCount = SaledCount;
		}

		public int getIsReservationsRequired() {
			return IsReservationsRequired;
		}

		public void setIsReservationsRequired(int IsReservationsRequired) {
			this.IsReservationsRequired = IsReservationsRequired;
		}

		public int getIsCollect() {
			return IsCollect;
		}

		/**
		 * This setter qualifies the field with this because the parameter has exactly the same
		 * name.
		 */
		public void setIsCollect(int IsCollect) {
			this.IsCollect = IsCollect;
		}
	}
}
