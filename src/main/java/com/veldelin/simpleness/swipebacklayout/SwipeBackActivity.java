/*
 * Makes an activity closable by swiping right from the left edge. The window background is made
 * transparent so the page beneath shows during the drag, and after creation the content is moved
 * into a SwipeBackLayout.
 */
package com.veldelin.simpleness.swipebacklayout;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.veldelin.cus.qiyijy.databinding.SwipebackLayoutBinding;

/**
 * 可以从左边缘右滑关闭的页面：窗口背景透明，内容放进 swipeback_layout 的 SwipeBackLayout 里，
 * 拖动时露出下面的页面。
 */
public class SwipeBackActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // This runs in onPostCreate so the subclass has already set its content view in onCreate.
        // The inflated binding only supplies the SwipeBackLayout, which then re-parents the decor
        // content into itself.
        SwipebackLayoutBinding.inflate(getLayoutInflater()).swipe.attachToActivity(this);
    }

    /**
     * 右滑把页面滑出、页面关闭之前调用，子类可在这里设置返回结果。
     */
    public void onSwipeFinish() {
    }
}
