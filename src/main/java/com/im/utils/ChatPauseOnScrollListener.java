/*
 * Couples chat list scrolling to two pieces of chat UI, always after the superclass scroll
 * handling has run. On every scroll callback it enables the pull-to-refresh wrapper only while the
 * list sits at its very top. When the user starts dragging or flinging, it collapses the emoticon
 * and "more" panels and the soft keyboard. The views come from the five-argument constructor.
 */
package com.im.utils;

import android.widget.AbsListView;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.finalteam.galleryfinal.PauseOnScrollListener;

import com.im.view.FaceRelativeLayout;

public class ChatPauseOnScrollListener extends PauseOnScrollListener {
    private SwipeRefreshLayout mChatRefresh;
    private ListView mChatListview;
    private FaceRelativeLayout mFaceRelativeLayout;
    /**
     * With this constructor all three views stay null, so onScroll returns early and
     * onScrollStateChanged skips the panel hiding.
     */
    public ChatPauseOnScrollListener(boolean pauseOnScroll, boolean pauseOnFling) {
        super(pauseOnScroll, pauseOnFling);
    }

    /**
     *
     * @param pauseOnScroll 在滑动的时候是否暂停加载图片
     * @param pauseOnFling 在fling的时候是否暂停加载图片
     * @param chat_listview chat 列表
     * @param chat_refresh  chat 列表刷新
     * @param faceRelativeLayout 表情盘
     */
    public ChatPauseOnScrollListener(boolean pauseOnScroll, boolean pauseOnFling, ListView chat_listview, SwipeRefreshLayout chat_refresh
            ,FaceRelativeLayout faceRelativeLayout) {
        super(pauseOnScroll, pauseOnFling);
        this.mChatRefresh = chat_refresh;
        this.mChatListview = chat_listview;
        this.mFaceRelativeLayout = faceRelativeLayout;
    }

    @Override
    public void onScroll(AbsListView absListView, int i, int i1, int i2) {
        super.onScroll(absListView, i, i1, i2);
        // mChatRefresh is used without its own check, so it must be non-null whenever the list
        // view is set.
        if(mChatListview == null){
            return;
        }
        // 只有列表滑到最顶部时才允许下拉刷新
        if(mChatListview.getChildCount() > 0 && mChatListview.getFirstVisiblePosition() == 0 && mChatListview.getChildAt(0).getTop() >= 0){
            mChatRefresh.setEnabled(true);
        }else{
            mChatRefresh.setEnabled(false);
        }

    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {
        super.onScrollStateChanged(absListView, i);
        //隐藏表情盘
        if (mFaceRelativeLayout != null && (i == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL || i == AbsListView.OnScrollListener.SCROLL_STATE_FLING)) {
            mFaceRelativeLayout.viewGone(mFaceRelativeLayout.chooseEmoticon);
            mFaceRelativeLayout.viewGone(mFaceRelativeLayout.chooseMore);
            mFaceRelativeLayout.hideTypeWriting();
        }
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }
}
