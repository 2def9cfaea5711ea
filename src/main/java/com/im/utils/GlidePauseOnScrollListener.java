/*
 * Connects the gallery picker's pause-on-scroll hook to Glide. onScrollStateChanged records the
 * context of the list being scrolled before handing over to the base class, and pause and resume
 * then stop or restart Glide requests for that context. Both check the context first, so they do
 * nothing before the first scroll event or once its activity is finishing.
 */
package com.im.utils;

import android.app.Activity;
import android.content.Context;
import android.widget.AbsListView;

import com.bumptech.glide.Glide;

import cn.finalteam.galleryfinal.PauseOnScrollListener;

/**
 * 图片选择列表的滑动监听：滑动（或 fling）时暂停 Glide 在该页面上的图片请求，停下后恢复。
 */
public class GlidePauseOnScrollListener extends PauseOnScrollListener {

    private Context mContext;

    public GlidePauseOnScrollListener(boolean pauseOnScroll, boolean pauseOnFling) {
        super(pauseOnScroll, pauseOnFling);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // 记下列表所在的页面，pause/resume 作用在这个页面的请求上
        mContext = view.getContext();
        super.onScrollStateChanged(view, scrollState);
    }

    @Override
    public void resume() {
        if (isAlive()) {
            Glide.with(mContext).resumeRequests();
        }
    }

    @Override
    public void pause() {
        if (isAlive()) {
            Glide.with(mContext).pauseRequests();
        }
    }

    private boolean isAlive() {
        if (mContext == null) {
            return false;
        }
        return !(mContext instanceof Activity) || !((Activity) mContext).isFinishing();
    }
}
