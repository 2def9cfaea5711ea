/*
 * Third-level category leaf: id, name and a hasChild flag, settable directly or through setters.
 */
package com.veldelin.simpleness.entity;

/**
 * 三级分类。
 */
public class ThirdFDetail {
	public String id;
	public String categoryName;
	public boolean hasChild;

	public void setId(String id) {
		this.id = id;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	public void setHasChild(boolean hasChild) {
		this.hasChild = hasChild;
	}
}
