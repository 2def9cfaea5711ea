/*
 * Shows the signed-in user's practice papers, question banks and exams in a paged, pull-to-refresh
 * list, with tabs to switch between the three kinds and a subject filter from the host activity's
 * menu. Every reload or page goes through requestData, which cancels any running CoursePaperTask
 * and starts a new one. The task reads the fragment's filter fields before it runs, posts them to
 * the server, and loads course recommendations from a disk cache or the network. When it finishes
 * it fills the shared ExamAndExerInfoList and adapter, or shows an empty or error page with
 * recommendations. A broadcast receiver later marks an exam in that list as submitted.
 */
package com.veldelin.simpleness.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.activity.BankDetailActivity;
import com.veldelin.simpleness.activity.CourseDetailActivity;
import com.veldelin.simpleness.activity.ExamDetailsActivity;
import com.veldelin.simpleness.activity.MyCourseActivity;
import com.veldelin.simpleness.adapter.PaperCourseAdapter;
import com.veldelin.simpleness.adapter.RecommendAdapter;
import com.veldelin.simpleness.app.AppContext;
import com.veldelin.simpleness.entity.CourseMenuInfo;
import com.veldelin.simpleness.entity.CourseRecommendEntity;
import com.veldelin.simpleness.entity.MyCourse_PaperInfo;
import com.veldelin.simpleness.http.HttpHelper;
import com.veldelin.simpleness.http.JsonParse;
import com.veldelin.simpleness.http.UrlHelper;
import com.veldelin.simpleness.mvp.activity.WrongQuestionActivity;
import com.im.utils.ConstantUtils;
import com.veldelin.simpleness.utils.FileUtils;
import com.veldelin.simpleness.utils.SerializableUtil;
import com.veldelin.simpleness.utils.StringUtils;
import com.veldelin.simpleness.utils.ToastUtils;
import com.veldelin.simpleness.utils.UIUtils;
import com.veldelin.simpleness.view.CourseMenuView;
import com.veldelin.simpleness.view.GridViewInScrollView;
import com.veldelin.simpleness.view.PullRefreshLayout;
import com.im.utils.SpUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.Executors;

/**
 * Views and paging state are built in onCreateView and initView; the mRefreshLayout, height and
 * context fields it uses belong to BaseMyCourseFragment.
 */
public class CoursePaperFragment extends BaseMyCourseFragment implements SwipeRefreshLayout.OnRefreshListener, PullRefreshLayout.OnLoadMoreListener, PaperCourseAdapter.OnItemClickListener, View.OnClickListener {
    private FileUtils fileUtils;
    private RecyclerView mRecyclerView;
    private AppContext appContext;
    private PaperCourseAdapter paperCourseAdapter;
    private LinearLayout noNet;
    private LinearLayout noData;
    private TextView txt_no_data;

    private CoursePaperTask paperTask;
    private String searchWord;

    /**
     * Set only when recommendations came from the network rather than the disk cache, so
     * onPostExecute writes them back to the cache once and then clears the flag.
     */
    private boolean isSaveRecommend;
    /**
     * Recommendation data, filled by the background task and read by both recommendation grids. It
     * is null until the first task has loaded it.
     */
    private CourseRecommendEntity commendDate;
    private LinearLayout lin_comment;
    private GridViewInScrollView gridView;

    private RecommendAdapter adapter;//推荐课程适配器
    /**
     * Guards the list-footer recommendation view so AddRecommendResult(0) attaches it to the paper
     * adapter at most once for the adapter's lifetime.
     */
    private boolean ReCommentIsAdd = false;
    /**
     * 题库对象列表
     */
    private ArrayList<MyCourse_PaperInfo.paperInfo> ExamAndExerInfoList = new ArrayList<>();
    private RelativeLayout no_date_relatl;
    /**
     * Broadcast action examReceiver listens for; senders put the finished exam's record id in the
     * "recordId" extra.
     */
    public static String updateExerciseStatus = "action.netSchool.refresh.exam.status";
    /**
     * Paging offset sent to the server. onLoad moves it forward by limit, and a failed load-more
     * moves it back. With limit 12 the pages start at 0, 12, 24 and so on.
     */
    private int start = 0;
    private int limit = 12;
    /**
     * These three filters are always sent as "all"; only courseType and subjectId change at
     * runtime.
     */
    private String authorityType = "all";
    private String isFree = "all";
    private String isExpired = "all";
    private String courseType = "practice";
    /**
     * Tab icons indexed the same way as imgTabList and courseTypeList: 0 practice, 1 question
     * bank, 2 exam.
     */
    private  int[] img_tabUncheck ={
            R.mipmap.img_coursepaper_practice,R.mipmap.img_coursepaper_bank,R.mipmap.img_coursepaper_exam
    };
    private int[] img_tabChecked={
            R.mipmap.img_coursepaper_practice_selected,R.mipmap.img_coursepaper_bank_selected,R.mipmap.img_coursepaper_exam_selected
    };
    private LinearLayout layout_practice,layout_bank,layout_exam;
    private ImageView img_practice,img_bank,img_exam;
    private ArrayList<ImageView> imgTabList =new ArrayList<>();
    private TextView tv_practice,tv_bank,tv_exam,tv_wrongQuestion;
    private RelativeLayout layout_coursepaper_header;
    /**
     * Index of the selected tab; it starts at 0, which matches the default courseType "practice".
     */
    private int position_change =0;
    private  String[] courseTypeList = {
            "practice","questionBank","exam"
    };
    /**
     * Subject filter sent as "subjectId". An empty string stands for the menu's "all" entry (menu
     * id 0).
     */
    private String subjectId = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_mycourse, container, false);
        // The cast assumes the hosting application class is AppContext; appContext is used as the
        // Context for toasts, preferences and the adapters.
        appContext = (AppContext) getActivity().getApplication();

        // Screen height in pixels, used later by AddRecommendResult to size the empty-state area
        // above the recommendations.
        height = getActivity().getWindowManager().getDefaultDisplay().getHeight();
        fileUtils = new FileUtils(appContext);

        // initView must run before the view is returned, because it wires the refresh listeners,
        // registers the receiver and sets up the recommendation grid that later callbacks use.
        initView(view);

        return view;
    }

    private void initView(View view) {
        layout_coursepaper_header = (RelativeLayout)view.findViewById(R.id.layout_coursepaper_header);
        layout_coursepaper_header.setVisibility(View.VISIBLE);
        layout_practice = (LinearLayout)view.findViewById(R.id.layout_practice);
        layout_bank = (LinearLayout)view.findViewById(R.id.layout_bank);
        layout_exam = (LinearLayout)view.findViewById(R.id.layout_exam);
        img_practice = (ImageView)view.findViewById(R.id.img_practice);
        img_bank = (ImageView)view.findViewById(R.id.img_bank);
        img_exam = (ImageView)view.findViewById(R.id.img_exam);
        imgTabList.add(img_practice);
        imgTabList.add(img_bank);
        imgTabList.add(img_exam);
        tv_practice = (TextView)view.findViewById(R.id.tv_practice);
        tv_bank = (TextView)view.findViewById(R.id.tv_bank);
        tv_exam = (TextView)view.findViewById(R.id.tv_exam);
        tv_wrongQuestion = (TextView)view.findViewById(R.id.tv_wrongQuestion);
        layout_practice.setOnClickListener(this);
        layout_bank.setOnClickListener(this);
        layout_exam.setOnClickListener(this);
        tv_wrongQuestion.setOnClickListener(this);

        mRefreshLayout = (PullRefreshLayout) view.findViewById(R.id.myCourse_refreshLayout);
        mRefreshLayout.setColorSchemeResources(R.color.veldelin_blue);
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadListener(this);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.myCourse_recyclerView);
        noNet = (LinearLayout) view.findViewById(R.id.lne_no_network);
        noData = (LinearLayout) view.findViewById(R.id.rel_no_data);
        txt_no_data = (TextView) view.findViewById(R.id.txt_no_data);

        // Only the connected branch shows a refresh spinner. The first request is not started
        // here, so the spinner relies on requestData being called from outside, presumably by the
        // base class or host.
        if (UIUtils.isNetworkAvailable()) {
            mRefreshLayout.setVisibility(View.VISIBLE);
            mRefreshLayout.setRefreshing(true);
            noNet.setVisibility(View.GONE);
        } else {
            mRefreshLayout.setVisibility(View.GONE);
            noNet.setVisibility(View.VISIBLE);
            // The no-network panel routes through onClick (R.id.lne_no_network), which retries
            // with a full refresh when the connection is back.
            noNet.setOnClickListener(CoursePaperFragment.this);
        }

        // Registered here and unregistered in onDestroyView.
        IntentFilter intent = new IntentFilter();
        intent.addAction(updateExerciseStatus);
        getActivity().registerReceiver(examReceiver, intent);
        // setClickListener needs context to be set already; if context is still null the subject
        // menu listener is silently not attached.
        setClickListener();
        // Finds the empty-state recommendation grid that getNoDataLayout and AddRecommendResult(1)
        // fill later.
        initRecommendUI(view);
    }

    @Override
    public void requestData(boolean isRefresh, int start, String request_way) {

        try {
            // Resolving context by casting the activity fails with an exception if the host is not
            // MyCourseActivity; the catch then shows a fixed message with no retry instead of
            // loading.
            if (context == null) {
                context = (MyCourseActivity) getActivity();
            }
        } catch (Exception e) {
            mRefreshLayout.setVisibility(View.GONE);
            mRefreshLayout.setRefreshing(false);
            noData.setVisibility(View.VISIBLE);
            //不需要点击重试
            noData.setOnClickListener(null);
            txt_no_data.setText("网络异常，请尝试重新打开页面");
            return;
        }

        CourseMenuInfo info = null;
        if (context.courseMenuInfoMap != null) {
            // Key 2 of courseMenuInfoMap holds this tab's menu state; only its searchWord is used,
            // and the previous searchWord is kept when the entry is missing.
            info = context.courseMenuInfoMap.get(2);
        }
        if (info != null)
            searchWord = info.searchWord;

        // Stored on the fragment because CoursePaperTask reads start in onPreExecute rather than
        // receiving it as an argument.
        this.start = start;

        // Only one request may be in flight. A newer tab, filter or refresh cancels the older one
        // so stale results cannot overwrite the list, and any load-more spinner is stopped.
        if (paperTask != null && paperTask.getStatus() != AsyncTask.Status.FINISHED) {
            paperTask.cancel(true);
            mRefreshLayout.setLoading(false);
        }
        paperTask = new CoursePaperTask(this, isRefresh, request_way);
        // Each request gets its own cached thread pool rather than AsyncTask's default serial
        // executor.
        paperTask.executeOnExecutor(Executors.newCachedThreadPool());
    }

    /**
     * Does nothing when the current tab is tapped again. Otherwise it swaps the two icons,
     * switches courseType and reloads from offset 0. For example, going from practice (0) to exam
     * (2) restores icon 0, highlights icon 2 and sends courseType "exam".
     */
    private void initTabSelectStatus(int current) {
        if (current != position_change) {
            //点击的tab
            imgTabList.get(current).setImageResource(img_tabChecked[current]);
            //上一次选中的tab
            imgTabList.get(position_change).setImageResource(img_tabUncheck[position_change]);
            position_change = current;
            courseType = courseTypeList[current];
            requestData(true, 0, "general_way");
        }
    }

    /**
     * Every action here checks connectivity first and shows a toast instead of acting when
     * offline.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.layout_practice:
                if (UIUtils.isNetworkAvailable()) {
                    initTabSelectStatus(0);
                } else {
                    ToastUtils.makeErrorToast(appContext, "网络异常，请检查网络设置", Toast.LENGTH_SHORT);
                }
                break;
            case R.id.layout_bank:
                if (UIUtils.isNetworkAvailable()) {
                    initTabSelectStatus(1);
                } else {
                    ToastUtils.makeErrorToast(appContext, "网络异常，请检查网络设置", Toast.LENGTH_SHORT);
                }
                break;
            case R.id.layout_exam:
                if (UIUtils.isNetworkAvailable()) {
                    initTabSelectStatus(2);
                } else {
                    ToastUtils.makeErrorToast(appContext, "网络异常，请检查网络设置", Toast.LENGTH_SHORT);
                }
                break;
            case R.id.lne_no_network:
            // Both the no-network panel and the retryable no-data panel share this path.
            // getNoDataLayout decides whether rel_no_data is clickable.
            case R.id.rel_no_data:
                //网络判断
                if (UIUtils.isNetworkAvailable()) {
                    requestData(true, 0, "general_way");
                } else {
                    ToastUtils.makeErrorToast(appContext, "网络异常，请检查网络设置", Toast.LENGTH_SHORT);
                    mRefreshLayout.setRefreshing(false);
                }
                break;
            case R.id.tv_wrongQuestion:
                if (UIUtils.isNetworkAvailable()) {
                    Intent intent = new Intent(getActivity(), WrongQuestionActivity.class);
                    startActivity(intent);
                } else {
                    ToastUtils.makeErrorToast(appContext, "网络异常，请检查网络设置", Toast.LENGTH_SHORT);
                }
                break;
        }
    }

    /**
     * 获取没有数据时展示页面,requestType:错误提示信息,或menu_way,general_way
     * isNeedRetry:是否需要点击重试
     */
    private void getNoDataLayout(boolean isRefresh, String requestType, boolean isNeedRetry) {

        // A failed or empty refresh replaces the list with the empty page. A failed load-more
        // instead keeps the list, shows a toast and rolls start back one page.
        if (isRefresh) {
            mRefreshLayout.setVisibility(View.GONE);
            switch (requestType) {
                case "menu_way":
                    txt_no_data.setText("没有符合条件的试题~");
                    break;
                case "general_way":
                    txt_no_data.setText("没有考试练习，看看其他类型课程吧。");
                    break;
                // Any other requestType is an error message built in onPostExecute and is shown as
                // is.
                default:
                    txt_no_data.setText(requestType);
            }

            // With successful recommendation data the empty page shows them via
            // AddRecommendResult(1); without it the recommendation panel is hidden and only the
            // no-data view shows.
            if (commendDate != null && commendDate.isSuccess()) {
                AddRecommendResult(1);
            } else {
                lin_comment.setVisibility(View.GONE);
                noData.setVisibility(View.VISIBLE);
            }

            //设置点击加载
            if (isNeedRetry) {
                noData.setOnClickListener(this);
            } else {//设置不可点击
                noData.setOnClickListener(null);
            }
        } else {
            ToastUtils.makeErrorToast(appContext, "网络异常，请重新尝试", Toast.LENGTH_SHORT);
            // Undoes the offset advance from onLoad so the next load-more asks for the same page
            // again, e.g. a failed request at start 24 leaves start at 12, and the next onLoad
            // asks for 24 again.
            start -= limit;
            mRefreshLayout.setLoading(false);
            // Removes the last adapter position, which is the loading footer row when it is shown.
            paperCourseAdapter.notifyItemRemoved(paperCourseAdapter.getItemCount());
        }
    }


    @Override
    public void onItemClick(View view, int position) {
        if (UIUtils.isNetworkAvailable()) {
            // The row's recordType decides where it opens: question banks go through availability
            // checks first, while exams and practice papers open ExamDetailsActivity directly.
            switch (ExamAndExerInfoList.get(position).getRecordType()) {
                case "questionBank":
                    // A bank opens only if it has questions, is not overdue and has started; the
                    // first failing check shows its message.
                    if (ExamAndExerInfoList.get(position).getTotalQuestionCount() == 0) {
                        ToastUtils.makeErrorToast(appContext, getString(R.string.zero_count), Toast.LENGTH_LONG);
                    } else if (ExamAndExerInfoList.get(position).isOverdue()) {
                        ToastUtils.makeErrorToast(appContext, getString(R.string.question_bank_overdue), Toast.LENGTH_LONG);
                    } else if (ExamAndExerInfoList.get(position).isNotStart()) {
                        ToastUtils.makeErrorToast(appContext, getString(R.string.question_bank_no_begin), Toast.LENGTH_LONG);
                    } else {
                        Intent intent = new Intent(getActivity(), BankDetailActivity.class);
                        intent.putExtra("distributeId", ExamAndExerInfoList.get(position).getBankDistributeId());
                        intent.putExtra("bankId", ExamAndExerInfoList.get(position).getBankId());
                        intent.putExtra(ConstantUtils.examItemPosition,position);
                        intent.putExtra(ConstantUtils.examPaperType, 3);
                        // Started for a result with request code 1 and passes the row position
                        // under ConstantUtils.examItemPosition.
                        startActivityForResult(intent, 1);
                    }
                    break;
                case "exam":
                    Intent intent = new Intent(getActivity(), ExamDetailsActivity.class);
                    intent.putExtra("examPaperId", ExamAndExerInfoList.get(position).getExamPaperId());
                    intent.putExtra("recordId", ExamAndExerInfoList.get(position).getExamRecordId());
                    // Exam papers are opened with type 2 and their current status; practice papers
                    // below use type 1 and no status.
                    intent.putExtra(ConstantUtils.examPaperType, 2);
                    intent.putExtra("examStatus", ExamAndExerInfoList.get(position).getExamStatus());
                    startActivity(intent);
                    break;
                case "practice":
                    intent = new Intent(appContext, ExamDetailsActivity.class);
                    intent.putExtra("examPaperId", ExamAndExerInfoList.get(position).getExamPaperId());
                    intent.putExtra("recordId", ExamAndExerInfoList.get(position).getExamRecordId());
                    intent.putExtra(ConstantUtils.examPaperType, 1);
                    startActivity(intent);
                    break;
            }
        } else {
            ToastUtils.makeErrorToast(appContext, "网络异常，请检查网络设置", Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onRefresh() {
        // The null check skips the refresh when the view has not been created yet.
        if (mRefreshLayout != null) {
            if (UIUtils.isNetworkAvailable()) {
                requestData(true, 0, "general_way");
            } else {
                ToastUtils.makeErrorToast(appContext, "网络异常，请检查网络设置", Toast.LENGTH_SHORT);
                mRefreshLayout.setRefreshing(false);
            }

        }
    }

    @Override
    public void onLoad() {
        if (mRefreshLayout != null) {
            if (UIUtils.isNetworkAvailable()) {
                // Requests the next page by advancing from the current offset, e.g. start 12 with
                // limit 12 asks for 24; requestData stores the new value before the task runs.
                requestData(false, start + limit, "general_way");
            } else {
                ToastUtils.makeErrorToast(appContext, "网络异常，请检查网络设置", Toast.LENGTH_SHORT);
                mRefreshLayout.setLoading(false);
                // On an offline load-more the footer row is dropped at once, as in
                // getNoDataLayout, and start stays unchanged.
                paperCourseAdapter.notifyItemRemoved(paperCourseAdapter.getItemCount());
            }
        }
    }

    private void setClickListener(){

        if(context != null && context.courseMenuView != null){
            context.courseMenuView.setOnPaperScreenItemClickListener(new CourseMenuView.OnPaperScreenItemClickListener() {
                @Override
                public void onPaperScreenItemClickListener(int menuTypeId) {
                    if (UIUtils.isNetworkAvailable()) {
                        // Menu id 0 clears the subject filter; any other id is sent as its decimal
                        // string, so id 7 becomes subjectId "7".
                        if(menuTypeId == 0 ){
                            subjectId = "";
                        }else {
                            subjectId = menuTypeId+"";
                        }
                        requestData(true, 0, "general_way");
                    } else {
                        ToastUtils.makeErrorToast(appContext, "网络异常，请检查网络设置", Toast.LENGTH_SHORT);
                    }
                }
            });
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Only a task still RUNNING is cancelled on stop; a PENDING or FINISHED task is left
        // alone. Clearing the task's context stops its later callbacks from touching this
        // fragment.
        if (paperTask != null && paperTask.getStatus() == AsyncTask.Status.RUNNING) {
            paperTask.cancel(true);
            paperTask.context = null;
            paperTask = null;
            mRefreshLayout.setRefreshing(false);
            // Unlocks the course menu, since onPreExecute locks it on refresh and a cancelled task
            // never reaches onPostExecute to unlock it.
            context.courseMenuView.setClickCancel(false);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unregisterReceiver throws IllegalArgumentException when the receiver is not registered.
        try {
            getActivity().unregisterReceiver(examReceiver);
        } catch (Exception ignored) {
        }
    }

    /**
     * Static nested class that reaches the fragment only through its context field. onPreExecute
     * reads the filters on the UI thread, doInBackground makes the network and file calls, and
     * onPostExecute updates the views and list.
     */
    public static class CoursePaperTask extends AsyncTask<Void, Void, MyCourse_PaperInfo> {
        private HashMap<String, String> params = new HashMap<>();
        private WeakReference<CoursePaperFragment> mOuter;
        /**
         * Strong reference taken from the weak one at construction; onStop sets it to null, and
         * the callbacks check it before use.
         */
        private CoursePaperFragment context;

        private boolean isRefresh;
        private String requestType;

        CoursePaperTask(CoursePaperFragment fragment, boolean isRefresh, String requestType) {
            mOuter = new WeakReference<>(fragment);
            context = mOuter.get();
            this.isRefresh = isRefresh;
            this.requestType = requestType;
        }

        @Override
        protected void onPreExecute() {

            // Stops early when the fragment is gone or its views are not built yet; cancelling
            // here means doInBackground and onPostExecute do not run.
            if (context == null || context.mRecyclerView == null) {
                cancel(true);
                return;
            }

            // On refresh the adapter is detached if an empty or no-network page was showing, and
            // onPostExecute reattaches it when results arrive. The overlays are hidden and the
            // spinner is shown.
            if (isRefresh) {
                if (context.mRecyclerView.getAdapter() != null) {
                    if (context.noData.getVisibility() == View.VISIBLE
                            || context.noNet.getVisibility() == View.VISIBLE) {
                        context.mRecyclerView.setAdapter(null);
                    }
                }
                context.noNet.setVisibility(View.GONE);
                context.noData.setVisibility(View.GONE);
                context.mRefreshLayout.setVisibility(View.VISIBLE);
                context.mRefreshLayout.setRefreshing(true);
                //当刷新或切换目录时，设置目录不可点击
                context.context.courseMenuView.setClickCancel(true);
            }
            // searchWord is sent only when non-empty, while subjectId is always sent, even as an
            // empty string.
            if (!TextUtils.isEmpty(context.searchWord))
                params.put("searchWord", context.searchWord);
            //肯定有"limit", "start"
            params.put("start", context.start + "");
            params.put("limit", context.limit + "");
            params.put("authorityType", context.authorityType);
            params.put("isFree", context.isFree);
            params.put("isExpired", context.isExpired);
            params.put("courseType",context.courseType);
            params.put("subjectId",context.subjectId);

            // The organisation id comes from shared preferences under "netschoolId" and is added
            // as orgId only when one is stored.
            String netschoolId = SpUtils.getInstance(context.appContext).get("netschoolId","");
            if (!TextUtils.isEmpty(netschoolId)){
                params.put("orgId", netschoolId);
            }


        }

        @Override
        protected MyCourse_PaperInfo doInBackground(Void... params) {

            String result;
            try {
                // The list request runs first; its raw response is parsed only after the
                // recommendation lookup below.
                result = HttpHelper.doCookiePost(context.appContext,UrlHelper.getExamAndQuestionBankRecordList,this.params);

                // Recommendations come from the on-disk cache first. The network is asked only
                // when commendDate is still null or unsuccessful after the cache read.
                String data = context.fileUtils.readFileToString(StringUtils.getRecommendFileName(context.appContext, "paper"));
                // A corrupt or unreadable cache entry is logged and ignored, leaving commendDate
                // as it was, which leads to the network fetch below.
                try {
                    if (!TextUtils.isEmpty(data))
                        context.commendDate = (CourseRecommendEntity) SerializableUtil.str2Obj(data);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (context.commendDate == null || !context.commendDate.isSuccess()) {
                    context.commendDate = AppContext.application.getCourseRecommend(0, 4, "", "accountmodelwangxiaoapp", SpUtils.getInstance(context.appContext).get("netschoolId",""));
                    // Marks a successful network fetch so onPostExecute saves it to the cache
                    // file; a cached copy never sets this flag.
                    context.isSaveRecommend = context.commendDate.isSuccess();
                }

                // When the task has been cancelled the parse is skipped; AsyncTask then calls
                // onCancelled instead of onPostExecute, so the result is not used.
                if (isCancelled())
                    return null;

                if (!TextUtils.isEmpty(result)) {
                    // A non-empty response is parsed into the paper list result. An empty
                    // response, or any exception in this block, falls through to an empty
                    // MyCourse_PaperInfo.
                    MyCourse_PaperInfo info = JsonParse.parseMyCourse_PaperInfo(result);
                    return info;
                }

            } catch (Exception e) {
            }
            // A blank result object is returned instead of null, so onPostExecute always gets a
            // non-null value to read isSuccess from.
            return new MyCourse_PaperInfo();
        }

        @Override
        protected void onPostExecute(MyCourse_PaperInfo paperResult) {
            if (context != null) {
                // The cache write runs on the UI thread here, after the background fetch.
                if (context.isSaveRecommend) {
                    try {
                        String data = SerializableUtil.obj2Str(context.commendDate);
                        context.fileUtils.writeStringToFile(StringUtils.getRecommendFileName(context.appContext, "paper"), data);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    context.isSaveRecommend = false;
                }
                // The spinner stops and the menu unlocks before the result is checked, so failures
                // also leave the screen usable.
                context.mRefreshLayout.setRefreshing(false);
                //设置目录可点击
                context.context.courseMenuView.setClickCancel(false);

                if (paperResult != null) {
                    if (paperResult.isSuccess()) {
                        // A successful response with no rows counts as empty, not as an error: it
                        // shows the empty page without tap-to-retry, or for a load-more just rolls
                        // the offset back.
                        if(paperResult.getPaperInfoList().size()>0){
                            if (isRefresh) {
                                context.ExamAndExerInfoList.clear();
                            }
                            context.ExamAndExerInfoList.addAll(paperResult.getPaperInfoList());
                            // The adapter, layout manager and load-more hookup are created once,
                            // on the first non-empty result; later results reuse the same adapter
                            // and list object.
                            if (context.paperCourseAdapter == null) {
                                context.paperCourseAdapter = new PaperCourseAdapter(context.appContext, context.ExamAndExerInfoList);
                                LinearLayoutManager manager = new LinearLayoutManager(context.appContext);
                                context.mRecyclerView.setLayoutManager(manager);
                                context.mRecyclerView.setAdapter(context.paperCourseAdapter);
                                context.paperCourseAdapter.setOnItemClickListener(context);
                                context.mRefreshLayout.init(context.mRecyclerView,manager,context.paperCourseAdapter);
                            } else {
                                // Reattaches the adapter that onPreExecute detached when an empty
                                // or no-network page was showing.
                                if (context.mRecyclerView.getAdapter() == null) {
                                    context.mRecyclerView.setAdapter(context.paperCourseAdapter);
                                }
                            }
                            context.paperCourseAdapter.totalCount = paperResult.getTotalCount();
                            // The footer shows while more rows remain on the server. For example,
                            // totalCount 15 with 12 rows loaded shows it; after the next page
                            // brings the list to 15 it is hidden and recommendations are appended
                            // below the list.
                            if (context.paperCourseAdapter.totalCount == context.ExamAndExerInfoList.size()) {
                                context.paperCourseAdapter.showFooter(false);
                                //显示推荐信息
                                if (context.commendDate != null && context.commendDate.isSuccess()) {
                                    context.AddRecommendResult(0);
                                }
                            } else {
                                context.paperCourseAdapter.showFooter(true);
                            }
                            context.paperCourseAdapter.notifyDataSetChanged();
                            // A refresh was ended by setRefreshing(false) above; a load-more also
                            // has to end its own loading state.
                            if (!isRefresh) {
                                context.mRefreshLayout.setLoading(false);
                            }
                        }else{
                            context.getNoDataLayout(isRefresh, requestType, false);
                        }

                    } else {
                        // Server failures show the server message after a fixed prefix, or a
                        // generic retry message, and the empty page becomes tap-to-retry.
                        String requestFlag;
                        String info = paperResult.getMessage();
                        if (!TextUtils.isEmpty(info)) {
                            requestFlag = "网络异常，" + info;
                        } else {
                            requestFlag = "网络异常，请点击重试";
                        }
                        context.getNoDataLayout(isRefresh, requestFlag, true);
                    }
                }
            }

        }
    }

    /**
     * Runs on the main thread and changes only the first "exam" row whose record id matches; a
     * missing extra defaults to -1.
     */
    private BroadcastReceiver examReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && intent.getExtras() != null) {
                int recordId = intent.getExtras().getInt("recordId", -1);
                for (int i = 0; i < ExamAndExerInfoList.size(); i++) {
                    //更新列表中的该考试状态
                    if (ExamAndExerInfoList.get(i).getExamRecordId() == recordId && "exam".equals(ExamAndExerInfoList.get(i).getRecordType())) {
                        ExamAndExerInfoList.get(i).setExamStatus("submit");
                        // Assumes paperCourseAdapter exists, because a matching row can only be in
                        // the list after the adapter was created with it.
                        paperCourseAdapter.notifyItemChanged(i);
                        break;
                    }
                }
            }
        }
    };
    /**
     * Sets up the recommendation grid on the empty page. Its adapter is attached later by
     * AddRecommendResult(1), and item taps read commendDate at the tapped position.
     */
    private void initRecommendUI(View view) {
        no_date_relatl = (RelativeLayout) view.findViewById(R.id.rel_no_data_rela);
        lin_comment = (LinearLayout) view.findViewById(R.id.comment_fragment);

        gridView = (GridViewInScrollView) view.findViewById(R.id.comment_fragment_gridview);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row is looked up before the connectivity check, so commendDate must be
                // loaded; it always is once the grid has an adapter.
                CourseRecommendEntity.CourseRecommend info = commendDate.getCourseList().get(position);
                if (UIUtils.isNetworkAvailable()) {
                    if (info != null) {
                        Intent intent = new Intent(getActivity(), CourseDetailActivity.class);
                        intent.putExtra("course_id", String.valueOf(info.getId()));
                        if (info.getSource() != null) {
                            // The source extra is a fixed value, sent only when the recommendation
                            // has a non-null source.
                            intent.putExtra("source", "accountmodelwangxiaoapp");
                        }
                        intent.putExtra("goods_source", "recommend");
                        intent.putExtra("themeId", 0l);
                        intent.putExtra("IsRecommend", true);
                        intent.putExtra("recommendType", info.getRecommendType());
                        intent.putExtra("uuid", info.getUuid());
                        startActivity(intent);
                    }
                } else {
                    ToastUtils.makeErrorToast(appContext, "网络异常，请检查网络设置", Toast.LENGTH_SHORT);
                }

            }
        });
    }


    /**
     * code 0 appends recommendations below a fully loaded list, and code 1 shows them on the empty
     * page. Both share one RecommendAdapter, created on first use from the commendDate of that
     * time.
     */
    private void AddRecommendResult(int code) {
        if (adapter == null) {
            adapter = new RecommendAdapter(appContext, commendDate);
        }
        // The footer view is inflated only when there is at least one recommendation and it has
        // not been attached already. Its grid repeats the click handling of the empty-page grid.
        if (code == 0 && commendDate.getCourseRecommendDtoCount() > 0 && !ReCommentIsAdd) {
            View recommendView = View.inflate(appContext, R.layout.comment_fragment, null);
            GridView gridView = (GridView) recommendView.findViewById(R.id.comment_fragment_gridview);
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    CourseRecommendEntity.CourseRecommend info = commendDate.getCourseList().get(position);
                    if (UIUtils.isNetworkAvailable()) {
                        if (info != null) {
                            Intent intent = new Intent(getActivity(), CourseDetailActivity.class);
                            intent.putExtra("course_id", String.valueOf(info.getId()));
                            if (info.getSource() != null) {
                                intent.putExtra("source", "accountmodelwangxiaoapp");
                            }
                            intent.putExtra("goods_source", "recommend");
                            intent.putExtra("themeId", 0l);
                            intent.putExtra("IsRecommend", true);
                            intent.putExtra("recommendType", info.getRecommendType());
                            intent.putExtra("uuid", info.getUuid());
                            startActivity(intent);
                        }
                    } else {
                        ToastUtils.makeErrorToast(appContext, "网络异常，请检查网络设置", Toast.LENGTH_SHORT);
                    }

                }
            });
            gridView.setAdapter(adapter);
            // Hands the inflated view to the paper adapter, which renders it as part of the list.
            paperCourseAdapter.setRecommendView(recommendView);
            ReCommentIsAdd = true;
        } else if (code == 1) {
            // isAdded guards getResources, which needs the fragment to be attached to an activity.
            if (commendDate.getCourseRecommendDtoCount() > 0 && isAdded()) {
                gridView.setAdapter(adapter);
                // Measures the recommendation panel with unspecified size to get its natural
                // height before layout.
                lin_comment.measure(0, 0);
                int h = lin_comment.getMeasuredHeight();
                // The empty-message area gets the screen height minus the panel's height minus the
                // dp210 dimension. For example, with a 1920 px screen, a 600 px panel and dp210 at
                // 630 px, the area is 690 px tall.
                int tu_h = height - h - getResources().getDimensionPixelSize(R.dimen.dp210);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, tu_h);
                no_date_relatl.setLayoutParams(params);
            } else {
                // With no recommendations the panel is hidden and the empty-message area fills its
                // parent.
                lin_comment.setVisibility(View.GONE);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                no_date_relatl.setLayoutParams(params);
            }
            noData.setVisibility(View.VISIBLE);
        }
    }
}
