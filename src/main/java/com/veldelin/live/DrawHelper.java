/*
 * Provides two static whiteboard helpers: a test for whether a stroke's points all sit on one
 * spot, and a dp-to-pixel conversion.
 */
package com.veldelin.live;

import android.content.res.Resources;
import android.graphics.Point;

import java.util.List;

/**
 * 白板绘制辅助方法
 */
public class DrawHelper {

    /**
     * 判断一笔是否只是一个点：非空，且所有点都与第一个点重合
     */
    public static boolean isAPoint(List<Point> points) {
        if (points == null || points.isEmpty()) {
            return false;
        }
        Point first = points.get(0);
        for (Point point : points) {
            if (point.x != first.x || point.y != first.y) {
                return false;
            }
        }
        return true;
    }

    /**
     * dp 转为像素，按系统屏幕密度换算
     */
    public static float convertDpToPixels(float dp) {
        // This uses the system Resources' density, not an Activity's. For example, 10 dp at
        // density 2.0 gives 20 px.
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }
}
