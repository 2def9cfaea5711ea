/*
 * Process-wide customer-service state held in one lazily created instance: login flags, server
 * address, upload path and the conversation list, kept with the most recently active conversation
 * first. getInstance is synchronized, but the static lookup and reorder helpers are not and work
 * on the list in place. clear swaps in a fresh instance and carries over only upload_path.
 */
package com.veldelin.simpleness.customerservice;

import java.util.ArrayList;
import java.util.List;

/**
 * 在线客服的数据：本机构客服信息、客服服务器地址与所有会话（按最近消息排在前面）。
 */
public class CustomerService {

	/** 能力会员专属客服的账号 id */
	public static final long VIPSERVICE = 10000L;

	private static CustomerService customerService;

	private boolean success;
	private String message;
	/** 当前用户是否是机构客服 */
	private boolean customService;
	/** 当前用户作为客服所属的机构 id，不是客服时为 0 */
	private int orgId;
	private String customServiceIp;
	private String customServicePort;
	private String upload_path;
	private ArrayList<Conversation> conversations = new ArrayList<>();

	private CustomerService() {
	}

	public static synchronized CustomerService getInstance() {
		if (customerService == null) {
			customerService = new CustomerService();
		}
		return customerService;
	}

	/**
	 * 丢弃全部客服数据（退出登录、重连客服时）。图片上传地址只在登录时取得，重连不再取，所以保留。
	 */
	public static synchronized void clear() {
		// Example: with upload_path "p", clear drops the instance, getInstance builds a new one
		// with no conversations, and upload_path is set back to "p".
		String uploadPath = customerService == null ? null : customerService.upload_path;
		customerService = null;
		getInstance().upload_path = uploadPath;
	}

	/**
	 * 按对方 id 取会话；没有时返回一个 isNullConversation() 为 true 的空会话，不返回 null。
	 */
	public static Conversation getConversationById(long id) {
		List<Conversation> list = getInstance().conversations;
		// Linear scan returning the first match; a miss builds a new placeholder on each call that
		// is never added to the list, so changes made to it are not kept.
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).getId() == id) {
				return list.get(i);
			}
		}
		return Conversation.nullConversation(id);
	}

	public static List<Message> getCustomServiceMsgsById(long id) {
		return getConversationById(id).getMessages();
	}

	/**
	 * 把会话移到最前面（有新消息时）。
	 */
	public static void moveConversionToFirst(long id) {
		List<Conversation> list = getInstance().conversations;
		// Starts at 1 since index 0 is already first. Example: [A, B, C] with C's id removes index
		// 2 and inserts it at 0, giving [C, A, B]; an id not in the list changes nothing.
		for (int i = 1; i < list.size(); i++) {
			if (list.get(i).getId() == id) {
				list.add(0, list.remove(i));
				return;
			}
		}
	}

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public boolean isCustomService() {
		return customService;
	}

	public void setCustomService(boolean customService) {
		this.customService = customService;
	}

	public int getOrgId() {
		return orgId;
	}

	public void setOrgId(int orgId) {
		this.orgId = orgId;
	}

	public String getCustomServiceIp() {
		return customServiceIp;
	}

	public void setCustomServiceIp(String customServiceIp) {
		this.customServiceIp = customServiceIp;
	}

	public String getCustomServicePort() {
		return customServicePort;
	}

	public void setCustomServicePort(String customServicePort) {
		this.customServicePort = customServicePort;
	}

	public String getUpload_path() {
		return upload_path;
	}

	public void setUpload_path(String upload_path) {
		this.upload_path = upload_path;
	}

	public ArrayList<Conversation> getConversations() {
		return conversations;
	}

	public void setConversations(ArrayList<Conversation> conversations) {
		this.conversations = conversations;
	}
}
