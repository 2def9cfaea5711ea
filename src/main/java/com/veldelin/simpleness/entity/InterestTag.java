package com.veldelin.simpleness.entity;

import java.util.ArrayList;

/**
 * 用户的兴趣标签（Gson 解析），用作推送标签。
 */
public class InterestTag {
	private boolean success;
	private TagList tagList;

	public boolean isSuccess() {
		return success;
	}

	public TagList getTagList() {
		return tagList;
	}

	public static class TagList {
		private ArrayList<String> list;

		public ArrayList<String> getList() {
			return list;
		}
	}
}
