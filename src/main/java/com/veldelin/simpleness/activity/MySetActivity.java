/*
 * Builds the settings screen: it shows the app version and download path, holds two switches, and
 * sends taps on its rows to other screens, to an update check or to logout. Shared state lives in
 * SpUtils preferences. "downloadPathName" is read on every resume and again when the path dialog
 * closes. "netStatus" is written by the network switch. "DEBUG_MODE" is set by tapping the version
 * label three times and decides whether the log-management row is shown. onCreate must look up the
 * views in initView before the listeners and switch setup use those fields.
 */
package com.veldelin.simpleness.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.app.AppContext;
import com.veldelin.simpleness.dialog.CheckDownloadPathDialog;
import com.veldelin.simpleness.download.DownloadDao;
import com.veldelin.simpleness.service.DownloadService;
import com.veldelin.simpleness.utils.DialogUtils;
import com.veldelin.simpleness.utils.ExitAppUtils;
import com.veldelin.simpleness.utils.ServiceUtils;
import com.veldelin.simpleness.utils.ToastUtils;
import com.veldelin.simpleness.utils.UIUtils;
import com.veldelin.simpleness.utils.UpdateSoftUtils;
import com.im.utils.SpUtils;

import tv.danmaku.ijk.media.player.application.Settings;

/**
 * @des 我的设置
 */
public class MySetActivity extends BaseActivity implements DialogInterface.OnDismissListener {

	private TextView title;
	private RelativeLayout rel_remove_accounts;
	private AppContext appContext;
	/**
	 * Stays null if the package lookup fails, so initView checks it before reading the version
	 * name.
	 */
	private PackageInfo pinfo = null;
	private RelativeLayout rel_check_update, rel_feedback;
	private RelativeLayout rl_setting_sd;
	private TextView setting_sd;
	private TextView privacy;
	private RelativeLayout rel_debugMode;
	private TextView agreement;
	private TextView drawable_left;

	// 网络开关
	private CheckBox check_net;
	private CheckBox check_mediaCodec;
	private Button btn_logout;// 退出登录
	private DownloadDao dao;
	/**
	 * Holds the most recently opened path dialog; this activity is registered as its dismiss
	 * listener.
	 */
	private Dialog dialog;
	private TextView version_number;
	private UpdateSoftUtils updateSoftUtils;
	/**
	 * Counts taps on the version label and goes back to 0 after each third tap, so taps 3, 6, 9
	 * and so on each trigger the debug-mode check.
	 */
	private int clickCount = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setBaseContentView(R.layout.activity_myset);
		appContext = (AppContext) getApplication();
		// The download DAO is kept so the network switch listener can look up and pause the
		// current account's downloads.
		dao = DownloadDao.getInstance(appContext);
		
		// The views must be found first; the listener and switch setup below dereference these
		// fields and would throw if they ran earlier.
		initView();
		initListener();
		settingNetCheck();
		settingMediaCodecCheck();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Read on every resume so a path stored elsewhere shows up here; the empty default blanks
		// the label when none is stored.
		String downloadPathName = SpUtils.getInstance(this).get("downloadPathName", "");
		setting_sd.setText(downloadPathName);
		// Re-evaluated on every resume, so a DEBUG_MODE value stored by another screen shows or
		// hides the row on return.
		checkDebugMode();
	}

	/**
	 * 只有开启调试模式（连续点击版本号3次）后，才显示日志管理
	 */
	private void checkDebugMode() {
		// With the default of false, the log row stays hidden until the flag has been stored as
		// true.
		boolean isDebugMode = SpUtils.getInstance(appContext).get("DEBUG_MODE", false);
		rel_debugMode.setVisibility(isDebugMode ? View.VISIBLE : View.GONE);
	}

	private void initView() {
		title = (TextView) findViewById(androidx.media.R.id.title);
		title.setText("设置");
		rel_remove_accounts = (RelativeLayout) findViewById(R.id.rel_remove_accounts);
		drawable_left = (TextView) findViewById(R.id.drawable_left);
		rl_setting_sd = (RelativeLayout) findViewById(R.id.rl_setting_sd);
		setting_sd = (TextView) findViewById(R.id.setting_sd);
		check_net = (CheckBox) findViewById(R.id.check_net);
		check_mediaCodec = (CheckBox) findViewById(R.id.check_mediaCodec);
		rel_check_update = (RelativeLayout) findViewById(R.id.rel_check_update);
		rel_feedback = (RelativeLayout) findViewById(R.id.rel_feedback);
		rel_debugMode = (RelativeLayout) findViewById(R.id.rel_debugMode);
		btn_logout = (Button) findViewById(R.id.btn_logout);
		agreement = (TextView) findViewById(R.id.agreement);
		privacy = (TextView) findViewById(R.id.privacy);
		version_number = (TextView) findViewById(R.id.version_number);

		// getPackageInfo can throw for an unknown package name; the exception is only printed,
		// pinfo stays null and the label keeps its layout text.
		try {
			pinfo = getPackageManager().getPackageInfo(getPackageName(),
					PackageManager.GET_CONFIGURATIONS);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The label is set only for a non-empty name, with a "V" prefix; for example, versionName
		// "2.1.0" is shown as "V2.1.0".
		if (pinfo!=null && !TextUtils.isEmpty(pinfo.versionName)) {
			version_number.setText("V"+pinfo.versionName);
		}
	}

	private void settingNetCheck() {
		//流量模式是默认关的
		boolean isNetAble = SpUtils.getInstance(this).get("netStatus", false);// 默认为关闭
		// The stored state is applied before the listener is attached, so restoring it neither
		// writes the preference back nor runs the pause logic.
		check_net.setChecked(isNetAble);
		check_net.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				Log.e("==Myset==",""+isChecked);
				// The new value is saved on every change, before and whether or not the pause
				// branch below runs.
				SpUtils.getInstance(MySetActivity.this).put("netStatus", isChecked);
				
				// Pausing happens only when UIUtils.getNetState() returns 1, the switch was just
				// turned off, and the DAO reports downloading courseware for the current account
				// id, which is converted to a string by concatenation.
				if(UIUtils.getNetState()==1){
					if(!isChecked && dao.hasCoursewareInDOW(""+appContext.getUserInfo().getAccountId())){
						dao.updateAllStatus(""+appContext.getUserInfo().getAccountId());
						// After the DAO marks all of the account's items, the shared app context
						// flag is set to 6 and the download service is started with "allPause" set
						// to true.
						appContext.statusFlag=6;
						ToastUtils.makeToast(appContext, "已为您暂停所有下载的课件", Toast.LENGTH_LONG);
						Intent intent = new Intent(MySetActivity.this,DownloadService.class);
						intent.putExtra("allPause", true);
						ServiceUtils.instance.startService(MySetActivity.this, intent);
					}
				}
			}
		});
	}

	private void settingMediaCodecCheck() {
		// The player library's Settings object is captured by the listener, so each toggle writes
		// the MediaCodec choice immediately.
		final Settings settings=new Settings(appContext);
		boolean isUsingMediaCodecChecked=settings.getUsingMediaCodec();
		check_mediaCodec.setChecked(isUsingMediaCodecChecked);
		check_mediaCodec.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				settings.setUsingMediaCodec(isChecked);
			}
		});
	}

	private void initListener() {
		rel_remove_accounts.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(MySetActivity.this,
						LogoutActivity.class));
			}
		});
		rl_setting_sd.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				// A new dialog is built on each tap; because this activity is the dismiss
				// listener, onDismiss refreshes the path label when it closes.
				dialog = new CheckDownloadPathDialog(MySetActivity.this,R.style.my_dialog);
				dialog.setCanceledOnTouchOutside(true);
				dialog.setOnDismissListener(MySetActivity.this);
				// 对话框宽度为屏幕宽度的85%
				Window dialogWindow = dialog.getWindow();
				WindowManager.LayoutParams lp = dialogWindow.getAttributes();
				Display d = getWindowManager().getDefaultDisplay();
				lp = dialogWindow.getAttributes();
				// Width is 85% of the default display width, e.g. 1080 px gives (int)(918.0) = 918
				// px; the height is left as the window had it.
				lp.width = (int) (d.getWidth() * 0.85);
				dialogWindow.setAttributes(lp);
				dialog.show();
			}
		});
		drawable_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		rel_check_update.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The update check runs only with a network connection; the loading dialog is
				// shown before UpdateSoftUtils fetches the update descriptor.
				if (UIUtils.isNetworkAvailable()) {
					DialogUtils.loading(MySetActivity.this, "正在检查中");
					updateSoftUtils = new UpdateSoftUtils(MySetActivity.this, true);
					updateSoftUtils.checkUpdate("https://stat.vendor.example/client/android/customApps/demoapp/update.xml");
				} else {
					ToastUtils.makeErrorToast(appContext, "网络异常，请检查网络设置",
							Toast.LENGTH_LONG);
				}
			}
		});
		rel_feedback.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(MySetActivity.this, FankuiActivity.class));
			}
		});
		btn_logout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Activities tracked by ExitAppUtils are cleared and the app context logs out
				// before MainActivity is started.
				ExitAppUtils.getInstance().clearAllActivity();
				appContext.logout();
				Intent intent = new Intent(MySetActivity.this, MainActivity.class);
				startActivity(intent);
			}
		});
		version_number.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				clickCount++;
				if (clickCount>=3){
					// A fresh third tap only shows a toast if the flag is already on; otherwise it
					// stores true and shows the row right away instead of waiting for the next
					// onResume.
					boolean isDebugMode = SpUtils.getInstance(appContext).get("DEBUG_MODE", false);
					if (isDebugMode) {
						Toast.makeText(appContext,"已经打开日志管理，无需重复开启",Toast.LENGTH_SHORT).show();
					}else {
						Toast.makeText(appContext,"成功打开日志管理",Toast.LENGTH_SHORT).show();
						SpUtils.getInstance(appContext).put("DEBUG_MODE", true);
						rel_debugMode.setVisibility(View.VISIBLE);
					}
					clickCount = 0;
				}
			}
		});
		rel_debugMode.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				startActivity(new Intent(MySetActivity.this,DebugModeActivity.class));
			}
		});
		agreement.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Without a network, an error toast is shown and the web page is not opened;
				// otherwise WebActivity gets the page address in the "webUrl" extra.
				if (!UIUtils.isNetworkAvailable()) {
					ToastUtils.makeErrorToast(appContext, getResources().getString(R.string.network_not_connected), Toast.LENGTH_SHORT);
					return;
				}
				Intent intent = new Intent(MySetActivity.this,WebActivity.class);
				intent.putExtra("webUrl", "https://stat.vendor.example/client/android/customApps/demoapp/user.html");
				startActivity(intent);
			}
		});
		privacy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Same network guard and "webUrl" handoff as the agreement link, for the privacy
				// page.
				if (!UIUtils.isNetworkAvailable()) {
					ToastUtils.makeErrorToast(appContext, getResources().getString(R.string.network_not_connected), Toast.LENGTH_SHORT);
					return;
				}
				Intent intent = new Intent(MySetActivity.this,WebActivity.class);
				intent.putExtra("webUrl", "https://stat.vendor.example/client/android/customApps/demoapp/privacy.html");
				startActivity(intent);
			}
		});
	}

	@Override
	public void onDismiss(DialogInterface dialogInterface) {
		// Runs however the dialog closes, including a tap outside it, and shows whatever value is
		// then stored under the same key onResume reads.
		String downloadPathName = SpUtils.getInstance(this).get("downloadPathName", "");
		setting_sd.setText(downloadPathName);
	}
}
