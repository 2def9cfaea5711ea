/*
 * Turns one raw JSON chat message into a Message and updates both in-memory conversation stores,
 * CustomerService and the Communication list, keeping them in step. parseReceivedMsgContent picks
 * the peer, maps tp to a type code, creates the conversation on first contact, appends the message
 * once, raises unread counts and moves the conversation to the front of both lists. Any exception,
 * including malformed input, is caught and becomes a 0 return.
 */
package com.veldelin.simpleness.customerservice;

import com.veldelin.simpleness.app.AppContext;
import com.veldelin.simpleness.communication.Communication;
import com.veldelin.simpleness.communication.CommunicationMessage;

import org.json.JSONObject;

import java.util.List;

/**
 * 解析客服长连接收到的消息：{"sid":发送者, "rid":接收者, "ts":时间戳, "tp":类型, "ct":内容, "cr":{课程}}，
 * tp：1 文字、2 图片、3 课程、4 试卷（与发送时相同）。
 */
public class CustomerServiceJsonUtils {

	/**
	 * 把收到的消息存入对应会话（CustomerService 与通讯页各一份），会话移到最前面，
	 * 对方发来的消息计入未读数。没有该会话时新建一个并读取对方信息。
	 *
	 * @return 发送者 id；数据无法解析或类型未知时返回 0
	 */
	public static long parseReceivedMsgContent(AppContext appContext, String data) {
		try {
			JSONObject object = new JSONObject(data);
			long senderId = object.optLong("sid");
			long receiverId = object.optLong("rid");
			long orgId = CustomerService.getInstance().getOrgId();
			// 自己（或以机构身份）发出的消息属于接收者的会话
			boolean isSendBySelf = senderId == appContext.getUserInfo().getAccountId() || (orgId > 0 && senderId == orgId);
			// The peer is the receiver when this account, or its organization when orgId is above
			// 0, sent the message, else the sender; a missing id reads as 0 and ends parsing.
			long otherPartyId = isSendBySelf ? receiverId : senderId;
			if (senderId == 0 || otherPartyId == 0) return 0;

			Message message = new Message();
			// ts serves as both message id and send time, so the later duplicate check compares
			// timestamps.
			message.setId(object.optLong("ts"));
			message.setSendTime(object.optLong("ts"));
			message.setAccountId(String.valueOf(otherPartyId));
			// Example: an incoming picture (tp "2") gets 502 + 1000 = 1502 and is marked sent,
			// while the same picture echoed from this account stays 502.
			int offset = isSendBySelf ? 0 : 1000;
			// optString also gives the text of a numeric tp, so 1 and "1" both match.
			switch (object.optString("tp")) {
				case "1":
					message.setType(500 + offset);
					message.setContent(object.optString("ct"));
					break;
				case "2":
					message.setType(502 + offset);
					message.setSendState(10004);
					message.setPictureUrl(object.optString("ct"));
					break;
				case "3":
				case "4":
					message.setType(("3".equals(object.optString("tp")) ? 601 : 603) + offset);
					JSONObject course = object.optJSONObject("cr");
					if (course != null) {
						message.setCourseId(course.optString("id"));
						message.setCoursePhotoUrl(course.optString("url"));
						message.setCourseTitle(course.optString("tt"));
						message.setCoursePrice(course.optString("pr"));
					}
					break;
				default:
					return 0;
			}

			Conversation conversation = CustomerService.getConversationById(otherPartyId);
			if (conversation.isNullConversation()) {
				// A first message creates the conversation with paging off, puts it at the head of
				// CustomerService and, as a cloneNew copy, of the communication list, then loads
				// peer details by a call chosen by orgId.
				conversation = new Conversation();
				conversation.setId(otherPartyId);
				conversation.setChattingHistoryTime(System.currentTimeMillis());
				conversation.setCanLoadMore(false);
				CustomerService.getInstance().getConversations().add(0, conversation);
				CommunicationMessage communicationMessage = new CommunicationMessage();
				communicationMessage.setType(301);
				communicationMessage.setConversation(conversation.cloneNew());
				Communication.getInstance().getCommunicationMessage().add(0, communicationMessage);
				if (orgId > 0) {
					CustomerServiceMsgUtils.getInstance().loadSomeOneInfo(appContext, otherPartyId);
				} else {
					CustomerServiceMsgUtils.getInstance().loadCustomServiceInfo(appContext, otherPartyId);
				}
			}
			// 本机发出的消息已在发送时加入，回显的不再重复加入
			if (!containsMessage(conversation.getMessages(), message.getId())) {
				// Two messages in one conversation with equal ts count as one. The message goes
				// into both lists because the communication entry holds a copy with its own list.
				conversation.getMessages().add(message);
				Communication.getInstance().getCustomServiceMsgById(301, otherPartyId).add(message);
				if (!isSendBySelf) {
					conversation.setOfflineMessageNum(conversation.getOfflineMessageNum() + 1);
					int position = Communication.getInstance().getPositionById(301, otherPartyId);
					if (position >= 0) {
						Conversation copy = Communication.getInstance().getCommunicationMessage().get(position).getConversation();
						// The copy keeps its own counter, so the increment is applied to both to
						// keep them equal.
						copy.setOfflineMessageNum(copy.getOfflineMessageNum() + 1);
					}
				}
			}
			// A new message revives a conversation the user deleted, in both stores.
			conversation.setIsDelete(0);
			CustomerService.moveConversionToFirst(otherPartyId);
			int position = Communication.getInstance().getPositionById(301, otherPartyId);
			if (position >= 0) {
				Communication.getInstance().getCommunicationMessage().get(position).setIsDelete(0);
				Communication.getInstance().getCommunicationMessage().get(position).getConversation().setIsDelete(0);
			}
			Communication.getInstance().moveCommunicationMessageToFirst(301, otherPartyId);
			return senderId;
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		}
	}

	/**
	 * @return 接收者 id；数据无法解析时返回 0
	 */
	public static long parseReceivedMsgReceiver(String data) {
		try {
			return new JSONObject(data).optLong("rid");
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		}
	}

	private static boolean containsMessage(List<Message> messages, long id) {
		// Scans from the end, where new messages are appended.
		for (int i = messages.size() - 1; i >= 0; i--) {
			if (messages.get(i).getId() == id) return true;
		}
		return false;
	}
}
