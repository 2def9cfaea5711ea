/*
 * Shows the paged list of followed schools and lets the user open one, unfollow one, or clear them
 * all. Each network call runs on ThreadPoolUtil and posts its result to FollowOrgActivityHandler
 * under a message code: 321 for a page load, 323 for a reload on resume, 320 for a single unfollow
 * and 322 for clearing all. The handler merges each result into followOrgEntity, the list and
 * total the screen works from, and then calls setAdapter. setAdapter builds the adapter once and
 * afterwards only updates its footer state. The start, limit and isLoad fields together drive
 * paging as the list is scrolled to its end.
 */
package com.veldelin.simpleness.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.adapter.FollowOrgAdapter;
import com.veldelin.simpleness.entity.FollowOrgEntity;
import com.veldelin.simpleness.http.HttpHelper;
import com.veldelin.simpleness.http.JsonParse;
import com.veldelin.simpleness.http.UrlHelper;
import com.veldelin.simpleness.utils.DialogUtils;
import com.veldelin.simpleness.utils.ThreadPoolUtil;
import com.veldelin.simpleness.utils.ToastUtils;
import com.veldelin.simpleness.utils.UIUtils;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

/**
 * 关注机构页面
 */
public class FollowOrgActivity extends BaseActivity implements OnClickListener {

	private TextView back;
	private TextView title;
	private TextView deleteAll;
	private RecyclerView recyclerView;
	private FollowOrgAdapter adapter;
	private RelativeLayout layout_no_data;
	private LinearLayoutManager linearLayoutManager;

	/**
	 * Offset of the next page to request. The scroll listener moves it forward by 12 per page, and
	 * the handler moves it back by 12 when that page fails.
	 */
	private int start = 0;

	/**
	 * Page size. It matches the step of 12 used for start and the rounding done in getLimit.
	 */
	private int limit = 12;
	/**
	 * Holds every loaded item and the server total. It is replaced on the first load, appended to
	 * on later pages, and set to null once everything has been removed.
	 */
	private FollowOrgEntity followOrgEntity;

	/**
	 * True while a next-page request is running, so scrolling to the end again does not start a
	 * second one.
	 */
	private boolean isLoad = false;
	/**
	 * Stays true until the first load has shown either a list or the empty view. onResume skips
	 * its reload while it is true, so the request made in onCreate is not sent twice.
	 */
	private boolean isFirst = true;
	private FollowOrgActivityHandler handler;
	private String type;
	private Context context;
	private int deletePosition;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setBaseContentView(R.layout.activity_followorg);
		handler = new FollowOrgActivityHandler(this);
		context = this;
		followOrgEntity = new FollowOrgEntity();
		initView();
		// false marks a first page, so the handler replaces followOrgEntity instead of appending
		// to it.
		requestData(false);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (UIUtils.isNetworkAvailable()) {
			if (!isFirst) {
				// Reloads from offset 0 as many items as are already loaded, so changes made
				// elsewhere show up without dropping pages already scrolled in.
				requestRefreshData();
			}
		}
	}

	/**
	 * onResume请求刷新本地数据
	 */
	private void requestRefreshData() {
		DialogUtils.loading(this);
		ThreadPoolUtil.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				// followOrgEntity is null after a clear-all, and a size of 0 then gives a limit of
				// 12. Example: with 30 items loaded, getLimit(30) returns 36.
				String msg = HttpHelper.doCookieGet(appContext, UrlHelper.getFollowOrgListUrl(0, getLimit(followOrgEntity == null ? 0 : followOrgEntity.getList().size())));
				FollowOrgEntity result = JsonParse.getFollowOrgInfo(msg);
				Message message = Message.obtain();
				message.obj = result;
				message.what = 323;
				handler.sendMessage(message);
			}
		});
	}

	/**
	 * 刷新limit刚好为服务端分页大小的倍数
	 */
	private int getLimit(int size) {
		// Rounds size up to a multiple of 12, e.g. 13 gives 24, 24 gives 24 and 0 gives 12. The
		// last branch is reached for a size of 0 or less.
		int num = size % 12;
		if (num > 0) {
			return (size / 12 + 1) * 12;
		} else if (num == 0 && size > 0) {
			return (size / 12 ) * 12;
		} else {
			return 12;
		}
	}

	/**
	 * 请求列表信息
	 */
	private void requestData(final boolean isRefresh) {
		DialogUtils.loading(this);
		ThreadPoolUtil.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				String msg = HttpHelper.doCookieGet(appContext, UrlHelper.getFollowOrgListUrl(start, limit));
				FollowOrgEntity result = JsonParse.getFollowOrgInfo(msg);
				Message message = Message.obtain();
				message.obj = result;
				message.what = 321;
				// arg1 tells case 321 whether to append the page (1) or replace the list (0).
				message.arg1 = isRefresh ? 1 : 0;
				handler.sendMessage(message);
			}
		});
	}

	private void setAdapter() {
		// The adapter is built only on the first non-empty list. Later calls take the else branch
		// and only change the footer state.
		if (adapter == null && followOrgEntity.getList().size() > 0) {
			layout_no_data.setVisibility(View.GONE);
			linearLayoutManager = new LinearLayoutManager(this);
			recyclerView.setLayoutManager(linearLayoutManager);
			adapter = new FollowOrgAdapter(appContext, followOrgEntity.getList());
			recyclerView.setAdapter(adapter);
			// When the first page already holds the whole total, the footer goes straight to state
			// 2.
			if (followOrgEntity.getList().size() >= followOrgEntity.getTotalCount()) {
				adapter.changeState(2);
			}
			isFirst = false;
			adapter.setOnItemclickListener(new FollowOrgAdapter.OnItemClickListener() {
				@Override
				public void OnItemClick(int position) {
					if (!UIUtils.isNetworkAvailable()){
						ToastUtils.makeErrorToast(appContext, getResources().getString(R.string.network_not_connected), Toast.LENGTH_SHORT);
						return;
					}
					Intent intent = new Intent(appContext,WebActivity.class);
					// position indexes followOrgEntity's list to pick the name and id passed to
					// WebActivity.
					intent.putExtra("orgName",followOrgEntity.getList().get(position).getOrgName());
					intent.putExtra("webUrl",UrlHelper.getNetSchoolHomeUrl(appContext,(int)followOrgEntity.getList().get(position).getOrgId()));
					startActivity(intent);
				}
			});

			adapter.setOnItemLongClickListener(new FollowOrgAdapter.OnItemLongClickListener() {
				@Override
				public boolean onItemLongClickListener(final int position) {
					deletePosition = position;
					new AlertDialog.Builder(context)
							.setItems(new String[]{"取消关注"}, new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialogInterface, int i) {
									if (!UIUtils.isNetworkAvailable()){
										ToastUtils.makeErrorToast(appContext, getResources().getString(R.string.network_not_connected), Toast.LENGTH_SHORT);
										return;
									}
									// The dialog's single item unfollows the school at the
									// long-pressed position through showDeleteDialog.
									showDeleteDialog(followOrgEntity.getList().get(position).getOrgId());
								}
							}).show();
					return true;
				}
			});
			recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
				@Override
				public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
					super.onScrollStateChanged(recyclerView, newState);
					if (recyclerView.getAdapter() == null)
						return;
					// Acts only when scrolling stops with the last adapter row fully visible.
					if ((newState == RecyclerView.SCROLL_STATE_IDLE) && (linearLayoutManager.findLastCompletelyVisibleItemPosition() == adapter.getItemCount() - 1)) {
						if(!UIUtils.isNetworkAvailable()){
							ToastUtils.makeErrorToast(appContext, "请检查网络", Toast.LENGTH_LONG);
							return;
						}
						//判断底部是否是“底部局部刷新”
						if(adapter.getItemViewType(adapter.getItemCount() - 1) == 1 && isLoad==false){
							// Requests another page only while fewer items are loaded than the
							// server total. Example: with 12 of 30 loaded, start becomes 12 and
							// the next 12 items are appended.
							if (followOrgEntity.getList().size() < followOrgEntity.getTotalCount()) {
								isLoad = true;
								adapter.changeState(1);
								start += 12;
								requestData(true);
							} else {
								adapter.changeState(2);
							}
						}
					}
				}
			});
		} else {
			// Reached after a later page is merged. The footer shows 2 once the loaded count
			// reaches the total, and 1 otherwise.
			adapter.changeState(followOrgEntity.getList().size() >= followOrgEntity.getTotalCount() ? 2 : 1);
		}
	}

	/**
	 * 显示提示dialog
	 */
	private void showDeleteDialog(long orgId) {
		// An orgId of -1 means clear every followed school; any other value unfollows that one
		// school.
		DialogUtils dialogUtils = new DialogUtils(context, R.style.dialog_user);
		dialogUtils.setDialog_ok("是");
		dialogUtils.setDialog_cancel("否");
		dialogUtils.setDialog_text("确定取消对网校的关注吗？");
		dialogUtils.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				dialogUtils.dismiss();
			}
		});
		dialogUtils.setOnCancelListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialogUtils.dismiss();
			}
		});
		dialogUtils.setOnOkListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				DialogUtils.loading(context);
				// Only the raw response string is sent to the handler, which parses it on the main
				// thread.
				ThreadPoolUtil.getInstance().execute(new Runnable() {
					@Override
					public void run() {
						int type = 0;
						String msg;
						//orgId为-1 为清空关注网校
						if (orgId == -1L) {
							type = 322;
							msg = HttpHelper.doCookieGet(appContext, UrlHelper.clearAllFollowOrgUrl);
						} else {
							//orgId为其他，为取消关注该网校
							type = 320;
							// The id is narrowed to int for the URL builder.
							msg = HttpHelper.doCookieGet(appContext, UrlHelper.orgFavoriteUrl((int)orgId, true));
						}
						Message message = Message.obtain();
						message.obj = msg;
						message.what = type;
						handler.sendMessage(message);
					}
				});
				// The confirm dialog closes at once, while the loading indicator stays up until
				// the handler gets the reply.
				dialogUtils.dismiss();
			}
		});
		dialogUtils.show();
	}

	/**
	 * 初始化界面
	 */
	private void initView() {

		back = findViewById(R.id.drawable_left);
		title = findViewById(R.id.title);
		title.setText("关注网校");
		deleteAll = findViewById(R.id.drawable_right2);
		deleteAll.setText("清空");
		deleteAll.setTextColor(ContextCompat.getColor(appContext, R.color.veldelin_blue));
		recyclerView = findViewById(R.id.recyclerView);
		back.setOnClickListener(this);
		deleteAll.setOnClickListener(this);
		layout_no_data = (RelativeLayout) findViewById(R.id.layout_no_data);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.drawable_left:
				finish();
				break;
			case R.id.drawable_right2:
				//如果是空的就不就做任何操作
				if (followOrgEntity == null || followOrgEntity.getList().size() <= 0)
					return;
				showDeleteDialog(-1L);
				break;

			default:
				break;
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// With context null, handleMessage drops any reply that arrives after the activity is
		// gone.
		handler.context = null;
	}

	/**
	 * handler
	 */
	private static class FollowOrgActivityHandler extends Handler {

		private WeakReference<FollowOrgActivity> mOuter;
		private FollowOrgActivity context;

		private FollowOrgActivityHandler(FollowOrgActivity context) {
			mOuter = new WeakReference<>(context);
			this.context = mOuter.get();
		}

		@Override
		public void handleMessage(Message msg) {
			// Replies that arrive after onDestroy are ignored here.
			if (context == null) return;

			FollowOrgEntity info;
			String infoStirng;
			switch (msg.what) {
				case 320:
					infoStirng = (String) msg.obj;
					boolean hasDeleted = false;
					String message = "";
					// A response that is not valid JSON leaves hasDeleted false and message empty,
					// so an error toast with empty text is shown.
					try {
						JSONObject json = new JSONObject(infoStirng);
						hasDeleted = json.optBoolean("success");
						message = json.optString("message");
					} catch (Exception e) {
						e.printStackTrace();
					}
					DialogUtils.dismissLoading();
					if (hasDeleted) {
						// On success the whole loaded range is fetched again through code 323,
						// rather than the row being removed locally.
						context.requestRefreshData();
					} else {
						ToastUtils.makeErrorToast(context.appContext, message, Toast.LENGTH_SHORT);
					}

					break;
				case 321:
					info = (FollowOrgEntity) msg.obj;
					boolean isRefresh = msg.arg1 == 1;
					if (info.isSuccess()) {
						DialogUtils.dismissLoading();
						context.isLoad = false;
						if (isRefresh) {
							context.followOrgEntity.setTotalCount(info.getTotalCount());
							context.followOrgEntity.getList().addAll(info.getList());
						} else {
							// An empty first page shows the no-data view and ends isFirst, so
							// onResume reloads later. No adapter is created.
							if (info.getList().size() == 0) {
								context.layout_no_data.setVisibility(View.VISIBLE);
								context.isFirst = false;
								return;
							}
							context.followOrgEntity = info;
						}
						context.setAdapter();
					} else {
						DialogUtils.dismissLoading();
						context.isLoad = false;
						if (isRefresh) {
							// Undoes the forward step taken before the failed page, so the next
							// scroll retries the same offset. Example: start goes from 24 back to
							// 12.
							context.start -= 12;
						}
						ToastUtils.makeErrorToast(context.appContext, info.getMessage(), Toast.LENGTH_SHORT);
					}
					break;
				case 322:
					infoStirng = (String) msg.obj;
					boolean allDeleted = false;
					String show = "";
					try {
						JSONObject json = new JSONObject(infoStirng);
						allDeleted = json.optBoolean("success");
						show = json.optString("message");
					} catch (Exception e) {
						e.printStackTrace();
					}
					DialogUtils.dismissLoading();
					// After a clear-all, the adapter and entity are dropped, so the next non-empty
					// load builds a new adapter in setAdapter.
					if (allDeleted) {
						context.layout_no_data.setVisibility(View.VISIBLE);
						context.recyclerView.setAdapter(null);
						context.adapter = null;
						context.followOrgEntity = null;
					} else {
						ToastUtils.makeErrorToast(context.appContext, show, Toast.LENGTH_SHORT);
					}
					break;
				case 323:
					info = (FollowOrgEntity) msg.obj;
					DialogUtils.dismissLoading();
					// followOrgEntity is null after a clear-all or an emptied reload, so a new one
					// is made for the merge below.
					if (context.followOrgEntity == null) {
						context.followOrgEntity = new FollowOrgEntity();
					}
					// A failed reload only hides the loading indicator and leaves the shown list
					// as it is.
					if (info.isSuccess()) {
						context.followOrgEntity.setTotalCount(info.getTotalCount());
						// The total is updated first, then the list is cleared and refilled with
						// the server's items.
						context.followOrgEntity.getList().clear();
						context.followOrgEntity.getList().addAll(info.getList());
						if (context.followOrgEntity.getList().size() > 0) {
							context.layout_no_data.setVisibility(View.GONE);
							context.setAdapter();
						} else {
							// A reload that returns no items resets the screen to the same empty
							// state as a clear-all.
							context.layout_no_data.setVisibility(View.VISIBLE);
							context.recyclerView.setAdapter(null);
							context.adapter = null;
							context.followOrgEntity = null;
						}
					}
					break;
			}
		}
	}
}
