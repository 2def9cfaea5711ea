/*
 * Opens the login screen for a result, first releasing the player when leaving a course detail
 * screen.
 */
package com.veldelin.simpleness.utils;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.veldelin.simpleness.activity.CourseDetailActivity;
import com.veldelin.simpleness.activity.LoginActivity;

public class IntentUtils {

	/**
	 * 登录
	 */
	public static void goToLogin(AppCompatActivity activity) {

		if (activity instanceof CourseDetailActivity){
			((CourseDetailActivity) activity).destroyPlayer();
		}
		Intent intent = new Intent(activity, LoginActivity.class);
		intent.putExtra("isJump", true);
		// Request code 6 comes back in the calling activity's onActivityResult.
		activity.startActivityForResult(intent,6);
	}


}
