/*
 * Shows the user's study records as a paged list that loads more as the user scrolls. Fetches run
 * on the thread pool through getStudyHistory, which does a blocking POST and reports to mHandler
 * on the UI thread. start and limit hold the page offset and size, and list collects every loaded
 * record. mHandler appends pages, creates the adapter on the first page, switches between the list
 * and the no-data view, and turns off load-more once a short or empty page arrives. Tapping a
 * record opens CourseDetailActivity with its item id.
 */
package com.veldelin.simpleness.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.adapter.StudyRecordAdapter;
import com.veldelin.simpleness.entity.StudyRecord;
import com.veldelin.simpleness.http.HttpHelper;
import com.veldelin.simpleness.http.JsonParse;
import com.veldelin.simpleness.http.UrlHelper;
import com.veldelin.simpleness.utils.DialogUtils;
import com.veldelin.simpleness.utils.ThreadPoolUtil;
import com.veldelin.simpleness.utils.ToastUtils;
import com.veldelin.simpleness.utils.UIUtils;
import com.veldelin.simpleness.view.SingleLayoutListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class StudyRecordActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	private SingleLayoutListView listView;
	private StudyRecordAdapter studyRecordAdapter;
	/**
	 * The adapter is built on this same list instance, so notifyDataSetChanged sees appended
	 * pages; only mHandler adds to it.
	 */
	private List<StudyRecord> list = new ArrayList<StudyRecord>();
	private static final int LOAD_DATA_FINISH = 10;
	/**
	 * Page size and offset sent as strings. start grows by 12 for each load-more and steps back by
	 * 12 when a later page fails, for example 0, 12, 24, then back to 12.
	 */
	public int limit = 12;
	public int start = 0;
	private TextView title,drawable_left;
	private RelativeLayout rel_no_data;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setBaseContentView(R.layout.xuexijilu);
		init();
	}

	private void init() {
		initUI();
		initData();
	}

	private void initData() {
		DialogUtils.loading(this, "正在加载");
		DownInfoData();
	}

	private void initUI() {
		title = (TextView) findViewById(androidx.media.R.id.title);
		title.setText("学习记录");
		drawable_left=(TextView) findViewById(R.id.drawable_left);
		rel_no_data = (RelativeLayout) findViewById(R.id.rel_no_data);
		drawable_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		listView = (SingleLayoutListView) findViewById(R.id.xuexijilulist);
		listView.setAutoLoadMore(true);
		listView.setOnLoadListener(new SingleLayoutListView.OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				if (UIUtils.isNetworkAvailable()) {
					// The offset advances before the task is queued, so the worker reads the new
					// value. It uses the literal 12, not limit, so the two must change together.
					start += 12;
					ThreadPoolUtil.getInstance().execute(new Runnable() {
						@Override
						public void run() {
							getStudyHistory("" + start, "" + limit,
									LOAD_DATA_FINISH);
						}
					});
				} else {
					// Offline load-more only shows a toast through code 3; start is not advanced.
					Message msg = new Message();
					msg.what = 3;
					mHandler.sendMessage(msg);
				}

			}

		});
		listView.setOnItemClickListener(this);
	}

	public Handler mHandler = new Handler() {

		public void handleMessage(Message msg) {
			switch (msg.what) {
				case LOAD_DATA_FINISH:
					// Pages are appended and never replaced; the first page creates the adapter,
					// and later pages only notify it and end the load-more state.
					list.addAll((List<StudyRecord>)msg.obj);
					// 作为第一次获取数据判断无数据的标识
					if (list != null && list.size() > 0) {
						listView.setVisibility(View.VISIBLE);
						rel_no_data.setVisibility(View.GONE);
					} else {
						listView.setVisibility(View.GONE);
						rel_no_data.setVisibility(View.VISIBLE);
					}
					if (studyRecordAdapter != null) {
						studyRecordAdapter.notifyDataSetChanged();
						listView.onLoadMoreComplete();
					} else {
						studyRecordAdapter = new StudyRecordAdapter(StudyRecordActivity.this,list);
						listView.setAdapter(studyRecordAdapter);
					}
					if (!DialogUtils.isDissMissLoading())
						DialogUtils.dismissLoading();
					break;

				// A fetch or parse exception hides the list only if no page was shown yet. Otherwise
				// the loaded records stay and start steps back so the same page can be requested again.
				case 2:
					if (!DialogUtils.isDissMissLoading())
						DialogUtils.dismissLoading();
					if (list.size() > 0) {
						start -= 12;
						listView.onLoadMoreComplete();
						break;
					}
					listView.removeFooter();
					listView.onLoadMoreComplete();
					listView.setVisibility(View.GONE);
					rel_no_data.setVisibility(View.VISIBLE);
					break;
				case 3:
					ToastUtils.makeErrorToast(appContext, "网络异常，请检查网络", Toast.LENGTH_SHORT);
					break;
				case 4:
					// 没有更多数据了。。。
					if (!DialogUtils.isDissMissLoading())
						DialogUtils.dismissLoading();
					listView.setAutoLoadMore(false);
					listView.removeFooter();
					listView.onLoadMoreComplete();
					break;

				// Code 5 means the server returned an empty list. The no-data view shows only if
				// nothing was loaded before, and load-more is switched off either way.
				case 5:
					if (!DialogUtils.isDissMissLoading())
						DialogUtils.dismissLoading();
				// 第一次获取数据判断无数据的标识
				if (list != null && list.size() > 0) {
					listView.setVisibility(View.VISIBLE);
					rel_no_data.setVisibility(View.GONE);
				} else {
					listView.setVisibility(View.GONE);
					rel_no_data.setVisibility(View.VISIBLE);
				}
				listView.setAutoLoadMore(false);
				listView.removeFooter();
				listView.onLoadMoreComplete();
				break;

			}
		}
	};

	/**
	 * Blocking and meant for a worker thread. It sends limit, start and a millisecond timestamp,
	 * then reports through mHandler: code what with the records, 4 first when fewer than 12
	 * arrive, 5 for an empty list, or 2 on any exception.
	 */
	public void getStudyHistory(String start, String limit, int what) {
		String url = UrlHelper.studyRecordUrl;
		Map<String, String> params = new HashMap();
		params.put("limit", limit);
		params.put("start", start);
		// pt carries the current time in milliseconds, so each request's parameters differ.
		params.put("pt", System.currentTimeMillis() + "");

		String result;
		try {
			result = HttpHelper.doCookiePost(appContext, url, params);
			JSONObject jsonObject = new JSONObject(result);
			JSONObject resultObject = jsonObject.getJSONObject("result");
			JSONArray jsonArray = resultObject.getJSONArray("list");
			if (result != null && !"".equals(result) && jsonArray.length() != 0) {
				List<StudyRecord> li = JsonParse.getStudyHistory(result);
				// For a short page of, say, 7 records, code 4 is sent before the page itself.
				// Messages are handled in order, so load-more is turned off and then the 7 records
				// are appended.
				if (li.size() < 12) {
					mHandler.sendEmptyMessage(4);
				}
				Message msg = new Message();
				msg.obj = li;
				msg.what = what;
				mHandler.sendMessage(msg);

			} else {
				mHandler.sendEmptyMessage(5);
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure, including a missing result or list key in the JSON or a parse error,
			// arrives as code 2.
			Message message = new Message();
			message.what = 2;
			mHandler.sendMessage(message);

		}
	}


	/**
	 * Clears the records before fetching at the current start, which is 0 on the first load from
	 * initData.
	 */
	public void DownInfoData() {
		list.clear();
		ThreadPoolUtil.getInstance().execute(new Runnable() {

			@Override
			public void run() {
				getStudyHistory("" + start, "" + limit, LOAD_DATA_FINISH);
			}
		});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {

		if (UIUtils.isNetworkAvailable()) {
			Intent intent = new Intent(this, CourseDetailActivity.class);
				// Rows map to records at position - 1. Both branches set course_id to itemid, and
				// types other than "course" also pass that same itemid as snapshot_id.
				if (list.get(position - 1).coursetype.equals("course")) {
					intent.putExtra("course_id",
							list.get(position - 1).itemid + "");
				} else {
					intent.putExtra("course_id",
							list.get(position - 1).itemid + "");
					intent.putExtra("snapshot_id",
							list.get(position - 1).itemid + "");
				}
			startActivity(intent);
		} else {
			ToastUtils.makeErrorToast(appContext, "网络异常，请检查网络设置", Toast.LENGTH_SHORT);
		}
	}
}
