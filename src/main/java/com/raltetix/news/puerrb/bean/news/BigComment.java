/*
 * Groups a main comment with its list of layered replies. It is a plain holder with no persistence
 * or serialization.
 */
package com.raltetix.news.puerrb.bean.news;

import java.util.List;

public class BigComment {

	private List<LayerComment> LayerCommentList;
	/**
	 * Kept separately from the list's size, and the setters do not keep the two in step.
	 */
	private int LayerCount;
	private LayerComment mainComment;

	public List<LayerComment> getLayerCommentList() {
		return LayerCommentList;
	}

	public int getLayerCount() {
		return LayerCount;
	}

	public LayerComment getMainComment() {
		return mainComment;
	}

	public void setLayerCommentList(List<LayerComment> layerCommentList) {
		LayerCommentList = layerCommentList;
	}

	public void setLayerCount(int layerCount) {
		LayerCount = layerCount;
	}

	public void setMainComment(LayerComment mainComment) {
		this.mainComment = mainComment;
	}

}
