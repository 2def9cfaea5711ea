/*
 * Shows one homework's description, the completed answer and the review comment, choosing layout
 * and page order from the homework status and the user's group role. onCreate reads the intent
 * extras, starts a background post for the detail and sets up the clicks. The reply comes back
 * through homeworkDetailHandle on the main thread, which lets accordingToStatusInitPage fill the
 * shared fragments list and the edit flags, then gives each fragment its arguments and binds the
 * list to the ViewPager through ViewPagerAdapter. The text on mBtnJump is the state its click acts
 * on, while status, mIdentity and editableFragment steer the back button.
 */
package com.im.ui;

import android.content.Intent;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.activity.BaseActivity;
import com.veldelin.simpleness.http.HttpHelper;
import com.im.IM;
import com.im.bean.HomeworkContentItem;
import com.im.bean.HomeworkDetail;
import com.im.fragment.BaseHomeworkFragment;
import com.im.fragment.CommentDetailsFragment;
import com.im.fragment.CompleteDetailsFragment;
import com.im.fragment.HasReleaseDetailsFragment;
import com.im.http.UrlHelper;
import com.im.utils.DialogUtils;
import com.im.utils.JsonParse;
import com.im.utils.MediaManager;
import com.veldelin.simpleness.utils.ThreadPoolUtil;
import com.im.utils.ToastUtils;
import com.veldelin.simpleness.utils.UIUtils;
import com.im.view.ControlScrollViewPager;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONObject;

/**
 * 作业详情界面（包括作业发布详情、作业完成详情、作业点评详情）
 *
 **/
public class HomeworkDetailsActivity extends BaseActivity implements HomeworkContentItem.InputType {

    /**
     * 获取作业详情成功
     */
    private static final int MSG_GET_DETAIL_SUCCESS = 1000;

    /**
     * 获取作业详情失败
     */
    private static final int MSG_GET_DETAIL_FAIL = 1001;

    /**
     * 作业id
     */
    private int workId;

    /**
     * 群id
     */
    private String gId;

    /**
     * 标题栏标题
     */
    private TextView mTitle;

    /**
     * 返回键
     */
    private ImageButton mBack;

    /**
     * 作业详情顶部布局
     */
    private RelativeLayout mHomeworkDetailTop;

    /**
     * 作业详情与作业完成切换的顶部布局
     */
    private RelativeLayout mHomeworkSwitchTitle;

    /**
     * 作业评分的顶部布局
     */
    private RelativeLayout mHomeworkScoreTop;

    /**
     * 作业标题
     */
    private TextView mHomeworkDetailTitle;

    /**
     * 作业发布人
     */
    private TextView mHomeworkPublisher;

    /**
     * 作业发布时间
     */
    private TextView mHomeworkReleaseTime;

    /**
     * ViewPager内的Layout
     */
    private ControlScrollViewPager mViewPager;

    /**
     * 作业点评界面的Layout
     */
    private FrameLayout mApprovalLayout;

    /**
     * 切换详情界面的按钮
     */
    private TextView mBtnJump;

    /**
     * 用户在群内的角色
     */
    private int mIdentity;

    /**
     * 当前用户账号id
     */
    private int accountId;

    /**
     * 群成员姓名
     */
    private String groupMemberName;

    /**
     * 作业详细实体类
     */
    private HomeworkDetail homeworkDetail;

    /**
     * 评分输入框
     */
    public EditText mInputScore;

    /**
     * 第一个切换标签
     */
    private TextView homework_detail;
    /**
     * 第二个切换标签
     */
    private TextView complete_detail;

    /**
     * 界面展示页面集合
     */
    private List<Fragment> fragments = new LinkedList<Fragment>();

    /**
     * 作业发布详情界面
     */
    private HasReleaseDetailsFragment hasReleaseDetailsFragment = null;

    /**
     * 作业完成界面
     */
    private CompleteDetailsFragment completeDetailsFragment = null;

    /**
     * 作业点评界面
     */
    private CommentDetailsFragment commentDetailsFragment = null;

    /**
     * 作业状态
     */
    private int status = -1;

    /**
     * 该作业是否未被查看过，为1时通知作业列表刷新
     */
    private int notViewed = -1;

    /**
     * Created in initView before requestWorkData runs, because the worker thread posts its result
     * through it; onDestroy clears its activity reference so a late reply is dropped.
     */
    public homeworkDetailHandle handler;

    /**
     * 顶部切换标签集合
     */
    private LinkedList<TextView> txt_tab;

    /**
     * 当前页卡编号
     */
    private int currIndex;

    /**
     * 页面标识，同currItem
     */
    public static int currentPageIndex;

    /**
     * 存放当前position的值，用于检测ViewPager当前视图
     */
    private int position_current;

    /**
     * 偏移量
     */
    private int pageOffset;

    /**
     * 游标视图
     */
    private ImageView cursor;

    /**
     * 作业完成界面是否可编辑
     */
    private boolean isStudentEdit = false;

    /**
     * 点评界面是否可编辑
     */
    private boolean isApprovalEdit = false;

    /**
     * 接收类型
     */
    private int recvType;

    /**
     * 可编辑的Fragment
     */
    private BaseHomeworkFragment editableFragment = null;

    /**
     * Order matters: initView creates the handler and reads workId and gId before initData starts
     * the request. The reply is handled on the main thread only after onCreate returns, so the
     * listeners set by initListener are already in place.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBaseContentView(R.layout.activity_student_work_detail);
        initView();
        initData();
        initListener();
    }

    /**
     * 初始化所有控件
     */
    private void initView() {
        handler = new homeworkDetailHandle(this);
        mBack = (ImageButton) findViewById(R.id.img_back);
        mTitle = (TextView) findViewById(R.id.text_title);
        mHomeworkDetailTop = (RelativeLayout) findViewById(R.id.homework_detail_top);
        mHomeworkSwitchTitle = (RelativeLayout) findViewById(R.id.homework_switch_title);
        mHomeworkScoreTop = (RelativeLayout) findViewById(R.id.homework_score_top);
        mHomeworkDetailTitle = (TextView) findViewById(R.id.homework_detail_title);
        mHomeworkPublisher = (TextView) findViewById(R.id.homework_publisher);
        mHomeworkReleaseTime = (TextView) findViewById(R.id.homework_release_time);
        mInputScore = (EditText) findViewById(R.id.input_score);
        mViewPager = (ControlScrollViewPager) findViewById(R.id.details_viewpager);
        mApprovalLayout = (FrameLayout) findViewById(R.id.approval_layout);
        mBtnJump = (TextView) findViewById(R.id.btn_jump);
        txt_tab = new LinkedList<>();
        homework_detail = (TextView) findViewById(R.id.homework_detail);
        complete_detail = (TextView) findViewById(R.id.complete_detail);
        //将顶部项目存放在容器中
        txt_tab.add(homework_detail);
        txt_tab.add(complete_detail);
        //初始化游标图片控件
        cursor = (ImageView) findViewById(R.id.cursor);

        //获取传递参数
        workId = getIntent().getIntExtra("workId", 0);
        gId = getIntent().getStringExtra("gId");
        // mIdentity is looked up only when a group id with a role was passed; otherwise it stays
        // 0, which takes the non-1/2/4 branches everywhere below.
        if (gId != null && IM.getInstance().roleMap.get(gId) != null) {
            mIdentity = IM.getInstance().roleMap.get(gId);
        }
        // Defaults when an extra is missing: accountId -1, recvType 0, notViewed -1; only a
        // notViewed of 1 later sends the list refresh broadcast.
        accountId = getIntent().getIntExtra("accountId", -1);
        recvType = getIntent().getIntExtra("recvType", 0);
        groupMemberName = getIntent().getStringExtra("groupMemberName");
        notViewed = getIntent().getIntExtra("notViewed", -1);
        //初始化游标偏移量
        initCursorPostion();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // A workId of 0 means the extra was missing; then only an error toast is shown, no request
        // is made and the activity stays open with its empty layout.
        if (workId != 0) {
            DialogUtils.loading(this);
            requestWorkData();
        } else {
            ToastUtils.makeErrorToast(HomeworkDetailsActivity.this, "出现异常，请尝试重新打开", Toast.LENGTH_SHORT);
        }
    }

    /**
     * 根据status的值显示响应的布局控件
     */
    private boolean accordingToStatusInitPage(HomeworkDetail entity) {
        //获取作业状态
        if (mIdentity == 1 || mIdentity == 2 || mIdentity == 4) {
            //如果当前作业已经被批阅
            if (entity.getWorkAnswerStatus() == 4) {
                // For roles 1, 2 and 4 the answer status is used only once it is 4 (reviewed),
                // otherwise the homework's own status. Any other role, including the default 0,
                // always uses the answer status.
                status = entity.getWorkAnswerStatus();
            } else {
                status = entity.getStatus();
            }
        } else {
            status = entity.getWorkAnswerStatus();
        }
        // A fresh pair of fragments is built on each call; they go into the shared fragments list
        // below and receive their arguments in the handler afterwards.
        hasReleaseDetailsFragment = new HasReleaseDetailsFragment();
        completeDetailsFragment = new CompleteDetailsFragment();
        mHomeworkPublisher.setText(getString(R.string.work_publisher) + entity.getPublisherName());
        // getTime() is taken as milliseconds since the epoch, the unit Date(long) expects, and is
        // formatted in the device's default time zone.
        Date date = new Date(entity.getTime());   // 时间搓转换成Date
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        mHomeworkReleaseTime.setText(format.format(date));
        // 0 finishes and returns false so the handler stops; 1 and 2 show the description first
        // with an editable answer page; 3 puts the answer first for roles 1, 2 and 4 and adds a
        // comment fragment; 4 shows the comment view. Any other value adds no fragments yet
        // returns true, so the pager gets an empty list.
        switch (status) {
            case 0:// 作业已被删除
                ToastUtils.makeErrorToast(HomeworkDetailsActivity.this, "该作业已被删除！", Toast.LENGTH_LONG);
                finish();
                return false;
            case 1:
            case 2:// 待完成
                mHomeworkDetailTitle.setText(entity.getTitle());
                fragments.add(hasReleaseDetailsFragment);
                fragments.add(completeDetailsFragment);
                // Set only for status 1 and 2. In the other cases it stays null unless the review
                // button later assigns the comment fragment, and both back handlers call finish
                // while it is null.
                editableFragment = completeDetailsFragment;
                workDetailsLayout();
                break;
            case 3:// 已提交，未批阅
                mTitle.setText(entity.getTitle());
                mHomeworkDetailTitle.setText(entity.getTitle());
                // Reviewing roles see the answer page first, so the tab labels set in
                // NotApprovalLayout are swapped to match this order.
                if (mIdentity == 1 || mIdentity == 2 || mIdentity == 4) {
                    fragments.add(completeDetailsFragment);
                    fragments.add(hasReleaseDetailsFragment);
                    commentDetailsFragment = new CommentDetailsFragment();
                    NotApprovalLayout();
                } else {
                    fragments.add(hasReleaseDetailsFragment);
                    fragments.add(completeDetailsFragment);
                    hasSubmitDetailsLayout();
                }
                break;
            case 4:// 已批阅
                commentDetailsFragment = new CommentDetailsFragment();
                String score = entity.getScore();
                // A score that is empty or the literal text "null" is treated as no score.
                if (!TextUtils.isEmpty(score) && !"null".equals(score)) {
                    SpannableString s = new SpannableString(getString(R.string.homework_score) + entity.getScore() + getString(R.string.score));
                    // The colour span starts at index 5 and runs for the score length plus one;
                    // for a score of "95" it ends at 8 (exclusive), covering indices 5 to 7.
                    s.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.course_list_money)), 5, 5 + entity.getScore().length() + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    mHomeworkDetailTitle.setText(s);
                } else {
                    mHomeworkDetailTitle.setText(getString(R.string.homework_score) + "暂无");
                }
                // Tab labels follow the page order just added, so the tab at index 0 always names
                // the page at index 0.
                if (mIdentity == 1 || mIdentity == 2 || mIdentity == 4) {
                    fragments.add(completeDetailsFragment);
                    fragments.add(hasReleaseDetailsFragment);
                    homework_detail.setText(R.string.complete_details);
                    complete_detail.setText(R.string.homework_details);
                } else {
                    fragments.add(hasReleaseDetailsFragment);
                    fragments.add(completeDetailsFragment);
                    homework_detail.setText(R.string.homework_details);
                    complete_detail.setText(R.string.complete_details);
                }
                // The pager is hidden and the comment container shown, so the two pages are
                // reached only through mBtnJump.
                HasApprovalLayout();
                break;
        }
        return true;
    }

    /**
     * 作业详情页面展示布局(可编辑)
     */
    private void workDetailsLayout() {
        // Swiping is turned off, so the answer page is reached only through mBtnJump. Its
        // to_complete_work label here is what the click handler matches to call
        // doWorkDetailsLayout.
        mViewPager.setCurrentItem(0);
        mHomeworkDetailTop.setVisibility(View.VISIBLE);
        mHomeworkSwitchTitle.setVisibility(View.GONE);
        mHomeworkScoreTop.setVisibility(View.GONE);
        mTitle.setText(R.string.homework_details);
        // The handler copies this into the answer fragment's isEdit argument, so it must be set
        // before those bundles are built.
        isStudentEdit = true;
        mBtnJump.setVisibility(View.VISIBLE);
        mBtnJump.setText(getString(R.string.to_complete_work));
        mViewPager.setScrollable(false);
    }

    /**
     * 作业完成详情展示布局(可编辑)
     */
    private void doWorkDetailsLayout() {
        // Moves to page 1 (the answer) with swiping still off. With mBtnJump hidden, the back
        // button is the way out, and for status 1 or 2 on page 1 it calls workDetailsLayout.
        mViewPager.setCurrentItem(1);
        mHomeworkDetailTop.setVisibility(View.VISIBLE);
        mHomeworkSwitchTitle.setVisibility(View.GONE);
        mHomeworkScoreTop.setVisibility(View.GONE);
        mTitle.setText(R.string.complete_homework);
        mBtnJump.setVisibility(View.GONE);
    }

    /**
     * 已提交作业的查看布局
     */
    private void hasSubmitDetailsLayout() {
        // Used for a submitted, unreviewed answer seen by roles other than 1, 2 and 4. Both pages
        // are read-only and reached by swiping or the two tabs, in description-first order.
        mViewPager.setCurrentItem(0);
        mHomeworkSwitchTitle.setVisibility(View.VISIBLE);
        mHomeworkDetailTop.setVisibility(View.GONE);
        mHomeworkScoreTop.setVisibility(View.GONE);
        homework_detail.setText(R.string.homework_details);
        complete_detail.setText(R.string.complete_details);
        mBtnJump.setVisibility(View.GONE);
        mViewPager.setScrollable(true);
        isStudentEdit = false;
    }

    /**
     * 未批阅时的作业查看布局
     */
    private void NotApprovalLayout() {
        // Used for roles 1, 2 and 4 on a submitted answer. Tabs read answer then description to
        // match the page order. The to_read_homework label makes mBtnJump open the comment
        // container, and isApprovalEdit makes the comment fragment editable.
        mViewPager.setCurrentItem(0);
        mHomeworkSwitchTitle.setVisibility(View.VISIBLE);
        mHomeworkDetailTop.setVisibility(View.GONE);
        mHomeworkScoreTop.setVisibility(View.GONE);
        homework_detail.setText(R.string.complete_details);
        complete_detail.setText(R.string.homework_details);
        mBtnJump.setVisibility(View.VISIBLE);
        mBtnJump.setText(getString(R.string.to_read_homework));
        mViewPager.setScrollable(true);
        isApprovalEdit = true;
        isStudentEdit = false;
    }

    /**
     * 已批阅时切换为作业点评界面
     */
    private void HasApprovalLayout() {
        // Also called by the back button for status 4 to return from the pager to the comment
        // view; the see_work_details label on mBtnJump leads the other way.
        mTitle.setText(R.string.homework_comment);
        mViewPager.setCurrentItem(0);
        mHomeworkDetailTop.setVisibility(View.VISIBLE);
        mHomeworkSwitchTitle.setVisibility(View.GONE);
        mHomeworkScoreTop.setVisibility(View.GONE);
        mApprovalLayout.setVisibility(View.VISIBLE);
        mViewPager.setVisibility(View.GONE);
        mBtnJump.setVisibility(View.VISIBLE);
        mBtnJump.setText(getString(R.string.see_work_details));
        mViewPager.setScrollable(true);
        isApprovalEdit = false;
        isStudentEdit = false;
    }

    /**
     * 请求数据的方法
     */
    private void requestWorkData() {
        // Values become strings by concatenation, so a missing gId is sent as the text "null".
        final HashMap<String, String> params = new HashMap<>();
        params.put("groupId", gId + "");
        params.put("workId", workId + "");
        params.put("role", mIdentity + "");
        params.put("accountId", accountId + "");
        // Runs on a pool thread. Each outcome sends one handler message: success, a
        // server-reported failure, an empty reply or any exception. Both message kinds dismiss the
        // loading dialog started in initData.
        ThreadPoolUtil.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String workDetail = HttpHelper.doCookiePost(appContext, UrlHelper.getWorkDetail(), params);
                    if (!TextUtils.isEmpty(workDetail)) {
                        JSONObject jsonObject = new JSONObject(workDetail);
                        Message getDetailHandler = new Message();
                        boolean isSuccess = jsonObject.optBoolean("success");
                        if (isSuccess) {
                            // Also stored in the field, which the see_work_details click reads
                            // later for the title; this write happens on the pool thread.
                            homeworkDetail = JsonParse.getHomeworkDetail(workDetail);
                            getDetailHandler.obj = homeworkDetail;
                            getDetailHandler.what = MSG_GET_DETAIL_SUCCESS;
                        } else {
                            // The server's message text becomes the toast; if the key is missing,
                            // optString yields an empty string, which is shown as is.
                            getDetailHandler.obj = jsonObject.optString("message");
                            getDetailHandler.what = MSG_GET_DETAIL_FAIL;//网络请求失败
                        }
                        handler.sendMessage(getDetailHandler);
                    } else {
                        handler.sendEmptyMessage(MSG_GET_DETAIL_FAIL);
                    }
                } catch (Exception e) {
                    handler.sendEmptyMessage(MSG_GET_DETAIL_FAIL);
                }
            }
        });
    }

    /**
     * 初始化点击事件
     */
    private void initListener() {
        //返回按钮
        mBack.setOnClickListener(new View.OnClickListener() {
            // Acts on the current layout. Status 3 with the comment container open returns to the
            // pager. Status 4 goes from the pager back to the comment view before finishing.
            // Status 1 or 2 on page 1 returns to page 0, and on page 0 the editable fragment
            // decides. Status -1 (no reply yet) and any other value finish.
            @Override
            public void onClick(View v) {
                if (status == 3) {//已提交，未批阅
                    if (mIdentity == 1 || mIdentity == 2 || mIdentity == 4) {
                        if (mApprovalLayout.getVisibility() == View.VISIBLE) {
                            mHomeworkSwitchTitle.setVisibility(View.VISIBLE);
                            mHomeworkDetailTop.setVisibility(View.GONE);
                            mHomeworkScoreTop.setVisibility(View.GONE);
                            mApprovalLayout.setVisibility(View.GONE);
                            mViewPager.setVisibility(View.VISIBLE);
                            mBtnJump.setVisibility(View.VISIBLE);
                            //隐藏键盘
                            UIUtils.hideInputMethod(fragments.get(currentPageIndex).getView(), HomeworkDetailsActivity.this);
                        } else {
                            if (editableFragment != null) {
                                editableFragment.backListener();
                            } else {
                                finish();
                            }
                        }
                    } else {
                        finish();
                    }
                } else if (status == 4) {//已批阅
                    if (mApprovalLayout.getVisibility() == View.GONE) {
                        HasApprovalLayout();
                    } else {
                        finish();
                    }
                } else if (status == 1 || status == 2) {// 待完成
                    // For status 1 and 2, editableFragment is the answer fragment set in
                    // accordingToStatusInitPage.
                    if (mViewPager.getCurrentItem() == 0) {
                        if (editableFragment != null) {
                            editableFragment.backListener();
                        } else {
                            finish();
                        }
                    } else if (mViewPager.getCurrentItem() == 1) {
                        workDetailsLayout();
                    }
                } else {
                    finish();
                }
            }
        });

        //第一个标签页
        homework_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mViewPager.setCurrentItem(0);
            }
        });
        //第二个标签页
        complete_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mViewPager.setCurrentItem(1);
            }
        });
        //页面切换
        mBtnJump.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label is the state: each layout method sets one of three strings, and this
                // compares the current text against them, so any other text makes the click do
                // nothing.
                if (getString(R.string.to_complete_work).equals(mBtnJump.getText().toString())) {
                    doWorkDetailsLayout();
                } else if (getString(R.string.see_work_details).equals(mBtnJump.getText().toString())) {
                    // This label is only set after a successful reply, so the homeworkDetail field
                    // has been filled by then.
                    mTitle.setText(homeworkDetail.getTitle());
                    mHomeworkSwitchTitle.setVisibility(View.VISIBLE);
                    mHomeworkDetailTop.setVisibility(View.GONE);
                    mHomeworkScoreTop.setVisibility(View.GONE);
                    mApprovalLayout.setVisibility(View.GONE);
                    mViewPager.setVisibility(View.VISIBLE);
                    mBtnJump.setVisibility(View.GONE);
                } else if (getString(R.string.to_read_homework).equals(mBtnJump.getText().toString())) {
                    // The comment fragment becomes the target of both back handlers from here on,
                    // while the score bar and comment container are shown.
                    editableFragment = commentDetailsFragment;
                    mHomeworkScoreTop.setVisibility(View.VISIBLE);
                    mHomeworkDetailTop.setVisibility(View.GONE);
                    mHomeworkSwitchTitle.setVisibility(View.GONE);
                    mApprovalLayout.setVisibility(View.VISIBLE);
                    mViewPager.setVisibility(View.GONE);
                    mBtnJump.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 切换标题颜色
     *
     * @param newIndex
     */
    private void changeTabView(int preIndex, int newIndex) {
        // preIndex and newIndex index txt_tab, which holds the two tabs, so only 0 and 1 are
        // valid.
        int textColor = getResources().getColor(R.color.text_black);
        int selectColor = getResources().getColor(R.color.theme_blue);
        txt_tab.get(preIndex).setTextColor(textColor);
        txt_tab.get(newIndex).setTextColor(selectColor);
    }

    /**
     * 重置游标
     *
     * @param newIndex
     */
    private void resetCursorPostion(int newIndex, int offset) {

        //TranslateAnimation 是相对于自身的偏移量
        if (newIndex >= 0 && newIndex <= 3 && currIndex != newIndex) {
            // Slides from the old tab's offset to the new one; with an offset of 180, moving from
            // 0 to 1 goes from 0 to 180 px. Because currIndex is updated here, a repeated call
            // with the same index does nothing.
            Animation animation = new TranslateAnimation(currIndex * offset, newIndex * offset, 0, 0);
            currIndex = newIndex; //记录当前Tab的页卡号。
            animation.setFillAfter(true);//true:图片停在动画结束位置
            animation.setDuration(200);//动画持续时间
            cursor.startAnimation(animation);
        }
    }

    /**
     * 页面适配器，并监听页面切换
     */
    private class ViewPagerAdapter extends FragmentPagerAdapter implements ViewPager.OnPageChangeListener {

        /**
         * fragment容器
         */
        private List<Fragment> fragments = new LinkedList<Fragment>();

        /**
         * verView切换器
         */
        private ViewPager viewPager;

        /**
         * Keeps the activity's own list rather than a copy, so it serves the fragments added by
         * accordingToStatusInitPage. Constructing it attaches it to the pager and resets the
         * static currentPageIndex to 0.
         */
        public ViewPagerAdapter(FragmentManager fm, List<Fragment> fragments, ViewPager viewPager) {
            super(fm);
            this.fragments = fragments;
            this.viewPager = viewPager;
            currentPageIndex = 0;
            this.viewPager.setAdapter(this);
            this.viewPager.addOnPageChangeListener(this);//设置页面切换成功后的监听事件
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public void onPageSelected(int position) {
            // onPause and onResume are called directly on the outgoing and incoming fragments;
            // onResume is skipped for a fragment not yet added. The previous index comes from
            // position_current, so the tab colours move from the old page to the new one.
            fragments.get(currentPageIndex).onPause();
            //隐藏键盘
            UIUtils.hideInputMethod(fragments.get(currentPageIndex).getView(), HomeworkDetailsActivity.this);
            if (fragments.get(position).isAdded()) {
                fragments.get(position).onResume();
            }
            currentPageIndex = position;
            int lasePosition = position_current;
            position_current = position;
            changeTabView(lasePosition, position_current);
            resetCursorPostion(position, pageOffset);

        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

    }

    /**
     * 初始化游标的位置数据
     */
    private void initCursorPostion() {
        //获取图片TextView的宽度
        int textViewWidth = getResources().getDimensionPixelSize(R.dimen.dp160);
        //获取分辨率宽度
        DisplayMetrics metric = new DisplayMetrics();
        // Runs from initView after cursor is found. For example, a 1440 px screen with dp160 = 480
        // px gives offSet (720 - 480) / 2 = 120 and CursorWidth 720, and with dp180 = 540 px,
        // pageOffset is 180. Integer division truncates, and a tab wider than half the screen
        // makes offSet negative.
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        int screenW = metric.widthPixels;// 获取分辨率宽度
        int offSet = (screenW / 2 - textViewWidth) / 2;// 计算偏移量
        Matrix matrix = new Matrix();
        matrix.postTranslate(offSet, 0);
        //将偏移量赋值给游标精灵
        cursor.setImageMatrix(matrix);
        int CursorWidth = textViewWidth + offSet * 2;
        //设置游标偏移量(根据屏幕像素密度来设置对应的px值)
        pageOffset = CursorWidth - getResources().getDimensionPixelSize(R.dimen.dp180);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Back is acted on at key-down so the editable fragment sees it first. A handled back
        // key-down is consumed here and not passed to super.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Unlike the on-screen back button, this does not look at status or the visible
            // layout.
            if (editableFragment != null) {
                editableFragment.backListener();
            } else {
                finish();
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the shared MediaManager instance whenever the activity is paused; onDestroy also
        // releases it.
        MediaManager.getInstance().pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MediaManager.getInstance().pause();
        MediaManager.getInstance().release();
        // Clearing the handler's plain activity reference makes handleMessage ignore a reply that
        // arrives after destroy.
        handler.context = null;
    }

    /**
     * Keeps the activity both in a WeakReference and in a plain field read once at construction;
     * handleMessage checks only the plain field, which onDestroy sets to null.
     */
    static class homeworkDetailHandle extends Handler {

        /**
         * 弱引用
         */
        private WeakReference<HomeworkDetailsActivity> mOuter;
        private HomeworkDetailsActivity context;

        homeworkDetailHandle(HomeworkDetailsActivity homeworkDetailsActivity) {
            mOuter = new WeakReference<>(homeworkDetailsActivity);
            context = mOuter.get();
        }

        @Override
        public void handleMessage(Message msg) {
            if (context != null) {
                if (msg.what == MSG_GET_DETAIL_SUCCESS) { // 网络请求成功
                    DialogUtils.dismissLoading();
                    HomeworkDetail homeworkDetail = (HomeworkDetail) msg.obj;
                    if (homeworkDetail != null) {
                        if (homeworkDetail.isSuccess()) {
                            // A false return means the homework was deleted and the activity is
                            // already finishing, so no arguments or adapter are set up.
                            if (context.accordingToStatusInitPage(homeworkDetail)) {
                                String content = homeworkDetail.getContent();//作业内容
                                // Empty content finishes the activity instead, but the notViewed
                                // broadcast below is still sent in that case.
                                if (!TextUtils.isEmpty(content)) {
                                    Bundle argumentBundle = new Bundle();
                                    argumentBundle.putString("detailContent", content);
                                    context.hasReleaseDetailsFragment.setArguments(argumentBundle);

                                    Bundle bundle = new Bundle();
                                    bundle.putString("gId", context.gId);
                                    // Falls back to the id from the reply only when the activity's
                                    // workId is 0.
                                    if (context.workId == 0) {
                                        bundle.putInt("workId", homeworkDetail.getWorkId());
                                    } else {
                                        bundle.putInt("workId", context.workId);
                                    }
                                    bundle.putInt("answerId", homeworkDetail.getWorkAnswerId());
                                    // isStudentEdit and isApprovalEdit were set by the layout
                                    // method chosen in accordingToStatusInitPage just above.
                                    bundle.putBoolean("isEdit", context.isStudentEdit);
                                    bundle.putInt("recvType", context.recvType);
                                    bundle.putString("groupMemberName", context.groupMemberName);
                                    bundle.putString("detailTitle", homeworkDetail.getTitle());
                                    bundle.putString("detailContent", homeworkDetail.getAnswerContent());
                                    context.completeDetailsFragment.setArguments(bundle);

                                    // Only status 4, and status 3 for roles 1, 2 and 4, create a
                                    // comment fragment. It is placed in approval_layout rather
                                    // than the pager, and its arguments are set before the
                                    // transaction attaches it.
                                    if (context.commentDetailsFragment != null) {
                                        Bundle commentBundle = new Bundle();
                                        commentBundle.putInt("answerId", homeworkDetail.getWorkAnswerId());
                                        commentBundle.putBoolean("isEdit", context.isApprovalEdit);
                                        commentBundle.putString("detailContent", homeworkDetail.getComment());
                                        context.commentDetailsFragment.setArguments(commentBundle);
                                        FragmentTransaction transaction = context.getSupportFragmentManager().beginTransaction();
                                        transaction.replace(R.id.approval_layout, context.commentDetailsFragment);
                                        transaction.commit();
                                    }
                                    //FragmentPagerAdapter所要绑定的实体
                                    context.new ViewPagerAdapter(context.getSupportFragmentManager(), context.fragments, context.mViewPager);
                                } else {
                                    ToastUtils.makeErrorToast(context,"获取作业内容失败，请稍候再试！", Toast.LENGTH_LONG);
                                    context.finish();
                                }
                                // Asks the homework list screen to refresh when this homework had
                                // not been viewed before.
                                if (context.notViewed == 1) {
                                    context.sendBroadcast(new Intent(StudentWorkListActivity.updateHomeworkList));
                                }
                            }
                        } else {
                            ToastUtils.makeErrorToast(context,"获取作业详情失败，请稍候再试！", Toast.LENGTH_LONG);
                            context.finish();
                        }
                    } else {
                        ToastUtils.makeErrorToast(context,"获取作业详情失败，请稍候再试！", Toast.LENGTH_LONG);
                        context.finish();
                    }
                } else if (msg.what == MSG_GET_DETAIL_FAIL) {
                    DialogUtils.dismissLoading();
                    // obj is null for an empty reply or an exception, which gives the default
                    // toast.
                    if (msg.obj != null) {
                        ToastUtils.makeErrorToast(context, (String) msg.obj, Toast.LENGTH_LONG);
                    } else {
                        ToastUtils.makeErrorToast(context, "获取作业详情失败，请稍候再试！", Toast.LENGTH_LONG);
                    }
                    context.finish();
                }
            }
        }
    }
}
