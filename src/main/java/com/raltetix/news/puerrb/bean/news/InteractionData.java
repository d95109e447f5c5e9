/*
 * Stores a keyed JSON string as a row of the InteractionData table and lets it travel either as a
 * Parcelable or through Java serialization. The parcel carries IndexId, Key and json in that
 * order.
 */
package com.raltetix.news.puerrb.bean.news;

import android.os.Parcel;
import android.os.Parcelable;

import com.raltetix.news.puerrb.bean.dao.InteractionDao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 互动数据实体类
 */
@DatabaseTable(daoClass = InteractionDao.class, tableName = "InteractionData")
public class InteractionData implements Parcelable,Serializable {
	public static final Parcelable.Creator<InteractionData> CREATOR = new Creator<InteractionData>() {

		@Override
		public InteractionData createFromParcel(Parcel source) {
			InteractionData data = new InteractionData();
			// Reads in the same order that writeToParcel writes, IndexId then Key then json.
			// Changing one side without the other shifts every value.
			data.IndexId = source.readInt();
			data.Key = source.readString();
			data.json = source.readString();
			return data;
		}

		@Override
		public InteractionData[] newArray(int size) {
			return new InteractionData[size];
		}
	};
	/**
	 * Fixed so that serialized copies stay readable while the set of fields is unchanged.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Assigned by the database on insert, so a new object holds 0 until it is saved.
	 */
	@DatabaseField(generatedId = true)
	public int IndexId;
	@DatabaseField
	private String Key;
	@DatabaseField
	private String json;

	public static Parcelable.Creator<InteractionData> getCreator() {
		return CREATOR;
	}

	public int getIndexId() {
		return IndexId;
	}

	public String getJson() {
		return json;
	}

	public String getKey() {
		return Key;
	}

	public void setIndexId(int indexId) {
		IndexId = indexId;
	}

	public void setJson(String json) {
		this.json = json;
	}

	public void setKey(String key) {
		Key = key;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(IndexId);
		dest.writeString(Key);
		dest.writeString(json);
	}
	
}
