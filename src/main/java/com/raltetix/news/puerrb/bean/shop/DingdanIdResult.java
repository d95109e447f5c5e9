/*
 * Holds a response envelope of an int code, a message, a token and one nested Data record. Data
 * mixes public and private fields, and every field has a getter and setter that only read or
 * assign. Counts and limits use a mix of int and long, and amounts use double. Data declares
 * Serializable while the enclosing class does not.
 */
package com.raltetix.news.puerrb.bean.shop;

import java.io.Serializable;

/**
 * The outer accessors only read and write fields. getData returns null until setData runs, and
 * getCode returns 0 until setCode runs.
 */
public class DingdanIdResult {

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
	 * The class declares no serialVersionUID, so the runtime derives one from the class shape.
	 * Adding, removing or retyping a field changes that identifier, and forms written before the
	 * change can no longer be read back.
	 */
	public class Data implements Serializable{

		/**
		 * Visibility differs from field to field. Public fields such as Idx and State can be
		 * written directly. The eight private ones, from SoldCount down to IsCollect, can only be
		 * changed through their setters.
		 */
		public int Idx;
		public int State;
		/**
		 * SoldCount is an int capped at 2147483647, while SaledCount further down is a long.
		 * Copying a large SaledCount into SoldCount needs a narrowing cast that silently wraps the
		 * value.
		 */
		private int SoldCount;
		public String MerchantsTitle;
		public String Title;
		public String Image;
		public String PostKeyString;
		public String PostDate;
		public String EndDate;
		public String Url;
		public String Detail;
		private int ProductType;
		public int Merchants_Idx;
		/**
		 * Discount, OriginalPrice, PresentPrice and Freight are doubles here. DityDetailResult
		 * holds Discount, PresentPrice and Freight as ints, so moving values between the two types
		 * needs explicit conversion.
		 */
		public double Discount;
		private int Type;
		public double OriginalPrice;
		public double PresentPrice;
		public String SerialNumber;
		/**
		 * OnceMaxCount is a public long, while MaxCount is a private long reached only through
		 * getMaxCount and setMaxCount.
		 */
		public long OnceMaxCount;
		private long MaxCount;
		public String MerchantsDetail;
		public int ClassifyID;
		public String ClassifyName;
		public int GetCount;
		public String ValidityDate;
		public double Freight;
		/**
		 * IsRepeatUse, IsReservationsRequired and IsCollect are ints, not booleans. Any int is
		 * accepted, not only 0 and 1, and callers must decide how to read other values.
		 */
		private int IsRepeatUse;
		public String Notice;
		public String Address;
		public double AvgConsumption;
		public double GPS_X;
		public double GPS_Y;
		public String PurchaseInfo;
		public String Tel;
		/**
		 * IsExists is a real boolean that defaults to false, and it is read through isIsExists.
		 */
		public boolean IsExists;
		private long SaledCount;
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

		public double getDiscount() {
			return Discount;
		}

		public void setDiscount(double Discount) {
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

		public double getPresentPrice() {
			return PresentPrice;
		}

		public void setPresentPrice(double PresentPrice) {
			this.PresentPrice = PresentPrice;
		}

		public String getSerialNumber() {
			return SerialNumber;
		}

		public void setSerialNumber(String SerialNumber) {
			this.SerialNumber = SerialNumber;
		}

		public long getOnceMaxCount() {
			return OnceMaxCount;
		}

		public void setOnceMaxCount(long OnceMaxCount) {
			this.OnceMaxCount = OnceMaxCount;
		}

		public long getMaxCount() {
			return MaxCount;
		}

		public void setMaxCount(long MaxCount) {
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

		public double getFreight() {
			return Freight;
		}

		public void setFreight(double Freight) {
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

		public boolean isIsExists() {
			return IsExists;
		}

		public void setIsExists(boolean IsExists) {
			this.IsExists = IsExists;
		}

		public long getSaledCount() {
			return SaledCount;
		}

		public void setSaledCount(long SaledCount) {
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
		 * The parameter isCollect differs from the field IsCollect only by letter case, which is
		 * why the assignment reaches the field without this. Renaming the parameter to IsCollect
		 * would turn the line into a self-assignment that leaves the field unchanged.
		 */
		public void setIsCollect(int isCollect) {
			IsCollect = isCollect;
		}

	}
}
