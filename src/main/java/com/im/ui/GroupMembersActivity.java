/*
 * Lists a group's members in an index-lettered layout. Members with role 1, 2 or 4 are gathered in
 * a header section titled 管理员, members with role 3 fill the indexed body, and other roles are not
 * shown. initData fetches the list on a thread pool thread, stores it in membersInfo and posts
 * message 1 or 2 to GroupMembersActivityHandler. handleMessage runs on the main thread and either
 * calls initAdapter or shows the no-data layout. A "com.netSchool.changeManager" broadcast runs
 * the fetch again with refresh set, so initAdapter replaces the old header with a new one.
 */
package com.im.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.activity.BaseActivity;
import com.veldelin.simpleness.http.HttpHelper;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.im.IM;
import com.im.adapter.GroupMembersAdapter;
import com.im.bean.ChatUsersInfoBean;
import com.im.bean.GroupMembersInfo;
import com.im.bean.IndexGroupMembersInfo;
import com.im.http.UrlHelper;
import com.im.utils.ConstantUtils;
import com.im.utils.DialogUtils;
import com.veldelin.simpleness.utils.StringUtils;
import com.veldelin.simpleness.utils.ThreadPoolUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.yokeyword.indexablerv.IndexableAdapter;
import me.yokeyword.indexablerv.IndexableLayout;
import me.yokeyword.indexablerv.SimpleHeaderAdapter;

public class GroupMembersActivity extends BaseActivity implements View.OnClickListener {
    private TextView back, title, set_manager;
    private IndexableLayout indexableLayout;
    private GroupMembersAdapter adapter;

    /**
     * Written by the worker thread before it posts message 1, then read on the main thread by
     * initAdapter and both rebuild methods, which assume getData() and its list are non-null.
     */
    private GroupMembersInfo membersInfo;

    private String gId;
    private Context mContext;
    /**
     * Kept so a later refresh can remove the header this activity added.
     */
    private SimpleHeaderAdapter<IndexGroupMembersInfo> headerAdapter;
    private List<IndexGroupMembersInfo> headListInfors;
    private RelativeLayout no_data;
    /**
     * Set by the receiver and cleared by initAdapter once the old header is removed.
     */
    private boolean refresh = false;
    /**
     * Created in onCreate on the main thread, so the Handler binds to the main Looper and
     * handleMessage runs there.
     */
    private GroupMembersActivityHandler mHandler;
    private String groupMemberName;
    private String groupName;
    private String iconUrl;
    private List<IndexGroupMembersInfo> mDatas;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBaseContentView(R.layout.activity_group_members);
        mHandler = new GroupMembersActivityHandler(this);
        mContext = this;
        //注册广播接收
        IntentFilter intentFilter = new IntentFilter();
        // Registered here and unregistered in onDestroy; the two calls must stay paired.
        intentFilter.addAction("com.netSchool.changeManager");
        registerReceiver(receiver, intentFilter);
        Intent intent = getIntent();
        gId = intent.getStringExtra("gId");
        groupMemberName = intent.getStringExtra("groupMemberName");
        groupName = intent.getStringExtra("groupName");
        iconUrl = intent.getStringExtra("iconUrl");
        initView();
        initData();
    }

    /**
     * Builds a new adapter on each call, so a refresh replaces the body rows instead of appending
     * to them; only the header needs explicit removal.
     */
    private void initAdapter() {
        DialogUtils.dismissLoading();
        indexableLayout.setVisibility(View.VISIBLE);
        adapter = new GroupMembersAdapter(this);
        if (refresh) {//从管理员界面刷新过来
            if (headerAdapter != null) {
                indexableLayout.removeHeaderAdapter(headerAdapter);
            }
            refresh = false;
        }
        indexableLayout.setAdapter(adapter);
        // membersInfo is already set at this point, because the worker assigns it before posting
        // message 1.
        mDatas = rebuildData();

        adapter.setDatas(mDatas);
        indexableLayout.setCompareMode(0);
        //悬浮对齐
        indexableLayout.setOverlayStyle_Center();

        adapter.setOnItemContentClickListener(new IndexableAdapter.OnItemContentClickListener<IndexGroupMembersInfo>() {
            @Override
            public void onItemClick(View v, int originalPosition, int currentPosition, IndexGroupMembersInfo entity) {
                // Tapping your own entry does nothing; other members open PersonInfoActivity only
                // when IM allows private chat in this group.
                if (entity.getAccountId() != IM.getInstance().getAppContext().getUserInfo().getAccountId()) {
                    if (IM.getInstance().isGroupCanPrivateChat(gId)) {
                        Intent intent = new Intent(mContext, PersonInfoActivity.class);
                        intent.putExtra("groupId", entity.getGroupId());
                        intent.putExtra("accountId", entity.getAccountId());
                        startActivity(intent);
                    }
                }
            }
        });
        // Header rows are built after the body rows; both passes update the shared chat-user
        // cache.
        headListInfors = rebuildManagerData();
        // 显示头部
        headerAdapter = new SimpleHeaderAdapter<>(adapter, "管", "管理员", headListInfors);
        indexableLayout.addHeaderAdapter(headerAdapter);
    }

    private void initData() {
        // initAdapter dismisses this dialog on success, and handleMessage case 2 dismisses it on
        // failure.
        DialogUtils.loading(mContext, "加载中");
        Log.e("==群列表url=", UrlHelper.getGroupMemberUrl(gId));
        ThreadPoolUtil.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                String url = UrlHelper.getGroupMemberUrl(gId);
                String response = HttpHelper.doCookieGet(appContext, url);
                // A null response, malformed JSON and success false all lead to message 2.
                if (response != null) {
                    final Gson gson = new Gson();
                    try {
                        membersInfo = gson.fromJson(response, GroupMembersInfo.class);
                    } catch (JsonParseException e) {
                        membersInfo = null;
                    }
                    if (membersInfo != null && membersInfo.isSuccess() == true) {
                        mHandler.sendEmptyMessage(1);
                    } else {
                        mHandler.sendEmptyMessage(2);
                    }
                } else {
                    mHandler.sendEmptyMessage(2);
                }
            }
        });
    }

    /**
     * Returns a new list of role 3 members, with an empty name replaced by "未知". It also copies
     * name and photo into IM's chat-user cache for each account already in it and calls
     * updateHeadIcon; accounts missing from the cache are not added. For example, members with
     * roles 1, 3 and 3 give a two-item list.
     */
    private List<IndexGroupMembersInfo> rebuildData() {
        List<IndexGroupMembersInfo> mDatas = new ArrayList<>();
        for (int i = 0; i < membersInfo.getData().getList().size(); i++) {
            GroupMembersInfo.DataBean.ListBean bean = membersInfo.getData().getList().get(i);
            int role = bean.getRole();
            if (role == 3) {
                IndexGroupMembersInfo dataBean = new IndexGroupMembersInfo();
                if (StringUtils.isEmpty(bean.getMemberName())) {//如果名字为空置为未知
                    dataBean.setMemberName("未知");
                } else {
                    dataBean.setMemberName(bean.getMemberName());
                }
                dataBean.setPhotoUrl(bean.getPhotoUrl());
                dataBean.setGroupId(bean.getGroupId());
                dataBean.setAccountId(bean.getAccountId());
                dataBean.setRole(bean.getRole());
                mDatas.add(dataBean);
                ChatUsersInfoBean chatUsersInfoBean = IM.getInstance().mChatUsersInfoArray.get(dataBean.getAccountId());
                if (chatUsersInfoBean != null) {
                    chatUsersInfoBean.userName = dataBean.getMemberName();
                    chatUsersInfoBean.userIcon = dataBean.getPhotoUrl();
                    IM.getInstance().updateHeadIcon(chatUsersInfoBean);
                }
            }
        }

        return mDatas;
    }

    /**
     * Same pass for roles 1, 2 and 4, producing the header rows. Unlike rebuildData, names are
     * copied as is, so an empty name is not replaced.
     */
    private List<IndexGroupMembersInfo> rebuildManagerData() {
        List<IndexGroupMembersInfo> mDatas = new ArrayList<>();
        for (int i = 0; i < membersInfo.getData().getList().size(); i++) {
            int role = membersInfo.getData().getList().get(i).getRole();
            if (role == 1
                    || role == 2
                    || role == 4
                    ) {
                IndexGroupMembersInfo dataBean = new IndexGroupMembersInfo();
                dataBean.setMemberName(membersInfo.getData().getList().get(i).getMemberName());
                dataBean.setPhotoUrl(membersInfo.getData().getList().get(i).getPhotoUrl());
                dataBean.setGroupId(membersInfo.getData().getList().get(i).getGroupId());
                dataBean.setAccountId(membersInfo.getData().getList().get(i).getAccountId());
                dataBean.setRole(membersInfo.getData().getList().get(i).getRole());
                mDatas.add(dataBean);
                ChatUsersInfoBean chatUsersInfoBean = IM.getInstance().mChatUsersInfoArray.get(dataBean.getAccountId());
                if (chatUsersInfoBean != null) {
                    chatUsersInfoBean.userName = dataBean.getMemberName();
                    chatUsersInfoBean.userIcon = dataBean.getPhotoUrl();
                    IM.getInstance().updateHeadIcon(chatUsersInfoBean);
                }
            }
        }

        return mDatas;
    }

    private void initView() {
        back = (TextView) findViewById(R.id.drawable_left);
        back.setOnClickListener(this);
        title = (TextView) findViewById(R.id.title);
        title.setText("群成员");
        set_manager = (TextView) findViewById(R.id.set_manager);
        set_manager.setOnClickListener(this);
        indexableLayout = (IndexableLayout) findViewById(R.id.indexable);
        no_data = (RelativeLayout) findViewById(R.id.rel_no_data);
        // Only roles 1 and 2 see set_manager; role 4 appears in the header but gets no button.
        // With no entry for gId, the layout's visibility is kept.
        HashMap<String, Integer> roleMap = IM.getInstance().roleMap;
        if (roleMap != null && roleMap.size() > 0) {
            Integer role = roleMap.get(gId);
            if (role != null) {
                if (role == 1 || role == 2) {
                    set_manager.setVisibility(View.VISIBLE);
                } else {
                    set_manager.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Only the change-manager action is registered; the action check inside still ignores any
     * other intent.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("com.netSchool.changeManager".equals(action)) {
                // initAdapter reads this flag to take the old header off before it adds the new
                // one.
                refresh = true;
                // The fetch shows the loading dialog again and rebuilds both sections once the
                // response arrives.
                initData();
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.drawable_left:
                onBackPressed();
                break;
            case R.id.set_manager:
                Intent intent = new Intent(this, SetGroupManagerActivity.class);
                intent.putExtra("gId", gId);
                intent.putExtra("groupName", groupName);
                intent.putExtra("groupMemberName", groupMemberName);
                intent.putExtra("iconUrl", iconUrl);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The result code is set before super.onBackPressed finishes the activity, so the caller
        // receives it.
        setResult(ConstantUtils.RESULT);
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
        // After this, any message still delivered does nothing, because handleMessage checks this
        // field for null.
        mHandler.context = null;
    }

    private static class GroupMembersActivityHandler extends Handler {
        /**
         * handleMessage works through this field, which onDestroy sets to null; mOuter is read
         * only in the constructor.
         */
        private GroupMembersActivity context;
        private WeakReference<GroupMembersActivity> mOuter;

        GroupMembersActivityHandler(GroupMembersActivity activity) {
            mOuter = new WeakReference<>(activity);

            context = mOuter.get();
        }

        @Override
        public void handleMessage(Message msg) {
            if (context != null) {
                switch (msg.what) {
                    case 1:
                        context.initAdapter();
                        break;
                    case 2:
                        DialogUtils.dismissLoading();
                        // On failure, including a failed refresh, the existing list is left as it
                        // was and the no-data layout is made visible.
                        context.no_data.setVisibility(View.VISIBLE);
                        break;
                }
            }
        }
    }
}
