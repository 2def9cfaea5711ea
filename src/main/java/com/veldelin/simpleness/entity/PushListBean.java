/*
 * Holds a page of push messages: the outer object has a success flag, a total count and the list,
 * and each PushEntity is one message with its title, content, link target, send time, owner
 * account and read and delete flags. Every field has both a getter and a setter, so one object can
 * be filled from a response and then read or changed field by field.
 */
package com.veldelin.simpleness.entity;

import java.util.List;

/**
 * 推送消息列表；PushEntity 也是本地推送表（PushDBManager）的一行。
 */
public class PushListBean {
	private boolean success;
	private int totalCount;
	/**
	 * Not initialised, so getList returns null until setList is called or the field is filled by
	 * parsing.
	 */
	private List<PushEntity> list;

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public int getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}

	public List<PushEntity> getList() {
		return list;
	}

	public void setList(List<PushEntity> list) {
		this.list = list;
	}

	public static class PushEntity {
		/**
		 * Kept apart from pushId; the two ids are set and read independently.
		 */
		private int _id;
		private String pushId;
		private String title;
		private String content;
		private String linkType;
		private String linkUrl;
		private String linkItemType;
		private String linkItemId;
		/**
		 * The send time exists twice, as text here and as a number in timeLong; the setters do not
		 * keep them in step, so whoever fills one must fill the other.
		 */
		private String sendTime;
		private long timeLong;
		/**
		 * Ties the message to one account; it stays 0 if never set.
		 */
		private int accountId;
		/**
		 * isRead and isDelete are ints, not booleans, and nothing here limits them to 0 and 1, so
		 * callers decide which values mean read or deleted.
		 */
		private int isRead;
		private int isDelete;

		public int get_id() {
			return _id;
		}

		public void set_id(int _id) {
			this._id = _id;
		}

		public String getPushId() {
			return pushId;
		}

		public void setPushId(String pushId) {
			this.pushId = pushId;
		}

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getContent() {
			return content;
		}

		public void setContent(String content) {
			this.content = content;
		}

		public String getLinkType() {
			return linkType;
		}

		public void setLinkType(String linkType) {
			this.linkType = linkType;
		}

		public String getLinkUrl() {
			return linkUrl;
		}

		public void setLinkUrl(String linkUrl) {
			this.linkUrl = linkUrl;
		}

		public String getLinkItemType() {
			return linkItemType;
		}

		public void setLinkItemType(String linkItemType) {
			this.linkItemType = linkItemType;
		}

		public String getLinkItemId() {
			return linkItemId;
		}

		public void setLinkItemId(String linkItemId) {
			this.linkItemId = linkItemId;
		}

		public String getSendTime() {
			return sendTime;
		}

		public void setSendTime(String sendTime) {
			this.sendTime = sendTime;
		}

		public long getTimeLong() {
			return timeLong;
		}

		public void setTimeLong(long timeLong) {
			this.timeLong = timeLong;
		}

		public int getAccountId() {
			return accountId;
		}

		public void setAccountId(int accountId) {
			this.accountId = accountId;
		}

		public int getIsRead() {
			return isRead;
		}

		public void setIsRead(int isRead) {
			this.isRead = isRead;
		}

		public int getIsDelete() {
			return isDelete;
		}

		public void setIsDelete(int isDelete) {
			this.isDelete = isDelete;
		}
	}
}
