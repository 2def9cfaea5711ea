/*
 * Runs a search entry screen where the user types a term, picks a saved history row or taps a
 * hot-keyword tag, and chooses between two search kinds, "course" or "allpackage", from a popup
 * under the title. Each of these paths ends in jumpToSearchResult, which saves the term to
 * history, opens NetschoolSearchResultsActivity and finishes this screen. Hot keywords are first
 * shown from a SharedPreferences string joined with "-_-" and are then replaced by a network
 * response, which also rewrites that string. History is read and written per username and per file
 * name, and the file name is built from searchType, so changing the kind reloads the list.
 */
package com.veldelin.simpleness.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import co.lujun.androidtagview.TagContainerLayout;
import co.lujun.androidtagview.TagView;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.adapter.SearchHistoryAdapter;
import com.veldelin.simpleness.app.AppContext;
import com.veldelin.simpleness.entity.SearchHotKey;
import com.veldelin.simpleness.http.HttpHelper;
import com.veldelin.simpleness.http.UrlHelper;
import com.veldelin.simpleness.utils.AppLog;
import com.veldelin.simpleness.utils.SearchHistoryUtils;
import com.veldelin.simpleness.utils.StringUtils;
import com.veldelin.simpleness.utils.ToastUtils;
import com.veldelin.simpleness.utils.UIUtils;
import com.veldelin.simpleness.view.ListViewInScrollView;
import com.veldelin.simpleness.view.NoEmojiEditText;
import com.google.gson.Gson;
import com.im.utils.SpUtils;

import java.util.ArrayList;

/**
 * 课程搜索页面
 */
public class NetschoolSearchsActivity extends BaseActivity{
	
	
	private SearchHistoryAdapter searchHistoryAdapter;

	private RelativeLayout rl_search;
	
	private TextView footview;
	private ImageView edit_delete;
	private TextView search_cancel;
	private TextView search_title_selecter;//标题选择
	
	
	private String username;//用户名
	
	/**
	 * Always one of courseSearch or packageSearch; it decides the history file name, the title
	 * label shown in onResume and the courseType extra sent with a search.
	 */
	private String searchType = "course";//搜索类型
	private final String courseSearch = "course";
	private final String packageSearch = "allpackage";
	
	private PopupWindow popupWindow;

	protected static final String TAG = "NetschoolSearchsActivity";
	private static final int MAX_COUNT = 100;// 最大字数
	private TagContainerLayout mTagContainerLayout;//热门标签
	
	
	private ListViewInScrollView search_history_listView;//搜索历史记录
	private ArrayList<String> mHistoryList;//搜索记录列表

	/**输入框*/
	private NoEmojiEditText mSearch_edit;
	/**输入框-文件保存名*/
	private String fileName;
	/**
	 * Replaced by the "netschoolId" extra whenever the intent has extras; Bundle.getString without
	 * a default gives null when that key is absent.
	 */
	private String netschoolId = "1018";
	/**
	 * Filled from the intent, the typed text, a history row or a tag; onResume copies a non-empty
	 * value back into the input box.
	 */
	private String search_key = "";//搜索关键字
	
	private LinearLayout lne_history_layout;
	private LinearLayout lne_hotkey_layout;
	private View hotkey_line;
	private View below_hostory_line;
	private View module_line;
	
	/**
	 * Shared by the cached and network hot-key paths; each path clears it before refilling, so the
	 * tags never mix both sources.
	 */
	private ArrayList<String> localHotKeyDatas = new ArrayList<String>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setBaseContentView(R.layout.activity_search, true, R.color.veldelin_blue, false);
		appContext = (AppContext) getApplicationContext();
		// initIntent runs before requestHotKeyData because the hot-key URL uses netschoolId, and
		// initView runs before the hot-key and listener setup because those dereference the views.
		initIntent();
		initView();
		// An empty string when not logged in; it is passed with fileName to every
		// SearchHistoryUtils call.
		username = appContext.isLogin() ? appContext.getUserInfo().getUserName() : "";

		initLocalHotKeyData();
		requestHotKeyData();
		initListener();
	}

	/**
	 * Splits the cached preference on "-_-", so "java-_-math" becomes two tags; when nothing is
	 * cached, the tags are left as they are until the network reply arrives.
	 */
	private void initLocalHotKeyData() {
		String[] hotKeys = null;
		String hotkeydata = SpUtils.getInstance(appContext).get("schoolCourseHotKey",null);
		if(hotkeydata != null){
			hotKeys = hotkeydata.split("-_-");
		}
		if(hotKeys != null && hotKeys.length > 0){
			localHotKeyDatas.clear();
			for(int i = 0 ; i < hotKeys.length ; i++){
				localHotKeyDatas.add(hotKeys[i]);
			}
			initHotSearch();
		}
	}
	
	private void initIntent() {
		if(getIntent().getExtras()!=null){
			search_key = TextUtils.isEmpty(getIntent().getStringExtra("search_key")) ? "" : getIntent().getStringExtra(
					"search_key");
			searchType = getIntent().getExtras().getString("searchType","course");
			netschoolId = getIntent().getExtras().getString("netschoolId");
		}
		// For example, searchType "allpackage" gives "netschoolallpackagehistory", so each search
		// kind keeps its own history.
		fileName = "netschool" + searchType + "history";
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent is needed so that initIntent reads the new extras; onResume then runs and
		// refreshes the title, the input text and the history.
		setIntent(intent);
		initIntent();
	};
	@Override
	protected void onResume() {
		super.onResume();
		if(searchType.equals(courseSearch)){
			search_title_selecter.setText("课程");
		}else{
			search_title_selecter.setText("报班");
		}
		// Places the cursor after the restored text so typing continues at the end.
		if (!TextUtils.isEmpty(search_key)) {
			mSearch_edit.setText(search_key);
			mSearch_edit.setSelection(search_key.length());
		}
		// Reloads history on every resume so searches saved from other screens appear.
		initHistoryData();
	}
	
	private void initListener() {
		
		search_title_selecter.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
				// A second tap on the title closes an open popup instead of opening it again.
				if (popupWindow != null&&popupWindow.isShowing()) {
					popupWindow.dismiss();
					return;
				}
				// The arrow switches to "down" while the popup is open; the dismiss listener sets
				// it back to "up".
				Drawable drawable = getResources().getDrawable(R.drawable.down);
				/// 这一步必须要做,否则不会显示.
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				search_title_selecter.setCompoundDrawables(null, null, drawable, null);

				showSearchType();
			}
		});
		search_cancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		edit_delete.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Clearing search_key as well keeps onResume from putting the old term back.
				search_key = "";
				mSearch_edit.setText("");
				mSearch_edit.setFocusable(true);
			}
		});
		
		mSearch_edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Only the keyboard's search action is handled and consumed; an empty trimmed
				// input shows a toast and starts no search.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					search_key = mSearch_edit.getText().toString().trim();
					if (TextUtils.isEmpty(search_key)) {
						ToastUtils.makeErrorToast(appContext, "请输入搜索内容", Toast.LENGTH_SHORT);
					} else {
						UIUtils.hideSoftInput(appContext, mSearch_edit);
						if(!StringUtils.isEmpty(search_key)){
							jumpToSearchResult(search_key);
						}
					}
					return true;
				}
				return false;
			}
		});
		
		search_history_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (mHistoryList != null && mHistoryList.size() > 0) {
					// When position equals the list size, search_key keeps its current value, and
					// that value is searched only if it is non-empty.
					if(mHistoryList.size() != position){//如果是点击不是尾部的"清空搜索历史记录"的条目
						search_key = mHistoryList.get(position).toString();
					}
				}
				if(!StringUtils.isEmpty(search_key)){
					jumpToSearchResult(search_key);
				}
				
			}
		});
		
		/**清空所有历史记录*/
		footview.setOnClickListener(new View.OnClickListener() {


			@Override
			public void onClick(View v) {
				// Removes the stored history and the in-memory list, then hides the whole history
				// block; does nothing while the list is empty.
				if(mHistoryList != null && mHistoryList.size() > 0){
					SearchHistoryUtils.clearSearchHistory(NetschoolSearchsActivity.this, username, fileName);
					mHistoryList.clear();
					if (searchHistoryAdapter != null) {
						searchHistoryAdapter.refresh();
					}
					footview.setVisibility(View.GONE);
					below_hostory_line.setVisibility(View.GONE);
					module_line.setVisibility(View.GONE);
					lne_history_layout.setVisibility(View.GONE);
				}
			}
		});
	}
 
	private void showSearchType() {
		// The popup and its two option listeners are built only on first use and then reused for
		// every later show.
		if (popupWindow == null) {
			View view = LayoutInflater. from(this).inflate(R.layout.search_pop_layout, null);

			// The last argument makes the popup focusable, and the background drawable together
			// with outside-touchable lets a tap outside dismiss it.
			popupWindow = new PopupWindow(view, getResources().getDimensionPixelOffset(R.dimen.dp164),
					getResources().getDimensionPixelOffset(R.dimen.dp164), true);
			popupWindow.setOutsideTouchable(true);
			popupWindow.setTouchable(true);
			popupWindow.setBackgroundDrawable(new BitmapDrawable()); 
			popupWindow.setTouchInterceptor(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {

					// Returning false leaves every touch to the popup's normal handling.
					return false;
				}
			});
			TextView textCourse = (TextView) view.findViewById(R.id.text1);
			textCourse.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					search_title_selecter.setText("课程");
					changeSearchType(courseSearch);
				}


			});
			TextView textPackage = (TextView) view.findViewById(R.id.text2);
			textPackage.setText("报班");
			textPackage.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					search_title_selecter.setText("报班");
					changeSearchType(packageSearch);
				}
			});
			
			popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
				
				@Override
				public void onDismiss() {
					popupWindow.dismiss();
					Drawable drawable = getResources().getDrawable(R.drawable.up);
					/// 这一步必须要做,否则不会显示.
					drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
					search_title_selecter.setCompoundDrawables(null, null, drawable, null);
				}
			});
		}
		// On API level 24 only, the popup is placed with showAtLocation at x 0 and at the
		// selector's screen top plus its height; every other level uses showAsDropDown.
		if(Build.VERSION.SDK_INT==Build.VERSION_CODES.N){
			int[] location=new int[2];
			search_title_selecter.getLocationOnScreen(location);
			popupWindow.showAtLocation((search_title_selecter),Gravity.NO_GRAVITY,0,location[1]+search_title_selecter.getHeight());
		}else{
			popupWindow.showAsDropDown(search_title_selecter);

		}
	}

	/**
	 * 切换搜索类型
	 * @param type
	 */
	private void changeSearchType(String type) {
		// The file name must be rebuilt before initHistoryData, because that method reads history
		// using fileName.
		searchType = type;
		if(popupWindow != null){
			popupWindow.dismiss();
		}
		fileName = "netschool" + searchType + "history";
		initHistoryData();
	}
	
	/**请求热门标签数据*/
	private void requestHotKeyData(){
		// Without a network connection only the cached tags from initLocalHotKeyData are shown.
		if(UIUtils.isNetworkAvailable() == false){
			return;
		}
		new AsyncTask<Void, Void, String>() {

			@Override
			protected String doInBackground(Void... params) {
				// Runs on a background thread; onPostExecute then hands the raw reply to ParseData
				// on the main thread.
				return HttpHelper.doCookieGet(appContext, UrlHelper.getNetSchoolSearchHotKeyUrl(netschoolId));
			}

			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				AppLog.d(TAG, UrlHelper.getNetSchoolSearchHotKeyUrl(netschoolId));
				ParseData(result);
			}
		}.execute();
	}
	
	/**
	 * A reply that fails to parse, or one whose success flag is false, returns without changing
	 * anything, so the cached tags stay visible.
	 */
	protected void ParseData(String result) {
		SearchHotKey searchHotKey = null;
		try {
			Gson gson=new Gson();
			searchHotKey = gson.fromJson(result, SearchHotKey.class);
		} catch (Exception e) {
			return;
		}
		if (searchHotKey != null && searchHotKey.success) {
			if (searchHotKey.keywordList != null && searchHotKey.keywordList.list != null 
					&& searchHotKey.keywordList.list.size() > 0){
				localHotKeyDatas.clear();
				String hotkeydata = "";
				// Rebuilds the list and the cache string together; ["a","b","c"] becomes
				// "a-_-b-_-c", with no trailing separator, so a later split gives exactly three
				// keys.
				for(int i = 0 ; i < searchHotKey.keywordList.list.size() ; i++){
					localHotKeyDatas.add(searchHotKey.keywordList.list.get(i).keywords);
					if(i == (searchHotKey.keywordList.list.size() -1))
						hotkeydata = hotkeydata+searchHotKey.keywordList.list.get(i).keywords;
					else
						hotkeydata = hotkeydata+searchHotKey.keywordList.list.get(i).keywords+"-_-";
				}
				SpUtils.getInstance(appContext).put("schoolCourseHotKey", hotkeydata);
				// Existing tags are removed before setTags so that the new list replaces the old
				// one.
				mTagContainerLayout.removeAllTags();
				initHotSearch();
			} else {
				// A successful reply with no keywords hides the hot-key block but leaves the
				// stored cache string as it was.
				mTagContainerLayout.removeAllTags();
				hideHotKeyModule();	
			}
		}
	}
	
	/**
	 * Only shows the module when tags exist and never hides it here; the click listener is set
	 * again on each call, and only a plain tap starts a search.
	 */
	private void initHotSearch() {
		mTagContainerLayout.setTags(localHotKeyDatas);
		if(mTagContainerLayout.getTags().size() > 0){
			showHotKeyModule();
		}
		mTagContainerLayout.setOnTagClickListener(new TagView.OnTagClickListener() {
			
			@Override
			public void onTagLongClick(int position, String text) {
				
			}
			
			@Override
			public void onTagCrossClick(int position) {
				
			}
			
			@Override
			public void onTagClick(int position, String text) {
				jumpToSearchResult(text);
			}
		});
	}
	
	/**
	 * Refills the same mHistoryList object in place rather than making a new one, because the
	 * adapter was built over that list.
	 */
	private void initHistoryData() {
		String[] history = SearchHistoryUtils.getSearchHistory(this, username, fileName);
		if (mHistoryList == null) {
			mHistoryList = new ArrayList<String>();
		}else{
			mHistoryList.clear();
		}
		if (history != null && history.length > 0) {
			for (int i = 0; i < history.length; i++) {
				mHistoryList.add(history[i]);
			}
		}
		initHistoryListView();
	}
	
	private void initHistoryListView() {
		// The adapter is created once; later reloads only call notifyDataSetChanged.
		if (searchHistoryAdapter == null) {
			searchHistoryAdapter = new SearchHistoryAdapter(this, mHistoryList);
			search_history_listView.setAdapter(searchHistoryAdapter);
		} else {
			searchHistoryAdapter.notifyDataSetChanged();
		}
		// The list, the clear footer, both divider lines and the history header are shown or
		// hidden together.
		if (mHistoryList.size() > 0) {
			search_history_listView.setVisibility(View.VISIBLE);
			footview.setVisibility(View.VISIBLE);
			below_hostory_line.setVisibility(View.VISIBLE);
			module_line.setVisibility(View.VISIBLE);
			lne_history_layout.setVisibility(View.VISIBLE);
		}else{
			search_history_listView.setVisibility(View.GONE);
			footview.setVisibility(View.GONE);
			below_hostory_line.setVisibility(View.GONE);
			module_line.setVisibility(View.GONE);
			lne_history_layout.setVisibility(View.GONE);
		}

	}
	
	protected void jumpToSearchResult(String hotSearch) {
		search_key = hotSearch;
		// The term is saved before the result screen starts, so it appears in this kind's history
		// next time.
		SearchHistoryUtils.saveSearchHistory(this, search_key, username, fileName);
		Intent intent = new Intent(this, NetschoolSearchResultsActivity.class);
		intent.putExtra("search_key", search_key);// 搜索的关键字
		intent.putExtra("isSearch", true);
		intent.putExtra("netschoolId",netschoolId);
		// Any searchType other than "course" is sent as "allpackage".
		if(searchType.equals("course")) {
			intent.putExtra("courseType", "course");
		} else {
			intent.putExtra("courseType", "allpackage");
		}
		startActivity(intent);
		// Finishing means that pressing back on the results screen does not come back to this
		// page.
		this.finish();
	}
	
	/**
	 * Must run before initListener and any hot-key display, because both use the views found here.
	 */
	private void initView() {
		//最近热搜
		lne_hotkey_layout = (LinearLayout)findViewById(R.id.lne_hotkey_layout);
		hotkey_line = findViewById(R.id.hotkey_line);
		//历史记录
		lne_history_layout = (LinearLayout)findViewById(R.id.lne_history_layout);
		module_line = findViewById(R.id.module_line);
		below_hostory_line = findViewById(R.id.below_hostory_line);
		
		rl_search = (RelativeLayout) findViewById(R.id.rl_search);
		search_cancel = (TextView) findViewById(R.id.search_cancel);
		search_history_listView = (ListViewInScrollView) findViewById(R.id.search_history_listView);
		footview = (TextView) findViewById(R.id.footview);
		edit_delete = (ImageView) findViewById(R.id.edit_delete);
		mSearch_edit = (NoEmojiEditText) findViewById(R.id.search_edit);
		mTagContainerLayout = (TagContainerLayout) findViewById(R.id.tagView_hot);
		// Attaches the watcher that toggles the delete icon and limits the input length.
		mSearch_edit.addTextChangedListener(new PwdTextWatcher(mSearch_edit));
		search_title_selecter = (TextView) findViewById(R.id.search_title_selecter);
		
	}

	/**显示热门标签*/
	private void showHotKeyModule(){
		lne_hotkey_layout.setVisibility(View.VISIBLE);
		hotkey_line.setVisibility(View.VISIBLE);
		mTagContainerLayout.setVisibility(View.VISIBLE);
	}
	/**隐藏热门标签*/
	private void hideHotKeyModule(){
		lne_hotkey_layout.setVisibility(View.GONE);
		hotkey_line.setVisibility(View.GONE);
		mTagContainerLayout.setVisibility(View.GONE);
	}
	
	/**
	 * Returns true only for an EditText when the touch's raw coordinates fall strictly outside its
	 * window bounds. For example, with left 10 and width 100, a raw x of 50 gives false and 200
	 * gives true. Any other view gives false.
	 */
	private boolean isShouldHideInput(View v, MotionEvent event) {
		if (v != null && (v instanceof EditText)) {
			System.out.println("2----" + v.getClass());
			int[] leftTop = { 0, 0 };
			// 获取输入框当前的location位置
			v.getLocationInWindow(leftTop);
			int left = leftTop[0];
			int top = leftTop[1];
			int bottom = top + v.getHeight();
			int right = left + v.getWidth();
			if (event.getRawX() > left && event.getRawX() < right && event.getRawY() > top && event.getRawY() < bottom) {
				// 点击的是输入框区域，保留点击EditText的事件
				return false;
			} else {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Keeps the delete icon in step with the text and cuts input back to MAX_COUNT characters.
	 */
	class PwdTextWatcher implements TextWatcher {

		private CharSequence temp;
		private EditText editText;
		private int editStart;
		private int editEnd;

		public PwdTextWatcher(EditText editText) {
			this.editText = editText;
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// Keeps the latest text so that afterTextChanged can measure its length.
			temp = s;

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void afterTextChanged(Editable editable) {
			// When the text contains a space, the cursor is moved to the end.
			if (editable.toString().contains(" ")) {
				editText.setSelection(editText.getText().length());
			}

			if (mSearch_edit.getText().toString().equals("")) {
				edit_delete.setVisibility(View.GONE);
			} else {
				edit_delete.setVisibility(View.VISIBLE);
			}
			// The selection is read before any trimming, because the delete range is based on it.
			editStart = editText.getSelectionStart();
			editEnd = editText.getSelectionEnd();
			int len = temp.length();
			// 判断输入的长度是否超出，超出了就删除末尾输入的字符
					if (len > MAX_COUNT) {
						// 提示文字长度已超出
						ToastUtils.makeErrorToast(appContext, "长度不能超过" + MAX_COUNT + "个字", Toast.LENGTH_SHORT);
						// Removes the characters over the limit before the cursor. For example, with
						// 101 characters and the cursor at 101, delete(100, 101) leaves 100.
						int tempSelection = editStart - (len - MAX_COUNT);
						editable.delete(tempSelection, editEnd);
						// setText fires this watcher again, but by then the length is MAX_COUNT so
						// no further trimming happens; setSelection then puts the cursor back
						// where the cut ended.
						editText.setText(editable);
						editText.setSelection(tempSelection);
					}
				}
	}
}
