/*
 * Exercises CustomerService's static conversation store without Robolectric: lookup by id,
 * reordering, copying and clearing. setUp clears the singleton and installs conversations 1, 2 and
 * 3 in that order, and the expected positions in the tests depend on that order. A lookup of an
 * unknown id returns a null-object Conversation, not null.
 */
package com.veldelin.simpleness.customerservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;

public class CustomerServiceTest {

	@Before
	public void setUp() {
		// Clearing first is needed because the singleton keeps its state between tests in one JVM.
		CustomerService.clear();
		ArrayList<Conversation> conversations = new ArrayList<>();
		conversations.add(conversation(1));
		conversations.add(conversation(2));
		conversations.add(conversation(3));
		CustomerService.getInstance().setConversations(conversations);
	}

	@Test
	public void lookUpByIdNeverGivesNull() {
		Conversation found = CustomerService.getConversationById(2);
		assertFalse(found.isNullConversation());
		// The stored instance at index 1 is returned, and getCustomServiceMsgsById hands back that
		// same message list.
		assertSame(CustomerService.getInstance().getConversations().get(1), found);
		assertSame(found.getMessages(), CustomerService.getCustomServiceMsgsById(2));

		Conversation missing = CustomerService.getConversationById(9);
		assertTrue(missing.isNullConversation());
		// Adding to the null conversation's list must not create conversation 9 or store the
		// message: a later lookup is still empty and the count stays 3.
		missing.getMessages().add(new Message());
		assertTrue(CustomerService.getCustomServiceMsgsById(9).isEmpty());
		assertEquals(3, CustomerService.getInstance().getConversations().size());
	}

	@Test
	public void moveToFirstKeepsTheOthersInOrder() {
		// The order [1,2,3] becomes [3,1,2], with the others keeping their relative order.
		CustomerService.moveConversionToFirst(3);
		ArrayList<Conversation> list = CustomerService.getInstance().getConversations();
		assertEquals(3, list.get(0).getId());
		assertEquals(1, list.get(1).getId());
		assertEquals(2, list.get(2).getId());
		// An unknown id leaves the order unchanged.
		CustomerService.moveConversionToFirst(9);
		assertEquals(3, list.get(0).getId());
	}

	@Test
	public void cloneNewHasItsOwnMessageList() {
		Conversation original = CustomerService.getConversationById(1);
		original.getMessages().add(new Message());
		// The copy holds the one message, but in a new list, so adding to it leaves the original
		// at size 1.
		Conversation copy = original.cloneNew();
		assertEquals(1, copy.getMessages().size());
		assertNotSame(original.getMessages(), copy.getMessages());
		copy.getMessages().add(new Message());
		assertEquals(1, original.getMessages().size());
	}

	@Test
	public void clearStartsAfresh() {
		// orgId 7 and an upload path are set so clear() can be seen resetting the first to 0 while
		// keeping the second.
		CustomerService.getInstance().setOrgId(7);
		CustomerService.getInstance().setUpload_path("http://im.learnhub.example/ajax/message/uploadPicture");
		CustomerService.clear();
		assertEquals(0, CustomerService.getInstance().getOrgId());
		// a reconnect (which clears) fetches no new upload address: pictures would fail without it
		assertEquals("http://im.learnhub.example/ajax/message/uploadPicture", CustomerService.getInstance().getUpload_path());
		assertTrue(CustomerService.getInstance().getConversations().isEmpty());
		// Once cleared, id 1 is unknown and yields the null conversation.
		assertTrue(CustomerService.getConversationById(1).isNullConversation());
	}

	private static Conversation conversation(long id) {
		Conversation conversation = new Conversation();
		conversation.setId(id);
		return conversation;
	}
}
