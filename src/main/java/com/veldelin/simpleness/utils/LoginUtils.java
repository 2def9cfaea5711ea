/*
 * Logs a user in by password, card or a third-party platform account and, on success, makes the
 * server's reply the app's current user and starts the per-account background work. Both login
 * methods post through HttpHelper, then call saveUserInfo to build or keep the UserInfo held by
 * AppContext, then call initOtherService. initOtherService seeds a per-account notification record
 * in SpUtils, which initRedPoint later reads and updates on a pool thread. When the request itself
 * fails but a user is already logged in, the existing session is kept as a local login instead of
 * failing.
 */
package com.veldelin.simpleness.utils;

import android.content.Intent;

import com.veldelin.simpleness.app.AppContext;
import com.veldelin.simpleness.db.PushDBManager;
import com.veldelin.simpleness.entity.LoginResult;
import com.veldelin.simpleness.entity.UserInfo;
import com.veldelin.simpleness.http.HttpHelper;
import com.veldelin.simpleness.http.UrlHelper;
import com.veldelin.simpleness.service.CheckOnlineService;
import com.veldelin.simpleness.service.SyncAuthorizeService;
import com.veldelin.simpleness.service.UpdateUserDetailedInfoService;
import com.im.utils.ConstantUtils;
import com.im.utils.SpUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginUtils {

    /**
     * Login type codes sent to the server and to saveUserInfo; only LOGIN_TYPE_THIRD_PLATFORM
     * changes which JSON fields saveUserInfo reads.
     */
    public static final int LOGIN_TYPE_PASSWORD = 20000;
    public static final int LOGIN_TYPE_THIRD_PLATFORM = 20001;
    public static final int LOGIN_TYPE_CARD = 20002;

    public static LoginResult normalLogin(AppContext appContext, String account, String password, boolean isCardLogin) {
        LoginResult loginResult = HttpHelper.doLoginPost(appContext,
                account, password, "",
                isCardLogin ? LOGIN_TYPE_CARD : LOGIN_TYPE_PASSWORD);
        int accountId = 0;
        // The request did not go through: with an existing session the result is forced to success
        // and the current account is reused as a local login, so the user stays signed in; any
        // error in that path is ignored and the result still returns as success.
        if (!loginResult.isRequestSuccess()) {
            if (appContext.isLogin()) {
                try {
                    loginResult.setSuccess(true);
                    appContext.getUserInfo().setLocalLogin(true);
                    // With a non-zero current id, saveUserInfo keeps the existing UserInfo rather
                    // than parsing the failed response.
                    accountId = saveUserInfo(appContext, loginResult, appContext.getUserInfo().getAccountId(),
                            isCardLogin ? LOGIN_TYPE_CARD : LOGIN_TYPE_PASSWORD);
                    initOtherService(appContext, accountId);
                } catch (Exception e) {
                }
            }
            return loginResult;
        }
        // Card logins that succeed are returned as they are, without storing credentials, saving
        // user info or starting services here.
        if (loginResult.isSuccess() && !isCardLogin) {
            ConstantUtils.IS_FIRST_CHECK_ONLINE = true;
            // Stores the entered account and password in preferences under fixed keys.
            SpUtils.getInstance(appContext).put("username", account);
            SpUtils.getInstance(appContext).put("password", password);
            try {
                // Id 0 makes saveUserInfo build a new UserInfo from the response JSON; a missing
                // id field or bad JSON throws, and the catch below turns the result into a
                // failure.
                accountId = saveUserInfo(appContext, loginResult, 0, isCardLogin ? LOGIN_TYPE_CARD : LOGIN_TYPE_PASSWORD);
                initOtherService(appContext, accountId);
                // Broadcast only after the user info is set and services are started, so receivers
                // see the new account.
                appContext.sendBroadcast(new Intent("com.veldelin.netSchool.login"));
            } catch (Exception e) {
                AppLog.d("LoginUtils", "saveUserInfo failed: " + e);
                loginResult.setSuccess(false);
            }
        }
        return loginResult;
    }

    public static LoginResult thirdPartyLogin(AppContext appContext, String platform, String platformUid, String profilePhoto) {
        LoginResult loginResult = HttpHelper.doThirdLoginPost(appContext, platform, platformUid, profilePhoto);
        int accountId = 0;
        // Same fallback as normalLogin, saved with the third-platform login type.
        if (!loginResult.isRequestSuccess()) {
            if (appContext.isLogin()) {
                try {
                    loginResult.setSuccess(true);
                    appContext.getUserInfo().setLocalLogin(true);
                    accountId = saveUserInfo(appContext, loginResult, appContext.getUserInfo().getAccountId(),LOGIN_TYPE_THIRD_PLATFORM);
                    initOtherService(appContext, accountId);
                } catch (Exception e) {
                }
            }
            return loginResult;
        }
        // A successful third-party call with no linked existing account is returned without saving
        // anything.
        if (loginResult.isSuccess() && loginResult.isAccountExist()) {
            try {
                accountId = saveUserInfo(appContext, loginResult, 0, LOGIN_TYPE_THIRD_PLATFORM);
                initOtherService(appContext, accountId);
                appContext.sendBroadcast(new Intent("com.veldelin.netSchool.login"));
            } catch (Exception e) {
                AppLog.d("LoginUtils", "saveUserInfo failed: " + e);
                loginResult.setSuccess(false);
            }
        }
        return loginResult;
    }

    /**
     * Starts the detail-refresh service and triggers AppContext's tasks, then makes sure a
     * notification record exists before the red-point check reads it.
     */
    public static void initOtherService(AppContext appContext, int accountId) throws JSONException {

        AppLog.d("UpdateUserDetailedInfoService", "startService");
        ServiceUtils.instance.startService(appContext,new Intent(appContext, UpdateUserDetailedInfoService.class));
        appContext.taskTrigger();

        // The record is stored with the account id as its key, e.g. key "123" holding
        // {"last":false,"now":false} on first login; seeding it here keeps the JSON parse in
        // initRedPoint from failing on an empty string.
        String notificationStr = SpUtils.getInstance(appContext).get(accountId + "", "");
        if (StringUtils.isEmpty(notificationStr)) {
            JSONObject notificationObj = new JSONObject();
            notificationObj.put("last", false);
            notificationObj.put("now", false);
            SpUtils.getInstance(appContext).put(accountId + "", notificationObj.toString());
        }
        initRedPoint(appContext, accountId);
    }

    /**
     * Returns the id of the account now in use: the one parsed from the response when accountId is
     * 0, otherwise the id passed in. Bad or incomplete response JSON throws before AppContext is
     * changed, because setUserInfo runs only after every field is read.
     */
    public static int saveUserInfo(AppContext appContext, LoginResult loginResult, int accountId, int loginType) throws Exception {
        if (accountId == 0) {//表示原来没用户登陆
            UserInfo newUserInfo = new UserInfo();
            JSONObject resultObj = new JSONObject(loginResult.getResult());
            // Third-party responses name the id field accountId and also carry photoUrl; the other
            // login types use id and get an empty photo.
            if (loginType == LOGIN_TYPE_THIRD_PLATFORM) {
                newUserInfo.setAccountId(resultObj.getInt("accountId"));
            } else {
                newUserInfo.setAccountId(resultObj.getInt("id"));
            }
            accountId = newUserInfo.getAccountId();
            newUserInfo.setUserName(resultObj.optString("username"));//用户名
            if (loginType == LOGIN_TYPE_THIRD_PLATFORM) {
                newUserInfo.setProfilePhoto(resultObj.optString("photoUrl"));
            } else {
                newUserInfo.setProfilePhoto("");
            }
            newUserInfo.setScreenName(resultObj.optString("screenName"));//昵称
            newUserInfo.setUserCookie(loginResult.getUserCookie());
            newUserInfo.setUserCookieForWeb(loginResult.getUserCookieForWeb());
            appContext.setUserInfo(newUserInfo);
        }

        // Reads the id back from AppContext, so on the reuse path it stores the existing user's
        // id.
        SpUtils.getInstance(appContext).put("AccountId", appContext.getUserInfo().getAccountId());
        // 未切换过网校时记下当前网校（同 MainActivity 的默认值），搜索等页面从登录起就有 netschoolId
        SpUtils.getInstance(appContext).put("netschoolId", SpUtils.getInstance(appContext).get("netschoolId", String.valueOf(UrlHelper.netSchoolId)));
        // Each of these two services is started only if UIUtils reports it isn't already running,
        // so repeated logins don't restart it.
        if (!UIUtils.isServiceRunning(appContext, CheckOnlineService.class.getName())) {
            ServiceUtils.instance.startService(appContext,new Intent(appContext, CheckOnlineService.class));
        }
        if (!UIUtils.isServiceRunning(appContext, SyncAuthorizeService.class.getName())) {
            ServiceUtils.instance.startService(appContext,new Intent(appContext, SyncAuthorizeService.class));
        }
        // 统计登陆次数
        HttpHelper.loginStat(appContext, accountId);
        return accountId;
    }

    /**
     * Does nothing offline; otherwise, on a pool thread, checks for pushes newer than the
     * account's stored tag time and sets AppContext.isThereUnreadNotification.
     */
    private static void initRedPoint(final AppContext appContext, final int accountId) {
        if (!UIUtils.isNetworkAvailable()) {
            return;
        }
        ThreadPoolUtil.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // 消息中心红点初始化
                    String tagTime = PushDBManager.getInstance(appContext).getTagTimeFromDBForBegin(accountId);
                    if (appContext.getNewPushCheckBean(tagTime).isHaveNew()) {
                        appContext.isThereUnreadNotification = true;
                        String notificationStr = SpUtils.getInstance(appContext).get(accountId + "", "");
                        JSONObject notificationObj = new JSONObject(notificationStr);
                        // Shifts the previous state into last before marking now, e.g.
                        // {"last":false,"now":true} becomes {"last":true,"now":true}.
                        notificationObj.put("last", notificationObj.optBoolean("now"));
                        notificationObj.put("now", true);
                        SpUtils.getInstance(appContext).put(accountId + "", notificationObj.toString());
                    } else {
                        String notificationStr = SpUtils.getInstance(appContext).get(accountId + "", "");
                        JSONObject notificationObj = new JSONObject(notificationStr);
                        // With nothing new, the unread flag falls back to the stored now value, so
                        // an unread state from an earlier check persists.
                        appContext.isThereUnreadNotification = notificationObj.optBoolean("now");
                    }
                    // Reached from both branches so listeners refresh the unread count; any
                    // exception above, such as an unparsable record, skips it silently.
                    appContext.sendBroadcast(new Intent("com.veldelin.netSchool.updateNotificationUnreadCount"));
                } catch (Exception e) {
                }
            }
        });
    }
}
