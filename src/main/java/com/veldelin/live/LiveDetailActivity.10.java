package com.veldelin.live;

import android.Manifest;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.jni.Zhiboxy;
import com.veldelin.live.base.BaseLiveActivity;
import com.veldelin.simpleness.utils.LocalLogUtils;
import com.veldelin.simpleness.view.FullscreenHandsUpTintImageButton;
import com.veldelin.simpleness.view.HandsUpTintImageButton;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class LiveDetailActivity extends BaseLiveActivity implements View.OnClickListener {
    private HandsUpTintImageButton btn_raiseHands;//举手按钮
    private FullscreenHandsUpTintImageButton btn_fullScreen_hand_up;//全屏举手按钮
    private SelectResponseModeDialog selectResponseModeDialog;//选择上麦模式dialog


    private int currentMicState = 1;
    private int currentRoomState = 4;//当前课堂状态
    private int myCurrentRoleType;//用户当前角色
    private int studentRole;

    /**
     * The no-argument Handler constructor binds to the looper of the thread that creates it. The
     * helpers touch the activity's views, so it must be created on the UI thread.
     */
    private static class LiveDetailHandler extends Handler {
        private LiveDetailActivity context;

        public LiveDetailHandler(LiveDetailActivity context) {
            this.context = context;
        }

        /**
         * 显示上麦模式选择弹窗
         */
        private void showSelectResponseDialog(final boolean isUserClick) {
            context.selectResponseModeDialog = new SelectResponseModeDialog(context);
            context.selectResponseModeDialog.setCanceledOnTouchOutside(false);
            context.selectResponseModeDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // The back key is consumed and outside touches are ignored, so the dialog
                    // closes only through a mode choice, the cancel-link callback or an explicit
                    // dismiss.
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        return true;
                    }
                    return false;
                }
            });
            context.selectResponseModeDialog.setOnSelectListener(new SelectResponseModeDialog.OnSelectListener() {
                @Override
                public void onSelect(boolean isVideo) {
                    LocalLogUtils.saveLiveLogToSdCard(context.appContext, "live_test,isUserClick=" + isUserClick);
                    LocalLogUtils.saveLiveLogToSdCard(context.appContext, "live_test,isVideo=" + isVideo);
                    if (isVideo) {
                        selectVideoResponse(isUserClick);
                        context.switchAudio();
                    } else {
                        selectAudioResponse(isUserClick);
                        context.switchVideo();
                    }
                    // The apply request goes out only on a user click, and only if camera or audio
                    // permission is already granted. Either one is enough. If neither is granted,
                    // only the permission prompt from the select step happens here.
                    if (isUserClick) {
                        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED ||
                                ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
                            LocalLogUtils.saveLiveLogToSdCard(context.appContext, "live_test,____send_changeRole:LiveProtocol.RoleType.APPLY_MIC");
                            Zhiboxy.getInstance(context.appContext).changeRole(130);
                        }
                    }
                }
            });

            context.selectResponseModeDialog.setOnCancelLinkListener(new SelectResponseModeDialog.OnCancelLinkListener() {
                @Override
                public void onCancelLink() {
                    context.studentRole = 1;
                    context.btn_raiseHands.cancelHandsUp();
                    context.btn_fullScreen_hand_up.cancelHandup();
                    // Cancelling always resets the local role and both hand-up buttons. The role
                    // change to 1 is sent only when the dialog was opened without a user click.
                    if (!isUserClick) {
                        Zhiboxy.getInstance(context.appContext).changeRole(1);
                    }
                }
            });
            context.selectResponseModeDialog.show();
        }

        /**
         * On a user click this only records studentRole 2 and may ask for permission with code
         * 100004; no role change is sent here. Otherwise a missing permission asks with 100002;
         * when it is granted, or below API 23 where runtime permissions do not apply, the dialog
         * is dismissed and role 2 is sent at once.
         */
        private void selectAudioResponse(boolean isUserClick) {
            if (isUserClick) {
                context.studentRole = 2;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                        context.requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, 100004);//录音权限
                    }
                }
            } else {
                //开启录音权限
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // 录音
                    if (ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                        context.requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, 100002);//录音权限
                    } else {
                        if (context.selectResponseModeDialog != null && context.selectResponseModeDialog.isShowing()) {
                            context.selectResponseModeDialog.dismiss();
                        }
                        Zhiboxy.getInstance(context.appContext).changeRole(2);
                    }
                } else {
                    if (context.selectResponseModeDialog != null && context.selectResponseModeDialog.isShowing()) {
                        context.selectResponseModeDialog.dismiss();
                    }
                    Zhiboxy.getInstance(context.appContext).changeRole(2);
                }
            }
        }

        /**
         * Same flow as audio, with role 132 and both camera and audio required. A user click uses
         * code 100004; otherwise the code is 100001. The permission result callback gets these
         * codes to tell the flows apart.
         */
        private void selectVideoResponse(boolean isUserClick) {
            if (isUserClick) {
                context.studentRole = 132;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                            || ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                        context.requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA}, 100004);//摄像头、录音权限
                    }
                }
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // 录音权限、摄像头权限
                    if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                            || ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                        context.requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA}, 100001);//摄像头、录音权限
                    } else {
                        if (context.selectResponseModeDialog != null && context.selectResponseModeDialog.isShowing()) {
                            context.selectResponseModeDialog.dismiss();
                        }
                        Zhiboxy.getInstance(context.appContext).changeRole(132);
                    }
                } else {
                    if (context.selectResponseModeDialog != null && context.selectResponseModeDialog.isShowing()) {
                        context.selectResponseModeDialog.dismiss();
                    }
                    Zhiboxy.getInstance(context.appContext).changeRole(132);
                }
            }
        }

        /**
         * 更新麦克风状态ui
         */
        private void updateMicStateUI() {
            // Any mic state other than 1 counts as disabled. A classroom that is not running takes
            // the same path, sending role 1 and disabling both hand-up buttons.
            if (context.currentMicState != 1) {//麦克风禁用
                Zhiboxy.getInstance(context.appContext).changeRole(1);
                context.onSelfRoleChangeToAudience();
                context.btn_raiseHands.disableHandsUp();
                context.btn_fullScreen_hand_up.disableHandup();
                context.btn_raiseHands.setTintEnable(false);
                // studentRole is reset only when the user was not already in role 1.
                // myCurrentRoleType is then forced to 1 either way.
                if (context.myCurrentRoleType != 1) {
                    context.studentRole = 1;
                }
                context.myCurrentRoleType = 1;
            } else {
                if (LiveProtocol.isClassRoomRun(context.currentRoomState)) {//直播中
                    context.btn_raiseHands.cancelHandsUp();
                    context.btn_fullScreen_hand_up.cancelHandup();
                    context.btn_raiseHands.setTintEnable(true);
                } else {
                    Zhiboxy.getInstance(context.appContext).changeRole(1);
                    context.onSelfRoleChangeToAudience();
                    context.btn_raiseHands.disableHandsUp();
                    context.btn_fullScreen_hand_up.disableHandup();
                    context.btn_raiseHands.setTintEnable(false);
                    if (context.myCurrentRoleType != 1) {
                        context.studentRole = 1;
                    }
                    context.myCurrentRoleType = 1;
                }
            }
        }

        /**
         * 发送系统消息
         */
        private void sendSystemMsg(String text) {
            // A new formatter is made on each call, so no SimpleDateFormat instance is shared.
            // Example: 14:05:09.
            SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss", Locale.CHINESE);
            String time = format.format(System.currentTimeMillis());
            Message message = new Message("系统消息", text, time, "system", 0, context.idcInfo.sex, 0);
            android.os.Message msg = android.os.Message.obtain();
            msg.what = 807;//系统消息
            msg.obj = message;
            // The message is queued to this handler with what 807 and handled later on its looper,
            // not inline.
            sendMessage(msg);
        }

        /**
         * 切换到preparing状态
         */
        private void switchToPrepareState() {
            // Any open mode dialog is closed first so no pending mic choice outlives the switch to
            // the prepare state.
            if (context.selectResponseModeDialog != null && context.selectResponseModeDialog.isShowing()) {
                context.selectResponseModeDialog.dismiss();
            }
            context.isHostsCameraOpen = false;
            context.isHostsShareMedia = false;
            context.isHostsScreenShareOpen = false;
            context.whiteBoardView.setEnable(false);
            context.whiteBoardView.setBackgroundResource(R.drawable.prepare);
            context.dwnProgressLayout.setVisibility(View.GONE);
            context.img_fold.setVisibility(View.GONE);
            context.img_fullscreen_fold.setVisibility(View.GONE);
            ((FrameLayout.LayoutParams) context.listAndEditLayout.getLayoutParams()).setMargins(0, context.maxHeight, 0, 0);
            context.btn_fullScreen.setVisibility(View.INVISIBLE);
            context.docLayout.setPadding(0, 0, 0, 0);
            context.switchUIToOnlyShowDoc();
        }
    }
}
