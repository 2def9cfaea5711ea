/*
 * Maps an exam paper list response: a success flag and result.list of items, each with an id,
 * name, photo URL and an isExercise flag.
 */
package com.im.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 班级试卷列表（练习 / 考试）。
 */
public class GroupExerciseBean {
    public boolean success;
    public Result result;

    public static class Result {
        public ArrayList<GroupExerciseItem> list;

        /** 经 Intent extra "pagerInfo" 传递 */
        public static class GroupExerciseItem implements Serializable {
            public String id;
            public String name;
            public String photourl;
            public boolean isExercise;
        }
    }
}
