/*
 * Models an order-list response as a chain of nested objects. AllOrderJson carries Code, Message,
 * Token and a Data object, Data carries paging totals, counters, payment ways and a list of
 * SecondData orders, and each SecondData carries one order's fields plus a UserAddress. Data,
 * SecondData and UserAddress are non-static inner classes, so each instance keeps a hidden
 * reference to its enclosing object and must be created through one, as in outer.new Data(). All
 * four classes implement Serializable, which lets Java serialization write that hidden reference
 * too. Fields in the nested classes are public and also have getters and setters, so both access
 * paths reach the same value.
 */
package com.raltetix.news.puerrb.bean.shop;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared here or in the nested classes, so Java computes one from each
 * class's members. Adding, removing or retyping a field changes it, and bytes written before the
 * change will then fail to deserialize.
 */
public class AllOrderJson implements Serializable {
	private int Code;
	/**
	 * The field and its type share the name Data. In expressions Data means this field, and in
	 * type positions it means the nested class.
	 */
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
		 * Serializing a Data instance also writes its enclosing AllOrderJson through the hidden
		 * outer reference. That works only because AllOrderJson is Serializable too.
		 */
		public class Data implements Serializable{
			/**
			 * AllPage and RecordsetCount are separate totals stored as given. Nothing here derives
			 * one from the other or checks them against the size of the list.
			 */
			public int AllPage;
			/**
			 * Inside this class the name Data refers to this list of orders, shadowing the class
			 * name. getData and setData work on the list.
			 */
			public List<SecondData> Data;
			/**
			 * NotUsedCount, UnCommentCount and UnpaidCount are stored as given and default to 0.
			 * They are not counted from the orders in the list.
			 */
			public int NotUsedCount;
			/**
			 * A null list means no value was set, which is different from an empty list.
			 */
			public List<String> PayWays;
			public int RecordsetCount;
			public int UnCommentCount;
			public int UnpaidCount;
			
			public List<SecondData> getData() {
				return Data;
			}
			
			public int getAllPage() {
				return AllPage;
			}
			
			public int getNotUsedCount() {
				return NotUsedCount;
			}
			public List<String> getPayWays() {
				return PayWays;
			}
			public int getRecordsetCount() {
				return RecordsetCount;
			}
			public int getUnCommentCount() {
				return UnCommentCount;
			}
			public int getUnpaidCount() {
				return UnpaidCount;
			}
			
			public void setData(List<SecondData> data) {
				Data = data;
			}
			public void setAllPage(int allPage) {
				AllPage = allPage;
			}
			
			public void setNotUsedCount(int notUsedCount) {
				NotUsedCount = notUsedCount;
			}
			public void setPayWays(List<String> payWays) {
				PayWays = payWays;
			}
			public void setRecordsetCount(int recordsetCount) {
				RecordsetCount = recordsetCount;
			}
			public void setUnCommentCount(int unCommentCount) {
				UnCommentCount = unCommentCount;
			}
			public void setUnpaidCount(int unpaidCount) {
				UnpaidCount = unpaidCount;
			}
			/**
			 * Each SecondData is an inner class instance of Data, so it holds a reference to its
			 * Data. Serializing a single order therefore also writes the whole Data, its list and
			 * the enclosing AllOrderJson.
			 */
			public class SecondData implements Serializable{
				
				public String Address;
				public int Count;
				public String CreateTime;
				public String ExtractionCode;
				/**
				 * Freight, Price and UnitPrice are doubles stored as given. Nothing here computes
				 * Price from UnitPrice and Count.
				 */
				public double Freight;
				public String Image;
				/**
				 * Both flags default to false. Their accessors are named isIsMerchantCollect and
				 * isIsSaleCollect because the fields already start with Is.
				 */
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
				 * OrderStatus, OrderType and PayStatus are raw ints with no range check.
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
				 * Stored as a plain count. No deadline is computed from it here.
				 */
				public int TimeoutMinutes;
				public double UnitPrice;
				public String Url;
				/**
				 * This stays null unless set. When set, it must be a UserAddress created through a
				 * SecondData instance, as in order.new UserAddress().
				 */
				public UserAddress UserAddress;
				public String ValidTime;
				
				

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
				
				/**
				 * The innermost class keeps a reference to its SecondData, so serializing one
				 * address also writes its order and everything above that order.
				 */
				public class UserAddress implements Serializable{
					public String Address;
					/**
					 * ID is an int, while MerchantIdx and SalesIdx in SecondData are longs.
					 */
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
					/**
					 * Named isIsDefault for the same reason as the collect flags. It is false
					 * until set.
					 */
					public boolean isIsDefault() {
						return IsDefault;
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
		}


}
