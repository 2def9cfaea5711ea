/*
 * Shows one question bank, or a subject's wrong-question bank when a subjectId extra is given, and
 * lets the user start practice or open the answer card of earlier results. onCreate registers a
 * refreshCard receiver, builds the bank entity from the intent and calls requestNet. requestNet's
 * AsyncTask parses the detail JSON with Gson and, on the main thread, fills the topic adapter and
 * the bank header. Starting practice collects the chosen topics, clears the shared answer state in
 * AppContext and launches AnswerActivity. Going back clears the same state and returns the bank
 * entity with result code 2.
 */
package com.veldelin.simpleness.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.adapter.BankDetailInfoAdapter;
import com.veldelin.simpleness.app.AppContext;
import com.veldelin.simpleness.entity.BankDetailBean;
import com.veldelin.simpleness.entity.BankDetailBean.QuestionInfoEntity.ListEntity;
import com.veldelin.simpleness.entity.BankInfoEntity;
import com.veldelin.simpleness.entity.BankTopicBean.TopicListEntity;
import com.veldelin.simpleness.http.HttpHelper;
import com.veldelin.simpleness.http.UrlHelper;
import com.im.utils.ConstantUtils;
import com.veldelin.simpleness.utils.DialogUtils;
import com.veldelin.simpleness.utils.ToastUtils;
import com.veldelin.simpleness.utils.UIUtils;
import com.google.gson.Gson;
import com.im.utils.SpUtils;

import java.util.ArrayList;

/**
 * 题库详情
 */
public class BankDetailActivity extends BaseActivity implements View.OnClickListener {

    private ListView mListView;
    public Button mBtn_Begin;
    private Button mBtn_Result;
    /**
     * Read from the intent with -1 as its default and only passed on to AnswerActivity.
     */
    private int examItemPosition;
    /**
     * -1 means ordinary bank mode; any other value changes the request URL, hides the bank header
     * item, uses paper type 4, and closes this screen after practice starts.
     */
    private int subjectId;
    private TextView title, beginTime, endTime, total, already, error, completion;
    /**
     * Comes from the bankEntity parcel, or is built from the distributeId and bankId extras (0
     * when absent); a load with a non-empty list replaces it with the server's bank info.
     */
    private BankInfoEntity mBankEntity;
    /**
     * After parseList this is the adapter's list; onClick reads it back from the adapter before
     * building topics.
     */
    private ArrayList<ListEntity> mList = new ArrayList<>();
    private AppContext appContext;
    /**
     * Null until a load returns a non-empty list; onClick handles that case the same way as a
     * missing network.
     */
    private BankDetailInfoAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBaseContentView(R.layout.activity_bank_detail);
        Intent intent = getIntent();
        IntentFilter filter = new IntentFilter();
        filter.addAction("refreshCard");
        // Registered before the first request so a refreshCard broadcast is caught for the whole
        // life of the screen; onDestroy unregisters it.
        registerReceiver(receiver, filter);
        mBankEntity = intent.getParcelableExtra("bankEntity");
        if (mBankEntity == null) {
            mBankEntity = new BankInfoEntity();
            mBankEntity.setDistributeId(intent.getIntExtra("distributeId", 0));
            mBankEntity.setBankId(intent.getIntExtra("bankId", 0));
        }
        examItemPosition = intent.getIntExtra(ConstantUtils.examItemPosition, -1);
        subjectId = intent.getIntExtra("subjectId", -1);
        appContext = (AppContext) getApplication();
        initView();
        requestNet();
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // On refreshCard the result button is shown, the details are reloaded, and the answer
            // card opens with paper type 3, using the distribute id as both recordId and
            // distributeId.
            if ("refreshCard".equals(intent.getAction())) {
                mBtn_Result.setVisibility(View.VISIBLE);
                requestNet();
                appContext.currentPager = 0;
                Intent answerCardIntent = new Intent(BankDetailActivity.this, AnswerCardActivity.class);
                answerCardIntent.putExtra(ConstantUtils.isfromAnswerResult, true);
                answerCardIntent.putExtra(ConstantUtils.isCorrect, true);
                answerCardIntent.putExtra("recordId", mBankEntity.getDistributeId());
                answerCardIntent.putExtra("distributeId", mBankEntity.getDistributeId());
                answerCardIntent.putExtra(ConstantUtils.examPaperType, 3);
                startActivity(answerCardIntent);
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        if (appContext.isLogin()) {
            // The key joins account id and bank id as text, e.g. account 12 and bank 5 give "125";
            // a missing key reads as false and hides the result button. Nothing changes while
            // logged out.
            boolean isFirst = SpUtils.getInstance(BankDetailActivity.this).get("" + appContext.getUserInfo().getAccountId() + mBankEntity.getBankId(), false);
            if (isFirst) {
                mBtn_Result.setVisibility(View.VISIBLE);
            } else {
                mBtn_Result.setVisibility(View.GONE);
            }
        }
    }

    private void requestNet() {
        new AsyncTask<Void, Void, BankDetailBean>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                DialogUtils.loading(BankDetailActivity.this);
            }

            @Override
            protected BankDetailBean doInBackground(Void... params) {
                try {
                    // subjectId -1 requests the bank details by account and distribute id; any
                    // other value fetches the wrong-question bank by subject and the netschoolId
                    // stored in preferences.
                    String result = subjectId == -1 ? HttpHelper.doCookieGet(appContext, UrlHelper.getQuestionBankDetails(appContext.getUserInfo().getAccountId(), mBankEntity.getDistributeId()))
                            : HttpHelper.doCookieGet(appContext, UrlHelper.getWrongQuestionBank(subjectId, SpUtils.getInstance(appContext).get("netschoolId", "")));
                    Gson gson = new Gson();
                    // Any failure (network, parse, or a null bean) ends in null; onPostExecute
                    // then shows an error toast and dismisses the dialog.
                    BankDetailBean detailBean = gson.fromJson(result, BankDetailBean.class);
                    if (detailBean.isSuccess()) {
                        return detailBean;
                    }

                } catch (Exception e) {
                }
                return null;
            }

            @Override
            protected void onPostExecute(BankDetailBean result) {
                super.onPostExecute(result);
                // Each level is checked because any part of the bean may be absent; a missing part
                // counts as a failed load, while a present but empty list only disables the start
                // button.
                if (result != null && result.getQuestionInfo() != null && result.getQuestionInfo().getList() != null) {
                    ArrayList<ListEntity> list = result.getQuestionInfo().getList();
                    if (list != null && !list.isEmpty()) {
                        parseList(list);
                        mBankEntity = result.getBankInfo();
                        initBankInfo(mBankEntity);
                    } else if (mBtn_Begin.isEnabled()) {
                        mBtn_Begin.setEnabled(false);
                        mBtn_Begin.setBackgroundResource(R.color.unclick_color);
                    }
                } else {
                    ToastUtils.makeErrorToast(appContext, "题库详情加载失败", Toast.LENGTH_LONG);
                }
                // Runs on every outcome and matches the loading call in onPreExecute.
                DialogUtils.dismissLoading();
            }
        }.execute();
    }

    private void parseList(ArrayList<ListEntity> list) {
        // Each load creates a new adapter, so a reload replaces the rows rather than appending to
        // them.
        mList = list;
        adapter = new BankDetailInfoAdapter(BankDetailActivity.this, mList);
        mListView.setAdapter(adapter);

    }

    private void initView() {
        findViewById(R.id.drawable_left).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                }
        );
        ((TextView) findViewById(R.id.title)).setText(getString(R.string.bank_detail));
        findViewById(R.id.item_line).setVisibility(View.INVISIBLE);
        // In wrong-question mode the question-bank header item is hidden.
        if (subjectId != -1) {
            findViewById(R.id.item_question_bank).setVisibility(View.GONE);
        }
        mBtn_Begin = (Button) findViewById(R.id.bank_beginbtn);
        mBtn_Result = (Button) findViewById(R.id.bank_resultbtn);
        title = (TextView) findViewById(R.id.item_question_title);
        beginTime = (TextView) findViewById(R.id.item_question_beginTime);
        endTime = (TextView) findViewById(R.id.item_question_endTime);
        total = (TextView) findViewById(R.id.item_question_total);
        already = (TextView) findViewById(R.id.item_question_already);
        error = (TextView) findViewById(R.id.item_question_error);
        completion = (TextView) findViewById(R.id.item_question_completion);
        mListView = (ListView) findViewById(R.id.bank_info_list);
        mBtn_Begin.setOnClickListener(this);
        mBtn_Result.setOnClickListener(this);
    }

    /**
     * Fills the header from the bank entity the server returned; counts get the 道 suffix, and open
     * and end times are shown as given.
     */
    private void initBankInfo(BankInfoEntity bankEntity) {
        title.setText(bankEntity.getBankName());
        error.setText(bankEntity.getErrorQuestionCount() + "道");
        already.setText(bankEntity.getDoneQuestionCount() + "道");
        error.setText(bankEntity.getTotalErrorCount() + "道");
        already.setText(bankEntity.getTotalFinishCount() + "道");
        total.setText(bankEntity.getTotalQuestionCount() + "道");
        completion.setText(bankEntity.getFinishRate());
        beginTime.setText(bankEntity.getOpenTime());
        endTime.setText(bankEntity.getEndTime());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bank_beginbtn:
                // Without an adapter there is no topic list, so the network toast is shown and
                // nothing starts.
                if (!UIUtils.isNetworkAvailable() || adapter == null) {
                    ToastUtils.makeErrorToast(appContext, getString(R.string.network_not_connected),
                            Toast.LENGTH_LONG);
                    break;
                }
                ArrayList<TopicListEntity> topicList = new ArrayList<>();
                mList = adapter.getData();
                // Only topics with a nonzero chosen count are sent; e.g. counts 0, 5 and 2 give
                // two topics with counts "5" and "2". If every count is zero, the click does
                // nothing.
                for (int i = 0; i < mList.size(); i++) {
                    if (mList.get(i).getChooseCount() != 0) {
                        TopicListEntity mEntity = new TopicListEntity();
                        mEntity.setType(mList.get(i).getType());
                        mEntity.setChooseCount("" + mList.get(i).getChooseCount());
                        mEntity.setTopicName(mList.get(i).getName());
                        topicList.add(mEntity);
                    }
                }
                if (!topicList.isEmpty()) {
                    // This local variable hides the field but holds the same application object.
                    AppContext appContext = (AppContext) getApplication();
                    //清除测试记录
                    appContext.currentPager = 0;
                    if (appContext.answerQuestion.size() > 0) {
                        appContext.answerQuestion.clear();
                    }
                    if (appContext.pictureQuestion.size() > 0) {
                        appContext.pictureQuestion.clear();
                    }
                    appContext.answer.clear();
                    appContext.isShowAnalysis = false;
                    // Besides the answer collections and the analysis flag, the submitting flag is
                    // reset before a new attempt.
                    appContext.isSubmitting = false;

                    Intent intent = new Intent(BankDetailActivity.this, AnswerActivity.class);
                    Bundle mBundle = new Bundle();
                    mBundle.putSerializable("topicList", topicList);
                    intent.putExtras(mBundle);
                    intent.putExtra("bankEntity", mBankEntity);
                    intent.putExtra("distributeId", mBankEntity.getDistributeId());
                    intent.putExtra(ConstantUtils.isfromAnswerResult, false);
                    // Wrong-question practice uses paper type 4 and also carries subjectId; bank
                    // practice uses type 3.
                    if (subjectId != -1) {
                        intent.putExtra("subjectId", subjectId);
                        intent.putExtra(ConstantUtils.examPaperType, 4);
                    } else {
                        intent.putExtra(ConstantUtils.examPaperType, 3);
                    }
                    intent.putExtra(ConstantUtils.examItemPosition,
                            examItemPosition);
                    startActivity(intent);
                    // In wrong-question mode this screen is closed, so returning from practice
                    // does not come back here.
                    if (subjectId != -1) {
                        finish();
                    }
                }
                break;
            case R.id.bank_resultbtn:
                appContext.currentPager = 0;
                Intent answerCardIntent = new Intent(BankDetailActivity.this, AnswerCardActivity.class);
                answerCardIntent.putExtra(ConstantUtils.isfromAnswerResult, true);
                answerCardIntent.putExtra(ConstantUtils.isCorrect, true);
                // The distribute id is also passed as the record id, the same as in the
                // refreshCard receiver.
                answerCardIntent.putExtra("recordId", mBankEntity.getDistributeId());
                answerCardIntent.putExtra("distributeId", mBankEntity.getDistributeId());
                answerCardIntent.putExtra(ConstantUtils.examPaperType, 3);
                startActivity(answerCardIntent);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        //清除测试记录
        appContext.currentPager = 0;
        if (appContext.answerQuestion.size() > 0) {
            appContext.answerQuestion.clear();
        }
        if (appContext.pictureQuestion.size() > 0) {
            appContext.pictureQuestion.clear();
        }
        appContext.answer.clear();
        appContext.isShowAnalysis = false;
        appContext.isSubmitting = false;
        Intent intent = new Intent(BankDetailActivity.this, ExercisesActivity.class);
        // The name currently shown in the title is copied into the entity; after a load this is
        // the server's bank name.
        mBankEntity.setBankName(title.getText().toString());
        intent.putExtra("bankEntity", mBankEntity);
        // The result has to be set before super.onBackPressed finishes the activity, or the caller
        // would not get code 2 and the entity.
        setResult(2, intent);
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in onCreate.
        unregisterReceiver(receiver);
    }
}
