/*
 * Runs two one-second java.util.Timer loops, a countdown and a count-up, and each tick posts a
 * TimeResultBean with an mm:ss string on the event bus. countDown starts from the time left. When
 * it passes zero, the countdown task calls timeKeeping, which stops the countdown and counts up
 * from there. All counters are static and shared, and every public method and every tick locks the
 * singleton, so stop cannot run in the middle of a tick. getUsedTimes reads the shared counters to
 * work out elapsed time.
 */
package com.veldelin.exam.utils;

import com.veldelin.exam.bean.TimeResultBean;
import com.veldelin.simpleness.utils.EventBusUtil;

import java.util.Timer;
import java.util.TimerTask;

public class TimerUtils {

    private static TimerTask keepTimingTimerTask;
    //计时器相关的变量以及对象
    private static Timer keepTimingTimer;
    private static Timer countDownTimer;
    private static TimerTask countDownTimerTask;
    /**
     * true means no count-up loop is running. timeKeeping only starts a new loop while this is
     * true, and a tick that sees true returns without posting.
     */
    private static boolean isKeepCanceled = true;
    private static boolean isCountDownCanceled = true;

    public static int nowTime;

    public static int minute;
    public static int second;

    // 用于单例模式
    private static volatile TimerUtils instance;
    private static String result;

    public static boolean isCountDownEnd;
    private static boolean isFromCountDown;
    public static int countDownTime;
    public static int usedTime;

    //单例模式
    public static TimerUtils getInstance() {
        if (instance == null) {
            synchronized (TimerUtils.class) {
                if (instance == null) {
                    instance = new TimerUtils();
                }
            }
        }
        return instance;
    }

    /**
     * Pads 0 to 9 with a leading zero, so 5 gives "05" and 12 gives "12"; negatives are left
     * unpadded.
     */
    private static String unitFormat(int i) {
        String retStr = null;
        if (i >= 0 && i < 10) {
            retStr = "0" + i;
        } else {
            retStr = "" + i;
        }
        return retStr;
    }

    /**
     * For 125 seconds, s is 5 and m is 2, which gives 02'05''.
     */
    public String transformTime(int now) {
        int s = now % 60;
        int m = now / 60;
        String sText = unitFormat(m) + "'" + unitFormat(s) + "''";
        return sText;
    }

    //倒计时
    public synchronized void countDown(int limitedTime, int usedTime,final boolean isContinue) {
        // Example: limitedTime 600 and usedTime 120 give 480, first posted as 08:00. With usedTime
        // 650 the result is -50, so countDownTime is 50 and the first tick already takes the end
        // branch.
        int time = limitedTime - usedTime;
        countDownTime = Math.abs(time);
        nowTime = time;
        if (isCountDownCanceled) {
            countDownTimer = new Timer();
            countDownTimerTask = new TimerTask() {
                @Override
                public void run() {
                    synchronized (TimerUtils.this) {
                    if (isCountDownCanceled) {
                        return;
                    }
                    if (nowTime >= 0) {
                        isCountDownEnd = false;
                        second = nowTime % 60;
                        minute = nowTime / 60;
                        result = unitFormat(minute) + ":" + unitFormat(second);
                        TimeResultBean responseResult = new TimeResultBean();
                        responseResult.setTimeResult(result);
                        responseResult.setSuccess(true);
                        EventBusUtil.INSTANCE.post(responseResult);
                        nowTime--;
                    } else {//异步倒计时结束
                        isFromCountDown = true;
                        isCountDownEnd = true;
                        // When not continuing, counting up resumes from countDownTime, so the -50
                        // case above starts at 00:50; when continuing, it starts at 1. The tick
                        // already holds the lock that timeKeeping takes, which works because Java
                        // monitors are reentrant. timeKeeping then cancels this timer from inside
                        // its own task.
                        if (!isContinue) {
                            timeKeeping(Math.abs(countDownTime));
                        }else {
                            timeKeeping(1);
                        }
                    }
                    }
                }
            };
            countDownTimer.schedule(countDownTimerTask, 0, 1000);
            isCountDownCanceled = false;
        }
    }

    public synchronized int getUsedTimes(int usedBefore, int limitedTimes) {
        //获取用时
        if (!isCountDownEnd) {
            // Example: usedBefore 120, countDownTime 480 and nowTime 470 give 130.
            usedTime = usedBefore + (countDownTime - nowTime);
        } else {
            // After the end, nowTime holds the count-up value and limitedTimes is multiplied by
            // 60, so 10 and 30 give 630.
            usedTime = limitedTimes * 60 + nowTime;
        }
        return usedTime;
    }

    //开始计时  now表示的是现在计时的时间点
    public synchronized void timeKeeping(int now) {
        nowTime = now;
        // Every tick of this loop reuses one bean, so the type 5 set below stays on all of its
        // posts.
        final TimeResultBean responseResult = new TimeResultBean();
        if (isKeepCanceled) {
            // Only true when called from the countdown's end branch. stopCountDown also clears
            // isFromCountDown.
            if (isFromCountDown) {
                stopCountDown();
                responseResult.setType(5);
            }
            keepTimingTimer = new Timer();
            keepTimingTimerTask = new TimerTask() {
                @Override
                public void run() {
                    synchronized (TimerUtils.this) {
                    if (isKeepCanceled) {
                        return;
                    }
                    second = nowTime % 60;
                    minute = nowTime / 60;
                    result = unitFormat(minute) + ":" + unitFormat(second);
                    responseResult.setTimeResult(result);
                    responseResult.setSuccess(true);
                    EventBusUtil.INSTANCE.post(responseResult);
                    nowTime++;
                    }
                }
            };
            isKeepCanceled = false;
            keepTimingTimer.schedule(keepTimingTimerTask, 0, 1000);
        }
    }

    /**
     * Stops both loops and can be called when neither is running, because each cancel is guarded
     * by its flag.
     */
    public synchronized void stop() {
        if (!isKeepCanceled) {
            keepTimingTimer.cancel();
            keepTimingTimerTask.cancel();
            isKeepCanceled = true;
        }
        stopCountDown();
    }

    public synchronized void stopCountDown() {
        if (!isCountDownCanceled) {
            countDownTimer.cancel();
            countDownTimerTask.cancel();
            isCountDownCanceled = true;
        }
        if (isFromCountDown) {
            isFromCountDown = false;
        }
    }



}
