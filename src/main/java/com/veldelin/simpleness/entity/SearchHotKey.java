/*
 * Mirrors a hot search word response: keywordList.list holds Keyword items, each carrying either
 * hotWord or keywords depending on the source.
 */
package com.veldelin.simpleness.entity;

import java.util.ArrayList;

/**
 * 热门搜索词（Gson 解析）。课程热词读 hotWord，网校热词读 keywords。
 */
public class SearchHotKey {
	public boolean success;
	public KeywordList keywordList;

	public static class KeywordList {
		public ArrayList<Keyword> list;
	}

	public static class Keyword {
		public String hotWord;
		public String keywords;
	}
}
