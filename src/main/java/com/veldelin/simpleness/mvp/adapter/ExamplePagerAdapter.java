/*
 * Supplies a ViewPager with one centered, black, 24-unit TextView per string in the list, and uses
 * the same string as that page's title. instantiateItem adds the view to the container and returns
 * the view itself as the page key. isViewFromObject, destroyItem and getItemPosition all rely on
 * that key being the TextView.
 */
package com.veldelin.simpleness.mvp.adapter;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class ExamplePagerAdapter extends PagerAdapter {

    private List<String> mDataList;

    public ExamplePagerAdapter(List<String> dataList) {
        mDataList = dataList;
    }

    @Override
    public int getCount() {
        // A null list gives zero pages instead of throwing.
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The key from instantiateItem is the view itself, so an identity check is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        TextView view = new TextView(container.getContext());
        view.setText(mDataList.get(position));
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.BLACK);
        view.setTextSize(24);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * 返回该页文字在数据中的下标，找不到时返回 POSITION_NONE
     */
    @Override
    public int getItemPosition(Object object) {
        // The page is looked up by its displayed text. After the list changes, a page whose text
        // is no longer in the list returns POSITION_NONE, so the pager drops it. With duplicate
        // strings, indexOf returns the first match.
        String tag = ((TextView) object).getText().toString();
        int index = mDataList.indexOf(tag);
        return index >= 0 ? index : POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mDataList.get(position);
    }
}
