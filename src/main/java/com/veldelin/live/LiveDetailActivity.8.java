package com.veldelin.live;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.live.base.BaseLiveActivity;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class LiveDetailActivity extends BaseLiveActivity implements View.OnClickListener {
    private TXCloudVideoView cloudVideoView;
    private RelativeLayout txCloudVideoViewLayout;
    private int currentCameraPosition;
    private TRTCCloud mTRTCCloud;
    private List<CustomTxCloudVideoView> txCloudVideoViewList;
    private int currentAssistantId;
    private int currentTeacherId;
    private boolean isAssistantOpenCamera;
    private boolean isTeacherOpenCamera;
    private boolean isHostsCameraOpen;
    private int currentRoomState = 4;
    private RelativeLayout loadingLayout;

    /**
     * The handler keeps the activity both through a WeakReference and in a direct field.
     */
    private static class LiveDetailHandler extends Handler{
        private WeakReference<LiveDetailActivity> mOuter;
        private LiveDetailActivity context;

        LiveDetailHandler(LiveDetailActivity liveDetailActivity) {
            this.mOuter = new WeakReference<>(liveDetailActivity);
            context = mOuter.get();
        }
    }


    private class TRTCCloudImplListener extends TRTCCloudListener {

        private WeakReference<LiveDetailActivity> mContext;

        public TRTCCloudImplListener(LiveDetailActivity activity) {
            super();
            mContext = new WeakReference<>(activity);
        }

        @Override
        public void onEnterRoom(long result) {
            // The loading layer is hidden whatever the result value is.
            if (loadingLayout.getVisibility() == View.VISIBLE) {
                loadingLayout.setVisibility(View.GONE);
            }
        }

        @Override
        public void onUserVoiceVolume(ArrayList<TRTCCloudDef.TRTCVolumeInfo> userVolumes, int totalVolume) {
            if(userVolumes != null && txCloudVideoViewList != null){
                // Each volume entry updates only the first tile that matches, because of the
                // break.
                for (int i = 0; i < userVolumes.size(); i ++){
                    for (int j = 0; j < txCloudVideoViewList.size(); j++) {
                        if (TextUtils.isEmpty(userVolumes.get(i).userId)){
                            if (TextUtils.equals(userVolumes.get(i).userId, appContext.getUserInfo().getAccountId() + "")){
                                txCloudVideoViewList.get(j).setVolume(userVolumes.get(i).volume);
                                break;
                            }
                        }else if (TextUtils.equals(userVolumes.get(i).userId, txCloudVideoViewList.get(j).getTxCloudVideoView().getUserId())) {
                            txCloudVideoViewList.get(j).setVolume(userVolumes.get(i).volume);
                            break;
                        }
                    }
                }
            }
        }

        // 监听用户画面回调，当远端主播发布/取消发布视频时，会收到这个回调
        @Override
        public void onUserVideoAvailable(final String userId, final boolean available) {
            if (available){
                // User IDs must parse as decimal ints; a non-numeric ID throws
                // NumberFormatException here and in every later isTeacher/isAssistant check.
                if (isTeacher(Integer.parseInt(userId))){
                    isTeacherOpenCamera = true;
                }else if (isAssistant(Integer.parseInt(userId))){
                    isAssistantOpenCamera = true;
                }
                // The single large window is used only for the teacher or assistant, while the
                // host camera is open and the layout position is 1. Every other case renders into
                // the per-user tiles.
                if ((isTeacher(Integer.parseInt(userId)) || isAssistant(Integer.parseInt(userId))) && isHostsCameraOpen && currentCameraPosition == 1){
                    // 主播打开摄像头时，画面改为显示在单独的大窗口中
                    for (int i = 0; i < txCloudVideoViewList.size(); i++) {
                        // The tile rendering for this user is stopped first, so the stream is
                        // shown only in the large window.
                        if (TextUtils.equals(userId, txCloudVideoViewList.get(i).getUserID())){
                            mTRTCCloud.stopRemoteView(userId);
                        }
                    }
                    // The large window is created once on first use and reused for later camera
                    // streams.
                    if (cloudVideoView == null){
                        createTXCloudVideoView();
                    }
                    cloudVideoView.setUserId(userId);
                    // 填充模式 1：完整显示画面
                    mTRTCCloud.setRemoteViewFillMode(userId, 1);
                    mTRTCCloud.startRemoteView(userId, cloudVideoView);
                }else {
                    if (txCloudVideoViewList != null && txCloudVideoViewList.size() > 0){
                        for (int i = 0; i < txCloudVideoViewList.size(); i++) {
                            if (TextUtils.equals(userId, txCloudVideoViewList.get(i).getTxCloudVideoView().getUserId())){
                                // Only video from the own account, the current teacher or the
                                // current assistant is drawn. Other users' video is stopped, but
                                // their tile is still marked as camera-open.
                                if (TextUtils.equals(userId, appContext.getUserInfo().getAccountId() + "") || TextUtils.equals(userId, currentTeacherId + "") || TextUtils.equals(userId, currentAssistantId + "")){
                                    // 填充模式 0：画面填满窗口
                                    mTRTCCloud.setRemoteViewFillMode(userId, 0);
                                    mTRTCCloud.startRemoteView(userId, txCloudVideoViewList.get(i).getTxCloudVideoView());
                                    txCloudVideoViewList.get(i).setRendingVideo(true);
                                }else {
                                    mTRTCCloud.stopRemoteView(userId);
                                }
                                txCloudVideoViewList.get(i).setOpenCamera(true);
                            }
                        }
                    }
                }
            }else {
                if (isTeacher(Integer.parseInt(userId))){
                    isTeacherOpenCamera = false;
                }else if (isAssistant(Integer.parseInt(userId))){
                    isAssistantOpenCamera = false;
                }
                // 如果主播之前是打开摄像头，并且当前的显示的模式是一个布局的样子
                if (cloudVideoView != null && TextUtils.equals(userId, cloudVideoView.getUserId()) && currentCameraPosition == 1){
                    mTRTCCloud.stopRemoteView(userId);
                    txCloudVideoViewLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
                }
                else if (txCloudVideoViewList != null && txCloudVideoViewList.size() > 0){
                    for (int i = 0; i < txCloudVideoViewList.size(); i++) {
                        if (TextUtils.equals(userId, txCloudVideoViewList.get(i).getTxCloudVideoView().getUserId())){
                            mTRTCCloud.stopRemoteView(userId);
                            txCloudVideoViewList.get(i).setOpenCamera(false);
                            txCloudVideoViewList.get(i).setRendingVideo(false);
                            // An assistant whose camera goes off while the teacher's classroom is
                            // running also has its tile marked mic-off.
                            if(isAssistant(Integer.parseInt(userId))) {
                                if (LiveProtocol.isTeacherClassRoomRun(currentRoomState)) {
                                    txCloudVideoViewList.get(i).setOpenMic(false);
                                }
                            }
                            break;
                        }
                    }
                }
            }
        }

        //监听音频回调，远端主播开启/关闭音频的回调
        @Override
        public void onUserAudioAvailable(final String userId, final boolean available) {
            if (available){
                if (txCloudVideoViewList != null && txCloudVideoViewList.size() > 0){
                    for (int i = 0; i < txCloudVideoViewList.size(); i++) {
                        // There is no break here, so every tile with this ID is marked mic-on.
                        if (TextUtils.equals(userId, txCloudVideoViewList.get(i).getUserID())){
                            txCloudVideoViewList.get(i).setOpenMic(true);
                        }
                    }
                }
            }else {
                if (txCloudVideoViewList != null && txCloudVideoViewList.size() > 0){
                    for (int i = 0; i < txCloudVideoViewList.size(); i++) {
                        if (TextUtils.equals(userId, txCloudVideoViewList.get(i).getTxCloudVideoView().getUserId())){
                            // Teacher and assistant video keeps playing when their audio stops.
                            // For anyone else the video is stopped together with the audio.
                            if (!TextUtils.equals(userId, currentTeacherId + "") && !TextUtils.equals(userId, currentAssistantId + "")){
                                mTRTCCloud.stopRemoteView(userId);
                            }
                            txCloudVideoViewList.get(i).setOpenMic(false);
                            break;
                        }
                    }
                }
            }
        }

        // 远端用户开启/关闭辅流画面时的回调
        @Override
        public void onUserSubStreamAvailable(final String userId, final boolean available) {
            if (available){
                // This is called on every sub-stream start, unlike the camera path, which creates
                // the large window only when none exists.
                createTXCloudVideoView();
                cloudVideoView.setUserId(userId);
                mTRTCCloud.setRemoteSubStreamViewFillMode(userId, 1);
                mTRTCCloud.startRemoteSubStreamView(userId, cloudVideoView);
            }else {
                mTRTCCloud.stopRemoteSubStreamView(userId);
                txCloudVideoViewLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
            }
        }


        @Override
        public void onError(int errCode, String errMsg, Bundle extraInfo) {
            // The listener holds the activity weakly. Once the activity has been collected, errors
            // are dropped.
            LiveDetailActivity activity = mContext.get();
            if (activity == null) return;
            // Only error code -3301 makes the activity leave the room; all other codes are
            // ignored.
            if (errCode == -3301) {
                activity.exitRoom(true);
            }
        }

        @Override
        public void onWarning(int warningCode, String warningMsg, Bundle extraInfo) {

        }

        @Override
        public void onExitRoom(int result) {

        }

    }
}
