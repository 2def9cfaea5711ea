/*
 * Second-level category node that also keeps its parent's name; childrenTopics.list holds the
 * ClassifyThreeBean leaves below it. All fields are public and set directly.
 */
package com.veldelin.simpleness.entity;

import java.util.ArrayList;

public class ClassifyTwoBean {

    public int parentId;
    public int rank;
    public int level;
    public int id;
    public String name;
    public String parentName;
    public int totalCnt;
    public boolean hot;
    public boolean blueFlag;
    public boolean redFlag;
    public ChildrenTopicsEntityX childrenTopics;


    public static class ChildrenTopicsEntityX {
        public ArrayList<ClassifyThreeBean> list;

    }
}
