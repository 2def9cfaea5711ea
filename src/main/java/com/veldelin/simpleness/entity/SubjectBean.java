/*
 * Mirrors a subject list response: a success flag and result.list of ListBean entries, each a
 * subject id and name.
 */
package com.veldelin.simpleness.entity;

import java.util.List;

/**
 * 试题科目列表（Gson 解析），用于我的课程中试卷的科目筛选。
 */
public class SubjectBean {
	private boolean success;
	private ResultBean result;

	public boolean isSuccess() {
		return success;
	}

	public ResultBean getResult() {
		return result;
	}

	public void setResult(ResultBean result) {
		this.result = result;
	}

	public static class ResultBean {
		/**
		 * Null until set or parsed, so iterating it without a check fails when the response had no
		 * list.
		 */
		private List<ListBean> list;

		public List<ListBean> getList() {
			return list;
		}

		public void setList(List<ListBean> list) {
			this.list = list;
		}

		public static class ListBean {
			/**
			 * No setter exists for id, so only the parser fills it, while setName can rename an
			 * entry after parsing.
			 */
			private int id;
			private String name;

			public int getId() {
				return id;
			}

			public String getName() {
				return name;
			}

			public void setName(String name) {
				this.name = name;
			}
		}
	}
}
