/*
 * Holds the rating items for a course review: the outer object has a success flag, an id and the
 * list of itemInfo entries, and each entry is one item with its text and per-star labels. Of an
 * item only id, description and starInfo can be read back, and of the outer object only the flag
 * and the list.
 */
package com.veldelin.simpleness.entity;

import java.util.ArrayList;
import java.util.Map;

/**
 * 课程评价的评分项目。
 */
public class Rating {
	private boolean success;
	private int id;
	/**
	 * Null until setItemInfoList is called; the setter keeps the caller's list itself rather than
	 * a copy.
	 */
	private ArrayList<itemInfo> itemInfoList;

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public void setId(int id) {
		this.id = id;
	}

	public ArrayList<itemInfo> getItemInfoList() {
		return itemInfoList;
	}

	public void setItemInfoList(ArrayList<itemInfo> itemInfoList) {
		this.itemInfoList = itemInfoList;
	}

	/**
	 * 一个评分项目；starInfo 为 1 到 5 星各自的说明文字。
	 */
	public static class itemInfo {
		private int id;
		private boolean enabled;
		private int rank;
		private String description;
		/**
		 * Keyed by star count; looking up a star with no entry returns null from the map, so a
		 * missing label shows up as null.
		 */
		private Map<Integer, String> starInfo;
		private int type;
		private String key;

		public int getId() {
			return id;
		}

		public void setId(int id) {
			this.id = id;
		}

		public void setEnabled(boolean enabled) {
			this.enabled = enabled;
		}

		public void setRank(int rank) {
			this.rank = rank;
		}

		public String getDescription() {
			return description;
		}

		public void setDescription(String description) {
			this.description = description;
		}

		public Map<Integer, String> getStarInfo() {
			return starInfo;
		}

		public void setStarInfo(Map<Integer, String> starInfo) {
			this.starInfo = starInfo;
		}

		public void setType(int type) {
			this.type = type;
		}

		public void setKey(String key) {
			this.key = key;
		}
	}
}
