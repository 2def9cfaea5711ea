/*
 * Pager adapter that serves fragments from a list, created lazily when null, and page titles from
 * a parallel string array indexed by position.
 */
package com.veldelin.simpleness.mvp.base;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class BaseFragmentAdapter extends FragmentPagerAdapter {

	protected List<Fragment> fragmentList;
	protected String[] mTitles;

	public BaseFragmentAdapter(FragmentManager fm) {
		super(fm);
	}

	public BaseFragmentAdapter(FragmentManager fm, List<Fragment> list,String[] titles) {
		super(fm);
		// The caller's list is kept, not copied, so later changes to it show through.
		fragmentList = list == null ? new ArrayList<Fragment>() : list;
		mTitles=titles;
	}

	public void add(Fragment fragment) {
		if (isEmpty()) {
			fragmentList = new ArrayList<Fragment>();
		}
		fragmentList.add(fragment);
	}

	private boolean isEmpty() {
		return fragmentList == null;
	}

	@Override
	public Fragment getItem(int position) {
		return isEmpty() ? null : fragmentList.get(position);
	}

	@Override
	public int getCount() {
		return isEmpty() ? 0 : fragmentList.size();
	}
	@Override
	public CharSequence getPageTitle(int position) {
		// Expects mTitles to be set and to have an entry for every position up to getCount() - 1.
		return mTitles[position];
	}
}
