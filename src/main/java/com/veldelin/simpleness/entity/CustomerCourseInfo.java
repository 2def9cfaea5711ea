/*
 * Plain record with public fields and no accessors; callers read and assign the fields directly.
 */
package com.veldelin.simpleness.entity;

/**
 * 定制课程列表中的一门课程及学习进度。
 */
public class CustomerCourseInfo {
	public String courseTitle;
	public int studyProgress;
	public String courseType;
	public int courseId;
	public String coursePhoto;
}
