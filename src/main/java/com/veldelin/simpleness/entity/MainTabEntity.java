package com.veldelin.simpleness.entity;

import java.util.ArrayList;

/**
 * 首页底部的页签配置（Gson 解析）：{appTabList:{list:[{rank, color, checkColor, name, tabType}]}}。
 * tabType 为 home、download、ac、my 等；color / checkColor 为未选中 / 选中时的文字颜色。
 */
public class MainTabEntity {
	private boolean success;
	private AppTabListBean appTabList;

	public boolean isSuccess() {
		return success;
	}

	public AppTabListBean getAppTabList() {
		return appTabList;
	}

	public static class AppTabListBean {
		private ArrayList<ListBean> list;

		public ArrayList<ListBean> getList() {
			return list;
		}

		public static class ListBean {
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
}
