/*
 * Carries one page of comment results: a status flag, a message, the list of BigComment entries,
 * the total page count and a floor count. It has only plain getters and setters and uses Java
 * serialization.
 */
package com.raltetix.news.puerrb.bean.news;

import java.io.Serializable;
import java.util.List;

public class LatestCommentsResult implements Serializable {

	private int AllPage;

	/**
	 * Stays null until setData is called, and getData returns that null unchanged.
	 */
	private List<BigComment> Data;

	private int FloorCount;

	private String Message;

	private boolean Status;

	public int getAllPage() {
		return AllPage;
	}

	public List<BigComment> getData() {
		return Data;
	}

	public int getFloorCount() {
		return FloorCount;
	}

	public String getMessage() {
		return Message;
	}

	public boolean isStatus() {
		return Status;
	}

	public void setAllPage(int allPage) {
		AllPage = allPage;
	}

	public void setData(List<BigComment> data) {
		Data = data;
	}

	public void setFloorCount(int floorCount) {
		FloorCount = floorCount;
	}

	public void setMessage(String message) {
		Message = message;
	}

	public void setStatus(boolean status) {
		Status = status;
	}

}
