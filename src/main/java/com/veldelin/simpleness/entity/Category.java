/*
 * Category record with public fields and matching accessors, so it can be filled either directly
 * or through the setters.
 */
package com.veldelin.simpleness.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 课程分类。一级分类列表由 Gson 解析（FirstFloor），其余由 JsonParse 逐项填充。
 * 经 Intent extra "categoryList" 以列表形式传递，所以实现 Serializable。
 */
public class Category implements Serializable {
	public String id;
	public String categoryName;
	public String showName;
	public boolean hasChild;
	/**
	 * Gson maps either the isOnline or the isOnLine key to this field, so both spellings from the
	 * server land here.
	 */
	@SerializedName(value = "isOnline", alternate = {"isOnLine"})
	public boolean isOnline;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	public String getShowName() {
		return showName;
	}

	public void setShowName(String showName) {
		this.showName = showName;
	}

	public boolean isHasChild() {
		return hasChild;
	}

	public void setHasChild(boolean hasChild) {
		this.hasChild = hasChild;
	}

	public boolean isOnline() {
		return isOnline;
	}

	/**
	 * The setter drops the "is" prefix, while the getter keeps it.
	 */
	public void setOnline(boolean online) {
		isOnline = online;
	}
}
