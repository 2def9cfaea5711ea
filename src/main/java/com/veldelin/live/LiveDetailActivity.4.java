package com.veldelin.live;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.LongSparseArray;
import android.view.Gravity;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.recyclerview.widget.RecyclerView;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.jni.Zhiboxy;
import com.veldelin.live.base.BaseLiveActivity;
import com.veldelin.live.view.LiveFloatView;
import com.veldelin.simpleness.http.HttpHelper;
import com.veldelin.simpleness.http.UrlHelper;
import com.veldelin.simpleness.utils.AppLog;
import com.veldelin.simpleness.utils.LocalLogUtils;
import com.veldelin.simpleness.utils.ThreadPoolUtil;
import com.veldelin.simpleness.utils.ToastUtils;
import com.veldelin.simpleness.utils.UIUtils;
import com.veldelin.simpleness.view.SendGiftTintImageButton;
import com.im.utils.SpUtils;
import com.tencent.trtc.TRTCCloud;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveDetailActivity extends BaseLiveActivity implements View.OnClickListener{

    private int mOrientation;

    private boolean isFinishing = false;
    private boolean canReward;
    private boolean isLandScape = false;

    private int smallVideoViewHeight ;
    // 点击两次返回鍵退出直播间
    private long exitLiveTime;
    private String floatViewUserId;
    private WhiteBoardView whiteBoardView;
    private LiveDetailHandler liveDetailHandler;
    private OrientationEventListener mOrientationEventListener;

    private GiftLayout giftLayout;
    private GiftFullScreenLayout giftFullScreenLayout;
    private RecyclerView recyclerView_chat;

    private LinearLayout fullScreenGiftcontent;

    private RecyclerView recyclerView_chat_fullScreen;
    private RelativeLayout videoLayout;

    private LinearLayout noDataLayout;
    private SelectResponseModeDialog selectResponseModeDialog;
    private AutoAgreeLinkSettingDialog autoAgreeLinkSettingDialog;
    private LiveMessageAdapter liveMessageAdapter;
    private LiveMessageAdapter fullScreenLiveMessageAdapter;

    private TextView marquee;
    private LinearLayout layout_input_shadow;
    private RelativeLayout layout_input;
    private ImageView btn_switchVideoAndAudio;
    private TextView tv_switchVideoAndAudio;
    private ImageView img_fullscreen_switch_mode;
    private TextView tv_fullscreen_switch_mode;
    private EditText et_fullscreen;

    private EditMsgLayout editMsgLayout;
    private ImageButton btn_more;

    private ImageButton btn_back;
    private ImageButton btn_fullScreen;
    private PopupWindow moreOptionPopupWindow;
    private LinearLayout textLayout;
    private RelativeLayout coverLayout;
    private RelativeLayout docLayout;

    private List<CustomTxCloudVideoView> txCloudVideoViewList;

    private int myCurrentRoleType;

    private TextView tv_progress;
    private ProgressBar dwnProgressbar;
    private LinearLayout dwnProgressLayout;

    private RelativeLayout coverParentLayout;

    private RelativeLayout layout_fullscreen_control;

    private RelativeLayout marqueeLayout;

    private SendGiftTintImageButton btn_sendGift;

    private View listAndEditLayout;

    // 当前直播间状态
    private int currentRoomState = 4;
    // 当前跑马灯与开播、结束延时状态
    private int currentMarqueeState = 0;
    private RelativeLayout fullScreenMessageLayout;
    private VoteLayout voteLayout;

    private LinearLayout layout_smallVideo;
    private RelativeLayout controlLayout;
    private FrameLayout mainLayout;
    private ImageView img_fold;
    private boolean isVideoFullScreen;

    private TRTCCloud mTRTCCloud;
    private boolean isTeacherInRoom;
    private int maxHeight;
    private String courseId;

    private LongSparseArray<PPTFile> pptFiles;

    private LiveFloatView layout_floatView;
    /**
     * Stops remote rendering for every small video view except the presenter, the user shown in
     * the float view and the local user. The account id is compared as a string. Views that are
     * not rendering are skipped, so stopRemoteView is only called for streams that are active, and
     * each stopped view also loses its float flag.
     */
    private void releaseSmallVideoList () {
        for (int i = 0; i < txCloudVideoViewList.size(); i++) {
            if (!LiveProtocol.isPresenter(txCloudVideoViewList.get(i).getSpeakRole()) &&//主讲不关
                    !TextUtils.equals(floatViewUserId, txCloudVideoViewList.get(i).getUserID()) &&//float占位也不关
                    txCloudVideoViewList.get(i).isRendingVideo() && !TextUtils.equals(txCloudVideoViewList.get(i).getUserID(), appContext.getUserInfo().getAccountId() + "")) {//关其他时候的渲染 不关自己
                mTRTCCloud.stopRemoteView(txCloudVideoViewList.get(i).getUserID());
                txCloudVideoViewList.get(i).setRendingVideo(false);
                txCloudVideoViewList.get(i).setFloat(false);
            }
        }
    }


    private void showSoftInput() {
        et_fullscreen.requestFocus();
        InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (inputManager != null) {
            inputManager.showSoftInput(et_fullscreen,InputMethodManager.SHOW_IMPLICIT);
        }
    }

    private void switchVideo(){
        btn_switchVideoAndAudio.setImageResource(R.mipmap.img_live_switch_video);
        tv_switchVideoAndAudio.setText(getResources().getString(R.string.switchToVideo));
        img_fullscreen_switch_mode.setImageResource(R.mipmap.img_fullscreen_video);
        tv_fullscreen_switch_mode.setText(getResources().getString(R.string.switchToVideo));
    }

    private void switchAudio(){
        btn_switchVideoAndAudio.setImageResource(R.mipmap.img_live_switch_voice);
        tv_switchVideoAndAudio.setText(getResources().getString(R.string.switchToAudio));
        img_fullscreen_switch_mode.setImageResource(R.mipmap.img_fullscreen_voice);
        tv_fullscreen_switch_mode.setText(getResources().getString(R.string.switchToAudio));
    }

    /**
     * Cancels any pending auto-hide of the cover while the menu is open. Dismissing the menu
     * re-arms the 3-second auto-hide. The popup is built once and reused, so listeners and the
     * hidden share entries are set only on the first call.
     */
    private void showPopUpWindow() {
        // 80001：隐藏遮罩层的消息
        liveDetailHandler.removeMessages(80001);
        int width = getResources().getDimensionPixelSize(R.dimen.dp180);
        int height = getResources().getDimensionPixelSize(R.dimen.dp192);
        int morePopWindoeBtnWidth = getResources().getDimensionPixelSize(R.dimen.dp60);
        if (moreOptionPopupWindow == null) {
            LinearLayout menuLayout = (LinearLayout) View.inflate(this, R.layout.live_more_pop_layout, null);
            TextView autoSettingLinkTextView = (TextView) menuLayout.findViewById(R.id.autoAgreeLink);
            TextView shareTextView = (TextView) menuLayout.findViewById(R.id.share);
            View reportView = menuLayout.findViewById(R.id.report);
            reportView.setOnClickListener(this);
            View shareLineView = menuLayout.findViewById(R.id.share_line);
            shareTextView.setVisibility(View.GONE);
            shareLineView.setVisibility(View.GONE);
            menuLayout.setGravity(Gravity.CENTER);
            autoSettingLinkTextView.setOnClickListener(this);
            moreOptionPopupWindow = new PopupWindow(menuLayout, width, height,true);
            // On older platform versions, outside taps dismiss a PopupWindow only when it has a
            // background drawable.
            moreOptionPopupWindow.setBackgroundDrawable(new BitmapDrawable());
            moreOptionPopupWindow.setOutsideTouchable(true);
            moreOptionPopupWindow.setFocusable(true);
            moreOptionPopupWindow.setTouchable(true);
            moreOptionPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    liveDetailHandler.sendEmptyMessageDelayed(80001,3000L);
                }
            });
        }
        // The x offset shifts the menu left by its width minus the button width. With dp180 and
        // dp60 that is dp120, which lines the menu's right edge up with the button's right edge.
        moreOptionPopupWindow.showAsDropDown(btn_more, -width + morePopWindoeBtnWidth,getResources().getDimensionPixelSize(R.dimen.dp10));

    }

    /**
     * Runs on a pool thread. The toast is posted back to the UI thread only when the response
     * parses and "success" is true. An empty response or bad JSON gives no feedback.
     */
    public void report(){
        ThreadPoolUtil.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                String content = "举报_accountid=" + appContext.getUserInfo().getAccountId()
                        + "_courseId=" + courseId;
                HashMap<String, String> map = new HashMap<>();
                map.put("content", content);
                String resultJsonString = HttpHelper.doCookiePost(appContext, UrlHelper.feedBack, map);
                if (!TextUtils.isEmpty(resultJsonString)) {
                    try {
                        JSONObject json = new JSONObject(resultJsonString);
                        if (json.optBoolean("success")) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtils.makeToast(appContext, "举报成功", Toast.LENGTH_SHORT);
                                }
                            });
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

    }

    /**
     * Each time the panel opens, it refreshes its gift count and re-applies its layout params
     * inside the full-screen control layer.
     */
    private void showOrHideFullScreenGift(){
        if (giftFullScreenLayout.getVisibility() == View.VISIBLE){
            giftFullScreenLayout.setVisibility(View.INVISIBLE);
        } else {
            giftFullScreenLayout.setVisibility(View.VISIBLE);
            giftFullScreenLayout.updateGiftNum();
            layout_fullscreen_control.updateViewLayout(giftFullScreenLayout,giftFullScreenLayout.getLayoutParams());
        }
    }

    /**
     * Anchors the chat list and the empty view above the gift panel when it is shown, and above
     * the edit bar otherwise. The rules change only on API 21 and up. The gift count refreshes
     * even when hiding.
     */
    @Override
    public void showOrHideGift(boolean isShow) {
        if (Build.VERSION.SDK_INT >= 21) {
            ((RelativeLayout.LayoutParams)(noDataLayout.getLayoutParams())).addRule(RelativeLayout.ABOVE,isShow?R.id.giftLayout:R.id.editMsgLayout);
            ((RelativeLayout.LayoutParams)(recyclerView_chat.getLayoutParams())).addRule(RelativeLayout.ABOVE,!isShow?R.id.editMsgLayout:R.id.giftLayout);
        }
        giftLayout.setVisibility(isShow?View.VISIBLE:View.GONE);
        giftLayout.updateGiftNum();
    }

    /**
     * Either branch re-anchors the chat list above the edit bar (API 21 and up), which undoes the
     * gift-panel anchoring.
     */
    @Override
    public void showOrHideEditLayout(boolean isShow) {
        if (isShow) {
            layout_input_shadow.setVisibility(View.GONE);
            editMsgLayout.getEt_message().requestFocus();
            UIUtils.showSoftInput(appContext);
        } else {
            layout_input_shadow.setVisibility(View.VISIBLE);
            editMsgLayout.hideEmoticonLayout();
            UIUtils.hideSoftInput(appContext, editMsgLayout.et_message);
        }
        if (Build.VERSION.SDK_INT >= 21) {
            ((RelativeLayout.LayoutParams)(noDataLayout.getLayoutParams())).addRule(RelativeLayout.ABOVE,R.id.editMsgLayout);
            ((RelativeLayout.LayoutParams)(recyclerView_chat.getLayoutParams())).addRule(RelativeLayout.ABOVE,R.id.editMsgLayout);
        }
    }

    /**
     * The progress layout is made visible only while the classroom runs, but the text and bar
     * always update. A null map or an unknown id shows 0%. The click listener is cleared so the
     * progress text does nothing while downloading.
     */
    public void loadingPPT(long pptId) {

        docLayout.setPadding(0, 0, 0, 0);
        if (LiveProtocol.isClassRoomRun(currentRoomState)) {
            dwnProgressLayout.setVisibility(View.VISIBLE);
        }
        tv_progress.setOnClickListener(null);
        dwnProgressbar.setVisibility(View.VISIBLE);
        if (pptFiles != null && pptFiles.get(pptId) != null) {
            tv_progress.setText("正在下载 " + pptFiles.get(pptId).getDownloadPercent() + "%");
            AppLog.d("正在下载3", "正在下载 " + pptFiles.get(pptId).getDownloadPercent() + "% pptId = " + pptId);
        } else {
            AppLog.d("正在下载",pptId+"");
            tv_progress.setText("正在下载 " + 0 + "%");
            AppLog.d("正在下载2", "正在下载 " + 0 + "%");
        }


    }

    /**
     * Applies the layout for the current orientation, then hides the download progress.
     */
    public void setPPT() {
        if (isLandScape){
            setDocLandScapeLayout();
        } else {
            setDocPortraitLayout();
        }
        dwnProgressLayout.setVisibility(View.GONE);
    }

    /**
     * Stores id to "md5_length", e.g. md5 "ab12" with 2048 bytes gives "ab12_2048". The page is
     * re-shown only while the room runs and the board shows this same PPT.
     */
    public void updatePPTDwnStateDownloaded(PPTFile pptFile,int fileLength) {
        SpUtils.getInstance(appContext).put(pptFile.getId() + "", pptFile.getMd5() + "_" + fileLength);
        if (LiveProtocol.isClassRoomRun(currentRoomState)) {
            if (whiteBoardView.isPPT() && pptFile.getId() == whiteBoardView.getCurrentPPTId()) {
                setPPTPageId(whiteBoardView.getCurrentPPTId(), whiteBoardView.getCurrentPageId());
            }
        }
    }

    /**
     * An open full-screen gift panel is closed first and nothing else changes. In landscape, the
     * first tap shows the controls, and while the input bar is visible a tap hides the keyboard
     * instead of the controls. In portrait, showing the cover brings it and the vote layer to the
     * front and schedules an auto-hide after 3 s, while hiding cancels it.
     */
    private void showOrHideCover(){
        if (giftFullScreenLayout.getVisibility() == View.VISIBLE) {
            giftFullScreenLayout.setVisibility(View.INVISIBLE);
            return;
        }

        if (isLandScape){
            if(layout_fullscreen_control.getVisibility() == View.GONE){
                layout_fullscreen_control.setVisibility(View.VISIBLE);
            } else {
                if (layout_input.getVisibility() == View.VISIBLE) {
                    UIUtils.hideSoftInput(appContext, et_fullscreen);
                } else {
                    layout_fullscreen_control.setVisibility(View.GONE);
                }
            }
        } else {
            if (coverParentLayout.getVisibility() == View.GONE) {
                coverParentLayout.setVisibility(View.VISIBLE);
                mainLayout.bringChildToFront(coverParentLayout);
                mainLayout.bringChildToFront(voteLayout);
                liveDetailHandler.sendEmptyMessageDelayed(80001, 3000L);
            } else {
                coverParentLayout.setVisibility(View.GONE);
                liveDetailHandler.removeMessages(80001);
            }

        }
    }
    /**
     * Chat and gift content toggle together. Any state other than INVISIBLE, including GONE,
     * counts as shown and becomes INVISIBLE.
     */
    private void showOrHideRecyclerView_chat_fullScreen() {
        if (recyclerView_chat_fullScreen.getVisibility() == View.INVISIBLE){
            recyclerView_chat_fullScreen.setVisibility(View.VISIBLE);
            fullScreenGiftcontent.setVisibility(View.VISIBLE);
        } else {
            recyclerView_chat_fullScreen.setVisibility(View.INVISIBLE);
            fullScreenGiftcontent.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * In landscape, back only returns to portrait. In portrait, an open emoticon or gift panel is
     * closed first and the press ends there. With clearAndFinish false the room closes at once.
     * Otherwise a second press within 2000 ms exits: presses at 0 and 1500 ms exit, while presses
     * at 0 and 2500 ms only show the toast again and restart the window. Since exitLiveTime starts
     * at 0, the first press always shows the toast.
     */
    public void onBackPressed(boolean clearAndFinish) {
        if (isLandScape){
            setPortrait();
        } else {
            if (editMsgLayout.hideEmoticonLayout() || giftLayout.getVisibility() == View.VISIBLE) {
                showOrHideGift(false);
                return;
            }
            if (!clearAndFinish || System.currentTimeMillis() - exitLiveTime <= 2000L) {
                clearAndFinish();
            } else {
                ToastUtils.makeToast(appContext, "再按一次退出课堂", Toast.LENGTH_SHORT);
                exitLiveTime = System.currentTimeMillis();
            }
        }
    }

    /**
     * Teardown order: dialogs, timers, the handler's context, then role types 2 and 132 call
     * downToNorMember before the server is closed. After that, downloads stop and the chat
     * adapters are detached with their context cleared.
     */
    public void clearAndFinish() {
        try {
            if (selectResponseModeDialog != null && selectResponseModeDialog.isShowing()) {
                selectResponseModeDialog.dismiss();
            }
            if (autoAgreeLinkSettingDialog != null && autoAgreeLinkSettingDialog.isShowing()) {
                autoAgreeLinkSettingDialog.dismiss();
            }
            destroyGiftAnimationTimer();
            destroyHeartbeatTimer();
            liveDetailHandler.context = null;
            isFinishing = true;
            UIUtils.hideSoftInput(appContext, editMsgLayout.getEt_message());
            if (myCurrentRoleType == 2 || myCurrentRoleType == 132) {
                downToNorMember();
            }
            AppLog.d("Zhiboxy-close-start-closeServer",System.currentTimeMillis()+"");
            Zhiboxy.getInstance(appContext).closeServer();
            AppLog.d("Zhiboxy-close-start-closeDwn",System.currentTimeMillis()+"");
            DocDownUtil.getInstance(appContext).stopAllTask();
            AppLog.d("Zhiboxy-close-over",System.currentTimeMillis()+"");
            LocalLogUtils.saveLiveLogToSdCard(appContext, "-------closeServer-------");
            if (recyclerView_chat != null) {
                recyclerView_chat.setAdapter(null);
                if (liveMessageAdapter != null) {
                    liveMessageAdapter.setContext(null);
                }
            }
            if (recyclerView_chat_fullScreen != null) {
                recyclerView_chat_fullScreen.setAdapter(null);
                if (fullScreenLiveMessageAdapter != null) {
                    fullScreenLiveMessageAdapter.setContext(null);
                }
            }
            editMsgLayout.destroy();
            giftLayout.destory();
            giftFullScreenLayout.destory();
            mOrientationEventListener.disable();
        } catch (Exception e){
            e.printStackTrace();
        }
        finish();
    }

    /**
     * System back goes through the double-press confirmation.
     */
    @Override
    public void onBackPressed() {
        onBackPressed(true);
    }

    /**
     * Clears FULLSCREEN and LAYOUT_NO_LIMITS and pads the content below the status bar on API 21
     * and up. The gift button is re-enabled only when the teacher is in the room and rewards are
     * allowed.
     */
    private synchronized void setPortrait() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        exitAllUIFullScreen();
        mOrientation = Configuration.ORIENTATION_PORTRAIT;
        isLandScape = false;
        if (Build.VERSION.SDK_INT >= 21) {
            baseContentView.setPadding(0,statusBarHeight,0,0);
        }
        btn_fullScreen.setVisibility(View.VISIBLE);
        if (isTeacherInRoom&&canReward){
            btn_sendGift.ableSendGift();
            btn_sendGift.setTintEnable(true);
        }
        fullScreenGiftcontent.setVisibility(View.INVISIBLE);
        giftFullScreenLayout.setVisibility(View.INVISIBLE);
        btn_more.setVisibility(View.VISIBLE);

        coverParentLayout.setVisibility(View.VISIBLE);

        listAndEditLayout.setVisibility(View.VISIBLE);
        recyclerView_chat_fullScreen.setVisibility(View.INVISIBLE);
        fullScreenMessageLayout.setClickable(false);
        // Jumps to the last message only when there is more than one item.
        if(liveMessageAdapter != null && liveMessageAdapter.getItemCount() > 1){
            recyclerView_chat.scrollToPosition(recyclerView_chat.getAdapter().getItemCount()-1);
        }
        ((RelativeLayout.LayoutParams)(btn_back.getLayoutParams())).topMargin = getResources().getDimensionPixelOffset(R.dimen.dp17);
        ((RelativeLayout.LayoutParams)(textLayout.getLayoutParams())).topMargin = getResources().getDimensionPixelOffset(R.dimen.dp20);
        ((RelativeLayout.LayoutParams)(coverLayout.getLayoutParams())).height -= getResources().getDimensionPixelOffset(R.dimen.dp20);
        initSignParams();
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setAttributes(attrs);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        FrameLayout.LayoutParams vl = (FrameLayout.LayoutParams)videoLayout.getLayoutParams();
        // The video area spans the main video plus the small video strip, e.g. 600 + 200 = 800 px.
        vl.height = maxHeight + smallVideoViewHeight;
        videoLayout.setLayoutParams(vl);
        if(whiteBoardView.isPPT()){
            setDocPortraitLayout();
        }else{
            setPortraitLayout(docLayout);
        }
        initFloatCloudVideoViewPosition();
        setPortraitLayout(marqueeLayout);
        // Re-applies the video full-screen state that was chosen before rotation.
        if(!isVideoFullScreen) {
            exitVideoLayoutFullscreen();
        } else {
            enterVideoLayoutFullscreen();
        }

        layout_fullscreen_control.setVisibility(View.GONE);
        // The fold button appears only while the class runs and at least one small video exists.
        // It and the chat list sit on the dividing line, which drops below the strip when the
        // strip is visible, e.g. 800 rather than 600.
        if (LiveProtocol.isClassRoomRun(currentRoomState) && txCloudVideoViewList != null && txCloudVideoViewList.size() > 0) {
            img_fold.setVisibility(View.VISIBLE);
            int divideLineHeight = maxHeight;
            if (layout_smallVideo.getVisibility() == View.VISIBLE) {
                img_fold.setImageResource(R.mipmap.img_live_fold_up);
                divideLineHeight = maxHeight + smallVideoViewHeight;
                ((FrameLayout.LayoutParams) listAndEditLayout.getLayoutParams()).setMargins(0, maxHeight + smallVideoViewHeight, 0, 0);
            } else {
                ((FrameLayout.LayoutParams) listAndEditLayout.getLayoutParams()).setMargins(0, maxHeight, 0, 0);
                img_fold.setImageResource(R.mipmap.img_live_fold_down);
            }
            mainLayout.bringChildToFront(img_fold);
            FrameLayout.LayoutParams listAndEditLayoutParams = (FrameLayout.LayoutParams)img_fold.getLayoutParams();
            listAndEditLayoutParams.setMargins(0,divideLineHeight,0,0);
            img_fold.setLayoutParams(listAndEditLayoutParams);
        }

        // Later bringChildToFront calls end on top: controls, then the float view, then the vote
        // layer when visible.
        mainLayout.bringChildToFront(controlLayout);
        mainLayout.bringChildToFront(layout_floatView);
        if (voteLayout.getVisibility() == View.VISIBLE) {
            mainLayout.bringChildToFront(voteLayout);
        }
        // In marquee state 1, the animation is cleared and started over for the portrait layout.
        if (currentMarqueeState == 1) {
            marquee.clearAnimation();
            initMarqueeAndStartAnim();
        }
    }

}
