/*
 * Unit-tests the Communication singleton's lookups over its shared message list without
 * Robolectric. setUp clears the live list and refills it, so every test starts from the same four
 * entries: a group, a conversation, a notice and another conversation. Entries are found by a type
 * code plus an id, where the builders below set 300 for groups, 301 for conversations and 302 for
 * notices.
 */
package com.veldelin.simpleness.communication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import com.im.bean.GroupItem;
import com.veldelin.simpleness.customerservice.Conversation;
import com.veldelin.simpleness.customerservice.Message;

import org.junit.Before;
import org.junit.Test;

import java.util.List;

public class CommunicationTest {

	/**
	 * The list object the singleton holds, so changes made through Communication show up here
	 * directly.
	 */
	private List<CommunicationMessage> list;

	@Before
	public void setUp() {
		// Clearing is needed because the singleton outlives each test and would otherwise keep
		// earlier entries.
		list = Communication.getInstance().getCommunicationMessage();
		list.clear();
		list.add(group("12"));
		list.add(conversation(34));
		list.add(notice(56));
		list.add(conversation(78));
	}

	@Test
	public void getPositionByIdMatchesTypeAndId() {
		Communication communication = Communication.getInstance();
		assertEquals(0, communication.getPositionById(300, 12));
		assertEquals(1, communication.getPositionById(301, 34));
		assertEquals(2, communication.getPositionById(302, 56));
		assertEquals(3, communication.getPositionById(301, 78));
		// the same id under another type, and an unknown id
		assertEquals(-1, communication.getPositionById(300, 34));
		assertEquals(-1, communication.getPositionById(301, 99));
	}

	@Test
	public void moveToFirstKeepsTheOthersInOrder() {
		Communication.getInstance().moveCommunicationMessageToFirst(301, 78);
		// The moved entry comes first, and the other three keep their previous relative order.
		assertEquals(78, list.get(0).getConversation().getId());
		assertEquals("12", list.get(1).getGroupItem().id);
		assertEquals(34, list.get(2).getConversation().getId());
		assertEquals(56, list.get(3).getNoticeEntity().getId());
		// unknown ids leave the list alone
		Communication.getInstance().moveCommunicationMessageToFirst(301, 99);
		assertEquals(78, list.get(0).getConversation().getId());
	}

	@Test
	public void customServiceMessagesOfAConversationOrADetachedList() {
		Message message = new Message();
		// For a known conversation the returned list is that conversation's own, so an added
		// message shows up in the entry.
		Communication.getInstance().getCustomServiceMsgById(301, 34).add(message);
		assertEquals(1, list.get(1).getConversation().getMessages().size());

		List<Message> missing = Communication.getInstance().getCustomServiceMsgById(301, 99);
		missing.add(new Message());
		// An unknown id yields a new empty list on each call; whatever is added to it is not kept.
		assertTrue(Communication.getInstance().getCustomServiceMsgById(301, 99).isEmpty());
		assertNotSame(missing, Communication.getInstance().getCustomServiceMsgById(301, 99));
	}

	private static CommunicationMessage group(String id) {
		GroupItem item = new GroupItem();
		// The group's id is a String, while getPositionById is asked for it as the number 12.
		item.id = id;
		CommunicationMessage message = new CommunicationMessage();
		message.setType(300);
		message.setGroupItem(item);
		return message;
	}

	private static CommunicationMessage conversation(long id) {
		Conversation conversation = new Conversation();
		conversation.setId(id);
		CommunicationMessage message = new CommunicationMessage();
		message.setType(301);
		message.setConversation(conversation);
		return message;
	}

	private static CommunicationMessage notice(int id) {
		NoticeEntity entity = new NoticeEntity();
		entity.setId(id);
		CommunicationMessage message = new CommunicationMessage();
		message.setType(302);
		message.setNoticeEntity(entity);
		return message;
	}
}
