/*
 * Wraps a list of fragments whose order is set by the caller, by passing it to BaseFragmentAdapter
 * with null as the third argument.
 */
package com.veldelin.simpleness.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.veldelin.simpleness.mvp.base.BaseFragmentAdapter;

import java.util.List;

/**
 * 搜索页（及群组页）两个标签页的Fragment适配器，页面顺序即列表顺序。
 */
public class SearchPagerAdapter extends BaseFragmentAdapter {

	public SearchPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
		super(fm, fragments, null);
	}
}
