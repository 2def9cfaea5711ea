/*
 * Top level of the test paper category tree, holding its id, names, a hasChild flag and its
 * second-level children as TestPaperTwoCategory items.
 */
package com.veldelin.simpleness.entity;

import java.util.ArrayList;

/**
 * 试卷列表的一级分类，下挂二级分类（twoCategoryList）。
 */
public class TestPaperCategory {
	private String id;
	private String categoryName;
	private String showName;
	/**
	 * Stored apart from twoCategoryList, so the flag can be true while the list is null or empty;
	 * readers should check both.
	 */
	private boolean hasChild;
	/**
	 * Not initialised, unlike threeCategory in TestPaperTwoCategory, so it is null until set.
	 */
	private ArrayList<TestPaperTwoCategory> twoCategoryList;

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

	public ArrayList<TestPaperTwoCategory> getTwoCategoryList() {
		return twoCategoryList;
	}

	public void setTwoCategoryList(ArrayList<TestPaperTwoCategory> twoCategoryList) {
		this.twoCategoryList = twoCategoryList;
	}
}
