/*
 * Holds a top-level comment together with its list of SecondLayerComment replies and its delete
 * and reply flags, and is Serializable so it can be passed or stored whole. The isExpand field
 * keeps view state next to the data. Because isExpand is not transient, it is serialized with the
 * rest. The accessors are plain reads and writes, except getSecondLayerComments, which guards
 * against a missing reply list.
 */
package com.veldelin.simpleness.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FirstLayerComment implements Serializable {
	/**
	 * The fixed serialVersionUID keeps instances serialized before a compatible field change
	 * readable afterwards. Changing this value makes those instances fail to deserialize.
	 */
	public static final long serialVersionUID = 1L;
	private int id;
	private String content;
	private int itemId;
	private int courseId;
	private String source;
	private String itemType;
	private String courseTitle;
	private boolean canDelete;
	private String onlineQAUserName;
	private String onlineQAUserScreenName;
	/**
	 * Serializing a comment whose reply list is non-null requires every SecondLayerComment in it
	 * to be serializable; otherwise writing throws NotSerializableException.
	 */
	private List<SecondLayerComment> secondLayerComments;
	private boolean canResponse;
	private String photoUrl;
	private String courseType;
	private int onlineQAUserId;
	private String postTime;
	private String onlineQAUserSignature;
	private boolean isExpand;//是否是展开状态

	public boolean isExpand() {
		return isExpand;
	}

	public void setExpand(boolean expand) {
		isExpand = expand;
	}

	public String getOnlineQAUserName() {
		return onlineQAUserName;
	}

	public void setOnlineQAUserName(String onlineQAUserName) {
		this.onlineQAUserName = onlineQAUserName;
	}

	public String getOnlineQAUserScreenName() {
		return onlineQAUserScreenName;
	}

	public void setOnlineQAUserScreenName(String onlineQAUserScreenName) {
		this.onlineQAUserScreenName = onlineQAUserScreenName;
	}

	public boolean isCanDelete() {
		return canDelete;
	}

	public void setCanDelete(boolean canDelete) {
		this.canDelete = canDelete;
	}

	public String getItemType() {
		return itemType;
	}

	public void setItemType(String itemType) {
		this.itemType = itemType;
	}

	public int getCourseId() {
		return courseId;
	}

	public void setCourseId(int courseId) {
		this.courseId = courseId;
	}

	public int getItemId() {
		return itemId;
	}

	public void setItemId(int itemId) {
		this.itemId = itemId;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getCourseTitle() {
		return courseTitle;
	}

	public void setCourseTitle(String courseTitle) {
		this.courseTitle = courseTitle;
	}

	public List<SecondLayerComment> getSecondLayerComments() {
		// A null reply list yields a fresh empty list that is not stored. Callers can iterate
		// without a null check, but replies added to the returned list are discarded; attaching
		// replies needs setSecondLayerComments.
		if(secondLayerComments != null) {
			return secondLayerComments;
		} else {
			return new ArrayList<>();
		}
	}

	public void setSecondLayerComments(List<SecondLayerComment> secondLayerComments) {
		this.secondLayerComments = secondLayerComments;
	}

	public boolean isCanResponse() {
		return canResponse;
	}

	public void setCanResponse(boolean canResponse) {
		this.canResponse = canResponse;
	}

	public String getPhotoUrl() {
		return photoUrl;
	}

	public void setPhotoUrl(String photoUrl) {
		this.photoUrl = photoUrl;
	}

	public String getCourseType() {
		return courseType;
	}

	public void setCourseType(String courseType) {
		this.courseType = courseType;
	}

	public int getOnlineQAUserId() {
		return onlineQAUserId;
	}

	public void setOnlineQAUserId(int onlineQAUserId) {
		this.onlineQAUserId = onlineQAUserId;
	}

	public String getPostTime() {
		return postTime;
	}

	public void setPostTime(String postTime) {
		this.postTime = postTime;
	}

	public String getOnlineQAUserSignature() {
		return onlineQAUserSignature;
	}

	public void setOnlineQAUserSignature(String onlineQAUserSignature) {
		this.onlineQAUserSignature = onlineQAUserSignature;
	}
}
