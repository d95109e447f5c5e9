/*
 * Holds one column entry with its name, navigation flag, order number and display style, stored
 * through ORMLite and passed through Parcels. writeToParcel and the protected Parcel constructor
 * share one field order.
 */
package com.raltetix.news.puerrb.bean.news;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DatabaseField;

public class BaseColumn implements Parcelable {

	@DatabaseField
	private String ColumnName;
	/**
	 * Primary key supplied by the caller rather than generated, so Id values must be unique per
	 * row.
	 */
	@DatabaseField(id=true)
	private long Id;
	@DatabaseField
	private boolean IsNavi;
	@DatabaseField
	private long OrderNo;
	@DatabaseField
	private int ShowStyle;
	public BaseColumn(){
		
	}
	
	public String getColumnName() {
		return ColumnName;
	}
	public long getId() {
		return Id;
	}
	 
	public long getOrderNo() {
		return OrderNo;
	}
 
	public int getShowStyle() {
		return ShowStyle;
	}
 
	public boolean isIsNavi() {
		return IsNavi;
	}
 
	public void setColumnName(String value) {
		this.ColumnName = value;
	}
 
	public void setId(long value) {
		this.Id = value;
	}
 
	public void setIsNavi(boolean isNavi) {
		IsNavi = isNavi;
	}
 
	public void setOrderNo(long value) {
		this.OrderNo = value;
	}
 
	public void setShowStyle(int value) {
		this.ShowStyle = value;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(ColumnName);
		dest.writeLong(Id);
		// Parcel is given an int for the boolean, so IsNavi becomes 1 or 0. The reader below
		// treats only 1 as true.
		dest.writeInt(IsNavi?1:0);
		dest.writeLong(OrderNo);
		dest.writeInt(ShowStyle);
	}

	

	protected BaseColumn(Parcel in) {
		ColumnName=in.readString();
		Id=in.readLong();
		IsNavi=in.readInt()==1;
		OrderNo=in.readLong();
		ShowStyle=in.readInt();
	}
 
}
