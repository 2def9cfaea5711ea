/*
 * Leaf category node: same fields as a second-level node, but with no children list below it.
 */
package com.veldelin.simpleness.entity;

public class ClassifyThreeBean {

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
}
