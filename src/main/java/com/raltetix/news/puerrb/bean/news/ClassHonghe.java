/*
 * Holds one top-level classification with name, URL, style, ordering and an operation timestamp,
 * plus a list of SecondClassifyInfo children. The nested ClassifyInfoChild repeats the same scalar
 * fields but has no child list. No serialVersionUID is declared, so Java derives one from the
 * class structure. Any field change then breaks reading instances serialized before it.
 */
package com.raltetix.news.puerrb.bean.news;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable, and carries no ORMLite annotations. Id and SortIndex are int here, while
 * ClassifyInfoChild uses long for both.
 */
public class ClassHonghe implements Serializable {
	/**
	 * Holds the second-level entries. Its element type is SecondClassifyInfo, not the nested
	 * ClassifyInfoChild.
	 */
	private List<SecondClassifyInfo> ChildList;
	private boolean ExistCode;
	private int HomepageIndex;
	private int HomepageStyle;
	private int Id;
	private String Name;
	private int OperationTimeStamp;
	private int ShowStyle;
	private int SortIndex;
	private int Type;
	private String Url;


	public List<SecondClassifyInfo> getChildList() {
		return ChildList;
	}

	public int getHomepageIndex() {
		return HomepageIndex;
	}

	public int getHomepageStyle() {
		return HomepageStyle;
	}

	public int getId() {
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

	public int getSortIndex() {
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

	/**
	 * Stores the given list reference as is, so later changes made by the caller show through
	 * getChildList.
	 */
	public void setChildList(List<SecondClassifyInfo> ChildList) {
		this.ChildList = ChildList;
	}

	public void setExistCode(boolean existCode) {
		ExistCode = existCode;
	}

	public void setHomepageIndex(int HomepageIndex) {
		this.HomepageIndex = HomepageIndex;
	}

	public void setHomepageStyle(int HomepageStyle) {
		this.HomepageStyle = HomepageStyle;
	}

	public void setId(int Id) {
		this.Id = Id;
	}

	public void setName(String Name) {
		this.Name = Name;
	}

	public void setOperationTimeStamp(int OperationTimeStamp) {
		this.OperationTimeStamp = OperationTimeStamp;
	}

	public void setShowStyle(int ShowStyle) {
		this.ShowStyle = ShowStyle;
	}

	public void setSortIndex(int SortIndex) {
		this.SortIndex = SortIndex;
	}

	public void setType(int Type) {
		this.Type = Type;
	}

	public void setUrl(String Url) {
		this.Url = Url;
	}

	/**
	 * A non-static inner class: each instance keeps a hidden reference to an enclosing ClassHonghe
	 * and can only be created as outer.new ClassifyInfoChild(). Serializing a child therefore also
	 * serializes that enclosing object.
	 */
	public class ClassifyInfoChild implements Serializable {
		private boolean ExistCode;
		private int HomepageIndex;
		private int HomepageStyle;
		/**
		 * Because this Id is a long, copying it into ClassHonghe.setId needs a narrowing cast that
		 * drops every bit above the low 32.
		 */
		private long Id;
		private String Name;
		private int OperationTimeStamp;
		private int ShowStyle;
		private long SortIndex;
		private int Type;
		private String Url;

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
}
