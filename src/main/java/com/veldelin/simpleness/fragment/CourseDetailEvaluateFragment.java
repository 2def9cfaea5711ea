/*
 * Shows a course's evaluations in a paged list that sits inside an outer scrolling container.
 * onCreateView inflates the list once, registers it with the outer scroller and fetches the first
 * page, and reaching the bottom of the list while idle fetches the next page from offset start.
 * requestData runs the fetch on a pool thread and reports the result as messages on handler.
 * handleEvaluateLoadSuccessUI updates the rating header, the footer and the adapter from
 * evaluateList and totalScore, then advances start. isLoading and isLoadOver decide whether a
 * scroll may start another page.
 */
package com.veldelin.simpleness.fragment;

import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.RatingBar;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.activity.CourseDetailActivity;
import com.veldelin.simpleness.adapter.CourseDetailEvaluateAdapter;
import com.veldelin.simpleness.app.AppContext;
import com.veldelin.simpleness.entity.CourseEvaluate;
import com.veldelin.simpleness.entity.CourseEvaluate.evaluateBean;
import com.veldelin.simpleness.utils.AppLog;
import com.veldelin.simpleness.utils.DialogUtils;
import com.veldelin.simpleness.utils.HandlerTypeUtils;
import com.veldelin.simpleness.utils.ThreadPoolUtil;
import com.culiu.mhvp.core.InnerListView;
import com.culiu.mhvp.core.InnerScroller;

import java.util.ArrayList;
import java.util.List;

public class CourseDetailEvaluateFragment extends BaseMagicFragment {

	private CourseDetailActivity context;
	public InnerListView listView_courseEvaluate;
	public CourseDetailEvaluateAdapter evaluateAdapter;
	public View headView;
	/**
	 * Offset of the next page, set to the loaded list size after each success, so with 10 items
	 * shown the next request starts at 10.
	 */
	public int start = 0;
	public int limit = 10;
	/**
	 * Number of headers the list holds before the rating header is added (2 below API 18, 1
	 * otherwise); a header count above it means the rating header is present.
	 */
	private int headercount;
	public List<evaluateBean> evaluateList = new ArrayList<evaluateBean>();
	public View moreView = null;
	private int totalCount = 0;
	private RatingBar general_score;
	/**
	 * Average score from the last non-empty page; starting at -1 keeps the rating header hidden
	 * until a positive score arrives.
	 */
	private float totalScore = -1.0f;
	private boolean isLoading = false;
	private boolean isLoadOver = false;
	/**
	 * Set when a scroll starts a load with the loading dialog, so the success handling knows it
	 * must dismiss that dialog.
	 */
	public boolean evaluateFlag = false;
	private AppContext appContext;

	@Override
	public InnerScroller getInnerScroller() {
		return listView_courseEvaluate;
	}

	public void handleEvaluateLoadSuccessUI() {

		// The rating header is shown only for a positive score; e.g. on API 21 with one base
		// header, a count of 1 means the header is missing and gets added, while a score of 0 with
		// a count of 2 removes it.
		if (totalScore > 0) {
			if (listView_courseEvaluate != null
					&& listView_courseEvaluate.getHeaderViewsCount()
							- headercount == 0)
				initHeadView();
			general_score.setRating(totalScore);
		} else if (listView_courseEvaluate != null
				&& listView_courseEvaluate.getHeaderViewsCount()-headercount > 0) {
			listView_courseEvaluate.removeHeaderView(headView);
		}
		if (evaluateAdapter == null) {

			evaluateAdapter = new CourseDetailEvaluateAdapter(context,
					evaluateList, totalCount);
			if (listView_courseEvaluate != null) {
				// The footer is added only when the adapter is first created and the first batch
				// fills a page (10 or more items), and it goes in before setAdapter, the order
				// older ListView versions require.
				if (evaluateList != null && evaluateList.size() >= limit)
					listView_courseEvaluate.addFooterView(moreView);
				listView_courseEvaluate.setAdapter(evaluateAdapter);
			}
		} else
			evaluateAdapter.updateData(evaluateList);
		start = evaluateList == null ? 0 : evaluateList.size();
		if (evaluateFlag) {
			DialogUtils.dismissLoading();
			evaluateFlag = false;
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		context = (CourseDetailActivity) getActivity();
		appContext = (AppContext) (context.getApplication());
		// A view can have only one parent, so a list kept from an earlier onCreateView is
		// detached, returned as is, and no new request is made.
		if (listView_courseEvaluate != null) {
			if (listView_courseEvaluate.getParent() != null) {
				((ViewGroup) listView_courseEvaluate.getParent())
						.removeView((listView_courseEvaluate));
			}
			return listView_courseEvaluate;
		}
		listView_courseEvaluate = (InnerListView) inflater.inflate(
				R.layout.layout_fragment_coursedetail_evaluate, container,
				false);
		listView_courseEvaluate.setDivider(null);
		listView_courseEvaluate.setSelector(R.color.transparent);
		moreView = inflater.inflate(
				R.layout.itemfooter_comment_child_coursedetail, null, false);

		// Links this list's scrolling to the outer scroller at this fragment's page index.
		listView_courseEvaluate.register2Outer(mOuterScroller, mIndex);
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
			headercount = 2;
		} else {
			headercount = 1;
		}
		requestData(start, limit);

		initListener();

		return listView_courseEvaluate;
	}

	/**
	 * Resets paging to the first page and empties the shown list; isLoadOver and totalScore keep
	 * their values, and setLoadOver can reset the first.
	 */
	public void clearAllEvaluate() {
		if (evaluateList == null) {
			return;
		}
		start = 0;
		limit = 10;
		evaluateList.clear();
		if(evaluateAdapter != null){
			evaluateAdapter.updateData(evaluateList);
		}
	}

	public void notifyDataSetChanged() {
		if (evaluateAdapter != null) {
			evaluateAdapter.updateData(evaluateList);
		}
	}

	private void initHeadView() {
		headView = LayoutInflater.from(context).inflate(R.layout.evaluate_head,
				null);
		general_score = (RatingBar) headView.findViewById(R.id.general_score);
		listView_courseEvaluate.addHeaderView(headView);
	}

	/**
	 * Runs the fetch on the thread pool. The start and limit parameters shadow the fields, and
	 * totalCount, totalScore and isLoadOver are written from the worker thread.
	 */
	public void requestData(final int start, final int limit) {
		isLoading = true;
		ThreadPoolUtil.getInstance().execute(new Runnable() {

			@Override
			public void run() {
				isLoading = false;
				CourseEvaluate courseEvalate = appContext.getCourseEvaluate(
						context.courseInfo.getId(), start, limit);
				if (courseEvalate != null
						&& courseEvalate.getEvaluateList() != null
						&& courseEvalate.getEvaluateList().size() > 0) {
					// A negative total count leaves the previous totalCount in place.
					if (courseEvalate.getTotalCount() >= 0)
						totalCount = courseEvalate.getTotalCount();
					totalScore = courseEvalate.getScoreSet();
					// A short page, e.g. 4 items for a limit of 10, means no more data, so the
					// over message is posted ahead of the success message.
					if (courseEvalate.getEvaluateList().size() < limit) {
						// 评论不足一页
						handler.sendEmptyMessage(HandlerTypeUtils.ASC_LOAD_COURSE_EVALUATE_OVER);
					}
					Message msg = Message.obtain();
					// 评论加载成功
					msg.what = HandlerTypeUtils.ASC_LOAD_COURSE_EVALUATE_SUCCESS;
					// arg1 carries the offset this page was requested at, and obj carries the page
					// items.
					msg.arg1 = start;
					msg.obj = courseEvalate.getEvaluateList();
					handler.sendMessage(msg);
				} else {
					// An empty result after earlier pages ends paging with the over message; with
					// nothing loaded yet it reports no evaluations and blocks further scroll
					// loads.
					if (evaluateList != null && evaluateList.size() > 0) {
						handler.sendEmptyMessage(HandlerTypeUtils.ASC_LOAD_COURSE_EVALUATE_OVER);
					} else {
						handler.sendEmptyMessage(HandlerTypeUtils.ASC_NO_EVALUATE);
						isLoadOver = true;// 没有评论数据
					}
				}
			}
		});
	}

	private void initListener() {
		listView_courseEvaluate
				.setOnScrollListener(new AbsListView.OnScrollListener() {

					@Override
					public void onScrollStateChanged(AbsListView view,
							int scrollState) {
						// Fires once scrolling stops with the last row in view, where the row
						// count includes headers and the footer.
						if (scrollState == SCROLL_STATE_IDLE
								&& view.getLastVisiblePosition() == view
										.getCount() - 1) {
							AppLog.d("onScrollStateChanged", "到底");
							if (!isLoadOver && !isLoading) {
								AppLog.d("onScrollStateChanged", "允许请求数据");
								DialogUtils.loading(context);
								evaluateFlag = true;
								requestData(start, limit);
							}
						}
					}

					@Override
					public void onScroll(AbsListView view,
							int firstVisibleItem, int visibleItemCount,
							int totalItemCount) {

					}

				});
	}

	/**
	 * Lets other code stop or resume the paging that the scroll listener starts.
	 */
	public void setLoadOver(boolean isLoadOver) {
		this.isLoadOver = isLoadOver;
	}
}
