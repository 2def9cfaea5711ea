/*
 * Shows a paged list of courses, either for a keyword (search mode) or for a category (browse
 * mode), chosen by the "isSearch" extra. onCreate reads the query parameters from the Intent, sets
 * up the matching header and starts the first request. Each response fills resultdatas, which the
 * adapter displays, and the first response also triggers a single fetch of the category tree that
 * builds the MenuView filter bar. Menu choices change sort, reverse, categoryId, serviceType or
 * the price bounds and restart from page one, while scrolling to the end advances curPage and
 * appends the next page. One loading dialog is shown before requests and dismissed when the
 * request chain finishes.
 */
package com.veldelin.simpleness.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.adapter.SearchResultsAdapter;
import com.veldelin.simpleness.entity.ClassifyBean;
import com.veldelin.simpleness.entity.ClassifyOneBean;
import com.veldelin.simpleness.entity.ClassifyThreeBean;
import com.veldelin.simpleness.entity.ClassifyTwoBean;
import com.veldelin.simpleness.entity.SearchResult;
import com.veldelin.simpleness.http.HttpHelper;
import com.veldelin.simpleness.http.UrlHelper;
import com.veldelin.simpleness.utils.AppLog;
import com.veldelin.simpleness.utils.DialogUtils;
import com.veldelin.simpleness.utils.StatisticsPVAndUVUtil;
import com.veldelin.simpleness.utils.ToastUtils;
import com.veldelin.simpleness.utils.UIUtils;
import com.veldelin.simpleness.view.MenuView;
import com.veldelin.simpleness.view.SingleLayoutListView;
import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * Implements OnClickListener itself, so the header buttons, the search box and the no-network
 * panel all route to onClick.
 */
public class SearchResultsActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout rl_search, layout_course_title;
    private EditText txt_search_key;
    private TextView cancel_search;
    private MenuView menuview;
    private ImageView edit_delete;
    private TextView drawable_left, txt_title;
    private boolean isSearch; // true 为搜索页面 false 为分类页面
    /**
     * Page size passed as the limit in every search URL; the end of the list is found by comparing
     * the accumulated results with totalCnt, not by a short page.
     */
    private int limit = 12;
    /**
     * One-based number of the last page requested; it is advanced before a load-more request,
     * stepped back if that request fails, and reset to 1 whenever the query restarts.
     */
    private int curPage = 1;
    private String search_key = "";
    private String categoryId = "";
    /**
     * Sort key sent with each request; it comes from the Intent first, then from the sort menu.
     */
    private String sort = "";
    /**
     * Sort direction; only the ascending price menu option sets it to false.
     */
    private boolean reverse = true;

    /**
     * Price bounds are set only by resetPartParams; an empty string leaves that side of the range
     * unset in the URL parameters.
     */
    public String priceFloor = "";
    public String priceCeiling = "";

    private String serviceType = "";
    private SingleLayoutListView search_result_list;
    private SearchResultsAdapter searchResultsAdapter;
    /**
     * Backing list shared with SearchResultsAdapter; it is cleared and refilled in place rather
     * than replaced, so notifyDataSetChanged reflects the changes.
     */
    private ArrayList<SearchResult.ResultList.ResultData> resultdatas = new ArrayList<SearchResult.ResultList.ResultData>();
    private RelativeLayout rel_no_data;
    private LinearLayout lne_no_network;
    private TextView txt_no_data;
    /**
     * Set after the first search response, so the category tree is requested only once per
     * activity instance.
     */
    private boolean loadCategory;

    private String fromWhichAct;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults to browse mode when the extra is absent.
        isSearch = getIntent().getBooleanExtra("isSearch", false);

        // Null or empty extras become "", so the later switch statements on sort and serviceType
        // never receive null, which would throw.
        serviceType = TextUtils.isEmpty(getIntent().getStringExtra("serviceType")) ? "" : getIntent().getStringExtra("serviceType");
        sort = TextUtils.isEmpty(getIntent().getStringExtra("sort")) ? "" : getIntent().getStringExtra("sort");
        fromWhichAct = getIntent().getStringExtra("fromWhichAct");
        // Both modes use the same layout; only the options passed to the base content view differ.
        if (isSearch) {
            setBaseContentView(R.layout.activity_search_reasults, true, R.color.veldelin_blue, false);
        } else {
            setBaseContentView(R.layout.activity_search_reasults, true);
        }
        if (isSearch) {
            // Search mode keeps the keyword for the URL; categoryId stays "" unless a menu choice
            // sets it.
            search_key = !TextUtils.isEmpty(getIntent().getStringExtra("search_key"))
                            ? getIntent().getStringExtra("search_key") : "";
            rl_search = (RelativeLayout) findViewById(R.id.rl_search);
            rl_search.setVisibility(View.VISIBLE);
            // 删除搜索词
            edit_delete = (ImageView) findViewById(R.id.edit_delete);
            edit_delete.setOnClickListener(this);
            // 取消搜索
            cancel_search = (TextView) findViewById(R.id.search_cancel);
            cancel_search.setOnClickListener(this);
            // 搜索框
            txt_search_key = (EditText) findViewById(R.id.search_edit);
            // The box cannot be edited here: focus and cursor are off and a tap goes to onClick,
            // which opens SearchsActivity with the current text.
            txt_search_key.setFocusable(false);
            txt_search_key.setCursorVisible(false);
            txt_search_key.setText(search_key);
            txt_search_key.setOnClickListener(this);
        } else {
            // Browse mode keeps the category for the URL; search_key stays "".
            categoryId = !TextUtils.isEmpty(getIntent().getStringExtra("categoryId"))
                            ? getIntent().getStringExtra("categoryId") : "";
            layout_course_title = (RelativeLayout) findViewById(R.id.layout_course_title);
            layout_course_title.setVisibility(View.VISIBLE);
            txt_title = (TextView) findViewById(R.id.title);
            txt_title.setText("课程列表");
            // 返回键
            drawable_left = (TextView) findViewById(R.id.drawable_left);
            drawable_left.setOnClickListener(this);
        }
        initView();
        // Without a network only the no-network panel is shown; tapping it later retries through
        // onClick.
        if (!UIUtils.isNetworkAvailable()) {
            search_result_list.setVisibility(View.GONE);
            rel_no_data.setVisibility(View.GONE);
            lne_no_network.setVisibility(View.VISIBLE);
        } else {
            DialogUtils.loading(this);
            // curPage is still 1 here, so this fetches the first page.
            requestData(FIRST_ENTRY);
        }
        initListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatisticsPVAndUVUtil stats = StatisticsPVAndUVUtil.getInstance(this);
        if (isSearch) {
            stats.statisticPVAndUV("search_result");
        } else {
            stats.statisticPVAndUV("topic_result");
        }
    }

    private void initListener() {
        search_result_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (UIUtils.isNetworkAvailable()) {
                    Intent intent = new Intent(SearchResultsActivity.this, CourseDetailActivity.class);
                    // The clicked position is shifted down by one to index resultdatas.
                    intent.putExtra("course_id", resultdatas.get(position - 1).id);
                    // Courses whose serviceType is "lc" are passed to the detail screen with
                    // isLive set.
                    if ("lc".equals(resultdatas.get(position - 1).serviceType)) {
                        intent.putExtra("isLive", true);
                    }
                    startActivity(intent);
                } else {
                    ToastUtils.makeErrorToast(appContext, "请连接网络后，再重试!", Toast.LENGTH_LONG);
                }
            }
        });
    }

    /**
     * Restarts the query from page one after a menu change; the list is cleared here and again
     * when the FIRST_ENTRY response arrives.
     */
    private void requestData() {
        if (UIUtils.isNetworkAvailable()) {
            DialogUtils.loading(this);
            resultdatas.clear();
            curPage = 1;
            requestData(FIRST_ENTRY);
        } else {
            search_result_list.setVisibility(View.GONE);
            rel_no_data.setVisibility(View.GONE);
            lne_no_network.setVisibility(View.VISIBLE);
        }
    }

    private void requestData(final int mflag) {
        // Re-enables auto loading, which an earlier response may have switched off after reaching
        // totalCnt.
        search_result_list.setAutoLoadMore(true);
        new AsyncTask<Void, Void, String>() {

            @Override
            protected String doInBackground(Void... params) {
                // A thrown exception or a cancelled task returns this empty string, and Gson
                // parses an empty string to null, so the handler sees a null searchResult.
                String jsonString = "";
                try {
                    if (!isCancelled()) {
                        // The URL is built from the field values current when the task runs; it is
                        // built a second time only for the log line.
                        jsonString = HttpHelper.doCookieGet(appContext,
                                        UrlHelper.searchURL(categoryId, limit, sort, curPage, search_key,
                                                        reverse, priceFloor, priceCeiling, serviceType, fromWhichAct));
                        AppLog.d("SearchUrl----", UrlHelper.searchURL(categoryId, limit, sort, curPage,
                                        search_key, reverse, priceFloor, priceCeiling, serviceType, fromWhichAct));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return jsonString;
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                SearchResult searchResult = null;
                try {
                    // A body that fails to parse is caught and also leaves searchResult null.
                    searchResult = new Gson().fromJson(result, SearchResult.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                switch (mflag) {

                    case FIRST_ENTRY:
                        // A first-page response replaces the list; a null response leaves it
                        // empty, which selects the no-data panel below.
                        resultdatas.clear();
                        if (searchResult != null) {
                            if (searchResult.resultList != null && searchResult.resultList.list != null
                                            && searchResult.resultList.list.size() > 0) {
                                resultdatas.addAll(searchResult.resultList.list);
                            }
                            // With totalCnt 5 and limit 12, the first page already holds all 5, so
                            // the footer is removed and loading more is switched off; with
                            // totalCnt 30, pages 2 and 3 bring the count to 24 and then 30.
                            if (resultdatas.size() == searchResult.totalCnt) {
                                search_result_list.removeFooter();
                                search_result_list.setAutoLoadMore(false);
                                search_result_list.onLoadMoreComplete();
                            }
                            // The adapter is created once and kept; later first-page responses
                            // only notify it, since it already holds resultdatas.
                            if (searchResultsAdapter == null) {
                                searchResultsAdapter = new SearchResultsAdapter(appContext,
                                                SearchResultsActivity.this, resultdatas);
                                search_result_list.setAdapter(searchResultsAdapter);
                            } else {
                                searchResultsAdapter.notifyDataSetChanged();
                            }
                        }
                    // This path does not dismiss the loading dialog itself; that happens below or
                    // in requestCategory.
                    break;

                    case LOAD_MORE:
                        // A non-empty page is appended, and loading stops once the accumulated
                        // count equals totalCnt.
                        if (searchResult != null && searchResult.resultList != null
                                        && searchResult.resultList.list != null
                                        && searchResult.resultList.list.size() > 0) {
                            resultdatas.addAll(searchResult.resultList.list);
                            if (searchResult.totalCnt == resultdatas.size()) {
                                search_result_list.removeFooter();
                                search_result_list.setAutoLoadMore(false);
                            }
                        } else if (searchResult == null) {
                            // The request failed, so the page is asked for again on the next load.
                            curPage -= 1;
                            ToastUtils.makeErrorToast(appContext, "加载失败，请稍后重试", Toast.LENGTH_SHORT);
                        } else {
                            // A parsed response with an empty page means there is nothing further
                            // to fetch, so loading more is switched off.
                            search_result_list.removeFooter();
                            search_result_list.setAutoLoadMore(false);
                        }
                        searchResultsAdapter.notifyDataSetChanged();
                        // Completing the load resets the list's loading state so the next scroll
                        // to the end can trigger another page.
                        search_result_list.onLoadMoreComplete();
                        DialogUtils.dismissLoading();
                        break;

                }
                // The panel is chosen from the whole accumulated list, so a failed later page
                // still leaves earlier results visible.
                if (resultdatas.size() > 0) {
                    rel_no_data.setVisibility(View.GONE);
                    lne_no_network.setVisibility(View.GONE);
                    search_result_list.setVisibility(View.VISIBLE);
                } else {
                    rel_no_data.setVisibility(View.VISIBLE);
                    lne_no_network.setVisibility(View.GONE);
                    search_result_list.setVisibility(View.GONE);
                }
                // The first response chains into the category request, which dismisses the dialog
                // when it finishes; later responses dismiss it here.
                if (!loadCategory) {
                    loadCategory = true;
                    requestCategory();
                } else {
                    DialogUtils.dismissLoading();
                }
            }
        }.execute();
    }

    /**
     * Flags telling the response handler whether to replace the list (FIRST_ENTRY) or append to it
     * (LOAD_MORE).
     */
    private final int FIRST_ENTRY = 1;
    private final int LOAD_MORE = 2;

    /**
     * Description: 初始化View
     */
    private void initView() {
        // Must run after setBaseContentView, because it looks views up in that layout, and before
        // any requestData call, which uses search_result_list.
        menuview = (MenuView) findViewById(R.id.menuview);
        search_result_list = (SingleLayoutListView) findViewById(R.id.search_result_list);
        search_result_list.setOnLoadListener(mOnLoad);
        rel_no_data = (RelativeLayout) findViewById(R.id.rel_no_data);
        txt_no_data = (TextView) findViewById(R.id.txt_no_data);
        // The empty-state text depends on the mode.
        txt_no_data.setText(isSearch ? "当前搜索内容无结果" : "当前分类下暂时没有课程");
        lne_no_network = (LinearLayout) findViewById(R.id.lne_no_network);
        lne_no_network.setOnClickListener(this);
    }

    /**
     * Called by the list when the user scrolls to its end.
     */
    private final SingleLayoutListView.OnLoadMoreListener mOnLoad = new SingleLayoutListView.OnLoadMoreListener() {

        @Override
        public void onLoadMore() {
            if (!UIUtils.isNetworkAvailable()) {
                ToastUtils.makeErrorToast(appContext, getResources().getString(R.string.network_not_connected),
                                Toast.LENGTH_SHORT);
                // Completing at once lets the list trigger another load later, once the network
                // returns.
                search_result_list.onLoadMoreComplete();
            } else {
                // The page is advanced before the request; if the response is null, the LOAD_MORE
                // handler steps it back.
                curPage += 1;
                requestData(LOAD_MORE);
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.edit_delete:
            // With no break, this case runs on into the back action, so after SearchsActivity
            // starts, this screen closes through onBackPressed.
            case R.id.search_edit:
                Intent intent = new Intent(this, SearchsActivity.class)
                                .putExtra("search_key", txt_search_key.getText().toString().trim());
                startActivity(intent);
            case R.id.search_cancel:
            case R.id.drawable_left:
                // Back goes through the override below, so an open menu is closed first.
                this.onBackPressed();
                break;
            case R.id.lne_no_network:
                if (!UIUtils.isNetworkAvailable()) {
                    ToastUtils.makeErrorToast(appContext, getResources().getString(R.string.network_not_connected),
                                    Toast.LENGTH_SHORT);
                } else {
                    DialogUtils.loading(this);
                    // resultdatas is kept until the FIRST_ENTRY response clears and refills it.
                    curPage = 1;
                    requestData(FIRST_ENTRY);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Fetches the category tree and, if it holds at least one entry, initialises the menu with the
     * current selections and installs its item listener; the loading dialog is dismissed whatever
     * the outcome.
     */
    private void requestCategory() {
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                // Stays null on an exception or cancellation, which skips the menu setup below.
                String result = null;
                try {
                    if (!isCancelled()) {
                        result = HttpHelper.doCookieGet(appContext, UrlHelper.getASTopicTree);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return result;
            }

            @Override
            protected void onPostExecute(String result) {

                if (result != null) {
                    ClassifyBean classifyBean = null;
                    try {
                        classifyBean = new Gson().fromJson(result, ClassifyBean.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (classifyBean != null && classifyBean.result != null && classifyBean.result.list != null
                                    && classifyBean.result.list.size() > 0) {
                        int saveSort, apiFilterServiceType;
                        // Maps the current sort to the menu index to preselect: "" gives 0, "new"
                        // 1 and "hot" 2; any other value, "price" included, gives 0.
                        switch (sort) {
                            case "":
                                saveSort = 0;
                                break;
                            case "new":
                                saveSort = 1;
                                break;
                            case "hot":
                                saveSort = 2;
                                break;
                            default:
                                saveSort = 0;
                                break;
                        }

                        // 应用参数
                        switch (serviceType) {
                            case "":
                                apiFilterServiceType = 0;
                                break;
                            case "cs":
                                apiFilterServiceType = 1;
                                break;
                            case "ft":
                                apiFilterServiceType = 2;
                                break;
                            case "pk_ps":
                                apiFilterServiceType = 3;
                                break;
                            case "lc":
                                apiFilterServiceType = 4;
                                break;
                            case "mb":
                                apiFilterServiceType = 5;
                                break;
                            default:
                                apiFilterServiceType = 0;
                                break;
                        }

                        // categoryId is parsed as an int for the preselected category; an empty id
                        // gives 0.
                        menuview.init(classifyBean,
                                        !TextUtils.isEmpty(categoryId) ? Integer.parseInt(categoryId) : 0,
                                        saveSort, apiFilterServiceType);
                        menuview.setClickCancel(true);
                        menuview.setOnMenuItemClickListener(new MenuView.OnMenuItemClickListener() {

                            @Override
                            public void onSortItem(int index) {
                                // Index 3 selects ascending price (reverse false) and index 4
                                // descending price; an index outside 0 to 4 keeps the current sort
                                // but still reloads.
                                switch (index) {
                                    case 0:
                                        sort = "";
                                        reverse = true;
                                        break;
                                    case 1:
                                        sort = "new";
                                        reverse = true;
                                        break;
                                    case 2:
                                        sort = "hot";
                                        reverse = true;
                                        break;
                                    case 3:
                                        sort = "price";
                                        reverse = false;
                                        break;
                                    case 4:
                                        sort = "price";
                                        reverse = true;
                                        break;
                                }
                                requestData();
                            }

                            @Override
                            public void onClassifyOneAllItem() {
                                // Clearing the category widens the query to all categories.
                                categoryId = "";
                                requestData();
                            }

                            @Override
                            public void onClassifyTwoAllItem(ClassifyOneBean classifyOneBean) {
                                categoryId = "" + classifyOneBean.id;
                                requestData();
                            }

                            @Override
                            public void onClassifyThreeItem(ClassifyTwoBean classifyTwoBean,
                                            ClassifyThreeBean classifyThreeBean, int lastChildIndex) {

                                // A lastChildIndex of 0 selects the second-level category itself;
                                // any other value selects the given third-level child.
                                if (lastChildIndex != 0) {
                                    categoryId = "" + classifyThreeBean.id;
                                } else {
                                    categoryId = "" + classifyTwoBean.id;
                                }
                                requestData();

                            }

                            @Override
                            public void onFilterItem(int filterType, int priceType) {
                                // Both filter fields are updated before the reload, so one request
                                // reflects the service type and price choices together.
                                resetPartParams(filterType, priceType);
                                requestData();

                            }
                        });
                    }

                }
                // Runs whether or not the tree loaded, ending the dialog opened before the first
                // search request.
                DialogUtils.dismissLoading();
            }
        }.execute();

    }

    /**
     * Translates filter menu indexes into the serviceType code and the price bounds used by the
     * search URL.
     */
    private void resetPartParams(int filterType, int priceType) {
        // A filterType outside 0 to 5 leaves serviceType unchanged.
        switch (filterType) {
            case 0:
                serviceType = "";
                break;
            case 1:
                serviceType = "cs";
                break;
            case 2:
                serviceType = "ft";
                break;
            case 3:
                serviceType = "pk_ps";
                break;
            case 4:
                serviceType = "lc";
                break;
            case 5:
                serviceType = "mb";
                break;
        }
        // 全部 免费 50元以内 50-100元 100-500元 500-1000元 1000+
        switch (priceType) {
            // priceType 3 sets floor "50" and ceiling "100", priceType 1 sets both to "0", and 6
            // sets only the floor; values outside 0 to 6 leave both bounds unchanged.
            case 0:
                priceFloor = "";
                priceCeiling = "";
                break;
            case 1:
                priceFloor = "0";
                priceCeiling = "0";
                break;
            case 2:
                priceFloor = "0";
                priceCeiling = "50";
                break;
            case 3:
                priceFloor = "50";
                priceCeiling = "100";
                break;
            case 4:
                priceFloor = "100";
                priceCeiling = "500";
                break;
            case 5:
                priceFloor = "500";
                priceCeiling = "1000";
                break;
            case 6:
                priceFloor = "1000";
                priceCeiling = "";
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // An open menu is closed first, so back leaves the screen only when the menu is hidden.
        if (menuview.isShowView()) {
            menuview.resetState();
        } else {
            super.onBackPressed();
        }
    }
}
