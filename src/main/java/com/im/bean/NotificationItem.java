/*
 * Holds one row of the group notification list as public fields, each set once by the constructor;
 * NotificationListActivity reads them directly to fill a row.
 */
package com.im.bean;

/**
 * 群通知（入群申请、退群等）列表的一条。
 */
public class NotificationItem {
    public String title;
    public String content;
    public String handler;
    /**
     * Epoch milliseconds; NotificationListActivity formats it for display and also passes it to
     * deleteNotificationItem to remove the row.
     */
    public long time;
    public int type;
    public String photoUrl;

    public NotificationItem(String title, String content, String handler, long time, int type, String photoUrl) {
        this.title = title;
        this.content = content;
        this.handler = handler;
        this.time = time;
        this.type = type;
        this.photoUrl = photoUrl;
    }
}
