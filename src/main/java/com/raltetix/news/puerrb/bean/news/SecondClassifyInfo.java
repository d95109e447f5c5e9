package com.raltetix.news.puerrb.bean.news;

import com.raltetix.news.puerrb.bean.dao.SecondClassifyDao;
import com.j256.ormlite.field.c_2;
import com.j256.ormlite.table.a;

//定义二级分类表
@a(tableName="SecondClassify",daoClass=SecondClassifyDao.class)
public class SecondClassifyInfo {
	/**
	 * Declared with id=true, not generatedId like the ids in other tables here; this class assigns
	 * it only through setId.
	 */
	@c_2(id=true)
	private long Id;
	@c_2
	private String Name;
	@c_2
	private String Url;
	@c_2
	private int Type;
	@c_2
	private long Fid;
	@c_2
	private long SortIndex;
	@c_2
	private boolean ExistCode;
	@c_2
	private int HomepageIndex;
	@c_2
	private int HomepageStyle;
	/**
	 * Held as an int, unlike the long Fid and SortIndex, so its range stops at 2147483647.
	 */
	@c_2
	private int OperationTimeStamp;
	@c_2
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
