/*
 * Second level of the test paper category tree, holding its id, names, a hasChild flag and its
 * third-level children as Category items.
 */
package com.veldelin.simpleness.entity;

import java.util.ArrayList;

/**
 * 试卷列表的二级分类，下挂三级分类（threeCategory）。
 */
public class TestPaperTwoCategory {
	private String id;
	private String categoryName;
	private String showName;
	/**
	 * Stored separately from threeCategory; nothing here keeps the flag and the list consistent.
	 */
	private boolean hasChild;
	/**
	 * Starts as an empty list so reading it gives no null; setThreeCategory keeps the caller's
	 * list itself, so passing null makes it null.
	 */
	private ArrayList<Category> threeCategory = new ArrayList<>();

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

	public ArrayList<Category> getThreeCategory() {
		return threeCategory;
	}

	public void setThreeCategory(ArrayList<Category> threeCategory) {
		this.threeCategory = threeCategory;
	}
}
