/*
 * Public-field course bean. coursePrice is a boxed Double, so it may be null.
 */
package com.veldelin.simpleness.entity;

public class Myclass
{
	public int courseId,courseSnapshotInfoId,watchCourseContentCount,courseContentCount;
	public String courseTitle,coursePhotoUrl,courseType;
	public Double coursePrice;
	public String dateLastStudy;
	public String studyProgress;
}
