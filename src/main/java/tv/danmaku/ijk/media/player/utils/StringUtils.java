/*
 * Formats millisecond playback positions as clock text and checks strings for blank content;
 * fomatTime only delegates to generateTime.
 */
package tv.danmaku.ijk.media.player.utils;

import java.util.Locale;

public class StringUtils {

    /**
     * 毫秒转为播放时间，不足一小时为 mm:ss，否则为 hh:mm:ss
     */
    public static String generateTime(long time) {
        // Milliseconds are truncated to whole seconds. For example, 3725000 gives 3725 s, which is
        // 5 s, 2 min and 1 h, so "01:02:05"; 59999 gives "00:59".
        int totalSeconds = (int) (time / 1000);
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        return hours > 0 ? String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds)
                : String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    /**
     * 控制栏的当前时间和总时长
     */
    public static String fomatTime(long time) {
        return generateTime(time);
    }

    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }
}
