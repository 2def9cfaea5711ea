/*
 * Response holder for the city filter; hot cities and provinces share the NameList wrapper, whose
 * single list field holds the names.
 */
package com.veldelin.simpleness.entity;

import java.util.ArrayList;

/**
 * 城市筛选数据（Gson 解析）：热门城市、省份列表与用户所在地。
 */
public class CityInfo {
	private boolean success;
	private NameList cityList;
	private NameList provinceList;
	private String userLocation;

	public boolean isSuccess() {
		return success;
	}

	public NameList getCityList() {
		return cityList;
	}

	public NameList getProvinceList() {
		return provinceList;
	}

	public String getUserLocation() {
		return userLocation;
	}

	public static class NameList {
		private ArrayList<String> list;

		public ArrayList<String> getList() {
			return list;
		}
	}
}
