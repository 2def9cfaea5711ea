/*
 * Builds the scrollable body of a course detail page with three sections: student evaluations,
 * Q&A, and people who recently studied the course. requestData starts one background load per
 * section through AppContext on the shared thread pool. Each worker posts a message code, and for
 * some a result object, to handler. The handle*UI methods fill the adapters and set visibility,
 * and each counts one step of a shared counter that hides the loading dialog once four steps have
 * arrived. The result fields (courseEvaluate, commentEntity, recentlyStudyPeople, totalComment)
 * must be assigned before the matching handle method runs, and a single click listener routes taps
 * to web pages, other activities, login or load-more paging.
 */
package com.veldelin.simpleness.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.activity.AllCommentActivity;
import com.veldelin.simpleness.activity.ReleaseEvaluateActivity;
import com.veldelin.simpleness.activity.WebActivity;
import com.veldelin.simpleness.adapter.CommentListAdapter;
import com.veldelin.simpleness.adapter.EvaluateListAdapter;
import com.veldelin.simpleness.adapter.RecentlyStudyListAdapter;
import com.veldelin.simpleness.app.AppContext;
import com.veldelin.simpleness.entity.CourseCommentEntity;
import com.veldelin.simpleness.entity.CourseEvaluate;
import com.veldelin.simpleness.entity.EvaluateStatus;
import com.veldelin.simpleness.entity.FirstLayerComment;
import com.veldelin.simpleness.entity.RecentlyStudyPeople;
import com.veldelin.simpleness.http.UrlHelper;
import com.veldelin.simpleness.utils.HandlerTypeUtils;
import com.veldelin.simpleness.utils.IntentUtils;
import com.veldelin.simpleness.utils.ThreadPoolUtil;
import com.veldelin.simpleness.utils.ToastUtils;
import com.veldelin.simpleness.utils.UIUtils;
import com.culiu.mhvp.core.InnerScrollView;
import com.culiu.mhvp.core.InnerScroller;

import java.util.ArrayList;

/**
 * 课程详情中的同学评价、问大家和最近学习组合成的Fragment。
 */

public class CourseDetailStudentCommentFragment extends BaseMagicFragment {
    /**
     * Application object taken from the host activity; every data request and the login check in
     * the click listener go through it.
     */
    private AppContext appContext;

    private RecyclerView list_evaluate, list_comment, list_study;
    private TextView evaluate_txt, comment_txt, good_Rate, evaluate_count, comment_count, btn_goto_evaluate, study_txt;
    /**
     * Backing list for the evaluation adapter; each successful update replaces it with the list
     * held by courseEvaluate.
     */
    public ArrayList<CourseEvaluate.evaluateBean> evaluateBeans = new ArrayList<>();
    public ArrayList<FirstLayerComment> firstLayerComments = new ArrayList<>();
    /**
     * Accumulates recent learners across load-more pages; a fresh, non-load-more result clears it
     * before adding.
     */
    public ArrayList<RecentlyStudyPeople> studyListDatas = new ArrayList<>();
    private EvaluateListAdapter evaluateAdapter;
    private CommentListAdapter commentAdapter;
    private RecentlyStudyListAdapter studyAdapter;
    private RelativeLayout evaluate_layout, comment_layout, study_layout;
    private LinearLayout evaluate_all_layout, comment_all_layout, goto_evaluate_layout, goto_comment_layout;

    public CourseDetailStudentCommentFragment() {

    }

    /**
     * Root view returned from onCreateView and exposed through getInnerScroller, so the outer
     * scroller drives this fragment's scrolling.
     */
    private InnerScrollView mScrollView;
    /**
     * When true, handleStudySuccessUI removes the load-more footer whatever the list size.
     */
    public boolean loadCompleted;
    private View content;

    @Override
    public InnerScroller getInnerScroller() {
        return mScrollView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        this.appContext = (AppContext) courseDetailContext.getApplication();
        // If a scroll view from an earlier onCreateView still has a parent, it is detached before
        // a new one replaces the field.
        if (mScrollView != null) {
            if (mScrollView.getParent() != null) {
                ((ViewGroup) mScrollView.getParent()).removeView(mScrollView);
            }
        }
        mScrollView = (InnerScrollView) inflater.inflate(R.layout.fragment_scrollview, container, false);
        // Inflated against mScrollView only for layout params and not attached here;
        // setContentView attaches it after initViews has wired it.
        content = inflater.inflate(R.layout.layout_fragment_coursedetail_studentcomment, mScrollView, false);
        // With FOCUS_BEFORE_DESCENDANTS plus focusable-in-touch-mode, the scroll view itself can
        // take focus ahead of its children.
        mScrollView.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
        mScrollView.setFocusable(true);
        mScrollView.setFocusableInTouchMode(true);
        mScrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Returning false leaves the touch unconsumed, so normal scrolling and child
                // clicks still get the event after focus moves here.
                view.requestFocusFromTouch();
                return false;
            }
        });
        // Must run before requestData, which sets comment_layout visibility and starts loads whose
        // UI methods use the views found here.
        initViews();
        mScrollView.setContentView(content);
        // Registers this inner scroller with mOuterScroller at position mIndex so the two scroll
        // together.
        mScrollView.register2Outer(mOuterScroller, mIndex);
        requestData();
        return mScrollView;
    }

    /**
     * handleEvaluateSuccessUI reads this field, not the local object built in requestEvaluateData,
     * so it has to be assigned before that method runs.
     */
    public CourseEvaluate courseEvaluate;
    /**
     * Read by handleCommnetSuccessUI and sent as the comment_list extra when the full Q&A page
     * opens; it stays null until something assigns it.
     */
    public CourseCommentEntity commentEntity;

    // 判断是否请求所有数据
    public void requestData() {
        // Non-live courses fire four loads, each worth one dialog step, whether or not Q&A is
        // enabled; live courses load nothing here.
        if (!courseDetailContext.courseInfo.isLive()) {
            // 1.请求课程评价数据和评价状态
            requestEvaluateData(0, 2);
            // Passing false means the answer only updates the button and counts toward the dialog,
            // with no navigation.
            requestEvaluateStatus(false);
            // 2.点播课是否开放问答 showCourseAnswer 字段
            if (courseDetailContext.courseInfo.isShowCourseAnswer()) {
                comment_layout.setVisibility(View.VISIBLE);
                // Only the first two Q&A items are fetched for the preview.
                requestCommentData(0, 2);
            } else {
                comment_layout.setVisibility(View.GONE);
                // The answer load is skipped but still counts toward hiding the dialog.
                isDismissDialog();
            }
            // First page of six recent learners, starting at offset 0; load-more later uses the
            // current list size as the offset.
            requestRecentlyStudyData(0, 6);
        } else {
            // Presetting the counter to 3 makes the single call below the fourth step, so the
            // dialog is hidden at once.
            isDisMissDialog  = 3;
            isDismissDialog();
        }
    }

    /**
     * 请求课程评价数据
     *
     * @param start 从第多少条数据开始加载
     * @param limit 加载条数
     */
    public void requestEvaluateData(final int start, final int limit) {
        ThreadPoolUtil.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // Runs on a pool thread, so goodRate and totalCount below are written off the UI
                // thread and read later by handleEvaluateSuccessUI.
                CourseEvaluate courseEvaluate = appContext.getCourseEvaluate(
                        courseDetailContext.courseInfo.getId(), start, limit);
                if (courseEvaluate != null && courseEvaluate.getEvaluateList() != null
                        && courseEvaluate.getEvaluateList().size() > 0) {
                    // The rate is replaced only by non-empty text other than the literal "null";
                    // otherwise the earlier value, initially the 暂无 placeholder, is kept.
                    if (!TextUtils.isEmpty(courseEvaluate.getGoodRate()) && !courseEvaluate.getGoodRate().equals("null")) {
                        goodRate = courseEvaluate.getGoodRate();
                    }
                    // A negative total leaves the previous count in place.
                    if (courseEvaluate.getTotalCount() >= 0) {
                        totalCount = courseEvaluate.getTotalCount();
                    }
                    Message msg = Message.obtain();
                    msg.what = HandlerTypeUtils.LOAD_EVALUATE_SUCCESS; // 评价请求成功
                    // arg1 carries the start offset, e.g. 0 for the first preview page.
                    msg.arg1 = start;
                    msg.obj = courseEvaluate;
                    handler.sendMessage(msg);
                } else if (courseEvaluate != null && courseEvaluate.getEvaluateList() != null
                        && courseEvaluate.getEvaluateList().size() == 0) {
                    // An empty list is reported separately from failure and still carries the
                    // entity.
                    Message msg = Message.obtain();
                    msg.what = HandlerTypeUtils.LOAD_EVALUATE_NONE; // 评价无数据
                    msg.obj = courseEvaluate;
                    handler.sendMessage(msg);
                } else {
                    // A null entity or a null list both count as a failed request.
                    handler.sendEmptyMessage(HandlerTypeUtils.LOAD_EVALUATE_FAIL); // 评价请求失败
                }
            }
        });
    }

    private EvaluateStatus evaluateStatus;
    /**
     * Written on every status request and read when the status arrives to decide whether to open
     * another screen.
     */
    private boolean isJump;

    // 获取评价状态
    public void requestEvaluateStatus(final boolean isJump) {
        // 我要评价 我要追评 已评价 不显示
        this.isJump = isJump;
        ThreadPoolUtil.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // The status goes into a shared field and the message carries no payload; a null
                // result makes handleEvaluateStatusUI hide the button.
                evaluateStatus = appContext.getEvaluateStatus(courseDetailContext.courseInfo.getId());
                Message msg = Message.obtain();
                msg.what = HandlerTypeUtils.LOAD_EVALUATE_STATUS; // 评价状态已返回
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * 请求课程问答数据
     *
     * @param start 从第多少条数据开始加载
     * @param limit 加载条数
     */
    public void requestCommentData(final int start, final int limit) {
        ThreadPoolUtil.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                CourseCommentEntity commentEntity = appContext.getCourseComment(courseDetailContext.courseInfo.getId(),
                        courseDetailContext.courseInfo.getOrganizationId(), start, limit);
                if (commentEntity != null && commentEntity.getFirstLayerComments() != null
                        && commentEntity.getFirstLayerComments().size() > 0) {
                    Message msg = Message.obtain();
                    msg.what = HandlerTypeUtils.LOAD_COMMENT_SUCCESS; // 问答请求成功
                    msg.obj = commentEntity;
                    // arg1 carries the server's total; handleCommnetSuccessUI reads the
                    // totalComment field instead, so that field must be filled from it first.
                    msg.arg1 = commentEntity.getTotalCount();
                    handler.sendMessage(msg);
                } else if (commentEntity != null && commentEntity.getFirstLayerComments() != null
                        && commentEntity.getFirstLayerComments().size() == 0) {
                    Message msg = Message.obtain();
                    msg.what = HandlerTypeUtils.LOAD_COMMENT_NONE; // 问答无数据
                    msg.obj = commentEntity;
                    handler.sendMessage(msg);
                } else {
                    handler.sendEmptyMessage(HandlerTypeUtils.LOAD_COMMENT_FAIL); // 问答请求失败
                }
            }
        });
    }

    /**
     * Placeholder rate shown until the server returns a usable rate; handleEvaluateSuccessUI
     * restyles the rate text while it is still this value.
     */
    private String goodRate = "暂无";
    /**
     * Total evaluation count; values of 0 or less leave the count label untouched.
     */
    private int totalCount = 0;
    /**
     * Total Q&A count shown in the header; 0 leaves the label untouched.
     */
    public int totalComment = 0;

    /**
     * 评价数据加载成功之后更新UI
     */
    public void handleEvaluateSuccessUI() {
        // If courseEvaluate is null the list from the previous update is reused.
        if (courseEvaluate != null) {
            evaluateBeans = courseEvaluate.getEvaluateList();
        }
        if (evaluateBeans != null && evaluateBeans.size() != 0) {
            // The adapter is created once and later fed new data, so the RecyclerView keeps the
            // same adapter instance.
            if (evaluateAdapter == null) {
                evaluateAdapter = new EvaluateListAdapter(this.appContext, evaluateBeans);
                if (list_evaluate != null) {
                    list_evaluate.setAdapter(evaluateAdapter);
                }
            } else {
                evaluateAdapter.updateData(evaluateBeans);
            }
            // While no real rate has arrived, the rate text is drawn in a secondary color at a
            // fixed pixel size.
            if ("暂无".equals(goodRate)) {
                good_Rate.setTextColor(content.getResources().getColor(R.color.font_other_color));
                good_Rate.setTextSize(TypedValue.COMPLEX_UNIT_PX, content.getResources().getDimensionPixelSize(R.dimen.dp26));
            }
            good_Rate.setText(goodRate);
            // E.g. totalCount 12 shows "(12)"; with 0 the old label text stays.
            if (totalCount > 0) {
                evaluate_count.setText("(" + totalCount + ")");
            }
            txt_good_Rate.setVisibility(View.VISIBLE);
            good_Rate.setVisibility(View.VISIBLE);
            evaluate_all_layout.setVisibility(View.VISIBLE);
            goto_evaluate_layout.setVisibility(View.GONE);
            evaluate_count.setVisibility(View.VISIBLE);
            list_evaluate.setVisibility(View.VISIBLE);
            evaluate_txt.setText("同学评价");
            // Evaluation item taps reach clickListener, where evaluate_content opens the
            // evaluation web list.
            evaluateAdapter.setOnEvaluateClickListener(clickListener);
        } else {
            // No evaluations: the rate, list and see-all link are hidden, the header shows a zero
            // count, and the prompt layout is shown.
            txt_good_Rate.setVisibility(View.GONE);
            good_Rate.setVisibility(View.GONE);
            evaluate_all_layout.setVisibility(View.GONE);
            goto_evaluate_layout.setVisibility(View.VISIBLE);
            evaluate_count.setVisibility(View.GONE);
            list_evaluate.setVisibility(View.GONE);
            evaluate_txt.setText("同学评价（0）");
        }
        // Course type can still hide the whole section after it is filled, e.g. for faceteach.
        showEvaluateLayout();
        // Counts one of the four steps needed to hide the loading dialog.
        isDismissDialog();
    }

    // 多个数据接口都有回调，等各接口都回调后再隐藏dialog，谁都不要抢先隐藏。
    private int isDisMissDialog = 0;

    /**
     * Trace from 0: the first three calls raise the counter to 1, 2 and 3; the fourth sees 3 > 2,
     * resets it to 0 and hides the dialog after 200 ms.
     */
    private void isDismissDialog() {
        if (isDisMissDialog > 2) {
            isDisMissDialog = 0;
            handler.sendEmptyMessageDelayed(HandlerTypeUtils.LOAD_DELAY, 200); // 隐藏dialog
        } else {
            isDisMissDialog++;
        }
    }

    /**
     * 请求得课程评价状态后，更新UI
     */
    public void handleEvaluateStatusUI() {
        // A missing or unsuccessful status hides the button.
        if (evaluateStatus == null || !evaluateStatus.isSuccess()){
            btn_goto_evaluate.setVisibility(View.GONE);
        } else {
            // 1 offers a first evaluation, 2 a follow-up evaluation, 3 means already evaluated;
            // any other value hides the button.
            switch (evaluateStatus.getEvaluationStatus()) {
                case 1:       //1表示去评价
                    btn_goto_evaluate.setVisibility(View.VISIBLE);
                    btn_goto_evaluate.setText("我要评价");
                    // Only a button-driven request (isJump true) opens the evaluation editor with
                    // the fresh status.
                    if(isJump)
                        gotoEvaluateLayout(evaluateStatus.getEvaluationStatus());
                    break;
                case 2:  //2表示去追评价
                    btn_goto_evaluate.setVisibility(View.VISIBLE);
                    btn_goto_evaluate.setText("我要追评");
                    if(isJump)
                        gotoEvaluateLayout(evaluateStatus.getEvaluationStatus());
                    break;
                case 3:   //3表示已评价不用再评论了
                    btn_goto_evaluate.setVisibility(View.VISIBLE);
                    btn_goto_evaluate.setText("已评价");
                    // Already evaluated: a button-driven request opens the web evaluation list
                    // instead of the editor.
                    if(isJump){
                        Intent intent = new Intent(courseDetailContext, WebActivity.class);
                        intent.putExtra("webUrl", UrlHelper.evaluationList + courseDetailContext.courseInfo.getId());
                        courseDetailContext.jumpToOtherActivity(intent, 0);
                    }
                    break;
                default:
                    btn_goto_evaluate.setVisibility(View.GONE);
            }
        }
        // Button-driven status fetches are not part of the initial four loads, so they leave the
        // dialog counter alone.
        if(!isJump){
            isDismissDialog();
        }
    }

    /**
     * Opens the evaluation editor with the status (1 or 2) and the course's display details from
     * courseInfo.
     */
    private void gotoEvaluateLayout(int evaluateStatus) {
        Intent intent = new Intent(courseDetailContext, ReleaseEvaluateActivity.class);
        intent.putExtra("evaluationStatus", evaluateStatus);
        intent.putExtra("largeCoursePhoto", courseDetailContext.courseInfo.getLargeCoursePhoto());
        intent.putExtra("courseTitle", courseDetailContext.courseInfo.getCourseTitle());
        // The course count is sent as a string via concatenation, e.g. 8 becomes "8".
        intent.putExtra("courseContentCnt", "" + courseDetailContext.courseInfo.getCourseCount());
        intent.putExtra("courseLength", courseDetailContext.courseInfo.getCourseLength());
        intent.putExtra("orgCompanyName", courseDetailContext.courseInfo.getOrganizationName());
        intent.putExtra("courseType", courseDetailContext.courseInfo.getCourseType());
        intent.putExtra("orgId", courseDetailContext.courseInfo.getOrganizationId());
        // The course id is sent as an int, so the id string must parse as a decimal integer or
        // parseInt throws NumberFormatException.
        intent.putExtra("courseId", Integer.parseInt(courseDetailContext.courseInfo.getId()));
        courseDetailContext.jumpToOtherActivity(intent, 0);
    }

    /**
     * 问答数据加载成功之后更新UI
     */
    public void handleCommnetSuccessUI() {
        // If commentEntity is null the previous list is reused.
        if (commentEntity != null) {
            firstLayerComments = (ArrayList<FirstLayerComment>) commentEntity.getFirstLayerComments();
        }
        if (firstLayerComments != null && firstLayerComments.size() != 0) {
            if (commentAdapter == null) {
                commentAdapter = new CommentListAdapter(getActivity(), firstLayerComments);
                if (list_comment != null) {
                    list_comment.setAdapter(commentAdapter);
                }
            } else {
                commentAdapter.updateData(firstLayerComments);
            }
            // E.g. totalComment 5 shows "(5)"; 0 leaves the label as it was.
            if (totalComment > 0) {
                comment_count.setText("(" + totalComment + ")");
            }
            comment_count.setVisibility(View.VISIBLE);
            comment_all_layout.setVisibility(View.VISIBLE);
            goto_comment_layout.setVisibility(View.GONE);
            list_comment.setVisibility(View.VISIBLE);
            comment_txt.setText("问大家");
            // Q&A item taps reach clickListener, where comment_content opens the full Q&A page.
            commentAdapter.setOnCommentClickListener(clickListener);
        } else {
            comment_count.setVisibility(View.GONE);
            comment_all_layout.setVisibility(View.GONE);
            comment_txt.setText("问大家（0）");
            goto_comment_layout.setVisibility(View.VISIBLE);
            list_comment.setVisibility(View.GONE);
        }
        // Applies course-type visibility; every recognized non-live type shows this section.
        showCommentLayout();
        isDismissDialog();
    }

    // 请求最近学习人数据
    // start的值是已加载的数据量
    public void requestRecentlyStudyData(final int start, final int limit) {
        ThreadPoolUtil.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                ArrayList<RecentlyStudyPeople> recentlyStudyPeople = appContext.getRecentlyStudyPeople(
                        courseDetailContext.courseInfo.getId(), start, limit);
                // null means failure, an empty list means no more learners, otherwise the batch
                // travels as msg.obj.
                if (recentlyStudyPeople == null) {
                    // 请求失败
                    handler.sendEmptyMessage(HandlerTypeUtils.LOAD_RECENTLY_STUDY_FAIL);
                } else if (recentlyStudyPeople.size() == 0) {
                    // 请求无数据
                    handler.sendEmptyMessage(HandlerTypeUtils.LOAD_RECENTLY_STUDY_NONE);
                } else {
                    // 请求有数据
                    Message msg = Message.obtain();
                    msg.what = HandlerTypeUtils.LOAD_RECENTLY_STUDY_SUCCESS;
                    msg.obj = recentlyStudyPeople;
                    handler.sendMessage(msg);
                }
            }
        });
    }

    /**
     * Latest batch of learners; it must be assigned before handleStudySuccessUI, which merges it
     * and then resets it to null.
     */
    public ArrayList<RecentlyStudyPeople> recentlyStudyPeople;
    /**
     * Set by the load-more click so the next batch is appended; handleStudySuccessUI clears it.
     */
    public boolean isloadMore;
    /**
     * Cap of 18 learners, i.e. three pages of six, after which load-more is not offered.
     */
    private final int MAXCOUNT = 18;

    public void handleStudySuccessUI() {
        // With no new batch nothing is merged, but the existing list is still redrawn and the
        // footer rules below still apply.
        if (recentlyStudyPeople != null) {
            // 加载更多时需要拼接数据，否则替换原有数据
            if (!isloadMore) {
                studyListDatas.clear();
            }
            studyListDatas.addAll(recentlyStudyPeople);
        }
        // 重置加载更多标识
        isloadMore = false;
        // An empty list hides both the grid and the whole study section.
        if (studyListDatas != null && studyListDatas.size() != 0) {
            if (studyAdapter == null) {
                studyAdapter = new RecentlyStudyListAdapter(this.appContext, studyListDatas);
                if (list_study != null) {
                    list_study.setAdapter(studyAdapter);
                }
            } else {
                studyAdapter.updateData(studyListDatas);
            }
            // The adapter's load-more footer reports clicks to clickListener, where more_study
            // fetches the next page.
            studyAdapter.setOnLoadMoreClickListener(clickListener);
            list_study.setVisibility(View.VISIBLE);
            showStudyLayout();
            // 数据未达到上限且未加载完成时才可能显示加载更多
            if ((studyListDatas.size() < MAXCOUNT) && !loadCompleted) {
                // 本次返回满6条时才显示加载更多
                if (recentlyStudyPeople != null && (recentlyStudyPeople == null || recentlyStudyPeople.size() >= 6)) {
                    // The footer appears only while the list is under 18 items and the latest
                    // batch was a full six. E.g. 6 then 6 gives 12 with a footer, and a batch of 4
                    // gives 10 and removes it.
                    studyAdapter.addFooterView();
                } else {
                    studyAdapter.removeFooter();
                }
            } else {
                // At 18 items, or once loadCompleted is set, the footer is removed.
                studyAdapter.removeFooter();
            }
        } else {
            list_study.setVisibility(View.GONE);
            study_layout.setVisibility(View.GONE);
        }
        // Clearing the batch stops a later call without new data from appending the same learners
        // again.
        recentlyStudyPeople = null;
        isDismissDialog();
    }

    /******************************* 初始化view ***************************************/

    private TextView txt_good_Rate;
    private ImageView goto_comment;
    private TextView txt_goto_comment;

    /**
     * Looks up every section view in content and gives each list a non-scrolling layout manager.
     */
    private void initViews() {
        txt_good_Rate = (TextView) content.findViewById(R.id.txt_good_Rate);
        good_Rate = (TextView) content.findViewById(R.id.good_Rate);
        evaluate_txt = (TextView) content.findViewById(R.id.evaluate_txt);
        comment_txt = (TextView) content.findViewById(R.id.comment_txt);
        study_txt = (TextView) content.findViewById(R.id.study_txt);
        goto_evaluate_layout = (LinearLayout) content.findViewById(R.id.goto_evaluate_layout);
        goto_comment_layout = (LinearLayout) content.findViewById(R.id.goto_comment_layout);
        evaluate_count = (TextView) content.findViewById(R.id.evaluate_count);
        comment_count = (TextView) content.findViewById(R.id.comment_count);
        list_evaluate = (RecyclerView) content.findViewById(R.id.list_evaliate);
        list_comment = (RecyclerView) content.findViewById(R.id.list_comment);
        list_study = (RecyclerView) content.findViewById(R.id.list_study);
        btn_goto_evaluate = (TextView) content.findViewById(R.id.btn_goto_evaluate);
        // One shared listener serves all clickable views here; onClick branches on the view id.
        btn_goto_evaluate.setOnClickListener(clickListener);
        txt_goto_comment = (TextView) content.findViewById(R.id.txt_goto_comment);
        txt_goto_comment.setOnClickListener(clickListener);
        goto_comment = (ImageView) content.findViewById(R.id.goto_comment);
        goto_comment.setOnClickListener(clickListener);
        // Vertical scrolling is turned off for all three lists, so the enclosing scroll view
        // handles vertical drags.
        LinearLayoutManager evaluateLayoutManger = new LinearLayoutManager(courseDetailContext) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        LinearLayoutManager commentLayoutManger = new LinearLayoutManager(courseDetailContext) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        // Two columns; the span lookup below lets the load-more footer fill a whole row.
        GridLayoutManager studyLayoutManger = new GridLayoutManager(courseDetailContext, 2) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        // 设置加载更多样式
        studyLayoutManger.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int type = studyAdapter.getItemViewType(position);
                boolean hasFooter = studyAdapter.isHasFooter;
                // footer 占满一行
                if (type == 2 && hasFooter && position == studyAdapter.getItemCount() - 1) {
                    // A footer that is the last item spans both columns; every other item takes
                    // one column.
                    return 2;
                }
                return 1;
            }
        });
        // Layout managers are attached before any adapter exists; the adapters are set later in
        // the handle*UI methods.
        list_evaluate.setLayoutManager(evaluateLayoutManger);
        list_comment.setLayoutManager(commentLayoutManger);
        list_study.setLayoutManager(studyLayoutManger);
        evaluate_all_layout = (LinearLayout) content.findViewById(R.id.evaluate_all_layout);
        comment_all_layout = (LinearLayout) content.findViewById(R.id.comment_all_layout);
        evaluate_all_layout.setOnClickListener(clickListener);
        comment_all_layout.setOnClickListener(clickListener);
        evaluate_layout = (RelativeLayout) content.findViewById(R.id.evaluate_layout);
        comment_layout = (RelativeLayout) content.findViewById(R.id.comment_layout);
        study_layout = (RelativeLayout) content.findViewById(R.id.study_layout);
    }

    /**
     * Live courses hide evaluations; normal, course, package and presell_package show them, and
     * faceteach hides them.
     */
    public void showEvaluateLayout() {
        // 直播课不显示评价
        if (!courseDetailContext.courseInfo.isLive()) {
            // 根据课程类型判断是否显示课程评价
            if (courseDetailContext.courseInfo != null && (courseDetailContext.courseInfo.getCourseType().equals("normal") || courseDetailContext.courseInfo.getCourseType().equals("course"))) {
                evaluate_layout.setVisibility(View.VISIBLE);
            } else if (courseDetailContext.courseInfo != null && courseDetailContext.courseInfo.getCourseType().equals("faceteach")) {
                // Any course type not listed leaves the section's visibility unchanged.
                evaluate_layout.setVisibility(View.GONE);
            } else if (courseDetailContext.courseInfo != null && courseDetailContext.courseInfo.getCourseType().equals("package")) {
                evaluate_layout.setVisibility(View.VISIBLE);
            } else if (courseDetailContext.courseInfo != null && courseDetailContext.courseInfo.getCourseType()
                    .equals("presell_package")) {
                evaluate_layout.setVisibility(View.VISIBLE); // 扩展类型为预售课程包的类型
            }
        } else {
            evaluate_layout.setVisibility(View.GONE);
        }
    }

    /**
     * Unlike the other two sections, faceteach also shows Q&A; only live courses hide it, and
     * unlisted types leave it unchanged.
     */
    public void showCommentLayout() {
        if (!courseDetailContext.courseInfo.isLive()) {
            if (courseDetailContext.courseInfo != null && (courseDetailContext.courseInfo.getCourseType().equals("normal") || courseDetailContext.courseInfo.getCourseType().equals("course"))) {
                comment_layout.setVisibility(View.VISIBLE);
            } else if (courseDetailContext.courseInfo != null && courseDetailContext.courseInfo.getCourseType().equals("faceteach")) {
                comment_layout.setVisibility(View.VISIBLE);
            } else if (courseDetailContext.courseInfo != null && courseDetailContext.courseInfo.getCourseType().equals("package")) {
                comment_layout.setVisibility(View.VISIBLE);
            } else if (courseDetailContext.courseInfo != null && courseDetailContext.courseInfo.getCourseType()
                    .equals("presell_package")) {
                comment_layout.setVisibility(View.VISIBLE); // 扩展类型为预售课程包的类型
            }
        } else {
            comment_layout.setVisibility(View.GONE);
        }
    }

    /**
     * Same type rules as evaluations: faceteach and live courses hide the study section, and
     * unlisted types leave it unchanged.
     */
    public void showStudyLayout() {
        if (!courseDetailContext.courseInfo.isLive()) {
            // 根据课程类型判断是否显示最近学习
            if (courseDetailContext.courseInfo != null && (courseDetailContext.courseInfo.getCourseType().equals("normal") || courseDetailContext.courseInfo.getCourseType().equals("course"))) {
                study_layout.setVisibility(View.VISIBLE);
            } else if (courseDetailContext.courseInfo != null && courseDetailContext.courseInfo.getCourseType().equals("faceteach")) {
                study_layout.setVisibility(View.GONE);
            } else if (courseDetailContext.courseInfo != null && courseDetailContext.courseInfo.getCourseType().equals("package")) {
                study_layout.setVisibility(View.VISIBLE);
            } else if (courseDetailContext.courseInfo != null && courseDetailContext.courseInfo.getCourseType().equals("presell_package")) {
                study_layout.setVisibility(View.VISIBLE); // 扩展类型为预售课程包的类型
            }
        } else {
            study_layout.setVisibility(View.GONE);
        }
    }

    /**
     * 点击事件监听
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // 点击加载更多时 不用判断是否登录了
            if (v.getId() == R.id.more_study) {
                // Load-more skips the login check and marks the next batch to be appended instead
                // of replacing the list.
                isloadMore = true;
                // The offset is the current list size, e.g. 6 after the first page, with the same
                // page size of six.
                requestRecentlyStudyData(studyListDatas.size(), 6);
                return;
            }
            // Every other click needs a logged-in user; otherwise the login screen opens.
            if (appContext.isLogin()) {
                switch (v.getId()) {
                    case R.id.evaluate_all_layout:
                    case R.id.evaluate_content:
                        // Without a network connection an error toast is shown and nothing opens.
                        if (!UIUtils.isNetworkAvailable()) {
                            ToastUtils.makeErrorToast(appContext, "网络连接失败，请检查网络设置", Toast.LENGTH_SHORT);
                            return;
                        }
                        // Opens the web list of evaluations for this course, the same URL used
                        // when an already-evaluated user taps the button.
                        Intent intent_wb = new Intent(courseDetailContext, WebActivity.class);
                        intent_wb.putExtra("webUrl", UrlHelper.evaluationList + courseDetailContext.courseInfo.getId());
                        courseDetailContext.jumpToOtherActivity(intent_wb, 0);
                        break;
                    case R.id.comment_all_layout:
                    case R.id.comment_content:
                        //跳转到全部评论的页面
                        Intent intent = new Intent();
                        // Opens the full Q&A page with course, organization, the type from
                        // getType, and the current commentEntity.
                        intent.setClass(courseDetailContext, AllCommentActivity.class);
                        intent.putExtra("course_id", courseDetailContext.courseInfo.getId());
                        intent.putExtra("organization_id", courseDetailContext.courseInfo.getOrganizationId());
                        intent.putExtra("type", getType());
                        // commentEntity is still null here if the Q&A preview has not been loaded.
                        intent.putExtra("comment_list", commentEntity);
                        courseDetailContext.jumpToOtherActivity(intent, 0);
                        break;
                    case R.id.btn_goto_evaluate:
                        if (!UIUtils.isNetworkAvailable()) {
                            ToastUtils.makeErrorToast(appContext, "网络连接失败，请检查网络设置", Toast.LENGTH_SHORT);
                            return;
                        }
                        // Fetches a fresh status with isJump true; handleEvaluateStatusUI then
                        // decides which screen to open.
                        requestEvaluateStatus(true);
                        break;
                    case R.id.txt_goto_comment:
                    case R.id.goto_comment:
                        Intent aintent = new Intent();
                        aintent.setClass(courseDetailContext, AllCommentActivity.class);
                        aintent.putExtra("course_id", courseDetailContext.courseInfo.getId());
                        aintent.putExtra("organization_id", courseDetailContext.courseInfo.getOrganizationId());
                        aintent.putExtra("type", getType());
                        // Opened from the ask prompt, so isFromGoto is set and no preloaded
                        // comment list is passed.
                        aintent.putExtra("isFromGoto", true);
                        courseDetailContext.jumpToOtherActivity(aintent, 0);
                        break;
                    default:
                        break;
                }
            } else {
                // Not logged in: any click except load-more opens login.
                IntentUtils.goToLogin(courseDetailContext);
            }
        }
    };

    /**
     * Maps the course to the type string for the Q&A page. E.g. a live context gives "livecourse",
     * faceteach gives "package", and normal or an unknown type gives "course".
     */
    private String getType() {
        return courseDetailContext.isLive ? "livecourse" : (courseDetailContext.courseInfo != null && (courseDetailContext.courseInfo.getCourseType()
                .equals("normal") || courseDetailContext.courseInfo.getCourseType()
                .equals("course")) ? "course" : ((courseDetailContext.courseInfo != null && (courseDetailContext.courseInfo.getCourseType()
                .equals("faceteach") || courseDetailContext.courseInfo.getCourseType().equals("presell_package") || courseDetailContext.courseInfo.getCourseType().equals("package"))) ? "package" : "course"));
    }
}
