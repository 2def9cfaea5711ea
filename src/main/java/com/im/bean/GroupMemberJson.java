/*
 * Maps a member list response: a success flag and data.list of GroupMember.
 */
package com.im.bean;

import java.util.ArrayList;

public class GroupMemberJson {
    public boolean success;
    public Data data;

    public static class Data {
        public ArrayList<GroupMember> list;
    }
}
