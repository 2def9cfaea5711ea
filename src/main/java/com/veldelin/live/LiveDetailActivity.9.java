package com.veldelin.live;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.LongSparseArray;
import android.util.SparseArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.jni.Zhiboxy;
import com.veldelin.live.base.BaseLiveActivity;
import com.veldelin.live.tencent.sdk.model.LiveMember;
import com.veldelin.live.tencent.sdk.model.TencentSig;
import com.veldelin.simpleness.entity.Gift;
import com.veldelin.simpleness.entity.IdcInfo;
import com.veldelin.simpleness.utils.AppLog;
import com.veldelin.simpleness.utils.DialogUtils;
import com.veldelin.simpleness.utils.LocalLogUtils;
import com.veldelin.simpleness.utils.ToastUtils;
import com.veldelin.simpleness.view.FullscreenHandsUpTintImageButton;
import com.veldelin.simpleness.view.HandsUpTintImageButton;
import com.tencent.trtc.TRTCCloud;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import org.json.JSONObject;

public class LiveDetailActivity extends BaseLiveActivity implements View.OnClickListener {

    private boolean isJoiningAVRoom;
    private LiveDetailHandler liveDetailHandler;
    private FrameLayout mainLayout;
    private RelativeLayout coverParentLayout;
    private FileDwnManager fileDwnManager;
    private SparseArray<Long> signOffTimes;
    private boolean isAVRoomCreated;
    private boolean isJoinInAVRoomSuccess;
    private boolean isTeacherInRoom;
    private int currentTeacherId;
    private String currentTeacherName;
    private boolean isAssistantInRoom;
    private int currentAssistantId;
    private int initCount;
    private int studentCount;
    private boolean needQueryHistoryAndFile = true;
    public List<Message> giftMessages;
    private View listAndEditLayout;
    private ImageView img_fold;
    private ImageView img_fullscreen_fold;
    private ImageButton btn_fullScreen;
    private SelectResponseModeDialog selectResponseModeDialog;
    public IdcInfo idcInfo;
    private int currentRoomState = 4;
    private boolean canReward;
    private Timer clearGiftAnimationTimer;
    private boolean isStudentShareScreen;
    private boolean isPrepareLinkMic;// 是否在准备连麦中
    private TencentSig tencentSig;
    private int myCurrentRoleType;
    private int studentRole;
    private ImageView iv_signIn;
    private RelativeLayout rl_signIn;
    private TextView tv_signInStatus;
    private TextView tv_close;
    private WhiteBoardView whiteBoardView;
    private VoteLayout voteLayout;
    private TextView tv_progress;
    private TextView tv_fullscreen_hint;
    private TextView tv_connectState;
    private ProgressBar dwnProgressbar;
    private int currentTextState = 1;
    private LinearLayout layout_fullscreen_switch_camera;
    private LinearLayout ll_switchCamera;
    private int currentCameraPosition;
    private boolean isHostsCameraOpen;
    private boolean isHostsScreenShareOpen;
    private LinearLayout fullScreenGiftcontent;
    private TextView tv_input_shadow;
    private LinearLayout layout_input_shadow;
    private ImageView img_input_shadow;
    private int currentSelfForbiddenInputState = 0;
    private boolean isHostsShareMedia;
    private TextView tv_fullscreen_end_speaking;
    private ImageView img_fullscreen_end_speaking;
    private ImageView btn_endLinkMic;
    private int serverConnectState = 1201;
    private int linkMicTime;
    private boolean isLandScape = false;

    private LinearLayout dwnProgressLayout;

    private FullscreenHandsUpTintImageButton btn_fullScreen_hand_up;// 横屏的举手按钮
    private HandsUpTintImageButton btn_raiseHands;

    private int currentMicState = 1;
    private LinearLayout llgiftcontent;

    // 听课人数
    private TextView tv_onlineCount;

    private LiveMessageAdapter liveMessageAdapter;

    private EditMsgLayout editMsgLayout;

    private TextView marquee;
    private int currentMarqueeState = 0;

    private TextView tv_endLinkMic;

    private LongSparseArray<PPTFile> pptFiles;

    /** 每个人的视频视图集合 */
    private List<CustomTxCloudVideoView> txCloudVideoViewList;
    private GiftLayout giftLayout;
    private int maxHeight;
    private TRTCCloud mTRTCCloud;
    private List<LiveMember> allMembers;

	/**
	 * Every message is handled on this handler's thread and dispatched on msg.what. Messages are
	 * dropped while context is null. Any exception thrown inside a case is caught below, so that
	 * case stops partway and its remaining steps are skipped.
	 */
	private static class LiveDetailHandler extends Handler{
		private LiveDetailActivity context;

		@Override
		public void handleMessage(android.os.Message msg) {
			if(context == null){
				return;
			}
			try {
				switch (msg.what) {
				case -1999: // 直播服务升级中
					context.tipsLoadingError("直播服务升级中…\n\n可在PC云桥课堂客户端继续使用\n带来不便，请谅解");
					break;
				case -1998: // 服务已过期
					context.tipsLoadingError("直播服务已过期\n重新激活请联系服务提供商");
					break;
				case -66601: // 进入房间失败
					context.tipsLoadingError("网络异常，进入房间失败，请退出重试\n错误码（" + msg.arg1 + ")");
					break;
				// On a server disconnect, the heartbeat stops and the pending login timeout
				// (10012) is cancelled so it cannot fire during the reconnect.
				// needQueryHistoryAndFile is set so the next stream state (828) queries shapes and
				// files again. The rejoin (10014) runs after 100 ms.
				case -1: // 服务器断开连接，稍后重连
					context.destroyHeartbeatTimer();
					removeMessages(10012);
					context.needQueryHistoryAndFile = true;
					sendEmptyMessageDelayed(10014, 100L);
					AppLog.d("REJOIN_ROOM", "服务器断开连接，100ms后重连");
					break;
				case 801: // 获取服务器列表结果
					if (msg.arg1 < 1) {
						context.tipsLoadingError("网络异常，获取服务器列表失败，请退出重试\n错误码:" + msg.arg1);
						break;
					}
					context.tv_connectState.setText("正在登录教室服务器…");
					// Arms a 30 s login timeout. It is cancelled by the room-entry result (803) or
					// by a disconnect (-1).
					sendEmptyMessageDelayed(10012, 30000L);
					break;
				case 10004: // 麦状态

					context.currentMicState = msg.arg1;
					context.updateMicStateUI();
					break;
	            case 812: // 自己的文字状态

					context.currentSelfForbiddenInputState = msg.arg1;
					// Input is enabled only when the room text state is 1 and this user's
					// forbidden state is 0. Cases 812 and 10005 apply the same rule, so whichever
					// arrives last decides. The edit layout is hidden only while the gift layout
					// is gone.
					if ( context.currentTextState == 1 && context.currentSelfForbiddenInputState == 0 ) {
						context.tv_input_shadow.setText("立即参与讨论");
						context.tv_fullscreen_hint.setText("立即参与讨论");
						context.img_input_shadow
						.setImageResource(R.mipmap.img_live_talk);
						context.layout_input_shadow.setEnabled(true);
						context.tv_fullscreen_hint.setEnabled(true);
						context.editMsgLayout.cancelKeepSilence();
					}else {
						if(context.giftLayout.getVisibility() == View.GONE){
			        		context.showOrHideEditLayout(false);
			        	}
						
						context.tv_input_shadow.setText("老师已禁止文字讨论");
						context.tv_fullscreen_hint.setText("老师已禁止文字讨论");
						context.img_input_shadow
						.setImageResource(R.mipmap.img_live_talk_disable);
						context.layout_input_shadow.setEnabled(false);
						context.tv_fullscreen_hint.setEnabled(false);
					}
					break;
				case 10005://文本状态
					context.currentTextState = msg.arg1;
					
					if ( context.currentTextState == 1 && context.currentSelfForbiddenInputState == 0 ) {
						context.tv_input_shadow.setText("立即参与讨论");
						context.tv_fullscreen_hint.setText("立即参与讨论");
						context.img_input_shadow
						.setImageResource(R.mipmap.img_live_talk);
						context.layout_input_shadow.setEnabled(true);
						context.tv_fullscreen_hint.setEnabled(true);
						context.editMsgLayout.cancelKeepSilence();
					}else {
						if(context.giftLayout.getVisibility() == View.GONE){
			        		context.showOrHideEditLayout(false);
			        	}
						
						context.tv_input_shadow.setText("老师已禁止文字讨论");
						context.tv_fullscreen_hint.setText("老师已禁止文字讨论");
						context.img_input_shadow
						.setImageResource(R.mipmap.img_live_talk_disable);
						context.layout_input_shadow.setEnabled(false);
						context.tv_fullscreen_hint.setEnabled(false);
					}
					
					break;
				// The chat list is created on the first message. The adapter is built on first use
				// and only notified after that.
				case 807: // 接收文本消息
					if( context.chatMessages == null){
						context.chatMessages = new ArrayList<Message>();
					}
					context.chatMessages.add((Message)msg.obj);

					if (context.liveMessageAdapter == null) {
						context.initChatRecyclerView();
					} else {
						context.notifyChatRecyclerView();
					}
					AppLog.d("sendGifts","ROOM_TXT");
					break;
				case 13001:// 滚动字幕
					
					context.currentMarqueeState = msg.arg1;
					// State 0 stops and hides the marquee. Any other value restarts it.
					if(context.currentMarqueeState == 0){
						context.marquee.clearAnimation();
						context.marquee.setVisibility(View.GONE);
					}else{
						context.initMarqueeAndStartAnim();
					}
					
					break;
				// msg.obj is the remaining time in seconds, boxed as a Long. The pending
				// end-of-class message is rescheduled rather than duplicated. The text shows whole
				// minutes when there is at least one, otherwise seconds. For example, 125 gives
				// "2分钟" and 45 gives "45秒".
				case 816: { // 课堂将在指定秒数后结束
					long seconds = (Long) msg.obj;
					removeMessages(10011);
					sendEmptyMessageDelayed(10011, seconds * 1000L);
					long minutes = seconds / 60L;
					context.sendSystemMsg("课堂将在" + (minutes > 0L ? minutes + "分钟" : seconds % 60L + "秒") + "后结束！");
					break;
				}
				case 831://课堂结束时间
					// msg.obj is in seconds and is converted to milliseconds here. When arg1 > 0,
					// the new end time (now + delay) is announced as HH:mm:ss. For example, a
					// delay of 600 s at 10:00:00 shows 10:10:00.
					long time = (Long) msg.obj*1000;
					removeMessages(10011);
					sendEmptyMessageDelayed(10011, time);
					if(msg.arg1>0){
						String pattern1 = "HH:mm:ss";
						SimpleDateFormat sdf1 = new SimpleDateFormat(pattern1,Locale.CHINESE);
				
						context.sendSystemMsg("课堂延时到"+sdf1.format(System.currentTimeMillis()+time));
					}
					break;
				// Class end, login elsewhere, being kicked out and teacher login (10013) all
				// finish with result code 80000 and a "tips" extra.
				case 10011: { //课堂结束
					Intent intent = new Intent();
					intent.putExtra("tips", "课堂已结束！");
					context.setResult(80000, intent);
					context.clearAndFinish();
					break;
				}
				case 817: { // 在其他客户端进入
					Intent intent = new Intent();
					intent.putExtra("tips", "您已在其他客户端进入");
					context.setResult(80000, intent);
					context.clearAndFinish();
					break;
				}
				case 824: { // 被踢出课堂
					Intent intent = new Intent();
					intent.putExtra("tips", "您已被老师踢出课堂");
					context.setResult(80000, intent);
					context.clearAndFinish();
					break;
				}
				case 100010:   ///获取在线人数

					// A positive arg1 sets an absolute student count. Otherwise arg2 is a delta,
					// negative when someone leaves, and it is added on. The label shows initCount
					// + studentCount; for example, 3 and 20 give "在线：23". A departing back admin
					// breaks out before the count or label changes.
					if( msg.arg1>0){

						context.studentCount = msg.arg1;
					}else{
						if(msg.arg2< 0 ){
							if(context.isBackAdmin((Integer)msg.obj)){
								context.allMembers.remove(context.allMembers.indexOf(msg.obj));
								break;
							}
							if(context.allMembers != null && context.allMembers.contains(msg.obj)){
								context.allMembers.remove(context.allMembers.indexOf(msg.obj));
							}
						}
						context.studentCount += msg.arg2;
					}

					context.tv_onlineCount.setText("在线：" + (context.initCount + context.studentCount));

					break;
				case 800011:
					AppLog.d("sendActiveMsg", "result = " + Zhiboxy.getInstance(context.appContext).sendActiveMsg());
					break;
				case 11002://音视频支持
					context.isAVRoomCreated = true;
					// The AV room is joined only once. The join is skipped while a join is in
					// flight or after it has succeeded.
					if(!context.isJoinInAVRoomSuccess && !context.isJoiningAVRoom){
						context.joinAVRoom();
					}
					break;
				case 811: {// 课堂状态
					int currentRoomState = msg.arg1;
					context.currentRoomState = currentRoomState;
					// While the class runs, the board is enabled and the current PPT or whiteboard
					// page is restored. If the current PPT is not downloaded yet, only the
					// progress layout is shown. In any other state, hands-up is disabled and the
					// room is exited.
					if (LiveProtocol.isClassRoomRun(currentRoomState)) {
						
						context.whiteBoardView.setEnable(true);
						if (!context.isLandScape) {
							context.btn_fullScreen.setVisibility(View.VISIBLE);
						}
						context.updateMicStateUI();
						
						if(context.whiteBoardView.isPPT()){
							if( !context.isPPTDownloaded(context.whiteBoardView.getCurrentPPTId())){
								context.dwnProgressLayout.setVisibility(View.VISIBLE);
							}else{
								context.switchToPPT(context.whiteBoardView.getCurrentPPTId(), context.whiteBoardView.getCurrentPageId());
							}
						}else{
							context.switchUIToOnlyShowDoc();
							context.switchToWB(context.whiteBoardView.getCurrentPageId());
						}
						// Whichever host runs the class is connected. The other host is connected
						// too, but only if they are still in the room.
						if (LiveProtocol.isTeacherClassRoomRun(context.currentRoomState) && context.currentTeacherId > 0) {
							context.someOneConnect(context.currentTeacherId);
							if (context.isAssistantInRoom && context.judgeIsInRoomById("" + context.currentAssistantId)) {
								context.someOneConnect(context.currentAssistantId);
							}
						} else if (LiveProtocol.isAssistantClassRoomRun(context.currentRoomState) && context.currentAssistantId > 0) {
							if (context.isTeacherInRoom && context.judgeIsInRoomById("" + context.currentTeacherId)) {
								context.someOneConnect(context.currentTeacherId);
							}
							context.someOneConnect(context.currentAssistantId);
						}
						if(context.img_fold.getVisibility() == View.GONE){
							context.img_fold.setVisibility(View.VISIBLE);
						}
						if(context.img_fullscreen_fold.getVisibility() == View.GONE){
							context.img_fullscreen_fold.setVisibility(View.VISIBLE);
						}
						
					} else {
						context.btn_raiseHands.disableHandsUp();
						context.btn_fullScreen_hand_up.disableHandup();
						context.btn_raiseHands.setTintEnable(false);
						context.switchToPrepareState();
						context.exitRoom(false);
						
						// 2 is the camera position this handler assigns whenever the host's camera
						// or media is off.
						context.currentCameraPosition = 2;
					}
					
					break;
				}
					
				case 10003:// 摄像头改变
					// arg1 selects the source: 0 is the camera, 1 is a media file, 2 is screen
					// share. arg2 == 1 means it is being published. msg.obj carries the camera
					// position only for sources 0 and 1.
					boolean isPublishCamera = msg.arg2 == 1;
					if (msg.arg1 == 0) {
						if (isPublishCamera) {
							context.isHostsCameraOpen = true;
							context.currentCameraPosition = (Integer) msg.obj;
							// The host's camera at position 1 ends a student's screen share.
							if (context.currentCameraPosition == 1 && context.isStudentShareScreen) {
								context.isStudentShareScreen = false;
							}
							if (LiveProtocol.isTeacherClassRoomRun(context.currentRoomState)) {
								context.someOneConnect(context.currentTeacherId);
							}else if (LiveProtocol.isAssistantClassRoomRun(context.currentRoomState)) {
								context.someOneConnect(context.currentAssistantId);
							}						
						} else {
							context.isHostsCameraOpen = false;
							context.currentCameraPosition = 2;
						}
						context.updateVideoViewState();
					}else if (msg.arg1 == 1) {
						
						if (isPublishCamera) {
							context.isHostsShareMedia = true;
							context.currentCameraPosition = (Integer) msg.obj;
						} else {
							context.isHostsShareMedia = false;
							context.currentCameraPosition = 2;
						}
						context.updateVideoViewState();
					}else if (msg.arg1 == 2) {
						if (isPublishCamera) {
							context.isHostsScreenShareOpen = true;
						} else {
							context.isHostsScreenShareOpen = false;
						}
						context.updateVideoViewState();
					}
					break;
				case 828: { // 当前课堂的流状态
					// This message is a full snapshot of the host's streams. Each getInt/getLong
					// throws if its key is missing, and the outer catch then skips every later
					// step, including the one-time query below.
					JSONObject json = (JSONObject)msg.obj;
					if (json == null) {
						return;
					}
					int iswb = json.getInt("iswb");
					int isppt = json.getInt("isppt");
					int isscreen = json.getInt("isscreen");
					int iscam = json.getInt("iscam");
					int isMediaFile = json.getInt("ismediafile");
					
					
					context.isHostsShareMedia = (isMediaFile==1);
					context.isHostsCameraOpen = (iscam == 1);
					
					context.currentCameraPosition = json.getInt("campos");
					// Screen share takes priority over the whiteboard, and the whiteboard over
					// PPT. During screen share, the board and PPT pages are still switched, but
					// only when their page is > 0.
					context.isHostsScreenShareOpen = false;
					if (isscreen == 1) {
						int wbpage= json.getInt("wb_page");
						if( wbpage > 0 ){
							context.switchToWB(wbpage);
						}
						
						long ppt_idx = json.getLong("ppt_idx");
						int pptPage = json.getInt("ppt_page");
						if( isppt == 1 && pptPage > 0 ){
							context.switchToPPT(ppt_idx,pptPage);
						}
						
						context.isHostsScreenShareOpen = true;
				    	context.updateVideoViewState();
					} else if (iswb == 1) {
						int pageId = json.getInt("wb_page");
						context.switchToWB(pageId);
						context.updateVideoViewState();
					} else if (isppt == 1) {

						long ppt_idx = json.getLong("ppt_idx");
						int pptPage = json.getInt("ppt_page");
						context.switchToPPT(ppt_idx,pptPage);
						context.updateVideoViewState();
					}
					// Shapes and download files are queried once per connection. A disconnect (-1)
					// sets the flag again.
					if (context.needQueryHistoryAndFile) {
						Zhiboxy.getInstance(context.appContext).queryShapes();
						Zhiboxy.getInstance(context.appContext).queryDwnfiles();
						context.needQueryHistoryAndFile = false;
					}
					
					break;
				}
				case 1://标注增加
					History history = (History) msg.obj;
					context.whiteBoardView.addOnePath(history);
					break;
				case 2://删除单条标注
					context.whiteBoardView.deleteOnePath(msg.arg1);
					break;
				case 819://标注列表
					AppLog.d("QUERY_NOTATION_DATA", System.currentTimeMillis()+"");
					if(msg.obj != null){
						context.whiteBoardView.addPaths((List) msg.obj);
					}
					break;
				case 3: {//标注删除:arg1 = 1, 删除所有ppt,  arg1=0 删除某个ppt从某一页到结束
					History history2 = (History) msg.obj;
					int pageId = history2.getPageId();
					if (history2.isPPT()) {
						long id = history2.getPPTId();
						if (msg.arg1 == 1) {
							context.whiteBoardView.deleteAllPathsByPPTId(id);
						}else {
							context.whiteBoardView.deleteAllPathsByPptPagination(id, pageId);
						}
						
					}else {
						context.whiteBoardView.deleteAllPathsByWBPageId(pageId);
					}	
					break;
				}
				case 835: // 删除某个ppt的全部标注
					context.whiteBoardView.deleteAllPathsByPPTId((Long) msg.obj);
					break;
				case 820: // 白板翻页
					context.dwnProgressLayout.setVisibility(View.GONE);
					if (msg.arg1 == 1) {
						context.switchToWB(msg.arg2);
					}
					break;
				case 821: // ppt翻页
					if (msg.arg1 == 1) {
						context.switchToPPT((Long) msg.obj, msg.arg2);
					}
					break;
				// A positive arg1 means success. The signature is stored and saved only when one
				// is attached. A non-positive arg1 is shown as an error code.
				case 837: // TLS签名
					if (msg.arg1 > 0) {
						if (msg.obj != null) {
							context.tencentSig = (TencentSig) msg.obj;
							SigUtils.saveSig(context.appContext, context.tencentSig);
						}
						break;
					}
					context.tipsLoadingError("网络异常，获取TLS失败，请退出后重试\n错误码:" + msg.arg1);
					break;
				case 841: // 老师发起投票
					context.voteLayout.showNewVote((JSONObject) msg.obj);
					context.mainLayout.bringChildToFront(context.voteLayout);
					break;
				case 844: { // 投票结果或关闭投票
					JSONObject voteJson = (JSONObject) msg.obj;
					// A "close_poll" key closes the vote. Any other payload is treated as result
					// statistics.
					if (voteJson.has("close_poll")) {
						context.voteLayout.closeVote();
					} else {
						context.voteLayout.showVoteResultStatistic(voteJson);
					}
					break;
				}
				// linkMicTime counts seconds and is only logged here, as mm:ss zero-padded. For
				// example, 125 gives "02:05".
				case 11001://连麦时间加1秒
					context.linkMicTime ++;
					int minute = context.linkMicTime/60;
					int second = context.linkMicTime%60;
					AppLog.d("formatLinkTime", (minute>9?(minute)+"":0+""+minute)+":"+(second>9?second+"":0+""+second));
					break;
				case 12001://打赏
					// A gift with no title gets the default gift text and a resolved Gift before
					// it is shown.
					if (TextUtils.isEmpty(((Message)msg.obj).getGift().title)) {
						((Message)msg.obj).setContent(context.getString(R.string.msg_gift));
						((Message)msg.obj).setGift(GiftUtil.getInstance().handlerGiftMsg(((Message)msg.obj).getGift()));
					}

					if( context.chatMessages == null){
						context.chatMessages = new ArrayList<Message>();
					}
					context.chatMessages.add((Message)msg.obj);
					if (context.liveMessageAdapter == null) {
						context.initChatRecyclerView();
					} else {
						context.notifyChatRecyclerView();
					}

					// The gift queue is created lazily, and the animation timer is cleared only at
					// that first creation.
					if( context.giftMessages == null ){
						context.giftMessages = new ArrayList<Message>();
						context.clearGiftAnimationTimer();
					}
					context.giftMessages.add((Message)msg.obj);
					// A gift is shown only while the current orientation's container has fewer
					// than 2 children. Otherwise it just waits in giftMessages.
					if( !context.isLandScape && context.llgiftcontent.getChildCount()<2){

						AppLog.d("showView竖屏----","context.showGift()");
						context.showGift();
					}else if( context.isLandScape && context.fullScreenGiftcontent.getChildCount()<2){
						AppLog.d("showView横屏----","context.showGift()");
						context.showGift();
					}
					break;
				case 845: {//老师已发起签到或者答题
					final int signInId = msg.arg1;
					final int type = msg.arg2;
					// The sign-in panel is brought forward, but a visible vote is brought forward
					// after it so the vote stays on top.
					context.rl_signIn.setVisibility(View.VISIBLE);
					if (context.voteLayout.getVisibility() == View.VISIBLE) {
						context.mainLayout.bringChildToFront(context.rl_signIn);
						context.mainLayout.bringChildToFront(context.voteLayout);
					}else {
						context.mainLayout.bringChildToFront(context.rl_signIn);
					}
					
					context.iv_signIn.setBackgroundResource(R.mipmap.sign_in);
					context.tv_signInStatus.setText("老师发起了签到");
					context.tv_close.setBackgroundColor(ContextCompat.getColor(context, R.color.blue_4E9FFA));
					context.tv_close.setText("立即签到");
					context.tv_close.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							// The button label doubles as state. "立即签到" sends the reply with type
							// + 1, and any other label just hides the panel. Only type 1 switches
							// the panel to success and posts the reply's return value back to this
							// handler as a message code. Every other type shows a failure toast
							// after replying.
							if (context.tv_close.getText().equals("立即签到")) {
								int flag = Zhiboxy.getInstance(context.appContext).replySignIn( signInId, type + 1);
								if (type == 1) {
									context.runOnUiThread(new Runnable() {
										
										@Override
										public void run() {
											context.iv_signIn.setBackgroundResource(R.mipmap.singn_in_success);
											context.tv_signInStatus.setText("签到成功");
											context.tv_close.setText("关闭");
										}
										
									});
									context.liveDetailHandler.sendEmptyMessage(flag);
								}else {
									ToastUtils.makeErrorToast(context.appContext, "签到失败,请重新尝试！", 1);
								}
							}else {
								context.rl_signIn.setVisibility(View.GONE);
							}
						}
					});
					break;
				}
				case 847://取消签到答题
					
					context.rl_signIn.setVisibility(View.GONE);
					break;
				case 825: {//收到老师的ppt信息
					

					JSONObject json = (JSONObject)msg.obj;
										
					PPTFile file = new PPTFile();
					file.setId(json.getLong("id"));
					file.setFileSize(json.getLong("size"));
					file.setName(json.getString("name"));
					file.setMd5(json.getString("md5"));
					file.setOwnerId( json.getString("owner_id"));
					context.addDown( file ,false );
					break;
				}
				case 10007: { // 批量添加下载文件
					LongSparseArray<PPTFile> files = (LongSparseArray<PPTFile>) msg.obj;
					for (int i = 0; i < files.size(); i++) {
						context.addDown(files.valueAt(i), false);
					}
					break;
				}
				case 10008: // 添加下载文件
					context.addDown((PPTFile) msg.obj, true);
					break;
				// arg1 is the percent, and a negative value is an error code. 100 means downloaded
				// and now unpacking; 200 means ready, and arg2 is passed along. Errors are handled
				// only for the PPT currently on the board. An error for any other file is dropped
				// without being recorded.
				case 10006: {// ppt文件下载进度，负值为错误码
					
					
					final long id = (Long) msg.obj;
					int downPercentage = msg.arg1;
					if (downPercentage < 0) {
						if (context.whiteBoardView.isPPT()
								&& context.whiteBoardView.getCurrentPPTId() == id) {
							switch (downPercentage) {
							case -9:
							case -8:
							case -7:
							case -6:
							case -5:
							case -2:
								break;
							// -1 shows its own toast and then falls through into the -4/-3 branch.
							// That branch adds a second toast only for -3 and -4.
							case -1:
								ToastUtils.makeToast(context.appContext, "PPT缓存创建失败，请检查存储空间和权限后重试", 1);
								// 继续执行下面的判断
							case -4:
							case -3:
								if (downPercentage == -3 || downPercentage == -4) {
									ToastUtils.makeErrorToast(context.appContext, "PPT文件写入失败，请检查存储空间和权限后重试", 1);
								}
								break;
							// Unlisted error codes mark the file and return, so they skip the
							// shared logging and marking below.
							default:
								context.pptFiles.get(id).setError(true);
								context.pptFiles.get(id).setErrorCode(downPercentage);
								if (context.whiteBoardView.isPPT()
										&& context.whiteBoardView.getCurrentPPTId() == id) {
									context.tv_progress.setText("下载失败，点击重试\n错误码:"+downPercentage);
									context.dwnProgressbar.setVisibility(View.GONE);
									context.tv_progress.setOnClickListener(new View.OnClickListener() {
										
										@Override
										public void onClick(View v) {
											context.retryDwnFile(id);
										}
									});
									ToastUtils.makeToast(context.appContext, "PPT文件下载失败，错误码:"+downPercentage, 1);
								}
								return;
							}
							AppLog.d("LiveDocDown", "id = "+context.pptFiles.get(id).getId()+", error ，errorCode = "
									+ downPercentage);
							context.pptFiles.get(id).setError(true);
							context.pptFiles.get(id).setErrorCode(downPercentage);
							context.tv_progress.setText("下载失败，点击重试\n错误码:"+downPercentage);
							if (context.whiteBoardView.isPPT()
									&& context.whiteBoardView.getCurrentPPTId() == id) {
								context.dwnProgressbar.setVisibility(View.GONE);
								context.tv_progress.setOnClickListener(new View.OnClickListener() {
									
									@Override
									public void onClick(View v) {
										context.retryDwnFile(id);
									}
								});
							}
						}
						break;
					}
					// 200 is stored as 100, so the stored percent stays within 0..100.
					context.pptFiles.get(id).setDownloadPercent(downPercentage == 200 ? 100 : downPercentage);
					context.fileDwnManager.updatePPTFiles(context.pptFiles);
					if (downPercentage == 100) {
						if (context.whiteBoardView.isPPT()
								&& context.whiteBoardView
										.getCurrentPPTId() == id) {
							context.tv_progress.setText("正在解压PPT文件");
							AppLog.d("正在下载", "正在解压PPT文件，id = "+id);
						}
					} else if (downPercentage == 200) {
						context.updatePPTDwnStateDownloaded(context.pptFiles.get(id),msg.arg2);
					} else {
						
						if (context.whiteBoardView.isPPT()
								&& context.whiteBoardView
										.getCurrentPPTId() == id) {
							context.tv_progress.setText("正在下载 "
									+ downPercentage + "%");
							AppLog.d("正在下载", "正在下载 "
									+ downPercentage + "%");
						}
					}
					break;
				}
				case 10013: {//老师身份登录
					Intent intent2 = new Intent();
					intent2.putExtra("tips", "您的账号身份为“老师”,请到PC端登录“云桥课堂”客户端上课");
					context.setResult(80000, intent2);
					context.clearAndFinish();
					break;
				}
				case 10014: // 重新进入房间
					if (context.myCurrentRoleType != 1) {
						ToastUtils.makeToast(context.appContext, "网络异常,发言断开,请检查网络", 0);
						context.onSelfRoleChangeToAudience();
					}
					LocalLogUtils.saveLiveLogToSdCard(context.appContext, "REJOIN_ROOM");
					AppLog.d("REJOIN_ROOM", "result = " + Zhiboxy.getInstance(context.appContext).rejoinRoom());
					// A rejoin arms the same 30 s timeout as the first login, and 803 cancels it.
					sendEmptyMessageDelayed(10012, 30000L);
					break;
				// Cancels the login timeout. arg1 < 1 is a failure, and its reason is appended
				// only when non-empty.
				case 803: {// 进入教室结果
					removeMessages(10012);
					if (msg.arg1 < 1) {
						String reason = null;
						if (msg.obj != null) {
							if (!TextUtils.isEmpty((String)msg.obj)) {
								reason = (String)msg.obj;
							}
						}
						context.serverConnectState = 1201;
						context.tipsLoadingError("网络异常，进入教室失败，请退出后重试\n"+(reason != null ? "，"+reason : "")+"\n错误码:"+msg.arg1);
					}else {

						// 1203 means this connection has succeeded before, so this is a rejoin. A
						// user still listed as link-mic asks for role 1 again. Only the first
						// success sets 1203 and creates the download manager. A failure resets it
						// to 1201.
						if (context.serverConnectState == 1203) {
							if (context.isLinkMic(context.appContext.getUserInfo().getAccountId())) {
								Zhiboxy.getInstance(context.appContext).changeRole(1);
							}
						}else {
							context.serverConnectState = 1203;
							context.initFileDwnManager();
						}
						context.editMsgLayout.cancelKeepSilence();
						
						Zhiboxy.getInstance(context.appContext).queryRoomUsers();
						context.sendHeartbeat();
						
					}
					break;
				}
				// An empty list hides the fold buttons and stops before any video view update.
				case 804: // 全部成员
					context.allMembers = (List<LiveMember>) msg.obj;
					if (context.allMembers.size() == 0) {
						context.img_fold.setVisibility(View.GONE);
						context.img_fullscreen_fold.setVisibility(View.GONE);
						context.updateSendGiftUI();
						break;
					}
					// Matching entries are moved to index 0. Assistants are moved before teachers,
					// so a moved teacher ends up ahead of any moved assistant.
					for(int i=context.allMembers.size()-1;i>=0;i--){
						if(LiveProtocol.isAssistant(context.allMembers.get(i).getRole())){
							context.allMembers.add(0,context.allMembers.remove(i));
						}
					}
					for(int i=context.allMembers.size()-1;i>=0;i--){

						if(LiveProtocol.isTeacher(context.allMembers.get(i).getRole())){
							context.allMembers.add(0,context.allMembers.remove(i));
						}
					}
					// Every teacher or assistant found overwrites the current id, so the last one
					// in list order wins.
					for(int i=0;i<context.allMembers.size();i++){
						if (LiveProtocol.isTeacher(context.allMembers.get(i).getRole())) {
							context.isTeacherInRoom = true;
							context.currentTeacherId = context.allMembers.get(i).getId();
							context.currentTeacherName = TextUtils.isEmpty(context.allMembers.get(i).getScreenName()) ? context.allMembers.get(i).getUsername() : context.allMembers.get(i).getScreenName();
							GiftUtil.getInstance().getTeacherRewardAuthentication(context.appContext, context.liveDetailHandler, context.currentTeacherId);
							context.someOneConnect(context.currentTeacherId);
							context.updateSendGiftUI();
						}else if (LiveProtocol.isAssistant(context.allMembers.get(i).getRole())) {
							context.isAssistantInRoom = true;
							context.currentAssistantId = context.allMembers.get(i).getId();
							context.someOneConnect(context.allMembers.get(i).getId());
							context.updateSendGiftUI();
						}else if(LiveProtocol.isStudentShareScreen(context.allMembers.get(i).getRole())){
							context.studentShareScreen(context.allMembers.get(i).getId());
						}else if(LiveProtocol.isLinkMic(context.allMembers.get(i).getRole())){
							context.someOneConnect(context.allMembers.get(i).getId());
						}
					}
					context.updateVideoViewState();
					break;
				case 805: {// 成员进入
					// A teacher or assistant is added to allMembers and connected. A back admin is
					// ignored. Anyone else has their link-mic state ended.
					LiveMember lm  = (LiveMember) msg.obj;
					if (LiveProtocol.isTeacher((lm).getRole())) {
						context.isTeacherInRoom = true;
						context.currentTeacherId = (lm).getId();
						context.currentTeacherName = TextUtils.isEmpty( (lm).getScreenName()) ? (lm).getUsername() : (lm).getScreenName();
						GiftUtil.getInstance().getTeacherRewardAuthentication(context.appContext, context.liveDetailHandler, context.currentTeacherId);
						if( context.allMembers == null){
							context.allMembers = new ArrayList<>();
						}
						context.allMembers.add(lm);
						context.someOneConnect((lm).getId());
						context.updateVideoViewState();
						break;
					}
					
					if(LiveProtocol.isAssistant((lm).getRole())){
						context.isAssistantInRoom = true;
						context.currentAssistantId = (lm).getId();
						if( context.allMembers == null){
							context.allMembers = new ArrayList<>();
						}
						context.allMembers.add(lm);
						context.someOneConnect((lm).getId());
						context.updateVideoViewState();
						break;
					}
					
					if(LiveProtocol.isBackAdmin(lm.getRole())){
						break;
					}
					context.someOneLinkMicOver(lm.getId());
					break;
				}

			case 806: {// 成员退出
				int exitId = msg.arg1;
				if (context.isTeacher((int) exitId)) {
					context.isTeacherInRoom = false;
					context.currentTeacherId = 0;
					context.updateSendGiftUI();
					context.updateVideoViewState();
					context.removeVideoView(""+exitId);
					context.releaseFloatView(false);						
				}

				if (context.isAssistant((int) exitId)) {
					context.isAssistantInRoom = false;
					context.currentAssistantId = 0;
					context.removeVideoView(""+exitId);
					context.releaseFloatView(false);
				}

				// Once no video views remain, the fold buttons hide and the list's top margin
				// drops to maxHeight.
				if(context.txCloudVideoViewList != null && context.txCloudVideoViewList.size() <= 0){
					context.img_fold.setVisibility(View.GONE);
					context.img_fullscreen_fold.setVisibility(View.GONE);
					((FrameLayout.LayoutParams)context.listAndEditLayout.getLayoutParams()).setMargins(0, context.maxHeight, 0, 0);
				}
				
				context.removeUser((int) exitId);
				context.someOneLinkMicOver((int) exitId);
				// signOffTimes records each member's exit time. Entries older than 60 s are pruned
				// only when another exit is recorded into an existing array. For example, an exit
				// at 0 s is removed by the next exit at 61 s.
				if (context.signOffTimes == null) {
					context.signOffTimes = new SparseArray<Long>();
				}else {
					long currentTime = System.currentTimeMillis();
					for (int i=context.signOffTimes.size()-1;i>=0;i--) {
						if (currentTime - (Long)(context.signOffTimes.valueAt(i)) >60*1000) {
							context.signOffTimes.removeAt(i);
						}
					}
				}
				context.signOffTimes.append(exitId, System.currentTimeMillis());
				break;
			}
			// Role changes are ignored when logged out. Codes used here are 130 (own hand raised),
			// 1 (off mic), 131, 132, 133 (student screen share) and 2.
			case 810: {// 角色改变
				LiveMember changeRoleMember = (LiveMember)msg.obj;
				if (!context.appContext.isLogin()) {
					break;
				}

				switch (changeRoleMember.getRole()) {
				case 130://自己举手
					if (changeRoleMember.getId() == context.appContext.getUserInfo().getAccountId()) {
						LocalLogUtils.saveLiveLogToSdCard(context.appContext, "live_test,____receive_changeRole:LiveProtocol.RoleType.APPLY_MIC");
						if (context.selectResponseModeDialog != null && context.selectResponseModeDialog.isShowing()) {
							context.selectResponseModeDialog.dismiss();
						}
						context.img_fullscreen_end_speaking.setImageResource(R.mipmap.img_fullscreen_cancel_handup);
						context.tv_fullscreen_end_speaking.setText("取消举手");
						context.layout_fullscreen_switch_camera.setVisibility(View.GONE);
						context.btn_endLinkMic.setImageResource(R.mipmap.img_live_cancel_handup);
						context.tv_endLinkMic.setText("取消举手");
						context.ll_switchCamera.setVisibility(View.GONE);
						context.myCurrentRoleType = changeRoleMember.getRole();
						LocalLogUtils.saveLiveLogToSdCard(context.appContext, "live_test,myCurrentRoleType:"+context.myCurrentRoleType);
					}
					break;
					
				case 1://被下麦
					if(changeRoleMember.getId() == context.appContext.getUserInfo().getAccountId()){
						context.onSelfRoleChangeToAudience();
						context.myCurrentRoleType = 1;
						break;
					}
					if( context.isLinkMic(changeRoleMember.getId())){
						context.someOneLinkMicOver(changeRoleMember.getId());
					}
					break;
				case 131:
					if (context.isLinkMic(changeRoleMember.getId())) {
						context.someOneLinkMicOver(changeRoleMember.getId());
					}
					if (changeRoleMember.getId() == context.appContext.getUserInfo().getAccountId()) {
						context.myCurrentRoleType = changeRoleMember.getRole();
						// With studentRole 1, the saved auto-answer setting picks the answer: 1001
						// uses audio (role 2), 1002 uses video (role 132), and any other value
						// shows the choice dialog. Otherwise the stored studentRole is requested
						// directly.
						if (context.studentRole == 1) {
							// 按设置自动选择语音或视频应答
							int autoAgreeLinkType = LiveSettingUtils.getInstance(context.appContext).getCurrentAutoAgreeLinkType();
							if (autoAgreeLinkType == 1001) {
								context.studentRole = 2;
								context.selectAudioResponse(false);
							} else if (autoAgreeLinkType == 1002) {
								context.studentRole = 132;
								context.selectVideoResponse(false);
							} else if (context.studentRole == 1) {
								context.showSelectResponseDialog(false);
							} else {
								Zhiboxy.getInstance(context.appContext).changeRole(context.studentRole);
							}
							break;
						}
						LocalLogUtils.saveLiveLogToSdCard(context.appContext, "live_test,____receive_changeRole:" + context.studentRole);
						Zhiboxy.getInstance(context.appContext).changeRole(context.studentRole);
					}
					break;
				case 132: {
					if (changeRoleMember.getId() == context.appContext.getUserInfo().getAccountId()) {
						context.switchAudio();
						// Coming from role 2, the local preview starts in this user's own view.
						// Coming from 131, this is the first link-mic success and the user is
						// added as a member. myCurrentRoleType is updated only afterwards, because
						// both branches test the old value.
						if (context.myCurrentRoleType == 2) {
							for(int i=0;i<context.txCloudVideoViewList.size();i++){
								if (TextUtils.equals(context.txCloudVideoViewList.get(i).getUserID(), changeRoleMember.getId()+"")) {
									context.mTRTCCloud.startLocalPreview(true, context.txCloudVideoViewList.get(i).getTxCloudVideoView());
									if (context.appContext.getUserInfo().getAccountId() == changeRoleMember.getId()) {
										context.txCloudVideoViewList.get(i).setRendingVideo(true);
									}
									context.txCloudVideoViewList.get(i).setOpenCamera(true);
								}
							}
							context.ll_switchCamera.setVisibility(View.VISIBLE);
							context.layout_fullscreen_switch_camera.setVisibility(View.VISIBLE);
							context.updateVideoViewState();
							context.btn_raiseHands.speaking(true);
							context.btn_fullScreen_hand_up.speaking(true);
						}else if (context.myCurrentRoleType == 131) {
							context.isPrepareLinkMic = true;
							context.allMembers.add(changeRoleMember);
							context.studentRole = changeRoleMember.getRole();
							context.someOneConnect(changeRoleMember.getId());
							context.updateVideoViewState();
							context.linkMicSuccess(true);
						}
						context.myCurrentRoleType = changeRoleMember.getRole();
						
						break;
					}
					//其他人连麦用户状态更新
					boolean isHaveId = false;
					for(int i=0;i<context.allMembers.size();i++){
						if (changeRoleMember.getId() == context.allMembers.get(i).getId()) {
							context.allMembers.get(i).setRole( changeRoleMember.getRole());
							for(int j=0;j<context.txCloudVideoViewList.size();j++){
								if (TextUtils.equals(changeRoleMember.getId()+"", context.txCloudVideoViewList.get(j).getUserID())) {
									context.txCloudVideoViewList.get(j).updateSpeakRole(changeRoleMember.getRole());
								}
							}
							isHaveId = true;
						}
					}
					if(!isHaveId){
						context.allMembers.add(changeRoleMember);
					}
					context.someOneConnect(changeRoleMember.getId());
					context.updateVideoViewState();
					break;
				}
				case 133: {// 学生共享屏幕
					boolean isHaveId = false;
					for(int k = 0; k<context.allMembers.size(); k++){
						if(context.allMembers.get(k).getId() == changeRoleMember.getId()){
							context.allMembers.get(k).setRole( changeRoleMember.getRole());
							isHaveId = true;
						}
					}
					if(!isHaveId){
						context.allMembers.add(changeRoleMember);
					}

					context.studentShareScreen(changeRoleMember.getId());
					break;
				}
				case 2: {
					if (changeRoleMember.getId() == context.appContext.getUserInfo().getAccountId()) {
						context.ll_switchCamera.setVisibility(View.GONE);
						context.layout_fullscreen_switch_camera.setVisibility(View.GONE);
						context.switchVideo();
						// Coming from 132, the local preview stops. Coming from 131, this is the
						// first link-mic success, with audio only.
						if (context.myCurrentRoleType == 132) {
							for(int i=0;i<context.txCloudVideoViewList.size();i++){
								if (TextUtils.equals(context.txCloudVideoViewList.get(i).getUserID(), changeRoleMember.getId()+"")) {
									context.mTRTCCloud.stopLocalPreview();
									context.txCloudVideoViewList.get(i).setOpenCamera(false);
								}
							}
							context.updateVideoViewState();
							context.btn_raiseHands.speaking(false);
							context.btn_fullScreen_hand_up.speaking(false);
						}else if (context.myCurrentRoleType == 131) {
							context.isPrepareLinkMic = true;
							context.allMembers.add(changeRoleMember);
							context.studentRole = changeRoleMember.getRole();
							context.someOneConnect(changeRoleMember.getId());
							context.linkMicSuccess(false);
						}
						context.myCurrentRoleType = changeRoleMember.getRole();
						
						break;
					}
					//其他人连麦用户状态更新
					boolean isHaveId = false;
					for(int k=0;k<context.allMembers.size();k++){
						if (changeRoleMember.getId() == context.allMembers.get(k).getId()) {
							context.releaseFloatView(true);
							context.allMembers.get(k).setRole( changeRoleMember.getRole());
							for(int j=0;j<context.txCloudVideoViewList.size();j++){
								if (TextUtils.equals(changeRoleMember.getId()+"", context.txCloudVideoViewList.get(j).getUserID())) {
									context.txCloudVideoViewList.get(j).updateSpeakRole(changeRoleMember.getRole());
								}
							}
							isHaveId = true;
						}
					}
					if(!isHaveId){
						context.allMembers.add(changeRoleMember);
					}
					context.someOneConnect(changeRoleMember.getId());
					context.updateVideoViewState();
					break;
				}
				default:
					break;
				}
					
				break;
			}
				case 80010://打赏认证:把老师是否允许打赏的属性赋值给canReward
					context.canReward = (Boolean) msg.obj;
					context.updateSendGiftUI();
					break;
				case 80006:{// 获取余额
					DialogUtils.dismissLoading();
					Bundle data = msg.getData();
					// On failure, the "isTip" flag decides whether a toast is shown.
					if (data.getBoolean("success")) {
						context.updateBalance();
					}else {
						if (data.getBoolean("isTip")) {
							ToastUtils.makeToast(context.appContext, "获取余额失败", 1);
						}
					}
					break;
				}
				case 80007: {//赠送礼物成功
					DialogUtils.dismissLoading();
					Gift gift = (Gift) msg.obj;

					String pattern = "HH:mm:ss";
					SimpleDateFormat sdf = new SimpleDateFormat(pattern,Locale.CHINESE);
					String sendTime = sdf.format(System.currentTimeMillis());
					
					// The gift is sent to the server, and the same gift is then posted locally as
					// 12001, so it appears in chat and the gift queue like a received one.
					Zhiboxy.getInstance(context.appContext).sendGift(gift.id,gift.num);
					Message msg2 = new Message(TextUtils.isEmpty(context.appContext.getUserInfo().getScreenName()) ? context.appContext.getUserInfo().getUserName() : context.appContext.getUserInfo().getScreenName(), context.getString(R.string.msg_gift), gift, sendTime, context.appContext.getUserInfo().getUserName(), context.appContext.getUserInfo().getAccountId(), context.idcInfo.sex, 4);
					android.os.Message mes = android.os.Message.obtain();
					mes.what = 12001;
					mes.obj = msg2;
					context.liveDetailHandler.sendMessage(mes);
					if(context.isLandScape){
						ToastUtils.makeToast(context.appContext, "赠送成功", 1);
					}
					break;
				}
				case 80008: {//赠送礼物失败
					DialogUtils.dismissLoading();
					String s = (String)msg.obj;
					ToastUtils.makeErrorToast(context.appContext,  TextUtils.isEmpty(s) ? "赠送礼物失败" : s, 1);
					
					break;
				}
				case 10012: //登录服务器超时
					context.tipsLoadingError("网络异常，登录直播服务器超时，请退出后重试\n错误码:"+msg.arg1);
					break;
				case 60000: // 连接服务器
					context.connectToServer();
					break;
				case 80001: // 隐藏遮罩
					context.coverParentLayout.setVisibility(View.GONE);
					break;
				case 80003: // 刷新聊天列表
					if (context.liveMessageAdapter != null) {
						context.notifyChatRecyclerView();
					}
					break;
				default:
					break;
				}
			} catch (Exception e) {
				// Keeps the handler alive after any failing case. Only the stack trace is printed.
				e.printStackTrace();
			}
		
		}
	
	}
}
