/*
 * Followed-organisation page. success, message and totalCount describe the request, and list holds
 * one Result per organisation, each with an id, a logo, a name and two flags.
 */
package com.veldelin.simpleness.entity;

import java.util.ArrayList;

/**
 * 我关注的机构列表。
 */
public class FollowOrgEntity {
	private boolean success;
	private String message;
	private int totalCount;
	/**
	 * Starts as an empty list, so a fresh instance returns a non-null list; setList can still
	 * replace it with null.
	 */
	private ArrayList<Result> list = new ArrayList<>();

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public int getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}

	public ArrayList<Result> getList() {
		return list;
	}

	public void setList(ArrayList<Result> list) {
		this.list = list;
	}

	public static class Result {
		/**
		 * orgId is a long here, while several other records in this package store orgId as an int.
		 */
		private long orgId;
		private String orgLogo;
		private String orgName;
		private boolean credibleOrg;
		private boolean identification;

		public long getOrgId() {
				return orgId;
		}

		public void setOrgId(long orgId) {
				this.orgId = orgId;
		}

		public String getOrgLogo() {
				return orgLogo;
		}

		public void setOrgLogo(String orgLogo) {
				this.orgLogo = orgLogo;
		}

		public String getOrgName() {
				return orgName;
		}

		public void setOrgName(String orgName) {
				this.orgName = orgName;
		}

		public boolean isCredibleOrg() {
				return credibleOrg;
		}

		public void setCredibleOrg(boolean credibleOrg) {
				this.credibleOrg = credibleOrg;
		}

		public boolean isIdentification() {
				return identification;
		}

		public void setIdentification(boolean identification) {
				this.identification = identification;
		}
	}
}
