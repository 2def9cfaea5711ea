/*
 * Shows one single-choice question inside a pager: a ListView of options whose footer holds the
 * correct answer, the learner's choice, a text analysis and an optional video analysis.
 * onCreateView reads the pager position, subject, paper type and marquee settings from the
 * arguments, builds the footer, copies the options, restores any earlier choice and analysis
 * state, then attaches the adapter and listeners. Choices pass through the shared
 * appContext.answer list and, for paper types other than 4, move into the per-page entry of
 * appContext.answerQuestion, keyed by the pager position as a string. Showing the analysis locks
 * the list and posts the answer to the server on a pool thread.
 */
package com.veldelin.simpleness.exercise.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.activity.IJKPlayerActivity;
import com.veldelin.simpleness.adapter.ClozeTestAdapter;
import com.veldelin.simpleness.app.AppContext;
import com.veldelin.simpleness.entity.AnswerSlot;
import com.veldelin.simpleness.entity.LocalPlayInfo;
import com.veldelin.simpleness.entity.Option;
import com.veldelin.simpleness.entity.Subject;
import com.veldelin.simpleness.entity.VideoMarqueeAnalysis;
import com.veldelin.simpleness.floatingview.FlowWindowService;
import com.veldelin.simpleness.http.HttpHelper;
import com.veldelin.simpleness.http.UrlHelper;
import com.im.utils.ConstantUtils;
import com.veldelin.simpleness.utils.DialogUtils;
import com.veldelin.simpleness.utils.ExamSubmitUtils;
import com.veldelin.simpleness.utils.StringUtils;
import com.veldelin.simpleness.utils.ThreadPoolUtil;
import com.veldelin.simpleness.utils.ToastUtils;
import com.veldelin.simpleness.utils.UIUtils;
import com.veldelin.simpleness.view.HtmlTextView;
import com.im.utils.SpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;

/**
 * 
 * <p>Title: 填空题</p>
 */
public class ClozeTestFragment extends Fragment {
	/**
	 * Host activity, captured in onCreateView and used for inflating, services and dialogs.
	 */
	private Context mContext;
	/**
	 * Application object holding answer state that lives across pages: the shared answer list, the
	 * per-page answerQuestion map and a fallback isShowAnalysis flag.
	 */
	private AppContext appContext;
	/**
	 * Options of this question; positions 0 to size-1 in the ListView match indices here, and the
	 * footer follows them.
	 */
	private List<Option> data;
	/**
	 * Draws the options and highlights the row in its selectItem field; -1 highlights none.
	 */
	private ClozeTestAdapter clozeTestAdapter;
	
	/**
	 * Option list with the analysis footer as its last row.
	 */
	private ListView list_exercise;
	/**
	 * Footer block that stays hidden until the analysis is shown.
	 */
	private LinearLayout lne_analysis;
	private TextView txt_select_answer,txt_analysis;
	/**
	 * HTML views for the correct-answer letter and the analysis text.
	 */
	private HtmlTextView mathview_answer,webview_answer_analysis;
	/**
	 * Play button for the video analysis, shown only when the subject has a video URL.
	 */
	private ImageView img_play_analysis;
	/**
	 * Commit button, made visible only for paper type 4.
	 */
	private Button btn_commit;
	
	/**
	 * True once the analysis is shown; option clicks are then ignored.
	 */
	private boolean isEnabled = false;// 控制ListView的点击事件
	/**
	 * Index of the chosen option, or -1 when nothing is chosen.
	 */
	private int currentPosition;// 当前位置
	/**
	 * Also the key into appContext.answerQuestion, written as a string such as "3".
	 */
	private int pagerPosition;// viewPager.position
	
	/**
	 * Mobile-data warning dialog, recreated by each call to setDialog.
	 */
	private DialogUtils dialogUtils;
	
	private Subject subject;
	/**
	 * Taken from subject in initData; supplies the options, the correct answer and the analysis.
	 */
	private AnswerSlot answerSlot;
	/**
	 * Optional marquee and logo settings passed to the player; null skips them.
	 */
	private VideoMarqueeAnalysis videoMarqueeAnalysis;
	/**
	 * 考试试卷类型：1：模拟试卷，2：练习试卷，3：作业，4：自定义试卷
	*/
	private int examPaperType;

	/**
	 * Builds the page; the arguments bundle must exist and hold the subject, or the reads below
	 * fail.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.exercise, container, false);
		mContext = getActivity();
		appContext = (AppContext) mContext.getApplicationContext();
		
		list_exercise = (ListView) view.findViewById(R.id.list_exercise);
		btn_commit = (Button) view.findViewById(R.id.btn_commit);
		
		pagerPosition = getArguments().getInt("position");
		subject = getArguments().getParcelable("subject");
		examPaperType = getArguments().getInt(ConstantUtils.examPaperType);
		videoMarqueeAnalysis = getArguments().getParcelable("videoMarqueeAnalysis");
		
		// Order matters: initFootView reads examPaperType and must add the footer before
		// setAdapter; initOption may call initAnalysisData, which needs the footer views and sets
		// isEnabled for the check below.
		initFootView();
		initData();
		initOption();//设置答案
		// Type 4 shows the commit button, unless the analysis is already shown, and hides the
		// analysis button that initFootView made visible for it.
		if(examPaperType==4 && !isEnabled){
			btn_commit.setVisibility(View.VISIBLE);
			txt_analysis.setVisibility(View.GONE);
		}
		// answerSlot is set by initData, so the adapter must be built after it.
		clozeTestAdapter = new ClozeTestAdapter(mContext, data, answerSlot.getObjectiveAnswer(),pagerPosition);
		// Highlights the choice restored by initOption.
		clozeTestAdapter.selectItem = currentPosition;
		list_exercise.setAdapter(clozeTestAdapter);
		initListener();
		
		return view;
	}
	
	//初始化listView的adapterFoot
	private void initFootView(){
		// Inflated without a parent; its views are kept in fields so later steps can fill them.
		View footview = LayoutInflater.from(mContext).inflate(R.layout.exercise_list_footview_analysis, null);
		lne_analysis = (LinearLayout)footview.findViewById(R.id.lne_analysis);
		lne_analysis.setVisibility(View.GONE);
		mathview_answer = (HtmlTextView)footview.findViewById(R.id.mathview_answer);
		txt_select_answer = (TextView)footview.findViewById(R.id.txt_select_answer);
		webview_answer_analysis = (HtmlTextView)footview.findViewById(R.id.webview_answer_analysis);
		img_play_analysis = (ImageView) footview.findViewById(R.id.img_play_analysis);
		txt_analysis = (TextView)footview.findViewById(R.id.txt_analysis);
		
		//模拟试卷和自定义试卷有解析按钮
			switch (examPaperType) {
			case 1:
			case 4:
				txt_analysis.setVisibility(View.VISIBLE);
				break;
			case 2:
				// 练习试卷
				txt_analysis.setVisibility(View.GONE);
				break;
			case 3:
				// 作业
				txt_analysis.setVisibility(View.GONE);
				break;
			}
		// Added before setAdapter, so the footer is the row at getCount()-1.
		list_exercise.addFooterView(footview);
	}
	
	private void initData() {
		// A new list is filled from the slot's options so the adapter holds its own list.
		data = new ArrayList<Option>();
		answerSlot = subject.getAnswerSlot();
		data.addAll(answerSlot.getOptionList());
	}
	//恢复答案问题
	private void initOption(){
		if (appContext.answerQuestion.get("" + pagerPosition) != null) {
			if (appContext.answerQuestion.get("" + pagerPosition).answer.size() > 0) {
				if(!TextUtils.isEmpty(appContext.answerQuestion.get("" + pagerPosition).answer.get(0))){
							currentPosition = Integer.parseInt(appContext.answerQuestion.get("" + pagerPosition).answer.get(0));
				}else{
						currentPosition = -1;
				}
			} else {
				currentPosition = -1;
			}

			// If the analysis was shown earlier, it is drawn again and the list is locked.
			if (appContext.answerQuestion.get("" + pagerPosition).isShowAnalysis) {
				initAnalysisData();
			} else {
				isEnabled = false;
			}
		} else {
			// 没有点击答案或者滑动viewpage
			currentPosition = -1;
			isEnabled = false;
		}
		
	}
	
	private void initListener() {
		list_exercise.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Clicks are skipped while locked or on the footer; with 4 options the count is 5
				// and the footer sits at position 4.
				if (!isEnabled && list_exercise.getCount()-1!=position) {//list_exercise.getCount()-1 ListView的总数量，表示ListView的Footview
					// appContext.answer 如果你只是刷新了页码，那么这个就是没有值得
					if (appContext.answer.size() == 0
							&& appContext.answerQuestion.get("" + pagerPosition) != null) {
						// 你可能已经刷新过页码
						if (appContext.answerQuestion.get("" + pagerPosition).answer.size() > 0) {
							appContext.answer
									.addAll(appContext.answerQuestion.get("" + pagerPosition).answer);
						}
					}
					// Clicking a new option replaces the choice; clicking the chosen one again
					// clears it.
					if (currentPosition != position) {
						for (int i = 0; i < parent.getCount(); i++) {
							View v = parent.getChildAt(i);
							if (v != null) {
								clozeTestAdapter.selectItem = currentPosition = position;
							}
						}
						// Single choice: the shared list always ends holding exactly the one
						// clicked index.
						appContext.answer.clear();
						appContext.answer.add("" + position);
						clozeTestAdapter.selectItem = currentPosition = position;
						// 不是自定义试卷测试
						if(examPaperType!=4){
							if (appContext.answerQuestion.get("" + pagerPosition) != null) {
								appContext.answerQuestion.get("" + pagerPosition).answer.clear();
								appContext.answerQuestion.get("" + pagerPosition).answer.addAll(appContext.answer);
								appContext.answer.clear();
							}
						}
						clozeTestAdapter.notifyDataSetChanged();
					} else {
						// Deselect: the highlight goes and both the shared and the per-page answer
						// are emptied.
						clozeTestAdapter.selectItem = currentPosition = -1;
						appContext.answer.clear();
						if (appContext.answerQuestion.get("" + pagerPosition) != null) {
							appContext.answerQuestion.get("" + pagerPosition).answer.clear();
						}
						clozeTestAdapter.notifyDataSetChanged();
					}
				}
			}
		});

		txt_analysis.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Returns without showing anything while no answer is chosen.
				final ArrayList<String> submitAnswer = new ArrayList<String>(appContext.answer);
				// For types other than 4 the shared list was emptied after the click, so the
				// stored per-page answer is used.
				if (submitAnswer.size() <= 0 && appContext.answerQuestion.get("" + pagerPosition) != null) {
					submitAnswer.addAll(appContext.answerQuestion.get("" + pagerPosition).answer);
				}
				if(submitAnswer.size() <= 0){
					return ;
				}
				// The analysis is drawn on the UI thread before the network call starts.
				showAnswer();
				btn_commit.setVisibility(View.GONE);
				list_exercise.setPadding(0, 0, 0, 0);
				// The post runs on a pool thread; submitAnswer is a snapshot, so later edits to
				// the shared list do not change what is sent, and the response is only printed.
				ThreadPoolUtil.getInstance().execute(new Runnable() {
					@Override
					public void run() {
						HashMap<String, String> map = new HashMap<String, String>();
						try {
							map.put("recordId", subject.getRecordId()+"");
							map.put("isCorrect", "false");
							map.put("studentAnswer", ExamSubmitUtils.studentAnswer(subject, submitAnswer));
							String rJson = HttpHelper.doCookiePost(appContext, UrlHelper.getSubmitQuestionURL, map);
							System.out.println(rJson);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
			}
		});
		
		btn_commit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The analysis is shown and the button hidden even with no choice; only the upload
				// is skipped when the shared list is empty.
				showAnswer();
				btn_commit.setVisibility(View.GONE);
				list_exercise.setPadding(0, 0, 0, 0);
				if(appContext.answer.size() <= 0){
					return ;
				}
				// Reads only the shared list, which holds the choice for type 4 because that type
				// skips the per-page copy.
				final ArrayList<String> submitAnswer = new ArrayList<String>(appContext.answer);
				ThreadPoolUtil.getInstance().execute(new Runnable() {
					@Override
					public void run() {
						HashMap<String, String> map = new HashMap<String, String>();
						try {
							map.put("recordId", subject.getRecordId()+"");
							map.put("isCorrect", "false");
							map.put("studentAnswer", ExamSubmitUtils.studentAnswer(subject, submitAnswer));
							String rJson = HttpHelper.doCookiePost(appContext, UrlHelper.getSubmitQuestionURL, map);
							System.out.println(rJson);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
			}
		});
		
	}
	
	/**
	 * Draws the analysis, then records that it is shown so initOption restores it after a swipe.
	 */
	private void showAnswer() {
		initAnalysisData();
		// With no per-page entry the flag goes to the app-wide isShowAnalysis instead.
		if (appContext.answerQuestion.get("" + pagerPosition) != null) {
			// 如果是刷新页码，那么就是存在这个已经有值得。
			appContext.answerQuestion.get("" + pagerPosition).isShowAnalysis = true;
		} else {
			// 没有滑动页面，只是刷新了页码，初次加载第一个页面
			appContext.isShowAnalysis = true;
		}
		clozeTestAdapter.selectItem = currentPosition;
		clozeTestAdapter.notifyDataSetChanged();
		
		// Scrolls to the footer so the analysis is in view.
		list_exercise.setSelection(list_exercise.getCount()-1);//list_exercise.getCount()-1  表示ListView的Footview
	}
	
	private void initAnalysisData() {
		if(btn_commit.getVisibility()==View.VISIBLE){
			btn_commit.setVisibility(View.GONE);
		}
		// 设置答案
		try {
			// The objective answer is a decimal index into StringUtils.LETTERS, for example "0"
			// gives the first letter; a parse or range error is swallowed and the view keeps its
			// old content.
			if(!TextUtils.isEmpty(answerSlot.getObjectiveAnswer()) && !"null".equals(answerSlot.getObjectiveAnswer())){
				mathview_answer.setHtmlFromString(StringUtils.LETTERS[Integer.parseInt(answerSlot.getObjectiveAnswer())]);
			}
		} catch (Exception e) {
		}
			
		//设置所选答案
		txt_select_answer.setText("您选择：" + initSelectOption());

		// 设置解析
		if(!TextUtils.isEmpty(answerSlot.getAnalysis()) && !"null".equals(answerSlot.getAnalysis())){
			// Analysis text is shown only when present and not the literal string "null".
			webview_answer_analysis.setVisibility(View.VISIBLE);
			webview_answer_analysis.setHtmlFromString(answerSlot.getAnalysis());
		}else{
			webview_answer_analysis.setVisibility(View.GONE);
		}
		
		//设置视频解析
		if (!TextUtils.isEmpty(subject.getVideoUrl()) && !"null".equals(subject.getVideoUrl())) {
			// The click handler checks the network, the conversion state in the URL and the
			// connection type before playing.
			img_play_analysis.setVisibility(View.VISIBLE);
			img_play_analysis.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (UIUtils.isNetworkAvailable()) {
						Pattern pattern = Pattern.compile("doing");
						Matcher matcher = pattern.matcher(subject.getVideoUrl());
						// A URL containing "doing" means conversion is still running; one
						// containing "done_fail" means conversion failed; either shows a toast
						// instead of playing.
						boolean isDoing = matcher.find();
						Pattern pattern2 = Pattern.compile("done_fail");
						Matcher matcher2 = pattern2.matcher(subject.getVideoUrl());
						boolean isFailed = matcher2.find();
						if (isDoing) {
							ToastUtils.makeErrorToast(appContext, "该视频正在转换中", Toast.LENGTH_LONG);
						} else if (isFailed) {
							ToastUtils.makeErrorToast(appContext, "该视频转换失败，无法播放", Toast.LENGTH_LONG);
						} else {
							// On mobile data the stored "netStatus" preference, false by default,
							// decides between the warning dialog and playing with isPrompt false;
							// other networks play with isPrompt true.
							if (UIUtils.getNetState() == UIUtils.NET_STATE_MOBILE) {
								//运营商网络
								if(!SpUtils.getInstance(getActivity()).get("netStatus", false)){
									//不允许使用运营商流量观看视频
									setDialog();
								}else {
									//允许使用运营商流量观看视频
									gotoIJKPlayer(false);
								}
							}else{
								//无线WIFI网络
								gotoIJKPlayer(true);
								}
							}
					} else {
						ToastUtils.makeErrorToast(appContext, "网络异常，请检查网络！",
								Toast.LENGTH_LONG);
					}

				}
			});
		}else{
			img_play_analysis.setVisibility(View.GONE);
		}
		// Locks the list: later option clicks are ignored and the analysis button is hidden.
		isEnabled = true;
		lne_analysis.setVisibility(View.VISIBLE);
		txt_analysis.setVisibility(View.GONE);
		list_exercise.setClickable(false);
	}
	
	private void gotoIJKPlayer(boolean isPrompt) {
		// 如果悬浮窗开着---关闭悬浮窗
		if (UIUtils.isServiceRunning(appContext, FlowWindowService.class.getName())) {
			// A running floating-window service is stopped before the player opens.
			mContext.stopService(new Intent(appContext, FlowWindowService.class));
		}
		
		Intent intent = new Intent(getActivity(), IJKPlayerActivity.class);
		// Describes the video for IJKPlayerActivity: the subject's URL, a fixed title and player
		// way 5.
		LocalPlayInfo localPlayInfo = new LocalPlayInfo();
		localPlayInfo.setPlayerWay(5);
		localPlayInfo.setPath(subject.getVideoUrl());
		localPlayInfo.setSelected(0);
		localPlayInfo.setVideo_title("视频解析");
		// Marquee and logo settings are copied only when the arguments supplied them.
		if(videoMarqueeAnalysis!=null){
			//设置跑马灯参数
			localPlayInfo.setShowMarquee(videoMarqueeAnalysis.isShowMarquee());
			localPlayInfo.setMarqueeColor(videoMarqueeAnalysis.getMarqueeColor());
			localPlayInfo.setMarqueeFontSize(videoMarqueeAnalysis.getMarqueeFontSize());
			//设置logo参数
			localPlayInfo.setShowOrgLogo(videoMarqueeAnalysis.isShowPlayLogo());
			localPlayInfo.setOrgLogoUrl(videoMarqueeAnalysis.getPlayLogoPath());
			localPlayInfo.setOrgLogoLocation(videoMarqueeAnalysis.getPlayLogoLocation());
		}
		intent.putExtra("localPlayInfo",localPlayInfo);
		intent.putExtra("isPrompt", isPrompt);
		startActivity(intent);
	}
	
	
	// 获取选项
	private String initSelectOption() {
		// Builds the letter of the learner's choice; the per-page answer wins when non-empty,
		// otherwise the shared list is used, for example "1" gives LETTERS[1]; with no answer it
		// returns an empty string.
		StringBuilder szContent = new StringBuilder();
			ArrayList<String> answerList = null;
			
			if (appContext.answerQuestion.get("" + pagerPosition) != null) {
				if (appContext.answerQuestion.get("" + pagerPosition).answer.size() > 0) {
					answerList = appContext.answerQuestion.get("" + pagerPosition).answer;
				} else {
					answerList = appContext.answer;
				}
			} else {
				answerList = appContext.answer;
			}

			if (answerList != null && answerList.size() > 0) {
				if(!TextUtils.isEmpty(answerList.get(0))){
				szContent.append(StringUtils.LETTERS[Integer.parseInt(answerList.get(0))]);
				}
			}
		return szContent.toString();
	}
	
	private void setDialog(){
		// A new dialog is built on each call, so the isShowing check at the end sees this new
		// instance.
		dialogUtils = new DialogUtils(getActivity(), R.style.dialog_user);
		dialogUtils.setDialog_text("您现在使用的是运营商网络，播放视频会产生超额流量费用");
		dialogUtils.setDialog_ok("播放");
		dialogUtils.setDialog_cancel("取消");
		dialogUtils.setCanceledOnTouchOutside(false);// 点击Dialog外部区域不关闭Dialog
		dialogUtils.setOnKeyListener(new DialogInterface.OnKeyListener() {
			
			@Override//返回键关闭对话框
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				if (event.getAction() == KeyEvent.ACTION_DOWN) {
					if (keyCode == KeyEvent.KEYCODE_BACK) {
						dialogUtils.dismiss();
						DialogUtils.dismissLoading();
					}
				}
				// Returning false lets the back key keep its default handling after the dialog
				// closes.
				return false;
			} 
		});
		//取消按钮
		dialogUtils.setOnCancelListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialogUtils.dismiss();
				DialogUtils.dismissLoading();
			}
		});
		
		//开启录播
		dialogUtils.setOnOkListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialogUtils.dismiss();
				// Confirming plays over mobile data with isPrompt false, the same as when the
				// preference allows it.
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
