/*
 * Shows the user's live courses as a paged list, or a "no data" panel that can carry recommended
 * courses. requestData first copies the host activity's filter menu into fields, then cancels any
 * unfinished CourseLiveTask and starts a new one. The task builds its request from those fields in
 * onPreExecute. In the background it posts the request and loads (or fetches) recommendations,
 * then on the UI thread fills liveInfoList, builds the adapter on first success, and switches
 * footer, list and placeholder views. The paging offset start is shared by onLoad, the task and
 * its failure rollback. Recommendations sit in commendDate and appear either as a list header once
 * every page is loaded, or under the no-data text.
 */
package com.veldelin.simpleness.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.activity.CourseDetailActivity;
import com.veldelin.simpleness.activity.MyCourseActivity;
import com.veldelin.simpleness.adapter.LivePlayCourseAdapter;
import com.veldelin.simpleness.adapter.RecommendAdapter;
import com.veldelin.simpleness.app.AppContext;
import com.veldelin.simpleness.entity.CourseMenuInfo;
import com.veldelin.simpleness.entity.CourseRecommendEntity;
import com.veldelin.simpleness.entity.MyCourse_LiveInfo;
import com.veldelin.simpleness.http.HttpHelper;
import com.veldelin.simpleness.http.JsonParse;
import com.veldelin.simpleness.http.UrlHelper;
import com.veldelin.simpleness.utils.FileUtils;
import com.veldelin.simpleness.utils.SerializableUtil;
import com.veldelin.simpleness.utils.StringUtils;
import com.veldelin.simpleness.utils.ToastUtils;
import com.veldelin.simpleness.utils.UIUtils;
import com.veldelin.simpleness.view.GridViewInScrollView;
import com.veldelin.simpleness.view.PullRefreshLayout;
import com.im.utils.SpUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.Executors;

/**
 * Acts as its own listener for pull-to-refresh, load-more, list item clicks and the retry clicks
 * on the placeholder panels.
 */
public class CourseLiveFragment extends BaseMyCourseFragment implements SwipeRefreshLayout.OnRefreshListener,
        PullRefreshLayout.OnLoadMoreListener, LivePlayCourseAdapter.OnItemClickListener, View.OnClickListener {

    /**
     * Holds the newest request only; requestData replaces it and onStop clears it, so at most one
     * task updates the views.
     */
    private CourseLiveTask liveTask;
    private LivePlayCourseAdapter liveCourseAdapter;
    private LinearLayout noNet;// 无网络提示
    private RecyclerView mRecyclerView;
    private LinearLayout noData;// 无数据提示
    private TextView txt_no_data;
    /**
     * The same list object is handed to LivePlayCourseAdapter, so items are changed here and then
     * announced with notifyDataSetChanged rather than passed again.
     */
    private ArrayList<MyCourse_LiveInfo.liveInfo> liveInfoList = new ArrayList<>();// 课程集合
    private AppContext appContext;
    /**
     * Offset of the page last asked for. onLoad asks for start + limit, and a failed load-more
     * subtracts limit again, so the offset stays on the last page that succeeded.
     */
    private int start = 0;
    private int limit = 12;
    private String searchWord;//筛选关键词
    /**
     * These four filter values are sent as they are until getMenuInfo overwrites them from the
     * menu selection.
     */
    private String isExpired = "all";
    private String isFree = "all";
    private String orderBy = "toBegin";
    private String authorityType = "all";
    private FileUtils fileUtils;
    private GridViewInScrollView gridView;
    private CourseRecommendEntity commendDate;
    private RecommendAdapter adapter;
    /**
     * Set in the background only when a fresh recommendation fetch succeeded; onPostExecute writes
     * the cache and clears it.
     */
    private boolean isSaveRecommend;
    private LinearLayout lin_comment;
    private RelativeLayout no_date_relatl;
    /**
     * Keeps the recommendation header from being added to the list more than once per fragment
     * instance.
     */
    private boolean ReCommentIsAdd = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.layout_mycourse, container, false);
        appContext = (AppContext) getActivity().getApplication();
        // Screen height in pixels; AddRecommendResult(1) uses it to size the no-data area under
        // the recommendation grid.
        height = getActivity().getWindowManager().getDefaultDisplay().getHeight();
        fileUtils = new FileUtils(appContext);
        initView(rootView);
        return rootView;
    }

    private void initView(View rootView) {
        // One layout serves both gestures: pulling calls onRefresh and reaching the end calls
        // onLoad.
        mRefreshLayout = rootView.findViewById(R.id.myCourse_refreshLayout);
        mRefreshLayout.setColorSchemeResources(R.color.veldelin_blue);
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadListener(this);
        mRecyclerView = rootView.findViewById(R.id.myCourse_recyclerView);

        // 无网络时显示
        noNet = rootView.findViewById(R.id.lne_no_network);
        noData = rootView.findViewById(R.id.rel_no_data);
        txt_no_data = rootView.findViewById(R.id.txt_no_data);

        // Only sets the first visible state; nothing here starts a request. When offline, the
        // no-network panel becomes clickable and onClick retries.
        if (UIUtils.isNetworkAvailable()) {
            mRefreshLayout.setVisibility(View.VISIBLE);
            mRefreshLayout.setRefreshing(true);
            noNet.setVisibility(View.GONE);
        } else {
            mRefreshLayout.setVisibility(View.GONE);
            noNet.setVisibility(View.VISIBLE);
            noNet.setOnClickListener(this);
        }

        initRecommendUI(rootView);
    }

    @Override
    public void requestData(boolean isRefresh, int start, String requestType) {
        // If the host cannot be cast, no task is started and the list area is swapped for a
        // non-clickable message telling the user to reopen the page.
        try {
            //防止传来的是Activity类型的，强制转换有问题。
            if (context == null) {
                context = ((MyCourseActivity) getActivity());
            }
        } catch (Exception e) {
            mRefreshLayout.setVisibility(View.GONE);
            mRefreshLayout.setRefreshing(false);
            noData.setVisibility(View.VISIBLE);
            noData.setOnClickListener(null);
            txt_no_data.setText("网络异常，请尝试重新打开页面");
            return;
        }
        // Must run before the task is built, because onPreExecute copies the filter fields into
        // the request parameters.
        getMenuInfo();
        // Stored before the task starts, because onPreExecute reads start from the fragment rather
        // than from this argument.
        this.start = start;
        // Clearing the old task's context makes its onPostExecute return at once, so a stale
        // response cannot overwrite the list the new request will fill.
        if (liveTask != null && liveTask.getStatus() != AsyncTask.Status.FINISHED) {
            liveTask.cancel(true);
            liveTask.context = null;
            mRefreshLayout.setLoading(false);
        }
        liveTask = new CourseLiveTask(this, isRefresh, requestType);
        // Each request runs on a newly created cached thread pool, not the shared AsyncTask
        // executor.
        liveTask.executeOnExecutor(Executors.newCachedThreadPool());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Both placeholder panels route here; the no-data panel only gets this listener when
        // getNoDataLayout was told the failure can be retried.
        if (id == R.id.lne_no_network || id == R.id.rel_no_data) {
            if (UIUtils.isNetworkAvailable()) requestData(true, 0, "general_way");
            else {
                ToastUtils.makeErrorToast(appContext, "网络异常，请检查网络设置", Toast.LENGTH_SHORT);
                mRefreshLayout.setRefreshing(false);
            }
        }
    }

    /**
     * requestType is either a request mode, mapped to a fixed text, or an already built failure
     * message, which the default branch shows verbatim. A refresh hides the list and shows the
     * placeholder with recommendations if any are loaded. A load-more failure keeps the list and
     * only shows a toast and stops the loading state.
     */
    private void getNoDataLayout(boolean isRefresh, String requestType, boolean canReTry) {
        if (isRefresh) {
            mRefreshLayout.setVisibility(View.GONE);
            switch (requestType) {
                case "general_way":
                    txt_no_data.setText("没有直播课程，看看其他类型课程吧。");
                    break;
                case "menu_way":
                    txt_no_data.setText("没有符合条件的课程~");
                    break;
                default:
                    txt_no_data.setText(requestType);
                    break;
            }

            // The recommendation path also makes noData visible, so both branches end with the
            // placeholder shown.
            if (commendDate != null && commendDate.isSuccess()) AddRecommendResult(1);
            else {
                lin_comment.setVisibility(View.GONE);
                noData.setVisibility(View.VISIBLE);
            }

            if (canReTry) noData.setOnClickListener(this); //加载失败时可点击重试
            else noData.setOnClickListener(null);
        } else {
            ToastUtils.makeErrorToast(appContext, "网络异常，请重新尝试", Toast.LENGTH_SHORT);
            mRefreshLayout.setLoading(false);
            liveCourseAdapter.notifyItemRemoved(liveCourseAdapter.getItemCount());
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        if (UIUtils.isNetworkAvailable()) {
            Intent intent = new Intent(getActivity(), CourseDetailActivity.class);
            // position is used directly as an index into liveInfoList, so adapter positions must
            // line up with list indices.
            intent.putExtra("course_id", "" + liveInfoList.get(position).getCourseId());
            intent.putExtra("isLive", true);
            startActivity(intent);
        } else {
            ToastUtils.makeErrorToast(appContext, "网络异常，请检查网络设置", Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onRefresh() {
        if (mRefreshLayout != null) {
            if (UIUtils.isNetworkAvailable()) requestData(true, 0, "general_way");
            else {
                ToastUtils.makeErrorToast(appContext, "网络异常，请检查网络设置", Toast.LENGTH_SHORT);
                mRefreshLayout.setRefreshing(false);
            }
        }
    }

    @Override
    public void onLoad() {
        if (mRefreshLayout != null) {
            // Next page offset: with start at 24 and limit 12, this asks for 36.
            if (UIUtils.isNetworkAvailable()) requestData(false, start + limit, "general_way");
            else {
                ToastUtils.makeErrorToast(appContext, "网络异常，请检查网络设置", Toast.LENGTH_SHORT);
                mRefreshLayout.setLoading(false);
                liveCourseAdapter.notifyItemRemoved(liveCourseAdapter.getItemCount());
            }
        }
    }

    /**
     * Reads entry 1 of the host's menu map. A missing map or entry leaves every filter as it was.
     * A menu position that matches no case, such as pricePosition 0, also keeps the previous
     * value. searchWord is copied even when empty; the task skips sending it in that case.
     */
    private void getMenuInfo() {
        CourseMenuInfo info = null;
        if (context.courseMenuInfoMap != null) {
            info = context.courseMenuInfoMap.get(1);
        }

        if (info != null) {
            //筛选菜单
            searchWord = info.searchWord;

            //排序方式菜单
            switch (info.sortPosition) {
                case 0:
                    orderBy = "toBegin";//按即将开始排序
                    break;
                case 1:
                    orderBy = "lastStudy";//按上次学习排序
                    break;
                case 2:
                    orderBy = "lastAuthority";
                    break;
            }

            //价格菜单
            switch (info.pricePosition) {
                case 1:
                    isFree = "all";
                    break;
                case 2:
                    isFree = "unFree";
                    break;
                case 3:
                    isFree = "free";
                    break;
            }

            //有效期菜单
            switch (info.termPosition) {
                case 1:
                    isExpired = "all";
                    break;
                case 2:
                    isExpired = "unExpired";
                    break;
                case 3:
                    isExpired = "expired";
                    break;
            }

            //来源菜单
            switch (info.sourcePosition) {
                case 1:
                    authorityType = "all";
                    break;
                case 2:
                    authorityType = "signUp";
                    break;
                case 3:
                    authorityType = "orgExport";
                    break;
                case 4:
                    authorityType = "marketingCampaign";
                    break;
            }
        }
    }

    //AsyncTask内部类
    public static class CourseLiveTask extends AsyncTask<Void, Void, MyCourse_LiveInfo> {
        private WeakReference<CourseLiveFragment> mOuter;
        private CourseLiveFragment context;//CourseLiveFragment的引用
        private HashMap<String, String> params = new HashMap<>();
        private boolean isRefresh;
        private String requestType;

        CourseLiveTask(CourseLiveFragment context, boolean isRefresh, String requestType) {
            mOuter = new WeakReference<>(context);
            this.context = mOuter.get();
            this.isRefresh = isRefresh;
            this.requestType = requestType;
        }

        @Override
        protected void onPreExecute() {
            // Cancelling before the background work starts means onCancelled runs instead of
            // onPostExecute, so no view is touched.
            if (context == null || context.mRecyclerView == null) {
                this.cancel(true);
                return;
            }

            if (isRefresh) {
                // The adapter is detached while a placeholder is visible; onPostExecute attaches
                // it again when it finds getAdapter() null.
                if (context.mRecyclerView.getAdapter() != null && (context.noData.getVisibility() == View.VISIBLE
                        || context.noNet.getVisibility() == View.VISIBLE))
                    context.mRecyclerView.setAdapter(null);

                context.noNet.setVisibility(View.GONE);
                context.noData.setVisibility(View.GONE);
                context.mRefreshLayout.setVisibility(View.VISIBLE);
                context.mRefreshLayout.setRefreshing(true);
                // Blocks the filter menu during a refresh; onPostExecute and onStop release it
                // again.
                context.context.courseMenuView.setClickCancel(true);
            }

            if (!TextUtils.isEmpty(context.searchWord)) {
                params.put("searchWord", context.searchWord);
            }
            params.put("start", "" + context.start);
            params.put("limit", "" + context.limit);
            params.put("orderBy", context.orderBy);
            params.put("authorityType", context.authorityType);
            params.put("isExpired", context.isExpired);
            params.put("isFree", context.isFree);
            // The organisation id comes from shared preferences under "netschoolId" and is sent
            // only if not empty; the recommendation fetch below uses the same key.
            String orgId = SpUtils.getInstance(context.appContext).get("netschoolId", "");
            if (!TextUtils.isEmpty(orgId)) {
                params.put("orgId", orgId);
            }
        }

        @Override
        protected MyCourse_LiveInfo doInBackground(Void... params) {
            try {
                // Both the list request and the recommendation work finish before cancellation is
                // checked, so a cancelled task may still replace commendDate.
                String json = HttpHelper.doCookiePost(context.appContext, UrlHelper.getLiveCourseList, this.params);
                String recommendMsg = context.fileUtils.readFileToString(StringUtils.getRecommendFileName(context.appContext, "live"));
                try {
                    if (!TextUtils.isEmpty(recommendMsg)) {
                        context.commendDate = (CourseRecommendEntity) SerializableUtil.str2Obj(recommendMsg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The cached copy read above wins. The network is asked only when no successful
                // copy is held, and only a successful fresh result is flagged for saving.
                if (context.commendDate == null || !context.commendDate.isSuccess()) {
                    // getCourseRecommend asks for recommendations with the offset and count shown
                    // (0 and 4) and the fixed source string.
                    context.commendDate = AppContext.application.getCourseRecommend(0, 4, "",
                            "accountmodelwangxiaoapp", SpUtils.getInstance(context.appContext).get("netschoolId", ""));
                    context.isSaveRecommend = context.commendDate.isSuccess();
                }

                // A cancelled task returns null, and onPostExecute does nothing with a null
                // result.
                if (isCancelled()) return null;
                if (!TextUtils.isEmpty(json)) {
                    return JsonParse.parseMyCourse_LiveInfo(json);
                }
            } catch (Exception ignored) {
            }
            // Reached on an empty response or any exception, including one from the recommendation
            // fetch, which also discards a response already received. onPostExecute then handles
            // the empty object through its isSuccess check.
            return new MyCourse_LiveInfo();
        }

        @Override
        protected void onPostExecute(MyCourse_LiveInfo liveInfo) {
            // The fragment reference was cleared because a newer request replaced this task or the
            // fragment stopped.
            if (context == null) return;
            // The cache is written on the UI thread into the file named for "live"
            // recommendations, so later tasks read it instead of fetching again.
            if (context.isSaveRecommend) {
                //缓存推荐课程数据
                try {
                    String json = SerializableUtil.obj2Str(context.commendDate);
                    context.fileUtils.writeStringToFile(StringUtils.getRecommendFileName(context.appContext, "live"), json);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                context.isSaveRecommend = false;
            }

            context.mRefreshLayout.setRefreshing(false);
            context.context.courseMenuView.setClickCancel(false);
            if (liveInfo != null) {
                if (liveInfo.isSuccess()) {
                    // An empty page counts as no data even for load-more; that path shows the
                    // "network error" toast and stops loading.
                    if (liveInfo.getLiveInfoList().size() > 0) {
                        // The old items are cleared only once new ones arrive, so they stay on
                        // screen for the whole refresh.
                        if (isRefresh) {
                            context.liveInfoList.clear();
                        }
                        context.liveInfoList.addAll(liveInfo.getLiveInfoList());
                        // The first page with data builds the adapter and layout manager and hands
                        // both to the refresh layout for load-more detection; later pages only
                        // reattach an adapter that onPreExecute removed.
                        if (context.liveCourseAdapter == null) {
                            context.liveCourseAdapter = new LivePlayCourseAdapter(context.appContext, context.liveInfoList);
                            LinearLayoutManager manager = new LinearLayoutManager(context.appContext);
                            context.mRecyclerView.setLayoutManager(manager);
                            context.mRecyclerView.setAdapter(context.liveCourseAdapter);
                            context.liveCourseAdapter.setOnItemClickListener(context);
                            context.mRefreshLayout.init(context.mRecyclerView, manager, context.liveCourseAdapter);
                        } else if (context.mRecyclerView.getAdapter() == null) {
                            context.mRecyclerView.setAdapter(context.liveCourseAdapter);
                        }
                        context.liveCourseAdapter.totalCount = liveInfo.getTotalCount();
                        // An exact match means the last page is in: with a total of 30, pages of
                        // 12, 12 and 6 reach 30, which hides the footer and adds the
                        // recommendation header once. If the counts never match, the footer stays
                        // visible.
                        if (context.liveCourseAdapter.totalCount == context.liveInfoList.size()) {
                            context.liveCourseAdapter.showFooter(false);
                            if (context.commendDate != null && context.commendDate.isSuccess()) context.AddRecommendResult(0);
                        } else {
                            context.liveCourseAdapter.showFooter(true);
                        }
                        context.liveCourseAdapter.notifyDataSetChanged();
                        if (!isRefresh) {
                            context.mRefreshLayout.setLoading(false);
                        }
                    } else {
                        context.getNoDataLayout(isRefresh, requestType, false);
                    }
                } else {
                    // Undoes the offset advance so the next onLoad asks for the same page again.
                    // For example, start goes to 24 for the request and back to 12 on failure.
                    if (!isRefresh) context.start -= context.limit;
                    String message = liveInfo.getMessage();
                    // An empty server message gets a generic retry text; otherwise the server
                    // message is prefixed, and getNoDataLayout shows the result through its
                    // default branch.
                    if (TextUtils.isEmpty(message)) {
                        message = "网络或服务器异常，请点击重试";
                    } else {
                        message = "加载失败，" + message;
                    }
                    context.getNoDataLayout(isRefresh, message, true);
                }
            }
        }
    }

    /**
     * 初始化课程推荐加载数据
     */
    private void initRecommendUI(View rootView) {
        no_date_relatl = rootView.findViewById(R.id.rel_no_data_rela);
        lin_comment = rootView.findViewById(R.id.comment_fragment);
        gridView = rootView.findViewById(R.id.comment_fragment_gridview);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CourseRecommendEntity.CourseRecommend current = commendDate.getCourseList().get(position);
                if (UIUtils.isNetworkAvailable()) {
                    if (current != null) {
                        Intent intent = new Intent(getActivity(), CourseDetailActivity.class);
                        intent.putExtra("course_id", String.valueOf(current.getId()));
                        // The source extra is the fixed string whenever the item has any source at
                        // all.
                        if (current.getSource() != null)
                            intent.putExtra("source", "accountmodelwangxiaoapp");
                        intent.putExtra("goods_source", "recommend");
                        intent.putExtra("themeId", 0L);
                        intent.putExtra("IsRecommend", true);
                        intent.putExtra("recommendType", current.getRecommendType());
                        intent.putExtra("uuid", current.getUuid());
                        startActivity(intent);
                    }
                } else {
                    ToastUtils.makeErrorToast(appContext, "网络异常，请检查网络设置", Toast.LENGTH_SHORT);
                }
            }
        });
    }

    /**
     * 添加"猜你喜欢"推荐
     */
    private void AddRecommendResult(int request) {
        if (adapter == null) {
            adapter = new RecommendAdapter(appContext, commendDate);
        }
        if (request == 0) {
            // Needs at least one recommended course and a header not yet added.
            if (commendDate.getCourseRecommendDtoCount() > 0 && !ReCommentIsAdd) {
                View headRecommendView = View.inflate(appContext, R.layout.comment_fragment, null);
                GridView headRecommendGridView = headRecommendView.findViewById(R.id.comment_fragment_gridview);
                headRecommendGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        CourseRecommendEntity.CourseRecommend current = commendDate.getCourseList().get(position);
                        if (UIUtils.isNetworkAvailable()) {
                            if (current != null) {
                                Intent intent = new Intent(getActivity(), CourseDetailActivity.class);
                                intent.putExtra("course_id", String.valueOf(current.getId()));
                                if (current.getSource() != null)
                                    intent.putExtra("source", "accountmodelwangxiaoapp");
                                intent.putExtra("goods_source", "recommend");
                                intent.putExtra("themeId", 0L);
                                intent.putExtra("IsRecommend", true);
                                intent.putExtra("recommendType", current.getRecommendType());
                                intent.putExtra("uuid", current.getUuid());
                                startActivity(intent);
                            }
                        } else {
                            ToastUtils.makeErrorToast(appContext, "网络异常，请检查网络设置", Toast.LENGTH_SHORT);
                        }
                    }
                });
                headRecommendGridView.setAdapter(adapter);
                liveCourseAdapter.setRecommendView(headRecommendView);
                ReCommentIsAdd = true;
            }
        } else if (request == 1) {
            // The fragment must be attached here, because getResources fails on a detached
            // fragment.
            if (commendDate.getCourseRecommendDtoCount() > 0 && isAdded()) {
                gridView.setAdapter(adapter);
                // 根据推荐区域的高度计算无数据提示区域的高度
                lin_comment.measure(0, 0);
                int commentHeight = lin_comment.getMeasuredHeight();
                int noDataViewHeight = height - commentHeight - getResources().getDimensionPixelSize(R.dimen.dp210);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, noDataViewHeight);
                no_date_relatl.setLayoutParams(params);
            } else {
                // Without recommendations, the no-data area takes the full space.
                lin_comment.setVisibility(View.GONE);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                no_date_relatl.setLayoutParams(params);
            }
            noData.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (liveTask != null && liveTask.getStatus() == AsyncTask.Status.RUNNING) {
            liveTask.cancel(true);
            liveTask.context = null;
            liveTask = null;
            mRefreshLayout.setRefreshing(false);
            context.courseMenuView.setClickCancel(false);
        }
    }
}
