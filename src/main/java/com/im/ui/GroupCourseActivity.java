/*
 * Shows the course messages stored in one group's local chat table and pages through them in
 * memory. initData first reads every matching row, ordered by msgTime, into allCourseList. It
 * copies at most 12 of them into courseList, which the adapter displays. Load-more copies the next
 * slice of up to 12 from the same in-memory list without querying again. Pull-to-refresh clears
 * both lists and runs the query again. initListView must run once, after the first query, before
 * any load-more or refresh can use the adapter.
 */
package com.im.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.activity.BaseActivity;
import com.veldelin.simpleness.activity.CourseDetailActivity;
import com.im.IM;
import com.im.adapter.GroupCourseAdapter;
import com.im.bean.MsgBean;
import com.im.db.IMDAO;
import com.im.utils.ToastUtils;
import com.veldelin.simpleness.utils.UIUtils;
import com.veldelin.simpleness.view.SingleLayoutListView;

import java.util.ArrayList;

public class GroupCourseActivity extends BaseActivity implements View.OnClickListener {
	private SingleLayoutListView listview;
	private GroupCourseAdapter adapter;
	private String gId;
	/**
	 * Offset of the next page: zero for the first query and for refresh, and courseList's size on
	 * load-more.
	 */
	private int start = 0;
	/**
	 * Second part of the "start,limit" string passed to queryMsg, so one query returns the whole
	 * table in practice.
	 */
	private final int limit = 12000;
	private RelativeLayout no_data_layout;
	private ArrayList<MsgBean> allCourseList;
	/**
	 * The visible slice of allCourseList; it starts with at most 12 rows and grows by up to 12 on
	 * each load-more.
	 */
	private ArrayList<MsgBean> courseList = new ArrayList<MsgBean>();
	private IMDAO mDAO;
	private String tableName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setBaseContentView(R.layout.activity_group_course);
		Intent intent = getIntent();
		gId = intent.getStringExtra("gId");
		initView();
		initData(start, limit, false, false);
	}

	private void initView() {
		// Table name is "chat" + account id + group id; GroupInformationActivity builds the same
		// name when it clears the history.
		tableName = "chat" + IM.getInstance().getAppContext().getUserInfo().getAccountId() + gId;
		ImageView img_back = (ImageView) findViewById(R.id.img_back);
		img_back.setOnClickListener(this);
		listview = (SingleLayoutListView) findViewById(R.id.listview);
		no_data_layout = (RelativeLayout) findViewById(R.id.rel_no_data);
	}

	/**
	 * Runs in one of three modes: first load (both flags false), refresh (isRefresh), or load-more
	 * (isLoadMore), where the indices are list positions rather than query bounds.
	 */
	private void initData(int startIndex, int endIndex, final boolean isRefresh, final boolean isLoadMore) {
		mDAO = IMDAO.getInstance(IM.getInstance().roomDB);
		if (isLoadMore) {
			// Worked example with 30 rows: pages are 0–12 and 12–24, then 24–36 is clipped to
			// 24–30; the next call finds 30 == 30 and stops here.
			if (allCourseList.size() == courseList.size()) {
				listview.removeFooter();
				listview.onLoadMoreComplete();
				ToastUtils.makeToast(GroupCourseActivity.this, "没有过多内容", Toast.LENGTH_SHORT);
				return;
			}
			if (endIndex > allCourseList.size()) {
				courseList.addAll(allCourseList.subList(startIndex, allCourseList.size()));
			} else {
				courseList.addAll(allCourseList.subList(startIndex, endIndex));
			}
			adapter.notifyDataSetChanged();
			listview.onLoadMoreComplete();
			// Fewer than 6 visible rows cannot fill the list, so the load-more footer is hidden.
			if (courseList.size() < 6) {
				listview.removeFooter();
			}
		} else {
			if (isRefresh) {
				allCourseList.clear();
				courseList.clear();
				allCourseList = mDAO.queryMsg(tableName, null, "msgType=?", new String[] { "105" },
						null, null, "msgTime ASC", startIndex + "," + endIndex);
				if (allCourseList.size() < 12) {
					courseList.addAll(allCourseList);
				} else {
					courseList.addAll(allCourseList.subList(0, 12));
				}
				// The adapter receives the full queried list here, while courseList is refilled
				// with only its first 12 rows.
				adapter.notifyData(allCourseList);
				listview.onRefreshComplete();
				if (courseList.size() < 6) {
					listview.removeFooter();
				}
			} else {
				allCourseList = mDAO.queryMsg(tableName, null, "msgType=?", new String[] { "105" },
						null, null, "msgTime ASC", startIndex + "," + endIndex);
				// A null result returns before initListView, so no adapter or listeners are
				// attached.
				if (allCourseList == null)
					return;
				if (allCourseList.size() < 12) {
					courseList.addAll(allCourseList);
				} else {
					courseList.addAll(allCourseList.subList(0, 12));
				}
				initListView();
			}
		}
	}

	private void initListView() {
		adapter = new GroupCourseAdapter(this, courseList, allCourseList, no_data_layout);
		listview.setAdapter(adapter);
		listview.setAutoLoadMore(true);
		listview.setOnLoadListener(mOnLoad);
		listview.setOnRefreshListener(mOnRefresh);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (UIUtils.isNetworkAvailable()) {
					// position is offset by one for the list header
					MsgBean mBean = courseList.get(position - 1);
					Intent intent = new Intent(GroupCourseActivity.this, CourseDetailActivity.class);
					intent.putExtra("course_id", mBean.getCourseId());
					startActivity(intent);
				} else {
					ToastUtils.makeErrorToast(appContext, "网络异常，请检查网络设置", Toast.LENGTH_SHORT);
				}
			}
		});
		if (courseList.size() < 6) {
			listview.removeFooter();
		}
	}

	private final SingleLayoutListView.OnLoadMoreListener mOnLoad = new SingleLayoutListView.OnLoadMoreListener() {
		@Override
		public void onLoadMore() {
			if (!UIUtils.isNetworkAvailable()) {
				ToastUtils.makeErrorToast(GroupCourseActivity.this, GroupCourseActivity.this.getResources()
						.getString(R.string.no_net), Toast.LENGTH_SHORT);
				// Auto load-more stays off after an offline attempt until onRefresh turns it back
				// on.
				listview.setAutoLoadMore(false);
				return;
			}
			start = courseList.size();
			initData(start, start + 12, false, true);
		}
	};
	private final SingleLayoutListView.OnRefreshListener mOnRefresh = new SingleLayoutListView.OnRefreshListener() {
		@Override
		public void onRefresh() {
			if (!UIUtils.isNetworkAvailable()) {
				ToastUtils.makeErrorToast(GroupCourseActivity.this, GroupCourseActivity.this.getResources()
						.getString(R.string.no_net), Toast.LENGTH_SHORT);
				return;
			}
			if (courseList == null) {
				return;
			}
			start = 0;
			listview.setAutoLoadMore(true);
			listview.setOnLoadListener(mOnLoad);
			initData(start, limit, true, false);
		}
	};

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.img_back) {
			finish();
		}
	}
}
