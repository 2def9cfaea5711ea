/*
 * Shows a group manager's homework in two swipeable lists: the items the user released, and all of
 * the group's items. Each list is filled by paged requests to the group-work list endpoint.
 * requestData runs the HTTP call on a thread pool and answers through mHandler, whose message
 * codes decide whether a page is appended, replaces a list, or closes load-more. Loading is
 * chained, because the "released" result always starts a full reload of the "all" list, both at
 * start and when the refresh broadcast arrives. The per-list offsets, load-more flags and selected
 * page index are shared by the list listeners, the worker thread and the handler.
 */
package com.im.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.activity.BaseActivity;
import com.veldelin.simpleness.http.HttpHelper;
import com.veldelin.simpleness.utils.AppLog;
import com.im.adapter.ManagerHomeworkAdapter;
import com.im.bean.GroupHomework;
import com.im.http.UrlHelper;
import com.im.utils.DialogUtils;
import com.im.utils.JsonParse;
import com.veldelin.simpleness.utils.ThreadPoolUtil;
import com.im.utils.ToastUtils;
import com.veldelin.simpleness.utils.UIUtils;
import com.veldelin.simpleness.view.SingleLayoutListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 群管理者的作业列表页面
 */
public class ManageWorkListActivity extends BaseActivity {

	/**
	 * Group id, member name and group name come from the launching intent and are forwarded to the
	 * homework editor; gId is also sent as groupId on every request.
	 */
	private String gId, groupMemberName, groupName;

	/**
	 * Read from the "recvType" extra, 0 when absent, and only passed on to the editor.
	 */
	private int recvType;

	/* 所有作业 */
	private SingleLayoutListView allList;

	/* 自己发布的 */
	private SingleLayoutListView myReleaseList;

	/**
	 * Backing lists handed to the two adapters; the handler appends to or clears them in place, so
	 * the adapters keep seeing the same instances.
	 */
	private List<GroupHomework> myReleaseListData = new ArrayList<GroupHomework>();

	private List<GroupHomework> allListData = new ArrayList<GroupHomework>();

	private List<View> viewList = new ArrayList<View>();

	/**
	 * Set to 1 by a load-more on that list and to 0 by a refresh or reload; on an empty or failed
	 * response it chooses between the "no more data" message and the request's own message code.
	 */
	private int myReleaseFlag = 0;

	private int allFlag = 0;

	/**
	 * Message codes for mHandler; each request carries one as handType so the worker knows which
	 * handler case receives its result.
	 */
	private final int myReleaseHandler = 1, noMoreMyRelease = 18, noMoreAll = 19, loadMoreMyRelease = 20, loadMoreAll = 21,
			refreshMyRelease = 22, refreshAll = 23, noMore = 100;

	public final int allHandler = 2;

	private RelativeLayout all_no_data, myRelease_no_data;

	/** viewpager */
	private ViewPager viewpager;

	private ManagerHomeworkAdapter myReleaseAdapter;

	private ManagerHomeworkAdapter allAdapter;

	private TextView myRelease_paper, all_paper, releaseHomework;

	private ImageView cursor, img_back;

	private View view_bg;

	/**
	 * Page size; also the threshold for the server's total count and for the offset after a
	 * refresh.
	 */
	private int limit = 12;

	/**
	 * Number of items fetched so far for each list, used as the start of the next load-more; it
	 * grows on the UI thread by each page's item count.
	 */
	private int startMyRelease = 0;

	private int startAll = 0;

	/**
	 * Index of the page shown, 0 for released and 1 for all, updated by onPageSelected; refresh
	 * and load-more only request data for the list whose page matches.
	 */
	private int choosed = 0;

	/**
	 * Row of the item last opened for editing, or -1; item clicks set one and reset the other, and
	 * the allHandler case scrolls back to it after a reload and then clears it.
	 */
	private int myReleaseSelectIndex = -1;

	private int allSelectIndex = -1;

	/* viewPager的游标 */
	private int pageOffset;

	/** 没有网络 */
	private LinearLayout lne_no_network;

	/** 本页面的当前内容 0,我夫布的；1，所有的 */
	public static int currentPageIndex;

	/** 布局中的文本 */
	private LinkedList<TextView> txt_tab;

	/**
	 * Tab index before the latest page change, so changeTabView can restore the old tab colour.
	 */
	private int position_current;

	/** 游标移动路径 */
	private int currIndex;

	/* 所有作业 */
	public View all_layout;

	/* 自己发布的 */
	public View myRelease_layout;

	// 所有作业
	private final int allType = 2;

	// 自己发布的
	private final int myReleaseType = 1;

	/*** 提交接受广播的TAG */
	public static String updateHomeworkList = "action.refresh.homework";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setBaseContentView(R.layout.activity_homework_list);
		initView();

		initListener();

		// Without a network only the no-network view is shown and nothing is requested; otherwise
		// the first request loads the released list, whose result then starts the all list.
		if (!UIUtils.isNetworkAvailable()) {
			lne_no_network.setVisibility(View.VISIBLE);
		} else {
			DialogUtils.loading(this);
			requestData(startMyRelease, limit, myReleaseType, myReleaseHandler);
		}

		// 注册广播
		IntentFilter filter = new IntentFilter();
		filter.addAction(updateHomeworkList);
		// Registered for the whole life of the activity and released in onDestroy, so saving a
		// homework in another screen can trigger a reload here.
		registerReceiver(receiver, filter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(receiver);
	}

	/**
	 * 初始化
	 */
	private void initView() {

		/** 页面的名称 */
		TextView tvTitle = (TextView) findViewById(R.id.text_title);
		tvTitle.setText(R.string.group_work);

		/** 返回键 */
		img_back = (ImageView) findViewById(R.id.img_back);
		img_back.setVisibility(View.VISIBLE);

		/** 发布作业 */
		releaseHomework = (TextView) findViewById(R.id.homework_release);
		releaseHomework.setText(R.string.release_homework);
		view_bg = findViewById(R.id.view_bg);
		lne_no_network = (LinearLayout) findViewById(R.id.lne_no_network);
		// Both pages inflate the same layout, so each list and empty view is looked up from its
		// own page root rather than from the activity.
		myRelease_layout = getLayoutInflater().inflate(R.layout.list_customized_homework, null);
		all_layout = getLayoutInflater().inflate(R.layout.list_customized_homework, null);
		myRelease_no_data = (RelativeLayout) myRelease_layout.findViewById(R.id.rel_no_data);
		all_no_data = (RelativeLayout) all_layout.findViewById(R.id.rel_no_data);
		myReleaseList = (SingleLayoutListView) myRelease_layout.findViewById(R.id.custom_homework_class_list);
		allList = (SingleLayoutListView) all_layout.findViewById(R.id.custom_homework_class_list);
		// 加载更多是否开启，默认开启
		myReleaseList.setAutoLoadMore(true);
		allList.setAutoLoadMore(true);

		// 文本
		txt_tab = new LinkedList<TextView>();

		// 自己发布的
		myRelease_paper = (TextView) findViewById(R.id.my_release);
		myRelease_paper.setText(R.string.my_released);
		// 所有作业
		all_paper = (TextView) findViewById(R.id.all_homework);
		all_paper.setText(R.string.of_all);
		txt_tab.add(myRelease_paper);
		txt_tab.add(all_paper);

		/* viewPager */
		viewpager = (ViewPager) findViewById(R.id.homework_viewpager);
		viewList.add(myRelease_layout);
		viewList.add(all_layout);

		gId = getIntent().getStringExtra("gId");
		recvType = getIntent().getIntExtra("recvType", 0);
		groupMemberName = getIntent().getStringExtra("groupMemberName");
		// 从group传过来的值
		groupName = getIntent().getStringExtra("groupName");
		// The adapter's constructor attaches itself to the pager as adapter and page listener, so
		// the instance needs no field.
		new ViewPagerAdapter(viewList, viewpager);
		viewpager.setCurrentItem(0);

		cursor = (ImageView) findViewById(R.id.cursor);
		// Must run after cursor is found, because it sets the cursor's matrix and the pageOffset
		// used by later page changes.
		initCursorPostion();

	}

	/**
	 * 初始化监听事件
	 */
	private void initListener() {
		img_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		releaseHomework.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				if (UIUtils.isNetworkAvailable()) {
					Intent intent = new Intent(ManageWorkListActivity.this, ReleaseHomeworkActivity.class);
					intent.putExtra("gId", gId);
					startActivity(intent);
				} else {
					ToastUtils.makeErrorToast(ManageWorkListActivity.this, "网络连接异常，请检查网络", Toast.LENGTH_LONG);
				}

			}
		});

		myRelease_paper.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				viewpager.setCurrentItem(0);
			}
		});

		all_paper.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				viewpager.setCurrentItem(1);
			}
		});

		// 加载更多的监听
		myReleaseList.setOnLoadListener(new SingleLayoutListView.OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				myReleaseFlag = 1;
				// The load-more flag is set first so an empty response reports "no more data"; the
				// request only runs with a network and while this list's page is the current one.
				if (!UIUtils.isNetworkAvailable() || choosed != 0) {
					ToastUtils.makeErrorToast(ManageWorkListActivity.this, "网络连接异常，请检查网络", Toast.LENGTH_LONG);
				} else {
					requestData(startMyRelease, limit, myReleaseType, loadMoreMyRelease);
				}
			}
		});

		// 加载更多的监听
		allList.setOnLoadListener(new SingleLayoutListView.OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				allFlag = 1;
				if (!UIUtils.isNetworkAvailable() || choosed != 1) {
					ToastUtils.makeErrorToast(ManageWorkListActivity.this, "网络连接异常，请检查网络", Toast.LENGTH_LONG);
				} else {
					requestData(startAll, limit, allType, loadMoreAll);
				}

			}
		});

		// 刷新监听事件
		myReleaseList.setOnRefreshListener(new SingleLayoutListView.OnRefreshListener() {

			@Override
			public void onRefresh() {

				if (!UIUtils.isNetworkAvailable() || choosed != 0) {
					ToastUtils.makeErrorToast(ManageWorkListActivity.this, "网络异常，请检查网络", Toast.LENGTH_SHORT);
					myReleaseList.onRefreshComplete();
				} else {
					DialogUtils.loading(ManageWorkListActivity.this);
					myReleaseFlag = 0;
					startMyRelease = 0;
					// Restarting at offset 0 replaces the list; the refreshMyRelease case clears
					// the old data when the page arrives.
					requestData(startMyRelease, limit, myReleaseType, refreshMyRelease);
				}
				// Re-enabled after every refresh attempt, since an empty page turns auto load-more
				// off.
				myReleaseList.setAutoLoadMore(true);
			}
		});

		allList.setOnRefreshListener(new SingleLayoutListView.OnRefreshListener() {

			@Override
			public void onRefresh() {

				if (!UIUtils.isNetworkAvailable() || choosed != 1) {
					ToastUtils.makeErrorToast(ManageWorkListActivity.this, "网络异常，请检查网络", Toast.LENGTH_SHORT);
					allList.onRefreshComplete();
				} else {
					DialogUtils.loading(ManageWorkListActivity.this);
					allFlag = 0;
					startAll = 0;
					requestData(startAll, limit, allType, refreshAll);
				}
				allList.setAutoLoadMore(true);
			}
		});

		myReleaseList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// List positions are one ahead of the data index, so position 1 is item 0. Only
				// items of type 1 open the editor, and the stored index lets the list return to
				// that row after the reload the broadcast causes.
				if (myReleaseListData.get(position - 1).getType() == 1) {
					myReleaseSelectIndex = position - 1;
					allSelectIndex = -1;
					Intent intent = new Intent(ManageWorkListActivity.this, ReleaseHomeworkActivity.class);
					intent.putExtra("workId", myReleaseListData.get(position - 1).getId());
					intent.putExtra("gId", gId);
					intent.putExtra("recvType", recvType);
					intent.putExtra("groupMemberName", groupMemberName);
					// 从group传过来的值
					intent.putExtra("groupName", groupName);
					startActivity(intent);
				}
			}
		});

		allList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (allListData.get(position - 1).getType() == 1) {
					myReleaseSelectIndex = -1;
					allSelectIndex = position - 1;
					Intent intent = new Intent(ManageWorkListActivity.this, ReleaseHomeworkActivity.class);
					intent.putExtra("workId", allListData.get(position - 1).getId());
					intent.putExtra("gId", gId);
					intent.putExtra("recvType", recvType);
					intent.putExtra("groupMemberName", groupMemberName);
					// 从group传过来的值
					intent.putExtra("groupName", groupName);
					startActivity(intent);
				}
			}
		});
	}

	/**
	 * Runs on the main thread; the worker thread never touches views and only sends messages here
	 * and posts offset updates.
	 */
	private Handler mHandler = new Handler() {
		@SuppressWarnings("unchecked") public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case -1:
				DialogUtils.dismissLoading();
				myReleaseList.onRefreshComplete();
				allList.onRefreshComplete();
				ToastUtils.makeErrorToast(ManageWorkListActivity.this, "网络连接异常，请检查网络", Toast.LENGTH_LONG);
				break;

			case noMoreMyRelease:
				DialogUtils.dismissLoading();
				myReleaseList.setAutoLoadMore(false);
				myReleaseList.removeFooter();
				myReleaseList.onLoadMoreComplete();
				break;

			case noMoreAll:
				DialogUtils.dismissLoading();
				allList.setAutoLoadMore(false);
				allList.removeFooter();
				allList.onLoadMoreComplete();
				break;

			case loadMoreMyRelease:

				if (msg.obj != null) {
					myReleaseListData.addAll((List<GroupHomework>) msg.obj);
				}
				myReleaseAdapter.notifyDataSetChanged();
				myReleaseList.onLoadMoreComplete();
				break;

			case loadMoreAll:
				if (msg.obj != null) {
					allListData.addAll((List<GroupHomework>) msg.obj);
				}
				allAdapter.notifyDataSetChanged();
				allList.onLoadMoreComplete();
				break;

			case refreshMyRelease:
				DialogUtils.dismissLoading();

				// The list is cleared and invalidated before the fresh page is added, so a refresh
				// replaces items rather than appending them.
				if (myReleaseListData.size() > 0) {
					myReleaseListData.clear();
					myReleaseAdapter.notifyDataSetInvalidated();
				}
				if (msg.obj != null) {
					myReleaseListData.addAll((List<GroupHomework>) msg.obj);
				}
				myReleaseAdapter.notifyDataSetChanged();
				// The offset was reset to 0 and then raised by the page count, so it reaches limit
				// only for a full page: 12 items re-enable load-more, while 5 leave it closed.
				if (startMyRelease >= limit) {
					myReleaseList.setAutoLoadMore(true);
					myReleaseList.setCanLoadMore(true);
				}
				myReleaseList.onRefreshComplete();
				break;

			case refreshAll:
				DialogUtils.dismissLoading();

				if (allListData.size() > 0) {
					allListData.clear();
					allAdapter.notifyDataSetInvalidated();
				}
				if (msg.obj != null) {
					allListData.addAll((List<GroupHomework>) msg.obj);
				}
				allAdapter.notifyDataSetChanged();
				if (startAll >= limit) {
					allList.setAutoLoadMore(true);
					allList.setCanLoadMore(true);
				}
				allList.onRefreshComplete();
				break;

			case myReleaseHandler:
				List<GroupHomework> mList = (List<GroupHomework>) msg.obj;

				if (mList != null && mList.size() > 0) {

					// The first parsed item carries the request's success flag; on failure the
					// empty view and a toast are shown instead of data.
					if (mList.get(0).isSuccess()) {
						myReleaseListData.addAll(mList);
						myReleaseList.setVisibility(View.VISIBLE);
						myRelease_no_data.setVisibility(View.GONE);
					} else {
						ToastUtils.makeErrorToast(ManageWorkListActivity.this, "获取群列表失败，请稍后再试！", Toast.LENGTH_SHORT);
						myRelease_no_data.setVisibility(View.VISIBLE);
						myReleaseList.setVisibility(View.GONE);
					}

				} else {
					myRelease_no_data.setVisibility(View.VISIBLE);
					myReleaseList.setVisibility(View.GONE);
				}

				// The adapter is created on the first response and only notified afterwards.
				if (myReleaseAdapter != null) {
					myReleaseAdapter.notifyDataSetChanged();
					myReleaseList.onLoadMoreComplete();
				} else {
					myReleaseAdapter = new ManagerHomeworkAdapter(ManageWorkListActivity.this, myReleaseListData);
					myReleaseList.setAdapter(myReleaseAdapter);
				}

				// 重新加载已加载过的所有作业数量
				int oldStartAll = startAll;
				startAll = 0;

				if (allListData.size() > 0) {
					allListData.clear();
					allAdapter.notifyDataSetInvalidated();
				}

				if (oldStartAll > limit) {
					requestData(startAll, oldStartAll, allType, allHandler);
				} else {
					requestData(startAll, limit, allType, allHandler);
				}
				break;
			case allHandler:
				List<GroupHomework> mList1 = (List<GroupHomework>) msg.obj;

				if (mList1 != null && mList1.size() > 0) {
					allListData.addAll(mList1);
					allList.setVisibility(View.VISIBLE);
					all_no_data.setVisibility(View.GONE);
				} else {
					all_no_data.setVisibility(View.VISIBLE);
					allList.setVisibility(View.GONE);
				}

				if (allAdapter != null) {
					allAdapter.notifyDataSetChanged();
					allList.onLoadMoreComplete();
				} else {
					allAdapter = new ManagerHomeworkAdapter(ManageWorkListActivity.this, allListData);
					allList.setAdapter(allAdapter);
				}

				view_bg.setVisibility(View.GONE);

				DialogUtils.dismissLoading();

				// Scrolls back to the row opened in the editor, then clears the index so later
				// reloads keep their position.
				if (myReleaseSelectIndex != -1) {
					myReleaseList.setSelection(myReleaseSelectIndex);
					myReleaseSelectIndex = -1;
					myReleaseAdapter.notifyDataSetChanged();
				} else if (allSelectIndex != -1) {
					allList.setSelection(allSelectIndex);
					allSelectIndex = -1;
					allAdapter.notifyDataSetChanged();
				}
				break;

			case noMore:
				DialogUtils.dismissLoading();
				// The toast shows only after a load-more; load-more is then ended for the list on
				// the current page.
				if (myReleaseFlag != 0 || allFlag != 0) {
					ToastUtils.makeToast(ManageWorkListActivity.this, "没有更多的数据可加载", Toast.LENGTH_SHORT);
				}
				if (choosed == 0) {
					myReleaseList.onLoadMoreComplete();
				}

				if (choosed == 1) {
					allList.onLoadMoreComplete();
				}
				DialogUtils.dismissLoading();
			}
		};
	};

	/**
	 * Handles the refresh action by reloading the released list with every item it held; that
	 * result then chains the reload of the all list through the myReleaseHandler case.
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			AppLog.e("----提交接受广播----", context.getPackageName() + "");
			if (intent == null) {
				return;
			} else {
				if (UIUtils.isNetworkAvailable()) {
					DialogUtils.loading(ManageWorkListActivity.this);
					// 重新加载已加载过的自己发布的作业数量
					int oldStartMyRelease = startMyRelease;
					startMyRelease = 0;
					myReleaseFlag = 0;
					allFlag = 0;
					if (myReleaseListData.size() > 0) {
						myReleaseListData.clear();
						myReleaseAdapter.notifyDataSetInvalidated();
					}
					// As for the all list: an offset of 29 asks once for 29 items, and an offset
					// of 12 or less asks for 12.
					if (oldStartMyRelease > limit) {
						requestData(startMyRelease, oldStartMyRelease, myReleaseType, myReleaseHandler);
					} else {
						requestData(startMyRelease, limit, myReleaseType, myReleaseHandler);
					}
				} else {
					ToastUtils.makeErrorToast(ManageWorkListActivity.this, "网络异常，请检查网络", Toast.LENGTH_SHORT);
				}
			}
		}
	};

	private void requestData(final int start, final int limit, final int type, final int handType) {
		final HashMap<String, String> params = new HashMap<String, String>();
		params.put("start", String.valueOf(start));
		params.put("limit", String.valueOf(limit));
		params.put("groupId", gId);
		// isAll false selects the user's own homework; true selects the group's whole list.
		if (type == myReleaseType) {
			params.put("isAll", "false");
		} else {
			params.put("isAll", "true");
		}
		final long lastBasis;
		// Only a load-more with items already shown passes the last item's group basis to the
		// parser; every other request passes -1.
		if (type == myReleaseType && handType == loadMoreMyRelease && myReleaseListData.size() > 0) {
			lastBasis = myReleaseListData.get(myReleaseListData.size() - 1).getGroupBasis();
		} else if (type == allType && handType == loadMoreAll && allListData.size() > 0) {
			lastBasis = allListData.get(allListData.size() - 1).getGroupBasis();
		} else {
			lastBasis = -1;
		}

		// The network call and parsing run off the main thread; results go back only through
		// mHandler messages and posts.
		ThreadPoolUtil.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				try {
					String json = HttpHelper.doCookiePost(appContext, UrlHelper.getListGroupWork(), params);
					AppLog.d("----管理员群作业请求----", "json =" + json);
					JSONObject obj = new JSONObject(json);
					JSONArray array = obj.getJSONObject("list").getJSONArray("list");
					// An empty list closes load-more, then sends either noMore after a load-more,
					// or the request's own code with no data, which leaves that list empty.
					if (TextUtils.isEmpty(json) || array.length() == 0) {
						if (type == myReleaseType) {
							mHandler.sendEmptyMessage(noMoreMyRelease);
							if (myReleaseFlag != 0) {
								Message msg = new Message();
								msg.what = noMore;
								mHandler.sendMessage(msg);
							} else {
								Message msg = new Message();
								msg.what = handType;
								mHandler.sendMessage(msg);
							}

						} else if (type == allType) {
							mHandler.sendEmptyMessage(noMoreAll);
							if (allFlag != 0) {
								Message msg = new Message();
								msg.what = noMore;
								mHandler.sendMessage(msg);
							} else {
								Message msg = new Message();
								msg.what = handType;
								mHandler.sendMessage(msg);
							}
						}

					} else {
						long time = lastBasis;
						final int count = array.length();
						if (type == myReleaseType) {
							// The offset advances on the UI thread before the message is
							// handled, so the handlers already see the new value. For example, two
							// full pages of 12 plus one of 5 leave it at 29.
							mHandler.post(new Runnable() {
								@Override
								public void run() {
									startMyRelease += count;
								}
							});
						} else if (type == allType) {
							mHandler.post(new Runnable() {
								@Override
								public void run() {
									startAll += count;
								}
							});
						}
						List<GroupHomework> mList = JsonParse.getHomeworkList(json, time);

						Message msg = new Message();
						msg.obj = mList;

						// 总数不足一页时，关闭加载更多
						GroupHomework homework = mList.get(0);
						// The total count read from the first item closes load-more when the
						// server has less than a page, for example a total of 7 against 12; the
						// page itself is still delivered next.
						if (homework.getTotalCount() < ManageWorkListActivity.this.limit) {
							if (type == myReleaseType) {
								mHandler.sendEmptyMessage(noMoreMyRelease);
							} else if (type == allType) {
								mHandler.sendEmptyMessage(noMoreAll);
							}
						}

						msg.what = handType;
						mHandler.sendMessage(msg);
					}
				} catch (Exception e) {
					// Any failure in the request or parsing is reported in the same way as an
					// empty page.
					if (type == myReleaseType) {
						mHandler.sendEmptyMessage(noMoreMyRelease);
						if (myReleaseFlag != 0) {
							Message msg = new Message();
							msg.what = noMore;
							mHandler.sendMessage(msg);
						} else {
							Message msg = new Message();
							msg.what = handType;
							mHandler.sendMessage(msg);
						}
					} else if (type == allType) {
						mHandler.sendEmptyMessage(noMoreAll);
						if (allFlag != 0) {
							Message msg = new Message();
							msg.what = noMore;
							mHandler.sendMessage(msg);
						} else {
							Message msg = new Message();
							msg.what = handType;
							mHandler.sendMessage(msg);
						}
					}
				}
			}
		});
	}

	/**
	 * viewpager 的滑动工具
	 */
	private class ViewPagerAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener {

		private List<View> viewLists;
		private ViewPager viewPager;

		/**
		 * The adapter registers itself on the pager; keeping two pages offscreen holds both list
		 * views alive, so switching tabs does not rebuild them.
		 */
		public ViewPagerAdapter(List<View> lists, ViewPager views) {
			viewLists = lists;
			viewPager = views;
			viewPager.setOffscreenPageLimit(2);
			viewPager.setAdapter(ViewPagerAdapter.this);
			viewPager.addOnPageChangeListener(ViewPagerAdapter.this);
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			ViewPager pViewPager = ((ViewPager) container);
			pViewPager.removeView(viewLists.get(position));
		}

		@Override
		public Object instantiateItem(View container, int position) {

			ViewPager pViewPager = ((ViewPager) container);
			// instantiateItem returns the view itself, which is why isViewFromObject compares by
			// identity.
			pViewPager.addView(viewLists.get(position), 0);

			return viewLists.get(position);
		}

		@Override
		public int getCount() {
			return viewLists.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int position) {
			// 自己发布/所有
			if (choosed != position) {
				// Updates the page index that gates refresh and load-more, the shared static page
				// index, the tab colours and the cursor position.
				choosed = position;
			}
			currentPageIndex = position;
			int oldPosition = position_current;

			position_current = position;
			changeTabView(oldPosition, position_current);
			resetCursorPostion(position, pageOffset);

		};

	}

	/**
	 * 切换标签文字颜色
	 */
	private void changeTabView(int oldPosition, int newPosition) {
		// The previous tab turns black and the selected one turns theme blue; when the two
		// positions are equal the tab ends blue.
		TextView oldTextView = txt_tab.get(oldPosition);
		oldTextView.setTextColor(getResources().getColor(R.color.text_black));
		TextView newTextView = txt_tab.get(newPosition);
		newTextView.setTextColor(getResources().getColor(R.color.theme_blue));
	}

	/**
	 * 游标移动工具
	 */
	private void resetCursorPostion(int position, int distance) {

		// Indices outside 0 to 3, or equal to the current index, skip the animation.
		if (position < 0 || position > 3 || currIndex == position) {
			return;
		}

		// Slides the cursor from the old page's offset to the new one in multiples of pageOffset,
		// for example from 0 to pageOffset when moving to page 1; fillAfter keeps it there.
		Animation animation = new TranslateAnimation(distance * currIndex, distance * position, 0, 0);

		currIndex = position;
		animation.setFillAfter(true);// True:图片停在动画结束位置
		animation.setDuration(200);
		cursor.startAnimation(animation);
	}

	/**
	 * 初始化游标位置、宽度
	 */
	private void initCursorPostion() {

		int bmpW = getResources().getDimensionPixelSize(R.dimen.dp160);

		// 获取屏幕宽度,动态计算游标的间距
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenW = dm.widthPixels;
		// Centres the cursor in the first half of the screen: with a 1080 px screen and a 400 px
		// cursor the margin is (540 − 400) / 2 = 70.
		int offset = ((screenW / 2) - bmpW) / 2;
		Matrix matrix = new Matrix();
		matrix.postTranslate(offset, 0);
		cursor.setImageMatrix(matrix);

		// Twice the margin plus the cursor width equals half the screen width (70·2 + 400 = 540),
		// so the step per page is half the screen width less the dp214 dimension.
		pageOffset = offset * 2 + bmpW - getResources().getDimensionPixelSize(R.dimen.dp214);
	}
}
