/*
 * Mirrors the search page recommendation response: success, then result.list, where each Total
 * holds SubCategory items that are either categories or courses. Which fields an item has filled
 * depends on which Total it sits in.
 */
package com.veldelin.simpleness.entity;

import java.util.ArrayList;

/**
 * 搜索页的推荐数据（Gson 解析）：result.list[0] 为分类，result.list[1] 为猜你喜欢的课程。
 */
public class SearchGuessLike {
	public boolean success;
	public Result result;

	public static class Result {
		public ArrayList<Total> list;

		public static class Total {
			public ArrayList<SubCategory> list;

			/** 分类项读 categoryId / categoryName，课程项读 serviceId / title / photoUrl */
			public static class SubCategory {
				public String categoryId;
				public String categoryName;
				public String serviceId;
				public String title;
				public String photoUrl;
			}
		}
	}
}
