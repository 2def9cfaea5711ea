/*
 * Read-only result of an organisation lookup. Any field the response lacks stays at its Java
 * default: null for the strings, 0 for the id and false for success.
 */
package com.veldelin.simpleness.entity;

/**
 * 扫码得到的机构信息（Gson 解析）。
 */
public class OrganizationInfo {
	private int organizationId;
	private String organizationName;
	private String startPictureUrl;
	private String organizationPhoto;
	private boolean success;
	private String message;

	public int getOrganizationId() {
		return organizationId;
	}

	public String getOrganizationName() {
		return organizationName;
	}

	public String getStartPictureUrl() {
		return startPictureUrl;
	}

	public String getOrganizationPhoto() {
		return organizationPhoto;
	}

	public boolean isSuccess() {
		return success;
	}

	public String getMessage() {
		return message;
	}
}
