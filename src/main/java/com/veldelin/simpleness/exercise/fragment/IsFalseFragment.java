/*
 * Shows a single two-option (true/false) question as a ListView: the header holds the question
 * text and an optional audio bar, IsFalseAdapter renders the options, and the footer holds the
 * correct answer, the chosen answer and the analysis. onCreateView must run initHeadView,
 * initFootView, initData and initOption in that order before it builds the adapter, because each
 * step fills fields the next one reads. The chosen option is kept as an index string in
 * appContext.answer, a shared scratch list, and in appContext.answerQuestion, keyed by the pager
 * position as a string. Showing the analysis sets isEnabled, which locks the list against further
 * selection. PlayerAuto reports audio progress by posting messages with codes 997 to 1000 to
 * IsFalseHandler, which updates the audio bar.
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
import com.veldelin.simpleness.adapter.IsFalseAdapter;
import com.veldelin.simpleness.app.AppContext;
import com.veldelin.simpleness.entity.AnswerSlot;
import com.veldelin.simpleness.entity.ChildQuestion;
import com.veldelin.simpleness.entity.LocalPlayInfo;
import com.veldelin.simpleness.entity.Option;
import com.veldelin.simpleness.entity.Subject;
import com.veldelin.simpleness.entity.VideoMarqueeAnalysis;
import com.veldelin.simpleness.exercise.PlayerAuto;
import com.veldelin.simpleness.floatingview.FlowWindowService;
import com.veldelin.simpleness.http.HttpHelper;
import com.veldelin.simpleness.http.UrlHelper;
import com.im.utils.ConstantUtils;
import com.veldelin.simpleness.utils.DialogUtils;
import com.veldelin.simpleness.utils.ExamSubmitUtils;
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
import java.util.regex.Pattern;

import org.json.JSONException;

public class IsFalseFragment extends Fragment {
	private LinearLayout lne_analysis;
	private HtmlTextView mathview_answer;
	private TextView txt_select_answer;
	private HtmlTextView webview_answer_analysis;
	private ImageView img_play_analysis;
	private FrameLayout frame_audio;
	private ProgressBar progress_audio;
	private TextView txt_progress;
	private ImageView img_audio;

	private ListView list_exercise;
	private Button btn_commit;
	private TextView txt_analysis;
	
	private HtmlTextView mathView_topic;//题干

	/**
	 * Used as a string key ("" + pagerPosition) into appContext.answerQuestion, so each pager page
	 * keeps its own saved answer.
	 */
	private int pagerPosition;
	private boolean isGeneral; //是否为“大题中的小题”
	private IsFalseAdapter isFalseAdapter;

	private AppContext appContext;
	private Context mContext;
	private Subject subject;

	private List<Option> data;

	private AnswerSlot answerSlot;
	private String audioUrl;
	private ChildQuestion childQuestion;//小题
	private PlayerAuto playerAuto;

	/**
	 * Index of the selected option (0 or 1), or -1 when nothing is selected; the adapter mirrors
	 * it in selectItem.
	 */
	private int currentPosition;
	private IsFalseHandler handler;
	
	/**
	 * The values 1 to 4 decide whether the analysis link or the commit button is shown; 4 also
	 * delays saving the answer until commit.
	 */
	private int examPaperType;
	
	private DialogUtils dialogUtils;
	private String videoUrl = "";
	private VideoMarqueeAnalysis videoMarqueeAnalysis;
	/**
	 * Becomes true once the analysis is shown; after that, item clicks are ignored.
	 */
	private boolean isEnabled = false;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		View view= inflater.inflate(R.layout.exercise, container,false);
		mContext=getActivity();
		appContext = (AppContext) mContext.getApplicationContext();
		handler = new IsFalseHandler(this);
		
		list_exercise = (ListView) view.findViewById(R.id.list_exercise);
		btn_commit = (Button) view.findViewById(R.id.btn_commit);
		
		pagerPosition = this.getArguments().getInt("position");//当前第几题
		isGeneral=this.getArguments().getBoolean("isGeneral");
		subject = getArguments().getParcelable("subject");
		examPaperType = getArguments().getInt(ConstantUtils.examPaperType);
		videoMarqueeAnalysis = getArguments().getParcelable("videoMarqueeAnalysis");
		
		// Header and footer go in before setAdapter, and initFootView assigns txt_analysis, which
		// the type-4 branch below and initListener both use.
		initHeadView();
		initFootView();
		
		// For type 4, the commit button replaces the analysis link, so the answer is revealed only
		// by submitting.
		if(examPaperType==4) {
			btn_commit.setVisibility(View.VISIBLE);
			txt_analysis.setVisibility(View.GONE);
		}
		
		// initData sets answerSlot, which initAnalysisData (reachable from initOption) reads;
		// initOption sets currentPosition before the adapter is constructed with it.
		initData();//加载数据
		initOption();
		//初始化数据
		isFalseAdapter = new IsFalseAdapter(mContext, data,currentPosition, answerSlot.getObjectiveAnswer(),pagerPosition);
		isFalseAdapter.selectItem = currentPosition;
		list_exercise.setAdapter(isFalseAdapter);
		//设置监听
		initListener();
		
		return view;
	}

	private void initHeadView() {
		View view=LayoutInflater.from(mContext).inflate(R.layout.exercise_list_header, null);
		mathView_topic = (HtmlTextView) view.findViewById(R.id.webview_question);
		frame_audio = (FrameLayout) view.findViewById(R.id.frame_audio);
		progress_audio = (ProgressBar) view.findViewById(R.id.progress_audio);
		img_audio = (ImageView) view.findViewById(R.id.img_audio);
		txt_progress = (TextView) view.findViewById(R.id.txt_progress);
		list_exercise.addHeaderView(view);
	}

	private void initFootView() {
		View view=LayoutInflater.from(mContext).inflate(R.layout.exercise_list_footview_analysis, null);
		lne_analysis = (LinearLayout) view.findViewById(R.id.lne_analysis);
		lne_analysis.setVisibility(View.GONE);
		mathview_answer = (HtmlTextView) view.findViewById(R.id.mathview_answer);//正确答案
		txt_select_answer = (TextView) view.findViewById(R.id.txt_select_answer);//我选择的答案
		webview_answer_analysis = (HtmlTextView) view.findViewById(R.id.webview_answer_analysis);//题目解析
		img_play_analysis = (ImageView) view.findViewById(R.id.img_play_analysis);//播放视频解析
		txt_analysis = (TextView) view.findViewById(R.id.txt_analysis);//解析

		// Types 1 and 4 show the analysis link, and types 2 and 3 hide it; any other value leaves
		// the layout's default visibility.
		if(examPaperType==1||examPaperType==4) {
			txt_analysis.setVisibility(View.VISIBLE);
		}else if(examPaperType==2) {
			txt_analysis.setVisibility(View.GONE);
		}else if(examPaperType==3) {
			txt_analysis.setVisibility(View.GONE);
		}
		
		list_exercise.addFooterView(view);
	}
	
	private void initData() {
		data = new ArrayList<Option>();
		if (isGeneral) {//若是大题
			childQuestion = subject.getChildQuestion();
			// Only the first answer slot is used; an empty answer list would throw here.
			answerSlot =childQuestion.getAnswerList().get(0);//答案和选项
			mathView_topic.setHtmlFromString(childQuestion.getContent());//题干
			audioUrl = childQuestion.getAudioUrl();
		}else{//不是大题
			answerSlot = subject.getAnswerSlotList().get(0);//答案和选项
			mathView_topic.setHtmlFromString(subject.getContent());//题干
			audioUrl=subject.getAudioUrl();
		}
		data.addAll(answerSlot.getOptionList());
		// The literal text "null" is treated the same as a missing audio URL.
		if (!TextUtils.isEmpty(audioUrl)&&!"null".equals(audioUrl)) {
			frame_audio.setVisibility(View.VISIBLE);
		}
	}

	private void initOption() {
		// The saved answer holds the option index as text, e.g. "1" gives currentPosition 1; an
		// empty list or empty first entry gives -1, and non-numeric text would make parseInt
		// throw.
		if (appContext.answerQuestion.get("" + pagerPosition) != null) {
			currentPosition=(appContext.answerQuestion.get("" + pagerPosition).answer.size() > 0 
					&& !TextUtils.isEmpty(appContext.answerQuestion.get("" + pagerPosition).answer.get(0)) )?
					Integer.parseInt(appContext.answerQuestion.get("" + pagerPosition).answer.get(0)):-1;
			// Restores a previously revealed analysis when the page is rebuilt, which also locks
			// selection again.
			if(appContext.answerQuestion.get("" + pagerPosition).isShowAnalysis){
				initAnalysisData();
			}else{
				isEnabled=false;
			}
		}else{
			currentPosition=-1;
			isEnabled=false;
		}
		
	}

	//设置监听
	private void initListener(){
		list_exercise.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,	int position, long id) {
				if (!isEnabled) {
					// List position 0 is the header and the last position is the footer, so only
					// option rows count; option index is position-1, e.g. a click at position 2
					// picks option 1.
					if (position != 0 && list_exercise.getCount()-1 != position) {
						// Seeds the empty scratch list from this page's saved answer so the
						// chosen-answer text stays consistent.
						if (appContext.answer.size() == 0&& appContext.answerQuestion.get("" + pagerPosition) != null	&& appContext.answerQuestion.get("" + pagerPosition).answer.size() > 0) {
							appContext.answer.addAll(appContext.answerQuestion.get("" + pagerPosition).answer);
						}
						// Tapping the already selected option goes to the else branch and
						// deselects it.
						if (currentPosition != position-1) {// 如果不同
							for (int i = 0; i < parent.getCount(); i++) {
								View itemView = (View) parent.getChildAt(i);
								if (itemView != null) {
									isFalseAdapter.selectItem = currentPosition = position-1;
								}
							}
							appContext.answer.clear();
							appContext.answer.add("" + (position-1));
							isFalseAdapter.selectItem = currentPosition = position-1;
							// Outside type 4, the choice is copied into this page's saved answer
							// at once and the scratch list is emptied; for type 4 it stays in
							// appContext.answer until commit reads it.
							if(examPaperType!=4) {
								if(appContext.answerQuestion.get("" +pagerPosition) != null) {
									appContext.answerQuestion.get("" +pagerPosition).answer.clear();
									appContext.answerQuestion.get("" +pagerPosition).answer.addAll(appContext.answer);
									appContext.answer.clear();
								}
							}
							isFalseAdapter.notifyDataSetChanged();
						} else {
							// Deselecting clears both the scratch list and this page's saved
							// answer.
							isFalseAdapter.selectItem = currentPosition = -1;
							appContext.answer.clear();
							if(appContext.answerQuestion.get("" +pagerPosition) != null) {
								appContext.answerQuestion.get("" + pagerPosition).answer.clear();
							}
							isFalseAdapter.notifyDataSetChanged();
						}
					}
				}
			}
		});
		//解析
		txt_analysis.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showAnswer();
			}
		});
		//提交
		btn_commit.setOnClickListener(new View.OnClickListener() {
			

			@Override
			public void onClick(View v) {
				//显示解析答案
				showAnswer();
				btn_commit.setVisibility(View.GONE);
				list_exercise.setPadding(0, 0, 0, 0);
				
				//提交答案
				if(appContext.answer.size()<=0){
					return;
				}
				// A copy is taken on the UI thread so the background task does not read the shared
				// list while later clicks change it.
				final ArrayList<String> submitAnswer = new ArrayList<String>(appContext.answer);
				ThreadPoolUtil.getInstance().execute(new Runnable() {
					
					@Override
					public void run() {
						HashMap<String, String> params = new HashMap<String, String>();
						try {
							// Only JSONException is caught here; the response is only printed.
							params.put("recordId", subject.getRecordId() + "");
							params.put("isCorrect", "false");
							params.put("studentAnswer", ExamSubmitUtils.studentAnswer(subject, submitAnswer));
							String response = HttpHelper.doCookiePost(appContext, UrlHelper.getSubmitQuestionURL, params);
							System.out.println(response);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
			}
		});
		frame_audio.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// The first tap creates the player and hands it the URL and handler; later taps
				// only swap the drawables according to isPausePlay.
				if(playerAuto==null) {
					if(UIUtils.isNetworkAvailable()) {
						playerAuto = PlayerAuto.getInstance();
						playerAuto.updateData(appContext, audioUrl,handler);
					}else {
						ToastUtils.makeErrorToast(appContext, "网络异常，请检查网络！", Toast.LENGTH_LONG);
					}
				}else {
					if (playerAuto.isPausePlay()) {
						progress_audio.setProgressDrawable(getResources().getDrawable(R.drawable.progressbar_layer));
						img_audio.setImageResource(R.drawable.onplay_auto_exam);
					}else {
						progress_audio.setProgressDrawable(getResources().getDrawable(R.drawable.onpause_progressbar_layer));
						img_audio.setImageResource(R.drawable.onpause_auto_exam);
					}
				}
			}
		});
		
	}
	
	//显示解析答案和解析
	private void showAnswer(){
		initAnalysisData();
		if(appContext.answerQuestion.get("" + pagerPosition) != null) {
			// Stored per page so initOption restores the analysis; without an entry, only the
			// global appContext flag is set.
			appContext.answerQuestion.get("" + pagerPosition).isShowAnalysis=true;
		}else {
			appContext.isShowAnalysis=true;
		}
		//显示解析
		isFalseAdapter.selectItem = currentPosition;
		isFalseAdapter.notifyDataSetChanged();
		// Scrolls to the footer, where the analysis appears.
		list_exercise.setSelection(list_exercise.getCount()-1);
	}
	
	//初始化解析数据
	private void initAnalysisData() {
		// Called both from showAnswer and from initOption, so it hides the commit button itself
		// for restored pages.
		if (btn_commit.getVisibility() == View.VISIBLE) {
			btn_commit.setVisibility(View.GONE);
		}
		//显示解析
		if (!TextUtils.isEmpty(answerSlot.getObjectiveAnswer())&&!"null".equals(answerSlot.getObjectiveAnswer())) {
			// The objective answer is the option index as text; values other than "0" or "1" leave
			// the correct-answer view unchanged.
			if("0".equals(answerSlot.getObjectiveAnswer())){
				mathview_answer.setHtmlFromString( answerSlot.getOptionList().get(0).getContent());
			}else if("1".equals(answerSlot.getObjectiveAnswer())){
				mathview_answer.setHtmlFromString(answerSlot.getOptionList().get(1).getContent());
			}
		}else{
			mathview_answer.setHtmlFromString("");
		}
		txt_select_answer.setText("您选择：" + initSelectOption());// 选项
		String analysis;
		if (childQuestion!=null) {
			analysis = childQuestion.getAnalysis();
		}else{
			analysis = subject.getAnalysis();
		}
		// The video URL always comes from the parent subject, even for a child question.
		videoUrl=subject.getVideoUrl();
		if (!TextUtils.isEmpty(analysis)) {
			webview_answer_analysis.setVisibility(View.VISIBLE);
			webview_answer_analysis.setHtmlFromString(analysis);
		}else{
			webview_answer_analysis.setVisibility(View.GONE);
		}
		if (!TextUtils.isEmpty(videoUrl)&&!"null".equals(videoUrl)) {
			img_play_analysis.setVisibility(View.VISIBLE);
			img_play_analysis.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(UIUtils.isNetworkAvailable()) {
						// The URL text carries conversion state: containing "doing" means still
						// converting, and "done_fail" means conversion failed.
						boolean isConverting=Pattern.compile("doing").matcher(videoUrl).find();
						boolean isConvertFailed=Pattern.compile("done_fail").matcher(videoUrl).find();
						if (isConverting) {
							ToastUtils.makeErrorToast(appContext, "该视频正在转换中", Toast.LENGTH_LONG);
						}else if(isConvertFailed) {
							ToastUtils.makeErrorToast(appContext, "该视频转换失败，无法播放", Toast.LENGTH_LONG);
						}else {
							int netType = UIUtils.getNetState();		
							// On a mobile network, a stored "netStatus" preference of true skips
							// the data-cost dialog; other networks open the player with isPrompt
							// true.
							if (netType == UIUtils.NET_STATE_MOBILE) {//运营商网络
								if(SpUtils.getInstance(getActivity()).get("netStatus", false)) {
									gotoIJKPlayer(false);
								}else {
									setDialog();
								}
							}else{
								gotoIJKPlayer(true);
							}
						}
					}else {
						ToastUtils.makeErrorToast(appContext, "网络异常，请检查网络！", Toast.LENGTH_LONG);
					}
				}
			});
		}
		// Locks selection; initListener's click handler checks this flag.
		isEnabled=true;
		lne_analysis.setVisibility(View.VISIBLE);
		txt_analysis.setVisibility(View.GONE);
		// 禁止点击
		list_exercise.setClickable(false);
	}

	private void gotoIJKPlayer(boolean isPrompt) {
		//若悬浮窗播放器正在运行，则关闭
		if(UIUtils.isServiceRunning(appContext, FlowWindowService.class.getName())) {
			mContext.stopService(new Intent(appContext,FlowWindowService.class));
		}
		
		//跳转到播放器
		Intent intent=new Intent(getActivity(),IJKPlayerActivity.class);
		LocalPlayInfo localPlayInfo=new LocalPlayInfo();
		localPlayInfo.setPlayerWay(5);
		localPlayInfo.setPath(videoUrl);
		localPlayInfo.setSelected(0);
		localPlayInfo.setVideo_title("视频解析");
		// Marquee and logo settings are copied only when the arguments supplied them.
		if(videoMarqueeAnalysis != null) {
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
	
	//用户选项
	private String initSelectOption() {
		ArrayList<String> isAnswer;
		if (appContext.answerQuestion.get("" + pagerPosition) != null) {
			if (appContext.answerQuestion.get("" + pagerPosition).answer.size() > 0) {
				isAnswer = appContext.answerQuestion.get("" + pagerPosition).answer;
			} else {
				isAnswer = appContext.answer;
			}
		} else {
			isAnswer = appContext.answer;
		}
		String optionStr="";
		//取所选选项的内容
		if (isAnswer != null && isAnswer.size() > 0) {
			// "0" is checked first, so it wins if both indices are present; no match or an empty
			// list yields "".
			if (isAnswer.contains("0")) {
				optionStr =answerSlot.getOptionList().get(0).getContent();
			}else if(isAnswer.contains("1")){
				optionStr =answerSlot.getOptionList().get(1).getContent();
			}
		}
		return optionStr;
	}
	
	

	@Override
	public void onPause() {
		super.onPause();
		// 点击语音后再点击别的题目此语音暂停播放
		if (playerAuto != null) {
			progress_audio.setProgressDrawable(getResources().getDrawable(R.drawable.onpause_progressbar_layer));
			progress_audio.setProgress(0);
			txt_progress.setText("");
			img_audio.setImageResource(R.drawable.onpause_auto_exam);
			playerAuto.onPause();
			playerAuto=null;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clears the handler's strong reference so messages arriving after destruction fall
		// through its null check.
		if (handler != null) {
			handler.context = null;
		}
	}
	
	/**
	 * Keeps a WeakReference plus a strong reference taken from it at construction; the strong one
	 * holds the fragment until onDestroy clears it.
	 */
	private static class IsFalseHandler extends Handler {
		private WeakReference<IsFalseFragment> mOuter;
		private IsFalseFragment context;

		IsFalseHandler(IsFalseFragment mOuter) {
			this.mOuter = new WeakReference<IsFalseFragment>(mOuter);
			context = this.mOuter.get();
		}

		@Override
		public void handleMessage(Message msg) {
			if(context!=null) {
				switch (msg.what) {
				// 播出完毕
				case 997:
					if(context.playerAuto!=null) {
						context.playerAuto=null;
					}
					if(context.isAdded()) {
						context.progress_audio.setProgressDrawable(context.getResources().getDrawable(R.drawable.onpause_progressbar_layer));
						context.img_audio.setImageResource(R.drawable.onpause_auto_exam);
					}
					break;
				// Switches the bar and icon to the playing drawables.
				case 998:
					context.progress_audio.setProgressDrawable(context.getResources().getDrawable(R.drawable.progressbar_layer));
					context.img_audio.setImageResource(R.drawable.onplay_auto_exam);
					break;
				case 999:
					// 更新播放进度
					Bundle bundle = msg.getData();
					// Milliseconds become whole seconds, e.g. 75000 and 200000 give 75 and 200;
					// with a max of 100 the progress is 100*75/200 = 37 and the text is
					// "1:15/3:20".
					long currentPosition = bundle.getLong("currentPosition") / 1000;
					long duration = bundle.getLong("duration") / 1000;
	
					// A zero duration skips the update, which avoids dividing by zero; a position
					// outside 0..duration shows zero progress and only the total time.
					if (duration > 0) {
						if (currentPosition > duration|| currentPosition < 0) {
							context.progress_audio.setProgress(0);
							context.txt_progress.setText((duration / 60) + ":" + new DecimalFormat("00").format(duration % 60));
						} else {
							long progress = context.progress_audio.getMax() * currentPosition / duration;
							context.progress_audio.setProgress((int) progress);
							context.txt_progress.setText((currentPosition / 60) + ":"+ new DecimalFormat("00").format(currentPosition % 60)+ "/" + (duration / 60) + ":"
									+ new DecimalFormat("00").format(duration % 60));
						}
					}
					break;
				case 1000:
					// 播放结束后
					int dio = (Integer) msg.obj;
					dio = dio / 1000;
					String audio_duration=(dio/60)+":"+new DecimalFormat("00").format(dio % 60);
					context.progress_audio.setProgress(100);
					context.txt_progress.setText(audio_duration+"/"+audio_duration);
					context.img_audio.setImageResource(R.drawable.onpause_auto_exam);
					// When offline, the player is dropped so the next tap runs the network check
					// again.
					if (!UIUtils.isNetworkAvailable()) {
						if(context.playerAuto!=null) {
							context.playerAuto=null;
						}
					}
					break;
				}
			}
		}
	}
	
	/**
	 * Warns about mobile data cost; OK opens the player with isPrompt false, while cancel or the
	 * back key only dismisses the dialog and any loading dialog.
	 */
	private void setDialog(){
		dialogUtils= new DialogUtils(getActivity(), R.style.dialog_user);
		dialogUtils.setDialog_text("您现在使用的是运营商网络，播放视频会产生超额流量费用");
		dialogUtils.setDialog_ok("播放");
		dialogUtils.setDialog_cancel("取消");
	    dialogUtils.setCanceledOnTouchOutside(false);
	    dialogUtils.setOnKeyListener(new DialogInterface.OnKeyListener() {
	    	
	    	@Override
	    	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
	    		if (event.getAction() == KeyEvent.ACTION_DOWN) {
	    		  switch (keyCode) {
	    		  case KeyEvent.KEYCODE_BACK:
	    			dialogUtils.dismiss();
	    			DialogUtils.dismissLoading();
	    		  	break;
		    		  }
	    		}
	    		// Returning false leaves the back key to the dialog's own handling after the
	    		// dismiss.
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
	        // 继续播放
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
