/*
 * Shows an exam paper's answer card and, for exam and shuffled-practice papers (types 2 and 3),
 * submits it to the server. The paper comes from the intent, from ExamPaperHolder, from the
 * server's analysis endpoint, or, for type 3, from a SpUtils cache. Submission is a chain of
 * passes over the shared maps in AppContext: checkPicture uploads each entry of pictureQuestion
 * through reSubmitPicture, then checkQuestion submits each entry of answerQuestion through
 * reSubmitQuestion, and finally the whole paper is posted. Each upload runs on a pool thread and
 * reports back through AnswerCardHandler, whose message re-enters the pass at the same index. The
 * broadcast receiver also re-enters a pass, or starts a time-over submit. keyList is shared by
 * both passes, and every position carried by a message or stored in a field is an index into it.
 */
package com.veldelin.simpleness.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.adapter.AnswerCardAdapter;
import com.veldelin.simpleness.app.AppContext;
import com.veldelin.simpleness.entity.Answer;
import com.veldelin.simpleness.entity.AnswerSlot;
import com.veldelin.simpleness.entity.ExamPaper;
import com.veldelin.simpleness.entity.PictureInfo;
import com.veldelin.simpleness.entity.Subject;
import com.veldelin.simpleness.fragment.CoursePaperFragment;
import com.veldelin.simpleness.http.HttpHelper;
import com.veldelin.simpleness.http.JsonParse;
import com.veldelin.simpleness.http.UrlHelper;
import com.veldelin.simpleness.utils.AppLog;
import com.im.utils.ConstantUtils;
import com.veldelin.simpleness.utils.DialogUtils;
import com.veldelin.simpleness.utils.ExamPaperHolder;
import com.veldelin.simpleness.utils.ExamSubmitUtils;
import com.veldelin.simpleness.utils.ExitAppUtils;
import com.veldelin.simpleness.utils.ThreadPoolUtil;
import com.veldelin.simpleness.utils.ToastUtils;
import com.veldelin.simpleness.utils.UIUtils;
import com.google.gson.Gson;
import com.im.utils.SpUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Submission progress lives in fields that pool threads write and the main thread reads, so the
 * order of field writes before each handler message matters.
 */
public class AnswerCardActivity extends BaseActivity {
	private TextView title;// 标题
	private TextView drawable_left;// 返回键
	private ListView listView;// 答案Result 列表
	private static final String TAG = "AnswerCardActivity";
	private AppContext appContext;// 全局对象
	/**
	 * Read from the intent only on the answering path; it is sent back in the refresh broadcast,
	 * and stays -1 when absent.
	 */
	private int examItemPosition = -1;
	/**
	 * Replaced in onCreate by the intent extra; if that is null, by the holder's copy, and later
	 * possibly by a fetched or cached paper. It can still be null.
	 */
	private ExamPaper examPaper = new ExamPaper();
	private Button btn_submit_exam;
	private DialogUtils SubmitDialogUtils;// 提交答案dialog
	private AnswerCardAdapter answerCardAdapter;

	private AnswerCardHandler handler;
	/**
	 * -1 means no record. A paper with no record is never fetched in result mode, and the submit
	 * button's OK does nothing with it.
	 */
	private int recordId;// 试卷id
	private boolean isfromAnswerResult;// 是否是从历史记录跳转过来的
	/**
	 * Defaults to 2 when opened from a result page and to 1 otherwise; type 1 hides the submit
	 * button.
	 */
	private int examPaperType;// 考试类型 1是练习 2是考试 3是乱序练习

	/**
	 * First holds the picture keys and then the answer keys. Each pass clears it at its end, and
	 * checkQuestion refills it only when it is empty, so indices sent back through handler
	 * messages keep pointing at the same keys while a pass runs.
	 */
	private List<String> keyList = new ArrayList<String>();
	/**
	 * -1 when no upload is known to be running; set only when a pass stops at an item in the
	 * in-progress state, so the picture broadcast can resume from there.
	 */
	private int submitingPicPosition = -1;// 标记正在提交图片到第几张！
	/**
	 * Same role as submitingPicPosition for answers, used by the submitstate broadcast.
	 */
	private int submitingPosition = -1;// 标记正在提交答案到第几题
	/**
	 * A worker sets this true when its upload fails. When the re-entered pass meets that failed
	 * item, it skips the retry once and resets the flag, so the pass ends and the all-success
	 * check then reports the failure instead of retrying forever.
	 */
	private boolean isReStart = false;// 是否正在重新提交答案
	/**
	 * Starts true and is set false by any failed pass or offline upload. backOperation reads it to
	 * decide whether leaving after a time-over needs confirmation.
	 */
	private boolean isSubimt = true;// 是否可以提交试卷
	private int courseTestRecordId;// 课程测试记录id
	private boolean isCorrect;// 是否做了答案纠正
	private boolean isTimeover = false;// 是否是时间到达自动提交
	private int distributeId = 0;
	private int bankId=-1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		appContext = (AppContext) getApplicationContext();
		setBaseContentView(R.layout.exercise_answercard);
		handler = new AnswerCardHandler(this);
		initView();
		initListener();

		isfromAnswerResult = getIntent().getBooleanExtra(ConstantUtils.isfromAnswerResult, false);
		recordId = getIntent().getIntExtra("recordId", -1);
		examPaper = getIntent().getParcelableExtra("examPaper");
		courseTestRecordId = getIntent().getIntExtra("courseTestRecordId", 0);
		distributeId = getIntent().getIntExtra("distributeId", -1);
		bankId = getIntent().getIntExtra("bankId", -1);
		// After this fallback, examPaper is null below only if neither the intent nor the holder
		// had a paper.
		getExamPaperToLocal();

		String tiele = null;
		if (isfromAnswerResult) {
			examPaperType = getIntent().getIntExtra(ConstantUtils.examPaperType, 2);
			btn_submit_exam.setVisibility(View.GONE);
			isCorrect = getIntent().getBooleanExtra(ConstantUtils.isCorrect, true);// 是否做了答案纠正
			if (examPaper == null) {
				// When there is no paper and recordId is -1, nothing is loaded and the list stays
				// empty.
				if (recordId != -1) {
					DialogUtils.loading(AnswerCardActivity.this);
					requestData();
				}
			} else {
				// Message 1 handles an existing paper the same way as a fetched one: it wipes the
				// shared answer maps and rebuilds them from the paper's recorded answers.
				handler.sendEmptyMessage(1);
			}
			if (isCorrect) {
				tiele = "答案解析";
			} else {
				tiele = "只看错题";
			}

		} else {
			examItemPosition = getIntent().getIntExtra(ConstantUtils.examItemPosition, -1);
			examPaperType = getIntent().getIntExtra(ConstantUtils.examPaperType, 1);
			isTimeover = getIntent().getBooleanExtra("isTimeover", false);

			if (examPaper != null) {
				// On the answering path the adapter reads the answers already held in AppContext,
				// so the maps are not cleared here. isCorrect is passed as false.
				answerCardAdapter = new AnswerCardAdapter(this, this, examPaper, isfromAnswerResult, false, examPaperType, distributeId);
				listView.setAdapter(answerCardAdapter);
			}

			if (examPaperType == 1) {
				btn_submit_exam.setVisibility(View.GONE);
			} else if (examPaperType == 2) {

				// Types 2 and 3, the ones that show the submit button, add an empty footer row to
				// the list.
				View view = LayoutInflater.from(this).inflate(R.layout.list_foot_empty_view, null);
				listView.addFooterView(view);

				btn_submit_exam.setVisibility(View.VISIBLE);
				// When opened because time ran out, submission starts at once with no confirmation
				// and no completeness check.
				if (isTimeover) {
					submitExamToTimeOver();
				}
			} else if (examPaperType == 3) {//提交乱序练习

				View view = LayoutInflater.from(this).inflate(R.layout.list_foot_empty_view, null);
				listView.addFooterView(view);

				btn_submit_exam.setVisibility(View.VISIBLE);
			}

			tiele = "答题卡";
		}
		title.setText(tiele);
	}

	private void initView() {
		title = (TextView) findViewById(R.id.title);
		drawable_left = (TextView) findViewById(R.id.drawable_left);
		listView = (ListView) findViewById(R.id.listView);
		btn_submit_exam = (Button) findViewById(R.id.btn_submit_exam);

		// These three actions feed the receiver below. It stays registered until onDestroy.
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.veldelin.netSchool.submitstate");
		intentFilter.addAction("com.veldelin.netSchool.picture_submitstate");
		intentFilter.addAction("com.veldelin.netSchool.timeover_submit");
		registerReceiver(receiver, intentFilter);

	}

	/**
	 * 获取本地缓存的试卷信息
	 */
	private void getExamPaperToLocal() {
		if (examPaper == null) {
			examPaper = ExamPaperHolder.getInstance().getDate();
		}
	}

	/**
	 * 考试时间到，自动提交答案。
	 */
	private void submitExamToTimeOver() {
		// Like the button's OK path, this uploads pictures first and then questions. It skips the
		// all-answered check and the recordId check, so whatever is answered gets submitted.
		if (UIUtils.isNetworkAvailable()) {
			DialogUtils.forceLoading(this, "正在提交中");

			// Set before the pass starts so that a second timeover_submit broadcast returns early
			// in the receiver.
			appContext.isSubmitting = true;
			if (keyList.size() > 0) {
				keyList.clear();
			}

			// 提交图片
			keyList.addAll(appContext.pictureQuestion.keySet());
			if (keyList.size() > 0) {
				checkPicture(0);
			} else {// 提交试题
				checkQuestion(0);
			}

		} else {
			ToastUtils.makeErrorToast(appContext, "网络异常，请检查网络后在尝试提交试卷！", Toast.LENGTH_SHORT);
		}

		// The notice is shown whether or not the submit above could start, but only when the paper
		// is flagged for auto submit. It is only an acknowledgement and triggers nothing.
		if (examPaper.isAutoSubmit()) {

			final DialogUtils dialog = new DialogUtils(this, R.style.dialog_user);
			dialog.setCanceledOnTouchOutside(false);
			dialog.setDialog_text("考试时间到");
			dialog.setDialog_ok("确定");
			dialog.hideCancel();
			dialog.setOnOkListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			dialog.show();
		}
	}

	private void initListener() {

		drawable_left.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				backOperation();
			}
		});

		// A confirm dialog gates submission. Its OK handler checks the network, then completeness,
		// and then starts the picture pass, which feeds into the question pass.
		btn_submit_exam.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				SubmitDialogUtils = new DialogUtils(AnswerCardActivity.this, R.style.dialog_user);
				SubmitDialogUtils.setDialog_text("提交答案");
				SubmitDialogUtils.setDialog_cancel("否");
				SubmitDialogUtils.setDialog_ok("是");
				SubmitDialogUtils.setOnCancelListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						SubmitDialogUtils.dismiss();
					}
				});

				SubmitDialogUtils.setOnOkListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (UIUtils.isNetworkAvailable()) {
							if (recordId != -1) {// 直接提交试卷，提交为实做试卷记录
								boolean isAllAnswer = true;
								List<String> keys = new ArrayList<String>();
								keys.addAll(appContext.answerQuestion.keySet());
								// Only entries present in answerQuestion are checked. Any entry
								// that is null or holds an empty answer list blocks the submit.
								for (int i = 0; i < appContext.answerQuestion.size(); i++) {
									if (appContext.answerQuestion.get(keys.get(i)) == null || appContext.answerQuestion.get(keys.get(i)).answer.size() <= 0) {
										isAllAnswer = false;
									}
								}
								//考试题量没答完
								if (!isAllAnswer) {
									// This branch cancels the dialog and returns, so the dismiss
									// at the end of the handler is reached only on the other
									// paths.
									SubmitDialogUtils.cancel();
									ToastUtils.makeToast(appContext, "请全部答完再交卷", Toast.LENGTH_SHORT);
									return;
								}

								DialogUtils.forceLoading(AnswerCardActivity.this, "正在提交中");
								appContext.isSubmitting = true;
								if (keyList.size() > 0) {
									keyList.clear();
								}
								// Picture keys are snapshotted here; checkPicture indexes into
								// this list by position.
								keyList.addAll(appContext.pictureQuestion.keySet());
								if (keyList.size() > 0) {
									checkPicture(0);
								} else {
									checkQuestion(0);
								}
							}
						} else {
							ToastUtils.makeErrorToast(appContext, "网络异常，请检查网络！", Toast.LENGTH_SHORT);
						}

						SubmitDialogUtils.dismiss();
					}
				});
				SubmitDialogUtils.show();
			}
		});
	}

	/**
	 * 获取试卷数据：乱序练习从本地缓存读取，其他从服务器获取试卷解析
	 */
	private void requestData() {
		// Type 3 papers are read back from the same SpUtils key that checkQuestion writes after a
		// successful shuffled-practice submit. The default passed is a single space, so an absent
		// key still yields a non-empty string that goes on to the parser.
		if (examPaperType == 3) {
			String jsonData = SpUtils.getInstance(this).get(appContext.getUserInfo().getAccountId() + distributeId + "", " ");
			if (!TextUtils.isEmpty(jsonData)) {
				examPaper = new Gson().fromJson(jsonData, ExamPaper.class);
				handler.sendEmptyMessage(1);
			}
		} else {
			final Map<String, String> params = new HashMap<String, String>();
			params.put("recordId", recordId + "");
			params.put("isCorrect", isCorrect + "");

			// examPaper is assigned on the pool thread and then read on the main thread when
			// message 1 arrives. Every path other than success ends in message -1, carrying either
			// the default text or the server's message.
			ThreadPoolUtil.getInstance().execute(new Runnable() {
				@Override
				public void run() {
					String result = HttpHelper.doCookiePost(appContext, UrlHelper.getPaperAnalysis,
							params);
					
					Message msg = new Message();
					msg.obj = "试卷数据请求失败，请稍后再试！";
					try {
						if (!TextUtils.isEmpty(result)) {
							examPaper = JsonParse.getExamPaper(result);
							if (examPaper != null && examPaper.isSuccess()) {
								handler.sendEmptyMessage(1);
								return;
							} else if (examPaper != null && !TextUtils.isEmpty(examPaper.getMessage())) {
								msg.obj = examPaper.getMessage();
							}

						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					msg.what = -1;
					handler.sendMessage(msg);
				}
			});
		}
	}

	/**
	 * 提交图片
	 */
	private void checkPicture(int i) {
		// Same pass scheme as checkQuestion, over picture keys. Pictures are uploaded one at a
		// time, and the pass is re-entered through handler message 4 or the picture_submitstate
		// broadcast. Uploaded pictures have their local file removed as the pass goes by them,
		// except on type 3 papers, whose locally cached copy refers to those files.
		// Questions are checked only after every picture succeeded.
		submitingPicPosition = -1;
		// The bound is the map's size while items are read through keyList, so keyList must still
		// hold exactly the picture keys here. Example: A and B both unsent. A's upload succeeds,
		// so message 4 brings the pass back at 0. A is now state 2, so its file is deleted, and
		// B's upload starts. B fails and isReStart becomes true. Message 4 arrives with position
		// 1, B is skipped once, and the check below reports failure.
		for (int j = i; j < appContext.pictureQuestion.size(); j++) {
			switch (appContext.pictureQuestion.get(keyList.get(j)).submitState) {
			case 0:// 未提交图片
			case 3:// 提交失败
				if (!isReStart) {
					reSubmitPicture(j);
					return;
				} else {
					isReStart = false;
				}
				break;
			// The pass stops at an item whose upload is running. The picture_submitstate broadcast
			// resumes it from this index.
			case 1: // 正在提交
				submitingPicPosition = j;
				return;
			case 2: // 提交成功
				// 删除本地图片，释放空间
				File deleFile = new File(appContext.pictureQuestion.get(keyList.get(j)).path);
				if (examPaperType != 3 && deleFile.exists()) {
					deleFile.delete();
				}
				break;
			default:
				break;
			}
		}
		// The question pass is allowed only if every picture ended in submitSuccess. One other
		// state sends message -1 and stops everything.
		for (int j = 0; j < appContext.pictureQuestion.size(); j++) {
			if (appContext.pictureQuestion.get(keyList.get(j)).submitState == (ConstantUtils.submitSuccess)) {
				isSubimt = true;
			} else {
				isSubimt = false;
				break;
			}
		}

		// Clearing is what lets checkQuestion refill keyList with answer keys.
		if (keyList.size() > 0) {
			keyList.clear();
		}

		if (isSubimt) {// 图片全部提交成功，并允许提交试题
			checkQuestion(0);
		} else {
			handler.sendEmptyMessage(-1);
		}
	}

	/**
	 * 提交试题
	 */
	private void checkQuestion(int j) {
		// Resumes from index j after message 3 or a broadcast. keyList is refilled only when
		// empty, so on re-entry it still holds the answer keys of the current pass.
		int i = j;
		submitingPosition = -1;
		if (keyList.size() == 0) {
			keyList.addAll(appContext.answerQuestion.keySet());
		}
		// With no answers at all, isSubimt is set true and the whole paper is posted directly.
		if (keyList.size() <= 0 || appContext.answerQuestion == null || appContext.answerQuestion.size() <= 0) {
			isSubimt = true;
		} else {
			// 遍历，检查提交试题提交状态
			for (; i < appContext.answerQuestion.size(); i++) {
				// A key mapped to null gets a fresh unsubmitted Answer in the map, and its
				// submission starts immediately.
				if (appContext.answerQuestion.get(keyList.get(i)) == null) {
					AppLog.d(TAG, (keyList.get(i) + " mAnswer.submitState = 0"));
					Answer mAnswer = new Answer();
					mAnswer.submitState = ConstantUtils.unSubmit;
					appContext.answerQuestion.put(keyList.get(i), mAnswer);

					reSubmitQuestion(i);
					return;
				} else {
					AppLog.d(TAG, (keyList.get(i) + " mAnswer.submitState = " + appContext.answerQuestion.get(keyList.get(i)).submitState));

					switch (appContext.answerQuestion.get(keyList.get(i)).submitState) {
					case 0:
					case 3:
						// The same skip-once rule as in checkPicture: the first visit starts a
						// submit and returns, and a visit right after a failed submit moves past
						// the item so the pass can end.
						if (!isReStart) {
							reSubmitQuestion(i);
							return;
						} else {
							isReStart = false;
						}
						break;
					case 1:
						submitingPosition = i;
						return;
					case 2:// 提交试题成功
						// For shuffled practice, each visit to a successful item writes the
						// student's answer and its correctness into the cached paper. Re-entries
						// repeat this for earlier items with the same input, so the result does
						// not change.
						if (examPaperType == 3) {
							submitAllTopicLibrary(i);
						}
						break;
					default:
						break;
					}
				}
			}
			// Every answer must be in submitSuccess. The first one that is not sets isSubimt false
			// and sends message -1 below.
			for (int j1 = 0; j1 < appContext.answerQuestion.size(); j1++) {
				if (appContext.answerQuestion.get(keyList.get(j1)).submitState == (ConstantUtils.submitSuccess)) {
					isSubimt = true;

				} else {
					isSubimt = false;
					break;
				}
			}

			if (keyList.size() > 0) {
				keyList.clear();
			}
		}

		if (isSubimt) {
			if (UIUtils.isNetworkAvailable()) {
				final Map<String, String> params = new HashMap<String, String>();
				// Shuffled practice is finalized by account and distributeId. Other papers are
				// finalized by recordId, start time and course test record id.
				if (3 == examPaperType) {
					params.put("accountId", appContext.getUserInfo().getAccountId() + "");
					params.put("distributeId", String.valueOf(distributeId));
					params.put("reDo", "false");
				} else {
					params.put("recordId", String.valueOf(recordId));
					params.put("startTime", examPaper.getStartTime());
					params.put("courseTestRecordId", String.valueOf(courseTestRecordId));
					AppLog.e("==AnswerCardActivity", courseTestRecordId + "");
				}
				ThreadPoolUtil.getInstance().execute(new Runnable() {
					@Override
					public void run() {
						AppLog.d(TAG, "提交试卷接口");
						String result = HttpHelper.doCookiePost(appContext, UrlHelper.getSubmitExampaperURL, params);
						AppLog.d(TAG, "提交试卷完成" + result);
						try {
							// A null or malformed response makes this throw, and the catch turns
							// it into message -1 with no text, which shows the generic toast.
							JSONObject jsonObject = new JSONObject(result);
							if (jsonObject.optBoolean("success")) {
								ExitAppUtils.getInstance().clearAllExam(AnswerActivity.class);
								if (3 == examPaperType) {
									// The paper marked by submitAllTopicLibrary is cached under
									// the key that requestData reads. The second key starts with
									// "", so it is string concatenation: account 12 and bank 7
									// give "127".
									Gson gson = new Gson();
									String toJson = gson.toJson(examPaper);
									SpUtils.getInstance(AnswerCardActivity.this).put(appContext.getUserInfo().getAccountId() + distributeId + "", toJson);
									//做题状态
									SpUtils.getInstance(AnswerCardActivity.this).put("" + appContext.getUserInfo().getAccountId() + bankId, true);
								}
								handler.sendEmptyMessage(2);
							} else {
								Message msg = new Message();
								msg.obj = jsonObject.optString("message");
								msg.what = -1;
								handler.sendMessage(msg);
							}

						} catch (Exception e) {
							e.printStackTrace();
							handler.sendEmptyMessage(-1);
						}
					}
				});

			} else {
				ToastUtils.makeErrorToast(appContext, "网络异常，请检查网络！", Toast.LENGTH_SHORT);
			}

		} else {
			handler.sendEmptyMessage(-1);
		}
	}

	/**
	 * 乱序练习：根据学生答案设置题目的对错和作答内容
	 */
	private void submitAllTopicLibrary(int position) {
		// Answer keys are subject indices written as strings, the form used when message 1 fills
		// the map, so parseInt turns them back into list positions.
		Subject subject = examPaper.getSubjectList().get(Integer.parseInt(keyList.get(position)));
		Answer mAnswer = appContext.answerQuestion.get(keyList.get(position));

		// Each type compares or copies the student's answer into answer slot 0, or into every
		// slot. Types not listed here leave the subject unchanged.
		switch (Integer.parseInt(subject.getType())) {
		case 1:
		case 3:// 单选题、判断题
			// An empty answer marks slot 0 wrong and stores an empty string.
			if (mAnswer.answer.size() > 0) {
				if (mAnswer.answer.get(0).equals(subject.getAnswerSlotList().get(0).getObjectiveAnswer())) {
					subject.getAnswerSlotList().get(0).setRight(true);
				} else {
					subject.getAnswerSlotList().get(0).setRight(false);
				}
				subject.getAnswerSlotList().get(0).setStuObjectiveAnswer(mAnswer.answer.get(0));
			} else {
				subject.getAnswerSlotList().get(0).setRight(false);
				subject.getAnswerSlotList().get(0).setStuObjectiveAnswer("");
			}
			break;
		case 2:// 多选题
			// The choices are joined with commas in their stored order: ["A","C"] gives "A,C". It
			// is marked right only on an exact string match, so "C,A" against "A,C" is marked
			// wrong.
			ArrayList<String> mList = mAnswer.answer;
			StringBuilder stringBuilder = new StringBuilder();
			for (int j = 0; j < mList.size(); j++) {
				String mText = mList.get(j);
				if (j != 0) {
					stringBuilder.append(",");
					stringBuilder.append(mText);
				} else {
					stringBuilder.append(mText);
				}
			}
			String objectiveAnswer = subject.getAnswerSlotList().get(0).getObjectiveAnswer();
			String stuObjectiveAnswer = stringBuilder.toString();
			if (stuObjectiveAnswer.equals(objectiveAnswer)) {
				subject.getAnswerSlotList().get(0).setRight(true);
			} else {
				subject.getAnswerSlotList().get(0).setRight(false);
			}
			subject.getAnswerSlotList().get(0).setStuObjectiveAnswer(stringBuilder.toString());

			break;
		case 4:// 填空题
			// Fill-in slots are all marked right without comparing anything. When an answer string
			// is a key in pictureQuestion with a non-empty path, that picture path is stored
			// instead of the text.
			List<AnswerSlot> list = subject.getAnswerSlotList();
			// When there are fewer answers than slots, every slot's answer is blanked.
			if (mAnswer.answer.size() >= list.size()) {
				// 全部答完
				for (int j = 0; j < list.size(); j++) {
					subject.getAnswerSlotList().get(j).setRight(true);
					if (appContext.pictureQuestion.get(mAnswer.answer.get(j)) != null && !TextUtils.isEmpty(appContext.pictureQuestion.get(mAnswer.answer.get(j)).path)) {
						subject.getAnswerSlotList().get(j).setStuSubjectiveAnswer(appContext.pictureQuestion.get(mAnswer.answer.get(j)).path);
					} else {
						subject.getAnswerSlotList().get(j).setStuSubjectiveAnswer(mAnswer.answer.get(j));
					}
				}
			} else {
				for (int j = 0; j < list.size(); j++) {
					subject.getAnswerSlotList().get(j).setRight(true);
					subject.getAnswerSlotList().get(j).setStuSubjectiveAnswer("");
				}
			}
			break;
		case 5:// 问答题
			List<AnswerSlot> list_essay = subject.getAnswerSlotList();
			// Only slot 0 is written, so with several answers the last one wins: answers ["x","y"]
			// leave slot 0 holding "y".
			if (mAnswer.answer.size() >= list_essay.size()) {
				subject.getAnswerSlotList().get(0).setRight(true);
				for (int j = 0; j < list_essay.size(); j++) {
					if (appContext.pictureQuestion.get(mAnswer.answer.get(j)) != null && !TextUtils.isEmpty(appContext.pictureQuestion.get(mAnswer.answer.get(j)).path)) {
						subject.getAnswerSlotList().get(0).setStuSubjectiveAnswer(appContext.pictureQuestion.get(mAnswer.answer.get(j)).path);
					} else {
						subject.getAnswerSlotList().get(0).setStuSubjectiveAnswer(mAnswer.answer.get(j));
					}
				}
			} else {
				subject.getAnswerSlotList().get(0).setRight(true);
				for (int j = 0; j < list_essay.size(); j++) {
					subject.getAnswerSlotList().get(0).setStuSubjectiveAnswer("");
				}
			}
			break;
		case 6:// 单个答案槽的客观题
			if (mAnswer.answer.size() > 0) {
				// Type 6 uses the single getAnswerSlot() instead of the slot list, with the same
				// compare-first-answer rule as types 1 and 3.
				if (mAnswer.answer.get(0).equals(subject.getAnswerSlot().getObjectiveAnswer())) {
					subject.getAnswerSlot().setRight(true);
				} else {
					subject.getAnswerSlot().setRight(false);
				}
				subject.getAnswerSlot().setStuObjectiveAnswer(mAnswer.answer.get(0));
			} else {
				subject.getAnswerSlot().setRight(false);
				subject.getAnswerSlot().setStuObjectiveAnswer("");
			}
			break;
		case 7:// 含子题的题目，按子题类型处理
			// Type 7 applies the same per-type rules to the child question's answer list.
			switch (Integer.parseInt(subject.getChildQuestion().getType())) {
			case 1:
			case 3:// 单选题、判断题
				if (mAnswer.answer.size() > 0) {
					if (mAnswer.answer.get(0).equals(subject.getChildQuestion().getAnswerList().get(0).getObjectiveAnswer())) {
						subject.getChildQuestion().getAnswerList().get(0).setRight(true);
					} else {
						subject.getChildQuestion().getAnswerList().get(0).setRight(false);
					}
					subject.getChildQuestion().getAnswerList().get(0).setStuObjectiveAnswer(mAnswer.answer.get(0));
				} else {
					subject.getChildQuestion().getAnswerList().get(0).setRight(false);
					subject.getChildQuestion().getAnswerList().get(0).setStuObjectiveAnswer("");
				}
				break;
			case 2:// 多选题
				ArrayList<String> mList1 = mAnswer.answer;
				StringBuilder stringBuilder1 = new StringBuilder();
				for (int j = 0; j < mList1.size(); j++) {
					String mText = mList1.get(j);
					if (j != 0) {
						stringBuilder1.append(",");
						stringBuilder1.append(mText);
					} else {
						stringBuilder1.append(mText);
					}
				}
				String objectiveAnswer1 = subject.getChildQuestion().getAnswerList().get(0).getObjectiveAnswer();
				String stuObjectiveAnswer1 = stringBuilder1.toString();
				if (stuObjectiveAnswer1.equals(objectiveAnswer1)) {
					subject.getChildQuestion().getAnswerList().get(0).setRight(true);
				} else {
					subject.getChildQuestion().getAnswerList().get(0).setRight(false);
				}
				subject.getChildQuestion().getAnswerList().get(0).setStuObjectiveAnswer(stringBuilder1.toString());
				break;
			case 4:// 填空题
				List<AnswerSlot> q_list = subject.getChildQuestion().getAnswerList();
				if (mAnswer.answer.size() >= q_list.size()) {
					// 全部答完
					for (int j = 0; j < q_list.size(); j++) {
						subject.getChildQuestion().getAnswerList().get(j).setRight(true);
						if (appContext.pictureQuestion.get(mAnswer.answer.get(j)) != null && !TextUtils.isEmpty(appContext.pictureQuestion.get(mAnswer.answer.get(j)).path)) {
							subject.getChildQuestion().getAnswerList().get(j).setStuSubjectiveAnswer(appContext.pictureQuestion.get(mAnswer.answer.get(j)).path);
						} else {
							subject.getChildQuestion().getAnswerList().get(j).setStuSubjectiveAnswer(mAnswer.answer.get(j));
						}
					}
				} else {
					for (int j = 0; j < q_list.size(); j++) {
						subject.getChildQuestion().getAnswerList().get(j).setRight(true);
						subject.getChildQuestion().getAnswerList().get(j).setStuSubjectiveAnswer("");
					}
				}
				break;
			case 5:// 问答题
				List<AnswerSlot> q_list_essay = subject.getChildQuestion().getAnswerList();
				if (mAnswer.answer.size() >= q_list_essay.size()) {
					subject.getChildQuestion().getAnswerList().get(0).setRight(true);
					for (int j = 0; j < q_list_essay.size(); j++) {
						if (appContext.pictureQuestion.get(mAnswer.answer.get(j)) != null && !TextUtils.isEmpty(appContext.pictureQuestion.get(mAnswer.answer.get(j)).path)) {
							subject.getChildQuestion().getAnswerList().get(0).setStuSubjectiveAnswer(appContext.pictureQuestion.get(mAnswer.answer.get(j)).path);
						} else {
							subject.getChildQuestion().getAnswerList().get(0).setStuSubjectiveAnswer(mAnswer.answer.get(j));
						}
					}
				} else {
					subject.getChildQuestion().getAnswerList().get(0).setRight(true);
					for (int j = 0; j < q_list_essay.size(); j++) {
						subject.getChildQuestion().getAnswerList().get(0).setStuSubjectiveAnswer("");
					}
				}
				break;
			default:
				break;
			}

			break;
		default:
			break;
		}
	}

	/**
	 * 重新提交图片
	 */
	private void reSubmitPicture(int position) {
		// The in-progress state is written before the worker starts, without a message. The worker
		// then writes success or failure, and each of those re-enters checkPicture at the same
		// position.
		if (UIUtils.isNetworkAvailable()) {
			final String rasId = keyList.get(position);
			final String path = appContext.pictureQuestion.get(rasId).path;
			savePictureInfo(path, rasId, ConstantUtils.submission, position);

			ThreadPoolUtil.getInstance().execute(new Runnable() {
				@Override
				public void run() {
					try {
						String result = ExamSubmitUtils.submitPicture(appContext, path, rasId);
						if (!TextUtils.isEmpty(result) && new JSONObject(result).optBoolean("success")) {
							// isReStart is set before savePictureInfo posts message 4, so the
							// re-entered pass already sees the flag.
							isReStart = false;
							savePictureInfo(path, rasId, ConstantUtils.submitSuccess, position);
							return;
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					isReStart = true;
					savePictureInfo(path, rasId, ConstantUtils.submitFial, position);
				}
			});

		} else {
			// Offline, the pass stops here with no handler message. Loading is dismissed and both
			// flags are reset by hand.
			DialogUtils.dismissLoading();
			appContext.isSubmitting = false;
			isSubimt = false;
			ToastUtils.makeErrorToast(appContext, "网络异常，请检查网络！", Toast.LENGTH_SHORT);
		}
	}

	/**
	 * 保存图片提交信息
	 */
	private void savePictureInfo(String path, String rasId, int state, int position) {
		// The map entry is replaced by a new PictureInfo holding only the path and the state.
		PictureInfo mPicture = new PictureInfo(path, state);
		appContext.pictureQuestion.put(rasId, mPicture);
		// Only a final state posts a re-check. Posting for the in-progress state would bring the
		// pass back while the upload is still running, and it would just stop at that item.
		if (state != ConstantUtils.submission) {
			Message msg = Message.obtain();
			msg.what = 4;
			msg.arg1 = position;
			handler.sendMessage(msg);
		}
	}

	/**
	 * 重新提交试题
	 */
	private void reSubmitQuestion(int position) {
		// Mirrors reSubmitPicture for answers. Both success and failure go through
		// saveQuestionInfo, which posts message 3 so checkQuestion resumes at this position.
		if (UIUtils.isNetworkAvailable()) {
			final String rasId = keyList.get(position);
			final Answer mAnswer = appContext.answerQuestion.get(rasId);


			//没有题目
			if (examPaper.getSubjectList().size() <= Integer.parseInt(rasId)) {
				isReStart = true;
				saveQuestionInfo(mAnswer, position, rasId, ConstantUtils.submitFial);
				return;
			}

			Subject subject = examPaper.getSubjectList().get(Integer.parseInt(rasId));
			try {
				// The state is set on the shared Answer object directly, with no message, so a
				// pass entered during the request stops at case 1.
				mAnswer.submitState = ConstantUtils.submission;
				// Building the answer string inside this try means any exception from it becomes a
				// failed submission instead of a crash.
				final String mStudentAnswer = ExamSubmitUtils.studentAnswer(subject, mAnswer.answer);
				final Map<String, String> map = new HashMap<String, String>();
				map.put("studentAnswer", mStudentAnswer);
				if (examPaperType == 3) {
					map.put("distributeId", distributeId + "");
				}
				map.put("recordId", recordId + "");

				ThreadPoolUtil.getInstance().execute(new Runnable() {
					@Override
					public void run() {
						try {
							String result = HttpHelper.doCookiePost(appContext, UrlHelper.getSubmitQuestionURL, map);
							if (!TextUtils.isEmpty(result) && new JSONObject(result).optBoolean("success")) {
								isReStart = false;
								saveQuestionInfo(mAnswer, position, rasId, ConstantUtils.submitSuccess);
								return;
							}

						} catch (Exception e) {
							e.printStackTrace();
						}
						isReStart = true;
						saveQuestionInfo(mAnswer, position, rasId, ConstantUtils.submitFial);
						return;

					}
				});

			} catch (Exception e) {
				e.printStackTrace();
				isReStart = true;
				saveQuestionInfo(mAnswer, position, rasId, ConstantUtils.submitFial);
			}

		} else {
			appContext.isSubmitting = false;
			isSubimt = false;
			DialogUtils.dismissLoading();
			ToastUtils.makeErrorToast(appContext, "网络异常，请检查网络！", Toast.LENGTH_SHORT);
		}
	}

	/**
	 * 保存试题提交信息
	 */
	private void saveQuestionInfo(Answer mAnswer, int position, String rasId, int state) {
		// This can run on a pool thread, so the map write happens there. The re-check itself runs
		// on the main thread through the handler.
		mAnswer.submitState = state;
		appContext.answerQuestion.put(rasId + "", mAnswer);
		AppLog.d(TAG, (rasId + " mAnswer = " + mAnswer.toString()));
		Message msg = Message.obtain();
		msg.what = 3;
		msg.arg1 = position;
		handler.sendMessage(msg);
	}

	/**
	 * 广播，实时改变提交答案状态
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();

			if ("com.veldelin.netSchool.picture_submitstate".equals(action)) {
				if (submitingPicPosition != -1) {
					checkPicture(submitingPicPosition);
				}

			} else if ("com.veldelin.netSchool.submitstate".equals(action)) {
				// Resumes only once the stopped item has left the in-progress state; otherwise the
				// pass would just stop there again.
				if (submitingPosition != -1 && appContext.answerQuestion.get(keyList.get(submitingPosition)).submitState != ConstantUtils.submission) {
					checkQuestion(submitingPosition);
				}

			} else if ("com.veldelin.netSchool.timeover_submit".equals(action)) {
				// Ignored while a submission is running, so a time-over cannot start a second
				// chain.
				if (appContext.isSubmitting) {
					return;
				}

				// Closing the confirm dialog stops a manual submit from starting alongside the
				// automatic one.
				if (SubmitDialogUtils != null && SubmitDialogUtils.isShowing()) {
					SubmitDialogUtils.dismiss();
				}
				submitExamToTimeOver();
			}
		}
	};

	/**
	 * Receives every worker result and every pass re-entry on the main thread. The constants are
	 * the what codes used throughout: -1 failure, 1 paper loaded, 2 paper accepted, 3 and 4
	 * re-check questions or pictures at arg1.
	 */
	private static class AnswerCardHandler extends Handler {
		private final int fail = -1;
		private final int success = 1;
		private final int refresh = 2;
		private final int saveQuestion = 3;
		private final int savePicture = 4;
		private AnswerCardActivity context;

		AnswerCardHandler(AnswerCardActivity context) {
			super();
			this.context = new WeakReference<AnswerCardActivity>(context).get();
		}

		@Override
		public void handleMessage(Message msg) {
			// onDestroy clears context, so messages from workers that finish later are dropped.
			if (context == null) {
				return;
			}
			switch (msg.what) {
			// Ends any submit chain: the pager and isSubmitting are reset and isSubimt is set
			// false. A message text is shown when one is attached; otherwise the toast depends on
			// the network state.
			case fail:
				context.appContext.currentPager = 0;
				DialogUtils.dismissLoading();
				context.appContext.isSubmitting = false;

				if (msg.obj != null) {//有数据的情况
					ToastUtils.makeErrorToast(context.appContext, (String) msg.obj, Toast.LENGTH_LONG);
				} else {//无数据

					if (UIUtils.isNetworkAvailable()) {
						ToastUtils.makeErrorToast(context.appContext, "服务器异常，您有部分试题提交失败，请稍后再试！", Toast.LENGTH_SHORT);
					} else {
						ToastUtils.makeErrorToast(context.appContext, "网络异常，您有部分试题提交失败，请稍后再试！", Toast.LENGTH_SHORT);
					}
				}
				context.isSubimt = false;
				break;
			case success:
				// 试卷数据获取成功
				context.clearExamData();
				if (context.examPaper != null) {
					if (context.examPaper.getSubjectList() != null && context.examPaper.getSubjectList().size() > 0) {
						for (int i = 0; i < context.examPaper.getSubjectList().size(); i++) {
							if (context.examPaper.getSubjectList().get(i).getType() != null) {
								context.appContext.answerQuestion.put(i + "", ExamSubmitUtils.setAnswerData(context.examPaper.getSubjectList().get(i)));
							}
						}
					}
					// An adapter built earlier is refreshed in place; otherwise one is created
					// here with the isCorrect flag.
					if (context.answerCardAdapter != null) {
						context.answerCardAdapter.notifyDataSetChanged();
					} else {
						context.answerCardAdapter = new AnswerCardAdapter(context, context, context.examPaper, context.isfromAnswerResult, context.isCorrect, context.examPaperType, context.distributeId);
						context.listView.setAdapter(context.answerCardAdapter);
					}
				}
				DialogUtils.dismissLoading();
				break;
			case refresh:
				// 试卷提交成功
				context.clearExamData();
				Intent backIntent = new Intent();
				backIntent.putExtra(ConstantUtils.examItemPosition, context.examItemPosition);
				if (3 == context.examPaperType) {//乱序练习刷新卡片视图
					backIntent.setAction("refreshCard");
					context.sendBroadcast(backIntent);
					DialogUtils.dismissLoading();
				} else {//其他则走已做作业的逻辑
					backIntent.setAction(CoursePaperFragment.updateExerciseStatus);
					backIntent.putExtra("recordId", context.recordId);
					context.sendBroadcast(backIntent);
					DialogUtils.dismissLoading();
					//直接跳转到结果页面
					Intent resultIntent = new Intent(context, AnswerResultActivity.class);
					resultIntent.putExtra("recordId", context.recordId);
					context.startActivity(resultIntent);
				}


				ExitAppUtils.getInstance().clearAllExam(AnswerCardActivity.class);
				break;
			case saveQuestion:
				context.checkQuestion(msg.arg1);
				break;
			case savePicture:
				context.checkPicture(msg.arg1);
				break;
			default:
				break;
			}
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			backOperation();
			return true;
		} else {
			return super.dispatchKeyEvent(event);
		}
	}

	private void backOperation() {
		// Confirmation appears only after a time-over submit has failed. Confirming clears all
		// shared answers and closes the answering screens, while a plain back leaves AppContext's
		// answers in place.
		if (!isSubimt && isTimeover) {
			final DialogUtils dialogUtils = new DialogUtils(this, R.style.dialog_user);
			dialogUtils.setDialog_text("退出考试");
			dialogUtils.setDialog_ok("是");
			dialogUtils.setDialog_cancel("否");
			dialogUtils.setOnOkListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					clearExamData();
					if (keyList.size() > 0) {
						keyList.clear();
					}
					dialogUtils.dismiss();
					ExitAppUtils.getInstance().clearAllExam(AnswerActivity.class);
					finish();
				}
			});
			dialogUtils.setOnCancelListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dialogUtils.dismiss();
				}
			});
			dialogUtils.show();
		} else {
			finish();
		}
	}

	/**
	 * Resets the exam state in AppContext that the answering screens share. The answer list is
	 * cleared unconditionally, and the two maps only when they are non-empty.
	 */
	private void clearExamData() {
		appContext.currentPager = 0;
		if (appContext.answerQuestion.size() > 0) {
			appContext.answerQuestion.clear();
		}
		if (appContext.pictureQuestion.size() > 0) {
			appContext.pictureQuestion.clear();
		}
		appContext.answer.clear();
		appContext.isShowAnalysis = false;
		appContext.isSubmitting = false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Detaching the handler's context turns messages still queued from workers into no-ops.
		if (handler != null) {
			handler.context = null;
		}
		try {
			// Any exception from unregistering is caught and printed, so destruction always
			// completes.
			unregisterReceiver(receiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
