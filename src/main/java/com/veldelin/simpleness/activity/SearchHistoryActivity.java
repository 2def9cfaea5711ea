/*
 * Runs a search screen with an input box, a grid of hot keywords fetched from the server, and
 * saved search histories read through SearchHistoryUtils under the stored username. Normal mode
 * keeps separate course, class and info histories, and VIP mode keeps one VIP history. onCreate
 * reads the intent extras, builds the views, sets up the type selector and then loads the data. A
 * keyboard search, a tapped hot word or a tapped history row each end in jumpToSearchResult. The
 * shared fields searchType and isVip decide which history is written, which section is visible and
 * which screen opens; search_key carries the chosen keyword between the listeners and onResume.
 */
package com.veldelin.simpleness.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.IBinder;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.drawerlayout.widget.DrawerLayout;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.adapter.HotSearchAdapter;
import com.veldelin.simpleness.adapter.HotSearchForVipAdapter;
import com.veldelin.simpleness.adapter.SearchHistoryAdapter;
import com.veldelin.simpleness.app.AppContext;
import com.veldelin.simpleness.entity.SearchHotKey;
import com.veldelin.simpleness.entity.SearchHotNengLiKey;
import com.veldelin.simpleness.http.HttpHelper;
import com.veldelin.simpleness.http.UrlHelper;
import com.veldelin.simpleness.mvp.activity.SearchInfoListActivity;
import com.veldelin.simpleness.utils.ApiUtils;
import com.veldelin.simpleness.utils.AppLog;
import com.veldelin.simpleness.utils.SearchHistoryUtils;
import com.veldelin.simpleness.utils.StringUtils;
import com.veldelin.simpleness.utils.ToastUtils;
import com.veldelin.simpleness.utils.UIUtils;
import com.veldelin.simpleness.view.GridViewInScrollView;
import com.veldelin.simpleness.view.ListViewInScrollView;
import com.google.gson.Gson;
import com.im.utils.SpUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * Listens for clicks on the back view, the clear-text icon and the search-type selector, all
 * dispatched through onClick by view id.
 */
public class SearchHistoryActivity extends BaseActivity implements View.OnClickListener {

	private TextView drawable_left, title ,footview,class_footview,info_footview;
	private ImageView img_search;
	private ListViewInScrollView search_history_listView,search_class_history_listView,search_info_history_listView;
	private EditText mSearch_edit;
	/**
	 * Keyword last chosen from the keyboard, a history row or a VIP hot word; onResume writes it
	 * back into the input box.
	 */
	private String search_key ;
	private Context context ;
	private GridViewInScrollView gridView_hot;
	/**
	 * Each history list is replaced by a new list every time its init method reloads storage, so
	 * its adapter is rebuilt along with it.
	 */
	private ArrayList<String> mHistoryList;
	private ArrayList<String> mClassHistoryList;
	private ArrayList<String> mInfoHistoryList;
	private ArrayList<String> mVipHistoryList;
	private SearchHistoryAdapter searchHistoryAdapter,classSearchHistoryAdapter,infoSearchHistoryAdapter,vipSearchHistoryAdapter;
	private HotSearchAdapter classHotSearchAdapter;
	/**
	 * Read from the intent before initView, which uses it to set the hint and title and to hide
	 * the type selector.
	 */
	private boolean isVip;
	private String username ;
	private String netschoolId ;
	private ImageView edit_delete,pop_choice;
	/**
	 * Input length limit enforced by PwdTextWatcher.
	 */
	private static final int MAX_COUNT = 100;
	protected static final String TAG = "SearchHistoryActivity";
	/**
	 * When true, the type selector's state comes from the stored showCourseGrade value rather than
	 * from searchType alone.
	 */
	private boolean isFromApp = false;
	//代表搜索类型的flag，1：课程搜索；2：班级搜索；3：资讯搜索
	private int searchType = 1;
	/**
	 * Anchor view under which the type popup drops down.
	 */
	private View position;
	private LinearLayout search_change;
	private LinearLayout layout_course;
	private LinearLayout layout_class;
	private LinearLayout layout_info;
	private TextView txtCourse;
	private TextView txtClass;
	private TextView txtInfo;
	private LinearLayout hot_search_layout;

	private DrawerLayout drawerLayout;
	private RelativeLayout rightLayout;
	private PopupWindow popupWindow;
	private TextView change;
	/**
	 * Keyword passed in by the caller; it only pre-fills the input box in onCreate and is separate
	 * from search_key.
	 */
	private String searchKey = "";
	/**
	 * These constants match the searchType values and serve as its switch labels: 1 course, 2
	 * class, 3 info.
	 */
	private final int courseType = 1;
	private final int classType = 2;
	private final int infoType = 3;
	/**
	 * Passed unchanged to UrlHelper.vipSearch when building the VIP result URL.
	 */
	private String fromWhichAct;
	/**
	 * Forwarded to SearchResultActivity for course and class searches.
	 */
	private String orgId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setBaseContentView(R.layout.activity_search_history);
		context = this;
		int ShowCourseGrade;
		// Must be read before initView, because initView sets the VIP hint and title from it.
		isVip = getIntent().getBooleanExtra("is_vip", false);
		initView();
		searchKey = getIntent().getStringExtra("search_key");
		orgId = getIntent().getStringExtra("orgId");
		isFromApp = getIntent().getBooleanExtra("isFromApp", false);
		fromWhichAct = getIntent().getStringExtra("fromWhichAct");
		if (!TextUtils.isEmpty(searchKey)) {
			mSearch_edit.setText(searchKey);
		}
		// Defaults to 1 (course) when the extra is absent.
		searchType = getIntent().getExtras().getInt("searchType", 1);
		// Stored value 0 shows the arrow and keeps the selector clickable, and 1 or 2 hide the
		// arrow and remove the listener so the type stays fixed. Any other value, including the
		// default -1, leaves the listener set in initView and skips changeLayout.
		if(isFromApp){
			ShowCourseGrade = SpUtils.getInstance(this).get("showCourseGrade", -1);
			img_search.setVisibility(View.GONE);
			if (ShowCourseGrade == 0) {
				pop_choice.setVisibility(View.VISIBLE);
				changeLayout();
				search_change.setOnClickListener(this);
			} else if (ShowCourseGrade == 1){
				pop_choice.setVisibility(View.INVISIBLE);
				changeLayout();
				search_change.setOnClickListener(null);
			} else if(ShowCourseGrade == 2){
				pop_choice.setVisibility(View.INVISIBLE);
				changeLayout();
				search_change.setOnClickListener(null);
			}
		}
		else{

			// Launched from outside with course type: the selector and its anchor are hidden, the
			// search icon shows, and the padding leaves dp70 on the left for that icon and dp60 on
			// the right.
			if(searchType == 1){
				position.setVisibility(View.GONE);
				search_change.setVisibility(View.GONE);
				img_search.setVisibility(View.VISIBLE);
				mSearch_edit.setPadding(getResources().getDimensionPixelOffset(R.dimen.dp70),0, getResources().getDimensionPixelSize(R.dimen.dp60),0);
			}
		}
		// Runs last so every list view and footer it fills has already been bound in initView.
		initData();
	}


	/**
	 * Restores the last chosen keyword when the user comes back, with the cursor at its end; a
	 * tapped history row "java" reappears with the cursor at 4.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if (!TextUtils.isEmpty(search_key)) {
			mSearch_edit.setText(search_key);
			mSearch_edit.setSelection(search_key.length());
		}
	}

	private void initData() {
		// Loaded before any history call, since every history read and write is keyed by this
		// name.
		username = SpUtils.getInstance(this).get("username", "");
		// VIP mode loads only the VIP hot words and VIP history; otherwise the course, class and
		// info histories and the course hot words all load.
		if (isVip) {
			initCourseHotSearchDataFromVip();
			initSearchVipHistoryData();
		}
		else{
			initSearchCourseHistoryData();
			initCourseHotSearchData();
			initSearchClassHistoryData();
			initSearchInfoHistoryData();
		}
	}

	/**
	 * Hot words need a stored school id: with an empty id nothing is requested, and without
	 * network only a toast shows. A failed request is ignored, so the grid keeps whatever it
	 * showed before.
	 */
	private void initCourseHotSearchData() {
		netschoolId = SpUtils.getInstance(this).get("netschoolId", "");
		if (TextUtils.isEmpty(netschoolId))
			return;
		if (!UIUtils.isNetworkAvailable()) {
			ToastUtils.makeErrorToast(appContext, getResources().getString(R.string.network_not_connected),
					Toast.LENGTH_SHORT);
			return;
		}
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.GET, UrlHelper.getSearchHotKeyUrl(netschoolId), new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String data = responseInfo.result;
				AppLog.d(TAG, UrlHelper.getSearchHotKeyUrl(netschoolId));
				ParseData(data);
			}

			@Override
			public void onFailure(HttpException error, String msg) {

			}
		});

	}

	/**
	 * The cookie-bearing GET runs in doInBackground off the main thread; onPostExecute runs on the
	 * UI thread, so parsing can touch the grid directly.
	 */
	private void initCourseHotSearchDataFromVip() {
		if (!UIUtils.isNetworkAvailable()) {
			ToastUtils.makeErrorToast(appContext, getResources().getString(R.string.network_not_connected),
					Toast.LENGTH_SHORT);
			return;
		}
		AsyncTask<Void,Void,String> task = new AsyncTask<Void, Void, String>(){

			@Override
			protected String doInBackground(Void... params) {
				return HttpHelper.doCookieGet(appContext,UrlHelper.getKeyWordsForNengLi);
			}

			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				AppLog.d(TAG, UrlHelper.getKeyWordsForNengLi);
				ParseDataForNengLi(result);
			}
		};
		task.execute();
	}


	/**
	 * A parse exception, a null result or success false all return quietly and leave the hot grid
	 * untouched.
	 */
	protected void ParseDataForNengLi(String responseInfo) {
		SearchHotNengLiKey hotNengLiKey = null;
		try {
			hotNengLiKey = new Gson().fromJson(responseInfo, SearchHotNengLiKey.class);
		} catch (Exception e) {
			return;
		}
		if (hotNengLiKey == null || !hotNengLiKey.success) {
			return;
		}
		initGridViewNengLiHotKey(hotNengLiKey);
	}

	/**
	 * Same guard as the VIP parser: bad JSON, null or success false leave the grid unchanged.
	 */
	protected void ParseData(String responseInfo) {
		final SearchHotKey hotKey;
		try {
			hotKey = new Gson().fromJson(responseInfo, SearchHotKey.class);
		} catch (Exception e) {
			return;
		}
		if (hotKey == null || !hotKey.success) {
			return;
		}
		initGridView(hotKey);
	}

	/**
	 * A tapped hot word is saved to the course history, the course list is reloaded so it shows
	 * the word, and then the result screen opens.
	 */
	private void initGridView(final SearchHotKey hotKey) {
		HotSearchAdapter hotSearchAdapter = new HotSearchAdapter(this, hotKey.keywordList.list);
		gridView_hot.setAdapter(hotSearchAdapter);
		gridView_hot.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The position indexes the same list handed to the adapter, so row and keyword
				// line up.
				String hot_key = hotKey.keywordList.list.get(position).keywords;
				SearchHistoryUtils.saveSearchHistoryToSP(SearchHistoryActivity.this, hot_key, username);
				refreshHistoryData();
				jumpToSearchResult(hot_key);
			}
		});
	}

	/**
	 * With a null or empty word list the whole hot section is hidden; the adapter and click
	 * listener are still attached.
	 */
	private void initGridViewNengLiHotKey(final SearchHotNengLiKey hotKey) {

		if (hotKey.keywordList.list == null || hotKey.keywordList.list.size() == 0)
			hot_search_layout.setVisibility(View.GONE);
		HotSearchForVipAdapter hotSearchAdapter = new HotSearchForVipAdapter(this, hotKey.keywordList.list);
		gridView_hot.setAdapter(hotSearchAdapter);
		gridView_hot.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String hot_key = hotKey.keywordList.list.get(position).hotWord;
				// Kept in search_key so the word refills the box if the user returns in VIP mode,
				// where this activity is not finished.
				search_key = hot_key;
				SearchHistoryUtils.saveVipSearchHistoryToSP(SearchHistoryActivity.this, hot_key,username);
				refreshVipHistoryData();
				jumpToSearchResult(hot_key);
			}
		});
	}

	/**
	 * Copies the stored array into a fresh list; a null or empty array gives an empty list and a
	 * hidden footer. Then it rebinds the list view.
	 */
	private void initSearchCourseHistoryData() {
		String[] searhHistoryFromSP = SearchHistoryUtils.getSearchHistoryFromSP(this, username);
		mHistoryList = new ArrayList<String>();
		if (null != searhHistoryFromSP && searhHistoryFromSP.length > 0) {
			for (int i = 0; i < searhHistoryFromSP.length; i++) {
				mHistoryList.add(searhHistoryFromSP[i]);
			}
		}
		initHistoryListView();
	}

	/**
	 * Same reload pattern as the course history, for the class-search store.
	 */
	protected void initSearchClassHistoryData() {
		String[] searchClassHistoryFromSP = SearchHistoryUtils.getSearchClassHistoryFromSP(this, username);
		mClassHistoryList = new ArrayList<String>();
		if (null != searchClassHistoryFromSP && searchClassHistoryFromSP.length > 0) {
			for (int i = 0; i < searchClassHistoryFromSP.length; i++) {
				mClassHistoryList.add(searchClassHistoryFromSP[i]);
			}
		}
		initClassHistoryListView();
	}



	/**
	 * Same reload pattern for the VIP store; in VIP mode this is the only history shown.
	 */
	protected void initSearchVipHistoryData() {
		String[] searchClassHistoryFromSP = SearchHistoryUtils.getSearchVipHistoryFromSP(this, username);
		mVipHistoryList = new ArrayList<String>();
		if (null != searchClassHistoryFromSP && searchClassHistoryFromSP.length > 0) {
			for (int i = 0; i < searchClassHistoryFromSP.length; i++) {
				mVipHistoryList.add(searchClassHistoryFromSP[i]);
			}
		}
		initVipHistoryListView();
	}

	/**
	 * Same reload pattern for the info-search store.
	 */
	private void initSearchInfoHistoryData() {

		String[] searchClassHistoryFromSP = SearchHistoryUtils.getSearchInfoHistoryFromSP(this, username);
		mInfoHistoryList = new ArrayList<String>();
		if (null != searchClassHistoryFromSP && searchClassHistoryFromSP.length > 0) {
			for (int i = 0; i < searchClassHistoryFromSP.length; i++) {
				mInfoHistoryList.add(searchClassHistoryFromSP[i]);
			}
		}
		initInfoHistoryListView();
	}

	/**
	 * The footer works as a clear-all button and is visible only when there is at least one entry.
	 */
	private void initClassHistoryListView() {
			classSearchHistoryAdapter = new SearchHistoryAdapter(this, mClassHistoryList);
			if(mClassHistoryList.size()>0){
				class_footview.setVisibility(View.VISIBLE);
			}else{
				class_footview.setVisibility(View.GONE);
			}
			search_class_history_listView.setAdapter(classSearchHistoryAdapter);
			search_class_history_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// A position equal to the list size is skipped; then search_key keeps its
					// previous value, and that value is searched if it is non-empty.
					if ((null != mClassHistoryList && mClassHistoryList.size() > 0)&& mClassHistoryList.size() != position) {
						search_key = mClassHistoryList.get(position).toString();
					}
					if (!StringUtils.isEmpty(search_key)) {
						jumpToSearchResult(search_key);
					}
				}
			});
			// The order is clear the stored history, empty the list, refresh the adapter, then
			// reload from storage, so the view matches what is now stored.
			class_footview.setOnClickListener(new android.view.View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (null != mClassHistoryList && mClassHistoryList.size() > 0) {// 1.删除sp去所有历史记录，2.清空集合的数据，告诉适配器更新ui
						SearchHistoryUtils.clearSearchClassHistoryFromSP(SearchHistoryActivity.this,username);
						mClassHistoryList.clear();
						if (null != classSearchHistoryAdapter) {
							classSearchHistoryAdapter.refresh();
						}
						afterClassClickRemove();
					}
				}
			});
		}

	/**
	 * Binds the course history to the shared list view and footer, with the same row-click and
	 * clear-all behaviour as the class history.
	 */
	private void initHistoryListView() {
		searchHistoryAdapter = new SearchHistoryAdapter(this, mHistoryList);
		if(mHistoryList.size()>0){
			footview.setVisibility(View.VISIBLE);
		}else{
			footview.setVisibility(View.GONE);
		}
		search_history_listView.setAdapter(searchHistoryAdapter);
		search_history_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, // 这个参数就是ListView
					View view, // 这个参数就是被点击条目的布局对象
					int position, // 这个参数就是数据源对应的索引
					long id) {
				if ((null != mHistoryList && mHistoryList.size() > 0)&& mHistoryList.size() != position) {
					search_key = mHistoryList.get(position).toString();
				}
				if (!StringUtils.isEmpty(search_key)) {
					jumpToSearchResult(search_key);
				}
			}
		});
		footview.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (null != mHistoryList && mHistoryList.size() > 0) {// 1.删除sp去所有历史记录，2.清空集合的数据，告诉适配器更新ui
					SearchHistoryUtils.clearSearchHistoryFromSP(SearchHistoryActivity.this,username);
					mHistoryList.clear();
					if (null != searchHistoryAdapter) {
						searchHistoryAdapter.refresh();
					}
					afterClickRemove();
				}
			}
		});
	}

	/**
	 * Reuses the list view and footer of the course history. In VIP mode only this method binds
	 * them, because the course history is never loaded there.
	 */
	private void initVipHistoryListView() {
		vipSearchHistoryAdapter = new SearchHistoryAdapter(this, mVipHistoryList);
		if(mVipHistoryList.size()>0){
			footview.setVisibility(View.VISIBLE);
		}else{
			footview.setVisibility(View.GONE);
		}
		search_history_listView.setAdapter(vipSearchHistoryAdapter);
		search_history_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, // 这个参数就是ListView
									View view, // 这个参数就是被点击条目的布局对象
									int position, // 这个参数就是数据源对应的索引
									long id) {
				if ((null != mVipHistoryList && mVipHistoryList.size() > 0)&& mVipHistoryList.size() != position) {
					search_key = mVipHistoryList.get(position).toString();
				}
				if (!StringUtils.isEmpty(search_key)) {
					jumpToSearchResult(search_key);
				}
			}
		});
		footview.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// After clearing, afterVipClickRemove reloads the now-empty store, which builds a
				// new adapter and hides the footer.
				if (null != mVipHistoryList && mVipHistoryList.size() > 0) {// 1.删除sp去所有历史记录，2.清空集合的数据，告诉适配器更新ui
					SearchHistoryUtils.clearSearchVipHistoryFromSP(SearchHistoryActivity.this,username);
					mVipHistoryList.clear();
					if (null != searchHistoryAdapter) {
						searchHistoryAdapter.refresh();
					}
					afterVipClickRemove();
				}
			}
		});
	}

	/**
	 * Binds the info history with the same row-click and clear-all behaviour; the row value is
	 * used as stored.
	 */
	private void initInfoHistoryListView() {
		infoSearchHistoryAdapter = new SearchHistoryAdapter(this, mInfoHistoryList);
		if(mInfoHistoryList.size()>0){
			info_footview.setVisibility(View.VISIBLE);
		}else{
			info_footview.setVisibility(View.GONE);
		}
		search_info_history_listView.setAdapter(infoSearchHistoryAdapter);
		search_info_history_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, // 这个参数就是ListView
					View view, // 这个参数就是被点击条目的布局对象
					int position, // 这个参数就是数据源对应的索引
					long id) {
				if ((null != mInfoHistoryList && mInfoHistoryList.size() > 0)&& mInfoHistoryList.size() != position) {
					search_key = mInfoHistoryList.get(position);
				}
				if (!StringUtils.isEmpty(search_key)) {
					jumpToSearchResult(search_key);
				}
			}
		});
		info_footview.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (null != mInfoHistoryList && mInfoHistoryList.size() > 0) {// 1.删除sp去所有历史记录，2.清空集合的数据，告诉适配器更新ui
					SearchHistoryUtils.clearSearchInfoHistoryFromSP(SearchHistoryActivity.this,username);
					mInfoHistoryList.clear();
					if (null != infoSearchHistoryAdapter) {
						infoSearchHistoryAdapter.refresh();
					}
					afterInfoClickRemove();
				}
			}
		});
	}

	/**
	 * Reloading rebuilds the list, adapter and footer state from storage after a clear; the footer
	 * is hidden once nothing is left.
	 */
	protected void afterInfoClickRemove() {
		initSearchInfoHistoryData();
		if(mInfoHistoryList.size()==0){
			info_footview.setVisibility(View.GONE);
		}
	}

	protected void afterClassClickRemove() {
		initSearchClassHistoryData();
		if(mClassHistoryList.size()==0){
			class_footview.setVisibility(View.GONE);
		}
	}

	protected void afterClickRemove() {
		initSearchCourseHistoryData();
		if(mHistoryList.size()==0){
			footview.setVisibility(View.GONE);
		}
	}

	protected void afterVipClickRemove() {
		initSearchVipHistoryData();
		if(mVipHistoryList.size()==0){
			footview.setVisibility(View.GONE);
		}
	}

	/**
	 * Reloads the course history from storage, which also binds a new adapter, and then notifies
	 * that adapter.
	 */
	protected void refreshHistoryData() {
		initSearchCourseHistoryData();
		if (null != searchHistoryAdapter) {
			searchHistoryAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Reloads the class history from storage, which rebinds its list view with the new entries.
	 */
	protected void refreshClassHistoryData() {
		initSearchClassHistoryData();
		if (null != classHotSearchAdapter) {
			classHotSearchAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Reloads the VIP history from storage so a keyword just saved appears in the list.
	 */
	protected void refreshVipHistoryData() {
		initSearchVipHistoryData();
		if (null != classHotSearchAdapter) {
			classHotSearchAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Reloads the info history from storage so a keyword just saved appears in the list.
	 */
	protected void refreshInfosHistoryData() {
		initSearchInfoHistoryData();
		if (null != classHotSearchAdapter) {
			classHotSearchAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * VIP mode opens WebActivity and leaves this screen open. Other modes pick the target by
	 * searchType and then finish this screen.
	 */
	protected void jumpToSearchResult(String keyword) {
		if (isVip) {

			Intent intent = new Intent(this, WebActivity.class);
			// The raw keyword goes into search_key, while the URL gets the UTF-8 form-encoded one;
			// "a b" becomes "a+b". If encoding throws, the raw keyword is used in the URL.
			intent.putExtra("search_key", keyword);
			intent.putExtra("isvip", true);
			try {
				System.out.println("---------------" + keyword);
				keyword = URLEncoder.encode(keyword, "UTF-8");
				System.out.println("---------------" + keyword);
				System.out.println("---------------" + keyword);
			} catch (Exception e) {
				e.printStackTrace();
			}
			intent.putExtra("webUrl", UrlHelper.vipSearch(keyword,fromWhichAct));
			startActivity(intent);
		}else {
			Intent intent = null;
			switch (searchType){
				// Course and class searches open the same result screen and differ only in
				// courseType ("course" or "allpackage") and title. Info searches open a separate
				// list screen that gets only the keyword.
				case courseType:
					intent = new Intent(this, SearchResultActivity.class);
					intent.putExtra("courseType", "course");
					intent.putExtra("titleName", "搜索课程");
					intent.putExtra("isSearch",true);
					intent.putExtra("orgId",orgId);
					break;
				case classType:
					intent = new Intent(this, SearchResultActivity.class);
					intent.putExtra("courseType", "allpackage");
					intent.putExtra("titleName", "搜索报班");
					intent.putExtra("isSearch",true);
					intent.putExtra("orgId",orgId);
					break;
				case infoType:
					intent = new Intent(this, SearchInfoListActivity.class);
					break;
			}
			// Every searchType value handled above receives the keyword under the same key.
			intent.putExtra("search_key", keyword);
			startActivity(intent);
			finish();
		}
	}

	/**
	 * Binds every view field and attaches the input listeners; it runs after isVip is read and
	 * before the intent's keyword is put into the box.
	 */
	private void initView() {
		title = (TextView) findViewById(R.id.title);
		title.setText("搜索");
		img_search = (ImageView) findViewById(R.id.img_search);
		drawable_left = (TextView) findViewById(R.id.drawable_left);
		drawable_left.setOnClickListener(this);
		search_history_listView = (ListViewInScrollView) findViewById(R.id.search_history_listView);// listView设置数据
		search_class_history_listView = (ListViewInScrollView) findViewById(R.id.search_class_history_listView);// listView设置数据
		search_info_history_listView = (ListViewInScrollView) findViewById(R.id.search_info_history_listView);// listView设置数据
		footview = (TextView) findViewById(R.id.footview);
		class_footview = (TextView) findViewById(R.id.class_footview);
		info_footview = (TextView) findViewById(R.id.info_footview);
		edit_delete = (ImageView) findViewById(R.id.edit_delete);
		edit_delete.setOnClickListener(this);
		search_change = (LinearLayout) findViewById(R.id.search_change);
		search_change.setOnClickListener(this);
		mSearch_edit = (EditText) findViewById(R.id.search_edit);// 搜索输入框
		gridView_hot = (GridViewInScrollView) findViewById(R.id.gridView_hot);//热词
		change = (TextView) findViewById(R.id.change);
		position = findViewById(R.id.position);
		hot_search_layout = (LinearLayout) findViewById(R.id.hot_search_layout);
		layout_course = (LinearLayout) findViewById(R.id.layout_course);
		layout_class = (LinearLayout) findViewById(R.id.layout_class);
		layout_info = (LinearLayout) findViewById(R.id.layout_info);
		pop_choice = (ImageView) findViewById(R.id.pop_choice);
		// Limits the input length and toggles the clear icon as the text changes.
		mSearch_edit.addTextChangedListener(new PwdTextWatcher(mSearch_edit));
		if (isVip) {
			mSearch_edit.setHint("搜索会员课程");
		}
		mSearch_edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				boolean isHandle = false;
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {

					search_key = mSearch_edit.getText().toString().trim();
					if (TextUtils.isEmpty(search_key)) {
						ToastUtils.makeErrorToast(appContext, "请输入搜索内容", Toast.LENGTH_SHORT);
					} else {
						UIUtils.hideSoftInput((AppContext) getApplication(), mSearch_edit);
						toSearchResult();
					}
					isHandle = true;
				}
				return isHandle;
			}
		});
		// VIP search has a single history, so the type selector is hidden.
		if (isVip) {
			title.setText("搜索会员课程");
			search_change.setVisibility(View.GONE);
			img_search.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * The keyword is saved before jumping so the reloaded list already contains it; the list for
	 * the current mode or type is then reloaded and the box cleared.
	 */
	private void toSearchResult() {
		if (isVip) {
			SearchHistoryUtils.saveVipSearchHistoryToSP(this, search_key, username);
			jumpToSearchResult(search_key);
			refreshVipHistoryData();
			mSearch_edit.setText("");
		} else {
			switch (searchType) {
				case courseType:
					SearchHistoryUtils.saveSearchHistoryToSP(this, search_key,username);
					jumpToSearchResult(search_key);
					refreshHistoryData();
					break;
				case classType:
					SearchHistoryUtils.saveClassSearchHistoryToSP(this, search_key,username);
					jumpToSearchResult(search_key);
					refreshClassHistoryData();
					break;
				case infoType:
					SearchHistoryUtils.saveInfoSearchHistoryToSP(this, search_key,username);
					jumpToSearchResult(search_key);
					refreshInfosHistoryData();
					break;
				default:
					break;
			}
			// Non-VIP searches clear the box and close this screen after starting the result
			// screen.
			mSearch_edit.setText("");
			finish();
		}
	}

	/**
	 * The clear icon empties the box only when its trimmed text is non-empty. The selector first
	 * swaps the arrow icon, and the popup's dismiss listener swaps it back.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.drawable_left:
				finish();
				break;
		case R.id.edit_delete:
			search_key = mSearch_edit.getText().toString().trim();
			if(!TextUtils.isEmpty(search_key)){
				search_key = "";
				mSearch_edit.setText(search_key);
			}
			break;
		case R.id.search_change:
			pop_choice.setImageResource(R.drawable.sortsmallicon);
			showPopMenu();
			break;
		}
	}

	/**
	 * The popup is built once and reused on later opens. It is focusable, and it gets a background
	 * drawable so touches outside can dismiss it. The touch interceptor returns false, so touches
	 * reach the popup's views as usual.
	 */
	private void showPopMenu(){
		if(popupWindow == null) {
			View view = LayoutInflater.from(this).inflate(R.layout.popupmenu_subcategory, null);
			popupWindow = new PopupWindow(view, (int) getResources().getDimension(R.dimen.dp222), (int) getResources().getDimension(R.dimen.dp252), true);
			popupWindow.setOutsideTouchable(true);
			popupWindow.setTouchable(true);
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
			popupWindow.setTouchInterceptor(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					return false;
				}
			});
			txtCourse = (TextView) view.findViewById(R.id.txtCourse);
			txtClass = (TextView) view.findViewById(R.id.txtClass);
			txtInfo = (TextView) view.findViewById(R.id.txtInfo);

			txtCourse.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Tapping the type that is already active does nothing; a new type updates
					// searchType, which also steers later saves and result screens.
					if(searchType!=1) {
						searchType = 1;
						changeLayout();
					}
				}
			});

			txtClass.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(searchType!=2) {
						searchType = 2;
						changeLayout();
					}
				}
			});

			txtInfo.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(searchType!=3) {
						searchType = 3;
						changeLayout();
					}
				}
			});

			popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

				@Override
				public void onDismiss() {
					pop_choice.setImageResource(R.drawable.unsortsmallicon);
				}
			});
		}
		// initPopUI must run after the popup is built, because it colours the three text views
		// that are looked up only here.
		popupWindow.showAsDropDown(position, 0, 0);
		initPopUI();
	}

	/**
	 * Dismisses the popup if it exists, then shows the history section and label for searchType;
	 * values other than 1 to 3 leave the layout unchanged.
	 */
	protected void changeLayout() {
		if(popupWindow!=null) {
			popupWindow.dismiss();
		}
		switch (searchType) {
			case courseType:
				layout_course.setVisibility(View.VISIBLE);
				layout_class.setVisibility(View.GONE);
				layout_info.setVisibility(View.GONE);
				change.setText("课程");
			break;
			case classType:
				layout_course.setVisibility(View.GONE);
				layout_class.setVisibility(View.VISIBLE);
				layout_info.setVisibility(View.GONE);
				change.setText("报班");
			break;
			case infoType:
				layout_course.setVisibility(View.GONE);
				layout_class.setVisibility(View.GONE);
				layout_info.setVisibility(View.VISIBLE);
				change.setText("资讯");
				break;
			default:
				break;
		}
	}

	/**
	 * Shows the active type in theme blue and the other two in gray; it is only called after the
	 * popup's text views exist.
	 */
	public void initPopUI() {
		switch (searchType){
			case courseType:
				txtCourse.setTextColor(ApiUtils.getColor(context,R.color.theme_blue));
				txtClass.setTextColor(ApiUtils.getColor(context,R.color.gray_666666));
				txtInfo.setTextColor(ApiUtils.getColor(context,R.color.gray_666666));
				break;
			case classType:
				txtCourse.setTextColor(ApiUtils.getColor(context,R.color.gray_666666));
				txtClass.setTextColor(ApiUtils.getColor(context,R.color.theme_blue));
				txtInfo.setTextColor(ApiUtils.getColor(context,R.color.gray_666666));
				break;
			case infoType:
				txtCourse.setTextColor(ApiUtils.getColor(context,R.color.gray_666666));
				txtClass.setTextColor(ApiUtils.getColor(context,R.color.gray_666666));
				txtInfo.setTextColor(ApiUtils.getColor(context,R.color.theme_blue));
				break;
		}
	}

	/**
	 * temp holds the latest text from onTextChanged, and afterTextChanged reads it for the length
	 * check.
	 */
	class PwdTextWatcher implements TextWatcher {
		private CharSequence temp;
		private int editStart;
		private int editEnd;
		private EditText editText;
		public PwdTextWatcher(EditText mNewPwd_edit) {
			this.editText = mNewPwd_edit;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			temp = s;

		}
		@Override
		public void afterTextChanged(Editable s) {
			// Any text containing a space moves the cursor to the end of the box.
			if (s.toString().contains(" ")) {
				editText.setSelection(editText.getText().length());
			}
			// The clear icon appears only while the box has text.
			if (mSearch_edit.getText().toString().equals("")) {
				edit_delete.setVisibility(View.GONE);
			} else {
				edit_delete.setVisibility(View.VISIBLE);
			}
			editStart = editText.getSelectionStart(); // editText光标开始位置
			editEnd = editText.getSelectionEnd(); // editText光标结束位置

			if (temp.length() > MAX_COUNT) {
				ToastUtils.makeErrorToast(appContext, "长度不能超过" + MAX_COUNT + "个字", Toast.LENGTH_SHORT);
				// When the text passes MAX_COUNT, this removes the excess characters just before
				// the cursor through the selection end, which are the ones just entered. Typing a
				// 101st character at the end puts the cursor at 101, so range 100..101 is deleted
				// and 100 characters remain.
				// The cursor is taken before the delete, whose nested watcher call overwrites editStart.
				int excess = temp.length() - MAX_COUNT;
				int tempSelection = editStart - excess;
				s.delete(tempSelection, editEnd);
				// Setting the trimmed text fires this watcher again, but the length is now at most
				// MAX_COUNT, so it does not trim again.
				editText.setText(s);
				editText.setSelection(tempSelection);
			}
		}

	}

	/**
	 * Every event still goes to super, so hiding the keyboard on a press outside the input does
	 * not stop that press from reaching its target.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View currentFocusView = this.getCurrentFocus();
			if (isShouldHideInput(currentFocusView, ev)) {
				hideSoftInput(currentFocusView.getWindowToken());
			}
		}

		return super.dispatchTouchEvent(ev);
	}

	/**
	 * 是否隐藏键盘
	 */
	private boolean isShouldHideInput(View view, MotionEvent event) {
		if (view != null && (view instanceof EditText)) {
			System.out.println("2----" + view.getClass());
			int[] location = { 0, 0 };
			view.getLocationInWindow(location);
			int left = location[0];
			int top = location[1];
			int bottom = top + view.getHeight();
			int right = left + view.getWidth();
			// 点击的是输入框区域，保留点击EditText的事件
			if (event.getRawX() > left && event.getRawX() < right && event.getRawY() > top
					&& event.getRawY() < bottom) {
				return false;
			} else {
				return true;
			}
		}
		return false;
	}

	/**
	 * 隐藏键盘
	 */
	private void hideSoftInput(IBinder token) {
		if (token != null) {
			InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}


}
