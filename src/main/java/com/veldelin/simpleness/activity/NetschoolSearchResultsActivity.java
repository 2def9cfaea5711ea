/*
 * Shows one school's course or class-package search results as a paged list, with a category
 * drill-down popup and a sort or class-type popup above it. onCreate reads the key, school id,
 * type and category from the intent and makes the first loadSearchData call. That call's AsyncTask
 * fetches a page and hands the reply to the fresh, refresh or load-more parser. All query
 * parameters live in fields that the popups change before reloading. Category levels are fetched
 * on a thread pool and returned through mHander, which also clears isFirstEntry after the first
 * reply.
 */
package com.veldelin.simpleness.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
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
import com.veldelin.simpleness.adapter.NetschoolCourseCategoryListAdapter;
import com.veldelin.simpleness.adapter.NetschoolSearchResultsAdapter;
import com.veldelin.simpleness.entity.Category;
import com.veldelin.simpleness.entity.SearchResultDetail;
import com.veldelin.simpleness.entity.SearchResultDetail.AsServiceCategoryDTOs.detail;
import com.veldelin.simpleness.http.HttpHelper;
import com.veldelin.simpleness.http.JsonParse;
import com.veldelin.simpleness.http.UrlHelper;
import com.veldelin.simpleness.utils.DialogUtils;
import com.veldelin.simpleness.utils.ThreadPoolUtil;
import com.veldelin.simpleness.utils.ToastUtils;
import com.veldelin.simpleness.utils.UIUtils;
import com.veldelin.simpleness.view.SingleLayoutListView;
import com.veldelin.simpleness.view.SingleLayoutListView.OnLoadMoreListener;
import com.veldelin.simpleness.view.SingleLayoutListView.OnRefreshListener;
import com.google.gson.Gson;

import java.util.ArrayList;

public class NetschoolSearchResultsActivity extends BaseActivity implements OnClickListener {
    protected static final String TAG = "SearchResultActivity";

    private SingleLayoutListView search_result_list;

    /**
     * Rows currently shown. parseSearchData replaces this list with the one from the reply, while
     * refresh and load-more change it in place, so the adapter built over it must be notified
     * after each change.
     */
    private ArrayList<SearchResultDetail.AsServiceCategoryDTOs.detail> resultDetailList;
    private NetschoolSearchResultsAdapter resultAdapter;// 总搜索结果Adapter

    private LinearLayout menu, sort, lne_no_network;
    private TextView txt_menu, txt_sort, search_btn;
    private ImageView img_menu, img_sort, edit_delete;
    private View location;

    private EditText search_edit;
    private RelativeLayout rel_search, rl_search, layout_course_title, no_data_layout;
    private TextView search_txt, search_cancel, txt_title, drawable_left;
    private EditText txt_search_key;
    /**
     * True until the first category reply is handled. While it is true, the search reply does not
     * dismiss the loading dialog and requestCategory does not open a second one, so one dialog
     * spans both requests and mHander closes it.
     */
    private boolean isFirstEntry = true;

    private PopupWindow popupWindow, categoryPopup;
    private ArrayList<Category> data;
    private ListView category_list;

    private final int MAX_COUNT = 100;
    private boolean isSearch = false;
    private boolean isCategorySearch = false;
    private String search_key = "";
    /**
     * Offset of the first row to fetch. Fresh, refresh, filter and category loads reset it to 0,
     * and load-more sets it to the current row count.
     */
    private int start = 0;
    /**
     * Page size. A list shorter than this means no further rows can follow, so the load-more
     * footer is removed.
     */
    private final int limit = 10;
    private String categoryId = "";
    private String orgId;
    private String sortType = "";
    /**
     * Sort direction, passed unchanged with every request.
     */
    private String dir = "asc";
    private String courseType = "course";// 搜索的类型 类型 course 单个课程 ， allpackage 所有报班，faceteach
    // 面授班 ，package 网络班
    private String mCategoryName = "";
    /**
     * Category the screen was opened with when not in search mode. It is kept apart from
     * categoryId and mCategoryName, which change as the user picks categories, so category
     * requests always start from this root.
     */
    private String titleName = "";
    private String titleCategoryId = "";
    /**
     * Chooses which category URL requestCategory asks for. It is set once in onCreate from
     * courseType and is not updated when the class-type popup changes courseType.
     */
    private boolean isCourse = true;
    private boolean hasChild;

    /**
     * Load-more handler that pages forward from the number of rows already held. For example, 20
     * rows held gives start 20 and asks for rows 20 to 29 with limit 10.
     */
    private final OnLoadMoreListener mOnLoad = new OnLoadMoreListener() {

        @Override
        public void onLoadMore() {
            // Without a network it ends the footer animation at once; otherwise the list would
            // stay in its loading state.
            if (!UIUtils.isNetworkAvailable()) {
                ToastUtils.makeErrorToast(appContext,
                        getResources().getString(R.string.network_not_connected), Toast.LENGTH_SHORT);
                search_result_list.onLoadMoreComplete();
                return;
            }
            search_result_list.setOnLoadListener(mOnLoad);
            start = resultDetailList.size();
            loadSearchData(false, search_key, categoryId, orgId,start, limit, sortType, courseType, dir,
                    false, true);
        }

    };

    private final OnRefreshListener mOnRefresh = new OnRefreshListener() {

        @Override
        public void onRefresh() {
            if (!UIUtils.isNetworkAvailable()) {
                ToastUtils.makeErrorToast(appContext,
                        getResources().getString(R.string.network_not_connected), Toast.LENGTH_SHORT);
                search_result_list.onRefreshComplete();
                return;
            }
            search_result_list.setOnRefreshListener(mOnRefresh);

            // Before any successful fresh load there is nothing to refresh, so the spinner is
            // simply stopped.
            if (resultDetailList == null) {
                search_result_list.onRefreshComplete();
                return;
            }

            // Refresh restarts at row 0 and turns automatic load-more back on, since an earlier
            // short page may have removed the footer.
            start = 0;
            search_result_list.setAutoLoadMore(true);
            search_result_list.setOnLoadListener(mOnLoad);
            loadSearchData(false, search_key, categoryId, orgId,start, limit, sortType, courseType, dir,
                    true, false);
        }
    };
    /**
     * Backing list of the category adapter. Its contents are swapped for whichever level is on
     * screen.
     */
    private ArrayList<Category> listData = new ArrayList<Category>();
    /**
     * Cached replies per level. Level 1 is reused when the popup is reopened, so the root list is
     * not fetched again.
     */
    private ArrayList<Category> firstCategoryData = new ArrayList<Category>();
    private ArrayList<Category> secondCategoryData = new ArrayList<Category>();
    private ArrayList<Category> thirdCategoryData = new ArrayList<Category>();
    private ArrayList<Category> categoryListData;
    private NetschoolCourseCategoryListAdapter categoryAdapter;

    /**
     * Message codes for mHander: a category reply, and the delayed close of the loading dialog.
     */
    private final int REQUEST_CATEGORY = 0;
    private final int DISSMISS_DIALOG = 1;
    /**
     * Runs on the main thread and performs all writes to the category lists. The level to fill is
     * the one the adapter was set to before requestCategory ran. The reply is filed under that
     * level and, after first entry, shown in the popup.
     */
    private Handler mHander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case REQUEST_CATEGORY:
                    data = (ArrayList<Category>) msg.obj;
                    if (data != null && data.size() > 0) {

                        if (1 == categoryAdapter.getCategoryLevel()) {
                            firstCategoryData.clear();
                            firstCategoryData.addAll(data);
                            categoryAdapter.setCategoryLevel(1);
                        } else if (2 == categoryAdapter.getCategoryLevel()) {
                            secondCategoryData.clear();
                            secondCategoryData.addAll(data);
                            categoryAdapter.setCategoryLevel(2);

                        } else if (3 == categoryAdapter.getCategoryLevel()) {

                            thirdCategoryData.clear();
                            thirdCategoryData.addAll(data);
                            categoryAdapter.setCategoryLevel(3);
                        }

                        // On first entry the popup has not been opened yet, so the reply is only
                        // cached. initCategoryData later copies firstCategoryData into listData.
                        if (!isFirstEntry) {
                            listData.clear();
                            listData.addAll(data);
                            categoryAdapter.notifyDataSetChanged();
                        }
                    } else {

                        // An empty or missing first reply means the school has no categories, so
                        // the menu is greyed out and disabled. An empty reply for a later level
                        // instead closes the popup with a message and leaves the current selection
                        // in place.
                        if (isFirstEntry) {
                            setCategoryunUsed();
                            isFirstEntry = false;
                        } else {
                            categoryPopup.dismiss();
                            ToastUtils.makeErrorToast(appContext, "没有可选分类", Toast.LENGTH_SHORT);
                        }
                    }

                    // Cleared for both outcomes, so from now on loads and category requests manage
                    // their own dialogs.
                    isFirstEntry = false;

                    // The dialog is closed through a second message with a 3 ms delay, so it is
                    // handled after the current message returns.
                    sendEmptyMessageDelayed(DISSMISS_DIALOG, 3);
                    break;
                case DISSMISS_DIALOG:
                    // Guarded so that a dialog already closed, for example by the search reply, is
                    // not dismissed twice.
                    if (!DialogUtils.isDissMissLoading()) {
                        DialogUtils.dismissLoading();
                    }
                    break;
            }
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Intent extras must be present. isSearch selects between the search-bar header and the
        // category-title header set up below.
        isSearch = getIntent().getExtras().getBoolean("isSearch", false);
        if (isSearch) {
            setBaseContentView(R.layout.activity_netschool_search_result, true, R.color.veldelin_blue, false);
        } else {
            setBaseContentView(R.layout.activity_netschool_search_result, true);
        }

        // A missing or empty key becomes an empty string, so it can be passed into the URL and the
        // edit box.
        search_key = TextUtils.isEmpty(getIntent().getStringExtra("search_key")) ? "" : getIntent()
                .getStringExtra("search_key");
        initView();
        txt_search_key.setText(search_key);

        Intent intent = getIntent();

        if (intent.getExtras() != null) {
            orgId = intent.getStringExtra("netschoolId");
            // Only "course" lets the second button sort. Every other type turns it into a
            // class-type filter, and onClick opens the matching popup.
            courseType = intent.getExtras().getString("courseType", "course");// 课程类型 默认为course
            // 单个课程，faceteach
            if ("course".equals(courseType)) {
                isCourse = true;
                txt_sort.setText("排序");
            } else {
                isCourse = false;
                txt_sort.setText("筛选");
            }
            categoryId = intent.getExtras().getString("categoryId", "");// 分类id
            mCategoryName = intent.getExtras().getString("categoryName", "");
            hasChild = intent.getExtras().getBoolean("hasChild", true);

        }

        if (isSearch) {
            rl_search = (RelativeLayout) findViewById(R.id.rl_search);
            rl_search.setVisibility(View.VISIBLE);
        } else {
            // Outside search mode, the category from the intent becomes the fixed root of the
            // category popup, and its name labels the menu button.
            titleName = mCategoryName;
            titleCategoryId = categoryId;
            layout_course_title = (RelativeLayout) findViewById(R.id.layout_course_title);
            layout_course_title.setVisibility(View.VISIBLE);
            txt_title = (TextView) findViewById(R.id.title);
            txt_title.setText("课程列表");
            drawable_left = (TextView) findViewById(R.id.drawable_left);
            drawable_left.setOnClickListener(this);
            setCategoryName();
        }
        // When offline at start, only the retry panel is shown and no request is made. Tapping the
        // panel runs the same first load.
        if (!UIUtils.isNetworkAvailable()) {
            search_result_list.setVisibility(View.GONE);
            no_data_layout.setVisibility(View.GONE);
            lne_no_network.setVisibility(View.VISIBLE);
        } else {
            loadSearchData(false, search_key, categoryId, orgId,start, limit, sortType, courseType, dir,
                    false, false);
        }
        initListener();
    }

    private void initView() {

        txt_search_key = (EditText) findViewById(R.id.search_edit);
        txt_search_key.setFocusable(false);// 不可获取焦点
        txt_search_key.setCursorVisible(false);
        txt_search_key.setOnClickListener(this);

        search_cancel = (TextView) findViewById(R.id.search_cancel);
        search_cancel.setOnClickListener(this);

        search_result_list = (SingleLayoutListView) findViewById(R.id.search_result_list);
        search_result_list.setOnLoadListener(mOnLoad);
        search_result_list.setOnRefreshListener(mOnRefresh);

        menu = (LinearLayout) findViewById(R.id.menu);
        menu.setOnClickListener(this);
        txt_menu = (TextView) findViewById(R.id.txt_menu);
        img_menu = (ImageView) findViewById(R.id.img_menu);

        sort = (LinearLayout) findViewById(R.id.sort);
        sort.setOnClickListener(this);
        txt_sort = (TextView) findViewById(R.id.txt_sort);
        img_sort = (ImageView) findViewById(R.id.img_sort);

        location = findViewById(R.id.location);

        no_data_layout = (RelativeLayout) findViewById(R.id.rel_no_data);

        lne_no_network = (LinearLayout) findViewById(R.id.lne_no_network);
        lne_no_network.setOnClickListener(this);
    }

    /**
     * Starts one page request on an AsyncTask. On the main thread it sends the reply to the parser
     * for its mode: loadMore wins over pullrefresh, and with neither the reply replaces the list
     * outright. The values are passed in as arguments, so later field changes do not alter a
     * request already running.
     */
    private void loadSearchData(boolean free, final String search_key, final String categoryId, final String orgId,
            final int start, final int limit, final String sortType, final String courseType, final String dir,
            final boolean pullrefresh, final boolean loadMore) {
        // The dialog opened here is closed in onPostExecute, except on first entry, when mHander
        // closes it after the category reply.
        DialogUtils.loading(this);
        new AsyncTask<Void, Void, String>() {

            @Override
            protected String doInBackground(Void... params) {
                return HttpHelper.doCookieGet(appContext,
                        UrlHelper.getSearchResultUrl(search_key, categoryId, courseType, sortType, dir, orgId, start, limit));
            }

            @Override
            protected void onPostExecute(String result) {
                if (!DialogUtils.isDissMissLoading() && !isFirstEntry) {
                    DialogUtils.dismissLoading();
                }

                if (loadMore) {
                    parseSearchMoreData(result);
                } else if (pullrefresh) {
                    parseSearchPullData(result);
                } else {
                    parseSearchData(result);
                    if (isFirstEntry) {
                        // On first entry the category adapter is built over listData at level 1
                        // before the first category request, because mHander reads its level to
                        // decide where to store the reply. Search mode asks for the root
                        // categories; otherwise the intent's category is the root.
                        categoryAdapter = new NetschoolCourseCategoryListAdapter(NetschoolSearchResultsActivity.this, listData);
                        categoryAdapter.setCategoryLevel(1);
                        if (isSearch) {
                            requestCategory("", "");
                        } else {
                            requestCategory(titleCategoryId, titleName);
                        }
                    }
                }
                super.onPostExecute(result);
            };
        }.execute();
    }

    /**
     * Fresh load that replaces resultDetailList with the list from the reply and builds a new
     * adapter. A null reply, a parse error or a reply without asServiceCategoryDTOs leaves the
     * screen as it was.
     */
    protected void parseSearchData(String response) {
        if (null != response) {
            Gson gson = new Gson();
            SearchResultDetail result = null;
            try {
                result = gson.fromJson(response, SearchResultDetail.class);
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
            if (result != null) {
                if (null != result.asServiceCategoryDTOs) {
                    // The list object from the parsed reply is kept as is, not copied, and must be
                    // non-null for showOrHideNodata.
                    resultDetailList = result.asServiceCategoryDTOs.list;
                    showOrHideNodata();
                    initListView();
                }
            }
        }
    }

    /**
     * Shows the empty view for zero rows and the list otherwise. The offline panel is hidden in
     * both cases because a reply arrived.
     */
    private void showOrHideNodata() {
        lne_no_network.setVisibility(View.GONE);
        if (resultDetailList.size() <= 0) {
            no_data_layout.setVisibility(View.VISIBLE);
            search_result_list.setVisibility(View.GONE);
        } else {
            no_data_layout.setVisibility(View.GONE);
            search_result_list.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Each fresh load gets a new adapter. For example, a first page of 7 rows with limit 10
     * removes the footer at once, since no more rows can follow.
     */
    private void initListView() {
        resultAdapter = new NetschoolSearchResultsAdapter(this, resultDetailList);
        search_result_list.setAdapter(resultAdapter);
        search_result_list.setAutoLoadMore(true);
        if (resultDetailList.size() < limit) {
            search_result_list.removeFooter();
        }
    }

    /**
     * Used by refresh and by popup reloads. It keeps the same list object so an existing adapter
     * can be notified instead of rebuilt. The list is emptied first, so a failed parse leaves an
     * empty list on screen.
     */
    protected void parseSearchPullData(String response) {
        if (resultDetailList != null) {
            resultDetailList.clear();
        } else {
            resultDetailList = new ArrayList<>();
        }

        ArrayList<detail> temp = null;
        if (null != response) {
            Gson gson = new Gson();
            SearchResultDetail result = null;
            try {
                result = gson.fromJson(response, SearchResultDetail.class);
            } catch (Exception e) {
                if (resultAdapter != null) {
                    resultAdapter.notifyDataSetChanged();
                }
                search_result_list.onRefreshComplete();
                return;
            }

            if (result != null) {
                if (null != result.asServiceCategoryDTOs) {

                    temp = result.asServiceCategoryDTOs.list;
                    resultDetailList.addAll(temp);
                }
            }
        }

        // addAll copied the element references, so clearing temp afterwards leaves
        // resultDetailList untouched.
        if (temp != null) {
            temp.clear();
        }

        showOrHideNodata();

        // No adapter exists yet when the first fresh load failed or was skipped, so one is created
        // here over the refilled list.
        if (resultAdapter != null) {
            resultAdapter.notifyDataSetChanged();
        } else {
            resultAdapter = new NetschoolSearchResultsAdapter(this, resultDetailList);
            search_result_list.setAdapter(resultAdapter);
            search_result_list.setAutoLoadMore(true);
        }

        search_result_list.onRefreshComplete();
        // Same footer rule as a fresh load: fewer than limit rows in total means this was the last
        // page.
        if (resultDetailList.size() < limit) {
            search_result_list.removeFooter();
        }
    }

    /**
     * Load-more appends the next page to resultDetailList and expects resultAdapter to exist
     * already. A parse error only stops the footer animation and keeps the rows already held.
     */
    protected void parseSearchMoreData(String response) {
        ArrayList<detail> temp = null;
        if (null != response) {
            Gson gson = new Gson();
            SearchResultDetail result = null;
            try {
                result = gson.fromJson(response, SearchResultDetail.class);
            } catch (Exception e) {
                search_result_list.onLoadMoreComplete();
                return;
            }

            if (result != null) {
                if (null != result.asServiceCategoryDTOs) {
                    temp = result.asServiceCategoryDTOs.list;
                    resultDetailList.addAll(temp);
                }
            }
        }

        // An empty page ends paging: the footer is removed and a completion toast is shown. A null
        // reply leaves temp null and falls through to a plain notify.
        if (temp != null && temp.size() == 0) {
            search_result_list.removeFooter();
            search_result_list.onLoadMoreComplete();
            ToastUtils.makeToast(appContext, "加载完成", Toast.LENGTH_SHORT);
            return;
        }

        resultAdapter.notifyDataSetChanged();
        search_result_list.onLoadMoreComplete();

        // Checked against the total, so after a later page this removes the footer only if the
        // whole list is still shorter than one page.
        if (resultDetailList.size() < limit) {
            search_result_list.removeFooter();
        }
        if (temp != null) {
            temp.clear();
        }
    }

    protected void jumpToCourseDetail(String id) {
            Intent intent = new Intent(this, CourseDetailActivity.class);
            intent.putExtra("course_id", id);
            startActivity(intent);
    }

    private void initListener() {

        search_result_list.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row positions run one above the data index, so position 1 opens
                // resultDetailList.get(0).
                jumpToCourseDetail(resultDetailList.get(position - 1).serviceId);

            }

        });
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            // Both the search cancel text and the title back arrow close the screen.
            case R.id.search_cancel:
            case R.id.drawable_left:
                onBackPressed();
                break;
            case R.id.lne_no_network:
                // The retry panel reloads with the current fields, so a failed first load is
                // repeated with the same parameters.
                if (!UIUtils.isNetworkAvailable()) {
                    ToastUtils.makeErrorToast(appContext, getResources().getString(R.string.network_not_connected), Toast.LENGTH_SHORT);
                    return;
                } else {
                    loadSearchData(false, search_key, categoryId, orgId,start, limit, sortType, courseType, dir,
                            false, false);
                }
                break;
            case R.id.search_edit:
                // Tapping the key opens the search screen, prefilled with the current key and a
                // search type derived from courseType; any non-course type searches all packages.
                // This screen then closes so the new search replaces it.
                Intent intent = new Intent(this, NetschoolSearchsActivity.class);
                intent.putExtra("search_key", txt_search_key.getText().toString().trim());
                if ("course".equals(courseType)) {
                    intent.putExtra("searchType", "course");
                } else {
                    intent.putExtra("searchType", "allpackage");
                }
                intent.putExtra("netschoolId", orgId);
                startActivity(intent);
                onBackPressed();
                break;
            case R.id.menu:
                txt_menu.setTextColor(getResources().getColor(R.color.veldelin_blue));
                img_menu.setImageResource(R.drawable.screen_arrow_blue);
                showCourseCategory();
                break;
            // The label and arrow turn blue while a popup is open. Each popup's dismiss listener
            // restores them.
            case R.id.sort:
                txt_sort.setTextColor(getResources().getColor(R.color.veldelin_blue));
                img_sort.setImageResource(R.drawable.screen_arrow_blue);
                if ("course".equals(courseType)) {
                    initSortPopupWindow();
                } else {
                    initPopupWindow();
                }

                break;

            default:
                break;
        }
    }

    /**
     * 报班类型筛选框：所有报班，面授班，网络班，预售班
     */
    private void initPopupWindow() {
        // A new window is inflated on every open. Outside touch is enabled so a tap outside can
        // close it, and the touch interceptor returns false, so it never consumes an event.
        View contentView = LayoutInflater.from(this).inflate(R.layout.popupwind_recommend_class, null);
        popupWindow = new PopupWindow(contentView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        /* 设置弹出窗口特征 */
        popupWindow.setTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        TextView all = (TextView) contentView.findViewById(R.id.all);
        all.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                txt_sort.setText("所有报班");
                // Each class type resets paging and reloads in refresh mode, so the list is
                // emptied and refilled in place with the first page of the new type. sortType and
                // categoryId are kept.
                courseType = "allpackage";// 搜索的类型 类型 courese 单个课程 ， allpackage
                // 所有报班
                start = 0;
                loadSearchData(false, search_key, categoryId, orgId,start, limit, sortType, courseType, dir,
                        true, false);
            }
        });

        TextView face = (TextView) contentView.findViewById(R.id.face);
        face.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                txt_sort.setText("面授班");
                courseType = "faceteach";// 搜索的类型 课程类型 单个课程 courese ，
                // faceteach 面授班
                start = 0;
                loadSearchData(false, search_key, categoryId, orgId,start, limit, sortType, courseType, dir,
                        true, false);
            }
        });

        TextView net = (TextView) contentView.findViewById(R.id.net);
        net.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                txt_sort.setText("网络班");
                courseType = "package";// 搜索的类型 课程类型 单个课程 courese ，package 网络班
                start = 0;
                loadSearchData(false, search_key, categoryId, orgId,start, limit, sortType, courseType, dir,
                        true, false);
            }
        });

        TextView pre = (TextView) contentView.findViewById(R.id.pre);
        pre.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                txt_sort.setText("预售班");
                courseType = "presell_package";// 搜索的类型 预售班 presell_package
                start = 0;
                loadSearchData(false, search_key, categoryId, orgId,start, limit, sortType, courseType, dir,
                        true, false);
            }
        });
        popupWindow.showAsDropDown(location, 0, 0);

        // Registered after showing. It restores the sort button's colour and white arrow whenever
        // the window closes, whether by a choice or by an outside tap.
        popupWindow.setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss() {
                txt_sort.setTextColor(getResources().getColor(R.color.menu_color_up));
                img_sort.setImageResource(R.drawable.screen_arrow_white);
            }
        });
    }

    /**
     * 课程排序框
     */
    private void initSortPopupWindow() {
        // Same window setup as the class-type popup, but each row sets sortType instead of
        // courseType.
        View contentView = LayoutInflater.from(this).inflate(R.layout.popupwind_sort, null);
        popupWindow = new PopupWindow(contentView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        /* 设置弹出窗口特征 */
        popupWindow.setTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        TextView all = (TextView) contentView.findViewById(R.id.all);
        all.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                txt_sort.setText("综合");
                // Every sort option resets start to 0 and reloads in refresh mode, replacing the
                // rows in place while courseType and categoryId stay as they are.
                start = 0;
                sortType = "";// "" 综合，time 最新 ，play 人气 ，免费 free , 价钱 price
                loadSearchData(false, search_key, categoryId, orgId,start, limit, sortType, courseType, dir,
                        true, false);
            }
        });

        TextView thenew = (TextView) contentView.findViewById(R.id.thenew);
        thenew.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                txt_sort.setText("最新");
                start = 0;
                sortType = "time";// "" 综合，time 最新 ，play 人气 ，price 价钱排序
                loadSearchData(false, search_key, categoryId, orgId,start, limit, sortType, courseType, dir,
                        true, false);
            }
        });

        TextView peopleair = (TextView) contentView.findViewById(R.id.peopleair);
        peopleair.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                txt_sort.setText("人气");
                start = 0;
                sortType = "play";// "" 综合，time 最新 ，play 人气 ，price 价钱
                loadSearchData(false, search_key, categoryId, orgId,start, limit, sortType, courseType, dir,
                        true, false);
            }
        });

        TextView free = (TextView) contentView.findViewById(R.id.free);
        free.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                txt_sort.setText("免费");
                start = 0;
                sortType = "free";// "" 综合，time 最新 ，play人气 ，price 价钱 , free 免费
                loadSearchData(true, search_key, categoryId, orgId,start, limit, sortType, courseType, dir,
                        true, false);
            }
        });

        TextView price = (TextView) contentView.findViewById(R.id.price);
        price.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                txt_sort.setText("价格");
                start = 0;
                sortType = "price";// "" 综合，time 最新 ，play 人气 ，price 价钱 ， free 免费
                loadSearchData(false, search_key, categoryId, orgId,start, limit, sortType, courseType, dir,
                        true, false);
            }
        });
        popupWindow.showAsDropDown(location, 0, 0);

        popupWindow.setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss() {
                txt_sort.setTextColor(getResources().getColor(R.color.menu_color_up));
                img_sort.setImageResource(R.drawable.screen_arrow_white);
            }
        });
    }

    /**
     * 课程分类弹框
     */
    private void showCourseCategory() {
        // The category window, its list and its adapter are built once and then reused. The
        // adapter may already exist from the first load, and both share listData.
        if (categoryPopup == null) {
            View contentView = LayoutInflater.from(this).inflate(R.layout.popup_course_category, null);
            categoryPopup = new PopupWindow(contentView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
            categoryPopup.setOutsideTouchable(true);
            /* 设置弹出窗口特征 */
            categoryPopup.setTouchable(true);
            categoryPopup.setBackgroundDrawable(new BitmapDrawable());
            categoryPopup.setTouchInterceptor(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return false;
                }
            });
            category_list = (ListView) contentView.findViewById(R.id.category_list);

            categoryPopup.setOnDismissListener(new OnDismissListener() {
                @Override
                public void onDismiss() {
                    txt_menu.setTextColor(getResources().getColor(R.color.menu_color_up));
                    img_menu.setImageResource(R.drawable.screen_arrow_white);
                }
            });

            if (categoryAdapter == null) {
                categoryAdapter = new NetschoolCourseCategoryListAdapter(this, listData);
            }
            category_list.setAdapter(categoryAdapter);

        }
        // The content is refreshed on every open, before the window is shown.
        initCategoryData();
        // On API 24 the window is placed by absolute screen position. For example, with the
        // anchor's top at y=300 and a height of 48, it appears at y=348, directly below the
        // anchor. Other versions drop it down from the anchor.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {
            int[] location = new int[2];
            this.location.getLocationOnScreen(location);
            int bottom = location[1] + this.location.getHeight();

            categoryPopup.showAtLocation(this.location, Gravity.NO_GRAVITY, 0, bottom);
        } else {
            categoryPopup.showAsDropDown(this.location);
        }
    }

    /**
     * Picks what the popup shows on open. For courses it restarts at level 1 from the cache or a
     * fetch, so each open begins at the root. For other types the level is forced to 3, so a tap
     * selects a category at once instead of drilling down.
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

        // The listener is set again on each open. Tapping a row with children sets the next level
        // and fetches it, and mHander swaps listData once the reply arrives. Any other tap selects
        // that row.
        category_list.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                if (1 == categoryAdapter.getCategoryLevel()) {
                    if (listData.get(position).hasChild) {
                        categoryAdapter.setCategoryLevel(2);
                        requestCategory(listData.get(position).getId(), listData.get(position).getCategoryName());
                    } else {
                        // Selecting a category resets paging, updates the menu label, closes the
                        // popup and runs a fresh load, which rebuilds the result adapter.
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
                        loadSearchData(false, search_key, categoryId, orgId,start, limit, sortType, courseType,
                                dir, false, false);
                    }
                } else if (2 == categoryAdapter.getCategoryLevel()) {
                    if (listData.get(position).hasChild) {
                        categoryAdapter.setCategoryLevel(3);
                        requestCategory(listData.get(position).getId(), listData.get(position).getCategoryName());
                    } else {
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
                        loadSearchData(false, search_key, categoryId, orgId,start, limit, sortType, courseType,
                                dir, false, false);
                    }
                } else if (3 == categoryAdapter.getCategoryLevel()) {
                    // Level 3 never drills further, whatever the row's hasChild says.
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
                    loadSearchData(false, search_key, categoryId, orgId,start, limit, sortType, courseType, dir, false, false);
                }
            }
        });

    }

    /**
     * Fetches one category level on the thread pool and hands it to the main thread through
     * mHander. The shared data field is set and read in handleMessage. A null response
     * leaves data null, which the handler treats as no categories.
     */
    private void requestCategory(final String categoryId, final String categoryName) {
        // On first entry the dialog from the initial search load is still open, so none is added
        // here.
        if (!isFirstEntry) {
            DialogUtils.loading(NetschoolSearchResultsActivity.this);
        }
        ThreadPoolUtil.getInstance().execute(new Runnable() {

            @Override
            public void run() {
                String result = HttpHelper.doCookieGet(appContext,
                        UrlHelper.getCategory(search_key,orgId, categoryId,isCourse));
                // The reply is handed over in the message; the main thread stores it in data.
                ArrayList<Category> fetched = null;
                if (result != null) {
                    fetched = JsonParse.getCategory(result, categoryId, categoryName);
                }

                // Sending through mHander moves the result to the main thread, where the category
                // lists and the adapter are changed.
                mHander.obtainMessage(REQUEST_CATEGORY, fetched).sendToTarget();
            }
        });

    }

    private void setCategoryName() {
        // With no category chosen, the menu keeps its generic label.
        if (TextUtils.isEmpty(mCategoryName)) {
            txt_menu.setText("分类");
        } else {
            txt_menu.setText(mCategoryName);
        }
    }

    /**
     * Used when the first category request finds nothing. It greys the label, hides the arrow and
     * drops the click listener, so the popup can no longer open.
     */
    private void setCategoryunUsed() {
        txt_menu.setTextColor(getResources().getColor(R.color.dark_gray));
        img_menu.setVisibility(View.GONE);
        menu.setOnClickListener(null);
    }
}
