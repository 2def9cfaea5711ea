/*
 * Classifies a timestamp as just now, today, yesterday, this week, month or year. Each public
 * check compares the timestamp with bounds from private helpers, which reset one shared static
 * Calendar to the current time and then move it. Every call therefore mutates that shared state,
 * and the calendar's default time zone applies. The lower and upper bounds are computed separately
 * on each call, each from a fresh current time.
 */
package com.im.utils;

import java.util.Calendar;
import java.util.Date;

public class TimeUtils {
    /**
     * 实例化Calendar
     */
    private static Calendar mCalendar = Calendar.getInstance();


    /**
     * 一天的时间
     */
    private static long mDayInMillis = 24 * 60 * 60 * 1000;


    /**
     * 获取昨天的零点时间
     *
     * @return
     */
    private static long getYesterdayMinTimeMillis() {
        long timeInMillis = System.currentTimeMillis();//当前时间

        mCalendar.setTime(new Date(timeInMillis));//设置当前日期

        int year = mCalendar.get(Calendar.YEAR);
        int month = mCalendar.get(Calendar.MONTH);
        int date = mCalendar.get(Calendar.DAY_OF_MONTH);
        // Setting these six fields leaves MILLISECOND at its current value, so the bound carries
        // the current milliseconds; subtracting 86,400,000 then moves it back one day.
        mCalendar.set(year, month, date, 0, 0, 0);

        return mCalendar.getTimeInMillis() - mDayInMillis;
    }

    /**
     * 获取昨天23:59:59的时间
     *
     * @return
     */
    private static long getYesterdayMaxTimeMillis() {
        long timeInMillis = System.currentTimeMillis();
        mCalendar.setTime(new Date(timeInMillis));

        int year = mCalendar.get(Calendar.YEAR);
        int month = mCalendar.get(Calendar.MONTH);
        int date = mCalendar.get(Calendar.DAY_OF_MONTH);
        mCalendar.set(year, month, date, 23, 59, 59);

        // Today's 23:59:59 minus one day, e.g. computed on the 10th it gives the 9th at 23:59:59.
        return mCalendar.getTimeInMillis() - mDayInMillis;
    }

    /**
     * 获取本周的最小时间
     *
     * @return
     */
    private static long getWeekMinTimeMillis() {
        {
            long timeInMillis = System.currentTimeMillis();
            mCalendar.setTime(new Date(timeInMillis));

            //注：周日总为一周的第一天
            if (Calendar.SUNDAY == mCalendar.get(Calendar.DAY_OF_WEEK)) {
                // A Sunday is moved back to Saturday so that, with Monday as first day, it stays
                // in the week that began on the previous Monday.
                mCalendar.add(Calendar.DATE, -1);
            }

            // This setting stays on the shared calendar for all later calls.
            mCalendar.setFirstDayOfWeek(Calendar.MONDAY);

            /**
             * 获取当前是周几
             */
            int dayOfWeek = mCalendar.get(Calendar.DAY_OF_WEEK);

            /**
             * 获取当前日期的周一的日期时间
             */
            int diffDays = mCalendar.getFirstDayOfWeek() - dayOfWeek;
            // diffDays is Monday (2) minus today's DAY_OF_WEEK: Wednesday (4) gives -2, and a
            // Sunday shifted to Saturday (7) gives -5; both land on that week's Monday.
            mCalendar.add(Calendar.DATE, diffDays);
            mCalendar.set(Calendar.HOUR_OF_DAY, 0);
            mCalendar.set(Calendar.MINUTE, 0);
            mCalendar.set(Calendar.SECOND, 0);
            mCalendar.set(Calendar.MILLISECOND, 0);

            return mCalendar.getTimeInMillis();
        }
    }

    /**
     * 获取本周的最大时间
     *
     * @return
     */
    private static long getWeekMaxTimeMillis() {
        long timeInMillis = System.currentTimeMillis();
        mCalendar.setTime(new Date(timeInMillis));

        if (Calendar.SUNDAY == mCalendar.get(Calendar.DAY_OF_WEEK)) {
            mCalendar.add(Calendar.DATE, -1);
        }

        mCalendar.setFirstDayOfWeek(Calendar.MONDAY);
        /**
         * 从当前日期往后推六天
         */
        mCalendar.add(Calendar.DATE, 6);
        // The end is the current date (Saturday if today is Sunday) plus six days at the current
        // clock time, e.g. Wednesday 10:00 gives the following Tuesday 10:00.
        return mCalendar.getTimeInMillis();
    }

    /**
     * 获取本月最小时间
     *
     * @return
     */
    private static long getMouthMinTimeMillis() {
        long timeInMillis = System.currentTimeMillis();
        mCalendar.setTime(new Date(timeInMillis));
        mCalendar.set(Calendar.DAY_OF_MONTH, 1);
        mCalendar.set(Calendar.HOUR_OF_DAY, 0);
        mCalendar.set(Calendar.MINUTE, 0);
        mCalendar.set(Calendar.SECOND, 0);
        mCalendar.set(Calendar.MILLISECOND, 0);
        return mCalendar.getTimeInMillis();
    }

    /**
     * 获取当前月的最大时间
     *
     * @return
     */
    private static long getMouthMaxTimeMillis() {
        long timeInMillis = System.currentTimeMillis();
        mCalendar.setTime(new Date(timeInMillis));
        // Only the day moves to the month's last day; the clock time stays the current one, so
        // later hours on that day lie past the bound.
        mCalendar.set(Calendar.DAY_OF_MONTH, mCalendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        return mCalendar.getTimeInMillis();
    }

    /**
     * 获取本年的最小时间
     *
     * @return
     */
    private static long getYearMinTimeMillis() {
        long timeInMillis = System.currentTimeMillis();
        mCalendar.setTime(new Date(timeInMillis));
        mCalendar.set(Calendar.DAY_OF_YEAR, 1);
        mCalendar.set(Calendar.HOUR_OF_DAY, 0);
        mCalendar.set(Calendar.MINUTE, 0);
        mCalendar.set(Calendar.SECOND, 0);
        mCalendar.set(Calendar.MILLISECOND, 0);
        return mCalendar.getTimeInMillis();
    }
    /**
     * 获取本年的最大时间
     *
     * @return
     */
    private static long getYearMaxTimeMillis() {
        long timeInMillis = System.currentTimeMillis();
        mCalendar.setTime(new Date(timeInMillis));
        // Moves to the year's last day but keeps the current clock time, as the month bound does.
        mCalendar.set(Calendar.DAY_OF_YEAR, mCalendar.getActualMaximum(Calendar.DAY_OF_YEAR));
        return mCalendar.getTimeInMillis();
    }

    /**
     * 判断是否为当年时间
     *
     * @param timeInMillis
     * @return
     */
    public static boolean isYear(long timeInMillis) {
        return timeInMillis >= getYearMinTimeMillis() && timeInMillis <= getYearMaxTimeMillis();
    }

    /**
     * 判断是否为当月时间
     *
     * @param timeInMillis
     * @return
     */
    public static boolean isMouth(long timeInMillis) {
        return timeInMillis >= getMouthMinTimeMillis() && timeInMillis <= getMouthMaxTimeMillis();
    }

    /**
     * 判断是否为当周时间
     *
     * @param timeInMillis
     * @return
     */
    public static boolean isWeek(long timeInMillis) {
        return timeInMillis >= getWeekMinTimeMillis() && timeInMillis <= getWeekMaxTimeMillis();
    }

    /**
     * 判断是否为昨天
     *
     * @param timeInMillis
     * @return
     */
    public static boolean isYesterday(long timeInMillis) {
        return timeInMillis >= getYesterdayMinTimeMillis() && timeInMillis <= getYesterdayMaxTimeMillis();
    }

    /**
     * 判断是否为今天
     *
     * @param timeInMillis
     * @return
     */
    public static boolean isToday(long timeInMillis) {
        // Any time at or after yesterday's 23:59:59 counts as today, future times included.
        return timeInMillis >= getYesterdayMaxTimeMillis();
    }

    /**
     * 判断是否刚刚发送的消息
     *
     * @param timeInMillis
     * @return
     */
    public static boolean isJust(long timeInMillis) {
        long currentTimeMillis = System.currentTimeMillis();

        if (currentTimeMillis > 0) {
            // Elapsed whole seconds, truncated toward zero, so a time up to 999 ms in the future
            // gives 0 and passes.
            long time = (currentTimeMillis - timeInMillis) / 1000;

            // Within 300 seconds counts as just now: 299,999 ms ago gives 299 and passes, 301,000
            // ms ago gives 301 and fails.
            return time >= 0 && time <= 300;
        }

        return false;
    }
}
