/*
 * Read-only response holder; chooseCount is the only value with a setter, so it is the one number
 * the app changes after the response is filled in.
 */
package com.veldelin.simpleness.entity;

import java.util.ArrayList;

/**
 * 题库详情（Gson 解析）：题库信息与各题型的题目数量。
 */
public class BankDetailBean {
	private boolean success;
	private BankInfoEntity bankInfo;
	private QuestionInfoEntity questionInfo;

	public boolean isSuccess() {
		return success;
	}

	public BankInfoEntity getBankInfo() {
		return bankInfo;
	}

	public QuestionInfoEntity getQuestionInfo() {
		return questionInfo;
	}

	public static class QuestionInfoEntity {
		private ArrayList<ListEntity> list;

		public ArrayList<ListEntity> getList() {
			return list;
		}

		/**
		 * 一种题型：type 题型，name 名称，count 题目总数，chooseCount 选中要练习的题数。
		 */
		public static class ListEntity {
			private int type;
			private String name;
			private int count;
			private int chooseCount;

			public int getType() {
				return type;
			}

			public String getName() {
				return name;
			}

			public int getCount() {
				return count;
			}

			public int getChooseCount() {
				return chooseCount;
			}

			/**
			 * Stores the value as given; it is not compared with count here.
			 */
			public void setChooseCount(int chooseCount) {
				this.chooseCount = chooseCount;
			}
		}
	}
}
