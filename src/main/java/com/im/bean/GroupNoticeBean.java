/*
 * Maps a notice list response; each notice carries a createTime object that wraps a time string.
 */
package com.im.bean;

import java.util.ArrayList;

public class GroupNoticeBean {
    public boolean success;
    public List list;

    /**
     * Named List, this nested class hides java.util.List throughout the file, so lists here are
     * declared as ArrayList.
     */
    public static class List {
        public ArrayList<NoticeIterm> list;

        public static class NoticeIterm {
            public String id;
            public String title;
            public String content;
            public String publisherName;
            public CreateTime createTime;
        }
    }

    public static class CreateTime {
        public String time;
    }
}
