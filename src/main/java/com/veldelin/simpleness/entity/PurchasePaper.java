/*
 * Carries a page of purchased test papers: the outer object holds an outcome flag, an id, a total
 * count and the list, and each nested Paper describes one paper. Values come in through setters,
 * and only the list plus a few Paper fields (price, question count, name, photo, record id) can be
 * read back through getters.
 */
package com.veldelin.simpleness.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 已购买的试卷列表。
 */
public class PurchasePaper {
	/**
	 * success, id and totalCount can be set but have no getters, so callers read only the list
	 * from this object.
	 */
	private boolean success;
	private int id;
	private int totalCount;
	/**
	 * Starts as an empty list, so getPaperList returns a usable list even if no list was set; only
	 * an explicit setPaperList(null) makes it null.
	 */
	private List<Paper> paperList = new ArrayList<>();

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}

	public List<Paper> getPaperList() {
		return paperList;
	}

	/**
	 * Stores the caller's list reference itself instead of copying its entries, so later changes
	 * made through that list show up here.
	 */
	public void setPaperList(List<Paper> paperList) {
		this.paperList = paperList;
	}

	/**
	 * One purchased paper; most of its flags and ids can only be set here, and readers use just
	 * the fields that have getters.
	 */
	public static class Paper {
		private boolean canChangePrice;
		private int examCnt;
		private String introduce;
		private boolean sold;
		private String type;
		private int categoryPaperId;
		private int id;
		private boolean online;
		private double price;
		private int subjectId;
		private int questionCount;
		private String name;
		private boolean top;
		private int chargeType;
		private boolean beUsed;
		private String photoUrl;
		private String shortName;
		private boolean hasTest;
		private int totalTime;
		private boolean agencyPaper;
		private int recordId;

		public void setCanChangePrice(boolean canChangePrice) {
			this.canChangePrice = canChangePrice;
		}

		public void setExamCnt(int examCnt) {
			this.examCnt = examCnt;
		}

		public void setIntroduce(String introduce) {
			this.introduce = introduce;
		}

		public void setSold(boolean sold) {
			this.sold = sold;
		}

		public void setType(String type) {
			this.type = type;
		}

		public void setCategoryPaperId(int categoryPaperId) {
			this.categoryPaperId = categoryPaperId;
		}

		public void setId(int id) {
			this.id = id;
		}

		public void setOnline(boolean online) {
			this.online = online;
		}

		public double getPrice() {
			return price;
		}

		public void setPrice(double price) {
			this.price = price;
		}

		public void setSubjectId(int subjectId) {
			this.subjectId = subjectId;
		}

		public int getQuestionCount() {
			return questionCount;
		}

		public void setQuestionCount(int questionCount) {
			this.questionCount = questionCount;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public void setTop(boolean top) {
			this.top = top;
		}

		public void setChargeType(int chargeType) {
			this.chargeType = chargeType;
		}

		public void setBeUsed(boolean beUsed) {
			this.beUsed = beUsed;
		}

		public String getPhotoUrl() {
			return photoUrl;
		}

		public void setPhotoUrl(String photoUrl) {
			this.photoUrl = photoUrl;
		}

		public void setShortName(String shortName) {
			this.shortName = shortName;
		}

		public void setHasTest(boolean hasTest) {
			this.hasTest = hasTest;
		}

		public void setTotalTime(int totalTime) {
			this.totalTime = totalTime;
		}

		public void setAgencyPaper(boolean agencyPaper) {
			this.agencyPaper = agencyPaper;
		}

		public int getRecordId() {
			return recordId;
		}

		public void setRecordId(int recordId) {
			this.recordId = recordId;
		}
	}
}
