/*
 * Confirms a QR-code login for the token passed in the launching Intent. Tapping confirm sends a
 * GET on a pool thread, parses the reply, and then either finishes or posts a message to mhandler,
 * so that the toast and the jump to LoginActivity happen on the main thread. Cancel and the left
 * title button just close the screen.
 */
package com.veldelin.simpleness.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.app.AppContext;
import com.veldelin.simpleness.entity.QrLoginResultEntity;
import com.veldelin.simpleness.http.HttpHelper;
import com.veldelin.simpleness.http.JsonParse;
import com.veldelin.simpleness.http.UrlHelper;
import com.veldelin.simpleness.utils.ThreadPoolUtil;
import com.veldelin.simpleness.utils.ToastUtils;
import com.veldelin.simpleness.utils.UIUtils;

/**
 * 功能描述:确认二维码登录
 */
public class ConfirmLoginActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Message that sends the user to LoginActivity; the expired-code case uses -2 directly.
	 */
	private static final int ToLoginMessage = 1;
	private String token;
	/**
	 * Set from AppContext.application in onCreate and used by the pool thread for the request.
	 */
	private AppContext appContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setBaseContentView(R.layout.activity_confirm_login);
		appContext = AppContext.application;

		initIntent();
		initView();

	}

	private void initIntent() {
		// The key is "Token" with a capital T; the value is null if the extra is missing.
		token = getIntent().getStringExtra("Token");
	}

	private void initView() {
		TextView drawable_left = (TextView) findViewById(R.id.drawable_left);
		TextView title = (TextView) findViewById(R.id.title);
		Button confirm_login = (Button) findViewById(R.id.confirm_login);
		TextView cancle_login = (TextView) findViewById(R.id.cancle_login);
		title.setText("扫码登录");
		drawable_left.setVisibility(View.VISIBLE);
		title.setTextColor(getResources().getColor(R.color.rep_content));

		drawable_left.setOnClickListener(this);
		confirm_login.setOnClickListener(this);
		cancle_login.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.confirm_login:
			ToConfirmLogin();
			break;
		case R.id.cancle_login:
			finish();
			break;
		case R.id.drawable_left:
			finish();
			break;
		default:
			break;
		}
	}

	private void ToConfirmLogin() {
		if (UIUtils.isNetworkAvailable()) {
			ThreadPoolUtil.getInstance().execute(new Runnable() {

				@Override
				public void run() {
					// This blocking call runs on the pool thread; an empty or null reply is
					// ignored.
					String httpResult = HttpHelper.doCookieGet(appContext, UrlHelper.getQrecodeLogin("auth", token));
					if (httpResult != null && httpResult.length() > 0) {
						QrLoginResultEntity resultEntity = JsonParse.parseQrLoginResultEntity(httpResult);
						// Code 0 needs success and finishes straight from the worker thread; code
						// -2 also needs success, while 2 or 3 send the user to log in whatever
						// isSuccess says. Any other code does nothing.
						if (resultEntity.getCode() == 0 && resultEntity.isSuccess()) {
							finish();
						} else if (resultEntity.getCode() == -2 && resultEntity.isSuccess()) {
							mhandler.sendEmptyMessage(-2);
						} else if (resultEntity.getCode() == 2 || resultEntity.getCode() == 3) {
							mhandler.sendEmptyMessage(ToLoginMessage);
						}
					}

				}
			});

		} else {
			ToastUtils.makeErrorToast(appContext, getResources().getString(R.string.network_not_connected),
					Toast.LENGTH_SHORT);
		}
	}

	/**
	 * Built on the main thread with the no-argument constructor, so the worker's messages are
	 * handled there.
	 */
	private Handler mhandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case -2:
				ToastUtils.makeToast(appContext, "二维码已失效,请刷新网页二维码", Toast.LENGTH_SHORT);
				finish();
				break;
			case ToLoginMessage:
				Intent loginIntent = new Intent(ConfirmLoginActivity.this, LoginActivity.class);
				// LoginActivity gets gotoMain set to true, and this screen finishes so that back
				// does not return to it.
				loginIntent.putExtra("gotoMain", true);
				startActivity(loginIntent);
				ConfirmLoginActivity.this.finish();
				break;
			default:
				break;
			}
		}
	};
}
