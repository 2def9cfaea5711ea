/*
 * Holds the outcome of a login: success flags, a message, raw result and cookie strings,
 * third-party login details and a duration. It can be passed as a Parcelable. writeToParcel writes
 * the fields in a fixed order, and the protected Parcel constructor, reached through CREATOR,
 * reads them back in that same order. The list of cookie maps exists only in memory and has no
 * place in that layout.
 */
package com.veldelin.simpleness.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.HashMap;

@SuppressWarnings("unused")
public class LoginResult implements Parcelable
{
	private String result, userCookie;
	/**
	 * Not written by writeToParcel, so an instance rebuilt through CREATOR has this field null
	 * even if the sender set it.
	 */
	private ArrayList<HashMap<String, String>> userCookieForWeb;
	private boolean success, requestSuccess, isThirdParty, accountExist;
	private String message, thirdLoginMessage, thirdLoginType;
	private long loginDuration;
	
	/**
	 * Must read in exactly the sequence writeToParcel writes. Booleans come back as bytes, with
	 * any nonzero value meaning true. loginDuration, the only long, is read last.
	 */
	protected LoginResult(Parcel in) {
		success = in.readByte() != 0;
		requestSuccess = in.readByte() != 0;
		message = in.readString();
		result = in.readString();
		userCookie = in.readString();
		isThirdParty = in.readByte() != 0;
		accountExist = in.readByte() != 0;
		thirdLoginMessage = in.readString();
		thirdLoginType = in.readString();
		loginDuration = in.readLong();
	}

	/**
	 * Used to fill an instance through the setters. Fields start as false, 0 and null.
	 */
	public LoginResult(){

	}

	public static final Creator<LoginResult> CREATOR = new Creator<LoginResult>() {
		@Override
		public LoginResult createFromParcel(Parcel in) {
			return new LoginResult(in);
		}

		@Override
		public LoginResult[] newArray(int size) {
			return new LoginResult[size];
		}
	};

	public String getResult() {
		return result;
	}
	public void setResult(String result) {
		this.result = result;
	}
	public String getUserCookie() {
		return userCookie;
	}
	public void setUserCookie(String userCookie) {
		this.userCookie = userCookie;
	}
	public ArrayList<HashMap<String, String>> getUserCookieForWeb() {
		return userCookieForWeb;
	}
	public void setUserCookieForWeb(ArrayList<HashMap<String, String>> userCookieForWeb) {
		this.userCookieForWeb = userCookieForWeb;
	}

	public boolean isSuccess() {
		return success;
	}
	public void setSuccess(boolean success) {
		this.success = success;
	}
	public boolean isRequestSuccess() {
		return requestSuccess;
	}
	public void setRequestSuccess(boolean requestSuccess) {
		this.requestSuccess = requestSuccess;
	}
	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}


	public boolean isThirdParty() {
		return isThirdParty;
	}

	/**
	 * The field keeps its is-prefix while the setter drops it, so isThirdParty() and
	 * setThirdParty() work on the same field.
	 */
	public void setThirdParty(boolean thirdParty) {
		isThirdParty = thirdParty;
	}

	public boolean isAccountExist() {
		return accountExist;
	}

	public void setAccountExist(boolean accountExist) {
		this.accountExist = accountExist;
	}

	public long getLoginDuration() {
		return loginDuration;
	}

	public void setLoginDuration(long loginDuration) {
		this.loginDuration = loginDuration;
	}

	public String getThirdLoginMessage() {
		return thirdLoginMessage;
	}

	public void setThirdLoginMessage(String thirdLoginMessage) {
		this.thirdLoginMessage = thirdLoginMessage;
	}

	public String getThirdLoginType() {
		return thirdLoginType;
	}

	public void setThirdLoginType(String thirdLoginType) {
		this.thirdLoginType = thirdLoginType;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Fixes the layout the Parcel constructor reads: two flag bytes, three strings, two flag
		// bytes, two strings, then the long duration.
		dest.writeByte((byte) (success ? 1 : 0));
		dest.writeByte((byte) (requestSuccess ? 1 : 0));
		dest.writeString(message);
		dest.writeString(result);
		dest.writeString(userCookie);
		dest.writeByte((byte) (isThirdParty ? 1 : 0));
		dest.writeByte((byte) (accountExist ? 1 : 0));
		dest.writeString(thirdLoginMessage);
		dest.writeString(thirdLoginType);
		dest.writeLong(loginDuration);
	}
}
