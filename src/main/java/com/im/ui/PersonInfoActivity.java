/*
 * Shows a group member's profile. Any name and avatar already cached in IM's chat-user array
 * appear at once; a background request for this group and account then replaces them and fills in
 * the rest. The two check boxes mirror the server's top and notRemind flags, and once the profile
 * has loaded every toggle sends both current values back. Send opens ChatGroupActivity as a
 * private chat and closes this screen; clear deletes the local private chat table after
 * confirmation.
 */
package com.im.ui;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.veldelin.cus.qiyijy.R;
import com.veldelin.cus.qiyijy.databinding.ActivityPersonnerInforBinding;
import com.veldelin.simpleness.activity.BaseActivity;
import com.veldelin.simpleness.http.HttpHelper;
import com.veldelin.simpleness.utils.AppLog;
import com.veldelin.simpleness.utils.DialogUtils;
import com.im.IM;
import com.im.bean.ChatUsersInfoBean;
import com.im.bean.GroupItem;
import com.im.db.IMDAO;
import com.im.http.UrlHelper;
import com.im.utils.ConstantUtils;
import com.im.utils.ToastUtils;
import com.veldelin.simpleness.utils.UIUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 学习群成员的个人资料（从群聊头像或群成员列表进入，群允许私聊时）。
 * 可置顶、免打扰与此人的私聊，清空私聊记录，或发消息进入私聊。
 * 返回 200 并带回 accountId，群聊页据此刷新此人的头像和名字。
 */
public class PersonInfoActivity extends BaseActivity implements View.OnClickListener {
    private final String TAG = this.getClass().getSimpleName();

    private ActivityPersonnerInforBinding binding;
    /**
     * Always a string, and empty when the extra is missing.
     */
    private String groupId;
    /**
     * 0 when the extra is missing or is not a Number.
     */
    private int accountId;
    private String screenName;
    private String photoUrl;
    /** 资料加载完成前，勾选框的变化不提交 */
    private boolean isInfoLoaded = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityPersonnerInforBinding.inflate(getLayoutInflater());
        setBaseContentView(binding.getRoot());
        // 群聊传入的群id是字符串，群成员列表传入的是数字，这里统一为字符串
        Bundle extras = getIntent().getExtras();
        // Bundle.get returns the raw object, so both a String and a Number pass; String.valueOf
        // turns 1203 into "1203".
        Object group = extras != null ? extras.get("groupId") : null;
        groupId = group != null ? String.valueOf(group) : "";
        Object account = extras != null ? extras.get("accountId") : null;
        // A numeric string extra is not parsed and gives 0; an Integer or a Long is narrowed
        // through intValue.
        accountId = account instanceof Number ? ((Number) account).intValue() : 0;

        Intent data = new Intent();
        data.putExtra("accountId", accountId);
        // Set early, so the caller gets this result and accountId however the screen closes, even
        // if the user backs out before anything loads.
        setResult(ConstantUtils.RESULT, data);

        binding.imgBack.setOnClickListener(this);
        binding.send.setOnClickListener(this);
        binding.groupClear.setOnClickListener(this);
        // One listener serves both boxes, and it posts both current states, not just the box that
        // changed.
        CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isInfoLoaded) {
                    saveSetting();
                }
            }
        };
        binding.checkName.setOnCheckedChangeListener(checkedChangeListener);
        binding.checkRecord.setOnCheckedChangeListener(checkedChangeListener);

        // A cached entry lets the name and photo show before the network reply; without one they
        // wait for initData.
        ChatUsersInfoBean cached = IM.getInstance().mChatUsersInfoArray.get(accountId);
        if (cached != null) {
            screenName = cached.userName;
            photoUrl = cached.userIcon;
            showNameAndPhoto();
        }
        initData();
    }

    private void initData() {
        // With no network nothing is requested and isInfoLoaded stays false, so the boxes never
        // post during this visit.
        if (!UIUtils.isNetworkAvailable()) {
            ToastUtils.makeErrorToast(this, getResources().getString(R.string.no_net), Toast.LENGTH_SHORT);
            return;
        }
        DialogUtils.loading(this, "加载中");
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... voids) {
                // accountId + "" turns the int into its decimal string for the URL helper.
                return HttpHelper.doCookieGet(appContext, UrlHelper.getGroupPersonalInfoUrl(accountId + "", groupId));
            }

            @Override
            protected void onPostExecute(String result) {
                DialogUtils.dismissLoading();
                if (TextUtils.isEmpty(result)) {
                    // An empty reply leaves the screen as it is, with no message, and the settings
                    // stay locked.
                    return;
                }
                AppLog.d(TAG, result);
                try {
                    JSONObject json = new JSONObject(result);
                    if (!json.optBoolean("success")) {
                        // A refusal from the server shows its message and also leaves the settings
                        // locked.
                        ToastUtils.makeErrorToast(PersonInfoActivity.this, json.optString("message"), Toast.LENGTH_SHORT);
                        return;
                    }
                    showInfo(json);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }.execute();
    }

    private void showInfo(JSONObject json) {
        screenName = json.optString("screenName");
        photoUrl = json.optString("photoUrl");
        showNameAndPhoto();
        binding.birthday.setText(json.optString("birthday"));
        binding.grade.setText(json.optString("grade"));
        binding.school.setText(json.optString("school"));
        binding.description.setText(json.optString("description"));
        // 1 男 2 女，未知时不显示
        int sex = json.optInt("sex");
        binding.sex.setVisibility(sex == 1 || sex == 2 ? View.VISIBLE : View.GONE);
        // The selected state tells the two visible values apart: sex 2 is selected and sex 1 is
        // not.
        binding.sex.setSelected(sex == 2);
        // These setChecked calls fire the listener, but isInfoLoaded is still false here, so
        // loading the values does not post them back.
        binding.checkName.setChecked(json.optBoolean("top"));
        binding.checkRecord.setChecked(json.optBoolean("notRemind"));
        // From here on, toggles made by the user are posted.
        isInfoLoaded = true;

        // 更新聊天用户缓存，返回群聊后按 accountId 刷新
        ChatUsersInfoBean bean = new ChatUsersInfoBean();
        bean.userId = accountId;
        bean.userName = screenName;
        bean.userIcon = photoUrl;
        // Replaces the cache entry for this account with the fresh name and icon.
        IM.getInstance().mChatUsersInfoArray.put(accountId, bean);
    }

    private void showNameAndPhoto() {
        binding.txtUsername.setText(screenName);
        Glide.with(this).load(photoUrl)
                .error(R.drawable.chat_usericon)
                .placeholder(R.drawable.chat_usericon)
                .into(binding.userHead);
    }

    /**
     * 置顶聊天、消息免打扰提交到服务器
     */
    private void saveSetting() {
        // The values are read on the main thread before the task starts, so the request carries
        // the state at the moment of the toggle.
        final boolean top = binding.checkName.isChecked();
        final boolean notRemind = binding.checkRecord.isChecked();
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... voids) {
                return HttpHelper.doCookieGet(appContext, UrlHelper.getSaveGroupPersonalInfoUrl(accountId + "", groupId, top, notRemind));
            }

            @Override
            protected void onPostExecute(String result) {
                boolean success = false;
                if (!TextUtils.isEmpty(result)) {
                    try {
                        success = new JSONObject(result).optBoolean("success");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // A failure only shows a toast; the boxes keep the state the user chose and are
                // not rolled back.
                if (!success) {
                    ToastUtils.makeErrorToast(PersonInfoActivity.this, "设置失败，请稍候再试", Toast.LENGTH_SHORT);
                }
            }
        }.execute();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.img_back) {
            finish();
        } else if (id == R.id.send) {
            // 私聊的会话id是对方的 accountId，recvType 为 1
            GroupItem memberItem = new GroupItem();
            memberItem.id = accountId + "";
            memberItem.name = screenName;
            memberItem.iconUrl = photoUrl;
            memberItem.type = 2;
            Intent intent = new Intent(this, ChatGroupActivity.class);
            intent.putExtra("gId", accountId + "");
            intent.putExtra("name", screenName);
            intent.putExtra("iconUrl", photoUrl);
            intent.putExtra("recvType", 1);
            intent.putExtra("MemberIterm", memberItem);
            startActivity(intent);
            // finish runs after startActivity, so the result set in onCreate still reaches whoever
            // opened this screen.
            finish();
        } else if (id == R.id.group_clear) {
            clearChatRecord();
        }
    }

    private void clearChatRecord() {
        final DialogUtils dialogUtils = new DialogUtils(this, R.style.dialog_user);
        dialogUtils.setDialog_text("确认清空与Ta的聊天记录？");
        dialogUtils.setDialog_ok("确认");
        dialogUtils.setDialog_cancel("取消");
        dialogUtils.setOnOkListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the database named by IM's roomDB.
                IMDAO mDAO = IMDAO.getInstance(IM.getInstance().roomDB);
                // The private chat table is chat + own account id + the other account id; for
                // example, own id 12 and other id 345 give chat12345.
                String tableName = "chat" + appContext.getUserInfo().getAccountId() + accountId;
                // Only an existing table is cleared. The broadcast carries gId set to the other
                // account's id so the chat screen can drop the messages it shows.
                if (mDAO.queryTableExist(tableName)) {
                    mDAO.deleteAll(tableName);
                    Intent intent = new Intent("com.veldelin.netSchool.deleteAllChatMsg");
                    intent.putExtra("gId", accountId + "");
                    sendBroadcast(intent);
                } else {
                    ToastUtils.makeErrorToast(PersonInfoActivity.this, "没有聊天数据", Toast.LENGTH_SHORT);
                }
                dialogUtils.dismiss();
            }
        });
        dialogUtils.setOnCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogUtils.dismiss();
            }
        });
        dialogUtils.show();
    }
}
