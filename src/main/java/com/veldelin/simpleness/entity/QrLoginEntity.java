/*
 * Holds the token, timestamp and type read from a login QR code; only the token can be read back,
 * while the other two are only set.
 */
package com.veldelin.simpleness.entity;

/**
 * 扫码登录的二维码内容。
 */
public class QrLoginEntity {
	private String token;
	private long timestamp;
	private String type;

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public void setType(String type) {
		this.type = type;
	}
}
