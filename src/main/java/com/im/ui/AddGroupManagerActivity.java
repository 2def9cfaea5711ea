/*
 * Lists a group's members in an indexed list and, when one is tapped, asks the server to make that
 * member a group manager. onCreate takes the group id, name and icon from the launching intent and
 * the org id from preferences. initView binds the views and initData fetches the member list off
 * the main thread. parseJson turns the reply into adapter data through rebuildData and wires row
 * taps to addManagerRequest. When the server accepts, the screen closes and two reminder messages
 * go out; onDestroy broadcasts an add-manager action whenever the screen goes away.
 */
package com.im.ui;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.activity.BaseActivity;
import com.veldelin.simpleness.app.AppContext;
import com.veldelin.simpleness.http.HttpHelper;
import com.veldelin.simpleness.utils.AppLog;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.im.IM;
import com.im.adapter.GroupMembersAdapter;
import com.im.bean.ChatUsersInfoBean;
import com.im.bean.GroupMembersInfo;
import com.im.bean.IndexGroupMembersInfo;
import com.im.bean.MsgBean;
import com.im.http.UrlHelper;
import com.im.utils.DialogUtils;
import com.im.utils.MsgManager;
import com.im.utils.SpUtils;
import com.veldelin.simpleness.utils.StringUtils;
import com.im.utils.ToastUtils;
import com.veldelin.simpleness.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.indexablerv.IndexableAdapter;
import me.yokeyword.indexablerv.IndexableLayout;

import org.json.JSONException;
import org.json.JSONObject;

public class AddGroupManagerActivity extends BaseActivity implements View.OnClickListener {
    private final String TAG = getClass().getSimpleName();
    private TextView back;
    private TextView title;
    private IndexableLayout indexableLayout;
    private GroupMembersAdapter adapter;
    private List<IndexGroupMembersInfo> mDatas;
    /**
     * Parsed member-list reply, set by parseJson and read by rebuildData, which expects its data
     * list to be non-null already.
     */
    private GroupMembersInfo membersInfo;
    /**
     * Group id from the intent, used in both request URLs; addManagerRequest also parses it as an
     * int, so it must be decimal text.
     */
    private String gId;
    private AppContext appContext;
    /**
     * Read from preferences under "netschoolId", with "" as the default, and passed only to the
     * add-manager URL.
     */
    private String orgId;
    private RelativeLayout no_data;
    /**
     * Group icon from the intent; the second reminder message uses it as the sender icon.
     */
    private String iconUrl;
    private String groupName;
    private String groupMemberName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBaseContentView(R.layout.activity_add_group_manager);
        appContext = (AppContext) getApplication();
        Intent intent = getIntent();
        gId = intent.getStringExtra("gId");
        orgId = SpUtils.getInstance(this).get("netschoolId", "");
        groupName = intent.getStringExtra("groupName");
        groupMemberName = intent.getStringExtra("groupMemberName");
        iconUrl = intent.getStringExtra("iconUrl");

        initView();
        initData();
    }

    private void initView() {
        back = (TextView) findViewById(R.id.drawable_left);
        back.setOnClickListener(this);
        title = (TextView) findViewById(androidx.media.R.id.title);
        title.setText("添加管理员");
        indexableLayout = (IndexableLayout) findViewById(R.id.indexable);
        no_data = (RelativeLayout) findViewById(R.id.rel_no_data);
    }

    private void initData() {
        // The dialog opened here is closed in onPostExecute, and the check there skips dismissing
        // one that is already gone.
        DialogUtils.loading(this, "加载中");
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                AppLog.d(TAG, UrlHelper.getGroupMemberUrl(gId));
                // Runs on the background thread through HttpHelper's cookie GET with the app
                // context.
                String json = HttpHelper.doCookieGet(appContext, UrlHelper.getGroupMemberUrl(gId));
                return json;
            }

            @Override
            protected void onPostExecute(String result) {
                if (!DialogUtils.isDissMissLoading()) {
                    DialogUtils.dismissLoading();
                }

                // An empty or null reply parses nothing, so no adapter is set and the list stays
                // blank.
                if (!TextUtils.isEmpty(result)) {
                    AppLog.d(TAG, result);
                    parseJson(result);
                }
            }
        }.execute();
    }

    private void parseJson(String json) {
        try {
            // A malformed body throws JsonParseException, and the method returns before any
            // adapter is attached.
            membersInfo = new Gson().fromJson(json, GroupMembersInfo.class);
        } catch (JsonParseException e) {
            e.printStackTrace();
            return;
        }
        // Each level of the reply is checked here because rebuildData walks getData().getList()
        // without null checks of its own.
        if (membersInfo == null || membersInfo.getData() == null || membersInfo.getData().getList() == null) {
            return;
        }
        // Each successful parse builds a fresh adapter and attaches it before its data is set.
        adapter = new GroupMembersAdapter(this);
        indexableLayout.setAdapter(adapter);
        mDatas = rebuildData();
        adapter.setDatas(mDatas);
        indexableLayout.setCompareMode(0);
        indexableLayout.setOverlayStyle_Center();

        // Tapping a row sends the add-manager request for that member at once, with no
        // confirmation step.
        adapter.setOnItemContentClickListener(new IndexableAdapter.OnItemContentClickListener<IndexGroupMembersInfo>() {
            @Override
            public void onItemClick(View v, int originalPosition, int currentPosition, IndexGroupMembersInfo entity) {
                String iconUrl = entity.getPhotoUrl();
                int accountId = entity.getAccountId();
                addManagerRequest(entity, iconUrl, accountId);
            }
        });
    }

    /**
     * Copies only members whose role is 3 into index entries, so members with any other role never
     * appear as choices, and a blank member name is replaced by a fixed placeholder. As a side
     * effect, a cached chat-user entry with the same account id gets the entry's name and photo
     * and is passed to updateHeadIcon, which keeps chat headers in step with this list.
     */
    private List<IndexGroupMembersInfo> rebuildData() {
        List<IndexGroupMembersInfo> indexGroupMembersInfos = new ArrayList();
        for (int i = 0; i < membersInfo.getData().getList().size(); i++) {
            GroupMembersInfo.DataBean.ListBean listBean = membersInfo.getData().getList().get(i);
            if (listBean.getRole() == 3) {
                IndexGroupMembersInfo indexGroupMembersInfo = new IndexGroupMembersInfo();
                if (StringUtils.isEmpty(listBean.getMemberName())) {
                    indexGroupMembersInfo.setMemberName("未知");
                } else {
                    indexGroupMembersInfo.setMemberName(listBean.getMemberName());
                }
                indexGroupMembersInfo.setPhotoUrl(listBean.getPhotoUrl());
                indexGroupMembersInfo.setGroupId(listBean.getGroupId());
                indexGroupMembersInfo.setAccountId(listBean.getAccountId());
                indexGroupMembersInfo.setRole(listBean.getRole());

                indexGroupMembersInfos.add(indexGroupMembersInfo);
                ChatUsersInfoBean chatUsersInfoBean = IM.getInstance().mChatUsersInfoArray.get(indexGroupMembersInfo.getAccountId());
                if (chatUsersInfoBean != null) {
                    chatUsersInfoBean.userName = indexGroupMembersInfo.getMemberName();
                    chatUsersInfoBean.userIcon = indexGroupMembersInfo.getPhotoUrl();
                    IM.getInstance().updateHeadIcon(chatUsersInfoBean);
                }
            }
        }
        return indexGroupMembersInfos;
    }

    private void addManagerRequest(final IndexGroupMembersInfo entity, final String iconUrl, final int accountId) {
        // Without a network connection the tap does nothing and shows no message.
        if (UIUtils.isNetworkAvailable()) {
            new AsyncTask<Void, Void, String>() {
                @Override
                protected String doInBackground(Void... params) {
                    // The account id is sent as decimal text together with the group and org ids.
                    String json = HttpHelper.doCookieGet(appContext, UrlHelper.getAddManagerUrl(gId, accountId + "", orgId));
                    return json;
                }

                @Override
                protected void onPostExecute(String result) {
                    if (!DialogUtils.isDissMissLoading()) {
                        DialogUtils.dismissLoading();
                    }

                    // The reply must be JSON with a boolean "success" and a "message" string;
                    // optBoolean gives false when the key is missing, which leads to the error
                    // toast with that message, and malformed JSON is only printed.
                    if (!TextUtils.isEmpty(result)) {
                        AppLog.d(TAG, result);
                        try {
                            JSONObject object = new JSONObject(result);
                            boolean success = object.optBoolean("success");
                            String message = object.optString("message");
                            if (success) {
                                // finish runs first, but the rest of this block still executes, so
                                // both reminders are sent while the screen closes.
                                finish();
                                String memberName = entity.getMemberName();
                                String content = appContext.getUserInfo().getScreenName() + "将" + memberName + "设置为管理员";
                                MsgBean bean0 = new MsgBean();
                                bean0.setContent(content);
                                bean0.setMsgType(109);
                                bean0.setMsgTime(System.currentTimeMillis());
                                bean0.setRecvId(gId);
                                bean0.setRecvType(0);
                                bean0.setMsgId(0);
                                bean0.setSenderName(appContext.getUserInfo().getScreenName());
                                // The sender id is the group id parsed as an int, so a group id of
                                // "1024" gives 1024, while non-numeric text throws
                                // NumberFormatException out of onPostExecute.
                                bean0.setSenderId(Integer.parseInt(gId));
                                //更新群列表的消息显示
                                MsgManager.getInstace().sendRemindMsg(bean0);

                                // The same bean is reused for the second message: type 109, time,
                                // message id 0 and sender name and id carry over. Content, icon,
                                // receiver type, group name, notice type and receiver are
                                // replaced, so this one is addressed to the promoted member's
                                // account id.
                                bean0.setContent("");
                                // Qualified with the outer class because this method's iconUrl
                                // parameter, the member's photo, hides the group icon field.
                                bean0.setSenderIcon(AddGroupManagerActivity.this.iconUrl);
                                bean0.setRecvType(1);
                                bean0.setGroupName(groupName);
                                bean0.setNoticeType(0);
                                bean0.setRecvId(accountId + "");
                                //给被设置管理员的人发送消息提醒
                                MsgManager.getInstace().sendRemindMsg(bean0);
                            } else {
                                ToastUtils.makeErrorToast(AddGroupManagerActivity.this, message, Toast.LENGTH_SHORT);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }.execute();
        }
    }

    /**
     * Broadcasts an intent with the add-manager action and no extras, so receivers learn only that
     * this screen has closed.
     */
    private void sendAddManagerBroadcast() {
        Intent intent = new Intent();
        intent.setAction("com.veldelin.netSchool.addManager");
        sendBroadcast(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.drawable_left:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Sent on every destroy, including back-button exits where no manager was added.
        sendAddManagerBroadcast();
        super.onDestroy();
    }
}
