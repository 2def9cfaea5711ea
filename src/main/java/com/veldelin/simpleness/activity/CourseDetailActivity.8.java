package com.veldelin.simpleness.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;
import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.entity.CourseInfo;
import com.veldelin.simpleness.entity.SyncCourseProgress;
import com.veldelin.simpleness.entity.Video;
import com.veldelin.simpleness.entity.VideoResult;
import com.veldelin.simpleness.floatingview.FlowWindowService;
import com.veldelin.simpleness.fragment.IjkCourseDetailsFragment;
import com.veldelin.simpleness.fragment.IjkTitleCourseDetailsFragment;
import com.veldelin.simpleness.http.PlayUtils;
import com.veldelin.simpleness.utils.DialogUtils;
import com.veldelin.simpleness.utils.PdfUtils;
import com.veldelin.simpleness.utils.PermissionFloatWindowUtils;
import com.veldelin.simpleness.utils.ServiceUtils;
import com.veldelin.simpleness.utils.StringUtils;
import com.veldelin.simpleness.utils.ThreadPoolUtil;
import com.veldelin.simpleness.utils.ToastUtils;
import com.culiu.mhvp.core.MagicHeaderViewPager;

import java.lang.ref.WeakReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Course detail page: course player setup, fragment handling, flowing-window jumps,
 * orientation changes and the dialogs used while a course is opened.
 */
@SuppressWarnings("ALL")
public class CourseDetailActivity extends BaseActivity implements View.OnClickListener {
	private static final String TYPE_NORMAL = "normal";
	private static final String TYPE_COURSE = "course";
	public RelativeLayout head_layout;
	public RelativeLayout layout_ijkComplete;
	public RelativeLayout bottomLayout;
	public MagicHeaderViewPager tabPagers;
	public int course_position = -1;
	public IjkCourseDetailsFragment ijkFragment;//ijkplayer播放器
	public IjkTitleCourseDetailsFragment ijkTitleCourseDetailsFragment;
	public boolean isNeedReset;

	public OrientationEventListener mOrientationEventListener;
	public int mOrientation = 1;
	public CourseInfo courseInfo;
	public String player_url;
	private SyncCourseProgress courseProgress;
	public VideoResult courseWareResult;
	public String orgHeadVideoPath;
	private int videoTitleCurPosition;
	private int countDownDuration;//跳过片头按钮倒计时时长
	public boolean showIntroVideo;
	public boolean allowedSkip;
	private ImageView coursePhoto;
	public boolean isNext;
	private int nextPosition = -1;
	private String courseId;
	public boolean coursePermission;
	private int courseType;
	private int currentSelectedPosition;
	private BroadcastReceiver flowingReceiver;
	public CourseDetailHandler handler;
	private boolean isClickCustomerServiceLayout;
	private boolean isFromFloat;
	public String parentCourseId;
	private float play_speed;
	private String play_speed_txt;
	private int player_courseWareId;
	public int player_position;
	private int width;


	private void initIjkTitleFragment() {
		if (!showIntroVideo){
			return;
		}
		// Player way 3 and title position -2 both skip creating the intro fragment.
		if (courseWareResult.getPlayerWay() == 3){
			return;
		}
		if (videoTitleCurPosition == -2){
			return;
		}
		ijkTitleCourseDetailsFragment = new IjkTitleCourseDetailsFragment();
		ijkTitleCourseDetailsFragment.setContext(this);
		Bundle bundle = new Bundle();
		bundle.putString("player_orgheadvideo_path", orgHeadVideoPath);
		bundle.putBoolean("player_videotitle_allowedskip", allowedSkip);
		bundle.putInt("player_videotitle_position", videoTitleCurPosition);
		bundle.putInt("count_down_duration", countDownDuration);
		ijkTitleCourseDetailsFragment.setArguments(bundle);
		FragmentTransaction fTransaction = getSupportFragmentManager().beginTransaction();
		if (!ijkTitleCourseDetailsFragment.isAdded()) {
			fTransaction.add(R.id.ijkplayer_fragment, ijkTitleCourseDetailsFragment).commitAllowingStateLoss();
		} else {
			fTransaction.show(ijkTitleCourseDetailsFragment).commitAllowingStateLoss();
		}
	}

	private void openPDF() {
		// A URI containing "http" is opened remotely. Anything else is decoded locally, with type
		// "sc" when a snapshot id exists and "nc" otherwise.
		if (courseWareResult.getVideo().getUri().contains("http")) {
			PlayUtils.openPDF(appContext, courseWareResult.getVideo().getCourseWareId(), courseWareResult.getVideo().getUri(), handler
			);
		} else {
			PdfUtils.pdfDecode(this, appContext, courseInfo.getId(), courseInfo.getSnapshotId(),
					StringUtils.isEmpty(courseInfo.getSnapshotId()) ? "nc" : "sc", courseWareResult, (int) courseWareResult.getVideo().getLastPlayPosition());
		}
	}


	private void initReceiver() {
		// Parsed as null || (not normal && not course), so only "normal" and "course" types get a
		// receiver. A null course type would throw here.
		if (courseInfo == null || !courseInfo.getCourseType().equals(TYPE_NORMAL) && !courseInfo.getCourseType().equals(TYPE_COURSE)) {
			return;
		}
		// Registered once; later calls keep the existing receiver.
		if (flowingReceiver == null) {
			flowingReceiver = new BroadcastReceiver() {
				@Override
				public void onReceive(Context context, Intent intent) {
					if (intent.getAction() != null && intent.getAction().equals("netschool_flowing_params")) {
						player_position = intent.getIntExtra("player_position", 0);
						course_position = intent.getIntExtra("course_position", 0);
						player_url = intent.getStringExtra("player_url");
						courseProgress = intent.getParcelableExtra("flowing_courseprogress");
						courseWareResult = intent.getParcelableExtra("flowing_coursewareresult");
						orgHeadVideoPath = intent.getStringExtra("player_orgheadvideo_path");
						videoTitleCurPosition = intent.getIntExtra("player_videotitle_position", 0);
						countDownDuration = intent.getIntExtra("count_down_duration", 0);
						allowedSkip = intent.getBooleanExtra("player_videotitle_allowedskip", false);
						// A missing extra reads as 0, so no intro video is shown unless the
						// position is positive.
						if (videoTitleCurPosition <= 0){
							showIntroVideo = false;
						}else {
							showIntroVideo = true;
						}
						// Broadcasts for other courses only update the fields above. A player
						// position of -1 or less means playback finished, so the completion layout
						// is shown instead.
						if (TextUtils.equals(courseInfo.getId(), intent.getStringExtra("course_id"))) {
							if (player_position > -1) {
								gotoSmallWindowPlayer();
							} else {
								showCompletLayout();
							}
						}
					}
				}
			};
			IntentFilter filter = new IntentFilter();
			filter.addAction("netschool_flowing_params");
			// Not exported, so only broadcasts from this app are received.
			ContextCompat.registerReceiver(this, flowingReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
		}
	}


	private void startFlowWindowService() {
		Intent intent = new Intent(appContext, FlowWindowService.class);
		intent.putExtra("flowing_type", "flowing_broadcast");
		intent.putExtra("course_id", courseId);
		intent.putExtra("snapshot_id", courseInfo.getSnapshotId());
		ServiceUtils.instance.startService(this, intent);
	}



	public void jumpToOtherActivity(Intent intent,int requestCode){
		// While the intro player exists, both players move to the floating window, but only if the
		// main fragment is also present. The target activity is started whether or not the
		// permission was granted.
		if (ijkTitleCourseDetailsFragment!=null&&ijkTitleCourseDetailsFragment.ijkPlayerView!=null){
			if (ijkFragment!=null) {
				if (PermissionFloatWindowUtils.getInstance(appContext).requestSystemAlertWindowPermission()) {
					ijkFragment.gotoFlowingActivity(true);
					ijkTitleCourseDetailsFragment.gotoFlowingActivity();
				} else {
					ToastUtils.makeErrorToast(appContext, "开启\"显示悬浮窗\"权限可小窗播放哦", 1);
				}
			}
		}else if (ijkFragment!=null&&ijkFragment.isPlaying){
			if (PermissionFloatWindowUtils.getInstance(appContext).requestSystemAlertWindowPermission()){
				ijkFragment.gotoFlowingActivity(false);
			}else {
				ToastUtils.makeErrorToast(appContext, "开启\"显示悬浮窗\"权限可小窗播放哦", 1);
			}
		}
		startActivityForResult(intent,requestCode);
	}

	public void jumpToOtherActivity(Intent intent) {
		// A negative request code means no result is delivered to onActivityResult.
		jumpToOtherActivity(intent,-1);
    }



	public void destroyPlayer() {
		if (ijkFragment != null) {
			// Progress recording stops before the player view is destroyed. Orientation 2 is
			// landscape, so the screen returns to portrait first.
			ijkFragment.stopStudyProgressRecord();
			ijkFragment.ijkPlayerView.onDestroy();
			if(getResources().getConfiguration().orientation == 2) {//横屏销毁后，竖屏
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			}
			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			transaction.remove(ijkFragment);
			// The field is cleared before commit; the transaction already holds the fragment to
			// remove.
			ijkFragment = null;
			transaction.commitAllowingStateLoss();
		}
		if (ijkTitleCourseDetailsFragment != null) {
			ijkTitleCourseDetailsFragment.ijkPlayerView.onDestroy();
			ijkTitleCourseDetailsFragment.destroyTimer();
			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			transaction.remove(ijkTitleCourseDetailsFragment);
			ijkTitleCourseDetailsFragment = null;
			transaction.commitAllowingStateLoss();
		}
		initIjkOtherLayout();
	}

	private void addIjkFragment() {
		FragmentTransaction fTransaction = getSupportFragmentManager().beginTransaction();
		if (!ijkFragment.isAdded()) {
			fTransaction.add(R.id.ijkplayer_fragment, ijkFragment).commitAllowingStateLoss();
		} else {
			fTransaction.show(ijkFragment).commitAllowingStateLoss();
		}
	}

	private void initIjkFragment() {
		// ijkFragment stays null unless the course is free or readable, or the lesson is an
		// audition without permission. Callers that use it must check for null.
		if (courseInfo.isFree() || courseInfo.getCanRead()) {//免费或可读
			ijkFragment = new IjkCourseDetailsFragment();
			ijkFragment.setContext(this);
		} else if (coursePermission == false && courseInfo.getCourseContentLists().get(course_position).getAuditionCode() == 1
				|| coursePermission == false && courseInfo.getCourseContentLists().get(course_position).isNowAudition()) {//免费试听
			ijkFragment = new IjkCourseDetailsFragment();
			ijkFragment.setContext(this);
		}
	}

	private void requestPlayerUrl() {
		// Progress is synced only when the user has permission or the lesson is not an audition
		// (audition code is not 1 and it is not a current audition). Audition plays keep the
		// existing courseProgress.
		if ((coursePermission || courseInfo.getCourseContentLists().get(course_position).getAuditionCode() != 1)
				&& (coursePermission || !courseInfo.getCourseContentLists().get(course_position).isNowAudition())) {
			courseProgress = getSyncCourseProgress(courseWareResult);
		}
		ThreadPoolUtil.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				// Runs on a pool thread. An empty URL is replaced by an error result with status
				// 1003 and posted as 2001. Otherwise the URL is posted as 50000.
				String strUrl = PlayUtils.getInstance(appContext).preparePlay(courseWareResult.getPlayerWay(), courseWareResult.getVideo().getUri(), courseProgress
				);
				Message msg = Message.obtain();
				if (TextUtils.isEmpty(strUrl)) {
					courseWareResult = new VideoResult();
					courseWareResult.setStatus(1003);
					Video video = new Video();
					video.setMessage("网络或服务器异常，视频加载失败，请重试。");
					courseWareResult.setVideo(video);
					msg.what = 2001;
				} else {
					msg.what = 50000;
					msg.obj = strUrl;
				}
				handler.sendMessage(msg);
			}
		});
	}

	public SyncCourseProgress getSyncCourseProgress(VideoResult courseWareResult) {
		// The field is set only when it is still null. The uuid always comes from the argument,
		// and course_position must be a valid index into the content list.
		if (this.courseWareResult == null) {
			this.courseWareResult = courseWareResult;
		}
		SyncCourseProgress progress = new SyncCourseProgress();
		progress.setCourseWareId(courseInfo.getCourseContentLists().get(course_position).getId());
		progress.setPdf(false);
		progress.setCourseId(courseId);
		progress.setSnapshotId(courseInfo.getSnapshotId());
		progress.setType(StringUtils.isEmpty(courseInfo.getSnapshotId()) ? "nc" : "sc");
		progress.setUuid(courseWareResult.getVideo().getUuid());
		return progress;
	}


	private void setBundleParams() {
		Bundle bundle = new Bundle();
		bundle.putParcelable("courseWareResult", courseWareResult);
		bundle.putParcelable("courseInfo", courseInfo);
		bundle.putString("url", player_url);
		if (courseInfo.getShareInfo() != null && courseInfo.getShareInfo().isHasShareActivity()) {
			bundle.putString("shareImageUrl", courseInfo.getShareInfo().getShareButtonImgUrl());
		}
		bundle.putInt("course_position", course_position);
		bundle.putParcelable("courseProgress", courseProgress);
		bundle.putInt("player_position", player_position);
		bundle.putFloat("play_speed", play_speed);
		bundle.putString("play_speed_text", play_speed_txt);
		bundle.putBoolean("is_from_float", isFromFloat);
		bundle.putInt("selected_position", currentSelectedPosition);
		// ijkFragment must be non-null here. The share image is added only when a share activity
		// exists.
		ijkFragment.setArguments(bundle);
	}

	private class InitializedReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The service layout is hidden first. A pending click on it is then honoured once and
			// cleared.
			hideCustomServiceLayout();
			if (isClickCustomerServiceLayout) {
				isClickCustomerServiceLayout = false;
				goToCustomerService();
			}
		}
	}

	private boolean findVideoOrAudioById() {
		for (int i = 0; i < courseInfo.getCourseContentLists().size(); i++) {
			// courseType ends as the lesson type of the last entry checked: the match, or the
			// final entry when none matches. An empty list leaves it unchanged and returns false.
			courseType = courseInfo.getCourseContentLists().get(i).getLessonType();
			if (isCanWatchCourseware(i) && courseInfo.getCourseContentLists().get(i).getId() == player_courseWareId) {
				course_position = i;
				return true;
			}
		}
		return false;
	}

	public static class CourseDetailHandler extends Handler {
		private WeakReference<CourseDetailActivity> mOuter;
		private CourseDetailActivity context;

		CourseDetailHandler(CourseDetailActivity activity) {
			mOuter = new WeakReference<>(activity);
			this.context = mOuter.get();
		}

    }

	public void setDialog(final int position, final boolean isLive) {
		final DialogUtils dialogUtils = new DialogUtils(this, R.style.dialog_user);
		dialogUtils.setDialog_text(isLive ? getString(R.string.tips_mobile_network_live) : getString(R.string.tips_mobile_network_play));
		dialogUtils.setDialog_ok(isLive ? "继续" : "播放");
		dialogUtils.setDialog_cancel(isLive ? "暂不" : "取消");
		dialogUtils.setCanceledOnTouchOutside(false);
		dialogUtils.setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				if (event.getAction() == KeyEvent.ACTION_DOWN) {
					if (keyCode == KeyEvent.KEYCODE_BACK) {
						dialogUtils.dismiss();
						DialogUtils.dismissLoading();
					}
				}
				// Returning false lets the back key still reach the dialog's default handling.
				return false;
			}
		});
		dialogUtils.setOnCancelListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialogUtils.dismiss();
				DialogUtils.dismissLoading();
			}
		});
		dialogUtils.setOnOkListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialogUtils.dismiss();
				if (isLive) {
					handler.judgeLiveType(position);
				} else {
					// For a queued next lesson, course_position moves to nextPosition before the
					// video result is requested.
					if (isNext){
						isNext = false;
						course_position = nextPosition;
					}
					PlayUtils.getInstance(appContext).getVideoResult(CourseDetailActivity.this, handler, position, false, parentCourseId, false);
				}
			}
		});
		if (dialogUtils.isShowing()) {
			dialogUtils.dismiss();
		} else {
			dialogUtils.show();
		}
	}

	/**
	 * Returns the text between the first '(' and the nearest ')' after it, e.g. "cb({\"a\":1})"
	 * gives "{\"a\":1}". Returns null when no non-empty bracketed part exists.
	 */
	public String getJsonObject(String strJsonp) {
		Pattern pattern = Pattern.compile("(?<=\\()(.+?)(?=\\))");
		Matcher matcher = pattern.matcher(strJsonp);
		if (matcher.find()) {
			return matcher.group();
		}
		return null;
	}


	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// A null photo view means the layout is not set up yet, so no adjustments are made.
		if (coursePhoto == null) {
			return;
		}
		if (ijkFragment != null) {
			ijkFragment.ijkPlayerView.configurationChanged(newConfig);
		}
		if (ijkTitleCourseDetailsFragment != null) {
			ijkTitleCourseDetailsFragment.ijkPlayerView.configurationChanged(newConfig);
		}
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tabPagers.getLayoutParams();
			layoutParams.setMargins(0, 0, 0, 0);
			tabPagers.setLayoutParams(layoutParams);
			bottomLayout.setVisibility(View.GONE);
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layout_ijkComplete.getLayoutParams();
			// The stored width becomes the completion layout's height, so it fills the screen in
			// landscape.
			params.height = width;
			layout_ijkComplete.setLayoutParams(params);
			if (ijkFragment != null) {
				// mOrientation uses 0 for landscape and 1 for portrait.
				ijkFragment.mOrientation = 0;
				ijkFragment.mOrientationEventListener.enable();
			}
			if (ijkTitleCourseDetailsFragment != null) {
				ijkTitleCourseDetailsFragment.mOrientation = 0;
				ijkTitleCourseDetailsFragment.mOrientationEventListener.enable();
				// The intro fullscreen button is hidden in landscape and shown again in portrait.
				ijkTitleCourseDetailsFragment.img_fullscreen.setVisibility(View.GONE);
			}
			mOrientation = 0;
			mOrientationEventListener.enable();
			enterAllUIFullScreen();
		} else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			if (ijkFragment != null) {
				ijkFragment.mOrientationEventListener.disable();
				ijkFragment.mOrientation = 1;
				ijkFragment.root_view.setRotation(0);
			}
			if (ijkTitleCourseDetailsFragment != null) {
				ijkTitleCourseDetailsFragment.mOrientationEventListener.disable();
				ijkTitleCourseDetailsFragment.mOrientation = 1;
				ijkTitleCourseDetailsFragment.root_view.setRotation(0);
				ijkTitleCourseDetailsFragment.img_fullscreen.setVisibility(View.VISIBLE);
				ijkTitleCourseDetailsFragment.setLayoutProportion();
			}
			mOrientationEventListener.disable();
			mOrientation = 1;
			// Rotation is reset so a layout rotated by the orientation listener comes back
			// upright.
			layout_ijkComplete.setRotation(0);
			exitAllUIFullScreen();
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tabPagers.getLayoutParams();
			layoutParams.setMargins(0, 0, 0, getResources().getDimensionPixelOffset(R.dimen.dp100));
			tabPagers.setLayoutParams(layoutParams);
			bottomLayout.setVisibility(View.VISIBLE);
			setIjkCompletLayoutHeight();
			if (ijkFragment != null) {
				if (ijkFragment.isPlayComplet) {
					head_layout.setVisibility(View.VISIBLE);
				}
				// A download layout left open in landscape is closed here and handled through the
				// permission check, with isNeedReset set beforehand.
				if (ijkFragment.ijkPlayerView != null && ijkFragment.isShowDownloadLayout()) {
					isNeedReset = true;
					checkDownloadPermission();
					ijkFragment.setShowDownloadLayout(false);
				}
			}
		}
	}

}
