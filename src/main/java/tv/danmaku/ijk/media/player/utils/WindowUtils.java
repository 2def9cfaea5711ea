/*
 * Reads screen facts from an Activity's resources: the current orientation, reduced to landscape
 * or portrait, and the status bar height in pixels.
 */
package tv.danmaku.ijk.media.player.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;

public class WindowUtils {

    /**
     * 当前屏幕方向：横屏为 SCREEN_ORIENTATION_LANDSCAPE，否则为 SCREEN_ORIENTATION_PORTRAIT
     */
    public static int getScreenOrientation(Activity activity) {
        // Any configuration other than landscape, including an undefined orientation, is reported
        // as portrait.
        if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        }
        return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }

    /**
     * 状态栏高度（像素），系统没有提供时为 0
     */
    public static int getStatusBarHeight(Activity activity) {
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // A resource id of 0 means the lookup by name found nothing.
        return resourceId > 0 ? activity.getResources().getDimensionPixelSize(resourceId) : 0;
    }
}
