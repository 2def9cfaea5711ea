/*
 * Read-only holder for a school search page. totalCnt and success sit at the top, the schools sit
 * in result.list, and each school's topic names sit one level deeper in topicNames.list.
 */
package com.veldelin.simpleness.entity;

import java.util.ArrayList;

/**
 * 网校搜索结果（Gson 解析）。
 */
public class NetSchoolEntity {
	private boolean success;
	private int totalCnt;
	private ResultBean result;

	public boolean isSuccess() {
		return success;
	}

	public int getTotalCnt() {
		return totalCnt;
	}

	public ResultBean getResult() {
		return result;
	}

	public static class ResultBean {
		/**
		 * result, list and topicNames each stay null if they were never filled, so code that
		 * reaches topicNames.list has to check every level.
		 */
		private ArrayList<ListBean> list;

		public ArrayList<ListBean> getList() {
			return list;
		}

		/**
		 * 一所网校：名称、头像、课程数、学习人次与主题。
		 */
		public static class ListBean {
			private int orgId;
			private String screenName;
			private String photoURL;
			private int contentCnt;
			private int playCnt;
			private TopicNames topicNames;

			public int getOrgId() {
				return orgId;
			}

			public String getScreenName() {
				return screenName;
			}

			public String getPhotoURL() {
				return photoURL;
			}

			public int getContentCnt() {
				return contentCnt;
			}

			public int getPlayCnt() {
				return playCnt;
			}

			public TopicNames getTopicNames() {
				return topicNames;
			}

			public static class TopicNames {
				private ArrayList<String> list;

				public ArrayList<String> getList() {
					return list;
				}
			}
		}
	}
}
