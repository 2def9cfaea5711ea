/*
 * Runs the sign-up screen for a mobile number, a verification code, a password and an optional
 * invite code. Network work runs on ThreadPoolUtil worker threads, which post their results as
 * messages to RegisterHandler. The handler is created on the main thread, so handleMessage can
 * update views. Sending a code arrives as VERIFY_CODE_SENT and starts the resend countdown kept in
 * countDownTimer. Registering first checks the code with the server, then posts the form, and
 * arrives as REGISTER_FINISH. onDestroy cancels the countdown and cuts the handler off, so late
 * worker results are ignored.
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
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.veldelin.cus.qiyijy.databinding.ActivityRegisterBinding;
import com.veldelin.simpleness.http.HttpHelper;
import com.veldelin.simpleness.http.JsonParse;
import com.veldelin.simpleness.http.UrlHelper;
import com.veldelin.simpleness.utils.AgreementUtils;
import com.veldelin.simpleness.utils.DialogUtils;
import com.veldelin.simpleness.utils.ThreadPoolUtil;
import com.veldelin.simpleness.utils.ToastUtils;
import com.veldelin.simpleness.utils.UIUtils;
import com.veldelin.simpleness.app.AppContext;
import com.veldelin.simpleness.utils.VerifyUtils;

import org.json.JSONObject;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * 手机号注册：获取验证码，校验验证码，然后注册。
 * On success the mobile number and password go back to LoginActivity, which logs in with them.
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Not private because the static getVerifyCode tags its message with this value, and any
     * handler passed to it must switch on the same value.
     */
    static final int VERIFY_CODE_SENT = 1;
    private static final int REGISTER_FINISH = 2;
    /*验证码重新获取的等待时间*/
    private static final long VERIFY_CODE_INTERVAL = 60 * 1000;

    private ActivityRegisterBinding binding;
    private RegisterHandler handler;
    /**
     * Holds the timer returned by handleVerifyCodeResult, or null when the last send failed.
     * onDestroy cancels it so tick callbacks stop touching the button after the screen is gone.
     */
    private CountDownTimer countDownTimer;

    /**
     * Carries worker-thread results back to the main thread and dispatches them on msg.what.
     * Unknown codes are ignored.
     */
    private static class RegisterHandler extends Handler {
        private WeakReference<RegisterActivity> mOuter;
        /**
         * Cleared in onDestroy. From then on the null check in handleMessage drops every message.
         */
        private RegisterActivity context;

        RegisterHandler(RegisterActivity activity) {
            mOuter = new WeakReference<>(activity);
            context = mOuter.get();
        }

        @Override
        public void handleMessage(Message msg) {
            // A worker that finishes after onDestroy still posts its message; this return keeps it
            // from touching destroyed views.
            if (context == null) return;
            switch (msg.what) {
                case VERIFY_CODE_SENT:
                    // The returned timer is stored on the activity so onDestroy can cancel it.
                    context.countDownTimer = handleVerifyCodeResult(context.appContext, (JSONObject) msg.obj, context.binding.btnVerifyCode);
                    break;
                case REGISTER_FINISH:
                    context.handleRegisterResult((JSONObject) msg.obj);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityRegisterBinding.inflate(getLayoutInflater());
        setBaseContentView(binding.getRoot());
        // Created here on the main thread, so its messages are handled on the main thread, where
        // the views can be changed.
        handler = new RegisterHandler(this);
        initView();
    }

    private void initView() {
        AgreementUtils.INSTANCE.initAgreementText(this, binding.tvAgreement);
        // Each delete icon starts hidden and appears only while its field has text.
        watchDeleteIcon(binding.edtPhonenumber, binding.imgDeletePhonenumber);
        watchDeleteIcon(binding.edtInviteCode, binding.imgDeleteInvitecode);
        binding.btnVerifyCode.setOnClickListener(this);
        binding.btnRegister.setOnClickListener(this);
        binding.imgDeletePhonenumber.setOnClickListener(this);
        binding.imgDeleteInvitecode.setOnClickListener(this);
        binding.imgShowpwd.setOnClickListener(this);
        binding.layoutAgreement.setOnClickListener(this);
        binding.imgAgreementStatus.setOnClickListener(this);
    }

    /**
     * Hides the icon now and toggles it after every edit. Clicking the icon clears the field in
     * onClick, which fires afterTextChanged again and hides the icon.
     */
    private void watchDeleteIcon(final EditText editText, final ImageView deleteIcon) {
        deleteIcon.setVisibility(View.GONE);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                deleteIcon.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Views are matched by identity against the binding, so a view with no branch here does
        // nothing.
        if (v == binding.btnVerifyCode) {
            getVerifyCode(appContext, binding.edtPhonenumber, binding.btnVerifyCode, handler);
        } else if (v == binding.btnRegister) {
            register();
        } else if (v == binding.imgDeletePhonenumber) {
            binding.edtPhonenumber.setText("");
        } else if (v == binding.imgDeleteInvitecode) {
            binding.edtInviteCode.setText("");
        } else if (v == binding.imgShowpwd) {
            // The icon's selected state doubles as the visibility flag: selected means the
            // password is shown as plain text.
            boolean show = !binding.imgShowpwd.isSelected();
            binding.imgShowpwd.setSelected(show);
            binding.edtPassword.setTransformationMethod(show ? HideReturnsTransformationMethod.getInstance()
                    : PasswordTransformationMethod.getInstance());
            // Moves the cursor back to the end of the password after the display mode changes.
            binding.edtPassword.setSelection(binding.edtPassword.length());
        } else if (v == binding.layoutAgreement || v == binding.imgAgreementStatus) {
            // The agreement row and its icon both flip the same selected flag, and register()
            // reads that flag as the user's consent.
            binding.imgAgreementStatus.setSelected(!binding.imgAgreementStatus.isSelected());
        }
    }

    /**
     * Returns the mobile number, or null after telling the user what is wrong with it. Shared with
     * BindingPhoneNumberActivity, as are the verification-code steps below.
     */
    static String checkMobile(AppContext appContext, EditText mobileText) {
        // Trimmed, so surrounding spaces are ignored and an all-space entry counts as empty.
        String mobile = mobileText.getText().toString().trim();
        if (TextUtils.isEmpty(mobile)) {
            ToastUtils.makeErrorToast(appContext, "手机号不能为空!", Toast.LENGTH_SHORT);
            return null;
        }
        if (!VerifyUtils.isMobile(mobile)) {
            ToastUtils.makeErrorToast(appContext, "请输入正确的手机号!", Toast.LENGTH_SHORT);
            return null;
        }
        return mobile;
    }

    /**
     * Asks for a code to be sent to the number in mobileText; the answer reaches handler as
     * VERIFY_CODE_SENT.
     */
    static void getVerifyCode(final AppContext appContext, EditText mobileText, Button button, final Handler handler) {
        final String mobile = checkMobile(appContext, mobileText);
        if (mobile == null) return;
        // Checked before the button is disabled, so a failed check leaves the button usable.
        if (!UIUtils.isNetworkAvailable()) {
            ToastUtils.makeErrorToast(appContext, "网络异常，请检查网络设置", Toast.LENGTH_SHORT);
            return;
        }
        // Stays disabled while the request is in flight and through the countdown. It is enabled
        // again by handleVerifyCodeResult on failure or by the timer's onFinish.
        button.setEnabled(false);
        ThreadPoolUtil.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                String response = HttpHelper.doCookieGet(appContext, UrlHelper.getverifyCodeUrl + "&mobile=" + mobile);
                // A null response becomes a null message object, which handleVerifyCodeResult
                // reports as a server or network error.
                handler.sendMessage(handler.obtainMessage(VERIFY_CODE_SENT, response == null ? null : JsonParse.getRegisterResult(response)));
            }
        });
    }

    /**
     * On success the button counts down until a new code may be asked for; the timer is returned
     * (null on failure) for the screen to cancel when it closes.
     */
    static CountDownTimer handleVerifyCodeResult(AppContext appContext, JSONObject result, final Button button) {
        // optBoolean gives false when "success" is missing, so a reply without it counts as a
        // failure.
        if (result == null || !result.optBoolean("success")) {
            button.setEnabled(true);
            // Uses the server's "message" when present; otherwise falls back to a generic
            // send-failed text.
            ToastUtils.makeErrorToast(appContext, result == null ? "服务器或网络异常,请稍后重试" : result.optString("message", "验证码发送失败"), Toast.LENGTH_SHORT);
            return null;
        }
        ToastUtils.makeToast(appContext, "验证码已发送", Toast.LENGTH_SHORT);
        // Counts 60000 ms in steps of 1000 ms. Integer division shows 59999 ms as "59s".
        return new CountDownTimer(VERIFY_CODE_INTERVAL, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                button.setText(millisUntilFinished / 1000 + "s后重新获取");
            }

            @Override
            public void onFinish() {
                button.setEnabled(true);
                button.setText("获取验证码");
            }
        }.start();
    }

    /**
     * Checks the code with the server on the calling (worker) thread: the server's answer, or null.
     */
    static JSONObject checkVerifyCode(AppContext appContext, String mobile, String verifyCode) {
        String checkResponse = HttpHelper.doCookieGet(appContext, UrlHelper.checkMobileVerificationCode
                + "&mobile=" + mobile + "&verifyCode=" + verifyCode);
        // A null response passes through as null, and the caller treats that as a server or
        // network error.
        return checkResponse == null ? null : JsonParse.getRegisterResult(checkResponse);
    }

    /**
     * Each check stops at the first failure with a single toast, so the user fixes one problem at
     * a time.
     */
    private void register() {
        final String mobile = checkMobile(appContext, binding.edtPhonenumber);
        if (mobile == null) return;
        final String verifyCode = binding.edtVerifyCode.getText().toString().trim();
        // The password is not trimmed, so spaces count toward its length and are sent as typed.
        final String password = binding.edtPassword.getText().toString();
        final String inviteCode = binding.edtInviteCode.getText().toString().trim();
        if (TextUtils.isEmpty(verifyCode)) {
            ToastUtils.makeErrorToast(appContext, "验证码不能为空!", Toast.LENGTH_SHORT);
            return;
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtils.makeErrorToast(appContext, "密码不能为空!", Toast.LENGTH_SHORT);
            return;
        }
        // The length is in chars, so 6 to 16 inclusive is accepted: a 5-char entry is rejected,
        // and 16 chars pass.
        if (password.length() < 6 || password.length() > 16) {
            ToastUtils.makeErrorToast(appContext, "密码为6-16位字符!", Toast.LENGTH_SHORT);
            return;
        }
        if (!binding.imgAgreementStatus.isSelected()) {
            ToastUtils.makeErrorToast(appContext, "请先阅读并同意《服务协议》、《隐私条款》", Toast.LENGTH_SHORT);
            return;
        }
        if (!UIUtils.isNetworkAvailable()) {
            ToastUtils.makeErrorToast(appContext, "网络异常，请检查网络设置", Toast.LENGTH_SHORT);
            return;
        }
        // The loading dialog is dismissed in handleRegisterResult on every outcome, including a
        // null result.
        DialogUtils.loading(this);
        ThreadPoolUtil.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // 先校验验证码，通过后再注册
                JSONObject result = checkVerifyCode(appContext, mobile, verifyCode);
                // Registration is posted only after the code check succeeds. Otherwise the check's
                // own result, null or a failure with its message, is what reaches the handler.
                if (result != null && result.optBoolean("success")) {
                    Map<String, String> map = new HashMap<>();
                    map.put("mobile", mobile);
                    map.put("verifyCode", verifyCode);
                    map.put("password", password);
                    // An empty invite code is sent as an empty string rather than left out.
                    map.put("inviteCode", inviteCode);
                    String response = HttpHelper.doCookiePost(appContext, UrlHelper.registerUrl, map);
                    result = response == null ? null : JsonParse.getRegisterResult(response);
                }
                // The result is null, the failed code check, or the registration reply.
                handler.sendMessage(handler.obtainMessage(REGISTER_FINISH, result));
            }
        });
    }

    /**
     * Runs on the main thread via REGISTER_FINISH.
     */
    private void handleRegisterResult(JSONObject result) {
        DialogUtils.dismissLoading();
        if (result == null) {
            ToastUtils.makeErrorToast(appContext, "服务器或网络异常,请稍后重试", Toast.LENGTH_SHORT);
            return;
        }
        if (!result.optBoolean("success")) {
            ToastUtils.makeErrorToast(appContext, result.optString("message", "注册失败"), Toast.LENGTH_SHORT);
            return;
        }
        ToastUtils.makeToast(appContext, "注册成功", Toast.LENGTH_SHORT);
        Intent data = new Intent();
        // Re-reads the fields the same way register() read them: the mobile number trimmed, the
        // password as typed.
        data.putExtra("mobile", binding.edtPhonenumber.getText().toString().trim());
        data.putExtra("password", binding.edtPassword.getText().toString());
        // The caller receives RESULT_OK with "mobile" and "password" extras.
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Drops queued messages. Clearing context makes anything a running worker posts later a
        // no-op.
        handler.removeCallbacksAndMessages(null);
        handler.context = null;
    }
}
