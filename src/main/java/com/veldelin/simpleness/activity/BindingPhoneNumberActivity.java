/*
 * Runs the phone-binding form. The user enters a number, requests a code through
 * RegisterActivity's static helpers, then submits. On submit, the code is checked on a pool
 * thread; only if that check succeeds is the username, mobile, code, card number and card password
 * posted. The parsed result returns through the handler to handleBindingResult on the main thread,
 * which on success opens LoginActivity with the mobile filled in. onDestroy cancels the countdown
 * and cuts the handler off from the activity.
 */
package com.veldelin.simpleness.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Toast;

import com.veldelin.cus.qiyijy.databinding.TestPhoneNumberBinding;
import com.veldelin.simpleness.http.HttpHelper;
import com.veldelin.simpleness.http.JsonParse;
import com.veldelin.simpleness.http.UrlHelper;
import com.veldelin.simpleness.utils.DialogUtils;
import com.veldelin.simpleness.utils.ThreadPoolUtil;
import com.veldelin.simpleness.utils.ToastUtils;
import com.veldelin.simpleness.utils.UIUtils;

import org.json.JSONObject;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * 学习卡用户绑定手机号：SetCardUsernameActivity 选好用户名后，用手机验证码把用户名、卡号和卡密码注册成账号。
 * Extras "username", "cardNo" and "cardPwd" come from SetCardUsernameActivity.
 */
public class BindingPhoneNumberActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The same handler also receives RegisterActivity.VERIFY_CODE_SENT, and a Java switch will not
     * compile with duplicate case values, so the two codes must differ.
     */
    private static final int BINDING_FINISH = 2;

    private TestPhoneNumberBinding binding;
    private BindingHandler handler;
    /**
     * Holds the countdown returned when the code request answers; onDestroy cancels it so it stops
     * once the page closes.
     */
    private CountDownTimer countDownTimer;
    /**
     * Each is read once from the intent extras. A missing extra stays null and is put into the
     * binding form as null.
     */
    private String username, cardNo, cardPwd;

    /**
     * The class is static, so it holds no implicit outer reference. context copies the weak
     * referent into a strong field, and onDestroy sets that field back to null.
     */
    private static class BindingHandler extends Handler {
        private WeakReference<BindingPhoneNumberActivity> mOuter;
        private BindingPhoneNumberActivity context;

        BindingHandler(BindingPhoneNumberActivity activity) {
            mOuter = new WeakReference<>(activity);
            context = mOuter.get();
        }

        @Override
        public void handleMessage(Message msg) {
            // context is null after onDestroy, so results arriving later are ignored.
            if (context == null) return;
            switch (msg.what) {
                case RegisterActivity.VERIFY_CODE_SENT:
                    // Keeps the value the helper returns so onDestroy can cancel it.
                    context.countDownTimer = RegisterActivity.handleVerifyCodeResult(context.appContext, (JSONObject) msg.obj, context.binding.btnVerifyCode);
                    break;
                case BINDING_FINISH:
                    context.handleBindingResult((JSONObject) msg.obj);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = TestPhoneNumberBinding.inflate(getLayoutInflater());
        setBaseContentView(binding.getRoot());
        handler = new BindingHandler(this);
        Intent intent = getIntent();
        username = intent.getStringExtra("username");
        cardNo = intent.getStringExtra("cardNo");
        cardPwd = intent.getStringExtra("cardPwd");
        binding.head.title.setText("绑定手机号");
        binding.head.drawableLeft.setVisibility(View.VISIBLE);
        binding.head.drawableLeft.setOnClickListener(this);
        binding.btnVerifyCode.setOnClickListener(this);
        binding.bindingText.setOnClickListener(this);
        binding.imgDeletePhoneNumber.setOnClickListener(this);
        binding.imgDeletePhoneNumber.setVisibility(View.GONE);
        binding.etPhoneNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear button is visible only while the number field has text.
                binding.imgDeletePhoneNumber.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v == binding.head.drawableLeft) {
            finish();
        } else if (v == binding.imgDeletePhoneNumber) {
            binding.etPhoneNumber.setText("");
        } else if (v == binding.btnVerifyCode) {
            // The helper is given this handler, and its VERIFY_CODE_SENT message is handled in
            // BindingHandler.
            RegisterActivity.getVerifyCode(appContext, binding.etPhoneNumber, binding.btnVerifyCode, handler);
        } else if (v == binding.bindingText) {
            bindPhoneNumber();
        }
    }

    private void bindPhoneNumber() {
        // checkMobile's null result ends the attempt before any other check runs.
        final String mobile = RegisterActivity.checkMobile(appContext, binding.etPhoneNumber);
        if (mobile == null) return;
        final String verifyCode = binding.etVerifyCode.getText().toString().trim();
        if (TextUtils.isEmpty(verifyCode)) {
            ToastUtils.makeErrorToast(appContext, "验证码不能为空!", Toast.LENGTH_SHORT);
            return;
        }
        if (!UIUtils.isNetworkAvailable()) {
            ToastUtils.makeErrorToast(appContext, "网络异常，请检查网络设置", Toast.LENGTH_SHORT);
            return;
        }
        // The loading dialog is dismissed only in handleBindingResult. The worker reaches it by
        // sending BINDING_FINISH on every path that returns normally.
        DialogUtils.loading(this);
        ThreadPoolUtil.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // The code is verified first, and the binding post is made only if that check
                // reports success. A failed check is passed on unchanged as the result, so its
                // message is shown.
                JSONObject result = RegisterActivity.checkVerifyCode(appContext, mobile, verifyCode);
                if (result != null && result.optBoolean("success")) {
                    Map<String, String> map = new HashMap<>();
                    map.put("username", username);
                    map.put("mobile", mobile);
                    map.put("verifyCode", verifyCode);
                    map.put("cardNo", cardNo);
                    map.put("cardPwd", cardPwd);
                    String response = HttpHelper.doCookiePost(appContext, UrlHelper.bindingInformationUrl, map);
                    // A null response becomes a null result, which handleBindingResult reports as
                    // a server or network error.
                    result = response == null ? null : JsonParse.getRegisterResult(unwrapJsonp(response));
                }
                // The handler was created on the main thread in onCreate, so handleBindingResult
                // runs on the UI thread.
                handler.sendMessage(handler.obtainMessage(BINDING_FINISH, result));
            }
        });
    }

    /**
     * The binding URL asks for a jsonp answer, callback({...}); the object inside is returned.
     */
    private static String unwrapJsonp(String response) {
        // Takes the first "(" and the last ")". For example, callback({"success":true}) gives
        // {"success":true}. Text that starts with "{" after trimming, or has no "(" with a later
        // ")", is returned unchanged.
        int start = response.indexOf('(');
        int end = response.lastIndexOf(')');
        if (!response.trim().startsWith("{") && start >= 0 && end > start) {
            return response.substring(start + 1, end);
        }
        return response;
    }

    private void handleBindingResult(JSONObject result) {
        DialogUtils.dismissLoading();
        if (result == null) {
            ToastUtils.makeErrorToast(appContext, "服务器或网络异常,请稍后重试", Toast.LENGTH_SHORT);
            return;
        }
        if (!result.optBoolean("success")) {
            // optString falls back to "绑定失败" when the answer carries no message.
            ToastUtils.makeErrorToast(appContext, result.optString("message", "绑定失败"), Toast.LENGTH_SHORT);
            return;
        }
        ToastUtils.makeToast(appContext, "绑定成功，请登录", Toast.LENGTH_SHORT);
        Intent intent = new Intent(this, LoginActivity.class);
        // The mobile is read from the field again rather than taken from the submitted value.
        // LoginActivity's initIntent fills its account field from this extra.
        intent.putExtra("mobile", binding.etPhoneNumber.getText().toString().trim());
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Pending messages are dropped and context is cleared, so a worker finishing later cannot
        // reach the destroyed activity.
        handler.removeCallbacksAndMessages(null);
        handler.context = null;
    }
}
