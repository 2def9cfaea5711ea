/*
 * Turns epoch-millisecond timestamps into relative, chat-style labels by picking the first bucket
 * that fits: just now, clock time today, yesterday, weekday, month and day, or full date. getTime
 * gives the short form, and getDetailTime adds HH:mm to every bucket past today. Both classify
 * through com.im.utils.TimeUtils and format through formatTime.
 */
package com.veldelin.simpleness.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtils {

    public static String getTime(long timestamp) {
        // Zero or negative timestamps give an empty string rather than a 1970 date.
        if (timestamp <= 0) {
            return "";
        }
        if (com.im.utils.TimeUtils.isToday(timestamp)) {
            if (com.im.utils.TimeUtils.isJust(timestamp)) {
                return "刚刚";
            } else {
                Date date = new Date(timestamp);
                SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
                return formatter.format(date);
            }
        } else if (com.im.utils.TimeUtils.isYesterday(timestamp)){
            return "昨天";
        }else if (com.im.utils.TimeUtils.isWeek(timestamp)) {
            return formatTime(timestamp, "E");
        } else if (com.im.utils.TimeUtils.isYear(timestamp)) {
            return formatTime(timestamp, "M月dd日");
        } else {
            // With SimpleDateFormat, three y letters still print the full year rather than a
            // truncated one.
            return formatTime(timestamp, "yyy年M月d日");
        }
    }

    public static String getDetailTime(long timestamp) {
        if (timestamp <= 0) {
            return "";
        }
        if (com.im.utils.TimeUtils.isToday(timestamp)) {
            if (com.im.utils.TimeUtils.isJust(timestamp)) {
                return "刚刚";
            } else {
                Date date = new Date(timestamp);
                SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
                return formatter.format(date);
            }
        } else if (com.im.utils.TimeUtils.isYesterday(timestamp)){
            return "昨天 " + formatTime(timestamp, "HH:mm");
        }else if (com.im.utils.TimeUtils.isWeek(timestamp)) {
            return formatTime(timestamp, "E HH:mm");
        } else if (com.im.utils.TimeUtils.isYear(timestamp)) {
            return formatTime(timestamp, "M月dd日 HH:mm");
        } else {
            return formatTime(timestamp, "yyy年M月d日 HH:mm");
        }
    }

    /**
     * A fresh SimpleDateFormat per call means concurrent callers never share a formatter, and
     * weekday names follow the default locale and time zone.
     */
    private static String formatTime(long timestamp, String format){
        Date date = new Date(timestamp);
        SimpleDateFormat formatter = new SimpleDateFormat(format);
        return formatter.format(date);
    }
}
