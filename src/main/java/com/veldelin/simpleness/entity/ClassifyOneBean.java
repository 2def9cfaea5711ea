/*
 * First-level category node with rank, level, count and flag fields; childrenTopics.list holds its
 * ClassifyTwoBean children, and parentId is only stored, never resolved here.
 */
package com.veldelin.simpleness.entity;

import java.util.ArrayList;

public class ClassifyOneBean {

    public int parentId;
    public int rank;
    public int level;
    public String name;
    public int totalCnt;
    public boolean hot;
    public boolean blueFlag;
    public boolean redFlag;
    public FirstCategoryPhoto firstCategoryPhoto;
    public ChildrenTopicsEntityXX childrenTopics;
    public int id;

    public static class ChildrenTopicsEntityXX {
        public ArrayList<ClassifyTwoBean> list;

    }
}
