/*
 * Search entry screen: it shows hot keyword tags and per-user search history for one of four
 * categories (1 course, 2 net school, 3 live course, 4 member) and opens the matching result
 * screen. Hot keywords are read first from SpUtils storage, where they are kept joined with "-_-",
 * and drawn at once. An AsyncTask then fetches fresh keywords, and ParseData overwrites both the
 * in-memory list and the stored string. History is reloaded in onResume because it is stored per
 * username, and login state can change while the screen is paused. The searchType field picks the
 * keyword list, storage key, history category and target screen in every branch; the pop-up
 * selector switches it between course and net school and redraws tags and history.
 */
package com.veldelin.simpleness.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.IBinder;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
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
import com.veldelin.simpleness.utils.WebFragmentUtils;
import com.veldelin.simpleness.view.ListViewInScrollView;
import com.veldelin.simpleness.view.NoEmojiEditText;
import com.google.gson.Gson;
import com.im.utils.SpUtils;

import java.util.ArrayList;

/**
 * @Description 搜索主页面
 */
public class SearchsActivity extends BaseActivity {

    /**
     * Hot-keyword header row; showHotKeyModule and hideHotKeyModule show or hide it together with
     * hotkey_line and the tag container.
     */
    private LinearLayout lne_hotkey_layout;//热门搜索
    private View hotkey_line;
    private TagContainerLayout mTagContainerLayout;
    /**
     * History header; it is visible only while mHistoryList has entries, together with the list,
     * the footer and the two divider lines.
     */
    private LinearLayout lne_history_layout;//历史搜索
    private View below_hostory_line;
    private View module_line;
    private RelativeLayout rl_search;
    private TextView search_cancel;
    private ImageView edit_delete;
    private ListViewInScrollView search_history_listView;
    /**
     * Footer text under the history list; tapping it clears the stored history for the current
     * category.
     */
    private TextView footview;
    private NoEmojiEditText mSearch_edit;
    /**
     * Pop-up selector between course and net school; it is hidden for live-course search and for
     * member-course search.
     */
    private TextView search_title_selecter;//头部区分搜索类别

    /**
     * Current keyword, never null: it defaults to an empty string when the intent has none, and is
     * updated by the IME search action, a tag tap or a history row tap.
     */
    private String search_key = "";
    /**
     * One in-memory hot keyword list per category: this one for 1, then net school (2), live (3)
     * and member (4). Each is cleared and refilled from storage or the network, and initHotSearch
     * gives the one for the category to the tag container.
     */
    private ArrayList<String> localHotKeyDatas = new ArrayList<String>();
    private ArrayList<String> localNetHotKeyDatas = new ArrayList<String>();
    private ArrayList<String> localLiveKeyDatas = new ArrayList<String>();
    private ArrayList<String> localVipHotKeyDatas = new ArrayList<String>();
    /**
     * Created lazily in initHistoryData and after that only cleared and refilled, so the adapter
     * built on it keeps seeing the current entries.
     */
    private ArrayList<String> mHistoryList;
    private SearchHistoryAdapter searchHistoryAdapter;
    protected static final String TAG = "SearchsActivity";
    /**
     * Passed with every history save, read and clear, so history is kept apart per user; empty
     * while logged out.
     */
    private String username; // 用户名
    private int searchType = 1; // 1课程搜索，2网校搜索，3直播课搜索，4会员搜索
    private boolean isHotCourseRequest = false; // 是否是热门课程列表的请求
    /**
     * Set on the background thread once a net-school request starts; ToReflashDate then reuses the
     * cached list instead of requesting again.
     */
    private boolean isHotNetSchoolRequest = false; // 是否是热门网校列表的请求
    /**
     * Category codes compared against searchType; live course has no field here and is compared as
     * the literal 3.
     */
    private int CourseType = 1;
    private int NetSchoolType = 2;
    private int vip_Type = 4;
    /**
     * Read from the "is_vip" extra; initView hides the selector and shows the member hint when it
     * is true.
     */
    private boolean isSearchVipCourse;
    /**
     * Passed unchanged to every result screen.
     */
    private String fromWhichAct;
    /**
     * Free-mode flag read in initView; it changes the course hint and turns an empty course search
     * into a member web page.
     */
    private boolean isFreeOrg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBaseContentView(R.layout.activity_search,true,R.color.veldelin_blue,false);
        // appContext must be set before initView, which reads the free-mode flag through SpUtils
        // with it.
        appContext = (AppContext) getApplicationContext();
        // Extras are read before initView because initView uses isSearchVipCourse.
        Intent intent = getIntent();
        isSearchVipCourse = intent.getBooleanExtra("is_vip", false);//是否搜索的是会员的课程
        searchType = intent.getIntExtra("searchType", CourseType);
        fromWhichAct = intent.getStringExtra("fromWhichAct");
        initView();

        // The keyword is only stored here; onResume writes it into the edit box.
        search_key = TextUtils.isEmpty(getIntent().getStringExtra("search_key"))?"":getIntent().getStringExtra("search_key");
        if (searchType == 3){
            search_title_selecter.setVisibility(View.GONE);
        }
            // Cached tags are drawn first so the section is filled before requestHotKeyData's
            // response replaces them.
            initLocalHotKeyData(searchType);
            requestHotKeyData(searchType);
        initListener();

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes the following getIntent calls see the new extras; onResume, which runs
        // afterwards, puts the key into the box.
        setIntent(intent);
        search_key = TextUtils.isEmpty(getIntent().getStringExtra("search_key"))?"":getIntent().getStringExtra("search_key");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Username is recomputed on every resume because history is stored per user and login may
        // change while another screen is on top.
        if (appContext.isLogin()) {
            username = appContext.isLogin() ? appContext
                    .getUserInfo().getUserName() : "";
        } else {
            username = ""; // 退出登录时，清除用户名信息
        }
        if (!TextUtils.isEmpty(search_key)) {
            mSearch_edit.setText(search_key);
            // The cursor goes to the end of the restored key.
            mSearch_edit.setSelection(search_key.length());
        }
        // Reloaded here rather than in onCreate so that history saved from result screens and a
        // changed user are both reflected.
        initHistoryData(searchType);//初始化历史记录数据
    }

    /** 热门课程列表数据本地获取 */
    private void initLocalHotKeyData(int mType) {
        String localHotkeyDatas = null;
        String[] data = null;
        // Storage key by category: 1 localHotKey, 2 localNetHotKey, 4 localVipHotKey, any other
        // value localLiveKey.
        if (mType == CourseType) {
            localHotkeyDatas = SpUtils.getInstance(appContext).get("localHotKey",null);
        }else if( mType == NetSchoolType){
            localHotkeyDatas = SpUtils.getInstance(appContext).get("localNetHotKey",null);
        }else if(mType == vip_Type){
            localHotkeyDatas = SpUtils.getInstance(appContext).get("localVipHotKey",null);
        }
        else{
            localHotkeyDatas = SpUtils.getInstance(appContext).get("localLiveKey",null);
        }
        if (localHotkeyDatas != null){
            // ParseData stores keywords joined with "-_-", so "java-_-python" splits back into two
            // tags.
            data = localHotkeyDatas.split("-_-");
        }
        // With nothing stored the in-memory list and tags are left as they are; otherwise the list
        // is replaced, not appended to.
        if (data != null && data.length > 0) {
            if (mType == CourseType) {
                localHotKeyDatas.clear();
            } else if (mType == NetSchoolType) {
                localNetHotKeyDatas.clear();
            } else if( mType == 3){
                localLiveKeyDatas.clear();//直播课的热词获取
            }else if(mType == vip_Type){
                localVipHotKeyDatas.clear();
            }
            for (int i = 0; i < data.length; i++) {
                if (mType == CourseType) {
                    localHotKeyDatas.add(data[i]);
                } else if (mType == NetSchoolType) {
                    localNetHotKeyDatas.add(data[i]);
                } else if(mType == vip_Type){
                    localVipHotKeyDatas.add(data[i]);
                }  else {
                    localLiveKeyDatas.add(data[i]);//直播课的热词获取
                }
            }
            // Only reached when stored data exists; the network response draws the tags otherwise.
            initHotSearch(mType);
        }
    }

    /** 设置监听 */
    private void initListener() {
        search_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        edit_delete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Clearing the text also makes PwdTextWatcher hide this button again.
                search_key = "";
                mSearch_edit.setText(search_key);
                mSearch_edit.setFocusable(true);
            }
        });

        // 点击软键盘的“搜索”按钮
        mSearch_edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Only the IME search action is handled; returning true consumes it, and false
                // leaves other actions to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (!UIUtils.isNetworkAvailable()) {
                        ToastUtils.makeErrorToast(appContext, "请连接网络后，再重试!", Toast.LENGTH_LONG);
                        return false;
                    }
                    search_key = mSearch_edit.getText().toString().trim();
                    UIUtils.hideSoftInput(appContext, mSearch_edit);//点击搜索时隐藏键盘
                    // History is saved only for a non-empty trimmed key, under the category for
                    // searchType. jumpToSearchResult is still called with an empty key, where it
                    // shows a toast or, for a free-mode course search, opens the member web page.
                    if (!StringUtils.isEmpty(search_key)) { // 搜索内容不为空，则保存搜索记录
                        if (searchType == CourseType) {
                            SearchHistoryUtils.saveSearchHistory(SearchsActivity.this, search_key, username, "course");
                        } else if (searchType == NetSchoolType) {
                            SearchHistoryUtils.saveSearchHistory(SearchsActivity.this, search_key, username, "netschool");
                        }  else if (searchType == vip_Type) {
                            SearchHistoryUtils.saveSearchHistory(SearchsActivity.this, search_key, username, "vip");
                        }  else if (searchType == 3) {
                            SearchHistoryUtils.saveSearchHistory(SearchsActivity.this, search_key, username, "liveCourse");
                        }
                    }
                    jumpToSearchResult(search_key);
                    return true;
                }

                return false;
            }
        });

        // 点击搜索记录内容，跳转到搜索结果页面
        search_history_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (!UIUtils.isNetworkAvailable()) {
                    ToastUtils.makeErrorToast(appContext, "请连接网络后，再重试!", Toast.LENGTH_LONG);
                    return;
                }
                // A position equal to the list size does not index the list; search_key then keeps
                // its previous value, which is searched if not empty.
                if (mHistoryList != null && mHistoryList.size() > 0 && mHistoryList.size() != position) {
                    search_key = mHistoryList.get(position).toString();
                }
                if (!StringUtils.isEmpty(search_key)) {
                    jumpToSearchResult(search_key);
                }
            }
        });

        // 清除搜索记录
        footview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // With no history this does nothing; otherwise storage for the current category is
                // cleared, the shared list emptied, the adapter refreshed and the whole history
                // section hidden.
                if (mHistoryList != null && mHistoryList.size()>0){
                if (searchType == CourseType) {
                    SearchHistoryUtils.clearSearchHistory(SearchsActivity.this, username, "course");
                } else if (searchType == NetSchoolType) {
                    SearchHistoryUtils.clearSearchHistory(SearchsActivity.this, username, "netschool");
                } else if (searchType == vip_Type) {
                    SearchHistoryUtils.clearSearchHistory(SearchsActivity.this, username, "vip");
                } else if (searchType == 3) {//清除所有直播历史记录
                    SearchHistoryUtils.clearSearchHistory(SearchsActivity.this, username, "liveCourse");
                }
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

        //点击选择课程和网校
        search_title_selecter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The arrow drawable follows the new state: down while the pop-up opens, up when
                // it closes.
                Drawable mDrawable ;
                if (!isPopshow){
                     showPopUpWindow();
                     mDrawable = getResources().getDrawable(R.drawable.down);
                }else {
                     mDrawable = getResources().getDrawable(R.drawable.up);
                    pop.dismiss();
                }
                mDrawable.setBounds(0, 0, mDrawable.getMinimumWidth(), mDrawable.getMinimumHeight());
                    search_title_selecter.setCompoundDrawables(null,null,mDrawable,null);
                    search_title_selecter.setCompoundDrawablePadding(getResources().getDimensionPixelSize(R.dimen.dp10));
                    isPopshow = !isPopshow;
            }
        });
    }

    /**
     * Rebuilt on every showPopUpWindow call; isPopshow tracks whether it is open, and its dismiss
     * listener resets it.
     */
    private PopupWindow pop;
    private boolean isPopshow = false;
    private void showPopUpWindow(){
        View contentView = View.inflate(this,R.layout.search_pop_layout,null);
        TextView tv_course = (TextView) contentView.findViewById(R.id.text1);
        TextView tv_online_class = (TextView) contentView.findViewById(R.id.text2);
        // Width is the dp160 dimension; the height wraps the two rows.
        int dof160 = getResources().getDimensionPixelSize(R.dimen.dp160);
         pop = new PopupWindow(contentView,
                dof160, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        pop.setBackgroundDrawable(new BitmapDrawable());//设置一个空的BackgroundDrawable后,点击空白处和返回键可以使其消失
        pop.setOutsideTouchable(true);
        pop.setFocusable(true);//设置popupWindow里的按钮能获得点击事件
        pop.setTouchable(true);

        // The negative y offset lifts the pop-up by the dp10 dimension so it overlaps the bottom
        // of the selector.
        int dof10 = getResources().getDimensionPixelSize(R.dimen.dp10);

        pop.showAsDropDown(search_title_selecter , 0,-dof10);//在标题选择框下方显示
        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            // Any dismissal, by outside touch, back key or a row tap, restores the up arrow and
            // clears isPopshow.
            @Override
            public void onDismiss() {
                isPopshow = false;
                Drawable mDrawable = getResources().getDrawable(R.drawable.up);
                mDrawable.setBounds(0, 0, mDrawable.getMinimumWidth(), mDrawable.getMinimumHeight());
                search_title_selecter.setCompoundDrawables(null,null,mDrawable,null);
                search_title_selecter.setCompoundDrawablePadding(getResources().getDimensionPixelSize(R.dimen.dp10));

            }
        });
        tv_course.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Switching clears the keyword and the box before tags and history are reloaded
                // for the new category; choosing the current category only closes the pop-up.
                if (searchType != CourseType) { // 切换到”课程搜索“
                    searchType = CourseType;
                    search_title_selecter.setText("课程");
                    search_key = "";
                    mSearch_edit.setText(search_key);
                    mSearch_edit.setFocusable(true);
                    ToReflashDate(CourseType);
                }
                pop.dismiss();

            }
        });
        tv_online_class.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (searchType != NetSchoolType) { // 切换到”网校搜索“
                    searchType = NetSchoolType;
                    search_title_selecter.setText("网校");
                    search_key = "";
                    mSearch_edit.setText(search_key);
                    mSearch_edit.setFocusable(true);
                    ToReflashDate(NetSchoolType);
                }
                pop.dismiss();

            }
        });
    }
    /**
     * Redraws the screen after a category switch. Course tags come from the in-memory list filled
     * in onCreate or by an earlier response, with no new request. Net-school tags are loaded from
     * storage and fetched once, then reused while isHotNetSchoolRequest is true. Only codes 1 and
     * 2 are handled, matching the two pop-up rows.
     */
    private void ToReflashDate(int currentType) {
        if (currentType == CourseType) {
            mTagContainerLayout.removeAllTags();
            // The caller has already set searchType, so it equals currentType here.
            initHotSearch(searchType);
            initHistoryData(searchType); // 初始化历史记录数据
        } else if (currentType == NetSchoolType) {
            mTagContainerLayout.removeAllTags();
            if (!isHotNetSchoolRequest) { // 未获取热门网校列表，则请求热门网校列表
                initLocalHotKeyData(currentType);
                requestHotKeyData(searchType);
            } else { // 已存在热门网校列表，直接使用
                initHotSearch(searchType);
            }
            initHistoryData(searchType); // 初始化历史记录数据
            if (TextUtils.isEmpty(search_key))
                mSearch_edit.setHint("请输入搜索内容");
        }
    }
    /**
     * 请求热门搜索的数据，添加到热词框
     */
    private void requestHotKeyData(int currentTab) {
        // Offline, the cached tags drawn by initLocalHotKeyData stay as they are.
        if (!UIUtils.isNetworkAvailable()) {
            return;
        }
        new AsyncTask<Void, Void, String>() {

            @Override
            protected String doInBackground(Void... params) {
                String result = "";
                // Codes 1, 3 and 4 share one keyword URL, and only 2 uses the net-school URL; any
                // other code leaves the result empty.
                switch (currentTab) {
                    case 1:
                    case 3:
                    case 4:
                        result = HttpHelper.doCookieGet(appContext, UrlHelper.getKeyWordsForNengLi);
                        break;
                    case 2: // 网校热词
                        isHotNetSchoolRequest = true;
                        result = HttpHelper.doCookieGet(appContext, UrlHelper.getNetKeyWorld);
                        break;
                }
                return result;
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                AppLog.d(TAG,UrlHelper.getKeyWordsForNengLi);
                // onPostExecute runs on the main thread, so ParseData may touch views; currentTab
                // is the category at request time, and the response is filed under it.
                ParseData(result, currentTab);
            }
        }.execute();
    }

    //解析网络数据
    protected void ParseData(String jsonStr,int currentType) {
        Gson gson = new Gson();
        SearchHotKey searchHotKey = null;
        try {
            searchHotKey = gson.fromJson(jsonStr, SearchHotKey.class);
        } catch (Exception e) {
            return;
        }

        // Only a response with success true replaces the list; in every other case the tags are
        // redrawn from the list as it already is.
        if (searchHotKey != null && searchHotKey.success == true ){
            if (currentType == CourseType){
                localHotKeyDatas.clear();
            }else if (currentType == NetSchoolType){
                localNetHotKeyDatas.clear();
            }else if(currentType == vip_Type){
                localVipHotKeyDatas.clear();
            }else {
                localLiveKeyDatas.clear();
            }
            // An absent or empty keyword list leaves the category's list empty and its stored
            // string unchanged.
            if (searchHotKey.keywordList != null && searchHotKey.keywordList.list != null && searchHotKey.keywordList.list.size()>0) {
                String allhotword = "";
                for (int i = 0; i < searchHotKey.keywordList.list.size(); i++) {
                    if (currentType == CourseType) {
                        localHotKeyDatas.add(searchHotKey.keywordList.list.get(i).hotWord);
                    } else if (currentType == NetSchoolType) {
                        localNetHotKeyDatas.add(searchHotKey.keywordList.list.get(i).hotWord);
                    } else if(currentType == 3){
                        localLiveKeyDatas.add(searchHotKey.keywordList.list.get(i).hotWord);
                    } else if (currentType == vip_Type) {
                        localVipHotKeyDatas.add(searchHotKey.keywordList.list.get(i).hotWord);
                    }
                    // The separator goes between items but not after the last: ["java","python"]
                    // gives "java-_-python", which initLocalHotKeyData splits back on the next
                    // start.
                    if (i == (searchHotKey.keywordList.list.size()-1)){
                        allhotword += searchHotKey.keywordList.list.get(i).hotWord;
                    }else{
                        allhotword += searchHotKey.keywordList.list.get(i).hotWord + "-_-";
                    }
                }
                if (currentType == CourseType) {
                    SpUtils.getInstance(appContext).put("localHotKey",allhotword);
                } else if (currentType == NetSchoolType) {
                    SpUtils.getInstance(appContext).put("localNetHotKey",allhotword);
                }  else if(currentType == 3){
                    SpUtils.getInstance(appContext).put("localLiveKey",allhotword);
                }  else if(currentType == vip_Type){
                    SpUtils.getInstance(appContext).put("localVipHotKey",allhotword);
                }
            }
            mTagContainerLayout.removeAllTags();
        }
        // Runs whether or not the response was usable, so the section's visibility always matches
        // the current list.
        initHotSearch(currentType);
    }

    /**
     * 初始化标签流
     */

    private void initHotSearch(int currentType) {
        // Codes other than 1 to 4 leave the container's previous tags in place.
        if (currentType == CourseType) {
            mTagContainerLayout.setTags(localHotKeyDatas);
        } else if (currentType == NetSchoolType) {
            mTagContainerLayout.setTags(localNetHotKeyDatas);
        }else if(currentType == 3) {
            mTagContainerLayout.setTags(localLiveKeyDatas);
        }else if(currentType == vip_Type){
            mTagContainerLayout.setTags(localVipHotKeyDatas);
        }

        // The whole hot section is hidden when the chosen list is empty.
        if (mTagContainerLayout.getTags().size()>0) {
            showHotKeyModule();
        } else {
            hideHotKeyModule();
        }
        // The listener is set again on every call; a tap saves history under searchType at tap
        // time, sets search_key and searches the tag text.
        mTagContainerLayout.setOnTagClickListener(new TagView.OnTagClickListener() {
            @Override
            public void onTagClick(int position, String text) {
                if (searchType == CourseType) {
                    SearchHistoryUtils.saveSearchHistory(SearchsActivity.this, text, username, "course");
                } else if (searchType == NetSchoolType) {
                    SearchHistoryUtils.saveSearchHistory(SearchsActivity.this, text, username, "netschool");
                } else if (searchType == 3){
                    SearchHistoryUtils.saveSearchHistory(SearchsActivity.this, text, username, "liveCourse");
                }else if (searchType == vip_Type){
                    SearchHistoryUtils.saveSearchHistory(SearchsActivity.this, text, username, "vip");
                }
                search_key = text;
                jumpToSearchResult(search_key);
            }

            @Override
            public void onTagLongClick(int position, String text) {

            }

            @Override
            public void onTagCrossClick(int position) {
            }
        });
    }

    /**
     * 初始化搜索历史
     */
    private void initHistoryData(int searchType) {
        // The parameter hides the searchType field; callers pass the field.
        String[] searchHistory = null;
        if (searchType == CourseType) {
            // The course hint depends on free mode. Outside it the plain prompt is shown. In free
            // mode, one promotional hint appears when the key is empty and the user has no member
            // deadline, and a second hint appears otherwise.
            if (!isFreeOrg) {
                mSearch_edit.setHint("请输入搜索内容");
            }else{
                // 商业版提示语
                if (TextUtils.isEmpty(search_key) && TextUtils.isEmpty(appContext.getUserInfo().getVipDeadline()))
                    mSearch_edit.setHint("1.5万门课限时免费学");
                else
                    mSearch_edit.setHint("免费续7天会员");
            }
            searchHistory = SearchHistoryUtils.getSearchHistory(SearchsActivity.this, username, "course");
        } else if (searchType == NetSchoolType) {
            searchHistory = SearchHistoryUtils.getSearchHistory(SearchsActivity.this, username, "netschool");
        } else if (searchType == 3){
            searchHistory = SearchHistoryUtils.getSearchHistory(SearchsActivity.this, username, "liveCourse");
        }else if (searchType == vip_Type){
            searchHistory = SearchHistoryUtils.getSearchHistory(SearchsActivity.this, username, "vip");
        }
        // The list object is reused because the adapter holds a reference to it.
        if (mHistoryList == null) {
            mHistoryList = new ArrayList<String>();
        } else {
            mHistoryList.clear();
        }

        if (searchHistory != null && searchHistory.length>0) {
            for (int i = 0; i < searchHistory.length; i++) {
                mHistoryList.add(searchHistory[i]);
            }
        }
        // The list must be filled before this call, which decides visibility from its size.
        initHistoryListView();
    }

    /**
     * 初始化ListView
     */
    private void initHistoryListView() {
        // The first call builds the adapter on mHistoryList, and later calls only notify it; this
        // works only while mHistoryList stays the same object.
        if(searchHistoryAdapter == null){
            searchHistoryAdapter = new SearchHistoryAdapter(this, mHistoryList);
            search_history_listView.setAdapter(searchHistoryAdapter);
        }else{
            searchHistoryAdapter.notifyDataSetChanged();
        }
        // List, footer, both divider lines and header are shown or hidden together.
        if(mHistoryList.size() >0){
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

    /**
     * 跳转到搜索结果页面
     *
     * @param search_key
     */
    protected void jumpToSearchResult(String search_key) {
        // 免费机构课程搜索内容为空时跳转会员页面
        if (searchType == CourseType && TextUtils.isEmpty(search_key) && isFreeOrg){
                String url;
                //未开通会员时跳转领取页，否则跳转分享页
                if (TextUtils.isEmpty(appContext.getUserInfo().getVipDeadline()))
                    url = UrlHelper.getReceiveVipPageForSearch;
                else
                    url = UrlHelper.getShareVipPageForSearch;
            // The web page opens with pageType OTHER and returns before the network check, so this
            // path is taken offline as well.
            Intent intent = new Intent(this, WebActivity.class);
            intent.putExtra("pageType", WebFragmentUtils.OTHER);
            intent.putExtra("webUrl", url);
            startActivity(intent);
            return;
        }else if (TextUtils.isEmpty(search_key)){
            ToastUtils.makeErrorToast(appContext, "请输入搜索内容", Toast.LENGTH_SHORT);
            return;
        }
        if (!UIUtils.isNetworkAvailable()) {
            ToastUtils.makeErrorToast(appContext, "请连接网络后，再重试!", Toast.LENGTH_LONG);
            return;
        }
        // Course, live and member searches share SearchResultsActivity, and live and member add
        // serviceType "lc" or "mb"; net school has its own screen. Every target gets search_key,
        // fromWhichAct and isSearch set to true.
        if (searchType == CourseType) {//搜索课程
            Intent intent = new Intent(this, SearchResultsActivity.class);
            intent.putExtra("fromWhichAct",fromWhichAct);
            intent.putExtra("search_key", search_key);
            intent.putExtra("isSearch",true);
            startActivity(intent);
        } else if (searchType == NetSchoolType) {//搜索网校
            Intent intent = new Intent(this, SearchNetResultActivity.class);
            intent.putExtra("fromWhichAct",fromWhichAct);
            intent.putExtra("search_key", search_key);
            intent.putExtra("isSearch",true);
            startActivity(intent);
        }else if (searchType ==3){//搜索直播课
            Intent intent = new Intent(this,SearchResultsActivity.class);
            intent.putExtra("fromWhichAct",fromWhichAct);
            intent.putExtra("search_key", search_key);
            intent.putExtra("isSearch",true);
            intent.putExtra("serviceType", "lc");
            startActivity(intent);
        }else if (searchType ==vip_Type){//搜索会员
            Intent intent = new Intent(this,SearchResultsActivity.class);
            intent.putExtra("fromWhichAct",fromWhichAct);
            intent.putExtra("search_key", search_key);
            intent.putExtra("isSearch",true);
            intent.putExtra("serviceType", "mb");
            startActivity(intent);
        }
    }

    //初始化view
    private void initView() {
        lne_hotkey_layout = (LinearLayout) findViewById(R.id.lne_hotkey_layout);
        hotkey_line = findViewById(R.id.hotkey_line);
        lne_history_layout = (LinearLayout) findViewById(R.id.lne_history_layout);
        module_line = findViewById(R.id.module_line);
        below_hostory_line = findViewById(R.id.below_hostory_line);
        rl_search = (RelativeLayout) findViewById(R.id.rl_search);
        search_cancel = (TextView) findViewById(R.id.search_cancel);
        search_history_listView = (ListViewInScrollView) findViewById(R.id.search_history_listView);
        footview = (TextView) findViewById(R.id.footview);
        edit_delete = (ImageView) findViewById(R.id.edit_delete);//删除搜索框内容的按钮
        search_title_selecter = (TextView) findViewById(R.id.search_title_selecter);
        mSearch_edit = (NoEmojiEditText) findViewById(R.id.search_edit);
        mTagContainerLayout = (TagContainerLayout) findViewById(R.id.tagView_hot);

        // 长度100字输入限制
        mSearch_edit.addTextChangedListener(new PwdTextWatcher(mSearch_edit));

        // The free-mode flag is stored per organization: with netschoolId "12" the key is
        // "orgFreeMode-12", and a missing key reads as false.
        String orgId = SpUtils.getInstance(appContext).get("netschoolId","");
        isFreeOrg = SpUtils.getInstance(appContext).get("orgFreeMode-" + orgId,false);
        // Member search hides the selector and replaces the hint; onResume may set the course hint
        // again when searchType is 1.
        if (isSearchVipCourse) {
            search_title_selecter.setVisibility(View.GONE);
            mSearch_edit.setHint(getResources().getString(R.string.search_vip_course));
        }
    }

    /**
     * 显示热门搜索模块
     */
    private void showHotKeyModule() {
        lne_hotkey_layout.setVisibility(View.VISIBLE);
        hotkey_line.setVisibility(View.VISIBLE);
        mTagContainerLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏热门搜索模块
     */
    private void hideHotKeyModule() {
        lne_hotkey_layout.setVisibility(View.GONE);
        hotkey_line.setVisibility(View.GONE);
        mTagContainerLayout.setVisibility(View.GONE);
    }

    //判断用户点击的是否输入框以外的区域
    private boolean isShouldHideInput(View v, MotionEvent event) {
        // Returns true only for an EditText and a touch whose raw coordinates fall outside the
        // rectangle built from getLocationInWindow plus its width and height. Points on the edge
        // count as outside, and any other view gives false.
        if (v != null && v instanceof EditText) {
            System.out.println("2----" + v.getClass());
            int[] mLeft = {0, 0};
            v.getLocationInWindow(mLeft);
            int mLeftX = mLeft[0];
            int mLeftY = mLeft[1];
            int mBottomY = mLeftY + v.getHeight();
            int mRightX = mLeftX + v.getWidth();
            if (event.getRawX() > mLeftX && event.getRawX() < mRightX
                    && event.getRawY() > mLeftY && event.getRawY() < mBottomY) {
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    //收起键盘
    private void hideSoftInput(IBinder mToken) {
        // A null window token is ignored; HIDE_NOT_ALWAYS keeps a keyboard the user opened
        // explicitly.
        if (mToken != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(mToken,
                    InputMethodManager.HIDE_NOT_ALWAYS);

        }
    }

    /**
     * Attached in initView to the search box; it keeps the text at most MAX_COUNT characters and
     * toggles the clear button after every edit.
     */
    class PwdTextWatcher implements TextWatcher {

        private EditText editText;

        public PwdTextWatcher(EditText editText) {
            this.editText = editText;
        }

        /**
         * temp is the text passed to onTextChanged; editStart and editEnd hold the cursor range
         * read in afterTextChanged.
         */
        private CharSequence temp;
        private int editStart ;
        private int editEnd ;
        private static final int MAX_COUNT = 100;

        @Override
        public void afterTextChanged(Editable s) {
            String AC = s.toString();
            // When the text contains a space, the cursor is moved to the end.
            if(AC.contains(" ")) {
                editText.setSelection(editText.getText().length());
            }
            // The clear button is shown only while the box has text.
            if ( mSearch_edit.getText().toString().equals("") ){
                edit_delete.setVisibility(View.GONE);
            }else {
                edit_delete.setVisibility(View.VISIBLE);
            }

            /** 得到光标开始和结束位置 ,超过最大数后记录刚超出的数字索引进行控制 */
            editStart = editText.getSelectionStart();
            editEnd = editText.getSelectionEnd();
            // temp is set in onTextChanged, which runs before afterTextChanged, so it holds the
            // current text. Past 100 characters, the ones just before the cursor are removed;
            // typing a 101st character at the end deletes the range 100 to 101.
            if (temp.length() > MAX_COUNT) {
                ToastUtils.makeErrorToast(appContext,
                        "长度不能超过" + MAX_COUNT + "个字", Toast.LENGTH_SHORT);
                // The cursor is taken before the delete, whose nested watcher call overwrites editStart.
                int excess = temp.length() - MAX_COUNT;
                int tempSelection = editStart - excess;
                s.delete(tempSelection, editEnd);
                // setText runs this watcher again on text that is now 100 characters, within the
                // limit, so no second delete happens; setSelection then puts the cursor where the
                // removed characters began.
                editText.setText(s);
                editText.setSelection(tempSelection);
            }

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            // Stores the live text so that afterTextChanged can check its length.
            temp = s;

        }
    }
}
