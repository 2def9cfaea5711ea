/*
 * Shows a one-column picker of degree or age options and returns the chosen text to the caller.
 * The "flag" extra (default true for degree, false for age) selects the title and request URL, and
 * "position" (default -1) is echoed back unchanged. Options are fetched on an AsyncTask and copied
 * into lisData, the list the adapter was built on; that list is refilled in place with
 * clear/addAll followed by notifyDataSetChanged and is never replaced. Tapping a row sets
 * RESULT_OK with the position and chosen text, then finishes.
 */
package com.veldelin.simpleness.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.adapter.NeedPerfectInfoAdapter;
import com.veldelin.simpleness.http.HttpHelper;
import com.veldelin.simpleness.http.JsonParse;
import com.veldelin.simpleness.http.UrlHelper;
import com.veldelin.simpleness.utils.DialogUtils;
import com.veldelin.simpleness.utils.ToastUtils;

import java.util.ArrayList;

/**
 * @des 完善信息选择年龄、学位
 */
public class NeedPerfectInfoActivity extends BaseActivity {
	private TextView img_back;
	private TextView txt_title;

	private boolean flag;// 判断是学位还是年龄
	/**
	 * Stored only to be passed back in the result so the caller knows which of its fields the
	 * choice belongs to.
	 */
	private int txtposition;// 从哪一项点击进来的
	/**
	 * Per-instance caches of fetched options; they start empty with each new activity.
	 */
	private ArrayList<String> degreeListData = new ArrayList<String>();
	private ArrayList<String> ageListData = new ArrayList<String>();
	/**
	 * Backing list handed to the adapter in initView; replacing the reference instead of its
	 * contents would leave the adapter showing the old list.
	 */
	private ArrayList<String> lisData = new ArrayList<String>();
	private ListView listView;
	private NeedPerfectInfoAdapter perfectAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setBaseContentView(R.layout.activity_perfect_info);
		flag = getIntent().getBooleanExtra("flag", true);
		txtposition = getIntent().getIntExtra("position", -1);
		// initView must run first because initData uses the title view, the adapter and the list
		// view it sets up.
		initView();
		initData();
	}

	private void initView() {
		txt_title = (TextView) findViewById(androidx.media.R.id.title);
		img_back = (TextView) findViewById(R.id.drawable_left);
		img_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		listView = (ListView) findViewById(R.id.list);
		perfectAdapter = new NeedPerfectInfoAdapter(this, lisData);
		listView.setAdapter(perfectAdapter);
	}

	private void initData() {
		if (flag) {
			txt_title.setText("选择学位");
		} else {
			txt_title.setText("选择年龄");
		}

		// A filled cache is copied into the adapter's list at once; an empty one triggers a
		// network request for the same kind of data.
		if (flag) {
			if (degreeListData != null && degreeListData.size() > 0) {
				lisData.clear();
				lisData.addAll(degreeListData);
				perfectAdapter.notifyDataSetChanged();
			} else {
				requestDegreeOrAge(flag);
			}
		} else {
			if (ageListData != null && ageListData.size() > 0) {
				lisData.clear();
				lisData.addAll(ageListData);
				perfectAdapter.notifyDataSetChanged();
			} else {
				requestDegreeOrAge(flag);
			}
		}

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The result carries the caller's position (-1 if none was passed) and the tapped
				// row's text; finish then returns it to the caller.
				Intent i = new Intent(NeedPerfectInfoActivity.this,
						PerfectInfoActivity.class);
				i.putExtra("position", txtposition);
				i.putExtra("selectinfo", lisData.get(position));
				setResult(RESULT_OK, i);
				finish();
			}
		});
	}

	// 加载学位和年龄
	private void requestDegreeOrAge(final boolean flag) {
		String url = "";
		if (flag) {
			url = UrlHelper.getDegreeUrl;
		} else {
			url = UrlHelper.getAgeUrl;
		}
		// The loading dialog is shown on the UI thread before the task starts, and onPostExecute
		// dismisses it.
		DialogUtils.loading(NeedPerfectInfoActivity.this, "正在加载");
		final String finalUrl = url;
		new AsyncTask<Void, Void, String>() {
			@Override
			protected String doInBackground(Void... params) {
				// The cookie-based GET runs off the main thread; its result, possibly null, goes
				// to onPostExecute.
				String json = HttpHelper.doCookieGet(appContext, finalUrl);
				return json;
			}

			@Override
			protected void onPostExecute(String result) {
				// A null response leaves the list unchanged with no toast; an empty parsed list
				// shows a "nothing to choose" error toast instead.
				if (result != null) {
					ArrayList<String> list = JsonParse.getDegreeOrAge(result, flag);
					if (list.size() > 0) {
						if (flag) {
							degreeListData.clear();
							degreeListData.addAll(list);
							lisData.clear();
							lisData.addAll(degreeListData);
						} else {
							ageListData.clear();
							ageListData.addAll(list);
							lisData.clear();
							lisData.addAll(ageListData);
						}
						perfectAdapter.notifyDataSetChanged();
					} else {
						ToastUtils.makeErrorToast(appContext, "没有可选", Toast.LENGTH_SHORT);
					}
				}
				// The loading dialog is dismissed on every path, but only if DialogUtils reports
				// it is still open.
				if(!DialogUtils.isDissMissLoading()){
					DialogUtils.dismissLoading();
				}
				super.onPostExecute(result);
			}
		}.execute();
	}
}
