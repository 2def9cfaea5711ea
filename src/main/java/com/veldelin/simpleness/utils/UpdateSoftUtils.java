/*
 * Checks a remote update description against the installed versionCode and walks the user through
 * the update dialogs, the UpdateService download, progress tracking and APK install. checkUpdate
 * runs a CheckUpdateAsyncTask; its result map leads to an update prompt, a toast, or a one-time
 * market rating prompt. Choosing update in showUpdateDialog starts UpdateService. For a forced
 * update, showUpdateProgressDialog then listens for UPDATE_PROGRESS broadcasts until progress
 * reaches 100 or an error flag arrives. Every step reads the shared context field, which is set to
 * null by the cancel button, by starting an optional download and by the install button, so
 * cancel() only has an effect before the check result is delivered.
 */
package com.veldelin.simpleness.utils;

import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.activity.BaseActivity;
import com.veldelin.simpleness.app.AppContext;
import com.veldelin.simpleness.http.UrlHelper;
import com.veldelin.simpleness.service.UpdateService;
import com.im.utils.SpUtils;

import java.io.File;
import java.util.HashMap;

/**
 * 	应用更新
 */
public class UpdateSoftUtils {
	/**
	 * Activity used for dialogs, starting the service, preferences and the installer; once nulled
	 * (see the overview) this instance can no longer show any dialog or toast.
	 */
	private BaseActivity context;			// 上下文
	private boolean isUserCheck;			// 是否是用户主动检查更新（true为用户主动检查）
	/**
	 * Only consulted when isUserCheck is false: then a failed or up-to-date check may show the
	 * rating prompt instead of staying silent.
	 */
	private boolean isMarketRating=false;
	/**
	 * Read only in onPostExecute, so it drops a result that has not yet been delivered.
	 */
	private boolean isCancelled = false;	// 是否已取消检查

	/**
	 * @param context
	 * @param isUserCheck	是否是用户主动检查更新
	 * @param isMarketRating	第一次安装时是否需要应用市场评分
	 */
	public UpdateSoftUtils(BaseActivity context, boolean isUserCheck,boolean isMarketRating) {
		this.context = context;
		this.isUserCheck = isUserCheck;
		this.isMarketRating=isMarketRating;
	}

	/**
	 * @param context
	 * @param isUserCheck	是否是用户主动检查更新
	 */
	public UpdateSoftUtils(BaseActivity context, boolean isUserCheck) {
		this.context = context;
		this.isUserCheck = isUserCheck;
	}
	
	/**
	 * Background check: failures and an already current version produce no toast.
	 */
	public UpdateSoftUtils(BaseActivity context) {
		this(context, false);
	}

	/**
	 * 	检查更新
	 * @param newVersionUrl	更新 xml 的地址
	 */
	public void checkUpdate(String newVersionUrl) {
		new CheckUpdateAsyncTask((AppContext) context.getApplication()) {
			@Override
			protected void onPostExecute(HashMap<String, String> updateInfoMap) {
				super.onPostExecute(updateInfoMap);
				// A cancelled check returns before dismissLoading, so the loading indicator is
				// left as it is and no dialog or toast appears.
				if (isCancelled) {
					return;
				}
				DialogUtils.dismissLoading();
				// A null or empty result map is handled as a failed check: an error toast for a
				// user check, otherwise at most the rating prompt.
				if (updateInfoMap == null || updateInfoMap.size() <= 0) {
					// 检查失败
					if (isUserCheck) {
						ToastUtils.makeErrorToast(context.getApplication(), "检查失败，请重试~", Toast.LENGTH_SHORT);
					}else {
						// The rating prompt needs a preference key equal to the current version
						// code that already exists with value false; showRatingDialog writes true
						// under that key, so once shown it does not come back for this version.
						if (isMarketRating && SpUtils.getInstance(context).isContainsKey(EnvirUtils.getAppVersionCode(context)) && SpUtils.getInstance(context).get(EnvirUtils.getAppVersionCode(context), false) == false) {
							showRatingDialog();
						}
					}
					return;
				}
				try {
					PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
					// Example: installed 12, version 15, minVersion 13 gives a forced update
					// because 12 < 13; installed 14 gives an optional one; installed 15 counts as
					// current. A missing or non-numeric version or minVersion makes parseInt
					// throw, which lands in the catch below.
					if (packageInfo.versionCode < Integer.parseInt(updateInfoMap.get("version"))) {
						showUpdateDialog(updateInfoMap, packageInfo.versionCode < Integer.parseInt(updateInfoMap.get("minVersion")));
					} else {
						if (isUserCheck) {
							// 当前已是最新版本
							ToastUtils.makeToast(context.getApplication(), "当前已是最新版本~", Toast.LENGTH_SHORT);
						}else {
							if (isMarketRating && SpUtils.getInstance(context).isContainsKey(EnvirUtils.getAppVersionCode(context)) && SpUtils.getInstance(context).get(EnvirUtils.getAppVersionCode(context), false) == false) {
								showRatingDialog();
							}
						}
					}
				} catch (Exception e) {
					// Any failure in this block, including the package lookup or number parsing,
					// is handled the same way as an empty result map.
					e.printStackTrace();
					if (isUserCheck) {
						ToastUtils.makeErrorToast(context.getApplication(), "检查失败，请重试~", Toast.LENGTH_SHORT);
					} else if (isMarketRating && SpUtils.getInstance(context).isContainsKey(EnvirUtils.getAppVersionCode(context)) && SpUtils.getInstance(context).get(EnvirUtils.getAppVersionCode(context), false) == false) {
						showRatingDialog();
					}
				}
			}
		}.execute(newVersionUrl);
	}

	/**
	 * 	用来显示该应用有新版本的对话框
	 * @param updateInfoMap	属性为： version、url、updateContent、versionName、minVersion
	 * @param isForceUpdate	是否强制更新
	 */
	private void showUpdateDialog(final HashMap<String, String> updateInfoMap, final boolean isForceUpdate) {
		final DialogUtils dialogUtils = new DialogUtils(context,R.style.dialog_user);
		dialogUtils.setDialog_ok("更新");
		dialogUtils.setDialog_cancel("取消");
		// For versionName 2.1 the text reads "…V2.1", then the forced or optional question, then
		// the updateContent text after a blank line.
		dialogUtils.setDialog_text("检查到新版本！最新版本是V" + updateInfoMap.get("versionName") + (isForceUpdate ? "\n请升级" : "\n是否马上升级？") + "\n\n更新内容：\n" + updateInfoMap.get("updateContent"));
		// A forced update has no cancel button and cannot be dismissed, so the only way out is to
		// start the update.
		if (isForceUpdate) {
			dialogUtils.hideCancel();
			dialogUtils.setCancelable(false);
		} else {
			dialogUtils.setOnCancelListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					dialogUtils.dismiss();
					// After declining, the activity reference is dropped and this instance's flow
					// ends.
					context = null;
				}
			});
		}
		dialogUtils.setOnOkListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialogUtils.dismiss();
				// 判断当前的更新包是否已在后台下载中
				if (UIUtils.isServiceRunning(context, UpdateService.class.getName())) {
					ToastUtils.makeToast(context.getApplication(), "更新包正在下载中...", Toast.LENGTH_SHORT);
				} else {
					Intent intent = new Intent(context, UpdateService.class);
					intent.putExtra("url", updateInfoMap.get("url"));
					intent.putExtra("forceUpdate", isForceUpdate);
					ServiceUtils.instance.startService(context, intent);
					// Only a forced update shows progress in the foreground; an optional update
					// leaves the download to the service and releases the activity.
					if (isForceUpdate) {
						showUpdateProgressDialog(updateInfoMap);
					} else {
						context = null;
					}
				}
			}
		});
		dialogUtils.show();
	}

	/**
	 * 	强制更新时，用来显示下载进度
	 */
	private void showUpdateProgressDialog(final HashMap<String, String> updateInfoMap) {
		// 初始化并显示提示框
		Builder dialogBuilder = new Builder(context);
		dialogBuilder.setTitle("正在下载…");
		// The layout is expected to contain tv_progress and progressBar; the null checks in the
		// receiver tolerate either one being absent.
		dialogBuilder.setView(R.layout.dialog_update);
		dialogBuilder.setCancelable(false);
		// The dialog's custom view only exists after show(), so the findViewById calls have to
		// come after this line.
		final AlertDialog updateProgressDialog = dialogBuilder.show();
		final TextView tv_progress = (TextView) updateProgressDialog.findViewById(R.id.tv_progress);
		final ProgressBar progressBar = (ProgressBar) updateProgressDialog.findViewById(R.id.progressBar);
		// 注册广播接收者，用于监听下载进度
		final BroadcastReceiver updateProgressReceiver = new BroadcastReceiver() {
			// The parameter context hides the field, but the helper methods called below still use
			// the field.
			public void onReceive(Context context, Intent intent) {
				// On error, the error dialog is opened before this dialog is dismissed; dismissing
				// it also unregisters this receiver, and a retry registers a new one.
				if (intent.getBooleanExtra("isError", false)) {
					// 如果更新时出错，显示错误对话框
					showErrorDialog(updateInfoMap);
					updateProgressDialog.dismiss();
				} else {
					// 正常情况，显示更新进度
					int progress = intent.getIntExtra("progress", 0);
					if (progressBar != null) {
						progressBar.setProgress(progress);
					}
					if (tv_progress != null) {
						tv_progress.setText(progress + "%");
					}
					// At 100%, installAPK launches the installer at once; the non-cancelable
					// install dialog stays behind so the installer can be opened again.
					if (progress == 100) {
						// 如果下载文件完成
						String filePath = intent.getStringExtra("filePath");
						installAPK(filePath);
						showInstallDialog(filePath);
						updateProgressDialog.dismiss();
					}
				}
			}
		};
		// Not exported, so only broadcasts from this app with action UPDATE_PROGRESS arrive; the
		// extras read are isError, progress as a percentage, and filePath.
		ContextCompat.registerReceiver(context, updateProgressReceiver, new IntentFilter(UPDATE_PROGRESS), ContextCompat.RECEIVER_NOT_EXPORTED);
		// 如果进度条消失了取消更新进度广播的注册
		updateProgressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				// Each progress dialog unregisters exactly the receiver that was registered with
				// it, so retries do not pile up receivers.
				context.unregisterReceiver(updateProgressReceiver);
			}
		});
	}

	/**
	 * 	显示一个提示框，提示安装
	 * @param filePath	安装包的路径
	 */
	private void showInstallDialog(final String filePath) {
		AlertDialog.Builder builder = new Builder(context);
		builder.setTitle("下载完成");
		builder.setMessage("请点击安装");
		builder.setCancelable(false);
		builder.setPositiveButton("安装", new DialogInterface.OnClickListener() {
			// 按下打开后,安装程序并退出。
			public void onClick(DialogInterface dialog, int which) {
				installAPK(filePath);
				// After opening the installer, the exit-app broadcast is sent and the activity
				// reference is dropped.
				context.sendBroadcast(new Intent("com.veldelin.netSchool.exitapp"));
				context = null;
			}
		});
		builder.show();
	}

	/**
	 * 	安装apk
	 */
	private void installAPK(String filePath) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// 判断是否是AndroidN以及更高的版本
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			// 7.0兼容
			intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			// The authority string must match a FileProvider declared in the manifest, otherwise
			// getUriForFile throws.
			Uri contentUri = FileProvider.getUriForFile(context, "com.veldelin.cus.qiyijy.fileProvider", new File(filePath));
			intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
		} else {
			Uri uri = Uri.fromFile(new File(filePath));
			intent.setDataAndType(uri, "application/vnd.android.package-archive");
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	/**
	 * 	更新时网络下载错误或其他原因，无法及时显示错误提示，
	 * 	需要用户点击重试或复制下载链接到浏览器中下载文件
	 */
	private void showErrorDialog(final HashMap<String, String> updateInfoMap) {
		AlertDialog.Builder builder = new Builder(context);
		builder.setTitle("下载失败");
		builder.setMessage("请点击 重试 或 复制下载链接 后使用手机浏览器下载");
		builder.setCancelable(false);
		// Retry is always a forced download, since this dialog is only reached from the forced
		// progress flow; the progress dialog and its receiver are set up before the service
		// starts, so no early progress broadcast is missed.
		builder.setPositiveButton("重试", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// 显示下载进度对话框
				showUpdateProgressDialog(updateInfoMap);
				// 用更新链接地址启动service
				Intent startService = new Intent(context, UpdateService.class);
				startService.putExtra("url", updateInfoMap.get("url"));
				startService.putExtra("forceUpdate", true);
				ServiceUtils.instance.startService(context, startService);
			}
		});
		builder.setNegativeButton("复制下载链接", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// 复制链接地址到剪切板
				String msg = "";
				try {
					ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
					cmb.setPrimaryClip(ClipData.newPlainText(null, updateInfoMap.get("url")));
					msg = "复制成功";
				} catch (Exception e) {
					e.printStackTrace();
					msg = "复制失败";
				}
				// After the copy result toast, the same error dialog is shown again, so the user
				// can still choose retry.
				ToastUtils.makeToast(context.appContext, msg, Toast.LENGTH_SHORT);
				// 显示错误对话框
				showErrorDialog(updateInfoMap);
			}
		});
		builder.show();
	}
	
	/**
	 * 商店评分提醒
	 */
	private void showRatingDialog(){
	    if(UrlHelper.netSchoolId>0){// netSchoolId 大于 0 时不显示商店评分提醒
	         return;
	    }
		final DialogUtils dialogUtils = new DialogUtils(context,R.style.dialog_user);
		dialogUtils.setDialog_ok("给个好评");
		dialogUtils.setDialog_cancel("残忍拒绝");
		dialogUtils.setDialog_text("去应用市场评分");
		dialogUtils.setOnCancelListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialogUtils.dismiss();
			}
		});
		dialogUtils.setOnOkListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialogUtils.dismiss();
				MarketRatingUtils.goToMarket(context, context.getPackageName());
			}
		});
		dialogUtils.show();
		// The flag is stored as soon as the prompt is shown, so a refusal also counts and the
		// checks in checkUpdate do not show it again for this version code.
		SpUtils.getInstance(context).put(EnvirUtils.getAppVersionCode(context), true);
	}
	
	/**
	 * 	取消检查
	 */
	public void cancel() {
		// Only suppresses a check result that has not been delivered yet; dialogs that are already
		// showing are not affected.
		isCancelled = true;
	}

	
	/**
	 * 	用于广播传递的状态
	 */
	public static final String UPDATE_PROGRESS = "UPDATE_PROGRESS";
}
