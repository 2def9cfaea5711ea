/*
 * Holds a demand-course list result: a success flag and message, a total count and id, and a list
 * of demandInfo entries. Each entry describes one course with ids, title, organisation details,
 * study progress, scheduling strings and price or profit values. Every member is a plain getter or
 * setter without logic, so nothing here checks the values or links them to each other.
 */
package com.veldelin.simpleness.entity;

import java.util.ArrayList;

@SuppressWarnings("unused")
public class MyCourse_DemandInfo
{

	/**
	 * totalCount is stored on its own and is never derived from demandInfoList, so it can differ
	 * from the list size. Both ints default to 0.
	 */
	private int totalCount,id;
	private boolean success;
	private String message;
	/**
	 * Null until setDemandInfoList is called. The getter returns the stored list reference itself.
	 */
	private ArrayList<demandInfo> demandInfoList;
	
	public int getTotalCount() {
		return totalCount;
	}
	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}
	public boolean isSuccess() {
		return success;
	}
	public void setSuccess(boolean success) {
		this.success = success;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	public ArrayList<demandInfo> getDemandInfoList() {
		return demandInfoList;
	}
	public void setDemandInfoList(ArrayList<demandInfo> demandInfoList) {
		this.demandInfoList = demandInfoList;
	}
	/**
	 * Static nested class, so an entry can be created without an outer instance. Several boolean
	 * fields carry an is-prefix that the accessor names drop.
	 */
	public static class demandInfo{
		private int orgId,courseSnapshotInfoId,courseId,evaluationStatus;
		/**
		 * Counts, lengths, progress and distributePrice are held as Strings, not numbers, so they
		 * must be parsed before any arithmetic. By contrast, profit is a double.
		 */
		private String courseTitle,orgCompanyName,from,lastLearn,courseType,
				       courseContentCnt,courseTimeLimit,orgAccountName,
				       stuProgress,studyTimeLength,distributePrice,classTime,classAddress;
        private String coursePhotoURL,courseLength;
        private double profit;
        private boolean isShareCourse;
        /**
         * Boxed Boolean, unlike the primitive isShareCourse, so it can be null as well as true or
         * false. getOrgShareCourse returns that null unchanged, and unboxing it into a boolean
         * then throws NullPointerException.
         */
        private Boolean isOrgShareCourse;
        /**
         * Defaults to 0.0 when never set, which reads the same as a real zero profit.
         */
        private double orgShareCourseProfit;
        public double getOrgShareCourseProfit() {
            return orgShareCourseProfit;
        }
        public void setOrgShareCourseProfit(double orgShareCourseProfit) {
            this.orgShareCourseProfit = orgShareCourseProfit;
        }
        public Boolean getOrgShareCourse() {
            return isOrgShareCourse;
        }

        public void setOrgShareCourse(Boolean orgShareCourse) {
            isOrgShareCourse = orgShareCourse;
        }
        public String getDistributePrice() {
            return distributePrice;
        }

        public void setDistributePrice(String distributePrice) {
            this.distributePrice = distributePrice;
        }
        /**
         * isShareCourse() and setShareCourse() both work on the field isShareCourse.
         */
        public boolean isShareCourse() {
            return isShareCourse;
        }

        public void setShareCourse(boolean shareCourse) {
            isShareCourse = shareCourse;
        }
        public double getProfit() {
            return profit;
        }

        public void setProfit(double profit) {
            this.profit = profit;
        }
        public String getStuProgress() {
			return stuProgress;
		}
		public void setStuProgress(String stuProgress) {
			this.stuProgress = stuProgress;
		}
		public String getCourseLength() {
			return courseLength;
		}
		public void setCourseLength(String courseLength) {
			this.courseLength = courseLength;
		}
		public String getClassTime() {
			return classTime;
		}
		public void setClassTime(String classTime) {
			this.classTime = classTime;
		}
		public String getClassAddress() {
			return classAddress;
		}
		public void setClassAddress(String classAddress) {
			this.classAddress = classAddress;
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
		public int getCourseSnapshotInfoId() {
			return courseSnapshotInfoId;
		}
		public void setCourseSnapshotInfoId(int courseSnapshotInfoId) {
			this.courseSnapshotInfoId = courseSnapshotInfoId;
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
		public String getCourseContentCnt() {
			return courseContentCnt;
		}
		public void setCourseContentCnt(String courseContentCnt) {
			this.courseContentCnt = courseContentCnt;
		}
		
		public int getOrgId() {
			return orgId;
		}
		public void setOrgId(int orgId) {
			this.orgId = orgId;
		}
		
		public String getLastLearn() {
			return lastLearn;
		}
		public void setLastLearn(String lastLearn) {
			this.lastLearn = lastLearn;
		}
		public String getCourseTimeLimit() {
			return courseTimeLimit;
		}
		public void setCourseTimeLimit(String courseTimeLimit) {
			this.courseTimeLimit = courseTimeLimit;
		}
		public String getCourseTitle() {
			return courseTitle;
		}
		public void setCourseTitle(String courseTitle) {
			this.courseTitle = courseTitle;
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
		public String getStudyTimeLength() {
			return studyTimeLength;
		}
		public void setStudyTimeLength(String studyTimeLength) {
			this.studyTimeLength = studyTimeLength;
		}
		public int getEvaluationStatus() {
			return evaluationStatus;
		}
		public void setEvaluationStatus(int evaluationStatus) {
			this.evaluationStatus = evaluationStatus;
		}
	}
}
