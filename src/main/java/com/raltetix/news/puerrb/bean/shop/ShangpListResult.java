/*
 * Holds one page of a product listing: Code, Message and Token at the top, and a Data object
 * carrying page totals and a list of JSONData product entries. Accessors only store and return
 * fields; the list getter hands back the stored List itself, so changes made through it are seen
 * by every holder of this result. JSONData is nested inside the inner class Data, so constructing
 * one needs a Data instance, which in turn needs a ShangpListResult.
 */
package com.raltetix.news.puerrb.bean.shop;

import java.util.List;

public class ShangpListResult {
	
	
	/**
	 * Public, unlike Message and Token, so it can also be read and written without the accessors.
	 */
	public int Code;
	
	private String Message;
	
	private String Token;
	
	public int getCode() {
		return Code;
	}

	public void setCode(int code) {
		Code = code;
	}

	private Data Data;

	public class Data {
		
		
		/**
		 * AllPage and RecordsetCount are kept exactly as set; nothing checks them against the size
		 * of the list below.
		 */
		public int AllPage;
		public int RecordsetCount;
		
		
		/**
		 * Inside class Data the field named Data is the product list: the outer getData returns
		 * this wrapper, while getData here returns the list, which is null until set.
		 */
		public List<JSONData> Data;
		
		
		public class JSONData{

		
		    /**
		     * DisTance and both prices are doubles; IsCollect is an int rather than a boolean, so
		     * reading it as a flag is up to the caller.
		     */
		    public double DisTance;
			public int ExitCount;
			
			private String Image;
			
			public int IsCollect;
			
			private String MerchantName;
			
			/**
			 * MerchantsIdx and ProductId are long here, wider than the int fields of the same
			 * names in TeSmailResult.
			 */
			public long MerchantsIdx;
			
			public double OriginalPrice;
			
			public double PresentPrice;
			
			public long ProductId;
			
			public int ProductType;
			
			public int SaledCount;
			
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
			public long getMerchantsIdx() {
				return MerchantsIdx;
			}
			public double getOriginalPrice() {
				return OriginalPrice;
			}
			public double getPresentPrice() {
				return PresentPrice;
			}
			public long getProductId() {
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
			public void setMerchantsIdx(long merchantsIdx) {
				MerchantsIdx = merchantsIdx;
			}
			public void setOriginalPrice(double originalPrice) {
				OriginalPrice = originalPrice;
			}
			public void setPresentPrice(double presentPrice) {
				PresentPrice = presentPrice;
			}
			public void setProductId(long productId) {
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

		public int getAllPage() {
			return AllPage;
		}

		public List<JSONData> getData() {
			return Data;
		}

		public int getRecordsetCount() {
			return RecordsetCount;
		}

		public void setAllPage(int allPage) {
			AllPage = allPage;
		}

		public void setData(List<JSONData> data) {
			Data = data;
		}

		public void setRecordsetCount(int recordsetCount) {
			RecordsetCount = recordsetCount;
		}

	}
	public String getMessage() {
		return Message;
	}

	public void setMessage(String message) {
		Message = message;
	}

	public String getToken() {
		return Token;
	}

	public void setToken(String token) {
		Token = token;
	}

	public Data getData() {
		return Data;
	}

	public void setData(Data data) {
		Data = data;
	}

	
}
