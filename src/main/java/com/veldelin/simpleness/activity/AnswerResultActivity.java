/*
 * Shows the score summary of one finished answer record. It reads a record id from the launching
 * intent and posts it to the result-analysis endpoint on a pool thread. The parsed result goes
 * into a list whose header holds the score and whose rows hold per-question-type statistics. The
 * worker thread never touches views; it hands a what-code and payload to ResultHandler, which runs
 * initData or shows an error toast on the main thread and dismisses the loading dialog either way.
 * Leaving by the back arrow or back key first clears the exam answers held in the shared
 * AppContext.
 */
package com.veldelin.simpleness.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.adapter.AnswerResultAdapter;
import com.veldelin.simpleness.app.AppContext;
import com.veldelin.simpleness.cache.CacheManager;
import com.veldelin.simpleness.entity.AnswerResult;
import com.veldelin.simpleness.entity.QuestionTypeStatistics;
import com.veldelin.simpleness.http.HttpHelper;
import com.veldelin.simpleness.http.JsonParse;
import com.veldelin.simpleness.http.UrlHelper;
import com.im.utils.ConstantUtils;
import com.veldelin.simpleness.utils.DialogUtils;
import com.veldelin.simpleness.utils.StringUtils;
import com.veldelin.simpleness.utils.ThreadPoolUtil;
import com.veldelin.simpleness.utils.ToastUtils;
import com.veldelin.simpleness.view.HtmlTextView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 答题结果（得分情况）
 */
public class AnswerResultActivity extends BaseActivity {

    private ImageView img_back;
    private ListView list_type_score;
    private Button btn_answer_analysis;
    private TextView txt_getScore, is_include_subjective, txt_total_score;

    private List<QuestionTypeStatistics> questionTypeList = new ArrayList<>();
    private AnswerResultAdapter resultAdapter;

    /**
     * Carries worker-thread results to the main thread: what is 1 with a parsed AnswerResult, or
     * -1 with an optional error text.
     */
    private ResultHandler handler;
    private AppContext appContext;

    /**
     * Stays -1 when the intent has no recordId extra; resultData then sends nothing and the screen
     * keeps its empty views.
     */
    private int recordId;
    /**
     * Starts as an empty object and is replaced by the server result in ResultHandler; its
     * recordId is what the analysis button forwards.
     */
    private AnswerResult answerResult = new AnswerResult();

    private TextView footerTitle;
    private HtmlTextView footerContent;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBaseContentView(R.layout.activity_answer_result);
        appContext = (AppContext) getApplication();
        handler = new ResultHandler(this);
        CacheManager.init(appContext);

        recordId = getIntent().getIntExtra("recordId", -1);
        // initView must run before resultData, because the handler's callback writes into the
        // header views and the adapter created there.
        initView();
        resultData();
        initListener();
    }

    private void initView() {
        img_back = (ImageView) findViewById(R.id.img_back);
        list_type_score = (ListView) findViewById(R.id.list_type_score);
        btn_answer_analysis = (Button) findViewById(R.id.btn_answer_analysis);
        // Inflated without a parent and added as a list header, so the score, the subjective
        // notice and the total scroll together with the per-type rows.
        View headerView = LayoutInflater.from(this).inflate(R.layout.list_answer_result_header, null);
        txt_getScore = (TextView) headerView.findViewById(R.id.txt_getScore);
        is_include_subjective = (TextView) headerView.findViewById(R.id.is_include_subjective);
        txt_total_score = (TextView) headerView.findViewById(R.id.txt_total_score);
        list_type_score.addHeaderView(headerView);
        // The adapter holds the same questionTypeList instance that initData later fills, so
        // notifyDataSetChanged there is enough to show the rows.
        resultAdapter = new AnswerResultAdapter(this, questionTypeList);
        list_type_score.setAdapter(resultAdapter);


    }

    /**
     * Adds one footer per call: type 1 gets the teacher-comment title, type 2 the
     * overall-recommendation title, any other type keeps the layout's title. The text is rendered
     * as HTML. footerTitle and footerContent end up pointing at the footer added last.
     */
    private void addFooterView(int type, String text) {
        View footer = LayoutInflater.from(this).inflate(R.layout.list_answer_result_footer, null);
        footerTitle = (TextView) footer.findViewById(R.id.answer_result_title);
        footerContent = (HtmlTextView) footer.findViewById(R.id.answer_result_content);
        switch (type) {
            case 1:
                footerTitle.setText("老师评语");
                break;
            case 2:
                footerTitle.setText("综合推荐");
                break;
        }
        footerContent.setHtmlFromString(text);
        list_type_score.addFooterView(footer);
    }

    private void resultData() {
        // The dialog is shown only when a request is sent; the handler's messages dismiss it.
        if (-1 != recordId) {
            DialogUtils.loading(this);
            final HashMap<String, String> params = new HashMap<>();
            params.put("recordId", recordId + "");
            ThreadPoolUtil.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    // Runs off the main thread; a reply that is not valid JSON throws in the
                    // JSONObject constructor and lands in the catch below.
                    String result = HttpHelper.doCookiePost(appContext, UrlHelper.getResultAnalysisURL, params);
                    try {
                        JSONObject json = new JSONObject(result);
                        boolean success = json.optBoolean("success");
                        if (success) {
                            Message msg = new Message();
                            msg.obj = JsonParse.answerResult(result);
                            msg.what = 1;
                            handler.sendMessage(msg);
                        } else {
                            Message msg = new Message();
                            // optString returns an empty string when the field is absent, so this
                            // path always carries a non-null obj, which the handler shows as a
                            // long toast.
                            msg.obj = json.optString("message");
                            msg.what = -1;
                            handler.sendMessage(msg);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // An empty message has a null obj, so the handler falls back to its fixed
                        // short error toast.
                        handler.sendEmptyMessage(-1);
                    }
                }
            });
        }
    }

    /**
     * Fills the header, rows and footers from one result; rows are appended to the shared
     * questionTypeList.
     */
    private void initData(AnswerResult answerResult) {
        if (answerResult != null) {
            txt_getScore.setText(answerResult.scored + "分");
            // The subjective-question notice shows only while the record is not yet marked.
            if (answerResult.isMarked) {
                is_include_subjective.setVisibility(View.GONE);
            } else {
                is_include_subjective.setVisibility(View.VISIBLE);
            }
            txt_total_score.setText("总分:" + answerResult.totalScore + "分");
            if (answerResult.questionTypeStatisticses.size() > 0) {
                questionTypeList.addAll(answerResult.questionTypeStatisticses);
                resultAdapter.notifyDataSetChanged();
            }
            // canCheckAndRedo decides whether the analysis button is shown at all.
            if (answerResult.canCheckAndRedo) {
                btn_answer_analysis.setVisibility(View.VISIBLE);
            } else {
                btn_answer_analysis.setVisibility(View.GONE);
            }
            // Footers are added in a fixed order, teacher comment before recommendation, and only
            // for non-empty texts, so there can be zero, one or two.
            if (!StringUtils.isEmpty(answerResult.scoreAnalysis)) {
                addFooterView(1, answerResult.scoreAnalysis);
            }
            if (!StringUtils.isEmpty(answerResult.recommend)) {
                addFooterView(2, answerResult.recommend);
            }
        }
    }


    private void initListener() {
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearExamData();
                finish();
            }
        });
        btn_answer_analysis.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resets the shared pager index so the answer card starts at its first page; the
                // answer card gets both flags set to true.
                appContext.currentPager = 0;
                Intent answerCardIntent = new Intent(AnswerResultActivity.this, AnswerCardActivity.class);
                answerCardIntent.putExtra(ConstantUtils.isfromAnswerResult, true);
                answerCardIntent.putExtra(ConstantUtils.isCorrect, true);
                answerCardIntent.putExtra("recordId", answerResult.recordId);
                startActivity(answerCardIntent);
            }
        });
    }


    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the key-down half of the back press clears the data and finishes; the event is
        // still passed on to the base dispatch afterwards.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            clearExamData();
            finish();
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Empties the answer collections kept in the application-wide AppContext and turns off the
     * analysis flag, so the next exam does not start with this record's answers.
     */
    private void clearExamData() {
        if (appContext.answerQuestion.size() > 0) {
            appContext.answerQuestion.clear();
        }
        if (appContext.pictureQuestion.size() > 0) {
            appContext.pictureQuestion.clear();
        }
        appContext.answer.clear();
        appContext.isShowAnalysis = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            CacheManager.flush();
        } catch (Exception e) {
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // With the handler's activity reference nulled, a result that arrives after
            // destruction is ignored in handleMessage instead of touching this activity's views.
            handler.context = null;
        }
        CacheManager.close();
    }

    /**
     * Declared static so it does not implicitly capture the activity; it keeps both a weak
     * reference and a direct context field, and handleMessage uses only context.
     */
    private static class ResultHandler extends Handler {
        private AnswerResultActivity context;
        private WeakReference<AnswerResultActivity> mOuter;

        ResultHandler(AnswerResultActivity outer) {
            mOuter = new WeakReference<>(outer);
            context = mOuter.get();
        }

        @Override
        public void handleMessage(Message msg) {
            if (context != null) {
                switch (msg.what) {
                    case 1:
                        // Stores the result before filling the views, so a later click on the
                        // analysis button reads the server's recordId.
                        context.answerResult = (AnswerResult) msg.obj;
                        context.initData(context.answerResult);
                        DialogUtils.dismissLoading();
                        break;

                    case -1:
                        DialogUtils.dismissLoading();
                        if (msg.obj != null) {
                            ToastUtils.makeErrorToast(context.appContext, (String) msg.obj, Toast.LENGTH_LONG);
                        } else {
                            ToastUtils.makeErrorToast(context.appContext, "答题结果请求失败，请稍后再试！", Toast.LENGTH_SHORT);
                        }
                        break;
                }
            }
        }
    }
}
