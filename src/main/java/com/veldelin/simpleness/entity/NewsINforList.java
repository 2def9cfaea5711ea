/*
 * Public nested holders mirror the article list response; each Detail holds a title, a publish
 * time, photo fields and a markRed flag.
 */
package com.veldelin.simpleness.entity;

import java.util.ArrayList;

/**
 * 资讯文章列表（Gson 解析）。
 */
public class NewsINforList {
	public boolean success;
	public OrgPostDTOs orgPostDTOs;

	public static class OrgPostDTOs {
		public ArrayList<Detail> list;

		public static class Detail {
			public String titleName;
			public String publishTime;
			public boolean hasPhoto;
			public String photoUrl;
			public boolean markRed;
		}
	}
}
