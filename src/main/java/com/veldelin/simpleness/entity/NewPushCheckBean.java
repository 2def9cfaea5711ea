/*
 * Holds the new-push flag. success can be set but has no getter, so only haveNew is readable.
 */
package com.veldelin.simpleness.entity;

/**
 * 是否有新的推送消息。
 */
public class NewPushCheckBean {
	private boolean haveNew;
	private boolean success;

	public boolean isHaveNew() {
		return haveNew;
	}

	public void setHaveNew(boolean haveNew) {
		this.haveNew = haveNew;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}
}
