package com.im.fragment;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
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
import com.veldelin.jni.chatnetio;
import com.veldelin.simpleness.app.AppContext;
import com.veldelin.simpleness.communication.Communication;
import com.veldelin.simpleness.communication.CommunicationDAO;
import com.veldelin.simpleness.communication.CommunicationMessage;
import com.veldelin.simpleness.communication.RefactoringDataUtils;
import com.google.gson.Gson;
import com.im.IM;
import com.im.adapter.GroupRecentlyListAdapter;
import com.im.bean.GroupItem;
import com.im.bean.MsgBean;
import com.im.bean.NotificationItem;
import com.im.db.IMDAO;
import com.im.db.IMDbUtils;
import com.im.ui.ChatGroupActivity;
import com.im.ui.NotificationListActivity;
import com.im.utils.DialogUtils;
import com.im.utils.SpUtils;
import com.im.utils.ToastUtils;
import com.veldelin.simpleness.utils.UIUtils;
import com.veldelin.simpleness.view.SingleLayoutListView;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 最新
 *
 */

public class GroupRecentlyFragment extends Fragment implements View.OnClickListener {
	private final String TAG = getClass().getSimpleName();
	private Context mContext;
	private View groupRecentlyView;
	private GroupRecentlyListAdapter adapter;
	private ArrayList<GroupItem> recnetlyLists;
	private SingleLayoutListView recentlyListView;
	private RelativeLayout no_data_layout;
	private int accountId = -1;
	private IMDAO imdao;
	private CommunicationDAO communicationDAO;
	private AppContext appContext;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		appContext = (AppContext) getActivity().getApplicationContext();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.veldelin.netSchool.refreshRecentlyData");
		filter.addAction("com.veldelin.netSchool.deleteAllNotification");
		filter.addAction("com.veldelin.netSchool.clearNotification");
		filter.addAction("com.veldelin.netSchool.updateRecentlyMsg");
		filter.addAction("com.veldelin.netSchool.getMsgCountHandBottomPoint");
		filter.addAction("com.veldelin.netSchool.deleteAllChatMsg");
		filter.addAction("com.veldelin.netSchool.closeMusic");
		filter.addAction("com.veldelin.netSchool.im.updateView");
		mContext = getActivity();
		mContext.registerReceiver(receiver, filter);
		accountId = appContext.getUserInfo().getAccountId() ;
		imdao = IMDAO.getInstance("recentlyList" + accountId);
		communicationDAO = CommunicationDAO.getInstance(appContext, "communication" + appContext.getUserInfo().getAccountId());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		groupRecentlyView = inflater.inflate(
				R.layout.group_recent_fragment, container, false);
		initView();
		return groupRecentlyView;
	}

	@Override
	public void onClick(View v) {

	}

	/** 注册接收消息回调 */
	@Override
	public void onResume() {
		IM.getInstance().mChatJNI.setOnCallbackRecentlyListener(mOnCallbackMsg);
		super.onResume();
	}

	// 接收消息回调，刷新最近联系人表
	private chatnetio.CallbackRecentlyListener mOnCallbackMsg = new chatnetio.CallbackRecentlyListener() {
		public void onCallbackMsg(MsgBean msg) {
			int recvType = msg.getRecvType();
			if (recvType == 0
					|| recvType == 1) {
				refreshRecentlyData();
			}
			return;
		}
	};

	private void refreshRecentlyData(){
		Intent intent = new Intent();
		intent.setAction("com.veldelin.netSchool.refreshRecentlyData");
		mContext.sendBroadcast(intent);
	}

	private BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if ("com.veldelin.netSchool.refreshRecentlyData".equals(action)) {
				if(recnetlyLists != null && adapter != null){
					initData(true);
				}else{
					initData(false);
				}
			}else if ("com.veldelin.netSchool.clearNotification".equals(action)) {
				IMDAO imdaoChat = IMDAO.getInstance("notification" + accountId);
				ArrayList<NotificationItem> queryNotificationList = imdaoChat.queryNotificationList(0, Integer.MAX_VALUE);
				if (queryNotificationList != null && !queryNotificationList.isEmpty()) {
					if (queryNotificationList.size() >= 1) {
						NotificationItem item = queryNotificationList.get(0);
						imdao.updateRecentlyGroupListMsgmsgContent(String.valueOf(Long.MAX_VALUE),item.content,1);
					}else{
						imdao.updateRecentlyGroupListMsgmsgContent(String.valueOf(Long.MAX_VALUE),"",1);
					}
					refreshRecentlyData();
				}
			}else if ("com.veldelin.netSchool.deleteAllChatMsg"	.equals(action)) {
				String groupId = intent.getStringExtra("gId");
				if(imdao.queryRecentlyItemExist(groupId)){
					imdao.updateRecentlyGroupListMsgCount(groupId, 0, true,System.currentTimeMillis());
					imdao.updateRecentlyGroupListMsgmsgContent(groupId, "",1);
				}
			}else if ("com.veldelin.netSchool.deleteAllNotification".equals(action)) {

				if (imdao.queryRecentlyItemExist(String.valueOf(Long.MAX_VALUE))) {
					imdao.deleteGroupRecentlyItem(String.valueOf(Long.MAX_VALUE));

				}
				refreshRecentlyData();
			}else if("com.veldelin.netSchool.im.updateView".equals(action)){
				MsgBean msgBean = intent.getParcelableExtra("msgBean");
				if (msgBean != null && 1 == msgBean.getTimeHomework()) {
					if (msgBean.getSenderId() != accountId) {
						Intent intent2 = new Intent();
						intent2.setAction("com.veldelin.netSchool.oflineDShomework");
						mContext.sendBroadcast(intent2);
					}
					if(msgBean.getSenderId() != accountId){
						String groupId = msgBean.getRecvId();
						if(imdao.queryRecentlyItemExist(groupId)){
							GroupItem groupItem = imdao.queryRecentlyItem(groupId);
							int msgCount = groupItem.msgCount;
							imdao.updateRecentlyGroupListMsgCount(groupId, msgCount+1,	true,System.currentTimeMillis());
							if(TextUtils.isEmpty(msgBean.getSenderName())){
								imdao.updateRecentlyGroupListMsgmsgContent(groupId, "[作业]", 1);
							}else{
								imdao.updateRecentlyGroupListMsgmsgContent(groupId, msgBean.getSenderName()+":"+"[作业]", 1);
							}

						}else{
							GroupItem item = new GroupItem();
							item.id = groupId;
							item.iconUrl = msgBean.getSenderIcon();
							IMDAO dao = IMDAO.getInstance("groupList" + accountId);
							GroupItem groupListItem = dao.queryGroupListItem(groupId);
							if(groupListItem != null){
								item.name = groupListItem.name;
								item.groupMemberName = groupListItem.groupMemberName;
								item.description = groupListItem.description;
								item.iconUrl = groupListItem.iconUrl;
							}
							item.msgCount = 1;
							if(TextUtils.isEmpty(msgBean.getSenderName())){
								item.msgContent = "[作业]";
							}else{
								item.msgContent = msgBean.getSenderName()+":"+"[作业]";
							}
							item.time = System.currentTimeMillis();
							item.setTop = 0;
							item.setDisturb = 0;
							imdao.addRecentlyGroupItem(item,	1);
						}
					}else{
						String groupId = msgBean.getRecvId();
						if(imdao.queryRecentlyItemExist(groupId)){
							GroupItem groupItem = imdao.queryRecentlyItem(groupId);
							int msgCount = groupItem.msgCount;
							imdao.updateRecentlyGroupListMsgCount(groupId, msgCount,	true,System.currentTimeMillis());
							if(TextUtils.isEmpty(msgBean.getSenderName())){
								imdao.updateRecentlyGroupListMsgmsgContent(groupId, "[作业]", 1);
							}else{
								imdao.updateRecentlyGroupListMsgmsgContent(groupId, msgBean.getSenderName()+":"+"[作业]", 1);
							}

						}else{
							GroupItem item = new GroupItem();
							item.id = groupId;
							item.iconUrl = msgBean.getSenderIcon();
							IMDAO dao = IMDAO.getInstance("groupList" + accountId);
							GroupItem groupListItem = dao.queryGroupListItem(groupId);
							if(groupListItem != null){
								item.name = groupListItem.name;
								item.groupMemberName = groupListItem.groupMemberName;
								item.description = groupListItem.description;
								item.iconUrl = groupListItem.iconUrl;
							}
							item.msgCount = 0;
							if(TextUtils.isEmpty(msgBean.getSenderName())){
								item.msgContent = "[作业]";
							}else{
								item.msgContent = msgBean.getSenderName()+":"+"[作业]";
							}
							item.time = System.currentTimeMillis();
							item.setTop = 0;
							item.setDisturb = 0;
							imdao.addRecentlyGroupItem(item,	1);
						}
					}
					refreshRecentlyData();

				}

			}else if ("com.veldelin.netSchool.updateRecentlyMsg".equals(action)) {
				int type = intent.getIntExtra("recvType",0);
				String DbName = intent.getStringExtra("tableName");
				if(type == 0){
					IMDAO dbDAO = IMDAO.getInstance(IM.getInstance().roomDB);
					ArrayList<MsgBean> listMsg = dbDAO.queryMsg("chat"+DbName, null, null, null, null, null, "_id DESC", 0 + "," + 1);
					if (listMsg != null && !listMsg.isEmpty() && listMsg.size()>=1) {
						MsgBean msg = listMsg.get(0);
						if(msg != null){
							String groupId = msg.getRecvId();
							int isSendSuccess = msg.getMsgId();
							int msgType = msg.getMsgType();
							long usetime = System.currentTimeMillis();
							imdao.updateRecentlyGroupListMsgCount(groupId,
									0, false,usetime);
							if(msgType != 109){
								if(msgType == 200){//公告消息作为群消息的一种，不单独设被公告未读
									imdao.updateRecentlyGroupListMsgCount(groupId,
											0, false,usetime);
									if(TextUtils.isEmpty(msg.getSenderName())){
										imdao.updateRecentlyGroupListMsgmsgContent(groupId,	msg.getContent(), 4);
									}else{
										imdao.updateRecentlyGroupListMsgmsgContent(groupId,	msg.getSenderName()+":"+msg.getContent(), 4);
									}
								}else{
									if(isSendSuccess == 1){
										IMDbUtils.handOrUpdateMessage(imdao,accountId,
												0, msgType, groupId, 0, false, usetime, msg, 3);
									}else if(isSendSuccess == 0){
										IMDbUtils.handOrUpdateMessage(imdao,accountId,
												0, msgType, groupId, 0, false, usetime, msg, 1);
									}else{
										IMDbUtils.handOrUpdateMessage(imdao,accountId,
												0, msgType, groupId, 0, false, usetime, msg, 2);
									}
								}
							}
						}
					}
					String groupId = intent.getStringExtra("gId");
					if(!TextUtils.isEmpty(groupId)){
						GroupItem groupItem = imdao.queryRecentlyItem(groupId);
						if (groupItem!=null && groupItem.msgCount!= 0 ) {
							imdao.updateRecentlyGroupListMsgCount(groupId,
									0, false,System.currentTimeMillis());
						}
					}
				}else{
					IMDAO dbDAO = IMDAO.getInstance(DbName);
					ArrayList<MsgBean> listMsg = dbDAO.queryMsg("chat"+DbName, null, null, null, null, null, "_id DESC", 0 + "," + 1);
					if (listMsg != null && !listMsg.isEmpty() && listMsg.size()>=1) {
						MsgBean msg = listMsg.get(0);
						if (msg!=null) {
							String friendId = String.valueOf(msg.getSenderId());
							String groupId = String.valueOf(msg.getRecvId());
							int isSendSuccess = msg.getMsgId();
							int msgType = msg.getMsgType();
							long usetime = System.currentTimeMillis();
							if(msg.getSenderId() != accountId){
								groupId = friendId;
							}
							imdao.updateRecentlyGroupListMsgCount(groupId,
									0, false,usetime);
							if (msgType == 200) {//公告消息作为群消息的一种，不单独设被公告未读
								imdao.updateRecentlyGroupListMsgCount(groupId,
										0, false,usetime);
								imdao.updateRecentlyGroupListMsgmsgContent(groupId,	msg.getContent(), 4);
							}else if(isSendSuccess == 1){
								IMDbUtils.handOrUpdateMessage(imdao,accountId,
										1, msgType, groupId, 0, false, usetime, msg, 3);
							}else if(isSendSuccess == 0){
								IMDbUtils.handOrUpdateMessage(imdao,accountId,
										1, msgType, groupId, 0, false, usetime, msg, 1);
							}else{
								IMDbUtils.handOrUpdateMessage(imdao,accountId,
										1, msgType, groupId, 0, false, usetime, msg, 2);
							}
						}

					}
				}
				refreshRecentlyData();
				Intent intent2 = new Intent();
				intent2.setAction("com.veldelin.netSchool.recentlyMsgUpdate");
				appContext.sendBroadcast(intent2);
			}

		}
	};

	private void sendRefreshMyJoinBroadCast(){
		Intent intent = new Intent();
		intent.setAction("com.veldelin.netSchool.refreshMyJoin");
		mContext.sendBroadcast(intent);
	}

	private void initView() {
		recentlyListView = (SingleLayoutListView) groupRecentlyView
				.findViewById(R.id.recent_listview);
		no_data_layout = (RelativeLayout) groupRecentlyView
				.findViewById(R.id.rel_no_data);
	}

	private void initData(boolean isLoad) {
		getDataFromDB(isLoad);
	}

	private void getDataFromDB(boolean isLoad) {
		imdao = IMDAO.getInstance("recentlyList" + accountId);
		if (isLoad) {
			ArrayList<GroupItem> queryRecentlyList = imdao.queryRecentlyList();
			if (queryRecentlyList == null) {
				return;
			}
			recnetlyLists.clear();
			recnetlyLists.addAll(queryRecentlyList);
			queryRecentlyList.clear();
			adapter.notifyDataSetChanged();
			recentlyListView.onRefreshComplete();
		}else{
			recnetlyLists = imdao.queryRecentlyList();
			if (recnetlyLists == null) {
				return;
			}else{
				initListView();
			}
		}
	}

	private void initListView() {
		if (recnetlyLists.size() >= 0) {
			adapter = new GroupRecentlyListAdapter(mContext, recnetlyLists,
					no_data_layout);
			recentlyListView.setAdapter(adapter);
			checkNewMsg();
			TimeTask();
			recentlyListView.setOnRefreshListener(mOnRefresh);
			recentlyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					GroupItem item = recnetlyLists.get(position-1);
					if (String.valueOf(Long.MAX_VALUE).equals(recnetlyLists.get(position-1).id)) {
						Intent intent = new Intent(mContext, NotificationListActivity.class);
						intent.putExtra("gId", recnetlyLists.get(position-1).id);
						intent.putExtra("name", recnetlyLists.get(position-1).name);
						intent.putExtra("groupMemberName", recnetlyLists.get(position-1).groupMemberName);
						intent.putExtra("description", recnetlyLists.get(position-1).description);
						intent.putExtra("accountUpperLimit", recnetlyLists.get(position-1).accountUpperLimit);
						startActivity(intent);
						imdao.updateRecentlyGroupListMsgCount(String.valueOf(Long.MAX_VALUE), 0, false,System.currentTimeMillis());
						refreshRecentlyData();
						Intent intent_ = new Intent();
						intent_.putExtra("isClickNotice", true);
						intent_.setAction("com.veldelin.netSchool.newcommunicationitem");
						appContext.sendBroadcast(intent_);
					}else{
						Intent intent = new Intent(mContext, ChatGroupActivity.class);
						intent.putExtra("gId", recnetlyLists.get(position-1).id);
						intent.putExtra("name", recnetlyLists.get(position-1).name);
						intent.putExtra("groupMemberName", recnetlyLists.get(position-1).groupMemberName);
						intent.putExtra("description", recnetlyLists.get(position-1).description);
						intent.putExtra("accountUpperLimit", recnetlyLists.get(position-1).accountUpperLimit);
						intent.putExtra("recvType", recnetlyLists.get(position-1).type == 1 ? 0 : 1);
						if (recnetlyLists.get(position-1).type == 1) {
							intent.putExtra("GroupItem",(Serializable) recnetlyLists.get(position-1));
						}else if(recnetlyLists.get(position-1).type == 2){
							intent.putExtra("MemberIterm",(Serializable) recnetlyLists.get(position-1));
						}
						startActivity(intent);
						imdao.updateRecentlyGroupListMsgCount(item.id, 0, false,System.currentTimeMillis());

						refreshRecentlyData();
					}

				}
			});
			recentlyListView
					.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
						@Override
						public boolean onItemLongClick(
								AdapterView<?> parent,
								View view,
								int position,
								long id) {
							final String gId = recnetlyLists
									.get(position-1).id;
							GroupItem queryRecentlyItem = imdao.queryRecentlyItem(gId);
							final int setTop = queryRecentlyItem.setTop;
							final int setDisturb = queryRecentlyItem.setDisturb;
							final String topName = setTop == 1 ? "取消置顶" : "置顶";
							final String disturbName = setDisturb == 1 ? "取消勿扰" : "勿扰";
							AlertDialog dialog = new AlertDialog.Builder(getActivity())
									.setItems(
											new String[] { topName, disturbName, "删除" },
											new DialogInterface.OnClickListener() {

												@Override
												public void onClick(
														DialogInterface dialog,
														int which) {
													switch (which) {
													case 0:// 置顶
														if (setTop != 1) {
															imdao.updateRecentlyGroupListsetTop(gId, 1);
															setCommunicationTop(1, gId);

														} else {
															imdao.updateRecentlyGroupListsetTop(gId, 0);

															setCommunicationTop(0, gId);
														}
														refreshRecentlyData();
														break;

													case 1:// 勿扰
														if (setDisturb != 1) {
															imdao.updateRecentlyGroupListsetDisturb(gId, 1);
															setDisturb(1, gId);
														} else {
															imdao.updateRecentlyGroupListsetDisturb(gId, 0);
															setDisturb(0, gId);
														}
														refreshRecentlyData();
														break;

													case 2:// 删除
														boolean deleteGroupRecentlyItem = imdao
																.deleteGroupRecentlyItem(gId);
														if(deleteGroupRecentlyItem){
															refreshRecentlyData();
															IMDAO dbDAO = IMDAO.getInstance(IM.getInstance().roomDB);
															String DbName = "chat"
																	+ appContext
																	.getUserInfo()
																	.getAccountId()
																	+ gId;
															if (dbDAO
																	.queryTableExist(DbName)) {
																dbDAO.deleteAll(DbName);
															}
															communicationDAO.updateIsDelete(Long.parseLong(gId), 1, 300);
															int communicationPostion = getCommunicationPostion(gId);
															if(communicationPostion != -1){
																Communication.getInstance().getCommunicationMessage().remove(communicationPostion);
															}

														}else{
															ToastUtils
															.makeErrorToast(
																	mContext,
																	"删除失败",
																	Toast.LENGTH_SHORT);
														}
														break;
													}
												}
											}).show();
							
							return true;
						}
					});

		}
	}


	private void TimeTask() {
		String timeTaskInfo = SpUtils.getInstance(mContext).get("timeTaskInfor"+accountId, "");
		if(!TextUtils.isEmpty(timeTaskInfo)){
			Gson gson = new Gson();
			try {
				MsgBean msgBean = gson.fromJson(timeTaskInfo, MsgBean.class);
				Intent intent = new Intent();
				intent.putExtra("msgBean", msgBean);
				intent.setAction("com.veldelin.netSchool.im.updateView");
				mContext.sendBroadcast(intent);
				SpUtils.getInstance(mContext).put("timeTaskInfor"+accountId, "");
			} catch (Exception e) {
			}
		}
	}

	private void setDisturb(
			int setDisturbType,
			String comunicationId){
		int communicationPostion = getCommunicationPostion(comunicationId);
		if(communicationPostion != -1){
			Communication.getInstance().getCommunicationMessage().get(communicationPostion).setIsDisturb(setDisturbType);
			communicationDAO.updateIsDisturb(Long.parseLong(comunicationId), setDisturbType, 300);
		}

	}


	private void setCommunicationTop(int setCommunicationTop,String comunicationId){
		int communicationPostion = getCommunicationPostion(comunicationId);
		if(communicationPostion != -1){
			CommunicationMessage communicationMessage = Communication.getInstance().getCommunicationMessage().get(communicationPostion);
			communicationMessage.setIsTop(setCommunicationTop);
			RefactoringDataUtils.getInstance(appContext).sortByCancelTop(communicationPostion);
			communicationDAO.updateIsTopState(Long.parseLong(comunicationId), setCommunicationTop, 300);
		}
	}


	private int getCommunicationPostion(String comunicationId){
		for (int i = 0; i < Communication.getInstance().getCommunicationMessage().size(); i++) {
			if (Communication.getInstance().getCommunicationMessage().get(i).getType() == 300
					&& Communication.getInstance().getCommunicationMessage().get(i).getGroupItem().id.equals(comunicationId)) {
				return i;
			}
		}
		return -1;
	}


	// 进行最新消息校验
	private void checkNewMsg() {
		if (recnetlyLists.size()>0) {
			for (int i = 0; i < recnetlyLists.size(); i++) {
				GroupItem item = recnetlyLists.get(i);
				GroupItem item2 = imdao.queryRecentlyItem(item.id);
				String id = item.id;
				if (item != null) {
					String userId = IM.getInstance().getAppContext().getUserInfo().getAccountId() + id;
					if (item.type == 1) {
						IMDAO dbDAO = IMDAO.getInstance(IM.getInstance().roomDB);
						ArrayList<MsgBean> listMsg = dbDAO.queryMsg("chat"+ userId, null,null, null, null, null, "_id DESC",0+","+ 1);
						if (listMsg!=null && !listMsg.isEmpty() && listMsg.size() >= 1) {
							MsgBean msgBean = listMsg.get(0);
							if (msgBean != null) {
								if(!msgBean.getContent().equals(item2.msgContent)){
									int recvType = msgBean.getRecvType();
									int msgType = msgBean.getMsgType();
									String fId = item.id;
									String senderName = msgBean.getSenderName();
									if(TextUtils.isEmpty(senderName)){
										senderName = "";
									}
									if (recvType == 105) {
										if (msgType==0) {
											imdao.updateRecentlyGroupListMsgmsgContent(fId, senderName+":"+"[课程]",1);
										}else if (msgType==1) {
											imdao.updateRecentlyGroupListMsgmsgContent(fId, "[课程]",1);
										}
									}else if (recvType == 106) {
										String content = "[考试]";
										if (msgBean.tT == 1) {
											content = "[练习]";
										}
										if (msgType==0) {
											imdao.updateRecentlyGroupListMsgmsgContent(fId, senderName +":"+content,1);
										}else if (msgType==1) {
											imdao.updateRecentlyGroupListMsgmsgContent(fId, content,1);
										}
									}else if(recvType == 101){
										if (msgType == 0) {
											imdao.updateRecentlyGroupListMsgmsgContent(fId, senderName+":"+ msgBean.getContent(),1);
										}else if (msgType == 1) {
											imdao.updateRecentlyGroupListMsgmsgContent(fId, msgBean.getContent(),1);
										}
									}else if(recvType == 102){
										if (msgType == 0) {
											imdao.updateRecentlyGroupListMsgmsgContent(fId, senderName+":"+"[语音]",1);
										}else if (msgType == 1) {
											imdao.updateRecentlyGroupListMsgmsgContent(fId, "[语音]",1);
										}
									}else if(recvType == 104){
										if (msgType == 0) {
											imdao.updateRecentlyGroupListMsgmsgContent(fId, senderName+":"+"[图片]",1);
										}else if (msgType == 1) {
											imdao.updateRecentlyGroupListMsgmsgContent(fId, "[图片]",1);
										}
									}else if(recvType == 109){
										if (msgType == 0) {
											imdao.updateRecentlyGroupListMsgmsgContent(fId, msgBean.getContent(),1);
										}else if (msgType == 1) {
											imdao.updateRecentlyGroupListMsgmsgContent(fId, msgBean.getContent(),1);
										}
									}else if(recvType == 108){
										if (msgType == 0) {
											imdao.updateRecentlyGroupListMsgmsgContent(fId, senderName+":"+"[作业]",1);
										}else if (msgType == 1) {
											imdao.updateRecentlyGroupListMsgmsgContent(fId, "[作业]",1);
										}
									}else if(recvType == 107){
										if (msgType == 0) {
											imdao.updateRecentlyGroupListMsgmsgContent(fId, senderName+":"+"[公告]",1);
										}else if (msgType == 1) {
											imdao.updateRecentlyGroupListMsgmsgContent(fId, "[公告]",1);
										}
									}
								}
							}else{
								continue;
							}
						}else{
							continue;
						}
					}else if (item.type == 2) {
						IMDAO dbDAO = IMDAO.getInstance(userId);
						ArrayList<MsgBean> listMsg = dbDAO.queryMsg("chat"+ userId, null,null, null, null, null, "_id DESC",0+","+ 1);
						if (listMsg!=null && !listMsg.isEmpty() && listMsg.size() >= 1) {
							MsgBean msgBean = listMsg.get(0);
							if (msgBean != null) {
								if(!msgBean.getContent().equals(item2.msgContent)){
									int recvType = msgBean.getRecvType();
									int msgType = msgBean.getMsgType();
									String fId = item.id;
									String senderName = msgBean.getSenderName();
									if(TextUtils.isEmpty(senderName)){
										senderName = "";
									}
									if (recvType == 105) {
										if (msgType==0) {
											imdao.updateRecentlyGroupListMsgmsgContent(fId, senderName+":"+"[课程]",1);
										}else if (msgType==1) {
											imdao.updateRecentlyGroupListMsgmsgContent(fId, "[课程]",1);
										}
									}else if (recvType == 106) {
										String content = "[考试]";
										if (msgBean.tT == 1) {
											content = "[练习]";
										}
										if (msgType==0) {
											imdao.updateRecentlyGroupListMsgmsgContent(fId, senderName+":"+content,1);
										}else if (msgType==1) {
											imdao.updateRecentlyGroupListMsgmsgContent(fId, content,1);
										}
									}else if(recvType == 101){
										if (msgType == 0) {
											imdao.updateRecentlyGroupListMsgmsgContent(fId, senderName+":"+ msgBean.getContent(),1);
										}else if (msgType == 1) {
											imdao.updateRecentlyGroupListMsgmsgContent(fId, msgBean.getContent(),1);
										}
									}else if(recvType == 102){
										if (msgType == 0) {
											imdao.updateRecentlyGroupListMsgmsgContent(fId, senderName+":"+"[语音]",1);
										}else if (msgType == 1) {
											imdao.updateRecentlyGroupListMsgmsgContent(fId, "[语音]",1);
										}
									}else if(recvType == 104){
										if (msgType == 0) {
											imdao.updateRecentlyGroupListMsgmsgContent(fId, senderName+":"+"[图片]",1);
										}else if (msgType == 1) {
											imdao.updateRecentlyGroupListMsgmsgContent(fId, "[图片]",1);
										}
									}else if(recvType == 109){
										if (msgType == 0) {
											imdao.updateRecentlyGroupListMsgmsgContent(fId, msgBean.getContent(),1);
										}else if (msgType == 1) {
											imdao.updateRecentlyGroupListMsgmsgContent(fId, msgBean.getContent(),1);
										}
									}else if(recvType == 108){
										if (msgType == 0) {
											imdao.updateRecentlyGroupListMsgmsgContent(fId, senderName+":"+"[作业]",1);
										}else if (msgType == 1) {
											imdao.updateRecentlyGroupListMsgmsgContent(fId, "[作业]",1);
										}
									}else if(recvType == 107){
										if (msgType == 0) {
											imdao.updateRecentlyGroupListMsgmsgContent(fId, senderName+":"+"[公告]",1);
										}else if (msgType == 1) {
											imdao.updateRecentlyGroupListMsgmsgContent(fId, "[公告]",1);
										}
									}
								}
							}else{
								continue;
							}
						}else{
							continue;
						}
					}
				}
			}
		}
	}






	@Override
	public void onDestroy() {
		super.onDestroy();
		mContext.unregisterReceiver(receiver);
		if (!DialogUtils.isDissMissLoading()) {
			DialogUtils.dismissLoading();
		}
	}


	private final SingleLayoutListView.OnRefreshListener mOnRefresh = new SingleLayoutListView.OnRefreshListener() {
		@Override
		public void onRefresh() {
			if (!UIUtils.isNetworkAvailable()) {
				ToastUtils.makeErrorToast(mContext,getResources().getString(R.string.no_net),Toast.LENGTH_SHORT);
				return;
			}
			if (recnetlyLists==null) {
				return;
			}
			initData(true);
		}
	};

}
