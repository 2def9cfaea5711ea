package com.veldelin.simpleness.activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.entity.CourseContent;
import com.veldelin.simpleness.entity.CourseInfo;
import com.veldelin.simpleness.entity.FirstLayerComment;
import com.veldelin.simpleness.entity.LocalPlayRecord;
import com.veldelin.simpleness.entity.ShareInfo;
import com.veldelin.simpleness.fragment.CourseDetailCommentFragment;
import com.veldelin.simpleness.fragment.CourseDetailInfolFragment;
import com.veldelin.simpleness.fragment.CourseDetailStudentCommentFragment;
import com.veldelin.simpleness.fragment.IjkCourseDetailsFragment;
import com.veldelin.simpleness.fragment.IjkTitleCourseDetailsFragment;
import com.veldelin.simpleness.http.HttpHelper;
import com.veldelin.simpleness.http.PlayUtils;
import com.veldelin.simpleness.http.UrlHelper;
import com.veldelin.simpleness.umeng.ShareUtils;
import com.veldelin.simpleness.utils.AppLog;
import com.im.utils.ConstantUtils;
import com.veldelin.simpleness.utils.CourseUtils;
import com.veldelin.simpleness.utils.DialogUtils;
import com.veldelin.simpleness.utils.IntentUtils;
import com.veldelin.simpleness.utils.RecordTimeUtil;
import com.veldelin.simpleness.utils.StringUtils;
import com.veldelin.simpleness.utils.ThreadPoolUtil;
import com.veldelin.simpleness.utils.ToastUtils;
import com.veldelin.simpleness.utils.UIUtils;
import com.veldelin.simpleness.view.NoEmojiEditText;
import com.im.utils.SpUtils;
import com.umeng.socialize.UMShareAPI;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 课程详情
 * Activity
 */

public class CourseDetailActivity extends BaseActivity implements View.OnClickListener {
	public RelativeLayout mainLayout;
	public IjkCourseDetailsFragment ijkFragment;
	public IjkTitleCourseDetailsFragment ijkTitleCourseDetailsFragment;
	public NoEmojiEditText editText_content;

	/**
	 * 根据课程类型，不同类型对应的不同界面fragment
	 */

	private CourseDetailInfolFragment infoFragment;
	private CourseDetailCommentFragment commentFragment;
	private CourseDetailStudentCommentFragment courseDetailStudentCommentFragment;
	public CourseDetailHandler handler;
	public CourseInfo courseInfo;
	public boolean coursePermission;
	public boolean isLive = false;
	private DialogUtils pwddialogUtils;
	private LinearLayout player_evaluate;
	private ImageView img_player_evaluate;
	private TextView txt_player_evaluate;
	private int evaluationStatus;
	private TextView txt_continue_play;
	private ImageView img_play;
	public int course_position = -1;
	public String parentCourseId;
	public  int lastPlayCourseWarePositionInList = -1;
	private int courseType;

	private void shareCourse() {
		UIUtils.hideSoftInput(CourseDetailActivity.this, editText_content);
		if (courseInfo == null)
			return;
		if (courseInfo.getShareInfo() != null && courseInfo.getShareInfo().isHasShareActivity()) {
			// Share activities require login. Otherwise the user is sent to login instead of the
			// share board.
			if (appContext.isLogin()) {
				Class<CustomShareActivity> clz= CustomShareActivity.class;
				ShareInfo info = courseInfo.getShareInfo();
				ShareUtils.openCustomShareBoard(CourseDetailActivity.this, clz,
						info.getShareDescription(),
						info.getShareTitle(),
						info.getShareUrl(),
						info.getShareThumbnailUrl(),
						info.getShareInfoImgUrl(),
						info.getActivityId());
				appContext.shareActivityStatistic("click_share", info.getActivityId());
			} else {
				ToastUtils.makeToast(appContext, "请先登录后再参与活动哦~", Toast.LENGTH_SHORT);
				IntentUtils.goToLogin(this);
			}
		} else {
			String shareUrl;
			if (isLive) {
				if (!TextUtils.isEmpty(courseInfo.getDomain())) {
					// Only the part after the first "com/" of the base URL is kept and appended to
					// the course domain. The domain must therefore supply its own scheme, host and
					// trailing separator.
					shareUrl = courseInfo.getDomain() +
							UrlHelper.liveCourseDetailShareUrl.substring(UrlHelper.liveCourseDetailShareUrl.indexOf("com/") + 4, UrlHelper.liveCourseDetailShareUrl.length());
				} else {
					shareUrl = UrlHelper.liveCourseDetailShareUrl;
				}
			} else {
				if (!TextUtils.isEmpty(courseInfo.getDomain())) {
					shareUrl = courseInfo.getDomain() +
							UrlHelper.getWEBCourseDetailUrl.substring(UrlHelper.getWEBCourseDetailUrl.indexOf("com/") + 4, UrlHelper.getWEBCourseDetailUrl.length());
				} else {
					shareUrl = UrlHelper.getWEBCourseDetailUrl;
				}
			}
			// Member courses share the ad text and share title. Other courses share the
			// description and course title.
			if (courseInfo.isMemberCourse()) {
				// A positive net school id selects the share board variant that takes the two
				// extra flags.
				if (UrlHelper.netSchoolId > 0) {
					ShareUtils.openShareBoard(
							true,
							false,
							this,
							courseInfo.getShareAd(),
							courseInfo.getShareTitle(),
							shareUrl + courseInfo.getId(),
							courseInfo.getLargeCoursePhoto());
				} else {
					ShareUtils.openShareBoard(
							this,
							courseInfo.getShareAd(),
							courseInfo.getShareTitle(),
							shareUrl + courseInfo.getId(),
							courseInfo.getLargeCoursePhoto());
				}

			} else {
				if (UrlHelper.netSchoolId > 0) {
					ShareUtils.openShareBoard(
							true,
							false,
							this,
							courseInfo.getDescription(),
							courseInfo.getCourseTitle(),
							shareUrl + courseInfo.getId(),
							courseInfo.getLargeCoursePhoto());
				} else {
					ShareUtils.openShareBoard(
							this,
							courseInfo.getDescription(),
							courseInfo.getCourseTitle(),
							shareUrl + courseInfo.getId(),
							courseInfo.getLargeCoursePhoto());
				}
			}

		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request 22 always forces a refresh whatever the result code. It also skips the share SDK
		// forwarding below.
		if (requestCode == 22) {
			if (UIUtils.isNetworkAvailable()){
				DialogUtils.loading(this);
				requestData(true);//强制刷新
			}
		}else {
			// 需要重新拉取课程数据的返回结果
			boolean reload = false;
			if (resultCode == 0) {
				reload = true;
			} else if (resultCode==9){
				if(UIUtils.isNetworkAvailable()){
					// Face-to-face courses keep their comments in the info fragment. Other courses
					// keep them in the student comment fragment.
					if (courseInfo.getCourseType().equals("faceteach"))
						infoFragment.requestCommentData(0, 2);
					else
						courseDetailStudentCommentFragment.requestCommentData(0, 2);

				}
			} else if (resultCode==16) {
				if(UIUtils.isNetworkAvailable()){
					courseDetailStudentCommentFragment.requestEvaluateData(0, 2);
					courseDetailStudentCommentFragment.requestEvaluateStatus(false);
				}
			} else if (resultCode == 200) {
				ToastUtils.makeToast(appContext, "报名成功！", Toast.LENGTH_SHORT);
				reload = true;
			} else if (resultCode == 4000) {
				ToastUtils.makeToast(appContext, "购买成功！", Toast.LENGTH_SHORT);
				reload = true;
			} else if (resultCode == 2333 || resultCode == 5200 || resultCode == 4001) {
				reload = true;
			} else if (resultCode == 6000) {
				// The comment at index start is removed. It is put back only when a replacement
				// arrived, so a null comment just deletes the entry.
				FirstLayerComment comment = (FirstLayerComment) data.getSerializableExtra("comment");
				int start = data.getIntExtra("start", 0);
				commentFragment.firstLayerComments.remove(start);
				if (comment!=null)
				commentFragment.firstLayerComments.add(start, comment);
				commentFragment.notifyDataSetChanged();
			}else if (resultCode == 80000){
				final String tips=data.getStringExtra("tips");
				final DialogUtils dialogUtils = new DialogUtils(CourseDetailActivity.this, R.style.dialog_user);
				dialogUtils.setDialog_title("提示");
				dialogUtils.setDialog_text(tips);
				dialogUtils.setDialog_ok("确定");
				dialogUtils.hideCancel();
				dialogUtils.setCanceledOnTouchOutside(false);
				dialogUtils.setOnKeyListener(new DialogInterface.OnKeyListener() {
					@Override
					public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
						// Only the first back press is consumed, so back alone cannot close this
						// dialog.
						return keyCode == KeyEvent.KEYCODE_BACK
								&& event.getRepeatCount() == 0;
					}
				});
				dialogUtils.setOnOkListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (UIUtils.isNetworkAvailable()){
							DialogUtils.loading(CourseDetailActivity.this);
							requestData(true);//强制刷新
						}
						dialogUtils.dismiss();
					}
				});
				dialogUtils.show();
			}
			// The loading dialog and refresh happen only when the network is available.
			if (reload && UIUtils.isNetworkAvailable()){
				DialogUtils.loading(this);
				requestData(true);//强制刷新
			}
			// Every request other than 22 is forwarded to the share SDK after the local handling,
			// so it can finish its own callbacks.
			UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
		}
	}


	@Override
	public void onBackPressed() {
		// The result is set before any finish path runs, so the caller always receives it.
		setResult(ConstantUtils.COLLECT);
			if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
				destroyPlayerWhenFinish();
			}
		if (ijkTitleCourseDetailsFragment != null && ijkTitleCourseDetailsFragment.ijkPlayerView != null)
			ijkTitleCourseDetailsFragment.ijkPlayerView.onBackPressed();
		

		// If the main player view exists, it handles back and the activity does not finish here.
		// The title player only gets notified.
		if (ijkFragment != null && ijkFragment.ijkPlayerView != null)
			ijkFragment.ijkPlayerView.onBackPressed();
		else finish();

	}

	private void inputLiveCoursePwd() {
		if (pwddialogUtils == null)
			pwddialogUtils = new DialogUtils(this);

		pwddialogUtils.setOnCancelSignupListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				pwddialogUtils.dismiss();
			}
		});
		// The dialog is reused, so the previous entry is cleared before showing it again.
		pwddialogUtils.edt_pwd.setText("");
		pwddialogUtils.setOnOkSignupListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// A blank password keeps the dialog open and shows an error instead of signing up.
				if (!TextUtils.isEmpty(pwddialogUtils.edt_pwd.getText().toString().trim())) {
					liveCourseSignUP(courseInfo.getId(), pwddialogUtils.edt_pwd.getText().toString().trim());
					pwddialogUtils.dismiss();
				} else {
					ToastUtils.makeErrorToast(appContext, "请输入课程密码", Toast.LENGTH_SHORT);
				}

			}
		});
		pwddialogUtils.show();
	}

	private void liveCourseSignUP(final String id, final String password) {
		DialogUtils.loading(this);
		ThreadPoolUtil.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				String urls = UrlHelper.signUpForLiveCourse + "&id=" + id;
				try {
					// The password is URL-encoded as UTF-8. If encoding throws, it is appended
					// raw.
					if (!TextUtils.isEmpty(password))
						urls += "&password=" + URLEncoder.encode(password, "utf-8");
				} catch (Exception e) {
					e.printStackTrace();
					urls += "&password=" + password;
				}
				// 日志中不输出密码
				AppLog.d("aaa", UrlHelper.signUpForLiveCourse + "&id=" + id);
				String result = HttpHelper.doCookieGet(appContext, urls);
				if (!StringUtils.isEmpty(result)) {
					try {
						// On success, 901 is queued before 3006. 3006 is sent with the raw result
						// whenever any response arrives, even if it cannot be parsed. An empty
						// response sends nothing.
						if (new JSONObject(result).optBoolean("success")) {
							handler.sendEmptyMessage(901);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					Message msg = Message.obtain();
					msg.what = 3006;
					msg.obj = result;
					handler.sendMessage(msg);
				}
			}
		});

	}


	public void signUp() {
		final DialogUtils dialogUtils = new DialogUtils(this, R.style.dialog_user);
		dialogUtils.setDialog_title("提醒");
		dialogUtils.setDialog_text("该课程可免费报名,确认是否报名?");
		dialogUtils.setDialog_ok("确认");
		dialogUtils.setDialog_cancel("取消");
		dialogUtils.setOnOkListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The confirmation closes before the network check, so an offline tap just toasts.
				dialogUtils.dismiss();
				if (!UIUtils.isNetworkAvailable()) {
					ToastUtils.makeErrorToast(appContext, "网络连接失败，请检查网络设置", Toast.LENGTH_SHORT);
					return;
				}
				DialogUtils.loading(CourseDetailActivity.this);
				ThreadPoolUtil.getInstance().execute(new Runnable() {
					@Override
					public void run() {
						String msg = "";
						try {
							String s = appContext.enrollForFreeCourse(courseInfo.getId());

							// A null body, an unparsable body or a false success all fall through
							// to message 21. That message carries the server text, or a default
							// when it is empty.
							String temp = getJsonObject(s);
							if (temp != null) {
								JSONObject obj = new JSONObject(temp);
								boolean b = obj.optBoolean("success");
								msg = obj.optString("message");
								if (b) {
									Message message = Message.obtain();
									message.what = 20;
									message.obj = msg;
									handler.sendMessage(message);
									return;
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						if (TextUtils.isEmpty(msg))
							msg = "报名失败，请重试~";
						Message message = Message.obtain();
						message.what = 21;
						message.obj = msg;
						handler.sendMessage(message);
					}
				});
			}
		});
		dialogUtils.setOnCancelListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialogUtils.dismiss();

			}
		});
		dialogUtils.show();
	}

	public void checkEvaluate() {
		new AsyncTask<Void, Void, String>(){
			private final HashMap<String,String> params=new HashMap<>();
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				// The course id is read on the main thread before the background request starts.
				params.put("courseId",courseInfo.getId());
			}

			@Override
			protected String doInBackground(Void... voids) {
				if (!isCancelled()){
					try {
						return HttpHelper.doCookiePost(appContext,UrlHelper.checkEvaluate,params);
					}catch (Exception e){
						return null;
					}
				}
				return null;
			}

			@Override
			protected void onPostExecute(String s) {
				// An empty response leaves the evaluate button unchanged. A false success hides
				// it.
				if (!TextUtils.isEmpty(s)){
					try {
						JSONObject jsonObject=new JSONObject(s);
						if (jsonObject.optBoolean("success")){
							evaluationStatus=jsonObject.optInt("evaluationStatus");
							// Status 1 offers a first review and 2 a follow-up review. 0 or any
							// other value hides the button.
							switch (evaluationStatus){
								case 1:
									player_evaluate.setEnabled(true);
									player_evaluate.setVisibility(View.VISIBLE);
									img_player_evaluate.setBackgroundResource(R.drawable.player_evaluate);
									txt_player_evaluate.setText("评价");
									break;
								case 2:
									player_evaluate.setEnabled(true);
									player_evaluate.setVisibility(View.VISIBLE);
									img_player_evaluate.setBackgroundResource(R.drawable.player_evaluate);
									txt_player_evaluate.setText("追评");
									break;
								case 0:
								default:
									player_evaluate.setVisibility(View.GONE);
									break;
							}
						}else {
							player_evaluate.setVisibility(View.GONE);
						}
					}catch (Exception e){
						e.printStackTrace();
					}
				}
			}
		}.execute();
	}

	public void findBeforePosition() {
		if (img_play.getVisibility()==View.VISIBLE){
			//查找本地播放记录
			lastPlayCourseWarePositionInList = -1;
			int lastPlayCourseWareId = 0;
			int lastPlayCourseWarePosition = 0;
			// When logged out the lesson id stays 0, so no continue hint is shown.
			if (appContext.isLogin()){
				RecordTimeUtil recordTimeUtil= RecordTimeUtil.getInstance(appContext);
				String snapshotId="";//课程快照id
				// Without a snapshot id, the course id is used as the snapshot key.
				if (!StringUtils.isEmpty(courseInfo.getSnapshotId()))
					snapshotId=courseInfo.getSnapshotId();
				else
					snapshotId=courseInfo.getId()+"";
				List<LocalPlayRecord> infos=recordTimeUtil.queryCourseTimeInfos(appContext.getUserInfo().getAccountId()+"",courseInfo.getId(), snapshotId);
				if (infos.size() > 0) {

					long lastTimeStampMax = 0, position = 0;
					int id = 0;
					for (int i = 0; i < infos.size(); i++) {
						// The strict comparison keeps the first record among those sharing the
						// newest timestamp.
						if (infos.get(i).getPlayTimeStamp() > lastTimeStampMax) {
							lastTimeStampMax = infos.get(i).getPlayTimeStamp();
							id = infos.get(i).getCourseWareId();
							 position=infos.get(i).getPlayPosition();
						}
					}
					//和服务器比较获取最后一次播放的节
					if (lastTimeStampMax>courseInfo.getLastPlayCourseWareTime())
					{
						lastPlayCourseWareId=id;//使用本地记录
						lastPlayCourseWarePosition= (int) position;
					}else{
						lastPlayCourseWareId=courseInfo.getLastPlayCourseWareId();
						lastPlayCourseWarePosition=(int) courseInfo.getLastPlayCourseWarePosition();
					}
					}else{
					lastPlayCourseWareId=courseInfo.getLastPlayCourseWareId();
					lastPlayCourseWarePosition=(int) courseInfo.getLastPlayCourseWarePosition();
				}

			}
			if (lastPlayCourseWareId != 0) {
				for (int i = 0; i < courseInfo.getCourseContentLists().size(); i++) {
					// This leaves courseType holding the lesson type of the last index examined.
					courseType = courseInfo.getCourseContentLists().get(i).getLessonType();
					if (isCanWatchCourseware(i)) {
						if (courseInfo.getCourseContentLists().get(i).getId() == lastPlayCourseWareId) {
							lastPlayCourseWarePositionInList = i;
							if (!CourseUtils.isPdfCourseWare(courseInfo.getCourseContentLists().get(i))
									&& courseInfo.getCourseContentLists().get(i).getDur() - lastPlayCourseWarePosition <= 15 * 1000) {//剩余不超过15 s 视作播放完毕，直接播下一节
								int next = findVideoOrAudio(i);
								// next equal to i means no watchable lesson follows. The scan then
								// restarts from index 0. Index 0 stays as it is, because a restart
								// would find it again.
								if (next == i) {
									if (i != 0)
										lastPlayCourseWarePositionInList = findVideoOrAudio(-1);
									else lastPlayCourseWarePositionInList = i;
								} else
									lastPlayCourseWarePositionInList = next;
							}
							break;
						}
					}
				}
			} else lastPlayCourseWarePositionInList = -1;
			if (lastPlayCourseWarePositionInList > -1) {
				txt_continue_play.setText("继续学习：" + courseInfo.getCourseContentLists().get(lastPlayCourseWarePositionInList).getSubjectTitle());
				txt_continue_play.setVisibility(View.VISIBLE);
			}
		}

	}

	public void addSmallWindowHint() {

		// The hint is two steps. The first tap reveals the second, and the second tap stores
		// hasPlayed and removes the hint before playback or login.
		final View hintView= RelativeLayout.inflate(appContext,R.layout.view_samllwindow_hint,null);
		mainLayout.addView(hintView);
		final View hint1=hintView.findViewById(R.id.view_hint1);
		final View hint2=hintView.findViewById(R.id.view_hint2);
		hint1.setVisibility(View.VISIBLE);
		hint1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				hint2.setVisibility(View.VISIBLE);
				hint1.setVisibility(View.GONE);
			}
		});
		hint2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				hint2.setVisibility(View.GONE);
				SpUtils.getInstance(appContext).put("hasPlayed",true);
				mainLayout.removeView(hintView);
				// A user who is not logged in is sent to login unless the course is not owned and
				// the lesson is an audition (audition code 1 or a current audition). Here
				// course_position must index into the lesson list.
				if (!appContext.isLogin()
						&&(coursePermission||courseInfo.getCourseContentLists().get(course_position).getAuditionCode()!=1)
						&&(coursePermission ||!courseInfo.getCourseContentLists().get(course_position).isNowAudition())){
					IntentUtils.goToLogin(CourseDetailActivity.this);
				} else
					requestIjkInfo();
			}
		});
	}
	public void requestIjkInfo() {
		PlayUtils.getInstance(appContext).getVideoResult(CourseDetailActivity.this, handler, course_position,true, parentCourseId, false);
	}

	/**
	 * This returns the first watchable lesson after start, or start itself when none exists. With
	 * start -1 the scan begins at index 0 and returns -1 if nothing is watchable.
	 */
	private int findVideoOrAudio(int start){
		for (int i=start+1;i<courseInfo.getCourseContentLists().size();i++){
			courseType = courseInfo.getCourseContentLists().get(i).getLessonType();
			if (isCanWatchCourseware(i)) {
				return i;
			}
		}
		return start;
	}

	public void gotoSmallWindowPlayer() {
			initIjkFragment();
		// Nothing is added when the player fragment could not be created. Bundle parameters must
		// be set before the fragment is added.
		if (null == ijkFragment) return;
			setBundleParams();
			addIjkFragment();
			initIjkTitleFragment();


	}

}
