/*
 * Live-course list for the learner. The outer object carries the request outcome, a total count
 * and an id, and liveInfoList holds one liveInfo per live course. Every field in both classes has
 * a plain getter and setter with no checks or conversions, so values are stored exactly as they
 * are assigned.
 */
package com.veldelin.simpleness.entity;

import java.util.ArrayList;

/**
 * 我的课程中的直播课列表。
 */
public class MyCourse_LiveInfo
{

	/**
	 * totalCount is stored on its own and is not computed from liveInfoList.
	 */
	private int totalCount;
	private int id;
	private boolean success;
	private String message;
	/**
	 * Null until set. getLiveInfoList returns this same list reference, so changes made through it
	 * affect this object.
	 */
	private ArrayList<liveInfo> liveInfoList;

	public int getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public ArrayList<liveInfo> getLiveInfoList() {
		return liveInfoList;
	}

	public void setLiveInfoList(ArrayList<liveInfo> liveInfoList) {
		this.liveInfoList = liveInfoList;
	}

	/**
	 * One live course. The start is held both as the numeric startDate and as the text fields
	 * startDay and startTime; these are set independently and are not kept in sync here.
	 */
	public static class liveInfo {
		private long startDate;
		private boolean publicOpenflag;
		private String status;
		private String coursePhotoURL;
		private int courseId;
		private String from;
		private String orgCompanyName;
		/**
		 * orgId is an int here, whereas PaperInfo stores its orgId as a long.
		 */
		private int orgId;
		private String startTime;
		private String subTitle;
		/**
		 * canEnter is a stored flag; no method here computes it from status or from the start
		 * time.
		 */
		private boolean canEnter;
		private String courseTitle;
		private String startDay;
		private String orgAccountName;
		private String courseType;
		/**
		 * colour and liveType are int codes stored as given; neither is interpreted in this class.
		 */
		private int colour;
		private int liveType;

		public long getStartDate() {
			return startDate;
		}

		public void setStartDate(long startDate) {
			this.startDate = startDate;
		}

		public boolean isPublicOpenflag() {
			return publicOpenflag;
		}

		public void setPublicOpenflag(boolean publicOpenflag) {
			this.publicOpenflag = publicOpenflag;
		}

		public String getStatus() {
			return status;
		}

		public void setStatus(String status) {
			this.status = status;
		}

		public String getCoursePhotoURL() {
			return coursePhotoURL;
		}

		public void setCoursePhotoURL(String coursePhotoURL) {
			this.coursePhotoURL = coursePhotoURL;
		}

		public int getCourseId() {
			return courseId;
		}

		public void setCourseId(int courseId) {
			this.courseId = courseId;
		}

		public String getFrom() {
			return from;
		}

		public void setFrom(String from) {
			this.from = from;
		}

		public String getOrgCompanyName() {
			return orgCompanyName;
		}

		public void setOrgCompanyName(String orgCompanyName) {
			this.orgCompanyName = orgCompanyName;
		}

		public int getOrgId() {
			return orgId;
		}

		public void setOrgId(int orgId) {
			this.orgId = orgId;
		}

		public String getStartTime() {
			return startTime;
		}

		public void setStartTime(String startTime) {
			this.startTime = startTime;
		}

		public String getSubTitle() {
			return subTitle;
		}

		public void setSubTitle(String subTitle) {
			this.subTitle = subTitle;
		}

		public boolean isCanEnter() {
			return canEnter;
		}

		public void setCanEnter(boolean canEnter) {
			this.canEnter = canEnter;
		}

		public String getCourseTitle() {
			return courseTitle;
		}

		public void setCourseTitle(String courseTitle) {
			this.courseTitle = courseTitle;
		}

		public String getStartDay() {
			return startDay;
		}

		public void setStartDay(String startDay) {
			this.startDay = startDay;
		}

		public String getOrgAccountName() {
			return orgAccountName;
		}

		public void setOrgAccountName(String orgAccountName) {
			this.orgAccountName = orgAccountName;
		}

		public String getCourseType() {
			return courseType;
		}

		public void setCourseType(String courseType) {
			this.courseType = courseType;
		}

		public int getColour() {
			return colour;
		}

		public void setColour(int colour) {
			this.colour = colour;
		}

		public int getLiveType() {
			return liveType;
		}

		public void setLiveType(int liveType) {
			this.liveType = liveType;
		}
	}
}
