/*
 * Runs account/password login. login() checks the form, the agreement tick and the network, marks
 * a request in progress, detects a learning-card account by its prefix, and runs
 * LoginUtils.normalLogin on a pool thread. The result returns through LoginHandler to
 * handleLoginResult on the main thread. Card logins go on to SetCardUsernameActivity with the card
 * number and password. Other logins may set a result for the caller, open MainActivity when
 * needed, and finish. Registration started here returns credentials through onActivityResult,
 * which ticks the agreement and logs in at once.
 */
package com.veldelin.simpleness.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Toast;

import com.veldelin.cus.qiyijy.databinding.ActivityLoginBinding;
import com.veldelin.simpleness.entity.LoginResult;
import com.veldelin.simpleness.http.UrlHelper;
import com.veldelin.simpleness.utils.AgreementUtils;
import com.veldelin.simpleness.utils.DialogUtils;
import com.veldelin.simpleness.utils.ExitAppUtils;
import com.veldelin.simpleness.utils.LoginUtils;
import com.veldelin.simpleness.utils.ThreadPoolUtil;
import com.veldelin.simpleness.utils.ToastUtils;
import com.veldelin.simpleness.utils.UIUtils;
import com.veldelin.simpleness.utils.WebFragmentUtils;

import java.lang.ref.WeakReference;

/**
 * 账号密码登录
 * Extras: "isShown" (default true) opens the soft keyboard on the account field; "gotoMain" opens
 * MainActivity after login; "isJump" answers the page that started this for a result
 * (IntentUtils.goToLogin) with the code on which it loads again, 1 to a paper page and
 * RESULT_CANCELED to others; "isOut" tells the user the account was logged in elsewhere; "mobile"
 * and "password" fill the form, as after a password change.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The only message code LoginHandler handles; any other code is ignored.
     */
    private static final int LOGIN_FINISH = 1;
    /**
     * Matches the registration result in onActivityResult.
     */
    private static final int REQUEST_REGISTER = 100;

    private ActivityLoginBinding binding;
    private LoginHandler handler;
    private boolean gotoMain;
    private boolean isJump;
    /**
     * Set in login just before the worker starts and cleared first thing in handleLoginResult.
     * Every earlier return in login leaves it false.
     */
    private boolean isLogging;
    /** 学习卡登录时的卡号和卡密码（账号以 stk 开头，同 CheckOnlineService.toLogin），否则为 null。 */
    private String cardNo, cardPwd;

    private static class LoginHandler extends Handler {
        private WeakReference<LoginActivity> mOuter;
        /**
         * A strong copy of the weak referent, taken at construction; onDestroy sets it to null.
         */
        private LoginActivity context;

        LoginHandler(LoginActivity activity) {
            mOuter = new WeakReference<>(activity);
            context = mOuter.get();
        }

        @Override
        public void handleMessage(Message msg) {
            // After onDestroy, context is null and the login result is dropped.
            if (context == null) return;
            if (msg.what == LOGIN_FINISH) {
                context.handleLoginResult((LoginResult) msg.obj);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityLoginBinding.inflate(getLayoutInflater());
        setBaseContentView(binding.getRoot());
        handler = new LoginHandler(this);
        initIntent();
        initView();
    }

    private void initIntent() {
        Intent intent = getIntent();
        gotoMain = intent.getBooleanExtra("gotoMain", false);
        isJump = intent.getBooleanExtra("isJump", false);
        String mobile = intent.getStringExtra("mobile");
        String password = intent.getStringExtra("password");
        if (!TextUtils.isEmpty(mobile)) {
            binding.username.setText(mobile);
            // Places the cursor after the prefilled account.
            binding.username.setSelection(mobile.length());
        }
        if (!TextUtils.isEmpty(password)) {
            binding.password.setText(password);
        }
        if (intent.getBooleanExtra("isOut", false)) {
            ToastUtils.makeErrorToast(appContext, "您的账号已在其他设备登录，请重新登录", Toast.LENGTH_LONG);
        }
        // The extra defaults to true, so the keyboard opens unless the caller passes false.
        if (intent.getBooleanExtra("isShown", true)) {
            binding.username.requestFocus();
            UIUtils.showSoftInput(appContext);
        }
    }

    private void initView() {
        // 第三方平台未配置应用，只提供账号密码登录
        binding.thirdPlatformLogin.setVisibility(View.GONE);
        AgreementUtils.INSTANCE.initAgreementText(this, binding.tvAgreement);
        // Set once here because the listener below fires only on later edits, and initIntent,
        // which runs first, may already have filled the field.
        binding.deleteUsername.setVisibility(binding.username.length() > 0 ? View.VISIBLE : View.GONE);
        binding.username.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                binding.deleteUsername.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
            }
        });
        binding.btnLogin.setOnClickListener(this);
        binding.btnRegister.setOnClickListener(this);
        binding.deleteUsername.setOnClickListener(this);
        binding.imgShowpwd.setOnClickListener(this);
        binding.recoverPassword.setOnClickListener(this);
        binding.layoutAgreement.setOnClickListener(this);
        binding.imgAgreementStatus.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == binding.btnLogin) {
            login();
        } else if (v == binding.btnRegister) {
            startActivityForResult(new Intent(this, RegisterActivity.class), REQUEST_REGISTER);
        } else if (v == binding.deleteUsername) {
            binding.username.setText("");
        } else if (v == binding.imgShowpwd) {
            // The eye icon's selected state records whether the password is shown. HideReturns
            // displays plain text, while PasswordTransformation masks it.
            boolean show = !binding.imgShowpwd.isSelected();
            binding.imgShowpwd.setSelected(show);
            binding.password.setTransformationMethod(show ? HideReturnsTransformationMethod.getInstance()
                    : PasswordTransformationMethod.getInstance());
            // Puts the cursor back at the end after the transformation changes.
            binding.password.setSelection(binding.password.length());
        } else if (v == binding.recoverPassword) {
            Intent intent = new Intent(this, WebActivity.class);
            intent.putExtra("pageType", WebFragmentUtils.OTHER);
            intent.putExtra("webUrl", UrlHelper.recoverPassword);
            startActivity(intent);
        } else if (v == binding.layoutAgreement || v == binding.imgAgreementStatus) {
            // Toggles the agreement tick; login refuses to run while it is unselected.
            binding.imgAgreementStatus.setSelected(!binding.imgAgreementStatus.isSelected());
        }
    }

    private void login() {
        final String account = binding.username.getText().toString().trim();
        final String password = binding.password.getText().toString();
        if (TextUtils.isEmpty(account)) {
            ToastUtils.makeErrorToast(appContext, "账号不能为空!", Toast.LENGTH_SHORT);
            return;
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtils.makeErrorToast(appContext, "密码不能为空!", Toast.LENGTH_SHORT);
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
        // A second tap while the request runs is ignored.
        if (isLogging) return;
        isLogging = true;
        // For example, "stk12345" counts as a card account. "stk" alone does not, because more
        // than three characters are needed.
        final boolean isCardLogin = account.length() > 3 && account.substring(0, 3).equals("stk");
        // Set on every attempt, so a normal attempt after a card attempt clears them.
        // handleLoginResult reads these fields, not whatever is typed by then.
        cardNo = isCardLogin ? account : null;
        cardPwd = isCardLogin ? password : null;
        UIUtils.hideSoftInput(this, binding.password);
        DialogUtils.loading(this);
        ThreadPoolUtil.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // The returned LoginResult goes back in the message. handleLoginResult reads its
                // request and success flags first.
                LoginResult loginResult = LoginUtils.normalLogin(appContext, account, password, isCardLogin);
                handler.sendMessage(handler.obtainMessage(LOGIN_FINISH, loginResult));
            }
        });
    }

    private void handleLoginResult(LoginResult loginResult) {
        isLogging = false;
        DialogUtils.dismissLoading();
        // A failed request gets the network toast. An answered login with success false shows the
        // server message, or "登录失败" when that message is empty.
        if (!loginResult.isRequestSuccess()) {
            ToastUtils.makeErrorToast(appContext, "网络异常，请检查网络设置", Toast.LENGTH_SHORT);
            return;
        }
        if (!loginResult.isSuccess()) {
            ToastUtils.makeErrorToast(appContext, TextUtils.isEmpty(loginResult.getMessage()) ? "登录失败" : loginResult.getMessage(), Toast.LENGTH_SHORT);
            return;
        }
        // 学习卡登录不建会话（LoginUtils.normalLogin），学习卡用户先设置用户名、再绑定手机号
        if (cardNo != null) {
            // The card number and password come from the fields saved in login.
            startActivity(new Intent(this, SetCardUsernameActivity.class).putExtra("cardNo", cardNo).putExtra("cardPwd", cardPwd));
            finish();
            return;
        }
        ToastUtils.makeToast(appContext, "登录成功", Toast.LENGTH_SHORT);
        // the page that sent the user here (IntentUtils.goToLogin) loads again: a paper page on result 1, a course page on 0
        if (isJump) {
            // getCallingActivity is null unless this page was started for a result. In that case
            // the comparison is false and RESULT_CANCELED is set.
            setResult(new ComponentName(this, PaperDetailActivity.class).equals(getCallingActivity()) ? 1 : RESULT_CANCELED);
        }
        // MainActivity is started when the caller asked for it or when ExitAppUtils tracks no
        // MainActivity, so finishing here still leaves the main screen behind.
        if (gotoMain || !ExitAppUtils.getInstance().isExistActivity(MainActivity.class)) {
            startActivity(new Intent(this, MainActivity.class));
        }
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 注册成功后带回账号密码，直接登录
        if (requestCode == REQUEST_REGISTER && resultCode == RESULT_OK && data != null) {
            binding.username.setText(data.getStringExtra("mobile"));
            binding.password.setText(data.getStringExtra("password"));
            binding.imgAgreementStatus.setSelected(true);
            login();
        }
    }

    @Override
    public void onBackPressed() {
        // Opened alone (after being logged out), going back leads to the main screen.
        if (!ExitAppUtils.getInstance().isExistActivity(MainActivity.class)) {
            startActivity(new Intent(this, MainActivity.class));
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops a pending LOGIN_FINISH and clears context, so a worker finishing later cannot
        // reach the destroyed activity.
        handler.removeCallbacksAndMessages(null);
        handler.context = null;
    }
}
