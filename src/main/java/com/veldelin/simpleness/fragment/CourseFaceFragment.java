/*
 * Lists the user's in-person course enrolments in a paged, pull-to-refresh list, and shows
 * recommended courses when the list is empty or fully loaded. Refresh, load-more, retry clicks and
 * the no-network view all go through requestData. requestData reads the filter menu from the
 * hosting activity, then starts CourseFaceTask, which fetches a page and the recommendations off
 * the main thread. Its onPostExecute then fills faceInfoList and the adapter, or falls back to the
 * no-data layout. The task reads and writes the fragment's fields directly: start, filters,
 * commendDate and isSaveRecommend.
 */
package com.veldelin.simpleness.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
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
import com.veldelin.simpleness.adapter.FaceCourseAdapter;
import com.veldelin.simpleness.adapter.RecommendAdapter;
import com.veldelin.simpleness.app.AppContext;
import com.veldelin.simpleness.entity.CourseMenuInfo;
import com.veldelin.simpleness.entity.CourseRecommendEntity;
import com.veldelin.simpleness.entity.MyCourse_DemandInfo;
import com.veldelin.simpleness.http.HttpHelper;
import com.veldelin.simpleness.http.JsonParse;
import com.veldelin.simpleness.http.UrlHelper;
import com.veldelin.simpleness.utils.FileUtils;
import com.veldelin.simpleness.utils.SerializableUtil;
import com.veldelin.simpleness.utils.StringUtils;
import com.veldelin.simpleness.utils.ToastUtils;
import com.veldelin.simpleness.utils.UIUtils;
import com.veldelin.simpleness.view.GridViewInScrollView;
import com.veldelin.simpleness.view.PullRefreshLayout;
import com.im.utils.SpUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.Executors;

public class CourseFaceFragment extends BaseMyCourseFragment implements
		SwipeRefreshLayout.OnRefreshListener,PullRefreshLayout.OnLoadMoreListener,
		FaceCourseAdapter.OnItemClickListener,View.OnClickListener {

	private AppContext appContext;
	private FileUtils fileUtils;
	private LinearLayout noNet,lin_comment,noData;
	private RecyclerView mRecyclerView;
	private FaceCourseAdapter faceCourseAdapter;
	private CourseFaceTask faceTask;

	//推荐课程参数
	private GridViewInScrollView gridView;
	private TextView txt_no_data;
	private RelativeLayout no_date_relatl;
	/**
	 * Recommendation result, filled from the file cache or the network inside
	 * CourseFaceTask.doInBackground. It is read by the grid click handlers and AddRecommendResult.
	 */
	private CourseRecommendEntity commendDate;
	private RecommendAdapter adapter;
	/**
	 * Set once the recommendation grid has been attached to the list adapter, so it is attached at
	 * most once.
	 */
	private boolean ReCommentIsAdd = false;
	/**
	 * True only when doInBackground fetched recommendations from the network with success;
	 * onPostExecute then writes them to the file cache and clears the flag.
	 */
	private boolean isSaveRecommend;

	/**
	 * Backing list shared with faceCourseAdapter; positions in it match onItemClick positions.
	 */
	private ArrayList<MyCourse_DemandInfo.demandInfo> faceInfoList = new ArrayList<MyCourse_DemandInfo.demandInfo>();

	/**
	 * Offset of the page last requested; a load-more sets it before the request and rolls it back
	 * on failure.
	 */
	private int start = 0;
	private int limit = 12;
	private String searchWord;
	/**
	 * Filter values sent as isExpired and isFree; getMenuInfo may overwrite them, and they
	 * otherwise keep their last value.
	 */
	private String isExpired = "all";
	private String isFree = "all";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.layout_mycourse, container, false);
		appContext=(AppContext)getActivity().getApplication();
		// Screen height, used later in AddRecommendResult to size the empty layout.
		height = getActivity().getWindowManager().getDefaultDisplay().getHeight();
		fileUtils=new FileUtils(appContext);
		initView(view);
		return view;
	}
	
	private void initView(View view){
		mRefreshLayout = view.findViewById(R.id.myCourse_refreshLayout);
		mRefreshLayout.setColorSchemeResources(R.color.veldelin_blue);
		mRefreshLayout.setOnRefreshListener(this);
		mRefreshLayout.setOnLoadListener(this);
		mRecyclerView = view.findViewById(R.id.myCourse_recyclerView);
		
		noNet = view.findViewById(R.id.lne_no_network);
		noData = view.findViewById(R.id.rel_no_data);
		txt_no_data = view.findViewById(R.id.txt_no_data);
		// Shows the spinner up front when online; offline, the no-network view becomes tappable
		// and retries through onClick.
		if(UIUtils.isNetworkAvailable()){
			mRefreshLayout.setVisibility(View.VISIBLE);
			mRefreshLayout.setRefreshing(true);
			noNet.setVisibility(View.GONE);
		}else{
			mRefreshLayout.setVisibility(View.GONE);
			noNet.setVisibility(View.VISIBLE);
			noNet.setOnClickListener(this);
		}


		initRecommendUI(view);
	}

	@Override
	public void requestData(boolean isRefresh,int start,String requestType) {

		try {
			if(context == null){
				context = (MyCourseActivity) getActivity();
			}

		}catch (Exception e){
			// Reached when the hosting activity is not a MyCourseActivity; the no-data view shows
			// a message with retry disabled.
			mRefreshLayout.setVisibility(View.GONE);
			mRefreshLayout.setRefreshing(false);
			noData.setVisibility(View.VISIBLE);
			noData.setOnClickListener(null);
			txt_no_data.setText("网络异常，请尝试重新打开页面");
		}
		// Must run before the task is created, because onPreExecute reads searchWord, isFree and
		// isExpired to build the request.
		getMenuInfo();
		// Stored before the task runs because onPreExecute reads start, and onPostExecute may roll
		// it back.
		this.start = start;
		faceTask = new CourseFaceTask(this,isRefresh,requestType);
		// Each request gets its own new cached thread pool rather than AsyncTask's serial
		// executor.
		faceTask.executeOnExecutor(Executors.newCachedThreadPool());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.lne_no_network:
			case R.id.rel_no_data:
				// Retrying always reloads from offset 0 with the unfiltered "general_way" message
				// type.
				if(!UIUtils.isNetworkAvailable()){
					ToastUtils.makeErrorToast(appContext, "网络异常，请检查网络设置", Toast.LENGTH_SHORT);
					mRefreshLayout.setRefreshing(false);
					return;
				}
				requestData(true,0,"general_way");
				break;
		}
	}
	

	/**
	 * 获取无数据时空布局类型
	 */
	private void getNoDataLayout(boolean isRefresh,String txt,boolean isRetry) {
		// On refresh the txt argument is either a request-type key mapped to a fixed message, or a
		// ready error message shown as is. On load-more it is ignored and only a toast is shown.
		if(isRefresh){
			mRefreshLayout.setVisibility(View.GONE);
			switch (txt){
				case "general_way":
					txt_no_data.setText("没有面授班，看看其他类型课程吧。");
					break;
				case "menu_way":
					txt_no_data.setText("没有符合条件的课程~");
					break;
				default:
					txt_no_data.setText(txt);
					break;
			}

			// With usable recommendations, AddRecommendResult(1) fills the grid and makes noData
			// visible. Otherwise only the plain empty view is shown.
			if (commendDate != null && commendDate.isSuccess()) {
				AddRecommendResult(1);
			} else {
				lin_comment.setVisibility(View.GONE);
				noData.setVisibility(View.VISIBLE);
			}

			// Retry is offered only for failed requests; an empty but successful result gets no
			// click handler.
			if(isRetry){
				noData.setOnClickListener(this);
			}else{
				noData.setOnClickListener(null);
			}
		}else{
			ToastUtils.makeErrorToast(appContext, "网络异常，请重新尝试", Toast.LENGTH_SHORT);
			mRefreshLayout.setLoading(false);
			// Removes the item at position getItemCount(), the footer position past the last item,
			// to drop the load-more footer.
			faceCourseAdapter.notifyItemRemoved(faceCourseAdapter.getItemCount());
		}
	}

	
	@Override
	public void onItemClick(View itemView, int position) {
		if(UIUtils.isNetworkAvailable()){
			Intent intent = new Intent(getActivity(), CourseDetailActivity.class);
			intent.putExtra("course_id",""+faceInfoList.get(position).getCourseId());
			// A snapshot id is passed only when it is positive; otherwise the detail screen gets
			// just course_id.
			if(faceInfoList.get(position).getCourseSnapshotInfoId() > 0){
				intent.putExtra("snapshot_id",""+faceInfoList.get(position).getCourseSnapshotInfoId());
			}
			startActivity(intent);
		}else{
			ToastUtils.makeErrorToast(appContext, "网络异常，请检查网络设置", Toast.LENGTH_SHORT);
		}
	}
	
	@Override
	public void onRefresh() {
		if(mRefreshLayout != null){
			if(UIUtils.isNetworkAvailable()){
				requestData(true,0,"general_way");
			}else{
				ToastUtils.makeErrorToast(appContext, "网络异常，请检查网络设置", Toast.LENGTH_SHORT);
				mRefreshLayout.setRefreshing(false);
			}
		}
	}
	
	@Override
	public void onLoad() {
		if(mRefreshLayout != null){
			if(UIUtils.isNetworkAvailable()){
				// Next page offset: with limit 12, a first page at start 0 makes the next request
				// use start 12.
				requestData(false,start + limit,"general_way");
			}else{
				ToastUtils.makeErrorToast(appContext, "网络异常，请检查网络设置", Toast.LENGTH_SHORT);
				mRefreshLayout.setLoading(false);
				faceCourseAdapter.notifyItemRemoved(faceCourseAdapter.getItemCount());
			}
		}
	}
	
	private void getMenuInfo(){
		CourseMenuInfo menuInfo = null;
		// Filter state for this tab is stored under key 3 of the activity's menu map; with no
		// entry the previous filter values stay.
		if(null != context.courseMenuInfoMap){
			menuInfo = context.courseMenuInfoMap.get(3);
		}

		if(null != menuInfo){
			searchWord = menuInfo.searchWord;
			// Positions 1 to 3 map to all, unFree and free; any other position leaves isFree
			// unchanged, and termPosition works the same for isExpired.
			switch (menuInfo.pricePosition){
				case 1:
					isFree = "all";
					break;
				case 2:
					isFree = "unFree";
					break;
				case 3:
					isFree = "free";
					break;
			}
			switch (menuInfo.termPosition){
				case 1:
					isExpired = "all";
					break;
				case 2:
					isExpired = "unExpired";
					break;
				case 3:
					isExpired = "expired";
					break;
			}
		}
	}

	/**
	 * Runs one list request. onPreExecute builds parameters and sets up the UI on the main thread,
	 * doInBackground does both network reads, and onPostExecute applies the results to the
	 * fragment's fields and views.
	 */
	public static class CourseFaceTask extends AsyncTask<Void, Void, MyCourse_DemandInfo>{
		
		private HashMap<String, String> params = new HashMap<String, String>();
		private CourseFaceFragment context;
		/**
		 * The fragment is taken from the weak reference once, in the constructor, and kept in
		 * context. onStop sets context to null so a finishing task skips its UI work.
		 */
		private WeakReference<CourseFaceFragment> mOuter;
		private boolean isRefresh;
		private String requestType;
		CourseFaceTask(CourseFaceFragment fragment,boolean isRefresh,String requestType){
			mOuter = new WeakReference<>(fragment);
			context = mOuter.get();
			this.isRefresh = isRefresh;
			this.requestType = requestType;
		}
		
		@Override
		protected void onPreExecute() {
			// With no fragment or no view yet, the task is cancelled; AsyncTask then calls
			// onCancelled instead of onPostExecute.
			if (context == null ||context.mRecyclerView == null) {
				cancel(true);
				return;
			}
			if(isRefresh){
				// When an empty or offline view was showing, the list adapter is detached;
				// onPostExecute reattaches it if the new page has data.
				if(context.mRecyclerView.getAdapter() != null && (context.noData.getVisibility() == View.VISIBLE || context.noNet.getVisibility() == View.VISIBLE)){
					context.mRecyclerView.setAdapter(null);
				}
				context.noNet.setVisibility(View.GONE);
				context.noData.setVisibility(View.GONE);
				context.mRefreshLayout.setVisibility(View.VISIBLE);
				context.mRefreshLayout.setRefreshing(true);
				// Menu clicks are blocked while a refresh runs; onPostExecute or onStop unblocks
				// them.
				context.context.courseMenuView.setClickCancel(true);
			}
			if (!TextUtils.isEmpty(context.searchWord)) {
				params.put("searchWord", context.searchWord);
			}
			params.put("start", ""+context.start);
			params.put("limit", ""+context.limit);
			params.put("isExpired", context.isExpired);
			params.put("isFree", context.isFree);

			//学校ID
			String netschoolId= SpUtils.getInstance(context.appContext).get("netschoolId","");
			// The org id comes from shared preferences and is sent only when set.
			if(!TextUtils.isEmpty(netschoolId)){
				params.put("orgId",netschoolId);
			}

		}

		@Override
		protected MyCourse_DemandInfo doInBackground(Void... params) {
			try {
				// The list request runs first; its result is parsed only after the recommendation
				// step and the cancellation check.
				String json= HttpHelper.doCookiePost(context.appContext, UrlHelper.getFaceTeachList,this.params);

				// Recommendations are read from a file cache for "face" first. The network is
				// asked only when no successful copy is held and netSchoolId is positive.
				String jsonString = context.fileUtils.readFileToString(StringUtils.getRecommendFileName(context.appContext, "face"));
				try{
					if(!TextUtils.isEmpty(jsonString)){
						context.commendDate = (CourseRecommendEntity) SerializableUtil.str2Obj(jsonString);
					}
				}catch (Exception e){
					e.printStackTrace();
				}
				if((context.commendDate == null || !context.commendDate.isSuccess()) && UrlHelper.netSchoolId > 0){
					context.commendDate = AppContext.application.getCourseRecommend(0,4,"","accountmodelwangxiaoapp",
							SpUtils.getInstance(context.appContext).get("netschoolId",""));
					context.isSaveRecommend = context.commendDate.isSuccess();
				}

				// A cancelled task's result is discarded, since AsyncTask skips onPostExecute
				// after cancel.
				if(isCancelled()){
					return null;
				}
				if(!TextUtils.isEmpty(json)){
					MyCourse_DemandInfo info = JsonParse.parseMyCourse_DemandInfo(json);
					return info;
				}

			} catch (Exception e) {
			}
			// Empty JSON or any exception, including from the recommendation step, yields a
			// default-constructed result. onPostExecute then handles it by its isSuccess flag.
			return new MyCourse_DemandInfo();
		}
		
		@Override
		protected void onPostExecute(MyCourse_DemandInfo info) {
			if (context == null){
				return;
			}
			// The cache write happens here on the main thread, after doInBackground set the flag;
			// it is cleared so later tasks don't rewrite unchanged data.
			if(context.isSaveRecommend){
				try{
					String jsonString = SerializableUtil.obj2Str(context.commendDate);
					context.fileUtils.writeStringToFile(StringUtils.getRecommendFileName(context.appContext,"face"),jsonString);
				}catch (Exception e){
					e.printStackTrace();
				}
				context.isSaveRecommend = false;
			}
			context.mRefreshLayout.setRefreshing(false);
			context.context.courseMenuView.setClickCancel(false);
			if(null != info){
				if(info.isSuccess()){
					if(info.getDemandInfoList().size() > 0){
						// Only a refresh replaces the list; a load-more appends to it.
						if(isRefresh){
							context.faceInfoList.clear();
						}
						context.faceInfoList.addAll(info.getDemandInfoList());
						// The adapter, layout manager and load-more wiring are created once, on
						// the first non-empty page; later pages only notify the same adapter.
						if(context.faceCourseAdapter == null){
							context.faceCourseAdapter = new FaceCourseAdapter(context.appContext, context.faceInfoList);
							LinearLayoutManager layoutManager = new LinearLayoutManager(context.appContext);
							context.mRecyclerView.setLayoutManager(layoutManager);
							context.mRecyclerView.setAdapter(context.faceCourseAdapter);
							context.faceCourseAdapter.setOnItemClickListener(context);
							context.mRefreshLayout.init(context.mRecyclerView, layoutManager, context.faceCourseAdapter);
						}else if(context.mRecyclerView.getAdapter() == null){
							context.mRecyclerView.setAdapter(context.faceCourseAdapter);
						}
						context.faceCourseAdapter.totalCount = info.getTotalCount();
						// When every item is loaded, the footer is hidden and recommendations are
						// appended. For example, totalCount 20 with pages of 12 gives 12 items
						// first (footer shown), then 8 more making 20, which matches.
						if(context.faceCourseAdapter.totalCount == context.faceInfoList.size()){
							context.faceCourseAdapter.showFooter(false);
							if (context.commendDate != null && context.commendDate.isSuccess()) {
								context.AddRecommendResult(0);
							}
						}else{
							context.faceCourseAdapter.showFooter(true);
						}
						context.faceCourseAdapter.notifyDataSetChanged();

						if(!isRefresh){
							context.mRefreshLayout.setLoading(false);
						}
					}else{
						context.getNoDataLayout(isRefresh, requestType,false);
					}
				}else{
					if(!isRefresh){
						// A failed load-more undoes the offset advance: requestData set start to
						// 12, and this returns it to 0, so the next onLoad asks for 12 again.
						context.start -= context.limit;
					}
					String msg = info.getMessage();
					// The server message is shown after a network-error prefix, or a generic retry
					// prompt when it is empty.
					msg = !TextUtils.isEmpty(msg) ? "网络异常，"+msg : "网络异常，请点击重试";
					context.getNoDataLayout(isRefresh, msg,true);
				}
			}
		}
	}

	
	@Override
	public void onStop() {
		super.onStop();
		// Only a running task is stopped. Clearing its fragment reference makes a late
		// onPostExecute return early, so the spinner and menu lock are reset here instead.
		if(faceTask != null && faceTask.getStatus() == AsyncTask.Status.RUNNING){
			faceTask.cancel(true);
			faceTask.context = null;
			faceTask = null;
			mRefreshLayout.setRefreshing(false);
			context.courseMenuView.setClickCancel(false);
		}
	}

	//推荐课程
	private void initRecommendUI(View view) {
		// The grid here belongs to the empty layout; its click handler reads commendDate at click
		// time, so it uses the latest loaded recommendations.
		no_date_relatl = view.findViewById(R.id.rel_no_data_rela);
		lin_comment = view.findViewById(R.id.comment_fragment);
		gridView = view.findViewById(R.id.comment_fragment_gridview);
		// 对gridview设置条目点击事件
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				CourseRecommendEntity.CourseRecommend itemInfoClass = (CourseRecommendEntity.CourseRecommend) commendDate.getCourseList().get(position);
				if (UIUtils.isNetworkAvailable()) {
					if (itemInfoClass != null) {
						Intent intent = new Intent(getActivity(), CourseDetailActivity.class);
						intent.putExtra("course_id", String.valueOf(itemInfoClass.getId()));
						if (itemInfoClass.getSource() != null) {
							intent.putExtra("source", "accountmodelwangxiaoapp");
						}
						intent.putExtra("goods_source", "recommend");
						// themeId is passed as a long 0, so the receiver must read it as a long.
						intent.putExtra("themeId", 0l);

						intent.putExtra("IsRecommend", true);
						intent.putExtra("recommendType", itemInfoClass.getRecommendType());
						intent.putExtra("uuid", itemInfoClass.getUuid());
						startActivity(intent);
					}
				} else {
					ToastUtils.makeErrorToast(appContext, "网络异常，请检查网络设置", Toast.LENGTH_SHORT);
				}
			}
		});
	}

	/**
	 * type 0 appends a recommendation grid to the course list; type 1 shows the grid inside the
	 * empty layout. The shared RecommendAdapter is created from commendDate on first use.
	 */
	private void AddRecommendResult(int type) {
		if(adapter == null){
			adapter = new RecommendAdapter(appContext, commendDate);
		}

		// Attaches a freshly inflated grid to the list adapter only when recommendations exist and
		// none was attached yet.
		if (type == 0 && commendDate.getCourseRecommendDtoCount() > 0 && !ReCommentIsAdd) {
			View v = View.inflate(appContext, R.layout.comment_fragment, null);
			// This local grid belongs to the inflated view and shadows the gridView field used by
			// the empty layout.
			GridView gridView = (GridView) v.findViewById(R.id.comment_fragment_gridview);
			// 对gridview设置条目点击事件
			gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					CourseRecommendEntity.CourseRecommend itemInfoClass = (CourseRecommendEntity.CourseRecommend) commendDate.getCourseList().get(position);
					if (UIUtils.isNetworkAvailable()) {
						if (itemInfoClass != null) {
							Intent intent = new Intent(getActivity(), CourseDetailActivity.class);
							intent.putExtra("course_id", String.valueOf(itemInfoClass.getId()));
							if (itemInfoClass.getSource() != null) {
								intent.putExtra("source", "accountmodelwangxiaoapp");
							}
							intent.putExtra("goods_source", "recommend");
							intent.putExtra("themeId", 0l);

							intent.putExtra("IsRecommend", true);
							intent.putExtra("recommendType", itemInfoClass.getRecommendType());
							intent.putExtra("uuid", itemInfoClass.getUuid());
							startActivity(intent);
						}
					} else {
						ToastUtils.makeErrorToast(appContext, "网络异常，请检查网络设置", Toast.LENGTH_SHORT);
					}
				}
			});
			gridView.setAdapter(adapter);
			faceCourseAdapter.setRecommendView(v);
			this.ReCommentIsAdd = true;
		}else if(type == 1){
			// isAdded guards the getResources call below, which needs the fragment attached to an
			// activity.
			if (commendDate.getCourseRecommendDtoCount() > 0 && isAdded()) {
				gridView.setAdapter(adapter);
				// A zero measure spec is UNSPECIFIED, so the recommendation block is measured at
				// its natural height.
				lin_comment.measure(0, 0);
				int costomHeight = lin_comment.getMeasuredHeight();
				// The empty area takes the space left on screen. For example, height 1920, a
				// measured block of 800 and dp210 resolving to 630 px give 490 px.
				int newlyHeight = height - costomHeight - getResources().getDimensionPixelSize(R.dimen.dp210);
				LinearLayout.LayoutParams frelp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, newlyHeight);
				no_date_relatl.setLayoutParams(frelp);
			} else {
				// With no recommendations the block is hidden and the empty layout fills its
				// parent.
				lin_comment.setVisibility(View.GONE);
				LinearLayout.LayoutParams frelp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
				no_date_relatl.setLayoutParams(frelp);
			}
			noData.setVisibility(View.VISIBLE);
		}

	}

}
