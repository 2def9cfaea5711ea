/*
 * Shows one single- or multiple-choice question as a list: a header with the question stem and
 * optional audio, one row per option, and a footer with the correct answer and analysis.
 * onCreateView reads the arguments and builds the header and footer. getData fills the option rows
 * from the first answer slot, and initOption restores a saved selection from
 * appContext.answerQuestion, keyed by the page position as a string. Selections are held as option
 * index strings in appContext.answer and, except for paper type 4, copied into the saved entry
 * after each tap. Revealing the analysis locks option taps through isEnabled. Audio progress
 * arrives at ChoiceHandler as numbered messages.
 */
package com.veldelin.simpleness.exercise.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.activity.IJKPlayerActivity;
import com.veldelin.simpleness.adapter.ChoiceAdapter;
import com.veldelin.simpleness.app.AppContext;
import com.veldelin.simpleness.entity.AnswerSlot;
import com.veldelin.simpleness.entity.ChildQuestion;
import com.veldelin.simpleness.entity.ChoiceEntity;
import com.veldelin.simpleness.entity.LocalPlayInfo;
import com.veldelin.simpleness.entity.Subject;
import com.veldelin.simpleness.entity.VideoMarqueeAnalysis;
import com.veldelin.simpleness.exercise.PlayerAuto;
import com.veldelin.simpleness.floatingview.FlowWindowService;
import com.veldelin.simpleness.http.HttpHelper;
import com.veldelin.simpleness.http.UrlHelper;
import com.veldelin.simpleness.utils.AppLog;
import com.im.utils.ConstantUtils;
import com.veldelin.simpleness.utils.DialogUtils;
import com.veldelin.simpleness.utils.ExamSubmitUtils;
import com.veldelin.simpleness.utils.StringUtils;
import com.veldelin.simpleness.utils.ThreadPoolUtil;
import com.veldelin.simpleness.utils.ToastUtils;
import com.veldelin.simpleness.utils.UIUtils;
import com.veldelin.simpleness.view.HtmlTextView;
import com.im.utils.SpUtils;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;

/**
 * 单选、多选题的页面
 * 
 */
public class ChoiceFragment extends Fragment {

	/**
	 * Hosting activity, assigned in onCreateView; used as the context for inflating the header and
	 * footer and for building the adapter.
	 */
	private Context mContext;
	private AppContext appContext;
	/**
	 * One entry per option, in option order; list row position p maps to data index p - 1 because
	 * the header view occupies row 0.
	 */
	List<ChoiceEntity> data = new ArrayList<ChoiceEntity>();
	public ListView list_exercise;
	private Button btn_commit;
	private LinearLayout lne_analysis;
	private TextView txt_select_answer;
	private ChoiceAdapter contentAdapter;

	private HtmlTextView mathview_answer;

	private HtmlTextView webview_answer_analysis;

	private ImageView img_play_analysis;

	private HtmlTextView mathView;

	private Subject subject;
	private AnswerSlot answerSlot;
	private ChildQuestion childQuestion;
	private ChoiceHandler handler;
	private PlayerAuto playerAuto;
	private ProgressBar progress_audio;
	private ImageView img_audio;
	private TextView txt_progress;
	private FrameLayout frame_audio;
	/**
	 * True for single choice, false for multiple choice; this switches both the selection rules
	 * and how saved answers are read back.
	 */
	private boolean isChoose;
	/**
	 * When true, the question, answer slot, audio and analysis come from the subject's child
	 * question instead of from the subject itself.
	 */
	private boolean isGeneral;
	private String audioUrl;
	private int pagerPosition;
	/**
	 * Paper types 1 and 4 show the analysis link, and 2 and 3 hide it; type 4 also shows the
	 * commit button and does not copy taps into the saved entry.
	 */
	private int examPaperType;
	private TextView txt_analysis;
	private String videoUrl = "";
	private DialogUtils dialogUtils;
	private VideoMarqueeAnalysis videoMarqueeAnalysis;
	/**
	 * Despite the name, true means option taps are ignored; it becomes true once initAnalysisData
	 * has run.
	 */
	private boolean isEnabled = false;// Item点击控制


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.exercise, container, false);
		mContext = getActivity();
		appContext = (AppContext) mContext.getApplicationContext();
		list_exercise = view.findViewById(R.id.list_exercise);
		btn_commit = view.findViewById(R.id.btn_commit);
		handler = new ChoiceHandler(this);
		Bundle bundle = this.getArguments();
		pagerPosition = bundle.getInt("position");
		isChoose = bundle.getBoolean("isChoose");
		isGeneral = bundle.getBoolean("isGeneral");
		subject = bundle.getParcelable("subject");
		// Falls back to type 1 when the argument is missing.
		examPaperType = bundle.getInt(ConstantUtils.examPaperType, 1);
		videoMarqueeAnalysis = bundle.getParcelable("videoMarqueeAnalysis");
		// The header and footer are added before setAdapter is called. initFootView must also run
		// before the type 4 block below, because txt_analysis is assigned there.
		initHeadView();
		initFootView();
		if (examPaperType == 4) {
			btn_commit.setVisibility(View.VISIBLE);
			txt_analysis.setVisibility(View.GONE);
		}
		// Must precede adapter creation, because getData assigns answerSlot, whose objective
		// answer the adapter receives.
		getData();
		contentAdapter = new ChoiceAdapter(mContext, data, answerSlot.getObjectiveAnswer(), pagerPosition);
		// Runs after the adapter exists, because restoring a selection adds entries to
		// contentAdapter.selectAllItem.
		initOption();
		list_exercise.setAdapter(contentAdapter);
		initListener();
		return view;
	}

	/**
	 * initHeadView:(初始化题干部分). 
	 */
	private void initHeadView() {
		View view = LayoutInflater.from(mContext).inflate(R.layout.exercise_list_header, null);
        mathView = view.findViewById(R.id.webview_question);
		frame_audio = view.findViewById(R.id.frame_audio);
		progress_audio = view.findViewById(R.id.progress_audio);
		img_audio = view.findViewById(R.id.img_audio);
		txt_progress = view.findViewById(R.id.txt_progress);
		list_exercise.addHeaderView(view);
	}

	private void initFootView() {
		View view = LayoutInflater.from(mContext).inflate(R.layout.exercise_list_footview_analysis, null);
		lne_analysis = view.findViewById(R.id.lne_analysis);
		lne_analysis.setVisibility(View.GONE);
		mathview_answer = view.findViewById(R.id.mathview_answer);
		txt_select_answer = view.findViewById(R.id.txt_select_answer);
		txt_select_answer.setVisibility(View.VISIBLE);
		webview_answer_analysis = view.findViewById(R.id.webview_answer_analysis);
		img_play_analysis = view.findViewById(R.id.img_play_analysis);
		txt_analysis = view.findViewById(R.id.txt_analysis);
		// Any type other than 1 to 4 leaves the link's visibility as the layout defines it.
		if (examPaperType == 1 || examPaperType == 4) {
			txt_analysis.setVisibility(View.VISIBLE);
		} else if (examPaperType == 2) {
			txt_analysis.setVisibility(View.GONE);
		} else if (examPaperType == 3) {
			txt_analysis.setVisibility(View.GONE);
		}
		list_exercise.addFooterView(view);
	}

	private void getData() {
		String tag;
		if (isChoose) {
			tag = "<font color=\"#999999\" >"+ "(单选) " +"</font>";
		} else {
			tag = "<font color=\"#999999\" >"+ "(多选) " +"</font>";
		}
		//判断是否有大题设置
		String content;
		// Both branches take the first answer slot, so the question needs at least one slot.
		if (isGeneral) {
			childQuestion = subject.getChildQuestion();
			answerSlot = childQuestion.getAnswerList().get(0);
			content = childQuestion.getContent();
			audioUrl = childQuestion.getAudioUrl();
		} else {
			answerSlot = subject.getAnswerSlotList().get(0);
			content = subject.getContent();
			audioUrl = subject.getAudioUrl();
		}
		//题干以<p>开头时，把题型标签放进该段落内
		if(content.length() > 2 && "<p>".equals(content.substring(0, 3))){
			tag = "<p>" + tag;
			content = content.substring(3);
		}
		mathView.setHtmlFromString(tag + content);

		// The literal string "null" is treated the same as a missing audio URL.
		if (!TextUtils.isEmpty(audioUrl) && !"null".equals(audioUrl)) {
			frame_audio.setVisibility(View.VISIBLE);
		}
		// Option i gets the letter at index i of StringUtils.LETTERS, and its rank is copied as a
		// string; every option starts unselected.
		for (int i = 0; i < answerSlot.getOptionList().size(); i++) {
			ChoiceEntity choiceEnity = new ChoiceEntity();
			choiceEnity.option = StringUtils.LETTERS[i];
			choiceEnity.optionContent = answerSlot.getOptionList().get(i).getContent();
			choiceEnity.isSelected = false;
			choiceEnity.rank = String.valueOf(answerSlot.getOptionList().get(i).getRank());
			data.add(choiceEnity);
		}
	}

	/**
	 * Saved answers are option index strings. Empty, "null" and "-1" values are skipped, and
	 * indexes not below data.size() are ignored. Multiple choice restores every valid index, while
	 * single choice reads only the first. Example: a saved ["0","2"] on a multi-choice question
	 * marks the first and third options.
	 */
	private void initOption() {
		// 回显上次选中的状态
		AppLog.d("ChoiceFragment", "第" + pagerPosition + "道题");
		if (appContext.answerQuestion.get("" + pagerPosition) != null) {
			if (appContext.answerQuestion.get("" + pagerPosition).answer.size() > 0) {
				if (!isChoose) { // 多选
					AppLog.d("ChoiceFragment多选题", appContext.answerQuestion.get("" + pagerPosition).answer.size() + "");
					ArrayList<String> list = appContext.answerQuestion.get("" + pagerPosition).answer;
					for (int i = 0; i < list.size(); i++) {
						if (!TextUtils.isEmpty(list.get(i)) && !list.get(i).equals("null") && !list.get(i).equals("-1")) {
							AppLog.d("ChoiceFragment 多选题每项", list.get(i));
							if (Integer.parseInt(list.get(i)) < data.size()) {
								contentAdapter.selectAllItem.add(data.get(Integer.parseInt(list.get(i))));
								data.get(Integer.parseInt(list.get(i))).isSelected = true;
							}
						}
					}
				} else {
					AppLog.d("ChoiceFragment单选", appContext.answerQuestion.get("" + pagerPosition).answer.size() + "");
					if (!TextUtils.isEmpty(appContext.answerQuestion.get("" + pagerPosition).answer.get(0))
							&& !appContext.answerQuestion.get("" + pagerPosition).answer.get(0).equals("null")
							&& !appContext.answerQuestion.get("" + pagerPosition).answer.get(0).equals("-1")
							&& Integer.parseInt(appContext.answerQuestion.get("" + pagerPosition).answer.get(0)) < data.size()) {
						contentAdapter.selectAllItem
						.add(data.get(Integer.parseInt(appContext.answerQuestion.get("" + pagerPosition).answer.get(0))));
						data.get(Integer.parseInt(appContext.answerQuestion.get("" + pagerPosition).answer.get(0))).isSelected = true;
					}
				}
			}
			// A saved isShowAnalysis flag shows the analysis again at once, which also locks taps.
			if (appContext.answerQuestion.get("" + pagerPosition).isShowAnalysis) {
				initAnalysisData();
			} else {
				isEnabled = false;
			}
		}else {
			isEnabled = false;
		}
	}

	private void initListener() {
		btn_commit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reveals the answer, hides the button and removes the list's bottom padding, even
				// when nothing will be submitted.
				showAnswer();
				btn_commit.setVisibility(View.GONE);
				list_exercise.setPadding(0,0,0,0);
				//单选、判断、多选提交所选答案的记录
				if(appContext.answer.size() <= 0){
					return;
				}
				// The answer is copied so the background task sends the selection as it stood at
				// the moment of the tap, even if the shared list is cleared afterwards.
				final ArrayList<String> submitAnswer = new ArrayList<String>(appContext.answer);
				ThreadPoolUtil.getInstance().execute(new Runnable(){
					@Override
					public void run() {
						// Posts the record id, isCorrect as the string "false", and the student
						// answer built by ExamSubmitUtils; the response is only printed. A
						// JSONException is caught and printed.
						HashMap<String,String> reportMap = new HashMap<String,String>();
						try{
							reportMap.put("recordId", "" + subject.getRecordId());
							reportMap.put("isCorrect", "false");
							reportMap.put("studentAnswer", ExamSubmitUtils.studentAnswer(subject,submitAnswer));
							String result = HttpHelper.doCookiePost(appContext, UrlHelper.getSubmitQuestionURL, reportMap);
							System.out.println(result);
						}catch(JSONException e){
							e.printStackTrace();
						}
					}
				});
			}
		});
		list_exercise.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (!isEnabled) {
					// Row 0 is the header and the last row is the footer; neither is an option.
					if(position != 0 && list_exercise.getCount()-1 != position){
						// For paper types other than 4, the working list is cleared after every
						// tap. This step therefore reloads it from the saved entry before each
						// toggle, so earlier choices are kept.
						if (appContext.answer.size() == 0 && appContext.answerQuestion.get("" + pagerPosition) != null
								&& appContext.answerQuestion.get("" + pagerPosition).answer.size() > 0) {
							appContext.answer.addAll(appContext.answerQuestion.get("" + pagerPosition).answer);
						}
						// Tapping an already selected option deselects it; otherwise the option is
						// selected.
						if (data.get(position - 1).isSelected) {
							if (!isChoose) {// 多选
								contentAdapter.selectAllItem.remove(data.get(position - 1));
								// A restored multi-choice answer may not hold this index string.
								// In that case the list is rebuilt from the index of every item
								// that is still selected.
								if (appContext.answer.contains("" + (position - 1))) {
									appContext.answer.remove("" + (position - 1));
								} else {
									appContext.answer.clear();
									for (int i = 0; i < contentAdapter.selectAllItem.size(); i++) {
										appContext.answer.add("" + data.indexOf(contentAdapter.selectAllItem.get(i)));
									}
								}
							} else {
								// In single choice, deselecting the only chosen option empties
								// both the adapter's set and the working list.
								contentAdapter.selectAllItem.clear();
								appContext.answer.clear();
							}
							data.get(position - 1).isSelected = false;
						} else {
							// In single choice, selecting a new option first clears the previous
							// one from every list and flag.
							if (isChoose && contentAdapter.selectAllItem.size() > 0) {
								contentAdapter.selectAllItem.clear();
								appContext.answer.clear();
								for (int i = 0; i < data.size(); i++) {
									data.get(i).isSelected = false;
								}
							}
							contentAdapter.selectAllItem.add(data.get(position - 1));
							// The stored value is the zero-based option index; for example,
							// tapping row 3 stores "2".
							appContext.answer.add((position - 1) + "");
							data.get(position - 1).isSelected = true;
						}
						// The working list is moved into the saved entry only when an entry exists
						// for this page; otherwise it keeps the answer.
						if (examPaperType != 4) {
							if (appContext.answerQuestion.get("" + pagerPosition) != null) {
								appContext.answerQuestion.get("" + pagerPosition).answer.clear();
								appContext.answerQuestion.get("" + pagerPosition).answer.addAll(appContext.answer);
								appContext.answer.clear();
							}
						}
						contentAdapter.notifyDataSetChanged();
					}
				}
			}
		});
		txt_analysis.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showAnswer();
			}
		});
		frame_audio.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The first tap creates the player and hands it the URL and the handler, and the
				// network is checked only on that tap. Later taps only set the icon and bar
				// drawable from isPausePlay(); this listener does not call pause or resume itself.
				if (playerAuto == null) {
					if (UIUtils.isNetworkAvailable()) {
						playerAuto = PlayerAuto.getInstance();
						playerAuto.updateData(appContext, audioUrl, handler);
					} else {
						ToastUtils.makeErrorToast(appContext, "网络异常，请检查网络！", Toast.LENGTH_LONG);
					}
				} else {
					if (playerAuto.isPausePlay()) {
						progress_audio.setProgressDrawable(getResources().getDrawable(R.drawable.progressbar_layer));
						img_audio.setImageResource(R.drawable.onplay_auto_exam);
					} else {
						progress_audio.setProgressDrawable(getResources().getDrawable(R.drawable.onpause_progressbar_layer));
						img_audio.setImageResource(R.drawable.onpause_auto_exam);
					}
				}
			}
		});
	}

	/**
	 * Persists the revealed state on the page's saved entry, or on the global appContext flag when
	 * there is none. It then scrolls to the last row so the footer is visible.
	 */
	private void showAnswer() {
		initAnalysisData();
		if (appContext.answerQuestion.get("" + pagerPosition) != null) {
			appContext.answerQuestion.get("" + pagerPosition).isShowAnalysis = true;
		} else {
			appContext.isShowAnalysis = true;
		}
		contentAdapter.notifyDataSetChanged();
		list_exercise.setSelection(list_exercise.getCount()-1);
	}

	/**
	 * Turns the comma-separated correct answer into letters. Empty parts are skipped, and the
	 * first part that fails to parse or index stops the loop. Example: "0,2" gives LETTERS[0]
	 * followed by LETTERS[2].
	 */
	private void initAnalysisData() {
		if (btn_commit.getVisibility() == View.VISIBLE) {
			btn_commit.setVisibility(View.GONE);
		}
		String[] options = StringUtils.convertStrToArray(answerSlot.getObjectiveAnswer(), ",", -1);
		StringBuilder builder = new StringBuilder();
		for (String option : options) {
			if(TextUtils.isEmpty(option)){
				continue;
			}
			try {
				builder.append(StringUtils.LETTERS[Integer.parseInt(option)]);
			} catch (Exception e) {
				break;
			}
		}
		mathview_answer.setHtmlFromString(builder.toString());
		txt_select_answer.setText("您选择：" + initSelectOption());
		String analysis ;
		// childQuestion is assigned only when isGeneral is true, so this picks the matching
		// analysis; the video URL always comes from the subject.
		if(childQuestion !=null){
			analysis = childQuestion.getAnalysis();
		}else{
			analysis = subject.getAnalysis();
		}
		videoUrl = subject.getVideoUrl();

		if(!TextUtils.isEmpty(analysis)){
			webview_answer_analysis.setVisibility(View.VISIBLE);
			webview_answer_analysis.setHtmlFromString(analysis);
		}else {
			webview_answer_analysis.setVisibility(View.GONE);
		}

		// The play button is shown only when the video URL is non-empty and not the string "null".
		if (!TextUtils.isEmpty(videoUrl) && !"null".equals(videoUrl)) {
			img_play_analysis.setVisibility(View.VISIBLE);
			img_play_analysis.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (UIUtils.isNetworkAvailable()) {
						// A URL containing "doing" is reported as still converting, and one
						// containing "done_fail" as failed; "doing" is checked first.
						Pattern pattern_doing = Pattern.compile("doing"); // 是否正在转换中
						Matcher matcher_doing = pattern_doing.matcher(videoUrl);
						boolean b_doing = matcher_doing.find();
						Pattern pattern_done_fail = Pattern.compile("done_fail"); // 是否转换失败
						Matcher matcher_done_fail = pattern_done_fail.matcher(videoUrl);
						boolean b_done_fail = matcher_done_fail.find();
						if (b_doing) {
							ToastUtils.makeErrorToast(appContext, "该视频正在转换中", Toast.LENGTH_LONG);
						} else if (b_done_fail) {
							ToastUtils.makeErrorToast(appContext, "该视频转换失败，无法播放", Toast.LENGTH_LONG);
						} else {
							// 判断是否为手机移动网络
							if(UIUtils.getNetState() == UIUtils.NET_STATE_MOBILE){
								// 未允许移动网络直接播放时先弹出提示
								if(!SpUtils.getInstance(getActivity()).get("netStatus",false)){
									setDialog();
								}else{
									gotoIJKPlayer(false);
								}
							}else{
								gotoIJKPlayer(true);
							}
						}
					} else {
						ToastUtils.makeErrorToast(appContext, "网络异常，请检查网络！", Toast.LENGTH_LONG);
					}
				}
			});
		}
		// Locks option taps, shows the answer panel and hides the link that opens it.
		isEnabled = true;
		lne_analysis.setVisibility(View.VISIBLE);
		txt_analysis.setVisibility(View.GONE);
		list_exercise.setClickable(false);
	}

	/**
	 * Stops the floating window service if it is running, then opens the player with way 5 and the
	 * analysis video path. Marquee and logo settings are copied only when videoMarqueeAnalysis was
	 * passed in.
	 */
	private void gotoIJKPlayer(boolean isPrompt){
		if(UIUtils.isServiceRunning(appContext, FlowWindowService.class.getName())){
			mContext.stopService(new Intent(appContext, FlowWindowService.class));
		}
		Intent intent = new Intent(getActivity(), IJKPlayerActivity.class);
		LocalPlayInfo localPlayInfo = new LocalPlayInfo();
		localPlayInfo.setPlayerWay(5);
		localPlayInfo.setPath(videoUrl);
		localPlayInfo.setSelected(0);
		localPlayInfo.setVideo_title("视频解析");
		if(videoMarqueeAnalysis!=null){
			localPlayInfo.setShowMarquee(videoMarqueeAnalysis.isShowMarquee());
			localPlayInfo.setMarqueeColor(videoMarqueeAnalysis.getMarqueeColor());
			localPlayInfo.setMarqueeFontSize(videoMarqueeAnalysis.getMarqueeFontSize());
			localPlayInfo.setShowOrgLogo(videoMarqueeAnalysis.isShowPlayLogo());
			localPlayInfo.setOrgLogoUrl(videoMarqueeAnalysis.getPlayLogoPath());
			localPlayInfo.setOrgLogoLocation(videoMarqueeAnalysis.getPlayLogoLocation());
		}
		intent.putExtra("localPlayInfo", localPlayInfo);
		intent.putExtra("isPrompt", isPrompt);
		startActivity(intent);
	}

	/**
	 * Reads the saved entry's answer when it is non-empty, and otherwise the working list. The
	 * same skipping and range rules as initOption apply. Example: ["1","3"] on a multi-choice
	 * question gives LETTERS[1] followed by LETTERS[3].
	 */
	private String initSelectOption() {
		StringBuilder builder = new StringBuilder();
		ArrayList<String> list = null;
		if (appContext.answerQuestion.get("" + pagerPosition) != null) {
			if (appContext.answerQuestion.get("" + pagerPosition).answer.size() > 0) {
				list = appContext.answerQuestion.get("" + pagerPosition).answer;
			} else {
				list = appContext.answer;
			}
		} else {
			list = appContext.answer;
		}
		if (list != null && list.size() > 0) {
			if (isChoose) {
				if (!TextUtils.isEmpty(list.get(0)) && !list.get(0).equals("null") && !list.get(0).equals("-1")) {
					if (Integer.parseInt(list.get(0)) < data.size()) {
						builder.append(StringUtils.LETTERS[Integer.parseInt(list.get(0))]);
					}
				}
			} else {
				for (int i = 0; i < list.size(); i++) {
					if (!TextUtils.isEmpty(list.get(i)) && !list.get(i).equals("null") && !list.get(i).equals("-1")) {
						if (Integer.parseInt(list.get(i)) < data.size()) {
							builder.append(StringUtils.LETTERS[Integer.parseInt(list.get(i))]);
						}
					}
				}
			}
		}
		return builder.toString();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Resets the audio bar, time text and icon, then drops the player, so the next tap on the
		// audio frame creates a new one.
		if (playerAuto != null) {
			progress_audio.setProgressDrawable(getResources().getDrawable(R.drawable.onpause_progressbar_layer));
			progress_audio.setProgress(0);
			txt_progress.setText("");
			img_audio.setImageResource(R.drawable.onpause_auto_exam);
			playerAuto.onPause();
			playerAuto = null;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// After this, handleMessage returns at once, so messages that arrive late touch no views.
		if (handler != null){
			handler.context = null;
		}
	}

	/**
	 * Updates the audio UI from message codes. 998 means playback started, 999 reports progress,
	 * 1000 reports completion with the duration in obj, and 997 means the player was destroyed.
	 */
	private static class ChoiceHandler extends Handler {

		private WeakReference<ChoiceFragment> mOuter;
		private ChoiceFragment context;

		ChoiceHandler(ChoiceFragment fragment){
			mOuter = new WeakReference<ChoiceFragment>(fragment);
			context = mOuter.get();
		}
		@Override
		public void handleMessage(Message msg) {
			if (context == null){
				return;
			}
			switch (msg.what) {
			case 999: // 播放进度
				Bundle bundle = msg.getData();
				// Milliseconds become whole seconds. Example: 65000 of 200000 gives 65 and 200,
				// the bar at max * 65 / 200, and the text "1:05/3:20".
				long currentPosition = bundle.getLong("currentPosition") / 1000;
				long duration = bundle.getLong("duration") / 1000;
				if (duration > 0 && currentPosition <= duration && currentPosition >= 0) {
					long pos = context.progress_audio.getMax() * currentPosition / duration;
					context.progress_audio.setProgress((int) pos);
					context.txt_progress.setText((currentPosition / 60) + ":" + new DecimalFormat("00").format(currentPosition % 60) + "/"
							+ (duration / 60) + ":" + new DecimalFormat("00").format(duration % 60));
				} else if (duration > 0) {
					context.progress_audio.setProgress(0);
					context.txt_progress.setText((duration / 60) + ":" + new DecimalFormat("00").format(duration % 60));
				}
				break;
			case 1000: // 播放完成，obj 为总时长
				// Example: an obj of 125000 gives 125 seconds, shown as "2:05/2:05".
				int duration_auto = (Integer) msg.obj / 1000;
				String durationShow = (duration_auto / 60) + ":" + new DecimalFormat("00").format(duration_auto % 60);
				context.progress_audio.setProgress(100);
				context.txt_progress.setText(durationShow + "/" + durationShow);
				context.img_audio.setImageResource(R.drawable.onpause_auto_exam);
				// When offline, the player is dropped, so the next tap rebuilds it and checks the
				// network again.
				if (!UIUtils.isNetworkAvailable()) {
					if (context.playerAuto != null) {
						context.playerAuto = null;
					}
				}
				break;
			case 998: // 开始播放
				context.progress_audio.setProgressDrawable(context.getResources().getDrawable(R.drawable.progressbar_layer));
				context.img_audio.setImageResource(R.drawable.onplay_auto_exam);
				break;
			case 997: // 播放器销毁
				if (context.playerAuto != null) {
					context.playerAuto = null;
				}
				// getResources needs the fragment to be attached to its host, so the drawables are
				// reset only while it is added.
				if(context.isAdded()){
					context.progress_audio.setProgressDrawable(context.getResources().getDrawable(R.drawable.onpause_progressbar_layer));
					context.img_audio.setImageResource(R.drawable.onpause_auto_exam);
				}
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Asks before playing over mobile data. Confirming opens the player with isPrompt set to
	 * false, while cancelling or pressing back only dismisses the dialog and any loading
	 * indicator. onKey returns false, so the back key's default handling still runs.
	 */
	private void setDialog() {
		dialogUtils = new DialogUtils(getActivity(), R.style.dialog_user);
		dialogUtils.setDialog_text("您现在使用的是运营商网络，播放视频会产生超额流量费用");
		dialogUtils.setDialog_ok("播放");
		dialogUtils.setDialog_cancel("取消");
		dialogUtils.setCanceledOnTouchOutside(false);
		dialogUtils.setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
					dialogUtils.dismiss();
					DialogUtils.dismissLoading();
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
