/*
 * Holds one subject page: a Subject header and a list of tesmailgirdview product cells, wrapped in
 * Data under the usual Code, Message and Token. Subject and tesmailgirdview are inner classes of
 * the inner class Data, so each needs a Data instance, and that Data needs a TeSmailResult, before
 * it can be built with new. Accessors only store and return fields, and the product list getter
 * returns the stored List itself, so edits made through it are shared.
 */
package com.raltetix.news.puerrb.bean.shop;

import java.util.List;

public class TeSmailResult {
	
	private int Code;
    private Data Data;
    private String Message;
    private String Token;
    
    public class Data{
    	private Subject Subject;
    	/**
    	 * Null until setSubjectProducts is called, so iterating it needs a null check.
    	 */
    	private List<tesmailgirdview> SubjectProducts;
		public Subject getSubject() {
			return Subject;
		}
		public List<tesmailgirdview> getSubjectProducts() {
			return SubjectProducts;
		}
		public void setSubject(Subject subject) {
			Subject = subject;
		}
		public void setSubjectProducts(List<tesmailgirdview> subjectProducts) {
			SubjectProducts = subjectProducts;
		}
    	
		public class Subject{
			private String CreateTime;
	    	private String Detail;
	    	/**
	    	 * Idx, Sid and NewsPaperGroupId are plain ints; nothing in this class ties them
	    	 * together.
	    	 */
	    	private int Idx;
	    	private String Image;
	    	private int NewsPaperGroupId;
	    	private int Sid;
	    	/**
	    	 * SortIndex and SortyType are stored as given; this class does no sorting with them.
	    	 */
	    	private int SortIndex;
	    	private int SortyType;
	    	/**
	    	 * Image and SubImage are separate strings, and neither falls back to the other when
	    	 * empty.
	    	 */
	    	private String SubImage;
	    	private String Title;
			public String getCreateTime() {
				return CreateTime;
			}
			public String getDetail() {
				return Detail;
			}
			public int getIdx() {
				return Idx;
			}
			public String getImage() {
				return Image;
			}
			public int getNewsPaperGroupId() {
				return NewsPaperGroupId;
			}
			public int getSid() {
				return Sid;
			}
			public int getSortIndex() {
				return SortIndex;
			}
			public int getSortyType() {
				return SortyType;
			}
			public String getSubImage() {
				return SubImage;
			}
			public String getTitle() {
				return Title;
			}
			public void setCreateTime(String createTime) {
				CreateTime = createTime;
			}
			public void setDetail(String detail) {
				Detail = detail;
			}
			public void setIdx(int idx) {
				Idx = idx;
			}
			public void setImage(String image) {
				Image = image;
			}
			public void setNewsPaperGroupId(int newsPaperGroupId) {
				NewsPaperGroupId = newsPaperGroupId;
			}
			public void setSid(int sid) {
				Sid = sid;
			}
			public void setSortIndex(int sortIndex) {
				SortIndex = sortIndex;
			}
			public void setSortyType(int sortyType) {
				SortyType = sortyType;
			}
			public void setSubImage(String subImage) {
				SubImage = subImage;
			}
			public void setTitle(String title) {
				Title = title;
			}
	    	
	    	
	    }
		public class tesmailgirdview{
   	
	    	/**
	    	 * DisTance is an int here, while ShangpListResult.JSONData holds it as a double, so
	    	 * copying between the two needs an explicit conversion.
	    	 */
	    	private int DisTance;
	    	private String Image;
	    	/**
	    	 * An int, not a boolean, as in the other listing classes.
	    	 */
	    	private int IsCollect;
	    	/**
	    	 * MerchantsIdx and ProductId are int here but long in ShangpListResult.JSONData, so
	    	 * moving a value from there to here needs a cast, which drops any bits beyond the int
	    	 * range.
	    	 */
	    	private int MerchantsIdx;
	    	private double OriginalPrice;
	    	private double PresentPrice;
	    	private int ProductId;
	    	private int ProductType;
	    	private int SaledCount;
	    	private String Title;
	    	private String Url;
			public int getDisTance() {
				return DisTance;
			}
			public String getImage() {
				return Image;
			}
			public int getIsCollect() {
				return IsCollect;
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
			public void setDisTance(int disTance) {
				DisTance = disTance;
			}
			public void setImage(String image) {
				Image = image;
			}
			public void setIsCollect(int isCollect) {
				IsCollect = isCollect;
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
			@Override
			public String toString() {
				// Prints all eleven fields in a fixed order, for example tesmailgirdview
				// [ProductId=7, Title=Tea, ...]; a null Title, Image or Url appears as the word
				// null.
				return "tesmailgirdview [ProductId=" + ProductId + ", Title="
						+ Title + ", IsCollect=" + IsCollect + ", Image="
						+ Image + ", SaledCount=" + SaledCount
						+ ", OriginalPrice=" + OriginalPrice
						+ ", PresentPrice=" + PresentPrice + ", ProductType="
						+ ProductType + ", MerchantsIdx=" + MerchantsIdx
						+ ", Url=" + Url + ", DisTance=" + DisTance + "]";
			}
	    	
	    	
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
