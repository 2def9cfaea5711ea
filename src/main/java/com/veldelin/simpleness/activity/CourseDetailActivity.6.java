package com.veldelin.simpleness.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.jni.CustomServiceChatClient;
import com.veldelin.simpleness.customerservice.CustomerService;
import com.veldelin.simpleness.entity.CourseContent;
import com.veldelin.simpleness.entity.CourseInfo;
import com.veldelin.simpleness.entity.FaceClassInfo;
import com.veldelin.simpleness.entity.FirstLayerComment;
import com.veldelin.simpleness.entity.IdcInfo;
import com.veldelin.simpleness.entity.SecondLayerComment;
import com.veldelin.simpleness.entity.Video;
import com.veldelin.simpleness.entity.VideoResult;
import com.veldelin.simpleness.fragment.CourseDetailCommentFragment;
import com.veldelin.simpleness.fragment.IjkCourseDetailsFragment;
import com.veldelin.simpleness.http.PlayUtils;
import com.veldelin.simpleness.http.UrlHelper;
import com.veldelin.simpleness.utils.CourseUtils;
import com.veldelin.simpleness.utils.DialogUtils;
import com.veldelin.simpleness.utils.IntentUtils;
import com.veldelin.simpleness.utils.LocalLogUtils;
import com.veldelin.simpleness.utils.ThreadPoolUtil;
import com.veldelin.simpleness.utils.ToastUtils;
import com.veldelin.simpleness.utils.UIUtils;
import com.veldelin.simpleness.view.NoEmojiEditText;
import com.veldelin.simpleness.view.TintImageButton;
import com.culiu.mhvp.core.MagicHeaderViewPager;
import com.im.utils.SpUtils;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Course detail screen. Clicks start work here; background results come back to the UI thread
 * through handler as message codes (1000/1001, 2001, 3001/3002, 3005).
 */
public class CourseDetailActivity extends BaseActivity implements View.OnClickListener {

	private TintImageButton btn_share;
	private LinearLayout layout_collect, layout_share, layout_download, layout_customService;
	private RelativeLayout layout_buyCourse;
	public RelativeLayout mainLayout;
	public NoEmojiEditText editText_content;
	public MagicHeaderViewPager tabPagers;
	private CourseDetailCommentFragment commentFragment;
	private ImageView img_play;
	private TextView textView_playback;

	public IjkCourseDetailsFragment ijkFragment;

	public String parentCourseId;
	private String courseId;
	public boolean isLive = false;

	public int course_position = -1;// NOTE 播放课程时记录课程在课表中的角标
	public CourseInfo courseInfo;
	public VideoResult courseWareResult;
	public IdcInfo idcInfo;
	private int courseType;// NOTE 课程类型
	public boolean isNeedReset;
	public CourseDetailHandler handler;

	
	public int lastPlayCourseWarePositionInList = -1;
	
	private boolean isClickCustomerServiceLayout;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.drawable_left_white:
			onBackPressed();
			break;
		case R.id.img_play:
			if (UIUtils.isNetworkAvailable()) {
				if (courseInfo != null && !courseInfo.getCourseType().equals("faceteach") && courseInfo.isFree() && !courseInfo.getCanRead()) {
					if (appContext.isLogin()) {
						signUp();
					} else {
						IntentUtils.goToLogin(this);
					}
					return;
				}
				// NOTE 优先播放上次播放的课件，否则查找第一个音视频
				course_position = lastPlayCourseWarePositionInList == -1 ? findVideoOrAudio(-1) : lastPlayCourseWarePositionInList;
				if(course_position == -1){
					ToastUtils.makeErrorToast(appContext, "没有可播放的音视频", Toast.LENGTH_SHORT);
					return;
				}
				// Course types 1 and 3 use the ijk player path. Until the "hasPlayed" preference
				// is true, the first click only shows the small window hint and plays nothing.
				if (courseType == 1 || courseType == 3) {
					if (!SpUtils.getInstance(appContext).get("hasPlayed", false)) {
						addSmallWindowHint();
						return;
					}
					requestIjkInfo();
				} else {// NOTE 请求视频信息
					PlayUtils.getInstance(appContext).getVideoResult(CourseDetailActivity.this, handler, course_position, true, parentCourseId, false);
				}
			} else {
				ToastUtils.makeErrorToast(appContext, "网络连接失败，请检查网络设置", Toast.LENGTH_SHORT);
			}
			break;
		case R.id.layout_download:
			// A click on the download button keeps the player's lag count, because openDownload
			// resets it only when isNeedReset is true.
			isNeedReset = false;
			checkDownloadPermission();
			break;
		case R.id.btn_share:
		case R.id.layout_share:
			shareCourse();
			break;
		case R.id.layout_collect:
			if (appContext.isLogin()) {
				DialogUtils.loading(this);
				ThreadPoolUtil.getInstance().execute(new Runnable() {
					@Override
					public void run() {
						// Live courses are collected with type 5, all others with type 1.
						int collectType = isLive ? 5 : 1;
						String result = CourseUtils.changeCollect(appContext, courseInfo.getId(), !courseInfo.getCollected(), collectType);
						// Both "true" and "false" count as success, so the local collected flag is
						// flipped before 3001 is sent. Any other string is treated as error text
						// and sent as obj with 3002.
						if (TextUtils.equals("true", result) || TextUtils.equals("false", result)) {
							courseInfo.setCollected(!courseInfo.getCollected());
							handler.sendEmptyMessage(3001);
						} else {
							Message msg = Message.obtain();
							msg.what = 3002;
							msg.obj = result;
							handler.sendMessage(msg);
						}

					}
				});
			} else {
				IntentUtils.goToLogin(this);
			}
			break;
		case R.id.layout_buyCourse:
			if (!appContext.isLogin()) {
				IntentUtils.goToLogin(this);
			} else if (UIUtils.isNetworkAvailable()) {
				if (courseInfo == null)// NOTE 详情未加载时不处理
					return;
				if (isLive) {// NOTE 直播

					switch (courseInfo.getOperationState()) {
					case "signUp":
						if (courseInfo.isPassword()) {
							inputLiveCoursePwd();
						} else {
							liveCourseSignUP(courseInfo.getId(), "");
						}
						break;
					case "intoClass":

						if (courseInfo.getCurrentLiveRole().equals("teacher")) {
							ToastUtils.makeErrorToast(appContext, "您的账号身份为“老师”,请到PC端登录“能力直播”客户端上课", Toast.LENGTH_SHORT);
						} else if (courseInfo.getCurrentLiveRole().equals("assistant")) {
							ToastUtils.makeErrorToast(appContext, "您的账号身份为“助教”,请到PC端登录“能力直播”客户端上课", Toast.LENGTH_SHORT);
						} else {
							DialogUtils.loading(this);
							ThreadPoolUtil.getInstance().execute(new Runnable() {
								@Override
								public void run() {
									// If no content item matches the current classTimeId, position
									// stays 0 and idcInfo keeps its previous value, because the
									// CDN info is fetched only on a match.
									int position = 0;
									// Only live types 4 and 5 ask for CDN info with date support.
									boolean isSupportDate = courseInfo.getLiveType() == 4 || courseInfo.getLiveType() == 5;
									if (courseInfo.getCourseContentLists() != null) {
										for (int i = 0; i < courseInfo.getCourseContentLists().size(); i++) {
											if (((CourseContent) courseInfo.getCourseContentLists().get(i)).getClassTimeId() == courseInfo.getClassTimeId()) {
												position = i;
												idcInfo = PlayUtils.getCDNInfo(appContext, courseInfo.getClassTimeId(), isSupportDate);
												break;
											}
										}

									}
									Message msg = Message.obtain();
									msg.what = 3005;
									msg.arg1 = position;
									handler.sendMessage(msg);
								}
							});
						}
						break;
					case "buy":
						// Buying goes through the same route as the paid course cases below: a
						// VideoResult with status 1002 stored in courseWareResult, then message
						// 2001.
						courseWareResult = new VideoResult();
						courseWareResult.setStatus(1002);
						handler.sendEmptyMessage(2001);
						break;
					}
				} else {
					if (!courseInfo.getCourseType().equals("faceteach") && courseInfo.isFree() && !courseInfo.getCanRead()) {
						signUp();
						return;
					}
					if(courseInfo.getCourseType().equals("faceteach")){
						FaceClassInfo faceClassInfo = courseInfo.getFaceClassInfo();
						// The enrolment page opens only when the course is not "offline" and
						// sign-ups are below capacity. Otherwise the click does nothing.
						if (!courseInfo.getOnlineStatus().equals("offline") && faceClassInfo.getSignUpNumber() < faceClassInfo.getClassPeopleNum() ) {
							Intent intent = new Intent(this, WebActivity.class);
							intent.putExtra("pageType", 120);
							intent.putExtra("webUrl", UrlHelper.buyWriteInfoUrl(courseId));
							intent.putExtra("webOrgId", courseInfo.getOrganizationId());
							startActivityForResult(intent, 100);
						}
					}else if (courseInfo.getCourseType().equals("package")
							|| courseInfo.getCourseType().equals("presell_package")) {//NOTE 课程包
						// For a free or readable package, the first click only switches to tab 0.
						// The "choose a course" toast appears only when tab 0 is already showing.
						if (courseInfo.getOnSalePrice() == 0 || courseInfo.getCanRead()) {
							if(tabPagers.mViewPager.getCurrentItem() != 0){
								tabPagers.mViewPager.setCurrentItem(0);//NOTE 滑动到tab首页
								return;
							}
							ToastUtils.makeToast(appContext, "请选择您想学习的课程", Toast.LENGTH_SHORT);
						} else {//NOTE 课程包价格不为0且用户不能访问它的时候
							courseWareResult = new VideoResult();
							courseWareResult.setStatus(1002);
							handler.sendEmptyMessage(2001);
						}
					} else if (courseInfo.getCourseType().equals("course")
							|| courseInfo.getCourseType().equals("normal")) {// NOTE 单节课
						// NOTE 收费且用户不能阅读
						if (courseInfo.getOnSalePrice() != 0 && !courseInfo.getCanRead()) {
							// The player is destroyed before the purchase route is taken.
							destroyPlayer();
							courseWareResult = new VideoResult();
							courseWareResult.setStatus(1002);
							handler.sendEmptyMessage(2001);
						} else {
							course_position = lastPlayCourseWarePositionInList == -1 ? findVideoOrAudio(-1) : lastPlayCourseWarePositionInList;
							if(course_position == -1){
								ToastUtils.makeErrorToast(appContext, "没有可播放的音视频", Toast.LENGTH_SHORT);
								return;
							}
							if (courseType == 1 || courseType == 3) {
								if (!SpUtils.getInstance(appContext).get("hasPlayed", false)) {
									addSmallWindowHint();
									return;
								}
								requestIjkInfo();
							} else {// NOTE 普通播放
								PlayUtils.getInstance(appContext).getVideoResult(CourseDetailActivity.this, handler, course_position, true, parentCourseId, false);
							}
						}

					}
				}

			} else {
				ToastUtils.makeErrorToast(appContext, "网络连接失败，请检查网络设置", Toast.LENGTH_SHORT);
			}
			break;
		case R.id.send:
			if (appContext.isLogin()) {
				// Only spaces are removed before the emptiness check, so input made only of spaces
				// is rejected but newlines still count as content.
				if (!TextUtils.isEmpty(editText_content.getText().toString().replace(" ", ""))) {
					DialogUtils.loading(this);
					ThreadPoolUtil.getInstance().execute(new Runnable() {
						@Override
						public void run() {
							Message msg = Message.obtain();
							String str;
							try {
								// A non-zero replyQuestionId means a reply to an existing
								// question: arg1 = 2 and arg2 carries the group position.
								// Otherwise arg1 = 1 and a new question is posted.
								int questionId = commentFragment.replyQuestionId;
								if (questionId != 0) {
									msg.arg1 = 2;
									msg.arg2 = commentFragment.replyGroupPosition;
									str = appContext.saveReply(editText_content.getText().toString(), questionId);
								} else {// NOTE 提问类型基于课程类型
									msg.arg1 = 1;
									String questionType = "course";
									if (isLive) {
										questionType = "livecourse";
									} else if (courseInfo == null || courseInfo.getCourseType().equals("course") || courseInfo.getCourseType().equals("normal")) {
										questionType = "course";
									} else if (courseInfo.getCourseType().equals("package") || courseInfo.getCourseType().equals("presell_package")) {
										questionType = "package";
									} else if(courseInfo.getCourseType().equals("faceteach")){
										questionType = "package";
									}
									str = appContext.saveQuestion(editText_content.getText().toString(), courseInfo.getId(), questionType, courseInfo.getOrganizationId());
								}
								// Any exception while saving or parsing, including a missing dto,
								// ends as 1001 with a generic retry message. Success sends 1000
								// with a reply list or a single comment.
								JSONObject jsonObject = new JSONObject(str);
								if (jsonObject.optBoolean("success")) {
									if (questionId != 0) {
										JSONObject object = jsonObject.optJSONObject("dto");
										JSONArray array = object.optJSONObject("answerList").optJSONArray("list");
										List<SecondLayerComment> comments = new ArrayList<SecondLayerComment>();
										for (int i = 0; i < array.length(); i++) {
											JSONObject obj = (JSONObject) array.opt(i);
											SecondLayerComment secondLayerComment = new SecondLayerComment();
											secondLayerComment.setContent(obj.optString("answer"));
											secondLayerComment.setScreenName(obj.optString("screenName"));
											secondLayerComment.setUserName(obj.optString("userName"));
											secondLayerComment.setPostTime(obj.optString("answerTime"));
											secondLayerComment.setId(obj.optInt("id"));
											secondLayerComment.setCanDelete(obj.optBoolean("canOperate"));
											comments.add(secondLayerComment);
										}
										msg.obj = comments;
									} else {
										JSONObject obj = jsonObject.optJSONObject("dto");
										FirstLayerComment firstLayerComment = new FirstLayerComment();
										firstLayerComment.setOnlineQAUserName(obj.optString("questionerName"));
										firstLayerComment.setOnlineQAUserScreenName(obj.optString("questionerScreenName"));
										firstLayerComment.setContent(obj.optString("content"));
										firstLayerComment.setPhotoUrl(obj.optString("questionerPhoroUrl"));
										firstLayerComment.setPostTime(obj.optString("issueTime"));
										firstLayerComment.setCanDelete(obj.optBoolean("myQuestion"));
										firstLayerComment.setCanResponse(obj.optBoolean("canResponse"));
										// The new question's id is read from the top-level
										// "itemId", not from dto.
										firstLayerComment.setId(jsonObject.optInt("itemId"));
										msg.obj = firstLayerComment;
									}
									msg.what = 1000;
								} else {
									str = "发布失败，" + jsonObject.optString("message");
									msg.what = 1001;
									msg.obj = str;
								}
							} catch (Exception e) {
								e.printStackTrace();
								str = "发布失败，请重试";
								msg.what = 1001;
								msg.obj = str;
							}
							handler.sendMessage(msg);
						}
					});
				} else {
					ToastUtils.makeToast(appContext, "内容不能为空~", Toast.LENGTH_SHORT);
				}
			} else {
				IntentUtils.goToLogin(this);
			}
			break;
		case R.id.layout_customService:
			if(!UIUtils.isNetworkAvailable()){
				ToastUtils.makeErrorToast(appContext, "请检查网络", Toast.LENGTH_SHORT);
				return;
			}
			if (appContext.isLogin()) {
				DialogUtils.loading(this);

				LocalLogUtils.saveCustomerServiceLogToSdCard(appContext, "User click custom service button,current connect state = " + CustomServiceChatClient.getInstance().getInitializationState());

				// State 200 opens customer service at once. State 199 first closes the client,
				// clears CustomerService and broadcasts a reconnect. In every non-200 state the
				// click is flagged and the receiver registered, and the loading dialog stays
				// shown.
				if (CustomServiceChatClient.getInstance().getInitializationState() == 200) {// NOTE 已初始化成功时直接进入客服
					goToCustomerService();
				} else {
					// NOTE 初始化失败时先关闭客服再请求重连
					if (CustomServiceChatClient.getInstance().getInitializationState() == 199) {
						LocalLogUtils.saveCustomerServiceLogToSdCard(appContext, "User click custom service button,close server");

						CustomServiceChatClient.getInstance().close();
						
						LocalLogUtils.saveCustomerServiceLogToSdCard(appContext, "User click custom service button,close server over");
						
						CustomerService.clear();

						sendBroadcast(new Intent("NET_SCHOOL_RECONNECT_CUSTOMER_SERVICE"));
					}
					isClickCustomerServiceLayout = true;
					registerCustomerServiceReceiver();
				}

			} else {
				IntentUtils.goToLogin(this);
			}
			break;
		case R.id.textView_playback:
			if (appContext.isLogin()) {
				// Playback opens another instance of this activity, with the playback course id
				// passed as "course_id".
				Intent intent = new Intent(this, CourseDetailActivity.class);
				intent.putExtra("course_id", courseInfo.getPlaybackCourseId());
				startActivity(intent);

			} else {
				IntentUtils.goToLogin(this);
			}
			break;
		}
	}

	/**
	 * Request code 2001 is used for the storage permission request. openDownload runs directly
	 * only when the permission is already granted.
	 */
	public void checkDownloadPermission() {
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
			ActivityCompat.requestPermissions(this, new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, 2001);
		} else {
			openDownload();
		}
	}
	
	public void openDownload(){
		if (courseInfo == null)
			return;
		if (!UIUtils.isNetworkAvailable()) {
			ToastUtils.makeErrorToast(appContext, "网络连接失败,请检查您的网络", Toast.LENGTH_SHORT);
			return;
		}
		// For a paid course the user cannot read, the status is 1002 when it is sold online,
		// otherwise 1003. The message to show travels on the Video.
		if(courseInfo.getOnSalePrice() != 0 && !courseInfo.getCanRead()){
			courseWareResult = new VideoResult();
			Video video = new Video();						
			if (courseInfo.isSaleOnline()) {
				video.setMessage("购买后才可以下载哦~");
				courseWareResult.setStatus(1002);
			}else {
				video.setMessage("此课程不支持在线购买,请联系网校客服哦");
				courseWareResult.setStatus(1003);
			}
			courseWareResult.setVideo(video);
			handler.sendEmptyMessage(2001);
		}else{
			// A free course not yet readable starts sign-up instead of downloading. This return
			// also skips the lag-count reset at the end.
			if (courseInfo.isFree() && !courseInfo.getCanRead() ) {
				signUp();
				return;
			}
			boolean is_download = false;
			List<CourseContent> list = new ArrayList<CourseContent>();
			for (int i = 0; i < courseInfo.getCourseContentLists().size(); i++) {
				// Lesson types 1 and 3 are always downloadable. Type 2 is downloadable only when
				// its content type is not "swf". Other types are left out.
				if (((CourseContent) courseInfo.getCourseContentLists().get(i)).getLessonType() == 1 || ((CourseContent) courseInfo.getCourseContentLists().get(i)).getLessonType() == 3) {
					list.add((CourseContent) courseInfo.getCourseContentLists().get(i));
					is_download = true;
				} else if (((CourseContent) courseInfo.getCourseContentLists().get(i)).getLessonType() == 2 && !TextUtils.equals("swf", ((CourseContent) courseInfo.getCourseContentLists().get(i)).getContentType())) {  //NOTE 过滤swf课件
					list.add((CourseContent) courseInfo.getCourseContentLists().get(i));
					is_download = true;
				}
			}
			
			if (is_download) {
				// NOTE 播放卡顿时定位当前播放课件在下载列表中的位置
				boolean isApkLag = ijkFragment==null?false:(ijkFragment.ijkPlayerView.getLagCount()>3);
				int currentPlayingCoursePostion = -1;
				if(isApkLag){
					for(int i = 0; i < list.size(); i++){
						// course_position indexes the full content list, while the result indexes
						// the filtered list, matched by id. Example: if full-list item 5 is the
						// third downloadable item, the result is 2.
						if(ijkFragment != null && ((CourseContent) courseInfo.getCourseContentLists().get(course_position)).getId() == list.get(i).getId()){
							currentPlayingCoursePostion = i;
							break;
						}
					}
				}
				
				// The last argument is -1 when nothing has been played, otherwise the id of the
				// played content item.
				CourseUtils.downloadCourse(this, appContext, mainLayout, courseInfo,list, appContext.getUserInfo().getAccountId(), currentPlayingCoursePostion, course_position == -1?-1:((CourseContent) courseInfo.getCourseContentLists().get(course_position)).getId());
			} else {
				ToastUtils.makeToast(appContext, "此课程没有可以下载的课件", Toast.LENGTH_SHORT);
			}
		}
		// Reached only when no earlier return was taken. The reset applies only when the caller
		// set isNeedReset to true.
		if(isNeedReset){
			ijkFragment.ijkPlayerView.resetLagCount();
		}
	}

}
