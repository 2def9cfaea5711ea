/*
 * Computes where to place a popup next to an anchor point so it stays on screen, flipping it left
 * or up when the room to the right or below is smaller than the popup.
 */
package com.veldelin.simpleness.utils;

import android.content.Context;
import android.view.View;

public class PopupWindowUtil {

    /**
     * Example: on a 1080x1920 screen with anchor (900, 1800) and a 300x200 popup, 180 < 300 and
     * 120 < 200, so the result is {600, 1600}; with enough room the anchor point itself is
     * returned.
     */
    public static int[] calculatePopWindowPos(Context context, int anchorX, int anchorY, View popupWindow) {
        final int windowPos[] = new int[2];

        final int screenHeight = context.getResources().getDisplayMetrics().heightPixels;
        final int screenWidth = context.getResources().getDisplayMetrics().widthPixels;

        popupWindow.measure(0, 0); //设置宽度和高度为包裹内容
        int popupWindowHeight = popupWindow.getMeasuredHeight();
        int popupWindowWidth = popupWindow.getMeasuredWidth();

        //在控件下方剩余空间是否不足以显示
        boolean onBottom = screenHeight - anchorY < popupWindowHeight;
        //在控件右侧剩余空间是否不足以显示
        boolean onRight = screenWidth - anchorX < popupWindowWidth;

        if (onRight) {
            //右对齐
            windowPos[0] = anchorX - popupWindowWidth;
        } else {
            windowPos[0] = anchorX;
        }
        if (onBottom) {
            windowPos[1] = anchorY - popupWindowHeight;
        } else {
            windowPos[1] = anchorY;
        }
        return windowPos;
    }

}
