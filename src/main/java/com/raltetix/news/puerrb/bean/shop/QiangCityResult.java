/*
 * Represents a timed-sale response: the envelope of code, message and token wraps Data, which
 * holds start, end and next start times as strings, a numeric timestamp and a list of qiangCity
 * product entries with distance, stock, image, merchant, prices, sales, title and link. Nothing is
 * parsed or computed; the times stay as the strings that were set, and each getter returns exactly
 * what its setter stored.
 */
package com.raltetix.news.puerrb.bean.shop;

import java.util.List;

public class QiangCityResult {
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
        private String AnotherStartTime;
        private String EndTime;
        /**
         * setGrapProducts keeps the caller's list reference, so the list and this Data share later
         * changes; if it is never set, the getter returns null.
         */
        private List<qiangCity> GrapProducts;
        private String StartTime;
        /**
         * TimeStamp is a double, not a long, so whole numbers up to 9007199254740992 (2^53) are
         * held exactly, while beyond that neighbouring whole numbers round to the same value.
         */
        private double TimeStamp;
		public String getAnotherStartTime() {
			return AnotherStartTime;
		}
		public String getEndTime() {
			return EndTime;
		}
		public List<qiangCity> getGrapProducts() {
			return GrapProducts;
		}
		public String getStartTime() {
			return StartTime;
		}
		public double getTimeStamp() {
			return TimeStamp;
		}
		public void setAnotherStartTime(String anotherStartTime) {
			AnotherStartTime = anotherStartTime;
		}
		public void setEndTime(String endTime) {
			EndTime = endTime;
		}
		public void setGrapProducts(List<qiangCity> grapProducts) {
			GrapProducts = grapProducts;
		}
		public void setStartTime(String startTime) {
			StartTime = startTime;
		}
		public void setTimeStamp(double timeStamp) {
			TimeStamp = timeStamp;
		}
		/**
		 * qiangCity starts with a lower-case letter but is still a type, an inner class of Data,
		 * so an instance needs an enclosing Data and, through it, a QiangCityResult.
		 */
		public class qiangCity {
            /**
             * Here DisTance is double and MerchantsIdx is int, so fractional distances are kept
             * but merchant indexes above 2147483647 do not fit; the product entries in
             * LinkhotResult use long for both.
             */
            private double DisTance;
            private int ExitCount;
            private String Image;
            private int IsCollect;
            private String MerchantName;
            private int MerchantsIdx;
            private double OriginalPrice;
            private double PresentPrice;
            private int ProductId;
            private int ProductType;
            private int SaledCount;
            private String Title;
            private String Url;
			public double getDisTance() {
				return DisTance;
			}
			public int getExitCount() {
				return ExitCount;
			}
			public String getImage() {
				return Image;
			}
			public int getIsCollect() {
				return IsCollect;
			}
			public String getMerchantName() {
				return MerchantName;
			}
			public int getMerchantsIdx() {
				return MerchantsIdx;
			}
			public double getOriginalPrice() {
				return OriginalPrice;
			}
			public double getPresentPrice() {
				return PresentPrice;
			}
			public int getProductId() {
				return ProductId;
			}
			public int getProductType() {
				return ProductType;
			}
			public int getSaledCount() {
				return SaledCount;
			}
			public String getTitle() {
				return Title;
			}
			public String getUrl() {
				return Url;
			}
			public void setDisTance(double disTance) {
				DisTance = disTance;
			}
			public void setExitCount(int exitCount) {
				ExitCount = exitCount;
			}
			public void setImage(String image) {
				Image = image;
			}
			public void setIsCollect(int isCollect) {
				IsCollect = isCollect;
			}
			public void setMerchantName(String merchantName) {
				MerchantName = merchantName;
			}
			public void setMerchantsIdx(int merchantsIdx) {
				MerchantsIdx = merchantsIdx;
			}
			public void setOriginalPrice(double originalPrice) {
				OriginalPrice = originalPrice;
			}
			public void setPresentPrice(double presentPrice) {
				PresentPrice = presentPrice;
			}
			public void setProductId(int productId) {
				ProductId = productId;
			}
			public void setProductType(int productType) {
				ProductType = productType;
			}
			public void setSaledCount(int saledCount) {
				SaledCount = saledCount;
			}
			public void setTitle(String title) {
				Title = title;
			}
			public void setUrl(String url) {
				Url = url;
			}
			
		}	
	}
}
