/*
 * Extends BaseColumn with column-tree data (IsHeading, IsLeafNode, LastUpdateTime, ParentID and
 * Type), stored in the NewsColumn table and mapped from the XML element TSNewsColumn. Parceling
 * goes through BaseColumn first. writeToParcel calls super before writing its own five fields, and
 * the Parcel constructor calls super(in) before reading them in the same order.
 */
package com.raltetix.news.puerrb.bean.news;

import android.os.Parcel;
import android.os.Parcelable;

import com.raltetix.news.puerrb.bean.dao.NewsColumnDao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.util.List;

@DatabaseTable(daoClass = NewsColumnDao.class, tableName = "NewsColumn")
@XStreamAlias("TSNewsColumn")
public class NewsColumn extends BaseColumn {

	public static Parcelable.Creator<NewsColumn> getCreator() {
		return CREATOR;
	}

	public String getLastUpdateTime() {
		return LastUpdateTime;
	}

	public List<NewsColumn> getListTSNewsColumn() {
		return ListTSNewsColumn;
	}

	public long getParentID() {
		return ParentID;
	}

	public int getType() {
		return Type;
	}

	public boolean isIsHeading() {
		return IsHeading;
	}

	public boolean isIsLeafNode() {
		return IsLeafNode;
	}

	public void setIsHeading(boolean isHeading) {
		IsHeading = isHeading;
	}

	public void setIsLeafNode(boolean isLeafNode) {
		IsLeafNode = isLeafNode;
	}

	public void setLastUpdateTime(String lastUpdateTime) {
		LastUpdateTime = lastUpdateTime;
	}

	public void setListTSNewsColumn(List<NewsColumn> listTSNewsColumn) {
		ListTSNewsColumn = listTSNewsColumn;
	}

	public void setParentID(long parentID) {
		ParentID = parentID;
	}

	public void setType(int type) {
		Type = type;
	}

	@DatabaseField
	private boolean IsHeading;
	@DatabaseField
	private boolean IsLeafNode;
	@DatabaseField
	private String LastUpdateTime;
	/**
	 * Neither a database field nor written to the parcel, so child columns are lost both after a
	 * save and load and after a parcel round trip.
	 */
	private List<NewsColumn> ListTSNewsColumn;
	@DatabaseField
	private long ParentID;

	@DatabaseField
	private int Type;

	/**
	 * ORMLite needs this no-argument constructor to build the objects for rows it reads.
	 */
	public NewsColumn() {

	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		// Booleans are written as 1 or 0, and the reader treats only 1 as true.
		dest.writeInt(IsHeading ? 1 : 0);
		dest.writeInt(IsLeafNode ? 1 : 0);
		dest.writeString(LastUpdateTime);
		dest.writeLong(ParentID);
		dest.writeInt(Type);
	}

	public static final Parcelable.Creator<NewsColumn> CREATOR = new Parcelable.Creator<NewsColumn>() {
		@Override
		public NewsColumn createFromParcel(Parcel in) {
			return new NewsColumn(in);
		}

		@Override
		public NewsColumn[] newArray(int size) {
			return new NewsColumn[size];
		}
	};

	/**
	 * Must read after super(in) and in the same order as writeToParcel, so that BaseColumn's part
	 * of the parcel is consumed before these fields.
	 */
	protected NewsColumn(Parcel in) {
		super(in);
		IsHeading = in.readInt() == 1;
		IsLeafNode = in.readInt() == 1;
		LastUpdateTime = in.readString();
		ParentID = in.readLong();
		Type = in.readInt();
	}

}
