/*
 * Read-only holder whose courses sit in result.list, each with an organisation id, a name, a photo
 * and a progress value.
 */
package com.veldelin.simpleness.entity;

import java.util.ArrayList;

/**
 * 开放课程列表（Gson 解析）。
 */
public class OpenCourseEntity {
	private boolean success;
	private ResultBean result;

	public boolean isSuccess() {
		return success;
	}

	public ResultBean getResult() {
		return result;
	}

	public static class ResultBean {
		private ArrayList<ListBean> list;

		public ArrayList<ListBean> getList() {
			return list;
		}

		public static class ListBean {
			private int orgId;
			private String customCourseName;
			private String photoUrl;
			/**
			 * studyProgress is a String here, whereas CustomerCourseInfo keeps studyProgress as an
			 * int, so it needs parsing before any numeric use.
			 */
			private String studyProgress;

			public int getOrgId() {
				return orgId;
			}

			public String getCustomCourseName() {
				return customCourseName;
			}

			public String getPhotoUrl() {
				return photoUrl;
			}

			public String getStudyProgress() {
				return studyProgress;
			}
		}
	}
}
