/*
 * Groups Android helpers for network state, running services and the top page. It also covers
 * status-bar size and colouring, the soft keyboard, small formatting, and vendor ROM checks. The
 * network helpers read the connectivity service through the global AppContext.application, which
 * must be set before they are called. The status-bar colour helpers use reflection on
 * vendor-specific classes and report failure by returning false. Callers typically check
 * isOverMIUIV6 or isOverFlymeV5 first and then call the matching light-mode setter.
 */
package com.veldelin.simpleness.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.veldelin.simpleness.app.AppContext;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 界面、网络与系统相关的工具方法（simpleness 与 com.im 两边共用）。
 */
public class UIUtils {

    /** 无网络 */
    public static final int NET_STATE_NONE = 0;
    /** 运营商（移动）网络 */
    public static final int NET_STATE_MOBILE = 1;
    /** WIFI */
    public static final int NET_STATE_WIFI = 2;

    /**
     * Returns null when the service is missing or there is no active network. Both callers treat
     * null as offline.
     */
    private static NetworkInfo getActiveNetworkInfo() {
        ConnectivityManager cm = (ConnectivityManager) AppContext.application.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isNetworkAvailable() {
        NetworkInfo info = getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * 0 无网络，1 运营商网络，2 WIFI（以太网也按 2），其他类型 -1。
     */
    public static int getNetState() {
        // A network that exists but is not yet connected counts as none. Any other connected type,
        // such as Bluetooth, returns -1.
        NetworkInfo info = getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NET_STATE_NONE;
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_MOBILE:
                return NET_STATE_MOBILE;
            case ConnectivityManager.TYPE_WIFI:
            case ConnectivityManager.TYPE_ETHERNET:
                return NET_STATE_WIFI;
            default:
                return -1;
        }
    }

    /**
     * Matches the fully qualified class name exactly. From Android 8.0, getRunningServices lists
     * only this app's own services, so other apps' services are never found.
     */
    public static boolean isServiceRunning(Context context, String className) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return false;
        }
        List<ActivityManager.RunningServiceInfo> services = am.getRunningServices(Integer.MAX_VALUE);
        if (services == null) {
            return false;
        }
        for (ActivityManager.RunningServiceInfo info : services) {
            if (info.service.getClassName().equals(className)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 顶部页面是否是指定包名下的指定页面（按本应用的页面栈判断）。
     */
    public static boolean isActivityRunningTop(String packageName, String className, Context context) {
        // Only the app's own activity stack tracked by ExitAppUtils is consulted. Both the package
        // and the class name must match.
        Activity top = ExitAppUtils.getInstance().getTopActivity();
        return top != null && packageName.equals(top.getPackageName())
                && className.equals(top.getClass().getName());
    }

    public static int getStatusBarHeight(Context context) {
        // Reads the framework's own dimension by name. If the system has no such resource, the
        // result is 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    /** 状态栏高度（dp），用在 User-Agent 里。 */
    public static int getSBarHeight(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        // Converts pixels to dp and rounds. For example, 72 px at density 3.0 → 24.
        return density > 0 ? Math.round(getStatusBarHeight(context) / density) : 0;
    }

    public static int getScreenHeight(Activity activity) {
        // getMetrics reports the display area available to apps, which can be smaller than the
        // physical panel.
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }

    public static String getVersionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public static void hideSoftInput(Context context, View view) {
        if (view == null) {
            return;
        }
        // The keyboard is dismissed for the window that owns the view's token. A view that is not
        // attached has no token, and nothing is hidden.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void hideInputMethod(View view, Activity activity) {
        if (activity == null) {
            return;
        }
        // Fallback order: the given view, then the focused view, then the decor view. This way
        // there is always a window token to hide against.
        View target = view != null ? view : activity.getCurrentFocus();
        if (target == null) {
            target = activity.getWindow().getDecorView();
        }
        hideSoftInput(activity, target);
    }

    /** 弹出（或收起已弹出的）软键盘。 */
    public static void showSoftInput(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Because this toggles, a second call closes the keyboard that the first one opened.
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        }
    }

    /** 让 view 获得焦点并弹出软键盘。 */
    public static void showSoftInputFromId(Context context, View view) {
        if (view == null) {
            return;
        }
        // The view must be focusable and actually hold focus before showSoftInput. Otherwise the
        // input method ignores the request.
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static String formatTwoDecimal(double value) {
        // Always two decimals, using DecimalFormat's default half-even rounding. For example,
        // 3.456 → "3.46" and 2 → "2.00".
        return new DecimalFormat("0.00").format(value);
    }

    public static String get32MD5(String str) {
        return MD5Util.getMD5(str);
    }

    public static boolean isNumeric(String str) {
        // Only ASCII digits with at least one character. "", "-1" and "1.5" all return false.
        return str != null && str.matches("\\d+");
    }

    /**
     * OrientationEventListener 的角度换算成屏幕方向。
     */
    public static int convertRotation2Orientation(int rotation) {
        // Each orientation accepts a window of about 20 degrees around 0, 90, 180 or 270. For
        // example, 355 → PORTRAIT, 90 → REVERSE_LANDSCAPE, 270 → LANDSCAPE, and 45 → UNSPECIFIED,
        // which lets callers ignore in-between angles.
        if (rotation > 350 || rotation < 10) {
            return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        } else if (rotation > 80 && rotation < 100) {
            return ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
        } else if (rotation > 170 && rotation < 190) {
            return ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
        } else if (rotation > 260 && rotation < 280) {
            return ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        }
        return ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
    }

    /**
     * 发布时间显示：一分钟内"刚刚"，一小时内"x分钟前"，一天内"x小时前"，其余显示日期。
     */
    public static String stringToShowTime(String time) {
        // When parsing fails (getDateLong returns 0), the original text is shown unchanged, and
        // null becomes "".
        long millis = StringUtils.getDateLong(time);
        if (millis == 0) {
            return time == null ? "" : time;
        }
        long diff = System.currentTimeMillis() - millis;
        // Clamping means a time slightly in the future, from clock skew, shows as "刚刚" instead of
        // a negative count.
        if (diff < 0) {
            diff = 0;
        }
        if (diff < 60 * 1000L) {
            return "刚刚";
        } else if (diff < 60 * 60 * 1000L) {
            // Integer division truncates. A 59.9-minute gap shows "59分钟前", and 150 minutes falls
            // to the next branch as "2小时前".
            return diff / (60 * 1000L) + "分钟前";
        } else if (diff < 24 * 60 * 60 * 1000L) {
            return diff / (60 * 60 * 1000L) + "小时前";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(millis));
    }

    /**
     * android.os.SystemProperties is not public API, so it is reached by reflection. Any failure
     * there returns null.
     */
    private static String getSystemProperty(String key) {
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class);
            return (String) get.invoke(null, key);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The version name is expected to look like "V12". "V12" and "V6" give true, "V5" gives false,
     * and any name that is not "V" plus digits gives false.
     */
    public static boolean isOverMIUIV6() {
        String name = getSystemProperty("ro.miui.ui.version.name");
        if (name == null || !name.startsWith("V")) {
            return false;
        }
        try {
            return Integer.parseInt(name.substring(1)) >= 6;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public static boolean isOverFlymeV5() {
        String display = Build.DISPLAY;
        if (display == null || !display.toLowerCase(Locale.ROOT).contains("flyme")) {
            return false;
        }
        String digits = display.replaceAll("\\D+", " ").trim();
        if (digits.isEmpty()) {
            return false;
        }
        try {
            return Integer.parseInt(digits.split(" ")[0]) >= 5;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * MIUI 状态栏深色文字（dark 为 true）或浅色文字；不是 MIUI 时返回 false。
     */
    public static boolean MIUISetStatusBarLightMode(Window window, boolean dark) {
        if (window == null) {
            return false;
        }
        try {
            // On ROMs without this class, forName throws and the method returns false. This is how
            // non-MIUI devices are detected.
            Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            int darkModeFlag = field.getInt(layoutParams);
            Method extraFlagField = window.getClass().getMethod("setExtraFlags", int.class, int.class);
            // setExtraFlags(value, mask) changes only the dark-mode bit. Passing the flag sets it,
            // and passing 0 clears it.
            extraFlagField.invoke(window, dark ? darkModeFlag : 0, darkModeFlag);
            // Also sets the standard Android 6.0 flag, so newer MIUI builds that follow the system
            // flag agree with the MIUI one.
            setSystemLightStatusBar(window, dark);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Flyme 状态栏深色文字（dark 为 true）或浅色文字；不是 Flyme 时返回 false。
     */
    public static boolean FlymeSetStatusBarLightMode(Window window, boolean dark) {
        if (window == null) {
            return false;
        }
        try {
            WindowManager.LayoutParams lp = window.getAttributes();
            // The bit value lives in a static field, so getInt(null) reads it. meizuFlags is a
            // per-instance field on the params object.
            Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
            Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
            darkFlag.setAccessible(true);
            meizuFlags.setAccessible(true);
            int bit = darkFlag.getInt(null);
            int value = meizuFlags.getInt(lp);
            // Sets the bit for dark icons and clears it for light ones, leaving the other Meizu
            // bits unchanged.
            meizuFlags.setInt(lp, dark ? (value | bit) : (value & ~bit));
            // The changed params take effect only once they are handed back to the window.
            window.setAttributes(lp);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    private static void setSystemLightStatusBar(Window window, boolean dark) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = window.getDecorView();
            int flags = decor.getSystemUiVisibility();
            // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR draws dark icons on a light bar. It is added or
            // removed while the other visibility flags are kept.
            flags = dark ? (flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) : (flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            decor.setSystemUiVisibility(flags);
        }
    }
}
