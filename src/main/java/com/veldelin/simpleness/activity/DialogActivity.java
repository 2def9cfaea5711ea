/*
 * Shows a dialog-styled activity that asks whether to keep downloading over mobile data, and turns
 * the answer into a command for DownloadService. The stop button and the back key both call the
 * DAO's updateAllStatus for the signed-in account and start the service with an "allPause" extra.
 * The continue button starts it with "forcedDown" instead. The activity registers with
 * ExitAppUtils in onCreate and unregisters in onDestroy. Touches outside the window never close
 * it: setFinishOnTouchOutside handles API 11 and up, and onTouchEvent handles older devices.
 */
package com.veldelin.simpleness.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.R;

import com.veldelin.simpleness.app.AppContext;
import com.veldelin.simpleness.download.DownloadDao;
import com.veldelin.simpleness.service.DownloadService;
import com.veldelin.simpleness.utils.ExitAppUtils;
import com.veldelin.simpleness.utils.ServiceUtils;

public class DialogActivity extends Activity {

    private Context context;
    private AppContext appContext;
    private DownloadDao dao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and removed in onDestroy, so ExitAppUtils tracks this activity only
        // while it exists.
        ExitAppUtils.getInstance().addActivity(this);
        context = this;
        appContext = (AppContext) getApplicationContext();
        // The app context and DAO are set before initDialog because the click listeners and
        // onKeyDown depend on them.
        dao = DownloadDao.getInstance(appContext);
        initDialog();
        // Below API 11 the same effect comes from onTouchEvent consuming outside touches.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            //api11及以上可以能使用
            this.setFinishOnTouchOutside(false);
        }
    }

    private void initDialog() {
        // The layout is inflated without a parent and becomes the whole content view, so the
        // window shows only the dialog.
        View view = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.custom_dialog, null);
        ScrollView scrollView = (ScrollView) view.findViewById(com.veldelin.cus.qiyijy.R.id.scrollview);
        scrollView.setVerticalScrollBarEnabled(false);
        TextView dialog_text = (TextView) view.findViewById(com.veldelin.cus.qiyijy.R.id.dialog_text);
        TextView dialog_left = (TextView) view.findViewById(com.veldelin.cus.qiyijy.R.id.dialog_left);
        TextView dialog_right = (TextView) view.findViewById(com.veldelin.cus.qiyijy.R.id.dialog_right);
        setContentView(view);
        dialog_right.setText("继续下载");
        dialog_left.setText("停止下载");
        dialog_text.setText("您有下载任务未完成，继续下载将消耗手机流量，可能产生超额费用");
        dialog_left.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The account id is turned into text by concatenation. The back key in onKeyDown
                // repeats this DAO call and the pause intent.
                dao.updateAllStatus(appContext.getUserInfo().getAccountId() + "");
                // 停止下载
                Intent intent = new Intent(context, DownloadService.class);
                intent.putExtra("allPause", true);
                ServiceUtils.instance.startService(context, intent);
                finish();
            }
        });

        dialog_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //强制下载
                Intent intent = new Intent(context, DownloadService.class);
                // This extra is the only difference from the stop path, and the DAO is not touched
                // here.
                intent.putExtra("forcedDown", true);
                ServiceUtils.instance.startService(context, intent);
                finish();
            }
        });
    }

    /**
     * Starts a new DialogActivity from any context. A context that is not an Activity has no task
     * to join, so FLAG_ACTIVITY_NEW_TASK is added, as Android requires.
     */
    public void showDialog(Context context) {
        Intent intent = new Intent(context, DialogActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Delegates to ExitAppUtils and uses none of this instance's state.
     */
    public void clearDialog() {
        ExitAppUtils.getInstance().clearDialog();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back does the same pausing as the stop button, then still returns super's result for the
        // key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {//返回键
            dao.updateAllStatus(appContext.getUserInfo().getAccountId() + "");
            Intent intent = new Intent(context, DownloadService.class);
            intent.putExtra("allPause", true);
            ServiceUtils.instance.startService(context, intent);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only pre-API-11 devices need this check; newer ones rely on
        // setFinishOnTouchOutside(false) from onCreate.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            // 点击位置在当前View外部时消费该事件，不关闭对话框
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (isOutOfBounds(DialogActivity.this, event)) {
                    return true;
                }
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * Event coordinates are relative to this window, so a touch counts as outside when it lies
     * beyond the decor view's edges plus the touch slop. For example, with a 20 px slop and a 600
     * px wide decor view, x = 615 is inside and x = 621 is outside.
     */
    private boolean isOutOfBounds(Activity context, MotionEvent event) {
        // 获取点击的坐标
        final int x = (int) event.getX();
        final int y = (int) event.getY();
        final int slop = ViewConfiguration.get(context).getScaledWindowTouchSlop();
        View decorView = context.getWindow().getDecorView();
        return (x < -slop) || (y < -slop) || (x > (decorView.getWidth() + slop))
                || (y > (decorView.getHeight() + slop));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ExitAppUtils.getInstance().delActivity(this);
    }
}
