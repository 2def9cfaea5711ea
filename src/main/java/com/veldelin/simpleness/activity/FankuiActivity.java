/*
 * Collects feedback text plus a QQ contact, posts it to the feedback URL off the main thread, and
 * reports the outcome through a Handler. The text watcher keeps the trimmed text within MAX_COUNT
 * characters, updates the remaining-count label and dims the submit action while the text is
 * empty. On submit, onClick trims the text, appends the QQ line, shows a loading dialog and, if
 * the network is available, runs feedBack on the thread pool. feedBack posts with cookies and
 * sends message 1, 2 or 3 to mHandler, which dismisses the loading dialog, toasts and finishes the
 * activity for every message.
 */
package com.veldelin.simpleness.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.http.HttpHelper;
import com.veldelin.simpleness.http.UrlHelper;
import com.veldelin.simpleness.utils.AppLog;
import com.veldelin.simpleness.utils.DialogUtils;
import com.veldelin.simpleness.utils.ThreadPoolUtil;
import com.veldelin.simpleness.utils.ToastUtils;
import com.veldelin.simpleness.utils.UIUtils;
import com.nineoldandroids.view.ViewHelper;

import java.util.HashMap;

import org.json.JSONObject;

/**
 *  意见反馈
 *
 *
 */
public class FankuiActivity extends BaseActivity implements View.OnClickListener {

    private TextView drawable_left,btn_yes,title;
    /**
     * Limit of trimmed characters kept in the feedback box; the watcher also uses a literal 150
     * that must match this value.
     */
    private static final int MAX_COUNT = 150;
    private EditText editText,editText2;
    private TextView Textnumber;
    /**
     * Written by onClick on the UI thread and read by the pool thread's runnable, so it holds the
     * exact text submitted, QQ line included.
     */
    private String feedback;

    private static final String TAG = "FankuiActivity";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBaseContentView(R.layout.fankui);
        init();
    }

    private void init() {
        initUI();
    }

    private void initUI() {
        btn_yes = (TextView) findViewById(R.id.drawable_right1);
        btn_yes.setText("提交");
        title = (TextView) findViewById(R.id.title);
        title.setText("意见反馈");
        drawable_left = (TextView) findViewById(R.id.drawable_left);
        drawable_left.setOnClickListener(this);
        editText = (EditText) findViewById(R.id.fankui_text);
        // These calls together let the feedback box wrap over several lines with text starting at
        // the top.
        editText.setInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        editText.setGravity(Gravity.TOP);
        editText.setSingleLine(false);
        editText.setHorizontallyScrolling(false);//可多行显示
        editText2 = (EditText) findViewById(R.id.qq);
        editText.addTextChangedListener(mTextWatcher);
        editText.setSelection(editText.length());

        Textnumber =  (TextView) findViewById(R.id.Textnumber);
        Textnumber.setText("150");
        // Submit starts half-transparent because the box is empty; the watcher sets full opacity
        // once non-blank text appears.
        ViewHelper.setAlpha(btn_yes, 0.5f);
        btn_yes.setClickable(false);

        btn_yes.setOnClickListener(this);

    }

    private long calculateLength(CharSequence c) {

        double len = 0;

        for (int i = 0; i < c.length(); i++) {

            int tmp = (int) c.charAt(i);

            if (tmp > 0 && tmp < 127) {

                len += 0.5;

            } else {

                len++;

            }

        }

        return Math.round(len);

    }


    private void setLeftCount() {

        Textnumber.setText("您还可以输入"+ String.valueOf((MAX_COUNT - getInputCount())) +"个字");

    }

    private long getInputCount() {

        return calculateLength(editText.getText().toString());

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.drawable_left:
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // The soft keyboard is hidden for either field before finishing, so it does not stay
            // open over the previous screen.
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
            imm.hideSoftInputFromWindow(editText2.getWindowToken(), 0);
            finish();
            break;

        case R.id.drawable_right1:
            feedback = editText.getText().toString().trim();
            // Blank or whitespace-only text gets a toast and no request; the QQ line is appended
            // even when empty, e.g. "hello" with no QQ becomes "hello\nQQ:".
            if (!"".equals(feedback)) {
                feedback = feedback + "\n" + "QQ:" + editText2.getText().toString();
                // The loading dialog is shown before the network check, so the offline branch has
                // to dismiss it again.
                DialogUtils.loading(this, "正在提交");
                if (UIUtils.isNetworkAvailable()) {
                    ThreadPoolUtil.getInstance().execute(new Runnable() {

                        @Override
                        public void run() {
                            feedBack(feedback);
                        }
                    });
                }else {
                    DialogUtils.dismissLoading();
                    ToastUtils.makeErrorToast(appContext, "网络不可用，请检查网络连接是否正常", Toast.LENGTH_SHORT);
                }
            }else {
                ToastUtils.makeToast(appContext, "内容不能为空", Toast.LENGTH_SHORT);
            }
            break;
        }
    }

    //********************************************  关键 监听文字的变化  *********************************************//

    private final TextWatcher mTextWatcher = new TextWatcher() {


        private int editStart;
        private int editEnd;

        @Override
        public void afterTextChanged(Editable s) {

            // Everything is measured on the trimmed text, so leading or trailing spaces neither
            // count toward the limit nor enable submit.
            String edittext = editText.getText().toString().trim();
            if (edittext.length() == 0) {
                ViewHelper.setAlpha(btn_yes, 0.5f);
                btn_yes.setClickable(false);
            }else {
                if (edittext.length() <= 150) {
                    ViewHelper.setAlpha(btn_yes, 1.0f);
                    btn_yes.setClickable(true);
                }else if (edittext.length() > 150) {
                    ViewHelper.setAlpha(btn_yes, 1.0f);
                    btn_yes.setClickable(true);
                    editText.setText(editText.getText().toString().trim().substring(0, 150));
                    editText.setSelection(editText.getText().toString().trim().length());
                    ToastUtils.makeErrorToast(appContext, "不能超过150个字", Toast.LENGTH_SHORT);
                }
            }
            // Label shows characters left; e.g. 40 trimmed characters give 150 - 40 = 110.
            int number = MAX_COUNT - editText.getText().toString().trim().length();
            Textnumber.setText(number+"");
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                int count) {

        }

    };


    //提交数据
    private void feedBack (String str) {

        String feedbackUrl = UrlHelper.feedBack;
        AppLog.d("Fan", "feedbackUrl--"+feedbackUrl);
        HashMap<String, String> param = new HashMap<String, String>();

        param.put("content", str);

        // Runs on a pool thread, so this blocking post does not hold up the UI; results reach the
        // UI only through mHandler.
        String json = HttpHelper.doCookiePost(appContext, feedbackUrl, param);
        AppLog.i(TAG, "feedBack json = " + json);

        try {
            JSONObject jobj = new JSONObject(json);

            if (jobj.optBoolean("success")) {
                // Successful submissions whose text contains "注销" send 3, which the handler treats
                // the same as 1.
                if (str.contains("注销")) {
                    mHandler.sendEmptyMessage(3);
                } else {
                    mHandler.sendEmptyMessage(1);
                }
            } else {
                mHandler.sendEmptyMessage(2);
            }
        } catch (Exception e) {
            e.printStackTrace();
            mHandler.sendEmptyMessage(2);
        }
    }

    /**
     * Created with the no-argument constructor while the activity is constructed, so it is bound
     * to the main thread's Looper and its UI calls run there.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                case 3:
                case 1:
                    DialogUtils.dismissLoading();
                    ToastUtils.makeToast(appContext, "感谢您对网校课堂的支持!",
                            Toast.LENGTH_SHORT);
                    finish();
                    break;

                // Failure also finishes the activity, so the typed text is not kept for a retry.
                case 2:
                    DialogUtils.dismissLoading();
                    ToastUtils.makeErrorToast(appContext, "提交失败，请检查网络设置!",
                            Toast.LENGTH_SHORT);
                    finish();
                    break;
            }
        }
    };
}
