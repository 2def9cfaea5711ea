/*
 * Second-level category with its third-level children wrapped in children.list; the wrapper and
 * its list can both be null, since neither is initialised.
 */
package com.veldelin.simpleness.entity;

import java.util.ArrayList;

/**
 * 二级分类及其下的三级分类（children.list）。
 */
public class ThirdF {
	public String id;
	public String categoryName;
	public boolean hasChild;
	public Children children;

	public static class Children {
		public ArrayList<ThirdFDetail> list;
	}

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
