/*
 * Public-field record of an item (ids, type, title, photo, price, counts and live-course flags).
 * It is Serializable with a fixed serialVersionUID, so instances stay readable after compatible
 * field additions.
 */
package com.veldelin.simpleness.entity;

import java.io.Serializable;

public class FavoriteInfo implements Serializable {
	private static final long serialVersionUID = 1L;
    public int id;
    public int itemId;
    public int itemType;
    public String itemTitle;
    public String photo;
    public double price;
    public int totalCount;
    public int courseContentsCount;
    public boolean isMemberCourse;
    public boolean isOrgMemberCourse;
    public boolean isShowPrice;
    public int liveType;
    public int color;
    public String liveCourseClassTime;
    public String liveCourseStatus;
}
