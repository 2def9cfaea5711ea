package com.veldelin.simpleness.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.download.DownloadDao;
import com.veldelin.simpleness.entity.CourseContent;
import com.veldelin.simpleness.entity.CourseInfo;
import com.veldelin.simpleness.http.PlayUtils;
import com.veldelin.simpleness.utils.ApiUtils;
import com.veldelin.simpleness.utils.DialogUtils;
import com.veldelin.simpleness.utils.ThreadPoolUtil;

public class CourseDetailActivity extends BaseActivity implements View.OnClickListener {

	private boolean isReplayAndNext = false;// replay或next触发的播放

	public String goodsSource;
	public String source;
	private String commentType;

	public boolean isLive = false;
	public boolean isStudying = false;
	/**
	 * -1 means no courseware is selected yet.
	 */
	public int course_position = -1;
	/**
	 * -1 means no next courseware is available; the next button ignores clicks until
	 * findNextCourseware sets it.
	 */
	private int nextPosition = -1;
	// 最后播放课件的position
	public int lastPlayCourseWarePositionInList = -1;

	public CourseDetailHandler handler;

	private String courseId;
	private String snapShotId;
	private String secondDistributeCourseId;
	private String uuid;
	public CourseInfo courseInfo;
	private int courseType;

	public String parentCourseId;

	public boolean coursePermission;
	// 当前课件播放的位置
	public int player_position;
	private int videoTitleCurPosition;
	// 是否是播放下一节
	public boolean isNext;

	// 屏幕宽度
	private int width;

	public long themeId;
	// ///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	// **********************************
	// 播放完毕后出现的课程评价布局
	// **********************************
	private LinearLayout player_next;
	private ImageView img_player_next;
	private LinearLayout player_evaluate;
	private ImageView img_player_evaluate;
	private TextView txt_player_evaluate;
	private LinearLayout player_replay;
	private ImageView img_player_replay;
	public RelativeLayout layout_ijkComplete;

	private int evaluationStatus;

	public RelativeLayout head_layout;
	private ImageView coursePhoto;
	// 播放按钮
	private ImageView img_play;
	private ImageView img_ijk_mask;

	private RelativeLayout layout_buyCourse;
	private TextView textView_buyCourse;
	private ImageView image_buyCourse;

	// ///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

	private TextView txt_continue_play;
	// ///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

	/*************************************
	 * ijk播放完毕后的控件初始化
	 ****************************************/
	private void initIjkCompleteLayout(View v) {
		layout_ijkComplete = (RelativeLayout) v.findViewById(R.id.layout_ijkcomplete);
		setIjkCompletLayoutHeight();
		player_evaluate = (LinearLayout) v.findViewById(R.id.player_evaluate);
		img_player_evaluate = (ImageView) v.findViewById(R.id.img_player_evaluate);
		txt_player_evaluate = (TextView) v.findViewById(R.id.txt_player_evaluate);
		player_replay = (LinearLayout) v.findViewById(R.id.player_replay);
		img_player_replay = (ImageView) v.findViewById(R.id.img_player_replay);
		player_next = (LinearLayout) v.findViewById(R.id.player_next);
		img_player_next = (ImageView) v.findViewById(R.id.img_player_next);

		// All three buttons start disabled with their "none" images; replay is enabled in
		// showIjkCompletLayout and next in findNextCourseware.
		player_evaluate.setEnabled(false);
		img_player_evaluate.setBackgroundResource(R.drawable.player_evaluate_none);
		player_next.setEnabled(false);
		img_player_next.setBackgroundResource(R.drawable.player_next_none);
		player_replay.setEnabled(false);
		img_player_replay.setBackgroundResource(R.drawable.player_replay_none);

		initCompletListener();
	}

	/************************
	 * playercompelte布局对象，控制整个布局高度(16:9)
	 * 
	 ***********************************/
	private void setIjkCompletLayoutHeight() {
		WindowManager wm1 = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics outMetrics = new DisplayMetrics();
		wm1.getDefaultDisplay().getMetrics(outMetrics);
		width = outMetrics.widthPixels;
		// Keeps the layout at 16:9 of the screen width, truncating the fraction; a 1080 px wide
		// screen gives 1080 / 16 * 9 = 607.5, so 607 px.
		int height = (int) (width / 16f * 9);

		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layout_ijkComplete.getLayoutParams();
		params.height = height;
		layout_ijkComplete.setLayoutParams(params);
	}

	/**************************************************************
	 * 显示播放完毕后的布局
	 *****************************************************************/
	private void showCompletLayout() {
		// Nothing is shown or hidden unless the current audio or video address checks out.
		boolean isNormal = findVideoOrAudioById();
		if (isNormal) {// 当前音视频地址可用
			if (!coursePermission) {// 没有买课程
				// For a course not bought, audition coursewares (audition code 1 or currently
				// auditioning) end here without the completion layout.
				if (((courseInfo.getCourseContentLists().get(course_position).getAuditionCode()) == 1)) {
					return;
				}
				if (((courseInfo.getCourseContentLists().get(course_position).isNowAudition()))) {
					return;
				}
			}
			showIjkCompletLayout();
			img_play.setVisibility(View.GONE);
			img_ijk_mask.setVisibility(View.GONE);
			coursePhoto.setVisibility(View.GONE);
		}
	}

	/****************************
	 * 课程评价Listener监听
	 ****************************************/
	private void initCompletListener() {
		player_evaluate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) { // 打开评价页
				Intent intent = new Intent(CourseDetailActivity.this, ReleaseEvaluateActivity.class);
				intent.putExtra("evaluationStatus", evaluationStatus);
				intent.putExtra("largeCoursePhoto", courseInfo.getLargeCoursePhoto());
				intent.putExtra("courseTitle", courseInfo.getCourseTitle());
				intent.putExtra("courseContentCnt", "" + courseInfo.getCourseContentCount());
				intent.putExtra("courseLength", courseInfo.getTotalLength());
				intent.putExtra("orgCompanyName", courseInfo.getOrganizationName());
				intent.putExtra("courseType", courseInfo.getCourseType());
				intent.putExtra("orgId", courseInfo.getOrganizationId());
				// The course id must be a decimal integer string, or parseInt throws
				// NumberFormatException.
				intent.putExtra("courseId", Integer.parseInt(courseInfo.getId()));
				// Switches to portrait before opening the evaluation page, which returns with
				// request code 0.
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				startActivityForResult(intent, 0);
			}
		});
		player_replay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {// 重新播放当前课件
				// course_position stays -1 until a courseware is chosen, so replay does nothing
				// before that.
				if (course_position >= 0) {
					isReplayAndNext = true;
					// Both positions reset to 0 so playback restarts from the beginning.
					player_position = 0;
					videoTitleCurPosition = 0;
					PlayUtils.getInstance(appContext).getVideoResult(CourseDetailActivity.this, handler, course_position,
							true, parentCourseId, true);
				}
			}
		});
		player_next.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) { // 播放下一节
				if (nextPosition >= 0) {
					DialogUtils.loading(CourseDetailActivity.this);
					// 记录即将要播放的课件的位置
					if ((courseInfo.getCourseContentLists().get(nextPosition).getLessonType() == 2)
							&& !(TextUtils.equals(courseInfo.getCourseContentLists().get(nextPosition).getContentType(),
									"swf"))) {
						setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
						destroyPlayer();
						lastPlayCourseWarePositionInList = nextPosition;
						txt_continue_play.setText("继续学习："
								+ courseInfo.getCourseContentLists().get(lastPlayCourseWarePositionInList)
										.getSubjectTitle());
						txt_continue_play.setVisibility(View.VISIBLE);

					}
					// Only lesson types 1 and 3 count as a replay or next triggered playback.
					if (((courseInfo.getCourseContentLists().get(nextPosition).getLessonType() == 1) || (courseInfo
							.getCourseContentLists().get(nextPosition).getLessonType() == 3))) {
						isReplayAndNext = true;
					}
					// The next courseware always starts from its beginning.
					player_position = 0;
					videoTitleCurPosition = 0;
					isNext = true;
					PlayUtils.getInstance(appContext).getVideoResult(CourseDetailActivity.this, handler, nextPosition,
							true, parentCourseId, false);
				}
			}
		});
	}

	/****************************
	 * 设置“学习中”布局
	 ****************************************/
	public void studyingLayout() {
		isStudying = true;
		textView_buyCourse.setText("学习中");
		textView_buyCourse.setTextColor(ApiUtils.getColor(this, R.color.veldelin_blue));
		layout_buyCourse.setBackgroundResource(R.drawable.shape_studyling_layout);
		image_buyCourse.setVisibility(View.VISIBLE);
		image_buyCourse.setImageResource(R.drawable.img_detail_studying);
		// Once studying, the buy layout no longer reacts to clicks.
		layout_buyCourse.setOnClickListener(null);
	}

	/****************************
	 * 显示播放完毕的布局：启用重播，检查评价，查找下一节
	 ****************************************/
	private void showIjkCompletLayout() {
		if (courseInfo != null) {
			player_replay.setEnabled(true);
			img_player_replay.setBackgroundResource(R.drawable.player_replay);
			checkEvaluate();
			findNextCourseware();
			layout_ijkComplete.setVisibility(View.VISIBLE);
		}

	}

	/**********************************************************************************************
	 * 查找当前课件之后第一个可观看的课件，并设置“下一节”按钮的状态
	 **********************************************************************************************/
	private void findNextCourseware() {
		// Searches only when the current courseware is not the last; the first watchable one after
		// it wins and returns, so the loading dialog below is dismissed only when no match is
		// found or when already at the last item.
		if (course_position < courseInfo.getCourseContentLists().size() - 1) {
			for (int i = course_position + 1; i < courseInfo.getCourseContentLists().size(); i++) {
				if (isCanWatchCourseware(i)) {
					player_next.setEnabled(true);
					img_player_next.setBackgroundResource(R.drawable.player_next);
					nextPosition = i;
					return;
				}
			}
		} else {
			player_next.setEnabled(false);
			img_player_next.setBackgroundResource(R.drawable.player_next_none);
		}
		DialogUtils.dismissLoading();
	}

	/******************************************************
	 * 判断是否是可以观看的课件：lessonType为1、3，或为2且不是swf
	 *****************************************************/
	private boolean isCanWatchCourseware(int i) {
		// A courseType of -1 makes no courseware watchable; otherwise lesson types 1 and 3
		// qualify, and type 2 qualifies unless its content type is "swf".
		return ((courseType != -1) && ((courseInfo.getCourseContentLists().get(i).getLessonType() == 1)
				|| (courseInfo.getCourseContentLists().get(i).getLessonType() == 3) || ((courseInfo
				.getCourseContentLists().get(i).getLessonType() == 2) && !(TextUtils.equals(
				courseInfo.getCourseContentLists().get(i).getContentType(), "swf")))));
	}

	/***************************
	 * ijk其他状态下初始化布局,此布局和playerCompleteLayout互斥
	 *****************************************************************/
	private void initIjkOtherLayout() {
		// Faceteach, package, presell package and live courses keep their layout unchanged here.
		if (courseInfo.getCourseType().equals("faceteach") || courseInfo.getCourseType().equals("package")
				|| courseInfo.getCourseType().equals("presell_package") || courseInfo.isLive())
			return;
		img_ijk_mask.setVisibility(View.VISIBLE);
		img_play.setVisibility(View.VISIBLE);
		coursePhoto.setVisibility(View.VISIBLE);
		head_layout.setVisibility(View.VISIBLE);
		// Hides the completion layout, since the two layouts are never shown together.
		layout_ijkComplete.setVisibility(View.GONE);
	}

	private void requestData() {
		requestData(false);
	}

	/**
	 * 在后台线程获取课程信息，结果通过handler发送
	 * 
	 * @param justFlushCourseContentList
	 */
	private void requestData(final boolean justFlushCourseContentList) {
		ThreadPoolUtil.getInstance().execute(new Runnable() {

			@Override
			public void run() {
				// Runs on a pool thread. A null result keeps the previous courseInfo, so the
				// success code 98 can come from earlier data when the refresh fails.
				CourseInfo resultCourseInfo = appContext.getCourseInfo(courseId, snapShotId,
						secondDistributeCourseId, isLive, themeId, goodsSource, source, commentType, uuid);
				if (resultCourseInfo != null) {
					courseInfo = resultCourseInfo;
				}
				// Message复用
				Message msg = Message.obtain();
				// 98：获取成功，99：获取失败
				msg.what = ((courseInfo != null && courseInfo.isSuccess()) ? 98 : 99);
				// The boxed flag tells the handler whether only the courseware list needs
				// refreshing.
				msg.obj = justFlushCourseContentList;
				handler.sendMessage(msg);
			}
		});

	}

	/**
	 * 对过期时间的延长进行本地数据库的记录
	 */
	private void updateExpireTime() {
		DownloadDao downloadDao = DownloadDao.getInstance(appContext);

		String snapshotId;
		// A missing snapshot id, or the literal string "null", falls back to the course id as the
		// record key.
		if (TextUtils.isEmpty(courseInfo.getSnapshotId()) || courseInfo.getSnapshotId().equals("null")) {
			snapshotId = courseInfo.getId() + "";
		} else {
			snapshotId = courseInfo.getSnapshotId();
		}

		// Writes only for a logged-in user and only when the DAO reports the stored expiry time
		// needs changing.
		if (appContext.isLogin()
				&& downloadDao.isUpdateExpireTime(appContext.getUserInfo().getAccountId() + "", snapshotId,
						courseInfo.getExpiredTime())) {
			downloadDao.updateExpireTime(appContext.getUserInfo().getAccountId() + "", snapshotId,
					courseInfo.getExpiredTime());
		}
	}
}
