/*
 * Mirrors a course list response for one category: asServiceCategoryDTOs.list holds detail
 * entries, each a course with its price, type and category.
 */
package com.veldelin.simpleness.entity;

import java.util.ArrayList;

/**
 * 按分类搜索的课程列表（Gson 解析）。
 */
public class SearchResultDetail {
	public boolean success;
	public AsServiceCategoryDTOs asServiceCategoryDTOs;

	public static class AsServiceCategoryDTOs {
		public ArrayList<detail> list;

		/**
		 * 一门课程；isShowPrice 为 1 时显示价格。
		 */
		public static class detail {
			public String serviceId;
			public String title;
			public String coursePhotoUrl;
			public String courseType;
			public String categoryName;
			public double price;
			/**
			 * An int flag beside a numeric price, so a price that is hidden can still hold a
			 * value.
			 */
			public int isShowPrice;
			public int contentCount;
			public boolean isMember;
			public boolean isOrgMemberCourse;
		}
	}
}
