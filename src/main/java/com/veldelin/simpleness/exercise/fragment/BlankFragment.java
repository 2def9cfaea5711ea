/*
 * Shows one fill-in-the-blank or short-answer question as a ListView: the header holds the
 * question HTML and an optional audio clip, the rows come from BlankAdapter, and the footer holds
 * the answer analysis. onCreateView reads the arguments and builds the header and footer before
 * getData fills them and the adapter is attached. Answers and per-page flags are shared through
 * AppContext collections: answer, answerQuestion keyed by the page position as a string, and
 * pictureQuestion keyed by an id joined to a slot id. Photos return through onActivityResult,
 * which writes them into the adapter's blankAnswer array and, for homework and exam types, uploads
 * them on the thread pool. PlayerAuto reports audio progress by posting messages to the handler.
 */
package com.veldelin.simpleness.exercise.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.activity.IJKPlayerActivity;
import com.veldelin.simpleness.adapter.BlankAdapter;
import com.veldelin.simpleness.app.AppContext;
import com.veldelin.simpleness.entity.AnswerSlot;
import com.veldelin.simpleness.entity.ChildQuestion;
import com.veldelin.simpleness.entity.LocalPlayInfo;
import com.veldelin.simpleness.entity.PictureInfo;
import com.veldelin.simpleness.entity.Subject;
import com.veldelin.simpleness.entity.VideoMarqueeAnalysis;
import com.veldelin.simpleness.exercise.PlayerAuto;
import com.veldelin.simpleness.floatingview.FlowWindowService;
import com.veldelin.simpleness.http.HttpHelper;
import com.veldelin.simpleness.http.UrlHelper;
import com.im.utils.ConstantUtils;
import com.veldelin.simpleness.utils.DialogUtils;
import com.veldelin.simpleness.utils.ExamSubmitUtils;
import com.veldelin.simpleness.utils.FileUtils;
import com.veldelin.simpleness.utils.StringUtils;
import com.veldelin.simpleness.utils.ThreadPoolUtil;
import com.veldelin.simpleness.utils.ToastUtils;
import com.veldelin.simpleness.utils.UIUtils;
import com.veldelin.simpleness.view.HtmlTextView;
import com.im.utils.SpUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 习题fragment
 *
 */
public class BlankFragment extends Fragment{

	/**
	 * 该变量param作为参数穿过来，表示是属于那个等级试卷。1：每日一练，2：作业，3：考试
	 */
	private int examPaperType;
	/**
	 * For paper type 2 it is also the prefix of the picture key built in onActivityResult.
	 */
	private int recordId;//提交答案时需要这个参数
	/**
	 * Prefix of the picture key for paper types 3 and 4.
	 */
	private int distributeId;
	/**
	 * Slot index parsed from the returned photo path; it falls back to 0 when parsing fails.
	 */
	private int position = 0;
	private boolean isBlank;//是否填空题
	private int pagerPosition; //页码
	private Subject subject; //试题
	private ChildQuestion childQuestion; //组合题或者表达式题的子题,如果非为null, 表示当前是组合题或者是表达式题
	/**
	 * One entry per blank, read from the child question when isGeneral is set; for short answers
	 * initAnalysis reads only element 0.
	 */
	private List<AnswerSlot> answerSlotList;
	/**
	 * Selects the child question in getData; otherwise childQuestion stays null, and initAnalysis
	 * uses that to pick where the analysis comes from.
	 */
	private boolean isGeneral;
	private String audioUrl;// 听力填空题音频的URL
	/**
	 * Set in initAnalysis from the parent subject, even for child questions; the literal text
	 * "null" counts as no video.
	 */
	private String vieoUrl;//视频的URl


	public ListView list_exercise;
	private Button btn_commit;
	private LinearLayout lne_analysis;
	private FrameLayout frame_audio;
	private ImageView img_play_analysis;
	private HtmlTextView mathview_answer;
	private HtmlTextView webview_answer_analysis;
	private RelativeLayout layout_answer_comment;
	private HtmlTextView answer_comment;
	private RelativeLayout layout_answer_score;
	private TextView answer_score;
	private TextView  txt_analysis;
	private BlankAdapter blankAdapter;



	private Context mContext;
	private AppContext appContext;
	private HtmlTextView mathView;

	private FileUtils fileUtils;
	
	/**
	 * 自动播放器
	 */
	PlayerAuto playerAuto;
	/**
	 * 播放开始图片和进度
	 */
	private ProgressBar progress_audio;
	private ImageView img_audio;
	private TextView txt_progress;


	/**
	 * Request code that onActivityResult matches for a photo returned to a slot.
	 */
	public static final int PHOTORESOULT = 3;

	private DialogUtils dialogUtils;
	private VideoMarqueeAnalysis videoMarqueeAnalysis;

	/**
	 * Passed to PlayerAuto.updateData as the callback; each message code switches the header's
	 * audio widgets between playing, progress, finished and released.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 998:// 准备好，可以开始播放
					progress_audio
							.setProgressDrawable(getResources().getDrawable(
									R.drawable.progressbar_layer));
					img_audio.setImageResource(R.drawable.onplay_auto_exam);
					break;
				case 999:// 自动播放
					Bundle b = msg.getData();
					// Positions arrive in milliseconds and are cut to whole seconds.
					long currentTime = b.getLong("currentPosition") / 1000;
					long duration = b.getLong("duration") / 1000;
					// A zero or negative duration is skipped, which also keeps the division below
					// from dividing by zero.
					if (duration != 0 && duration > 0) {
						// A position outside 0..duration resets the bar and shows only the total
						// time.
						if (currentTime > duration || currentTime < 0) {
							progress_audio.setProgress(0);
							txt_progress.setText(duration / 60 + ":"
									+ new DecimalFormat("00").format(duration % 60));
						} else {
							// Scales the position to the bar's maximum: with a max of 100, 45 s of
							// 180 s gives 25 and the text "0:45/3:00".
							long current = progress_audio.getMax() * currentTime / duration;
							progress_audio.setProgress((int) current);
							txt_progress.setText(currentTime / 60 + ":"
									+ new DecimalFormat("00").format(currentTime % 60) + "/"
									+ duration / 60 + ":"
									+ new DecimalFormat("00").format(duration % 60));
						}
					}
					break;

				case 1000:// 播放完毕
					// msg.obj carries the duration in milliseconds as an Integer: 185000 becomes
					// 185 s, shown as "3:05/3:05".
					int duration1 = (Integer) msg.obj / 1000;
					String playTime = duration1 / 60 + ":"
							+ new DecimalFormat("00").format(duration1 % 60);
					progress_audio.setProgress(100);
					txt_progress.setText(playTime + "/" + playTime);
					img_audio.setImageResource(R.drawable.onpause_auto_exam);
					// When offline the player is dropped, so the next tap goes back through the
					// network check.
					if (!UIUtils.isNetworkAvailable()) {
						if (playerAuto != null) {
							playerAuto = null;
						}
					}
					break;

				case 997:// 销毁
					if (playerAuto != null) {
						playerAuto = null;
					}
					// getResources needs an attached fragment, so the drawables are reset only
					// while the fragment is added.
					if (isAdded()) {
						progress_audio
								.setProgressDrawable(getResources().getDrawable(
										R.drawable.onpause_progressbar_layer));
						img_audio.setImageResource(R.drawable.onpause_auto_exam);
					}
					break;

				default:
					break;
			}
		}

		;
	};


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState){
		View view = inflater.inflate(R.layout.exercise, container, false);
		mContext = getActivity();
		appContext = (AppContext)mContext.getApplicationContext();
		list_exercise = (ListView) view.findViewById(R.id.list_exercise);
		btn_commit = (Button) view.findViewById(R.id.btn_commit);
		//获取传递过来的数据
		isBlank = getArguments().getBoolean("isBlank");
		pagerPosition = getArguments().getInt("position");
		isGeneral = getArguments().getBoolean("isGeneral");
		subject = (Subject) getArguments().getParcelable("subject");
		examPaperType = getArguments().getInt(ConstantUtils.examPaperType);
		recordId = getArguments().getInt("recordId");
		distributeId = getArguments().getInt("distributeId");
		videoMarqueeAnalysis = getArguments().getParcelable("videoMarqueeAnalysis");


		// Header and footer come first because getData writes into mathView and frame_audio, and
		// initFootView relies on examPaperType having been read.
		initHeadView();
		initFootView();

		// In paper type 4 the commit button replaces the analysis link, so the analysis appears
		// only after committing.
		if(examPaperType == 4){
			btn_commit.setVisibility(View.VISIBLE);
			txt_analysis.setVisibility(View.GONE);
		}
		getData();
		// An analysis already opened for this page, as recorded in AppContext, is rebuilt when the
		// view is created again.
		if(appContext.answerQuestion.get(""+ pagerPosition) != null
				&& appContext.answerQuestion.get(""+ pagerPosition).isShowAnalysis){
			initAnalysis();
		}
		//第四个参数 1表示填空题，2表示简答题
		if(isBlank){
			blankAdapter = new BlankAdapter(this,mContext, answerSlotList, 1,pagerPosition);
		}else{
			blankAdapter = new BlankAdapter(this,mContext, answerSlotList, 2,pagerPosition);
		}
		list_exercise.setAdapter(blankAdapter);
		list_exercise.setSelection(0);
		// The scroll listener reads answerSlotList, so listeners are set after getData has filled
		// it.
		initListener();
		if (fileUtils != null){
			fileUtils = new FileUtils(getActivity());
		}

		return view;
	}

	private void getData() {
		//如果是组合题或者是表达式题
		if(isGeneral){
			// A non-null childQuestion from here on marks the question as composite for
			// initAnalysis.
			childQuestion = subject.getChildQuestion();
			answerSlotList = childQuestion.getAnswerList();
			mathView.setHtmlFromString(childQuestion.getContent());
			audioUrl = childQuestion.getAudioUrl();
		} else {
			answerSlotList = subject.getAnswerSlotList();
			mathView.setHtmlFromString(subject.getContent());
			audioUrl = subject.getAudioUrl();
		}
		// The audio frame is shown only for a non-empty URL other than "null"; otherwise it keeps
		// its layout visibility.
		if (!TextUtils.isEmpty(audioUrl) && !"null".equals(audioUrl)) {
			frame_audio.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 题目
	 */
	private void initHeadView() {
		View headview = LayoutInflater.from(mContext).inflate(R.layout.exercise_list_header,null);
		mathView = (HtmlTextView)headview.findViewById(R.id.webview_question);
		frame_audio = (FrameLayout)headview.findViewById(R.id.frame_audio);
		progress_audio = (ProgressBar) headview.findViewById(R.id.progress_audio);
		img_audio = (ImageView) headview.findViewById(R.id.img_audio);
		txt_progress = (TextView) headview.findViewById(R.id.txt_progress);
		// The header is attached here, before setAdapter runs in onCreateView.
		list_exercise.addHeaderView(headview);
	}
	/**
	 * 试题解析
	 */
	private void initFootView() {
		View footview = LayoutInflater.from(mContext).inflate(R.layout.exercise_list_footview_analysis,null);
		lne_analysis = (LinearLayout) footview.findViewById(R.id.lne_analysis);
		lne_analysis.setVisibility(View.GONE);
		mathview_answer = (HtmlTextView) footview.findViewById(R.id.mathview_answer);
		//选择题答案居中的textview，这里用不上
		TextView txt_select_answer = (TextView)footview.findViewById(R.id.txt_select_answer);
		txt_select_answer.setVisibility(View.GONE);
		webview_answer_analysis = (HtmlTextView) footview.findViewById(R.id.webview_answer_analysis);
		img_play_analysis = (ImageView) footview.findViewById(R.id.img_play_analysis);
		layout_answer_score = (RelativeLayout) footview.findViewById(R.id.layout_answer_score);
		answer_score = (TextView) footview.findViewById(R.id.answer_score);
		layout_answer_comment = (RelativeLayout) footview.findViewById(R.id.layout_answer_comment);
		answer_comment = (HtmlTextView) footview.findViewById(R.id.answer_comment);
		txt_analysis = (TextView) footview.findViewById(R.id.txt_analysis);
		// Types 1 and 4 show the analysis link, 2 and 3 hide it, and other values keep the layout
		// default.
		if (examPaperType == 1
				|| examPaperType == 4) {
			txt_analysis.setVisibility(View.VISIBLE);
		} else if (examPaperType == 2) {
			txt_analysis.setVisibility(View.GONE);
		} else if (examPaperType == 3) {
			txt_analysis.setVisibility(View.GONE);
		}
		list_exercise.addFooterView(footview);
	}



	private void initListener() {

		btn_commit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showAnswer();
				list_exercise.setPadding(0, 0, 0, 0);
				btn_commit.setVisibility(View.GONE);
				// Tapping commit still reveals the analysis when no answers are recorded, but
				// nothing is uploaded.
				if (appContext.answer.size()<=0) {
					return;
				}
				// The answers are copied on the main thread so the upload is not affected when
				// onActivityResult later clears appContext.answer.
				final ArrayList<String> submitAnswer = new ArrayList<String>(appContext.answer);
				ThreadPoolUtil.getInstance().execute(new Runnable() {
					
					@Override
					public void run() {
						HashMap<String, String> params = new HashMap<String, String>();
						try {
							// isCorrect is always sent as "false"; the response is only printed,
							// and a JSONException from building studentAnswer is caught.
							params.put("recordId", subject.getRecordId()+"");
							params.put("isCorrect", "false");
							params.put("studentAnswer", ExamSubmitUtils.studentAnswer(subject, submitAnswer));
							String result = HttpHelper.doCookiePost(appContext,UrlHelper.getSubmitQuestionURL, params);
							System.out.println(result);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});

			}
		});

		list_exercise.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// With more than three slots, starting a touch scroll (state 1,
				// SCROLL_STATE_TOUCH_SCROLL) clears focus from the focused input.
				if (answerSlotList.size() > 3) {
					if (1 == scrollState) {
						View eView = getActivity().getCurrentFocus();
						if (eView != null) {
							eView.clearFocus();
						}
					}
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
								 int visibleItemCount, int totalItemCount) {

			}
		});

		txt_analysis.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showAnswer();
			}
		});

		//听力填空题音频播放
		frame_audio.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The first tap creates the player if the network is up; later taps only swap the
				// drawables according to the player's pause state and do not change that state
				// here.
				if (playerAuto == null) {
					if (UIUtils.isNetworkAvailable()) {// 网络连接正常
						playerAuto = PlayerAuto.getInstance();
						playerAuto.updateData(appContext, audioUrl, handler);
					} else {
						ToastUtils.makeErrorToast(appContext, "网络异常，请检查网络！", Toast.LENGTH_LONG);
					}
				} else {
					if (playerAuto.isPausePlay()) {// 已经暂停
						progress_audio
								.setProgressDrawable(getResources().getDrawable(
										R.drawable.progressbar_layer));
						img_audio.setImageResource(R.drawable.onplay_auto_exam);
					} else {// 正常播放中
						progress_audio
								.setProgressDrawable(getResources().getDrawable(
										R.drawable.onpause_progressbar_layer));
						img_audio.setImageResource(R.drawable.onpause_auto_exam);
					}
				}
			}
		});


	}

	/**
	 * 点击查看解析
	 */
	private void showAnswer() {
		// Builds the footer, sets the analysis flag on this page's record or, if there is none, on
		// the global AppContext flag, then redraws the rows.
		initAnalysis();
		if(appContext.answerQuestion.get(""+pagerPosition)!=null){
			appContext.answerQuestion.get(""+pagerPosition).isShowAnalysis = (true);
		}else{
			appContext.isShowAnalysis = (true);
		}
		blankAdapter.notifyDataSetChanged();
		// getCount includes the header and footer, so the last index scrolls to the analysis
		// footer.
		list_exercise.setSelection(list_exercise.getCount() - 1);
	}

	/**
	 * 初始化解析页面
	 */
	private void initAnalysis() {
		// Opening the analysis always hides the commit button, even when it comes from a restored
		// flag.
		if (btn_commit.getVisibility() == View.VISIBLE) {
			btn_commit.setVisibility(View.GONE);
		}
		//填空题按序号逐行显示每个空的答案
		if (isBlank) {
			StringBuilder answer = new StringBuilder();
			for (int i = 0; i < answerSlotList.size(); i++) {
				answer.append(i + 1).append(".").append(answerSlotList.get(i).getSubjectiveAnswer().replace("###","　")).append("<br>");
			}
			mathview_answer.setHtmlFromString(answer.toString());
		} else {
			// Short-answer questions require at least one slot, because only the first slot's
			// answer is shown.
			mathview_answer.setHtmlFromString(answerSlotList.get(0).getSubjectiveAnswer().replace("###", "　"));
		}

		String analysis = "";
		String score = "";
		String teacherAnalysis = "";
		// Analysis, score and teacher comment come from the child question when there is one; the
		// video URL below always comes from the subject.
		if (childQuestion != null) {
			analysis = childQuestion.getAnalysis();
			score = childQuestion.getScore();
			teacherAnalysis = childQuestion.getTeacherAnalysis();
		} else {
			analysis = subject.getAnalysis();
			score = subject.getScore();
			teacherAnalysis = subject.getTeacherAnalysis();
		}
		vieoUrl = subject.getVideoUrl();
		if (!TextUtils.isEmpty(analysis)) {
			webview_answer_analysis.setVisibility(View.VISIBLE);
			webview_answer_analysis.setHtmlFromString(analysis);
		} else {
			webview_answer_analysis.setVisibility(View.GONE);
		}
		// The play icon is never hidden here; it is only made visible when the URL is usable.
		if (!TextUtils.isEmpty(vieoUrl) && !"null".equals(vieoUrl)) {
			img_play_analysis.setVisibility(View.VISIBLE);
		}

		//播放视频解析
		if (!TextUtils.isEmpty(vieoUrl) && !"null".equals(vieoUrl)) {
			img_play_analysis.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (UIUtils.isNetworkAvailable()) {
						// A URL containing "doing" shows a converting message and one containing
						// "done_fail" shows a failure message; only other URLs are played.
						Matcher matcher1 = Pattern.compile("doing").matcher(vieoUrl);
						boolean b2 = matcher1.find();
						Matcher matcher2 = Pattern.compile("done_fail").matcher(subject.getVideoUrl());
						boolean b3 = matcher2.find();
						if (b2) {
							ToastUtils.makeErrorToast(appContext,
									"该视频正在转换中", Toast.LENGTH_LONG);
						} else if (b3) {
							ToastUtils.makeErrorToast(appContext, "该视频转换失败，无法播放", Toast.LENGTH_LONG);
						} else {
							// On a mobile network, a stored netStatus of true plays straight away;
							// otherwise the data-cost dialog asks first.
							if (UIUtils.getNetState() == UIUtils.NET_STATE_MOBILE) {
								if(SpUtils.getInstance(getActivity()).get("netStatus",false)){
									gotoIJKPlayer(false);
								}else{
									setDialog();
								}
							} else {
								gotoIJKPlayer(true);
							}
						}
					} else {
						ToastUtils.makeErrorToast(appContext, "网络异常，请检查网络！", Toast.LENGTH_LONG);
					}
				}
			});
		}


		// Score and teacher comment are shown only for paper type 2; other types leave those
		// layouts as they are.
		if(examPaperType == 2){
			if (!StringUtils.isEmpty(score)) {
				answer_score.setText(score + "分");
				layout_answer_score.setVisibility(View.VISIBLE);
			} else {
				layout_answer_score.setVisibility(View.GONE);
			}
			if (!StringUtils.isEmpty(teacherAnalysis)) {
				answer_comment.setHtmlFromString(teacherAnalysis);
				layout_answer_comment.setVisibility(View.VISIBLE);
			} else {
				layout_answer_comment.setVisibility(View.GONE);
			}
		}
		lne_analysis.setVisibility(View.VISIBLE);
		txt_analysis.setVisibility(View.GONE);
		list_exercise.setClickable(false);
	}

	private void gotoIJKPlayer(boolean isStopDownload) {
		// A running floating-window service is stopped before the full-screen player starts.
		if (UIUtils.isServiceRunning(appContext, FlowWindowService.class.getName())) {
			Intent intent = new Intent(appContext, FlowWindowService.class);
			mContext.stopService(intent);
		}
		Intent intent = new Intent(getActivity(), IJKPlayerActivity.class);
		LocalPlayInfo localPlayInfo = new LocalPlayInfo();
		localPlayInfo.setPlayerWay(5);
		localPlayInfo.setPath(vieoUrl);
		localPlayInfo.setSelected(0);
		localPlayInfo.setVideo_title("视频解析");
		// Marquee and logo settings are copied only when the arguments carried them.
		if(videoMarqueeAnalysis!=null){
			localPlayInfo.setShowMarquee(videoMarqueeAnalysis.isShowMarquee());
			localPlayInfo.setMarqueeColor(videoMarqueeAnalysis.getMarqueeColor());
			localPlayInfo.setMarqueeFontSize(videoMarqueeAnalysis.getMarqueeFontSize());
			localPlayInfo.setShowOrgLogo(videoMarqueeAnalysis.isShowPlayLogo());
			localPlayInfo.setOrgLogoUrl(videoMarqueeAnalysis.getPlayLogoPath());
			localPlayInfo.setOrgLogoLocation(videoMarqueeAnalysis.getPlayLogoLocation());
		}
		intent.putExtra("localPlayInfo", localPlayInfo);
		// The isPrompt extra is true when launched off a mobile network and false from both mobile
		// paths.
		intent.putExtra("isPrompt", isStopDownload);
		startActivity(intent);
	}


	@Override
	public void onPause() {
		super.onPause();
		// Leaving the page stops playback and resets the widgets; nulling the player makes the
		// next tap create it again.
		if (playerAuto != null) {
			progress_audio
					.setProgressDrawable(getResources().getDrawable(
							R.drawable.onpause_progressbar_layer));
			progress_audio.setProgress(0);
			txt_progress.setText("");
			img_audio.setImageResource(R.drawable.onpause_auto_exam);
			playerAuto.onPause();
			playerAuto = null;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == PHOTORESOULT && resultCode == Activity.RESULT_OK && data != null) {
			Bundle bundle = data.getExtras();
			if (bundle != null) {
				// Falls back to the adapter's fileName when the result has no "path" extra.
				String path = data.getExtras().getString("path",blankAdapter.fileName);
				if(path != null){
					try {
						// The slot index is the text after the first "_": "photo_3" gives 3, while
						// "a_2.jpg" fails to parse and gives 0.
						position = Integer.parseInt(path.substring(path.indexOf("_") + 1));
					} catch (Exception e) {
						position = 0;
					}
					//作业、考试等类型需把图片提交到服务器
					if (examPaperType == 3
							|| examPaperType == 4
							|| examPaperType == 2) {
						// Builds the picture key from an id and the slot's id: recordId 12 and
						// slot id 40 give "12_40"; types 3 and 4 use distributeId instead.
						final String  rasId= (examPaperType == 2)?
								recordId+"_"+answerSlotList.get(position).getId():
								distributeId+"_"+ answerSlotList.get(position).getId();
						// The slot stores the key rather than the path; the path is kept in
						// pictureQuestion under that key.
						blankAdapter.blankAnswer[position] = rasId;
						// When offline the slot keeps the key, but no PictureInfo is saved and
						// nothing is uploaded.
						if (!UIUtils.isNetworkAvailable()) {
							ToastUtils.makeErrorToast(appContext, "网络异常，请检查网络！", Toast.LENGTH_LONG);
							return;
						}
						// The in-progress state is stored first, without a broadcast, and the
						// background task then replaces it with success or failure.
						savePictureInfo(rasId, path, ConstantUtils.submission);
						// 图片提交到服务器
						ThreadPoolUtil.getInstance().execute(new Runnable() {
							@Override
							public void run() {
								try {
									String response = ExamSubmitUtils.submitPicture(appContext,path, rasId);
									JSONObject jsonObject = new JSONObject(response);
									if (jsonObject.optBoolean("success")) {
										savePictureInfo(rasId,path,ConstantUtils.submitSuccess);
									}else{
										savePictureInfo(rasId,path,ConstantUtils.submitFial);
									}
								} catch (Exception e) {
									// On an exception the entry is marked failed only if it still
									// exists in pictureQuestion.
									if(appContext.pictureQuestion.get(rasId)!=null){
										e.printStackTrace();
										savePictureInfo(rasId,path,ConstantUtils.submitFial);
									}
								}
							}
						});
					} else if (examPaperType == 1) {//每日一练
						blankAdapter.blankAnswer[position] = path;
					}
					// appContext.answer is rebuilt from the whole blankAnswer array, one element
					// per slot.
					if (appContext.answer.size()>0) {
						appContext.answer.clear();
					}
					Collections.addAll(appContext.answer, blankAdapter.blankAnswer);
					// In type 4 with a page record, the answers move into that record and the
					// global list is cleared again.
					if (examPaperType == 4 && appContext.answerQuestion.
							get(""+ pagerPosition) != null) {
						appContext.answerQuestion.get(""+ pagerPosition).answer.clear();
						appContext.answerQuestion.get(""+pagerPosition).answer.addAll(appContext.answer);
						appContext.answer.clear();
					}
					blankAdapter.notifyDataSetChanged();
				}
			}
		}
	}

	/**
	 * Overwrites any earlier entry under the same key; only final states are broadcast, so
	 * listeners refresh after the upload ends.
	 */
	private void savePictureInfo(String rasId, String path, int submissionState) {
		PictureInfo info = new PictureInfo(path, submissionState);
		appContext.pictureQuestion.put(rasId, info);
		if (submissionState != ConstantUtils.submission) {//当正在提交时不刷新ui
			Intent intent = new Intent("com.veldelin.netSchool.picture_submitstate");
			appContext.sendBroadcast(intent);
		}

	}
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// The camera opens for the slot whose tap asked for the permission.
		if (requestCode == BlankAdapter.REQUEST_PERMISSION_CAMERA_CODE) {
			// A denial, or an empty result from a cancelled request, shows a toast instead of
			// opening the camera.
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				blankAdapter.opCamera(blankAdapter.cameraPosition);
			} else {
				ToastUtils.makeToast(appContext, "请打开相机权限", Toast.LENGTH_LONG);
			}
			return;
		}
	}

	private void setDialog() {
		// Warns about mobile data before playing the video; OK plays and cancel or back only
		// closes the dialog.
		dialogUtils = new DialogUtils(getActivity(), R.style.dialog_user);
		dialogUtils.setDialog_text("您现在使用的是运营商网络，播放视频会产生超额流量费用");
		dialogUtils.setDialog_ok("播放");
		dialogUtils.setDialog_cancel("取消");
		dialogUtils.setCanceledOnTouchOutside(false);
		//Dialog 按键监听
		dialogUtils.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
								 KeyEvent event) {
				if (event.getAction() == KeyEvent.ACTION_DOWN) {
					switch (keyCode) {
						// 返回键
						case KeyEvent.KEYCODE_BACK:
							// Back also dismisses the loading dialog, and onKey returns false, so
							// default key handling still runs.
							dialogUtils.dismiss();
							DialogUtils.dismissLoading();
							break;
					}
				}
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
				// Playing from the dialog always passes false, like the mobile-network path with
				// netStatus set.
				gotoIJKPlayer(false);

			}
		});
		if (dialogUtils.isShowing()) {
			dialogUtils.dismiss();
		} else {
			dialogUtils.show();
		}
	}
}
