/*
 * Stores per-account chat drafts in the "CustomerService" SharedPreferences file under the key
 * draft_<accountId>_<otherPartyId>. getInstance must be called with a context before any accessor,
 * because it opens the file. When the user is not logged in, each accessor returns "" or does
 * nothing.
 */
package com.veldelin.simpleness.customerservice;

import android.content.Context;
import android.content.SharedPreferences;

import com.veldelin.simpleness.app.AppContext;

public class CustomerServiceSPUtils {
	private static CustomerServiceSPUtils instance = new CustomerServiceSPUtils();
	/**
	 * Static and opened on the first getInstance call; the context passed to later calls is
	 * ignored.
	 */
	private static SharedPreferences sp;

	private CustomerServiceSPUtils() {
	}

	public static CustomerServiceSPUtils getInstance(Context context) {
		if (sp == null) {
			sp = context.getApplicationContext().getSharedPreferences("CustomerService", Context.MODE_PRIVATE);
		}
		return instance;
	}

	public String getDraftByOtherPartyId(AppContext appContext, long otherPartyId) {
		if (!appContext.isLogin()) {
			return "";
		} else {
			return sp.getString("draft_" + appContext.getUserInfo().getAccountId() + "_" + otherPartyId, "");
		}
	}

	public void putDraft(AppContext appContext, long otherPartyId, String draft) {
		if (!appContext.isLogin()) {
			return;
		} else {
			// apply() writes in the background; the new value is visible to reads at once.
			sp.edit().putString("draft_" + appContext.getUserInfo().getAccountId() + "_" + otherPartyId, draft).apply();
		}
	}

	public void removeDraftById(AppContext appContext, long otherPartyId) {
		if (!appContext.isLogin()) {
			return;
		} else {
			sp.edit().remove("draft_" + appContext.getUserInfo().getAccountId() + "_" + otherPartyId).apply();
		}
	}
}
