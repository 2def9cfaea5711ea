/*
 * Hosts a GroupFragment in the fl_layout container. onCreate reuses a fragment the FragmentManager
 * already holds there, such as one restored after the activity is recreated, and otherwise creates
 * a new one. It then adds the fragment, or shows it if already added. Each time the screen comes
 * forward, onResume cancels the notification with id 80002.
 */
package com.veldelin.simpleness.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.utils.NotificationUtils;
import com.im.fragment.GroupFragment;

/**
 * 群组页面
 */
public class GroupFragmentActivity extends BaseActivity {

	private GroupFragment groupFragment;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setBaseContentView(R.layout.activity_groupfragment);
		// The fragment is taken from fl_layout if already there, otherwise created here and attached below.
		if (groupFragment == null) {
			groupFragment = (GroupFragment) getSupportFragmentManager().findFragmentById(R.id.fl_layout);
		}
		if (groupFragment == null) {
			groupFragment = new GroupFragment();
		}

		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		// Adding a fragment instance that is already added throws IllegalStateException, so an
		// attached fragment is only shown.
		if(!groupFragment.isAdded()) {
			ft.add(R.id.fl_layout, groupFragment).commit();
		} else {
			ft.show(groupFragment).commit();
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (groupFragment != null) {
			FragmentManager fm = getSupportFragmentManager();
			FragmentTransaction ft = fm.beginTransaction();
			ft.remove(groupFragment);
			// Clearing the reference lets the next onCreate look the fragment up again or make a
			// new one.
			groupFragment = null;
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		NotificationUtils.getNotificationManager(appContext).cancel(80002);
	}

}
