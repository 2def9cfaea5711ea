/*
 * Composes a private letter in one of two modes chosen by the launching intent: "write" to a typed
 * username and subject, or any other value to reply to an existing message whose title and sender
 * arrive as extras. Three text watchers keep the send button disabled and grey until the required
 * fields hold non-blank text. A tap on send posts the form on a pool thread. The JSON result comes
 * back to the main thread through a static handler, which closes the screen with RESULT_OK on
 * success or shows the error text on failure.
 */
package com.veldelin.simpleness.communication;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.activity.BaseActivity;
import com.veldelin.simpleness.app.AppContext;
import com.veldelin.simpleness.http.HttpHelper;
import com.veldelin.simpleness.http.UrlHelper;
import com.veldelin.simpleness.utils.DialogUtils;
import com.veldelin.simpleness.utils.HandlerTypeUtils;
import com.veldelin.simpleness.utils.ThreadPoolUtil;
import com.veldelin.simpleness.utils.ToastUtils;
import com.veldelin.simpleness.utils.UIUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import org.json.JSONObject;

public class WriteAndReplyActivity extends BaseActivity implements View.OnClickListener {

    private EditText et_username, et_title, et_content;
    private WriteAndReplyActivityHandler handler;
    private TextView back, title, send;
    private AppContext appContext;
    /**
     * Filled once from the intent in initIntent; type must be non-null, because initUI and the
     * worker thread call type.equals without a null check.
     */
    private String type, letterTitle, username;
    /**
     * Sent to the server only in reply mode, as its decimal string; it stays 0 when the extra is
     * absent.
     */
    private long messageid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBaseContentView(R.layout.activity_writeandreply);
        handler = new WriteAndReplyActivityHandler(this);
        appContext = (AppContext) getApplication();
        initIntent();
        initUI();
    }

    private void initIntent() {
        Intent intent = getIntent();
        type = intent.getStringExtra("type");
        letterTitle = intent.getStringExtra("title");
        username = intent.getStringExtra("username");
        messageid = intent.getIntExtra("messageid", 0);
    }

    private void initUI() {

        back = (TextView) findViewById(R.id.drawable_left);
        title = (TextView) findViewById(androidx.media.R.id.title);
        send = (TextView) findViewById(R.id.drawable_right2);

        et_username = (EditText) findViewById(R.id.et_username);
        et_title = (EditText) findViewById(R.id.et_title);
        et_content = (EditText) findViewById(R.id.et_content);

        send.setText("发送");
        send.setTextColor(ContextCompat.getColor(appContext, R.color.c7cbd3));

        // Any type other than "write" is treated as a reply: the subject becomes "Re:" plus the
        // original title, and both header fields are prefilled and made non-focusable so only the
        // body can be edited.
        if (type.equals("write")) {
            title.setText("写信");
        } else {
            title.setText("回复");
            et_title.setText("Re:" + letterTitle);
            et_username.setText(username);
            et_title.setFocusable(false);
            et_username.setFocusable(false);
        }


        // These four calls together make the body a top-aligned multi-line box that wraps long
        // lines instead of scrolling sideways.
        et_content.setInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        et_content.setGravity(Gravity.TOP);
        et_content.setSingleLine(false);
        et_content.setHorizontallyScrolling(false);

        // The watchers are attached after the reply prefill above, so setting those texts does not
        // fire them; the button stays disabled until the body is edited.
        et_title.addTextChangedListener(mTitleWatch);
        et_username.addTextChangedListener(mUsernameWatch);
        et_content.addTextChangedListener(mContentWatcher);
        et_content.setSelection(et_content.length());

        back.setOnClickListener(this);
        send.setOnClickListener(this);
        // Disabling comes after setOnClickListener, because setting a listener makes a view
        // clickable again; in the other order the empty form could be sent.
        send.setClickable(false);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.drawable_left:
                finish();
                break;

            case R.id.drawable_right2:
                // The network check runs before any loading dialog is shown, so no dialog is left
                // open when the device is offline.
                if (!UIUtils.isNetworkAvailable()) {
                    ToastUtils.makeErrorToast(appContext, "请检查网络设置", Toast.LENGTH_SHORT);
                    return;
                }
                sendNewLetter();
                break;

            default:
                break;
        }
    }

    /**
     * 发送消息
     */
    private void sendNewLetter() {
        // The loading dialog opened here is closed only by the handler, on either the success or
        // the fail message.
        DialogUtils.loading(this);
        ThreadPoolUtil.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    HashMap<String, String> map = new HashMap<>();
                    String cmd = "";

                    // Write mode sends username, subject and msg with cmd "send"; reply mode sends
                    // messageid and msg with cmd "reply". Fields are read from the views on the
                    // worker thread at the moment of sending.
                    if (type.equals("write")) {
                        map.put("username", et_username.getText().toString().trim());
                        map.put("subject", et_title.getText().toString().trim());
                        cmd = "send";
                    } else {
                        map.put("messageid", messageid + "");
                        cmd = "reply";
                    }

                    map.put("msg", et_content.getText().toString().trim());
                    String url = UrlHelper.getSendNewLetterUrl(cmd);
                    String json = HttpHelper.doCookiePost(appContext, url, map);

                    JSONObject jsonObject = new JSONObject(json);
                    // A response whose "success" is missing or not true counts as a failure, and
                    // its "message" text (empty if absent) becomes the toast.
                    if (jsonObject.optBoolean("success")) {
                        handler.sendEmptyMessage(HandlerTypeUtils.WRITENEWLETTER_SUCCESS);
                    } else {
                        String errorMsg = jsonObject.optString("message");
                        Message msg = new Message();
                        msg.what = HandlerTypeUtils.WRITENEWLETTER_FAIL;
                        msg.obj = errorMsg;
                        handler.sendMessage(msg);
                    }

                } catch (Exception e) {
                    // On a network or JSON error the stack trace is printed and a failure
                    // message is posted to the handler.
                    e.printStackTrace();
                    handler.sendMessage(handler.obtainMessage(HandlerTypeUtils.WRITENEWLETTER_FAIL, "发送失败"));
                }

            }
        });
    }


    /**
     * Each of the three watchers recomputes the trimmed lengths of all three fields, so editing
     * any one field updates the button from the full form state.
     */
    private final TextWatcher mTitleWatch = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            String username = et_username.getText().toString().trim();
            int uLen = username.length();
            String title = et_title.getText().toString().trim();
            int tLen = title.length();
            String content = et_content.getText().toString().trim();
            int cLen = content.length();

            // Send is enabled only when title, username and body are all non-blank after trimming;
            // otherwise it is greyed and made unclickable.
            if (tLen > 0) {
                if (uLen > 0 && cLen > 0) {
                    send.setClickable(true);
                    send.setTextColor(ContextCompat.getColor(appContext, R.color.blue_337ce3));
                } else {
                    send.setTextColor(ContextCompat.getColor(appContext, R.color.c7cbd3));
                    send.setClickable(false);
                }
            } else {
                send.setTextColor(ContextCompat.getColor(appContext, R.color.c7cbd3));
                send.setClickable(false);

            }
        }
    };


    /**
     * Has the same enable rule as the title watcher, with the username checked first.
     */
    private final TextWatcher mUsernameWatch = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            String username = et_username.getText().toString().trim();
            int uLen = username.length();
            String title = et_title.getText().toString().trim();
            int tLen = title.length();
            String content = et_content.getText().toString().trim();
            int cLen = content.length();

            if (uLen > 0) {
                if (tLen > 0 && cLen > 0) {
                    send.setClickable(true);
                    send.setTextColor(ContextCompat.getColor(appContext, R.color.blue_337ce3));
                } else {
                    send.setTextColor(ContextCompat.getColor(appContext, R.color.c7cbd3));
                    send.setClickable(false);
                }
            } else {
                send.setTextColor(ContextCompat.getColor(appContext, R.color.c7cbd3));
                send.setClickable(false);
            }
        }
    };

    /**
     * Unlike the other two watchers, this one also enforces a 200-character limit on the trimmed
     * body, and when that body is over the limit it leaves the button state unchanged.
     */
    private final TextWatcher mContentWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {

            String username = et_username.getText().toString().trim();
            int uLen = username.length();
            String title = et_title.getText().toString().trim();
            int tLen = title.length();
            String content = et_content.getText().toString().trim();
            int cLen = content.length();

            // A blank body always disables send, even if title and username are filled.
            if (cLen == 0) {
                send.setTextColor(ContextCompat.getColor(appContext, R.color.c7cbd3));
                send.setClickable(false);

            } else if (cLen > 200) {
                // This cuts the trimmed text to its first 200 characters. For example, 205
                // characters become 200. setText fires this watcher again, and on that pass the
                // length is 200, so the last branch can enable send. The cursor is then moved to
                // the end of the shortened text.
                et_content.setText(et_content.getText().toString().trim().substring(0, 200));
                et_content.setSelection(et_content.getText().toString().trim().length());
                ToastUtils.makeErrorToast(appContext, "不能超过200个字", Toast.LENGTH_SHORT);

            } else if (uLen > 0 && tLen > 0) {
                // This branch is reached for 1 to 200 characters. It enables send when the other
                // two fields are filled, but it never disables the button.
                send.setClickable(true);
                send.setTextColor(ContextCompat.getColor(appContext, R.color.blue_337ce3));

            }
        }
    };


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the reference makes handleMessage ignore any result that arrives after the
        // activity is destroyed, so the handler does not finish or toast through a dead screen.
        handler.context = null;
    }

    /**
     * Created in onCreate on the main thread, so messages posted by the worker thread are handled
     * on the main looper. It holds the activity both weakly and strongly until onDestroy clears
     * the strong field.
     */
    private static class WriteAndReplyActivityHandler extends Handler {
        private WeakReference<WriteAndReplyActivity> mOuter;
        private WriteAndReplyActivity context;

        private WriteAndReplyActivityHandler(WriteAndReplyActivity activity) {
            mOuter = new WeakReference<>(activity);
            this.context = mOuter.get();

        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (context != null) {
                switch (msg.what) {
                    case HandlerTypeUtils.WRITENEWLETTER_SUCCESS:
                        DialogUtils.dismissLoading();
                        ToastUtils.makeErrorToast(context.appContext, "发送成功", Toast.LENGTH_SHORT);
                        // RESULT_OK tells the launching screen that a letter was sent before this
                        // one closes.
                        context.setResult(RESULT_OK);
                        context.finish();
                        break;


                    // On failure the loading dialog is closed and the screen stays open, so the
                    // user can edit and send again; msg.obj is either the server message or the
                    // fixed text from the catch block.
                    case HandlerTypeUtils.WRITENEWLETTER_FAIL:
                        DialogUtils.dismissLoading();
                        String errorMsg = (String) msg.obj;
                        ToastUtils.makeErrorToast(context.appContext, errorMsg, Toast.LENGTH_SHORT);

                        break;
                }
            }
        }
    }
}
