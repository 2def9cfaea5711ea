/*
 * Maps a course list response: a success flag, then data.list of Item entries whose string fields
 * hold each course's id, title, photo URL, type, price and content count.
 */
package com.im.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 班级可分享的课程列表。
 */
public class CourseListBean {
    public boolean success;
    public Data data;

    public static class Data {
        public ArrayList<Item> list;

        /** 经 Intent extra "resultDetail" 传递 */
        public static class Item implements Serializable {
            public String serviceId;
            public String title;
            public String coursePhotoUrl;
            public String courseType;
            public String price;
            public String contentCount;
        }
    }
}
