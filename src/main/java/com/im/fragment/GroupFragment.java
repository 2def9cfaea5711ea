/*
 * Hosts two child pages in a ViewPager, recent chats at index 0 and the chat list at index 1, with
 * two tab labels and a cursor image that marks the selected tab. Changing pages recolours the
 * labels and moves the cursor by one tab width, which is measured after the first layout. A
 * receiver registered in onCreate and removed in onDestroy switches back to page 0 on an update
 * broadcast. A "group" page view is reported to the statistics helper when the fragment becomes
 * visible.
 */
package com.im.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.activity.MainActivity;
import com.veldelin.simpleness.utils.StatisticsPVAndUVUtil;
import com.veldelin.simpleness.adapter.SearchPagerAdapter;
import com.nineoldandroids.view.ViewPropertyAnimator;

import java.util.ArrayList;

public class GroupFragment extends Fragment implements View.OnClickListener {
    private TextView group_recently;
    private TextView group_list;
    private ViewPager group_viewpager;
    private SearchPagerAdapter groupPagerAdapter;
    private View mSearchView;
    private Context mContext;
    private GroupListFragment searchClassesFragment;
    private GroupRecentlyFragment searchCourseFragment;
    private ArrayList<Fragment> fragments;

    private ImageView back, cursor;

    private LinearLayout layout_tab;

    /**
     * lineWidth is both the cursor's width and its step per page in pixels; it is set once, after
     * the tab row is first laid out.
     */
    private int pageOffset, pointerOffset, bmpW, lineWidth, currIndex;

    /**
     * The receiver is registered with the activity context and stays registered until onDestroy,
     * so the broadcast is handled even while this fragment is hidden.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.veldelin.netSchool.updateRecentlyMsg");
        mContext.registerReceiver(receiver, filter);
    }

    private BroadcastReceiver receiver=new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action=intent.getAction();
            if ("com.veldelin.netSchool.updateRecentlyMsg".equals(action)) {
                /** 切换到最近聊天*/
                group_viewpager.setCurrentItem(0);
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mSearchView = inflater.inflate(R.layout.group_fragment, container, false);
        initView();
        return mSearchView;
    }

    /**
     * A view is counted on resume only when MainActivity reports this fragment as its current one,
     * since a hidden fragment is resumed along with its activity.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() instanceof MainActivity) {
            if(((MainActivity) getActivity()).getCurrentFragment() instanceof GroupFragment) {
                StatisticsPVAndUVUtil.getInstance(getActivity()).statisticPVAndUV("group");
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Counts a view when the fragment is shown through show/hide, which does not call
        // onResume.
        if (!hidden) {
            StatisticsPVAndUVUtil.getInstance(getActivity()).statisticPVAndUV("group");
        }
    }



    /**
     * Builds the two-page adapter, reusing existing child fragments, with recent chats first so
     * index 0 matches the tv_course label and the receiver's target. changeIcon(0) colours the
     * first label directly because the page listener is attached afterwards and is not called for
     * the initial page.
     */
    private void initTab() {
        if (groupPagerAdapter != null)
            groupPagerAdapter = null;
        if (fragments == null)
            fragments = new ArrayList<Fragment>();

        fragments.clear();
        /** 最近聊天 */
        if (searchCourseFragment == null)
            searchCourseFragment = new GroupRecentlyFragment();

        /** 聊天列表 */
        if (searchClassesFragment == null)
            searchClassesFragment = new GroupListFragment();


        group_viewpager.setCurrentItem(0);
        changeIcon(0);
        // This only registers a layout listener. The listener runs after the current layout pass,
        // when fragments already holds both pages, so the row width is divided by 2.
        initPosition();

        fragments.add(searchCourseFragment);
        fragments.add(searchClassesFragment);

        groupPagerAdapter = new SearchPagerAdapter(getChildFragmentManager(), fragments);
        group_viewpager.setAdapter(groupPagerAdapter);

        group_viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                changeIcon(position);
                // Example: a 720-pixel tab row gives lineWidth 360, so page 1 shifts the cursor
                // 360 pixels; a duration of 0 moves it without visible animation.
                float left = lineWidth * position;
                ViewPropertyAnimator.animate(cursor).translationX(left).setDuration(0);
            }

            @Override
            public void onPageScrolled(int position, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });
    }

    private void initPosition() {
        layout_tab.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                // The listener removes itself on its first call, so the width is computed once and
                // later layout passes do not change it.
                layout_tab.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                lineWidth = layout_tab.getWidth()/fragments.size();
                cursor.getLayoutParams().width = lineWidth;
                cursor.requestLayout();
            }
        });
    }

    // 初始化控件
    private void initView() {
        // tv_course holds the recent-chats label and tv_class the chat-list label, matching the
        // pager order used in onClick.
        group_recently = (TextView) mSearchView.findViewById(R.id.tv_course);
        group_list = (TextView) mSearchView.findViewById(R.id.tv_class);
        group_viewpager = (ViewPager) mSearchView.findViewById(R.id.search_viewpager);
        back = (ImageView) mSearchView.findViewById(R.id.back);
        back.setOnClickListener(this);
        group_recently.setOnClickListener(this);
        group_list.setOnClickListener(this);
        cursor = (ImageView) mSearchView.findViewById(R.id.cursor);
        cursor.setOnClickListener(this);
        layout_tab = (LinearLayout) mSearchView.findViewById(R.id.layout_tab);
        initTab();
    }

    //  设置标签页tv滑动状态改变
    private void changeIcon(int index) {
        // Colours the label for index in theme blue and the other in the secondary font colour;
        // any index other than 0 or 1 changes nothing.
        switch (index) {
            case 0:
                group_recently.setTextColor(getResources().getColor(R.color.theme_blue));
                group_list.setBackgroundColor(Color.TRANSPARENT);
                group_list.setTextColor(getResources().getColor(R.color.font_other_color));
                break;
            case 1:
                group_recently.setBackgroundColor(Color.TRANSPARENT);
                group_recently.setTextColor(getResources().getColor(R.color.font_other_color));
                group_list.setTextColor(getResources().getColor(R.color.theme_blue));
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Tapping a label selects its page, which then calls onPageSelected to update the labels
        // and cursor; the cursor also routes taps here but has no case, so they do nothing.
        switch (v.getId()) {
            case R.id.tv_course:
                group_viewpager.setCurrentItem(0);
                break;
            case R.id.tv_class:
                group_viewpager.setCurrentItem(1);
                break;
            case R.id.back:
                getActivity().finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters from the same activity context used in onCreate, pairing the registration
        // with the fragment's lifetime.
        mContext.unregisterReceiver(receiver);
        super.onDestroy();
    }
}
