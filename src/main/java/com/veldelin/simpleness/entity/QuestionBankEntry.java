/*
 * Mirrors a question bank list response: a success flag and a result wrapping the list of
 * BankInfoEntity items, filled by the parser because no setters exist.
 */
package com.veldelin.simpleness.entity;

import java.util.ArrayList;

/**
 * 我的题库列表（Gson 解析）。
 */
public class QuestionBankEntry {
	private boolean success;
	private Result result;

	public boolean isSuccess() {
		return success;
	}

	public Result getResult() {
		return result;
	}

	public static class Result {
		private ArrayList<BankInfoEntity> list;

		public ArrayList<BankInfoEntity> getList() {
			return list;
		}
	}
}
