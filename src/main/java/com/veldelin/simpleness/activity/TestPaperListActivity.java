/*
 * Shows a paginated, filterable list of test papers fetched from the server, together with a
 * keyword search box and a pop-up tree of categories up to three levels deep. Each fetch goes
 * through loadData, which posts the current paging offset, keyword and subject/category ids and
 * then merges the parsed result into the shared datas list behind the list adapter.
 * Pull-to-refresh, taps on the empty page, scrolling to the footer and picking a category all
 * change start, subjectId or categoryId and then call loadData again. A search opens a new
 * instance of this same screen in search mode, passing the keyword and the current filter as
 * extras.
 */
package com.veldelin.simpleness.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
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
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.adapter.TestPaperCategoryAdapter;
import com.veldelin.simpleness.adapter.TestPaperListAdapter;
import com.veldelin.simpleness.app.AppContext;
import com.veldelin.simpleness.entity.Category;
import com.veldelin.simpleness.entity.TestPaperCategory;
import com.veldelin.simpleness.entity.TestPaperInfo;
import com.veldelin.simpleness.entity.TestPaperList;
import com.veldelin.simpleness.entity.TestPaperTwoCategory;
import com.veldelin.simpleness.http.HttpHelper;
import com.veldelin.simpleness.http.JsonParse;
import com.veldelin.simpleness.http.UrlHelper;
import com.veldelin.simpleness.utils.AppLog;
import com.veldelin.simpleness.utils.DialogUtils;
import com.veldelin.simpleness.utils.ToastUtils;
import com.veldelin.simpleness.utils.UIUtils;
import com.im.utils.SpUtils;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Screen state lives in fields shared by the listeners and the AsyncTask callbacks, and all of
 * them run on the main thread, so no locking is used.
 */
public class TestPaperListActivity extends BaseActivity {
    /**
     * 搜索框
     **/
    private EditText search_edit;
    /**
     * 清空搜索框按钮
     **/
    private ImageView edit_delete;
    /**
     * 搜索按钮
     **/
    private TextView search_btn;
    /**
     * 布局  是否是从搜索页跳转
     */
    private boolean isSearch = false;
    private RelativeLayout rel_search;
    /**
     * Keyword sent as queryName; filled only from the launching intent, because typing in this
     * screen starts a new screen instead of changing this value for a fetch.
     */
    private String search_key = "";
    private View search_view_line;
    private TextView back, txt_title;

    // 数据解析后的数据
    private ArrayList<TestPaperList> datas;
    private RecyclerView test_list;
    private RelativeLayout rel_no_data;
    private SwipeRefreshLayout refreshLayout;
    private TextView txt_no_data;
    //网络异常提示页面
    private LinearLayout lne_no_network;
    private TestPaperListAdapter testPaperAdapter;
    /**
     * Level-one category id sent as subjectId; it stays set while a deeper level sets categoryId.
     */
    private String subjectId = "";
    /**
     * Id of the chosen level-two or level-three category; it is emptied when a level-one leaf is
     * chosen.
     */
    private String categoryId = "";
    /**
     * Longest keyword EditTextWatcher allows before it deletes the excess characters.
     */
    private final int MAX_COUNT = 100;
    /**
     * Page size sent as limit; a page shorter than this is taken as the last one, so the footer is
     * removed.
     */
    private int limit = 12;
    /**
     * Offset of the next page. Load-more adds limit to it before fetching, so with limit 12 the
     * pages start at 0, 12, 24 and so on; every reload or category pick resets it to 0.
     */
    private int start = 0;

    /**
     * FISTENTRY, LOADMORE and REFRESH only tell onPostExecute how to merge results and which
     * spinners or flags to reset.
     */
    private int FISTENTRY = 0x001;
    private int LOADMORE = 0x002;
    private int REFRESH = 0x003;
    /**
     * Set when a load-more starts and cleared in onPostExecute, so repeated idle scroll events at
     * the footer cannot start overlapping page requests.
     */
    private boolean isLoad = false;
    private LinearLayoutManager linearLayoutManager;

    //筛选相关
    private LinearLayout test_category;
    private TextView txt_category;
    private ImageView img_category;
    private View categoryViewLine;
    private PopupWindow popupWindow;
    private RecyclerView paperCategoryListView;
    /**
     * Category tree taken from the first response only; it stays null until then, so showCategory
     * does not fill the pop-up before any data has arrived.
     */
    private ArrayList<TestPaperCategory> paperCategoryList;
    private TestPaperCategoryAdapter categoryAdapter;
    /**
     * Positions chosen at levels one and two, kept so that clicks at deeper levels can walk back
     * down the tree from paperCategoryList.
     */
    private int tempClassifyOnePos;
    private int tempClassifyTwoPos;
    /**
     * Label of the chosen category, shown on the filter button and passed on to search screens.
     */
    private String mCategoryName = "";
    /**
     * These values match the level numbers TestPaperCategoryAdapter reports, so the click switch
     * can branch on them.
     */
    private final int CLASSIFY_ONE = 1;
    private final int CLASSIFY_TWO = 2;
    private final int CLASSIFY_THREE = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBaseContentView(R.layout.activity_test_paper);
        // The extras must be read before initView, because initView reads isSearch and search_key
        // to decide between search-mode and normal layout.
        initIntent();
        initView();
        // Listeners come after initView because they attach to the views and adapter it creates.
        initListener();
        // The blocking loading dialog stays up until the first response's onPostExecute dismisses
        // it.
        DialogUtils.loading(this);
        loadData(FISTENTRY);
    }

    private void initIntent() {
        Intent intent = getIntent();
        if (intent.getExtras() != null) {
            // Every extra has a default, so a plain launch without extras behaves like a launch
            // with blank values: normal mode and no filter.
            isSearch = intent.getExtras().getBoolean("isSearch", false);
            search_key = intent.getExtras().getString("search_key", "");
            categoryId = intent.getExtras().getString("categoryId", "");
            subjectId = intent.getExtras().getString("subjectId", "");
            mCategoryName = intent.getExtras().getString("categoryName", "");
        }
    }


    /**
     * Runs one fetch. Main-thread pre-work builds the form params, the POST runs on the background
     * thread, and the result is merged back on the main thread. loadType selects how the merge is
     * done.
     */
    private void loadData(final int loadType) {
        // The organisation id is read from stored preferences, with a blank default when none is
        // saved.
        final String orgId = SpUtils.getInstance(this).get("netschoolId", "");
        new AsyncTask<Void, Void, String>() {
            final HashMap<String, String> params = new HashMap<>();

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // The params are captured when the task starts, so the start, keyword and ids in
                // effect at that moment go with this request even if they change later.
                params.put("start", String.valueOf(start));
                params.put("limit", String.valueOf(limit));
                params.put("orgId", orgId);
                try {
                    // The keyword is percent-encoded as UTF-8 before being put in the form; if
                    // encoding throws, the raw keyword is sent instead.
                    String networkUrlEncode = URLEncoder.encode(search_key, "utf-8");
                    params.put("queryName", networkUrlEncode);
                } catch (Exception e) {
                    e.printStackTrace();
                    params.put("queryName", search_key);
                }
                params.put("categoryId", TextUtils.isEmpty(categoryId) ? "" : categoryId);
                params.put("subjectId", !TextUtils.isEmpty(subjectId) ? subjectId : "");
            }

            @Override
            protected String doInBackground(Void... voids) {
                if (!isCancelled()) {
                    // The POST goes through the cookie-carrying helper; if the task is already
                    // cancelled, null is handed to onPostExecute instead.
                    return HttpHelper.doCookiePost(appContext, UrlHelper.examPaperList, params);
                }
                return null;
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                TestPaperInfo testPaperInfo = JsonParse.getTestPaperList(s);
                ArrayList<TestPaperList> testPaperList = testPaperInfo.getTestPaperList();
                // Categories are taken only from the first response, so later refreshes and pages
                // leave the filter tree as it was.
                if (paperCategoryList == null) {
                    paperCategoryList = testPaperInfo.getCategoryList();
                    setCategoryName();
                }
                //判断 category是否 需要 显示
                if (paperCategoryList.size() == 0) {
                    setCategoryunUsed();
                } else if (paperCategoryList.size() == 2 && paperCategoryList.get(1).getTwoCategoryList().size() == 0) {
                    setCategoryunUsed();
                } else if (paperCategoryList.size() == 2 && paperCategoryList.get(1).getTwoCategoryList().size() == 2
                        && (paperCategoryList.get(1).getTwoCategoryList().get(1).getThreeCategory().size() == 0 ||
                        paperCategoryList.get(1).getTwoCategoryList().get(1).getThreeCategory().size() == 2)) {
                    setCategoryunUsed();
                }
                // Only REFRESH replaces the list; FISTENTRY and LOADMORE append to it. Example:
                // after two 12-item pages a refresh empties the 24 items and adds the new first
                // page.
                if (loadType == REFRESH && datas != null && datas.size() > 0) {
                    datas.clear();
                }
                if (testPaperList.size() > 0) {
                    datas.addAll(testPaperList);
                }
                // The adapter gets the same list instance every time, so it renders whatever datas
                // holds now.
                testPaperAdapter.setData(datas);
                // A short page means nothing is left to fetch. With limit 12, a page of 5 removes
                // the footer, while a full page of 12 keeps or adds it so scrolling can trigger
                // the next page.
                if (testPaperList.size() < limit) {
                    testPaperAdapter.removeFooter();
                } else {
                    testPaperAdapter.addFooterView();
                }

                //第一次进入 判断是否需要 显示无数据页面
                if (loadType == FISTENTRY) {
                    // The empty page is only checked on the first load and on refreshes; a
                    // load-more that adds nothing leaves the current view as it is.
                    showOrHideView();
                }
                //  刷新后 判断是否有 试卷可以显示
                if (loadType == REFRESH) {
                    showOrHideView();
                    refreshLayout.setRefreshing(false);
                }
                if (loadType == LOADMORE) {
                    isLoad = false;
                }
                // Called on every path, including load-more and category picks that never opened
                // the dialog.
                DialogUtils.dismissLoading();
            }
        }.execute();
    }

    /**
     * Resets the pop-up to the top level of the tree each time it opens, dropping any level two or
     * three the user had drilled into.
     */
    private void initCategory() {
        categoryAdapter.setCategoryLevel(1);
        categoryAdapter.setData(paperCategoryList);
    }

    private void initView() {
        back = (TextView) findViewById(R.id.drawable_left);
        txt_title = (TextView) findViewById(R.id.title);
        search_edit = (EditText) findViewById(R.id.search_edit);
        edit_delete = (ImageView) findViewById(R.id.edit_delete);
        search_btn = (TextView) findViewById(R.id.search_btn);
        rel_search = (RelativeLayout) findViewById(R.id.rel_search);
        search_view_line = findViewById(R.id.search_view_line);
        datas = new ArrayList<>();
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_test);
        test_list = (RecyclerView) findViewById(R.id.test_list);
        linearLayoutManager = new LinearLayoutManager(this);
        test_list.setLayoutManager(linearLayoutManager);
        testPaperAdapter = new TestPaperListAdapter(this, datas);
        test_list.setAdapter(testPaperAdapter);
        rel_no_data = (RelativeLayout) findViewById(R.id.rel_no_data);
        lne_no_network = (LinearLayout) findViewById(R.id.lne_no_network);
        txt_no_data = (TextView) findViewById(R.id.txt_no_data);
        txt_no_data.setText("这里什么都没有");
        //分类信息
        test_category = (LinearLayout) findViewById(R.id.test_category);
        txt_category = (TextView) findViewById(R.id.txt_category);
        img_category = (ImageView) findViewById(R.id.img_category);
        categoryViewLine = findViewById(R.id.location);


        // In search mode the search bar is hidden, the keyword becomes the title, and the filter
        // label shows the category inherited from the calling screen.
        if (isSearch) {
            rel_search.setVisibility(View.GONE);
            search_view_line.setVisibility(View.GONE);
            txt_title.setText(search_key);
            setCategoryName();
        } else {
            txt_title.setText("全部试卷");
        }
    }

    private void initListener() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        edit_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The trimmed text is checked, so the field is cleared only when it holds
                // something besides whitespace.
                search_key = search_edit.getText().toString().trim();
                if (!TextUtils.isEmpty(search_key)) {
                    search_key = "";
                    search_edit.setText(search_key);
                }
            }
        });
        testPaperAdapter.setOnItemClickLitener(new TestPaperListAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                if (UIUtils.isNetworkAvailable()) {
                    //跳转到试卷详情页
                    Intent intent = new Intent(TestPaperListActivity.this, PaperDetailActivity.class);
                    // The position indexes datas directly, the same list the adapter draws from.
                    intent.putExtra("exam_paperId", datas.get(position).id);
                    startActivity(intent);
                } else {
                    ToastUtils.makeErrorToast(appContext, getResources().getString(R.string.network_not_connected), Toast.LENGTH_SHORT);
                }
            }
        });

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // true means the swipe spinner is already showing, so no extra loading dialog is
                // opened.
                reloadData(true);
            }
        });

        rel_no_data.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reloadData(false);
            }
        });
        lne_no_network.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reloadData(false);
            }
        });

        test_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Acts only once scrolling stops with the adapter's last item fully visible, which
                // is the footer whenever one is attached.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && linearLayoutManager.findLastCompletelyVisibleItemPosition() == (testPaperAdapter.getItemCount() - 1)) {

                    AppLog.d("RecyclerView.OnScrollListener", "滚动到底部");
                    int lastViewType = testPaperAdapter.getItemViewType(testPaperAdapter.getItemCount() - 1);
                    // 1 为底部加载更多的视图类型
                    if (lastViewType == 1 && !isLoad) {
                        isLoad = true;
                        if (testPaperAdapter.getFooterView() != null) {
                            if (testPaperAdapter.getFooterView().findViewById(R.id.pull_to_refresh_progress) != null) {
                                // The footer views are looked up on each use and null-checked,
                                // because the footer may not be inflated or may lack these
                                // children.
                                testPaperAdapter.getFooterView().findViewById(R.id.pull_to_refresh_progress).setVisibility(View.VISIBLE);
                            }
                            if (testPaperAdapter.getFooterView().findViewById(R.id.txt_more) != null) {
                                ((TextView) testPaperAdapter.getFooterView().findViewById(R.id.txt_more)).setText("加载中…");
                            }
                        }
                        // Moves the offset before the request so that onPreExecute sends the next
                        // page.
                        start += limit;
                        loadData(LOADMORE);
                    }
                }

            }
        });
        search_edit.addTextChangedListener(new EditTextWatcher(search_edit));
        search_edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Only the keyboard's search action is consumed; any other action returns false
                // and keeps its default handling.
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    if (TextUtils.isEmpty(search_edit.getText().toString().trim())) {
                        ToastUtils.makeErrorToast(appContext, "请输入搜索内容", Toast.LENGTH_SHORT);
                    } else {
                        // The keyboard is hidden before opening the search screen; the button path
                        // at 353 does not do this.
                        UIUtils.hideSoftInput((AppContext) getApplication(), search_edit);
                        jumpCategorySearch();
                    }
                    return true;
                }
                return false;
            }
        });

        search_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                jumpCategorySearch();
            }
        });

        test_category.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The header toggles the pop-up: a tap while it is showing closes it, and the
                // dismiss listener then restores the header colours.
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    return;
                } else {
                    txt_category.setTextColor(getResources().getColor(R.color.theme_blue));
                    img_category.setImageResource(R.drawable.sortsmallicon);
                    showCategory();
                }
            }
        });
    }

    /**
     * Starts the list again from the first page as a REFRESH. Without a network it only shows a
     * toast and stops any swipe spinner, leaving the current list untouched.
     */
    private void reloadData(boolean isRefresh) {
        if (!UIUtils.isNetworkAvailable()) {
            ToastUtils.makeErrorToast(appContext, getResources().getString(R.string.network_not_connected), Toast.LENGTH_SHORT);
            refreshLayout.setRefreshing(false);
            return;
        }
        if (!isRefresh) {
            // Taps on the empty or no-network page have no swipe spinner, so the loading dialog is
            // shown instead.
            DialogUtils.loading(this);
        }
        start = 0;
        loadData(REFRESH);
    }

    /**
     * Switches between the list and the empty page depending on whether datas holds any rows; the
     * no-network page is hidden in both cases.
     */
    private void showOrHideView() {
        if (datas != null && datas.size() > 0) {
            refreshLayout.setVisibility(View.VISIBLE);
            lne_no_network.setVisibility(View.GONE);
            rel_no_data.setVisibility(View.GONE);
        } else {
            refreshLayout.setVisibility(View.GONE);
            lne_no_network.setVisibility(View.GONE);
            rel_no_data.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds the pop-up and its adapter once, on the first open, then reuses them; each open
     * re-anchors it under the divider and reloads the top level.
     */
    private void showCategory() {
        if (popupWindow == null) {
            View popupView = LayoutInflater.from(this).inflate(R.layout.test_paper_category, null);
            paperCategoryListView = (RecyclerView) popupView.findViewById(R.id.paper_category_list);
            popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popupWindow.setOutsideTouchable(true);// 设置点击外部可关闭
            popupWindow.setTouchable(true); // 设置popupwindow可点击
            // 设置点击popupwindow外屏幕其它地方消失
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            // Returning false lets every touch reach the pop-up's normal handling.
            popupWindow.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return false;
                }
            });
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            paperCategoryListView.setLayoutManager(linearLayoutManager);
            categoryAdapter = new TestPaperCategoryAdapter();
            paperCategoryListView.setAdapter(categoryAdapter);

            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    txt_category.setTextColor(getResources().getColor(R.color.black));
                    img_category.setImageResource(R.drawable.unsortsmallicon);
                }
            });
            categoryAdapter.setOnItemClickListener(new TestPaperCategoryAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // The adapter's current level tells whether the click is a drill-down or a
                    // final choice. A node with children swaps the adapter to its sub-list; a leaf
                    // sets the filter ids, closes the pop-up and refreshes from offset 0.
                    int categoryLevel = categoryAdapter.getCategoryLevel();
                    switch (categoryLevel) {
                        case CLASSIFY_ONE:
                            tempClassifyOnePos = position;
                            if (paperCategoryList.get(position).isHasChild()) {
                                categoryAdapter.setCategoryLevel(CLASSIFY_TWO);
                                categoryAdapter.setData(paperCategoryList.get(position).getTwoCategoryList());
                            } else {
                                //按所选分类刷新试卷列表
                                start = 0;
                                mCategoryName = paperCategoryList.get(position).getCategoryName();
                                // A level-one leaf filters by that entry alone, so any earlier
                                // deeper categoryId is cleared.
                                subjectId = paperCategoryList.get(position).getId();
                                categoryId = "";
                                popupWindow.dismiss();
                                setCategoryName();
                                loadData(REFRESH);
                            }
                            break;
                        case CLASSIFY_TWO:
                            tempClassifyTwoPos = position;
                            if (paperCategoryList.get(tempClassifyOnePos).getTwoCategoryList().get(position).isHasChild()) {
                                categoryAdapter.setCategoryLevel(CLASSIFY_THREE);
                                categoryAdapter.setData(paperCategoryList.get(tempClassifyOnePos).getTwoCategoryList().get(position).getThreeCategory());
                            } else {
                                //按所选分类刷新试卷列表
                                start = 0;
                                mCategoryName = paperCategoryList.get(tempClassifyOnePos).getTwoCategoryList().get(position).getCategoryName();
                                // Level two keeps the parent level-one id as subjectId and sends
                                // its own id as categoryId.
                                subjectId = paperCategoryList.get(tempClassifyOnePos).getId();
                                categoryId = paperCategoryList.get(tempClassifyOnePos).getTwoCategoryList().get(position).getId();
                                popupWindow.dismiss();
                                setCategoryName();
                                loadData(REFRESH);
                            }

                            break;
                        case CLASSIFY_THREE:
                            //按所选分类刷新试卷列表
                            start = 0;
                            // Level three reaches its node through both saved positions, so those
                            // must still point into the same tree that fed the adapter.
                            mCategoryName = paperCategoryList.get(tempClassifyOnePos).getTwoCategoryList().get(tempClassifyTwoPos).getThreeCategory().get(position).getCategoryName();
                            subjectId = paperCategoryList.get(tempClassifyOnePos).getId();
                            categoryId = paperCategoryList.get(tempClassifyOnePos).getTwoCategoryList().get(tempClassifyTwoPos).getThreeCategory().get(position).getId();
                            popupWindow.dismiss();
                            setCategoryName();
                            loadData(REFRESH);
                            break;
                        default:
                            break;
                    }

                }
            });
        }
        // On API 24 only, the pop-up is placed from the divider's on-screen position plus its
        // height; every other version uses the ordinary drop-down anchor.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {
            int[] location = new int[2];
            categoryViewLine.getLocationOnScreen(location);//获得座标数据
            popupWindow.showAtLocation(categoryViewLine, Gravity.NO_GRAVITY, 0, location[1] + categoryViewLine.getHeight());
        } else {
            popupWindow.showAsDropDown(categoryViewLine);
        }
        // Before the first response the tree is null, so the pop-up opens with whatever the
        // adapter already holds.
        if (paperCategoryList != null && paperCategoryList.size() > 0) {
            initCategory();
        }
    }

    private void jumpCategorySearch() {
        String search = search_edit.getText().toString().trim();
        if (!TextUtils.isEmpty(search)) {
            // Opens a fresh copy of this screen rather than refetching here, and carries the
            // current subject, category and label so the search stays inside the active filter.
            Intent intent = new Intent(TestPaperListActivity.this, TestPaperListActivity.class);
            intent.putExtra("isSearch", true);
            intent.putExtra("search_key", search);
            intent.putExtra("subjectId", subjectId);
            intent.putExtra("categoryId", categoryId);
            intent.putExtra("categoryName", mCategoryName);
            startActivity(intent);
        } else {
            ToastUtils.makeErrorToast(appContext, "请输入搜索关键字", Toast.LENGTH_SHORT);
        }
    }

    private void setCategoryName() {
        if (TextUtils.isEmpty(mCategoryName)) {
            txt_category.setText("分类");
        } else {
            txt_category.setText(mCategoryName);
        }
    }

    /**
     * Greys the label, hides the arrow and removes the click listener, so the filter cannot be
     * opened again for the life of this screen.
     */
    private void setCategoryunUsed() {
        txt_category.setTextColor(getResources().getColor(R.color.dark_gray));
        img_category.setVisibility(View.GONE);
        test_category.setOnClickListener(null);
    }

    /**
     * Watches the search field to keep the clear button in sync with it and to enforce MAX_COUNT
     * on its length.
     */
    class EditTextWatcher implements TextWatcher {
        private int editStart;
        private int editEnd;
        private CharSequence temp;
        private EditText editText;

        public EditTextWatcher(EditText editText) {
            this.editText = editText;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            // Keeps the latest text so afterTextChanged can check its length.
            temp = s;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Any text containing a space moves the cursor to the end.
            if (s.toString().contains(" ")) {
                //将光标移到文本末尾
                editText.setSelection(editText.getText().length());
            }
            if (search_edit.getText().toString().equals("")) {
                edit_delete.setVisibility(View.GONE);
            } else {
                edit_delete.setVisibility(View.VISIBLE);
            }
            editStart = editText.getSelectionStart();
            editEnd = editText.getSelectionEnd();
            // Past MAX_COUNT, the characters over it before the cursor, up to the selection
            // end, are removed. Example: 101 characters with the cursor at the end deletes 100..101,
            // leaving 100.
            if (temp.length() > MAX_COUNT) {
                ToastUtils.makeErrorToast(appContext, "长度不能超过" + MAX_COUNT + "个字", Toast.LENGTH_SHORT);
                int tempSelection = editStart - (temp.length() - MAX_COUNT);
                s.delete(tempSelection, editEnd);
                // setText fires this watcher again, but the text is now at MAX_COUNT, so the
                // trimming branch does not run a second time.
                editText.setText(s);
                editText.setSelection(tempSelection);
            }
        }
    }
}
