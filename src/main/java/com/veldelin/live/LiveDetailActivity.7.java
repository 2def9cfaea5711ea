package com.veldelin.live;
import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.jni.Zhiboxy;
import com.veldelin.live.base.BaseLiveActivity;
import com.veldelin.simpleness.http.UrlHelper;
import com.veldelin.simpleness.umeng.ShareUtils;
import com.veldelin.simpleness.utils.LocalLogUtils;
import com.veldelin.simpleness.utils.ToastUtils;
import com.veldelin.simpleness.utils.UIUtils;
import com.veldelin.simpleness.view.FullscreenHandsUpTintImageButton;
import com.veldelin.simpleness.view.HandsUpTintImageButton;
import com.tencent.trtc.TRTCCloud;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class LiveDetailActivity extends BaseLiveActivity implements View.OnClickListener {

    private EditText et_fullscreen;
    private ImageView img_fullscreen_end_speaking;
    private TextView tv_fullscreen_end_speaking;
    private HandsUpTintImageButton btn_raiseHands;
    // 礼物动画view脱离窗口后回收复用
    private AnimLayoutAttachStateChangeListener attachStateChangeListener;
    private boolean canReward;// 是否能打赏
    private boolean isTeacherInRoom;
    /**
     * Gift display period in milliseconds. It serves both as the timer period and as the age at
     * which a gift view expires.
     */
    private int SHOW_GIFT_RATE;

    // 是否允许自动同意连麦的弹出框
    private AutoAgreeLinkSettingDialog autoAgreeLinkSettingDialog;
    private LiveDetailHandler liveDetailHandler;
    private String courseDomain;
    private String courseTitle;
    private String courseDescription;
    private String coursePhoto;
    private PopupWindow moreOptionPopupWindow;
    private GiftLayout giftLayout;
    private List<View> giftView;
    private EditMsgLayout editMsgLayout;
    private View listAndEditLayout;
    private ImageView img_fold;
    private LinearLayout ll_switchCamera;
    private ImageView btn_switchCamera;
    private ImageView img_fullscreen_fold;
    private LinearLayout llgiftcontent;// 竖屏礼物线性布局
    private LinearLayout fullScreenGiftcontent;// 横屏礼物线性布局
    private Timer clearGiftAnimationTimer;
    private TimerTask clearGiftAnimationTimerTask;
    private LiveMessageAdapter fullScreenLiveMessageAdapter;// 全屏聊天消息adapter
    private Timer heartbeatTimer;
    private TimerTask heartbeatTimerTask;


    private LinearLayout linkMic_ctrlLayout;
    private ImageView btn_endLinkMic;
    private TextView tv_endLinkMic;

    private String courseId;


    private FullscreenHandsUpTintImageButton btn_fullScreen_hand_up;
    private int maxHeight;
    private int smallVideoViewHeight;

    private LinearLayout layout_smallVideo;      // 连麦时的小视频布局
    private RelativeLayout loadingLayout;
    private TextView tv_fullscreen_hint;
    private RelativeLayout layout_input;
    private ImageView img_input_shadow;
    private TextView tv_input_shadow;
    private boolean isLandScape = false;
    private int currentRoomState = 4;
    private int currentMicState = 1;
    private int currentTextState = 1;
    private int currentSelfForbiddenInputState = 0;
    private LinearLayout layout_fullscreen_choose;
    private ImageView img_fullscreen_switch_mode;
    private TextView tv_fullscreen_switch_mode;
    private LinearLayout layout_fullscreen_switch_mode;
    private LinearLayout layout_fullscreen_switch_camera;
    /**
     * Last keyboard offset applied by setEditTextHeight. Because it starts at 0, a first pass with
     * no keyboard changes nothing.
     */
    private int editTextHeight;
    private TRTCCloud mTRTCCloud;
    private int myCurrentRoleType;
    private int studentRole;


    private View addGiftView() {
        View giftAnimView;
        // A view from the pool is used before inflating a new one. It is taken out of the pool so
        // it is not handed out twice.
        if (giftView.size() > 0) {
            giftAnimView = giftView.get(0);
            giftView.remove(giftAnimView);
        } else {
            giftAnimView = LayoutInflater.from(this).inflate(R.layout.item_gift_anim, null);
            android.widget.LinearLayout.LayoutParams params = new android.widget.LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.topMargin = getResources().getDimensionPixelOffset(R.dimen.dp10);
            params.leftMargin = getResources().getDimensionPixelOffset(R.dimen.dp30);
            giftAnimView.setLayoutParams(params);
            // isLandScape表示音视频直播全屏的状态
            if (isLandScape) {
                fullScreenGiftcontent.addOnAttachStateChangeListener(attachStateChangeListener);
            } else {
                llgiftcontent.addOnAttachStateChangeListener(attachStateChangeListener);
            }
        }
        return giftAnimView;
    }

    private void clearGiftAnimationTimer() {
        // A cancelled Timer cannot be rescheduled, so the old one is cancelled and a new one is
        // built. This keeps only one sweep running.
        destroyGiftAnimationTimer();
        clearGiftAnimationTimerTask = new TimerTask() {
            @Override
            public void run() {

                int animGiftMsgCount = llgiftcontent.getChildCount();
                calculateRemoveView(animGiftMsgCount, false);
                int animGiftMsgCount2 = fullScreenGiftcontent.getChildCount();
                calculateRemoveView(animGiftMsgCount2, true);
            }
        };
        clearGiftAnimationTimer = new Timer();
        // Runs at once, then every SHOW_GIFT_RATE ms on the Timer's own thread, so SHOW_GIFT_RATE
        // must be positive by now or schedule throws. Since each tick removes at most one view per
        // container, a burst of gifts drains one view per period.
        clearGiftAnimationTimer.schedule(clearGiftAnimationTimerTask, 0, SHOW_GIFT_RATE);
    }

    private void sendHeartbeat() {
        // Same pattern as the gift timer, so at most one heartbeat timer runs.
        destroyHeartbeatTimer();
        heartbeatTimerTask = new TimerTask() {

            @Override
            public void run() {
                liveDetailHandler.sendEmptyMessage(800011);
            }
        };
        heartbeatTimer = new Timer();
        // The first message goes out at once, then every 45000 ms (45 s). The handler, not this
        // timer thread, handles each message.
        heartbeatTimer.schedule(heartbeatTimerTask, 0, 45000);
    }

    private void calculateRemoveView(int animGiftMsgCount, boolean fullScreen) {
        for (int j = 0; j < animGiftMsgCount; j++) {
            LinearLayout giftAnimContainer = fullScreen ? fullScreenGiftcontent : llgiftcontent;
            TextView tv = giftAnimContainer.getChildAt(j).findViewById(R.id.giftsSender);
            Object endTime = tv.getTag();
            // The sender TextView's tag must hold a Long time in milliseconds; a null or non-Long
            // tag throws here. A view expires SHOW_GIFT_RATE ms after that time. For example, with
            // a rate of 3000, a tag of 10000 expires once the clock reads 13000.
            if (System.currentTimeMillis() - (Long) endTime >= SHOW_GIFT_RATE) {
                removeGiftView(j, fullScreen);
                // Only the first expired child per container is removed each tick. Stopping here
                // also keeps j from pointing past children that shift down after a removal.
                break;
            }
        }
    }

    private void destroyHeartbeatTimer() {
        if (heartbeatTimer != null) {
            heartbeatTimer.cancel();
        }
        if (heartbeatTimerTask != null) {
            heartbeatTimerTask.cancel();
        }
    }

    // 销毁定时器
    private void destroyGiftAnimationTimer() {
        if (clearGiftAnimationTimerTask != null) {
            clearGiftAnimationTimerTask.cancel();
        }
        if (clearGiftAnimationTimer != null) {
            clearGiftAnimationTimer.cancel();
        }
    }

    /**
     * 计算edittext高度，使其始终处于软键盘之上
     */
    private void setEditTextHeight() {
        if (Build.VERSION.SDK_INT >= 21) {
            // This listener is never removed and fires on every layout of the tree. Below API 21
            // nothing is registered, and tv_fullscreen_hint reveals the input directly instead.
            et_fullscreen.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    Rect r = new Rect();
                    getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                    View rootView = findViewById(R.id.base);
                    int screenHeight = rootView.getMeasuredHeight();
                    // This is the height of the window covered below the visible frame, normally
                    // the soft keyboard. Example: a root of 1920 px and a visible bottom of 1100
                    // px give 820, so the input bar gets an 820 px bottom margin.
                    int bottomHeight = screenHeight - r.bottom;

                    // Changing layout params below triggers another layout pass. This check stops
                    // the listener from reapplying the same margin on every pass.
                    if (bottomHeight == editTextHeight) return;   // 高度不变也不处理

                    editTextHeight = bottomHeight;
                    if (bottomHeight > 0) {
                        layout_input.setVisibility(View.VISIBLE);
                        tv_fullscreen_hint.setVisibility(View.GONE);
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) layout_input.getLayoutParams();
                        layoutParams.setMargins(0, 0, 0, bottomHeight);
                        layout_input.setLayoutParams(layoutParams);
                    } else {
                        tv_fullscreen_hint.setVisibility(View.VISIBLE);
                        layout_input.setVisibility(View.GONE);
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) layout_input.getLayoutParams();
                        layoutParams.setMargins(0, 0, 0, 0);
                        layout_input.setLayoutParams(layoutParams);
                    }

                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        // While the loading layout is visible, every click except the error back button is
        // ignored.
        if (loadingLayout.getVisibility() == View.VISIBLE && v.getId() != R.id.btn_back_error) {
            return;
        }

        switch (v.getId()) {
            case R.id.tv_fullscreen_send:
                // 全屏发送按钮
                if (!TextUtils.isEmpty(et_fullscreen.getText().toString().trim())) {
                    // The keyboard closes only when sendMessage reports success, so it stays open
                    // after a failed send.
                    if (sendMessage(et_fullscreen, et_fullscreen.getText().toString().trim())) {
                        UIUtils.hideSoftInput(appContext, et_fullscreen);
                    }
                } else {
                    ToastUtils.makeToast(appContext, "消息不能为空", Toast.LENGTH_SHORT);
                }
                break;

            case R.id.btn_fullscreen_back:
                // 全屏退出
                setPortrait();
                break;
            case R.id.btn_fullScreen:
                if (isLandScape) {
                    setPortrait();
                } else {
                    setLandScape();
                }
                break;
            case R.id.btn_fullScreen_gift:
                // 全屏礼物按钮
                showOrHideFullScreenGift();
                break;
            case R.id.report:
                if (moreOptionPopupWindow != null && moreOptionPopupWindow.isShowing()) {

                    moreOptionPopupWindow.dismiss();
                }
                report();
                break;
            case R.id.share:
                // 分享功能
                if (moreOptionPopupWindow != null && moreOptionPopupWindow.isShowing()) {
                    moreOptionPopupWindow.dismiss();
                }

                String domain = courseDomain;
                String url = !TextUtils.isEmpty(domain)
                        ? domain + UrlHelper.liveCourseDetailShareUrl.substring(UrlHelper.liveCourseDetailShareUrl.indexOf("com/") + 4, UrlHelper.liveCourseDetailShareUrl.length())
                        : UrlHelper.liveCourseDetailShareUrl;
                // Concatenating with "" turns a null field into the text "null" instead of passing
                // null.
                ShareUtils.openShareBoard(this, "" + courseDescription, "" + courseTitle,
                        url + courseId, "" + coursePhoto);
                break;
            case R.id.btn_more:
                showPopUpWindow();
                break;
            case R.id.btn_sendFlower:
                // Sending a flower follows the same rule as typing: text state must be 1 and there
                // must be no personal input ban.
                if (currentTextState == 1 && currentSelfForbiddenInputState == 0) {
                    editMsgLayout.getOnSendMessageListener().onSendMessage(editMsgLayout.getEt_message(),
                            appContext.getString(R.string.msg_flower));
                } else {
                    ToastUtils.makeToast(appContext, "老师已禁止文字讨论", Toast.LENGTH_SHORT);
                }
                break;
            case R.id.img_float_close:
                releaseFloatView(false);
                break;
            case R.id.autoAgreeLink:
                if (moreOptionPopupWindow != null && moreOptionPopupWindow.isShowing()) {
                    moreOptionPopupWindow.dismiss();
                }

                // The dialog is built on the first click and reused on later ones.
                if (autoAgreeLinkSettingDialog == null) {
                    autoAgreeLinkSettingDialog = new AutoAgreeLinkSettingDialog(LiveDetailActivity.this);
                }
                autoAgreeLinkSettingDialog.show();

                break;
            case R.id.img_fullscreen_fold:
                if (layout_smallVideo.getVisibility() == View.VISIBLE) {
                    // The small video list is released before the strip is hidden. It is not
                    // rebuilt here when the strip is shown again.
                    releaseSmallVideoList();
                    img_fullscreen_fold.setImageResource(R.mipmap.img_fullscreen_fold_left);
                    layout_smallVideo.setVisibility(View.GONE);
                    RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) img_fullscreen_fold.getLayoutParams();
                    layoutParams2.setMargins(0, 0, 0, 0);
                    img_fullscreen_fold.setLayoutParams(layoutParams2);

                } else {
                    img_fullscreen_fold.setImageResource(R.mipmap.img_fullscreen_fold_right);
                    layout_smallVideo.setVisibility(View.VISIBLE);
                    RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) img_fullscreen_fold.getLayoutParams();
                    // While the strip shows, the fold button sits smallVideoViewHeight px from the
                    // right edge; when it is hidden, the button is flush.
                    layoutParams2.setMargins(0, 0, smallVideoViewHeight, 0);
                    img_fullscreen_fold.setLayoutParams(layoutParams2);
                }
                break;
            case R.id.img_fold:
                if (layout_smallVideo.getVisibility() == View.VISIBLE) {
                    releaseSmallVideoList();
                    img_fold.setImageResource(R.mipmap.img_live_fold_down);
                    layout_smallVideo.setVisibility(View.GONE);

                    FrameLayout.LayoutParams layoutParams1 = (FrameLayout.LayoutParams) img_fold.getLayoutParams();
                    layoutParams1.setMargins(0, maxHeight, 0, 0);
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) listAndEditLayout.getLayoutParams();
                    layoutParams.setMargins(0, maxHeight, 0, 0);
                    img_fold.setLayoutParams(layoutParams1);
                } else {
                    img_fold.setImageResource(R.mipmap.img_live_fold_up);
                    layout_smallVideo.setVisibility(View.VISIBLE);

                    FrameLayout.LayoutParams layoutParams1 = (FrameLayout.LayoutParams) img_fold.getLayoutParams();
                    // When expanded, the button and the list start below both videos. With
                    // maxHeight 600 and smallVideoViewHeight 200 they start at 800.
                    layoutParams1.setMargins(0, maxHeight + smallVideoViewHeight, 0, 0);
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) listAndEditLayout.getLayoutParams();
                    layoutParams.setMargins(0, maxHeight + smallVideoViewHeight, 0, 0);
                    img_fold.setLayoutParams(layoutParams1);
                }
                break;

            case R.id.ll_switchCamera:
                // Role 132 flips the camera; any other role ends the link instead. Both control
                // panels close either way.
                if (myCurrentRoleType == 132) {
                    mTRTCCloud.switchCamera();
                } else {
                    endLinkMic();
                }
                linkMic_ctrlLayout.setVisibility(View.GONE);
                layout_fullscreen_choose.setVisibility(View.GONE);
                break;

            case R.id.btn_raiseHands:
            case R.id.btn_fullScreen_hand_up:
                // This is logged on every press, before the button state is read.
                LocalLogUtils.saveLiveLogToSdCard(appContext, "live_test,HandsUpTintImageButton_state=3");
                // Both hand buttons follow btn_raiseHands' state, so case 1 updates both to keep
                // them in step.
                switch (btn_raiseHands.getState()) {
                    case 1:
                        // 举手
                        btn_raiseHands.handsUp();
                        btn_fullScreen_hand_up.handUp();
                        liveDetailHandler.showSelectResponseDialog(true);
                        break;
                    case 2:
                        // In landscape only the full-screen panel is toggled, and the portrait
                        // panel is left alone.
                        if (isLandScape) {
                            // 取消举手
                            if (layout_fullscreen_choose.getVisibility() == View.VISIBLE) {
                                layout_fullscreen_choose.setVisibility(View.GONE);
                            } else {
                                img_fullscreen_end_speaking.setImageResource(R.mipmap.img_fullscreen_cancel_handup);
                                tv_fullscreen_end_speaking.setText("取消举手");
                                layout_fullscreen_switch_camera.setVisibility(View.GONE);
                                layout_fullscreen_choose.setVisibility(View.VISIBLE);
                            }
                            break;
                        }
                        if (linkMic_ctrlLayout.getVisibility() == View.VISIBLE) {
                            linkMic_ctrlLayout.setVisibility(View.GONE);
                        } else {
                            btn_endLinkMic.setImageResource(R.mipmap.img_live_cancel_handup);
                            tv_endLinkMic.setText("取消举手");
                            ll_switchCamera.setVisibility(View.GONE);
                            linkMic_ctrlLayout.setVisibility(View.VISIBLE);
                        }
                        break;
                    case 3:
                        // With the class running and mic state 1, nothing happens here. Otherwise
                        // a toast explains why speaking is not possible.
                        if (LiveProtocol.isClassRoomRun(currentRoomState)) {
                            if (currentMicState != 1) {
                                ToastUtils.makeToast(appContext, "老师已禁止举手发言", Toast.LENGTH_SHORT);
                            }
                        } else {
                            ToastUtils.makeToast(appContext, "课堂还未开始，不能发言", Toast.LENGTH_SHORT);
                        }
                        break;
                    case 4:
                        if (isLandScape) {
                            if (layout_fullscreen_choose.getVisibility() == View.VISIBLE) {
                                layout_fullscreen_choose.setVisibility(View.GONE);
                            } else {
                                layout_fullscreen_choose.setVisibility(View.VISIBLE);
                            }
                            break;
                        }
                        if (linkMic_ctrlLayout.getVisibility() == View.VISIBLE) {
                            linkMic_ctrlLayout.setVisibility(View.GONE);
                        } else {
                            linkMic_ctrlLayout.setVisibility(View.VISIBLE);
                        }
                        break;
                }
                break;

            case R.id.layout_input_shadow:
                if (currentTextState == 1 && currentSelfForbiddenInputState == 0) {
                    showOrHideEditLayout(true);
                } else {
                    tv_input_shadow.setText("老师已禁止文字讨论");
                    img_input_shadow.setImageResource(R.mipmap.img_live_talk_disable);
                }
                break;

            case R.id.tv_fullscreen_hint:
                // Below API 21 no keyboard listener exists, so the input is shown here directly.
                if (Build.VERSION.SDK_INT < 21) { // 21以下单独处理
                    if (layout_input.getVisibility() == View.GONE) {
                        layout_input.setVisibility(View.VISIBLE);
                        tv_fullscreen_hint.setVisibility(View.GONE);
                    }
                }
                showSoftInput();
                break;

            case R.id.layout_endLinkMic:
                if (btn_raiseHands.getState() == 2) {
                    btn_endLinkMic.setImageResource(R.mipmap.img_live_endspeak);
                    tv_endLinkMic.setText("结束发言");
                    btn_switchCamera.setVisibility(View.VISIBLE);
                    btn_raiseHands.cancelHandsUp();
                    linkMic_ctrlLayout.setVisibility(View.GONE);
                    ToastUtils.makeToast(appContext, "已取消举手", Toast.LENGTH_SHORT);
                }
                // The audience callback runs only on a real role change, before the role field is
                // updated. changeRole(1) is sent on every click.
                if (myCurrentRoleType != 1) {
                    onSelfRoleChangeToAudience();
                    myCurrentRoleType = 1;
                }
                Zhiboxy.getInstance(appContext).changeRole(1);
                break;

            case R.id.layout_fullscreen_end_speaking:
                if (btn_raiseHands.getState() == 2) {
                    img_fullscreen_switch_mode.setImageResource(R.mipmap.img_fullscreen_endspeaking);
                    tv_fullscreen_switch_mode.setText("结束发言");
                    layout_fullscreen_switch_mode.setVisibility(View.VISIBLE);
                    btn_fullScreen_hand_up.cancelHandup();
                    layout_fullscreen_choose.setVisibility(View.GONE);
                    ToastUtils.makeToast(appContext, "已取消举手", Toast.LENGTH_SHORT);
                }
                if (myCurrentRoleType != 1) {
                    onSelfRoleChangeToAudience();
                    myCurrentRoleType = 1;
                }
                Zhiboxy.getInstance(appContext).changeRole(1);
                break;
            case R.id.layout_fullscreen_switch_camera:
                if (myCurrentRoleType == 132) {
                    mTRTCCloud.switchCamera();
                } else {
                    endLinkMic();
                }
                linkMic_ctrlLayout.setVisibility(View.GONE);
                layout_fullscreen_choose.setVisibility(View.GONE);
                break;
            case R.id.layout_switchVideoAndAudio:
            case R.id.layout_fullscreen_switch_mode:
                switch (myCurrentRoleType) {
                    case 2:
                        // On API 23 and above without camera permission, the request goes out with
                        // code 100003 and this click makes no switch.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                                ContextCompat.checkSelfPermission(appContext, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                            requestPermissions(new String[]{Manifest.permission.CAMERA}, 100003);
                        } else {
                            switchAudio();
                            studentRole = 132;
                            Zhiboxy.getInstance(appContext).changeRole(132);
                        }
                        break;
                    // For role 130 only studentRole and the local view change; no changeRole is
                    // sent.
                    case 130:
                        if (studentRole == 2) {
                            studentRole = 132;
                            switchVideo();
                        } else {
                            studentRole = 2;
                            switchAudio();
                        }
                        break;
                    case 132:
                        switchVideo();
                        studentRole = 2;
                        Zhiboxy.getInstance(appContext).changeRole(2);
                        break;
                    default:
                        endLinkMic();
                        break;
                }
                // Both panels close after any branch, including the default one that ends the
                // link.
                linkMic_ctrlLayout.setVisibility(View.GONE);
                layout_fullscreen_choose.setVisibility(View.GONE);
                break;
            case R.id.btn_sendGift:
                // With no teacher in the room or rewarding switched off, the click does nothing.
                if (isTeacherInRoom && canReward) {
                    boolean show;
                    // Only GONE counts as hidden, so an INVISIBLE gift layout is treated as
                    // showing and gets hidden.
                    if (giftLayout.getVisibility() != View.GONE) {
                        show = false;
                    } else {
                        show = true;
                    }
                    showOrHideGift(show);
                }
                break;

            case R.id.docLayout:
                // 点击空白处
                showOrHideCover();
                break;
            case R.id.fullScreenMessageLayout:
                // 若有消息，切换消息列表隐藏显示；若无消息，切换操作浮层的隐藏显示
                if (fullScreenLiveMessageAdapter != null && fullScreenLiveMessageAdapter.getItemCount() > 0) {
                    showOrHideRecyclerView_chat_fullScreen();
                } else {
                    showOrHideCover();
                }
                break;
            case R.id.noDataLayout:
                // 默认聊天记录 点击空白处
                showOrHideEditLayout(false);
                showOrHideGift(false);
                break;
            case R.id.btn_back:
            case R.id.btn_back_error:
                onBackPressed(false);
                break;
        }
    }

    private class AnimLayoutAttachStateChangeListener implements View.OnAttachStateChangeListener {
        @Override
        public void onViewAttachedToWindow(View view) {

        }

        @Override
        public void onViewDetachedFromWindow(View view) {
            // Every detach adds the view to the pool that addGiftView draws from. Attaching needs
            // no action.
            giftView.add(view);
        }
    }
}
