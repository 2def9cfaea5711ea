/*
 * Shows the communication center: fixed entry rows for private letters, notification center,
 * system messages, customer service and groups, plus a RecyclerView of conversation rows held in
 * the shared list of the Communication singleton. Rows are shown once Communication reports
 * refactoring complete, either at view creation or when a broadcast delivers the data. setData
 * builds the adapter the first time and only refreshes it afterwards. A background request posts
 * its result through CommunicateFragmentHandler onto the main thread, where notice data is merged
 * and red points are updated. Broadcasts and a native group-message callback keep rows, red points
 * and the recent-chat tables in step; onDestroy detaches both.
 */
package com.veldelin.simpleness.fragment;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.LongSparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.jni.chatnetio;
import com.veldelin.simpleness.activity.GroupFragmentActivity;
import com.veldelin.simpleness.activity.MainActivity;
import com.veldelin.simpleness.activity.NotificationCenterActivity;
import com.veldelin.simpleness.app.AppContext;
import com.veldelin.simpleness.communication.CommunicateRecyclerViewAdapter;
import com.veldelin.simpleness.communication.Communication;
import com.veldelin.simpleness.communication.CommunicationDAO;
import com.veldelin.simpleness.communication.CommunicationListEntity;
import com.veldelin.simpleness.communication.CommunicationMessage;
import com.veldelin.simpleness.communication.NoticeEntity;
import com.veldelin.simpleness.communication.PrivateLetterActivity;
import com.veldelin.simpleness.communication.RefactoringDataUtils;
import com.veldelin.simpleness.communication.SystemMessageActivity;
import com.veldelin.simpleness.customerservice.CustomServiceActivity;
import com.veldelin.simpleness.customerservice.CustomerService;
import com.veldelin.simpleness.customerservice.CustomerServiceMsgUtils;
import com.veldelin.simpleness.http.HttpHelper;
import com.veldelin.simpleness.http.JsonParse;
import com.veldelin.simpleness.http.UrlHelper;
import com.veldelin.simpleness.utils.HandlerTypeUtils;
import com.veldelin.simpleness.utils.ThreadPoolUtil;
import com.veldelin.simpleness.utils.ToastUtils;
import com.veldelin.simpleness.utils.UIUtils;
import com.im.IM;
import com.im.bean.GroupItem;
import com.im.bean.MsgBean;
import com.im.db.IMDAO;
import com.im.db.IMDbUtils;
import com.im.ui.ChatGroupActivity;
import com.im.ui.NotificationListActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CommunicateFragment extends Fragment implements View.OnClickListener {
	private Context mContext;
	private AppContext appContext;

	/**
	 * Stays true until setData first creates the adapter; onResume and onHiddenChanged only
	 * re-request data after that, so onCreateView or a broadcast drives the first load.
	 */
	private boolean isFirst = true;
	private TextView system_msg_redpoint;
	private TextView recommend_redpoint;
	private TextView private_letter_redpoint;

	private RelativeLayout system_message;
	private RelativeLayout recommend;
	private RelativeLayout private_letter;
	private RelativeLayout customService;

	private ProgressBar loading;

	/**
	 * Created in onCreateView before the receiver and the native listener are registered, because
	 * the group listener and requestListData both post to it.
	 */
	private CommunicateFragmentHandler handler;

	/**
	 * Assigned only when setData first builds the adapter, keyed by the account id; every method
	 * that uses it or imdao assumes setData has already run.
	 */
	private CommunicationDAO communicationDAO;

	private RecyclerView messageRecyclerView;
	private CommunicateRecyclerViewAdapter messageAdapter;

	/**
	 * Built once and reused, so a view recreated later registers the same set of actions again.
	 */
	private IntentFilter intentFilter;
	private IMDAO imdao;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		mContext = getActivity();
		appContext = (AppContext) getActivity().getApplication();
		View view = inflater.inflate(R.layout.fragment_communicate, container,
				false);
		// Must exist before initNewMessageBroadcast, because the native group listener registered
		// there sends to this handler.
		handler = new CommunicateFragmentHandler(this);
		initNewMessageBroadcast();

		initView(view);
		// If the data is not ready yet, the list stays empty and the loading bar stays visible
		// until a notify_refactored_data broadcast calls setData.
		if (Communication.getInstance().isRefactorCompleted()) {
			RefactoringDataUtils.getInstance(appContext).sortByTime(
					RefactoringDataUtils.getInstance(appContext)
							.getCommunicationMessages());
			setData();
		}
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();

		// The shared message list may have been changed by other activities while this fragment
		// was in the background, so the rows are redrawn on return.
		if (messageAdapter != null) {
			messageAdapter.notifyDataSetChanged();
		}
		// Skipped before the first setData, because the DAOs and the adapter that the refresh path
		// needs do not exist yet.
		if (!isFirst) {
			requestListData();
			initRedPoint();
		}

	}


	private void initView(View view) {
		view.setPadding(0, 0, 0, 0);
		view.findViewById(R.id.drawable_left).setVisibility(View.GONE);
		((TextView) view.findViewById(R.id.title)).setText("交流中心");

		system_message = (RelativeLayout) view
				.findViewById(R.id.system_message);
		recommend = (RelativeLayout) view.findViewById(R.id.recommend);
		private_letter = (RelativeLayout) view.findViewById(R.id.private_letter);
		system_msg_redpoint = (TextView) view
				.findViewById(R.id.system_msg_redpoint);
		recommend_redpoint = (TextView) view.findViewById(R.id.recommend_redpoint);

		// For a positive netSchoolId the notification-center entry and its badge are hidden,
		// although their click listener is still attached below.
		if (UrlHelper.netSchoolId > 0) {
			recommend.setVisibility(View.GONE);
			recommend_redpoint.setVisibility(View.GONE);
		}
		private_letter_redpoint = (TextView) view
				.findViewById(R.id.private_letter_redpoint);
		loading = (ProgressBar) view.findViewById(R.id.loading);
		customService = (RelativeLayout) view.findViewById(R.id.customService);
		system_message.setOnClickListener(this);
		recommend.setOnClickListener(this);
		private_letter.setOnClickListener(this);
		customService.setOnClickListener(this);
		view.findViewById(R.id.group).setOnClickListener(this);
		// The layout manager and the adapter are attached later, in setData.
		messageRecyclerView = (RecyclerView) view.findViewById(R.id.communicate_list);

	}

	public void requestListData() {
		// Runs the network call off the main thread; results reach the UI only through handler
		// messages.
		ThreadPoolUtil.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				String url = UrlHelper.getCommunicationList;
				try {
					String response = HttpHelper.doCookieGet(appContext, url);
					// Login is checked after the request and again after parsing, so a logout
					// during either step drops the result without sending any message.
					if (!appContext.isLogin()) {
						return;
					}
					final CommunicationListEntity entity = JsonParse
							.getCommunicationListEntity(response);
					if (!appContext.isLogin()) {
						return;
					}
					// Both outcomes end in setData on the main thread; only success also carries
					// the entity for merging notices.
					if (entity.isSuccess()) {
						Message msg = Message.obtain();
						msg.obj = entity;
						msg.what = HandlerTypeUtils.COMMUNICATE_NOTICE_SUCCESS;
						handler.sendMessage(msg);
					} else {
						handler.sendEmptyMessage(HandlerTypeUtils.COMMUNICATE_NOTICE_FAIL);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});
	}

	/**
	 * Refreshes this fragment's badges first, then asks the host to recount its own; the casts
	 * require the host activity to be MainActivity.
	 */
	private void setNoticRedpoint(CommunicationListEntity entity) {
		showNoticeRedPoint();
		((MainActivity) getActivity()).updateCustomerServiceUnreadCount();
		((MainActivity) getActivity()).showNoticeRedpoint(entity);
		((MainActivity) getActivity()).setCommunicateRedPoint();
	}

	/**
	 * Copies the server's unread counts into Communication, where showNoticeRedPoint reads them,
	 * then updates existing rows in place.
	 */
	private void addNoticeList(CommunicationListEntity entity) {
		Communication.getInstance().setUnReadSystemCount(
				entity.getUnReadSystemCount());
		Communication.getInstance().setUnReadMessageCount(
				entity.getUnReadMessageCount());
		List<CommunicationMessage> messages = Communication.getInstance()
				.getCommunicationMessage();
		List<NoticeEntity> noticeList = entity.getNotices();
		// For each server notice, every type-302 row with the same event type gets its time, event
		// info, used flag and unread count. Notices without a matching row are not added. For
		// example, a notice with a newer time moves its row up after the sort below.
		for (int j = 0; j < entity.getNotices().size(); j++) {
			for (int i = 0; i < messages.size(); i++) {
				if (messages.get(i).getType() == 302) {
					if (noticeList.get(j).getEventType()
							.equals(messages.get(i).getNoticeEntity().getEventType())) {
						messages.get(i).getNoticeEntity()
								.setTime(noticeList.get(j).getTime());
						messages.get(i).getNoticeEntity()
								.setEventInfo(noticeList.get(j).getEventInfo());
						messages.get(i).getNoticeEntity()
								.setIsUsed(noticeList.get(j).isIsUsed());
						messages.get(i).getNoticeEntity()
								.setUnReadCount(noticeList.get(j).getUnReadCount());
					}
				}
			}
		}
		// The sort is needed because the copied times may have changed the order.
		RefactoringDataUtils.getInstance(appContext).sortByTime(
				Communication.getInstance().getCommunicationMessage());
	}

	private void initNewMessageBroadcast() {
		// Nothing is registered when logged out, so no broadcast or group callback reaches this
		// fragment in that state.
		if (appContext.isLogin()) {
			if (intentFilter == null) {
				intentFilter = new IntentFilter();
				intentFilter
						.addAction("NETSCHOOL_ACTION_SYSTEM_CUSTOMERSERVICE_NEW_MESSAGE");
				intentFilter
						.addAction("com.veldelin.netSchool.newcommunicationitem");
				intentFilter
						.addAction("com.veldelin.netSchool.updateNotificationUnreadCount");
				intentFilter
						.addAction("com.veldelin.netSchool.deleteAllNotification");
				intentFilter
						.addAction("NETSCHOOL_ACTION_SYSTEM_CUSTOMERSERVICE_UPDATE_USER_INFO");

				intentFilter
						.addAction("netschool.notify_refactored_data");
				intentFilter.addAction("com.veldelin.netSchool.updateRecentlyMsg");
			}
			// Registered on the application context as not exported, so only broadcasts sent from
			// inside the app arrive; onDestroy unregisters it from that same context.
			ContextCompat.registerReceiver(appContext, newMessage_receiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
			// Native group messages arrive through groupMsgListener, which forwards them to the
			// handler.
			IM.getInstance().mChatJNI.setOnCallbackCommunicationGroupMsgListener(groupMsgListener);
		}
	}

	private BroadcastReceiver newMessage_receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// The whole dispatch is wrapped so that any failure, such as a null action in the
			// string switch or a cast of a detached host, is only logged.
			try {
				String action = intent.getAction();
				switch (action) {
					case "NETSCHOOL_ACTION_SYSTEM_CUSTOMERSERVICE_UPDATE_USER_INFO":
						if (messageAdapter != null) {
							messageAdapter.notifyDataSetChanged();
						}
						break;
					// With a "bean" extra the list is sorted and setData runs, which builds the
					// adapter on first delivery; without it the list is only sorted and redrawn if
					// the adapter already exists.
					case "netschool.notify_refactored_data":
					case "NETSCHOOL_ACTION_SYSTEM_CUSTOMERSERVICE_NEW_MESSAGE":
						CommunicationListEntity entity = intent.getParcelableExtra("bean");
						if (entity != null) {
							RefactoringDataUtils.getInstance(appContext)
									.sortByTime(
											Communication.getInstance()
													.getCommunicationMessage());
							setData();
						} else {
							if (messageAdapter != null) {
								RefactoringDataUtils.getInstance(appContext)
										.sortByTime(
												Communication.getInstance()
														.getCommunicationMessage());
								messageAdapter.notifyDataSetChanged();
							}
						}
						break;
					case "com.veldelin.netSchool.newcommunicationitem":
						if (messageAdapter != null) {
							// 通知卡片只在它已进入消息列表时清零（getPositionById 找不到时为 -1）
							if (intent.getBooleanExtra("isClickNotice", false) && Communication.getInstance()
									.getPositionById(300, Long.parseLong("9223372036854775807")) != -1) {
								// Clears the unread count of the notification row in memory only;
								// the database count is left unchanged here.
								int position = Communication.getInstance()
										.getPositionById(300,
												Long.parseLong("9223372036854775807"));
								CommunicationMessage communicationMessage = Communication
										.getInstance().getCommunicationMessage()
										.get(position);
								GroupItem groupItem = communicationMessage
										.getGroupItem();
								groupItem.msgCount = 0;
							}
							messageAdapter.notifyDataSetChanged();
						}
						break;
					case "com.veldelin.netSchool.updateNotificationUnreadCount":
						// Also asks the host to recompute the communicate tab's red point.
						initRedPoint();
						((MainActivity) getActivity()).setCommunicateRedPoint();
						break;
					case "com.veldelin.netSchool.deleteAllNotification":
						// Removes the notification row from the account's notification recent
						// table, marks it deleted in communicationDAO and takes it out of the
						// shared list.
						IMDAO.getInstance("notification" + appContext.getUserInfo().getAccountId()).deleteGroupRecentlyItem("9223372036854775807");
						List<CommunicationMessage> list1 = Communication.getInstance().getCommunicationMessage();
						for (int i = 0; i < list1.size(); i++) {
							if (list1.get(i).getType() == 300) {
								if (list1.get(i).getGroupItem().id.equals("9223372036854775807")) {
									communicationDAO.updateIsDelete(Long.parseLong(list1.get(i).getGroupItem().id), 1, 300);
									list1.remove(i);
									messageAdapter.notifyDataSetChanged();
								}
							}
						}
						break;
					case "com.veldelin.netSchool.updateRecentlyMsg":
						updateSendGroupItem(intent);
						break;
					default:
						break;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	/**
	 * 显示通知中心红点
	 */
	public void initRedPoint() {
		// Reads the flag that AppContext keeps for unread notifications; it only toggles the
		// notification-center badge.
		if (appContext.isThereUnreadNotification) {
			recommend_redpoint.setVisibility(View.VISIBLE);
		} else {
			recommend_redpoint.setVisibility(View.GONE);
		}
	}

	/**
	 * 更新发送会话
	 */
	private void updateSendGroupItem(Intent intent) {
		// Reads the newest message of the chat table (order "_id DESC", limit "0,1") and rewrites
		// its recent-conversation entry in imdao: unread count reset to 0 with the current time,
		// then content updated by message type. It finishes by merging the recent list into the
		// rows.
		int sndId = appContext.getUserInfo().getAccountId();
		int recvType = intent.getIntExtra("recvType", 0);
		String tableName = intent.getStringExtra("tableName");
		// recvType 0 reads from the roomDB database; any other value reads from the database named
		// by tableName. Both query the table "chat" plus tableName.
		if (recvType == 0) {
			ArrayList<MsgBean> list = IMDAO.getInstance(IM.getInstance().roomDB).queryMsg("chat" + tableName, null, null, null, null, null, "_id DESC", "0,1");
			if (list != null && !list.isEmpty() && list.size() >= 1) {
				MsgBean msg = list.get(0);
				if (msg != null) {
					String groupId = msg.getRecvId();
					int type = msg.getMsgType();
					int content = msg.getMsgId();
					long time = System.currentTimeMillis();
					// 重置当前聊天消息数量为0
					imdao.updateRecentlyGroupListMsgCount(groupId, 0, false,
							time);
					// Type 109 only gets the count reset, type 200 gets a "sender:content" text
					// with mode 4, and all others go through handOrUpdateMessage.
					if (type == 109) {
						// 类型109不更新最近会话内容
					} else if (type == 200) {
						imdao.updateRecentlyGroupListMsgCount(groupId, 0, false,
								time);
						imdao.updateRecentlyGroupListMsgmsgContent(groupId, msg.getSenderName() + ":" + msg.getContent(), 4);
					} else {
						// The message id selects the last argument: 1 passes 3, 0 passes 1, any
						// other value passes 2.
						if (content == 1) {
							IMDbUtils.handOrUpdateMessage(imdao, sndId, recvType,
									type, groupId, 0, false, time, msg,
									3);
						} else if (content == 0) {
							IMDbUtils.handOrUpdateMessage(imdao, sndId, recvType,
									type, groupId, 0, false, time, msg,
									1);
						} else {
							IMDbUtils.handOrUpdateMessage(imdao, sndId, recvType,
									type, groupId, 0, false, time, msg,
									2);
						}
					}
				}
			}
		} else {
			ArrayList<MsgBean> list = IMDAO.getInstance(tableName).queryMsg("chat" + tableName, null, null, null, null, null, "_id DESC", "0,1");
			if (list != null && !list.isEmpty() && list.size() >= 1) {
				MsgBean msg = list.get(0);
				if (msg != null) {
					String senderId = String.valueOf(msg.getSenderId());
					String recvId = String.valueOf(msg.getRecvId());
					int content = msg.getMsgId();
					int type = msg.getMsgType();
					long time = System.currentTimeMillis();
					// The key is always the other party. With account 5, a message from 5 to 8 and
					// a message from 8 to 5 both update entry "8".
					String userId = (msg.getSenderId() == sndId) ? recvId : senderId;
					// 重置当前聊天消息数量为0
					imdao.updateRecentlyGroupListMsgCount(userId, 0, false, time);
					// 保存信息到数据库
					if (type == 200) {
						imdao.updateRecentlyGroupListMsgCount(userId, 0, false,
								time);
						imdao.updateRecentlyGroupListMsgmsgContent(userId,
								msg.getContent(), 4);
					} else {
						if (content == 1) {
							// This branch always passes recvType 1 to handOrUpdateMessage,
							// whatever value came in the intent.
							IMDbUtils.handOrUpdateMessage(imdao, sndId, 1,
									type, userId, 0, false, time, msg,
									3);
						} else if (content == 0) {
							IMDbUtils.handOrUpdateMessage(imdao, sndId, 1,
									type, userId, 0, false, time, msg,
									1);
						} else {
							IMDbUtils.handOrUpdateMessage(imdao, sndId, 1,
									type, userId, 0, false, time, msg,
									2);
						}
					}
				}
			}
		}
		updateReceiveGroupItem();
	}

	/**
	 * 更新接收会话
	 */
	private void updateReceiveGroupItem() {
		// Without an adapter setData has not run, so imdao and communicationDAO would still be
		// null.
		if (messageAdapter == null) {
			return;
		}
		ArrayList<GroupItem> list = imdao.queryRecentlyList();
		// Iterates backwards so that list.remove(i) does not shift entries not yet visited. Each
		// recent item whose id matches a type-300 row replaces that row's GroupItem and leaves the
		// list.
		for (int i = list.size() - 1; i >= 0; i--) {
			for (int j = 0; j < Communication.getInstance()
					.getCommunicationMessage().size(); j++) {
				if (Communication.getInstance().getCommunicationMessage()
						.get(j).getType() == 300) {
					if (list.get(i).id
							.equals(Communication.getInstance()
									.getCommunicationMessage().get(j)
									.getGroupItem().id)) {
						Communication.getInstance().getCommunicationMessage()
								.get(j).setGroupItem(list.remove(i));
						break;
					}
				}
			}
		}
		// Whatever remains has no row yet: each becomes a new type-300 row, neither on top nor
		// disturbed, and its delete flag in communicationDAO is reset to 0 so it counts as shown
		// again.
		if (list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
				CommunicationMessage message = new CommunicationMessage();
				message.setType(300);
				message.setIsDisturb(0);
				message.setIsTop(0);
				message.setGroupItem(list.get(i));
				long id;
				if (list.get(i).id.equals("9223372036854775807")) {
					id = Long.parseLong("9223372036854775807");
				} else {
					id = Long.parseLong(list.get(i).id);
				}
				communicationDAO.updateIsDelete(id, 0, message.getType());
				Communication.getInstance().getCommunicationMessage().add(message);
			}

		}
		// Sorting afterwards puts appended rows and refreshed times into order before the redraw
		// and the host's recount.
		RefactoringDataUtils.getInstance(appContext).sortByTime(Communication.getInstance().getCommunicationMessage());
		messageAdapter.notifyDataSetChanged();
		((MainActivity) getActivity()).updateStudyGroupUnreadCount();
		((MainActivity) getActivity()).setCommunicateRedPoint();
	}

	/**
	 * Has two modes: the first call wires the DAOs, the adapter and the click handlers, and later
	 * calls only redraw. The loading bar is hidden in both.
	 */
	private void setData() {
		loading.setVisibility(View.GONE);
		if (messageAdapter == null) {
			// The DAOs are scoped to the logged-in account by appending its id to the database
			// names.
			showNoticeRedPoint();
			communicationDAO = CommunicationDAO.getInstance(appContext, "communication" + appContext.getUserInfo().getAccountId());
			imdao = IMDAO.getInstance("recentlyList" + appContext.getUserInfo().getAccountId());
			messageRecyclerView.setLayoutManager(new LinearLayoutManager(appContext));
			messageAdapter = new CommunicateRecyclerViewAdapter(appContext);
			messageRecyclerView.setAdapter(messageAdapter);
			// From here on onResume and onHiddenChanged refresh the data.
			isFirst = false;
			messageAdapter.setOnItemClickListener(new CommunicateRecyclerViewAdapter.OnItemClickListener() {
				@Override
				public void OnItemClick(int position) {
					// Positions index straight into the shared list that the adapter renders.
					if (!UIUtils.isNetworkAvailable()) {
						ToastUtils.makeErrorToast(appContext, "请检查网络设置",
								Toast.LENGTH_SHORT);
						return;
					}

					int type = Communication.getInstance().getCommunicationMessage().get(position).getType();
					switch (type) {
						case 300:
							GroupItem groupItem = Communication.getInstance().getCommunicationMessage().get(position).getGroupItem();
							// The notification row opens the notification list and clears its
							// unread count in both the database and memory; every other type-300
							// row opens a group chat.
							if (groupItem.id.equals("9223372036854775807")) {
								Intent intent = new Intent(getActivity(),
										NotificationListActivity.class);
								intent.putExtra("gId", groupItem.id);
								intent.putExtra("name", groupItem.name);
								intent.putExtra("groupMemberName",
										groupItem.groupMemberName);
								intent.putExtra("description",
										groupItem.description);
								intent.putExtra("accountUpperLimit",
										groupItem.accountUpperLimit);
								startActivity(intent);
								imdao.updateRecentlyGroupListMsgCount("9223372036854775807", 0, false, System.currentTimeMillis());
								Communication.getInstance().getCommunicationMessage().get(position).getGroupItem().msgCount = 0;
								messageAdapter.notifyDataSetChanged();
							} else {
								Intent intent = new Intent(getActivity(), ChatGroupActivity.class);
								intent.putExtra("gId", groupItem.id);
								intent.putExtra("name", groupItem.name);
								intent.putExtra("groupMemberName",
										groupItem.groupMemberName);
								intent.putExtra("description",
										groupItem.description);
								intent.putExtra("accountUpperLimit",
										groupItem.accountUpperLimit);
								// A group item of type 1 is sent with recvType 0 under
								// "GroupItem"; type 2 is sent with recvType 1 under "MemberIterm",
								// and other types carry no item extra.
								intent.putExtra("recvType",
										groupItem.type == 1 ? 0 : 1);
								if (groupItem.type == 1) {
									intent.putExtra("GroupItem", groupItem);
								} else if (groupItem.type == 2) {
									intent.putExtra("MemberIterm", groupItem);
								}
								startActivity(intent);
							}
							break;
						// Type 301 rows open customer service for the row's conversation id; type
						// 302 rows open system messages for the row's event type.
						case 301:
							Intent intent = new Intent(appContext, CustomServiceActivity.class);
							intent.putExtra("otherPartyId", Communication.getInstance().getCommunicationMessage().get(position).getConversation().getId());
							startActivity(intent);
							break;
						case 302:

							Intent intent1 = new Intent(getActivity(), SystemMessageActivity.class);
							intent1.putExtra("type", Communication.getInstance().getCommunicationMessage().get(position).getNoticeEntity().getEventType());
							startActivity(intent1);
							break;
					}
				}
			});
			messageAdapter.setOnItemLongClickListener(new CommunicateRecyclerViewAdapter.OnItemLongClickListener() {
				@Override
				public boolean onItemLongClickListener(int position) {
					if (!UIUtils.isNetworkAvailable()) {
						ToastUtils.makeErrorToast(appContext, "请检查网络设置", Toast.LENGTH_SHORT);
						return true;
					}
					final CommunicationMessage communicationMessage = Communication.getInstance().getCommunicationMessage().get(position);
					// The three dialog items are always top, disturb and delete, in that order,
					// with labels chosen from the row's current state.
					String cancelTop = communicationMessage.getIsTop() == 1 ? "取消置顶" : "置顶";
					String doNotBother = communicationMessage.getIsDisturb() == 1 ? "取消勿扰" : "勿扰";
					new AlertDialog.Builder(getActivity()).setItems(
							new String[]{cancelTop, doNotBother, "删除"},
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									// The position is looked up again by identity because the list
									// may have been reordered or changed while the dialog was
									// open; if the row is gone nothing happens.
									int position = Communication.getInstance().getCommunicationMessage().indexOf(communicationMessage);
									if (position < 0) {
										return;
									}
									switch (which) {
										case 0:
											// Type-300 rows also mirror the top flag into the
											// imdao recent table; other types persist it only
											// through communicationDAO.
											if (communicationMessage.getType() != 300) {
												if (communicationMessage.getIsTop() != 1) {
													setTop(position, communicationMessage);
												} else {
													setCancelTop(position, communicationMessage);
												}
											} else {
												if (communicationMessage.getIsTop() != 1) {
													setTop(position, communicationMessage);
													imdao.updateRecentlyGroupListsetTop(communicationMessage.getGroupItem().id, 1);
												} else {
													setCancelTop(position, communicationMessage);
													imdao.updateRecentlyGroupListsetTop(communicationMessage.getGroupItem().id, 0);
												}
											}
											break;
										case 1:
											// The disturb toggle is stored the same way, after
											// which the host recomputes all unread counts and the
											// tab's red point.
											if (communicationMessage.getType() != 300) {
												if (communicationMessage.getIsDisturb() != 1) {
													setDisturb(communicationMessage);
												} else {
													setCancelDisturb(communicationMessage);
												}
											} else {
												if (communicationMessage.getIsDisturb() != 1) {
													setDisturb(communicationMessage);
													imdao.updateRecentlyGroupListsetDisturb(communicationMessage.getGroupItem().id, 1);
												} else {
													setCancelDisturb(communicationMessage);
													imdao.updateRecentlyGroupListsetDisturb(communicationMessage.getGroupItem().id, 0);
												}
											}
											((MainActivity) getActivity()).updateCustomerServiceUnreadCount();
											((MainActivity) getActivity()).updateStudyGroupUnreadCount();
											((MainActivity) getActivity()).updateNoticeUnreadCount();
											((MainActivity) getActivity()).setCommunicateRedPoint();
											break;
										case 2:
											// A customer-service row is never removed from the
											// list: the VIP conversation is refused, and the
											// others are flagged deleted with their offline count
											// set to 0, both on the row and in CustomerService,
											// and are taken off the top.
											if (communicationMessage.getType() == 301) {
												if (Communication.getInstance().getCommunicationMessage().get(position).getConversation().getId() == CustomerService.VIPSERVICE) {
													ToastUtils.makeErrorToast(appContext, "专属客服暂不支持删除", Toast.LENGTH_SHORT);
													return;
												}
												communicationDAO.updateIsDelete(getItemId(communicationMessage), 1, communicationMessage.getType());
												CommunicationMessage removeMessage = Communication.getInstance().getCommunicationMessage().get(position);
												removeMessage.setIsDelete(1);
												removeMessage.getConversation().setIsDelete(1);
												removeMessage.getConversation().setOfflineMessageNum(0);
												CustomerService.getConversationById(removeMessage.getConversation().getId()).setOfflineMessageNum(0);

												if (communicationMessage.getIsTop() == 1) {
													setCancelTop(position, communicationMessage);
												}
												// For the matching conversation with offline
												// messages, its messages are collected and, if any
												// were collected, their read state is updated with
												// mode 2 when getOrgId is positive, otherwise 1.
												for (int i = 0; i < CustomerService.getInstance().getConversations().size(); i++) {
													if (CustomerService.getInstance().getConversations().get(i).getId() == communicationMessage.getConversation().getId()) {
														if (CustomerService.getInstance().getConversations().get(i).getOfflineMessageNum() > 0) {
															LongSparseArray<Map<String, String>> doNotUpdateMessage = new LongSparseArray<>();
															CustomerServiceMsgUtils.getInstance().updateMsgReadStateArray(appContext, CustomerService.getInstance().getConversations().get(i).getId(), doNotUpdateMessage);
															if (doNotUpdateMessage.size() > 0) {
																CustomerServiceMsgUtils.getInstance().updateMsgReadState(appContext, CustomerService.getInstance().getOrgId() > 0 ? 2 : 1, doNotUpdateMessage);
															}
														}
														CustomerService.getInstance().getConversations().get(i).setIsDelete(1);
													}
												}
												((MainActivity) getActivity()).updateCustomerServiceUnreadCount();
												messageAdapter.notifyDataSetChanged();
											} else {
												// For other rows, a type-300 row whose recent entry
												// is deleted also has its chat table, named "chat"
												// plus account id plus group id, cleared in roomDB
												// if it exists. The row is then flagged deleted and
												// removed from the list.
												if (communicationMessage.getType() == 300 && imdao.deleteGroupRecentlyItem(communicationMessage.getGroupItem().id)) {
													IMDAO roomDao = IMDAO.getInstance(IM.getInstance().roomDB);
													String chatTable = "chat" + appContext.getUserInfo().getAccountId() + communicationMessage.getGroupItem().id;
													if (roomDao.queryTableExist(chatTable)) {
														roomDao.deleteAll(chatTable);
													}
												}
												communicationDAO.updateIsDelete(getItemId(communicationMessage), 1, communicationMessage.getType());
												Communication.getInstance().getCommunicationMessage().remove(position);
												((MainActivity) getActivity()).updateStudyGroupUnreadCount();
												((MainActivity) getActivity()).updateNoticeUnreadCount();
												messageAdapter.notifyDataSetChanged();
											}
											((MainActivity) getActivity()).setCommunicateRedPoint();
											break;
									}
								}
							}).show();
					return true;
				}
			});
		} else {
			messageAdapter.notifyDataSetChanged();
		}
	}

	private void showNoticeRedPoint() {
		// Example: 7 shows "7" on a circle, 12 shows "12" on an ellipse, 150 shows "99+" on an
		// ellipse, and 0 hides the badge.
		String unreadLetterText = getMsgCountNum(Communication.getInstance()
				.getUnReadMessageCount());
		if (unreadLetterText.length() > 0) {
			private_letter_redpoint.setVisibility(View.VISIBLE);
			private_letter_redpoint.setText(unreadLetterText);
			if (unreadLetterText.length() > 1) {
				private_letter_redpoint
						.setBackgroundResource(R.drawable.red_point_ellipse);
			} else {
				private_letter_redpoint
						.setBackgroundResource(R.drawable.red_point_circle);
			}
		} else {
			private_letter_redpoint.setVisibility(View.GONE);
		}

		String unreadSystemText = getMsgCountNum(Communication.getInstance()
				.getUnReadSystemCount());
		if (unreadSystemText.length() > 0) {
			system_msg_redpoint.setVisibility(View.VISIBLE);
			system_msg_redpoint.setText(unreadSystemText);
			if (unreadSystemText.length() > 1) {
				system_msg_redpoint
						.setBackgroundResource(R.drawable.red_point_ellipse);
			} else {
				system_msg_redpoint
						.setBackgroundResource(R.drawable.red_point_circle);
			}
		} else {
			system_msg_redpoint.setVisibility(View.GONE);
		}
	}

	/**
	 * Updates memory first so the redraw shows the new state, then persists it under the key from
	 * getItemId; setDisturb does the same with 1.
	 */
	private void setCancelDisturb(CommunicationMessage communicationMessage) {
		communicationMessage.setIsDisturb(0);
		messageAdapter.notifyDataSetChanged();
		communicationDAO.updateIsDisturb(getItemId(communicationMessage), 0,
				communicationMessage.getType());
	}

	private void setDisturb(CommunicationMessage communicationMessage) {
		communicationMessage.setIsDisturb(1);
		messageAdapter.notifyDataSetChanged();
		communicationDAO.updateIsDisturb(getItemId(communicationMessage), 1,
				communicationMessage.getType());
	}

	private void setCancelTop(int position,
							  CommunicationMessage communicationMessage) {
		communicationMessage.setIsTop(0);
		// sortByCancelTop receives the row's old position so it can move the row out of the top
		// block.
		RefactoringDataUtils.getInstance(appContext).sortByCancelTop(position);
		messageAdapter.notifyDataSetChanged();
		communicationDAO.updateIsTopState(getItemId(communicationMessage), 0,
				communicationMessage.getType());
	}

	private void setTop(int position,
						CommunicationMessage communicationMessage) {
		communicationMessage.setIsTop(1);
		// The row is removed before it is reinserted at index 0, so the pinned row always becomes
		// the first row.
		CommunicationMessage temp = Communication.getInstance()
				.getCommunicationMessage().remove(position);
		Communication.getInstance().getCommunicationMessage().add(0, temp);
		messageAdapter.notifyDataSetChanged();
		communicationDAO.updateIsTopState(getItemId(communicationMessage), 1,
				communicationMessage.getType());
	}

	/**
	 * Type 301 uses the conversation id, type 302 the notice id, and any other type its group id
	 * parsed as a long; a non-numeric group id throws NumberFormatException.
	 */
	private long getItemId(CommunicationMessage communicationMessage) {
		long itemId;
		if (communicationMessage.getType() == 301) {
			itemId = communicationMessage.getConversation().getId();
		} else if (communicationMessage.getType() == 302) {
			itemId = communicationMessage.getNoticeEntity().getId();
		} else {
			if (communicationMessage.getGroupItem().id.equals("9223372036854775807")) {
				itemId = Long.parseLong("9223372036854775807");
			} else {
				itemId = Long.parseLong(communicationMessage.getGroupItem().id);
			}

		}
		return itemId;
	}

	private String getMsgCountNum(int msgCount) {
		// 1 to 98 print as digits, 99 and above print as "99+", and zero or negative values give
		// an empty string, which hides the badge.
		if (msgCount > 0 && msgCount < 99) {
			return msgCount + "";
		} else if (msgCount >= 99) {
			return "99+";
		} else {
			return "";
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		// Every entry except customer service requires network; the group entry also waits until
		// Communication reports refactoring complete.
		switch (v.getId()) {
			case R.id.private_letter:
				if (!UIUtils.isNetworkAvailable()) {
					ToastUtils.makeErrorToast(appContext, "请检查网络设置",
							Toast.LENGTH_SHORT);
					return;
				}
				intent = new Intent(mContext, PrivateLetterActivity.class);
				startActivity(intent);
				break;
			case R.id.recommend:
				if (!UIUtils.isNetworkAvailable()) {
					ToastUtils.makeErrorToast(appContext, "请检查网络设置",
							Toast.LENGTH_SHORT);
					return;
				}
				intent = new Intent(mContext, NotificationCenterActivity.class);
				startActivityForResult(intent, 6);
				break;
			case R.id.system_message:
				if (!UIUtils.isNetworkAvailable()) {
					ToastUtils.makeErrorToast(appContext, "请检查网络设置",
							Toast.LENGTH_SHORT);
					return;
				}
				intent = new Intent(mContext, SystemMessageActivity.class);
				intent.putExtra("type", "systemMessage");
				startActivity(intent);
				break;

			case R.id.group:
				if (!UIUtils.isNetworkAvailable()) {
					ToastUtils.makeErrorToast(appContext, "请检查网络设置",
							Toast.LENGTH_SHORT);
					return;
				}
				if (!Communication.getInstance().isRefactorCompleted()) {
					ToastUtils.makeErrorToast(appContext, "学习群正在初始化，请稍后再试",
							Toast.LENGTH_SHORT);
					return;
				}
				intent = new Intent(mContext, GroupFragmentActivity.class);
				startActivity(intent);
				break;

			case R.id.customService:
				// Opens the first conversation with isAllShow set, and only when at least one
				// conversation exists.
				if (CustomerService.getInstance().getConversations().size() == 0) {
					ToastUtils
							.makeErrorToast(appContext, "暂无客服消息", Toast.LENGTH_SHORT);
					return;
				}
				intent = new Intent(appContext, CustomServiceActivity.class);
				intent.putExtra("otherPartyId", CustomerService.getInstance().getConversations().get(0).getId());
				intent.putExtra("isAllShow", true);
				startActivity(intent);
				break;
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);

		// Coming back into view after the first load re-requests the list and refreshes the
		// notification badge.
		if (!hidden && !isFirst) {

			requestListData();
			initRedPoint();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		try {
			// Wrapped because the receiver was only registered when logged in, and unregistering
			// one that was never registered throws IllegalArgumentException.
			appContext.unregisterReceiver(newMessage_receiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			IM.getInstance().mChatJNI.setOnCallbackCommunicationGroupMsgListener(null);
			// With context null, handleMessage ignores any message still queued from a pending
			// request or callback.
			handler.context = null;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private chatnetio.CallbackCommunicationGroupMsgListener groupMsgListener = new chatnetio.CallbackCommunicationGroupMsgListener() {
		@Override
		public void onCallbackMsg(MsgBean msg) {
			// Only recvType 0 and 1 are forwarded; the handler was created on the main thread, so
			// updateReceiveGroupItem runs there.
			int recvType = msg.getRecvType();
			if (recvType == 0 || recvType == 1) {
				handler.sendEmptyMessage(HandlerTypeUtils.RECEIVENEWGROUP_MESSAGE);
			}
		}
	};

	/**
	 * Moves background results onto the main thread; all work goes through the context field,
	 * which onDestroy sets to null.
	 */
	private static class CommunicateFragmentHandler extends Handler {

		private WeakReference<CommunicateFragment> mOuter;
		private CommunicateFragment context;

		private CommunicateFragmentHandler(CommunicateFragment context) {
			mOuter = new WeakReference<>(context);
			this.context = mOuter.get();
		}

		@Override
		public void handleMessage(Message msg) {
			if (null == context) {
				return;
			}
			switch (msg.what) {
				case HandlerTypeUtils.COMMUNICATE_NOTICE_SUCCESS:
					final CommunicationListEntity entity = (CommunicationListEntity) msg.obj;
					// Notices are merged only when the entity has some; setData runs either way,
					// so the list appears even when no notices come back.
					if (entity != null && entity.getNotices().size() > 0) {
						context.addNoticeList(entity);
						context.setNoticRedpoint(entity);
					}
					context.setData();
					break;
				case HandlerTypeUtils.COMMUNICATE_NOTICE_FAIL:
					context.setData();
					break;
				case HandlerTypeUtils.RECEIVENEWGROUP_MESSAGE:

					context.updateReceiveGroupItem();
					break;
			}
		}
	}

}
