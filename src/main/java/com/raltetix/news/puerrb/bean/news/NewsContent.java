/*
 * Holds the detail of one news item, adding a photo list and a favorite flag to BaseNewsContent;
 * ORMLite maps it to the NewsDetail table through NewsDetailDao, and XStream reads it from
 * elements named MobileNewsContentDto.
 */
package com.raltetix.news.puerrb.bean.news;

import com.raltetix.news.puerrb.bean.dao.NewsDetailDao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;
import java.util.List;

/** 新闻信息 */
@DatabaseTable(tableName = "NewsDetail", daoClass = NewsDetailDao.class)
@XStreamAlias("MobileNewsContentDto")
public class NewsContent extends BaseNewsContent implements Serializable {
	private static final long serialVersionUID = 1922853532429924280L;
	private List<NewsPhoto> ListMobilePhoto;
	@DatabaseField
	private boolean IsFavorite;
	

	public List<NewsPhoto> getListMobilePhoto() {
		return ListMobilePhoto;
	}

	public boolean isIsFavorite() {
		return IsFavorite;
	}

	public void setIsFavorite(boolean isFavorite) {
		IsFavorite = isFavorite;
	}

	public void setListMobilePhoto(List<NewsPhoto> listMobilePhoto) {
		ListMobilePhoto = listMobilePhoto;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

}
