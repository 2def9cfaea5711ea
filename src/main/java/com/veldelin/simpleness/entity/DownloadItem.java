/*
 * Records one downloadable courseware file for an account: identity, total and downloaded size,
 * status, local path, encryption flag, error details and viewing progress. It is a serializable
 * value holder with no logic. The no-arg constructor keeps the field defaults, while the full
 * constructor sets sixteen fields in a fixed order. The nested COURSEWARE_TYPE class lists the int
 * codes available for coursewareType.
 */
package com.veldelin.simpleness.entity;

import java.io.Serializable;

public class DownloadItem implements Serializable {
	private static final long serialVersionUID = 1L; 
	private int accountId;// 用户id
	private long orgId;// 组织id
	private int courseWareId;// 课件
	private String coursewareTitle = "";// 课件名称
	private long coursewareTotal;// 课件大小
	/**
	 * Nothing here keeps doneSize at or below coursewareTotal; each is set on its own.
	 */
	private long doneSize;// 课件下载大小
	/**
	 * Is -1 only for objects built with the no-arg constructor; the full constructor overwrites it
	 * with its argument.
	 */
	private int downloadStatus = -1;
	private int courseId;// 课程id
	private String filePath = "";// 下载路径
	private long downloadTime;// 下载时间
	private int authorizeNumber;// 授权码
	private int coursewareType;//视频课件类型

	private boolean isEncrypt; // 是否需要解密
	/**
	 * errorCode and errorDetail are not constructor parameters, so they stay 0 and null until
	 * their setters run.
	 */
	private int errorCode;
	private String errorDetail;

	private int haveSeenNumber;
	private long seeTime;
	private int studyRate = 0;//学习进度

	/**
	 * The full constructor does not set this, so it stays the empty string until setUuid is
	 * called.
	 */
	private String uuid = "";//视频uuid

	public DownloadItem() {

	}

	/**
	 * Arguments are positional and many share a type, with several ints and longs side by side.
	 * Swapping, for example, courseId and authorizeNumber compiles but stores the wrong values, so
	 * call sites must follow the declared order.
	 */
	public DownloadItem(int accountId, long orgId, int courseWareId,
			String coursewareTitle, long coursewareTotal, long doneSize,
			int downloadStatus, int courseId, String filePath,
			long downloadTime, int authorizeNumber, int coursewareType, boolean isEncrypt, int haveSeenNumber, long seeTime, int studyRate) {
		this.accountId = accountId;
		this.orgId = orgId;
		this.courseWareId = courseWareId;
		this.coursewareTitle = coursewareTitle;
		this.coursewareTotal = coursewareTotal;
		this.doneSize = doneSize;
		this.downloadStatus = downloadStatus;
		this.courseId = courseId;
		this.filePath = filePath;
		this.downloadTime = downloadTime;
		this.authorizeNumber = authorizeNumber;
		this.coursewareType = coursewareType;
		this.isEncrypt = isEncrypt;
		this.haveSeenNumber=haveSeenNumber;
		this.seeTime=seeTime;
		this.studyRate=studyRate;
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

	public void setOrgId(long orgId) {
		this.orgId = orgId;
	}

	public int getCourseWareId() {
		return courseWareId;
	}

	public void setCourseWareId(int courseWareId) {
		this.courseWareId = courseWareId;
	}

	public String getCoursewareTitle() {
		return coursewareTitle;
	}

	public void setCoursewareTitle(String coursewareTitle) {
		this.coursewareTitle = coursewareTitle;
	}

	public long getCoursewareTotal() {
		return coursewareTotal;
	}

	public void setCoursewareTotal(long coursewareTotal) {
		this.coursewareTotal = coursewareTotal;
	}

	public long getDoneSize() {
		return doneSize;
	}

	public void setDoneSize(long doneSize) {
		this.doneSize = doneSize;
	}

	public int getDownloadStatus() {
		return downloadStatus;
	}

	public void setDownloadStatus(int downloadStatus) {
		this.downloadStatus = downloadStatus;
	}

	public int getCourseId() {
		return courseId;
	}

	public void setCourseId(int courseId) {
		this.courseId = courseId;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public long getDownloadTime() {
		return downloadTime;
	}

	public void setDownloadTime(long downloadTime) {
		this.downloadTime = downloadTime;
	}

	public int getAuthorizeNumber() {
		return authorizeNumber;
	}

	public void setAuthorizeNumber(int authorizeNumber) {
		this.authorizeNumber = authorizeNumber;
	}

	public int getCoursewareType() {
		return coursewareType;
	}

	public void setCoursewareType(int coursewareType) {
		this.coursewareType = coursewareType;
	}

	public boolean isEncrypt() {
		return isEncrypt;
	}

	/**
	 * The JavaBeans property name from isEncrypt/setEncrypt is encrypt, not isEncrypt.
	 */
	public void setEncrypt(boolean encrypt) {
		isEncrypt = encrypt;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}

	public String getErrorDetail() {
		return errorDetail;
	}

	public void setErrorDetail(String errorDetail) {
		this.errorDetail = errorDetail;
	}
	public int getHaveSeenNumber() {
		return haveSeenNumber;
	}

	public void setHaveSeenNumber(int haveSeenNumber) {
		this.haveSeenNumber=haveSeenNumber;
	}

	public long getSeeTime() {
		return seeTime;
	}

	public void setSeeTime(long seeTime) {
		this.seeTime=seeTime;
	}

	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public int getStudyRate() {
		return studyRate;
	}

	public void setStudyRate(int studyRate) {
		this.studyRate = studyRate;
	}

	//课件类型信息
	public static class COURSEWARE_TYPE {
		public static final int FLV = 0;
		public static final int PDF = 1;
		public static final int TS = 2;
		public static final int M4A = 3;
		public static final int MP4 = 4;
	}
}
