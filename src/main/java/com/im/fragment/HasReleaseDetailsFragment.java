/*
 * Shows a read-only view of a homework that was already released, built from the JSON content and
 * title passed in the fragment arguments. The content is parsed into items and laid out through
 * BaseHomeworkFragment's initialization. The picture, voice, paper, course and save controls are
 * hidden. A single bottom button opens StudentFinishWorkActivity for this work and group. Media
 * playback is paused when the fragment pauses, and the content list is dropped when it is
 * destroyed.
 */
package com.im.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.app.AppContext;
import com.im.adapter.HomeworkViewAdapter;
import com.im.bean.HomeworkContentItem;
import com.im.ui.StudentFinishWorkActivity;
import com.im.utils.JsonParse;
import com.im.utils.MediaManager;
import com.im.view.HomeworkGroupLayout;

import java.util.ArrayList;
import java.util.List;

public class HasReleaseDetailsFragment extends BaseHomeworkFragment {
	private View mRootView;
	private ScrollView mScrollView;
	private HomeworkGroupLayout mGroupLayout;
	private LinearLayout mHomeworkBottom;
	public LinearLayout mHomeworkPicture;
	public LinearLayout mHomeworkVoice;
	public LinearLayout mHomeworkPager;
	public LinearLayout mHomeworkCourse;
	private TextView mHomeworkReleaseBottom;
	public  String mDetailContent;
	private String mDetailTitle;
	private String gId;
	private int workId;
	private List<HomeworkContentItem> homeworkContentList;
	private AppContext  appContext;
	private String groupName;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mRootView = inflater.inflate(R.layout.public_homework_layout, container,false);
		appContext = (AppContext) getActivity().getApplication();
		// initView must come before initListener, which sets a listener on mHomeworkReleaseBottom,
		// and before initData, which uses the scroll and group layouts.
		initView();
		initData();
		initListener();
		return mRootView;
	}

	private void initView() {
		mScrollView = (ScrollView) mRootView.findViewById(R.id.scroll_homework);
		mGroupLayout = (HomeworkGroupLayout) mRootView.findViewById(R.id.homework_content);
		mHomeworkBottom = (LinearLayout) mRootView.findViewById(R.id.homework_bottom);
		mHomeworkPicture = (LinearLayout) mRootView.findViewById(R.id.homework_picture);
		mHomeworkVoice = (LinearLayout) mRootView.findViewById(R.id.homework_voice);
		mHomeworkPager = (LinearLayout) mRootView.findViewById(R.id.homework_pager);
		mHomeworkCourse = (LinearLayout) mRootView.findViewById(R.id.homework_course);
		TextView mHomeworkSave = (TextView) mRootView.findViewById(R.id.homework_save);
		mHomeworkReleaseBottom = (TextView) mRootView.findViewById(R.id.homework_release_bottom);
		View mSplitLine = mRootView.findViewById(R.id.split_line);
		
		mHomeworkPicture.setVisibility(View.GONE);
		mHomeworkVoice.setVisibility(View.GONE);
		mHomeworkPager.setVisibility(View.GONE);
		mHomeworkCourse.setVisibility(View.GONE);
		mHomeworkSave.setVisibility(View.GONE);
		mSplitLine.setVisibility(View.GONE);
		// The release button is the only visible action, and it is relabelled to open the
		// students' completion status.
		mHomeworkReleaseBottom.setVisibility(View.VISIBLE);
		
		mHomeworkReleaseBottom.setText(R.string.check_students_complete_condition);
	}
	
	private void initData() {
		homeworkContentList = new ArrayList<HomeworkContentItem>();
		// getArguments must be non-null; if the fragment is created without arguments, this line
		// throws.
		gId = getArguments().getString("gId");
		// A missing "workId" reads as 0.
		workId = getArguments().getInt("workId");
		mDetailContent = getArguments().getString("detailContent");
		mDetailTitle = getArguments().getString("detailTitle");
		groupName = getArguments().getString("groupName");
		// With empty or null content nothing is rendered, and the bottom bar keeps the visibility
		// set in the layout.
		if(!TextUtils.isEmpty(mDetailContent)){
			homeworkContentList = JsonParse.getHomeworkContentList(mDetailContent);
			HomeworkViewAdapter taskViewAdapter = new HomeworkViewAdapter(appContext,getActivity(),mScrollView, mGroupLayout,homeworkContentList, false);
			initialization(mGroupLayout, taskViewAdapter, false,mDetailContent,mDetailTitle);
			// The bottom bar, which holds the button, is shown only when a title was passed.
			if( mDetailTitle != null)
				mHomeworkBottom.setVisibility(View.VISIBLE);
			else 
				mHomeworkBottom.setVisibility(View.GONE);
		}
	}
	
	private void initListener(){
		
		this.mHomeworkReleaseBottom.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The work id, group id, title and group name taken from the arguments are handed
				// on to the completion screen.
				Intent intent = new Intent(getActivity(), StudentFinishWorkActivity.class);
				intent.putExtra("workId", workId);
				intent.putExtra("gId", gId);
				intent.putExtra("detailTitle", mDetailTitle);
				intent.putExtra("groupName", groupName);
				startActivity(intent);
			}
		});
	}
	
	
	@Override
	public void onPause() {
		super.onPause();
		// Pauses the shared MediaManager so audio started from the homework items stops when this
		// screen leaves the foreground.
		MediaManager.getInstance().pause();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// The null check covers the case where the view was never created, since the list is only
		// allocated in initData.
		if(homeworkContentList != null){
			homeworkContentList.clear();
			homeworkContentList = null;
		}
	}
}
