/*
 * Sub-category record with public fields; only hasChildren has a getter, and the other three
 * fields are read directly.
 */
package com.veldelin.simpleness.entity;

/**
 * 定制课程的分类（子分类）。
 */
public class Dingzhifenlei {
	public String categoryId;
	public String categoryName;
	public String showName;
	public boolean hasChildren;

	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	public void setShowName(String showName) {
		this.showName = showName;
	}

	public boolean isHasChildren() {
		return hasChildren;
	}

	public void setHasChildren(boolean hasChildren) {
		this.hasChildren = hasChildren;
	}
}
