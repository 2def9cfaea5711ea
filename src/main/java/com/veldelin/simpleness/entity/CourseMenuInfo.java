/*
 * Holds the course list menu's chosen filter positions (type, stage, progress, price, sort,
 * source), each starting at 0, plus a search keyword and a category that both start null.
 */
package com.veldelin.simpleness.entity;

import com.im.bean.CourseCategory;

public class CourseMenuInfo {
    /**
     * 类型
     */
    public int typePosition = 0;
    /**
     * 备考阶段
     */
    public int termPosition = 0;
    /**
     * 课程在线学习进度
     */
    public int progressPosition = 0;
    /**
     * 价格区间
     */
    public int pricePosition = 0;
    /**
     * 排序规则
     */
    public int sortPosition = 0;
    /**
     * 来源
     */
    public int sourcePosition = 0;
    /**
     * 搜索关键字
     */
    public String searchWord;
    /**
     * 课程分类
     */
    public CourseCategory courseCategory = null;
}
