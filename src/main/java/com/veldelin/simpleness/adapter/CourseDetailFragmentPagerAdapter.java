/*
 * Pages a fixed list of fragments and gives each instantiated page the outer scroller together
 * with its position. setOuterScroller must run before pages are created, because the link is made
 * only in instantiateItem.
 */
package com.veldelin.simpleness.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.culiu.mhvp.core.InnerScrollerContainer;
import com.culiu.mhvp.core.OuterPagerAdapter;
import com.culiu.mhvp.core.OuterScroller;

import java.util.List;

public class CourseDetailFragmentPagerAdapter extends FragmentPagerAdapter implements OuterPagerAdapter {

	private List<Fragment> fragments;
	private OuterScroller mOuterScroller;

	public CourseDetailFragmentPagerAdapter(FragmentManager fragmentManager, List<Fragment> fragments) {
		super(fragmentManager);
		this.fragments=fragments;
	}
	
	@Override
	public void setOuterScroller(OuterScroller outerScroller) {
        mOuterScroller = outerScroller;
    }

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}
	
	@Override
	public int getCount() {
		return fragments.size();
	}

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Object item = super.instantiateItem(container, position);
        // Every fragment in the list must implement InnerScrollerContainer, or this cast throws
        // ClassCastException. While mOuterScroller is null, the page is returned without a link.
        InnerScrollerContainer innerScrollerContainer = (InnerScrollerContainer) item;
        if (mOuterScroller != null) {
        	innerScrollerContainer.setOuterScroller(mOuterScroller, position);
        }
        return innerScrollerContainer;
    }
}
