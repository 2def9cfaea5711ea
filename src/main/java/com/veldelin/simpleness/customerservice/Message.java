/*
 * Single chat message as plain mutable fields: peer id as text, type code, content, send time and
 * state, picture paths and course fields. Which fields are filled depends on type;
 * parseReceivedMsgContent sets content only for text, pictureUrl only for pictures, and course
 * fields only for course or paper messages that carry a cr object.
 */
package com.veldelin.simpleness.customerservice;

/**
 * 客服消息。type：自己发出的 500 文字、502 图片、601 课程、603 试卷，对方发来的为各自加 1000；
 * sendState：10002 发送中、10003 发送失败、10004 发送成功。accountId 为对方的 id。
 */
public class Message {
	/**
	 * For received messages this is the ts timestamp, and duplicate detection compares it, so it
	 * must stay unique within a conversation.
	 */
	private long id;
	/**
	 * Kept as a string although ids elsewhere are long; parseReceivedMsgContent fills it with
	 * String.valueOf of the peer id.
	 */
	private String accountId;
	private long orgId;
	private int type;
	private String content;
	private long sendTime;
	private int sendState;
	/**
	 * Separate from pictureUrl; received pictures fill only pictureUrl and leave this null.
	 */
	private String pictureLocalPath;
	private String pictureUrl;
	private String courseId;
	private String courseTitle;
	private String coursePhotoUrl;
	/**
	 * Kept as the received text, with no numeric parsing.
	 */
	private String coursePrice;
	private boolean loadMoreFail;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getAccountId() {
		return accountId;
	}

	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}

	public long getOrgId() {
		return orgId;
	}

	public void setOrgId(long orgId) {
		this.orgId = orgId;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public long getSendTime() {
		return sendTime;
	}

	public void setSendTime(long sendTime) {
		this.sendTime = sendTime;
	}

	public int getSendState() {
		return sendState;
	}

	public void setSendState(int sendState) {
		this.sendState = sendState;
	}

	public String getPictureLocalPath() {
		return pictureLocalPath;
	}

	public void setPictureLocalPath(String pictureLocalPath) {
		this.pictureLocalPath = pictureLocalPath;
	}

	public String getPictureUrl() {
		return pictureUrl;
	}

	public void setPictureUrl(String pictureUrl) {
		this.pictureUrl = pictureUrl;
	}

	public String getCourseId() {
		return courseId;
	}

	public void setCourseId(String courseId) {
		this.courseId = courseId;
	}

	public String getCourseTitle() {
		return courseTitle;
	}

	public void setCourseTitle(String courseTitle) {
		this.courseTitle = courseTitle;
	}

	public String getCoursePhotoUrl() {
		return coursePhotoUrl;
	}

	public void setCoursePhotoUrl(String coursePhotoUrl) {
		this.coursePhotoUrl = coursePhotoUrl;
	}

	public String getCoursePrice() {
		return coursePrice;
	}

	public void setCoursePrice(String coursePrice) {
		this.coursePrice = coursePrice;
	}

	public boolean isLoadMoreFail() {
		return loadMoreFail;
	}

	public void setLoadMoreFail(boolean loadMoreFail) {
		this.loadMoreFail = loadMoreFail;
	}
}
