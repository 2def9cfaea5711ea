/*
 * Mirrors the find-class page response: success, then result.list, where each Total holds a list
 * of SubFindClass items that are either categories or classes. Which fields an item has filled
 * depends on which Total it sits in.
 */
package com.veldelin.simpleness.entity;

import java.util.ArrayList;

/**
 * 找班级页的推荐数据（Gson 解析）：result.list[0] 为分类，result.list[1] 为猜你喜欢的班级。
 */
public class SearchFindClass {
	public boolean success;
	public Result result;

	public static class Result {
		public ArrayList<Total> list;

		public static class Total {
			public ArrayList<SubFindClass> list;

			/** 分类项读 categoryId / categoryName，班级项读 id / title / photoUrl */
			public static class SubFindClass {
				public String categoryId;
				public String categoryName;
				public String id;
				public String title;
				public String photoUrl;
			}
		}
	}
}
