/*
 * Holds the home-page payload as four lists. Two lists hold News entries, each pairing an Article
 * with a Classify, one holds Heads entries, and TopArticle holds bare Article objects. News,
 * Classify and Heads are non-static inner classes, so building one by hand needs an enclosing
 * instance, for example result.new Heads(). All state sits in private fields reached through
 * getters and setters, and unset fields stay null or 0.
 */
package com.raltetix.news.puerrb.bean.news;

import java.util.List;

/**
 * @className：YingtanMainResult
 * @desc : 鹰潭首页数据实体类
 */
public class YingtanMainResult{
	/**
	 * GovsClassifyArticle and NewsClassifyArticle share this element type. Either of its two
	 * references may be null if never set.
	 */
	@SuppressWarnings("unused")
	public class News{
		private Article Article;
		private Classify Classify;
		public Article getArticle() {
			return Article;
		}
		public Classify getClassify() {
			return Classify;
		}
		public void setArticle(Article article) {
			Article = article;
		}
		public void setClassify(Classify classify) {
			Classify = classify;
		}
		
	}
	
	@SuppressWarnings("unused")
	public class Classify{
		/**
		 * These are seven independent values with no checks. Ints default to 0 and strings to null
		 * until set.
		 */
		private int Idx;
		private String ImageUrl;
		private int IndexValue;
		private String Name;
		private String OperationTime;
		private int PIdx;
		private int TypeValue;
		public int getIdx() {
			return Idx;
		}
		public String getImageUrl() {
			return ImageUrl;
		}
		public int getIndexValue() {
			return IndexValue;
		}
		public String getName() {
			return Name;
		}
		public String getOperationTime() {
			return OperationTime;
		}
		public int getPIdx() {
			return PIdx;
		}
		public int getTypeValue() {
			return TypeValue;
		}
		public void setIdx(int idx) {
			Idx = idx;
		}
		public void setImageUrl(String imageUrl) {
			ImageUrl = imageUrl;
		}
		public void setIndexValue(int indexValue) {
			IndexValue = indexValue;
		}
		public void setName(String name) {
			Name = name;
		}
		public void setOperationTime(String operationTime) {
			OperationTime = operationTime;
		}
		public void setPIdx(int pIdx) {
			PIdx = pIdx;
		}
		public void setTypeValue(int typeValue) {
			TypeValue = typeValue;
		}
	}
	
	/**
	 * Holds only three strings, an image URL, a name and a protocol URL, each null until set.
	 */
	@SuppressWarnings("unused")
	public class  Heads{
		private String ImageUrl;
		private String Name;
		private String ProtocolUrl;
		public String getImageUrl() {
			return ImageUrl;
		}
		public String getName() {
			return Name;
		}
		public String getProtocolUrl() {
			return ProtocolUrl;
		}
		public void setImageUrl(String imageUrl) {
			ImageUrl = imageUrl;
		}
		public void setName(String name) {
			Name = name;
		}
		public void setProtocolUrl(String protocolUrl) {
			ProtocolUrl = protocolUrl;
		}
		
	}
	
	
	
	private List<News> GovsClassifyArticle;
	private List<Heads> HeadModule;
	private List<News> NewsClassifyArticle;
	/**
	 * Unlike the two News lists, TopArticle holds Article objects directly, with no Classify
	 * attached.
	 */
	private List<Article> TopArticle;
	/**
	 * These getters return the stored list itself, not a copy, so changes a caller makes show up
	 * in this object.
	 */
	public List<News> getGovsClassifyArticle() {
		return GovsClassifyArticle;
	}
	public List<Heads> getHeadModule() {
		return HeadModule;
	}
	public List<News> getNewsClassifyArticle() {
		return NewsClassifyArticle;
	}
	
	public List<Article> getTopArticle() {
		return TopArticle;
	}

	public void setGovsClassifyArticle(List<News> govsClassifyArticle) {
		GovsClassifyArticle = govsClassifyArticle;
	}
	public void setHeadModule(List<Heads> headModule) {
		HeadModule = headModule;
	}
	public void setNewsClassifyArticle(List<News> newsClassifyArticle) {
		NewsClassifyArticle = newsClassifyArticle;
	}
	public void setTopArticle(List<Article> topArticle) {
		TopArticle = topArticle;
	}
	
}
