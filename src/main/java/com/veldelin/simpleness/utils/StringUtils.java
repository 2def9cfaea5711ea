/*
 * Static string helpers for the app. They cover empty checks, number and date formatting,
 * splitting, HTML entity decoding, cache file names and search-history joining. getDateLong and
 * getDateStr share the date handling that UIUtils.stringToShowTime relies on.
 */
package com.veldelin.simpleness.utils;

import com.im.utils.SpUtils;
import com.veldelin.simpleness.app.AppContext;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 字符串工具类
 */
public class StringUtils {

    /**
     * 选项字母，下标即选项序号。
     */
    public static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    /**
     * The longest pattern must come first. SimpleDateFormat.parse stops once its pattern is
     * satisfied, so trying "yyyy-MM-dd" first would accept a full timestamp and silently drop its
     * time.
     */
    private static final String[] DATE_PATTERNS = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"};

    /**
     * null、空串、纯空白以及字符串 "null" 都算空。
     */
    public static boolean isEmpty(String str) {
        // The checks trim first, so " null " and "NULL" also count as empty.
        return str == null || str.trim().length() == 0 || "null".equalsIgnoreCase(str.trim());
    }

    /**
     * 去掉小数末尾的 0：5.0 -> "5"，2.50 -> "2.5"。
     */
    public static String cleanDecimalZero(double value) {
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return "0";
        }
        // Going through String.valueOf keeps the short decimal form. So 0.1 becomes "0.1" and not
        // its long binary expansion. NaN and infinity would make BigDecimal throw, so they are
        // mapped to "0" before this line.
        return new BigDecimal(String.valueOf(value)).stripTrailingZeros().toPlainString();
    }

    /**
     * 按分隔符拆分；空串得到空数组，limit 与 String.split 相同（-1 保留末尾空项）。
     */
    public static String[] convertStrToArray(String str, String separator, int limit) {
        if (str == null || str.length() == 0) {
            return new String[0];
        }
        // Pattern.quote makes separators such as "." or "|" literal instead of regex. With limit
        // 0, trailing empty items are dropped, so "a,b," splits into two items.
        return str.split(java.util.regex.Pattern.quote(separator), limit);
    }

    /**
     * 把服务器转义过的 HTML 实体还原成字符。
     */
    public static String escapeSpecialHTML(String str) {
        if (str == null) {
            return "";
        }
        // "&amp;" is replaced last. That way "&amp;lt;" becomes the text "&lt;" and not "<".
        return str.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"")
                .replace("&#39;", "'").replace("&nbsp;", " ").replace("&amp;", "&");
    }

    /**
     * 推荐课程缓存文件名：按用户、网校与日期区分，FileUtils.deleteRecommendFile 删除非当天的文件。
     */
    public static String getRecommendFileName(AppContext appContext, Object id) {
        // A logged-out user gets account id 0. The school id defaults to "" when it is not stored.
        int accountId = appContext.isLogin() ? appContext.getUserInfo().getAccountId() : 0;
        // The name has the form recommend_<account>_<school>_<id>_<yyyy-MM-dd>, so each day
        // produces a new file.
        return "recommend_" + accountId + "_" + SpUtils.getInstance(appContext).get("netschoolId", "") + "_" + id + "_" + getDateStr(System.currentTimeMillis());
    }

    /**
     * "yyyy-MM-dd HH:mm:ss"（或只到分钟/日期）转毫秒，解析不了返回 0。
     */
    public static long getDateLong(String date) {
        if (isEmpty(date)) {
            return 0;
        }
        for (String pattern : DATE_PATTERNS) {
            try {
                // A new SimpleDateFormat is built for each attempt because instances are not
                // thread-safe. A ParseException simply moves on to the next pattern.
                return new SimpleDateFormat(pattern, Locale.CHINA).parse(date.trim()).getTime();
            } catch (ParseException ignored) {
            }
        }
        return 0;
    }

    /**
     * Formats in the device's default time zone, so the day shown follows local midnight.
     */
    public static String getDateStr(long time) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(time));
    }

    /**
     * 数量显示：一万以上用"万"。
     */
    public static String numberFormatter(int number) {
        if (number < 10000) {
            return String.valueOf(number);
        }
        // Divides by 10000 and rounds half-up to one decimal. For example, 12345 → 1.2 → "1.2万",
        // 15000 → "1.5万", and 10000 → 1.0 → "1万".
        return cleanDecimalZero(new BigDecimal(number).divide(new BigDecimal(10000), 1, BigDecimal.ROUND_HALF_UP).doubleValue()) + "万";
    }

    /**
     * 搜索历史以 "-_-" 连接保存（SearchHistoryUtils 按同一分隔符拆分）。
     */
    public static String stringArrayToStringForSearchHistory(String[] array) {
        // A null or empty array gives "". Items must not contain "-_-" themselves, or they split
        // into extra items when read back.
        StringBuilder sb = new StringBuilder();
        if (array == null) {
            return "";
        }
        for (int i = 0; i < array.length; i++) {
            if (i > 0) {
                sb.append("-_-");
            }
            sb.append(array[i]);
        }
        return sb.toString();
    }
}
