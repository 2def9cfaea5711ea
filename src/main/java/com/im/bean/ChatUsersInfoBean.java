package com.im.bean;

/**
 * 聊天成员的头像与名称缓存（IM.mChatUsersInfoArray 以 userId 为键）。
 */
public class ChatUsersInfoBean {
    public int userId;
    public String userIcon;
    public String userName;
}
