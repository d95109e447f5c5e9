/*
 * Plain mutable holder for one item: an index, image URL, index value, top flag, name, operation
 * time and type value, with only getters and setters. The int fields start at 0 and the strings at
 * null until set.
 */
package com.raltetix.news.puerrb.bean;

public class ViewClass {

	
	private int Idx;

	private String ImageUrl;

	private int IndexValue;

	/**
	 * Stored as an int rather than a boolean.
	 */
	private int IsTop;

	private String Name;

	private String OperationTime;

	private int TypeValue;

	public int getIdx() {
		return Idx;
	}

	public void setIdx(int idx) {
		Idx = idx;
	}

	public String getImageUrl() {
		return ImageUrl;
	}

	public void setImageUrl(String imageUrl) {
		ImageUrl = imageUrl;
	}

	public int getIndexValue() {
		return IndexValue;
	}

	public void setIndexValue(int indexValue) {
		IndexValue = indexValue;
	}

	public int getIsTop() {
		return IsTop;
	}

	public void setIsTop(int isTop) {
		IsTop = isTop;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public String getOperationTime() {
		return OperationTime;
	}

	public void setOperationTime(String operationTime) {
		OperationTime = operationTime;
	}

	public int getTypeValue() {
		return TypeValue;
	}

	public void setTypeValue(int typeValue) {
		TypeValue = typeValue;
	}
}
