/*
 * Top-level custom-course category. Its fields are public and have setters, and only the child
 * list also has a getter.
 */
package com.veldelin.simpleness.entity;

import java.util.List;

/**
 * 定制课程的一级分类，展开后的子分类放在 dingzhifenleis 中。
 */
public class CustomerDingzhifeilei {
	public String categoryId;
	public String categoryName;
	public String showName;
	public boolean hasChildren;
	/**
	 * Null until setDingzhifenleis is called. hasChildren is a separate flag and is not derived
	 * from this list.
	 */
	public List<Dingzhifenlei> dingzhifenleis;

	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	public void setShowName(String showName) {
		this.showName = showName;
	}

	public void setHasChildren(boolean hasChildren) {
		this.hasChildren = hasChildren;
	}

	public List<Dingzhifenlei> getDingzhifenleis() {
		return dingzhifenleis;
	}

	public void setDingzhifenleis(List<Dingzhifenlei> dingzhifenleis) {
		this.dingzhifenleis = dingzhifenleis;
	}
}
