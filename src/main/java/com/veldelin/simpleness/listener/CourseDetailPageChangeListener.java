/*
 * Keeps the course detail tab strip in step with its ViewPager. On each page selection it recolors
 * the old and new tab titles, slides the cursor image under the new tab, switches between the
 * control bar and the send bar, and hides the keyboard on the question tab. It reads views and
 * state straight from the CourseDetailActivity it was built with, so those fields must be set
 * before construction. Cursor moves are TranslateAnimations that are kept after they finish,
 * measured from the cursor's unmoved spot at tab 0.
 */
package com.veldelin.simpleness.listener;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.activity.CourseDetailActivity;
import com.veldelin.simpleness.utils.ApiUtils;
import com.veldelin.simpleness.utils.UIUtils;

/**
 * 课程详情页面ViewPager的页面改变的监听器
 */
public class CourseDetailPageChangeListener implements ViewPager.OnPageChangeListener {

    /**
     * Tab the cursor was last moved to; updated at the end of onPageSelected, so the switch uses
     * it as the start.
     */
    private int currIndex;// 当前页卡编号
    private ImageView line_scroll;// 游标显示动画图片
    /**
     * Width of one tab slot, not of the image; for example, 1080 px over 4 tabs gives 270.
     */
    private int layoutWidth_lineScroll;// 游标的宽度
    private int tabNum;// tab的数量
    private boolean isLive;// 是不是直播
    private CourseDetailActivity context;// 上下文
    /**
     * False until the first animation runs, which lets that first one be instant.
     */
    private boolean executeAnimation;
    /**
     * 是否已经让课件目录选中上次播放的课件
     * -1表示尚未选中
     * 1表示已经选中过
     */
    private int flag = -1;
    /**
     * Tab whose title is highlighted; it starts at 0, so the first selection resets tab 0's color.
     */
    private int currentPosition;

    public CourseDetailPageChangeListener(CourseDetailActivity context,
                                          int layoutWidth, int tabs) {
        this.context = context;
        // Cached once here, so the activity must have created line_scroll and set isLive before
        // this listener is built.
        this.line_scroll = this.context.line_scroll;
        this.isLive = this.context.isLive;
        this.tabNum = tabs;
        // Integer division drops leftover pixels, and tabs must be above zero or this throws.
        layoutWidth_lineScroll = layoutWidth / tabNum;
        executeAnimation = false;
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

        // Each case slides the cursor from currIndex * width to position * width. Only 0..4 are
        // handled; re-selecting the same index or selecting any other index leaves animation null
        // and the cursor where it is.
        Animation animation = null;
        switch (position) {
            case 0: {
                // Runs once, the first time tab 0 is selected, and only when the activity's
                // selected item is not 1 and a last-played courseware exists; the fragment then
                // gets that list position plus one.
                if (flag == -1 && this.context.getSelectItem() != 1 && this.context.lastPlayCourseWarePositionInList != -1) {
                    this.context.courseContentListFragment
                            .setFlagPosition(this.context.lastPlayCourseWarePositionInList + 1);
                    flag = 1;
                }
                if (currIndex == 1) {
                    // From and to X are absolute offsets from the cursor's layout spot, because
                    // fillAfter keeps only the drawn position and the layout never moves.
                    animation = new TranslateAnimation(layoutWidth_lineScroll, 0,
                            0, 0);
                } else if (currIndex == 2) {
                    animation = new TranslateAnimation(2 * layoutWidth_lineScroll,
                            0, 0, 0);
                } else if (currIndex == 3) {
                    animation = new TranslateAnimation(3 * layoutWidth_lineScroll,
                            0, 0, 0);
                } else if (currIndex == 4) {
                    animation = new TranslateAnimation(4 * layoutWidth_lineScroll,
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
                } else if (currIndex == 4) {
                    animation = new TranslateAnimation(4 * layoutWidth_lineScroll,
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
                } else if (currIndex == 4) {
                    animation = new TranslateAnimation(4 * layoutWidth_lineScroll,
                            2 * layoutWidth_lineScroll, 0, 0);
                }
                break;
            case 3:
                if (currIndex == 0) {
                    animation = new TranslateAnimation(0, 3 * layoutWidth_lineScroll,
                            0, 0);
                } else if (currIndex == 1) {
                    // With 270 px slots, going from tab 1 to tab 3 animates from 270 to 810.
                    animation = new TranslateAnimation(layoutWidth_lineScroll,
                            3 * layoutWidth_lineScroll, 0, 0);
                } else if (currIndex == 2) {
                    animation = new TranslateAnimation(2 * layoutWidth_lineScroll,
                            3 * layoutWidth_lineScroll, 0, 0);
                } else if (currIndex == 4) {
                    animation = new TranslateAnimation(4 * layoutWidth_lineScroll,
                            3 * layoutWidth_lineScroll, 0, 0);
                }
                break;
            case 4:
                if (currIndex == 0) {
                    animation = new TranslateAnimation(0, 4 * layoutWidth_lineScroll,
                            0, 0);
                } else if (currIndex == 1) {
                    animation = new TranslateAnimation(layoutWidth_lineScroll,
                            4 * layoutWidth_lineScroll, 0, 0);
                } else if (currIndex == 2) {
                    animation = new TranslateAnimation(2 * layoutWidth_lineScroll,
                            4 * layoutWidth_lineScroll, 0, 0);
                } else if (currIndex == 3) {
                    animation = new TranslateAnimation(3 * layoutWidth_lineScroll,
                            4 * layoutWidth_lineScroll, 0, 0);
                }
                break;
        }
        // The send bar replaces the control bar only on the question tab of a course that is not
        // live; live courses keep the control bar there.
        if (isComment(position) && !isLive) {
            context.control_layout.setVisibility(View.GONE);
            context.layout_send.setVisibility(View.VISIBLE);
        } else {
            context.control_layout.setVisibility(View.VISIBLE);
            context.layout_send.setVisibility(View.GONE);
        }
        //滑动到提问时隐藏软键盘
        if (isComment(position)) {
            UIUtils.hideSoftInput(context, this.context.editText_content);
        }

        if (animation != null) {
            // Keeps the cursor drawn at its end offset; without it the image would snap back to
            // tab 0.
            animation.setFillAfter(true);
            if (executeAnimation) {
                animation.setDuration(300);
            } else {
                // Only the very first animation takes this branch. It is instant when the
                // activity's selected item is not 0, so a page opened on another tab shows the
                // cursor there without a visible slide.
                executeAnimation = true;
                //如果是初始的那次滑动 不执行动画
                if (this.context.getSelectItem() != 0) {
                    animation.setDuration(0);
                } else {
                    animation.setDuration(300);
                }
            }
            line_scroll.startAnimation(animation);// 开启动画
        }

        // Saved last, so the next call slides from this tab.
        currIndex = position;

    }

    /**
     * Finds the question tab by its trimmed title text, not by its index.
     */
    private boolean isComment(int position) {
        return context.tabs.get(position).getText().toString().trim().equals("提问");
    }

}
