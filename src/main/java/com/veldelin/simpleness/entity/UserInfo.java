/*
 * Holds the signed-in user's profile, cookies, role flags, VIP status and per-organization VIP
 * values as a Serializable object. Everything is reached through getters and setters. Only
 * getOrgVipMap adds logic: when no map is set, it returns a new empty map instead of null. All
 * field types are strings, primitives, ArrayList or HashMap, which are themselves serializable.
 */
package com.veldelin.simpleness.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 用户信息类
 */
public class UserInfo implements Serializable {
	/**
	 * Java serialization checks this value when it reads an object back. Changing it makes
	 * previously serialized UserInfo data fail to load with InvalidClassException.
	 */
	private static final long serialVersionUID = 200L;
	private String userName;
	private String userCookie;
	/**
	 * A list of string-to-string maps, kept separately from the single userCookie string.
	 */
	private ArrayList<HashMap<String, String>> userCookieForWeb;
	private String screenName;
	private int sex;
	private String signature;
	private String profilePhoto;
	private int accountId;
	private boolean isLocalLogin;
	private boolean hasSetTag;
	private boolean isDescendantUserWithAuth;
	private boolean isSuperOrganizationManager;
	private long orgIdAsAManager;
	private boolean isVip;
	private String vipDeadline;
	private int usersOrgCount;
	/**
	 * Keyed by a Long id and holding string values. It stays null until setOrgVipMap is called.
	 */
	private HashMap<Long, String> orgVipMap;

	public int getAccountId() {
		return accountId;
	}

	public void setAccountId(int accountId) {
		this.accountId = accountId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getScreenName() {
		return screenName;
	}

	public void setScreenName(String screenName) {
		this.screenName = screenName;
	}

	public int getSex() {
		return sex;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public String getSignature() {
		return signature;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	public String getProfilePhoto() {
		return profilePhoto;
	}

	public void setProfilePhoto(String profilePhoto) {
		this.profilePhoto = profilePhoto;
	}

	/**
	 * The getter is named hasSetTag rather than isHasSetTag, so getter-name conventions do not
	 * find it as a property.
	 */
	public boolean hasSetTag() {
		return hasSetTag;
	}

	public void setHasSetTag(boolean hasSetTag) {
		this.hasSetTag = hasSetTag;
	}

	public boolean isDescendantUserWithAuth() {
		return isDescendantUserWithAuth;
	}

	public void setDescendantUserWithAuth(boolean descendantUserWithAuth) {
		isDescendantUserWithAuth = descendantUserWithAuth;
	}

	public boolean isSuperOrganizationManager() {
		return isSuperOrganizationManager;
	}

	public void setSuperOrganizationManager(boolean superOrganizationManager) {
		isSuperOrganizationManager = superOrganizationManager;
	}

	public boolean isLocalLogin() {
		return isLocalLogin;
	}

	public void setLocalLogin(boolean localLogin) {
		isLocalLogin = localLogin;
	}

	public long getOrgIdAsAManager() {
		return orgIdAsAManager;
	}

	public void setOrgIdAsAManager(long orgIdAsAManager) {
		this.orgIdAsAManager = orgIdAsAManager;
	}

	public boolean isVip() {
		return isVip;
	}

	public void setVip(boolean vip) {
		isVip = vip;
	}

	public String getVipDeadline() {
		return vipDeadline;
	}

	public void setVipDeadline(String vipDeadline) {
		this.vipDeadline = vipDeadline;
	}

	public HashMap<Long, String> getOrgVipMap() {
		// The empty map is new on each call and is not stored in the field, so entries put into it
		// are lost. To keep entries, call setOrgVipMap first.
		if (orgVipMap == null){
			return new HashMap<>();
		}

		return orgVipMap;
	}

	public void setOrgVipMap(HashMap<Long, String> orgVipMap) {
		this.orgVipMap = orgVipMap;
	}

	public String getUserCookie() {
		return userCookie;
	}

	public void setUserCookie(String userCookie) {
		this.userCookie = userCookie;
	}

	/**
	 * Returns the field as it is, so the result is null until setUserCookieForWeb is called.
	 */
	public ArrayList<HashMap<String, String>> getUserCookieForWeb() {
		return userCookieForWeb;
	}

	public void setUserCookieForWeb(ArrayList<HashMap<String, String>> userCookieForWeb) {
		this.userCookieForWeb = userCookieForWeb;
	}

	public int getUsersOrgCount() {
		return usersOrgCount;
	}

	public void setUsersOrgCount(int usersOrgCount) {
		this.usersOrgCount = usersOrgCount;
	}
}
