/*
 * School record whose four fields are Strings and an int, all of them serialisable types, so Java
 * serialisation can write the object as a whole. Each field has a plain getter and setter.
 */
package com.veldelin.simpleness.entity;

import java.io.Serializable;

/**
 * 我加入的网校（经 extra "currentSelectNetschool" 传递）。
 */
public class MyNetSchoolInfo implements Serializable {
	private String startPictureUrl;
	private int id;
	private String companyName;
	private String logoUrl;

	public String getStartPictureUrl() {
		return startPictureUrl;
	}

	public void setStartPictureUrl(String startPictureUrl) {
		this.startPictureUrl = startPictureUrl;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getCompanyName() {
		return companyName;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public String getLogoUrl() {
		return logoUrl;
	}

	public void setLogoUrl(String logoUrl) {
		this.logoUrl = logoUrl;
	}
}
