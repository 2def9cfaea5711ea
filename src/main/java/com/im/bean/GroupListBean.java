/*
 * Maps the group list response: a success flag and myGroups.list of GroupItem.
 */
package com.im.bean;

import java.util.ArrayList;

public class GroupListBean {
    public boolean success;
    public MyGroups myGroups;

    public static class MyGroups {
        public ArrayList<GroupItem> list;
    }
}
