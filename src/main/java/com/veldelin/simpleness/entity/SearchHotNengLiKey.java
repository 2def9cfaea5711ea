/*
 * Mirrors a hot search word response whose items carry only hotWord, wrapped in keywordList.list.
 */
package com.veldelin.simpleness.entity;

import java.util.ArrayList;

/**
 * 能力（VIP）频道的热门搜索词（Gson 解析）。
 */
public class SearchHotNengLiKey {
	public boolean success;
	public KeywordList keywordList;

	public static class KeywordList {
		public ArrayList<Keyword> list;
	}

	public static class Keyword {
		public String hotWord;
	}
}
