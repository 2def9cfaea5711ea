/*
 * Shows paged search results for courses or classes, with a category picker and sort or filter
 * popups above the list. onCreate reads the intent extras, sets up the title and the search box
 * mode, then sends the first request. Every later request goes through loadSearchData, whose two
 * flags pick one of three parsers: append for load-more, in-place replacement for pull-to-refresh
 * and popup choices, or a fresh adapter for category picks. Categories are fetched on a pool
 * thread by requestCategory, written to the shared data field and applied by mHander on the main
 * thread. The isFirstEntry flag ties the two together: the first search leaves its loading dialog
 * open and starts the category fetch, and the handler later closes that dialog and clears the
 * flag.
 */
package com.veldelin.simpleness.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.adapter.CourseCategoryListAdapter;
import com.veldelin.simpleness.adapter.SearchResultAdapter;
import com.veldelin.simpleness.app.AppContext;
import com.veldelin.simpleness.entity.Category;
import com.veldelin.simpleness.entity.SearchResultDetail;
import com.veldelin.simpleness.http.HttpHelper;
import com.veldelin.simpleness.http.JsonParse;
import com.veldelin.simpleness.http.UrlHelper;
import com.veldelin.simpleness.utils.AppLog;
import com.veldelin.simpleness.utils.DialogUtils;
import com.veldelin.simpleness.utils.ThreadPoolUtil;
import com.veldelin.simpleness.utils.ToastUtils;
import com.veldelin.simpleness.utils.UIUtils;
import com.veldelin.simpleness.view.SingleLayoutListView;
import com.google.gson.Gson;
import com.im.utils.SpUtils;

import java.util.ArrayList;

/**
 * 类描述 ：搜索获取到的结果
 */
public class SearchResultActivity extends BaseActivity implements
		OnClickListener {

	/**
	 * Log tag used by the debug output in onPostExecute.
	 */
	protected static final String TAG = "SearchResultActivity";
	// 成员变量
	private SingleLayoutListView search_result_list;
	private TextView back;
	private TextView txt_title;
	private LinearLayout menu;
	private TextView txt_menu;
	private ImageView img_menu;
	private LinearLayout sort;
	private TextView txt_sort;
	private ImageView img_sort;
	// edittext搜索
	private RelativeLayout rel_search;
	private EditText search_edit;
	private TextView search_txt;

	private TextView search_btn;
	private View location;
	private ImageView edit_delete;
	private RelativeLayout no_data_layout;

	private SearchResultAdapter resultAdapter;
	private ArrayList<SearchResultDetail.AsServiceCategoryDTOs.detail> resultDetailList;

	private String searchResultUrl;

	/**
	 * When true the search box is shown as a label that opens SearchHistoryActivity, and category
	 * fetches start from the root with an empty parent id.
	 */
	private boolean isSearch = false;
	/**
	 * Set on instances started by jumpCategorySearch; together with isSearch false it hides the
	 * search row and titles the screen with the keyword.
	 */
	private boolean isCategorySearch = false;
	private String search_key = "";
	/**
	 * Offset of the next page; load-more sets it to the number of rows already held, and every
	 * other reload resets it to 0.
	 */
	private int start = 0;
	private final int MAX_COUNT = 100;
	/**
	 * Page size sent with each request; limit - 4 = 6 is the row count below which the list footer
	 * is removed.
	 */
	private final int limit = 10;
	private String categoryId = "";
	/**
	 * Course sort key: empty for the default order, or time, play, free or price as chosen in
	 * initSortPopupWindow.
	 */
	private String sortType = "";
	/**
	 * Sort direction passed unchanged with every request; nothing in this class changes it.
	 */
	private String dir = "asc";
	/**
	 * True until the first category reply reaches mHander; while it is set, onPostExecute leaves
	 * the loading dialog open, requestCategory shows no dialog of its own, and the handler caches
	 * categories without touching the popup list.
	 */
	private boolean isFirstEntry = true;
	/**
	 * Either course or one of the class filter values from initPopupWindow; it decides between the
	 * sort and filter popups, the starting category level and the searchType handed to the history
	 * screen.
	 */
	private String courseType = "course";
	/**
	 * Name of the category now searched, shown on the menu button and carried into
	 * jumpCategorySearch.
	 */
	private String mCategoryName = "";
		
	/**
	 * 上拉加载更多的监听
	 */
	private SingleLayoutListView.OnLoadMoreListener mOnLoad = new SingleLayoutListView.OnLoadMoreListener() {

		@Override
		public void onLoadMore() {
			// 第一步，需要检查网络
			if (!UIUtils.isNetworkAvailable()) {
				ToastUtils.makeErrorToast(
						appContext,
						getResources().getString(R.string.network_not_connected), Toast.LENGTH_SHORT);
				// Ends the footer's loading state even though no request is sent.
				search_result_list.onLoadMoreComplete();
				return;
			}
			search_result_list.setOnLoadListener(mOnLoad);
			// Offset paging: with 10 rows loaded, the next request asks for rows starting at 10.
			start = resultDetailList.size();
			loadSearchData(false, search_key, categoryId, orgId, start,
					limit, sortType, courseType, dir, false, true);
		}
	};
	/**
	 * 下拉刷新
	 */
	private SingleLayoutListView.OnRefreshListener mOnRefresh = new SingleLayoutListView.OnRefreshListener() {
		@Override
		public void onRefresh() {
			// 第一步先检查网络
			if (!UIUtils.isNetworkAvailable()) {
				ToastUtils.makeErrorToast(
						appContext,
						getResources().getString(R.string.network_not_connected), Toast.LENGTH_SHORT);
				search_result_list.onRefreshComplete();
				return;
			}
			search_result_list.setOnRefreshListener(mOnRefresh);
			// There is nothing to refresh until a first response has set resultDetailList.
			if (resultDetailList == null) {
				return;
			}
			// Refresh restarts from offset 0; the call passes pullrefresh true, so
			// parseSearchPullData replaces the rows in place.
			start = 0;
			search_result_list.setAutoLoadMore(true);
			search_result_list.setOnLoadListener(mOnLoad);
			loadSearchData(false, search_key, categoryId, orgId, start, limit,
					sortType, courseType, dir, true, false);
		}
	};
	// 分类
	private PopupWindow popupWindow;
	/**
	 * Category popup, built once in showCourseCategory and reused afterwards.
	 */
	private PopupWindow categoryPopup;
	private ListView category_list;
	/**
	 * Latest category reply, written by the pool thread in requestCategory and read by mHander on
	 * the main thread; null means the request or the parse gave nothing.
	 */
	private ArrayList<Category> data;
	private CourseCategoryListAdapter categoryAdapter;

	/**
	 * Backing list of categoryAdapter; it is cleared and refilled in place so the adapter keeps
	 * holding the same list object.
	 */
	private ArrayList<Category> listData = new ArrayList<Category>();

	// 参数传递过来的分类列表
	private ArrayList<Category> categoryListData;

	/**
	 * Title and category id from the intent, used as the parent for category fetches outside
	 * search mode.
	 */
	private String titleName;
	private String titleCategoryId;
	/**
	 * Replies cached per level, filled by mHander according to the adapter's current level;
	 * initCategoryData reuses only the first level.
	 */
	private ArrayList<Category> firstCategoryData = new ArrayList<Category>();
	private ArrayList<Category> secondCategoryData = new ArrayList<Category>();
	private ArrayList<Category> thirdCategoryData = new ArrayList<Category>();
	/**
	 * False disables the category menu; after a pick it becomes true only when the first row of
	 * the list was chosen.
	 */
	private boolean hasChild;
	/**
	 * 分类请求
	 */
	private final int REQUEST_CATEGORY = 0;

	/**
	 * The Handler is created on the main thread with its looper, so the list and adapter updates
	 * made here run on the UI thread.
	 */
	private Handler mHander = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case REQUEST_CATEGORY:
				ArrayList<Category> data = SearchResultActivity.this.data;
				// The reply is stored under the level the adapter was set to before the request
				// was sent.
				if (data != null && data.size() > 0) {// 有分类
					if (1 == categoryAdapter.getCategoryLevel()) {
						firstCategoryData.clear();
						firstCategoryData.addAll(data);
					} else if (2 == categoryAdapter.getCategoryLevel()) {
						secondCategoryData.clear();
						secondCategoryData.addAll(data);
					} else if (3 == categoryAdapter.getCategoryLevel()) {
						thirdCategoryData.clear();
						thirdCategoryData.addAll(data);
					}
					
					// On first entry the popup is not yet shown, so the reply is only cached;
					// later replies replace what the popup lists.
					if (!isFirstEntry) {
						listData.clear();
						listData.addAll(data);
						categoryAdapter.notifyDataSetChanged();	
					}
				} else {  // 无分类
					// An empty first reply means there is nothing to pick, so the menu is disabled
					// instead of a toast being shown.
					if (isFirstEntry) {
						setCategoryunUsed();
						isFirstEntry = false;
					} else {
						categoryPopup.dismiss();
						ToastUtils.makeErrorToast(appContext,
								"没有可选分类", Toast.LENGTH_SHORT);
					}
				}
				isFirstEntry = false;
				// Closes either the dialog left open by the first search or the one shown by
				// requestCategory.
				if (!DialogUtils.isDissMissLoading()) {
					DialogUtils.dismissLoading();
				}
				break;
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setBaseContentView(R.layout.activity_search_reasult);
		// 从上个界面得到传过来值
		Intent intent = getIntent();
		// Each extra has a default, so a missing key keeps the screen in course mode with an empty
		// keyword.
		if (intent.getExtras() != null) {
			courseType = intent.getExtras().getString("courseType", "course");
			isSearch = intent.getExtras().getBoolean("isSearch", false);
			search_key = intent.getExtras().getString("search_key", "");
			titleName = intent.getExtras().getString("titleName", "");
			categoryId = intent.getExtras().getString("categoryId", "");
			isCategorySearch = intent.getBooleanExtra("isCategorySearch", false);
			orgId = intent.getExtras().getString("orgId", "");
			hasChild = intent.getExtras().getBoolean("hasChild", true);
		}
		// Falls back to the stored school id; getSchoolId returns null when none is stored, so
		// orgId may be null from here on.
		if (TextUtils.isEmpty(orgId)) {
			orgId = getSchoolId();
		}
		initView();
		// hasChild defaults to true, so only a caller that passes false disables the category menu
		// at the start.
		if (!hasChild) {
			setCategoryunUsed();
		}
		// 排序/筛选按钮文字
		if ("course".equals(courseType)) {
			txt_sort.setText("排序");
		} else {
			txt_sort.setText("筛选");
		}
		if (TextUtils.isEmpty(titleName)) {
			if ("course".equals(courseType)) {
				isCourse = true;
				txt_title.setText("全部课程");
			} else {
				isCourse = false;
				txt_title.setText("全部报班");
			}
		} else {
			//分类搜索直接显示搜索关键字  点击显示所在分类
			if (!isSearch && isCategorySearch) {
				// The category's own name is kept in mCategoryName while the title shows the
				// keyword.
				txt_title.setText(search_key);
			} else {
				txt_title.setText(titleName);
			}
			if ("course".equals(courseType)) {
				isCourse = true;
			} else {
				isCourse = false;
			}
		}
		// 输入框默认值
		if (!TextUtils.isEmpty(search_key)) {
			search_edit.setText(search_key);
		}
		// In search mode the box is a label, and tapping it goes back to SearchHistoryActivity.
		if (isSearch) {
			if (!TextUtils.isEmpty(search_key)) {
				search_txt.setText(search_key);
			} else {
				search_txt.setText("请输入搜索内容");
				search_txt.setTextColor(Color.parseColor("#d5d5d5"));
			}
			search_txt.setVisibility(View.VISIBLE);
			search_txt.setOnClickListener(this);
			search_edit.setVisibility(View.GONE);
			edit_delete.setVisibility(View.GONE);
			search_btn.setVisibility(View.GONE);
		} else {
			// 首界面分类传过来
			mCategoryName = titleName;
			// Keeps the incoming category so that later keyword searches and the menu label start
			// from it.
			titleCategoryId = categoryId;
			if (isCategorySearch) {
				rel_search.setVisibility(View.GONE);
			} else {
				// Categories handed in by the caller; initCategoryData shows them for class types
				// instead of fetching.
				categoryListData = (ArrayList<Category>) getIntent()
						.getSerializableExtra("categoryList");
				initEditLister();
				search_btn.setOnClickListener(this);
				search_txt.setVisibility(View.GONE);
				search_edit.setVisibility(View.VISIBLE);
				if (!TextUtils.isEmpty(search_key)) {
					search_edit.setSelection(search_key.length());
				}

			}
		}
		// First load with both flags false, so the reply takes the reset path, which on first
		// entry also starts the category fetch.
		loadSearchDataForStatistics(false, search_key, categoryId, orgId, start,
				limit, sortType, courseType, dir, false, false);
	}
	 /**
	  * 搜索内容监听
	  */
	private void initEditLister() {
		search_edit.addTextChangedListener(new PwdTextWatcher(search_edit));

		search_edit
				.setOnEditorActionListener(new TextView.OnEditorActionListener() {
					@Override
					public boolean onEditorAction(TextView v, int actionId,
							KeyEvent event) {
						// Only the keyboard's search action is consumed; every other action
						// returns false and gets the default handling.
						if (actionId == EditorInfo.IME_ACTION_SEARCH) {
							if (TextUtils.isEmpty(search_edit.getText()
									.toString().trim())) {
								ToastUtils.makeErrorToast(appContext, "请输入搜索内容", Toast.LENGTH_SHORT);
							} else {
								// 隐藏软键盘
								UIUtils.hideSoftInput((AppContext) getApplication(),
										search_edit);
								jumpCategorySearch();
							}
							return true;
						}
						return false;
					}
				});
	}
	/**
	 *  通过sp得到 网校Id
	 *
	 * @return netSchoolId
	 */
	private String getSchoolId() {
		String netSchoolId = SpUtils.getInstance(this).get("netschoolId", "");
		return TextUtils.isEmpty(netSchoolId) ? null
				: netSchoolId;
	}

	private String orgId;
	private boolean isCourse;
	private void loadSearchData(final boolean isFree, String search_name,
			String categoryId, final String orgId, final int start, final int limit,
			String sortType, String type, String dir, final boolean pullrefresh, final boolean loadMore) {
		// Without a stored school id, no request is made and no dialog is shown.
		if (TextUtils.isEmpty(SpUtils.getInstance(this).get("netschoolId", ""))) {
			return;
		}
		if (!UIUtils.isNetworkAvailable()) {
			ToastUtils.makeErrorToast(appContext,
					getResources().getString(R.string.network_not_connected), Toast.LENGTH_SHORT);
			return;
		}
		// onPostExecute closes this dialog, except on first entry, where mHander closes it once
		// the categories arrive.
		DialogUtils.loading(this, "加载中");
		// Built on the main thread and read back through this field by doInBackground.
		searchResultUrl = UrlHelper
				.getSearchResultUrl(search_name, categoryId, type, sortType,
						dir, orgId, start, limit);
		new AsyncTask<Void, Void, String>() {

			@Override
			protected String doInBackground(Void... params) {
				// Runs off the main thread; a null result makes Gson return a null object for the
				// parsers.
				return HttpHelper.doCookieGet(appContext, searchResultUrl);
			}

			protected void onPostExecute(String result) {
				// 关闭加载的动画
				if (!DialogUtils.isDissMissLoading()) {
					if (!isFirstEntry) {
						DialogUtils.dismissLoading();
					}
				}
				AppLog.d(TAG, "pullrefresh="+pullrefresh+ "loadMore="+loadMore);
				// The flags pick the parser: loadMore appends, pullrefresh replaces rows in place,
				// and neither flag rebuilds the adapter.
				if (loadMore) {
					// 上拉加载更多
					parseSearchMoreData(result);
				} else if (pullrefresh) {
					// 下拉刷新返回数据进行解析
					parseSearchPullData(result);
				} else {
					// First reply: creates the category adapter at level 1 and prefetches the
					// top-level categories, so the handler can cache them or disable the menu.
					if (isFirstEntry) {
						categoryAdapter = new CourseCategoryListAdapter(
								SearchResultActivity.this, listData);
						categoryAdapter.setCategoryLevel(1);
						if (isSearch) {
							requestCategory("", "");
						} else {
							requestCategory(titleCategoryId, titleName);
						}
						parseSearchData(result);
					} else {
						// 解析返回的数据
						parseSearchData(result);
					}
				}
				super.onPostExecute(result);
			}
		}.execute();
	}

	/**
	 * Takes the server's list object itself as resultDetailList and binds a new adapter to it; a
	 * failed parse or a missing list leaves the current rows as they are.
	 */
	protected void parseSearchData(String result) {
		SearchResultDetail request = null;
		try {
			request = new Gson().fromJson(result, SearchResultDetail.class);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		if (request == null) {
			return;
		}
		if (request.asServiceCategoryDTOs == null || request.asServiceCategoryDTOs.list == null) {
			return;
		}

		resultDetailList = request.asServiceCategoryDTOs.list;
		showOrHideNodata();
		initListView();
	}

	private void showOrHideNodata() {
		// An empty list swaps the list view for the no-data layout.
		if (resultDetailList.size() <= 0) {
			no_data_layout.setVisibility(View.VISIBLE);
			search_result_list.setVisibility(View.GONE);
		} else {
			no_data_layout.setVisibility(View.GONE);
			search_result_list.setVisibility(View.VISIBLE);

		}
	}

	/**
	 * Refresh path: keeps the same resultDetailList object, empties it, then copies in the new
	 * page, so an existing adapter only needs a notify.
	 */
	protected void parseSearchPullData(String result) {
		SearchResultDetail request = null; 
		if (resultDetailList != null) {
			resultDetailList.clear();
		} else {
			resultDetailList = new ArrayList<SearchResultDetail.AsServiceCategoryDTOs.detail>();
		}
		try {
			request = new Gson().fromJson(result, SearchResultDetail.class);
		} catch (Exception e) {
			// After a bad reply the list stays empty and the no-data layout is shown.
			showOrHideNodata();
			if (resultAdapter != null) {
				resultAdapter.notifyDataSetChanged();
			}
			search_result_list.onRefreshComplete();
			return;
		}
		ArrayList<SearchResultDetail.AsServiceCategoryDTOs.detail> detail = null;
		if (request != null) {
			if (request.asServiceCategoryDTOs != null && request.asServiceCategoryDTOs.list != null) {
				detail = request.asServiceCategoryDTOs.list;
				resultDetailList.addAll(detail);
			}
		}
		if (detail != null) {
			// The parsed list is cleared only after its items have been copied into
			// resultDetailList.
			detail.clear();
		}
		showOrHideNodata();
		if (resultAdapter != null) {
			resultAdapter.notifyDataSetChanged();
		} else {
			resultAdapter = new SearchResultAdapter(SearchResultActivity.this, resultDetailList);
			search_result_list.setAdapter(resultAdapter);
			search_result_list.setAutoLoadMore(true);
		}
		search_result_list.onRefreshComplete();
		// Example: a page of 5 rows is below 6, so the footer is removed.
		if (resultDetailList.size() < limit - 4) {
			search_result_list.removeFooter();
		}
	}

	/**
	 * Load-more path: appends the next page to resultDetailList and refreshes the existing
	 * adapter.
	 */
	protected void parseSearchMoreData(String result) {
		SearchResultDetail request = null;
		try {
			request = new Gson().fromJson(result, SearchResultDetail.class);
		} catch (Exception e) {
			search_result_list.onLoadMoreComplete();
			return;
		}
		ArrayList<SearchResultDetail.AsServiceCategoryDTOs.detail> detail = null;
		if (request != null) {
			if (request.asServiceCategoryDTOs != null && request.asServiceCategoryDTOs.list != null) {
				detail = request.asServiceCategoryDTOs.list;
				resultDetailList.addAll(detail);
			}
		}
		// An empty page ends paging; a reply with no list leaves detail null and falls to the else
		// branch, which only refreshes.
		if (detail != null && detail.size() == 0) {
			search_result_list.removeFooter();
			search_result_list.onLoadMoreComplete();
			// 加载完成，没有更多数据
			ToastUtils.makeErrorToast(appContext, "加载完成",Toast.LENGTH_SHORT);
			return;
		} else {
			resultAdapter.notifyDataSetChanged();
			search_result_list.onLoadMoreComplete();
			// The count checked is the total held, so the footer is removed here only when fewer
			// than 6 rows exist overall.
			if (resultDetailList.size() < limit - 4) {
				search_result_list.removeFooter();
			}
		}
		if (detail != null) {
			detail.clear();
		}
	}

	/**
	 * 展示数据到listView上 搜索结果的adapter
	 */
	private void initListView() {
		// 展示数据
		resultAdapter = new SearchResultAdapter(SearchResultActivity.this, resultDetailList);
		search_result_list.setAdapter(resultAdapter);
		search_result_list.setAutoLoadMore(true);

		search_result_list.setOnLoadListener(mOnLoad);
		search_result_list.setOnRefreshListener(mOnRefresh);

		search_result_list
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// Position 0 is not a result row here; subtracting one maps position 1 to
						// the first entry.
						jumpToCourseDetail(resultDetailList.get(position - 1).serviceId);
					}
				});
		if (resultDetailList.size() < limit - 4) {
			search_result_list.removeFooter();
		}

	}

	/**
	 * Opens CourseDetailActivity for the tapped result's serviceId.
	 */
	protected void jumpToCourseDetail(String course_id) {
		Intent intent = new Intent(SearchResultActivity.this,
				CourseDetailActivity.class);
		intent.putExtra("course_id", course_id);
		startActivity(intent);
	}

	// 初始化控件
	private void initView() {
		// Looks up the views and wires the click listeners that onClick dispatches on; it must run
		// before any of these fields is used.
		search_result_list = (SingleLayoutListView) findViewById(R.id.search_result_list);
		back = (TextView) findViewById(R.id.drawable_left);
		back.setOnClickListener(this);

		txt_title = (TextView) findViewById(R.id.title);
		menu = (LinearLayout) findViewById(R.id.menu);
		menu.setOnClickListener(this);
		txt_menu = (TextView) findViewById(R.id.txt_menu);
		img_menu = (ImageView) findViewById(R.id.img_menu);

		sort = (LinearLayout) findViewById(R.id.sort);
		sort.setOnClickListener(this);
		txt_sort = (TextView) findViewById(R.id.txt_sort);
		img_sort = (ImageView) findViewById(R.id.img_sort);

		location = findViewById(R.id.location);
		edit_delete = (ImageView) findViewById(R.id.edit_delete);
		edit_delete.setOnClickListener(this);
		search_btn = (TextView) findViewById(R.id.search_btn);
		rel_search = (RelativeLayout) findViewById(R.id.rel_search);
		search_edit = (EditText) findViewById(R.id.search_edit);
		search_txt = (TextView) findViewById(R.id.search_txt);
		no_data_layout = (RelativeLayout) findViewById(R.id.rel_no_data);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.drawable_left:
			finish();
			break;

		case R.id.search_txt:
			Intent intent = new Intent(SearchResultActivity.this, SearchHistoryActivity.class);
			intent.putExtra("isFromApp", true);
			if (!TextUtils.isEmpty(orgId)) {
				intent.putExtra("orgId", orgId);
			}
			// Hands the box's current text back to the history screen, and this screen then
			// closes.
			intent.putExtra("search_key", search_edit.getText().toString().trim());
			// 1 for courses, 2 for any class filter.
			int searchType = 1;
			if ("course".equals(courseType)) {
				searchType = 1;
			} else {
				searchType = 2;
			}
			intent.putExtra("searchType", searchType);
			startActivity(intent);
			finish();
			break;
		case R.id.menu:
			// Highlights the button while its popup is open; the popup's dismiss listener restores
			// the colors.
			txt_menu.setTextColor(getResources().getColor(R.color.theme_blue));
			img_menu.setImageResource(R.drawable.sortsmallicon);
			showCourseCategory();
			break;
		case R.id.sort:
			txt_sort.setTextColor(getResources().getColor(R.color.theme_blue));
			img_sort.setImageResource(R.drawable.sortsmallicon);
			// 排序
			if ("course".equals(courseType)) {
				initSortPopupWindow();
			} else {
				initPopupWindow();
			}
			break;
		case R.id.search_btn:
			// 进行分类搜索
			jumpCategorySearch();
			break;
		case R.id.edit_delete:
			// 清除搜索内容
			search_key = search_edit.getText().toString().trim();
			// Clears both the box and search_key, so later loads from this screen search with no
			// keyword.
			if (!TextUtils.isEmpty(search_key)) {
				search_key = "";
				search_edit.setText("");
			}
			break;
		}
	}
	/**
	 * 分类搜索
	 */
	private void jumpCategorySearch() {
		// Opens a new instance of this activity for the typed keyword in the current category,
		// with isCategorySearch set so that instance hides its search row, then empties this box.
		String content = search_edit.getText().toString().trim();
		if (!TextUtils.isEmpty(content)) {
			// 跳转界面
			Intent intent = new Intent(SearchResultActivity.this, SearchResultActivity.class);
			intent.putExtra("isSearch", false);
			intent.putExtra("search_key", content);
			intent.putExtra("categoryId", categoryId);
			intent.putExtra("titleName", mCategoryName);
			intent.putExtra("isCategorySearch", true);
			intent.putExtra("courseType", courseType);
			intent.putExtra("orgId", orgId);
			intent.putExtra("hasChild", hasChild);
			startActivity(intent);
			search_edit.setText("");
		} else {
			ToastUtils.makeErrorToast(appContext, "请输入搜索关键字", Toast.LENGTH_SHORT);
		}
	}
	/**
	 * 报班排序弹出框
	 */
	private void initPopupWindow() {
		// Class filter: each choice sets courseType and reloads from offset 0 through the refresh
		// path.
		View view = LayoutInflater.from(this).inflate(
				R.layout.popupwind_recommend_class, null);
		popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT, true);
		// A background drawable is set together with outside-touchable so that a tap outside
		// closes the popup.
		popupWindow.setOutsideTouchable(true);
		popupWindow.setTouchable(true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		// The interceptor returns false, so touches pass on to the popup's views.
		popupWindow.setTouchInterceptor(new OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				return false;
			}
		});

		TextView all = (TextView) view.findViewById(R.id.all);
		all.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
				txt_sort.setText("所有报班");
				// 访问接口
				courseType = "allpackage";
				start = 0;
				loadSearchData(false, search_key, categoryId, orgId, start,
						limit, sortType, courseType, dir, true, false);
			}
		});
		TextView face = (TextView) view.findViewById(R.id.face);
		face.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
				txt_sort.setText("面授班");
				// 访问接口
				courseType = "faceteach";
				start = 0;
				loadSearchData(false, search_key, categoryId, orgId, start,
						limit, sortType, courseType, dir, true, false);

			}
		});
		TextView net = (TextView) view.findViewById(R.id.net);
		net.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
				txt_sort.setText("网络班");
				// 访问接口
				courseType = "package";
				start = 0;
				loadSearchData(false, search_key, categoryId, orgId, start,
						limit, sortType, courseType, dir, true, false);

			}
		});
		
		TextView pre = (TextView) view.findViewById(R.id.pre);
		pre.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
				txt_sort.setText("预售班");
				// 访问接口
				courseType = "presell_package";
				start = 0;
				loadSearchData(false, search_key, categoryId, orgId, start,
						limit, sortType, courseType, dir, true, false);

			}
		});
		// Dropped below the location view, the same anchor the category popup uses.
		popupWindow.showAsDropDown(location, 0, 0);
		popupWindow.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss() {
				txt_sort.setTextColor(getResources().getColor(R.color.black));
				img_sort.setImageResource(R.drawable.unsortsmallicon);
			}
		});

	}

	/**
	 * 课程的排序界面
	 */
	private void initSortPopupWindow() {
		// Course sort: each choice sets sortType and reloads from offset 0 through the refresh
		// path.
		View view = LayoutInflater.from(this).inflate(
				R.layout.popupwind_sort, null);
		popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT, true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setTouchable(true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setTouchInterceptor(new OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				return false;
			}
		});

		TextView all = (TextView) view.findViewById(R.id.all);
		all.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
				txt_sort.setText("综合");
				// 访问接口
				start = 0;
				sortType = "";
				loadSearchData(false, search_key, categoryId, orgId, start,
						limit, sortType, courseType, dir, true, false);
			}
		});
		TextView face = (TextView) view.findViewById(R.id.thenew);
		face.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
				txt_sort.setText("最新");
				// 访问接口
				start = 0;
				sortType = "time";
				loadSearchData(false, search_key, categoryId, orgId, start,
						limit, sortType, courseType, dir, true, false);

			}
		});
		TextView net = (TextView) view.findViewById(R.id.peopleair);
		net.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
				txt_sort.setText("人气");
				// 访问接口
				start = 0;
				sortType = "play";
				loadSearchData(false, search_key, categoryId, orgId, start,
						limit, sortType, courseType, dir, true, false);

			}
		});

		TextView free = (TextView) view.findViewById(R.id.free);
		free.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
				// 免费
				txt_sort.setText("免费");
				// 访问接口
				start = 0;
				sortType = "free";
				loadSearchData(true, search_key, categoryId, orgId, start, limit,
						sortType, courseType, dir, true, false);
			}
		});
		TextView price = (TextView) view.findViewById(R.id.price);
		price.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
				// 价格
				txt_sort.setText("价格");
				start = 0;
				sortType = "price";
				loadSearchData(false, search_key, categoryId, orgId, start, limit,
						sortType, courseType, dir, true, false);
			}
		});
		popupWindow.showAsDropDown(location, 0, 0);
		popupWindow.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss() {
				txt_sort.setTextColor(getResources().getColor(R.color.black));
				img_sort.setImageResource(R.drawable.unsortsmallicon);
			}
		});

	}
	/**
	 * 显示分类的弹出框
	 */
	private void showCourseCategory() {
		// Built once; later taps only reload the data and show the popup again.
		if (categoryPopup == null) {
			View view = LayoutInflater.from(this).inflate(
					R.layout.popup_course_category, null);
			categoryPopup = new PopupWindow(view, LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT, true);
			categoryPopup.setOutsideTouchable(true);
			categoryPopup.setTouchable(true);
			categoryPopup.setBackgroundDrawable(new BitmapDrawable());
			categoryPopup.setTouchInterceptor(new OnTouchListener() {
				public boolean onTouch(View v, MotionEvent event) {
					return false;
				}
			});
			category_list = (ListView) view.findViewById(R.id.category_list);
			categoryPopup.setOnDismissListener(new OnDismissListener() {

				@Override
				public void onDismiss() {
					txt_menu.setTextColor(getResources().getColor(R.color.black));
					img_menu.setImageResource(R.drawable.unsortsmallicon);	
				}
			});
			// The first-entry reply normally creates the adapter already; this covers the case
			// where it has not yet.
			if (categoryAdapter == null) {
				categoryAdapter = new CourseCategoryListAdapter(
						this,
						listData);
			}
			category_list.setAdapter(categoryAdapter);
		}
		initCategoryData();
		// On API level 24 the popup is placed by hand at the anchor's screen y plus its height,
		// just under the anchor; other levels use showAsDropDown.
		if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {
			int[] location1 = new int[2];
			location.getLocationOnScreen(location1);
			categoryPopup.showAtLocation(location, Gravity.NO_GRAVITY, 0, location.getHeight() + location1[1]);
		} else {
			categoryPopup.showAsDropDown((location));
		}
	}

	/**
	 * Fills the popup list. Courses start at level 1, from the cached first level or a fetch.
	 * Other types start at level 3, trying in order the search-mode cache, the categories passed
	 * in, the cache, then a fetch. It also sets the item click listener on every call.
	 */
	private void initCategoryData() {
		if ("course".equals(courseType)) {
			if (firstCategoryData != null && firstCategoryData.size() > 0) {
				listData.clear();
				listData.addAll(firstCategoryData);
				categoryAdapter.setCategoryLevel(1);
				categoryAdapter.notifyDataSetChanged();
			} else {
				categoryAdapter.setCategoryLevel(1);
				if (isSearch) {
					requestCategory("", "");
				} else {
					requestCategory(titleCategoryId, titleName);
				}
			} 
		} else {
			// Level 3 means every tap is a final pick, with no further drilling down.
			categoryAdapter.setCategoryLevel(3);
			if (isSearch) {
				if (firstCategoryData != null && firstCategoryData.size() > 0) {
					listData.clear();
					listData.addAll(firstCategoryData);
					categoryAdapter.notifyDataSetChanged();
				} else {
					requestCategory("", "");
				}
			} else {
				if (categoryListData != null && categoryListData.size() > 0) {
					listData.clear();
					listData.addAll(categoryListData);
					categoryAdapter.notifyDataSetChanged();
				} else {
					if (firstCategoryData != null && firstCategoryData.size() > 0) {
						listData.clear();
						listData.addAll(firstCategoryData);
						categoryAdapter.notifyDataSetChanged();
					} else {
						requestCategory(titleCategoryId, titleName);
					}
				}
			}

		}
		category_list
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// At levels 1 and 2, a row with children drills down one level and fetches
						// that row's children; a leaf row becomes the search category.
						if (1 == categoryAdapter.getCategoryLevel()) {
							if (listData.get(position).hasChild) {
								categoryAdapter.setCategoryLevel(2);
								requestCategory(listData.get(position).getId(), 
										listData.get(position).getCategoryName());
							} else {
								start = 0;
								mCategoryName = listData.get(position)
										.getCategoryName();
								categoryId = listData.get(position).getId();
								// Picking the first row marks the category as having children and
								// any other row as not; this value goes to the next
								// jumpCategorySearch.
								if (position == 0) {
									hasChild = true;
								} else {
									hasChild = false;
								}
								categoryPopup.dismiss();
								setCategoryName();
								// Both flags are false, so the reply rebuilds the adapter through
								// parseSearchData.
								loadSearchData(false, search_key, categoryId, orgId, start, 
										limit, sortType, courseType, dir, false, false);
							}
						} else if (2 == categoryAdapter.getCategoryLevel()) {
							if (listData.get(position).hasChild) {
								categoryAdapter.setCategoryLevel(3);
								requestCategory(listData.get(position).getId(), 
										listData.get(position).getCategoryName());
							} else {
								start = 0;
								mCategoryName = listData.get(position)
										.getCategoryName();
								categoryId = listData.get(position).getId();
								if (position == 0) {
									hasChild = true;
								} else {
									hasChild = false;
								}

								categoryPopup.dismiss();
								setCategoryName();
								loadSearchData(false, search_key, categoryId, orgId, start, 
										limit, sortType, courseType, dir, false, false);
							}

						} else if (3 == categoryAdapter.getCategoryLevel()) {
							start = 0;
							mCategoryName = listData.get(position).getCategoryName();
							categoryId = listData.get(position).getId();
							if (position == 0) {
								hasChild = true;
							} else {
								hasChild = false;
							}
							categoryPopup.dismiss();
							setCategoryName();
							loadSearchData(false, search_key, categoryId, orgId, start, 
									limit, sortType, courseType, dir, false, false);
						}

					}
				});
	}

	/**
	 * Fetches the children of parentId for the current keyword, school and course or class kind,
	 * parses them with parentId and categoryName, and posts REQUEST_CATEGORY so mHander applies
	 * them on the main thread.
	 */
	private void requestCategory(final String parentId,
			final String categoryName) {
		// On first entry the search's own dialog is still open, so no second dialog is added.
		if (!isFirstEntry) {
			DialogUtils.loading(this, "正在加载");
		}
		ThreadPoolUtil.getInstance().execute(new Runnable() {

			// 分类url
			@Override
			public void run() {
				String response = HttpHelper.doCookieGet(appContext,
						UrlHelper.getCategory(search_key, orgId,
								parentId, isCourse));
				// data is shared with mHander. If the response is null, data is set to null,
				// and the handler treats that as "no categories".
				ArrayList<Category> reply = null;
				if (response != null) {
					reply = JsonParse.getCategory(response, parentId, categoryName);
				}
				data = reply;
				mHander.sendEmptyMessage(REQUEST_CATEGORY);
			}
		});
	}

	/**
	 * The menu label falls back to the generic name when no category is chosen.
	 */
	private void setCategoryName() {
		if (TextUtils.isEmpty(mCategoryName)) {
			txt_menu.setText("分类");
		} else {
			txt_menu.setText(mCategoryName);
		}
	}
	/**
	 * 当分类不可用
	 */
	private void setCategoryunUsed() {
		// Greys the label, hides the arrow and drops the click listener, so the category popup can
		// no longer open.
		txt_menu.setTextColor(getResources().getColor(R.color.dark_gray));
		img_menu.setVisibility(View.GONE);
		menu.setOnClickListener(null);
	}
	/**
	 * 监听输入框内容
	 *
	 */
	class PwdTextWatcher implements TextWatcher {

		/**
		 * Full text after each change, recorded in onTextChanged for the length check.
		 */
		private CharSequence temp;
		private EditText editText;
		private int editStart;
		private int editEnd;

		public PwdTextWatcher(EditText editText) {
			this.editText = editText;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			temp = s;
		}

		@Override
		public void afterTextChanged(Editable s) {

			// 输入包含空格时光标移到末尾
			if (s.toString().contains(" ")) {
				editText.setSelection(editText.getText().length());
			}
			// 删除按钮的状态显示
			if (search_edit.getText().toString().equals("")) {
				// The delete icon shows only while the box holds text.
				edit_delete.setVisibility(View.GONE);
			} else {
				edit_delete.setVisibility(View.VISIBLE);
			}

			// 监听最多只能输入100个字符
			editStart = editText.getSelectionStart();
			editEnd = editText.getSelectionEnd();
			// Extra input is cut by deleting the characters before the cursor. Typing a 101st
			// character at the end leaves the cursor at 101 and removes the range [100, 101).
			if (temp.length() > 100) {
				ToastUtils.makeErrorToast(appContext, "长度不能超过100个字", Toast.LENGTH_SHORT);
				// The cursor is taken before the delete, whose nested watcher call overwrites editStart.
				int excess = temp.length() - 100;
				int tempSelection = editStart - excess;
				s.delete(tempSelection, editEnd);
				// setText calls this watcher again; the text is then no longer over 100
				// characters, so the nested call skips the cut.
				editText.setText(s);
				editText.setSelection(tempSelection);
			}
		}
	}
	
	/**
	 * Same request and dispatch steps as loadSearchData; onCreate uses it for the first load.
	 */
	private void loadSearchDataForStatistics(final boolean isFree, String search_name,
			String categoryId, final String orgId, final int start, final int limit,
			String sortType, String type, String dir, final boolean pullrefresh, final boolean loadMore) {
		if (TextUtils.isEmpty(SpUtils.getInstance(this).get("netschoolId", ""))) {
			return;
		}
		if (!UIUtils.isNetworkAvailable()) {
			ToastUtils.makeErrorToast(appContext,
					getResources().getString(R.string.network_not_connected), Toast.LENGTH_SHORT);
			return;
		}
		DialogUtils.loading(this, "加载中");
		searchResultUrl = UrlHelper
				.getSearchResultUrl(search_name, categoryId, type, sortType,
						dir, orgId, start, limit);
		new AsyncTask<Void, Void, String>() {

			@Override
			protected String doInBackground(Void... params) {
				return HttpHelper.doCookieGet(appContext, searchResultUrl);
			}

			protected void onPostExecute(String result) {
				// 关闭加载的动画
				if (!DialogUtils.isDissMissLoading()) {
					if (!isFirstEntry) {
						DialogUtils.dismissLoading();
					}
				}
				AppLog.d(TAG, "pullrefresh="+pullrefresh+ "loadMore="+loadMore);
				if (loadMore) {
					// 上拉加载更多
					parseSearchMoreData(result);
				} else if (pullrefresh) {
					// 下拉刷新返回数据进行解析
					parseSearchPullData(result);
				} else {
					if (isFirstEntry) {
						categoryAdapter = new CourseCategoryListAdapter(
								SearchResultActivity.this, listData);
						categoryAdapter.setCategoryLevel(1);
						if (isSearch) {
							requestCategory("", "");
						} else {
							requestCategory(titleCategoryId, titleName);
						}
						parseSearchData(result);
					} else {
						// 解析返回的数据
						parseSearchData(result);
					}
				}
				super.onPostExecute(result);
			}
		}.execute();
	}

}
