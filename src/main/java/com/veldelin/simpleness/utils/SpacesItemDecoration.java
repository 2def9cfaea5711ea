/*
 * Applies the same four pixel offsets around every item in a RecyclerView. The values are read
 * once from a string-keyed map when the decoration is built.
 */
package com.veldelin.simpleness.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Map;

/**
 * 每个条目四周的间距，像素值取自 map 的 top_space、bottom_space、left_space、right_space，缺省为 0。
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

    private final int top;
    private final int bottom;
    private final int left;
    private final int right;

    public SpacesItemDecoration(Map<String, Integer> spaces) {
        top = valueOf(spaces, "top_space");
        bottom = valueOf(spaces, "bottom_space");
        left = valueOf(spaces, "left_space");
        right = valueOf(spaces, "right_space");
    }

    /**
     * A null map or a missing key both give 0. So a map holding only "top_space" → 8 produces
     * offsets of (0, 8, 0, 0).
     */
    private static int valueOf(Map<String, Integer> spaces, String key) {
        Integer value = spaces == null ? null : spaces.get(key);
        return value == null ? 0 : value;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Every item, including the first and last, gets all four offsets. With top 8 and bottom
        // 8, neighbouring items end up 16 px apart.
        outRect.set(left, top, right, bottom);
    }
}
