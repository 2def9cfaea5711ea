/*
 * Shows two paged lists of exam papers, question-bank papers on page 0 and mock exams on page 1,
 * inside a three-page ViewPager with matching tab labels; page 2 is inflated but gets no data
 * here. onCreate requests the first exercise page, and when it arrives mHandler chains the first
 * exam request, so the loading dialog closes only after both have answered. requestData posts each
 * HTTP call to a thread pool, and every outcome comes back to mHandler as a message code.
 * Scrolling to the end of either list requests the next 12 rows. The filter popup on page 1
 * restarts exam paging with a status filter, and a broadcast receiver marks one exam row as
 * submitted.
 */
package com.veldelin.simpleness.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.adapter.ExerciseAdapter;
import com.veldelin.simpleness.app.AppContext;
import com.veldelin.simpleness.entity.ExercisesName;
import com.veldelin.simpleness.http.HttpHelper;
import com.veldelin.simpleness.http.JsonParse;
import com.veldelin.simpleness.http.UrlHelper;
import com.veldelin.simpleness.utils.AppLog;
import com.im.utils.ConstantUtils;
import com.veldelin.simpleness.utils.DialogUtils;
import com.veldelin.simpleness.utils.ThreadPoolUtil;
import com.veldelin.simpleness.utils.ToastUtils;
import com.veldelin.simpleness.utils.UIUtils;
import com.veldelin.simpleness.view.SingleLayoutListView;
import com.im.utils.SpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ExerciseActivity extends BaseActivity {


    private TextView title;

    private TextView drawable_left;
    /**
     * Filter button; it starts invisible, is hidden when page 0 is selected, is shown on page 1
     * and is left as it was on page 2.
     */
    private TextView img_operate;
    /**
     * Made visible only when onCreate finds no network, in which case no request is started.
     */
    private LinearLayout lne_no_network;

    private SingleLayoutListView exerciseList;// 题库考试列表
    private SingleLayoutListView examList;// 模拟考试列表
    /**
     * The adapters hold these lists, so appending to them and then calling notifyDataSetChanged
     * updates the rows shown.
     */
    private List<ExercisesName> exercisesListData = new ArrayList<ExercisesName>();// 题库考试
    private List<ExercisesName> examListData = new ArrayList<ExercisesName>();// 模拟考试

    private PopupWindow popupWindow;

    private ExerciseAdapter exerciseAdapter;
    private ExerciseAdapter examAdapter;
    /**
     * Stays 0 until the exercise list first asks for more rows; after that, an empty or failed
     * exercise response is sent as noMore instead of exerciseHandler. examFlag works the same way
     * for exams, and the filter options set it back to 0.
     */
    private int exercisreFlag = 0;
    private int examFlag = 0;
    /**
     * Page size. The load-more listeners advance the offsets by a literal 12, and requestData
     * compares the page size with 12, so all three must change together.
     */
    private int limit = 12;
    private int startExercise = 0; // 请求起始位置
    private int startExam = 0; // 请求起始位置
    private RelativeLayout exercise_no_data;
    private RelativeLayout exam_no_data;
    private View view_bg;

    /**
     * Message codes for mHandler: first page of each list (1, 2), appended pages (20, 21), end of
     * a list (18, 19), filtered exam result (22), and a generic no-more notice (100).
     */
    private static final int exerciseHandler = 1;
    private static final int loadMoreExercise = 20;
    private static final int noMoreExercise = 18;
    private static final int examHandler = 2;
    private static final int loadMoreExam = 21;
    private static final int noMoreExam = 19;
    private static final int screenExam = 22;
    private static final int noMore = 100;
    /**
     * Mirrors the selected ViewPager page. Each load-more listener requests only while its own
     * page is selected, and noMore stops the footer only on the selected page.
     */
    private int choosed = 0; // 判断当前是否在模拟考试界面 0-题库考试，1-模拟考试
    /**
     * Created with the no-argument constructor while the activity is built on the main thread, so
     * the worker threads in requestData change views only through these messages.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // First exercise page. A null or empty list shows the no-data view instead of the
                // list.
                case exerciseHandler:
                    List<ExercisesName> list = (List<ExercisesName>) msg.obj;
                    if (list != null && list.size() > 0) {
                        exercisesListData.addAll(list);
                        exerciseList.setVisibility(View.VISIBLE);
                        exercise_no_data.setVisibility(View.GONE);
                    } else {
                        exercise_no_data.setVisibility(View.VISIBLE);
                        exerciseList.setVisibility(View.GONE);
                    }
                    // The adapter is missing only on the first delivery; it is built over
                    // exercisesListData so later appends need only a refresh.
                    if (exerciseAdapter != null) {
                        exerciseAdapter.notifyDataSetChanged();
                        exerciseList.onLoadMoreComplete();
                    } else {
                        exerciseAdapter = new ExerciseAdapter(ExerciseActivity.this, exercisesListData, 1);
                        exerciseList.setAdapter(exerciseAdapter);
                    }
                    // Chains the first exam request after the exercise result, clearing the exam
                    // data and status so that load starts unfiltered.
                    examListData.clear();
                    examPaperStatus = "All";
                    requestData(startExam, limit, examType, examHandler);
                    break;
                // End of the startup chain, so this branch also hides view_bg and closes the
                // loading dialog opened in onCreate.
                case examHandler:
                    List<ExercisesName> exams = (List<ExercisesName>) msg.obj;
                    if (exams != null && exams.size() > 0) {
                        examListData.addAll(exams);
                        examList.setVisibility(View.VISIBLE);
                        exam_no_data.setVisibility(View.GONE);
                    } else {
                        exam_no_data.setVisibility(View.VISIBLE);
                        examList.setVisibility(View.GONE);
                    }
                    if (examAdapter != null) {
                        examAdapter.notifyDataSetChanged();
                        examList.onLoadMoreComplete();
                    } else {
                        examAdapter = new ExerciseAdapter(ExerciseActivity.this, examListData, 2);
                        examList.setAdapter(examAdapter);
                    }
                    view_bg.setVisibility(View.GONE);
                    DialogUtils.dismissLoading();
                    break;
                // Appends the next exam page; a null obj adds nothing but still ends the footer's
                // loading state.
                case loadMoreExam:
                    if (msg.obj != null) {
                        examListData.addAll((List<ExercisesName>) msg.obj);
                    }
                    examAdapter.notifyDataSetChanged();
                    examList.onLoadMoreComplete();
                    break;
                case loadMoreExercise:
                    if (msg.obj != null) {
                        exercisesListData.addAll((List<ExercisesName>) msg.obj);
                    }
                    exerciseAdapter.notifyDataSetChanged();
                    exerciseList.onLoadMoreComplete();
                    break;
                // Sent when a page brings fewer than 12 rows, no rows, or an error. It turns off
                // auto loading and drops the footer so the list stops asking for more.
                case noMoreExam:
                    examList.setAutoLoadMore(false);
                    examList.removeFooter();
                    examList.onLoadMoreComplete();
                    break;

                case noMoreExercise:
                    exerciseList.setAutoLoadMore(false);
                    exerciseList.removeFooter();
                    exerciseList.onLoadMoreComplete();
                    break;
                // The toast appears only if either list has loaded more at least once. For
                // example, opening the screen with no exercises leaves both flags at 0, so no
                // toast is shown.
                case noMore:
                    if (!(exercisreFlag == 0 && examFlag == 0)) {
                        ToastUtils.makeToast(appContext, "没有更多的数据可加载", Toast.LENGTH_SHORT);
                    }
                    if(choosed==0) {
                        exerciseList.onLoadMoreComplete();
                    }
                    if(choosed==1) {
                        examList.onLoadMoreComplete();
                    }
                    DialogUtils.dismissLoading();
                    break;
                // Filter result. The click handler has already cleared examListData, so the
                // appended rows replace the old ones; unlike examHandler, it neither creates the
                // adapter nor chains another request.
                case screenExam:
                    List<ExercisesName> screenedExams = (List<ExercisesName>) msg.obj;
                    if (screenedExams != null && screenedExams.size() > 0) {
                        examListData.addAll(screenedExams);
                        examList.setVisibility(View.VISIBLE);
                        exam_no_data.setVisibility(View.GONE);
                    } else {
                        exam_no_data.setVisibility(View.VISIBLE);
                        examList.setVisibility(View.GONE);
                    }
                    if (examAdapter != null) {
                        examAdapter.notifyDataSetChanged();
                        examList.onLoadMoreComplete();
                    }
                    DialogUtils.dismissLoading();
                    break;
                // Shows a network error toast and closes the loading dialog.
                case -1:
                    DialogUtils.dismissLoading();
                    ToastUtils.makeErrorToast(appContext,"网络连接异常，请检查网络", Toast.LENGTH_LONG);
                    break;
                default:
                    break;
            }
        }

    };
    private AppContext appContext;

    /**
     * These codes choose the request parameters in requestData and are passed to
     * ExamDetailsActivity as the paper type.
     */
    private final static int exerciseType = 1;
    private final static int examType = 2;
    /**
     * Public and static, updated on every page change.
     */
    public static int currentPageIndex = 0;
    /**
     * Sent as examPaperStatus on exam requests only: "All", "unscore" or "unsubmit", chosen in the
     * filter popup. Exercise requests always send "All".
     */
    private String examPaperStatus = "All";

    private LinkedList<TextView> txt_tab;
    private TextView exercise_paper, exam_paper, exam_question_bank;
    private View exercise_layout, exam_layout, question_bank_layout;
    private ViewPager viewpager;
    private List<View> viewList = new ArrayList<>();
    private int pageOffset;
    private int bmpW;
    private int pointerOffset;
    /**
     * The previous and current tab indexes, used by changeTabView to recolour the tabs; both start
     * at 0.
     */
    private int position_current;
    private int position_change;
    /**
     * Action listened for by receiver, which onCreate registers.
     */
    public static String updateExerciseStatus = "action.netSchool.refresh.exam.status";
    /**
     * Reads examItemPosition as an index into examListData and marks that row as "submit". A
     * missing extra, or -1, leaves the list as it is.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            AppLog.e("----提交接受广播----", "" + context.getPackageName());
            if (!(intent == null || intent.getExtras() == null)) {
                Bundle bundle = intent.getExtras();
                int index = bundle.getInt("examItemPosition", -1);
                if (-1 != index) {
                    examListData.get(index).examStatus = "submit";
                    examAdapter.notifyDataSetChanged();
                }
            }
        }
    };

    /**
     * initView must run before initListener, because the listeners attach to views found there.
     * The receiver is registered whether or not there is a network.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBaseContentView(R.layout.activity_exercise);
        appContext = (AppContext) getApplication();
        initView();
        initListener();
        if (!UIUtils.isNetworkAvailable()) {
            lne_no_network.setVisibility(View.VISIBLE);
        } else {
            DialogUtils.loading(ExerciseActivity.this);
            requestData(startExercise, limit, exerciseType, exerciseHandler);
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(updateExerciseStatus);
        registerReceiver(receiver, intentFilter);
    }

    /**
     * Pairs with the registerReceiver call in onCreate.
     */
    @Override
    protected void onDestroy() {
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    /**
     * All three pages inflate the same layout, so each list and no-data view is looked up inside
     * its own inflated page rather than in the activity.
     */
    private void initView() {

        title = (TextView) findViewById(R.id.title);
        title.setText("考试练习");
        drawable_left = (TextView) findViewById(R.id.drawable_left);
        img_operate = (TextView) findViewById(R.id.drawable_right1);
        img_operate.setText("筛选");
        img_operate.setVisibility(View.INVISIBLE);
        view_bg = findViewById(R.id.view_bg);

        lne_no_network = (LinearLayout) findViewById(R.id.lne_no_network);

        exercise_layout = getLayoutInflater().inflate(R.layout.list_customized_course, null);
        exam_layout = getLayoutInflater().inflate(R.layout.list_customized_course, null);
        question_bank_layout = getLayoutInflater().inflate(R.layout.list_customized_course, null);

        exercise_no_data = (RelativeLayout) exercise_layout.findViewById(R.id.rel_no_data);
        exam_no_data = (RelativeLayout) exam_layout.findViewById(R.id.rel_no_data);

        exerciseList = (SingleLayoutListView) exercise_layout.findViewById(R.id.custom_course_class_list);
        examList = (SingleLayoutListView) exam_layout.findViewById(R.id.custom_course_class_list);
        exerciseList.setAutoLoadMore(true);
        examList.setAutoLoadMore(true);

        // 得到三个标签的textview,并将它们存贮到集合中
        txt_tab = new LinkedList<>();
        exercise_paper = (TextView) findViewById(R.id.exercise_paper);
        exam_paper = (TextView) findViewById(R.id.exam_paper);
        exam_question_bank = (TextView) findViewById(R.id.exam_question_bank);
        txt_tab.add(exercise_paper);
        txt_tab.add(exam_paper);
        txt_tab.add(exam_question_bank);

        // 初始化viewpager
        viewpager = (ViewPager) findViewById(R.id.viewpager);
        viewList.add(exercise_layout);
        viewList.add(exam_layout);
        viewList.add(question_bank_layout);
        // The constructor installs itself as both adapter and page listener, so no reference to it
        // needs to be kept.
        new ViewPagerAdapter(viewList, viewpager);
        viewpager.setCurrentItem(0);
    }

    private void initListener() {

        drawable_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ExerciseActivity.this.finish();
            }
        });
        img_operate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initPopupWindow();
            }
        });

        exercise_paper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewpager.setCurrentItem(0);
            }
        });
        exam_paper.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                viewpager.setCurrentItem(1);
            }
        });
        exam_question_bank.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                viewpager.setCurrentItem(2);
            }
        });

        // The flag is set before the network check, so a later empty result is reported as noMore.
        // The offset grows by 12 before each request: the first page uses start 0, then 12, then
        // 24. Without a network, the offset is left unchanged and an error toast is shown.
        exerciseList.setOnLoadListener(new SingleLayoutListView.OnLoadMoreListener() {

            @Override
            public void onLoadMore() {
                exercisreFlag = 1;
                if (UIUtils.isNetworkAvailable() && choosed == 0) {
                    startExercise += 12;
                    requestData(startExercise, limit, exerciseType, loadMoreExercise);
                } else {
                    ToastUtils.makeErrorToast(appContext,"网络连接异常，请检查网络", Toast.LENGTH_LONG);
                }
            }
        });
        // Same paging scheme for exams, using startExam and examFlag; it fires only while page 1
        // is selected.
        examList.setOnLoadListener(new SingleLayoutListView.OnLoadMoreListener() {

            @Override
            public void onLoadMore() {
                examFlag = 1;
                if (UIUtils.isNetworkAvailable() && choosed == 1) {
                    startExam += 12;
                    requestData(startExam, limit, examType, loadMoreExam);
                } else {
                    ToastUtils.makeErrorToast(appContext,"网络连接异常，请检查网络", Toast.LENGTH_LONG);
                }
            }
        });

        // List positions are one ahead of exercisesListData indexes, so position 1 opens index 0.
        exerciseList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                appContext.currentPager = 0;
                Intent it = new Intent(ExerciseActivity.this, ExamDetailsActivity.class);
                it.putExtra("examPaperId", exercisesListData.get(position - 1).examPaperId);
                it.putExtra("recordId", exercisesListData.get(position - 1).examRecordId);
                // 表示试卷为题库试卷
                it.putExtra(ConstantUtils.examPaperType, exerciseType);
                startActivity(it);
            }
        });
        // Besides the ids, this passes the row's current status and its index (position - 1) in
        // examListData.
        examList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                appContext.currentPager = 0;
                Intent it = new Intent(ExerciseActivity.this, ExamDetailsActivity.class);
                it.putExtra("examPaperId", examListData.get(position - 1).examPaperId);
                it.putExtra("recordId", examListData.get(position - 1).examRecordId);
                // 表示试卷为模拟试卷
                it.putExtra(ConstantUtils.examPaperType, examType);
                it.putExtra("examStatus", examListData.get(position - 1).examStatus);
                it.putExtra(ConstantUtils.examItemPosition, position - 1);
                startActivity(it);
            }
        });
    }

    /**
     * Builds the form parameters on the calling thread, then posts and parses on a pool thread.
     * The outcome reaches mHandler as handType with the parsed list, preceded by noMoreExercise or
     * noMoreExam if fewer than 12 rows came back. An empty list or any exception sends the
     * matching no-more code, then either noMore, if that list has already loaded more, or handType
     * with a null obj, which the handler shows as no data.
     */
    private void requestData(final int start, final int limit, final int type, final int handType) {
        final HashMap<String, String> params = new HashMap<String, String>();
        params.put("start", start + "");
        params.put("limit", limit + "");
        Log.e("==exer",""+appContext.getUserInfo().getAccountId());
        params.put("accountId", appContext.getUserInfo().getAccountId() + "");
        if (type == exerciseType) {
            params.put("examPaperStatus", "All");
            params.put("examPaperType", "true");
        } else {
            params.put("examPaperStatus", examPaperStatus);
            params.put("examPaperType", "false");
        }
        // Stored org id, sent as orgId; an empty string is sent if none is stored.
        String netschoolId = SpUtils.getInstance(this).get("netschoolId", "");
        params.put("orgId", netschoolId);

        ThreadPoolUtil.getInstance().execute(new Runnable() {

            @Override
            public void run() {

                try {
                    String json = HttpHelper.doCookiePost(appContext, UrlHelper.exerciseUrl, params);
                    AppLog.d("----课后练习题请求----", "json =" + json);
                    // Missing "result" or "list" keys, or a null response, throw here and take the
                    // catch path, the same way an empty list is handled.
                    JSONObject jsonObjcet = new JSONObject(json).getJSONObject("result");
                    JSONArray array = jsonObjcet.getJSONArray("list");
                    if (json != null && !"".equals(json) && array.length() != 0) {
                        // Only the length of result.list is checked here; the rows themselves are
                        // built by JsonParse from the full response.
                        List<ExercisesName> exerciseListInfo = JsonParse.getExerciseList(json);
                        Message msg = new Message();
                        msg.obj = exerciseListInfo;
                        // Example: 7 rows come back, so noMoreExercise is queued first, then
                        // handType with the 7 rows; the footer is removed and the 7 rows are
                        // appended.
                        if (exerciseListInfo.size() < 12) {

                            if (type == exerciseType) {
                                mHandler.sendEmptyMessage(noMoreExercise);

                            } else if (type == examType) {
                                mHandler.sendEmptyMessage(noMoreExam);
                            }
                        }
                        // Queued after any no-more message, so the handler removes the footer
                        // before appending the last rows.
                        msg.what = handType;
                        mHandler.sendMessage(msg);
                    } else {
                        if (type == exerciseType) {
                            mHandler.sendEmptyMessage(noMoreExercise);
                            if (exercisreFlag != 0) {
                                Message msg = new Message();
                                msg.what = noMore;
                                mHandler.sendMessage(msg);
                            } else {
                                Message msg = new Message();
                                msg.what = handType;
                                mHandler.sendMessage(msg);
                            }
                        } else if (type == examType) {
                            mHandler.sendEmptyMessage(noMoreExam);
                            if (examFlag != 0) {
                                Message msg = new Message();
                                msg.what = noMore;
                                mHandler.sendMessage(msg);
                            } else {
                                Message msg = new Message();
                                msg.what = handType;
                                mHandler.sendMessage(msg);
                            }
                        }
                    }
                } catch (Exception e) {
                    if (type == exerciseType) {
                        mHandler.sendEmptyMessage(noMoreExercise);
                        if (exercisreFlag != 0) {
                            Message msg = new Message();
                            msg.what = noMore;
                            mHandler.sendMessage(msg);
                        } else {
                            Message msg = new Message();
                            msg.what = handType;
                            mHandler.sendMessage(msg);
                        }
                    } else if (type == examType) {
                        mHandler.sendEmptyMessage(noMoreExam);
                        if (examFlag != 0) {
                            Message msg = new Message();
                            msg.what = noMore;
                            mHandler.sendMessage(msg);
                        } else {
                            Message msg = new Message();
                            msg.what = handType;
                            mHandler.sendMessage(msg);
                        }
                    }

                }
            }
        });
    }

    /**
     * Colours the tab being left grey and the newly selected tab blue.
     */
    private void changeTabView(int position_change, int position_current) {
        txt_tab.get(position_change).setTextColor(getResources().getColor(R.color.font_other_color));
        txt_tab.get(position_current).setTextColor(getResources().getColor(R.color.theme_blue));
    }

    /**
     * A pager over a fixed list of prebuilt views that also tracks page changes. The three pages
     * are kept attached, so the lists and their data survive swiping.
     */
    private class ViewPagerAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener {

        private List<View> viewLists;
        private ViewPager viewPager;

        public ViewPagerAdapter(List<View> viewLists, ViewPager viewPager) {

            this.viewLists = viewLists;
            this.viewPager = viewPager;
            this.viewPager.setOffscreenPageLimit(3);
            this.viewPager.setAdapter(this);
            this.viewPager.setOnPageChangeListener(this);
        }

        /**
         * Removes the page's view from the pager.
         */
        @Override
        public void destroyItem(View container, int position, Object object) {

            ((ViewPager) container).removeView(viewLists.get(position));
        }

        /**
         * Returns the page view itself as the key, which isViewFromObject then matches by
         * identity.
         */
        @Override
        public Object instantiateItem(View container, int position) {

            ((ViewPager) container).addView(viewLists.get(position), 0);
            return viewLists.get(position);
        }

        @Override
        public int getCount() {

            return viewLists.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {

            return view == (object);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        /**
         * Example: moving from page 0 to page 1 sets choosed to 1, shows the filter button, sets
         * position_change to 0 and position_current to 1, greys tab 0 and colours tab 1 blue.
         */
        @Override
        public void onPageSelected(int position) {
            if(choosed!=position)
                choosed = position;
            if (choosed == 0) {
                img_operate.setVisibility(View.GONE);
            } else if(1 == choosed){
                img_operate.setVisibility(View.VISIBLE);
            }
            currentPageIndex = position;
            position_change = position_current;
            position_current = position;
            changeTabView(position_change, position_current);

        }

    }

    /**
     * Builds a new popup on each filter click. Each of its three options restarts exam paging from
     * offset 0 with its own status and sends the result as screenExam.
     */
    private void initPopupWindow() {
        View customView = LayoutInflater.from(this).inflate(R.layout.popupwind_exam_type, null);
        popupWindow = new PopupWindow(customView, (int) getResources().getDimension(R.dimen.dp230), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        // A background drawable lets touches outside the popup close it; the interceptor returns
        // false, so touches are handled normally.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;

            }
        });
        TextView all_click = (TextView) customView.findViewById(R.id.all);

        all_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                if (UIUtils.isNetworkAvailable()) {
                    startExam = 0;
                    DialogUtils.loading(ExerciseActivity.this);
                    // The list is cleared before the request because screenExam appends to it;
                    // examFlag is reset so an empty filtered result shows the no-data view instead
                    // of a no-more toast.
                    examListData.clear();
                    examFlag=0;
                    examPaperStatus = "All";
                    // An earlier short page may have turned auto loading off through noMoreExam.
                    examList.setAutoLoadMore(true);
                    requestData(startExam, limit, examType, screenExam);
                } else {
                    ToastUtils.makeErrorToast(appContext,"网络连接异常，请检查网络", Toast.LENGTH_LONG);
                }
            }
        });

        TextView complete_click = (TextView) customView.findViewById(R.id.complete);

        complete_click.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                popupWindow.dismiss();
                if (UIUtils.isNetworkAvailable()) {
                    startExam = 0;
                    DialogUtils.loading(ExerciseActivity.this);
                    examListData.clear();
                    examFlag=0;
                    // The "complete" option filters with the status "unscore".
                    examPaperStatus = "unscore";
                    examList.setAutoLoadMore(true);
                    requestData(startExam, limit, examType, screenExam);
                } else {
                    ToastUtils.makeErrorToast(appContext,"网络连接异常，请检查网络", Toast.LENGTH_LONG);
                }
            }
        });
        TextView un_complete_click = (TextView) customView.findViewById(R.id.uncomplete);

        un_complete_click.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                if (UIUtils.isNetworkAvailable()) {
                    startExam = 0;
                    DialogUtils.loading(ExerciseActivity.this);
                    examListData.clear();
                    examFlag=0;
                    // The "uncomplete" option filters with the status "unsubmit".
                    examPaperStatus = "unsubmit";
                    examList.setAutoLoadMore(true);
                    requestData(startExam, limit, examType, screenExam);
                } else {
                    ToastUtils.makeErrorToast(appContext,"网络连接异常，请检查网络", Toast.LENGTH_LONG);
                }
            }
        });

        // Drops the popup just under the filter button, offset by dp1.
        popupWindow.showAsDropDown(img_operate, 0, (int) getResources().getDimension(R.dimen.dp1));
    }

}
