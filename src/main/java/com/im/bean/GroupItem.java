/*
 * Plain Serializable record whose public fields cover both group data from the server and
 * per-group local session state. It has no methods, so callers read and write the fields directly.
 */
package com.im.bean;

import java.io.Serializable;

/**
 * 群组条目：既是群列表接口（myGroups.list）的元素，也是最近会话列表与本地数据库中的一行。
 */
public class GroupItem implements Serializable {
    public String id;
    public String name;
    public String groupMemberName;
    public String description;
    public String iconUrl;
    public String icon;
    public String label;
    public String creator;
    public String creatorName;
    public String statusName;
    public String local;
    public int accountUpperLimit;
    public int role;
    public int status;
    public int groupMemberStatus;
    public long classId;
    public boolean canPrivateChat;

    // 以下为本地最近会话信息
    public int setTop;
    public int setDisturb;
    public int msgCount;
    public String msgContent;
    /**
     * Boxed Long, so it can be null, and unboxing a null value throws NullPointerException.
     */
    public Long time;
    public int msgState;
    public int type;
}
