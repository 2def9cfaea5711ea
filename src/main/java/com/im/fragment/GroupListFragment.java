/*
 * Shows the signed-in account's chat groups in a pull-to-refresh list and opens a group chat when
 * a row is tapped. When the view is built, rows come from a local database named from "groupList"
 * plus the account id. A network path fetches the list as JSON and hands it either to parseData,
 * which replaces the list and rebuilds the adapter, or to parsePullData, which refills the list in
 * place and ends the refresh. groupLists is shared by the adapter, the click handler and both
 * loaders. Each full load also sends a broadcast so recent-conversation data can be refreshed.
 */
package com.im.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.app.AppContext;
import com.veldelin.simpleness.http.HttpHelper;
import com.veldelin.simpleness.utils.AppLog;
import com.google.gson.Gson;
import com.im.IM;
import com.im.adapter.GroupListAdapter;
import com.im.bean.GroupItem;
import com.im.bean.GroupListBean;
import com.im.db.IMDAO;
import com.im.http.UrlHelper;
import com.im.ui.ChatGroupActivity;
import com.im.utils.DialogUtils;
import com.im.utils.SpUtils;
import com.im.utils.ToastUtils;
import com.veldelin.simpleness.utils.UIUtils;
import com.veldelin.simpleness.view.SingleLayoutListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class GroupListFragment extends Fragment implements View.OnClickListener{
	private final String TAG = this.getClass().getSimpleName();
	private AppContext appContext;
	private Context context;
	private View groupListView;
	private RelativeLayout no_data_layout;
	private SingleLayoutListView groupListListView;
	private GroupListAdapter adapter; // 公共的适配器
	private ArrayList<GroupItem> groupLists;
	private boolean mSave;
	/**
	 * Stays -1 until initView reads the account id, so any database lookup made before initView
	 * would use the name "groupList-1".
	 */
	private int accountId = -1;
	public GroupListFragment() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		this.context = this.getActivity();
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		this.groupListView = inflater.inflate(R.layout.group_list_fragment, container, false);
		// initView must run before initData because it sets appContext and accountId, which
		// getDataFromDB uses to name the database.
		initView();// 设置控件
		initData(false);// 设置数据
		return this.groupListView;
	}

	/**
	 * The flag is not read. The local rows are loaded with or without a network.
	 */
	private void initData(boolean froDraw) {
		//获取本地群组数据
		getDataFromDB();
	}
	
	/**
	 * Shows a loading dialog, fetches the group list with a cookie-carrying GET off the main
	 * thread, then dismisses the dialog. A true pullrefresh refills the existing list through
	 * parsePullData; false goes to parseData. An empty or null response parses nothing and leaves
	 * the list as it was.
	 */
	private void getDataFromNet(final boolean pullrefresh) {
		DialogUtils.loading(context, "加载中");
		new AsyncTask<Void, Void, String>() {
			@Override
			protected String doInBackground(Void... params) {
				AppLog.d(TAG,UrlHelper.getGroupListUrl());
				return HttpHelper.doCookieGet(appContext,UrlHelper.getGroupListUrl());
			}
			@Override
			protected void onPostExecute(String result) {
				if (!DialogUtils.isDissMissLoading()) {
					DialogUtils.dismissLoading();
				}
				if (!TextUtils.isEmpty(result)) {
					AppLog.d(TAG, result);
					if (pullrefresh) {
						parsePullData(result);
					}else {
						parseData(result);
					}
					 
				}
			};
		}.execute();
		
	}
	/**
	 * Posts a fixed set of group fields with the stored "netschoolId" as the organisation, or ""
	 * if none is stored. If the JSON reply has success true, its message is shown in a short
	 * toast. A reply that is not valid JSON is only logged.
	 */
	private void createGroup() {
		new AsyncTask<Void, Void, String>() {
			@Override
			protected String doInBackground(Void... params) {
				String netschoolId = SpUtils.getInstance(context).get("netschoolId", "");
				HashMap<String,String> map = new HashMap<>();
				map.put("gName","demoGroup1");
				map.put("orgId",netschoolId);
				map.put("accountUpperLimit","100");
				map.put("description","demoGroup1创建");
				return HttpHelper.doCookiePost(appContext,UrlHelper.getCreateGroupUrl(),map);
			}
			@Override
			protected void onPostExecute(String result) {
				if (!DialogUtils.isDissMissLoading()) {
					DialogUtils.dismissLoading();
				}
				if (!TextUtils.isEmpty(result)) {
					AppLog.d(TAG, result);
					try {
						JSONObject jsonObject = new JSONObject(result);
						boolean success = jsonObject.optBoolean("success");
						String message = jsonObject.optString("message");
						if (success) {
							ToastUtils.makeErrorToast(context, message, Toast.LENGTH_SHORT);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			};
		}.execute();
		
	}
	
	private void parsePullData(String result) {
		// The list is cleared before parsing, so a reply that fails the success or null checks
		// leaves the list empty.
		groupLists.clear();
		Gson gson = new Gson();
		GroupListBean groupListBean = gson.fromJson(result, GroupListBean.class);
		if (groupListBean != null && groupListBean.success && groupListBean.myGroups != null && groupListBean.myGroups.list != null) {
			ArrayList<GroupItem> group = groupListBean.myGroups.list;
			// Items are copied into the same list object the adapter holds, so
			// notifyDataSetChanged is enough and no new adapter is needed; this requires
			// initListView to have run already.
			groupLists.addAll(group);
			group.clear();
			adapter.notifyDataSetChanged();
			groupListListView.onRefreshComplete();
			// For example, 5 groups hide the load-more footer, while 6 or more keep it.
			if (groupLists.size() < 6) {
				groupListListView.removeFooter();
			}
	
		}
	}

	private void parseData(String result) {
		Gson gson = new Gson();
		GroupListBean groupListBea = gson.fromJson(result, GroupListBean.class);
		if (groupListBea != null && groupListBea.success && groupListBea.myGroups != null && groupListBea.myGroups.list != null) {
			for(int i=0;i<groupListBea.myGroups.list.size();i++){
				IMDAO imdao = IMDAO.getInstance(appContext.getUserInfo().getAccountId()+groupListBea.myGroups.list.get(i).id);
			}
			// The field now points at the parsed list, so the adapter has to be rebuilt by
			// initListView to show it.
			groupLists = groupListBea.myGroups.list;
			refreshRecentlyData();
			initListView();
		}
	}
	
	private void refreshRecentlyData(){
		Intent intent = new Intent();
		intent.setAction("com.veldelin.netSchool.refreshRecentlyData");
		context.sendBroadcast(intent);
	}
	private void initListView() {
		if (groupLists.size() >= 0) {
			adapter = new GroupListAdapter(context, groupLists, no_data_layout);
			groupListListView.setAdapter(adapter);
			groupListListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					Intent intent = new Intent(context,ChatGroupActivity.class);
					// The view position is reduced by one before indexing groupLists, so position
					// 1 opens the first group.
					intent.putExtra("gId", groupLists.get(position-1).id);
					intent.putExtra("name", groupLists.get(position-1).name);
					intent.putExtra("groupMemberName", groupLists.get(position-1).groupMemberName);
					intent.putExtra("description", groupLists.get(position-1).description);
					intent.putExtra("accountUpperLimit", groupLists.get(position-1).accountUpperLimit);
					// GroupItem is passed whole as a Serializable, next to its separate fields.
					intent.putExtra("GroupItem",(Serializable) groupLists.get(position-1));
					intent.putExtra("iconUrl", groupLists.get(position-1).iconUrl);
					startActivity(intent);
				}
			});
		}
	}
	
	/**
	 * An empty temp clears every recent-conversation row, and returns early when there are none.
	 * Otherwise the groups are stored, and each recent row with type 1 whose id is no longer in
	 * the stored group list is deleted.
	 */
	private void saveDataToDB(ArrayList<GroupItem> temp){
		IMDAO groupListIMDAO = IMDAO.getInstance("groupList"+IM.getInstance().getAppContext().getUserInfo().getAccountId());
		IMDAO recentlyListIMDAO = IMDAO.getInstance("recentlyList"+IM.getInstance().getAppContext().getUserInfo().getAccountId());
		ArrayList<GroupItem> recentlygroupItems = recentlyListIMDAO.queryRecentlyList();
		if(temp.size() == 0){
			if(recentlygroupItems.size() <= 0)
				return;
			recentlyListIMDAO.deleteAllGroupRecentlyItems();
		}else{
			groupListIMDAO.addGroupList(temp);
			for(int i=0;i<recentlygroupItems.size();i++){
				GroupItem temp1 = recentlygroupItems.get(i);
				if(temp1 != null && temp1.type == 1 && !groupListIMDAO.queryGroupListItemExist(temp1.id)){
					recentlyListIMDAO.deleteGroupRecentlyItem(temp1.id);
				}
			}
		}
	}
	
	private void getDataFromDB(){
		IMDAO dao = IMDAO.getInstance("groupList"+accountId);
		ArrayList<GroupItem> temp = dao.queryGroupList();
		if(groupLists == null){
			groupLists = new ArrayList<GroupItem>();
		}
		// The list is refilled in place, so the adapter and click handler keep pointing at the
		// same object.
		groupLists.clear();
		groupLists.addAll(temp);
		temp.clear();
		refreshRecentlyData();
		initListView();
	}

	private void initView() {
		 appContext = (AppContext) getActivity().getApplication();
		 accountId = appContext.getUserInfo().getAccountId();
		 groupListListView = (SingleLayoutListView) groupListView.findViewById(R.id.recent_listview);
		 no_data_layout = (RelativeLayout) groupListView.findViewById(R.id.rel_no_data);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		default:
			break;
		}
		
	}
	/**
	 * Without a network it shows a toast and does nothing else. A null list means no data has
	 * loaded yet, so refresh is skipped. Otherwise it reloads the rows from the local database.
	 */
	private final SingleLayoutListView.OnRefreshListener mOnRefresh = new SingleLayoutListView.OnRefreshListener() {
		@Override
		public void onRefresh() {
			if (!UIUtils.isNetworkAvailable()) {
				ToastUtils.makeErrorToast(context, getResources().getString(R.string.no_net), Toast.LENGTH_SHORT);
				return;
			} else {
				if (groupLists == null) {
					return;
				}
				initData(true);
			}
		}

	};
}
