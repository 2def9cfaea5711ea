/*
 * A plain holder for one study record, with public fields and no methods, so callers read and
 * write the fields directly. The code does not tie percent to hasPercent.
 */
package com.veldelin.simpleness.entity;

/**
 * 学习记录
 */
public class StudyRecord {
    public String itemid;
    public String coursetype;
    public boolean isMemberCourse;
    public boolean isOrgMemberCourse;
    public String largeCoursePhoto;
    public String title;
    public String courseContentName;
    public String courseContentCount;
    public String endTime;
    /**学习进度百分比*/
    public double percent;
    /**总时长*/
    public String studylength;
    /**是否有进度条*/
    public boolean hasPercent;
}
