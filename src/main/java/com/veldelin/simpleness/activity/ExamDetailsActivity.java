/*
 * Shows the details of one exam or practice paper and launches either answering or the result
 * screen. The intent supplies a paperId with a paper type, or else a recordId. onResume loads the
 * details through MyTask off the main thread. getExamDetails parses the JSON with Gson into the
 * paper's name, description, total score and length, plus index-aligned lists of counts, scores
 * and type codes for ExamDetailsAdapter. The start button uses the loaded recordId and status:
 * practice papers post a start request and open AnswerActivity, while exams confirm first or open
 * AnswerResultActivity. Leaving through back or the left button sets result EXAMDETAIL_BACK.
 */
package com.veldelin.simpleness.activity;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.adapter.ExamDetailsAdapter;
import com.veldelin.simpleness.app.AppContext;
import com.veldelin.simpleness.entity.ExamDetails;
import com.veldelin.simpleness.http.HttpHelper;
import com.veldelin.simpleness.http.UrlHelper;
import com.im.utils.ConstantUtils;
import com.veldelin.simpleness.utils.DialogUtils;
import com.veldelin.simpleness.utils.ThreadPoolUtil;
import com.veldelin.simpleness.utils.ToastUtils;
import com.google.gson.Gson;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExamDetailsActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Result code handed to the caller whenever this screen closes through the back key or the
     * left title button.
     */
    public static final int EXAMDETAIL_BACK = 2333;
    private TextView title;
    private RecyclerView recyclerview;
    private ExamDetailsAdapter detailsAdapter;
    /**
     * Stays -1 when no user is logged in, and MyTask treats that value as a reason to skip the
     * request.
     */
    private int accountId = -1;
    private AppContext appContext;
    private Context context;
    private String paperId;
    /**
     * Comes from the intent, and is replaced by the server's recordId after a successful load when
     * a paperId was given. The start button refuses any value of 0 or below.
     */
    private int recordId;
    //试卷练习的类型 1代表练习、2代表考试
    private int isExercise;
    //试卷某条item的位置
    private int examItemPosition;
    /**
     * Parallel lists filled in getExamDetails, where one index means one question type: typeLists
     * holds counts, scoreLists holds scores and question_type holds codes 1 to 7.
     */
    private List<Integer> typeLists;
    private List<Double> scoreLists;
    private List<Integer> question_type;
    /**
     * Holds -1 when the intent lacks it; any other value changes the URL and parameters of the
     * practice start request.
     */
    private int courseTestRecordId;

    /**
     * Index 0 holds the name, 1 the description, 2 the total score and 3 the exam length, all as
     * strings for the adapter.
     */
    private String[] name_description = new String[4];
    private TextView start;//开始考试、答题结果
    private TextView drawable_left;
    private final String TAG = getClass().getSimpleName();
    /**
     * When false, the next onResume skips reloading once and sets it back to true. Failed loads
     * and the no-permission toast set it to false.
     */
    private boolean isRefresh = true;
    /**
     * Status from the last successful load. It is null until then, and the exam start path treats
     * null as a network error.
     */
    private String examStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBaseContentView(R.layout.exam_details);
        context = this;
        appContext = (AppContext) this.getApplication();
        // getintent relies on appContext being set just above for its login check; loading itself
        // waits for onResume.
        getintent();
        init();
        initListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Old rows are cleared and the adapter notified before reloading, so stale data is not
        // shown while the request runs.
        if (typeLists != null) {
            typeLists.clear();
            detailsAdapter.notifyDataSetChanged();
        }
        if (scoreLists != null) {
            scoreLists.clear();
            detailsAdapter.notifyDataSetChanged();
        }
        if (isRefresh) {
            getInfo();
        } else {
            isRefresh = true;
        }
    }


    private void getintent() {
        Intent intent = getIntent();
        recordId = intent.getIntExtra("recordId", 0);
        paperId = intent.getStringExtra("paperId");
        // The course and exercise lists pass the id as "examPaperId" (a String or an int).
        if (paperId == null && intent.hasExtra("examPaperId")) paperId = String.valueOf(intent.getExtras().get("examPaperId"));
        courseTestRecordId = intent.getIntExtra("courseTestRecordId", -1);
        //取出试卷练习的类型 1代表练习、2代表考试
        isExercise = intent.getIntExtra(ConstantUtils.examPaperType, 1);
        // Used only when an exam is started, where it is forwarded to AnswerActivity.
        examItemPosition = intent.getIntExtra(ConstantUtils.examItemPosition, -1);
        if (appContext.isLogin()) {
            accountId = appContext.getUserInfo().getAccountId();
        }
    }

    private void initListener() {
        drawable_left.setOnClickListener(this);
        start.setOnClickListener(this);
    }

    private void init() {
        title = (TextView) findViewById(androidx.media.R.id.title);
        title.setText("考试卷详情");
        recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        start = (TextView) findViewById(com.airbnb.lottie.R.id.start);
        drawable_left = (TextView) findViewById(R.id.drawable_left);
    }

    /**
     * The loading dialog is shown before the request, and MyTask's onPostExecute dismisses it.
     */
    private void getInfo() {
        DialogUtils.loading(this);
        new MyTask(this).execute();
    }

    /**
     * Static with a weak reference so the task does not keep the activity alive; both callbacks do
     * nothing once the activity is gone or finishing.
     */
    private static class MyTask extends AsyncTask<Void, Void, String> {
        private WeakReference<ExamDetailsActivity> activityReference;

        MyTask(ExamDetailsActivity context) {
            activityReference = new WeakReference<>(context);
        }

        @Override
        protected String doInBackground(Void... params) {
            ExamDetailsActivity activity = activityReference.get();
            if (activity != null && !activity.isFinishing()) {
                if (!TextUtils.isEmpty(activity.paperId)) {
                    // When nobody is logged in, the account id itself ("-1") is returned.
                    // onPostExecute recognises that text and reports a logout instead of parsing
                    // it.
                    if (activity.accountId == -1) {
                        return "" + activity.accountId;
                    }
                    // Type 1 requests the details URL with mode 3, and type 2 with mode 1. Any
                    // other type falls through to the empty-string return.
                    if (activity.isExercise == 1) {
                        String url = UrlHelper.preExamDetailsUrl(3, activity.paperId, activity.accountId);
                        return HttpHelper.doCookieGet(activity.appContext, url);
                    } else if (activity.isExercise == 2) {
                        String url = UrlHelper.preExamDetailsUrl(1, activity.paperId, activity.accountId);
                        return HttpHelper.doCookieGet(activity.appContext, url);
                    }
                } else {
                    // Without a paperId, the recordId is appended to examDetailsUrl; for example,
                    // recordId 42 yields examDetailsUrl followed by "42".
                    String url = UrlHelper.examDetailsUrl + activity.recordId;
                    return HttpHelper.doCookieGet(activity.appContext, url);
                }
            }
            // Gson parses an empty string to null, so this result ends in getExamDetails'
            // network-error toast while the activity is still alive.
            return "";
        }

        @Override
        protected void onPostExecute(String obj) {
            ExamDetailsActivity activity = activityReference.get();
            if (activity != null && !activity.isFinishing()) {
                if (!DialogUtils.isDissMissLoading()) {
                    DialogUtils.dismissLoading();
                }
                if (obj != null) {
                    // The comparison is done on strings because doInBackground encodes the
                    // logged-out case as the account id's text.
                    if (("" + activity.accountId).equals(obj)) {
                        ToastUtils.makeErrorToast(activity.appContext, "该用户已登出，请重新登录！", Toast.LENGTH_SHORT);
                    } else {
                        activity.getExamDetails(obj);
                    }
                } else {
                    ToastUtils.makeErrorToast(activity.appContext, "网络异常,请稍后重试!", Toast.LENGTH_SHORT);
                }
            }
        }
    }

    private void getExamDetails(String obj) {
        try {
            Gson gson = new Gson();
            // Any parse failure or missing result below lands in the catch, which only prints the
            // stack trace, so the screen keeps its previous rows.
            ExamDetails details = gson.fromJson(obj, ExamDetails.class);
            if (details != null) {
                if (details.isSuccess()) {
                    if (!TextUtils.isEmpty(details.getStatus())) {
                        setStartText(details.getStatus());
                        examStatus = details.getStatus();
                    }
                    // Fresh lists are made on each load, and the adapter receives the new
                    // references through updateData or its constructor.
                    typeLists = new ArrayList<>();
                    scoreLists = new ArrayList<>();
                    question_type = new ArrayList<>();

                    name_description[0] = details.getResult().getName();
                    name_description[1] = details.getResult().getDescription();
                    name_description[2] = "" + details.getResult().getTotalScore();
                    name_description[3] = "" + details.getResult().getExamLength();

                    // The seven question types always come in this order: choice, multiple choice,
                    // true/false, blank, question-answer, cloze, complex. Each call adds an entry
                    // only for a count of 0 or more.
                    setTypeList(details.getResult().getChoiceCount(), details.getResult().getChoiceScore());
                    setTypeList(details.getResult().getMultichoiceCount(), details.getResult().getMultichoiceScore());
                    setTypeList(details.getResult().getTruefalseCount(), details.getResult().getTruefalseScore());
                    setTypeList(details.getResult().getBlankCount(), details.getResult().getBlankScore());
                    setTypeList(details.getResult().getQuestionanswerCount(), details.getResult().getQuestionanswerScore());
                    setTypeList(details.getResult().getClozeCount(), details.getResult().getClozeScore());
                    setTypeList(details.getResult().getComplexCount(), details.getResult().getComplexScore());

                    // Codes 1 to 7 follow the same order and the same count test, so question_type
                    // stays aligned with typeLists and scoreLists. For example, a choice count of
                    // -1 and a multichoice count of 5 leave count 5 with code 2 at index 0 in all
                    // three lists.
                    setQuestion_typeList(details.getResult().getChoiceCount(), 1);
                    setQuestion_typeList(details.getResult().getMultichoiceCount(), 2);
                    setQuestion_typeList(details.getResult().getTruefalseCount(), 3);
                    setQuestion_typeList(details.getResult().getBlankCount(), 4);
                    setQuestion_typeList(details.getResult().getQuestionanswerCount(), 5);
                    setQuestion_typeList(details.getResult().getClozeCount(), 6);
                    setQuestion_typeList(details.getResult().getComplexCount(), 7);

                    // The layout manager and adapter are created on the first successful load;
                    // later loads only replace the data.
                    if (detailsAdapter != null) {
                        detailsAdapter.updateData(typeLists, scoreLists, question_type, name_description);
                        detailsAdapter.notifyDataSetChanged();
                    } else {
                        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
                        recyclerview.setLayoutManager(layoutManager);
                        detailsAdapter = new ExamDetailsAdapter(typeLists, scoreLists, question_type, name_description);
                        recyclerview.setAdapter(detailsAdapter);
                    }
                    // With a paperId, the record to answer comes from the server response rather
                    // than from the intent.
                    if (!TextUtils.isEmpty(paperId)) {
                        recordId = details.recordId;
                    }
                } else {
                    // A failure reported by the server suppresses the next automatic reload in
                    // onResume.
                    isRefresh = false;
                    if (!TextUtils.isEmpty(details.getMessage())) {
                        ToastUtils.makeErrorToast(appContext, details.getMessage(), Toast.LENGTH_SHORT);
                    } else {
                        ToastUtils.makeErrorToast(appContext, "网络异常,请稍后重试!", Toast.LENGTH_SHORT);
                    }
                }
            } else {
                isRefresh = false;
                ToastUtils.makeErrorToast(appContext, "网络异常,请稍后重试!", Toast.LENGTH_SHORT);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Practice papers always show the start text. Exams show it only for the "norecord" status and
     * show the result text otherwise.
     */
    private void setStartText(String status) {
        //1代表试卷练习、2代表试题考试
        if (isExercise == 1) {
            start.setText("开始答题");
        } else if (isExercise == 2) {
            if (status.equals("norecord")) {
                //考试未开始
                start.setText("开始答题");
            } else {
                //考试已经结束
                start.setText("答题结果");
            }
        }
    }

    /**
     * Negative counts are skipped, but a count of zero still adds a row with its score.
     */
    private void setTypeList(int typecount, double scoreCount) {
        if (typecount >= 0) {

            typeLists.add(typecount);
            scoreLists.add(scoreCount);
        }

    }

    private void setQuestion_typeList( int typecount, int type) {
        if (typecount >= 0) {
            question_type.add(type);
        }

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.drawable_left) {
            this.setResult(EXAMDETAIL_BACK);
            finish();
        } else if (id == com.airbnb.lottie.R.id.start) {
            // Blocks when recordId is 0 or below, which happens when neither the intent nor a load
            // supplied one.
            if (TextUtils.isEmpty(recordId + "") || recordId <= 0) {
                isRefresh = false;
                ToastUtils.makeErrorToast(appContext, "您不在PC端此学习群对应班级中，无此权限", Toast.LENGTH_SHORT);
                return;
            }
            try {
                Intent intent;
                //1代表试卷练习、2代表试题考试
                if (isExercise == 1) {
                    intent = new Intent(this, AnswerActivity.class);
                    intent.putExtra(ConstantUtils.examPaperType, isExercise);
                    intent.putExtra("recordId", recordId);
                    // With a courseTestRecordId, the post goes to the submit URL with the practice
                    // flag and the start time in milliseconds. Otherwise only recordId goes to the
                    // app exam paper URL. The post runs on the thread pool and its response is not
                    // read, so AnswerActivity opens without waiting.
                    Map<String, String> params = new HashMap<>();
                    if (courseTestRecordId != -1) {
                        intent.putExtra("courseTestRecordId", courseTestRecordId);
                        params.put("courseTestRecordId", courseTestRecordId + "");
                        params.put("isExercise", "true");
                        params.put("startTime", System.currentTimeMillis() + "");
                    }
                    params.put("recordId", recordId + "");
                    ThreadPoolUtil.getInstance().execute(new Runnable() {
                        @Override
                        public void run() {
                            HttpHelper.doCookiePost(appContext, courseTestRecordId != -1 ? UrlHelper.getSubmitExampaperURL : UrlHelper.getAppExamPaperURL, params);
                        }
                    });
                    // currentPager is reset to 0 before each AnswerActivity launch, here and in
                    // the exam confirm handler.
                    appContext.currentPager = 0;
                    startActivity(intent);
                } else if (isExercise == 2) {
                    //点击了答题
                    if (examStatus == null) {
                        ToastUtils.makeErrorToast(appContext, "网络异常,请稍后重试!", Toast.LENGTH_SHORT);
                        return;
                    }
                    // "norecord" opens a yes/no dialog. Yes starts AnswerActivity as type 2 with
                    // the item position, and no only closes the dialog.
                    if (examStatus.equals("norecord")) {
                        //考试未开始
                        final DialogUtils dialogUtils = new DialogUtils(this, R.style.dialog_user);
                        dialogUtils.setDialog_text("是否开始考试");
                        dialogUtils.setDialog_ok("是");
                        dialogUtils.setDialog_cancel("否");
                        dialogUtils.setOnOkListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                appContext.currentPager = 0;
                                Intent intent = new Intent(ExamDetailsActivity.this, AnswerActivity.class);
                                intent.putExtra("recordId", recordId);
                                if (courseTestRecordId != -1) {
                                    intent.putExtra("courseTestRecordId", courseTestRecordId);
                                }
                                intent.putExtra(ConstantUtils.examPaperType, 2);
                                intent.putExtra(ConstantUtils.examItemPosition, examItemPosition);
                                startActivity(intent);
                                dialogUtils.dismiss();
                            }
                        });
                        dialogUtils.setOnCancelListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                dialogUtils.dismiss();
                            }
                        });
                        dialogUtils.show();
                    } else {
                        //考试已结束
                        intent = new Intent(this, AnswerResultActivity.class);
                        intent.putExtra("recordId", recordId);
                        startActivity(intent);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    //点击返回键
    @Override
    public void onBackPressed() {
        this.setResult(EXAMDETAIL_BACK);
        finish();
    }
}
