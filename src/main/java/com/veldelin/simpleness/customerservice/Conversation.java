/*
 * Mutable state of one chat: peer details, the message list, paging flags, an unread counter and a
 * deleted flag. nullConversation builds the placeholder that getConversationById returns on a
 * miss, and cloneNew builds the copy kept in the communication list, whose message list is
 * separate. Every other member is a bare getter or setter.
 */
package com.veldelin.simpleness.customerservice;

import java.util.ArrayList;
import java.util.List;

/**
 * 与一个客服（或学员）的会话及其消息。role 为接待人角色，isDelete 为 1 时会话已从列表删除。
 */
public class Conversation {
	private long id;
	private String name;
	private String photoUrl;
	private int role;
	private boolean online;
	/**
	 * Starts empty, so getMessages is non-null unless setMessages is given null; getMessages
	 * returns this list itself and callers append to it in place.
	 */
	private List<Message> messages = new ArrayList<>();
	/** 是否还有更早的消息可以加载 */
	private boolean canLoadMore = true;
	/** 进入会话时是否需要先加载消息 */
	private boolean needLoadMsgFirst;
	private int offlineMessageNum;
	private int isDelete;
	/**
	 * parseReceivedMsgContent sets this to the current time in milliseconds when it creates a
	 * conversation for a first message.
	 */
	private long chattingHistoryTime;
	/** CustomerService.getConversationById 找不到会话时返回的空会话 */
	private boolean nullConversation;

	public Conversation() {
	}

	/**
	 * Only id and the flag are set; everything else keeps its default, including an empty message
	 * list and canLoadMore true.
	 */
	static Conversation nullConversation(long id) {
		Conversation conversation = new Conversation();
		conversation.id = id;
		conversation.nullConversation = true;
		return conversation;
	}

	public boolean isNullConversation() {
		return nullConversation;
	}

	/**
	 * 复制一个会话，消息列表另建一份（元素相同），供通讯页的条目使用。
	 */
	public Conversation cloneNew() {
		Conversation conversation = new Conversation();
		conversation.id = id;
		conversation.name = name;
		conversation.photoUrl = photoUrl;
		conversation.role = role;
		conversation.online = online;
		// A new list holding the same Message objects: appending to one list does not show in the
		// other, but editing a Message shows in both.
		conversation.messages = new ArrayList<>(messages);
		conversation.canLoadMore = canLoadMore;
		conversation.needLoadMsgFirst = needLoadMsgFirst;
		conversation.offlineMessageNum = offlineMessageNum;
		conversation.isDelete = isDelete;
		conversation.chattingHistoryTime = chattingHistoryTime;
		conversation.nullConversation = nullConversation;
		return conversation;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPhotoUrl() {
		return photoUrl;
	}

	public void setPhotoUrl(String photoUrl) {
		this.photoUrl = photoUrl;
	}

	public int getRole() {
		return role;
	}

	public void setRole(int role) {
		this.role = role;
	}

	public boolean isOnline() {
		return online;
	}

	public void setOnline(boolean online) {
		this.online = online;
	}

	public List<Message> getMessages() {
		return messages;
	}

	public void setMessages(List<Message> messages) {
		this.messages = messages;
	}

	public boolean isCanLoadMore() {
		return canLoadMore;
	}

	public void setCanLoadMore(boolean canLoadMore) {
		this.canLoadMore = canLoadMore;
	}

	public boolean isNeedLoadMsgFirst() {
		return needLoadMsgFirst;
	}

	public void setNeedLoadMsgFirst(boolean needLoadMsgFirst) {
		this.needLoadMsgFirst = needLoadMsgFirst;
	}

	public int getOfflineMessageNum() {
		return offlineMessageNum;
	}

	public void setOfflineMessageNum(int offlineMessageNum) {
		this.offlineMessageNum = offlineMessageNum;
	}

	public int getIsDelete() {
		return isDelete;
	}

	public void setIsDelete(int isDelete) {
		this.isDelete = isDelete;
	}

	public long getChattingHistoryTime() {
		return chattingHistoryTime;
	}

	public void setChattingHistoryTime(long chattingHistoryTime) {
		this.chattingHistoryTime = chattingHistoryTime;
	}
}
