/*
 * Handles the broadcasts for the customer-service chat: login, logout, reconnect, a notification
 * being dismissed or clicked, and offline-message summaries. Login and reconnect start
 * GetChatHistoryTask. It fetches the conversation list over HTTP and sends out broadcasts. When
 * asked to connect, it registers the handleListener callbacks and then opens the native chat
 * client. Those callbacks track the client's initialization state, fetch the conversations again
 * after a long disconnect, and raise notifications for incoming messages. The static fields id,
 * msgCount and isManyPeople hold the state of the current notification. getDefaultIntent and case
 * 5 set them, and clearNotification resets them.
 */
package com.veldelin.simpleness.customerservice;

import android.app.Activity;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import com.veldelin.jni.CustomServiceChatClient;
import com.veldelin.simpleness.activity.MainActivity;
import com.veldelin.simpleness.app.AppContext;
import com.veldelin.simpleness.communication.Communication;
import com.veldelin.simpleness.communication.CommunicationMessage;
import com.veldelin.simpleness.communication.RefactoringDataUtils;
import com.veldelin.simpleness.http.HttpHelper;
import com.veldelin.simpleness.http.JsonParse;
import com.veldelin.simpleness.utils.AppLog;
import com.veldelin.simpleness.utils.ExitAppUtils;
import com.veldelin.simpleness.utils.LocalLogUtils;
import com.veldelin.simpleness.utils.NotificationUtils;
import com.veldelin.simpleness.utils.ThreadPoolUtil;
import com.veldelin.simpleness.utils.ToastUtils;
import com.veldelin.simpleness.utils.UIUtils;
import com.im.http.UrlHelper;
import com.im.utils.FaceConversionUtil;
import com.im.utils.HttpUtil;
import com.im.utils.SpUtils;
import com.im.utils.VibratorUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class CustomerServiceReceiver extends BroadcastReceiver {
	/**
	 * Set lazily from the first onReceive call; every other method uses it, so nothing may run
	 * before onReceive has filled it.
	 */
	private AppContext appContext;
	/**
	 * Time in milliseconds of the last state-0 (disconnected) callback; 0 means no disconnect has
	 * been seen, so a state-3 callback then just marks the client initialized.
	 */
	private long disconnectTime;
	/**
	 * Kept so that a task still running can be cancelled before a new one is started.
	 */
	private GetChatHistoryTask getChatHistoryTask;
	/**
	 * Set from the offline broadcast; when true, a notification click leads to the conversation
	 * list instead of a single chat.
	 */
	private static boolean isManyPeople;
	/**
	 * Sender shown by the current notification: 0 means none yet, a positive value means exactly
	 * one sender, and -1 means more than one sender (see isSamePerson).
	 */
	private static long id;
	/**
	 * Number passed to sendNotification, post-incremented on each call and reset to 1 by
	 * clearNotification.
	 */
	private static int msgCount = 1;
	/**
	 * Callback method names passed to open(); netStateMethod is also the log tag for state
	 * changes.
	 */
	private static final String receiveDataMethod = "onReceiveMsg";
	private static final String netStateMethod = "onNetStateChange";
	private final String NOTIFICATION_DELETED_ACTION_NETSCHOOL = "NOTIFICATION_DELETED_ACTION_NETSCHOOL";
	/**
	 * Public so that other components can trigger a reconnect by broadcasting this action.
	 */
	public final static String RECONNECT = "NET_SCHOOL_RECONNECT_CUSTOMER_SERVICE";
	private final String NOTIFICATION_CLICK_ACTION_NETSCHOOL = "NOTIFICATION_CLICK_ACTION_NETSCHOOL";
	private final String NOTIFICATION_OFFLINE_NETSCHOOL = "NOTIFICATION_OFFLINE_NETSCHOOL";

	@Override
	public void onReceive(Context context, Intent intent) {
		if (appContext == null) {
			appContext = (AppContext) context.getApplicationContext();
		}
		String action = intent.getAction();
		if (TextUtils.isEmpty(action)) {
			return;
		}
		// Unknown actions keep -1, which no case of the second switch matches, so they are
		// ignored.
		int code = -1;
		switch (action) {
			case "com.veldelin.netSchool.login":
				code = 0;
				break;

			case "com.veldelin.netSchool.logout":
				code = 1;
				break;
			case RECONNECT:
				code = 2;
				break;

			case NOTIFICATION_DELETED_ACTION_NETSCHOOL:
				code = 3;
				break;

			case NOTIFICATION_CLICK_ACTION_NETSCHOOL:
				code = 4;
				break;

			case NOTIFICATION_OFFLINE_NETSCHOOL:
				code = 5;
				break;
		}

		switch (code) {
			case 0:
				getIdcInfo();
				LocalLogUtils.saveCustomerServiceLogToSdCard(appContext, "User login receiver");
				// Connects only when the network is up and the client is uninitialized, so a
				// repeated login broadcast does not open a second connection.
				if (UIUtils.isNetworkAvailable() && CustomServiceChatClient.getInstance().getInitializationState() == CustomServiceChatClient.SYSTEM_STATE_CUSTOM_SERVICE_UNINITIALIZED) {
					executeGetChatHistoryTask(true);
				}
				break;

			case 1:
				LocalLogUtils.saveCustomerServiceLogToSdCard(appContext, "User logout receiver,close server");
				// Order matters: close first, then mark the client uninitialized so the next login
				// passes the check in case 0, then drop cached data and the notification.
				CustomServiceChatClient.getInstance().close();
				LocalLogUtils.saveCustomerServiceLogToSdCard(appContext, "User logout receiver,close server over");
				CustomServiceChatClient.getInstance().setInitializationState(CustomServiceChatClient.SYSTEM_STATE_CUSTOM_SERVICE_UNINITIALIZED);
				CustomerService.clear();
				clearNotification(context);
				break;

			case 2:
				LocalLogUtils.saveCustomerServiceLogToSdCard(appContext, "Reconnect receiver");
				if (UIUtils.isNetworkAvailable()) {
					// Unlike login, reconnect does not check the initialization state; it always
					// refetches and reopens when the network is up.
					executeGetChatHistoryTask(true);
				}
				break;

			case 3:
				clearNotification(context);
				break;

			case 4:
				// Defaults to 0 when the extra is missing.
				long otherPartyId = intent.getLongExtra("otherPartyId", 0);
				Activity mainActivitya = ExitAppUtils.getInstance().getActivityByClassName(MainActivity.class);
				if (appContext.isAppForeground()) {
					if (mainActivitya != null) {
						MainActivity instance = (MainActivity) mainActivitya;
						int communicationPosition = instance.communicationPosition;
						// A communicationPosition of -1 opens the chat screen directly, whatever
						// the number of senders.
						if (communicationPosition == -1) {
							Intent toCustomerServiceIntent = new Intent(appContext, CustomServiceActivity.class);
							toCustomerServiceIntent.putExtra("otherPartyId", otherPartyId);
							toCustomerServiceIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							appContext.startActivity(toCustomerServiceIntent);
						} else {
							if (ExitAppUtils.getInstance().isActivityOnTop(MainActivity.class)) {
								// With several senders (or id -1), MainActivity switches to the
								// communicate tab unless it is already showing it; with one sender
								// the chat opens directly.
								if (isManyPeople || id == -1) {
									if (instance.position_change != communicationPosition) {
										instance.clickCommunicateTab();
									}
								} else {
									Intent toCustomerServiceIntent = new Intent(appContext, CustomServiceActivity.class);
									toCustomerServiceIntent.putExtra("otherPartyId", otherPartyId);
									toCustomerServiceIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									appContext.startActivity(toCustomerServiceIntent);
								}
							} else {
								if (isManyPeople || id == -1) {
									// MainActivity is not on top here, so the activities above it
									// are finished first so that it becomes visible.
									ExitAppUtils.getInstance().clearAllActivityExceptMain();
									if (instance.position_change != communicationPosition) {
										instance.clickCommunicateTab();
									}
								} else {
									Intent toCustomerServiceIntent = new Intent(appContext, CustomServiceActivity.class);
									toCustomerServiceIntent.putExtra("otherPartyId", otherPartyId);
									toCustomerServiceIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									appContext.startActivity(toCustomerServiceIntent);
								}
							}
						}
						// Navigation is done, so the notification counters are reset and the
						// notification is cancelled.
						clearNotification(context);
					} else {
						// No MainActivity in the stack: only a toast is shown, and the
						// notification and its counters are kept.
						ToastUtils.makeErrorToast(appContext, "请先进入首页~", Toast.LENGTH_SHORT);
					}
				} else {
					if (mainActivitya != null) {
						//多个会话时回到会话列表，只有一个会话时直接进入聊天页
						if (isManyPeople || id == -1) {
							ExitAppUtils.getInstance().clearAllActivityExceptMain();
							Intent intent1 = new Intent(appContext, MainActivity.class);
							intent1.putExtra("jumpcommunicate", true);
							intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							appContext.startActivity(intent1);
						} else {
							Intent toCustomerServiceIntent = new Intent(appContext, CustomServiceActivity.class);
							toCustomerServiceIntent.putExtra("otherPartyId", otherPartyId);
							toCustomerServiceIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							appContext.startActivity(toCustomerServiceIntent);
						}
						clearNotification(context);
					} else {
						ToastUtils.makeErrorToast(appContext, "请先进入首页~", Toast.LENGTH_SHORT);
					}
				}
				break;
			case 5:
				// Overwrites the notification state from the extras; a missing offLineMsgNum sets
				// msgCount to 0.
				isManyPeople = intent.getBooleanExtra("isManyPeople", false);
				msgCount = intent.getIntExtra("offLineMsgNum", 0);
				long otherPartyId1 = intent.getLongExtra("otherPartyId", 0);
				// While the chat activity is alive, the user gets a vibration and a sound instead
				// of a notification. Otherwise msgCount is posted and then incremented; for
				// example, offLineMsgNum 3 posts 3 and leaves msgCount at 4.
				if (ExitAppUtils.getInstance().isCustomServiceActivityAlive()) {
					VibratorUtil.vibrate(appContext, 300);
					VibratorUtil.soundRing(appContext);
				} else {
					NotificationUtils.sendNotification(appContext, getDefaultIntent(otherPartyId1), msgCount++, getDismissIntent());
				}
				break;
		}
	}

	/**
	 * Called with needConnect true from login and reconnect, and false when refetching after a
	 * reconnect. It does nothing when the user is not logged in. cancel(false) does not interrupt
	 * a running doInBackground, so the old task may still finish.
	 */
	private void executeGetChatHistoryTask(boolean needConnect) {
		LocalLogUtils.saveCustomerServiceLogToSdCard(appContext, "Execute get chat history task,need connect server = " + needConnect);
		if (!appContext.isLogin()) {
			return;
		}
		if (getChatHistoryTask != null && getChatHistoryTask.getStatus() == AsyncTask.Status.RUNNING) {
			getChatHistoryTask.cancel(false);
		}
		FaceConversionUtil.getInstance().getFileText();
		getChatHistoryTask = new GetChatHistoryTask();
		getChatHistoryTask.execute(needConnect);
	}

	/**
	 * 用于上传图片的IDC
	 */
	private void getIdcInfo() {
		// Runs the HTTP request on the thread pool; an empty response or a JSON error leaves the
		// upload address unchanged.
		ThreadPoolUtil.getInstance().execute(new Runnable() {

			public void run() {
				String uri = UrlHelper.getIMServerIdc();
				String ret = HttpHelper.doCookieGet(appContext, uri);
				if (!TextUtils.isEmpty(ret)) {
					try {
						JSONObject obj = new JSONObject(ret);
						// optString and optInt give "" and 0 when a key is absent.
						HttpUtil.initUploadUrl(obj.optString("sIdcIp"), obj.optInt("sIdcPort"));
						CustomerService.getInstance().setUpload_path(UrlHelper.getCustomServiceUploadPictureUrl);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		});
	}

	private void clearNotification(Context context) {
		// Puts all three static fields back to their initial values, then cancels the notification
		// with id 80001.
		id = 0;
		msgCount = 1;
		isManyPeople = false;
		NotificationManager notificationManager = NotificationUtils.getNotificationManager(context);
		notificationManager.cancel(80001);
	}

	/**
	 * 处理网络断开与接收消息
	 */
	private void handleListener() {
		CustomServiceChatClient.getInstance().setOnNetStateChangeListener(new CustomServiceChatClient.OnNetStateChangeListener() {
			@Override
			public void onNetStateChange(int state) {
				LocalLogUtils.saveCustomerServiceLogToSdCard(appContext, "onNetStateChange:" + state);
				// States 1, 2 and -1 mark the client initializing, 0 marks it uninitialized and
				// records the time, and 3 is treated as connected.
				switch (state) {
					case 2:
					case 1:
						CustomServiceChatClient.getInstance().setInitializationState(CustomServiceChatClient.SYSTEM_STATE_CUSTOM_SERVICE_INITIALIZING);
						break;

					case -1:
						CustomServiceChatClient.getInstance().setInitializationState(CustomServiceChatClient.SYSTEM_STATE_CUSTOM_SERVICE_INITIALIZING);
						break;

					case 3:
						//断开超过5秒后重新连上时重新拉取会话，否则直接标记为已初始化
						if (disconnectTime != 0 && (System.currentTimeMillis() - disconnectTime) > 5000) {
							// Example: a disconnect at t and state 3 at t+8000 gives 8000 > 5000,
							// so the data is refetched; state 3 at t+3000 only marks the client
							// initialized.
							if (!appContext.isLogin()) return;
							// A pending read-state flag is stored under the key accountId +
							// "messageflag"; if one exists it is posted first, and
							// executeMessageFlag then refetches by itself.
							String messageFlag = SpUtils.getInstance(appContext).get(appContext.getUserInfo().getAccountId() + "messageflag", "");
							if (!messageFlag.equals("")) {
								executeMessageFlag(messageFlag);
							} else {
								executeGetChatHistoryTask(false);
							}
						} else {
							CustomServiceChatClient.getInstance().setInitializationState(CustomServiceChatClient.SYSTEM_STATE_CUSTOM_SERVICE_INITIALIZED);
							Intent intent = new Intent("NETSCHOOL_ACTION_SYSTEM_CUSTOMERSERVICE_INITIALIZED");
							appContext.sendBroadcast(intent);
						}
						break;

					case 0:
						CustomServiceChatClient.getInstance().setInitializationState(CustomServiceChatClient.SYSTEM_STATE_CUSTOM_SERVICE_UNINITIALIZED);
						disconnectTime = System.currentTimeMillis();
						break;
				}
				AppLog.d(netStateMethod, state + "");
			}
		});

		CustomServiceChatClient.getInstance().setOnReceiveMsgListener(new CustomServiceChatClient.OnReceiveMsgListener() {

			public void onReceiveMsg(String data) {
				try {
					if (TextUtils.isEmpty(data)) {
						return;
					}
					LocalLogUtils.saveCustomerServiceLogToSdCard(appContext, "onReceiveMsg:\n" + data);
					/**发送者**/
					long id = CustomerServiceJsonUtils.parseReceivedMsgContent(appContext, data);
					/**接收者**/
					long receiverId = CustomerServiceJsonUtils.parseReceivedMsgReceiver(data);
					// Only messages where both parsed ids are nonzero count. The new-message
					// broadcast goes out for each of them before any of the alert filters below.
					if (id != 0 && receiverId != 0) {
						Intent intent = new Intent("NETSCHOOL_ACTION_SYSTEM_CUSTOMERSERVICE_NEW_MESSAGE");
						intent.putExtra("senderId", id);
						intent.putExtra("receiverId", receiverId);
						appContext.sendBroadcast(intent);
						// No alert for messages from the organisation, from the user's own
						// account, or when judgeIsDisturb returns nonzero, which includes senders
						// not in the conversation list.
						if (id == CustomerService.getInstance().getOrgId() || id == appContext.getUserInfo().getAccountId()
								|| judgeIsDisturb(id) != 0) {
							return;
						}
						if (ExitAppUtils.getInstance().isCustomServiceActivityAlive()) {
							VibratorUtil.vibrate(appContext, 300);
							VibratorUtil.soundRing(appContext);
						} else {
							if (appContext.isAppForeground()) {
								Activity activity = ExitAppUtils.getInstance().getTopActivity();
								// In MainActivity, a notification is posted only when
								// position_change is not 2 and the data refactoring has completed;
								// any other top activity always gets one.
								if (activity != null && TextUtils.equals(activity.getClass().getName(), MainActivity.class.getName())) {
									MainActivity mainActivity = (MainActivity) activity;
									if (mainActivity.position_change != 2 && Communication.getInstance().isRefactorCompleted()) {
										NotificationUtils.sendNotification(appContext, getDefaultIntent(id), msgCount++, getDismissIntent());
									}
								} else {
									NotificationUtils.sendNotification(appContext, getDefaultIntent(id), msgCount++, getDismissIntent());
								}
							} else {
								NotificationUtils.sendNotification(appContext, getDefaultIntent(id), msgCount++, getDismissIntent());
							}
						}
					}
				} catch (Exception e) {
					// Parse errors and other exceptions are swallowed, so a bad message is dropped
					// silently.
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Scans the conversation list for a type-301 entry whose conversation id matches and returns
	 * its isDisturb value; with no match it returns 1, which suppresses the alert.
	 */
	private int judgeIsDisturb(long id) {
		List<CommunicationMessage> communicationMessage = Communication.getInstance().getCommunicationMessage();
		for (int i = 0; i < communicationMessage.size(); i++) {
			if (communicationMessage.get(i).getType() == 301 && communicationMessage.get(i).getConversation().getId() == id) {
				return communicationMessage.get(i).getIsDisturb();
			}
		}
		return 1;
	}

	private class GetChatHistoryTask extends AsyncTask<Object, Void, Void> {
		@Override
		protected Void doInBackground(Object... params) {
			// The first parameter must be a Boolean; executeGetChatHistoryTask always passes one.
			boolean needConnect = (boolean) params[0];
			LocalLogUtils.saveCustomerServiceLogToSdCard(appContext, "Execute get chat history task,start");
			//标记客服消息列表未加载成功
			CustomerService.getInstance().setSuccess(false);

			// Marked initializing before the HTTP call, so login (case 0) will not start another
			// task while this one is running.
			CustomServiceChatClient.getInstance().setInitializationState(CustomServiceChatClient.SYSTEM_STATE_CUSTOM_SERVICE_INITIALIZING);
			String url = UrlHelper.getOnlineConsultingListUrl;
			String ret = HttpHelper.doCookieGet(appContext, url);
			// An empty response takes the failure branch: the client is marked uninitialized and
			// the refactoring is reported as not completed.
			if (!TextUtils.isEmpty(ret)) {
				JsonParse.getOnlineConsulting(appContext, ret);
				Intent intent = new Intent("NETSCHOOL_ACTION_SYSTEM_CUSTOMERSERVICE_GET_CONVERSION");
				appContext.sendBroadcast(intent);
				RefactoringDataUtils.getInstance(appContext).refactoringData(new Intent().putExtra("refactoring_data_type",
						"refactoring_data_customservice").putExtra("refactoring_data_completed", true));
				if (needConnect) {
					// The listeners are installed before open() so that callbacks raised during
					// the connection are handled.
					handleListener();
					int serviceType;
					// Type 2 when an organisation id is set (greater than 0), otherwise 1;
					// executeMessageFlag derives its role the same way.
					if (CustomerService.getInstance().getOrgId() > 0) {
						serviceType = 2;
					} else {
						serviceType = 1;
					}
					try {
						LocalLogUtils.saveCustomerServiceLogToSdCard(appContext, "Open server start");
						// The port string is parsed here, so a non-numeric port throws and is
						// caught below. The display name is the screen name, or the user name when
						// the screen name is empty.
						int openState = CustomServiceChatClient.getInstance().open(appContext, CustomerService.getInstance().getCustomServiceIp(), Integer.parseInt(CustomerService.getInstance().getCustomServicePort()), CustomerService.getInstance().getOrgId(),
								appContext.getUserInfo().getAccountId(),
								appContext.getUserInfo().getScreenName().equals("")
										? appContext.getUserInfo().getUserName() : appContext.getUserInfo().getScreenName(), serviceType, receiveDataMethod, netStateMethod);
						LocalLogUtils.saveCustomerServiceLogToSdCard(appContext, "Open server over,result = " + openState);
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					// Without a connect request the client is already connected, so it is marked
					// initialized and listeners are told directly.
					CustomServiceChatClient.getInstance().setInitializationState(CustomServiceChatClient.SYSTEM_STATE_CUSTOM_SERVICE_INITIALIZED);
					Intent intent1 = new Intent("NETSCHOOL_ACTION_SYSTEM_CUSTOMERSERVICE_INITIALIZED");
					appContext.sendBroadcast(intent1);
				}
			} else {
				LocalLogUtils.saveCustomerServiceLogToSdCard(appContext, "Get history failed");
				CustomServiceChatClient.getInstance().setInitializationState(CustomServiceChatClient.SYSTEM_STATE_CUSTOM_SERVICE_UNINITIALIZED);
				RefactoringDataUtils.getInstance(appContext).refactoringData(new Intent().putExtra("refactoring_data_type",
						"refactoring_data_customservice").putExtra("refactoring_data_completed", false));
			}
			return null;
		}
	}

	/**
	 * Posts the role and the stored flag, removes the flag only when the reply has success true,
	 * and then refetches the history without reconnecting whatever the outcome.
	 */
	private void executeMessageFlag(String message) {
		int role;
		if (CustomerService.getInstance().getOrgId() > 0) {
			role = 2;
		} else {
			role = 1;
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("role", role + "");
		params.put("updateLocations", message);
		try {
			String url = UrlHelper.getUpdateMsgReadStateUrl;
			String ret = HttpHelper.doCookiePost(appContext, url, params);
			if (!TextUtils.isEmpty(ret)) {
				// Keeps the text from the first "{" to the last "}", so a reply like cb({...})
				// parses as {...}; with no braces the substring throws and is caught.
				ret = ret.substring(ret.indexOf("{"), ret.lastIndexOf("}") + 1);
				JSONObject jsonObject = new JSONObject(ret);
				boolean ck = jsonObject.optBoolean("success", false);
				if (ck) {
					SpUtils.getInstance(appContext).remove(appContext.getUserInfo().getAccountId() + "messageflag");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		executeGetChatHistoryTask(false);
	}

	/**
	 * Records the sender through isSamePerson first. Request code 1 with FLAG_UPDATE_CURRENT means
	 * each new notification updates the same PendingIntent, so a click carries the latest sender
	 * id. The dismiss intent uses a different action, so it stays a separate PendingIntent.
	 */
	private PendingIntent getDefaultIntent(long otherPartyId) {
		isSamePerson(otherPartyId);
		PendingIntent pendingIntent = PendingIntent.getBroadcast(appContext, 1, new Intent(NOTIFICATION_CLICK_ACTION_NETSCHOOL).putExtra("otherPartyId", otherPartyId), PendingIntent.FLAG_UPDATE_CURRENT);
		return pendingIntent;
	}

	private PendingIntent getDismissIntent() {
		PendingIntent pendingIntent = PendingIntent.getBroadcast(appContext, 1, new Intent(NOTIFICATION_DELETED_ACTION_NETSCHOOL), PendingIntent.FLAG_UPDATE_CURRENT);
		return pendingIntent;
	}

	/**
	 * Example: id 0 with sender 5 gives 5; 5 again keeps 5; then 7 gives -1, and -1 stays until
	 * clearNotification because only positive ids are compared.
	 */
	private void isSamePerson(long newId) {
		if (id == 0) {
			id = newId;
		} else if (id > 0 && newId != id) {
			id = -1;
		}
	}
}
