/*
 * Serializable record of one course-level download for an account. It holds the course ids, title,
 * type, photo path, download time, free flag, courseOverdueTime value and opened flag. It has no
 * logic: values come in through the eleven-argument constructor or the setters and are returned
 * unchanged.
 */
package com.veldelin.simpleness.entity;

import java.io.Serializable;

/**
 * 单个下载的实体类
 * 
 * */
public class DownloadTask implements Serializable {
	private static final long serialVersionUID = 1L; 
	private int accountId;// 用户id
	private long orgId;// 组织id
	private int courseId;// 课程id
	/**
	 * Kept apart from courseId; the constructor takes the two as adjacent ints, so their order at
	 * call sites decides which is which.
	 */
	private int realCourseId;// 真正的课程id
	/**
	 * The String fields default to the empty string only with the no-arg constructor; the full
	 * constructor stores its arguments as given, null included.
	 */
	private String courseTitle = "";// 课程的名称
	private String courseType = "";// 课程类型
	private String coursePhotoPath = "";// 课程的图片路径
	private long downloadTime;// 下载时间
	private boolean isFree;
	private long courseOverdueTime;
	private boolean isOpened;

	public DownloadTask() {

	}

	/**
	 * The first two String parameters fill courseTitle and courseType despite their courseware
	 * names.
	 */
	public DownloadTask(int accountId, long orgId, String coursewareTitle,
			String coursewareType, int courseId,int realCourseId, String coursePhotoPath,
			long downloadTime, boolean isFree, long courseOverdueTime, boolean isOpened) {
		this.accountId = accountId;
		this.orgId = orgId;
		this.courseTitle = coursewareTitle;
		this.courseType = coursewareType;
		this.courseId = courseId;
		this.realCourseId = realCourseId;
		this.coursePhotoPath = coursePhotoPath;
		this.downloadTime = downloadTime;
		this.isFree = isFree;
		this.courseOverdueTime = courseOverdueTime;
		this.isOpened = isOpened;
	}

	public int getAccountId() {
		return accountId;
	}

	public void setAccountId(int accountId) {
		this.accountId = accountId;
	}

	public long getOrgId() {
		return orgId;
	}

	/**
	 * Takes an int and widens it into the long field, so an orgId outside int range can only be
	 * set through the constructor.
	 */
	public void setOrgId(int orgId) {
		this.orgId = orgId;
	}

	public String getCourseTitle() {
		return courseTitle;
	}

	public void setCourseTitle(String courseTitle) {
		this.courseTitle = courseTitle;
	}

	public String getCourseType() {
		return courseType;
	}

	public void setCourseType(String courseType) {
		this.courseType = courseType;
	}

	public int getCourseId() {
		return courseId;
	}

	public void setCourseId(int courseId) {
		this.courseId = courseId;
	}

	public int getRealCourseId() {
		return realCourseId;
	}

	public void setRealCourseId(int realCourseId) {
		this.realCourseId = realCourseId;
	}

	public String getCoursePhotoPath() {
		return coursePhotoPath;
	}

	public void setCoursePhotoPath(String coursePhotoPath) {
		this.coursePhotoPath = coursePhotoPath;
	}

	public long getDownloadTime() {
		return downloadTime;
	}

	public void setDownloadTime(long downloadTime) {
		this.downloadTime = downloadTime;
	}

	public boolean isFree() {
		return isFree;
	}

	public void setFree(boolean isFree) {
		this.isFree = isFree;
	}

	public long getCourseOverdueTime() {
		return courseOverdueTime;
	}

	public void setCourseOverdueTime(long courseOverdueTime) {
		this.courseOverdueTime = courseOverdueTime;
	}

	public boolean isOpened() {
		return isOpened;
	}

	public void setOpened(boolean opened) {
		isOpened = opened;
	}
}
