/*
 * Mirrors the search tab setting response: result.list holds TabDetail items whose showCourseGrade
 * picks which tabs appear.
 */
package com.veldelin.simpleness.entity;

import java.util.ArrayList;

/**
 * 搜索页的标签配置（Gson 解析）。showCourseGrade："0" 显示全部页签，"1" 只显示课程，"2" 只显示班级。
 */
public class SearchTab {
	public boolean success;
	public Result result;

	public static class Result {
		public ArrayList<TabDetail> list;

		public static class TabDetail {
			public String showCourseGrade;
		}
	}
}
