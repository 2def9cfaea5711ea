/*
 * Shows, for one homework (workId from the launching intent), two swipeable lists of students:
 * those the server returns with isFinish "true" and those with isFinish "false", plus reminders
 * for the second group. requestData runs the HTTP post on a thread pool and posts Messages to
 * mHandler, which changes the lists and adapters on the main thread. The finished list is paged
 * from the server 12 rows at a time. The unfinished list is fetched once into
 * notCompleteAllListData and then shown in 12-row slices from memory. Each finished-list load
 * chains the unfinished fetch, and a broadcast with action updateFinishworkList reloads both
 * lists.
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
import com.im.adapter.FinishworkConditionAdapter;
import com.im.bean.MsgBean;
import com.im.bean.StudentFinishCondition;
import com.im.http.UrlHelper;
import com.im.utils.DialogUtils;
import com.im.utils.JsonParse;
import com.im.utils.MsgManager;
import com.veldelin.simpleness.utils.ThreadPoolUtil;
import com.im.utils.ToastUtils;
import com.veldelin.simpleness.utils.UIUtils;
import com.veldelin.simpleness.view.SingleLayoutListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONObject;

public class StudentFinishWorkActivity extends BaseActivity {
	private ImageView img_back;// 返回
	private View view_bg;
	private ImageView cursor;// 移动条的线条
	public View hasComplete_layout;
	public View notComplete_layout;
	public TextView hasComplete_no_tip;
	public TextView notComplete_no_tip;
	
	private TextView hasComplete_paper;
	private TextView notComplete_paper;
	private TextView remind_all;
	
	private RelativeLayout hasComplete_no_data;
	private RelativeLayout notComplete_no_data;
	private SingleLayoutListView hasCompleteList;
	private SingleLayoutListView notCompleteList;// 未完成的流数据listView
	private ViewPager viewpager;
	/**
	 * Page order matters: index 0 is the finished list and index 1 the unfinished list, matching
	 * the tab clicks, txt_tab and the choosed checks.
	 */
	private List<View> viewList = new ArrayList<View>();

	/**
	 * Indices match the ViewPager pages so that changeTabView can recolour a tab by page number.
	 */
	private LinkedList<TextView> txt_tab;

	/**
	 * Last selected page, used by onPageSelected as the tab to un-highlight.
	 */
	private int position_current;// 当前页的位置
	/**
	 * Page the cursor animation last moved to; resetCursorPostion animates from here.
	 */
	private int currIndex;

	/**
	 * Sent as groupId in reminder posts and parsed with Integer.valueOf as the reminder sender id,
	 * so it must hold a numeric string.
	 */
	private String gId;
	private String mDetailTitle;
	private String groupName;
	private int workId;
	private FinishworkConditionAdapter notCompleteAdapter;// 未完成的适配器
	private FinishworkConditionAdapter hasCompleteAdapter;// 已完成的适配器

	/**
	 * Visible slice of the unfinished list that is handed to notCompleteAdapter. It is always a
	 * prefix of notCompleteAllListData, so an index into one is the same row in the other.
	 */
	private List<StudentFinishCondition> notCompleteListData = new ArrayList<StudentFinishCondition>();
	private List<StudentFinishCondition> hasCompleteListData = new ArrayList<StudentFinishCondition>();
	/**
	 * Full unfinished list from one server call; while it is non-empty, requestData serves
	 * unfinished pages from it and does not hit the network.
	 */
	private List<StudentFinishCondition> notCompleteAllListData = new ArrayList<StudentFinishCondition>();
	
	/**
	 * Set to 1 once the user scrolls to load more; after that an empty or failed load posts
	 * noMore, which shows a toast.
	 */
	private int hasCompleteFlag = 0;
	private int notCompleteFlag = 0;
	/**
	 * Page size for the finished list. The handler and requestData also compare against a literal
	 * 12, so changing this alone does not move those thresholds.
	 */
	private int limit = 12;
	/**
	 * Both start values are only ever set to 0 in this class; load-more uses the current list
	 * sizes as offsets instead.
	 */
	private int startHasComplete = 0;
	private int startNotComplete = 0;

	/**
	 * Pixel distance the cursor moves per page, computed in initCursorPostion.
	 */
	private int pageOffset;
	/**
	 * Currently selected page (0 or 1), set in onPageSelected; load-more and pull-to-refresh on a
	 * list only request data when this matches that list's page.
	 */
	private int choosed = 0;
	
	/**
	 * Row of the finished list that the user opened, kept so the list can scroll back to it after
	 * the next reload; -1 means none.
	 */
	private int hasCompleteSelectIndex = -1;

	/**
	 * what-codes for mHandler. -1 is also handled and means no network during a reminder.
	 */
	private final int hasCompleteHandler = 1;
	public final int notCompleteHandler = 2;
	private final int noMoreHasComplete = 18;
	private final int noMoreNotComplete = 19;
	private final int loadMoreHasComplete = 20;
	private final int loadMoreNotComplete = 21;
	private final int refreshHasComplete = 22;
	private final int refreshNotComplete = 23;
	private final int remindSuccess = 24;
	private final int remindFail = 25;
	
	private final int noMore = 100;
	
	/**
	 * Any broadcast with this action received while the activity is alive reloads both lists.
	 */
	public static String updateFinishworkList = "action.refresh.finishwork";
	public static int currentPageIndex;
	private LinearLayout lne_no_network;
	/**
	 * The ViewPager's own params; the bottomMargin switches between 0 and dp88 to make room for
	 * remind_all when it is visible.
	 */
	RelativeLayout.LayoutParams layoutParams;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setBaseContentView(R.layout.activity_finish_homework);
		initView();
		initListener();
		
		// Without network only the banner is shown and nothing is requested; the lists stay empty
		// until a pull-to-refresh or a broadcast.
		if (!UIUtils.isNetworkAvailable()) {
			lne_no_network.setVisibility(View.VISIBLE);
		} else {
			DialogUtils.loading(this);
			// Only the finished list is requested here; its handler case then requests the
			// unfinished list.
			requestData(startHasComplete, limit, hasCompleteType, hasCompleteHandler);
		}
		// Registered here and unregistered in onDestroy, so the two calls must stay paired.
		IntentFilter filter = new IntentFilter();
		filter.addAction(updateFinishworkList);
		registerReceiver(receiver, filter);
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(receiver);
	}

	/** 初始化视图 */
	private void initView() {
		img_back = (ImageView) findViewById(R.id.img_back);
			
		view_bg = findViewById(R.id.view_bg);
		
		lne_no_network = (LinearLayout) findViewById(R.id.lne_no_network);
		// The same layout is inflated twice so that each page has its own list and no-data views.
		hasComplete_layout  = getLayoutInflater().inflate(R.layout.list_customized_homework, null);  
		notComplete_layout  = getLayoutInflater().inflate(R.layout.list_customized_homework, null);  
		
		hasComplete_no_data = (RelativeLayout) hasComplete_layout.findViewById(R.id.rel_no_data);
		notComplete_no_data = (RelativeLayout) notComplete_layout.findViewById(R.id.rel_no_data);
		
		hasComplete_no_tip = (TextView) hasComplete_no_data.findViewById(R.id.txt_no_tip);
		hasComplete_no_tip.setText("还没有人完成作业");
		notComplete_no_tip = (TextView) notComplete_no_data.findViewById(R.id.txt_no_tip);
		notComplete_no_tip.setText("没有学员需要提醒");
		
		hasCompleteList = (SingleLayoutListView) hasComplete_layout.findViewById(R.id.custom_homework_class_list);
		notCompleteList = (SingleLayoutListView) notComplete_layout.findViewById(R.id.custom_homework_class_list);
		
		hasCompleteList.setAutoLoadMore(true);
		notCompleteList.setAutoLoadMore(true);
		
		txt_tab = new LinkedList<TextView>();
		hasComplete_paper  = (TextView) findViewById(R.id.has_completed);  
		notComplete_paper  = (TextView) findViewById(R.id.not_completed); 
		txt_tab.add(hasComplete_paper);
		txt_tab.add(notComplete_paper);
		remind_all  = (TextView) findViewById(R.id.remind_all);
		
		
		viewpager = (ViewPager) findViewById(R.id.finishwork_viewpager);
		viewList.add(hasComplete_layout);
		viewList.add(notComplete_layout);
		// The constructor attaches the adapter to the ViewPager and registers it as page listener,
		// so the instance does not need to be kept.
		new ViewPagerAdapter(viewList, viewpager);

		// The cast requires the ViewPager's parent to be a RelativeLayout.
		layoutParams = (android.widget.RelativeLayout.LayoutParams) viewpager.getLayoutParams();
		cursor = (ImageView) findViewById(R.id.cursor);

		gId = getIntent().getStringExtra("gId");
		// Defaults to 0 when the extra is missing, and is then sent to the server as workId 0.
		workId = getIntent().getIntExtra("workId", 0);
		mDetailTitle = getIntent().getStringExtra("detailTitle");
		groupName = getIntent().getStringExtra("groupName");
		
		viewpager.setCurrentItem(0);
		
		// Starts on page 0, where the remind-all bar is hidden and takes no margin.
		remind_all.setVisibility(View.GONE);
		layoutParams.bottomMargin = 0;
		viewpager.setLayoutParams(layoutParams);
		initCursorPostion();
	}
	
	private void initListener() {
		
		//退出返回
		img_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		//表头点击切换
		hasComplete_paper.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				viewpager.setCurrentItem(0);
			}
		});
		
		notComplete_paper.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				viewpager.setCurrentItem(1);
			}
		});
		
		//表格点击加载更多
		hasCompleteList.setOnLoadListener(new SingleLayoutListView.OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				hasCompleteFlag = 1;
				if (UIUtils.isNetworkAvailable() && choosed == 0) {
					// The offset is the number of rows already held, e.g. 24 rows loaded gives
					// start 24 and limit 12.
					requestData(hasCompleteListData.size(), limit, hasCompleteType, loadMoreHasComplete);
				} else {
					ToastUtils.makeErrorToast(StudentFinishWorkActivity.this,"网络连接异常，请检查网络", Toast.LENGTH_LONG);
				}
			}
		});
		
		notCompleteList.setOnLoadListener(new SingleLayoutListView.OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				notCompleteFlag = 1;
				if (UIUtils.isNetworkAvailable() && choosed == 1) {
					// The second argument is an end index, not a count: with 12 rows shown this
					// passes (12, 24), and the loadMoreNotComplete case adds subList(12, min(24,
					// total)) from the cached full list.
					requestData(notCompleteListData.size(), notCompleteListData.size()+limit, notCompleteType, loadMoreNotComplete);
				} else {
					ToastUtils.makeErrorToast(StudentFinishWorkActivity.this,"网络连接异常，请检查网络", Toast.LENGTH_LONG);
				}
			}
		});
		
		//下拉刷新
		hasCompleteList.setOnRefreshListener(new SingleLayoutListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				if (UIUtils.isNetworkAvailable() && choosed == 0) {
					DialogUtils.loading(StudentFinishWorkActivity.this);
					// Start is reset to 0, and refreshHasComplete clears the old rows before
					// adding the new ones.
					startHasComplete = 0;
					requestData(startHasComplete, limit, hasCompleteType, refreshHasComplete);
				} else {
					ToastUtils.makeErrorToast(StudentFinishWorkActivity.this,"网络异常，请检查网络", Toast.LENGTH_SHORT);
					hasCompleteList.onRefreshComplete();
				}
				hasCompleteList.setAutoLoadMore(true);
			}
		});
		
		//下拉刷新
		notCompleteList.setOnRefreshListener(new SingleLayoutListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				if (UIUtils.isNetworkAvailable() && choosed == 1) {
					DialogUtils.loading(StudentFinishWorkActivity.this);
					startNotComplete = 0;
					// Emptying the cache makes requestData go to the server instead of serving the
					// stale cached list.
					if(notCompleteAllListData.size() > 0){
						notCompleteAllListData.clear();
					}
					requestData(startNotComplete, 0, notCompleteType, refreshNotComplete);
				} else {
					ToastUtils.makeErrorToast(StudentFinishWorkActivity.this,"网络异常，请检查网络", Toast.LENGTH_SHORT);
					notCompleteList.onRefreshComplete();
				}
				notCompleteList.setAutoLoadMore(true);
			}
		});
		
		//item点击查看学员答卷
		hasCompleteList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
				// The click position is one greater than the index in hasCompleteListData, so 1 is
				// subtracted before indexing. The index is also kept to restore the scroll
				// position after a reload.
				hasCompleteSelectIndex = position - 1;
				Intent intent = new Intent(StudentFinishWorkActivity.this,HomeworkDetailsActivity.class);
				intent.putExtra("workId", hasCompleteListData.get(position-1).getWorkId());
				intent.putExtra("accountId", hasCompleteListData.get(position-1).getAccountId());
				intent.putExtra("gId", gId);
				startActivity(intent);
			}
		});
		
		notCompleteList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Rows already reminded ignore clicks. The index goes to remindStudent and comes
				// back in msg.obj on success.
				if (!notCompleteListData.get(position - 1).isRemind()) {
					DialogUtils.loading(StudentFinishWorkActivity.this, "正在提醒中");
					remindStudent(position - 1, null);
				}
			}
		});
		
		remind_all.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Ids are collected from the full cached list, not just the visible slice, and
				// joined with commas without a trailing comma, e.g. ids 5 and 7 give "5,7". The
				// position argument is unused because ids is non-null.
				if(notCompleteAllListData.size()>0){
					DialogUtils.loading(StudentFinishWorkActivity.this, "正在提醒中");
					StringBuilder idsuilder = new StringBuilder();
					for(StudentFinishCondition conditionData : notCompleteAllListData){
						if(!conditionData.isRemind()){
							idsuilder.append(conditionData.getId());
							idsuilder.append(",");
						}
					}
					if (idsuilder.toString().endsWith(",")) {
						idsuilder.delete(idsuilder.length() - 1,idsuilder.length());
					}
					remindStudent(0, idsuilder.toString());
				}
			}
		});
	}
	
	/**
	 * With ids null it reminds the single student at position in notCompleteListData; otherwise it
	 * sends the given id list. The result reaches mHandler as remindSuccess (obj is the position
	 * only for a single reminder), remindFail (obj is the server message, if any), or -1 when
	 * offline.
	 */
	private void remindStudent(final int position, final String ids) {
		if (UIUtils.isNetworkAvailable()) {
			final HashMap<String, String> params = new HashMap<String, String>();
			params.put("groupId", gId);
			if (ids != null) {
				params.put("id", ids);
			} else {
				params.put("id", notCompleteListData.get(position).getId() + "");
			}
			ThreadPoolUtil.getInstance().execute(new Runnable() {
				@Override
				public void run() {
					String json = HttpHelper.doCookiePost(appContext,UrlHelper.remindDoHomeworkUrl(), params);
					try {
						JSONObject object = new JSONObject(json);
						Message msg = new Message();
						// optBoolean returns false when "success" is missing, so such a reply
						// counts as a failure.
						if (object.optBoolean("success")) {
							if (ids == null) {
								msg.obj = position;
							}
							msg.what = remindSuccess;
						} else {
							msg.obj = object.optString("message");
							msg.what = remindFail;
						}
						mHandler.sendMessage(msg);
					} catch (Exception e) {
						e.printStackTrace();
						mHandler.sendEmptyMessage(remindFail);
					}
				}
			});
		} else {
			mHandler.sendEmptyMessage(-1);
		}
	}
	
	/**
	 * Created during activity construction on the main thread, so the messages from the worker
	 * runnables are handled there.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case -1:
				DialogUtils.dismissLoading();
				hasCompleteList.onRefreshComplete();
				notCompleteList.onRefreshComplete();
				ToastUtils.makeErrorToast(StudentFinishWorkActivity.this,"网络连接异常，请检查网络", Toast.LENGTH_LONG);
				break;

			// Result of the first load or a broadcast reload of the finished list. Success is
			// taken from the first element's isSuccess; a null or empty list shows the no-data
			// view.
			case hasCompleteHandler:
				@SuppressWarnings("unchecked")
				List<StudentFinishCondition> tempList = (List<StudentFinishCondition>) msg.obj;
				if (tempList != null && tempList.size() > 0) {
					if (tempList.get(0).isSuccess()) {
						hasCompleteListData.addAll(tempList);
						hasCompleteList.setVisibility(View.VISIBLE);
						hasComplete_no_data.setVisibility(View.GONE);
					} else {
						ToastUtils.makeErrorToast(StudentFinishWorkActivity.this,"获取群列表失败，请稍后再试！", Toast.LENGTH_SHORT);
						hasComplete_no_data.setVisibility(View.VISIBLE);
						hasCompleteList.setVisibility(View.GONE);
					}
				} else {
					hasComplete_no_data.setVisibility(View.VISIBLE);
					hasCompleteList.setVisibility(View.GONE);
				}
				
				if (hasCompleteAdapter != null) {
					hasCompleteAdapter.notifyDataSetChanged();
					hasCompleteList.onLoadMoreComplete();
				} else {
					hasCompleteAdapter = new FinishworkConditionAdapter(StudentFinishWorkActivity.this, hasCompleteListData,1,remind_all,0);
					hasCompleteList.setAdapter(hasCompleteAdapter);
				}
				// Clearing both unfinished lists makes the chained request below fetch from the
				// server instead of the cache.
				notCompleteListData.clear();
				
				notCompleteAllListData.clear();
				
				if(notCompleteAdapter != null){
					// The loading dialog is shown again because the notCompleteHandler case
					// dismisses it at the end of the chain.
					DialogUtils.loading(StudentFinishWorkActivity.this);
					notCompleteAdapter.notifyDataSetChanged();
				}
				requestData(startNotComplete, 0, notCompleteType, notCompleteHandler);
				
				break;
			// Stores the whole unfinished result and shows at most the first 12 rows, e.g. 30 rows
			// shows 0–11; later loads add 12–23 and then 24–29.
			case notCompleteHandler:
				@SuppressWarnings("unchecked")
				List<StudentFinishCondition> tempList2 = (List<StudentFinishCondition>) msg.obj;
				
				if (tempList2 != null && tempList2.size() > 0) {
					if (tempList2.get(0).isSuccess()) {
						notCompleteAllListData.addAll(tempList2);
						if(notCompleteAllListData.size()<12){
							notCompleteListData.addAll(notCompleteAllListData);
						}else{
							notCompleteListData.addAll(notCompleteAllListData.subList(0, 12));
						}
						notCompleteList.setVisibility(View.VISIBLE);
						notComplete_no_data.setVisibility(View.GONE);
					} else {
						ToastUtils.makeErrorToast(StudentFinishWorkActivity.this,"获取群列表失败，请稍后再试！", Toast.LENGTH_SHORT);
						notComplete_no_data.setVisibility(View.VISIBLE);
						notCompleteList.setVisibility(View.GONE);
						remind_all.setVisibility(View.GONE);
						layoutParams.bottomMargin = 0;
						viewpager.setLayoutParams(layoutParams);
					}
				} else {
					notComplete_no_data.setVisibility(View.VISIBLE);
					notCompleteList.setVisibility(View.GONE);
					remind_all.setVisibility(View.GONE);
					layoutParams.bottomMargin = 0;
					viewpager.setLayoutParams(layoutParams);
				}
				
				// remindNum is recounted from the full list before the adapter redraws.
				if (notCompleteAdapter != null) {
					getIsRemindNumbewr(notCompleteAllListData);
					notCompleteAdapter.notifyDataSetChanged();
					notCompleteList.onLoadMoreComplete();
				} else {
					notCompleteAdapter = new FinishworkConditionAdapter(StudentFinishWorkActivity.this, notCompleteListData,2,remind_all,notCompleteAllListData.size());
					getIsRemindNumbewr(notCompleteAllListData);
					notCompleteList.setAdapter(notCompleteAdapter);
				}
				view_bg.setVisibility(View.GONE);
				// The remind-all bar appears only while the unfinished page is on screen and has
				// rows.
				if(choosed == 1 && notCompleteListData.size() > 0){
					remind_all.setVisibility(View.VISIBLE);
					layoutParams.bottomMargin = getResources().getDimensionPixelSize(R.dimen.dp88);
					viewpager.setLayoutParams(layoutParams);
				}
				// Runs at the end of the reload chain, so the finished list is filled again before
				// it scrolls back to the row the user opened.
				if(hasCompleteSelectIndex != -1){
					hasCompleteList.setSelection(hasCompleteSelectIndex);
					hasCompleteSelectIndex = -1;
					hasCompleteAdapter.notifyDataSetChanged();
					
				}
				DialogUtils.dismissLoading();
				break;
			// The server reported fewer than 12 rows in total, or a load failed, so auto-load is
			// switched off and the footer is removed.
			case noMoreHasComplete:
				hasCompleteList.setAutoLoadMore(false);
				hasCompleteList.removeFooter();
				hasCompleteList.onLoadMoreComplete();
				break;
			case noMoreNotComplete:
				notCompleteList.setAutoLoadMore(false);
				notCompleteList.removeFooter();
				notCompleteList.onLoadMoreComplete();
				break;
			case loadMoreHasComplete:
				if (msg.obj != null) {
					@SuppressWarnings("unchecked")
					List<StudentFinishCondition> tempLoadMoreList = (List<StudentFinishCondition>) msg.obj;
					hasCompleteListData.addAll(tempLoadMoreList);
				}
				hasCompleteAdapter.notifyDataSetChanged();
				hasCompleteList.onLoadMoreComplete();
				break;
			// Adds a slice of the cached list using the start and end index from the message
			// bundle, e.g. 30 cached with start 24 and limit 36 gives subList(24, 30).
			case loadMoreNotComplete:
				if (msg.getData() != null) {
					int start = msg.getData().getInt("start", -1);
					int limit = msg.getData().getInt("limit", -1);
					if(start != -1 && limit != -1){
						if(limit > notCompleteAllListData.size()){
							notCompleteListData.addAll(notCompleteAllListData.subList(start, notCompleteAllListData.size()));
						}else{
							notCompleteListData.addAll(notCompleteAllListData.subList(start, limit));
						}
					}
				}
				notCompleteAdapter.notifyDataSetChanged();
				notCompleteList.onLoadMoreComplete();
				break;
			// After a refresh of the finished list, load-more is re-enabled only when at least 12
			// rows came back; a null obj leaves the list empty.
			case refreshHasComplete:
				DialogUtils.dismissLoading();
				
				if (hasCompleteListData.size() > 0) {
					hasCompleteListData.clear();
					hasCompleteAdapter .notifyDataSetInvalidated();
				}

				if (msg.obj != null) {
					@SuppressWarnings("unchecked")
					List<StudentFinishCondition> tempRefreshList = (List<StudentFinishCondition>) msg.obj;
					hasCompleteListData.addAll(tempRefreshList);
					if(hasCompleteListData.size() > 0){
						hasCompleteList.setVisibility(View.VISIBLE);
						hasComplete_no_data.setVisibility(View.GONE);
					}
				}

				hasCompleteAdapter.notifyDataSetChanged();
				if (hasCompleteListData.size() >= 12) {
					hasCompleteList.setAutoLoadMore(true);
					hasCompleteList.setCanLoadMore(true);
				}
				hasCompleteList.onRefreshComplete();

				break;
			// The cache was emptied in onRefresh, so it is refilled from the reply and the first
			// 12 rows are shown again. Load-more is re-enabled only when more than 12 rows exist
			// beyond that first slice.
			case refreshNotComplete:
				DialogUtils.dismissLoading();

				if (notCompleteListData.size() > 0) {
					notCompleteListData.clear();
					notCompleteAdapter.notifyDataSetInvalidated();
				}

				if (msg.obj != null) {
					@SuppressWarnings("unchecked")
					List<StudentFinishCondition> tempRefreshList = (List<StudentFinishCondition>) msg.obj;
					notCompleteAllListData.addAll(tempRefreshList);
					if(notCompleteAllListData.size() < 12){
						notCompleteListData.addAll(notCompleteAllListData);
					}else{
						notCompleteListData.addAll(notCompleteAllListData.subList(0, 12));
					}
				}
				getIsRemindNumbewr(notCompleteAllListData);
				notCompleteAdapter.notifyDataSetChanged();
				if (notCompleteAllListData.size() > 12) {
					notCompleteList.setAutoLoadMore(true);
					notCompleteList.setCanLoadMore(true);
					
				}
				notCompleteList.onRefreshComplete();
				break;
			// Because the visible slice is a prefix of the full list, the same position marks the
			// row in all three lists. A message of type 109 with the homework title is then sent
			// to that student's account.
			case remindSuccess:
				DialogUtils.dismissLoading();
				if (msg.obj != null) {
					notCompleteAdapter.listData.get((Integer) msg.obj).setRemind(true);
					notCompleteAllListData.get((Integer) msg.obj).setRemind(true);
					notCompleteListData.get((Integer) msg.obj).setRemind(true);
					notCompleteAdapter.remindNum++;
					// 提醒成功发送消息
					MsgBean msgBean = new MsgBean();
					msgBean.setMsgTime(System.currentTimeMillis()); // 时间
					msgBean.setMsgId(MsgManager.getInstace().createMsgIdByTime(msgBean.getMsgTime()));// 消息id
					msgBean.setMsgType(109);
					msgBean.setRecvId(notCompleteListData.get((Integer) msg.obj).getAccountId() + "");// 接收者id
					msgBean.setRecvType(1); // 接受者类型
					msgBean.setNoticeType(2);
					msgBean.setGroupName(groupName);
					msgBean.setSenderName(appContext.getUserInfo().getScreenName());
					msgBean.setContent(getString(R.string.please_submit_homework_in_time) + mDetailTitle);
					msgBean.setSenderId(Integer.valueOf(gId));
					MsgManager.getInstace().sendRemindMsg(msgBean);
				} else {
					// Batch reminder: every cached row not yet reminded is marked and sent a
					// message, and visible rows are marked only when the index falls inside the
					// current slice. remindNum then equals the full count.
					if (notCompleteAllListData.size() > 0) {
						for (int i = 0; i < notCompleteAllListData.size(); i++) {
							if (!notCompleteAllListData.get(i).isRemind()) {
								if (notCompleteListData.size() > i) {
									notCompleteAdapter.listData.get(i).setRemind(true);
									notCompleteListData.get(i).setRemind(true);
								}
								notCompleteAllListData.get(i).setRemind(true);
								// 提醒成功发送消息
								MsgBean msgBean = new MsgBean();
								msgBean.setMsgTime(System.currentTimeMillis()); // 时间
								msgBean.setMsgId(MsgManager.getInstace().createMsgIdByTime(msgBean.getMsgTime()));// 消息id
								msgBean.setMsgType(109);
								msgBean.setRecvId(notCompleteAllListData.get(i).getAccountId() + "");// 接收者id
								msgBean.setRecvType(1); // 接受者类型
								msgBean.setNoticeType(2);
								msgBean.setGroupName(groupName);
								msgBean.setSenderName(appContext.getUserInfo().getScreenName());
								msgBean.setContent(getString(R.string.please_submit_homework_in_time) + mDetailTitle);
								msgBean.setSenderId(Integer.valueOf(gId));
								MsgManager.getInstace().sendRemindMsg(msgBean);
							}
						}
						notCompleteAdapter.remindNum = notCompleteAllListData.size();
					}
				}
				notCompleteAdapter.notifyDataSetChanged();
				break;
			case remindFail:
				DialogUtils.dismissLoading();
				if (msg.obj != null) {
					ToastUtils.makeErrorToast(StudentFinishWorkActivity.this,(String) msg.obj, Toast.LENGTH_SHORT);
				} else {
					ToastUtils.makeErrorToast(StudentFinishWorkActivity.this,"提醒失败，请稍后再试！", Toast.LENGTH_SHORT);
				}
				notCompleteAdapter.notifyDataSetChanged();
				break;
			// The toast appears only after the user has tried to load more; the spinners of the
			// current page are stopped either way.
			case noMore:
				if(hasCompleteFlag != 0 || notCompleteFlag != 0){
					ToastUtils.makeToast(StudentFinishWorkActivity.this , "没有更多的数据可加载", Toast.LENGTH_SHORT);
				}
				if(choosed == 0){
					hasCompleteList.onRefreshComplete();
					hasCompleteList.onLoadMoreComplete();
				}
				if(choosed == 1){
					notCompleteList.onRefreshComplete();
					notCompleteList.onLoadMoreComplete();
				}
				DialogUtils.dismissLoading();
				break;
			default:
				break;
			}
		}
	};
	//获取提醒数量
	public void getIsRemindNumbewr(List<StudentFinishCondition> list){
		notCompleteAdapter.remindNum=0;
		if(list.size() > 0){
			for (int i = 0; i < list.size(); i++) {
				if(list.get(i).isRemind()){
					notCompleteAdapter.remindNum++ ;
				}
			}
		}
	}
	
	private final int hasCompleteType = 1;
	private final int notCompleteType = 2;
	/**
	 * For unfinished requests with a non-empty cache, no network call is made: handType is posted
	 * with start and limit (used as an end index) in a Bundle, followed by noMoreNotComplete once
	 * the cache fits within limit. Otherwise it posts to the server and sends the parsed list as
	 * msg.obj.
	 */
	private void requestData(final int start, final int limit, final int type,
			final int handType) {
		final HashMap<String, String> params = new HashMap<String, String>();
		params.put("start", String.valueOf(start));
		params.put("limit", String.valueOf(limit));
		params.put("workId", workId + "");
		if(type == hasCompleteType){
			params.put("isFinish", "true");
		}else{
			params.put("isFinish", "false");
		}
		ThreadPoolUtil.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				try {

					if (type == notCompleteType && notCompleteAllListData.size() > 0) {
						Message msg = new Message();
						Bundle bundle = new Bundle();
						bundle.putInt("start", start);
						bundle.putInt("limit", limit);
						msg.setData(bundle);
						msg.what = handType;
						mHandler.sendMessage(msg);
						if (notCompleteAllListData.size() <= limit) {
							mHandler.sendEmptyMessage(noMoreNotComplete);
						}
					} else {
						
						String json = HttpHelper.doCookiePost(appContext,UrlHelper.getWorkAnswerList(), params);
						AppLog.d("----学员完成情况详情请求----", "json ="+json);
						if (!TextUtils.isEmpty(json)) {
							List<StudentFinishCondition> tempList = JsonParse.getFinishConditionList(json);
							Message msg = new Message();
							msg.obj = tempList;
							// totalCount is read from the first row; below 12 means a single page,
							// so the no-more signal is queued before the data message and is
							// handled first on the same handler.
							if (tempList.size() > 0 && tempList.get(0).getTotalCount() < 12) {
								if (type == hasCompleteType) {
									mHandler.sendEmptyMessage(noMoreHasComplete);
								} else if (type == notCompleteType) {
									mHandler.sendEmptyMessage(noMoreNotComplete);
								}
							}
							msg.what = handType;
							mHandler.sendMessage(msg);
						} else {
							// On an empty reply, a user-triggered load-more receives noMore. The
							// first load, or any load before load-more was used, gets handType
							// with a null obj, so the handler shows the empty state and still
							// chains the next request.
							if (type == hasCompleteType) {
								mHandler.sendEmptyMessage(noMoreHasComplete);
								if(hasCompleteFlag != 0 && handType != hasCompleteHandler){
									Message msg = new Message();
									msg.what = noMore;
									mHandler.sendMessage(msg);
								}else{
									Message msg = new Message();
									msg.what = handType;
									mHandler.sendMessage(msg);
								}
								
							} else if (type == notCompleteType) {
								mHandler.sendEmptyMessage(noMoreNotComplete);
								if(notCompleteFlag != 0 && handType != notCompleteHandler){
									
									Message msg = new Message();
									msg.what = noMore;
									mHandler.sendMessage(msg);
								}else{
									Message msg = new Message();
									msg.what = handType;
									mHandler.sendMessage(msg);
								}
							}
						}
					}
				} catch (Exception e) {
					// An exception anywhere in the request or parse follows the same path as an
					// empty reply.
					if (type == hasCompleteType) {
						mHandler.sendEmptyMessage(noMoreHasComplete);
						if(hasCompleteFlag != 0 && handType != hasCompleteHandler){
							Message msg = new Message();
							msg.what = noMore;
							mHandler.sendMessage(msg);
						}else{
							Message msg = new Message();
							msg.what = handType;
							mHandler.sendMessage(msg);
						}
						
					} else if (type == notCompleteType) {
						
						mHandler.sendEmptyMessage(noMoreNotComplete);
						if(notCompleteFlag != 0 && handType != notCompleteHandler){
							Message msg = new Message();
							msg.what = noMore;
							mHandler.sendMessage(msg);
						}else{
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
	 * Greys the tab at index1 and colours the tab at index2 with the theme blue.
	 */
	private void changeTabView(int index1, int index2) {

		txt_tab.get(index1).setTextColor(getResources().getColor(R.color.text_black));
		txt_tab.get(index2).setTextColor(getResources().getColor(R.color.theme_blue));
	

	}

	/**
	 * Slides the cursor from currIndex * currentPosition to num * currentPosition and keeps it
	 * there with setFillAfter, e.g. offset 100 from page 0 to 1 moves it from 0 to 100 px. Moves
	 * to the current page are skipped.
	 */
	private void resetCursorPostion(int num, int currentPosition) {
		if (num >= 0 && num <= 3) {
			if (currIndex != num) {
				TranslateAnimation animation = new TranslateAnimation(
						currIndex * currentPosition,
						currentPosition * num, 0, 0);
				currIndex = num;
				animation.setFillAfter(true);
				animation.setDuration(200);
				cursor.startAnimation(animation);
			}
		}

	}

	/** 初始化游标的位置 */
	private void initCursorPostion() {
		// Centres the cursor under the first half of the screen, e.g. screen 1080 px and bmpW 300
		// px gives (540 − 300) / 2 = 120 px. The page offset is then 120 * 2 + 300 = 540 px minus
		// dp214 in pixels.
		int bmpW = getResources().getDimensionPixelSize(R.dimen.dp160);

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenW = dm.widthPixels;// 获取分辨率宽度
		int width = (screenW / 2 - bmpW) / 2;
		// 初始化滑动图片位置
		Matrix matrix = new Matrix();
		matrix.postTranslate(width, 0);
		cursor.setImageMatrix(matrix);
		pageOffset = width * 2 + bmpW - getResources().getDimensionPixelSize(R.dimen.dp214);

	}
	
	/** 收到刷新广播后重新加载完成情况 */
	private BroadcastReceiver receiver = new BroadcastReceiver(){
		
		@Override
		public void onReceive(Context context, Intent intent) {
			AppLog.e("----提交接受广播----", context.getPackageName()+"");
			if (intent != null){
					if(UIUtils.isNetworkAvailable()){
						DialogUtils.loading(StudentFinishWorkActivity.this);
						startHasComplete = 0;
						startNotComplete = 0;
						int readySize = hasCompleteListData.size();
						hasCompleteListData.clear();
						if (hasCompleteAdapter != null) {
							hasCompleteAdapter.notifyDataSetChanged();
						}
						if(readySize > 12){
							requestData(startHasComplete, readySize, hasCompleteType, hasCompleteHandler);
						}else{
							requestData(startHasComplete, limit, hasCompleteType, hasCompleteHandler);
						}
					}else{
						ToastUtils.makeErrorToast(StudentFinishWorkActivity.this, "网络异常，请检查网络", Toast.LENGTH_SHORT);
					}
			}
		}
	};
	
	/** ViewPager适配器 */
	private class ViewPagerAdapter extends PagerAdapter implements
			ViewPager.OnPageChangeListener {

		private List<View> viewLists;
		private ViewPager viewPager;

		public ViewPagerAdapter(List<View> viewLists, ViewPager viewPager) {
			this.viewLists = viewLists;
			this.viewPager = viewPager;
			this.viewPager.setOffscreenPageLimit(2);
			this.viewPager.setAdapter(this);
			this.viewPager.addOnPageChangeListener(this);
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(viewLists.get(position));
		}

		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(viewLists.get(position), 0);
			return viewLists.get(position);
		}

		@Override
		public int getCount() {
			return viewLists.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageSelected(int arg0) {
			// Shows the remind-all bar only on the unfinished page when it has rows, and hides it
			// and removes the margin otherwise.
			if(arg0 == 1 && notCompleteListData.size()>0){
				remind_all.setVisibility(View.VISIBLE);
				layoutParams.bottomMargin = getResources().getDimensionPixelSize(R.dimen.dp88);
				viewpager.setLayoutParams(layoutParams);
			}else{
				remind_all.setVisibility(View.GONE);
				layoutParams.bottomMargin = 0;
				viewpager.setLayoutParams(layoutParams);
			}
			// Updating choosed here lets load-more and refresh on the newly shown list go ahead.
			if(choosed != arg0){
				choosed = arg0;
			}
			currentPageIndex = arg0;
			// Keeps the previous page so that its tab can be un-highlighted before the new one is
			// coloured.
			int index = position_current;
			position_current = arg0;
			changeTabView(index, position_current);
			resetCursorPostion(arg0, pageOffset);

		}
	}


}
