/*
 * Mirrors a course search response: a success flag, the total hit count and resultList.list of
 * ResultData items, each one course, live class or package.
 */
package com.veldelin.simpleness.entity;

import java.util.ArrayList;

/**
 * 课程搜索结果（Gson 解析）。
 */
public class SearchResult {
	public boolean success;
	public int totalCnt;
	public ResultList resultList;

	public static class ResultList {
		public ArrayList<ResultData> list;

		/**
		 * serviceType："cs" 课程，"ft" 面授，"pk"/"ps" 套餐，"lc" 直播课（status 1 直播中、2 未开始）。
		 */
		public static class ResultData {
			public String id;
			public String title;
			public String coursePhoto;
			/**
			 * Price stays the text as sent, so showing it needs no formatting but comparing or
			 * adding prices needs parsing.
			 */
			public String price;
			public String screenName;
			public String serviceType;
			public String showTime;
			public int status;
			public boolean isMemberCourse;
			public boolean isOrgMemberCourse;
		}
	}
}
