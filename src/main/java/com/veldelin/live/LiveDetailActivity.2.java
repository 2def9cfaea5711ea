package com.veldelin.live;

import android.text.TextUtils;
import android.util.LongSparseArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.live.base.BaseLiveActivity;
import com.veldelin.live.tencent.sdk.model.LiveMember;
import com.veldelin.live.tencent.sdk.model.TencentSig;
import com.veldelin.live.view.LiveFloatView;
import com.veldelin.simpleness.app.AppContext;
import com.veldelin.simpleness.entity.IdcInfo;
import com.veldelin.simpleness.utils.LocalLogUtils;
import com.veldelin.simpleness.utils.ToastUtils;
import com.veldelin.simpleness.view.FullscreenHandsUpTintImageButton;
import com.veldelin.simpleness.view.HandsUpTintImageButton;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;
import java.util.ArrayList;
import java.util.List;

public class LiveDetailActivity extends BaseLiveActivity implements View.OnClickListener {
    private List<CustomTxCloudVideoView> txCloudVideoViewList;
    private LinearLayout layout_smallVideo;
    private View listAndEditLayout;
    private ImageView img_fold, img_fullscreen_fold;
    private FullscreenHandsUpTintImageButton btn_fullScreen_hand_up;
    private HandsUpTintImageButton btn_raiseHands;
    private boolean isInitCenter;
    private TXCloudVideoView float_cloudVideoView;
    private LinearLayout linkMic_ctrlLayout, layout_fullscreen_choose;
    private int maxHeight;
    private int studentRole;
    private int smallVideoViewHeight;

    private LiveFloatView layout_floatView;

    private List<LiveMember> allMembers;

    private String floatViewUserId;

    // 当前老师Id
    private int currentTeacherId;
    private int currentAssistantId;

    // 当前是否有老师在房间的状态
    private boolean isTeacherInRoom, isAssistantInRoom;
    private FileDwnManager fileDwnManager;
    private boolean isStudentShareScreen;
    private void someOneConnect(int accountId) {
        if (LiveProtocol.isClassRoomRun(currentRoomState) && accountId > 0) {
            if (txCloudVideoViewList == null) {
                txCloudVideoViewList = new ArrayList<>();
            } else {
                // When the main view is showing someone's stream, that stream is released first
                // unless a screen share (host or student) is using the main view.
                if (currentCameraPosition == 2 || currentCameraPosition == 0) {

                    // 如果cloudVideoView中已经渲染了某个人的流，又收到某人连麦消息时，要先stopRemoteView()
                    if (cloudVideoView != null) {
                        if (!TextUtils.isEmpty(cloudVideoView.getUserId())) {
                            if (!isHostsScreenShareOpen && !isStudentShareScreen) {
                                mTRTCCloud.stopRemoteView(cloudVideoView.getUserId());
                                cloudVideoView.setUserId("");
                            }
                        }
                    }
                    for (int i = 0; i < txCloudVideoViewList.size(); i++) {
                        if (TextUtils.equals("" + accountId, txCloudVideoViewList.get(i).getUserID())) {
                            if (accountId == currentTeacherId) {
                                txCloudVideoViewList.get(i).setOpenCamera(true);
                                txCloudVideoViewList.get(i).setOpenMic(true);
                                mTRTCCloud.stopRemoteView("" + accountId);
                                mTRTCCloud.startRemoteView("" + accountId, txCloudVideoViewList.get(i).getTxCloudVideoView());
                            } else if (accountId == currentAssistantId) {
                                txCloudVideoViewList.get(i).setOpenCamera(true);
                                txCloudVideoViewList.get(i).setOpenMic(true);
                                mTRTCCloud.stopRemoteView("" + accountId);
                                mTRTCCloud.startRemoteView("" + accountId, txCloudVideoViewList.get(i).getTxCloudVideoView());
                            } else {
                                // The current user's own entry is left unchanged here; its flags
                                // are set when it is first created.
                                if (accountId != appContext.getUserInfo().getAccountId()) {
                                    if (LiveProtocol.isVideo(txCloudVideoViewList.get(i).getSpeakRole())) {
                                        txCloudVideoViewList.get(i).setOpenCamera(true);
                                    }
                                    txCloudVideoViewList.get(i).setOpenMic(true);
                                }
                            }
                            // The user already has a small view, so only its camera and mic flags
                            // are refreshed and no duplicate view is added.
                            return;
                        }
                    }
                } else if (currentCameraPosition == 1 && !isStudentShareScreen) {
                    for (int i = 0; i < txCloudVideoViewList.size(); i++) {
                        if (TextUtils.equals("" + accountId, txCloudVideoViewList.get(i).getUserID())) {
                            if (LiveProtocol.isTeacherClassRoomRun(currentRoomState) && accountId == currentTeacherId) {
                                reCreateCloudVideoView(currentTeacherId);
                            } else if (LiveProtocol.isAssistantClassRoomRun(currentRoomState) && accountId == currentAssistantId) {
                                reCreateCloudVideoView(currentAssistantId);
                            }
                            txCloudVideoViewList.get(i).setOpenCamera(false);
                            txCloudVideoViewList.get(i).setOpenMic(true);
                            return;
                        }
                    }
                    // 若列表中还没有此人，则new一个小视频加入其中
                }
            }

            CustomTxCloudVideoView customTxCloudVideoView = new CustomTxCloudVideoView(this);
            customTxCloudVideoView.setUserID(accountId + "");
            // 获取连麦人名字以及权限 （名字和权限从allMembers中获取）
            if (accountId == appContext.getUserInfo().getAccountId()) {
                customTxCloudVideoView
                        .setName(TextUtils.isEmpty(appContext.getUserInfo().getScreenName()) ? appContext.getUserInfo().getUserName() : appContext.getUserInfo().getScreenName());
                if (studentRole == 2) {
                    customTxCloudVideoView.setOpenMic(true);
                    customTxCloudVideoView.setOpenCamera(false);
                } else {
                    customTxCloudVideoView.setOpenMic(true);
                    customTxCloudVideoView.setOpenCamera(true);
                }
            } else {
                // If no member matches, the speak role and name stay unset; if several match, the
                // last match wins.
                for (int i = 0; i < allMembers.size(); i++) {
                    if (accountId == allMembers.get(i).getId()) {
                        customTxCloudVideoView.setSpeakRole(allMembers.get(i).getRole());
                        customTxCloudVideoView.setName(TextUtils.isEmpty(allMembers.get(i).getScreenName()) ? allMembers.get(i).getUsername() : allMembers.get(i).getScreenName());
                    }
                }
            }

            if (currentCameraPosition == 1 && !isStudentShareScreen) {
                // 重新创建cloudVideoView显示老师或助教画面
                if (accountId == currentTeacherId) {
                    reCreateCloudVideoView(currentTeacherId);
                } else if (accountId == currentAssistantId) {
                    reCreateCloudVideoView(currentAssistantId);
                }
            }

            customTxCloudVideoView.getTxCloudVideoView().setUserId("" + accountId);
            // 确定小视频放置的位置
            int index;
            // Teacher goes first, the assistant goes right after the teacher, and students go
            // after both. For example, with teacher and assistant in the room a student lands at
            // index 2, ahead of students added earlier.
            if (isTeacher(accountId)) {
                index = 0;
            } else if (isAssistant(accountId)) {
                if (isTeacherInRoom) {
                    index = 1;
                } else {
                    index = 0;
                }
            } else {
                index = 0;
                if (isTeacherInRoom) {
                    index++;
                }
                if (isAssistantInRoom) {
                    index++;
                }
            }
            setTxCloudVideoViewClickListener(customTxCloudVideoView);

            if (accountId == appContext.getUserInfo().getAccountId()) {
                // 若自己在列表中，默认开启小视频条
                if (layout_smallVideo.getVisibility() == View.GONE) {
                    // Simulate a tap on the fold button for the current orientation so the strip
                    // opens with the usual toggle logic.
                    onClick(isLandScape ? img_fullscreen_fold : img_fold);
                }

                customTxCloudVideoView.setOpenMic(true);
                // studentRole 2 publishes audio only, with no camera preview. The role must switch
                // to anchor before local audio or video is started, because the room was joined as
                // audience.
                if (studentRole == 2) {
                    mTRTCCloud.switchRole(TRTCCloudDef.TRTCRoleAnchor);
                    mTRTCCloud.startLocalAudio();
                } else {
                    customTxCloudVideoView.setOpenCamera(true);
                    customTxCloudVideoView.setRendingVideo(true);
                    mTRTCCloud.switchRole(TRTCCloudDef.TRTCRoleAnchor);
                    mTRTCCloud.startLocalAudio();
                    mTRTCCloud.startLocalPreview(true, customTxCloudVideoView.getTxCloudVideoView());
                    TRTCCloudDef.TRTCVideoEncParam encParam = new TRTCCloudDef.TRTCVideoEncParam();
                    encParam.videoResolution = 102;
                    encParam.videoFps = 5;
                    encParam.videoBitrate = 75;
                    encParam.videoResolutionMode = 1;
                    mTRTCCloud.setVideoEncoderParam(encParam);
                }
            }
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(smallVideoViewHeight,
                    smallVideoViewHeight);
            // Insert into the strip and the list at the same index. removeVideoView and
            // downToNorMember remove by the list position with removeViewAt, so the list order
            // must always match the children of layout_smallVideo.
            layout_smallVideo.addView(customTxCloudVideoView, index, layoutParams);
            txCloudVideoViewList.add(index, customTxCloudVideoView);
            img_fold.setVisibility(View.VISIBLE);
            img_fullscreen_fold.setVisibility(View.VISIBLE);
            if (layout_smallVideo.getVisibility() == View.VISIBLE) {
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) listAndEditLayout.getLayoutParams();
                // Push the list/edit area below the main video plus the strip, e.g. maxHeight 600
                // and strip 120 gives a top margin of 720.
                lp.setMargins(0, maxHeight + smallVideoViewHeight, 0, 0);
            }
        }
    }

    private void reCreateCloudVideoView(int accountId) {
        // Stop rendering into the old view before replacing it, so the stream is bound only to the
        // new cloudVideoView.
        mTRTCCloud.stopRemoteView("" + accountId);// 切换之前，先停止渲染
        createTXCloudVideoView();// 重新创建 TXCloudVideoView 用于展示画面
        cloudVideoView.setUserId("" + accountId);
        mTRTCCloud.startRemoteView("" + accountId, cloudVideoView);// 启动画面渲染
    }

    private void setTxCloudVideoViewClickListener(CustomTxCloudVideoView txCloudVideoView) {
        txCloudVideoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks on the teacher, the assistant or the current user do nothing.
                if (TextUtils.equals(txCloudVideoView.getUserID(), "" + currentTeacherId) ||
                        TextUtils.equals(txCloudVideoView.getUserID(), "" + currentAssistantId) || TextUtils.equals(txCloudVideoView.getUserID(), "" + appContext.getUserInfo().getAccountId())) {

                } else {
                    // Only speak role 132 can be rendered or floated. Role 2 only gets a toast,
                    // and other roles are ignored.
                    if (txCloudVideoView.getSpeakRole() == 132) {
                        if (txCloudVideoView.isRendingVideo()) {
                            // The first tap starts rendering in the small view. A later tap moves
                            // that stream into the float, unless it is already floating.
                            if (!txCloudVideoView.isFloat()) {
                                // 此人已在浮窗中显示
                                if (TextUtils.equals(floatViewUserId, txCloudVideoView.getUserID())) {
                                    ToastUtils.makeToast(appContext, txCloudVideoView.getName() + "正在浮窗显示", Toast.LENGTH_SHORT);
                                } else {
                                    // 如果浮窗中已有其他学员，先停止其渲染
                                    if (!TextUtils.isEmpty(floatViewUserId)) {
                                        // The float holds one user at a time. The previous user's
                                        // stream is stopped and its flags cleared before the float
                                        // is switched.
                                        for (int i = 0; i < txCloudVideoViewList.size(); i++) {
                                            if (TextUtils.equals(floatViewUserId, txCloudVideoViewList.get(i).getUserID())) {
                                                mTRTCCloud.stopRemoteView(floatViewUserId);
                                                txCloudVideoViewList.get(i).setRendingVideo(false);
                                                txCloudVideoViewList.get(i).setFloat(false);
                                                break;
                                            }
                                        }
                                    }
                                    // Release the small-view rendering so the stream is shown only
                                    // in the float view.
                                    mTRTCCloud.stopRemoteView(txCloudVideoView.getUserID());
                                    // 浮窗更新
                                    initFloatCloudVideoView(txCloudVideoView.getUserID());
                                    // 调整点名投票层级高于浮窗
                                    mainLayout.bringChildToFront(layout_floatView);
                                    // Order matters: the vote layer is raised after the float so
                                    // it ends up on top.
                                    mainLayout.bringChildToFront(voteLayout);
                                    // 设为浮窗显示状态
                                    txCloudVideoView.setFloat(true);
                                    // The float is centered only on the first use. After that it
                                    // keeps its last position.
                                    if (isInitCenter) {
                                        initFloatCloudVideoViewPosition();
                                    }
                                    isInitCenter = false;
                                }
                            }
                        } else {
                            mTRTCCloud.startRemoteView(txCloudVideoView.getUserID(), txCloudVideoView.getTxCloudVideoView());
                            txCloudVideoView.setRendingVideo(true);
                        }
                    } else if (txCloudVideoView.getSpeakRole() == 2) {
                        ToastUtils.makeToast(appContext, "该学员正在语音发言", Toast.LENGTH_SHORT);
                    }
                }
            }
        });
    }

    // 更新浮窗
    private void initFloatCloudVideoView(String userId) {
        floatViewUserId = userId;
        layout_floatView.setVisibility(View.VISIBLE);
        float_cloudVideoView.setUserId(userId);
        mTRTCCloud.startRemoteView("" + userId, float_cloudVideoView);
    }

    // 重置浮窗位置
    private void initFloatCloudVideoViewPosition() {
        // Width and height are swapped in landscape, so the screen fields are read as portrait
        // sizes. For example, 1080x1920 in landscape gives center (960, 540); the float is then
        // offset by half of its dp420 x dp286 size.
        int centerX = (isLandScape ? screenHeight : screenWidth) / 2;
        int centerY = (isLandScape ? screenWidth : screenHeight) / 2;
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) layout_floatView.getLayoutParams();
        layoutParams.setMargins(centerX - getResources().getDimensionPixelOffset(R.dimen.dp420) / 2, centerY - getResources().getDimensionPixelOffset(R.dimen.dp286) / 2, 0, 0);
        layout_floatView.setLayoutParams(layoutParams);

    }

    private int currentRoomState = 4;

    // 视频通话
    private TRTCCloud mTRTCCloud;
    private TRTCCloudDef.TRTCParams mTRTCParams; // TRTCParams 类是进房必要参数的集合
    private FrameLayout mainLayout;
    private VoteLayout voteLayout;

    private void joinAVRoom() {
        // 创建 TRTCCloud 单例
        mTRTCCloud = TRTCCloud.sharedInstance(this.getApplicationContext());
        // Volume callbacks fire every 1000 ms.
        mTRTCCloud.enableAudioVolumeEvaluation(1000); // 开启音量大小提示
        mTRTCCloud.setListener(new TRTCCloudImplListener(this)); // 设置 TRTCCloud 事件监听器
        // 创建 TRTCParams 参数
        mTRTCParams = new TRTCCloudDef.TRTCParams();
        mTRTCParams.sdkAppId = 1400347766;
        mTRTCParams.userId = AppContext.application.getUserInfo().getAccountId() + ""; // 指定用户id
        mTRTCParams.roomId = (int) roomId; // 指定房间id
        mTRTCParams.userSig = tencentSig.getSig();
        mTRTCParams.role = TRTCCloudDef.TRTCRoleAudience;

        // 创建并进入房间
        mTRTCCloud.enterRoom(mTRTCParams, TRTCCloudDef.TRTC_APP_SCENE_LIVE);
    }

    private RelativeLayout txCloudVideoViewLayout;
    private TXCloudVideoView cloudVideoView; // 渲染视频画面的控件
    private int currentCameraPosition;

    /**
     * Any previous main view is removed before the new one is added, so the layout holds only one
     * cloudVideoView.
     */
    private void createTXCloudVideoView() {
        if (cloudVideoView != null) {
            txCloudVideoViewLayout.removeView(cloudVideoView);
        }
        cloudVideoView = new TXCloudVideoView(this);
        txCloudVideoViewLayout.addView(cloudVideoView);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) cloudVideoView.getLayoutParams();
        layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        layoutParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
        cloudVideoView.setLayoutParams(layoutParams);
        txCloudVideoViewLayout.setBackgroundColor(getResources().getColor(R.color.black));
        txCloudVideoViewLayout.setVisibility(View.VISIBLE);
    }

    private TencentSig tencentSig;

    /**
     * Does nothing if no small view was ever created. Only the first match is removed, at the same
     * index in the list and in the layout.
     */
    private void removeVideoView(String accountID) {
        if (txCloudVideoViewList == null) {
            return;
        }
        for (int i = 0; i < txCloudVideoViewList.size(); i++) {
            if (TextUtils.equals(accountID, txCloudVideoViewList.get(i).getUserID())) {
                txCloudVideoViewList.remove(i);
                layout_smallVideo.removeViewAt(i);
                return;
            }
        }

    }

    private LiveDetailHandler liveDetailHandler;
    private LongSparseArray<PPTFile> pptFiles;

    public IdcInfo idcInfo;

    /**
     * With isFileAdded true the file is not registered again, but the manager is still updated and
     * a download may still start. A new file whose id is already known returns before any
     * download.
     */
    private void addDown(PPTFile pptFile, boolean isFileAdded) {
        if (!isFileAdded) {
            if (pptFiles == null) {
                pptFiles = new LongSparseArray<>();
            } else {
                if (pptFiles.indexOfKey(pptFile.getId()) >= 0) {
                    return;
                }
            }
            pptFiles.append(pptFile.getId(), pptFile);
        }
        fileDwnManager.updatePPTFiles(pptFiles);

        if (idcInfo != null) {
            if (idcInfo.docServers != null) {
                String domainOrIp;
                // Use the domain of the file's current server, falling back to its ip when the
                // domain is empty.
                if (TextUtils.isEmpty(idcInfo.docServers.get(pptFile.getCurrentUseServerIndex()).domain)) {
                    domainOrIp = idcInfo.docServers.get(pptFile.getCurrentUseServerIndex()).ip;
                } else {
                    domainOrIp = idcInfo.docServers.get(pptFile.getCurrentUseServerIndex()).domain;
                }
                int port = idcInfo.docServers.get(pptFile.getCurrentUseServerIndex()).port;
                // Queue a download only for files not already downloaded.
                if (!isPPTDownloaded(pptFile.getId())) {
                    LocalLogUtils.saveLiveLogToSdCard(appContext, "addDwnFile,current server is" + domainOrIp + ":" + port + ",pptId = " + pptFile.getId() + ",pptMd5 = " + pptFile.getMd5());
                    DocDownUtil.getInstance(appContext).addDwnFile(domainOrIp, port, pptFile);
                }
            }
        }
    }



    private boolean isLandScape = false;
    private boolean isHostsScreenShareOpen;
    private int myCurrentRoleType;
    private SelectResponseModeDialog selectResponseModeDialog;

    /**
     * Cancel a pending hand-raise if the button is enabled, otherwise disable it.
     */
    private void onSelfRoleChangeToAudience() {
        if (btn_raiseHands.isTintEnable()) {
            btn_raiseHands.cancelHandsUp();
            btn_fullScreen_hand_up.cancelHandup();
        } else {
            btn_raiseHands.disableHandsUp();
            btn_fullScreen_hand_up.disableHandup();
        }
        // Role 131 only closes the response-mode dialog. Roles 2 and 132 end the link-mic and drop
        // back to a normal member.
        switch (myCurrentRoleType) {
            case 131:
                if (selectResponseModeDialog != null && selectResponseModeDialog.isShowing()) {
                    selectResponseModeDialog.dismiss();
                }
                break;
            case 2:
            case 132:
                endLinkMic();
                updateVideoViewState();
                downToNorMember();
                break;
        }
    }

    private void downToNorMember() {
        // Switch to audience first, then stop local preview and audio so nothing keeps publishing.
        mTRTCCloud.switchRole(TRTCCloudDef.TRTCRoleAudience);
        mTRTCCloud.stopLocalPreview();
        mTRTCCloud.stopLocalAudio();
        // Reset studentRole to 1, so a later connect starts from this value.
        studentRole = 1;
        linkMic_ctrlLayout.setVisibility(View.GONE);
        layout_fullscreen_choose.setVisibility(View.GONE);
        if (btn_raiseHands.isTintEnable()) {
            btn_raiseHands.cancelHandsUp();
            btn_fullScreen_hand_up.cancelHandup();
        } else {
            btn_raiseHands.disableHandsUp();
            btn_fullScreen_hand_up.disableHandup();
        }
        if (txCloudVideoViewList == null) {
            return;
        }
        for (int i = 0; i < txCloudVideoViewList.size(); i++) {
            // The own small view is found through its inner video view's user id, which is set at
            // creation.
            if (TextUtils.equals(txCloudVideoViewList.get(i).getTxCloudVideoView().getUserId(), appContext.getUserInfo().getAccountId() + "")) {
                txCloudVideoViewList.remove(i);
                layout_smallVideo.removeViewAt(i);
                return;
            }
        }
    }

    private void initFileDwnManager() {
        // The manager is created once and needs idcInfo to be set by then. The download listener
        // is re-attached on every call.
        if (fileDwnManager == null) {
            fileDwnManager = new FileDwnManager(appContext, liveDetailHandler, idcInfo.docServers);
        }
        DocDownUtil.getInstance(appContext).setOnDownloadStatusChangeListener(fileDwnManager);
    }

    private long roomId;

    private int screenHeight, screenWidth;

}
