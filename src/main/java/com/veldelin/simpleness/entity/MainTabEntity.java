package com.veldelin.simpleness.entity;

import java.util.ArrayList;

/**
 * 首页底部的页签配置（Gson 解析）：{appTabList:{list:[{rank, color, checkColor, name, tabType}]}}。
 * tabType 为 home、download、ac、my 等；color / checkColor 为未选中 / 选中时的文字颜色。
 */
public class MainTabEntity {
	private boolean success;
	private AppTabList appTabList;

	public boolean isSuccess() {
		return success;
	}

	public AppTabList getAppTabList() {
		return appTabList;
	}

	public static class AppTabList {
		private ArrayList<Tab> list;

		public ArrayList<Tab> getList() {
			return list;
		}
	}

	public static class Tab {
		private int rank;
		private String color;
		private String checkColor;
		private String name;
		private String tabType;

		public int getRank() {
			return rank;
		}

		public String getColor() {
			return color;
		}

		public String getCheckColor() {
			return checkColor;
		}

		public String getName() {
			return name;
		}

		public String getTabType() {
			return tabType;
		}
	}
}
