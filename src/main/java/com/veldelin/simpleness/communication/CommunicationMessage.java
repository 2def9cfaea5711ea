/*
 * Wraps one communication-list entry: an int type, three payload references and three int flags,
 * all as bare getters and setters. Nothing here ties a payload field to type, so a reader must
 * check type before picking one.
 */
package com.veldelin.simpleness.communication;

import com.im.bean.GroupItem;
import com.veldelin.simpleness.customerservice.Conversation;

/**
 * 通讯页的一个条目。type：300 学习群（groupItem）、301 客服会话（conversation）、302 通知（noticeEntity）。
 * isTop / isDisturb / isDelete：1 是 0 否。
 */
public class CommunicationMessage {
	private int type;
	private GroupItem groupItem;
	/**
	 * parseReceivedMsgContent stores a cloneNew copy here, so this conversation's message list and
	 * unread count are updated apart from the CustomerService one.
	 */
	private Conversation conversation;
	private NoticeEntity noticeEntity;
	private int isTop;
	private int isDisturb;
	/**
	 * parseReceivedMsgContent resets this to 0, together with the wrapped conversation's own
	 * isDelete, when a message arrives for it.
	 */
	private int isDelete;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public GroupItem getGroupItem() {
		return groupItem;
	}

	public void setGroupItem(GroupItem groupItem) {
		this.groupItem = groupItem;
	}

	public Conversation getConversation() {
		return conversation;
	}

	public void setConversation(Conversation conversation) {
		this.conversation = conversation;
	}

	public NoticeEntity getNoticeEntity() {
		return noticeEntity;
	}

	public void setNoticeEntity(NoticeEntity noticeEntity) {
		this.noticeEntity = noticeEntity;
	}

	public int getIsTop() {
		return isTop;
	}

	public void setIsTop(int isTop) {
		this.isTop = isTop;
	}

	public int getIsDisturb() {
		return isDisturb;
	}

	public void setIsDisturb(int isDisturb) {
		this.isDisturb = isDisturb;
	}

	public int getIsDelete() {
		return isDelete;
	}

	public void setIsDelete(int isDelete) {
		this.isDelete = isDelete;
	}
}
