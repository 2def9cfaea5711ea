package com.veldelin.live;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import androidx.recyclerview.widget.RecyclerView;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.jni.Zhiboxy;
import com.veldelin.live.base.BaseLiveActivity;
import com.veldelin.live.tencent.sdk.model.LiveMember;
import com.veldelin.simpleness.activity.PayActivity;
import com.veldelin.simpleness.entity.Gift;
import com.veldelin.simpleness.utils.AppLog;
import com.veldelin.simpleness.utils.DialogUtils;
import com.veldelin.simpleness.utils.FileUtils;
import com.veldelin.simpleness.utils.MD5Util;
import com.veldelin.simpleness.utils.ToastUtils;
import com.veldelin.simpleness.utils.UIUtils;
import com.veldelin.simpleness.view.FullscreenHandsUpTintImageButton;
import com.veldelin.simpleness.view.HandsUpTintImageButton;
import com.veldelin.simpleness.view.SendGiftTintImageButton;
import com.veldelin.simpleness.view.TintImageButton;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.tencent.trtc.TRTCCloud;
import com.umeng.socialize.UMShareAPI;
import java.util.ArrayList;
import java.util.List;

/**
 * Live room screen. It keeps the member list, the video views of members on the mic and the queue
 * of gift banners, and it switches the layout between portrait and landscape.
 */
public class LiveDetailActivity extends BaseLiveActivity implements View.OnClickListener {
	
    private FrameLayout mainLayout;              // 主界面
    private RelativeLayout txCloudVideoViewLayout;  // 视频界面容器
    private ScrollView layout_scrollView;        // 小视频滚动布局容器
    private RecyclerView recyclerView_chat;      // 聊天列表
    private LinearLayout noDataLayout;           // 暂无数据布局
    private EditMsgLayout editMsgLayout;         // 消息输入布局
    
    private LinearLayout layout_smallVideo;      // 小视频界面（多）容器
    
    private TintImageButton btn_fullScreen_gift;  // 全屏按钮：礼物
    private FullscreenHandsUpTintImageButton btn_fullScreen_hand_up;  // 全屏按钮：举手

    private List<LiveMember> allMembers;         // 所有成员列表
    private LiveDetailHandler liveDetailHandler; // Handler
    private List<CustomTxCloudVideoView> txCloudVideoViewList; // 上麦成员视频视图列表
    private String floatViewUserId;              // 浮动视图userId
    private TextView tv_fullscreen_end_speaking; // 全屏，结束发言文字
    private ImageView img_fullscreen_end_speaking; // 全屏，结束发言图标

    private LinearLayout layout_fullscreen_switch_camera; // 全屏，切换摄像头
    private LinearLayout ll_switchCamera;        // 竖屏，切换摄像头

    private HandsUpTintImageButton btn_raiseHands;  // 竖屏，举手按钮
    private SendGiftTintImageButton btn_sendGift;   // 竖屏，礼物按钮
    private LinearLayout fullScreenGiftcontent;  // 全屏礼物动画容器
    private LinearLayout llgiftcontent;         // 礼物动画

    private GiftLayout giftLayout;             // 礼物布局
    private GiftFullScreenLayout giftFullScreenLayout;   // 全屏模式礼物布局
    private TranslateAnimation inAnim;         // 入场动画
    private TranslateAnimation outAnim;        // 出场动画
    private AnimLayoutAttachStateChangeListener attachStateChangeListener;
    public List<Message> giftMessages;         // 礼物消息列表
    
    private boolean isVideoFullScreen;           // 视频互动屏幕是否全屏
    private int smallVideoViewHeight;            // 小视频高度

    private TextView tv_endLinkMic;              // 结束发言的按钮文字
    private ImageView btn_endLinkMic;            // 结束连麦按钮
    
    private boolean isTeacherInRoom;             // 是否老师在房间
    private boolean canReward;                   // 学生是否有可打赏权限
    private int currentTeacherId;                // 可打赏老师id
    private int maxHeight;                       // 视频区域最大高度
	
	private SelectResponseModeDialog selectResponseModeDialog;
	
	private int linkMicTime = 0;                 //互动时间

    private int currentCameraPosition;         // 主持人摄像头位置

    private boolean isHostsCameraOpen;
    private boolean isHostsScreenShareOpen;
    private boolean isHostsShareMedia;
    private boolean isStudentShareScreen;
    private TRTCCloud mTRTCCloud;
    private long roomId;
    private boolean isLandScape = false;


    @Override
    protected void onPause() {
        super.onPause();
        UIUtils.hideSoftInput(appContext, editMsgLayout);
    }

    /**
     * Counts members whose role is 132 or 133, the same roles that isVideoLinkMic treats as video
     * on the mic. Returns 0 while allMembers is still null.
     */
    private int getVideoLinkMicCount(){
        int videoLinkMicCount = 0;
        if(allMembers != null)
        {
            for (int i = 0; i < allMembers.size(); i++) {

                if (allMembers.get(i).getRole() == 132) {
                        videoLinkMicCount++;
                }else if(allMembers.get(i).getRole() == 133){
                        videoLinkMicCount++;
                    }
            }
        }
        return videoLinkMicCount;
    }
    @Override
    protected void onResume() {
        super.onResume();
        // When the screen was left in landscape, the full-screen UI is applied again on every
        // resume.
        if(isLandScape)
        {
            enterAllUIFullScreen();
        }
    }

    /**
     * Stops the local preview and audio in all cases, but leaves the TRTC room only when exit is
     * true.
     */
    private void exitRoom(boolean exit) {
        if (mTRTCCloud != null) {
            mTRTCCloud.stopLocalPreview();
            mTRTCCloud.stopLocalAudio();
            if (exit) {
                mTRTCCloud.exitRoom();
            }
        }
        if (txCloudVideoViewList != null) {
            // Removes as many children as the list holds, starting from the last index so the
            // lower indices stay valid. This expects the list's views to be the first children of
            // layout_smallVideo, in the same order.
            for (int i = txCloudVideoViewList.size() - 1; i >= 0; i--) {
                layout_smallVideo.removeViewAt(i);
            }
            txCloudVideoViewList.clear();
            // Setting the list to null turns later resetSmallVideoLayout calls into no-ops.
            txCloudVideoViewList = null;
        }
    }

    @Override
    protected void onDestroy() {
        AppLog.d("Zhiboxy-onDestroy",""+System.currentTimeMillis());
        super.onDestroy();

        if (GiftUtil.giftListData != null) {
            GiftUtil.giftListData = null;
        }
		if (mTRTCCloud != null) {
			// The room is left before the listener is cleared and the shared instance is
			// destroyed.
			exitRoom(true);
			mTRTCCloud.setListener(null);  // 解注册
		}
		mTRTCCloud = null;
		// Runs even when mTRTCCloud was already null.
		TRTCCloud.destroySharedInstance();
    }

    private DialogUtils checkPermissionDialog ;
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
            int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 权限已授予则切换角色，否则提示去设置中开启
        switch (requestCode) {
            case 100001:
				// Both of the first two results must be granted before switching to role 132. On
				// failure the prompt lists audio and camera.
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED
						&& grantResults[1] == PackageManager.PERMISSION_GRANTED) {
					Zhiboxy.getInstance(appContext).changeRole(132);
					if (selectResponseModeDialog != null && selectResponseModeDialog.isShowing()) {
						selectResponseModeDialog.dismiss();
					}
				} else {
					showPermissionDialog(true,true);
				}
                break;
			case 100002:
				// Only the first result is checked, and role 2 is set. On failure the prompt lists
				// audio only.
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {// 录音权限
					Zhiboxy.getInstance(appContext).changeRole(2);
					if (selectResponseModeDialog != null && selectResponseModeDialog.isShowing()) {
						selectResponseModeDialog.dismiss();
					}
				} else {
					showPermissionDialog(false,true);
				}
				break;
            case 100003:
                // Only the first result is checked, and role 132 is set. On failure the prompt
                // lists camera only.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {// 拍照权限
                	Zhiboxy.getInstance(appContext).changeRole(132);
    				if (selectResponseModeDialog != null && selectResponseModeDialog.isShowing()) {
    					selectResponseModeDialog.dismiss();
    				}
                } else {
                	showPermissionDialog(true,false);
                }
                break;
			case 100004:
				// Only the first result is checked, and role 130 is set. On failure the prompt
				// lists both permissions.
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					Zhiboxy.getInstance(appContext).changeRole(130);
					if (selectResponseModeDialog != null && selectResponseModeDialog.isShowing()) {
						selectResponseModeDialog.dismiss();
					}
				} else {
					showPermissionDialog(true,true);
				}
				break;
			
            default:
                break;
        }
    }

	/**
	 * Blocking prompt. The back key is consumed and outside touches are ignored, so only the "去设置"
	 * button closes it. The text lists only the flagged permissions: with camera=true and
	 * recordAudio=false it shows just the camera line.
	 */
	private void showPermissionDialog(boolean camera,boolean recordAudio) {
		checkPermissionDialog = new DialogUtils(LiveDetailActivity.this, R.style.dialog_user);

		checkPermissionDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
					return true; // 拦截返回键的事件处理
				}
				return false;
			}
		});

		checkPermissionDialog.setDialog_ok("去设置");
		checkPermissionDialog.hideCancel();
		checkPermissionDialog.setDialog_title("请允许权限");
		checkPermissionDialog.setDialog_text("为了您正常使用发言功能,需要以下权限\n" + (recordAudio ? "\n录音权限" : "") + (camera ? "\n拍照权限" : ""));
		checkPermissionDialog.setCanceledOnTouchOutside(false);
		checkPermissionDialog.setOnOkListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 跳转到应用设置界面
				Intent intent = new Intent();
				intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
				Uri uri = Uri.fromParts("package", "com.veldelin.cus.qiyijy", null);
				intent.setData(uri);
				startActivity(intent);
				// The dialog is dismissed only after the settings screen has been started.
				checkPermissionDialog.dismiss();
			}
		});
		checkPermissionDialog.show();

	}

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 3001 is the request code used by recharge(). A 4000 result shows a toast and a loading
        // dialog and refreshes the balance, and it returns before UMShareAPI sees the result.
        if (requestCode == 3001 && resultCode == 4000) {
            ToastUtils.makeToast(appContext, "充值成功！", Toast.LENGTH_SHORT);
            DialogUtils.loading(LiveDetailActivity.this);
            GiftUtil.getInstance().requesBalance(appContext, liveDetailHandler, true);
            return;
        }
        // Every other result is passed to the share SDK.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    private void updateSendGiftUI() {
        // The gift buttons are enabled only when a teacher is in the room and the student may
        // reward. The portrait and full-screen buttons always change together.
        if (isTeacherInRoom && canReward) {
            btn_sendGift.ableSendGift();
            btn_sendGift.setTintEnable(true);
            btn_fullScreen_gift.setImageResource(R.mipmap.img_fullscreen_live_gift);
            btn_fullScreen_gift.setEnabled(true);
        } else {
            btn_sendGift.disableSendGift();
            btn_sendGift.setTintEnable(false);
            btn_fullScreen_gift.setImageResource(R.mipmap.img_fullscreen_live_gift_disable);
            btn_fullScreen_gift.setEnabled(false);
        }
    }

    private void sendGifts(Gift gift) {
        // Total is count times unit price, and an empty price counts as 0. Example: num 3 and
        // price "2.5" give 7.5. A total above the cached balance opens recharge instead of
        // sending.
        double priceTotal = gift.num * (TextUtils.isEmpty(gift.price) ? 0 : Double.parseDouble(gift.price));
        if (priceTotal > GiftUtil.getInstance().balance) {
            ToastUtils.makeErrorToast(appContext, "余额不足", Toast.LENGTH_SHORT);
            if (isLandScape) {
                // In landscape the screen goes back to portrait before PayActivity is started.
                setPortrait();
                recharge();
            } else {
                recharge();
            }
        } else {
            // Sends to currentTeacherId in roomId. The results come back through
            // liveDetailHandler.
            GiftUtil.getInstance().sendGifts(appContext, liveDetailHandler, gift, roomId, currentTeacherId);
        }
        AppLog.d("gifts", "----");
    }

    private void recharge() {
        Intent intent = new Intent(this, PayActivity.class);
        intent.putExtra("payGoodsType", 4);
        startActivityForResult(intent, 3001);
    }

    private void updateBalance() {
        // Both gift panels show the same balance value.
        giftLayout.balance.setText(GiftUtil.getInstance().balance + "");
        giftFullScreenLayout.fullScreen_balance.setText(GiftUtil.getInstance().balance + "");
    }

    private void bringGiftLayoutToFront() {
        // Order matters: giftLayout is brought forward last, so it ends up above
        // giftFullScreenLayout.
        mainLayout.bringChildToFront(giftFullScreenLayout);
        mainLayout.bringChildToFront(giftLayout);
    }

    private void showGift() {
        // Takes the oldest queued message first. The caller must make sure the queue is not empty,
        // because get(0) on an empty list throws.
        Message giftMsg = giftMessages.get(0);
        giftMessages.remove(0);
        initGiftAnimData(giftMsg);
    }

    /**
     * Builds one gift banner, adds it to the container for the current orientation and plays the
     * enter animation.
     */
    private void initGiftAnimData(Message giftMsg) {
        View giftView = LayoutInflater.from(LiveDetailActivity.this).inflate(R.layout.item_gift_anim, null);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = getResources().getDimensionPixelOffset(R.dimen.dp10);
        giftView.setLayoutParams(layoutParams);
        if (isLandScape) {
            fullScreenGiftcontent.addOnAttachStateChangeListener(attachStateChangeListener);
        } else {
            llgiftcontent.addOnAttachStateChangeListener(attachStateChangeListener);
        }
        TextView giftsSender = (TextView) giftView.findViewById(R.id.giftsSender);
        TextView gifts = (TextView) giftView.findViewById(R.id.gifts);
        ImageView giftImg = (ImageView) giftView.findViewById(R.id.giftImg);
        giftsSender.setText(giftMsg.getScreenName());
        gifts.setText(giftMsg.getGift().num + "个" + giftMsg.getGift().title);
        // Stores the banner's creation time in milliseconds on the sender view.
        giftsSender.setTag(Long.valueOf(System.currentTimeMillis()));

        // 优先使用本地缓存的gif
        String giftpath = GiftUtil.path + MD5Util.getMD5(giftMsg.getGift().gifUrl) + ".gif";
        if (FileUtils.fileIsExists(giftpath)) {
            // With no fade and no animation the gif appears at once. If loading fails,
            // live_gift_lost is shown.
            Glide.with(this).asGif().load("file://" + giftpath).dontAnimate().transition(
                    new DrawableTransitionOptions().crossFade(0)).dontAnimate().error(R.drawable.live_gift_lost)
                    .into(giftImg);
        } else {
            Glide.with(this).asGif().load(giftMsg.getGift().gifUrl).dontAnimate().transition(
                    new DrawableTransitionOptions().crossFade(0)).error(R.drawable.live_gift_lost).into(
                    giftImg);
        }

        // The container is chosen by isLandScape at the moment the banner is added. Later removal
        // must pass the same orientation flag.
        if (isLandScape) {
            fullScreenGiftcontent.addView(giftView);
            fullScreenGiftcontent.invalidate();
            AppLog.d("showView横屏----", "initGiftAnimData(View giftView, Message giftMsg)" + giftMsg.getGift().title);
        } else {
            llgiftcontent.addView(giftView);
            llgiftcontent.invalidate();
            AppLog.d("showView竖屏----", "initGiftAnimData(View giftView, Message giftMsg)" + giftMsg.getGift().title);
        }
        giftView.startAnimation(inAnim);
    }

    /**
     * Plays the exit animation on the child at index and removes that same index when it ends,
     * then shows the next queued gift. index and landscape must point to the container the banner
     * was added to.
     */
    private void removeGiftView(final int index, final boolean landscape) {
        View removeView = null;
        if (landscape) {
            removeView = fullScreenGiftcontent.getChildAt(index);
        } else {
            removeView = llgiftcontent.getChildAt(index);
        }

        // outAnim is shared, so this listener replaces the one set by any earlier call.
        outAnim.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (landscape) {
                    fullScreenGiftcontent.removeViewAt(index);
                    AppLog.d("showView横屏----", "onAnimationEnd(Animation animation)");
                } else {
                    llgiftcontent.removeViewAt(index);
                    AppLog.d("showView竖屏----", "onAnimationEnd(Animation animation)");
                }

                // 继续展示下一条礼物消息
                if (giftMessages.size() > 0) {
                    Message giftMsg = giftMessages.get(0);
                    giftMessages.remove(0);
                    initGiftAnimData(giftMsg);
                }
            }
        });
        final View finalRemoveView = removeView;
        // The animation is started on the UI thread, so this method may be called from any thread.
        // If no child exists at index, nothing animates and nothing is removed.
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if (finalRemoveView != null)
                    finalRemoveView.startAnimation(outAnim);
            }
        });
    }

    private void enterVideoLayoutFullscreen() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) txCloudVideoViewLayout
                .getLayoutParams();
        // In portrait the video area is maxHeight tall. In landscape it fills the parent.
        layoutParams.height = !isLandScape ? maxHeight : ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        txCloudVideoViewLayout.setLayoutParams(layoutParams);
        // The strip is laid out first, and then each small view is resized.
        setSmallVideoLayout();
        resetSmallVideoLayout();
        // This does the same sizing as exitVideoLayoutFullscreen. Only the flag differs.
        isVideoFullScreen = true;
    }

    private void setSmallVideoLayout() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) layout_scrollView.getLayoutParams();
        // Landscape: a full-height vertical column aligned to the right. Portrait: a horizontal
        // row that starts maxHeight from the top, directly below the video area.
        layoutParams.height = isLandScape ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.width = isLandScape ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT;
        FrameLayout.LayoutParams layoutParams1 = (FrameLayout.LayoutParams) layout_smallVideo.getLayoutParams();
        layoutParams1.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        layoutParams1.width = LinearLayout.LayoutParams.WRAP_CONTENT;
        if (isLandScape) {
            layout_smallVideo.setOrientation(LinearLayout.VERTICAL);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, R.id.videoLayout);
            layoutParams.setMargins(0, 0, 0, 0);
            layoutParams1.setMargins(0, 0, 0, 0);
        } else {
            layout_smallVideo.setOrientation(LinearLayout.HORIZONTAL);
            layoutParams1.setMargins(0, 0, 0, 0);
            layoutParams.setMargins(0, maxHeight, 0, 0);
        }
        layout_scrollView.setLayoutParams(layoutParams);
        layout_smallVideo.setLayoutParams(layoutParams1);
    }

    private void exitVideoLayoutFullscreen() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) txCloudVideoViewLayout
                .getLayoutParams();
        layoutParams.height = !isLandScape ? maxHeight : ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        txCloudVideoViewLayout.setLayoutParams(layoutParams);
        setSmallVideoLayout();
        resetSmallVideoLayout();
        // This does the same sizing as enterVideoLayoutFullscreen. Only the flag differs.
        isVideoFullScreen = false;
    }

    private void resetSmallVideoLayout() {
        if (txCloudVideoViewList == null) {
            return;
        }
        for (int i = 0; i < txCloudVideoViewList.size(); i++) {
            CustomTxCloudVideoView videoView = txCloudVideoViewList.get(i);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) videoView.getLayoutParams();
            // Every small video view is square, with smallVideoViewHeight on both sides.
            layoutParams.height = smallVideoViewHeight;
            layoutParams.width = smallVideoViewHeight;
            videoView.setLayoutParams(layoutParams);
        }
    }

    private void updateVideoViewState() {
        // Precedence: any screen share shows only video. Otherwise, with the host camera or media
        // share on, only video is shown when currentCameraPosition is 1 and everything is shown
        // otherwise. Otherwise everything is shown if someone is on the video mic, and only the
        // document if not.
        if (isHostsScreenShareOpen || isStudentShareScreen) {
            switchUIToOnlyShowVideo();
        } else if (isHostsCameraOpen || isHostsShareMedia) {
            if (currentCameraPosition == 1) {
                switchUIToOnlyShowVideo();
            } else {
                switchUIToShowAll();
            }
        } else {
            if (getVideoLinkMicCount() > 0)//视频有人上麦，就全部显示
            {
                switchUIToShowAll();
            } else {
                switchUIToOnlyShowDoc();
            }
        }
    }

    private void linkMicSuccess(boolean isVideo) {
        btn_endLinkMic.setImageResource(R.mipmap.img_live_endspeak);
        tv_endLinkMic.setText(getResources().getString(R.string.endLinkMic));
        img_fullscreen_end_speaking.setImageResource(R.mipmap.img_fullscreen_endspeaking);
        tv_fullscreen_end_speaking.setText(getResources().getString(R.string.endLinkMic));
        giftLayout.setVisibility(View.GONE);
        // The switch-camera controls are shown only for a video link.
        ll_switchCamera.setVisibility(isVideo ? View.VISIBLE : View.GONE);
        layout_fullscreen_switch_camera.setVisibility(isVideo ? View.VISIBLE : View.GONE);
        // The interaction time restarts from zero on each successful link.
        linkMicTime = 0;
        btn_raiseHands.speaking(isVideo);
        btn_fullScreen_hand_up.speaking(isVideo);
    }

    private void endLinkMic() {
        giftLayout.setVisibility(View.GONE);
        // The ABOVE rules, which keep the chat list and the empty view above the input layout, are
        // added only on Lollipop and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ((RelativeLayout.LayoutParams) noDataLayout.getLayoutParams()).addRule(RelativeLayout.ABOVE, R.id.editMsgLayout);
            ((RelativeLayout.LayoutParams) recyclerView_chat.getLayoutParams()).addRule(RelativeLayout.ABOVE, R.id.editMsgLayout);
        }
    }

    /**
     * Creates the list on first use. An existing entry with the same id is removed before
     * appending, so the newest copy always sits at the end.
     */
    private void addSpecialMember(LiveMember firstMember) {
        if (allMembers == null) {
            allMembers = new ArrayList<LiveMember>();
        } else {
            int isExist = isMemberExist(firstMember.getId());
            if (isExist >= 0) {
                allMembers.remove(isExist);
            }
        }
        allMembers.add(firstMember);
    }

    /**
     * Returns the index of the first member with this id, or -1 when there is none or the list is
     * null.
     */
    private int isMemberExist(int userId) {
        if (allMembers != null) {
            for (int i = 0; i < allMembers.size(); i++) {
                LiveMember liveMember = allMembers.get(i);
                if (liveMember.getId() == userId) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * True only when a member with this id exists and LiveProtocol accepts its role. False while
     * the list is null. The two checks below follow the same rule.
     */
    private boolean isTeacher(int userId) {
        if (allMembers != null)
            for (int i = 0; i < allMembers.size(); i++) {
                if (allMembers.get(i).getId() == userId && LiveProtocol.isTeacher(allMembers.get(i).getRole())) {
                    return true;
                }
            }
        return false;
    }

	private boolean isAssistant(int userId) {
		if (allMembers != null)
			for (int i = 0; i < allMembers.size(); i++) {
				if (allMembers.get(i).getId() == userId && LiveProtocol.isAssistant(allMembers.get(i).getRole())) {
					return true;
				}
			}
		return false;
	}

	private boolean isBackAdmin(int userId) {
		if (allMembers != null)
			for (int i = 0; i < allMembers.size(); i++) {
				if (allMembers.get(i).getId() == userId && LiveProtocol.isBackAdmin(allMembers.get(i).getRole())) {
					return true;
				}
			}
		return false;
	}

	/**
	 * Video link: role 132 or 133.
	 */
	private boolean isVideoLinkMic(int userid) {
		if (allMembers != null)
			for (int j = 0; j < allMembers.size(); j++) {
				if (userid == allMembers.get(j).getId()) {
					if ((allMembers.get(j).getRole() == 132 ||
							allMembers.get(j).getRole() == 133)) {
						return true;
					}
				}
			}
		return  false;
	}

	/**
	 * Any link: role 2, 132 or 133.
	 */
	private boolean isLinkMic(int userid) {
		if (allMembers != null)
			for (int j = 0; j < allMembers.size(); j++) {
				if ( userid == allMembers.get(j).getId()) {
					if ((allMembers.get(j).getRole() == 2 ||
							allMembers.get(j).getRole() == 132 ||
							allMembers.get(j).getRole() == 133)) {
						return true;
					}
				}
			}
		return  false;
	}

    private void someOneLinkMicOver(int userId) {
        removeVideoView("" + userId);
        resetRoleType(userId);
        // The id is compared as its decimal string against the floating view's user id.
        if (TextUtils.equals("" + userId, floatViewUserId)) {
            releaseFloatView(false);
        }
    }

    /**
     * allMembers must not be null here. Matching members go back to role 1. isStudentShareScreen
     * is then recomputed and stays true only if some member still has role 133. With an empty list
     * it keeps its old value.
     */
    private void resetRoleType(int userId) {
        for (int i = 0; i < allMembers.size(); i++) {
            if (allMembers.get(i).getId() == userId) {
				allMembers.get(i).setRole(1);
            }
        }
        for (int j = 0; j < allMembers.size(); j++) {
			isStudentShareScreen = false;
            if (allMembers.get(j).getRole() == 133) {
                isStudentShareScreen = true;
                break;
            }
        }
    }

    private void removeUser(int userId) {
        // Removes only the first matching member. allMembers must not be null.
        for (int i = 0; i < allMembers.size(); i++) {
            if (allMembers.get(i).getId() == userId) {
                allMembers.remove(i);
                break;
            }
        }
    }
}
