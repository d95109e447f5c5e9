/*
 * Holds one result made of a classification block, a list of Data groups, a service image and a
 * list of top articles. ClassifyOne pairs a ServiceArticleType with ClassifyTow entries, and each
 * ClassifyTow can carry its own ServiceLink list. Data pairs a ServiceArticleType with a
 * ServiceLink list. There is no logic: getters return the stored references, which stay null until
 * set.
 */
package com.raltetix.news.puerrb.bean;

import com.raltetix.news.puerrb.bean.news.Article;
import com.raltetix.news.puerrb.bean.news.ServiceLink;

import java.util.List;

public class YingtanServiceResult {

	private ClassifyOne ClassFiysHall;
	private List<Data> Data;
	private ServiceImage ServiceImage;
	private List<Article> TopArticle;

	public ClassifyOne getClassFiysHall() {
		return ClassFiysHall;
	}

	public List<Data> getData() {
		return Data;
	}

	/**
	 * The fully qualified return type is the nested ServiceImage class below, the same type as the
	 * field.
	 */
	public com.raltetix.news.puerrb.bean.YingtanServiceResult.ServiceImage getServiceImage() {
		return ServiceImage;
	}

	public List<Article> getTopArticle() {
		return TopArticle;
	}

	public void setClassFiysHall(ClassifyOne classFiysHall) {
		ClassFiysHall = classFiysHall;
	}

	public void setData(List<Data> data) {
		Data = data;
	}

	public void setServiceImage(
			ServiceImage serviceImage) {
		ServiceImage = serviceImage;
	}

	public void setTopArticle(List<Article> topArticle) {
		TopArticle = topArticle;
	}

	/**
	 * Static nested, with only a two-argument constructor, so each instance needs both values when
	 * it is created.
	 */
	public static class Data {
		public Data(com.raltetix.news.puerrb.bean.news.ServiceArticleType serviceArticleType,
				List<com.raltetix.news.puerrb.bean.news.ServiceLink> serviceLink) {
			super();
			ServiceArticleType = serviceArticleType;
			ServiceLink = serviceLink;
		}
		private com.raltetix.news.puerrb.bean.news.ServiceArticleType ServiceArticleType;
		private List<com.raltetix.news.puerrb.bean.news.ServiceLink> ServiceLink;
		public com.raltetix.news.puerrb.bean.news.ServiceArticleType getServiceArticleType() {
			return ServiceArticleType;
		}
		public List<com.raltetix.news.puerrb.bean.news.ServiceLink> getServiceLink() {
			return ServiceLink;
		}
		public void setServiceArticleType(
				com.raltetix.news.puerrb.bean.news.ServiceArticleType serviceArticleType) {
			ServiceArticleType = serviceArticleType;
		}
		public void setServiceLink(
				List<com.raltetix.news.puerrb.bean.news.ServiceLink> serviceLink) {
			ServiceLink = serviceLink;
		}
		
		

	}

	/**
	 * Non-static inner class, so creating one needs an enclosing YingtanServiceResult instance;
	 * ClassifyTow and ServiceImage work the same way.
	 */
	public class ClassifyOne {
		private com.raltetix.news.puerrb.bean.news.ServiceArticleType	ServiceArticleType;

		/**
		 * Despite its name, this field holds ClassifyTow entries, not ServiceLink objects as
		 * Data.ServiceLink does.
		 */
		private List<ClassifyTow> ServiceLink;

		public com.raltetix.news.puerrb.bean.news.ServiceArticleType getServiceArticleType() {
			return ServiceArticleType;
		}

		public List<ClassifyTow> getServiceLink() {
			return ServiceLink;
		}

		public void setServiceArticleType(
				com.raltetix.news.puerrb.bean.news.ServiceArticleType serviceArticleType) {
			ServiceArticleType = serviceArticleType;
		}

		public void setServiceLink(List<ClassifyTow> serviceLink) {
			ServiceLink = serviceLink;
		}
	}

	public class ClassifyTow {
		private String Detail;

		private int Id;

		private String ImageFile;

		private int NewPidx;

		private List<ServiceLink> ServiceLinklist;

		private int SortIndex;

		private String Url;

		/**
		 * Set through the setUrl(boolean) overload and read with isUrl(); setUrl(String) changes
		 * only Url.
		 */
		private boolean IsUrl;

		public String getDetail() {
			return Detail;
		}

		public int getId() {
			return Id;
		}

		public String getImageFile() {
			return ImageFile;
		}

		public int getNewPidx() {
			return NewPidx;
		}

		public List<ServiceLink> getServiceLinklist() {
			return ServiceLinklist;
		}
		
		public int getSortIndex() {
			return SortIndex;
		}

		public String getUrl() {
			return Url;
		}

		public boolean isUrl() {
			return IsUrl;
		}

		public void setDetail(String detail) {
			Detail = detail;
		}

		public void setId(int id) {
			Id = id;
		}

		public void setImageFile(String imageFile) {
			ImageFile = imageFile;
		}

		public void setNewPidx(int newPidx) {
			NewPidx = newPidx;
		}

		public void setServiceLinklist(List<ServiceLink> serviceLinklist) {
			ServiceLinklist = serviceLinklist;
		}
		
		public void setSortIndex(int sortIndex) {
			SortIndex = sortIndex;
		}

		public void setUrl(String url) {
			Url = url;
		}
		
		public void setUrl(boolean isUrl) {
			IsUrl=isUrl;
		}
	}

	public class ServiceImage {
		private String HttpUrl;

		private String ImageUrl;

		/**
		 * Stored as an int, not a boolean.
		 */
		private int IsShow;

		public String getHttpUrl() {
			return HttpUrl;
		}

		public String getImageUrl() {
			return ImageUrl;
		}

		public int getIsShow() {
			return IsShow;
		}

		public void setHttpUrl(String httpUrl) {
			HttpUrl = httpUrl;
		}

		public void setImageUrl(String imageUrl) {
			ImageUrl = imageUrl;
		}

		public void setIsShow(int isShow) {
			IsShow = isShow;
		}

	}
}
