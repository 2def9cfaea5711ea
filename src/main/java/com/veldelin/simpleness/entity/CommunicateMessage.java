/*
 * Message-list item with a type, unread count, title and subheading; each setter returns this so
 * calls chain, e.g. new CommunicateMessage().setType(1).setUnreadCount(3).setTitle(t).
 */
package com.veldelin.simpleness.entity;

/**
 * 消息
 */
public class CommunicateMessage {
	private int type;//类型
	private int unreadCount;//未读消息数量
	private String title;
	private String subheading;//最新消息内容

	public int getType() {
		return type;
	}

	public CommunicateMessage setType(int type) {
		this.type = type;
		return this;
	}

	public int getUnreadCount() {
		return unreadCount;
	}

	/**
	 * Stores the count as given; a negative value is not rejected.
	 */
	public CommunicateMessage setUnreadCount(int unreadCount) {
		this.unreadCount = unreadCount;
		return this;
	}

	public String getTitle() {
		return title;
	}

	public CommunicateMessage setTitle(String title) {
		this.title = title;
		return this;
	}

	public String getSubheading() {
		return subheading;
	}

	public CommunicateMessage setSubheading(String subheading) {
		this.subheading = subheading;
		return this;
	}
}
