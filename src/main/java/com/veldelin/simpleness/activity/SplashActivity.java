/*
 * Shows a startup screen that asks for agreement to the user and privacy terms, then opens
 * MainActivity after a one-second delay. Until the agreement is accepted, onCreate shows the
 * dialog. Accepting stores a flag and calls init, and declining finishes the activity. init sets
 * the layout and creates SplashHandler, then checks for a saved password to choose between going
 * straight on or a local login that also starts CheckOnlineService. The handler holds the activity
 * weakly and ignores the message once the activity is gone or finishing.
 */
package com.veldelin.simpleness.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.entity.UserInfo;
import com.veldelin.simpleness.service.CheckOnlineService;
import com.im.utils.ConstantUtils;
import com.veldelin.simpleness.utils.DialogUtils;
import com.veldelin.simpleness.utils.ToastUtils;
import com.veldelin.simpleness.utils.UIUtils;
import com.im.utils.SpUtils;
import com.veldelin.simpleness.utils.StringUtils;

import java.lang.ref.WeakReference;

public class SplashActivity extends BaseActivity {

	private static final int GO_TO_MAIN = 66801;
	private SplashHandler splashHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		int intentFlags = getIntent().getFlags();
		// When this launch only brings an existing task to the front, this new instance closes
		// without showing anything, leaving the task's current activities in front.
		if((intentFlags & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT)!= 0){
			finish();
			return;
		}else{
			// The key defaults to true, so the dialog keeps appearing on each launch until the OK
			// button stores false.
			if(SpUtils.getInstance(appContext).get("isShowAgreementV1.0",true)){
				showAgreementDialog();
			}else{
				init();
			}
		}
	}

	private void showAgreementDialog() {
		DialogUtils agreementDialog = new DialogUtils(this, R.style.dialog_user);
		// s is the text before agreement_tips in s2, so its length is the base offset for both
		// clickable spans below.
		String s = "欢迎使用"+getResources().getString(com.umeng.R.string.app_name)+"App！\n在您使用前，";
		String s2 = s + getResources().getString(R.string.agreement_tips);
		SpannableStringBuilder stringSpan = new SpannableStringBuilder(s2);
		//设置文本点击事件
		ClickableSpan clickableSpan = new ClickableSpan() {
			@Override
			public void onClick(@NonNull View widget) {
				if(!(UIUtils.isNetworkAvailable())){
					ToastUtils.makeErrorToast(appContext, getResources().getString(R.string.network_not_connected),Toast.LENGTH_SHORT);
				}else{
					Intent detailIntent = new Intent(SplashActivity.this, WebActivity.class);
					String url="https://stat.example/client/android/customApps/app/user.html";
					detailIntent.putExtra("webUrl", url);
					startActivity(detailIntent);
				}
			}
			@Override
			public void updateDrawState(TextPaint ds) {
				super.updateDrawState(ds);
				ds.setUnderlineText(false);
				ds.setColor(getResources().getColor(R.color.rep_name));
			}
		};
		// Covers characters 13 to 18 of the agreement_tips text (end exclusive); for example, with
		// s of length 20 it spans indices 33 to 38 of s2. These fixed offsets must stay in step
		// with that string resource.
		stringSpan.setSpan(clickableSpan,s.length()+13,s.length()+19, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

		//设置文本点击事件
		ClickableSpan clickableSpan2 = new ClickableSpan() {
			@Override
			public void onClick(@NonNull View widget) {
				if(!(UIUtils.isNetworkAvailable())){
					ToastUtils.makeErrorToast(appContext, getResources().getString(R.string.network_not_connected),Toast.LENGTH_SHORT);
				}else{
					Intent detailIntent = new Intent(SplashActivity.this, WebActivity.class);
					String url="https://stat.example/client/android/customApps/app/privacy.html";
					detailIntent.putExtra("webUrl", url);
					startActivity(detailIntent);
				}
			}
			@Override
			public void updateDrawState(TextPaint ds) {
				super.updateDrawState(ds);
				ds.setUnderlineText(false);
				ds.setColor(getResources().getColor(R.color.rep_name));
			}
		};
		// Covers characters 20 to 25 of the agreement text; the character at index 19 between the
		// two spans stays unclickable.
		stringSpan.setSpan(clickableSpan2,s.length()+20,s.length()+26, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		agreementDialog.setOnOkListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// After dismissing, init replaces the dialog-only state with the splash layout,
				// and storing false keeps the dialog away on later launches.
				agreementDialog.dismiss();
				init();
				SpUtils.getInstance(appContext).put("isShowAgreementV1.0",false);
			}
		});
		agreementDialog.setOnCancelListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				agreementDialog.dismiss();
				finish();
			}
		});
		agreementDialog.setDialog_title("温馨提示");
		agreementDialog.setCanceledOnTouchOutside(false);
		// Back presses with a repeat count of zero are consumed; together with
		// setCanceledOnTouchOutside(false), this leaves the two buttons as the way to close the
		// dialog.
		agreementDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
					return true;
				}
				return false;
			}
		});
		// LinkMovementMethod must be set on the text view for taps on a ClickableSpan to reach its
		// onClick.
		agreementDialog.getDialog_text().setMovementMethod(LinkMovementMethod.getInstance());
		agreementDialog.setDialog_text(stringSpan);
		agreementDialog.setDialog_ok("同意");
		agreementDialog.setDialog_cancel("暂不使用");
		agreementDialog.show();
	}

	private void init(){
		setBaseContentView(R.layout.activity_splash, false, false);

		// Must be created before checkLoginStatus, because every path from there ends in
		// goToMainActivity, which posts to this field.
		splashHandler = new SplashHandler(this);

		appContext.initCustomServiceReceiver();

		checkLoginStatus();
	}

	private void checkLoginStatus(){
		// An empty saved password sends the user straight on; otherwise the stored session is
		// marked as a local login first.
		if(StringUtils.isEmpty(SpUtils.getInstance(appContext).get("password",""))){
			goToMainActivity();
		}else{
			directLogin();
		}
	}

	private void directLogin() {
		try {
			ConstantUtils.IS_FIRST_CHECK_ONLINE = true;
			UserInfo userInfo = appContext.getUserInfo();
			// An account id of 0 is treated as no saved account, so the user info is left as it
			// is.
			if (userInfo.getAccountId() != 0) {
				userInfo.setLocalLogin(true);
				appContext.setUserInfo(userInfo);
				appContext.getUserInfo().getAccountId();
			}

			// If a later step throws, the catch queues GO_TO_MAIN again; the handler then ignores
			// the second message because the first has already finished the activity.
			goToMainActivity();

			// The service is started only if it is not already running.
			if(!UIUtils.isServiceRunning(this, CheckOnlineService.class.getName())){
				startService(new Intent(this, CheckOnlineService.class));
			}

		} catch (Exception e) {
			e.printStackTrace();
			goToMainActivity();
		}
	}

	private void goToMainActivity(){
		// The 1000 ms delay keeps the splash layout on screen for about a second before
		// MainActivity opens.
		splashHandler.sendEmptyMessageDelayed(GO_TO_MAIN, 1000);
	}

	/**
	 * A static nested class with a WeakReference, so a pending delayed message does not keep the
	 * activity strongly reachable.
	 */
	private static class SplashHandler extends Handler {
		private WeakReference<SplashActivity> mOuter;

		SplashHandler(SplashActivity outer) {
			mOuter = new WeakReference<>(outer);
		}

		@Override
		public void handleMessage(Message msg) {
			// The activity is read from the weak reference when the message arrives, and only GO_TO_MAIN is acted on.
			SplashActivity context = mOuter.get();
			if (context != null && !context.isFinishing()) {
				switch (msg.what) {
					case GO_TO_MAIN:
						Intent intent = new Intent(context, MainActivity.class);
						context.startActivity(intent);
						context.finish();
						break;
					default:
						break;
				}
			}
		}
	}
}
