/*
 * Holds one reply beneath a top-level comment: author ids and names, text, post time, id, photo,
 * the id of the person replied to and a delete permission flag. Content, screen name, id and
 * canDelete can be read back; the rest are only set. Every field is a String, int or boolean, so
 * the object serialises without extra work.
 */
package com.veldelin.simpleness.entity;

import java.io.Serializable;

/**
 * 对一级评论的回复。
 */
public class SecondLayerComment implements Serializable {
	private int userId;
	private String content;
	private String screenName;
	private String userName;
	private String postTime;
	private int id;
	/**
	 * Set from the data; the class does not derive it from userId or any other field.
	 */
	private boolean canDelete;
	private String photoUrl;
	/**
	 * Kept separate from userId: the replier and the person replied to are two different ids.
	 */
	private int respondentId;

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getScreenName() {
		return screenName;
	}

	public void setScreenName(String screenName) {
		this.screenName = screenName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setPostTime(String postTime) {
		this.postTime = postTime;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public boolean isCanDelete() {
		return canDelete;
	}

	public void setCanDelete(boolean canDelete) {
		this.canDelete = canDelete;
	}

	public void setPhotoUrl(String photoUrl) {
		this.photoUrl = photoUrl;
	}

	public void setRespondentId(int respondentId) {
		this.respondentId = respondentId;
	}
}
