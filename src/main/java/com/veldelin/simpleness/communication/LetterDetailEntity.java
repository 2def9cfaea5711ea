/*
 * Plain data holder for one private letter's detail: a success flag and message text, the letter
 * id, title and both party names, plus a list of exchanged entries. Each nested LetterDetailList
 * carries one entry's content, post time and screen name, and every member is a bare getter or
 * setter with no checks.
 */
package com.veldelin.simpleness.communication;

import java.util.List;

/**
 * 私信详情：标题、收发双方与往来内容。
 */
public class LetterDetailEntity {
	private boolean success;
	private String message;
	private int id;
	private String title;
	private String senderName;
	private String receiverName;
	/**
	 * Null until setEntityList runs; getEntityList returns the stored list itself, so changes made
	 * through it change this holder.
	 */
	private List<LetterDetailList> entityList;

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSenderName() {
		return senderName;
	}

	public void setSenderName(String senderName) {
		this.senderName = senderName;
	}

	public String getReceiverName() {
		return receiverName;
	}

	public void setReceiverName(String receiverName) {
		this.receiverName = receiverName;
	}

	public List<LetterDetailList> getEntityList() {
		return entityList;
	}

	public void setEntityList(List<LetterDetailList> entityList) {
		this.entityList = entityList;
	}

	/**
	 * One exchanged item; posttime is a raw long whose unit this class does not fix.
	 */
	public static class LetterDetailList {
		private String content;
		private long posttime;
		private String screenName;

		public String getContent() {
			return content;
		}

		public void setContent(String content) {
			this.content = content;
		}

		public long getPosttime() {
			return posttime;
		}

		public void setPosttime(long posttime) {
			this.posttime = posttime;
		}

		public String getScreenName() {
			return screenName;
		}

		public void setScreenName(String screenName) {
			this.screenName = screenName;
		}
	}
}
