/*
 * Describes one second-level category as a row of the SecondClassify table, read and written by
 * ORMLite through SecondClassifyDao. Every field is a stored column, and the class adds no logic
 * beyond plain getters and setters. The numeric fields are kept exactly as given; nothing here
 * checks their ranges.
 */
package com.raltetix.news.puerrb.bean.news;

import com.raltetix.news.puerrb.bean.dao.SecondClassifyDao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

//定义二级分类表
@DatabaseTable(tableName="SecondClassify",daoClass=SecondClassifyDao.class)
public class SecondClassifyInfo implements Serializable {
	/**
	 * Primary key supplied by the caller, not generated, so it must be set before create and two
	 * categories cannot share it.
	 */
	@DatabaseField(id=true)
	private long Id;
	@DatabaseField
	private String Name;
	@DatabaseField
	private String Url;
	@DatabaseField
	private int Type;
	/**
	 * A plain long column, not an ORMLite foreign field, so no other row is loaded or checked
	 * through it.
	 */
	@DatabaseField
	private long Fid;
	@DatabaseField
	private long SortIndex;
	@DatabaseField
	private boolean ExistCode;
	@DatabaseField
	private int HomepageIndex;
	@DatabaseField
	private int HomepageStyle;
	/**
	 * An int column, so any value outside the int range cannot be held here.
	 */
	@DatabaseField
	private int OperationTimeStamp;
	@DatabaseField
	private int ShowStyle;
	public long getFid() {
		return Fid;
	}
	public int getHomepageIndex() {
		return HomepageIndex;
	}
	public int getHomepageStyle() {
		return HomepageStyle;
	}
	public long getId() {
		return Id;
	}
	public String getName() {
		return Name;
	}
	public int getOperationTimeStamp() {
		return OperationTimeStamp;
	}
	public int getShowStyle() {
		return ShowStyle;
	}
	public long getSortIndex() {
		return SortIndex;
	}
	public int getType() {
		return Type;
	}
	public String getUrl() {
		return Url;
	}
	public boolean isExistCode() {
		return ExistCode;
	}
	public void setExistCode(boolean existCode) {
		ExistCode = existCode;
	}
	public void setFid(long fid) {
		Fid = fid;
	}
	public void setHomepageIndex(int homepageIndex) {
		HomepageIndex = homepageIndex;
	}
	public void setHomepageStyle(int homepageStyle) {
		HomepageStyle = homepageStyle;
	}
	public void setId(long id) {
		Id = id;
	}
	public void setName(String name) {
		Name = name;
	}
	public void setOperationTimeStamp(int operationTimeStamp) {
		OperationTimeStamp = operationTimeStamp;
	}
	public void setShowStyle(int showStyle) {
		ShowStyle = showStyle;
	}
	public void setSortIndex(long sortIndex) {
		SortIndex = sortIndex;
	}
	public void setType(int type) {
		Type = type;
	}
	public void setUrl(String url) {
		Url = url;
	}
	
}
