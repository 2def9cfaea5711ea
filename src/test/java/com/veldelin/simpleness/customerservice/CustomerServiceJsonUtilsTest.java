/*
 * Drives CustomerServiceJsonUtils with JSON text from the customer-service socket, under a
 * Robolectric application whose logged-in account is SELF. Each test starts from setUp's two
 * conversations, 11 and 77, mirrored as type-301 rows in the Communication list. Each test then
 * checks both stores after parsing. A message from the other side lands once in each and raises
 * the unread count. The echo of a message this account sent adds nothing. An unknown tp, or text
 * that is not JSON, yields 0.
 */
package com.veldelin.simpleness.customerservice;

import org.junit.After;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.veldelin.simpleness.app.AppContext;
import com.veldelin.simpleness.communication.Communication;
import com.veldelin.simpleness.communication.CommunicationMessage;
import com.veldelin.simpleness.entity.UserInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CustomerServiceJsonUtilsTest {

	/**
	 * Account id of the logged-in user, used as rid for incoming messages and as sid for the echo
	 * of a sent one.
	 */
	private static final int SELF = 500;

	private AppContext appContext;

	@Before
	public void setUp() {
		// The UserInfo carrying SELF is installed before any parse so the sid and rid values in
		// the tests can match the current account.
		appContext = (AppContext) RuntimeEnvironment.getApplication();
		UserInfo userInfo = new UserInfo();
		userInfo.setAccountId(SELF);
		appContext.setUserInfo(userInfo);

		// CustomerService is a static singleton, so it is cleared first to drop conversations left
		// by another test.
		CustomerService.clear();
		ArrayList<Conversation> conversations = new ArrayList<>();
		conversations.add(conversation(11));
		conversations.add(conversation(77));
		CustomerService.getInstance().setConversations(conversations);

		// The Communication list is shared static state too; it is emptied and refilled with one
		// type-301 row per conversation, in the order 11, 77.
		List<CommunicationMessage> messages = Communication.getInstance().getCommunicationMessage();
		messages.clear();
		for (Conversation conversation : conversations) {
			CommunicationMessage message = new CommunicationMessage();
			message.setType(301);
			// cloneNew gives each row its own message list, so the first test's assertSame shows
			// the parser puts the same Message object into both stores.
			message.setConversation(conversation.cloneNew());
			messages.add(message);
		}
	}

	@Test
	public void aMessageFromTheOtherSideIsStoredOnceAndCountedUnread() {
		String text = "{\"sid\":77,\"rid\":" + SELF + ",\"ts\":1000,\"tp\":1,\"ct\":\"hello\"}";
		// The result is the sender id, 77, while the receiver read separately is the rid, SELF.
		assertEquals(77, CustomerServiceJsonUtils.parseReceivedMsgContent(appContext, text));
		assertEquals(SELF, CustomerServiceJsonUtils.parseReceivedMsgReceiver(text));

		// Index 0 now holds 77, which setUp put at index 1, so a received message brings its
		// conversation to the front.
		Conversation conversation = CustomerService.getInstance().getConversations().get(0);
		assertEquals(77, conversation.getId());
		assertEquals(1, conversation.getMessages().size());
		Message message = conversation.getMessages().get(0);
		assertEquals(1500, message.getType());
		assertEquals("hello", message.getContent());
		assertEquals(1, conversation.getOfflineMessageNum());

		// The Communication rows are reordered the same way, so row 0 belongs to 77 as well.
		CommunicationMessage item = Communication.getInstance().getCommunicationMessage().get(0);
		assertEquals(77, item.getConversation().getId());
		assertSame(message, item.getConversation().getMessages().get(0));
		assertEquals(1, item.getConversation().getOfflineMessageNum());
	}

	@Test
	public void theEchoOfOwnMessageIsNotAddedAgain() {
		// The sent message is put in both stores first, with id 2000 equal to the echo's ts, and
		// the echo must leave each list at size 1 and the unread count at 0.
		Message sent = new Message();
		sent.setId(2000);
		sent.setType(500);
		CustomerService.getCustomServiceMsgsById(11).add(sent);
		Communication.getInstance().getCustomServiceMsgById(301, 11).add(sent);

		String echo = "{\"sid\":" + SELF + ",\"rid\":11,\"ts\":2000,\"tp\":1,\"ct\":\"hi\"}";
		// For an echo the result is the sid, SELF, not the conversation id 11.
		assertEquals(SELF, CustomerServiceJsonUtils.parseReceivedMsgContent(appContext, echo));
		assertEquals(1, CustomerService.getCustomServiceMsgsById(11).size());
		assertEquals(1, Communication.getInstance().getCustomServiceMsgById(301, 11).size());
		assertEquals(0, CustomerService.getConversationById(11).getOfflineMessageNum());
	}

	@Test
	public void unknownKindsAndBrokenTextAreDropped() {
		// A tp of 9 yields 0, and the final check confirms nothing was stored under 77.
		assertEquals(0, CustomerServiceJsonUtils.parseReceivedMsgContent(appContext, "{\"sid\":77,\"rid\":500,\"ts\":1,\"tp\":9}"));
		assertEquals(0, CustomerServiceJsonUtils.parseReceivedMsgContent(appContext, "not json"));
		assertEquals(0, CustomerServiceJsonUtils.parseReceivedMsgReceiver("not json"));
		assertTrue(CustomerService.getCustomServiceMsgsById(77).isEmpty());
	}

	private static Conversation conversation(long id) {
		Conversation conversation = new Conversation();
		conversation.setId(id);
		return conversation;
	}

	@After
	public void logOut() {
		// SpUtils keeps its preferences in a static field, so a session would outlive this test
		((AppContext) RuntimeEnvironment.getApplication()).logout();
	}
}
