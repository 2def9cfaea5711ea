/*
 * Describes one learner who recently studied a course: photo, display name, signature, last study
 * time, progress and account id can be read, while user name and course id can only be set. Times
 * and progress are stored as the text received, not as numbers.
 */
package com.veldelin.simpleness.entity;

/**
 * 最近学习这门课程的学员。
 */
public class RecentlyStudyPeople {
	private String accountPhotoUrl;
	private String accountScreenName;
	private String accountSignature;
	/**
	 * A String rather than a timestamp, so sorting by it compares text, not time.
	 */
	private String lastStudyTime;
	/**
	 * Kept as a String, so any arithmetic on progress needs parsing first and must cope with null
	 * or non-numeric text.
	 */
	private String studyProgress;
	/**
	 * An int that stays 0 when the value was never filled.
	 */
	private int accountId;
	private String accountUserName;
	private int courseId;

	public String getAccountPhotoUrl() {
		return accountPhotoUrl;
	}

	public void setAccountPhotoUrl(String accountPhotoUrl) {
		this.accountPhotoUrl = accountPhotoUrl;
	}

	public String getAccountScreenName() {
		return accountScreenName;
	}

	public void setAccountScreenName(String accountScreenName) {
		this.accountScreenName = accountScreenName;
	}

	public String getAccountSignature() {
		return accountSignature;
	}

	public void setAccountSignature(String accountSignature) {
		this.accountSignature = accountSignature;
	}

	public String getLastStudyTime() {
		return lastStudyTime;
	}

	public void setLastStudyTime(String lastStudyTime) {
		this.lastStudyTime = lastStudyTime;
	}

	public String getStudyProgress() {
		return studyProgress;
	}

	public void setStudyProgress(String studyProgress) {
		this.studyProgress = studyProgress;
	}

	public int getAccountId() {
		return accountId;
	}

	public void setAccountId(int accountId) {
		this.accountId = accountId;
	}

	public void setAccountUserName(String accountUserName) {
		this.accountUserName = accountUserName;
	}

	public void setCourseId(int courseId) {
		this.courseId = courseId;
	}
}
