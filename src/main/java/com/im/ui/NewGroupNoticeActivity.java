/*
 * Publishes a group notice. The form checks the title and content, then posts them with the group
 * id from the gId extra on a background AsyncTask. On a success reply the activity broadcasts a
 * list refresh, builds a type-107 MsgBean for the group chat, and closes. isPosting blocks a
 * second request until the reply arrives; a failed or unreadable reply only shows a toast and
 * leaves the form open for another try.
 */
package com.im.ui;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.cus.qiyijy.databinding.ActivityNewGroupNoticeBinding;
import com.veldelin.simpleness.activity.BaseActivity;
import com.veldelin.simpleness.http.HttpHelper;
import com.veldelin.simpleness.utils.AppLog;
import com.veldelin.simpleness.utils.DialogUtils;
import com.im.bean.GroupItem;
import com.im.bean.MsgBean;
import com.im.db.IMDAO;
import com.im.http.UrlHelper;
import com.im.utils.MsgManager;
import com.im.utils.ToastUtils;
import com.veldelin.simpleness.utils.UIUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发布群公告：提交标题和内容，成功后通知公告列表刷新，并把公告作为107消息发到群聊中
 */
public class NewGroupNoticeActivity extends BaseActivity implements View.OnClickListener {
    private final String TAG = this.getClass().getSimpleName();

    private ActivityNewGroupNoticeBinding binding;
    /**
     * Group id from the gId extra; it is sent as the notice's group and used as the chat message's
     * receiver.
     */
    private String gId;
    /**
     * Set before the request starts and cleared first in onPostExecute on every path, so a failed
     * post can be retried.
     */
    private boolean isPosting = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityNewGroupNoticeBinding.inflate(getLayoutInflater());
        setBaseContentView(binding.getRoot());
        gId = getIntent().getStringExtra("gId");
        binding.imgBack.setOnClickListener(this);
        binding.push.setOnClickListener(this);
        // The counters attach after the binding exists, and each one shows its starting value
        // right away.
        watchLength(binding.title, binding.titleSum);
        watchLength(binding.content, binding.contentSum);
    }

    /**
     * 输入框下显示已输入字数，布局中限定了长度时显示为 已输入/上限
     */
    private void watchLength(final EditText editText, final TextView sumView) {
        // Scans all the filters; if there are several LengthFilters the last one wins, and 0 means
        // no limit was found, so the counter then shows only the count.
        int max = 0;
        for (InputFilter filter : editText.getFilters()) {
            if (filter instanceof InputFilter.LengthFilter) {
                max = ((InputFilter.LengthFilter) filter).getMax();
            }
        }
        final int maxLength = max;
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Example: 12 characters with a limit of 50 shows 12/50; with no limit it shows
                // 12.
                sumView.setText(maxLength > 0 ? s.length() + "/" + maxLength : String.valueOf(s.length()));
            }
        };
        editText.addTextChangedListener(watcher);
        // Called once by hand so the counter is right before the first edit, for example 0/50 for
        // an empty field.
        watcher.afterTextChanged(editText.getText());
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.img_back) {
            finish();
        } else if (id == R.id.push) {
            postNotice();
        }
    }

    private void postNotice() {
        // Both fields are trimmed, so input made only of whitespace counts as empty and is
        // rejected below; the trimmed text is what gets posted.
        final String title = binding.title.getText().toString().trim();
        final String content = binding.content.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            ToastUtils.makeErrorToast(this, "请输入公告标题", Toast.LENGTH_SHORT);
            return;
        }
        if (TextUtils.isEmpty(content)) {
            ToastUtils.makeErrorToast(this, "请输入公告内容", Toast.LENGTH_SHORT);
            return;
        }
        if (!UIUtils.isNetworkAvailable()) {
            ToastUtils.makeErrorToast(this, getResources().getString(R.string.no_net), Toast.LENGTH_SHORT);
            return;
        }
        // 请求返回前不重复提交
        if (isPosting) {
            return;
        }
        isPosting = true;
        DialogUtils.loading(this, "发布中");
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... voids) {
                Map<String, String> params = new HashMap<String, String>();
                params.put("gId", gId);
                params.put("title", title);
                params.put("content", content);
                // Runs off the main thread; onPostExecute treats an empty or null result as a
                // failure.
                return HttpHelper.doCookiePost(appContext, UrlHelper.getPostPushNoticeUrl(), params);
            }

            @Override
            protected void onPostExecute(String result) {
                isPosting = false;
                DialogUtils.dismissLoading();
                // TextUtils.isEmpty also covers null, so a missing response takes this path.
                if (TextUtils.isEmpty(result)) {
                    ToastUtils.makeErrorToast(NewGroupNoticeActivity.this, "发布失败，请稍候再试", Toast.LENGTH_SHORT);
                    return;
                }
                AppLog.d(TAG, result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // optBoolean gives false when success is absent, so such replies count as
                    // failures.
                    if (jsonObject.optBoolean("success")) {
                        ToastUtils.makeToast(NewGroupNoticeActivity.this, "发布成功", Toast.LENGTH_SHORT);
                        // 公告列表从第一页重新加载
                        sendBroadcast(new Intent("com.veldelin.netSchool.newNotice"));
                        // Runs before finish, while the activity context and gId are still in use;
                        // the server's id for the new notice travels with the message.
                        sendNoticeToChat(jsonObject.optString("id"), title, content);
                        finish();
                    } else {
                        String message = jsonObject.optString("message");
                        // The server's message is shown when it has one; otherwise a generic text
                        // is used.
                        ToastUtils.makeErrorToast(NewGroupNoticeActivity.this, TextUtils.isEmpty(message) ? "发布失败，请稍候再试" : message, Toast.LENGTH_SHORT);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtils.makeErrorToast(NewGroupNoticeActivity.this, "发布失败，请稍候再试", Toast.LENGTH_SHORT);
                }
            }
        }.execute();
    }

    /**
     * 群聊页面收到广播后显示这条公告消息，并通过 MsgManager.sendNoticeMsg 发给群成员
     */
    private void sendNoticeToChat(String noticeId, String title, String content) {
        // Looks up this group in the account's groupList table to get the user's in-group nickname
        // and the group name; a null row is handled below.
        GroupItem groupItem = IMDAO.getInstance("groupList" + appContext.getUserInfo().getAccountId()).queryGroupListItem(gId);
        MsgBean msgBean = new MsgBean();
        msgBean.setMsgTime(System.currentTimeMillis());
        // The message id is derived from the same timestamp stored as msgTime, so the two agree.
        msgBean.setMsgId(MsgManager.getInstace().createMsgIdByTime(msgBean.getMsgTime()));
        msgBean.setMsgType(107);
        msgBean.setRecvId(gId);
        // recvType 0 is used for this group message, while PersonInfoActivity opens a private chat
        // with recvType 1.
        msgBean.setRecvType(0);
        msgBean.setSenderId(appContext.getUserInfo().getAccountId());
        // Uses the name the user has in this group, and falls back to the account's screen name
        // when the group row or that name is missing.
        msgBean.setSenderName(groupItem != null && !TextUtils.isEmpty(groupItem.groupMemberName) ? groupItem.groupMemberName : appContext.getUserInfo().getScreenName());
        msgBean.setSenderIcon(appContext.getUserInfo().getProfilePhoto());
        msgBean.setGroupName(groupItem != null ? groupItem.name : "");
        msgBean.setNoticeId(noticeId);
        msgBean.setNoticeTitle(title);
        msgBean.setContent(content);
        Intent intent = new Intent("com.veldelin.im.updateMsg");
        // The MsgBean travels as an Intent extra, so it must be Serializable or Parcelable.
        intent.putExtra("msgBean", msgBean);
        sendBroadcast(intent);
    }
}
