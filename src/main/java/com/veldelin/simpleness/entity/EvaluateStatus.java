/*
 * Holds the login flag, view-record flag, int evaluation status and success flag of a learner
 * evaluation check; unlike the download entities it is not Serializable.
 */
package com.veldelin.simpleness.entity;

/**
 * 评价学员的状态信息
 * 
 */
public class EvaluateStatus {
	private boolean isLogin;
	private boolean hasViewRecord;
	private int evaluationStatus;
	private boolean success;

	public boolean isLogin() {
		return isLogin;
	}

	/**
	 * The bean property name from isLogin/setLogin is login.
	 */
	public void setLogin(boolean isLogin) {
		this.isLogin = isLogin;
	}

	public boolean isHasViewRecord() {
		return hasViewRecord;
	}

	public void setHasViewRecord(boolean hasViewRecord) {
		this.hasViewRecord = hasViewRecord;
	}

	public int getEvaluationStatus() {
		return evaluationStatus;
	}

	public void setEvaluationStatus(int evaluationStatus) {
		this.evaluationStatus = evaluationStatus;
	}

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

}
