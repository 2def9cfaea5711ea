/*
 * Mirrors a JSON reply that summarizes a group's offline messages: a success flag, plus
 * message_notice with the last message, the receiver id and the unread count.
 */
package com.im.bean;

/**
 * 群离线消息概要：未读条数与最后一条消息。
 */
public class OfflineRecentlyGroupBean {
    public boolean success;
    public MessageNotice message_notice;

    public static class MessageNotice {
        public String message;
        public int rcvId;
        public int messageCount;
    }
}
