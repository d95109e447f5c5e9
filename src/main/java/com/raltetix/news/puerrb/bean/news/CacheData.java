/*
 * Stores one cached JSON payload under a string Key, together with a classification name and two
 * time strings. It is an ORMLite row in the CacheData table, handled through CacheDao, and is also
 * Parcelable and Serializable. CREATOR reads the five strings in the same order that writeToParcel
 * writes them.
 */
package com.raltetix.news.puerrb.bean.news;

import android.os.Parcel;
import android.os.Parcelable;

import com.raltetix.news.puerrb.bean.dao.CacheDao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 缓存数据
 */

@DatabaseTable(daoClass=CacheDao.class, tableName = "CacheData")
public class CacheData implements Parcelable,Serializable {
	private static final long serialVersionUID = 1L;
	public static final Parcelable.Creator<CacheData> CREATOR = new Parcelable.Creator<CacheData>() {
		public CacheData createFromParcel(Parcel in) {
			CacheData t = new CacheData();
			t.setClassifyName(in.readString());
			t.setKey(in.readString());
			t.setTimeStamp(in.readString());
			t.setAddTime(in.readString());
			t.setJson(in.readString());
			return t;
		}

		public CacheData[] newArray(int size) {
			return new CacheData[size];
		}
	};

	@DatabaseField
	private String ClassifyName;
	/**
	 * Key is the primary key, so each cache key maps to at most one row and must be set before
	 * saving.
	 */
	@DatabaseField(id = true)
	private String Key;
	@DatabaseField
	private String TimeStamp;
	@DatabaseField
	private String AddTime;
	/**
	 * The whole cached payload is held as a single string, and nothing in this class parses it.
	 */
	@DatabaseField
	private String json;

	public static Parcelable.Creator<CacheData> getCreator() {
		return CREATOR;
	}

	public String getAddTime() {
		return AddTime;
	}

	public String getClassifyName() {
		return ClassifyName;
	}

	public String getJson() {
		return json;
	}

	public String getKey() {
		return Key;
	}

	public String getTimeStamp() {
		return TimeStamp;
	}

	public void setAddTime(String value) {
		this.AddTime = value;
	}

	public void setClassifyName(String value) {
		this.ClassifyName = value;
	}

	public void setJson(String json) {
		this.json = json;
	}

	public void setKey(String value) {
		this.Key = value;
	}

	public void setTimeStamp(String value) {
		this.TimeStamp = value;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Order here must match CREATOR: ClassifyName, Key, TimeStamp, AddTime, json.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(ClassifyName);
		dest.writeString(Key);
		dest.writeString(TimeStamp);
		dest.writeString(AddTime);
		dest.writeString(json);
	}
 
}
