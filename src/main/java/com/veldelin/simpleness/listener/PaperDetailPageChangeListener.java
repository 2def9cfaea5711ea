/*
 * Keeps the paper detail tab strip in step with its ViewPager. Each selection recolors the old and
 * new tab titles, slides the cursor image to the new tab, and shows the send bar instead of the
 * control bar only on the last tab. State comes from the PaperDetailActivity passed in, whose
 * line_scroll and tabs must already exist. Cursor offsets are measured from the image's unmoved
 * spot at tab 0 and are kept with fillAfter.
 */
package com.veldelin.simpleness.listener;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.activity.PaperDetailActivity;
import com.veldelin.simpleness.utils.ApiUtils;
import com.veldelin.simpleness.utils.UIUtils;

/**
 * 试卷详情页面ViewPager的页面改变的监听器
 */
public class PaperDetailPageChangeListener implements ViewPager.OnPageChangeListener {

    /**
     * Previous tab, used both as the animation start and to detect leaving the last tab; it is
     * overwritten only at the end of onPageSelected.
     */
    private int currIndex;// 当前页卡编号
    private ImageView line_scroll;// 游标显示动画图片
    /**
     * Width of one tab slot, from layoutWidth / tabNum with integer division, so tabNum must be
     * above zero; for example, 1000 px over 3 tabs gives 333.
     */
    private int layoutWidth_lineScroll;// 游标的宽度
    private PaperDetailActivity context;
    private int tabNum;// tab的数量
    /**
     * Highlighted tab; it starts at 0, so the first selection resets tab 0's color.
     */
    private int currentPosition;

    public PaperDetailPageChangeListener(PaperDetailActivity context,
                                         int layoutWidth, int tabNum) {
        this.context = context;
        this.line_scroll = this.context.line_scroll;
        this.tabNum = tabNum;
        layoutWidth_lineScroll = layoutWidth / tabNum;
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int position) {
        // 每次滑动了一个页面,背景回滚到最开始的颜色,现在是选中的颜色
        context.tabs.get(currentPosition).setTextColor(ApiUtils.getColor(context, R.color.course_tabs));
        context.tabs.get(position).setTextColor(ApiUtils.getColor(context, R.color.theme_blue));

        currentPosition = position;
        // Slides the cursor from currIndex * width to position * width. Only indices 0..3 are covered;
        // re-selecting the same index or any other move leaves the cursor in place.
        Animation animation = null;
        switch (position) {
            case 0: {
                if (currIndex == 1) {
                    // Offsets are absolute from tab 0; with 333 px slots, going from 1 to 0
                    // animates from 333 back to 0.
                    animation = new TranslateAnimation(layoutWidth_lineScroll, 0,
                            0, 0);
                } else if (currIndex == 2) {
                    animation = new TranslateAnimation(2 * layoutWidth_lineScroll,
                            0, 0, 0);
                } else if (currIndex == 3) {
                    animation = new TranslateAnimation(3 * layoutWidth_lineScroll,
                            0, 0, 0);
                }
                break;
            }
            case 1:
                if (currIndex == 0) {
                    animation = new TranslateAnimation(0, layoutWidth_lineScroll,
                            0, 0);
                } else if (currIndex == 2) {
                    animation = new TranslateAnimation(2 * layoutWidth_lineScroll,
                            layoutWidth_lineScroll, 0, 0);
                } else if (currIndex == 3) {
                    animation = new TranslateAnimation(3 * layoutWidth_lineScroll,
                            layoutWidth_lineScroll, 0, 0);
                }
                break;
            case 2:
                if (currIndex == 0) {
                    animation = new TranslateAnimation(0, 2 * layoutWidth_lineScroll,
                            0, 0);
                } else if (currIndex == 1) {
                    animation = new TranslateAnimation(layoutWidth_lineScroll,
                            2 * layoutWidth_lineScroll, 0, 0);
                } else if (currIndex == 3) {
                    animation = new TranslateAnimation(3 * layoutWidth_lineScroll,
                            2 * layoutWidth_lineScroll, 0, 0);
                }
                break;
            case 3:
                if (currIndex == 0) {
                    animation = new TranslateAnimation(0, 3 * layoutWidth_lineScroll,
                            0, 0);
                } else if (currIndex == 1) {
                    animation = new TranslateAnimation(layoutWidth_lineScroll,
                            3 * layoutWidth_lineScroll, 0, 0);
                } else if (currIndex == 2) {
                    animation = new TranslateAnimation(2 * layoutWidth_lineScroll,
                            3 * layoutWidth_lineScroll, 0, 0);
                }
                break;
        }
        // The last tab is picked by position; with 4 tabs, position 3 shows the send bar.
        if (position == tabNum - 1) {
            context.control_layout.setVisibility(View.GONE);
            context.layout_send.setVisibility(View.VISIBLE);
        } else {
            context.control_layout.setVisibility(View.VISIBLE);
            context.layout_send.setVisibility(View.GONE);
        }
        //离开最后一项（提问）时隐藏软键盘
        if (currIndex == tabNum - 1) {
            UIUtils.hideSoftInput(context, this.context.editText_content);
        }

        if (animation != null) {
            animation.setFillAfter(true);
            // Every move takes 300 ms, the first one included.
            animation.setDuration(300);
            line_scroll.startAnimation(animation);// 开启动画
        }
        // Saved last, so the next selection starts from this tab.
        currIndex = position;
    }

}
