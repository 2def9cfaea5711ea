package com.veldelin.simpleness.communication;

import com.veldelin.simpleness.customerservice.Message;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 通讯页（消息中心）的数据：学习群、客服会话与通知合在一个列表中，
 * 以及私信 / 系统消息的未读数和各部分数据的加载状态。
 */
public class Communication {

	private static Communication communication;

	/** 后台线程（读取通知、收到客服消息）与界面线程都会修改这个列表 */
	private final List<CommunicationMessage> communicationMessage = Collections.synchronizedList(new ArrayList<CommunicationMessage>());
	private int unReadMessageCount;
	private int unReadSystemCount;
	/** 通讯页数据是否已重构完成 */
	private boolean refactorCompleted;
	private boolean noticeDataInit;
	private boolean groupDataInit;
	private boolean customServiceDataInit;

	private Communication() {
	}

	public static synchronized Communication getInstance() {
		if (communication == null) {
			communication = new Communication();
		}
		return communication;
	}

	/** 退出登录时丢掉这个用户的通讯页数据，下一个用户登录后重新加载 */
	public static synchronized void clear() {
		communication = null;
	}

	public List<CommunicationMessage> getCommunicationMessage() {
		return communicationMessage;
	}

	/**
	 * 按类型和 id 查找条目的位置：300 比较群 id，301 比较客服会话 id，302 比较通知 id。
	 *
	 * @return 位置，找不到时返回 -1
	 */
	public int getPositionById(int type, long id) {
		for (int i = 0; i < communicationMessage.size(); i++) {
			CommunicationMessage message = communicationMessage.get(i);
			if (message.getType() != type) continue;
			switch (type) {
				case 300:
					if (message.getGroupItem() != null && String.valueOf(id).equals(message.getGroupItem().id)) return i;
					break;
				case 301:
					if (message.getConversation() != null && message.getConversation().getId() == id) return i;
					break;
				case 302:
					if (message.getNoticeEntity() != null && message.getNoticeEntity().getId() == id) return i;
					break;
				default:
					break;
			}
		}
		return -1;
	}

	/**
	 * 客服会话的消息列表；找不到该会话时返回一个不属于任何会话的空列表。
	 */
	public List<Message> getCustomServiceMsgById(int type, long id) {
		int position = getPositionById(type, id);
		if (position == -1) return new ArrayList<>();
		return communicationMessage.get(position).getConversation().getMessages();
	}

	/**
	 * 把条目移到列表最前面（收到或发出新消息时）。
	 */
	public void moveCommunicationMessageToFirst(int type, long id) {
		int position = getPositionById(type, id);
		if (position > 0) {
			communicationMessage.add(0, communicationMessage.remove(position));
		}
	}

	public int getUnReadMessageCount() {
		return unReadMessageCount;
	}

	public void setUnReadMessageCount(int unReadMessageCount) {
		this.unReadMessageCount = unReadMessageCount;
	}

	public int getUnReadSystemCount() {
		return unReadSystemCount;
	}

	public void setUnReadSystemCount(int unReadSystemCount) {
		this.unReadSystemCount = unReadSystemCount;
	}

	public boolean isRefactorCompleted() {
		return refactorCompleted;
	}

	public void setRefactorCompleted(boolean refactorCompleted) {
		this.refactorCompleted = refactorCompleted;
	}

	public boolean isNoticeDataInit() {
		return noticeDataInit;
	}

	public void setNoticeDataInit(boolean noticeDataInit) {
		this.noticeDataInit = noticeDataInit;
	}

	public void setGroupDataInit(boolean groupDataInit) {
		this.groupDataInit = groupDataInit;
	}

	public boolean isCustomServiceDataInit() {
		return customServiceDataInit;
	}

	public void setCustomServiceDataInit(boolean customServiceDataInit) {
		this.customServiceDataInit = customServiceDataInit;
	}
}
