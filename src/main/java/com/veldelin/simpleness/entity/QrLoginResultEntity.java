/*
 * Carries the answer to a QR login confirmation: a numeric code, a success flag and a message,
 * which can only be set here.
 */
package com.veldelin.simpleness.entity;

/**
 * 扫码登录确认的结果。
 */
public class QrLoginResultEntity {
	private int code;
	private boolean success;
	private String message;

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
