/*
 * Holds a system-message response: a success flag, message text, a total count and a list of
 * SystemMessageEntity rows, each with an event type and sub-type, event text, time, a used flag
 * and an app link. All members are plain getters and setters, and totalCount is stored apart from
 * the list size.
 */
package com.veldelin.simpleness.communication;

import java.util.List;

/**
 * 系统消息列表。
 */
public class SystemMessage {
	private boolean success;
	private String message;
	private int totalCount;
	private List<SystemMessageEntity> messageEntities;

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

	public int getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}

	public List<SystemMessageEntity> getMessageEntities() {
		return messageEntities;
	}

	public void setMessageEntities(List<SystemMessageEntity> messageEntities) {
		this.messageEntities = messageEntities;
	}

	public static class SystemMessageEntity {
		/**
		 * id and eventId are long here while NoticeEntity keeps int ids, so copying them into a
		 * NoticeEntity needs a narrowing cast that drops bits beyond int range.
		 */
		private long id;
		private long eventId;
		private String eventType;
		private String childEventType;
		private String eventInfo;
		private long time;
		/**
		 * A boolean, unlike the 1/0 int flags used by the communication-list classes.
		 */
		private boolean used;
		private String urlForApp;

		public long getId() {
			return id;
		}

		public void setId(long id) {
			this.id = id;
		}

		public long getEventId() {
			return eventId;
		}

		public void setEventId(long eventId) {
			this.eventId = eventId;
		}

		public String getEventType() {
			return eventType;
		}

		public void setEventType(String eventType) {
			this.eventType = eventType;
		}

		public String getChildEventType() {
			return childEventType;
		}

		public void setChildEventType(String childEventType) {
			this.childEventType = childEventType;
		}

		public String getEventInfo() {
			return eventInfo;
		}

		public void setEventInfo(String eventInfo) {
			this.eventInfo = eventInfo;
		}

		public long getTime() {
			return time;
		}

		public void setTime(long time) {
			this.time = time;
		}

		public boolean isUsed() {
			return used;
		}

		public void setUsed(boolean used) {
			this.used = used;
		}

		public String getUrlForApp() {
			return urlForApp;
		}

		public void setUrlForApp(String urlForApp) {
			this.urlForApp = urlForApp;
		}
	}
}
