/*
 * Holds one classification with a name, description, image URL and follow flag, plus a list of
 * child Classify entries. Classify is a non-static inner class with a long Id, a name, a URL, a
 * timestamp string and three ints for show style, sort index and type. Creating one directly needs
 * an enclosing ZwhClassifyResult.
 */
package com.raltetix.news.puerrb.bean.news;

import java.util.List;

public class ZwhClassifyResult {
	
	public class Classify{
		private long Id;
		private String Name;
		private String OperationTimeStamp;
		private int ShowStyle;
		private int SortIndex;
		private int Type;
		private String Url;
		public long getId() {
			return Id;
		}
		public String getName() {
			return Name;
		}
		public String getOperationTimeStamp() {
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
		public void setId(long id) {
			Id = id;
		}
		public void setName(String name) {
			Name = name;
		}
		public void setOperationTimeStamp(String operationTimeStamp) {
			OperationTimeStamp = operationTimeStamp;
		}
		public void setShowStyle(int showStyle) {
			ShowStyle = showStyle;
		}
		public void setSortIndex(int sortIndex) {
			SortIndex = sortIndex;
		}
		public void setType(int type) {
			Type = type;
		}
		public void setUrl(String url) {
			Url = url;
		}
		
	}
	
	private List<Classify> ChildClassifys;
	private String Description;
	private String Imageurl;
	/**
	 * The accessors are isFollow and setFollow rather than isIsFollow, so JavaBeans-style tools
	 * see a property named follow.
	 */
	private boolean IsFollow;
	private String Name;
	/**
	 * Returns the stored list, not a copy. It is null until setChildClassifys is called.
	 */
	public List<Classify> getChildClassifys() {
		return ChildClassifys;
	}

	public String getDescription() {
		return Description;
	}
	public String getImageurl() {
		return Imageurl;
	}
	public String getName() {
		return Name;
	}
	public boolean isFollow() {
		return IsFollow;
	}
	public void setChildClassifys(List<Classify> childClassifys) {
		ChildClassifys = childClassifys;
	}
	public void setDescription(String description) {
		Description = description;
	}
	public void setFollow(boolean isFollow) {
		IsFollow = isFollow;
	}
	public void setImageurl(String imageurl) {
		Imageurl = imageurl;
	}
	public void setName(String name) {
		Name = name;
	}
	
	
}
