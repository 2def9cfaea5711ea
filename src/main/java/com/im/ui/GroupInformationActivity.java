/*
 * Shows a group's settings screen, with its name and links to its members, introduction and
 * notices, plus switches for pin-to-top and do-not-disturb and an option to clear the chat
 * history. State arrives in Intent extras, and the member names and description are then reloaded
 * from the per-account groupList database on create and on every resume. Toggling a switch writes
 * three places: the recentlyList database row, the matching entry in the in-memory Communication
 * list, and CommunicationDAO. It then broadcasts so that other screens reload. Clearing deletes
 * all rows from the group's chat table and broadcasts the group id.
 */
package com.im.ui;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.activity.BaseActivity;
import com.veldelin.simpleness.communication.Communication;
import com.veldelin.simpleness.communication.CommunicationDAO;
import com.veldelin.simpleness.communication.RefactoringDataUtils;
import com.veldelin.simpleness.utils.AppLog;
import com.veldelin.simpleness.utils.UIUtils;
import com.im.IM;
import com.im.bean.GroupItem;
import com.im.db.IMDAO;
import com.im.utils.DialogUtils;
import com.im.utils.ToastUtils;

public class GroupInformationActivity extends BaseActivity implements View.OnClickListener {
	private final String TAG = this.getClass().getSimpleName();
	/**
	 * Clickable rows; group_name is looked up but no listener is attached to it.
	 */
	private RelativeLayout group_name, group_member, group_intreduce, group_news, group_clear;
	private TextView g_name, g_number;
	private String gId;
	private String name;
	private String groupMemberName;
	private int accountUpperLimit;
	/**
	 * Stays -1 until initView runs; the database names built from it are only valid after that.
	 */
	private int accountId = -1;
	private LinearLayout mainLayout;
	private View darkview;
	private PopupWindow pw;
	/**
	 * Result codes returned by child screens, checked in onActivityResult against resultCode
	 * rather than requestCode.
	 */
	private final int MODIFY_OK = 33;
	private final int MODIFY_REQUEST = 34;
	private String description;
	private final int MODIFY_INTREDUCE_REQUEST = 45;
	private final int MODIFY_INTRODUCE_OK = 46;
	private CheckBox msg_top_checkbox, msg_disturb_checkbox;
	private CommunicationDAO communicationDAO;
	private String iconUrl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setBaseContentView(R.layout.activity_group_information);
		Intent intent = getIntent();
		gId = intent.getStringExtra("gId");
		name = intent.getStringExtra("name");
		groupMemberName = intent.getStringExtra("groupMemberName");
		description = intent.getStringExtra("description");
		// Defaults to 100 when the extra is absent.
		accountUpperLimit = intent.getIntExtra("accountUpperLimit", 100);
		iconUrl = intent.getStringExtra("iconUrl");
		communicationDAO = CommunicationDAO.getInstance(appContext,
				"communication" + appContext.getUserInfo().getAccountId());
		initView();
		initData();
	}

	private void initView() {
		ImageView img_back = (ImageView) findViewById(R.id.img_back);
		img_back.setOnClickListener(this);
		group_name = (RelativeLayout) findViewById(R.id.group_name);
		group_member = (RelativeLayout) findViewById(R.id.group_member);
		group_intreduce = (RelativeLayout) findViewById(R.id.group_intreduce);
		group_news = (RelativeLayout) findViewById(R.id.group_news);
		group_member.setOnClickListener(this);
		group_intreduce.setOnClickListener(this);
		group_news.setOnClickListener(this);
		group_clear = (RelativeLayout) findViewById(R.id.group_clear);
		group_clear.setOnClickListener(this);
		g_name = (TextView) findViewById(R.id.g_name);
		g_number = (TextView) findViewById(R.id.g_number);
		mainLayout = (LinearLayout) findViewById(R.id.mainLayout);
		darkview = findViewById(R.id.darkview);
		msg_top_checkbox = (CheckBox) findViewById(R.id.msg_top_checkbox);
		msg_disturb_checkbox = (CheckBox) findViewById(R.id.msg_disturb_checkbox);
		accountId = appContext.getUserInfo().getAccountId();
		initCheckBox();
	}

	/**
	 * Runs after onActivityResult when returning from a child screen, so a stored description
	 * replaces the one just returned whenever the group row exists.
	 */
	@Override
	protected void onResume() {
		getGroupMemberNameOrDescription();
		super.onResume();
	}

	/**
	 * Keeps the previous values when the group has no row in groupList for this account.
	 */
	private void getGroupMemberNameOrDescription() {
		GroupItem item = IMDAO.getInstance("groupList" + accountId).queryGroupListItem(gId);
		if (item != null) {
			groupMemberName = item.groupMemberName;
			description = item.description;
		}
	}

	/**
	 * Sets the saved state before attaching the listeners, so these initial setChecked calls do
	 * not write anything back.
	 */
	private void initCheckBox() {
		final IMDAO dao = IMDAO.getInstance("recentlyList" + accountId);
		GroupItem item = dao.queryRecentlyItem(gId);
		if (item != null) {
			if (item.setTop == 1) {
				msg_top_checkbox.setChecked(true);
			} else {
				msg_top_checkbox.setChecked(false);
			}
			if (item.setDisturb == 1) {
				msg_disturb_checkbox.setChecked(true);
			} else {
				msg_disturb_checkbox.setChecked(false);
			}
		}
		msg_top_checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				AppLog.d(TAG, "check    " + isChecked);
				// Toggles are persisted only when the group already has a recently-list row;
				// otherwise the checkbox changes on screen alone.
				if (dao.queryRecentlyItemExist(gId)) {
					if (isChecked) {
						dao.updateRecentlyGroupListsetTop(gId, 1);
						setCommunicationTop(1, gId);
					} else {
						dao.updateRecentlyGroupListsetTop(gId, 0);
						setCommunicationTop(0, gId);
					}
					sendrefreshRecentlyDataBroadCast();
				}

			}
		});
		msg_disturb_checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				AppLog.d(TAG, isChecked + "check");
				if (dao.queryRecentlyItemExist(gId)) {
					if (isChecked) {
						dao.updateRecentlyGroupListsetDisturb(gId, 1);
						setDisturb(1, gId);
					} else {
						dao.updateRecentlyGroupListsetDisturb(gId, 0);
						setDisturb(0, gId);
					}
					sendrefreshRecentlyDataBroadCast();
				}
			}
		});
	}

	/**
	 * Marks the group's in-memory conversation entry and the CommunicationDAO row as
	 * do-not-disturb (1) or not (0). Nothing is written when getCommunicationPostion finds no
	 * entry. sId must parse as a long, or Long.parseLong throws NumberFormatException.
	 */
	private void setDisturb(int i, String sId) {
		int clickType = 300;
		int position = getCommunicationPostion(sId);
		if (position != -1) {
			Communication.getInstance().getCommunicationMessage().get(position).setIsDisturb(i);
			communicationDAO.updateIsDisturb(Long.parseLong(sId), i, clickType);// 设置免打扰
		}
	}

	private void setCommunicationTop(int i, String sId) {
		int clickType = 300;
		int position = getCommunicationPostion(sId);
		if (position != -1) {
			Communication.getInstance().getCommunicationMessage().get(position).setIsTop(i);
			// After the flag changes, the in-memory list is reordered around this position before
			// the state is stored.
			RefactoringDataUtils.getInstance(appContext).sortByCancelTop(position);
			communicationDAO.updateIsTopState(Long.parseLong(sId), i, clickType);// 设置置顶
		}

	}

	/**
	 * Scans the shared list in order and returns the index of the first entry whose type is 300
	 * and whose group id equals sId, or -1 if none matches.
	 */
	private int getCommunicationPostion(String sId) {
		for (int i = 0; i < Communication.getInstance().getCommunicationMessage().size(); i++) {
			if (Communication.getInstance().getCommunicationMessage().get(i).getType() == 300) {
				if (Communication.getInstance().getCommunicationMessage().get(i).getGroupItem().id.equals(sId)) {
					return i;
				}
			}
		}
		return -1;
	}

	/**
	 * Fires with no extras; any receiver for this action reloads the whole recent-conversation
	 * list.
	 */
	private void sendrefreshRecentlyDataBroadCast() {
		Intent intent = new Intent();
		intent.setAction("com.veldelin.netSchool.refreshRecentlyData");
		sendBroadcast(intent);
	}

	private void initData() {
		getGroupMemberNameOrDescription();
		if (!TextUtils.isEmpty(name)) {
			g_name.setText(name);
		}

	}

	@Override
	public void onClick(View v) {
		// Back and clear work offline; every other row is checked for network access first.
		switch (v.getId()) {
		case R.id.img_back: {
			finish();
		}
			break;
		case R.id.group_clear: {
			goToClear();
		}
			break;
		default:
			if (UIUtils.isNetworkAvailable()) {
				switch (v.getId()) {
				case R.id.group_member: {
					Intent intent = new Intent(GroupInformationActivity.this, GroupMembersActivity.class);
					intent.putExtra("groupMemberName", groupMemberName);
					intent.putExtra("groupName", name);
					intent.putExtra("gId", gId);
					intent.putExtra("iconUrl", iconUrl);
					startActivity(intent);
				}
					break;
				case R.id.group_intreduce: {
					Intent intent = new Intent(GroupInformationActivity.this, GroupIntroduceActivity.class);
					intent.putExtra("gId", gId);
					intent.putExtra("description", description);
					startActivityForResult(intent, MODIFY_INTREDUCE_REQUEST);
				}
					break;
				case R.id.group_news: {
					Intent intent = new Intent(GroupInformationActivity.this, GroupNoticeActivity.class);
					intent.putExtra("gId", gId);
					startActivity(intent);
				}
					break;
				default:
					break;
				}
			} else {
				ToastUtils.makeErrorToast(this, "网络异常，请检查网络设置", Toast.LENGTH_SHORT);
			}

			break;
		}
	}

	/**
	 * Only the confirm button deletes anything. If the chat table does not exist, an error toast
	 * is shown instead, and the dialog is dismissed in both cases.
	 */
	private void goToClear() {
		final DialogUtils dialogUtils = new DialogUtils(GroupInformationActivity.this, R.style.dialog_user);
		dialogUtils.setDialog_text("确认清空全部聊天记录？");
		dialogUtils.setDialog_ok("确认");
		dialogUtils.setDialog_cancel("取消");
		dialogUtils.setOnOkListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				IMDAO mDAO = IMDAO.getInstance(IM.getInstance().roomDB);
				// Same account-plus-group table name that GroupCourseActivity reads course
				// messages from.
				String tableName = "chat"
						+ IM.getInstance().getAppContext().getUserInfo().getAccountId() + gId;
				if (mDAO.queryTableExist(tableName)) {
					mDAO.deleteAll(tableName);
					refreshChatData();
				} else {
					ToastUtils.makeErrorToast(GroupInformationActivity.this, "没有聊天数据", Toast.LENGTH_SHORT);
				}
				dialogUtils.dismiss();
			}
		});
		dialogUtils.setOnCancelListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialogUtils.dismiss();
			}
		});
		dialogUtils.show();
	}

	/**
	 * 初始化pw
	 */
	private void initPw() {
		if (pw == null) {
			View pwView = LayoutInflater.from(this).inflate(R.layout.group_clear_talk_record, null);
			pwView.setBackgroundColor(Color.WHITE);
			Button clear = (Button) pwView.findViewById(R.id.clear);
			Button cancel = (Button) pwView.findViewById(R.id.cancel);
			clear.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					IMDAO mDAO = IMDAO.getInstance(IM.getInstance().roomDB);
					String tableName = "chat"
							+ IM.getInstance().getAppContext().getUserInfo().getAccountId() + gId;
					if (mDAO.queryTableExist(tableName)) {
						mDAO.deleteAll(tableName);
						refreshChatData();
					} else {
						ToastUtils.makeErrorToast(GroupInformationActivity.this, "没有聊天数据", Toast.LENGTH_SHORT);
					}
					pw.dismiss();
				}
			});
			cancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					pw.dismiss();
				}
			});
			pw = new PopupWindow(pwView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
			pw.setOutsideTouchable(true);
			pw.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
			pw.setAnimationStyle(R.style.Popwindow);
		}
	}

	/**
	 * 刷新聊天界面数据
	 */
	private void refreshChatData() {
		Intent intent = new Intent();
		intent.setAction("com.veldelin.netSchool.deleteAllChatMsg");
		intent.putExtra("gId", gId);
		sendBroadcast(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (MODIFY_OK == resultCode) {
			if (data != null) {
				String groupMemberName = data.getStringExtra("groupMemberName");
			}
		} else if (MODIFY_INTRODUCE_OK == resultCode) {
			String description = data.getStringExtra("description");
			if (!TextUtils.isEmpty(description)) {
				this.description = description;
			}

		}
	}
}
