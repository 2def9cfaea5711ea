/*
 * Shows the user's enrolled on-demand courses in pages fetched from the server, filtered by the
 * host activity's course menu, and shows recommended courses when the list is empty or fully
 * loaded. Each load goes through requestData, which reads the filters with getMenuInfo, stores
 * start and runs a CourseDemandTask. The task's onPreExecute builds the request params,
 * doInBackground fetches the list and the recommendations (from the cache file first), and
 * onPostExecute fills demandInfoList and the adapter or the empty layout. Cancelling an enrollment
 * runs a background GET whose result goes to CourseDemandFragmentHandler, which reloads the list
 * in delete_course_way mode. A broadcast updates one row's evaluation status in place, and
 * onStop/onStart cancel and reissue a load that is still running.
 */
package com.veldelin.simpleness.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.activity.CourseDetailActivity;
import com.veldelin.simpleness.activity.MyCourseActivity;
import com.veldelin.simpleness.adapter.DemandCourseAdapter;
import com.veldelin.simpleness.adapter.RecommendAdapter;
import com.veldelin.simpleness.app.AppContext;
import com.veldelin.simpleness.entity.CourseMenuInfo;
import com.veldelin.simpleness.entity.CourseRecommendEntity;
import com.veldelin.simpleness.entity.MyCourse_DemandInfo;
import com.veldelin.simpleness.http.HttpHelper;
import com.veldelin.simpleness.http.JsonParse;
import com.veldelin.simpleness.http.UrlHelper;
import com.veldelin.simpleness.utils.DialogUtils;
import com.veldelin.simpleness.utils.FileUtils;
import com.veldelin.simpleness.utils.HandlerTypeUtils;
import com.veldelin.simpleness.utils.SerializableUtil;
import com.veldelin.simpleness.utils.StringUtils;
import com.veldelin.simpleness.utils.ThreadPoolUtil;
import com.veldelin.simpleness.utils.ToastUtils;
import com.veldelin.simpleness.utils.UIUtils;
import com.veldelin.simpleness.view.GridViewInScrollView;
import com.veldelin.simpleness.view.PullRefreshLayout;
import com.im.utils.SpUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.Executors;

import org.json.JSONObject;

public class CourseDemandFragment extends BaseMyCourseFragment implements
		SwipeRefreshLayout.OnRefreshListener, PullRefreshLayout.OnLoadMoreListener, DemandCourseAdapter.OnItemClickListener, View.OnClickListener, DemandCourseAdapter.OnCancelEntryListener {
	private DialogUtils dialogUtils;
	private RecyclerView mRecyclerView;
	private GridViewInScrollView gridView;
	private RelativeLayout no_date_relatl;
	private LinearLayout lin_comment;
	/**
	 * Guards AddRecommendResult(0) so the recommendation view is set on the list adapter only once
	 * per fragment instance.
	 */
	private boolean ReCommentIsAdd = false;
	private LinearLayout noNet,noData;
	private TextView txt_no_data;
	private DemandCourseAdapter demandCourseAdapter;
	private ArrayList<MyCourse_DemandInfo.demandInfo> demandInfoList = new ArrayList<>();
	private String searchWord;
	/**
	 * Offset of the page last requested; requestData sets it before each load, and getNoDataLayout
	 * moves it back by limit when a load-more fails.
	 */
	private int start = 0;
	private int limit = 12;
	/**
	 * The filter fields below keep their last value whenever the menu entry is missing or a menu
	 * position matches no case in getMenuInfo.
	 */
	private String orderBy = "lastStudy";
	private String authorityType = "all";
	private String courseType = "all";
	private String isCompleted = "all";
	private String isExpired = "all";
	private String isFree = "all";
	private String categoryId = "";

	private AppContext appContext;
	private CourseDemandTask demandTask;
	/**
	 * Saved by onStop from a running task so onStart can reissue the same kind of load.
	 */
	private boolean stoppedIsRefresh;
	private String stoppedRequestWay;
	private CourseDemandFragmentHandler mHandler;
	private RecommendAdapter adapter;// 推荐课程适配器
	private CourseRecommendEntity commendDate;// 推荐课程数据
	private FileUtils fileUtils;
	/**
	 * Set only when the recommendations came from the network and succeeded; onPostExecute then
	 * writes them to the cache file and clears the flag.
	 */
	private boolean isSaveRecommend;

	/**
	 * -1 means no removal is pending; otherwise it holds the adapter position of the course whose
	 * enrollment was just cancelled, and the reload scrolls back there.
	 */
	private int removePosition = -1;// 取消报名，移除数据所在的位置。
	/**
	 * Action a sender must broadcast with int extras evaluationStatus and courseId for
	 * evaluateReceiver to update a row.
	 */
	public  static String updateEvaluateStatus = "action.refresh.evaluate.status";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.layout_mycourse, container, false);

		// The handler takes the result of cancel-entry requests made on the thread pool and acts
		// on it on the thread that created it.
		mHandler = new CourseDemandFragmentHandler(CourseDemandFragment.this);

		appContext = (AppContext) getActivity().getApplication();

		// Screen height in pixels, used by AddRecommendResult(1) to size the empty-state area
		// above the recommendation grid.
		height = getActivity().getWindowManager().getDefaultDisplay().getHeight();
		fileUtils = new FileUtils(appContext);
		initView(view);

		return view;
	}

	private void initView(View view) {
		mRefreshLayout = (PullRefreshLayout) view.findViewById(R.id.myCourse_refreshLayout);
		mRefreshLayout.setColorSchemeResources(R.color.veldelin_blue);
		mRefreshLayout.setOnRefreshListener(this);
		mRefreshLayout.setOnLoadListener(this);
		mRecyclerView = (RecyclerView) view.findViewById(R.id.myCourse_recyclerView);
		noNet = (LinearLayout) view.findViewById(R.id.lne_no_network);
		noData = (LinearLayout) view.findViewById(R.id.rel_no_data);
		txt_no_data = (TextView) view.findViewById(R.id.txt_no_data);
		initRecommendUI(view);

		// Starts a first refresh at offset 0 when online; offline, the no-network layout becomes a
		// tap target that retries through onClick.
		if (UIUtils.isNetworkAvailable()) {
			mRefreshLayout.setVisibility(View.VISIBLE);
			mRefreshLayout.setRefreshing(true);
			noNet.setVisibility(View.GONE);
			requestData(true, 0, "general_way");
		} else {
			mRefreshLayout.setVisibility(View.GONE);
			noNet.setVisibility(View.VISIBLE);
			noNet.setOnClickListener(this);
		}

		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(updateEvaluateStatus);
		// Registered on every view creation and unregistered in onDestroyView.
		getActivity().registerReceiver(evaluateReceiver,intentFilter);
	}

	/**
	 * 接收评价结果，更新列表
	 */
	private BroadcastReceiver evaluateReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Missing extras default to -1, so no row changes unless a course id is -1; every row
			// with a matching id is updated and redrawn on its own.
			if (intent != null && intent.getExtras() != null) {
				int status = intent.getExtras().getInt("evaluationStatus",-1);
				int courseId = intent.getExtras().getInt("courseId",-1);
				for (int i = 0; i < demandInfoList.size(); i++) {
					if (demandInfoList.get(i).getCourseId() == courseId) {
						demandInfoList.get(i).setEvaluationStatus(status);
						demandCourseAdapter.notifyItemChanged(i);
					}
				}
			}
		}
	};

	/**
	 * Entry point for every load: isRefresh replaces the list and false appends a page; requestWay
	 * selects the params and the empty-state text the task uses.
	 */
	@Override
	public void requestData(boolean isRefresh, int start, String requestWay) {
		try {
			// The activity is cast to MyCourseActivity because the task and getMenuInfo read its
			// courseMenuView and courseMenuInfoMap; if the lookup throws, the error layout is
			// shown and nothing can be tapped to retry.
			if (context == null) {
				context = (MyCourseActivity) getActivity();
			}
		} catch (Exception e) {
			mRefreshLayout.setVisibility(View.GONE);
			mRefreshLayout.setRefreshing(false);
			noData.setVisibility(View.VISIBLE);
			noData.setOnClickListener(null);
			txt_no_data.setText("网络异常，请尝试重新打开页面");
		}
		getMenuInfo();
		this.start = start;
		demandTask = new CourseDemandTask(this, isRefresh, requestWay);
		// Each request runs on a newly created cached thread pool rather than on AsyncTask's
		// default serial executor.
		demandTask.executeOnExecutor(Executors.newCachedThreadPool());
	}

	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		switch (viewId) {
			case R.id.lne_no_network:
			// Both the no-network and the retryable no-data layouts reload from offset 0, but only
			// while the network is available.
			case R.id.rel_no_data:
				if (!UIUtils.isNetworkAvailable()) {
					ToastUtils.makeErrorToast(appContext, "网络异常，请检查网络设置", Toast.LENGTH_SHORT);
					mRefreshLayout.setRefreshing(false);
				} else {
					requestData(true, 0, "general_way");
				}
				break;

		}

	}

	/**
	 * Shows the result of a load that returned no rows or failed. On a refresh, msg is either a
	 * request way, mapped to a fixed empty text, or an error text shown as it stands; load decides
	 * whether tapping the layout retries. On a load-more, a failed request (load true) moves start
	 * back, e.g. from 24 to 12, so the next onLoad asks for offset 24 again.
	 */
	private void getNoDataLayout(boolean isRefresh, String msg, boolean load) {
		if (isRefresh) {
			mRefreshLayout.setVisibility(View.GONE);
			switch (msg) {
				case "general_way":
				case "delete_course_way":
					txt_no_data.setText("没有点播课程，看看其他类型课程吧。");
					break;
				case "menu_way":
					txt_no_data.setText("没有符合条件的课程~");
					break;
				default:
					txt_no_data.setText(msg);
			}
			// With usable recommendations the grid is shown under the empty text; otherwise only
			// the plain no-data layout is shown.
			if (commendDate != null && commendDate.isSuccess()) {
				this.AddRecommendResult(1);// 显示推荐课程
			} else {
				lin_comment.setVisibility(View.GONE);
				noData.setVisibility(View.VISIBLE);
			}
			if (load) {
				noData.setOnClickListener(this);
			} else {
				noData.setOnClickListener(null);
			}
		} else {
			if (load) {
				start -= limit;
			}
			ToastUtils.makeErrorToast(appContext, "网络异常，请重新尝试", Toast.LENGTH_SHORT);
			mRefreshLayout.setLoading(false);
			// Stops the trailing load-more row at the end of the list from showing, since no page
			// was added.
			demandCourseAdapter.notifyItemRemoved(demandCourseAdapter.getItemCount());
		}
	}

	@Override
	public void onCancelEntry(final int position) {
		// position is captured now and read again when OK is pressed, so it must still index the
		// same row of demandInfoList then.
		dialogUtils = new DialogUtils(context, R.style.dialog_user);
		dialogUtils.setDialog_ok("确定");
		dialogUtils.setDialog_cancel("取消");
		dialogUtils.setDialog_text("确定取消报名 " + demandInfoList.get(position).getCourseTitle() + "?");
		dialogUtils.setOnDismissListener(new DialogInterface.OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {
				dialogUtils.dismiss();
			}
		});
		dialogUtils.setOnCancelListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialogUtils.dismiss();
			}
		});
		dialogUtils.setOnOkListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				requestCancelUrl(position);
			}
		});
		dialogUtils.show();
	}

	/**
	 * Runs the cancel GET on the shared thread pool and shows a loading dialog, which the handler
	 * dismisses in both the success and the failure case.
	 */
	private void requestCancelUrl(final int position) {
		dialogUtils.dismiss();
		DialogUtils.loading(context);
		ThreadPoolUtil.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				try {
					String json = HttpHelper.doCookieGet(appContext,
							UrlHelper.cancelEntryUrl(demandInfoList.get(position).getCourseId()));
					// A null response or an exception sends a 327 message with a generic error
					// text, so the loading dialog is dismissed.
					if (json != null) {
						JSONObject jsonObject = new JSONObject(json);
						boolean isSuccess = jsonObject.optBoolean("success");
						String message = jsonObject.optString("message");
						if (isSuccess) {
							Message msg = Message.obtain();
							msg.what = HandlerTypeUtils.CANCELENTRY_SUCESS;
							msg.obj = message;
							// The row position goes along in arg1 so the handler can set
							// removePosition before it reloads.
							msg.arg1 = position;
							mHandler.sendMessage(msg);
						} else {
							Message msg = Message.obtain();
							msg.what = HandlerTypeUtils.CANCELENTRY_FAIL;
							msg.obj = message;
							mHandler.sendMessage(msg);
						}
					} else {
						mHandler.sendMessage(mHandler.obtainMessage(HandlerTypeUtils.CANCELENTRY_FAIL, "网络异常，请重新尝试"));
					}
				} catch (Exception e) {
					e.printStackTrace();
					mHandler.sendMessage(mHandler.obtainMessage(HandlerTypeUtils.CANCELENTRY_FAIL, "网络异常，请重新尝试"));
				}
			}
		});
	}

	/**
	 * 页面跳转
	 */
	@Override
	public void onItemClick(View view, int position) {
		if (UIUtils.isNetworkAvailable()) {
			Intent it = new Intent(getActivity(),CourseDetailActivity.class);
			it.putExtra("course_id", "" + demandInfoList.get(position).getCourseId());
			// A snapshot id is passed only when it is positive; both ids are sent as strings.
			if(demandInfoList.get(position).getCourseSnapshotInfoId()>0){
				it.putExtra("snapshot_id", ""+demandInfoList.get(position).getCourseSnapshotInfoId());
			}
			startActivity(it);
		} else {
			ToastUtils.makeErrorToast(appContext, "网络异常，请检查网络设置", Toast.LENGTH_SHORT);
		}
	}

	/**
	 * 数据刷新
	 */
	@Override
	public void onRefresh() {
		if (mRefreshLayout != null) {
			if (UIUtils.isNetworkAvailable()) {
				requestData(true, 0, "general_way");
			} else {
				ToastUtils.makeErrorToast(appContext, "网络异常，请检查网络设置", Toast.LENGTH_SHORT);
				mRefreshLayout.setRefreshing(false);
			}
		}
	}

	/**
	 * 加载更多
	 */
	@Override
	public void onLoad() {
		if (mRefreshLayout != null) {
			if (UIUtils.isNetworkAvailable()) {
				// Requests the page after the current one, e.g. start 12 with limit 12 asks for
				// offset 24; getNoDataLayout moves start back if that load fails.
				requestData(false, start + limit, "general_way");
			} else {
				ToastUtils.makeErrorToast(appContext, "网络异常，请检查网络设置", Toast.LENGTH_SHORT);
				mRefreshLayout.setLoading(false);
				// The no-network path clears the load-more row the same way getNoDataLayout does
				// after a failed page.
				demandCourseAdapter.notifyItemRemoved(demandCourseAdapter.getItemCount());
			}
		}
	}

	/**
	 * Turns the menu selection for key 0 in the activity's courseMenuInfoMap into the server's
	 * filter strings; positions with no case, such as 0 for price, term, progress, source or type,
	 * leave the earlier value.
	 */
	private void getMenuInfo() {
		CourseMenuInfo courseMenuInfo = null;
		if (context.courseMenuInfoMap != null) {
			//key=0代表点播课程
			courseMenuInfo = context.courseMenuInfoMap.get(0);
		}
		if (courseMenuInfo != null) {
			searchWord = courseMenuInfo.searchWord;
			// An unset category becomes an empty string, and onPreExecute then leaves categoryId
			// out of the params.
			categoryId = courseMenuInfo.courseCategory != null ? courseMenuInfo.courseCategory.getId() : "";

			switch (courseMenuInfo.sortPosition) {
				case 0://按报名日期
					orderBy = "lastStudy";
					break;
				case 1://按到期日期
					orderBy = "lastAuthority";
					break;
			}

			switch (courseMenuInfo.pricePosition) {
				case 1://全部课程
					isFree = "all";
					break;
				case 2://付费课程
					isFree = "unFree";
					break;
				case 3://免费课程
					isFree = "free";
					break;
			}

			switch (courseMenuInfo.termPosition) {
				case 1://全部课程
					isExpired = "all";
					break;
				case 2://有效期内
					isExpired = "unExpired";
					break;
				case 3://已过期
					isExpired = "expired";
					break;
			}

			switch (courseMenuInfo.progressPosition) {
				case 1://全部课程
					isCompleted = "all";
					break;
				case 2://未完成
					isCompleted = "unCompleted";
					break;
				case 3://已完成
					isCompleted = "completed";
					break;
			}

			switch (courseMenuInfo.sourcePosition) {
				case 1://全部
					authorityType = "all";
					break;
				case 2://购买获得
					authorityType = "buy";
					break;
				case 3://机构
					authorityType = "orgOpen";
					break;
				case 4://免费获得
					authorityType = "free";
					break;
				case 5://充值卡
					authorityType = "courseCard";
					break;
				case 6://试用卡
					authorityType = "auditionCard";
					break;
				case 7://补课卡
					authorityType = "missedCourseCard";
					break;
				case 8://营销计划领取
					authorityType = "marketingCampaign";
					break;
			}

			switch (courseMenuInfo.typePosition) {
				case 1://全部类型
					courseType = "all";
					break;
				case 2://单门课程
					courseType = "course";
					break;
				case 3://预售班
					courseType = "presell_package";
					break;
				case 4://普通班
					courseType = "package";
					break;
			}
		}
	}

	/**
	 * 取消请求
	 */
	@Override
	public void onStop() {
		super.onStop();
		// Only a running task is cancelled; its mode is saved, and its fragment reference is
		// cleared so any callback it still gets does nothing.
		if (demandTask != null && demandTask.getStatus() == AsyncTask.Status.RUNNING) {
			stoppedIsRefresh = demandTask.isRefresh;
			stoppedRequestWay = demandTask.requestWay;
			demandTask.cancel(true);
			demandTask.context = null;
			demandTask = null;
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// Reissues at most one saved load, at the current start, and clears the saved mode first
		// so the next onStart does not repeat it.
		if (stoppedRequestWay != null) {
			String requestWay = stoppedRequestWay;
			stoppedRequestWay = null;
			requestData(stoppedIsRefresh, start, requestWay);
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		try {
			// Pending cancel responses that arrive after the view is gone are then ignored.
			// Exceptions are swallowed, e.g. when the receiver is not registered.
			mHandler.context = null;
			getActivity().unregisterReceiver(evaluateReceiver);
		} catch (Exception e) {
		}
	}


	/*************************** --推荐课程--*************************************/

	/**
	 * 推荐课程内容
	 */
	private void initRecommendUI(View view) {
		// Sets up the standalone grid used when the list is empty; a tap opens the course detail,
		// marked as a recommendation, for that grid position.
		no_date_relatl = (RelativeLayout) view.findViewById(R.id.rel_no_data_rela);
		lin_comment = (LinearLayout) view.findViewById(R.id.comment_fragment);
		gridView = (GridViewInScrollView) view.findViewById(R.id.comment_fragment_gridview);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				CourseRecommendEntity.CourseRecommend obj = commendDate.getCourseList().get(position);
				if (UIUtils.isNetworkAvailable()) {
					if (obj != null) {
						Intent intent = new Intent(getActivity(),CourseDetailActivity.class);
						intent.putExtra("course_id", String.valueOf(obj.getId()));
						// A fixed source tag is added only when the recommendation carries a
						// source of its own.
						if (obj.getSource() != null) {
							intent.putExtra("source", "accountmodelwangxiaoapp");
						}
						intent.putExtra("goods_source", "recommend");
						intent.putExtra("themeId", 0L);
						intent.putExtra("IsRecommend", true);
						intent.putExtra("recommendType", obj.getRecommendType());
						intent.putExtra("uuid", obj.getUuid());
						startActivity(intent);
					}
				} else {
					ToastUtils.makeErrorToast(appContext, "网络异常，请检查网络设置", Toast.LENGTH_SHORT);
				}
			}
		});
	}


	/**
	 * 推荐课程
	 *
	 * @param mark 1代表无数据，显示推荐课程
	 */
	private void AddRecommendResult(int mark) {
		// The adapter is built once around the commendDate held at that moment and is reused by
		// both the in-list and the empty-state grids.
		if (adapter == null) {
			adapter = new RecommendAdapter(appContext, commendDate);
		}
		// Mark 0 runs after the last page: it inflates a separate grid with the same click
		// handling and hands it to the list adapter, which places it as the recommendation view.
		if (mark == 0 && commendDate.getCourseRecommendDtoCount() > 0 && !ReCommentIsAdd) { // 在条目中增加
			View view = View.inflate(appContext, R.layout.comment_fragment, null);
			GridView recommendGrid = (GridView) view.findViewById(R.id.comment_fragment_gridview);
			recommendGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					CourseRecommendEntity.CourseRecommend obj = commendDate.getCourseList().get(position);
					if (UIUtils.isNetworkAvailable()) {
						if (obj != null) {
							Intent intent = new Intent(getActivity(), CourseDetailActivity.class);
							intent.putExtra("course_id", String.valueOf(obj.getId()));
							if (obj.getSource() != null) {
								intent.putExtra("source", "accountmodelwangxiaoapp");
							}
							intent.putExtra("goods_source", "recommend");
							intent.putExtra("themeId", 0L);
							intent.putExtra("IsRecommend", true);
							intent.putExtra("recommendType", obj.getRecommendType());
							intent.putExtra("uuid", obj.getUuid());
							startActivity(intent);
						}
					} else {
						ToastUtils.makeErrorToast(appContext, "网络异常，请检查网络设置", Toast.LENGTH_SHORT);
					}
				}
			});
			recommendGrid.setAdapter(adapter);

			demandCourseAdapter.setRecommendView(view);
			ReCommentIsAdd = true;
		} else if (mark == 1) { // 无数据显示这部分
			// isAdded is checked because getResources needs an attached fragment.
			if (commendDate.getCourseRecommendDtoCount() > 0 && isAdded()) {
				gridView.setAdapter(adapter);
				lin_comment.measure(0, 0);
				int measuredHeight = lin_comment.getMeasuredHeight();
				// The empty-text area gets what is left of the screen, e.g. 1920 px height minus a
				// 600 px measured grid block minus the dp210 dimension of 630 px at 3x density
				// gives 690 px.
				int listHeight = height - measuredHeight - getResources().getDimensionPixelSize(R.dimen.dp210);
				LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, listHeight);
				no_date_relatl.setLayoutParams(llp);
			} else {
				lin_comment.setVisibility(View.GONE);
				LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
				no_date_relatl.setLayoutParams(llp);
			}
			noData.setVisibility(View.VISIBLE);
		}

	}


	/**
	 * Loads one page of demand courses for a fragment. The parameters are built on the main
	 * thread, the network and the cache are read in the background, and the views are updated in
	 * onPostExecute.
	 */
	public static class CourseDemandTask extends AsyncTask<Void,Void, MyCourse_DemandInfo> {
		private WeakReference<CourseDemandFragment> mOuter;
		private CourseDemandFragment context;
		private HashMap<String, String> params = new HashMap<>();
		private boolean isRefresh;
		private String requestWay;

		CourseDemandTask(CourseDemandFragment context, boolean isRefresh, String requestWay) {
			mOuter = new WeakReference<>(context);
			this.context = mOuter.get();
			this.isRefresh = isRefresh;
			this.requestWay = requestWay;
		}

		@Override
		protected void onPreExecute() {
			// With no fragment or no view yet, the task cancels itself, so AsyncTask calls
			// onCancelled instead of onPostExecute.
			if (context == null || context.mRecyclerView == null) {
				cancel(true);
			} else {
				if (isRefresh) {
					// On a refresh that follows an empty or no-network screen, the old adapter is
					// detached so old rows do not show before the new result arrives.
					if(context.mRecyclerView.getAdapter()!=null && (context.noData.getVisibility() == View.VISIBLE || context.noNet.getVisibility() == View.VISIBLE)){
						context.mRecyclerView.setAdapter(null);
					}
					context.noNet.setVisibility(View.GONE);
					context.noData.setVisibility(View.GONE);
					context.mRefreshLayout.setVisibility(View.VISIBLE);
					context.mRefreshLayout.setRefreshing(true);
					// The menu view's click-cancel state is set for the length of a refresh and
					// reset in onPostExecute.
					context.context.courseMenuView.setClickCancel(true);
				}
				if (!TextUtils.isEmpty(context.searchWord)) {
					params.put("searchWord", context.searchWord);
				}
				// After a cancel, rows 0 up to the current list size are fetched again, e.g. 24
				// loaded rows reload as start 0 limit 24, so every page already shown reflects the
				// removal.
				if (TextUtils.equals(requestWay, "delete_course_way")) {
					params.put("start", "0");
					params.put("limit", "" + context.demandInfoList.size());
				} else {
					params.put("start", "" + context.start);
					params.put("limit", "" + context.limit);
				}
				if (!TextUtils.isEmpty(context.categoryId)) {
					params.put("categoryId", context.categoryId);
				}
				params.put("orderBy", context.orderBy);
				params.put("authorityType", context.authorityType);
				params.put("courseType", context.courseType);
				params.put("isCompleted", context.isCompleted);
				params.put("isExpired", context.isExpired);
				params.put("isFree", context.isFree);
				// The organisation id is sent only when one is stored in preferences.
				String netSchoolId = SpUtils.getInstance(context.appContext).get("netschoolId","");
				if(!TextUtils.isEmpty(netSchoolId)){
					params.put("orgId", netSchoolId);
				}
			}
		}

		@Override
		protected MyCourse_DemandInfo doInBackground(Void... unused) {
			try {
				String json = HttpHelper.doCookiePost(context.appContext, UrlHelper.getClickCourseList, params);

				// Recommendations come from the cached file first. The network is queried only
				// when no successful entity is held after the cache read.
				String recommend = context.fileUtils.readFileToString(StringUtils.getRecommendFileName(context.appContext, "demand"));
				try {
					if (!TextUtils.isEmpty(recommend)) {
						context.commendDate = (CourseRecommendEntity) SerializableUtil.str2Obj(recommend);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (context.commendDate == null || !context.commendDate.isSuccess()) {
					String netSchoolId = SpUtils.getInstance(context.appContext).get("netschoolId","");
					context.commendDate = AppContext.application.getCourseRecommend(0, 4, "", "accountmodelwangxiaoapp",netSchoolId);
					context.isSaveRecommend = context.commendDate.isSuccess();
				}

				// A task cancelled by onStop returns null here; AsyncTask then calls onCancelled,
				// not onPostExecute.
				if (isCancelled()) {
					return null;
				}

				if (!TextUtils.isEmpty(json))
					return JsonParse.parseMyCourse_DemandInfo(json);
			} catch (Exception e) {
			}
			// Any exception or an empty response also gives an empty entity, which onPostExecute
			// handles through its isSuccess result.
			return new MyCourse_DemandInfo();
		}

		@Override
		protected void onPostExecute(MyCourse_DemandInfo demandInfo) {
			if (context != null) {
				// Only recommendations fetched from the network are written, so the next task
				// reads them from the cache file instead of fetching them.
				if (context.isSaveRecommend) {
					String string = null;
					try {
						string = SerializableUtil.obj2Str(context.commendDate);
						context.fileUtils.writeStringToFile(
								StringUtils.getRecommendFileName(context.appContext, "demand"), string);
					} catch (Exception e) {
						e.printStackTrace();
					}
					context.isSaveRecommend = false;
				}

				context.mRefreshLayout.setRefreshing(false);
				context.context.courseMenuView.setClickCancel(false);

				if (demandInfo != null) {
					if (demandInfo.isSuccess()) {
						if (demandInfo.getDemandInfoList().size() > 0) {

							// A refresh replaces the rows and a load-more appends them; the
							// adapter wraps this same list object, so it sees both kinds of
							// change.
							if (isRefresh) {
								context.demandInfoList.clear();
							}
							context.demandInfoList.addAll(demandInfo.getDemandInfoList());

							// The first successful load creates the adapter, wires this fragment
							// as its click and cancel listener, and hands the list to the pull
							// layout for load-more handling.
							if (context.demandCourseAdapter == null) {
								context.demandCourseAdapter = new DemandCourseAdapter(context.appContext, context.demandInfoList);
								LinearLayoutManager manager = new LinearLayoutManager(context.appContext);
								context.mRecyclerView.setLayoutManager(manager);
								context.mRecyclerView.setAdapter(context.demandCourseAdapter);
								context.demandCourseAdapter.setOnItemClickListener(context);
								context.demandCourseAdapter.setOnCancelEntryListener(context);
								context.mRefreshLayout.init(context.mRecyclerView, manager, context.demandCourseAdapter);
							} else {
								if(context.mRecyclerView.getAdapter() == null){
									context.mRecyclerView.setAdapter(context.demandCourseAdapter);
								}
							}

							context.demandCourseAdapter.totalCount = demandInfo.getTotalCount();
							// When every row is loaded, e.g. totalCount 30 after pages of 12, 12
							// and 6, the load-more footer is hidden and the recommendations are
							// added below the list.
							if (context.demandCourseAdapter.totalCount == context.demandInfoList.size()) {
								context.demandCourseAdapter.showFooter(false);
								if(context.commendDate != null && context.commendDate.isSuccess()){
									context.AddRecommendResult(0);//显示条目中的推荐课程
								}
							} else {
								context.demandCourseAdapter.showFooter(true);
							}
							context.demandCourseAdapter.notifyDataSetChanged();

							// After a cancel, the list scrolls back to the removed row's position,
							// or to the new last row when that position is now past the end, e.g.
							// removing row 23 of 24 scrolls to 22.
							if(TextUtils.equals(requestWay, "delete_course_way") && context.removePosition != -1){
								if(context.removePosition < context.demandInfoList.size()){
									context.mRecyclerView.scrollToPosition(context.removePosition);
								}else {
									context.mRecyclerView.scrollToPosition(context.demandInfoList.size()-1);
								}
							}

							if(!isRefresh) {
								context.mRefreshLayout.setLoading(false);
							}
						} else {
							// A successful reply with no rows passes requestWay, so the empty text
							// depends on why the load was made and tapping does not retry.
							context.getNoDataLayout(isRefresh, requestWay,false);
						}
					} else {
						String message = demandInfo.getMessage();
						String text = "";
						if (!TextUtils.isEmpty(message)) {
							text = "网络异常，" + message;
						} else {
							text = "网络异常，请点击重试";
						}
						// A failed reply shows the server message, or a generic one, with
						// tap-to-retry enabled.
						context.getNoDataLayout(isRefresh, text,true);
					}
				}
			}
		}

	}

	/**
	 * Receives cancel-entry results posted from the thread pool; onDestroyView clears its context,
	 * after which messages are ignored.
	 */
	private static class CourseDemandFragmentHandler extends Handler{
		private WeakReference<CourseDemandFragment> mOuter;
		private CourseDemandFragment context;
		CourseDemandFragmentHandler(CourseDemandFragment context){
			mOuter = new WeakReference<>(context);
			this.context = mOuter.get();
		}

		@Override
		public void handleMessage(Message msg) {
			if (context != null) {
				switch (msg.what) {
					case HandlerTypeUtils.CANCELENTRY_SUCESS:
						DialogUtils.dismissLoading();
						context.removePosition = msg.arg1;
						// Reloads in delete_course_way mode, which ignores start and fetches every
						// row currently shown.
						context.requestData(true, context.start, "delete_course_way");
						break;
					case HandlerTypeUtils.CANCELENTRY_FAIL:
						DialogUtils.dismissLoading();
						String infomes = (String) msg.obj;
						ToastUtils.makeErrorToast(context.appContext, infomes, Toast.LENGTH_SHORT);
						break;
				}
			}
		}
	}
}
