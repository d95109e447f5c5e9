/*
 * Holds one item as plain strings (title, image, share image, item id, URI, share URL, click URL
 * and share type) plus a list of image URLs in images. There is no logic here. Every field is
 * private, starts as null, and is read or replaced only through its getter and setter.
 */
package com.raltetix.news.puerrb.bean.rmrb;

import java.util.List;

/**
 * rmrb实体类
 * 
 */
public class RmrbJsonType {

	private String shareimg;
	private String title;
	private String img;
	private String itemid;
	private String uri;
	private String shareurl;
	private String clickUrl;
	private String shareType;
	private List<String> images;

	public void setShareimg(String shareimg) {
		this.shareimg = shareimg;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public void setItemid(String itemid) {
		this.itemid = itemid;
	}

	public void setUri(String uri) {
		this.uri = uri;
	}

	public void setShareurl(String shareurl) {
		this.shareurl = shareurl;
	}

	public void setClickUrl(String clickUrl) {
		this.clickUrl = clickUrl;
	}

	public void setImages(List<String> images) {
		this.images = images;
	}

	public String getShareimg() {
		return shareimg;
	}

	public String getTitle() {
		return title;
	}

	public String getImg() {
		return img;
	}

	public String getItemid() {
		return itemid;
	}

	public String getUri() {
		return uri;
	}

	public String getShareurl() {
		return shareurl;
	}

	public String getClickUrl() {
		return clickUrl;
	}

	/**
	 * Returns the stored list itself, so changes made by the caller change this object.
	 */
	public List<String> getImages() {
		return images;
	}

	public String getShareType() {
		return shareType;
	}

	public void setShareType(String shareType) {
		this.shareType = shareType;
	}
}
