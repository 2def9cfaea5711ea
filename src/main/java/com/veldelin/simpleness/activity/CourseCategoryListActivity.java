/*
 * Shows a category list that drills down through up to three levels, fetching each level from the
 * server and opening SearchResultActivity once a row with no children is picked. onCreate reads
 * the intent extras, initView binds the adapter to listData, and initData either fetches level 1
 * (course mode) or shows a level-3 list handed over in the intent. The adapter's category level is
 * the shared state: item clicks raise it before requestCategory, onPostExecute reads it to choose
 * which cache to fill, and the back button lowers it by restoring a cached list. categoryId and
 * categoryName carry the current selection into each request and into the search intent.
 */
package com.veldelin.simpleness.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.adapter.CourseCategoryListAdapter;
import com.veldelin.simpleness.entity.Category;
import com.veldelin.simpleness.http.HttpHelper;
import com.veldelin.simpleness.http.JsonParse;
import com.veldelin.simpleness.http.UrlHelper;
import com.veldelin.simpleness.utils.DialogUtils;
import com.im.utils.SpUtils;

import java.util.ArrayList;

public class CourseCategoryListActivity extends BaseActivity {

	/**
	 * "course" starts the tree at level 1; any other value starts at level 3 and may reuse a list
	 * passed in the intent.
	 */
	private String courseType = "course";
	private String categoryId = "";
	private String categoryName = "";
	/**
	 * Shared with the adapter by reference, so it is only cleared and refilled in place, each time
	 * followed by notifyDataSetChanged.
	 */
	private ArrayList<Category> listData = new ArrayList<>();
	/**
	 * Per-level copies of the last fetched lists; the back button restores level 1 or 2 from these
	 * without a new request.
	 */
	private ArrayList<Category> firstCategoryData = new ArrayList<>();
	private ArrayList<Category> secondCategoryData = new ArrayList<>();
	private ArrayList<Category> thirdCategoryData = new ArrayList<>();

	private ListView listView;
	private CourseCategoryListAdapter categoryAdapter;
	private TextView img_back;
	private TextView txt_title;
	private RelativeLayout rel_no_data;
	/**
	 * Passed to UrlHelper.getCategory to choose which kind of category tree is requested.
	 */
	private boolean isCourse;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setBaseContentView(R.layout.activity_perfect_info);
		if (getIntent().getExtras() != null) {
			courseType = getIntent().getExtras().getString("courseType", "course");
			categoryId = getIntent().getExtras().getString("categoryId", "");
			categoryName = getIntent().getExtras().getString("categoryName", "");
		}
		if ("course".equals(courseType)) {
			isCourse = true;
		} else {
			isCourse = false;
		}
		initView();
		initData();
	}

	/**
	 * Prefers the current categoryName and falls back to a fixed heading that differs between
	 * course mode and the other mode.
	 */
	private void setTitle() {
		if ("course".equals(courseType)) {
			if (TextUtils.isEmpty(categoryName)) {
				txt_title.setText("课程分类");
			} else {
				txt_title.setText(categoryName);
			}
		} else {
			if (TextUtils.isEmpty(categoryName)) {
				txt_title.setText("报班分类");
			} else {
				txt_title.setText(categoryName);
			}
		}
	}

	private void initView() {
		txt_title = (TextView) findViewById(androidx.media.R.id.title);
		img_back = (TextView) findViewById(R.id.drawable_left);
		listView = (ListView) findViewById(R.id.list);
		categoryAdapter = new CourseCategoryListAdapter(this, listData);
		listView.setAdapter(categoryAdapter);
		rel_no_data = (RelativeLayout) findViewById(R.id.rel_no_data);
	}

	/**
	 * With no categoryId extra the first request uses the empty id; in the other mode a non-empty
	 * "categoryList" extra is shown directly at level 3 and no request is made.
	 */
	private void initData() {
		setTitle();
		if ("course".equals(courseType)) {
			categoryAdapter.setCategoryLevel(1);
			requestCategory();
		} else {
			ArrayList<Category> categoryList = (ArrayList<Category>) getIntent().getSerializableExtra("categoryList");
			if (categoryList != null && categoryList.size() > 0) {
				listData.addAll(categoryList);
				categoryAdapter.setCategoryLevel(3);
				categoryAdapter.notifyDataSetChanged();
			} else {
				categoryAdapter.setCategoryLevel(3);
				requestCategory();
			}
		}
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// At levels 1 and 2 a row with children moves the adapter one level deeper and
				// then fetches that row's children using the just-updated categoryId; a row
				// without children opens search, with row 0 sent as hasChild true and any other
				// row as false.
				if (1 == categoryAdapter.getCategoryLevel()) {
					categoryName = listData.get(position).getCategoryName();
					categoryId = listData.get(position).getId();
					if (listData.get(position).hasChild) {
						categoryAdapter.setCategoryLevel(2);
						requestCategory();
					} else {
						if (position == 0) {
							jumpToSearchResult(true);
						} else {
							jumpToSearchResult(false);
						}
					}
				} else if (2 == categoryAdapter.getCategoryLevel()) {
					categoryName = listData.get(position).getCategoryName();
					categoryId = listData.get(position).getId();
					if (listData.get(position).hasChild) {
						categoryAdapter.setCategoryLevel(3);
						requestCategory();
					} else {
						if (position == 0) {
							jumpToSearchResult(true);
						} else {
							jumpToSearchResult(false);
						}
					}
				} else if (3 == categoryAdapter.getCategoryLevel()) {
					categoryName = listData.get(position).getCategoryName();
					categoryId = listData.get(position).getId();
					if (position == 0) {
						jumpToSearchResult(true);
					} else {
						jumpToSearchResult(false);
					}
				}
			}
		});
		// Level 1 closes the screen; level 2 returns to the cached level-1 list; level 3 returns
		// to level 2 only in course mode, since the other mode starts at level 3 and never fills
		// secondCategoryData.
		img_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (1 == categoryAdapter.getCategoryLevel()) {
					finish();
				} else if (2 == categoryAdapter.getCategoryLevel()) {
					if (firstCategoryData != null && firstCategoryData.size() > 0) {
						listData.clear();
						listData.addAll(firstCategoryData);
						listView.setVisibility(View.VISIBLE);
						rel_no_data.setVisibility(View.GONE);
						categoryAdapter.setCategoryLevel(1);
						categoryAdapter.notifyDataSetChanged();
						// The title reverts to the first cached row's name, matching what
						// onPostExecute set when that level was first shown.
						categoryName = firstCategoryData.get(0).getCategoryName();
						setTitle();
					} else {
						finish();
					}
				} else if (3 == categoryAdapter.getCategoryLevel()) {
					if ("course".equals(courseType) && secondCategoryData != null && secondCategoryData.size() > 0) {
						listData.clear();
						listData.addAll(secondCategoryData);
						listView.setVisibility(View.VISIBLE);
						rel_no_data.setVisibility(View.GONE);
						categoryAdapter.setCategoryLevel(2);
						categoryAdapter.notifyDataSetChanged();
						categoryName = secondCategoryData.get(0).getCategoryName();
						setTitle();
					} else {
						finish();
					}
				}
			}
		});
	}

	/**
	 * Callers must set the adapter level before calling, because onPostExecute reads it to decide
	 * which cache receives the result; the school id comes from the "orgId" extra or, if empty,
	 * the stored "netschoolId".
	 */
	private void requestCategory() {
		DialogUtils.loading(this, "正在加载");
		String netSchoolId = getIntent().getStringExtra("orgId");
		if (TextUtils.isEmpty(netSchoolId)) {
			netSchoolId = SpUtils.getInstance(this).get("netschoolId", "");
		}
		final String url = UrlHelper.getCategory("", netSchoolId, categoryId, isCourse);
		new AsyncTask<Void, Void, String>() {
			@Override
			protected String doInBackground(Void... params) {
				// Runs on the background thread; only the response string crosses back to
				// onPostExecute on the UI thread.
				String retVal = HttpHelper.doCookieGet(appContext, url);
				return retVal;
			}

			@Override
			protected void onPostExecute(String result) {
				// A null response shows the empty view and keeps the screen open; an empty parsed
				// list shows it too, then opens search for the current category with hasChild
				// false and closes this screen.
				if (result != null) {
					ArrayList<Category> categoryList = JsonParse.getCategory(result, categoryId, categoryName);
					if (categoryList.size() > 0) {
						if (1 == categoryAdapter.getCategoryLevel()) {
							firstCategoryData.clear();
							firstCategoryData.addAll(categoryList);
							categoryAdapter.setCategoryLevel(1);
						} else if (2 == categoryAdapter.getCategoryLevel()) {
							secondCategoryData.clear();
							secondCategoryData.addAll(categoryList);
							categoryAdapter.setCategoryLevel(2);
						} else if (3 == categoryAdapter.getCategoryLevel()) {
							thirdCategoryData.clear();
							thirdCategoryData.addAll(categoryList);
							categoryAdapter.setCategoryLevel(3);
						}
						listData.clear();
						listData.addAll(categoryList);
						categoryAdapter.notifyDataSetChanged();
						// Safe to read index 0 because this branch requires a non-empty list; e.g.
						// a fetched list whose first entry is named "Math" makes the title "Math".
						categoryName = listData.get(0).getCategoryName();
						setTitle();
					} else {
						initNoDataUI();
						jumpToSearchResult(false);
						finish();
					}
				} else {
					initNoDataUI();
				}
				// Dismisses only while the loading dialog is still up, avoiding a second dismiss.
				if (!DialogUtils.isDissMissLoading()) {
					DialogUtils.dismissLoading();
				}
				super.onPostExecute(result);
			}
		}.execute();
	}

	/**
	 * In non-course mode with hasChild true, the current listData is also sent under
	 * "categoryList", the same key initData reads to skip a request.
	 */
	private void jumpToSearchResult(boolean hasChild) {
		Intent intent = new Intent(this, SearchResultActivity.class);
		intent.putExtra("courseType", courseType);
		intent.putExtra("categoryId", categoryId);
		intent.putExtra("titleName", categoryName);
		intent.putExtra("hasChild", hasChild);
		if (hasChild) {
			if (!"course".equals(courseType)) {
				intent.putExtra("categoryList", listData);
			}
		}
		startActivity(intent);
	}

	private void initNoDataUI() {
		listView.setVisibility(View.GONE);
		rel_no_data.setVisibility(View.VISIBLE);
	}
}
