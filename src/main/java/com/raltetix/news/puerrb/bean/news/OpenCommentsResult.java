/*
 * Holds a comment list reply: a status flag and message, the total page count, a floor count and
 * the LayerComment entries, with getters and setters and no persistence.
 */
package com.raltetix.news.puerrb.bean.news;

import java.io.Serializable;
import java.util.List;

public class OpenCommentsResult implements Serializable {

	private int AllPage;
	
	private String Message;
	
	private int FloorCount;
	
	private boolean Status;
	
	/**
	 * Stays null until setData is called, since nothing here initializes it.
	 */
	private List<LayerComment> Data; 

	public int getAllPage() {
		return AllPage;
	}

	public List<LayerComment> getData() {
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

	public void setData(List<LayerComment> data) {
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
