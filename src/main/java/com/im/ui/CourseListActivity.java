/*
 * Shows a paged, searchable list of courses for one group and returns the course the user taps to
 * the calling screen. For a homework screen it returns the course item itself, and for a chat
 * screen it returns a ready-built course message. Every list request goes through loadSearchData,
 * which posts the class id, keyword, category and paging offset on a background task. It routes
 * the reply to one of three parsers: a first load that rebuilds the adapter, a pull refresh that
 * refills the list in place, or a load-more that appends. A right-hand drawer narrows the list by
 * category, first with a top-level list fetched on each menu press and then, for categories with
 * children, with a second level shown in an expandable list. The chosen filters live in
 * categoryId, search_key and start, which every later request reads.
 */
package com.im.ui;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.drawerlayout.widget.DrawerLayout;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.activity.BaseActivity;
import com.veldelin.simpleness.app.AppContext;
import com.veldelin.simpleness.http.HttpHelper;
import com.veldelin.simpleness.utils.AppLog;
import com.google.gson.Gson;
import com.im.IM;
import com.im.adapter.CourseListAdapter;
import com.im.adapter.FirstFCategoryAdapter;
import com.veldelin.simpleness.adapter.SelectCategoryExpandAdapter;
import com.veldelin.simpleness.entity.Category;
import com.im.bean.CourseListBean;
import com.veldelin.simpleness.entity.FirstFloor;
import com.im.bean.GroupItem;
import com.im.bean.MsgBean;
import com.veldelin.simpleness.entity.OtherFSubCategory;
import com.veldelin.simpleness.entity.ThirdF;
import com.veldelin.simpleness.entity.ThirdFDetail;
import com.im.db.IMDAO;
import com.im.http.UrlHelper;
import com.im.utils.DialogUtils;
import com.im.utils.MsgManager;
import com.im.utils.SpUtils;
import com.im.utils.ToastUtils;
import com.veldelin.simpleness.utils.UIUtils;
import com.veldelin.simpleness.view.SingleLayoutListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Handles the back, menu, drawer-back, sub-level-back, clear and search controls itself through
 * onClick; result-list, category-list and expandable-list clicks use anonymous listeners set up as
 * their data arrives.
 */
public class CourseListActivity extends BaseActivity implements View.OnClickListener {
    // 课程列表
    private SingleLayoutListView search_result_list = null;
    private ImageView edit_delete;//清空搜索条件
    /**
     * Stays 0 when the group is not found in the local group table; it is sent as the classId form
     * field of every search.
     */
    private Long classId;//班级ID
    /**
     * Backing list of the result adapter. A first load replaces it with a new list, a pull refresh
     * clears and refills it, and a load-more appends to it.
     */
    private ArrayList<CourseListBean.Data.Item> resultDetailList = null;
    private CourseListAdapter resultAdapter = null;
    /**
     * Read from the homeworkcourse extra; it picks which of the two item-click branches returns
     * the course.
     */
    private boolean fromHomework = false;//是否来自于布置作业
    private DrawerLayout drawerlayout;
    private LinearLayout drawerlinearlayout;
    private RelativeLayout no_data_layout;//无数据
    private TextView screen_title;
    private TextView search_btn;//搜索
    private EditText search_edit;
    private String search_key = "";//查询条件(查询的关键字)
    /**
     * Upper limit on the search text length, enforced by PwdTextWatcher.
     */
    private static final int MAX_COUNT = 100;
    private LinearLayout lne_last;
    private ListView frist_class_list;
    private ImageView img_screen_back;
    /**
     * Static, so the drawer highlight outlives one instance of the activity; -1 means no
     * second-level group or child is highlighted.
     */
    public static int expand_group_postion = -1;
    public static int expand_child_postion = -1;
    /**
     * Index of the last picked top-level entry, where 0 is the prepended all entry.
     */
    public static int first_list_postion = 0;
    private ExpandableListView expand_list;
    private SelectCategoryExpandAdapter selectCategoryExpandAdapter;
    private FirstFCategoryAdapter firstFCategoryAdapter;
    /**
     * Offset of the first item to request. It is reset to 0 for every new query and set to the
     * current list size for load-more.
     */
    private int start = 0;
    private final int limit = 10;
    /**
     * An empty string sends no category filter; the all entries reset it to empty or to the parent
     * category's id.
     */
    private String categoryId = "";
    private String sortType = "";
    private String dir = "asc";
    private String courseType = "course";
    private String searchResultUrl;
    private String gId;
    private String name;
    private int recvType;
    private String groupName;
    private String mCategoryName = "";
    private ArrayList<Category> firstFCategoryList;
    private ArrayList<ThirdF> expandlistdata;
    private boolean isFree = false;
    private int flag;
    protected final String TAG = this.getClass().getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBaseContentView(R.layout.activity_course_list);
        Intent intent = getIntent();
        gId = intent.getStringExtra("gId");
        name = intent.getStringExtra("name");
        recvType = intent.getIntExtra("recvType", 0);
        groupName = intent.getStringExtra("groupName");
        fromHomework = intent.getBooleanExtra("homeworkcourse", false);
        // Must run after gId is read, because the group lookup is keyed by gId.
        classId = getClassId();
        initView();
        // Initial load with an empty keyword, no category and offset 0; neither flag is set, so
        // the reply goes to parseSearchData.
        loadSearchData(false, search_key, categoryId, start, limit, sortType, courseType, dir, false, false);
    }

    /**
     * Only classId, the keyword, category, start and limit go into the request. The two booleans
     * pick the parser for the reply, and loadMore is tested before pullrefresh.
     */
    private void loadSearchData(boolean isFree, String searchKey, String categoryId,
                                int start, int limit, String sortType, String courseType, String dir,
                                boolean pullrefresh, boolean loadMore) {
        String netschoolId = SpUtils.getInstance(this).get("netschoolId", "");
        Intent intent = getIntent();
        // Offline, only a toast is shown; the refresh and load-more listeners check the network
        // themselves before calling here.
        if (UIUtils.isNetworkAvailable()) {
            DialogUtils.loading(this, "加载中");
            // Final so the anonymous task can read it from the background thread; the entries are
            // sent as POST form fields.
            final HashMap<String, String> map = new HashMap<>();
            map.put("classId", String.valueOf(classId));
            map.put("search", searchKey);
            map.put("categoryId", categoryId);
            map.put("limit", String.valueOf(limit));
            map.put("start", String.valueOf(start));
            new AsyncTask<Void, Void, String>() {
                @Override
                protected String doInBackground(Void... params) {
                    // Runs off the main thread; a null or empty reply is treated below as no data.
                    return HttpHelper.doCookiePost(appContext, UrlHelper.getGroupSearchResultUrl(), map);
                }

                @Override
                protected void onPostExecute(String result) {
                    super.onPostExecute(result);
                    // Guarded because the same dialog may already have been closed elsewhere.
                    if (!DialogUtils.isDissMissLoading()) {
                        DialogUtils.dismissLoading();
                    }
                    if (!TextUtils.isEmpty(result)) {
                        AppLog.d(TAG, result);
                        if (loadMore) {
                            parseSearchMoreData(result);
                        } else if (pullrefresh) {
                            parseSearchPullData(result);
                        } else {
                            parseSearchData(result);
                        }
                    } else {
                        // An empty reply ends both pending list states so their spinners stop, and
                        // it hides the load-more footer.
                        search_result_list.removeFooter();
                        search_result_list.onLoadMoreComplete();
                        if (pullrefresh) {
                            search_result_list.onRefreshComplete();
                        }
                        ToastUtils.makeErrorToast(CourseListActivity.this, "没有数据", Toast.LENGTH_SHORT);
                    }
                }
            }.execute();
        } else {
            ToastUtils.makeErrorToast(CourseListActivity.this, getResources().getString(R.string.no_net), Toast.LENGTH_SHORT);
        }
    }

    /**
     * Used for first loads and new keyword or category searches. Unparsable JSON, or a reply
     * without data.list, leaves the current list and adapter as they were.
     */
    protected void parseSearchData(String result) {
        CourseListBean searchResultBean;
        try {
            searchResultBean = new Gson().fromJson(result, CourseListBean.class);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        if (searchResultBean != null && searchResultBean.data != null && searchResultBean.data.list != null) {
            // The parsed list itself becomes the backing list, so later pull refreshes and
            // load-mores change it directly.
            resultDetailList = searchResultBean.data.list;
            showOrHideNodata();
            initListView();
        }
    }

    private void showOrHideNodata() {
        // Requires resultDetailList to be set; each caller runs after a parse has assigned it.
        if (resultDetailList.size() <= 0) {
            no_data_layout.setVisibility(View.VISIBLE);
            search_result_list.setVisibility(View.GONE);
        } else {
            no_data_layout.setVisibility(View.GONE);
            search_result_list.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Both resultDetailList and resultAdapter are used without a null check, so an earlier first
     * load must have created them.
     */
    protected void parseSearchPullData(String result) {
        // Cleared before parsing, so a bad reply leaves an empty list and the no-data view rather
        // than stale results.
        resultDetailList.clear();
        CourseListBean searchResultBean;
        try {
            searchResultBean = new Gson().fromJson(result, CourseListBean.class);
        } catch (Exception e) {
            searchResultBean = null;
        }
        if (searchResultBean == null || searchResultBean.data == null || searchResultBean.data.list == null) {
            showOrHideNodata();
            resultAdapter.notifyDataSetChanged();
            search_result_list.onRefreshComplete();
            return;
        }
        ArrayList<CourseListBean.Data.Item> newTaskItems = searchResultBean.data.list;
        resultDetailList.addAll(newTaskItems);
        // The items were copied into the backing list first, so clearing the parsed list does not
        // change what the adapter shows.
        newTaskItems.clear();
        showOrHideNodata();
        resultAdapter.notifyDataSetChanged();
        search_result_list.onRefreshComplete();
        // Fewer than 6 items is taken as the last page, so the footer is removed. A refresh
        // returning 4 items hides it, and one returning 10 keeps it.
        if (resultDetailList.size() < 6) {
            search_result_list.removeFooter();
        }
    }

    /**
     * Appends the next page. An empty page or a bad reply removes the footer and shows a toast
     * that there is nothing more.
     */
    protected void parseSearchMoreData(String result) {
        CourseListBean searchResultBean;
        try {
            searchResultBean = new Gson().fromJson(result, CourseListBean.class);
        } catch (Exception e) {
            searchResultBean = null;
        }
        if (searchResultBean != null && searchResultBean.data != null && searchResultBean.data.list != null) {
            ArrayList<CourseListBean.Data.Item> newTaskItems = searchResultBean.data.list;
            // Appending before the size check does nothing for an empty page, so the empty branch
            // sees the list unchanged.
            resultDetailList.addAll(newTaskItems);
            if (newTaskItems == null || newTaskItems.size() == 0) {
                search_result_list.removeFooter();
                search_result_list.onLoadMoreComplete();
                ToastUtils.makeErrorToast(CourseListActivity.this, "没有过多内容", Toast.LENGTH_SHORT);
            } else {
                resultAdapter.notifyDataSetChanged();
                search_result_list.onLoadMoreComplete();
                // Same under-6 rule as the other parsers, applied to the whole list rather than to
                // the new page.
                if (resultDetailList.size() < 6) {
                    search_result_list.removeFooter();
                }
                newTaskItems.clear();
            }
        } else {
            search_result_list.removeFooter();
            search_result_list.onLoadMoreComplete();
            ToastUtils.makeErrorToast(CourseListActivity.this, "没有过多内容", Toast.LENGTH_SHORT);
        }
    }


    /**
     * Rebuilt on every first load; it registers the load-more and refresh listeners and the item
     * click that returns a course.
     */
    private void initListView() {
        resultAdapter = new CourseListAdapter(CourseListActivity.this, resultDetailList, no_data_layout);
        search_result_list.setAdapter(resultAdapter);
        search_result_list.setAutoLoadMore(true);
        search_result_list.setOnLoadListener(mOnLoad);
        search_result_list.setOnRefreshListener(mOnRefresh);
        search_result_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (fromHomework) {
                    // 来自于布置作业
                    Intent intent = new Intent(CourseListActivity.this, ReleaseHomeworkActivity.class);
                    // List positions run one ahead of list indexes here, so position 1 is
                    // resultDetailList index 0. setResult with RESULT_OK and finish hand the item
                    // and gId back to the starting activity.
                    intent.putExtra("resultDetail", (Serializable) resultDetailList.get(position - 1));
                    intent.putExtra("gId", gId);
                    CourseListActivity.this.setResult(RESULT_OK, intent);
                    finish();
                } else {
                    // 来自于聊天
                    final CourseListBean.Data.Item courseListBean = resultDetailList.get(position - 1);
                    MsgBean msgBean = new MsgBean();
                    msgBean.setContent(courseListBean.title);  // 名称
                    msgBean.setCourseIcon(courseListBean.coursePhotoUrl);   // 课程图片
                    msgBean.setCourseId(courseListBean.serviceId); // courseId
                    msgBean.setMsgTime(System.currentTimeMillis());  // 消息创建时间
                    // The message id is derived from the timestamp set just above, so msgTime must
                    // be set before this call.
                    msgBean.setMsgId(MsgManager.getInstace().createMsgIdByTime(msgBean.getMsgTime()));  // msgId
                    msgBean.setSenderId(IM.getInstance().getAppContext().getUserInfo().getAccountId()); // senderId
                    msgBean.setSenderIcon(appContext.getUserInfo().getProfilePhoto()); // senderIcon
                    // A recvType of 0 uses the group name as sender name; any other value uses the
                    // logged-in user's screen name.
                    msgBean.setSenderName(recvType == 0 ? groupName : appContext.getUserInfo().getScreenName()); // SenderName  跟登录用户有关系
                    msgBean.setRecvId(gId);   // recvId
                    msgBean.setCourseType(courseListBean.courseType); // courseType
                    msgBean.setCoursePrice(courseListBean.price); //CoursePrice
                    msgBean.setCourseCount(courseListBean.contentCount); // courseCount
                    msgBean.setMsgType(105);
                    msgBean.setRecvType(recvType);
                    // The intent only carries msgBean back to the starting activity as the result;
                    // the component set on it is not started here.
                    setResult(RESULT_OK, new Intent(CourseListActivity.this, ChatGroupActivity.class)
                            .putExtra("msgBean", msgBean));
                    finish();
                }
            }
        });
        // The same under-6 footer rule, applied once the new adapter is attached.
        if (resultDetailList.size() < 6) {
            search_result_list.removeFooter();
        }
    }

    /**
     * Looks the group up in a per-account DAO whose key is groupList followed by the account id.
     * It returns 0 when gId has no stored group.
     */
    private Long getClassId() {
        IMDAO imdao = IMDAO.getInstance("groupList" + ((AppContext) getApplication()).getUserInfo().getAccountId());
        GroupItem queryGroupListItem = imdao.queryGroupListItem(gId);
        if (queryGroupListItem != null) {
            return queryGroupListItem.classId;
        }
        return 0L;
    }

    /**
     * Offline, auto load-more is switched off so scrolling stops retrying; mOnRefresh switches it
     * back on.
     */
    private SingleLayoutListView.OnLoadMoreListener mOnLoad = new SingleLayoutListView.OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
            if (!UIUtils.isNetworkAvailable()) {
                ToastUtils.makeErrorToast(CourseListActivity.this, getResources().getString(R.string.no_net), Toast.LENGTH_SHORT);
                search_result_list.setAutoLoadMore(false);
                return;
            }
            // The next offset equals the count already loaded. With 10 items shown, the request
            // asks for start 10 and limit 10.
            start = resultDetailList.size();
            loadSearchData(false, search_key, categoryId, start, limit, sortType, courseType, dir, false, true);
        }
    };
    /**
     * Pull refresh restarts from offset 0 and refills the existing adapter through
     * parseSearchPullData.
     */
    private SingleLayoutListView.OnRefreshListener mOnRefresh = new SingleLayoutListView.OnRefreshListener() {
        @Override
        public void onRefresh() {
            if (!UIUtils.isNetworkAvailable()) {
                ToastUtils.makeErrorToast(CourseListActivity.this, getResources().getString(R.string.no_net), Toast.LENGTH_SHORT);
                search_result_list.onRefreshComplete();
                return;
            }
            // A refresh before any list exists is ignored, since parseSearchPullData needs the
            // list.
            if (resultDetailList == null)
                return;
            start = 0;
            // Re-enables what mOnLoad turned off when it last found no network.
            search_result_list.setAutoLoadMore(true);
            search_result_list.setOnLoadListener(mOnLoad);
            loadSearchData(isFree, search_key, categoryId, start, limit, sortType, courseType, dir, true, false);
        }
    };

    /**
     * Must run before the first load returns, because the reply callbacks use search_result_list
     * and no_data_layout.
     */
    private void initView() {
        findViewById(R.id.img_back).setOnClickListener(this);
        findViewById(R.id.menu).setOnClickListener(this);
        search_result_list = (SingleLayoutListView) findViewById(R.id.search_result_list);
        drawerlayout = (DrawerLayout) this.findViewById(R.id.drawerlayout);
        this.drawerlayout.setOnClickListener(this);
        drawerlinearlayout = (LinearLayout) this.findViewById(R.id.drawerlinearlayout);
        this.initDrawerWidth();
        // Locked closed, so the drawer cannot be swiped open; it opens only through openDrawer
        // from the menu button.
        this.drawerlayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        frist_class_list = (ListView) this.findViewById(R.id.frist_class_list);
        expand_list = (ExpandableListView) this.findViewById(R.id.expand_list);
        screen_title = (TextView) this.findViewById(R.id.screen_title);
        screen_title.setOnClickListener(this);
        lne_last = (LinearLayout) this.findViewById(R.id.lne_last);
        lne_last.setOnClickListener(this);
        img_screen_back = (ImageView) this.findViewById(R.id.img_screen_back);
        img_screen_back.setOnClickListener(this);
        no_data_layout = (RelativeLayout) findViewById(R.id.rel_no_data);
        search_edit = (EditText) findViewById(R.id.search_edit); // 编辑框
        search_btn = (TextView) findViewById(R.id.cancel_btn);
        search_btn.setOnClickListener(this);
        edit_delete = (ImageView) findViewById(R.id.edit_delete);
        edit_delete.setOnClickListener(this);
        search_edit.addTextChangedListener(new PwdTextWatcher(search_edit));
    }

    /**
     * Sets the drawer to five sixths of the screen width using integer division. A 1080-pixel
     * screen gives 1080 / 6 * 5 = 900, and a 1081-pixel screen also gives 900.
     */
    private void initDrawerWidth() {
        DisplayMetrics dm = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenwidth = dm.widthPixels;

        if (screenwidth > 0) {
            ViewGroup.LayoutParams params = drawerlinearlayout.getLayoutParams();
            int width = 6;
            params.width = screenwidth / width * (width - 1);
            drawerlinearlayout.setLayoutParams(params);
        }
    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.img_back) {
            // Hides the keyboard before finishing so it does not stay over the previous screen.
            com.veldelin.simpleness.utils.UIUtils.hideInputMethod(search_edit, CourseListActivity.this);
            CourseListActivity.this.finish();

        } else if (i == R.id.menu) {
            // The top-level categories are fetched on every press, whether the drawer is being
            // opened or closed.
            if (this.drawerlayout.isDrawerOpen(Gravity.END)) {
                this.drawerlayout.closeDrawer(Gravity.END);
            } else {
                this.drawerlayout.openDrawer(Gravity.END);
            }
            // With true, a top-level category that has children opens a second level; with false,
            // every top-level pick searches at once.
            if ("course".equals(courseType)) {
                loadSelectData(true);
            } else {
                loadSelectData(false);
            }

        } else if (i == R.id.img_screen_back) {
            this.drawerlayout.closeDrawer(Gravity.END);

        } else if (i == R.id.lne_last) {
            // Goes back from the second level to the top-level list and restores the generic title
            // and the close arrow.
            screen_title.setText("筛选");
            img_screen_back.setVisibility(View.VISIBLE);
            lne_last.setVisibility(View.GONE);
            frist_class_list.setVisibility(View.VISIBLE);
            expand_list.setVisibility(View.GONE);

        } else if (i == R.id.edit_delete) {
            // search_key is overwritten with the trimmed text before the test. Clearing does not
            // reload the list, so results for the old keyword stay until the next search.
            if (!TextUtils.isEmpty(search_key = search_edit.getText().toString().trim())) {
                search_key = "";
                search_edit.setText("");
            }
        } else if (i == R.id.cancel_btn) {
            // The query is sent untrimmed, while the clear button tests the trimmed text.
            String query = search_edit.getText().toString();
            if (!TextUtils.isEmpty(query)) {
                search_key = query;
                start = 0;
                // A new search resets the offset and is parsed as a first load, so a fresh adapter
                // replaces the old one.
                loadSearchData(false, search_key, categoryId, start, limit, sortType, courseType, dir, false,
                        false);
            } else {
                ToastUtils.makeErrorToast(CourseListActivity.this, "请输入本校课程", Toast.LENGTH_SHORT);
            }
        }
    }

    // 加载一级分类筛选数据
    private void loadSelectData(final boolean showAllF) {
        // The dialog is dismissed in onPostExecute and again, guarded, by the parser.
        DialogUtils.loading(this, "正在加载");
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                return HttpHelper.doCookieGet(appContext, UrlHelper.getFirstFCategoryUrl());
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                if (!DialogUtils.isDissMissLoading()) {
                    DialogUtils.dismissLoading();
                }
                // showAllF is passed through to the category adapter and to the click handling set
                // up by the parser.
                parseFirestFSelectData(result, showAllF);
            }
        }.execute();
    }

    /**
     * Builds the top-level drawer list. Unparsable JSON returns silently. A missing or empty list
     * shows the no-data toast and leaves any earlier list untouched.
     */
    protected void parseFirestFSelectData(String json, boolean showAllF) {
        FirstFloor firstFLoor;
        try {
            firstFLoor = new Gson().fromJson(json, FirstFloor.class);
        } catch (Exception e) {
            return;
        }
        if (firstFLoor == null || firstFLoor.result == null || firstFLoor.result.list == null || firstFLoor.result.list.size() <= 0) {
            ToastUtils.makeErrorToast(CourseListActivity.this, "没有数据", Toast.LENGTH_SHORT);
            return;
        }

        firstFCategoryList = firstFLoor.result.list;
        ArrayList<Category> temList = new ArrayList<>();
        // Keeps only the categories flagged online, in their original order.
        for (int i = 0; i < this.firstFCategoryList.size(); i++) {
            Category category = this.firstFCategoryList.get(i);
            if (category.isOnline) {
                temList.add(category);
            }
        }
        this.firstFCategoryList.clear();
        this.firstFCategoryList.addAll(temList);
        temList.clear();
        // A synthetic all entry with id 0 and no children goes at index 0, so each real category
        // sits one place later than in the reply.
        Category category2 = new Category();
        category2.setId(String.valueOf(0));
        category2.setCategoryName("全部");
        category2.setHasChild(false);
        this.firstFCategoryList.add(0, category2);
        // The adapter is created on the first menu press and reused on later presses.
        if (this.firstFCategoryAdapter != null) {
            this.firstFCategoryAdapter.notifyDataSetChanged();
        } else {
            this.firstFCategoryAdapter = new FirstFCategoryAdapter(CourseListActivity.this, firstFCategoryList, showAllF);
            this.frist_class_list.setAdapter(this.firstFCategoryAdapter);
        }
        if (!DialogUtils.isDissMissLoading()) {
            DialogUtils.dismissLoading();
        }

        // Set again after every load, replacing the previous listener.
        frist_class_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                if (UIUtils.isNetworkAvailable()) {
                    // Picking a different top-level entry clears the second-level highlight;
                    // picking the same one keeps it.
                    if (position != first_list_postion) {
                        expand_group_postion = -1;
                        expand_child_postion = -1;
                        if (selectCategoryExpandAdapter != null) {
                            selectCategoryExpandAdapter.setExpand_group_postion(expand_group_postion);
                            selectCategoryExpandAdapter.setExpand_child_postion(expand_child_postion);
                        }
                    }
                    first_list_postion = position;
                    AppLog.d(TAG, "当前选择：" + first_list_postion);
                    firstFCategoryAdapter.setChoosePosition(first_list_postion);
                    firstFCategoryAdapter.notifyDataSetChanged();
                    // Position 0 is the all entry: categoryId becomes empty, so the search has no
                    // category filter.
                    if (position == 0) {
                        CourseListActivity.this.drawerlayout.closeDrawer(Gravity.END);
                        start = 0;
                        categoryId = "";
                        mCategoryName = "全部";
                        loadSearchData(false, search_key, categoryId, start, limit, sortType, courseType, dir, false,
                                false);
                    } else if (!showAllF) {
                        CourseListActivity.this.drawerlayout.closeDrawer(Gravity.END);
                        categoryId = firstFCategoryList.get(position).id;
                        start = 0;
                        mCategoryName = firstFCategoryList.get(position).categoryName;
                        loadSearchData(false, search_key, categoryId, start, limit, sortType, courseType, dir, true,
                                false);
                    } else {
                        // categoryId is switched before the sub-categories arrive, so a later
                        // refresh or load-more filters by this parent even if no sub-entry is
                        // picked.
                        if (CourseListActivity.this.firstFCategoryList.get(position).hasChild) {
                            categoryId = CourseListActivity.this.firstFCategoryList.get(position).id;
                            DialogUtils.loading(CourseListActivity.this, "正在加载");
                            new AsyncTask<Void, Void, String>() {
                                @Override
                                protected String doInBackground(Void... params) {
                                    return HttpHelper.doCookieGet(appContext,
                                            UrlHelper.getOtherFCategoryUrl(categoryId));
                                }

                                @Override
                                protected void onPostExecute(String result) {
                                    super.onPostExecute(result);
                                    parseOtherFData(result);
                                }
                            }.execute();
                        } else {
                            // A top-level category without children is searched directly and
                            // closes the drawer.
                            CourseListActivity.this.drawerlayout.closeDrawer(Gravity.END);
                            categoryId = CourseListActivity.this.firstFCategoryList.get(position).id;
                            mCategoryName = CourseListActivity.this.firstFCategoryList.get(position).categoryName;
                            start = 0;
                            loadSearchData(false, search_key, categoryId, start, limit, sortType, courseType, dir, false,
                                    false);
                        }
                    }
                } else {
                    ToastUtils.makeErrorToast(CourseListActivity.this, "网络异常，请检查网络", Toast.LENGTH_SHORT);
                }
            }
        });
    }

    /**
     * Builds the second drawer level from the sub-category reply and installs its click handling.
     * Unparsable JSON returns silently with the dialog already closed, and a reply without the
     * success flag changes nothing.
     */
    public void parseOtherFData(String result) {
        OtherFSubCategory otherFSubCategory;
        if (!DialogUtils.isDissMissLoading()) {
            DialogUtils.dismissLoading();
        }
        try {
            otherFSubCategory = new Gson().fromJson(result, OtherFSubCategory.class);
        } catch (Exception e) {
            return;
        }
        if (otherFSubCategory != null && otherFSubCategory.success) {
            expandlistdata = otherFSubCategory.dtos.list;
            // Each group with children gets its own all child at index 0, so real child positions
            // are one past their place in the reply.
            for (int i = 0; i < expandlistdata.size(); i++) {
                if (expandlistdata.get(i).hasChild) {
                    ThirdFDetail thirdFDetail = new ThirdFDetail();
                    thirdFDetail.setId(String.valueOf(0));
                    thirdFDetail.setCategoryName("全部");
                    thirdFDetail.setHasChild(false);
                    expandlistdata.get(i).children.list.add(0, thirdFDetail);
                }
            }
            // A group-level all entry goes at index 0; tapping it searches the parent top-level
            // category.
            ThirdF thirdF = new ThirdF();
            thirdF.setId(String.valueOf(0));
            thirdF.setCategoryName("全部");
            thirdF.setHasChild(false);
            expandlistdata.add(0, thirdF);
            img_screen_back.setVisibility(View.GONE);
            lne_last.setVisibility(View.VISIBLE);
            // Titles longer than 8 characters are cut. A 10-character name shows its first 8
            // characters followed by three dots.
            if (firstFCategoryList.get(first_list_postion).categoryName.length() > 8) {
                screen_title.setText(firstFCategoryList.get(first_list_postion).categoryName.substring(0, 8) + "...");
            } else {
                screen_title.setText(firstFCategoryList.get(first_list_postion).categoryName);
            }
            // The adapter is reused with the new data once it exists, otherwise created and
            // attached.
            if (this.selectCategoryExpandAdapter != null) {
                this.selectCategoryExpandAdapter.update(expandlistdata);
                this.selectCategoryExpandAdapter.notifyDataSetChanged();
            } else {
                this.selectCategoryExpandAdapter = new SelectCategoryExpandAdapter(CourseListActivity.this, expandlistdata, expand_list);
                this.expand_list.setAdapter(this.selectCategoryExpandAdapter);
            }
            frist_class_list.setVisibility(View.GONE);
            expand_list.setVisibility(View.VISIBLE);
            if (!DialogUtils.isDissMissLoading()) {
                DialogUtils.dismissLoading();
            }

            expand_list.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                @Override
                public boolean onGroupClick(ExpandableListView parent, View v,
                                            int groupPosition, long id) {
                    if (UIUtils.isNetworkAvailable()) {
                        // The group highlight moves only to groups without children; a parent
                        // group is only expanded or collapsed.
                        if (!expandlistdata.get(groupPosition).hasChild) {
                            expand_group_postion = groupPosition;
                        }
                        // Tapping another group clears the child highlight; lastOnclick remembers
                        // the previously tapped group.
                        if (lastOnclick != groupPosition) {
                            expand_child_postion = -1;
                        }
                        selectCategoryExpandAdapter.setExpand_group_postion(expand_group_postion);
                        selectCategoryExpandAdapter.setExpand_child_postion(expand_child_postion);
                        selectCategoryExpandAdapter.notifyDataSetChanged();
                        lastOnclick = groupPosition;
                        // Group 0 is the all entry added above, so it searches the current
                        // top-level category.
                        if (groupPosition == 0) {
                            CourseListActivity.this.drawerlayout
                                    .closeDrawer(Gravity.END);
                            categoryId = firstFCategoryList.get(first_list_postion).id;
                            mCategoryName = firstFCategoryList.get(first_list_postion).categoryName;
                            start = 0;
                            loadSearchData(false, search_key, categoryId, start, limit, sortType, courseType, dir,
                                    false, false);
                        } else {
                            // Expanding a parent collapses every other group, so at most one group
                            // stays open.
                            if (!expand_list.isGroupExpanded(groupPosition)) {
                                if (expandlistdata.get(groupPosition).hasChild) {
                                    for (int i = 0, count = expandlistdata.size(); i < count; i++) {
                                        if (groupPosition != i) {
                                            expand_list.collapseGroup(i);
                                        } else {
                                            expand_list.expandGroup(i);
                                        }
                                    }
                                } else {
                                    expand_list.collapseGroup(groupPosition);
                                    CourseListActivity.this.drawerlayout
                                            .closeDrawer(Gravity.END);
                                    categoryId = expandlistdata.get(groupPosition).id;
                                    mCategoryName = expandlistdata.get(groupPosition).categoryName;
                                    start = 0;
                                    loadSearchData(false, search_key, categoryId, start, limit, sortType, courseType,
                                            dir, false, false);
                                }
                            } else {
                                expand_list.collapseGroup(groupPosition);
                            }
                        }
                    } else {

                        ToastUtils.makeErrorToast(CourseListActivity.this, "网络异常，请检查网络", Toast.LENGTH_LONG);
                    }
                    // Returning true consumes the click, so the list never toggles groups by
                    // itself; all expanding and collapsing is done above.
                    return true;
                }
            });

            expand_list.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
                @Override
                public boolean onChildClick(ExpandableListView parent, View v,
                                            int groupPosition, int childPosition, long id) {
                    // The drawer closes before the network check, so it closes even when offline.
                    CourseListActivity.this.drawerlayout.closeDrawer(Gravity.END);
                    if (UIUtils.isNetworkAvailable()) {
                        expand_child_postion = childPosition;
                        expand_group_postion = groupPosition;
                        selectCategoryExpandAdapter.setExpand_group_postion(expand_group_postion);
                        selectCategoryExpandAdapter.setExpand_child_postion(expand_child_postion);
                        selectCategoryExpandAdapter.notifyDataSetChanged();
                        // Child 0 is the all entry and searches the group's own id.
                        if (childPosition == 0) {
                            CourseListActivity.this.drawerlayout.closeDrawer(Gravity.END);
                            categoryId = expandlistdata.get(groupPosition).id;
                            mCategoryName = expandlistdata.get(groupPosition).categoryName;
                            start = 0;
                            loadSearchData(false, search_key, categoryId, start, limit, sortType, courseType, dir, false,
                                    false);
                        } else {
                            // Only groups with children have child rows, so this test passes
                            // whenever a real child was tapped.
                            if (expandlistdata.get(groupPosition).hasChild) {
                                CourseListActivity.this.drawerlayout.closeDrawer(Gravity.END);
                                categoryId = expandlistdata.get(groupPosition).children.list
                                        .get(childPosition).id;
                                mCategoryName = expandlistdata.get(groupPosition).children.list
                                        .get(childPosition).categoryName;
                                start = 0;
                                loadSearchData(false, search_key, categoryId, start, limit, sortType, courseType, dir,
                                        false, false);
                            }
                        }
                    } else {
                        ToastUtils.makeErrorToast(CourseListActivity.this, "网络异常，请检查网络", Toast.LENGTH_LONG);
                    }
                    return true;
                }
            });
        }
    }

    /**
     * Index of the last tapped second-level group, -1 before any tap.
     */
    private int lastOnclick = -1;

    /**
     * Keeps the clear button in step with the search text and caps the text at MAX_COUNT
     * characters.
     */
    class PwdTextWatcher implements TextWatcher {
        private EditText editText;
        private CharSequence temp;
        private int editStart;
        private int editEnd;

        public PwdTextWatcher(EditText editText) {
            this.editText = editText;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            // Kept so afterTextChanged can measure the overflow from it.
            temp = s;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (s.toString().contains(" ")) {
                // When the text contains a space, the caret is moved to the end.
                editText.setSelection(editText.getText().length());
            }
            // The clear icon shows only while there is text.
            if (search_edit.getText().toString().equals("")) {
                edit_delete.setVisibility(View.GONE);
            } else {
                edit_delete.setVisibility(View.VISIBLE);
            }
            editStart = editText.getSelectionStart();
            editEnd = editText.getSelectionEnd();

            // Over MAX_COUNT characters, the ones over it before the caret, up to the selection end, are
            // deleted. Typing the 101st character at the end gives editStart 101, which deletes
            // the range 100..101 and leaves 100.
            if (temp.length() > MAX_COUNT) {
                ToastUtils.makeErrorToast(CourseListActivity.this, "长度不能超过" + MAX_COUNT + "个字", Toast.LENGTH_SHORT);
                int tempSelection = editStart - (temp.length() - MAX_COUNT);
                s.delete(tempSelection, editEnd);
                // setText fires this watcher again. The text is then exactly MAX_COUNT long, so
                // the second pass trims nothing and the recursion stops.
                editText.setText(s);
                // Puts the caret where the deleted range began.
                editText.setSelection(tempSelection);
            }
        }
    }
}
