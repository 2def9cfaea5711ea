/*
 * Lists the group's members whose role is 1, 2 or 4 and lets the user open
 * AddGroupManagerActivity. The member list is fetched by an AsyncTask GET, parsed with Gson,
 * filtered, and passed to a new SetGroupManagerAdapter along with the count view, the spacer view
 * and the group extras. A receiver registered in onCreate fetches the whole list again when the
 * add-manager broadcast arrives. onDestroy sends a change broadcast before unregistering that
 * receiver.
 */
package com.im.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.activity.BaseActivity;
import com.veldelin.simpleness.http.HttpHelper;
import com.veldelin.simpleness.utils.AppLog;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.im.adapter.SetGroupManagerAdapter;
import com.im.bean.GroupMember;
import com.im.bean.GroupMemberJson;
import com.im.http.UrlHelper;
import com.im.utils.DialogUtils;
import com.veldelin.simpleness.view.ListViewInScrollView;

import java.util.ArrayList;

public class SetGroupManagerActivity extends BaseActivity implements View.OnClickListener{
    private final String TAG = this.getClass().getSimpleName();
    private ArrayList<GroupMember> managerIterms;
    private ListViewInScrollView lv_manager;
    private SetGroupManagerAdapter adapter;
    private String gId;
    private String groupName;
    private String groupMemberName;
    private TextView compute_num;
    private View space_view;
    private String iconUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBaseContentView(R.layout.activity_set_group_manager);
        Intent intent = getIntent();
        gId = intent.getStringExtra("gId");
        groupMemberName = intent.getStringExtra("groupMemberName");
        groupName = intent.getStringExtra("groupName");
        iconUrl = intent.getStringExtra("iconUrl");
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.veldelin.netSchool.addManager");
        // Registered before the first load so an add made from the next screen triggers a reload;
        // onDestroy unregisters it.
        registerReceiver(receiver, filter);
        initView();
        initData();
    }

    private void initView() {
        ImageView back = (ImageView) findViewById(R.id.img_back);
        RelativeLayout add = (RelativeLayout) findViewById(com.airbnb.lottie.R.id.add);
        back.setOnClickListener(this);
        add.setOnClickListener(this);
        compute_num = (TextView) findViewById(R.id.compute_num);
        lv_manager = (ListViewInScrollView) findViewById(R.id.lv_manager);
        space_view = findViewById(R.id.space);
    }

    private void initData() {
        // The loading dialog is dismissed in onPostExecute. A null or empty response leaves the
        // current list as it is, which is no list on the first load.
        DialogUtils.loading(SetGroupManagerActivity.this, "加载中");
        new AsyncTask<Void,Void,String>(){

            @Override
            protected String doInBackground(Void... voids) {
                AppLog.d(TAG, UrlHelper.getGroupMemberUrl(gId));
                // Runs on the AsyncTask's background thread; the URL is built from gId both for
                // the log line and for the request.
                return HttpHelper.doCookieGet(appContext, UrlHelper.getGroupMemberUrl(gId));
            }

            @Override
            protected void onPostExecute(String result) {
                // Dismisses only if the dialog is still showing.
                if(!DialogUtils.isDissMissLoading()) {
                    DialogUtils.dismissLoading();
                }
                if (!TextUtils.isEmpty(result)) {
                    AppLog.d(TAG, result);
                    parseJson(result);
                }

            }
        }.execute();
        }

    private void parseJson(String result) {
        // A new list is built on every parse, so a reload replaces the previous entries instead of
        // appending. A failed parse or a missing data or list yields an empty list and an empty
        // screen.
        managerIterms = new ArrayList<>();
        GroupMemberJson groupMemberJson;
        try {
            groupMemberJson = new Gson().fromJson(result, GroupMemberJson.class);
        } catch (JsonParseException e) {
            AppLog.d(TAG, "parse group member failed: " + e.getMessage());
            groupMemberJson = null;
        }
        if(groupMemberJson != null && groupMemberJson.data != null && groupMemberJson.data.list != null ) {
            ArrayList<GroupMember> list = groupMemberJson.data.list;
            for(int i = 0; i < list.size(); i++) {
                int role = list.get(i).role;
                // 只保留角色为 1、2、4 的成员
                if(1 == role || 2 == role || 4 == role) {
                    managerIterms.add(list.get(i));
                }
            }
        }
        // A new adapter is created on every load instead of updating the existing one.
        adapter = new SetGroupManagerAdapter(SetGroupManagerActivity.this, managerIterms, space_view, compute_num,gId,groupMemberName,groupName,iconUrl);
        lv_manager.setAdapter(adapter);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.img_back) {
            finish();
        } else if (id == com.airbnb.lottie.R.id.add) {
            Intent intent = new Intent(SetGroupManagerActivity.this, AddGroupManagerActivity.class);
            intent.putExtra("gId",gId);
            intent.putExtra("groupName",groupName);
            intent.putExtra("groupMemberName",groupMemberName);
            intent.putExtra("iconUrl",iconUrl);
            // No result is requested. A change made on that screen comes back through the
            // broadcast receiver instead.
            startActivity(intent);
        }
    }
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the add-manager action triggers a reload.
            if("com.veldelin.netSchool.addManager".equals(intent.getAction())) {
                initData();
            }
        }
    };
    private void sendDeleteManagerBroadcast() {
        Intent intent = new Intent();
        intent.setAction("com.netSchool.changeManager");
        sendBroadcast(intent);
    }
    @Override
    protected void onDestroy() {
        // The broadcast is sent on every destroy, whether or not anything changed. It goes out
        // before the receiver is unregistered and before super.onDestroy.
        sendDeleteManagerBroadcast();
        unregisterReceiver(receiver);
        super.onDestroy();
    }
}
