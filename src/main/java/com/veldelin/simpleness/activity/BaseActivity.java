/*
 * Serves as the common parent for the app's screens: onCreate reads the ROM type, the status bar
 * height and the application context, and registers the screen with ExitAppUtils, which onDestroy
 * undoes while also clearing the handler's activity reference. Subclasses call setBaseContentView,
 * which wraps their layout or view in a RelativeLayout inflated from activity_base and picks
 * window flags and status-bar icon colour by API level and ROM. It then records the resulting
 * system UI flags so exitAllUIFullScreen can restore them. onResume may start CheckOnlineService
 * and reports a page view, and a Handler lets callers switch the status-bar icon colour through
 * messages.
 */
package com.veldelin.simpleness.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.app.AppContext;
import com.veldelin.simpleness.service.CheckOnlineService;
import com.veldelin.simpleness.utils.DialogUtils;
import com.veldelin.simpleness.utils.ExitAppUtils;
import com.veldelin.simpleness.utils.ServiceUtils;
import com.veldelin.simpleness.utils.StatisticsPVAndUVUtil;
import com.veldelin.simpleness.utils.UIUtils;

import java.lang.ref.WeakReference;
import java.util.Set;

public class BaseActivity extends AppCompatActivity {
    /*更新状态栏的字体颜色*/
    public static final int UPDATE_STATUS_BAR_ICON_COLOR = 1001;

    /**
     * 全局上下文实例
     */
    public AppContext appContext;
    /*全局的内容View布局，存放setContentView()中传递的view*/
    public RelativeLayout baseContentView;
    /*页面统计用的tag，取自statisticsData中以getClass().getSimpleName()为key的值*/
    private String pageTag;
    /*状态栏的高度*/
    public int statusBarHeight;
    /*当前的activity是否已暂停*/
    public boolean isActivityPaused;
    /*状态栏的遮罩*/
    private View lollipop_statusBar_mask;
    /*是否是miui系统*/
    public boolean isMIUI;
    /*是否是魅族系统*/
    public boolean isFLYME;
    /*记录进入activity前的状态栏状态*/
    private int systemScreenUiVisibility;
    /**
     * Created in onCreate, so sendMessageToHandler and sendEmptyMessageToHandler must not be
     * called before super.onCreate has run.
     */
    private BaseActivityHandler baseActivityHandler;

    /**
     * 静态内部类Handler，在onDestroy中置空context以避免内存泄漏
     */
    private static class BaseActivityHandler extends Handler {
        private WeakReference<BaseActivity> mOuter;
        /**
         * Set from the weak reference at construction and set to null by onDestroy; handleMessage
         * checks it, so messages that arrive after destruction are dropped.
         */
        private BaseActivity context;

        BaseActivityHandler(BaseActivity activity) {
            mOuter = new WeakReference<>(activity);
            context = mOuter.get();
        }

        @Override
        public void handleMessage(Message msg) {
            if (null == context) return;
            switch (msg.what) {
                case UPDATE_STATUS_BAR_ICON_COLOR:
                    // This is an unboxing cast, so a message whose obj is null or not a Boolean
                    // throws here.
                    boolean isDark = (boolean) msg.obj;
                    if (isDark)
                        context.openDarkStatusBarIconMode();
                    else
                        context.closeDarkStatusBarIconMode();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Built from the runtime class, so each subclass gets its own tag, "==" followed by its fully
     * qualified class name.
     */
    protected final String TAG = "==" + this.getClass().getName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The ROM checks run once here; setBaseContentView and the icon-mode methods branch on
        // these fields afterwards.
        isMIUI = UIUtils.isOverMIUIV6();
        isFLYME = UIUtils.isOverFlymeV5();
        appContext = (AppContext) this.getApplication();
        statusBarHeight = UIUtils.getStatusBarHeight(appContext);
        baseActivityHandler = new BaseActivityHandler(this);
        //如果不是课程详情
        if (!(this instanceof CourseDetailActivity)) {
            // CourseDetailActivity is never added to the ExitAppUtils list, but onDestroy still
            // calls delActivity for it.
            ExitAppUtils.getInstance().addActivity(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // The service starts only when the user is logged in, it is not already running and
            // the current screen is not LoginActivity. Exceptions from these checks are printed,
            // and onResume carries on.
            boolean result = appContext.isLogin() && !UIUtils.isServiceRunning(appContext, CheckOnlineService.class.getName());
            if (result && !TextUtils.equals(getClass().getName(), LoginActivity.class.getName())) {
                ServiceUtils.instance.startService(appContext, new Intent(appContext, CheckOnlineService.class));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        isActivityPaused = false;
        statisticsPVAndUV();
    }

    private void statisticsPVAndUV() {
        // MainActivity and SearchResultsActivity report nothing. For other screens, pageTag takes
        // the statisticsData value whose key equals the simple class name; if no key matches,
        // whatever pageTag already holds is reported.
        if (!this.getClass().getSimpleName().equals("MainActivity") &&
                !this.getClass().getSimpleName().equals("SearchResultsActivity")) {
            Set<String> keys = appContext.statisticsData.keySet();
            for (String key : keys) {
                if (key.equals(this.getClass().getSimpleName()))
                    this.setPageTag(appContext.statisticsData.get(key));
            }
            StatisticsPVAndUVUtil.getInstance(this).statisticPVAndUV(this.getPageTag());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isActivityPaused = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        DialogUtils.dismissLoading();
        ExitAppUtils.getInstance().delActivity(this);
        baseActivityHandler.context = null;
    }

    public void setBaseContentView(int layout) {
        setBaseContentView(layout, true);
    }

    public void setBaseContentView(int layout, boolean needPadding) {
        setBaseContentView(layout, needPadding, 0, true);
    }

    public void setBaseContentView(int layout, boolean needPadding, boolean isDarkIconMode) {
        setBaseContentView(layout, needPadding, R.color.transparent, isDarkIconMode);
    }

    public void setBaseContentView(View view) {
        setBaseContentView(view, true, 0, true);
    }

    public void setBaseContentView(View view, int padd) {
        setBaseContentView(view, true, padd, true);
    }

    /**
     * @param view           具体页面的View或布局id，也就是页面自己的布局
     * @param needPadding    未使用
     * @param padd           布局的背景，为R.color.transparent时不留出状态栏的空间
     * @param isDarkIconMode 状态栏文字颜色
     */
    public <T> void setBaseContentView(T view, boolean needPadding, int padd, boolean isDarkIconMode) {
        // A new wrapper is inflated on every call, replacing any earlier baseContentView.
        baseContentView = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.activity_base, null);
        View mContentView;
        // An Integer is treated as a layout id and inflated against the wrapper without attaching,
        // so its root gets RelativeLayout params; any other value must be a View or the cast
        // fails.
        if (view instanceof Integer)
            mContentView = LayoutInflater.from(this).inflate(Integer.parseInt(String.valueOf(view)), baseContentView, false);
        else
            mContentView = (View) view;
        // On API 23+ outside Flyme, a padd of 0 becomes R.color.gray, while transparent leaves the
        // wrapper background unset. Dark icon mode adds SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !isFLYME) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            if (padd != R.color.transparent) {
                if (padd == 0)
                    padd = R.color.gray;
                baseContentView.setBackgroundResource(padd);
            }
            if (isDarkIconMode)
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            else
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        } else {
            // On older APIs or Flyme this branch never sets the light-status-bar flag; dark icons
            // are approximated by the mask that addAndSetContentView may add. Here a padd of 0
            // becomes R.color.android_l_status_bac.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            //android5.0反透明状态栏、全屏布局
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            );
            if (padd != R.color.transparent) {
                if (padd != 0) {
                    baseContentView.setBackgroundResource(padd);
                } else {
                    baseContentView.setBackgroundResource(R.color.android_l_status_bac);
                }
            }
        }
        // MIUI gets its own light-mode call, whichever branch ran above.
        if (isMIUI && isDarkIconMode) {
            UIUtils.MIUISetStatusBarLightMode(getWindow(), true);
        }
        // Any padd other than transparent pads the content below the status bar. For example,
        // setBaseContentView(view) passes 0, so the page is padded and the wrapper is gray on API
        // 23+.
        addAndSetContentView(mContentView, padd != R.color.transparent);
        // The mask exists only if addAndSetContentView created it, so on API 23+ or MIUI 6+ this
        // call does nothing.
        if (padd == R.color.transparent && isDarkIconMode) {
            openLollipopStatusMask();
        }
        // Read after all flags are applied; exitAllUIFullScreen restores exactly this value.
        systemScreenUiVisibility = getWindow().getDecorView().getSystemUiVisibility();
    }

    /**
     * Attaches the page to the wrapper and makes the wrapper the activity's content. With
     * needPadding false, the page starts at the very top of the window.
     */
    private void addAndSetContentView(View view, boolean needPadding) {
        // a binding's root comes without layout params; a page fills the window as its layout says
        if (view.getLayoutParams() == null) view.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        if (needPadding) {
            baseContentView.setPadding(0, statusBarHeight, 0, 0);//给内容留出statusBar的距离
            baseContentView.addView(view);
        } else {
            baseContentView.addView(view);
            // The mask is a status-bar-high strip aligned to the top and added after the page, so
            // it draws over it. It has no background until openLollipopStatusMask colours it.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M && !UIUtils.isOverMIUIV6()) {
                //当Android版本低于6.0（不包括Miui 6以上版本）,提供一个沉浸式遮罩
                lollipop_statusBar_mask = new View(this);
                baseContentView.addView(lollipop_statusBar_mask);
                // The params that addView assigned are edited in place, and the new size and rule
                // apply on the next layout pass.
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) lollipop_statusBar_mask.getLayoutParams();
                if (params != null) {
                    params.height = statusBarHeight;
                    params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                    params.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
                }
            }
        }
        setContentView(baseContentView);
    }

    public String getPageTag() {
        return pageTag;
    }

    public void setPageTag(String pageTag) {
        this.pageTag = pageTag;
    }

    public void openLollipopStatusMask() {
        if (lollipop_statusBar_mask != null)
            lollipop_statusBar_mask.setBackgroundResource(R.color.android_l_status_tran);
    }

    public void closeLollipopStatusMask() {
        if (lollipop_statusBar_mask != null)
            lollipop_statusBar_mask.setBackgroundResource(R.color.transparent);
    }

    /**
     * Follows the same split as setBaseContentView: the light-status flag on API 23+ outside
     * Flyme, otherwise the translucent mask. MIUI is switched as well.
     */
    public void openDarkStatusBarIconMode() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !isFLYME)
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        else
            openLollipopStatusMask();
        if (isMIUI) {
            UIUtils.MIUISetStatusBarLightMode(getWindow(), true);
        }
    }

    /**
     * Undoes openDarkStatusBarIconMode; the mask is made transparent, not removed.
     */
    public void closeDarkStatusBarIconMode() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !isFLYME)
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        else
            closeLollipopStatusMask();
        if (isMIUI) {
            UIUtils.MIUISetStatusBarLightMode(getWindow(), false);
        }
    }

    /**
     * 发送消息到handler中
     */
    public void sendMessageToHandler(Message msg, long millis) {
        // A delay of exactly 0 sends at once; any other value is passed on as the delay.
        if (millis == 0)
            baseActivityHandler.sendMessage(msg);
        else
            baseActivityHandler.sendMessageDelayed(msg, millis);
    }

    /**
     * 发送空消息
     */
    public void sendEmptyMessageToHandler(int what, long millis) {
        if (millis == 0)
            baseActivityHandler.sendEmptyMessage(what);
        else
            baseActivityHandler.sendEmptyMessageDelayed(what, millis);
    }

    /**
     * 进入全屏
     */
    public void enterAllUIFullScreen() {
        // Hides the status and navigation bars in sticky immersive mode, so a swipe shows the bars
        // only briefly.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * 退出全屏
     */
    public void exitAllUIFullScreen() {
        // Restores the flags recorded by setBaseContentView; if that was never called, the field
        // is 0 and every flag is cleared.
        getWindow().getDecorView().setSystemUiVisibility(systemScreenUiVisibility);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
