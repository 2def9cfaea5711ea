/*
 * Pager adapter that hands the fragment list to BaseFragmentAdapter unchanged and passes null as
 * the titles argument, so this adapter supplies no titles.
 */
package com.veldelin.simpleness.mvp.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.veldelin.simpleness.mvp.base.BaseFragmentAdapter;

import java.util.List;

/**
 * 资讯分类标签页的Fragment适配器，标签标题由指示器自己显示。
 */
public class TabFragmentAdapter extends BaseFragmentAdapter {

	public TabFragmentAdapter(FragmentManager fm, List<Fragment> fragmentList) {
		super(fm, fragmentList, null);
	}
}
