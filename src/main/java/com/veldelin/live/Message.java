/*
 * Holds one live chat message: sender names, text, time, sender id, gender and identity, plus an
 * optional gift and a message type. The second constructor chains to the first and only adds the
 * gift. Content, gift and message type have setters; the sender fields are set only through the
 * constructors.
 */
package com.veldelin.live;

import com.veldelin.simpleness.entity.Gift;

/**
 * 直播聊天消息。
 * identity：身份（0表示系统消息、1表示老师、2助教、3其他、4本人）。
 */
public class Message {
    private String screenName;
    private String content;
    private String time;
    private String username;
    private int userId;
    private int gender;
    private int identity;
    private int msgType;
    /**
     * null for messages built with the first constructor, unless setGift is called later.
     */
    private Gift gift;

    public Message(String screenName, String content, String time, String username, int userId, int gender, int identity) {
        this.screenName = screenName;
        this.content = content;
        this.time = time;
        this.username = username;
        this.userId = userId;
        this.gender = gender;
        this.identity = identity;
    }

    public Message(String screenName, String content, Gift gift, String time, String username, int userId, int gender, int identity) {
        this(screenName, content, time, username, userId, gender, identity);
        this.gift = gift;
    }

    public String getScreenName() {
        return screenName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTime() {
        return time;
    }

    public int getIdentity() {
        return identity;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public Gift getGift() {
        return gift;
    }

    public void setGift(Gift gift) {
        this.gift = gift;
    }
}
