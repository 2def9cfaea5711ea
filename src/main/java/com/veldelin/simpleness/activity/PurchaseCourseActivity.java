/*
 * Shows the user's purchased courses on three swipeable pages (unfinished, finished and all), each
 * a paged list that falls back to a grid of recommended courses. Loading runs as a chain.
 * requestData fetches one list on a pool thread and posts the result to mHandler, and the handler
 * case for that list starts the next request. So all, finished and unfinished load in that order,
 * and the last step closes the loading dialog. Load-more requests step a per-list start offset by
 * 12 and post to separate handler codes, while the recommendation result is fetched once into the
 * shared comment field and placed either as a list footer or in the empty-state layout.
 */
package com.veldelin.simpleness.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.adapter.PurchaseCourseAdapter;
import com.veldelin.simpleness.adapter.RecommendAdapter;
import com.veldelin.simpleness.app.AppContext;
import com.veldelin.simpleness.entity.CourseRecommendEntity;
import com.veldelin.simpleness.entity.Myclass;
import com.veldelin.simpleness.http.HttpHelper;
import com.veldelin.simpleness.http.JsonParse;
import com.veldelin.simpleness.http.UrlHelper;
import com.veldelin.simpleness.utils.DialogUtils;
import com.veldelin.simpleness.utils.ThreadPoolUtil;
import com.veldelin.simpleness.utils.ToastUtils;
import com.veldelin.simpleness.utils.UIUtils;
import com.veldelin.simpleness.view.SingleLayoutListView;
import com.im.utils.SpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Page index order is fixed by viewList and txt_tab: 0 is unfinished, 1 is finished, 2 is all;
 * choosed, currentPageIndex, onClick and handler case 100 all rely on that order.
 */
public class PurchaseCourseActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	/** 标题 */
	private TextView title;
	/** 返回箭头 */
	private TextView drawable_left;
	/** 全部布局 */
	private View all_layout,
	/** 看完布局 */
	finished_layout,
	/** 正在看布局 */
	unfinish_layout;
	/** 全部已购课程 */
	private TextView course_all,
	/** 看完的课程 */
	course_finished,
	/** 未看完的课程 */
	course_not_finished;
	/** viewpager */
	private ViewPager viewpager;
	/** 课程列表 */
	private SingleLayoutListView allList, finishList, unfinishedList;
	/**
	 * No-network layouts for each page, shown by initData in place of the lists when no connection
	 * is available.
	 */
	private LinearLayout all_no_net, finish_no_net, unfinish_no_net;
	/** 全部无数据布局 */
	private LinearLayout all_no_data,
	/** 已看完无数据布局 */
	finish_no_data,
	/** 未看完无数据布局 */
	unfinish_no_data;

	/**
	 * Containers of the recommendation grids inside each page's empty-state layout;
	 * ToReleaseGridView measures them to size the space left below.
	 */
	private LinearLayout all_gridview_lin, finish_gridview_lin, unfinish_gridview_lin;
	/**
	 * Empty-state blocks whose height ToReleaseGridView sets, either filling the page or leaving
	 * room for the recommendation grid.
	 */
	private RelativeLayout all_no_dateRel, finish_no_dateRel, unfinish_no_dateRel;
	/** 全部无数据文字说明 */
	private TextView all_txt_no_data,
	/** 已看完无数据文字说明 */
	finish_txt_no_data,
	/** 未看完无数据文字说明 */
	unfinish_txt_no_data;
	/** 每次加载条数 */
	private int limit = 12;

	/** 当前页的索引 */
	private int currIndex = 0;
	/** 位图宽度 */
	private int bmpW;
	/** 页面偏移 */
	private int pageOffset;
	/** 指示器偏移 */
	private int pointerOffset;

	/** start value of the all list */
	private int startall = 0;
	/** start value of the finished list */
	private int startfinish = 0;
	/** start value of the unFinished list */
	private int startunfinished = 0;
	/**
	 * Zero for a first load after initData and set to 1 by any load-more; when non-zero, an empty
	 * reply posts 100 (no more data, with a toast) instead of the list's own code, and
	 * onActivityResult resets it to 0.
	 */
	private int flag = 0;
	private AppContext appcontext;
	// 上一位置和当前位置
	private int position_change, position_current;
	/** 所有课程数据 */
	private List<Myclass> alMyclasses = new ArrayList<Myclass>();
	/** 全部课程的适配器 */
	private PurchaseCourseAdapter all_adpteter;
	/** 已完课程数据 */
	private List<Myclass> alFinished = new ArrayList<Myclass>();
	/** 已完课程的适配器 */
	private PurchaseCourseAdapter finish_adpteter;
	/** 未完课程数据 */
	private List<Myclass> alNotFinished = new ArrayList<Myclass>();
	/** 未完课程的适配器 */
	private PurchaseCourseAdapter no_finish_adpteter;

	/**
	 * One RecommendAdapter over comment, shared by every recommendation grid, both the list
	 * footers and the empty-state grids; AddRecomment builds it on first use.
	 */
	private RecommendAdapter adapter;
	/** 三个子视图的集合 */
	private List<View> viewList = new ArrayList<View>();
	/** 当前选中的页 */
	private int choosed = 0;
	/**
	 * List type codes passed to requestData and AddRecomment; they equal the first-load handler
	 * codes, so requestData(..., ADD_ALL, ADD_ALL, ...) reaches case 1.
	 */
	private final int ADD_ALL = 1;
	private final int ADD_FINISH = 2;
	private final int ADD_UNFINISH = 3;
	/**
	 * Footers holding a recommendation grid for each list, kept so onActivityResult can remove
	 * them again.
	 */
	private View footView1, footView2, footView3;
	/**
	 * Whether recommendations were already placed for a list; once true, AddFootToListView
	 * inflates no further footer until onActivityResult clears it.
	 */
	private boolean IsAllAdd = false;
	private boolean IsFinishAdd = false;
	private boolean IsUnFinishAdd = false;
	/**
	 * Set by the first recommendation fetch and never cleared, so getCourseRecommend runs at most
	 * once per activity instance.
	 */
	private boolean IsRecommentDateRequest = false;
	/**
	 * Course totals from each list's latest first-load reply, written on the pool thread before
	 * its message is posted and passed to the adapter when it is created; height is the display
	 * height in pixels, read in onCreate.
	 */
	private int unFinishClassCount = 0, finishClassCount = 0, allClassCount = 0, height = 0;
	/**
	 * Recommendation result shared across threads: written inside requestCommentData's lock and
	 * read by AddRecomment, the grid builders and onItemClick; null means nothing has been fetched
	 * yet.
	 */
	private CourseRecommendEntity comment;
	private GridView all_gridView, finish_gridView, unfinish_gridView;
	private LinkedList<TextView> txt_tab;
	/**
	 * Cover view, hidden only once the unfinished list, the last in the load chain, has been
	 * handled.
	 */
	private View view_bg;
	/**
	 * Last selected page index; being static, it belongs to the class rather than to one activity
	 * instance.
	 */
	public static int currentPageIndex = 0;

	/**
	 * Created on the thread that builds the activity, so its cases run there and may touch views.
	 * Codes 1-3 are first-page results that continue the chain, 18-20 stop auto load-more, 22-24
	 * append load-more pages, 110 retries a recommendation placement, -1 shows a network toast and
	 * 100 ends paging for the selected page.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				// obj is null when the reply was empty or failed with a non-JSON error; either way
				// the empty-state branch runs.
				List<Myclass> alMyclasses_list = (List<Myclass>) msg.obj;
				if (alMyclasses_list != null && alMyclasses_list.size() > 0) {
					alMyclasses.addAll(alMyclasses_list);
					allList.setVisibility(View.VISIBLE);
					all_no_data.setVisibility(View.GONE);
					// A full page of 12 keeps auto load-more on; a shorter one was already stopped
					// by message 18, which requestData posts ahead of this one.
					if (alMyclasses_list.size() == 12) {
						allList.setAutoLoadMore(true);
					}
					// The adapter wraps alMyclasses itself, so after the first page only a notify
					// is needed; it is created once, with the total from the reply.
					if (all_adpteter != null) {
						all_adpteter.notifyDataSetChanged();
						allList.onLoadMoreComplete();
					} else {
						// 第一次加载数据，建立适配器并设置给数据
						all_adpteter = new PurchaseCourseAdapter(PurchaseCourseActivity.this, alMyclasses, ADD_ALL, allClassCount);
						allList.setAdapter(all_adpteter);
					}
					// A page shorter than 12 is the last one, so recommendations go in as a list
					// footer (type 0).
					if (alMyclasses_list.size() < 12) {
						AddRecomment(0, ADD_ALL);
					}
				} else {
					// No purchases: the empty-state block is shown with its grid container, and
					// recommendations are placed in that grid (type 1).
					all_txt_no_data.setText("暂时没有已购课程,快去购买吧!");
					all_no_data.setVisibility(View.VISIBLE);
					all_no_dateRel.setVisibility(View.INVISIBLE);
					all_gridview_lin.setVisibility(View.VISIBLE);
					allList.setVisibility(View.GONE);
					AddRecomment(1, ADD_ALL);
				}
				// Reaching this case, with or without data, clears the finished list and requests
				// it next, so the chain goes on past an empty all list.
				alFinished.clear();
				requestData(startfinish, limit, ADD_FINISH, ADD_FINISH, "completed");
				break;
			case 2:
				List<Myclass> alFinished_list = (List<Myclass>) msg.obj;
				if (alFinished_list != null && alFinished_list.size() > 0) {
					alFinished.addAll(alFinished_list);
					finishList.setVisibility(View.VISIBLE);
					finish_no_data.setVisibility(View.GONE);
					if (alFinished_list.size() < 12) {
						AddRecomment(0, ADD_FINISH);
					}
					if (finish_adpteter != null) {
						finish_adpteter.notifyDataSetChanged();
						finishList.onLoadMoreComplete();
					} else {
						// 第一次加载数据，建立适配器并设置给数据
						finish_adpteter = new PurchaseCourseAdapter(PurchaseCourseActivity.this, alFinished, ADD_FINISH, finishClassCount);
						finishList.setAdapter(finish_adpteter);
					}
				} else {
					finish_txt_no_data.setText("暂时没有已购课程,快去购买吧!");
					finish_no_data.setVisibility(View.VISIBLE);
					finish_no_dateRel.setVisibility(View.INVISIBLE);
					// Unlike the all page, the grid container starts invisible here;
					// ToReleaseGridView shows it only if recommendations exist.
					finish_gridview_lin.setVisibility(View.INVISIBLE);
					finishList.setVisibility(View.GONE);
					AddRecomment(1, ADD_FINISH);
				}
				alNotFinished.clear();
				requestData(startunfinished, limit, ADD_UNFINISH, ADD_UNFINISH, "unCompleted");
				break;
			case 3:
				List<Myclass> alMyclasses_SaveList = (List<Myclass>) msg.obj;
				// Only null selects the empty state here; the list's size is not checked.
				if (alMyclasses_SaveList != null) {
					alNotFinished.addAll(alMyclasses_SaveList);
					unfinishedList.setVisibility(View.VISIBLE);
					unfinish_no_data.setVisibility(View.GONE);
					if (alMyclasses_SaveList.size() < 12) {
						AddRecomment(0, ADD_UNFINISH);
					}
					if (no_finish_adpteter != null) {
						no_finish_adpteter.notifyDataSetChanged();
						unfinishedList.onLoadMoreComplete();
					} else {
						// 第一次加载数据，建立适配器并设置给数据
						no_finish_adpteter = new PurchaseCourseAdapter(PurchaseCourseActivity.this, alNotFinished, ADD_UNFINISH, unFinishClassCount);
						unfinishedList.setAdapter(no_finish_adpteter);
					}
				} else {
					unfinish_txt_no_data.setText("暂时没有已购课程,快去购买吧!");
					unfinish_no_data.setVisibility(View.VISIBLE);
					unfinish_no_dateRel.setVisibility(View.INVISIBLE);
					unfinish_gridview_lin.setVisibility(View.INVISIBLE);
					unfinishedList.setVisibility(View.GONE);
					AddRecomment(1, ADD_UNFINISH);
				}
				// End of the load chain: the cover is hidden and the dialog opened in initData is
				// closed.
				view_bg.setVisibility(View.GONE);
				DialogUtils.dismissLoading();
				break;
			// Posted by requestData ahead of the list's data message when fewer than 12 items, or
			// none, came back, so paging stops before the data is shown.
			case 18:
				allList.setAutoLoadMore(false);
				allList.removeFooter();
				allList.onLoadMoreComplete();
				break;
			case 19:
				finishList.setAutoLoadMore(false);
				finishList.removeFooter();
				finishList.onLoadMoreComplete();
				break;
			case 20:
				unfinishedList.setAutoLoadMore(false);
				unfinishedList.removeFooter();
				unfinishedList.onLoadMoreComplete();
				break;
			// Load-more result for the all list; the adapter already exists from case 1, and a
			// null obj (an empty or failed page) only completes the loading footer.
			case 22:
				if (msg.obj != null) {
					alMyclasses.addAll((List<Myclass>) msg.obj);
				}
				// A short page is the last one, so the recommendation footer is added (ListType 1
				// is ADD_ALL).
				if (msg.obj != null && ((List<Myclass>) msg.obj).size() < 12) {
					AddRecomment(0, 1);
				}
				all_adpteter.notifyDataSetChanged();
				allList.onLoadMoreComplete();
				break;
			case 23:
				if (msg.obj != null) {
					alFinished.addAll((List<Myclass>) msg.obj);
				}
				if (msg.obj != null && ((List<Myclass>) msg.obj).size() < 12) {
					AddRecomment(0, 2);
				}
				finish_adpteter.notifyDataSetChanged();
				finishList.onLoadMoreComplete();
				break;
			case 24:
				if (msg.obj != null) {
					alNotFinished.addAll((List<Myclass>) msg.obj);
				}
				if (msg.obj != null && ((List<Myclass>) msg.obj).size() < 12) {
					AddRecomment(0, 3);
				}
				no_finish_adpteter.notifyDataSetChanged();
				unfinishedList.onLoadMoreComplete();
				break;
			// Recommendations have arrived from requestCommentData; arg1 and arg2 carry the Type
			// and ListType of the placement that found comment null, and it is retried here.
			case 110:
				int Type = msg.arg1, ListType = msg.arg2;
				AddRecomment(Type, ListType);
				break;
			case -1:
				ToastUtils.makeErrorToast(appContext, "网络连接异常，请检查网络", Toast.LENGTH_LONG);
				break;
			case 100: // 没有更多数据可加载
				// flag is non-zero only after a load-more, so a first load ends without a toast.
				if (flag != 0 ) {
					ToastUtils.makeToast(appContext, "没有更多的数据可加载", Toast.LENGTH_SHORT);
				}
				// choosed is the selected page (2 all, 1 finished, 0 unfinished); only that page's
				// list is closed for paging and given a recommendation footer.
				if (choosed == 2) {
					allList.setCanLoadMore(false);
					allList.onLoadMoreComplete();
					allList.removeFooter();
					AddRecomment(0, 1);
				}
				if (choosed == 1) {
					finishList.setCanLoadMore(false);
					finishList.onLoadMoreComplete();
					finishList.removeFooter();
					AddRecomment(0, 2);
				}
				if (choosed == 0) {
					unfinishedList.setCanLoadMore(false);
					unfinishedList.onLoadMoreComplete();
					unfinishedList.removeFooter();
					AddRecomment(0, 3);
				}
				DialogUtils.dismissLoading();
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The display height is read before the views are built because ToReleaseGridView sizes
		// the empty-state area from it; initView must run before initListener and initData, which
		// use its views.
		setBaseContentView(R.layout.activit_purchase_course);
		height = this.getWindowManager().getDefaultDisplay().getHeight();
		initView();
		initListener();
		initData();
	}

	private void initView() {
		// The dialog opened here is closed at the end of initView; initData opens a new one for
		// the network load.
		DialogUtils.loading(this, "正在加载");
		title = (TextView) this.findViewById(R.id.title);
		title.setText("已购课程");
		drawable_left = (TextView) this.findViewById(R.id.drawable_left);
		drawable_left.setOnClickListener(this);

		view_bg = findViewById(R.id.view_bg);
		// Each page inflates its own copy of the same layout, so the same ids resolve to different
		// widgets per page.
		all_layout = getLayoutInflater().inflate(R.layout.list_customized_course_buy, null);
		finished_layout = getLayoutInflater().inflate(R.layout.list_customized_course_buy, null);
		unfinish_layout = getLayoutInflater().inflate(R.layout.list_customized_course_buy, null);

		allList = (SingleLayoutListView) all_layout.findViewById(R.id.custom_course_class_list);
		finishList = (SingleLayoutListView) finished_layout.findViewById(R.id.custom_course_class_list);
		unfinishedList = (SingleLayoutListView) unfinish_layout.findViewById(R.id.custom_course_class_list);

		all_no_net = (LinearLayout) all_layout.findViewById(R.id.lne_no_network);
		finish_no_net = (LinearLayout) finished_layout.findViewById(R.id.lne_no_network);
		unfinish_no_net = (LinearLayout) unfinish_layout.findViewById(R.id.lne_no_network);

		all_no_data = (LinearLayout) all_layout.findViewById(R.id.rel_no_data);
		finish_no_data = (LinearLayout) finished_layout.findViewById(R.id.rel_no_data);
		unfinish_no_data = (LinearLayout) unfinish_layout.findViewById(R.id.rel_no_data);

		all_txt_no_data = (TextView) all_layout.findViewById(R.id.txt_no_data);
		finish_txt_no_data = (TextView) finished_layout.findViewById(R.id.txt_no_data);
		unfinish_txt_no_data = (TextView) unfinish_layout.findViewById(R.id.txt_no_data);

		course_all = (TextView) this.findViewById(R.id.course_all);
		course_all.setOnClickListener(this);
		course_finished = (TextView) this.findViewById(R.id.course_finished);
		course_finished.setOnClickListener(this);
		course_not_finished = (TextView) this.findViewById(R.id.course_not_finished);
		course_not_finished.setOnClickListener(this);
		// Tab order must match viewList below so that a page index selects its label.
		txt_tab = new LinkedList<TextView>();
		txt_tab.add(course_not_finished);
		txt_tab.add(course_finished);
		txt_tab.add(course_all);
		viewpager = (ViewPager) this.findViewById(R.id.viewpager);
		viewpager.setVisibility(View.VISIBLE);
		// With three pages, a limit of 3 keeps every page attached, so lists and footers built
		// off-screen stay in place.
		viewpager.setOffscreenPageLimit(3);
		
		all_gridView = (GridView) all_layout.findViewById(R.id.comment_fragment_gridview);
		finish_gridView = (GridView) finished_layout.findViewById(R.id.comment_fragment_gridview);
		unfinish_gridView = (GridView) unfinish_layout.findViewById(R.id.comment_fragment_gridview);
		all_gridview_lin = (LinearLayout) all_layout.findViewById(R.id.comment_fragment);
		finish_gridview_lin = (LinearLayout) finished_layout.findViewById(R.id.comment_fragment);
		unfinish_gridview_lin = (LinearLayout) unfinish_layout.findViewById(R.id.comment_fragment);
		all_no_dateRel = (RelativeLayout) all_layout.findViewById(R.id.rel_no_data_rela);
		finish_no_dateRel = (RelativeLayout) finished_layout.findViewById(R.id.rel_no_data_rela);
		unfinish_no_dateRel = (RelativeLayout) unfinish_layout.findViewById(R.id.rel_no_data_rela);
		all_gridView.setOnItemClickListener(this);
		finish_gridView.setOnItemClickListener(this);
		unfinish_gridView.setOnItemClickListener(this);

		// Page order: 0 unfinished, 1 finished, 2 all.
		viewList.add(unfinish_layout);
		viewList.add(finished_layout);
		viewList.add(all_layout);
		allList.setAutoLoadMore(true);
		finishList.setAutoLoadMore(true);
		unfinishedList.setAutoLoadMore(true);
		// The adapter binds itself to viewpager in its constructor, so no reference to it is kept.
		new ViewPagerAdapter(viewList, viewpager);
		viewpager.setCurrentItem(0);
		DialogUtils.dismissLoading();

	}

	/** 初始化数据 */
	private void initData() {
		// Only the all list is cleared here; the handler clears the other two right before their
		// own requests.
		alMyclasses.clear();
		// Offline: every page shows its no-network layout and no request is sent.
		if (!UIUtils.isNetworkAvailable()) {
			ToastUtils.makeErrorToast(appContext, "网络异常", Toast.LENGTH_SHORT);
			all_no_net.setVisibility(View.VISIBLE);
			allList.setVisibility(View.GONE);

			finish_no_net.setVisibility(View.VISIBLE);
			finishList.setVisibility(View.GONE);

			unfinish_no_net.setVisibility(View.VISIBLE);
			unfinishedList.setVisibility(View.GONE);

		} else {
			DialogUtils.loading(this, "正在加载");
			// Starts the chain with the all list, handler code 1 and an empty completion filter.
			requestData(startall, limit, ADD_ALL, ADD_ALL, "");
		}
	}

	/**
	 * Runs on the pool so the blocking recommendation call stays off the main thread. Requests
	 * made while the fetch runs wait for it, and 110 is posted with the original arguments only
	 * when comment holds a result.
	 */
	private void requestCommentData(final int Type, final int ListType) {
		ThreadPoolUtil.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				// The lock and flag allow a single fetch; any later call finds the flag set and
				// only checks comment.
				synchronized (PurchaseCourseActivity.this) {
					if (!IsRecommentDateRequest) {
						IsRecommentDateRequest = true;
						comment = AppContext.application.getCourseRecommend(0, 4, "", "accountmodelwangxiaoapp", SpUtils.getInstance(getBaseContext()).get("netschoolId", ""));
					}
				}
				// A null result posts nothing, so that placement is dropped; because the flag
				// stays set, no later call fetches again.
				if (comment == null)
					return;
				Message msg = new Message();
				msg.arg1 = Type;
				msg.arg2 = ListType;
				msg.what = 110;
				mHandler.sendMessage(msg);
			}
		});
	}

	private void initListener() {
		// Each list's click takes position - 1 as its data index (position 1 opens item 0) and
		// passes the course and snapshot ids on as strings.
		allList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int position, long id) {
				Intent intent = new Intent(PurchaseCourseActivity.this, CourseDetailActivity.class);
				intent.putExtra("course_id", alMyclasses.get(position - 1).courseId + "");
				intent.putExtra("snapshot_id", alMyclasses.get(position - 1).courseSnapshotInfoId + "");
				startActivity(intent);
			}
		});
		finishList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int position, long id) {
				Intent intent = new Intent(PurchaseCourseActivity.this, CourseDetailActivity.class);
				intent.putExtra("course_id", alFinished.get(position - 1).courseId + "");
				intent.putExtra("snapshot_id", alFinished.get(position - 1).courseSnapshotInfoId + "");
				startActivity(intent);
			}
		});
		unfinishedList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int position, long id) {
				Intent intent = new Intent(PurchaseCourseActivity.this, CourseDetailActivity.class);
				intent.putExtra("course_id", alNotFinished.get(position - 1).courseId + "");
				intent.putExtra("snapshot_id", alNotFinished.get(position - 1).courseSnapshotInfoId + "");
				startActivity(intent);
			}
		});

		// 加载更多
		allList.setOnLoadListener(new SingleLayoutListView.OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				// Marks the activity as paging, so an empty reply now posts 100 instead of the
				// list's first-load code.
				flag = 1;
				// A load runs only while this page is selected (2 is all); otherwise, or offline,
				// message -1 shows the network toast. The offset moves 12 per page: 12, then 24,
				// and so on.
				if (UIUtils.isNetworkAvailable() && choosed == 2) {
					startall += 12;
					// Handler code 22 appends to the existing list rather than rebuilding the
					// adapter.
					requestData(startall, limit, ADD_ALL, 22, "");
				} else {
					Message msg = new Message();
					msg.what = -1;
					mHandler.sendMessage(msg);
				}
			}
		});
		finishList.setOnLoadListener(new SingleLayoutListView.OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				flag = 1;
				if (UIUtils.isNetworkAvailable() && choosed == 1) {
					startfinish += 12;
					requestData(startfinish, limit, ADD_FINISH, 23, "completed");
				} else {
					Message msg = new Message();
					msg.what = -1;
					mHandler.sendMessage(msg);
				}
			}
		});
		unfinishedList.setOnLoadListener(new SingleLayoutListView.OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				flag = 1;
				if (UIUtils.isNetworkAvailable() && choosed == 0) {
					startunfinished += 12;
					requestData(startunfinished, limit, ADD_UNFINISH, 24, "unCompleted");
				} else {
					Message msg = new Message();
					msg.what = -1;
					mHandler.sendMessage(msg);
				}
			}
		});

	}

	private void AddRecomment(int Type, int ListType) {
		// Type 0 places recommendations in a list footer, type 1 in the empty-state grid, and
		// ListType picks the page. While comment is null, this only starts the fetch, which
		// re-enters here through message 110.
		if (comment == null) {
			requestCommentData(Type, ListType);
		} else {
			// Built once and shared, so it keeps wrapping the first comment it was given.
			if (adapter == null) {
				adapter = new RecommendAdapter(getBaseContext(), comment);
			}
			if (Type == 0) {
				switch (ListType) {
				case ADD_ALL:
					// Each flag is written back so later calls for the same list skip the footer.
					IsAllAdd = AddFootToListView(allList, IsAllAdd, ADD_ALL);
					break;
				case ADD_FINISH:
					IsFinishAdd = AddFootToListView(finishList, IsFinishAdd, ADD_FINISH);
					break;
				case ADD_UNFINISH:
					IsUnFinishAdd = AddFootToListView(unfinishedList, IsUnFinishAdd, ADD_UNFINISH);
					break;
				default:
					break;
				}
			} else if (Type == 1) {
				switch (ListType) {
				case ADD_ALL:
					IsAllAdd = ToReleaseGridView(all_gridView, IsAllAdd, all_gridview_lin, all_no_dateRel);
					break;
				case ADD_FINISH:
					IsFinishAdd = ToReleaseGridView(finish_gridView, IsFinishAdd, finish_gridview_lin, finish_no_dateRel);
					break;
				case ADD_UNFINISH:
					IsUnFinishAdd = ToReleaseGridView(unfinish_gridView, IsUnFinishAdd, unfinish_gridview_lin, unfinish_no_dateRel);
					break;
				default:
					break;
				}
			}
		}
	}

	private boolean ToReleaseGridView(GridView gridView, boolean IsAdd, LinearLayout linearLayout, RelativeLayout linearLayout_rela) {
		// With usable recommendations, the empty-state block gets the height left on screen:
		// display height minus the measured grid container, dp168 and 50 pixels; for example 1920
		// - 600 - 504 - 50 = 766. Otherwise the container is hidden and the block fills the page.
		// IsAdd is returned unchanged.
		if (comment != null && comment.isSuccess() && comment.getCourseRecommendDtoCount() > 0) {
			gridView.setAdapter(adapter);
			// measure(0, 0) passes UNSPECIFIED for both sides, so the container reports its
			// natural height before layout.
			linearLayout.measure(0, 0);
			int measuredHeight = linearLayout.getMeasuredHeight();
			int relaHeight = height - measuredHeight - getResources().getDimensionPixelSize(R.dimen.dp168) - 50;
			linearLayout_rela.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, relaHeight));
			linearLayout.setVisibility(View.VISIBLE);
			linearLayout_rela.setVisibility(View.VISIBLE);
		} else {
			linearLayout.setVisibility(View.GONE);
			linearLayout_rela.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
			linearLayout_rela.setVisibility(View.VISIBLE);
		}
		return IsAdd;
	}

	private boolean AddFootToListView(SingleLayoutListView listView, boolean IsAdd, int ListType) {
		GridView gridView;
		// Inflates a fresh comment_fragment footer whose grid uses the shared adapter and
		// onItemClick, only the first time for a list and only when recommendations succeeded with
		// at least one item. The footer is attached only if the list has no footer yet, but IsAdd
		// becomes true either way.
		switch (ListType) {
		case ADD_ALL:
			if (!IsAdd && comment.isSuccess() && comment.getCourseRecommendDtoCount() > 0) {
				footView1 = View.inflate(getBaseContext(), R.layout.comment_fragment, null);
				gridView = (GridView) footView1.findViewById(R.id.comment_fragment_gridview);
				gridView.setOnItemClickListener(this);
				gridView.setAdapter(adapter);
				if (listView.getFooterViewsCount() == 0) {
					listView.addFooterView(footView1);
				}
				IsAdd = true;
			}
			break;
		case ADD_FINISH:
			if (!IsAdd && comment.isSuccess() && comment.getCourseRecommendDtoCount() > 0) {
				footView2 = View.inflate(getBaseContext(), R.layout.comment_fragment, null);
				gridView = (GridView) footView2.findViewById(R.id.comment_fragment_gridview);
				gridView.setOnItemClickListener(this);
				gridView.setAdapter(adapter);
				if (listView.getFooterViewsCount() == 0) {
					listView.addFooterView(footView2);
				}
				IsAdd = true;
			}
			break;
		case ADD_UNFINISH:
			if (!IsAdd && comment.isSuccess() && comment.getCourseRecommendDtoCount() > 0) {
				footView3 = View.inflate(getBaseContext(), R.layout.comment_fragment, null);
				gridView = (GridView) footView3.findViewById(R.id.comment_fragment_gridview);
				gridView.setOnItemClickListener(this);
				gridView.setAdapter(adapter);
				if (listView.getFooterViewsCount() == 0) {
					listView.addFooterView(footView3);
				}
				IsAdd = true;
			}
			break;
		default:
			break;
		}
		return IsAdd;
	}

	/**
	 * 请求已购课程数据。
	 * */
	private void requestData(final int start, final int limit, final int ListType, final int HandlerType, final String isCompleted) {
		final HashMap<String, String> params = new HashMap<String, String>();
		params.put("start", String.valueOf(start));
		params.put("limit", String.valueOf(limit));
		// isCompleted selects the list: empty for all, completed, or unCompleted.
		params.put("isCompleted", isCompleted);
		params.put("pageType", "pic");
		// orgId is sent only when UrlHelper.netSchoolId is non-zero, with the id read from shared
		// preferences.
		if (UrlHelper.netSchoolId != 0) {
			params.put("orgId", SpUtils.getInstance(this).get("netschoolId", ""));
		}
		// pt holds the current time in milliseconds, so each request's parameters differ.
		params.put("pt", "" + System.currentTimeMillis());

		ThreadPoolUtil.getInstance().execute(new Runnable() {

			@Override
			public void run() {
				try {
					// Blocking POST with the session cookie on the pool thread; results reach the
					// UI only through mHandler.
					String course = HttpHelper.doCookiePost(appContext, UrlHelper.purchaseCourseUrl, params);
					int totalCount = new JSONObject(course).optInt("totalCount");
					// totalCount is read from the top level and the courses from result.list; a
					// missing result or list throws JSONException.
					JSONArray array = new JSONObject(course).getJSONObject("result").getJSONArray("list");
					if (course != null && !"".equals(course) && array.length() != 0) {
						List<Myclass> aMyclasses_save = JsonParse.MyclassInfo(course);
						Message msg = new Message();
						msg.obj = aMyclasses_save;
						// Fewer than 12 items ends paging for that list; its stop message is
						// queued before the data message, so the handler processes it first.
						if (aMyclasses_save.size() < 12) {
							switch (ListType) {
							case ADD_ALL:
								mHandler.sendEmptyMessage(18);
								break;
							case ADD_FINISH:
								mHandler.sendEmptyMessage(19);
								break;
							case ADD_UNFINISH:
								mHandler.sendEmptyMessage(20);
								break;
							default:
								break;
							}
						}
						// Only the first-load codes 1-3 record the total; load-more codes 22-24
						// leave it as it is.
						if (HandlerType == 1) {
							allClassCount = totalCount;
						} else if (HandlerType == 2) {
							finishClassCount = totalCount;
						} else if (HandlerType == 3) {
							unFinishClassCount = totalCount;
						}
						msg.what = HandlerType;
						mHandler.sendMessage(msg);
					} else {
						switch (ListType) {
						case ADD_ALL:
							mHandler.sendEmptyMessage(18);
							break;
						case ADD_FINISH:
							mHandler.sendEmptyMessage(19);
							break;
						case ADD_UNFINISH:
							mHandler.sendEmptyMessage(20);
							break;
						default:
							break;
						}
						// Empty reply: after a load-more it means no more data (100); on a first
						// load the list's own code is sent with a null obj, so the empty state
						// shows and the chain continues.
						if (flag != 0) {
							Message msg = new Message();
							msg.what = 100;
							mHandler.sendMessage(msg);
						} else {
							Message msg = new Message();
							msg.what = HandlerType;
							mHandler.sendMessage(msg);
						}
					}
				} catch (Exception e) {
					// A malformed reply is handled as no more data and closes the dialog; it posts
					// no HandlerType, so a first-load chain goes no further than this list.
					if (e instanceof JSONException) {
						Message msg = new Message();
						msg.what = 100;
						mHandler.sendMessage(msg);
					} else {
						// Any other failure posts HandlerType with a null obj, which the handler
						// treats like an empty page.
						e.printStackTrace();
						Message msg = new Message();
						msg.what = HandlerType;
						mHandler.sendMessage(msg);
					}
				}
			}
		});
	}

	/** PagerItem切换事件监听器 */
	private class ViewPagerAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener {
		/** 页面集合 */
		private List<View> viewLists;
		/** ViewPager控件 */
		private ViewPager viewPager;

		public ViewPagerAdapter(List<View> viewLists, ViewPager viewPager) {
			// Registers itself as both the pager's adapter and its page-change listener, so
			// constructing it is all the setup needed.
			super();
			this.viewLists = viewLists;
			this.viewPager = viewPager;
			viewPager.setOffscreenPageLimit(3);
			this.viewPager.setAdapter(this);
			this.viewPager.setOnPageChangeListener(this);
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

		/** 当滑动状态改变时调用 */
		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		/** 当当前页面被滑动时调用 */
		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		/** 当页面被改变时调用 */
		@Override
		public void onPageSelected(int position) {
			// choosed gates load-more and case 100. Shifting the previous and current positions
			// lets changeTabView recolour both tabs; moving from page 0 to page 2 greys the
			// unfinished tab and highlights the all tab.
			if (choosed != position) {
				choosed = position;
			}
			currentPageIndex = position;
			position_change = position_current;
			position_current = position;
			changeTabView(position_change, position_current);
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

	}

	@Override
	public void onClick(View v) {
		// Tab ids map to page indices in viewList order; a page change then reaches
		// onPageSelected, which recolours the tabs.
		switch (v.getId()) {
		case R.id.drawable_left:
			finish();
			break;
		case R.id.course_not_finished:
			viewpager.setCurrentItem(0);
			break;
		case R.id.course_finished:
			viewpager.setCurrentItem(1);
			break;
		case R.id.course_all:
			viewpager.setCurrentItem(2);
			break;
		}
	}

	/** 根据被选中的Item改变Header字体色彩 */
	private void changeTabView(int currentItem, int item) {
		txt_tab.get(currentItem).setTextColor(getResources().getColor(R.color.font_other_color));
		txt_tab.get(item).setTextColor(getResources().getColor(R.color.theme_blue));
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// Handles clicks from every recommendation grid, footer or empty-state, since all share
		// one adapter over comment; arg2 indexes comment.getCourseList() directly.
		if (UIUtils.isNetworkAvailable()) {
			CourseRecommendEntity.CourseRecommend entity = comment.getCourseList().get(arg2);
			Intent intent;
			if (entity != null) {
				intent = new Intent(getBaseContext(), CourseDetailActivity.class);
				intent.putExtra("course_id", String.valueOf(entity.getId()));
				if (entity.getSource() != null) {
					// The fixed source string is sent only when the entry has a source.
					intent.putExtra("source", "accountmodelwangxiaoapp");
				}
				intent.putExtra("goods_source", "recommend");
				intent.putExtra("themeId", (long) 0);
				intent.putExtra("IsRecommend", true);
				intent.putExtra("recommendType", entity.getRecommendType());
				intent.putExtra("uuid", entity.getUuid());
				// Request code 1 makes onActivityResult reload the lists on return.
				startActivityForResult(intent, 1);
			}
		} else {
			ToastUtils.makeErrorToast(appContext, "网络异常，请检查网络设置", Toast.LENGTH_SHORT);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// On return from a recommended course with a network, every list is emptied, its footer
		// removed and its adapter dropped, so the restarted chain builds new adapters with fresh
		// totals. Offsets and flag return to 0 so initData loads first pages, while comment and
		// the recommendation adapter are kept for reuse.
		if (requestCode == 1 && UIUtils.isNetworkAvailable()) {
			DialogUtils.loading(this, "正在加载");
			alMyclasses.clear();
			alFinished.clear();
			alNotFinished.clear();
			if (all_adpteter != null) {
				if (IsAllAdd) {
					allList.removeFooter();
					allList.removeFooterView(footView1);
					IsAllAdd = false;
				}
				// Notified while the list is already empty, before the reference is dropped.
				all_adpteter.notifyDataSetChanged();
				allList.setCanLoadMore(true);
				allList.setAutoLoadMore(true);
				all_adpteter = null;
			}
			if (finish_adpteter != null) {
				if (IsFinishAdd) {
					finishList.removeFooter();
					finishList.removeFooterView(footView2);
					IsFinishAdd = false;
				}
				finish_adpteter.notifyDataSetChanged();
				finishList.setCanLoadMore(true);
				finishList.setAutoLoadMore(true);
				finish_adpteter = null;
			}
			if (no_finish_adpteter != null) {
				if (IsUnFinishAdd) {
					unfinishedList.removeFooter();
					unfinishedList.removeFooterView(footView3);
					IsUnFinishAdd = false;
				}
				no_finish_adpteter.notifyDataSetChanged();
				unfinishedList.setCanLoadMore(true);
				unfinishedList.setAutoLoadMore(true);
				no_finish_adpteter = null;
			}
			startall = 0;
			startfinish = 0;
			startunfinished = 0;
			// The lists stay hidden until the handler's result cases show them again.
			allList.setVisibility(View.INVISIBLE);
			finishList.setVisibility(View.INVISIBLE);
			unfinishedList.setVisibility(View.INVISIBLE);
			flag = 0;
			initData();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		comment = null;
	}
}
