/*
 * Describes a paged product-list response: an envelope of code, message and token wraps Data,
 * which carries the page count, the total record count and a list of MoreData product entries with
 * distance, stock, image, merchant, prices, sales, title and link. Every field is set and read
 * directly without validation, and Data and MoreData are inner classes, so each instance hangs off
 * an instance of the class that encloses it.
 */
package com.raltetix.news.puerrb.bean.shop;

import java.util.List;

public class LinkhotResult {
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

	/**
	 * All three fields are public in addition to their accessors, so readers may use AllPage, Data
	 * and RecordsetCount directly; the accessors add no behaviour.
	 */
	public class Data {
		public int AllPage;
		public List<MoreData> Data;
		public int RecordsetCount;

		public int getAllPage() {
			return AllPage;
		}

		public List<MoreData> getData() {
			return Data;
		}

		public int getRecordsetCount() {
			return RecordsetCount;
		}

		public void setAllPage(int allPage) {
			AllPage = allPage;
		}

		public void setData(List<MoreData> data) {
			Data = data;
		}

		public void setRecordsetCount(int recordsetCount) {
			RecordsetCount = recordsetCount;
		}

		/**
		 * MoreData is nested two levels deep without static, so each instance holds a reference to
		 * its Data, which in turn holds one to its LinkhotResult.
		 */
		public class MoreData {
			/**
			 * DisTance and MerchantsIdx are long, so values above the int limit of 2147483647
			 * still fit.
			 */
			public long DisTance;
			public int ExitCount;
			public String Image;
			public int IsCollect;
			public String MerchantName;
			public long MerchantsIdx;
			/**
			 * Both prices are doubles, so decimal amounts are stored in binary floating point; for
			 * example, 0.1 + 0.2 comes out as 0.30000000000000004.
			 */
			public double OriginalPrice;
			public double PresentPrice;
			public int ProductId;
			public int ProductType;
			public int SaledCount;
			public String Title;
			public String Url;

			public long getDisTance() {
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

			public void setDisTance(long disTance) {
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
