/*
 * Login result holder. Only success has a getter; error_code, message and openid can only be set
 * from within this class.
 */
package com.veldelin.simpleness.entity;

/**
 * 第三方登录取得的 openid 或错误信息。
 */
public class OpenId {
	private boolean success;
	private String error_code;
	private String message;
	private String openid;

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public void setError_code(String error_code) {
		this.error_code = error_code;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setOpenid(String openid) {
		this.openid = openid;
	}
}
