/*
 * Plain holder for one comment's data with getters and setters only, and no persistence or
 * parceling. Beside the data fields it keeps three view-state flags, isOpenMore, ishasclick and
 * ishasMore, and nothing here derives them from the other fields.
 */
package com.raltetix.news.puerrb.bean.news;

public class LayerComment {

	private int CommentsCount;

	private String Detail;

	private int Expense;

	private String HeadImg;

	private int Idx;

	private String Ip;

	private int IsMostBottom;

	private int IsPraised;

	private int LayerRowNum;

	/**
	 * Kept as the raw string it is given; nothing in this class parses or checks it as a date.
	 */
	private String PostDate;

	private String Token;

	private int TypeIndex;

	private int TypeValue;

	private String Uid;

	private int UserIdx;

	private String UserName;

	private int Value;

	private int ZambiaCount;
	/**
	 * isOpenMore and ishasclick start false, as Java boolean fields do by default.
	 */
	private boolean isOpenMore;
	private boolean ishasclick;
	/**
	 * Starts true, unlike the other two flags, so isIshasMore and ishasMore return true until a
	 * setter changes it.
	 */
	private boolean ishasMore=true;

	public int getCommentsCount() {
		return CommentsCount;
	}

	public String getDetail() {
		return Detail;
	}

	public int getExpense() {
		return Expense;
	}

	public String getHeadImg() {
		return HeadImg;
	}

	public int getIdx() {
		return Idx;
	}

	public String getIp() {
		return Ip;
	}

	public int getIsMostBottom() {
		return IsMostBottom;
	}

	public int getIsPraised() {
		return IsPraised;
	}

	public int getLayerRowNum() {
		return LayerRowNum;
	}

	public String getPostDate() {
		return PostDate;
	}

	public String getToken() {
		return Token;
	}

	public int getTypeIndex() {
		return TypeIndex;
	}

	public int getTypeValue() {
		return TypeValue;
	}

	public String getUid() {
		return Uid;
	}

	public int getUserIdx() {
		return UserIdx;
	}

	public String getUserName() {
		return UserName;
	}

	public int getValue() {
		return Value;
	}

	public int getZambiaCount() {
		return ZambiaCount;
	}
	/**
	 * isIshasMore and ishasMore below return the same field, so either one can be used and both
	 * always agree.
	 */
	public boolean isIshasMore() {
		return ishasMore;
	}

	public boolean isIshasclick() {
		return ishasclick;
	}

	public boolean isOpenMore() {
		return isOpenMore;
	}
	
	public boolean ishasMore() {
		return ishasMore;
	}

	public void setCommentsCount(int commentsCount) {
		CommentsCount = commentsCount;
	}

	public void setDetail(String detail) {
		Detail = detail;
	}

	public void setExpense(int expense) {
		Expense = expense;
	}

	public void setHeadImg(String headImg) {
		HeadImg = headImg;
	}

	public void setIdx(int idx) {
		Idx = idx;
	}

	public void setIp(String ip) {
		Ip = ip;
	}

	public void setIsMostBottom(int isMostBottom) {
		IsMostBottom = isMostBottom;
	}

	public void setIsPraised(int isPraised) {
		IsPraised = isPraised;
	}

	/**
	 * setIshasMore and sethasMore both write ishasMore, so a change made through either setter
	 * shows in both getters.
	 */
	public void setIshasMore(boolean ishasMore) {
		this.ishasMore = ishasMore;
	}

	public void setIshasclick(boolean ishasclick) {
		this.ishasclick = ishasclick;
	}

	public void setLayerRowNum(int layerRowNum) {
		LayerRowNum = layerRowNum;
	}

	/**
	 * Setter for isOpenMore. Its name drops the "is" prefix, so it pairs with the getter
	 * isOpenMore.
	 */
	public void setOpenMore(boolean isOpenMore) {
		this.isOpenMore = isOpenMore;
	}
	public void setPostDate(String postDate) {
		PostDate = postDate;
	}

	public void setToken(String token) {
		Token = token;
	}

	public void setTypeIndex(int typeIndex) {
		TypeIndex = typeIndex;
	}

	public void setTypeValue(int typeValue) {
		TypeValue = typeValue;
	}

	public void setUid(String uid) {
		Uid = uid;
	}

	public void setUserIdx(int userIdx) {
		UserIdx = userIdx;
	}

	public void setUserName(String userName) {
		UserName = userName;
	}

	public void setValue(int value) {
		Value = value;
	}

	public void setZambiaCount(int zambiaCount) {
		ZambiaCount = zambiaCount;
	}

	public void sethasMore(boolean ishasMore) {
		this.ishasMore = ishasMore;
	}

}
