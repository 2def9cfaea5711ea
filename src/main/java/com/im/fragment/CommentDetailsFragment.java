/*
 * Lets the user view or edit a comment made of text, picture and voice items for one homework
 * submission, then publish it together with a score. onCreateView inflates a shared homework
 * layout, initView hides the controls that do not apply here, and initData reads the fragment
 * arguments, parses any stored content and hands an adapter to the inherited initialization.
 * Publishing asks for confirmation, builds the content JSON and posts it on a pool thread. The
 * result comes back through the handler to the main thread, which shows a toast, sends refresh
 * broadcasts and finishes the activity.
 */
package com.im.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.app.AppContext;
import com.veldelin.simpleness.http.HttpHelper;
import com.im.adapter.HomeworkViewAdapter;
import com.im.bean.HomeworkContentItem;
import com.im.http.UrlHelper;
import com.im.ui.HomeworkDetailsActivity;
import com.im.ui.ManageWorkListActivity;
import com.im.ui.StudentFinishWorkActivity;
import com.im.utils.DialogUtils;
import com.im.utils.JsonParse;
import com.im.utils.MediaManager;
import com.veldelin.simpleness.utils.ThreadPoolUtil;
import com.im.utils.ToastUtils;
import com.im.view.HomeworkEditText;
import com.im.view.HomeworkGroupLayout;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 名称:	CommentDetailsFragment
 * 功能:	作业评语编辑功能模块
 */
public class CommentDetailsFragment extends BaseHomeworkFragment implements View.OnClickListener {

	private AppContext appContext;
	private View mRootView;
	
	/**
	 * Touches on this view move focus to the last text input. They are never consumed, so the
	 * touch still reaches the views beneath.
	 */
	private View mCoverBottomView;
	public LinearLayout mHomeworkPager, mHomeworkCourse;
	public TextView mHomeworkSave, mHomeworkRelease;
	private ScrollView mScrollView;
	//底部布局
	private LinearLayout mHomeworkBottom;
	//底部布局
	private LinearLayout mHomeworkPicture, mHomeworkVoice;
	private HomeworkGroupLayout mGroupLayout;
	/**
	 * The scroll view's own params. In edit mode their bottom margin is enlarged so the bottom
	 * toolbar does not cover the content.
	 */
	RelativeLayout.LayoutParams layoutParams;
	private View mEmptyContentBottom;   
	//作业列表显示适配器
	private HomeworkViewAdapter mHomeworkAdapter;
	private List<HomeworkContentItem> mHomeworkItemList;
	
	/**
	 * Sent to the server as the "id" parameter when publishing.
	 */
	private int answerId;//作业提交表的id
	private boolean isEdit = false;//是否可编辑作业
	private String mDetailContent;//评语内容
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mRootView = inflater.inflate(R.layout.public_homework_layout, container, false);
		appContext = (AppContext)getActivity().getApplication();
		
		// The order matters: initData uses the views and layoutParams set up by initView, and the
		// listeners read state that initData fills in.
		initView();
		initData();
		initListener();
		
		return mRootView;
	}

	private void initView() {
		mCoverBottomView = mRootView.findViewById(R.id.cover_bottom_view);
		
		mScrollView = (ScrollView) mRootView.findViewById(R.id.scroll_homework);
		layoutParams = (RelativeLayout.LayoutParams)mScrollView.getLayoutParams();
		mGroupLayout = (HomeworkGroupLayout)mRootView.findViewById(R.id.homework_content);
		//底部操作布局
		mHomeworkBottom = (LinearLayout) mRootView.findViewById(R.id.homework_bottom);
		mHomeworkPicture = (LinearLayout) mRootView.findViewById(R.id.homework_picture);
		mHomeworkVoice = (LinearLayout) mRootView.findViewById(R.id.homework_voice);
		mHomeworkPager = (LinearLayout) mRootView.findViewById(R.id.homework_pager);
		mHomeworkCourse = (LinearLayout) mRootView.findViewById(R.id.homework_course);
		mHomeworkSave = (TextView) mRootView.findViewById(R.id.homework_save);
		mHomeworkRelease = (TextView) mRootView.findViewById(R.id.homework_release_bottom);
		mEmptyContentBottom = mRootView.findViewById(R.id.empty_content_bottom);
		
		// The pager, course and save controls do not apply to comments, so only the release button
		// stays visible, relabelled for comments.
		mHomeworkPager.setVisibility(View.GONE);
		mHomeworkCourse.setVisibility(View.GONE);
		mHomeworkSave.setVisibility(View.GONE);
		mHomeworkRelease.setVisibility(View.VISIBLE);
		mHomeworkRelease.setText(R.string.release_comment);
		
		//设置监听
		mHomeworkPicture.setOnClickListener(this);
		mHomeworkVoice.setOnClickListener(this);
		mHomeworkRelease.setOnClickListener(this);
		
	}
	
	private void initData() {
		mHomeworkItemList = new ArrayList<HomeworkContentItem>();
		// The fragment must be created with arguments, or getArguments() is null and this throws.
		// Missing keys fall back to 0, false or null.
		answerId = getArguments().getInt("answerId");
		//是否可编辑
		isEdit = getArguments().getBoolean("isEdit");
		mDetailContent = getArguments().getString("detailContent");
		// A null value, an empty string and the literal text "null" all count as no stored
		// content, so the item list stays empty.
		if(!TextUtils.isEmpty(mDetailContent) && !"null".equals(mDetailContent)){
			mHomeworkItemList = JsonParse.getHomeworkContentList(mDetailContent);
		}
		mHomeworkAdapter = new HomeworkViewAdapter(appContext, getActivity(),mScrollView, mGroupLayout, mHomeworkItemList, isEdit);
		initialization(mGroupLayout, mHomeworkAdapter, isEdit, mDetailContent, null);
		
		if(isEdit){
			mHomeworkBottom.setVisibility(View.VISIBLE);
			// Reserves room for the visible bottom toolbar so the last items can still be scrolled
			// into view.
			layoutParams.bottomMargin = getResources().getDimensionPixelSize(R.dimen.dp156);
			mScrollView.setLayoutParams(layoutParams);
			mEmptyContentBottom.setVisibility(View.GONE);
		}else{
			mHomeworkBottom.setVisibility(View.GONE);
		}
		
		// Empty content still gets one blank text input at position 0, so there is always
		// something to type into. In edit mode it carries a prompt hint.
		if(mHomeworkItemList.size() == 0){
			addEditItem("", 0);
			if(isEdit){
				mHomeworkAdapter.mEditInput.setHint("请填写本次作业的评语");
			}
		}
		
		if(mHomeworkAdapter.mEditInput != null){
			// Puts the cursor at the end of the current input by passing its length as the
			// position.
			mHomeworkAdapter.requestFocusEdit(mHomeworkAdapter.mEditInput, false, mHomeworkAdapter.mEditInput.length());
		}
	}

	/**
	 * 设置监听
	 */
	private void initListener() {
		
		mCoverBottomView.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(!isEdit || mHomeworkItemList.size() <= 0){
					return false;
				}
				
				if(event.getAction() == MotionEvent.ACTION_DOWN){
					// Scans backward for the last text item (inputType 0). For example, items
					// [text, image, text, image] pick index 2. The child view at that index is
					// used if it is a HomeworkEditText, otherwise the adapter's current input.
					// This relies on items and group children sharing indexes.
					for (int i = mHomeworkItemList.size() - 1; i >= 0; i--) {
						int inputType = mHomeworkItemList.get(i).getInputType();
						if(inputType == 0){//当HomeworkContentItem的inputType为0时，该itme为输入框item
							HomeworkEditText editText = mHomeworkAdapter.mEditInput;
							if(i < mGroupLayout.getChildCount() && mGroupLayout.getChildAt(i) instanceof HomeworkEditText){
								editText = (HomeworkEditText) mGroupLayout.getChildAt(i);
								}
							mHomeworkAdapter.requestFocusEdit(editText, true, editText.length());
							break;
							}
						}
					}
				return false;
				}
			});
	}
	
	@Override
	public void onClick(View v) {
		// In read-only mode every click is ignored.
		if(!isEdit){
			return;
		}
		
		int id = v.getId();
		//底部布局
		if (id == R.id.homework_picture) {//插入图片事件
			showPictureWindow(mHomeworkPicture);
		} else if (id == R.id.homework_voice) {//插入音频事件
			showmVoiceWindow(mHomeworkVoice);
		} else if (id == R.id.homework_release_bottom) {//发布评语
			final DialogUtils dialogUtils = new DialogUtils(getActivity(), R.style.dialog_user);			            
			dialogUtils.setDialog_text("是否确认发布评语？");
			dialogUtils.setDialog_ok("是");
			dialogUtils.setDialog_cancel("否");
			// Publishing happens only after the user confirms; the dialog is dismissed after the
			// request has been started.
			dialogUtils.setOnOkListener(new View.OnClickListener() {
			    public void onClick(View view) {
			    	//确定发布评语
			    	publishComments();
			        dialogUtils.dismiss();
			        }
			    });
			dialogUtils.setOnCancelListener(new View.OnClickListener() {
			    public void onClick(View view) {
			    	dialogUtils.dismiss();
			    	}
				});	
				dialogUtils.show();
			}
	}
	
	
	/**
	 * 发布评语
	 */
	private void publishComments(){
		final String comment = getJsonToHomeworkContent(mHomeworkAdapter.mHomeworkContent, true);
		String defaultScore = "";
		// A null result shows an error. "-1" stops here without any message from this method.
		if(comment == null){
			ToastUtils.makeErrorToast(appContext, "内容异常，请稍后再试！", Toast.LENGTH_SHORT);
			return;
			}else if(comment.equals("-1")){
				return;
				}
		
		// The loading dialog is dismissed by the handler in both the success and failure branches.
		DialogUtils.loading(getActivity());
		
		final Map<String, String> params = new HashMap<String, String>();
		params.put("id", answerId+"");//作业提交表的id
		try {
			// If encoding throws, the "comment" key is left out of the request.
			params.put("comment", URLEncoder.encode(comment, "utf-8"));//评语
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The score comes from the host activity's input only when the host is
		// HomeworkDetailsActivity; otherwise it is sent empty.
		params.put("score", getActivity() instanceof HomeworkDetailsActivity?("" + ((HomeworkDetailsActivity)getActivity()).mInputScore.getText().toString()):defaultScore);//评分
		ThreadPoolUtil.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				// Runs off the main thread. A null or malformed response throws inside the try and
				// is reported as failure.
				String result = HttpHelper.doCookiePost(appContext, UrlHelper.approvalWork(), params);
				
				JSONObject jsonObject;
				try {
					jsonObject = new JSONObject(result);
					Message msg = new Message();
					if(jsonObject.optBoolean("success")){//成功
						// Written from the worker thread before the handler hears of the success.
						mDetailContent = comment;
						msg.what = 1;
						}else{//失败
							Bundle bundle = new Bundle();
							bundle.putString("message", jsonObject.optString("message"));
							msg.what = -1;
							msg.setData(bundle);
							}
					handler.sendMessage(msg);
					} catch (Exception e) {
						e.printStackTrace();
						//数据异常
						handler.sendEmptyMessage(-1);
						}
				}
			});	
		}
	
	/**
	 * Bound to the looper of the thread that constructs the fragment, so UI work here runs on that
	 * thread. Code 1 means success and -1 means failure.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case -1:
				DialogUtils.dismissLoading();
				Bundle bundle = msg.getData();
				if(bundle != null){
					if(!TextUtils.isEmpty(bundle.getString("message"))){
						ToastUtils.makeErrorToast(appContext, bundle.getString("message"), Toast.LENGTH_LONG);
						}else{
							ToastUtils.makeErrorToast(appContext, "发布失败，请稍候再试", Toast.LENGTH_SHORT);
							}
					}
			break;
			case 1:
				DialogUtils.dismissLoading();
				//更新作业完成列表
				appContext.sendBroadcast(new Intent(StudentFinishWorkActivity.updateFinishworkList));
				//更新作业布置列表
				appContext.sendBroadcast(new Intent(ManageWorkListActivity.updateHomeworkList));
				// The broadcasts go out even if the fragment has been detached. The toast and
				// finish need a live activity.
				if(getActivity() != null){
					ToastUtils.makeToast(getActivity(), "发布成功", Toast.LENGTH_SHORT);
					getActivity().finish();
				}
			break;
			}
		}
	};

	@Override
	public void onPause() {
		super.onPause();
		// Stops audio that would otherwise keep playing once the screen is left.
		MediaManager.getInstance().pause();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// The list is released on destroy. Code that runs afterwards, such as the touch listener,
		// would find it null.
		if(mHomeworkItemList != null){
			mHomeworkItemList.clear();
			mHomeworkItemList = null;
		}
	}
}
