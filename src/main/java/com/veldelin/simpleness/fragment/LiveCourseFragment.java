/*
 * Shows one filter of live courses (type 1, 2 or 3, sent as "all", "unfinish" or "finished") as a
 * paged list, fetched by a background POST to the host activity's url and appended into the shared
 * datas list that the list adapter reads. There are three load modes: first load, pull-to-refresh
 * (offset reset to 0, list cleared) and load-more (offset set to the current item count). Type 1
 * starts its first load from onCreateView, while other types wait for LoadData. Recommended
 * courses are added either as a list footer when the last page is reached or inside the empty-data
 * page.
 */
package com.veldelin.simpleness.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.activity.CourseDetailActivity;
import com.veldelin.simpleness.activity.LiveCoursesActivity;
import com.veldelin.simpleness.adapter.LiveCourseAdapter;
import com.veldelin.simpleness.adapter.RecommendAdapter;
import com.veldelin.simpleness.app.AppContext;
import com.veldelin.simpleness.entity.CourseRecommendEntity;
import com.veldelin.simpleness.entity.LiveCourse;
import com.veldelin.simpleness.entity.LiveCourseEntity;
import com.veldelin.simpleness.http.HttpHelper;
import com.veldelin.simpleness.http.JsonParse;
import com.veldelin.simpleness.http.UrlHelper;
import com.veldelin.simpleness.utils.AppLog;
import com.veldelin.simpleness.utils.DialogUtils;
import com.veldelin.simpleness.utils.ToastUtils;
import com.veldelin.simpleness.utils.UIUtils;
import com.veldelin.simpleness.view.SingleLayoutListView;
import com.im.utils.SpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Implements the item-click callback for the recommendation grids; the course list itself uses a
 * separate anonymous listener set in initListener.
 */
public class LiveCourseFragment extends Fragment implements AdapterView.OnItemClickListener  {
    private AppContext appContext;
    private SingleLayoutListView live_list;
    public Handler handler;
    public LiveCoursesActivity context;
    private int totalcount;
    /**
     * Filter chosen by the host through setType; it picks the request "type" value and decides
     * which first-load path and which activity message follow.
     */
    private int type;
    private LinearLayout rel_no_data;
    private LinearLayout lne_no_network;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Page size sent as "limit"; a response with fewer items than this is treated as the last
     * page.
     */
    private int limit = 12;
    /**
     * Request offset: load-more sets it to datas.size(), so after two full pages of 12 the next
     * request sends start=24; refresh resets it to 0.
     */
    private int start = 0;
    /**
     * The adapter is built over this same list, so every addAll or clear here must be followed by
     * notifyDataSetChanged.
     */
    private List<LiveCourse> datas = new ArrayList<LiveCourse>();
    /**
     * Set by LoadData before the response arrives so repeated calls send only one initial request;
     * the refresh path uses it to pick between notifying the existing adapter and creating one.
     */
    private boolean alreadyLoaded;
    // 推荐课程
    private CourseRecommendEntity mcomment;
    private GridView comment_gridview;
    private LinearLayout lin_comment;
    private RelativeLayout no_date_rela;
    private View footview;
    private RecommendAdapter adapter;
    /**
     * Ensures the recommendation footer is inflated and added to the list at most once per
     * fragment instance.
     */
    private boolean isFirstAddRecommnet = true;
    private LiveCourseAdapter liveCourseAdapter;
    private final SingleLayoutListView.OnLoadMoreListener mOnLoad = new SingleLayoutListView.OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
            // Without a network the load-more state is closed at once so the footer does not stay
            // in its loading state.
            if (!UIUtils.isNetworkAvailable()) {
                live_list.onLoadMoreComplete();
                ToastUtils.makeErrorToast(appContext,
                        getResources().getString(R.string.network_not_connected), Toast.LENGTH_SHORT);
            } else {
                live_list.setOnLoadListener(mOnLoad);
                // The offset is the number of items already held, so the next page continues right
                // after them.
                start=datas.size();
                loadData(true,false);
            }
        }
    };
    private SwipeRefreshLayout.OnRefreshListener onRefresh = new SwipeRefreshLayout.OnRefreshListener() {// SwipeRefreshLayout 下拉刷新加载
        @Override
        public void onRefresh() {
            // With no network the spinner must be stopped by hand, since no request will finish
            // it.
            if (!UIUtils.isNetworkAvailable()) {
                ToastUtils.makeErrorToast(appContext,
                        getResources().getString(R.string.network_not_connected), Toast.LENGTH_SHORT);
                // 停止下拉刷新动画
                swipeRefreshLayout.setRefreshing(false);
                return;
            } else {
                DialogUtils.loading(context);
                // A refresh starts from the first page and re-enables auto-load, which an earlier
                // short page may have switched off.
                start = 0;
                live_list.setAutoLoadMore(true);
                loadData(false,true);
            }
        }
    };

    /**
     * Also copies the activity's handler, which the type 1 first load uses to send
     * GOTO_UNFINISHED_COURSE or GOTO_ALL_COURSE.
     */
    public void setContext(LiveCoursesActivity context) {
        this.context = context;
        this.handler = context.handler;
    }
    

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.list_activity, container, false);
        // The application object is taken from the host activity, so context must already be set
        // (by setContext or onAttach) when the view is created.
        appContext = (AppContext) context.getApplication();
        Log.e("LIAppContext","appContext1?"+(appContext==null));
        live_list = (SingleLayoutListView) rootView.findViewById(R.id.custom_course_class_list);
        rel_no_data = (LinearLayout) rootView.findViewById(R.id.rel_no_data);
        no_date_rela = (RelativeLayout) rootView.findViewById(R.id.rel_no_data_rela);
        lne_no_network = (LinearLayout) rootView.findViewById(R.id.lne_no_network);
        swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeRefreshLayout);
        lin_comment = (LinearLayout) rootView.findViewById(R.id.comment_fragment);
        comment_gridview = (GridView) rootView.findViewById(R.id.comment_fragment_gridview);
        initListener();
        // Offline, the list, empty page and activity loading view are hidden and only the
        // no-network page is shown; no request is made.
        if (UIUtils.isNetworkAvailable()) {
            // 只有type为1时在此处首次加载，其他类型的加载通过LoadData触发
            if (type == 1) {
                DialogUtils.loading(context);
                loadData(false, false);
            }
        } else {
            swipeRefreshLayout.setVisibility(View.GONE);
            rel_no_data.setVisibility(View.GONE);
            context.view_load.setVisibility(View.GONE);
            lne_no_network.setVisibility(View.VISIBLE);
        }

        return rootView;
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        // Only the activity reference is set here; the handler is assigned solely in setContext.
        this.context = (LiveCoursesActivity) activity;
    }

    
    /**
     * isLoadMore and isRefresh select how the response is merged into datas; both false means a
     * first load, which appends without clearing.
     */
    private void loadData(final boolean isLoadMore, final boolean isRefresh) {
        // 取机构列表页面选择的值
        String organizationId = SpUtils.getInstance(context).get("netschoolId", "");
        
        new AsyncTask<Void, Void, LiveCourseEntity>() {
            final HashMap<String, String> params = new HashMap<String, String>();

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // onPreExecute runs on the UI thread at execute time, so the current start and
                // type values are what get sent.
                params.put("start", String.valueOf(start));
                params.put("limit", String.valueOf(limit));
                if (type == 1)
                    params.put("type", "all");
                else if (type == 2)
                    params.put("type", "unfinish");
                else if (type == 3)
                    params.put("type", "finished");
                // The organization id is only sent when the activity's liveTag is 1 or a non-zero
                // netSchoolId is set; otherwise the request carries no "organizationId".
                if (context.liveTag == 1 || UrlHelper.netSchoolId!=0) {// liveTag为1或非主站访问时需要传机构ID
                    params.put("organizationId", organizationId);// 机构ID
                }
            }

            @Override
            protected LiveCourseEntity doInBackground(Void... arg0) {
                if (!isCancelled()) {
                    try {
                        Log.e("LIAppContext","appContext?"+(appContext==null));
                        // A null body or any exception leaves the task returning null, and every
                        // onPostExecute branch treats a null entity as no more data.
                        String json = HttpHelper.doCookiePost(appContext,
                                context.url, params);
                        AppLog.d("Live", "json=" + json);
                        if (json != null) {
                            return JsonParse.getLiveCourseList(json);
                        }

                    } catch (Exception e) { 
                        e.printStackTrace();
                    }
                }
                return null;
            }
          

            @Override
            protected void onPostExecute(LiveCourseEntity entity) {
                super.onPostExecute(entity);
                // Load-more: an empty or null page removes the footer, shows the "加载完成" toast and
                // adds recommendations; a short page, e.g. 7 of 12 items, is appended and also
                // ends paging.
                if (isLoadMore) {// 加载更多
                    if (entity == null || entity.getLiveCourses() == null
                            || entity.getLiveCourses().size() <= 0) {
                        live_list.removeFooter();
                        live_list.onLoadMoreComplete();
                        ToastUtils.makeErrorToast(appContext, "加载完成", Toast.LENGTH_SHORT);
                        AddRecommend(1);
                    } else {
                        datas.addAll(entity.getLiveCourses());
                        if (entity.getLiveCourses().size() < limit) {
                            live_list.removeFooter();
                            AddRecommend(1);
                        }
                        liveCourseAdapter.notifyDataSetChanged();
                        live_list.onLoadMoreComplete();
                    }
                    // The loading dialog is dismissed only if it is still showing.
                    if (!DialogUtils.isDissMissLoading()) {
                        DialogUtils.dismissLoading();
                    }
                } else if (isRefresh) {// 刷新
                    // Refresh replaces the content: the list is cleared first, so a failed refresh
                    // leaves it empty and showOrHideView then switches to the empty page.
                    if (datas != null && datas.size() > 0) {
                        datas.clear();
                    }
                    if (entity != null && entity.getLiveCourses() != null
                            && entity.getLiveCourses().size() > 0) {
                        datas.addAll(entity.getLiveCourses());
                    }
                    if (alreadyLoaded) {
                        liveCourseAdapter.notifyDataSetChanged();
                    } else {
                        liveCourseAdapter = new LiveCourseAdapter(context, datas, totalcount);
                        live_list.setAdapter(liveCourseAdapter);
                        alreadyLoaded = true;
                    }
                    live_list.onRefreshComplete();
                    // A null entity or fewer than 12 items stops auto-loading and removes the
                    // footer; a full page of 12 leaves auto-load on so scrolling fetches the next
                    // page.
                    if (entity == null
                            || (entity != null && entity.getLiveCourses() != null && entity
                                    .getLiveCourses().size() < limit)) {

                        live_list.setAutoLoadMore(false);
                        live_list.removeFooter();
                        live_list.onLoadMoreComplete();
                        AddRecommend(1);
                    }
                    // 停止下拉刷新动画
                    swipeRefreshLayout.setRefreshing(false);
                    showOrHideView();
                    context.view_load.setVisibility(View.GONE);
                    if (!DialogUtils.isDissMissLoading()) {
                        DialogUtils.dismissLoading();
                    }
                } else {// 第一次加载
                    // First load appends to whatever datas already holds rather than clearing it.
                    if (entity != null && entity.getLiveCourses() != null
                            && entity.getLiveCourses().size() > 0) {
                        datas.addAll(entity.getLiveCourses());
                    }
                    // The footer recommendation is only added here for a short but non-empty first
                    // page; an empty result is handled by showOrHideView, which calls
                    // AddRecommend(2).
                    if (datas.size() < limit && datas.size() > 0) {
                        AddRecommend(1);
                    }
                    if (liveCourseAdapter == null) {
                        liveCourseAdapter = new LiveCourseAdapter(appContext, datas, totalcount);
                        live_list.setAdapter(liveCourseAdapter);
                    } else {
                        liveCourseAdapter.notifyDataSetChanged();
                    }
                    alreadyLoaded = true;
                    if (entity == null
                               || (entity != null && entity.getLiveCourses() != null && entity.getLiveCourses()
                                       .size() < limit)) {

                        live_list.setAutoLoadMore(false);
                        live_list.removeFooter();
                        live_list.onLoadMoreComplete();
                    }
                    showOrHideView();
                    // For type 1, if the response reports unfinished courses the dialog and
                    // activity loading view are left for the activity to handle after
                    // GOTO_UNFINISHED_COURSE; otherwise they are cleared here before
                    // GOTO_ALL_COURSE is sent.
                    switch (type) {
                        case 1:
                            // 只有type为1时根据isUnfinish通知Activity
                            if (entity != null && entity.isUnfinish()) {
                                handler.sendEmptyMessage(LiveCoursesActivity.GOTO_UNFINISHED_COURSE);
                            } else {
                                DialogUtils.dismissLoading();
                                context.view_load.setVisibility(View.GONE);
                                handler.sendEmptyMessage(LiveCoursesActivity.GOTO_ALL_COURSE);
                            }
                            break;
                        case 2:
                            DialogUtils.dismissLoading();
                            context.view_load.setVisibility(View.GONE);
                            break;
                        case 3:
                            DialogUtils.dismissLoading();
                            break;
                    }
                }
            }
        }.execute();

    }

    /**
     * @Method: showOrHideView
     * @Description: 有数据时显示列表，否则显示无数据页面和推荐课程
     */
    private void showOrHideView() {
        if (datas != null && datas.size() > 0) {// 有数据
            swipeRefreshLayout.setVisibility(View.VISIBLE);
            live_list.setVisibility(View.VISIBLE);
            lne_no_network.setVisibility(View.GONE);
            rel_no_data.setVisibility(View.GONE);
        } else {
            swipeRefreshLayout.setVisibility(View.GONE);
            lne_no_network.setVisibility(View.GONE);
            rel_no_data.setVisibility(View.VISIBLE);
            // Both the empty-message area and the recommendation block are first made invisible so
            // AddRecommend(2) alone decides which of them becomes visible and how tall each is.
            no_date_rela.setVisibility(View.INVISIBLE);
            lin_comment.setVisibility(View.INVISIBLE);
            AddRecommend(2);
        }
    }

    /**
     * @Method: AddRecommend
     * @param mode 1:加在列表底部 2:显示在无数据页面
     */
    private void AddRecommend(int mode) {
        // 是否显示课程推荐 和 是否为非主站访问的判断
        if (!LiveCoursesActivity.isRecommentAdd || UrlHelper.netSchoolId != 0) {
            // 不显示任何一个推荐
            lin_comment.setVisibility(View.GONE);
            // When recommendations are off or a sub-site is in use, the empty-message area is
            // given full height and no grid is shown.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            no_date_rela.setLayoutParams(params);
            no_date_rela.setVisibility(View.VISIBLE);
            return;
        }

        // The adapter is created lazily once, from mcomment as it is at that moment, and reused by
        // both the footer grid and the empty-page grid.
        if (adapter == null) {
            adapter = new RecommendAdapter(context, mcomment);
        }
        if (mcomment != null) {
            // Footer mode only adds the grid the first time and only when the recommendation count
            // is above zero; later mode 1 calls do nothing.
            if (isFirstAddRecommnet && mode == 1
                    && mcomment.getCourseRecommendDtoCount() > 0) {
                // 展示底部推荐界面
                footview = View.inflate(context, R.layout.comment_fragment, null);
                GridView comment_gridview = (GridView) footview.findViewById(R.id.comment_fragment_gridview);
                comment_gridview.setAdapter(adapter);
                comment_gridview.setOnItemClickListener(this);
                live_list.addFooterView(footview);
                isFirstAddRecommnet = false;
            } else if (mode == 2) {// 展示无数据页面的推荐界面
                LinearLayout.LayoutParams params2;
                // With no recommended courses the empty-data page falls back to the same
                // full-height layout as the disabled case.
                if (mcomment.getCourseRecommendDtoCount() == 0
                        || mcomment == null) {
                    // 不显示任何一个推荐
                    lin_comment.setVisibility(View.GONE);
                    params2 = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.MATCH_PARENT);
                    no_date_rela.setLayoutParams(params2);
                    no_date_rela.setVisibility(View.VISIBLE);
                    return;
                }
                if (mcomment != null
                        && mcomment.getCourseRecommends().size() > 0) {
                    if (context != null) {
                        // 显示推荐，并设置动态高度
                        comment_gridview.setAdapter(adapter);
                        comment_gridview.setOnItemClickListener(this);
                        // Measuring with a zero spec (unspecified) yields the block's natural
                        // height before layout, which the height calculation below needs.
                        lin_comment.measure(0, 0);
                        int gridviewheight = lin_comment.getMeasuredHeight();
                        int screenHeight = context.getWindowManager().getDefaultDisplay().getHeight();
                        int rel_no_data = 0;
                        if (context != null)
                            rel_no_data = screenHeight
                                    - gridviewheight
                                    - context.getResources().getDimensionPixelSize(R.dimen.dp210);
                        params2 = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT,
                                rel_no_data);
                        no_date_rela.setLayoutParams(params2);
                        lin_comment.setVisibility(View.VISIBLE);
                        no_date_rela.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    private void initListener() {
        // Auto-load starts enabled; short pages later disable it and refresh turns it back on.
        live_list.setAutoLoadMore(true);
        // 下拉刷新
        swipeRefreshLayout.setOnRefreshListener(onRefresh);
        // 加载更多
        live_list.setOnLoadListener(mOnLoad);
        live_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                // List positions are offset by one from datas indices; position 0 and positions
                // past the data (such as footer rows) are ignored, so with 12 items position 13 is
                // skipped.
                if (position - 1 < 0 || position - 1 >= datas.size()) {
                    return;
                }
            	if (UIUtils.isNetworkAvailable()) {
            		Intent intent = new Intent(context, CourseDetailActivity.class);
            		// The course id is passed as course_id and isLive marks the detail screen as
            		// opened from a live course.
            		intent.putExtra("course_id", datas.get(position-1).getId());
                    intent.putExtra("isLive", true);//标识点击的是直播课程
                    startActivity(intent);
            	} else {
            		ToastUtils.makeErrorToast(appContext, getResources().getString(R.string.network_not_connected), Toast.LENGTH_SHORT);
            	}
                
            }
        });
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setRecomment(CourseRecommendEntity recomment) {
        mcomment = recomment;
    }

    /**
     * Entry point for the first load of types 2 and 3, called by the host; once alreadyLoaded is
     * set, later calls do nothing, and refresh or load-more take over.
     */
    public void LoadData() {
        if (type != 1) {// type==1的首次加载在onCreateView方法里进行
            if (!alreadyLoaded) {
                if (UIUtils.isNetworkAvailable()) {
                    // Shows the loading dialog only when none is already visible, avoiding a
                    // second dialog.
                    if (DialogUtils.isDissMissLoading()) {
                        DialogUtils.loading(context);
                    }
                    loadData(false,false);
                    alreadyLoaded = true;
                } else {
                    // Offline, the no-network page is shown and alreadyLoaded stays false, so a
                    // later call can still try the first load.
                    live_list.setVisibility(View.GONE);
                    context.view_load.setVisibility(View.GONE);
                    lne_no_network.setVisibility(View.VISIBLE);
                    rel_no_data.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // Handles clicks from both recommendation grids; the position indexes mcomment's course
        // list directly because these grids have no header row.
        if (UIUtils.isNetworkAvailable()) {
            // 为推荐课程点击进课程界面
            CourseRecommendEntity.CourseRecommend course = mcomment.getCourseList()
                            .get(position);
            if (course != null) {
                Intent intent = new Intent(context, CourseDetailActivity.class);
                intent.putExtra("course_id", String.valueOf(course.getId()));
                // Any non-null source on the recommendation sends the fixed
                // "accountmodelwangxiaoapp" value rather than the course's own source.
                if (course.getSource() != null) {
                    intent.putExtra("source", "accountmodelwangxiaoapp");
                }
                intent.putExtra("goods_source", "recommend");
                intent.putExtra("themeId", 0L);
                // 推荐课程标识
                intent.putExtra("IsRecommend", true);
                intent.putExtra("recommendType", course.getRecommendType());
                intent.putExtra("uuid", course.getUuid());
                startActivity(intent);
            }
        } else {
            ToastUtils.makeErrorToast(appContext, "网络异常，请检查网络设置", Toast.LENGTH_SHORT);
        }
    }

    public void setActivity(LiveCoursesActivity activity) {
    }
}
