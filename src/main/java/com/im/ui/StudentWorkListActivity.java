/*
 * Shows a student's group homework on two ViewPager pages, a "to submit" list and an "all" list,
 * each paged from the same server query with a different isAll flag. Requests run on a thread pool
 * and report back through one Handler, which updates list data, adapters and load-more footers on
 * the main thread. A first load fetches the to-submit list, and its Handler case then reloads the
 * all list, so the loading cover is lifted only after both lists have been answered. A broadcast
 * with updateHomeworkList reloads both lists and keeps as many rows as were already loaded.
 * Pull-to-refresh and load-more only request for the list whose page is selected.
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
import com.im.adapter.StudentHomeworkAdapter;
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

public class StudentWorkListActivity extends BaseActivity {

	/**
	 * Action the receiver listens for; it is registered in onCreate and unregistered in onDestroy.
	 */
	static public String updateHomeworkList = "action.refresh.dohomework";

	private ImageView cursor;// 动画图片
	private View view_bg;//加载数据显示蒙版
	private LinearLayout lne_no_network;//无网络
	private ImageView img_back;//返回

	/**
	 * Written on every page change by onPageSelected; being static, it is shared by every instance
	 * of this activity.
	 */
	public static int currentPageIndex = 0;
	/**
	 * Previous selected page, passed to changeTabView so the old tab can be recolored.
	 */
	private int position_current; // ViewPager 当前页数
	/**
	 * Page the cursor animation last moved to; resetCursorPostion animates only when the new index
	 * differs.
	 */
	private int currIndex = 0;// 当前页卡编号
	private  LinkedList<TextView> txt_tab;// 切换Tab集合
	private TextView toSubmit_paper,all_paper;//未提交，全部
	private ViewPager viewpager;
	/**
	 * Index 0 is the to-submit page and index 1 the all page, matching choosed, txt_tab and the
	 * pager positions.
	 */
	private List<View> viewList = new ArrayList<View>();
	private StudentHomeworkAdapter toSubmitAdapter, allAdapter;

	public View toSubmit_layout, all_layout;
	private RelativeLayout toSubmit_no_data , all_no_data;
	private SingleLayoutListView toSubmitList, allList;
	private List<GroupHomework> toSubmitListData = new ArrayList<GroupHomework>();
	private List<GroupHomework> allListData = new ArrayList<GroupHomework>();

	private String gId;
	private int recvType;
	private String groupMemberName;

	/**
	 * Set to 1 by the first load-more on that list and not cleared in this class; with it an
	 * empty response to a load-more becomes a "no more" toast.
	 */
	private int toSubmitFlag = 0;//是否触发过加载更多
	private int allFlag = 0;
	/**
	 * requestData compares totalCount against the literal 12, so that test and this page size must
	 * change together.
	 */
	private int limit = 12;//每页请求数量

	/**
	 * Offsets of the next page, set on the main thread from each response's start and the number
	 * of rows it returns.
	 */
	private int startToSubmit = 0;
	private int startAll = 0;

	/**
	 * Only 0 or 1; load-more and refresh listeners request data only when their own page is the
	 * selected one.
	 */
	private int choosed = 0;//选择的那个页面

	/**
	 * Data index of the row last opened, or -1 for none; after the next full reload reaches
	 * allHandler, the list scrolls back to it and it is reset.
	 */
	private int toSubmitSelectIndex = -1;
	private int allSelectIndex = -1;

	/**
	 * Pixel step between cursor positions, computed in initCursorPostion.
	 */
	private int pageOffset;

	/**
	 * These codes are both Message.what values and the handType given to requestData, which routes
	 * each response to the matching case below.
	 */
	private final int toSubmitHandler = 1;
	public final int allHandler = 2;

	private final int noMoreToSubmit = 18;
	private final int noMoreAll = 19;
	private final int loadMoreToSubmit = 20;
	private final int loadMoreAll = 21;
	private final int refreshToSubmit = 22;
	private final int refreshAll = 23;
	private final int noMore = 100;

	/**
	 * Created without a Looper while the activity is built, so it runs every case on the main
	 * thread; requestData relies on this to keep list and offset updates off the worker thread.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				// Full to-submit load: rows are kept only when the first element reports success,
				// then the all list is reloaded from offset 0.
				case toSubmitHandler:
					List<GroupHomework> showAllList = (List<GroupHomework>) msg.obj;
					if (showAllList != null && showAllList.size() > 0) {
						GroupHomework work = showAllList.get(0);
						if (work.isSuccess()) {
							toSubmitListData.addAll(showAllList);
							toSubmitList.setVisibility(View.VISIBLE);
							toSubmit_no_data.setVisibility(View.GONE);
						} else {
							ToastUtils.makeErrorToast(StudentWorkListActivity.this, "获取群列表失败，请稍后再试！", Toast.LENGTH_SHORT);
							toSubmit_no_data.setVisibility(View.VISIBLE);
							toSubmitList.setVisibility(View.GONE);
						}
					} else {
						toSubmit_no_data.setVisibility(View.VISIBLE);
						toSubmitList.setVisibility(View.GONE);
					}
					// The adapter is made on the first result and reused afterward, so later cases
					// can assume it exists.
					if (toSubmitAdapter != null) {
						toSubmitAdapter.notifyDataSetChanged();
						toSubmitList.onLoadMoreComplete();
					} else {
						toSubmitAdapter = new StudentHomeworkAdapter(StudentWorkListActivity.this, toSubmitListData, toSubmitType);
						toSubmitList.setAdapter(toSubmitAdapter);
					}

					//重新加载全部列表，保留之前已加载的数量
					int temp_start = startAll;
					startAll = 0;
					if (allListData.size() > 0) {
						allListData.clear();
						allAdapter.notifyDataSetInvalidated();
					}
					if (temp_start > limit) {
						requestData(startAll, temp_start, allType, allHandler);
					} else {
						requestData(startAll, limit, allType, allHandler);
					}
					break;
				case allHandler:
					List<GroupHomework> showAllList_all = (List<GroupHomework>) msg.obj;
					if (showAllList_all != null && showAllList_all.size() > 0) {
						allListData.addAll(showAllList_all);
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
						allAdapter = new StudentHomeworkAdapter(StudentWorkListActivity.this, allListData, allType);
						allList.setAdapter(allAdapter);
					}

					// The cover and loading dialog are dismissed here, at the end of the
					// to-submit-then-all chain.
					view_bg.setVisibility(View.GONE);
					DialogUtils.dismissLoading();
					// Only one index can be set, because each item click clears the other list's
					// index.
					if (toSubmitSelectIndex != -1) {
						toSubmitList.setSelection(toSubmitSelectIndex);
						toSubmitSelectIndex = -1;
						toSubmitAdapter.notifyDataSetChanged();
					} else if (allSelectIndex != -1) {
						allList.setSelection(allSelectIndex);
						allSelectIndex = -1;
						allAdapter.notifyDataSetChanged();
					}
					break;
				// Sent when a response has totalCount under 12, is empty, or fails; it stops auto
				// load-more and drops the footer.
				case noMoreToSubmit:
					DialogUtils.dismissLoading();
					toSubmitList.setAutoLoadMore(false);
					toSubmitList.removeFooter();
					toSubmitList.onLoadMoreComplete();
					break;
				case noMoreAll:
					DialogUtils.dismissLoading();
					allList.setAutoLoadMore(false);
					allList.removeFooter();
					allList.onLoadMoreComplete();
					break;
				// msg.obj is null when the empty-response branch sent this code, so only the
				// footer state changes.
				case loadMoreToSubmit:
					if (msg.obj != null) {
						toSubmitListData.addAll((List<GroupHomework>) msg.obj);
					}
					toSubmitAdapter.notifyDataSetChanged();
					toSubmitList.onLoadMoreComplete();
					break;
				case loadMoreAll:
					if (msg.obj != null) {
						allListData.addAll((List<GroupHomework>) msg.obj);
					}
					allAdapter.notifyDataSetChanged();
					allList.onLoadMoreComplete();
					break;
				// Replaces the list; by now the posted offset update has run, so startToSubmit
				// equals the row count returned. Example: 12 rows gives 12, which re-enables
				// load-more; 5 rows leave it disabled by the earlier noMoreToSubmit.
				case refreshToSubmit:
					DialogUtils.dismissLoading();
					if(toSubmitListData.size()>0){
						toSubmitListData.clear();
						toSubmitAdapter.notifyDataSetInvalidated();
					}
					if (msg.obj != null) {
						toSubmitListData.addAll((List<GroupHomework>) msg.obj);
					}
					toSubmitAdapter.notifyDataSetChanged();
					if (startToSubmit >= limit) {
						toSubmitList.setAutoLoadMore(true);
						toSubmitList.setCanLoadMore(true);
					}
					toSubmitList.onRefreshComplete();
					break;
				case refreshAll:
					DialogUtils.dismissLoading();
					if(allListData.size()>0){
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
				// The toast appears only after a load-more has run on either list; the footer of
				// the selected page is completed.
				case noMore:
					DialogUtils.dismissLoading();
					if (toSubmitFlag != 0 || allFlag != 0) {
						ToastUtils.makeToast(StudentWorkListActivity.this, "没有更多的数据可加载", Toast.LENGTH_SHORT);
					}
					if (choosed == 0) {
						toSubmitList.onLoadMoreComplete();
					}if(choosed == 1){
						allList.onLoadMoreComplete();
					}
					DialogUtils.dismissLoading();
					break;
				// A message string in msg.obj wins; the catch in requestData sends none, so the
				// text then depends on network state.
				case -1:
					DialogUtils.dismissLoading();
					allList.onRefreshComplete();
					toSubmitList.onRefreshComplete();
					if (msg.obj != null)
						ToastUtils.makeErrorToast(StudentWorkListActivity.this, (String) msg.obj, Toast.LENGTH_SHORT);
					else if (!UIUtils.isNetworkAvailable()) {
						ToastUtils.makeErrorToast(StudentWorkListActivity.this, "网络连接异常，请检查网络", Toast.LENGTH_SHORT);
					} else {
						ToastUtils.makeErrorToast(StudentWorkListActivity.this, "服务器异常，请稍后再试", Toast.LENGTH_SHORT);
					}
					break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setBaseContentView(R.layout.activity_homework_list);
		initView();
		initListener();

		// Without network nothing is requested, so both lists stay empty until a refresh or
		// broadcast.
		if (!UIUtils.isNetworkAvailable()) {
			lne_no_network.setVisibility(View.VISIBLE);
		} else {
			DialogUtils.loading(this);
			pullData(startToSubmit, limit, toSubmitType, toSubmitHandler);
		}

		IntentFilter intFilter = new IntentFilter();
		intFilter.addAction(updateHomeworkList);
		registerReceiver(receiver, intFilter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(receiver);
	}

	/**
	 * Both pages inflate the same layout, so their views are looked up inside each inflated root
	 * rather than in the activity.
	 */
	private void initView() {
		TextView titleTV = (TextView) findViewById(R.id.text_title);
		titleTV.setText(getString(R.string.group_work));

		img_back = (ImageView) findViewById(R.id.img_back);
		img_back.setVisibility(View.VISIBLE);

		TextView tv_release = (TextView) findViewById(R.id.homework_release);
		tv_release.setVisibility(View.GONE);

		view_bg = findViewById(R.id.view_bg);
		lne_no_network = (LinearLayout) findViewById(R.id.lne_no_network);

		toSubmit_layout = getLayoutInflater().inflate(R.layout.list_customized_homework, null);
		all_layout = getLayoutInflater().inflate(R.layout.list_customized_homework, null);

		toSubmit_no_data = (RelativeLayout) toSubmit_layout.findViewById(R.id.rel_no_data);
		all_no_data = (RelativeLayout) all_layout.findViewById(R.id.rel_no_data);

		toSubmitList = (SingleLayoutListView) toSubmit_layout.findViewById(R.id.custom_homework_class_list);
		allList = (SingleLayoutListView) all_layout.findViewById(R.id.custom_homework_class_list);

		toSubmitList.setAutoLoadMore(true);
		allList.setAutoLoadMore(true);

		txt_tab = new LinkedList<TextView>();
		toSubmit_paper = (TextView) findViewById(R.id.my_release);
		toSubmit_paper.setText(R.string.to_submit);
		all_paper = (TextView) findViewById(R.id.all_homework);
		all_paper.setText(R.string.of_all);
		txt_tab.add(toSubmit_paper);
		txt_tab.add(all_paper);

		viewpager = (ViewPager) findViewById(R.id.homework_viewpager);
		viewList.add(toSubmit_layout);
		viewList.add(all_layout);

		// gId is sent as groupId with every request and, with the other two extras, forwarded to
		// the details screen.
		gId = getIntent().getStringExtra("gId");
		recvType = getIntent().getIntExtra("recvType", 0);
		groupMemberName = getIntent().getStringExtra("groupMemberName");

		// The adapter attaches itself to the pager in its constructor, so the instance is not
		// kept.
		new ViewPagerAdapter(viewList, viewpager);
		viewpager.setCurrentItem(0);
		cursor = (ImageView) findViewById(R.id.cursor);
		// Needs cursor assigned first, since it sets the cursor's image matrix.
		initCursorPostion();
	}

	private void initListener() {
		//设置返回
		img_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		toSubmit_paper.setOnClickListener(new View.OnClickListener() {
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

		//未提交加载更多
		toSubmitList.setOnLoadListener(new SingleLayoutListView.OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				toSubmitFlag = 1;
				if (UIUtils.isNetworkAvailable() && choosed == 0) {
					requestData(startToSubmit, limit, toSubmitType, loadMoreToSubmit);
				} else {
					ToastUtils.makeErrorToast(StudentWorkListActivity.this, "网络连接异常，请检查网络", Toast.LENGTH_LONG);
				}
			}
		});

		//全部加载更多
		allList.setOnLoadListener(new SingleLayoutListView.OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				allFlag = 1;
				if (UIUtils.isNetworkAvailable() && choosed == 1) {
					requestData(startAll, limit, allType, loadMoreAll);
				} else {
					ToastUtils.makeErrorToast(StudentWorkListActivity.this, "网络连接异常，请检查网络", Toast.LENGTH_LONG);
				}
			}
		});

		//未提交下拉刷新
		toSubmitList.setOnRefreshListener(new SingleLayoutListView.OnRefreshListener() {
			// Resets the offset to 0 so the response's posted update sets startToSubmit to the
			// returned row count.
			public void onRefresh() {
				if (UIUtils.isNetworkAvailable() && choosed == 0) {
					DialogUtils.loading(StudentWorkListActivity.this);
					startToSubmit = 0;
					pullData(startToSubmit, limit, toSubmitType, refreshToSubmit);
				} else {
					ToastUtils.makeErrorToast(StudentWorkListActivity.this, "网络异常，请检查网络", Toast.LENGTH_SHORT);
					toSubmitList.onRefreshComplete();
				}
				// Auto load-more is re-enabled even when the refresh was refused.
				toSubmitList.setAutoLoadMore(true);
			}
		});

		//全部下拉刷新
		allList.setOnRefreshListener(new SingleLayoutListView.OnRefreshListener() {
			public void onRefresh() {
				if (UIUtils.isNetworkAvailable() && choosed == 1) {
					DialogUtils.loading(StudentWorkListActivity.this);
					startAll = 0;
					pullData(startAll, limit, allType, refreshAll);
				} else {
					ToastUtils.makeErrorToast(StudentWorkListActivity.this, "网络异常，请检查网络", Toast.LENGTH_SHORT);
					allList.onRefreshComplete();
				}
				allList.setAutoLoadMore(true);
			}
		});

		//未提交点击事件
		toSubmitList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				// Click positions are one greater than the data index; only rows of type 1 open
				// details, and the index is saved for restoring after a reload.
				if (toSubmitListData.get(position - 1).getType() == 1) {
					toSubmitSelectIndex = position - 1;
					allSelectIndex = -1;
					Intent intent = new Intent(StudentWorkListActivity.this, HomeworkDetailsActivity.class);
					intent.putExtra("workId", toSubmitListData.get(position - 1).getWorkId());
					intent.putExtra("accountId", toSubmitListData.get(position - 1).getAccountId());
					intent.putExtra("notViewed", toSubmitListData.get(position - 1).getStatus());
					intent.putExtra("gId", gId);
					intent.putExtra("recvType", recvType);
					intent.putExtra("groupMemberName", groupMemberName);
					startActivity(intent);
				}
			}
		});

		//全部点击事件
		allList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				if (allListData.get(position - 1).getType() == 1) {
					toSubmitSelectIndex = -1;
					allSelectIndex = position - 1;
					Intent intent = new Intent(StudentWorkListActivity.this, HomeworkDetailsActivity.class);
					intent.putExtra("workId", allListData.get(position - 1).getWorkId());
					intent.putExtra("accountId", allListData.get(position - 1).getAccountId());
					intent.putExtra("notViewed", allListData.get(position - 1).getStatus());
					intent.putExtra("gId", gId);
					intent.putExtra("recvType", recvType);
					intent.putExtra("groupMemberName", groupMemberName);
					startActivity(intent);
				}
			}
		});
	}

	/**
	 * toSubmitType sends isAll=false, allType sends isAll=true.
	 */
	private final int toSubmitType = 1;
	private final int allType = 2;

	private void pullData(int start, int limit, int type, int handType) {
		requestData(start, limit, type, handType);
	}

	/**
	 * Builds the query on the main thread and posts it from a pool thread; on data it may first
	 * send a noMore code, then posts the offset update, then the handType message, and the
	 * Handler's FIFO order lets the handType case see the new offset.
	 */
	private void requestData(final int start, final int limit, final int type, final int handType) {
		final HashMap<String, String> params = new HashMap<>();
		params.put("start", String.valueOf(start));
		params.put("limit", String.valueOf(limit));
		params.put("groupId", gId);
		if (type == toSubmitType) {
			params.put("isAll", "false");
		} else {
			params.put("isAll", "true");
		}

		// The last shown row's groupBasis is read here on the main thread, before the request runs.
		final long lastBasis;
		// Only a load-more onto a non-empty list passes the last row's groupBasis to
		// JsonParse.getHomeworkList; every other request passes -1.
		if (type == toSubmitType && handType == loadMoreToSubmit && toSubmitListData.size() > 0) {
			lastBasis = toSubmitListData.get(toSubmitListData.size() - 1).getGroupBasis();
		} else if (type == allType && handType == loadMoreAll && allListData.size() > 0) {
			lastBasis = allListData.get(allListData.size() - 1).getGroupBasis();
		} else {
			lastBasis = -1;
		}

		ThreadPoolUtil.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				try {
					String json = HttpHelper.doCookiePost(appContext, UrlHelper.getListWorkAnswer(), params);
					AppLog.d("----学员群作业请求----", "json =" + json);
					// The JSON is parsed before the emptiness check, so an empty or malformed body
					// throws and ends in the catch branch, not the else.
					JSONArray jsonArray = (new JSONObject(json)).getJSONObject("list").getJSONArray("list");
					if (!TextUtils.isEmpty(json) && jsonArray.length() != 0) {
						long groupBasis = lastBasis;

						List<GroupHomework> homeworkList = JsonParse.getHomeworkList(json, groupBasis);
						Message msg =new Message();
						msg.obj = homeworkList;
						// Example: totalCount 7 sends the noMore code ahead of the data message,
						// so the 7 rows show without a load-more footer.
						if (homeworkList.get(0).getTotalCount() < 12) {
							if(type == toSubmitType){
								mHandler.sendEmptyMessage(noMoreToSubmit);
							}else if(type == allType){
								mHandler.sendEmptyMessage(noMoreAll);
							}
						}

						// The next offset counts raw array entries, not parsed items. Example:
						// start 12 with 12 entries makes the next start 24.
						final int count = jsonArray.length();
						mHandler.post(new Runnable() {
							@Override
							public void run() {
								if (type == toSubmitType) {
									startToSubmit = start + count;
								} else if (type == allType) {
									startAll = start + count;
								}
							}
						});
						msg.what=handType;
						mHandler.sendMessage(msg);
					} else {
						if(type == toSubmitType){
							mHandler.sendEmptyMessage(noMoreToSubmit);
							if (toSubmitFlag != 0 && handType == loadMoreToSubmit) {
								Message msg = new Message();
								msg.what = noMore;
								mHandler.sendMessage(msg);
							} else {
								Message msg = new Message();
								msg.what = handType;
								mHandler.sendMessage(msg);
							}
						}else if(type == allType){
							mHandler.sendEmptyMessage(noMoreAll);
							if (allFlag != 0 && handType == loadMoreAll) {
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
				} catch (Exception e) {
					// The footer is always stopped and -1 always follows; refresh and load-more
					// codes get only -1, which completes any pending refresh.
					if(type == toSubmitType){
						mHandler.sendEmptyMessage(noMoreToSubmit);
					}else if(type == allType){
						mHandler.sendEmptyMessage(noMoreAll);
					}
					// A first load or a broadcast reload still builds its list and goes on, so the cover
					// is lifted.
					if (handType == toSubmitHandler || handType == allHandler) {
						mHandler.sendEmptyMessage(handType);
					}
					mHandler.sendEmptyMessage(-1);

				}
			}
		});
	}

	/**
	 * Serves the two prebuilt page views and tracks page changes; an offscreen limit of 2 keeps
	 * both pages attached.
	 */
	private class ViewPagerAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener {
		private List<View> viewLists;
		private ViewPager viewPager;

		public ViewPagerAdapter(List<View> lists, ViewPager viewPager) {
			viewLists = lists;
			this.viewPager = viewPager;
			viewPager.setOffscreenPageLimit(2);
			this.viewPager.setAdapter(this);
			this.viewPager.addOnPageChangeListener(this);
		}

		@Override
		public void destroyItem(View arg0, int arg1, Object arg2) {
			((ViewPager) arg0).removeView(viewLists.get(arg1));
		}

		@Override
		public Object instantiateItem(View arg0, int arg1) {
			((ViewPager) arg0).addView(viewLists.get(arg1), 0);
			return viewLists.get(arg1);
		}

		@Override
		public int getCount() {
			return viewLists.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0==arg1;
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int pageIndex) {
			if(choosed !=pageIndex){
				choosed = pageIndex;

			}
			currentPageIndex = pageIndex;
			int temp = position_current;
			position_current = pageIndex;
			changeTabView(temp, position_current);
			// 改变游标的位置
			resetCursorPostion(pageIndex, pageOffset);

		}
	}

	/**
	 * Both indexes point into txt_tab, so only 0 and 1 are valid here.
	 */
	private void changeTabView(int last, int cut) {
		txt_tab.get(last).setTextColor(getResources().getColor(R.color.text_black));
		txt_tab.get(cut).setTextColor(getResources().getColor(R.color.theme_blue));
	}

	/**
	 * Moves the cursor from currIndex * distance to index * distance over 200 ms. Example:
	 * distance 100, page 0 to 1 moves from 0 px to 100 px.
	 */
	private void resetCursorPostion(int index, int distance) {
		// 如果索引不在现有范围内 则无效
		if (index < 0 || index > 3) {
			return;
		}
		if (currIndex != index) {
			Animation animation = new TranslateAnimation(currIndex * distance, index * distance, 0, 0);
			currIndex = index;
			animation.setFillAfter(true);// True: 图片停在动画结束位置
			animation.setDuration(200);
			cursor.startAnimation(animation);
		}
	}

	/**
	 * Centers a dp160-wide cursor in half the screen width; since padding * 2 + height is about
	 * widthPixels / 2, pageOffset is roughly half the width minus dp214. Example: width 1080 and
	 * dp160 at 400 px gives padding 70.
	 */
	private void initCursorPostion() {
		int height = getResources().getDimensionPixelSize(R.dimen.dp160);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		Matrix matrix = new Matrix();
		int padding = (dm.widthPixels / 2 - height) / 2;
		matrix.postTranslate(padding, 0);
		cursor.setImageMatrix(matrix);
		pageOffset = padding * 2 + height - getResources().getDimensionPixelSize(R.dimen.dp214);
	}

	/**
	 * Clears the to-submit list and reloads it from 0 with the same depth; its toSubmitHandler
	 * case then reloads the all list the same way. Example: startToSubmit 24 requests 24 rows from
	 * 0.
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			AppLog.e("----提交接受广播----", "" + context.getPackageName());
			if (intent != null) {
				if (UIUtils.isNetworkAvailable()) {
					DialogUtils.loading(StudentWorkListActivity.this);
					int temp_start = startToSubmit;
					startToSubmit = 0;
					if (toSubmitListData.size() > 0) {
						toSubmitListData.clear();
						toSubmitAdapter.notifyDataSetInvalidated();
					}
					if (temp_start > limit) {
						pullData(startToSubmit, temp_start, toSubmitType, toSubmitHandler);
					} else {
						pullData(startToSubmit, limit, toSubmitType, toSubmitHandler);
					}
				} else {
					ToastUtils.makeErrorToast(StudentWorkListActivity.this, "网络异常，请检查网络", Toast.LENGTH_SHORT);
				}
			}
		}
	};
}
