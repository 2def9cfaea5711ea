/*
 * Keeps one ordered list of live activities, oldest first and newest last, which callers add to
 * and remove from. Query methods search it by class or by fixed class name while holding the
 * instance lock. Clearing methods copy the matching activities under the lock, then finishAll
 * removes each one from the list and finishes it. The lock is therefore held for list changes
 * only, not while finish runs.
 */
package com.veldelin.simpleness.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 打开中的 Activity 栈：BaseActivity 等在 onCreate 里加入、onDestroy 里移除，栈顶是最后加入的。
 * 按类名判断几个特定页面，这样本类不依赖那些页面类本身。
 */
public class ExitAppUtils {

    /**
     * These are compared with getClass().getName(), so a subclass of one of these pages does not
     * match. A renamed or moved class also stops matching without any error.
     */
    private static final String MAIN_ACTIVITY = "com.veldelin.simpleness.activity.MainActivity";
    private static final String COURSE_DETAIL_ACTIVITY = "com.veldelin.simpleness.activity.CourseDetailActivity";
    private static final String CUSTOM_SERVICE_ACTIVITY = "com.veldelin.simpleness.customerservice.CustomServiceActivity";
    private static final String STUDY_GROUP_ACTIVITY = "com.im.ui.ChatGroupActivity";
    private static final String DIALOG_ACTIVITY = "com.veldelin.simpleness.activity.DialogActivity";

    private static final ExitAppUtils instance = new ExitAppUtils();

    /**
     * Entries are kept in opening order: index 0 is the oldest, and the last element is the top.
     */
    private final LinkedList<Activity> activityList = new LinkedList<>();

    private ExitAppUtils() {
    }

    public static ExitAppUtils getInstance() {
        return instance;
    }

    public synchronized void addActivity(Activity activity) {
        // Null and already-listed activities are ignored, so a repeated add does not create a
        // duplicate.
        if (activity != null && !activityList.contains(activity)) {
            activityList.add(activity);
        }
    }

    public synchronized void delActivity(Activity activity) {
        // Removing an activity that is not listed does nothing.
        activityList.remove(activity);
    }

    /** 栈顶（最后打开的）Activity，栈空时为 null。 */
    public synchronized Activity getTopActivity() {
        return activityList.isEmpty() ? null : activityList.getLast();
    }

    /** 该类最近打开的一个实例，没有则为 null。 */
    public synchronized Activity getActivityByClassName(Class<?> cls) {
        // The scan runs from the newest end, so with two instances the later one is returned. The
        // class must match exactly.
        for (int i = activityList.size() - 1; i >= 0; i--) {
            if (activityList.get(i).getClass().equals(cls)) {
                return activityList.get(i);
            }
        }
        return null;
    }

    public synchronized boolean isExistActivity(Class<?> cls) {
        return getActivityByClassName(cls) != null;
    }

    public synchronized boolean isActivityOnTop(Class<?> cls) {
        Activity top = getTopActivity();
        return top != null && top.getClass().equals(cls);
    }

    /** 主界面还在，说明应用界面处于打开状态。 */
    public synchronized boolean isInApp() {
        return existsByName(MAIN_ACTIVITY);
    }

    public synchronized boolean isCustomServiceActivityAlive() {
        return existsByName(CUSTOM_SERVICE_ACTIVITY);
    }

    public synchronized boolean isStudyGroupActivityAlive() {
        return existsByName(STUDY_GROUP_ACTIVITY);
    }

    /** 关闭该类的所有实例。 */
    public void clearActivity(Class<?> cls) {
        finishAll(matching(cls.getName(), false));
    }

    /** 同一页面打开了多个时，只保留最近的一个。 */
    public void clearRepeatedActivity(Class<?> cls) {
        List<Activity> list = matching(cls.getName(), false);
        if (!list.isEmpty()) {
            // The last match is the newest because the list is in opening order. For example, with
            // instances A1, A2 and A3, A1 and A2 are finished and A3 is kept.
            list.remove(list.size() - 1);
        }
        finishAll(list);
    }

    /** 关闭之前打开的课程详情页，新的详情页随后加入，栈里只留一个。 */
    public void clearCourseDetailActivity() {
        finishAll(matching(COURSE_DETAIL_ACTIVITY, false));
    }

    /** 关闭整个答题流程：该页面最早的实例以及在它之上打开的所有页面。 */
    public void clearAllExam(Class<?> cls) {
        List<Activity> list = new ArrayList<>();
        synchronized (this) {
            int first = -1;
            // The first match from the oldest end sets the cut. For example, in [M, E1, X, E2]
            // with E's class, E1, X and E2 are finished and M is kept.
            for (int i = 0; i < activityList.size(); i++) {
                if (activityList.get(i).getClass().equals(cls)) {
                    first = i;
                    break;
                }
            }
            if (first >= 0) {
                // subList is a view of the live list, so it is copied here while the lock is still
                // held, before finishAll changes the list.
                list.addAll(activityList.subList(first, activityList.size()));
            }
        }
        finishAll(list);
    }

    /** 关闭以对话框形式显示的 DialogActivity。 */
    public void clearDialog() {
        finishAll(matching(DIALOG_ACTIVITY, false));
    }

    public void finishMainActivity() {
        finishAll(matching(MAIN_ACTIVITY, false));
    }

    public void clearAllActivityExceptMain() {
        // With the match inverted, every activity whose class name is not MAIN_ACTIVITY is
        // finished.
        finishAll(matching(MAIN_ACTIVITY, true));
    }

    public void clearAllActivity() {
        List<Activity> list;
        synchronized (this) {
            // A snapshot is taken because finishAll removes from activityList while iterating the
            // copy.
            list = new ArrayList<>(activityList);
        }
        finishAll(list);
    }

    private synchronized boolean existsByName(String className) {
        for (Activity activity : activityList) {
            if (activity.getClass().getName().equals(className)) {
                return true;
            }
        }
        return false;
    }

    /** 类名相同（invert 为 true 时为不同）的实例，按打开顺序。 */
    private synchronized List<Activity> matching(String className, boolean invert) {
        List<Activity> list = new ArrayList<>();
        for (Activity activity : activityList) {
            // Comparing the match with invert through != keeps the matches when invert is false
            // and all the others when it is true.
            if (activity.getClass().getName().equals(className) != invert) {
                list.add(activity);
            }
        }
        return list;
    }

    private void finishAll(List<Activity> list) {
        for (Activity activity : list) {
            synchronized (this) {
                // The activity is removed before finish so the list drops it at once. A later
                // removal of the same activity then does nothing.
                activityList.remove(activity);
            }
            // Activities already finishing are skipped, so finish is not called on them twice.
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
