/*
 * Wallet screen with two pages, balance and points, held in a ViewPager. Each page has a tab label
 * that is tinted when selected, and a cursor view slides under the selected tab. onCreate inflates
 * the binding, then initView wires the title and click listeners, then initData builds the
 * fragments, the tab list, the cursor step and the adapter. Every page change, from a swipe or a
 * label tap, flows through onPageSelected, which recolors the tabs and animates the cursor.
 */
package com.veldelin.simpleness.activity;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.cus.qiyijy.databinding.ActivityWalletBinding;
import com.veldelin.simpleness.fragment.BalanceFragment;
import com.veldelin.simpleness.fragment.IntegralFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 账户余额
 */
public class AccountBalanceActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Static, so it is shared across instances and readable from other classes; it is updated on
     * each page selection.
     */
    public static int currentPageIndex = 0;

    private ActivityWalletBinding viewBinding;

    private List<Fragment> mFragmentsList;
    /**
     * Starting at 1 and 0 makes the first changeTabView call gray tab 1 and highlight tab 0.
     */
    private int position_change = 1;
    private int position_current = 0;
    private BalanceFragment balanceFragment;
    private IntegralFragment integralFragment;
    private List<TextView> txt_tab;
    /**
     * Page the cursor currently rests on; the next animation starts from currIndex * pageOffset.
     */
    private int currIndex;
    private AccountBalancePagerAdapter pagerAdapter;
    /**
     * One tab's width in pixels, used as the cursor's step per page.
     */
    private int pageOffset;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewBinding = ActivityWalletBinding.inflate(getLayoutInflater());
        setBaseContentView(viewBinding.getRoot());
        initView();
        initData();
    }

    private void initData() {
        mFragmentsList = new ArrayList<Fragment>();
        balanceFragment = new BalanceFragment();
        integralFragment = new IntegralFragment();
        txt_tab = new ArrayList<TextView>();
        txt_tab.add(viewBinding.tvBalance);
        txt_tab.add(viewBinding.tvIntegral);

        mFragmentsList.add(balanceFragment);
        mFragmentsList.add(integralFragment);
        viewBinding.viewPager.setCurrentItem(0);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // With two tabs the step is half the width: on a 1080 px screen it is 540, so moving to
        // page 1 slides the cursor from 0 to 540.
        pageOffset = dm.widthPixels / 2;
        pagerAdapter = new AccountBalancePagerAdapter(getSupportFragmentManager());
        viewBinding.viewPager.setAdapter(pagerAdapter);
        // A limit of 2 covers both pages, so neither fragment is torn down while the other shows.
        viewBinding.viewPager.setOffscreenPageLimit(2);
        viewBinding.viewPager.addOnPageChangeListener(onPageChangeListener);
        // Must run after txt_tab is filled, because changeTabView indexes into it.
        changeTabView(position_change, position_current);
    }

    /**
     * ViewPager滑动监听器
     */
    private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {

        public void onPageSelected(int position) {
            currentPageIndex = position;
            // The tab that was current becomes the one to gray out.
            position_change = position_current;
            position_current = position;
            changeTabView(position_change, position_current);
            resetCursorPostion(position, pageOffset);
        }

        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        public void onPageScrollStateChanged(int state) {
        }
    };

    private void initView() {
        viewBinding.headLayout.title.setText("我的钱包");
        viewBinding.headLayout.drawableLeft.setOnClickListener(this);
        viewBinding.tvBalance.setOnClickListener(this);
        viewBinding.tvIntegral.setOnClickListener(this);
    }

    private void changeTabView(int position_change, int position_current) {
        txt_tab.get(position_change).setTextColor(getResources().getColor(R.color.gray_4d4d4d));
        txt_tab.get(position_current).setTextColor(getResources().getColor(R.color.veldelin_blue));
    }

    /**
     * Positions outside 0..2 are ignored, and so is a repeat of the current position. Otherwise
     * the cursor translates from currIndex * offset to position * offset. For example, going from
     * 1 to 0 with offset 540 animates from 540 to 0.
     */
    private void resetCursorPostion(int position, int offset) {
        if (position < 0 || position > 2)
            return;
        if (currIndex != position) {
            Animation anim = new TranslateAnimation(currIndex * offset, position * offset, 0, 0);
            // Updated before the animation starts, so the next call measures from the new page.
            currIndex = position;
            anim.setFillAfter(true);// 动画终止时停留在最后一帧，不然会回到没有执行前的状态
            anim.setDuration(200);// 动画持续时间200毫秒
            viewBinding.cursor.startAnimation(anim);
        }
    }

    @Override
    public void onClick(View v) {
        // Label taps only change the pager item; the page listener then handles tint and cursor.
        switch (v.getId()) {
            case R.id.drawable_left:
                finish();
                break;
            case R.id.tv_balance:
                viewBinding.viewPager.setCurrentItem(0);
                break;
            case R.id.tv_integral:
                viewBinding.viewPager.setCurrentItem(1);
                break;
        }
    }

    /**
     * Serves fragments from mFragmentsList by index, so the page count is the list size (two).
     */
    class AccountBalancePagerAdapter extends FragmentStatePagerAdapter {

        public AccountBalancePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            return mFragmentsList.get(i);
        }

        @Override
        public int getCount() {
            return mFragmentsList.size();
        }


    }

}
