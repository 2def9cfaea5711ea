/*
 * Runs one question-answering session: loads a list of questions from the server or takes an
 * ExamBean passed in, shows one question per ViewPager page, and records the user's answer for
 * each page in appContext.answerQuestion, keyed by the page index as a string. Network calls run
 * on ThreadPoolUtil threads and report back to the main thread through AnswerHandler message
 * codes. Leaving a page saves and posts the answer for the page being left. The last data item is
 * a trailing page that is not a question, and swiping onto it opens the answer card. EventBus
 * events update the timer text, jump to pages and reset the records; onPause, onStop and onDestroy
 * save answers and report the time used.
 */
package com.veldelin.exam.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.TaskStackBuilder;
import androidx.viewpager.widget.ViewPager;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.exam.adapter.NewTopicAdapter;
import com.veldelin.exam.base.BaseResponse;
import com.veldelin.exam.bean.AnswerCardResponse;
import com.veldelin.exam.bean.ExamBean;
import com.veldelin.exam.bean.ResponseResult;
import com.veldelin.exam.bean.TimeResultBean;
import com.veldelin.exam.bean.UserAnswerRecordBean;
import com.veldelin.exam.bean.UserPaperAnswerRecordBean;
import com.veldelin.exam.utils.AlertDialogUtils;
import com.veldelin.exam.utils.ChooseSubDialogUtils;
import com.veldelin.exam.utils.ExamAnswerUtils;
import com.veldelin.exam.utils.ExamBeanHolder;
import com.veldelin.exam.utils.ListUtils;
import com.veldelin.exam.utils.TimerUtils;
import com.veldelin.exam.utils.ToastUtils;
import com.veldelin.exam.view.ExamSubjectDialogFragment;
import com.veldelin.simpleness.activity.BaseActivity;
import com.veldelin.simpleness.cache.CacheManager;
import com.veldelin.simpleness.entity.Answer;
import com.veldelin.simpleness.entity.BankInfoEntity;
import com.veldelin.simpleness.entity.BankTopicBean;
import com.veldelin.simpleness.entity.ExamPaper;
import com.veldelin.simpleness.http.HttpHelper;
import com.veldelin.simpleness.http.UrlHelper;
import com.im.utils.ConstantUtils;
import com.veldelin.simpleness.utils.DialogUtils;
import com.veldelin.simpleness.utils.EventBusUtil;
import com.veldelin.simpleness.utils.ExitAppUtils;
import com.veldelin.simpleness.utils.FileUtils;
import com.veldelin.simpleness.utils.ThreadPoolUtil;
import com.veldelin.simpleness.utils.UIUtils;
import com.veldelin.simpleness.view.HtmlTextView;
import com.google.gson.Gson;
import com.im.utils.SpUtils;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class NewAnswerActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    private static final String TAG = "AnswerActivity";

    /**
     * Request code that onActivityResult compares against before it reads the question number sent
     * back.
     */
    private final int ANSWER_CARD = 1;

    private ArrayList<BankTopicBean.TopicListEntity> topicList;
    public ViewPager mViewPager;
    private NewTopicAdapter topicAdapter;
    private TextView tv_chapter, tv_title;
    private LinearLayout layout_headTitle;

    /**
     * The list currently paged: replaced by a download, by resetWrongData's filtered copy, or by
     * the bean passed in the intent.
     */
    ExamBean examBean;
    private int subjectId;
    private int chapterId;
    private int paperId;
    /**
     * Index of the page whose answer gets saved. onPageSelected updates it only at its very end,
     * so while that method runs it still names the page being left.
     */
    private int beforePosition = 0;
    /**
     * Page that initData opens, set by findPosition after a download or taken from the intent when
     * coming from a report.
     */
    private int lastChoosePosition;
    /**
     * Set once a different subject is picked in the title dialog. Back then posts a
     * switchViewpager event, and initData no longer overwrites the chosen title.
     */
    private boolean isChange = false;

    /**
     * Index sent with the switchViewpager event. It stays -1 when the subject-matching loop finds
     * no match.
     */
    private int position = -1;

    private TextView txt_count_time;
    /**
     * Value is in minutes: initData and the answer card launch pass it on, and the timer calls
     * multiply it by 60.
     */
    private int countDownTime;  // 考试时长,用于交卷

    private final String key = "YOUR_KEY_HERE";
    /**
     * Minute and second counters that timeRunnable decrements and prints as the remaining time.
     */
    private int count_minute = 0;
    private int count_second = 0;

    // 倒计时，每秒执行一次
    private final Runnable timeRunnable = new Runnable() {
        @Override
        public void run() {
            // A negative minute count stops the ticking, because the reschedule below sits inside
            // this branch.
            if (count_minute >= 0) {
                // While a submission is in progress the clock holds still but keeps rescheduling
                // itself, so it resumes afterwards.
                if (!appContext.isSubmitting) {
                    count_second--;
                    // Borrows a minute when the seconds underflow. From 1:00 the seconds reach -1,
                    // the minutes drop to 0 and the seconds become 59, so 0:59 is shown. From 0:00
                    // there is no minute left, so the runnable removes itself and sends examOver.
                    if (count_second == -1) {
                        if (count_minute == 0) {
                            handler.removeCallbacks(NewAnswerActivity.this.timeRunnable);
                            handler.sendEmptyMessage(handler.examOver);
                            return;
                        }
                        // Fires when the display passes from 5:00 to 4:59, and only for papers
                        // whose exam length is at least 10.
                        if (examPaper.getExamLength() >= 10 && 5 == count_minute) {
                            handler.sendEmptyMessage(handler.countTimeHandler);
                        }
                        count_minute--;
                        count_second = 59;
                    }
                    // DecimalFormat "00" pads the seconds, so 4 minutes 7 seconds shows as 4:07.
                    txt_count_time.setText(count_minute + ":" + new DecimalFormat("00").format(count_second));
                }
                // Reposts itself one second later, which is what makes the runnable tick.
                handler.postDelayed(NewAnswerActivity.this.timeRunnable, 1000);
            }
        }
    };

    private TextView current_page, total_page;
    private LinearLayout lne_count_time;
    private ProgressBar progressBar;
    public ImageView mBack;
    public ImageView answerCard;
    private int paperType;
    /**
     * downInfoData also handles 4, which its case comment labels as wrong questions; like 0, it
     * loads by chapter or by paper depending on isChapter.
     */
    public int examType;  // 0 收藏题目， 1 知识点练习，2 每日一练， 3 模考试卷
    private boolean isClockIn;
    private BankInfoEntity mBankEntity;
    private String chapterName;
    private ImageView img_collect;
    String orgId;
    private String currentTitle;
    /**
     * Report mode read from the intent, and -1 when absent. 13 restarts the paper with a fresh
     * countdown, 12 shows only the wrong questions with analysis, and 11 and 12 skip saving
     * answers on page change.
     */
    private int answerReportType;
    private boolean isQuestionOrCollection;

    /**
     * 播放音频
     */
    private RelativeLayout frame_audio;
    private ProgressBar progress_audio;
    private ImageView img_audio;
    private TextView txt_progress;

    public RelativeLayout noDataLayout;
    public boolean isfromAnswerResult;
    public boolean isShowAnalysis;
    /**
     * Last timer text received through getTimeResult.
     */
    private String timeResult = "";

    /**
     * Screen height in pixels, the base of the upper drag limit in the handle's touch listener.
     */
    private int mScreenHigh;
    public ImageView handles;
    /**
     * Distance between the finger and the panel's top margin at touch-down, so that during a drag
     * the panel follows the finger instead of jumping.
     */
    private int StartY;
    public RelativeLayout outsideLayout;
    public HtmlTextView insideView;
    public ScrollView insideLayout;
    RelativeLayout.LayoutParams inLayoutParams;
    RelativeLayout.LayoutParams outLayoutParams;
    /**
     * Current split of the material panel for question types 7 and 8. These values persist across
     * pages, so showHandles restores the last dragged split, which starts with a top margin of 210
     * pixels.
     */
    private int top = 210;
    private int bottom = 0;

    /**
     * Set when the session leaves for the answer card through the trailing page, or on destroy.
     * onPause skips saving while it is set; onResume and onActivityResult clear it.
     */
    private boolean isExit = false;
    private ExamPaper examPaper;
    public FileUtils fileUtils;
    private boolean isFromAnswerReport = false;    // 标志是否从解析页面进入答题

    /**
     * Reads the launch extras and picks one of five start paths. Report mode 13 and a plain start
     * download the questions; report modes 12 and the answer-result path show only the wrong
     * questions of a passed bean in analysis mode; any other report mode shows the whole passed
     * bean in analysis mode.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView looks up its views.
        setBaseContentView(R.layout.activity_new_answer, false);
        EventBusUtil.INSTANCE.register(this);
        // The handler must exist before any background task can post to it.
        handler = new AnswerHandler(this);
        CacheManager.init(appContext);

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        mScreenHigh = dm.heightPixels;
        fileUtils = new FileUtils(this);
        // Views are bound before the extras are read, because the branches below change their
        // visibility.
        initView();
        chapterName = getIntent().getStringExtra("exam_chaptername");
        isfromAnswerResult = getIntent().getBooleanExtra(ConstantUtils.isfromAnswerResult, false);
        subjectId = getIntent().getIntExtra("exam_subjectId", -1);
        chapterId = getIntent().getIntExtra("exam_chapterId", -1);
        paperId = getIntent().getIntExtra("exam_paperId", -1);
        examType = getIntent().getIntExtra("exam_type", -1);
        isChapter = getIntent().getBooleanExtra("ischapter", false);
        orgId = SpUtils.getInstance(appContext).get("netschoolId", "");
        paperType = getIntent().getIntExtra("paper_type", -1);
        isClockIn = getIntent().getBooleanExtra("isclockin", false);
        isFromAnswerReport = getIntent().getBooleanExtra("exam_from_report", false);
        countDownTime = getIntent().getIntExtra("exam_countDown_time", 0);
        answerReportType = getIntent().getIntExtra("answerreport_type", -1);
        isQuestionOrCollection = getIntent().getBooleanExtra("is_question_or_collection", false);
        currentTitle = getIntent().getStringExtra("subjectName");
        // Hands org, category and subject to ChooseSubDialogUtils. The title click later shows the
        // dialog only if that class reports canOpenDialog, and calls this again otherwise.
        initTitleData();

        if (isFromAnswerReport) {
            if (answerReportType == 13) {
                isShowAnalysis = false;
                noDataLayout.setVisibility(View.GONE);
                DialogUtils.dismissLoading();
                downInfoData(subjectId);
            } else if (answerReportType == 12) {
                DialogUtils.loading(this, "试卷加载中请耐心等待");
                isShowAnalysis = true;
                lne_count_time.setVisibility(View.GONE);
                noDataLayout.setVisibility(View.GONE);
                // The parcelable extra is tried first, and ExamBeanHolder supplies the bean when
                // the extra is absent.
                ExamBean examBean = (ExamBean) getIntent().getParcelableExtra("exam_bean");
                if (examBean == null) {
                    examBean = ExamBeanHolder.getInstance().getDate();
                }
                ExamAnswerUtils.INSTANCE.handleAppContextAnswerQuestion(examBean, appContext);
                // resetWrongData reads appContext.answerQuestion, so it runs after the full bean
                // has been passed to handleAppContextAnswerQuestion.
                this.resetWrongData(examBean);
                // Page to open, 0 by default, applied by initData.
                lastChoosePosition = getIntent().getIntExtra("exam_from_report_position", 0);
                initData();
                DialogUtils.dismissLoading();
            } else {
                DialogUtils.loading(this, "试卷加载中请耐心等待");
                isShowAnalysis = true;
                lne_count_time.setVisibility(View.GONE);
                noDataLayout.setVisibility(View.GONE);
                ExamBean examBean = (ExamBean) getIntent().getParcelableExtra("exam_bean");
                if (examBean == null) {
                    examBean = ExamBeanHolder.getInstance().getDate();
                }
                ExamAnswerUtils.INSTANCE.handleAppContextAnswerQuestion(examBean, appContext);
                // In this branch the whole bean is shown rather than a filtered copy.
                this.examBean = examBean;
                lastChoosePosition = getIntent().getIntExtra("exam_from_report_position", 0);
                initData();
                DialogUtils.dismissLoading();
            }
        } else {
            if (isfromAnswerResult) {
                isShowAnalysis = true;
                lne_count_time.setVisibility(View.GONE);
                answerCard.setVisibility(View.GONE);
                ExamBean examBean = (ExamBean) getIntent().getParcelableExtra("exam_bean");
                if (examBean == null) {
                    examBean = ExamBeanHolder.getInstance().getDate();
                }
                // Here no handleAppContextAnswerQuestion call comes first, so the filter uses the
                // answers already stored in appContext.
                this.resetWrongData(examBean);
                initData();
            } else {
                downInfoData(subjectId);
            }
        }
        // Listeners are attached last because their bodies read fields set above.
        initListener();
    }

    /**
     * Passes org, the category from appContext and the current subject to
     * ChooseSubDialogUtils.openDialog.
     */
    private void initTitleData() {
        ChooseSubDialogUtils.getInstance().openDialog(orgId, appContext.categoryId, subjectId, appContext);
    }

    /**
     * Rebuilds examBean to hold only the answered and wrong questions taken from the given full
     * bean, visiting the stored keys in the order ListUtils returns them. Each kept question's
     * original index is recorded in wrongPositionList. For example, with stored keys "0", "3" and
     * "5", where 3 is wrong with a non-empty answer and 5 is wrong with an empty answer, the data
     * becomes [question 3, empty item] and wrongPositionList becomes ["3"].
     */
    private void resetWrongData(ExamBean exambean) {
        ArrayList<String> posList = new ArrayList<>(appContext.answerQuestion.keySet());
        List<Integer> sortedList = ListUtils.INSTANCE.getList(posList);
        // The field is replaced here, while the parameter keeps the full list that questions are
        // copied from.
        examBean = new ExamBean();
        List<ExamBean.DataBean> dataList = new ArrayList<>();
        wrongPositionList.clear();
        for (int i = 0; i < sortedList.size(); i++) {
            Answer mAnswer = appContext.answerQuestion.get(sortedList.get(i) + "");
            if (mAnswer != null) {
                // A stored answer with no entries is not counted as wrong and is left out.
                if (mAnswer.answer.size() > 0) {
                    if (!mAnswer.isRight) {
                        // The key is turned back into an index into the full list.
                        dataList.add(exambean.getData().get(Integer.parseInt(sortedList.get(i) + "")));
                        wrongPositionList.add(sortedList.get(i) + "");
                    }
                }
            }
        }
        // The empty item becomes the trailing page, so size() - 1 equals the question count, just
        // as the other code paths expect.
        dataList.add(new ExamBean.DataBean());
        examBean.setData(dataList);
    }

    private void initView() {
        layout_headTitle = (LinearLayout) findViewById(R.id.layout_head_title);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_chapter = (TextView) findViewById(R.id.tv_chapter);
        current_page = (TextView) findViewById(R.id.current_page);
        total_page = (TextView) findViewById(R.id.total_page);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        mBack = (ImageView) findViewById(R.id.img_back);
        answerCard = (ImageView) findViewById(R.id.answer_card);

        // initHeadView assigns insideLayout, so it must run before insideLayout's layout params
        // are read two lines below.
        initHeadView();
        outsideLayout = (RelativeLayout) findViewById(R.id.outside_layout);
        noDataLayout = (RelativeLayout) findViewById(R.id.no_data);
        // These params objects are kept and reused by onPageSelected and showHandles to collapse
        // or restore the split panel.
        inLayoutParams = (RelativeLayout.LayoutParams) insideLayout.getLayoutParams();
        outLayoutParams = (RelativeLayout.LayoutParams) outsideLayout.getLayoutParams();
        handles = (ImageView) findViewById(R.id.handle);
        mViewPager = (ViewPager) findViewById(R.id.viewpager);
        lne_count_time = (LinearLayout) findViewById(R.id.lne_count_time);
        txt_count_time = (TextView) findViewById(R.id.txt_count_time);
        img_collect = (ImageView) findViewById(R.id.img_collect);
    }

    private void initHeadView() {
        insideLayout = (ScrollView) findViewById(R.id.inside_layout);
        insideView = (HtmlTextView) findViewById(R.id.webview_question);

        frame_audio = (RelativeLayout) findViewById(R.id.frame_audio);
        progress_audio = (ProgressBar) findViewById(R.id.progress_audio);
        img_audio = (ImageView) findViewById(R.id.img_audio);
        txt_progress = (TextView) findViewById(R.id.txt_progress);
    }

    /**
     * Sets lastChoosePosition to the first question the user has not answered, so a reloaded
     * session resumes there. Types 7 and 8 are judged by their first sub-question. The loop stops
     * before the trailing item. If every question is answered, lastChoosePosition keeps its
     * previous value. Example: with questions 0 and 1 answered and 2 unanswered, it becomes 2.
     */
    private void findPosition() {
        for (int i = 0; i < (examBean.getData().size() - 1); i++) {
            if (examBean.getData().get(i).getQuestion().getTypeQ() == 7 || examBean.getData().get(i).getQuestion().getTypeQ() == 8) {
                if (!examBean.getData().get(i).getQuestion().getSubQusetionList().get(0).getQuestion().isUserAnsewered()) {
                    lastChoosePosition = i;
                    if (i == examBean.getData().size() - 1) {
                        lastChoosePosition = 0;
                    }
                    break;
                }
            } else {
                if (!examBean.getData().get(i).getQuestion().isUserAnsewered()) {
                    lastChoosePosition = i;
                    if (i == examBean.getData().size() - 1) {
                        lastChoosePosition = 0;
                    }
                    break;
                }
            }
        }
    }

    /**
     * Configures the timer, the header and the page counter, then builds a new adapter over
     * examBean and opens lastChoosePosition. It runs again after each download, for example after
     * a subject switch or a record reset.
     */
    private void initData() {
        // The collect icon and the answer card are shown only when not in analysis mode.
        if (!isShowAnalysis) {
            img_collect.setVisibility(View.VISIBLE);
            answerCard.setVisibility(View.VISIBLE);
        }

        // The timer starts only for a fresh session, that is, not from a report or a result. Type
        // 1 starts TimerUtils.timeKeeping. Type 3 counts down from countDownTime * 60 seconds,
        // resuming from the server's useTime: with countDownTime 90 and useTime "600" the call is
        // countDown(5400, 600, true). The third argument is false once the used time has reached
        // the full length.
        if (answerReportType == -1 && !isfromAnswerResult) {
            if (examType == 1) {
                lne_count_time.setVisibility(View.VISIBLE);
                TimerUtils.getInstance().timeKeeping(1);
            } else if (examType == 3 && !isQuestionOrCollection && !isFromAnswerReport) {
                lne_count_time.setVisibility(View.VISIBLE);
                if (examBean.getOtherInfo().getUseTime() != null) {
                    usedTime = Integer.parseInt(examBean.getOtherInfo().getUseTime());
                    // Marks that used time must be reported back in onStop and onDestroy.
                    isCanStop = true;
                }
                if (usedTime > 0) {
                    TimerUtils.getInstance().countDown(countDownTime * 60, usedTime, usedTime < countDownTime * 60);
                } else {
                    TimerUtils.getInstance().countDown(countDownTime * 60, usedTime, true);
                }
            }
        } else if (answerReportType == 13) {
            isCanStop = true;
            beforePosition = 0;
            isFromAnswerReport = false;
            lne_count_time.setVisibility(View.VISIBLE);
            TimerUtils.getInstance().countDown(countDownTime * 60, 0, true);
        }
        if (examType != 0) {
            if (examType == 1) {
                layout_headTitle.setVisibility(View.GONE);
                tv_chapter.setText(chapterName);
            } else if (examType == 2) {
                tv_chapter.setText("每日一练");
                // Keeps the subject title the user picked instead of restoring the launch title.
                if (!isChange)
                    tv_title.setText(currentTitle);
                layout_headTitle.setVisibility(View.VISIBLE);
            } else if (examType == 3 || examType == 4) {
                tv_chapter.setText(chapterName);
                layout_headTitle.setVisibility(View.GONE);
            }
        } else {
            tv_chapter.setText(chapterName);
            layout_headTitle.setVisibility(View.GONE);
        }
        // The counter and the progress exclude the trailing page: 21 items show "/20" and set the
        // progress maximum to 20.
        total_page.setText("/" + (examBean.getData().size() - 1));
        progressBar.setMax((examBean.getData().size() - 1));
        current_page.setText("1");
        progressBar.setProgress(1);
        // The listener is added only on the first call, since topicAdapter is still null then.
        // Adding it again on a reload would run onPageSelected twice for each page change.
        if (topicAdapter == null) {
            mViewPager.addOnPageChangeListener(this);
        }
        topicAdapter = new NewTopicAdapter(getSupportFragmentManager(), examBean.getData(), examType);
        mViewPager.setAdapter(topicAdapter);
        mViewPager.setOffscreenPageLimit(1);
        // The material panel is shown up front when the page stored in appContext.currentPager is
        // a type 7 or 8 question within range.
        if ((examBean.getData().size() - 1) > appContext.currentPager) {
            if (examBean.getData().get(appContext.currentPager).getQuestion().getTypeQ() == 7 || examBean.getData().get(appContext.currentPager).getQuestion().getTypeQ() == 8) {
                showHandles(appContext.currentPager);
            }
        }
        mViewPager.setCurrentItem(lastChoosePosition);
        // A null question identifies the empty trailing item. Types 1 and 2 keep the collected
        // flag on the question itself, and the other types keep it on the first sub-question.
        if (examBean.getData().get(lastChoosePosition).getQuestion() != null) {
            setImaCollect(examBean.getData().get(lastChoosePosition).getQuestion().getTypeQ() == 1 || examBean.getData().get(lastChoosePosition).getQuestion().getTypeQ() == 2 ? examBean.getData().get(lastChoosePosition).getQuestion().isUserCollected() : examBean.getData().get(lastChoosePosition).getQuestion().getSubQusetionList().get(0).getQuestion().isUserCollected(), false);
        }
    }

    /**
     * Switches the star icon, and shows a toast only when asked, which handleCollect does after a
     * server reply.
     */
    private void setImaCollect(boolean isSelectd, boolean isShowToast) {
        if (isSelectd) {
            img_collect.setImageResource(R.mipmap.img_newexam_collect);
            if (isShowToast) {
                ToastUtils.INSTANCE.makeText("收藏本题成功");
            }
        } else {
            img_collect.setImageResource(R.mipmap.img_newexam_uncollect);
            if (isShowToast) {
                ToastUtils.INSTANCE.makeText("已取消收藏本题");
            }
        }
    }

    /**
     * Wires the collect icon, the subject title, back, the answer card and the drag handle.
     */
    private void initListener() {

        // Posts a collect toggle for the page at currentPosition on a pool thread. Types 1 and 2
        // send their own id, and the others send their first sub-question's id. The reply returns
        // as the collect message, which handleCollect processes; that method also closes the
        // loading dialog.
        img_collect.setOnClickListener(v -> {
            DialogUtils.loading(this);
            ThreadPoolUtil.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    Map<String, Object> map = new HashMap<>();
                    map.put("orgId", orgId);
                    map.put("questionId", "" + (examBean.getData().get(currentPosition).getQuestion().getTypeQ() == 1 || (examBean.getData().get(currentPosition).getQuestion().getTypeQ() == 2) ? examBean.getData().get(currentPosition).getQuestion().getIdQ() : examBean.getData().get(currentPosition).getQuestion().getSubQusetionList().get(0).getQuestion().getIdQ()));
                    map.put("collectType", "" + getCollectType());
                    String result = new Gson().toJson(map);
                    String json = HttpHelper.doPost(appContext, UrlHelper.requestCollectionUrl, result);
                    Message msg = Message.obtain();
                    msg.what = handler.collect;
                    msg.obj = json;
                    handler.sendMessage(msg);
                }
            });

        });

        layout_headTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is shown only once ChooseSubDialogUtils reports it can open;
                // otherwise a network error is shown and the setup is retried.
                if (ChooseSubDialogUtils.getInstance().canOpenDialog) {
                    ChooseSubDialogUtils.getInstance().getDialogFragment().show(getSupportFragmentManager(), "dialog");
                    ChooseSubDialogUtils.getInstance().getDialogFragment().setOnClick(new ExamSubjectDialogFragment.OnItemClick() {
                        @Override
                        public void onItemClick(int position1, String title) {
                            // Picking a subject finds the index to send with the back event.
                            // Without a subjectIdList extra this is the match's index in the
                            // chosen-subject list; with the extra it is the index within
                            // subjectIdList whose id equals the matched entry's subject id. Then
                            // the answers cached in appContext are cleared and the new subject's
                            // questions are downloaded.
                            isChange = true;
                            for (int i = 0; i < ChooseSubDialogUtils.getInstance().getBean().getChoicedSubjectInfo().size(); i++) {
                                if (ChooseSubDialogUtils.getInstance().getList().get(position1).getName().equals(ChooseSubDialogUtils.getInstance().getBean().getChoicedSubjectInfo().get(i).getNameS())) {
                                    if (getIntent().getIntegerArrayListExtra("subjectIdList") == null || getIntent().getIntegerArrayListExtra("subjectIdList").size() <= 0) {
                                        position = i;
                                        break;
                                    } else {
                                        for (int j = 0; j < getIntent().getIntegerArrayListExtra("subjectIdList").size(); j++) {
                                            if (ChooseSubDialogUtils.getInstance().getList().get(i).getSubjectId() == getIntent().getIntegerArrayListExtra("subjectIdList").get(j)) {
                                                position = j;
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                            // The reload starts saving from page 0 again.
                            beforePosition = 0;
                            ExamAnswerUtils.INSTANCE.clearCacheData(appContext);
                            // The new subject comes from the tapped index in the chosen-subject
                            // list.
                            subjectId = ChooseSubDialogUtils.getInstance().getBean().getChoicedSubjectInfo().get(position1).getIdS();
                            downInfoData(subjectId);
                            currentTitle = ChooseSubDialogUtils.getInstance().getBean().getChoicedSubjectInfo().get(position1).getNameS();
                            tv_title.setText(currentTitle);
                        }
                    });
                } else {
                    com.veldelin.simpleness.utils.ToastUtils.makeToast(appContext, "网络异常,请重试!", Toast.LENGTH_SHORT);
                    initTitleData();
                }

            }
        });

        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posts the same switchViewpager event as onBackPressed, but finishes at once,
                // without the daily-practice reminder.
                if (isChange) {
                    ResponseResult responseResult = new ResponseResult();
                    responseResult.setSuccess(true);
                    responseResult.setResponse("switchViewpager");
                    responseResult.setSwitchPosition(position);
                    EventBusUtil.INSTANCE.post(responseResult);
                }
                if (examType == 2) {
                    if (ChooseSubDialogUtils.getInstance().getDialogFragment() != null) {
                        ChooseSubDialogUtils.getInstance().closeDialog();
                    }
                }
                finish();
            }
        });

        answerCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Coming from a report, other than mode 13, the answer card simply returns by
                // finishing.
                if (isFromAnswerReport && answerReportType != 13) {
                    finish();
                } else {
                    // A stored answer flagged as cancel-submit is posted before the card opens.
                    if (appContext.answerQuestion.get(beforePosition + "") != null
                            && appContext.answerQuestion.get(beforePosition + "").isCancelSubmit()) {
                        submitQuestion(beforePosition);
                    }
                    saveAnswerGotoActivity();
                }
            }
        });

        // Dragging the handle moves the split between the material panel and the question. With a
        // 2000-pixel screen, dp580 as 1600 pixels and dp370 as 1000 pixels, mTopDo is 400 and
        // mBottomDo is 1000. An offset of 150 gives top 150 and bottom 1250; 400 or more clamps to
        // 400 and 1000; 0 or less gives 0 and 1400. In every branch top + bottom equals mTopDo +
        // mBottomDo.
        handles.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int Y = (int) event.getRawY();
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:
                        RelativeLayout.LayoutParams downParams = (RelativeLayout.LayoutParams) outsideLayout.getLayoutParams();
                        StartY = Y - downParams.topMargin;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        int mTopDo = mScreenHigh - getResources().getDimensionPixelSize(R.dimen.dp580);
                        int mBottomDo = getResources().getDimensionPixelSize(R.dimen.dp370);
                        RelativeLayout.LayoutParams outParams = (RelativeLayout.LayoutParams) outsideLayout.getLayoutParams();
                        RelativeLayout.LayoutParams inParams = (RelativeLayout.LayoutParams) insideLayout.getLayoutParams();
                        if ((Y - StartY) > 0 && (Y - StartY) < mTopDo) {
                            top = (Y - StartY);
                            bottom = mBottomDo + (mTopDo - (Y - StartY));
                        } else {
                            if ((Y - StartY) >= mTopDo) {
                                top = mTopDo;
                                bottom = mBottomDo;
                            } else {
                                top = 0;
                                bottom = mTopDo + mBottomDo;
                            }
                        }

                        outParams.topMargin = top;
                        outsideLayout.setLayoutParams(outParams);

                        inParams.bottomMargin = bottom;
                        insideLayout.setLayoutParams(inParams);
                        break;
                }

                // Consuming every event, down included, is what keeps the move events coming to
                // this listener.
                return true;
            }
        });
    }

    private boolean isChapter;
    private int usedTime;
    private boolean isCanStop = false;

    /**
     * Returns 3 for paper-based sets and 1 for chapter-based ones. Types 0 and 4 decide by
     * isChapter, matching how downInfoData picks their URLs. Any other type gives 1.
     */
    final int getCollectType() {
        if (examType != 0) {
            if (examType == 1 || examType == 2) {
                return 1;
            } else if (examType == 3) {
                return 3;
            } else if (examType == 4) {
                return !isChapter ? 3 : 1;
            } else {
                return 1;
            }
        } else {
            return !isChapter ? 3 : 1;
        }
    }

    /**
     * Daily practice (type 2) submits with type 2, and every other mode with 1.
     */
    private int getSubmitType() {
        if (examType != 2)
            return 1;
        else
            return 2;
    }

    /**
     * Clears isExit on return so that the next onPause saves again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        isExit = false;
    }

    /**
     * Posts the subject-switch event when the subject changed. Daily practice that is not yet
     * clocked in asks before leaving, and only the dialog's negative button clears this activity
     * through ExitAppUtils.
     */
    @Override
    public void onBackPressed() {
        if (isChange) {
            ResponseResult responseResult = new ResponseResult();
            responseResult.setSuccess(true);
            responseResult.setResponse("switchViewpager");
            responseResult.setSwitchPosition(position);
            EventBusUtil.INSTANCE.post(responseResult);
        }
        if (examType == 2 && !isClockIn) {
            AlertDialogUtils.INSTANCE.showDialog(this, "", "需从答题卡中提交答案，才算打卡成功。", "返回", "留下打卡", (dialogInterface, which) -> {
                dialogInterface.dismiss();
                if (which == DialogInterface.BUTTON_NEGATIVE) {
                    ExitAppUtils.getInstance().clearActivity(NewAnswerActivity.class);
                }
            }, true);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Opens the answer card with the whole examBean and the session parameters, and does nothing
     * while there is no data.
     */
    private void saveAnswerGotoActivity() {
        if (examBean != null && examBean.getData() != null && examBean.getData().size() > 0)
            NewAnswerCardActivity.Companion.launch(this, examBean, chapterName, examType, subjectId, chapterId, false, paperId, paperType, false, countDownTime);
    }

    AnswerHandler handler;
    private String resultJson;

    /**
     * Fetches the question list for the current mode on a pool thread. The URL and the chapter or
     * paper parameters depend on examType. The raw reply goes into resultJson before the
     * downInfoHandler message is sent, and that handler case parses it on the main thread.
     */
    private void downInfoData(final int subjectId) {
        DialogUtils.loading(this, "试卷加载中请耐心等待");
        ThreadPoolUtil.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                String url;
                Map<String, Object> map = new HashMap<>();
                switch (examType) {
                    case 1:
                        map.put("chapterId", "" + chapterId);
                        url = UrlHelper.getQuestionListOnChapter;
                        break;
                    case 2:
                        url = UrlHelper.getQuestionIdList;   // 每日一练
                        break;
                    case 0: // 收藏
                        if (isChapter) {
                            map.put("chapterId", "" + chapterId);
                            url = UrlHelper.getChapterCollectionQuestion;
                        } else {
                            map.put("paperId", "" + paperId);
                            url = UrlHelper.getPaperCollectionQuestion;
                        }
                        break;
                    case 3:  // 模拟考试
                        map.put("paperId", "" + paperId);
                        url = UrlHelper.findQuestionInfoByPaperId;
                        break;
                    case 4: // 错题
                        if (isChapter) {
                            map.put("chapterId", "" + chapterId);
                            url = UrlHelper.getChapterWrongQuestion;
                        } else {
                            map.put("paperId", "" + paperId);
                            url = UrlHelper.getPaperWrongQuestion;
                        }
                        break;
                    default:
                        // Unlisted types use the same endpoint as daily practice.
                        url = UrlHelper.getQuestionIdList;
                        break;
                }
                // subjectId here is the parameter, so the caller's id is sent; orgId is added for
                // every mode.
                map.put("subjectId", "" + subjectId);
                map.put("orgId", orgId);
                String result = new Gson().toJson(map);
                resultJson = HttpHelper.doPost(appContext, url, result);
                handler.sendEmptyMessage(handler.downInfoHandler);
            }
        });
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    /**
     * Keeps the header, the material panel and the collect icon in step with the new page, then
     * saves the page being left, which is still held in beforePosition.
     */
    @Override
    public void onPageSelected(int position) {
        // In report and result modes the trailing page cannot be visited: the pager steps back one
        // page and nothing else happens.
        if ((isFromAnswerReport || isfromAnswerResult) && position >= examBean.getData().size() - 1) {
            mViewPager.setCurrentItem(position - 1);
            return;
        }
        // The page that the collect click acts on.
        currentPosition = position;
        // The fragment of the page being left is paused and the keyboard is hidden.
        if (topicAdapter.fragmentList.get(beforePosition) != null) {
            topicAdapter.fragmentList.get(beforePosition).onPause();
            UIUtils.hideInputMethod(topicAdapter.fragmentList.get(beforePosition).getView(), this);
        }
        if (position != examBean.getData().size() - 1) {
            // The counter is 1-based, so index 4 shows as 5.
            current_page.setText((position + 1) + "");
            appContext.currentPager = position;
            progressBar.setProgress(position + 1);
            // Types 7 and 8 open the split material panel and read the collect flag from their
            // first sub-question.
            if (examBean.getData().get(position).getQuestion().getTypeQ() == 7 || examBean.getData().get(position).getQuestion().getTypeQ() == 8) {
                showHandles(position);
                setImaCollect(examBean.getData().get(position).getQuestion().getSubQusetionList().get(0).getQuestion().isUserCollected(), false);
            } else {
                if (examBean.getData().get(position).getQuestion().getTypeQ() == 2) {
                    // Clearing isSubmit on a type 2 page makes the save below run.
                    isSubmit = false;
                }
                // Other types collapse the split by zeroing both margins and hiding the handle.
                outLayoutParams.topMargin = 0;
                outsideLayout.setLayoutParams(outLayoutParams);
                inLayoutParams.bottomMargin = 0;
                insideLayout.setLayoutParams(inLayoutParams);
                handles.setVisibility(View.GONE);
                setImaCollect(examBean.getData().get(position).getQuestion().isUserCollected(), false);
            }
        } else {
            if (!isfromAnswerResult) {
                // Reaching the trailing page moves back to the last question, which has index
                // size() - 2, and opens the answer card. isExit stops onPause from saving again on
                // the way out.
                isExit = true;
                mViewPager.setCurrentItem(examBean.getData().size() - 2);
                NewAnswerCardActivity.Companion.launch(this, examBean, chapterName, examType, subjectId, chapterId, false, paperId, paperType, false, countDownTime);
            }
        }

        // Modes 11 and 12 are read-only analysis, so nothing is saved there.
        if (answerReportType != 12 && answerReportType != 11) {
            if (appContext.answerQuestion.get(beforePosition + "") != null) {// 跳转保存答案
                Answer userAnswer = appContext.answerQuestion.get(beforePosition + "");
                if (userAnswer.isCancelSubmit()) {
                    // A cancel-submit flag forces a post. A second prepareSubmitQuestion call in
                    // the same pass does not repost, because submitQuestion has already set the
                    // state to submission, unless that flag is still set.
                    prepareSubmitQuestion(true);
                }
            }
            if (!isSubmit && !isfromAnswerResult) {
                prepareSubmitQuestion(true);
                appContext.isShowAnalysis = false;
            }
        }
        // beforePosition moves only to real question pages, never to the trailing page.
        if (position != examBean.getData().size() - 1)
            beforePosition = position;
    }

    int currentPosition;
    public boolean isSubmit = false;

    /**
     * Shows the material text for a type 7 or 8 page in the upper panel and restores the last
     * dragged split. The HTML is reloaded and the audio frame hidden only when the text differs
     * from what the view already holds.
     */
    private void showHandles(int position) {
        //判断数据
        if (null == insideView.getmText() || !insideView.getmText().equals(examBean.getData().get(position).getQuestion().getContentQ())) {
            insideView.setHtmlFromString(examBean.getData().get(position).getQuestion().getContentQ());
            frame_audio.setVisibility(View.GONE);
        }
        outLayoutParams.topMargin = top;
        outsideLayout.setLayoutParams(outLayoutParams);
        inLayoutParams.bottomMargin = bottom;
        insideLayout.setLayoutParams(inLayoutParams);
        handles.setVisibility(View.VISIBLE);
    }

    /**
     * Saves the answer for beforePosition into appContext.answerQuestion. An existing entry is
     * reused; otherwise a new, unsubmitted entry is built from the scratch list appContext.answer.
     * The answer is normalised, judged right or wrong against that question, and stored. When
     * autoSubmit is true it is posted if it is unsubmitted or failed with at least one entry, or
     * if it is flagged cancel-submit.
     */
    public void prepareSubmitQuestion(Boolean autoSubmit) {

        Answer userAnswer;
        if (appContext.answerQuestion.get(beforePosition + "") != null) {
            userAnswer = appContext.answerQuestion.get(beforePosition + "");
        } else {
            userAnswer = new Answer();
            userAnswer.answer.addAll(appContext.answer);
            userAnswer.isShowAnalysis = false;
            userAnswer.submitState = ConstantUtils.unSubmit;
            // The scratch list is emptied after being copied, so the next page starts with no
            // selection.
            appContext.answer.clear();
        }
        handleQuestionAnswer(userAnswer);
        //保存正确与否
        if (null != examBean && null != examBean.getData()) {
            userAnswer.isRight = ExamAnswerUtils.INSTANCE.judgeExamAnswer(userAnswer.answer, examBean.getData().get(beforePosition));
        }
        appContext.answerQuestion.put(beforePosition + "", userAnswer);
        if (autoSubmit) {
            // With && binding tighter than ||, an empty answer is posted only when it carries the
            // cancel-submit flag.
            if (((userAnswer.submitState == ConstantUtils.unSubmit) || (userAnswer.submitState == ConstantUtils.submitFial)) && userAnswer.answer.size() > 0 || userAnswer.isCancelSubmit()) {
                submitQuestion(beforePosition);
            }
        }
    }

    /**
     * Normalises answers with more than one entry. Type 2 is sorted so that order does not matter:
     * ["C","A"] becomes ["A","C"]. Type 1 keeps a single entry, the correct option if it was
     * picked and otherwise the last one added: ["B","A"] with correct "B" gives ["B"], with
     * correct "D" gives ["A"]. Type 7 applies the same rules according to its first sub-question's
     * type and answer slot.
     */
    private void handleQuestionAnswer(Answer answer) {
        if (answer.answer.size() > 1) {
            int typeQ = examBean.getData().get(beforePosition).getQuestion().getTypeQ();
            if (typeQ == 2) {
                Collections.sort(answer.answer);
            } else if (typeQ == 1) {
                String choseAnswer = answer.answer.get(answer.answer.size() - 1);
                for (int i = 0; i < answer.answer.size(); i++) {
                    if (answer.answer.get(i).equals(examBean.getData().get(beforePosition).getAnswerSlot().get(0).getObjectiveAnswerAs())) {
                        choseAnswer = answer.answer.get(i);
                        break;
                    }
                }
                answer.answer.clear();
                answer.answer.add(choseAnswer);
            } else if (typeQ == 7) {
                if (examBean.getData().get(beforePosition).getQuestion().getSubQusetionList().get(0).getQuestion().getTypeQ() == 1) {
                    String choseAnswer = answer.answer.get(answer.answer.size() - 1);
                    for (int i = 0; i < answer.answer.size(); i++) {
                        if (answer.answer.get(i).equals(examBean.getData().get(beforePosition).getQuestion().getSubQusetionList().get(0).getAnswerSlot().get(0).getObjectiveAnswerAs())) {
                            choseAnswer = answer.answer.get(i);
                            break;
                        }
                    }
                    answer.answer.clear();
                    answer.answer.add(choseAnswer);
                } else if (examBean.getData().get(beforePosition).getQuestion().getSubQusetionList().get(0).getQuestion().getTypeQ() == 2) {
                    Collections.sort(answer.answer);
                }
            }

        }
        // 判断答案是否有变化
        if (!(answer.answer.equals(answer.oldAnswer))) {// 答案已经变化
            // Reached when the answer differs from the last snapshot. The new answer is
            // snapshotted and marked unsubmitted so that it is posted again; an unchanged answer
            // keeps its state and is not reposted.
            answer.oldAnswer.clear();
            answer.oldAnswer.addAll(answer.answer);
            answer.submitState = ConstantUtils.unSubmit;
        }
    }

    /**
     * Empties the answer list when every entry is blank after trimming; an entry with any visible
     * text keeps the whole list.
     */
    private void clearUselessAnswer(Answer userAnswer) {
        boolean isEmtpy = true;
        for (int i = 0; i < userAnswer.answer.size(); i++) {
            if (!TextUtils.isEmpty(userAnswer.answer.get(i).trim())) {
                isEmtpy = false;
                break;
            }
        }
        if (isEmtpy) {
            userAnswer.answer.clear();
        }

    }

    /**
     * Set after an answer save or a collect toggle succeeds; onStop then posts a
     * practice_finish_back event.
     */
    private boolean isSendFinishBack = false;

    /**
     * Posts one stored answer. The parameter shadows the field, but the JSON builders read the
     * field. The state becomes submission at once, on the main thread. Mock papers and paper-based
     * collected or wrong sets use the paper record endpoint; all others use the per-question
     * record endpoint. The result goes to saveAnswerHandler with the index and a success flag.
     */
    private void submitQuestion(int beforePosition) {
        Answer ansValue = appContext.answerQuestion.get(beforePosition + "");
        if (UIUtils.isNetworkAvailable()) {
            Message message = new Message();
            Bundle bundle = new Bundle();
            message.what = handler.saveAnswerHandler;
            try {
                ansValue.submitState = ConstantUtils.submission;
                bundle.putInt("beforePosition", beforePosition);
                String url;
                String json;
                if (examType == 3 || (examType == 0 && !isChapter) || (examType == 4 && !isChapter)) {
                    json = getUserPaperAnswerRecordJson(ansValue);
                    url = UrlHelper.saveUserPaperAnswerRecord;
                } else {
                    json = getUserAnswerRecordJson(ansValue);
                    url = UrlHelper.saveUserAnswerRecordV1;
                }
                String toJson = json;
                ThreadPoolUtil.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        String result = HttpHelper.doPost(appContext, url, toJson);
                        // An empty reply or unparsable JSON is reported as a failure, which the
                        // handler records as submitFial, so the next save retries it.
                        if (!TextUtils.isEmpty(result)) {
                            try {
                                JSONObject jasonObject = new JSONObject(result);
                                bundle.putBoolean("success", jasonObject.optBoolean("success"));
                                if (jasonObject.optBoolean("success")) {
                                    isSendFinishBack = true;
                                }
                                message.setData(bundle);
                                handler.sendMessage(message);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                bundle.putBoolean("success", false);
                                message.setData(bundle);
                                handler.sendMessage(message);
                            }
                        } else {
                            bundle.putBoolean("success", false);
                            message.setData(bundle);
                            handler.sendMessage(message);
                        }

                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                bundle.putBoolean("success", false);
                message.setData(bundle);
                handler.sendMessage(message);
            }
        } else {
            // Without a network connection nothing is sent and the state returns to unsubmitted,
            // so the next prepareSubmitQuestion posts it.
            ansValue.submitState = ConstantUtils.unSubmit;
        }
    }

    @Override
    public void onCreateSupportNavigateUpTaskStack(TaskStackBuilder builder) {
        super.onCreateSupportNavigateUpTaskStack(builder);
    }

    /**
     * Wraps the record for the field beforePosition in a single-item list, tagged with
     * getSubmitType.
     */
    private String getUserAnswerRecordJson(Answer answer) {
        UserAnswerRecordBean userAnswerRecordBean = new UserAnswerRecordBean();
        List<UserAnswerRecordBean.Data> list = new ArrayList<>();
        list.add(ExamAnswerUtils.INSTANCE.getUserAnswerRecordBeanData(beforePosition, answer, examBean, orgId));
        userAnswerRecordBean.setSaveUserAnswerRecordReqs(list);
        userAnswerRecordBean.setType(getSubmitType());
        return new Gson().toJson(userAnswerRecordBean);
    }

    /**
     * Same single record, wrapped with the paper, org, subject and paper type that the paper
     * endpoint needs.
     */
    private String getUserPaperAnswerRecordJson(Answer answer) {
        UserPaperAnswerRecordBean userAnswer = new UserPaperAnswerRecordBean();
        userAnswer.setPaperId(paperId);
        userAnswer.setOrgId(orgId);
        userAnswer.setSubjectId(subjectId);
        userAnswer.setPaperType(paperType);
        List<UserAnswerRecordBean.Data> slots = new ArrayList<>();
        slots.add(ExamAnswerUtils.INSTANCE.getUserAnswerRecordBeanData(beforePosition, answer, examBean, orgId));
        userAnswer.setRecordList(slots);
        String json = new Gson().toJson(userAnswer);
        return json;
    }

    public List<String> getWrongPositionList() {
        return wrongPositionList;
    }

    /**
     * Original indexes, as strings, of the questions resetWrongData kept. Entry i belongs to page
     * i of the filtered examBean.
     */
    public List<String> wrongPositionList = new ArrayList<>();

    /**
     * The collected flag is flipped locally only after the server reports success. Any other reply
     * shows the server's message and leaves the flag as it was. An empty or unparsable reply
     * closes the loading dialog and shows a network error message.
     */
    private void handleCollect(String result) {
        if (TextUtils.isEmpty(result)) {
            DialogUtils.dismissLoading();
            com.veldelin.simpleness.utils.ToastUtils.makeToast(appContext, "网络异常,请重试!", Toast.LENGTH_SHORT);
            return;
        }
        try {
            JSONObject object = new JSONObject(result);
            if (object.optBoolean("success")) {
                // Same choice as the click handler: types 1 and 2 flip their own flag, and others
                // flip their first sub-question's.
                if (examBean.getData().get(currentPosition).getQuestion().getTypeQ() == 1 || examBean.getData().get(currentPosition).getQuestion().getTypeQ() == 2) {
                    examBean.getData().get(currentPosition).getQuestion().setUserCollected(!examBean.getData().get(currentPosition).getQuestion().isUserCollected());
                    setImaCollect(examBean.getData().get(currentPosition).getQuestion().isUserCollected(), true);
                } else {
                    examBean.getData().get(currentPosition).getQuestion().getSubQusetionList().get(0).getQuestion().setUserCollected(!examBean.getData().get(currentPosition).getQuestion().getSubQusetionList().get(0).getQuestion().isUserCollected());
                    setImaCollect(examBean.getData().get(currentPosition).getQuestion().getSubQusetionList().get(0).getQuestion().isUserCollected(), true);
                }
                isSendFinishBack = true;
            } else {
                com.veldelin.simpleness.utils.ToastUtils.makeToast(appContext, object.optString("message"), Toast.LENGTH_SHORT);
            }
            DialogUtils.dismissLoading();
        } catch (Exception e) {
            e.printStackTrace();
            DialogUtils.dismissLoading();
            com.veldelin.simpleness.utils.ToastUtils.makeToast(appContext, "网络异常,请重试!", Toast.LENGTH_SHORT);
        }
    }

    /**
     * Posts every stored answer in one request. The record list is built on the calling thread
     * before the pool runs, so in onDestroy it captures the answers before the cache is cleared.
     * Type 3 posts even an empty list; other types skip an empty one.
     */
    private void submitAllQuestion() {
        if (appContext.answerQuestion.size() <= 0)
            return;
        List<UserAnswerRecordBean.Data> answerRecordList = ExamAnswerUtils.INSTANCE.getAnswerRecordList(appContext, examBean, orgId);
        ThreadPoolUtil.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                if (examType == 3) {
                    UserPaperAnswerRecordBean userPaperAnswerRecordBean = new UserPaperAnswerRecordBean();
                    userPaperAnswerRecordBean.setPaperId(paperId);
                    userPaperAnswerRecordBean.setOrgId(orgId);
                    userPaperAnswerRecordBean.setSubjectId(subjectId);
                    userPaperAnswerRecordBean.setPaperType(paperType);
                    userPaperAnswerRecordBean.setRecordList(answerRecordList);
                    HttpHelper.doPost(appContext, UrlHelper.saveUserPaperAnswerRecord, new Gson().toJson(userPaperAnswerRecordBean));
                } else {
                    UserAnswerRecordBean userAnswerRecordBean = new UserAnswerRecordBean();
                    if (answerRecordList.size() <= 0)
                        return;
                    userAnswerRecordBean.setSaveUserAnswerRecordReqs(answerRecordList);
                    userAnswerRecordBean.setType(getSubmitType());
                    HttpHelper.doPost(appContext, UrlHelper.saveUserAnswerRecordV1, new Gson().toJson(userAnswerRecordBean));
                }
            }
        });
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    /**
     * Saves the current page whenever the activity is hidden, except in result mode, when leaving
     * through the trailing page, or in report mode 12. Failures in CacheManager.flush are ignored.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (examBean != null && examBean.getData().size() > 0) {
            if (!isfromAnswerResult && !isExit) {
                if (answerReportType != 12) {
                    prepareSubmitQuestion(true);
                    appContext.isShowAnalysis = false;
                }
            }
        }
        try {
            CacheManager.flush();
        } catch (Exception e) {

        }
    }

    /**
     * Receives the TimerUtils text on the main thread. Type 5 turns the clock red. When
     * TimerUtils' static minute and second both reach 0, a dialog asks whether to submit now, and
     * its positive button opens the answer card.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getTimeResult(TimeResultBean timeResultBean) {
        if (timeResultBean.isSuccess() && !timeResultBean.getTimeResult().isEmpty()) {
            if (timeResultBean.getType() == 5) {
                txt_count_time.setTextColor(getResources().getColor(R.color.red_color));
                lne_count_time.setBackgroundResource(R.drawable.count_down_red);
            }
            timeResult = timeResultBean.getTimeResult();
            txt_count_time.setText(timeResult);

            if (TimerUtils.second == 0 && TimerUtils.minute == 0) {
                AlertDialogUtils.INSTANCE.showDialog(this, "", "答题时间已到,是否现在交卷？", "继续做题", "现在交卷", (dialogInterface, which) -> {
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        saveAnswerGotoActivity();
                    }
                }, false);
            }
        }

    }

    /**
     * Jump requested by the answer card; it also switches analysis mode on or off.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setCurrentViewPager(AnswerCardResponse response) {
        mViewPager.setCurrentItem(response.getPosition());
        isShowAnalysis = response.isShowAnalysis();
    }

    /**
     * Type 10001 resets the session: page 0, analysis off, answers cached in appContext cleared,
     * and the questions downloaded again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void clearRecord(BaseResponse baseResponse) {
        if (baseResponse.getType() == 10001) {
            beforePosition = 0;
            isShowAnalysis = false;
            ExamAnswerUtils.INSTANCE.clearCacheData(appContext);
            downInfoData(subjectId);
        }
    }

    /**
     * Delays the jump by 300 ms and routes it through the handler, whose case 7 saves the current
     * page first.
     */
    public void switchPage(int position) {
        Message message = Message.obtain();
        message.what = handler.switchPage;
        message.arg1 = position;
        handler.sendMessageDelayed(message, 300);
    }

    /**
     * Runs on the main thread the results that pool threads post, chosen by message code. Codes 1
     * to 7 drive the timer warning, the download, answer-save status, the time-up action, the
     * collect reply and page switching; 998 to 1000 update the audio bar. The activity is read
     * from the WeakReference once, in the constructor.
     */
    static class AnswerHandler extends Handler {
        private NewAnswerActivity context;
        private final int countTimeHandler = 1;
        private final int downInfoHandler = 2;
        private final int saveAnswerHandler = 3;
        private final int examOver = 4;
        private final int collect = 5;
        private final int updateSpendTime = 6;
        private final int switchPage = 7;
        private WeakReference<NewAnswerActivity> mOuter;

        AnswerHandler(NewAnswerActivity activity) {
            mOuter = new WeakReference<>(activity);
            context = mOuter.get();
        }

        @Override
        public void handleMessage(Message msg) {
            if (context == null)
                return;
            switch (msg.what) {
                case countTimeHandler:// 提示消息
                    com.veldelin.simpleness.utils.ToastUtils.makeErrorToast(context.appContext, "考试时间还剩5分钟，请尽快答题，提交试卷", Toast.LENGTH_LONG);
                    context.lne_count_time.setBackgroundResource(R.drawable.count_down_red);
                    context.txt_count_time.setTextColor(context.getResources().getColor(R.color.a12));
                    break;
                // An empty reply or success false shows a no-content toast and finishes. A
                // non-empty list is normalised by resetExamBean; for types other than 0 and 4 it
                // also goes to handleAppContextAnswerQuestion. Then findPosition picks the start
                // page and initData builds the pager. A JSON error shows the no-data view and
                // finishes.
                case downInfoHandler:// 下载试卷数据
                    if (TextUtils.isEmpty(context.resultJson)) {
                        com.veldelin.simpleness.utils.ToastUtils.makeErrorToast(context.appContext, "该试卷暂无内容，请选择其他试卷", Toast.LENGTH_SHORT);
                        context.finish();

                    } else {
                        try {
                            JSONObject jsonObject = new JSONObject(context.resultJson);
                            if (jsonObject.getBoolean("success")) {
                                ExamBean mExambean = new Gson().fromJson(context.resultJson, ExamBean.class);
                                if (mExambean != null && mExambean.isSuccess() && !mExambean.getData().isEmpty()) {
                                    if (mExambean.getData().size() > 0) {
                                        context.noDataLayout.setVisibility(View.GONE);

                                        context.examBean = ExamAnswerUtils.INSTANCE.resetExamBean(mExambean, context.examType);

                                        if (context.examType != 0 && context.examType != 4) {
                                            ExamAnswerUtils.INSTANCE.handleAppContextAnswerQuestion(context.examBean, context.appContext);
                                        }
                                        context.findPosition();
                                        context.initData();
                                    } else if (mExambean.getData().size() <= 0) {
                                        if (context.examBean != null && context.examBean.getData() != null) {
                                            context.examBean.getData().clear();
                                        }
                                        context.noDataLayout.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    // The toast falls back to the no-content text when examPaper
                                    // is null or has no message.
                                    String message = context.examPaper != null ? context.examPaper.getMessage() : null;
                                    String messageStr = !TextUtils.isEmpty(message) ? context.examPaper.getMessage() : "该试卷暂无内容，请选择其他试卷";
                                    com.veldelin.simpleness.utils.ToastUtils.makeErrorToast(context.appContext, messageStr, Toast.LENGTH_SHORT);
                                    context.finish();
                                }
                            } else {
                                com.veldelin.simpleness.utils.ToastUtils.makeErrorToast(context.appContext, "该试卷暂无内容，请选择其他试卷", Toast.LENGTH_SHORT);
                                context.finish();
                            }
                        } catch (JSONException e) {
                            context.noDataLayout.setVisibility(View.VISIBLE);
                            e.printStackTrace();
                            context.finish();
                        }
                    }
                    // The loading dialog is dismissed on every path of this case.
                    DialogUtils.dismissLoading();
                    break;
                case saveAnswerHandler:
                    if (msg.getData() == null) {
                        return;
                    }
                    int beforePosition = msg.getData().getInt("beforePosition");
                    // If the map was cleared while the post was in flight, the status update is
                    // skipped.
                    if (context.appContext.answerQuestion.size() <= 0)
                        return;
                    Answer answer = context.appContext.answerQuestion.get(beforePosition + "");
                    if (msg.getData().getBoolean("success")) {
                        answer.submitState = ConstantUtils.submitSuccess;
                    } else {
                        answer.submitState = ConstantUtils.submitFial;
                    }
                    context.appContext.answerQuestion.put(beforePosition + "", answer);
                    break;
                case examOver:// 考试时间到
                    // With auto-submit, the answer card opens if the activity named there is in
                    // front, and otherwise a broadcast is sent. Without auto-submit, a dialog
                    // offers submitting or continuing.
                    if (context.examPaper.isAutoSubmit()) {
                        if (UIUtils.isActivityRunningTop("com.veldelin.cus.qiyijy", "com.veldelin.cus.qiyijy.AnswerActivity", context)) {
                            context.saveAnswerGotoActivity();
                        } else {
                            Intent intent = new Intent("com.veldelin.netSchool.timeover_submit");
                            context.sendBroadcast(intent);
                        }
                    } else {
                        DialogUtils dialogUtils = new DialogUtils(context, R.style.dialog_user);
                        dialogUtils.setDialog_text("考试时间到");
                        dialogUtils.setDialog_ok("继续");
                        dialogUtils.setDialog_cancel("提交");
                        dialogUtils.setOnCancelListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                context.saveAnswerGotoActivity();
                                dialogUtils.dismiss();
                            }
                        });
                        dialogUtils.setOnOkListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialogUtils.dismiss();
                            }
                        });
                        dialogUtils.show();
                    }
                    break;
                case collect:
                    String result = (String) msg.obj;
                    context.handleCollect(result);
                    break;
                // This case equals switchPage. It saves the current page first and sets isSubmit,
                // so the onPageSelected triggered by setCurrentItem does not save it again; the
                // flag is cleared after that one page change, so the next one saves the new page.
                // Targets beyond size() - 2, meaning the placeholder page, are ignored.
                case 7:
                    if (msg.arg1 <= context.examBean.getData().size() - 2) {
                        context.prepareSubmitQuestion(true);
                        context.isSubmit = true;
                        context.mViewPager.setCurrentItem(msg.arg1);
                        context.isSubmit = false;
                    }
                    break;
                // Audio progress is reported in milliseconds. For 95000 ms of 200000 ms and a bar
                // maximum of 100: 95 s and 200 s, fill 95 * 100 / 200 = 47, and the text
                // 1:35/3:20. A position outside the duration resets the bar and shows the duration
                // only.
                case 999:
                    Bundle bundle = msg.getData();
                    long currentPosition = bundle.getLong("currentPosition") / 1000;
                    long duration = bundle.getLong("duration") / 1000;
                    if (duration > 0) {

                        if (currentPosition <= duration && currentPosition >= 0) {
                            long skip = currentPosition * context.progress_audio.getMax() / duration;
                            context.progress_audio.setProgress((int) skip);
                            context.txt_progress.setText(currentPosition / 60 + ":" + new DecimalFormat("00").format(currentPosition % 60) + "/" + duration / 60 + ":" + new DecimalFormat("00").format(duration % 60));
                        } else {
                            context.progress_audio.setProgress(0);
                            context.txt_progress.setText(duration / 60 + ":" + new DecimalFormat("00").format(duration % 60));
                        }

                    }
                    break;
                case 1000:
                    // Playback finished: the obj is a millisecond count. 125000 ms fills the bar
                    // and shows 2:05/2:05, then the icon switches to its finished state.
                    int playSeconds = (int) msg.obj / 1000;
                    String playTxt = playSeconds / 60 + ":" + new DecimalFormat("00").format(playSeconds % 60);
                    context.progress_audio.setProgress(100);
                    context.txt_progress.setText(playTxt + "/" + playTxt);
                    context.img_audio.setImageResource(R.drawable.onpause_auto_exam);
                    break;

                case 998:
                    // Restores the bar drawable and the play icon.
                    context.progress_audio.setProgressDrawable(context.getResources().getDrawable(R.drawable.progressbar_layer));
                    context.img_audio.setImageResource(R.drawable.onplay_auto_exam);
                    break;
            }
        }
    }

    /**
     * Stops the timer and reports used time. Then, for a session not opened from a result or
     * report, it saves the current page, posts all answers, and releases the shared caches.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (!isfromAnswerResult) {
            TimerUtils.getInstance().stop();
        }
        if (isCanStop) {
            updateSpendTime();
        }
        if (!isfromAnswerResult && !isFromAnswerReport) {
            if (examBean != null && examBean.getData() != null && examBean.getData().size() > 0) {
                // prepareSubmitQuestion runs before submitAllQuestion so that the open page's
                // answer is in the batch.
                prepareSubmitQuestion(true);
                submitAllQuestion();
            }

            isExit = true;
            // The answers cached in appContext are kept while the answer card activity still
            // exists, since it goes on using them; daily practice always clears.
            if (!ExitAppUtils.getInstance().isExistActivity(NewAnswerCardActivity.class) || examType == 2) {
                ExamAnswerUtils.INSTANCE.clearCacheData(appContext);
            }
            CacheManager.close();
            ExamBeanHolder.getInstance().clearData();
            if (!DialogUtils.isDissMissLoading()) {
                DialogUtils.dismissLoading();
            }

        }
        EventBusUtil.INSTANCE.unregister(this);
        if (examType == 2) {
            if (ChooseSubDialogUtils.getInstance().getDialogFragment() != null) {
                ChooseSubDialogUtils.getInstance().closeDialog();
            }
        }
        ExitAppUtils.getInstance().delActivity(this);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The answer card returns a 1-based question number; the default of 1 maps to page 0.
        if (requestCode == ANSWER_CARD && resultCode == RESULT_OK) {
            isExit = false;
            if (data != null && data.getExtras() != null) {
                int number = data.getExtras().getInt("questionNumber", 1);
                mViewPager.setCurrentItem(number - 1);
            }
        }
    }

    /**
     * Reports the paper's used time, computed by TimerUtils from the server's earlier useTime (0
     * when absent) and countDownTime. It is skipped when examBean or its otherInfo is missing.
     * Both onStop and onDestroy call it when isCanStop is set.
     */
    private void updateSpendTime() {
        final Map<String, Object> map = new HashMap<>();
        map.put("orgId", orgId);
        map.put("paperId", "" + paperId);
        if (this.examBean != null && this.examBean.getOtherInfo() != null) {
            map.put("timestamp", "" + TimerUtils.getInstance().getUsedTimes(this.examBean.getOtherInfo().getUseTime() != null ? Integer.parseInt(this.examBean.getOtherInfo().getUseTime()) : 0, countDownTime));
            ThreadPoolUtil.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    resultJson = HttpHelper.doPost(appContext, UrlHelper.updateExamTimestamp, new Gson().toJson(map));
                    handler.sendEmptyMessage(handler.updateSpendTime);
                }
            });
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Used time is reported every time the activity stops, not just on finish.
        if (isCanStop) {
            updateSpendTime();
        }
        // Tells subscribers that a save or collect succeeded during this session.
        if (isSendFinishBack) {
            ResponseResult responseResult = new ResponseResult();
            responseResult.setSuccess(true);
            responseResult.setResponse("practice_finish_back");
            EventBusUtil.INSTANCE.post(responseResult);
        }
    }
}
