/*
 * Adds vertical gaps between list items by giving every item except the first a top offset.
 */
package com.veldelin.simpleness.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 竖向列表的条目间距：除第一条外，每条上方留 space 像素。
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    public SpaceItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Position 0 gets no gap. A view with no adapter position gets none either, because it
        // reports NO_POSITION (-1). With space 16, items 1, 2, 3… each get 16 px above them.
        if (parent.getChildAdapterPosition(view) > 0) {
            outRect.top = space;
        }
    }
}
