/*
 * Shows a paper of questions one per page in a ViewPager and records and submits each answer as
 * the user leaves its page. The paper is loaded on a pool thread into resultJson, or read back
 * from a file, or taken from the intent when reviewing results. Message 2 to AnswerHandler then
 * parses it, fills subjectList, seeds appContext.answerQuestion and calls initData, which builds
 * the adapter. onPageSelected and onPause hand the page in beforePosition to
 * prepareSubmitQuestion, which normalises the answer and, for exams and bank papers, posts it and
 * reports back through message 3. For exams, timeRunnable counts down on the same handler and
 * sends message 4 when time runs out, while messages 997 to 1000 come from the audio player.
 */
package com.veldelin.simpleness.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.adapter.TopicAdapter;
import com.veldelin.simpleness.cache.CacheManager;
import com.veldelin.simpleness.entity.Answer;
import com.veldelin.simpleness.entity.BankInfoEntity;
import com.veldelin.simpleness.entity.BankTopicBean;
import com.veldelin.simpleness.entity.ExamPaper;
import com.veldelin.simpleness.entity.Subject;
import com.veldelin.simpleness.exercise.PlayerAuto;
import com.veldelin.simpleness.http.HttpHelper;
import com.veldelin.simpleness.http.JsonParse;
import com.veldelin.simpleness.http.UrlHelper;
import com.veldelin.simpleness.utils.AppLog;
import com.im.utils.ConstantUtils;
import com.veldelin.simpleness.utils.DialogUtils;
import com.veldelin.simpleness.utils.ExamPaperHolder;
import com.veldelin.simpleness.utils.ExamSubmitUtils;
import com.veldelin.simpleness.utils.ExitAppUtils;
import com.veldelin.simpleness.utils.FileUtils;
import com.veldelin.simpleness.utils.ThreadPoolUtil;
import com.veldelin.simpleness.utils.ToastUtils;
import com.veldelin.simpleness.utils.UIUtils;
import com.veldelin.simpleness.view.HtmlTextView;
import com.google.gson.Gson;
import com.im.utils.SpUtils;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Of the ViewPager callbacks, only onPageSelected does work; the other two are empty.
 */
public class AnswerActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
	public ImageView mBack;
	private TextView tv_nextQuestion;
	private RelativeLayout frame_audio;
	private ProgressBar progress_audio;
	private ImageView img_audio;
	private TextView txt_progress;

	/** 当前页数 **/
	public TextView currentPage;
	/** 总页数 **/
	public TextView totalPage;

	private static final String TAG = "AnswerActivity";
	/** 试卷类别 1练习2考试3题库4错题 **/
	private int isExercise;
	/**
	 * Parsed paper; in review mode it comes from saved state, the intent or ExamPaperHolder
	 * instead of the network.
	 */
	private ExamPaper examPaper;
	/** 是否从答题结果页面进入（查看解析） */
	private boolean isfromAnswerResult,isSaveInstance;
	/** 答题卡跳转 **/
	public ImageView answerCard;
	/**
	 * Request code for AnswerCardActivity, matched in onActivityResult.
	 */
	private final int ANSWER_CARD = 1;

	/** 头部题干信息布局 **/
	public ScrollView insideLayout;
	public HtmlTextView insideView;

	/** 外层布局 **/
	public RelativeLayout outsideLayout;

	public ImageView handles;
	/**
	 * Cached once in initView and then changed in place by showHandles, onPageSelected and the
	 * drag handler before each setLayoutParams.
	 */
	RelativeLayout.LayoutParams inLayoutParams, outLayoutParams;

	public ViewPager mViewPager;
	/**当前题目的recordId和courseTestRecordId*/
	private int recordId,courseTestRecordId;
	private LinearLayout lne_count_time;
	private TextView txt_count_time;
	private AnswerHandler handler;
	private final String key = "YOUR_KEY";
	/**
	 * mScreenHigh is the screen height in pixels and bounds the head drag. A subjectId of -1 means
	 * whole-paper mode, with a trailing blank page and the answer card; any other value means
	 * per-subject practice, with a next button and no card.
	 */
	private int mScreenHigh, subjectId;
	/** 试卷数据请求结果 **/
	private String resultJson;
	/**
	 * Outside per-subject mode, the last entry is an empty Subject added after the real questions,
	 * so the real questions run from 0 to size - 2.
	 */
	private List<Subject> subjectList = new ArrayList<Subject>();
	/**
	 * Remaining exam time; both are saved in onSaveInstanceState so a recreated page resumes the
	 * countdown instead of restarting it.
	 */
	private int count_minute = 0, count_second = 0;
	public FileUtils fileUtils;
	/**
	 * Per-account file in a wrongQ folder beside the app files dir; onSaveInstanceState writes
	 * resultJson here, and onCreate reads it back and deletes it for type 4.
	 */
	private String fileName;
	private PlayerAuto playerAuto;
	private TopicAdapter topicAdapter;
	/**
	 * beforePosition is the page whose answer is saved on the next page change, and it is never
	 * moved onto the trailing blank page. StartY, top and bottom hold the drag state of the head,
	 * reused by showHandles.
	 */
	private int beforePosition = 0/*record the previous position*/,currentPosition = 0, StartY, top = 0, bottom = 0;
	/**
	 * Set when the answer card jumps to a different page, so the page change it causes neither
	 * pauses the old fragment nor saves the answer again.
	 */
	private boolean fromTheAnswerCard=false;
	/**
	 * Topic filter passed in the intent for types 3 and 4, and sent to the server as JSON.
	 */
	private ArrayList<BankTopicBean.TopicListEntity> topicList;
	/**班级大题库信息**/
	private BankInfoEntity mBankEntity;
	/**
	 * Runs on the main thread that created it and is the only place where worker results and the
	 * timer touch views. The cases read the strong context field, which onDestroy sets to null, so
	 * messages that arrive after destruction are ignored.
	 */
	private static class AnswerHandler extends Handler {
		private final int countTimeHandler = 1;
		private final int downInfoHandler = 2;
		private final int saveAnswerHandler = 3;
		/**
		 * Equals 4, the literal that timeRunnable sends when the countdown ends; the other codes
		 * likewise match the literals 1, 2 and 3 used elsewhere.
		 */
		private final int examOver = countTimeHandler + 3;
		private WeakReference<AnswerActivity> mOuter;
		/**
		 * Read directly by every case; the weak reference is used only to fill it.
		 */
		private AnswerActivity context;

		AnswerHandler(AnswerActivity context) {
			mOuter = new WeakReference<AnswerActivity>(context);
			this.context = mOuter.get();
		}

		@Override
		public void handleMessage(Message msg) {
			if (context != null) {
				switch (msg.what) {
					//考试剩余5分钟提醒
					case countTimeHandler:
						// Five-minute warning: a long toast, and the countdown box turns red.
						ToastUtils.makeErrorToast(context.appContext, "考试时间还剩5分钟，请尽快答题，提交试卷", Toast.LENGTH_LONG);
						context.lne_count_time.setBackgroundResource(R.drawable.count_down_red);
						context.txt_count_time.setTextColor(context.getResources().getColor(R.color.a12));
						break;

					case downInfoHandler:
						// An empty result means the request failed or returned nothing; the worker
						// sends message 2 either way.
						if (TextUtils.isEmpty(context.resultJson)) {
							ToastUtils.makeErrorToast(context.appContext, "试卷数据请求失败，请稍后再试！", Toast.LENGTH_SHORT);
						} else {
							// Types 3 and 4 (bank and wrong questions) use the library parser,
							// while practice and exam use the exam parser.
							if(context.isExercise == 3 || context.isExercise == 4){
								context.examPaper = JsonParse.getLibPaper(context.resultJson);
							}else{
								context.examPaper = JsonParse.getExamPaper(context.resultJson);
							}
							if (context.examPaper != null && context.examPaper.isSuccess()) {
								// A paper with no questions hides the card and returns early,
								// skipping the dismiss at the end of this case, so the loading
								// dialog is closed here.
								if (context.examPaper.getSubjectList() == null || context.examPaper.getSubjectList().size() == 0) {
									context.answerCard.setVisibility(View.GONE);
									DialogUtils.dismissLoading(); //关闭等待提示框
									return;
								}
								// Per-subject mode shows the next button and hides the card;
								// whole-paper mode shows the card.
								if(context.subjectId != -1){
									context.tv_nextQuestion.setVisibility(View.VISIBLE);	
									context.answerCard.setVisibility(View.GONE);
								}else{
									context.answerCard.setVisibility(View.VISIBLE);
								}
								// The list is replaced, not appended to, so a reload does not
								// duplicate questions.
								if (context.subjectList.size() > 0)
									context.subjectList.clear();
								context.subjectList.addAll(context.examPaper.getSubjectList());
								// On a fresh start, every question gets a null slot keyed "0", "1"
								// and so on; prepareSubmitQuestion builds an Answer when it finds
								// a null slot.
								if(!context.isSaveInstance){
									if (context.appContext.answerQuestion.size() > 0)
										context.appContext.answerQuestion.clear();
									for (int i = 0; i < context.subjectList.size(); i++) {
										context.appContext.answerQuestion.put("" + i, null);
									}
								} else {
									// A submit still in flight answers the old page, whose handler
									// drops it, so the answer counts as unsent and goes again.
									for (Answer mAnswer : context.appContext.answerQuestion.values()) {
										if (mAnswer != null && mAnswer.submitState == ConstantUtils.submission)
											mAnswer.submitState = ConstantUtils.unSubmit;
									}
								}
								//末尾加一个空题目，滑到该页时进入答题卡
								if(context.subjectId == -1){
									// Trailing blank page; onPageSelected opens the answer card
									// when it is reached.
									Subject subject = new Subject();
									context.subjectList.add(subject);
								}
								// initData needs both examPaper and subjectList filled in, which
								// is why it runs only after the lines above.
								context.initData();
								if (context.isExercise == 2) {// 考试
									context.lne_count_time.setVisibility(View.VISIBLE);
									// A restored sitting goes on with the time it had left; only
									// a countdown not started yet (0:00) starts at the length.
									if (context.count_minute == 0 && context.count_second == 0)
										context.count_minute = context.examPaper.getExamLength();
									// count_second starts at 0, so the first tick wraps to the
									// next lower minute. An exam length of 30 first shows 29:59.
									// A countdown that had run out (second -1) stays stopped.
									if (context.count_second >= 0)
										post(context.timeRunnable);
									else
										context.txt_count_time.setText("0:00");
								} else if (context.isExercise == 1) {// 练习
									context.lne_count_time.setVisibility(View.GONE);
								} else if (context.isExercise == 3 || context.isExercise == 4) {// 题库、错题
									context.lne_count_time.setVisibility(View.GONE);
								}
							} else {
								// Default failure text, replaced by the server's message when the
								// parse produced one.
								String errorMessage = "试卷数据请求失败，请稍后再试！";
								if (!TextUtils.isEmpty((context.examPaper != null?context.examPaper.getMessage():null)))
									errorMessage = context.examPaper.getMessage();
								ToastUtils.makeErrorToast(context.appContext, errorMessage, Toast.LENGTH_SHORT);
							}
						}
						// Closes the loading dialog for every outcome except the empty-paper
						// return above.
						DialogUtils.dismissLoading();
						break;

					case saveAnswerHandler:
						if (msg.getData() != null) {
							// Answers are keyed by string index, so the int from the bundle is
							// turned back into that key. A quit clears the answers, so a reply
							// that comes after it finds none and is dropped.
							int position = msg.getData().getInt("beforePosition");
							Answer mAnswer = context.appContext.answerQuestion.get("" + position);
							if (mAnswer == null)
								break;
							// The worker's success flag decides between the success and failure
							// states; there is no retry here.
							if (msg.getData().getBoolean("success")) {
								mAnswer.submitState = ConstantUtils.submitSuccess;
							} else {
								mAnswer.submitState = ConstantUtils.submitFial;
							}
							AppLog.d(TAG, position + " mAnswer = " + mAnswer.toString());
							// Every type except the bank (3) announces the state change with the
							// submitstate broadcast, so screens listening for that action can
							// refresh.
							if(context.isExercise != 3){
								Intent intent = new Intent("com.veldelin.netSchool.submitstate");
								context.sendBroadcast(intent);
							}
						}
						break;

					//交卷
					case examOver:
						//答题时间到后，试卷会自动交卷
						if(context.examPaper.isAutoSubmit()){
							//判断当前界面是否处于顶层界面
							if (UIUtils.isActivityRunningTop("com.veldelin.cus.qiyijy",
									"com.veldelin.simpleness.activity.AnswerActivity",context)){
								//去答题卡界面
								context.saveAnswerGotoActivity(true);
							}else{
								// When another screen is on top, this page does not open the card
								// from behind; it broadcasts the timeover_submit action instead.
								Intent intent = new Intent("com.veldelin.netSchool.timeover_submit");
								context.sendBroadcast(intent);
							}
						}else{
							// Without auto-submit the user chooses. Continue only closes the
							// dialog, and the clock stays stopped at 0:00 because timeRunnable has
							// already removed itself. Submit opens the card marked as time over.
							final DialogUtils dialog = new DialogUtils(context, R.style.dialog_user);
							dialog.setDialog_text("考试时间到");
							dialog.setDialog_ok("继续");
							dialog.setDialog_cancel("提交");
							dialog.setOnCancelListener(new OnClickListener() {
								@Override
								public void onClick(View v) {
									//去答题卡界面
									context.saveAnswerGotoActivity(true);
									dialog.dismiss();
								}
							});
							dialog.setOnOkListener(new OnClickListener() {
								@Override
								public void onClick(View v) {
									dialog.dismiss();
								}
							});
							dialog.show();
						}
						break;
					// The player stopped or paused: the reference is dropped so the next tap
					// builds a new one, and the bar and icon switch to their paused look.
					case 997:
						if (context.playerAuto != null) {
						context.playerAuto = null;
						}
						context.progress_audio.setProgressDrawable(context.getResources().getDrawable(R.drawable.onpause_progressbar_layer));// 设置拖动条样式
						context.img_audio.setImageResource(R.drawable.onpause_auto_exam);
						break;
					// The player started: the bar and icon switch to their playing look.
					case 998:
						context.progress_audio.setProgressDrawable(
								context.getResources().getDrawable(R.drawable.progressbar_layer)); // 设置拖动条样式
						context.img_audio.setImageResource(R.drawable.onplay_auto_exam);
						break;
					// 播放进度条刷新
					case 999:
						// Position and duration arrive in milliseconds and are cut to whole
						// seconds. For example, 90500 and 181000 give 90 and 181; with a bar max
						// of 100 the progress is 100 * 90 / 181 = 49 and the text reads 1:30/3:01.
						// Multiplying before dividing keeps the integer result from collapsing to
						// 0.
						Bundle data = msg.getData();
						long currentPosition = data.getLong("currentPosition") / 1000;
						long duration = data.getLong("duration") / 1000;
						if (duration > 0) {
							// A position before 0 or past the end empties the bar and shows only
							// the total length.
							if (currentPosition > duration || currentPosition < 0) {
								context.progress_audio.setProgress(0);// 设置进度
								context.txt_progress.setText(duration / 60 + ":"
										+ new DecimalFormat("00").format(duration % 60));
								break;
							}
							long pos = context.progress_audio.getMax() * currentPosition / duration;
							context.progress_audio.setProgress((int) pos);// 设置进度
							context.txt_progress.setText(currentPosition / 60 + ":"
									+ new DecimalFormat("00").format(currentPosition % 60) + "/"
									+ duration / 60 + ":" + new DecimalFormat("00").format(duration % 60));
						}
						break;
					// 播放完成
					case 1000:
						// 重置拖动条背景
						int time = ((Integer) msg.obj) / 1000;
						String timeString = (time / 60 + ":" + new DecimalFormat("00").format(time % 60));
						context.progress_audio.setProgress(100);// 设置进度
						context.txt_progress.setText(timeString + "/" + timeString);
						context.img_audio.setImageResource(R.drawable.onpause_auto_exam);
						// Without a network, the player is dropped so the next tap goes through
						// the network check again and shows its toast.
						if (!UIUtils.isNetworkAvailable()) {
							if (context.playerAuto != null) {
								context.playerAuto = null;
							}
						}
						break;
					default:
						break;
				}
			}
		}
	}

	/** 考试倒计时 **/
	private final Runnable timeRunnable = new Runnable() {
		@Override
		public void run() {
			// Ticks once a second. From 30:00 the first tick makes the seconds -1, which wraps to
			// 29:59. At 0:00 the next tick stops the timer and sends message 4 instead of going
			// below zero.
			if (count_minute >= 0) {
				// While a submit is in flight the time does not move, but the runnable keeps
				// rescheduling itself so counting resumes afterwards.
				if (!appContext.isSubmitting) {// 交卷过程中暂停计时
					count_second--;
					if (count_second == -1) {
						if (count_minute == 0) {
							handler.removeCallbacks(timeRunnable);
							handler.sendEmptyMessage(4);
							return;
						}
						// The warning fires on the step from 5:00 to 4:59, and only for exams of
						// at least 10 minutes.
						if (examPaper.getExamLength() >= 10 && 5 == count_minute) {// 考试时长不少于10分钟且剩余5分钟时提醒
							handler.sendEmptyMessage(1);
						}
						count_minute--;
						count_second = 59;
					}
					txt_count_time.setText(count_minute + ":" + new DecimalFormat("00").format(count_second));
				}
				// Reposts itself on the handler; onDestroy removes it.
				handler.postDelayed(timeRunnable, 1000);
			}
		}
	};

	@Override
	protected void onResume() {
		super.onResume();
		// isExit is set by the quit dialog and when the card is opened from the last page;
		// clearing it here lets onPause save the current answer again the next time the page is
		// left.
		isExit = false;
	}

	/**
	 * Restores from saved state or reads intent extras, then either shows a paper for review
	 * (isfromAnswerResult) or starts loading one for answering. initView has to run first because
	 * both branches touch views.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setBaseContentView(R.layout.activity_answer, false, R.color.white_color, true);
		handler = new AnswerHandler(this);
		// Paired with CacheManager.flush in onPause and CacheManager.close in onDestroy.
		CacheManager.init(appContext);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		mScreenHigh = dm.heightPixels;
		fileUtils = new FileUtils(this);
		fileName = appContext.getFilesDir().getParent() + "/wrongQ/wq_" +appContext.getUserInfo().getAccountId() + ".txt";
		initView();
		// Restore path: ids and the countdown come back from the bundle, while answers already
		// given live on in appContext.
		if (savedInstanceState != null) {
			this.isfromAnswerResult = savedInstanceState.getBoolean(ConstantUtils.isfromAnswerResult,false);
			this.isExercise = savedInstanceState.getInt(ConstantUtils.examPaperType);
			this.recordId = savedInstanceState.getInt("recordId");
			this.subjectId = savedInstanceState.getInt("subjectId");
			this.courseTestRecordId = savedInstanceState.getInt("courseTestRecordId");
			this.count_minute = savedInstanceState.getInt("count_minute");
			this.count_second = savedInstanceState.getInt("count_second");
			// The answers given so far stay in appContext. Types 1 to 3 reload the paper from the
			// server and keep them; type 4 keeps them when its paper is read back from the file.
			this.isSaveInstance = this.isExercise != 4;
			// The saved file is read once and deleted, so a later restore cannot pick up a stale
			// paper.
			if (FileUtils.fileIsExists(fileName)&&this.isExercise == 4) {
				this.isSaveInstance = true;
				resultJson = fileUtils.readFileToStringByBuffer(fileName);
				fileUtils.deleteFile(fileName);
			}
			if (isfromAnswerResult) {
				// Present only when onSaveInstanceState could store it, which is for papers of at
				// most 50 questions; otherwise it stays null and the intent or holder is tried
				// below.
				this.examPaper = savedInstanceState.getParcelable("examPaper");
			}
		} else {
			// Fresh start: a missing subjectId gives -1, which means whole-paper mode.
			this.isfromAnswerResult = getIntent().getBooleanExtra(ConstantUtils.isfromAnswerResult,false);
			this.isExercise = getIntent().getIntExtra(ConstantUtils.examPaperType,0);
			this.subjectId = getIntent().getIntExtra("subjectId",-1);
		}
		//查看解析模式，隐藏倒计时
		if (isfromAnswerResult) {
			// Review mode treats an unknown type (0) as an exam.
			isExercise = isExercise == 0?2:isExercise;
			lne_count_time.setVisibility(View.GONE);
			// questionNumber is 1-based and defaults to the first page.
			int QuestionNumber = getIntent().getIntExtra("questionNumber", 1);
			// The paper comes from the intent when it was small enough to travel there, otherwise
			// from ExamPaperHolder.
			if (null == examPaper) {
				examPaper = getIntent().getParcelableExtra("examPaper");
				getExamPaperToLocal();
			}
			if (examPaper != null) {
				subjectList.clear();
				if(examPaper.getSubjectList()!=null){
					subjectList.addAll(examPaper.getSubjectList());
					// A review of a paper also gets the trailing blank page, so reaching the end
					// opens the card here too.
					Subject subject = new Subject();
					subjectList.add(subject);
				}
				initData();
				mViewPager.setCurrentItem(QuestionNumber - 1);
			}
		} else {
			// The card stays hidden until the handler has a paper with questions.
			answerCard.setVisibility(View.GONE);
			// Answering mode treats an unknown type (0) as practice.
			isExercise = isExercise == 0?1:isExercise;
			this.recordId = getIntent().getIntExtra("recordId",0);
			this.courseTestRecordId = getIntent().getIntExtra("courseTestRecordId",0);
			//题库exercise-3||错题本exercise-4
			if(3 == isExercise ||4 == isExercise ){
				topicList = (ArrayList<BankTopicBean.TopicListEntity>) getIntent().getSerializableExtra("topicList");
				mBankEntity = (BankInfoEntity) getIntent().getParcelableExtra("bankEntity");
			}
			// Loads asynchronously; the paper is shown when message 2 arrives.
			DownInfoData();
		}
		initListener();
	}

	/** 初始化控件 **/
	private void initView() {
		tv_nextQuestion = findViewById(R.id.tv_nextQuestion);
		mBack = findViewById(R.id.img_back);
		currentPage = findViewById(R.id.current_page);
		totalPage = findViewById(R.id.total_page);
		answerCard = findViewById(R.id.answer_card);

		initHeadView();

		outsideLayout = findViewById(R.id.outside_layout);

		inLayoutParams = (RelativeLayout.LayoutParams) insideLayout.getLayoutParams();
		outLayoutParams = (RelativeLayout.LayoutParams) outsideLayout.getLayoutParams();

		handles = findViewById(R.id.handle);
		mViewPager = findViewById(R.id.viewpager);
		lne_count_time = (LinearLayout) findViewById(R.id.lne_count_time);
		txt_count_time = (TextView) findViewById(R.id.txt_count_time);
	}

	/**
	 * Must run before the layout params are read in initView, because it assigns insideLayout.
	 */
	private void initHeadView() {
		insideLayout = findViewById(R.id.inside_layout);
		insideView = findViewById(R.id.webview_question);
		frame_audio = findViewById(R.id.frame_audio);
		progress_audio = findViewById(R.id.progress_audio);
		img_audio = findViewById(R.id.img_audio);
		txt_progress = findViewById(R.id.txt_progress);
	}

	// Intent中没有试卷时，从ExamPaperHolder中取
	private void getExamPaperToLocal() {
		// Falls back to the singleton that holds papers of more than 50 questions.
		if (examPaper == null) {
			examPaper = ExamPaperHolder.getInstance().getDate();
		}

	}

	/** 初始化题目数据 */
	private void initData() {
		// Passed through to the adapter, with -1 when the intent has none.
		int distributeId = getIntent().getIntExtra("distributeId",-1);
		// Wrong-question practice shows a label instead of a page counter, and a list of one greys
		// the next button since there is nothing to move to.
		if(isExercise == 4){
					totalPage.setText("练习");
					totalPage.setTextSize(TypedValue.COMPLEX_UNIT_PX,
							getResources().getDimensionPixelSize(R.dimen.dp32));
					totalPage.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
					totalPage.setTextColor(ContextCompat.getColor(this, R.color.black));
					if (subjectList.size() == 1) {
						tv_nextQuestion.setTextColor(ContextCompat.getColor(this, R.color.aaaaaa));
					}

			}else{
			// The page counter is 1-based and is taken from appContext.currentPager, which
			// survives recreation of this page.
			currentPage.setText("" + (appContext.currentPager + 1));
			totalPage.setText("/" + examPaper.getAllQuestionCount());
		}
		// Assumes examPaper is non-null.
		topicAdapter = new TopicAdapter(getSupportFragmentManager(), subjectList, isExercise, recordId, examPaper.getVieoAnalysis(),distributeId);
		mViewPager.setAdapter(topicAdapter);
		// Keeps one page on each side alive.
		mViewPager.setOffscreenPageLimit(1);
		// The page is set before the listener is attached, so restoring the position does not
		// trigger onPageSelected and save an answer for beforePosition 0.
		mViewPager.setCurrentItem(appContext.currentPager);
		mViewPager.addOnPageChangeListener(this);
		//根据类型来判断是否显示把手
		if (subjectList.size() - 1 > appContext.currentPager && (subjectList.get(appContext.currentPager).getType().equals("6") || subjectList.get(appContext.currentPager).getType().equals("7"))) {
			showHandles(appContext.currentPager);
		}
	}

	/** 设置监听 **/
	private void initListener() {
		tv_nextQuestion.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Guards the next button; the trailing page, or the last question in subject mode,
				// has no next page.
				if (currentPosition == subjectList.size())
					return;
					mViewPager.setCurrentItem(currentPosition+1);
			}
		});
		mBack.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				onClickBack();
			}
		});

		// 答题卡
		answerCard.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The card button opens the card without marking time over.
				saveAnswerGotoActivity(false);
			}
		});

		handles.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// On down, StartY records the distance between the finger and the current top
				// margin. Each move clamps top to the range 0 to maxMoveY and sets the stem's
				// bottom margin so that top + bottom stays at maxMoveY + downY. For example, with
				// maxMoveY 840 and downY 740, a drag to top 300 gives bottom 1280.
				int y = (int) event.getRawY();
				switch (event.getAction() & MotionEvent.ACTION_MASK) {
					case MotionEvent.ACTION_DOWN:
						final RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) outsideLayout.getLayoutParams();
						StartY = y - lp.topMargin;
						break;
					case MotionEvent.ACTION_MOVE:
						int maxMoveY = mScreenHigh - getResources().getDimensionPixelSize(R.dimen.dp580);
						int downY = getResources().getDimensionPixelSize(R.dimen.dp370);
						RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) outsideLayout.getLayoutParams();
						final RelativeLayout.LayoutParams inlp = (RelativeLayout.LayoutParams) insideLayout.getLayoutParams();
						if (y - StartY > 0 && y - StartY < maxMoveY) {
							top = y - StartY;
							bottom = downY + (maxMoveY - (y - StartY));
						} else if (y - StartY >= maxMoveY) {
							top = maxMoveY;
							bottom = downY;
						} else {
							top = 0;
							bottom = maxMoveY + downY;
						}
						layoutParams.topMargin = top;
						outsideLayout.setLayoutParams(layoutParams);

						inlp.bottomMargin = bottom;
						insideLayout.setLayoutParams(inlp);
						break;
					case MotionEvent.ACTION_UP:
						break;
					case MotionEvent.ACTION_POINTER_UP:
						break;
					default:
						break;
				}
				// Consumes the whole gesture so that move events keep arriving at this listener.
				return true;
			}
		});
	}

	/**
	 * While answering, the user must confirm quitting, and quitting wipes the shared answer state.
	 * In review mode it only resets the page index and goes back.
	 */
	private void onClickBack() {
		if (!isfromAnswerResult) {
			final DialogUtils dialog = new DialogUtils(AnswerActivity.this, R.style.dialog_user);

			if (isExercise == 1) {
				dialog.setDialog_text("确定退出练习？");
			} else if (isExercise == 2) {
				dialog.setDialog_text("确定退出考试？");
			} else if (isExercise == 3||isExercise == 4) {
				dialog.setDialog_text("确定退出题库？");
			}
			dialog.setDialog_ok("是");
			dialog.setDialog_cancel("否");
			dialog.setOnOkListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Set before finish so that onPause does not save the current answer into the
					// maps it just cleared.
					isExit = true;
					if (appContext.answerQuestion.size() > 0)
						appContext.answerQuestion.clear();
					if (appContext.pictureQuestion.size() > 0)
						appContext.pictureQuestion.clear();
					appContext.answer.clear();
					appContext.isShowAnalysis = false;
					appContext.isSubmitting = false;
					appContext.currentPager = 0;
					finish();
					dialog.dismiss();
				}
			});
			dialog.setOnCancelListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			dialog.show();
		} else {
			appContext.currentPager = 0;
			onBackPressed();
		}
	}

	private boolean isExit = false;

	/**
	 * Opens the answer card. A paper of at most 50 questions travels in the intent; a larger one
	 * goes through ExamPaperHolder, which onDestroy releases only when the page is finishing.
	 */
	private void saveAnswerGotoActivity(boolean isTimeover) {
		Intent intent = new Intent(AnswerActivity.this, AnswerCardActivity.class);
		/** 题目较多时通过ExamPaperHolder传递试卷*/
		if (examPaper.getSubjectList().size() <=50){
			intent.putExtra("examPaper", examPaper);
		}else{
			ExamPaperHolder.getInstance().setDate(examPaper);
		}
		//题库id和distributeId
		if(mBankEntity != null){
			intent.putExtra("distributeId",mBankEntity.getDistributeId());
			intent.putExtra("bankId",mBankEntity.getBankId());
		}
		intent.putExtra("recordId", recordId);
		intent.putExtra("isTimeover", isTimeover);
		intent.putExtra("courseTestRecordId", courseTestRecordId);
		intent.putExtra(ConstantUtils.examPaperType, isExercise);
		// These values are passed through from the intent that opened this page, with defaults of
		// -1 and true.
		intent.putExtra(ConstantUtils.examItemPosition, getIntent().getIntExtra(ConstantUtils.examItemPosition, -1));
		intent.putExtra(ConstantUtils.isfromAnswerResult, isfromAnswerResult);
		intent.putExtra(ConstantUtils.isCorrect, getIntent().getBooleanExtra(ConstantUtils.isCorrect, true));
		startActivityForResult(intent, ANSWER_CARD);
	}

	/**
	 * 下载数据
	 */
	private void DownInfoData() {
		// The loading dialog opened here is closed by message 2, or early for type 3 on an
		// exception.
		DialogUtils.loading(AnswerActivity.this);
		switch (isExercise) {
			case 1:// 平时练习
			case 2:// 考试
				HashMap<String, String> map = new HashMap<>();
				map.put("recordId", String.valueOf(recordId));
				map.put("courseTestRecordId", courseTestRecordId + "");
				ThreadPoolUtil.getInstance().execute(new Runnable() {
					@Override
					public void run() {
						// The worker writes resultJson before sending message 2, and the main
						// thread reads it only while handling that message.
						resultJson = HttpHelper.doCookiePost(appContext, UrlHelper.getExamPaperUrl, map);
						AppLog.d(TAG, "resultJson = " + resultJson);
						handler.sendEmptyMessage(2);
					}
				});
				break;
			case 3:// 请求题库数据
				ThreadPoolUtil.getInstance().execute(new Runnable() {
					@Override
					public void run() {
						// Bank papers take two calls. Only when the first reply has success set is
						// the topic list turned into JSON and the questions fetched; otherwise
						// resultJson is left unset and message 2 shows the failure toast.
						String analyseResult = HttpHelper.doCookieGet(appContext,
								UrlHelper.getAnalyseQuestionURL(appContext.getUserInfo().getAccountId(), mBankEntity.getDistributeId()));
						if (!TextUtils.isEmpty(analyseResult)) {
							try {
								if (new JSONObject(analyseResult).optBoolean("success")) {
									BankTopicBean bankBean = new BankTopicBean();
									bankBean.setTopicList(topicList);
									String topicJson = new Gson().toJson(bankBean);
									resultJson = HttpHelper.doCookieGet(appContext,
											UrlHelper.getBankQuestions(appContext.getUserInfo().getAccountId(), mBankEntity.getDistributeId(), topicJson));
									AppLog.d(TAG, "AnalyseQuestion resultJson = " + resultJson);
								}
							} catch (Exception e) {
								DialogUtils.dismissLoading();
								e.printStackTrace();
							}
						}
						handler.sendEmptyMessage(2);
					}
				});
				break;
			//错题本走错题本接口，恢复状态时加载本地保存的数据
			case 4:
				// On restore, resultJson already holds the paper read from the file, so it is
				// handed to the handler without a request.
				if(isSaveInstance){
					handler.sendEmptyMessage(2);
				}else {
					ThreadPoolUtil.getInstance().execute(new Runnable() {
						@Override
						public void run() {
							HashMap<String, String>
									map = new HashMap<String, String>();
							// netschoolId is read from shared preferences, with an empty string as
							// default.
							map.put("orgId",SpUtils.getInstance(appContext).get("netschoolId",""));
							map.put("subjectId",subjectId+"");
							BankTopicBean bankBean = new BankTopicBean();
							bankBean.setTopicList(topicList);
							map.put("topicJson", new Gson().toJson(bankBean));
							//请求错题接口，获取错题数据
							resultJson = HttpHelper.doCookiePost(appContext,UrlHelper.getWrongQuestionUrl, map);
							handler.sendEmptyMessage(2);
						}
					});
				}
				break;
			default:
				break;
		}
	}

	/** 切换题目 **/
	@Override
	public void onPageSelected(final int newPosition) {
		// Sets the next button's colour, pauses the fragment left behind, lays out the head for
		// the new page or opens the card from the trailing page, then saves the answer of
		// beforePosition.
		currentPosition = newPosition;
		// On the last index the next button turns grey.
		if (currentPosition == subjectList.size() - 1) {
			tv_nextQuestion.setTextColor(ContextCompat.getColor(this, R.color.aaaaaa));
		} else {
			tv_nextQuestion.setTextColor(ContextCompat.getColor(this, R.color.blue_00AAFF));
		}
		// A jump from the card skips this step, and so does a page whose fragment no longer
		// exists.
		if (!fromTheAnswerCard && topicAdapter.fragmentList.get(beforePosition) != null) {
			topicAdapter.fragmentList.get(beforePosition).onPause();
			UIUtils.hideInputMethod(topicAdapter.fragmentList.get(beforePosition).getView(), this);
		}
		// Per-subject practice has no trailing page, so every index here is a real question.
		if (subjectId != -1) {//按科目练习时没有交卷页
			appContext.currentPager = currentPosition;
			if (subjectList.get(currentPosition).getType().equals("6") || subjectList.get(currentPosition).getType().equals("7")) {
				showHandles(currentPosition);
			} else {
				// Pages without a shared stem stop any audio, pin the answer area to the top and
				// shrink the stem to the screen height minus dp210.
				pauseAudio();
				outLayoutParams.topMargin = 0;
				outsideLayout.setLayoutParams(outLayoutParams);
				inLayoutParams.bottomMargin = mScreenHigh-getResources().getDimensionPixelSize(R.dimen.dp210);
				insideLayout.setLayoutParams(inLayoutParams);
				handles.setVisibility(View.GONE);
			}
		} else {
			//滑动到最后一页时进入答题卡界面
			if (currentPosition == subjectList.size() - 1) {
				// Reaching the trailing blank page sets isExit so leaving for the card does not
				// save again, and moves back to the last real question; that setCurrentItem runs
				// onPageSelected again for that page before the card opens.
				isExit = true;
				mViewPager.setCurrentItem(subjectList.size() - 2);
				Intent intent = new Intent(AnswerActivity.this, AnswerCardActivity.class);
				/** 题目较多时通过ExamPaperHolder传递试卷*/
				if (examPaper.getSubjectList().size() <= 50) {
					intent.putExtra("examPaper", examPaper);
				} else {
					ExamPaperHolder.getInstance().setDate(examPaper);
				}
				intent.putExtra("recordId", recordId);
				//题库id和distributeId
				if (mBankEntity != null) {
					intent.putExtra("distributeId", mBankEntity.getDistributeId());
					intent.putExtra("bankId", mBankEntity.getBankId());
				}
				intent.putExtra("courseTestRecordId", courseTestRecordId);
				intent.putExtra(ConstantUtils.examPaperType, isExercise);
				intent.putExtra(ConstantUtils.examItemPosition, getIntent().getIntExtra(ConstantUtils.examItemPosition, -1));
				intent.putExtra(ConstantUtils.isfromAnswerResult, isfromAnswerResult);
				intent.putExtra(ConstantUtils.isCorrect, getIntent().getBooleanExtra(ConstantUtils.isCorrect, true));
				startActivityForResult(intent, ANSWER_CARD);
			} else {
				currentPage.setText("" + (currentPosition + 1));
				appContext.currentPager = currentPosition;
				if (subjectList.get(currentPosition).getType().equals("6") || subjectList.get(currentPosition).getType().equals("7")) {
					showHandles(currentPosition);
				} else {
					pauseAudio();
					outLayoutParams.topMargin = 0;
					outsideLayout.setLayoutParams(outLayoutParams);
					inLayoutParams.bottomMargin = mScreenHigh - getResources().getDimensionPixelSize(R.dimen.dp210);
					insideLayout.setLayoutParams(inLayoutParams);
					handles.setVisibility(View.GONE);
				}
			}
		}
		// Review mode never saves. After a jump from the card, the flag is cleared and saving is
		// skipped once.
		if (!isfromAnswerResult) {
			if (!fromTheAnswerCard) {
				prepareSubmitQuestion();
				appContext.isShowAnalysis = false;
			} else {
				fromTheAnswerCard = false;
			}
		}
		// Stopping at the trailing page keeps beforePosition on a real question, so the saved
		// answer slot always belongs to a question.
		if (currentPosition != subjectList.size() - 1)
			beforePosition = currentPosition;
	}

	/** 修改头部视图 **/
	private void showHandles(int position) {
		if (!(insideView.getmText() != null && insideView.getmText().equals(subjectList.get(position).getContent()))) {
			insideView.setHtmlFromString(subjectList.get(position).getContent());
			pauseAudio();
			if (!TextUtils.isEmpty(subjectList.get(position).getAudioUrl()) && !"null".equals(subjectList.get(position).getAudioUrl())) {
				frame_audio.setVisibility(View.VISIBLE);
				frame_audio.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// The first tap builds the player when there is a network. Later taps only
						// change the look according to what isPausePlay returns.
						if (playerAuto == null) {
							if (UIUtils.isNetworkAvailable()) {
								playerAuto = PlayerAuto.getInstance();
								playerAuto.updateData(appContext, subjectList.get(position).getAudioUrl(),
										handler);
							} else {
								ToastUtils.makeErrorToast(appContext, "网络异常，请检查网络！", Toast.LENGTH_SHORT);
							}
						} else if (playerAuto.isPausePlay()) {
							progress_audio.setProgressDrawable(
									getResources().getDrawable(R.drawable.progressbar_layer)); // 设置拖动条样式
							img_audio.setImageResource(R.drawable.onplay_auto_exam);
						} else {
							progress_audio.setProgressDrawable(
									getResources().getDrawable(R.drawable.onpause_progressbar_layer)); // 设置拖动条样式
							img_audio.setImageResource(R.drawable.onpause_auto_exam);
						}
					}
				});
			} else {
				frame_audio.setVisibility(View.GONE);
			}
		}
		// The first visit to a stem opens the head at the default split, which is the same as a
		// drag to the bottom limit; later visits reuse the last drag position kept in top and
		// bottom.
		if (subjectList.get(position).isFrist()) {
			top = mScreenHigh - getResources().getDimensionPixelSize(R.dimen.dp580);
			bottom = getResources().getDimensionPixelSize(R.dimen.dp370);
			subjectList.get(position).setFrist(false);
		}
		outLayoutParams.topMargin = top;
		outsideLayout.setLayoutParams(outLayoutParams);

		inLayoutParams.bottomMargin = bottom;
		insideLayout.setLayoutParams(inLayoutParams);

		handles.setVisibility(View.VISIBLE);
	}

	/** 暂停音频播放 **/
	private void pauseAudio() {
		// Resets the bar and icon and drops the player, so the next tap starts playback over.
		if (playerAuto != null) {
			progress_audio.setProgressDrawable(getResources().getDrawable(R.drawable.onpause_progressbar_layer));
			// 设置拖动条样式
			progress_audio.setProgress(0); // 设置进度
			txt_progress.setText("");
			img_audio.setImageResource(R.drawable.onpause_auto_exam);
			playerAuto.onPause();
			playerAuto = null;
		}
	}

	/**
	 * 准备保存答案
	 */
	public void prepareSubmitQuestion() {
		// Saves the answer of beforePosition. An existing slot is reused. A null slot gets a new
		// Answer copied from the scratch list appContext.answer, which is then cleared for the
		// next page. Only exams (2) and bank papers (3) are sent, and only when the answer is
		// unsent and non-empty.
		Answer mAnswer;
		// 保存答案
		if (appContext.answerQuestion.get("" + beforePosition) != null) {
			mAnswer = appContext.answerQuestion.get("" + beforePosition);
		} else {
			mAnswer = new Answer();
			mAnswer.answer.addAll(appContext.answer);
			mAnswer.isShowAnalysis = false;
			mAnswer.submitState = ConstantUtils.unSubmit;
			appContext.answer.clear();
		}
		handleQuestionAnswer(mAnswer);
		appContext.answerQuestion.put("" + beforePosition, mAnswer);
		if ((isExercise == 2||isExercise==3) && mAnswer.submitState == ConstantUtils.unSubmit && mAnswer.answer.size() > 0)
			submitQuestion(beforePosition);
	}

	/**
	 * For type "1", several entries shrink to one: the first that equals the slot's objective
	 * answer, or else the last. For example, ["A","C"] with key "C" or key "B" both give ["C"].
	 * Type "2" is sorted, so ["C","A"] becomes ["A","C"]. Type "7" applies the same rules by its
	 * child type.
	 */
	private void handleQuestionAnswer(Answer mAnswer) {
		if (mAnswer.answer.size() > 1) {
			switch (subjectList.get(beforePosition).getType()) {
				case "1":
					String str = mAnswer.answer.get(mAnswer.answer.size() - 1);
					for (int i = 0; i < mAnswer.answer.size(); i++) {
						if (mAnswer.answer.get(i).equals(subjectList.get(beforePosition).getAnswerSlotList().get(0).getObjectiveAnswer())) {
							str = mAnswer.answer.get(i);
							break;
						}
					}
					mAnswer.answer.clear();
					mAnswer.answer.add(str);
					break;
				case "2":
					Collections.sort(mAnswer.answer);
					break;
				case "7":
					if (subjectList.get(beforePosition).getChildQuestion().getType().equals("1")) {
						String string = mAnswer.answer.get(mAnswer.answer.size() - 1);
						for (int i = 0; i < mAnswer.answer.size(); i++) {
							if (mAnswer.answer.get(i).equals(subjectList.get(beforePosition).getChildQuestion().getAnswerList().get(0).getObjectiveAnswer())) {
								string = mAnswer.answer.get(i);
								break;
							}
						}
						mAnswer.answer.clear();
						mAnswer.answer.add(string);
					} else if (subjectList.get(beforePosition).getChildQuestion().getType().equals("2")) {
						Collections.sort(mAnswer.answer);
					}
					break;
				case "3":
				case "4":
				case "5":
				case "6":
					break;
			}
		}
		switch (subjectList.get(beforePosition).getType()) {
			case "4":
			case "5":
				clearUselessAnswer(mAnswer);
				break;
			case "3":
			case "6":
				break;
			case "7":
				if (subjectList.get(beforePosition).getChildQuestion().getType().equals("4") || subjectList.get(beforePosition).getChildQuestion().getType().equals("5")) {
					clearUselessAnswer(mAnswer);
				}
				break;
			case "1":
			case "2":
			default:
				break;
		}
		// Any change from the last saved content marks the answer unsent, so it is sent again;
		// unchanged content keeps its state and is not sent twice.
		if (!mAnswer.answer.equals(mAnswer.oldAnswer)) {
			mAnswer.oldAnswer.clear();
			mAnswer.oldAnswer.addAll(mAnswer.answer);
			mAnswer.submitState = ConstantUtils.unSubmit;
		}
		// For practice and wrong-question types, once analysis was shown, the answer keeps that
		// flag.
		if ((isExercise == 1||isExercise == 4) && !mAnswer.isShowAnalysis && appContext.isShowAnalysis)
			mAnswer.isShowAnalysis = true;
	}

	/**
	 * Empties the list only when every entry is blank after trimming. For example, ["", " "]
	 * becomes [], while ["", "x"] stays as it is.
	 */
	private void clearUselessAnswer(Answer mAnswer) {
		boolean clear = true;
		for (int i = 0; i < mAnswer.answer.size(); i++) {
			if (!TextUtils.isEmpty(mAnswer.answer.get(i).trim())) {
				clear = false;
				break;
			}
		}
		if (clear)
			mAnswer.answer.clear();
	}

	/**
	 * 提交答案
	 */
	private void submitQuestion(int beforePosition) {
		// The parameter is the page index and shadows the field of the same name. Without a
		// network, the answer goes back to unsent and is sent the next time prepareSubmitQuestion
		// runs for it. A failed answer is sent again only after its content changes, because
		// handleQuestionAnswer then resets it to unsent.
		final Answer mAnswer = appContext.answerQuestion.get("" + beforePosition);
		if (UIUtils.isNetworkAvailable()) {
			Message msg = new Message();
			final Bundle bundle = new Bundle();
			bundle.putInt("beforePosition", beforePosition);
			msg.what = 3;
			try {
				// Marked in flight before the request so a second page change does not send it
				// again; the handler sets the final state.
				mAnswer.submitState = ConstantUtils.submission;
				// Built on the main thread, so an exception here reaches the outer catch and is
				// reported as a failure.
				String studentAnswer = ExamSubmitUtils.studentAnswer(subjectList.get(beforePosition), mAnswer.answer);
				Map<String, String> map = new HashMap<>();
				map.put("studentAnswer", studentAnswer);
				if (isExercise == 3) //3为题库
					map.put("distributeId", mBankEntity.getDistributeId()+"");
				map.put("recordId", recordId+"");

				ThreadPoolUtil.getInstance().execute(new Runnable() {
					@Override
					public void run() {
						String result = HttpHelper.doCookiePost(appContext,UrlHelper.getSubmitQuestionURL, map);
						// An empty reply, bad JSON and a missing success field all report success
						// as false.
						if (!TextUtils.isEmpty(result)) {
							try {
								JSONObject json = new JSONObject(result);
								bundle.putBoolean("success", json.optBoolean("success"));
								msg.setData(bundle);
								handler.sendMessage(msg);
							} catch (Exception e) {
								e.printStackTrace();
								bundle.putBoolean("success", false);
								msg.setData(bundle);
								handler.sendMessage(msg);
							}
						} else {
							bundle.putBoolean("success", false);
							msg.setData(bundle);
							handler.sendMessage(msg);
						}
					}
				});
			} catch (Exception e) {
				e.printStackTrace();
				bundle.putBoolean("success", false);
				msg.setData(bundle);
				handler.sendMessage(msg);
			}
		} else {
			mAnswer.submitState = ConstantUtils.unSubmit;
			ToastUtils.makeErrorToast(appContext, "网络异常，请检查网络！", Toast.LENGTH_SHORT);
		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// The back key goes through the same confirm flow as the back button; returning true stops
		// the default back handling.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			onClickBack();
			return true;
		}
		return super.dispatchKeyEvent(event);
	}
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// The raw paper JSON is written on every save; onCreate reads it back only for type 4.
		fileUtils.writeStringToFileByRAF(resultJson,fileName);
		outState.putBoolean(ConstantUtils.isfromAnswerResult, isfromAnswerResult);
		outState.putInt(ConstantUtils.examPaperType, isExercise);
		outState.putInt("recordId", recordId);
		outState.putInt("courseTestRecordId", courseTestRecordId);
		outState.putInt("subjectId",subjectId);
		outState.putInt("count_minute", count_minute);
		outState.putInt("count_second", count_second);
		if (this.isfromAnswerResult) {
			if (this.examPaper != null) {
				// Only papers of 1 to 50 questions are put in the bundle; larger ones rely on
				// ExamPaperHolder.
				if (this.examPaper.getSubjectList().size() > 0&&this.examPaper.getSubjectList().size()<=50) {
					outState.putInt("questionNumber", appContext.currentPager);
					outState.putParcelable("examPaper", this.examPaper);
				}
			}
		}
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Leaving the page without quitting saves the current answer, but only while answering and
		// once a paper is loaded.
		if (examPaper != null) {
			if (subjectList != null && subjectList.size() > 0) {
				if (!isfromAnswerResult) {
					if (!isExit) {
						prepareSubmitQuestion();
						appContext.isShowAnalysis = false;
					}
				}
			}
		}
		try {
			// Any exception from the flush is ignored, so pausing cannot fail here.
			CacheManager.flush();
		} catch (Exception e) {
		}
		pauseAudio();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (handler != null) {
			// Stops the countdown and detaches the handler from this page, so late worker messages
			// are ignored.
			handler.removeCallbacks(timeRunnable);
			handler.context = null;
		}
		CacheManager.close();
		// A page recreated (turned) reads the held paper again, so only a page that closes lets it go.
		if (isFinishing())
			ExamPaperHolder.getInstance().clearData();
		// Sent on every destruction, recreation included.
		sendBroadcast(new Intent("refreshWQList"));
		if(!DialogUtils.isDissMissLoading())
			DialogUtils.dismissLoading();
		ExitAppUtils.getInstance().delActivity(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			case ANSWER_CARD:
				if (resultCode == RESULT_OK) {
					isExit = false;
					if (data != null && data.getExtras() != null) {
						// questionNumber is 1-based. The flag is set only when the page really
						// changes, because setCurrentItem to the same page raises no
						// onPageSelected that would clear it again.
						int position = data.getExtras().getInt("questionNumber", 1) - 1;
						fromTheAnswerCard = position != beforePosition;
						mViewPager.setCurrentItem(position);
					}
				}
				break;
		}
	}
}
