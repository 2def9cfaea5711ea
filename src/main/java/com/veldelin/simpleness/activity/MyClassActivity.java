/*
 * Shows four pages of course lists (course types "all", "package", "presellPackage" and
 * "faceteach") in a ViewPager, each filled from the server in pages of 12 items. Requests run on
 * ThreadPoolUtil threads and post their results to mHandler, which updates the lists, adapters,
 * empty views and load-more state on the main thread. The first pages load as a chain: each tab's
 * first-page reply clears the next tab's data and requests it, and the face-teach reply ends the
 * chain by dismissing the loading dialog. When a tab gets fewer than 12 items or none, one shared
 * set of recommended courses is fetched once and shown either as a list footer or in a grid on
 * that tab's empty page. Per-tab offsets, the load-more flag and the selected page index are
 * shared by the listeners, the worker threads and the handler.
 */
package com.veldelin.simpleness.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager.widget.ViewPager.OnPageChangeListener;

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
import com.veldelin.simpleness.view.SingleLayoutListView.OnLoadMoreListener;
import com.im.utils.SpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles clicks on the back button and the four tab labels, and clicks in every recommendation
 * grid, through onClick and onItemClick.
 */
public class MyClassActivity extends BaseActivity implements OnClickListener, OnItemClickListener{

	private TextView title;//标题
	private TextView drawable_left; // 返回
	private View view_bg;
	
	private ViewPager viewpager;

	/**
	 * All four page layouts are inflated from the same layout resource, so these fields and the
	 * ones below point into four separate copies that share ids.
	 */
	private LinearLayout network_no_data, presale_no_data, face_no_data,all_no_data;
	private TextView all_txt_no_data,network_txt_no_data, presale_txt_no_data, face_txt_no_data;
	 private SingleLayoutListView allList;
	private SingleLayoutListView networkList;
	private SingleLayoutListView presaleList;
	private SingleLayoutListView faceList;

	private TextView class_all;
	private TextView class_network;
	private TextView class_presale;
	private TextView class_face;
	private LinkedList<TextView> txt_tab;
	private View all_layout;
	private View network_layout;
	private View presale_layout;
	private View face_layout;
	/**
	 * The handler and requestData compare page sizes with a literal 12, not with this field. A
	 * reply shorter than 12 counts as the last page, so changing limit means changing those checks
	 * too.
	 */
	private int limit = 12; // 分页数量
	/**
	 * Each tab's offset rises by limit before a load-more and drops back by limit when that
	 * load-more fails with a non-JSON error. Example: 0 goes to 12 for the second page, and a
	 * failed request returns it to 0 so the next load-more asks for items 12 to 23 again.
	 */
	private int startall = 0; // 请求数据的分页起
	private int startnetwork = 0; // 请求数据的分页起
	private int startpresale = 0; // 请求数据的分页起
	private int startface = 0; // 请求数据的分页起
	private int pageOffset;
	/**
	 * Set to 1 by the first load-more on any tab and not reset anywhere in this class. From then
	 * on, empty or unparsable replies become message 100 instead of the tab's own reply code.
	 */
	private int flag = 0; // 加载更多时是否有更多的请求数据
	private RelativeLayout all_nodate_rela;
	private RelativeLayout net_nodate_rela;
	private RelativeLayout pre_nodate_rela;
	private RelativeLayout face_nodate_rela;

	/**
	 * Each total is written by a worker thread from the reply's "totalCount" and is read only when
	 * that tab's adapter is first built. Only base reply codes write it, so load-more replies
	 * leave it unchanged.
	 */
	private int netCourseCount; // 在网校课程总个数

	private int preCourseCount; // 预售课程总个数
	private int faceCourseCount; // 面授课程总个数
	private int allCourseCount;
	/**
	 * Written by onPageSelected; it is static, so it holds the last selected page across instances
	 * of this activity.
	 */
	public static int currentPageIndex = 0;

	private List<Myclass> all_class_List_Data = new ArrayList<Myclass>();
	private List<Myclass> network_class_List_Data = new ArrayList<Myclass>(); // 保存数据的list
	private List<Myclass> presale_class_List_Data = new ArrayList<Myclass>(); // 保存数据的list
	private List<Myclass> face_class_List_Data = new ArrayList<Myclass>(); // 保存数据的list

	private PurchaseCourseAdapter allListAdapter;
	private PurchaseCourseAdapter networkListAdapter;
	private PurchaseCourseAdapter presaleListAdapter;
	private PurchaseCourseAdapter faceListAdapter;
	private List<View> viewList=new ArrayList<View>();

	/**
	 * Each tab has a base code, used for first-page replies. Base+21 marks load-more replies and
	 * base+17 resets that tab's load-more footer. The handler also treats 100 as "no more data"
	 * and -1 as "no network on load-more".
	 */
	private static final int REQUEST_ALL = 1;
	private static final int REQUEST_NETWORK = 2;
	private static final int REQUEST_PRESALE = 3;
	private static final int REQUEST_FACE = 4;
	private static final int ADD_RECOMMENT = 110;

	/**
	 * Index of the selected page. A load-more listener fetches only when this matches its own tab;
	 * otherwise it posts -1.
	 */
	private int choosed = 0;
	private int currIndex;
	
	private AppContext appcontext=AppContext.application;
	/**
	 * Previous and current page, so changeTabView can recolour the old tab label and the new one.
	 */
	private int position_current, position_change;
	private GridView network_gridView;
	private GridView presale_gridView;
	private GridView face_gridView;
	private GridView all_gridView;
	 private int bmpW;
	 private int pointerOffset;
	
	/**
	 * A tab's flag stays true until that tab gets recommendations. The footer path and the
	 * empty-page grid path share it, so a tab shows at most one of the two.
	 */
	private boolean isAllAdd=true;
	private boolean isNetAdd = true;
	private boolean isPreAdd = true;
	private boolean isFaceAdd = true;
	/**
	 * Set on the first background run, so getCourseRecommend is called once. Requests made while
	 * it runs wait for it, and ADD_RECOMMENT is posted only when commentdate holds a result.
	 */
	private boolean IsRecommentDateRequest = false; // 是否重复请求推荐的课程
	private RecommendAdapter adapter;
	/**
	 * Cached recommendation result. It is null until the background fetch returns and is cleared
	 * in onDestroy.
	 */
	private CourseRecommendEntity commentdate;
	private LinearLayout network_recomment, presale_recomment, face_recomment,all_recomment;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setBaseContentView(R.layout.activit_my_class);
		// initView must run first because initListener attaches to its lists and the replies
		// started by initData use its views.
		initView();
		initListener();
		initData();
	}
	private void initView() {
		title = (TextView) findViewById(R.id.title);
		title.setText("报班课程");
		drawable_left = (TextView) findViewById(R.id.drawable_left);
		drawable_left.setOnClickListener(this);
		view_bg=findViewById(R.id.view_bg);
		LayoutInflater inflater = getLayoutInflater();
		// Because the four copies share ids, every lookup below goes through its own layout and
		// not through the activity's findViewById.
		all_layout=inflater.inflate(R.layout.list_customized_course_buy, null);
		network_layout=inflater.inflate(R.layout.list_customized_course_buy, null);
		presale_layout=inflater.inflate(R.layout.list_customized_course_buy, null);
		face_layout=inflater.inflate(R.layout.list_customized_course_buy, null);
		all_recomment = (LinearLayout) all_layout.findViewById(R.id.comment_fragment);
		network_recomment = (LinearLayout) network_layout.findViewById(R.id.comment_fragment);
		presale_recomment = (LinearLayout) presale_layout.findViewById(R.id.comment_fragment);
		face_recomment = (LinearLayout) face_layout.findViewById(R.id.comment_fragment);
		
		all_gridView=(GridView) all_layout.findViewById(R.id.comment_fragment_gridview);
		network_gridView=(GridView) network_layout.findViewById(R.id.comment_fragment_gridview);
		presale_gridView=(GridView) presale_layout.findViewById(R.id.comment_fragment_gridview);
		face_gridView=(GridView) face_layout.findViewById(R.id.comment_fragment_gridview);
		
		// All four empty-page grids use the activity's onItemClick, which indexes the shared
		// recommendation list.
		all_gridView.setOnItemClickListener(this);
		network_gridView.setOnItemClickListener(this);
		presale_gridView.setOnItemClickListener(this);
		face_gridView.setOnItemClickListener(this);
		
		all_no_data=(LinearLayout) all_layout.findViewById(R.id.rel_no_data);
		network_no_data = (LinearLayout) network_layout.findViewById(R.id.rel_no_data);
		presale_no_data = (LinearLayout) presale_layout.findViewById(R.id.rel_no_data);
		face_no_data = (LinearLayout) face_layout.findViewById(R.id.rel_no_data);
		
		all_txt_no_data =(TextView) all_layout.findViewById(R.id.txt_no_data);
		network_txt_no_data = (TextView) network_layout.findViewById(R.id.txt_no_data);
		presale_txt_no_data = (TextView) presale_layout.findViewById(R.id.txt_no_data);
		face_txt_no_data = (TextView) face_layout.findViewById(R.id.txt_no_data);
		
		allList =(SingleLayoutListView) all_layout.findViewById(R.id.custom_course_class_list);
		networkList = (SingleLayoutListView) network_layout.findViewById(R.id.custom_course_class_list);
		presaleList = (SingleLayoutListView) presale_layout.findViewById(R.id.custom_course_class_list);
		faceList = (SingleLayoutListView) face_layout.findViewById(R.id.custom_course_class_list);
		
	    all_nodate_rela = (RelativeLayout) all_layout.findViewById(R.id.rel_no_data_rela);
		net_nodate_rela = (RelativeLayout) network_layout.findViewById(R.id.rel_no_data_rela);
		pre_nodate_rela = (RelativeLayout) presale_layout.findViewById(R.id.rel_no_data_rela);
		face_nodate_rela = (RelativeLayout) face_layout.findViewById(R.id.rel_no_data_rela);
		
		class_all = (TextView) findViewById(R.id.class_all);
		class_all.setOnClickListener(this);

		class_network = (TextView) findViewById(R.id.class_network);
		class_network.setOnClickListener(this);

		class_presale = (TextView) findViewById(R.id.class_presale);
		class_presale.setOnClickListener(this);

		class_face = (TextView) findViewById(R.id.class_face);
		class_face.setOnClickListener(this);

		txt_tab = new LinkedList<TextView>();
		txt_tab.add(class_all);
		txt_tab.add(class_network);
		txt_tab.add(class_presale);
		txt_tab.add(class_face);

		viewpager = (ViewPager) findViewById(R.id.viewpager);
		
		viewList.add(all_layout);
		viewList.add(network_layout);
		viewList.add(presale_layout);
		viewList.add(face_layout);
		allList.setAutoLoadMore(true);
		networkList.setAutoLoadMore(true);
		presaleList.setAutoLoadMore(true);
		faceList.setAutoLoadMore(true);
		// The constructor sets itself as the pager's adapter and page listener, so the pager is
		// the only holder of this object.
		new ViewPagerAdapter(viewList, viewpager);
		viewpager.setCurrentItem(0);
	}
	private void initData() {
		// Only the first list is cleared here; the handler clears each following list just before
		// it requests that tab's first page.
		all_class_List_Data.clear();
		// 判断是否有网络
		if (!UIUtils.isNetworkAvailable()) {
			ToastUtils.makeErrorToast(appContext, "网络异常", Toast.LENGTH_SHORT);
		} else {
			// The dialog is dismissed when the face-teach first-page reply arrives or when message
			// 100 is handled.
			DialogUtils.loading(this, "正在加载");
			// 调用队列获取
			requestData(startall, limit, REQUEST_ALL, REQUEST_ALL, "all");
		}
	}
	
	/**
	 * flag and tabRequestCode come back as msg.arg1 and msg.arg2 and are passed unchanged to AddRecomment.
	 */
	private void requestRecommentDate(final int flag, final int tabRequestCode) {
		ThreadPoolUtil.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				synchronized (MyClassActivity.this) {
					if (!IsRecommentDateRequest) {
						IsRecommentDateRequest = true;
						// This call blocks the worker thread while it holds the activity's lock,
						// so a second worker waits here rather than fetching again.
						commentdate = AppContext.application.getCourseRecommend(
								0, 4, "","accountmodelwangxiaoapp", SpUtils.getInstance(
										getBaseContext()).get("netschoolId", "")
										);
					}
				}
				// A failed fetch posts nothing, and because the request flag stays set, later
				// calls post nothing either.
				if (commentdate == null)
					return;
				// The handler's ADD_RECOMMENT case calls AddRecomment again on the main thread,
				// where commentdate is now non-null and the footer or grid is built.
				Message message = new Message();
				message.arg1 = flag;
				message.arg2 = tabRequestCode;
				message.what = ADD_RECOMMENT;
				mHandler.sendMessage(message);
			}
		});
	}
	private void initListener() {
		// The click position is one ahead of the data index, so position 1 opens item 0 of the
		// list.
		allList.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(MyClassActivity.this, CourseDetailActivity.class);
				intent.putExtra("course_id", all_class_List_Data.get(position - 1).courseId + "");
				intent.putExtra("snapshot_id", all_class_List_Data.get(position - 1).courseSnapshotInfoId + "");
				startActivity(intent);
			}
		});
		networkList.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(MyClassActivity.this, CourseDetailActivity.class);
				intent.putExtra("course_id", network_class_List_Data.get(position - 1).courseId + "");
				intent.putExtra("snapshot_id", network_class_List_Data.get(position - 1).courseSnapshotInfoId + "");
				startActivity(intent);
			}
		});
		presaleList.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(MyClassActivity.this, CourseDetailActivity.class);
				intent.putExtra("course_id", presale_class_List_Data.get(position - 1).courseId + "");
				intent.putExtra("snapshot_id", presale_class_List_Data.get(position - 1).courseSnapshotInfoId + "");
				startActivity(intent);
			}
		});
		faceList.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(MyClassActivity.this, CourseDetailActivity.class);
				intent.putExtra("course_id", face_class_List_Data.get(position - 1).courseId + "");
				intent.putExtra("snapshot_id", face_class_List_Data.get(position - 1).courseSnapshotInfoId + "");
				startActivity(intent);
			}
		});
		/**
		 * 所有课程上拉加载更多
		 */
		allList.setOnLoadListener(new OnLoadMoreListener() {

			@Override
			public void onLoadMore() {
				flag = 1;
				// 判断网络是否可用 加载数据(上拉加载更多)
				if (UIUtils.isNetworkAvailable() && choosed == 0) {
					startall += limit;// 每次上拉加载更多的时候数据起点增加12条
					requestData(startall, limit, REQUEST_ALL, REQUEST_ALL + 21, "all");
				} else {
					// Reached both without a network and when this list is not on the selected
					// page; either way the network error toast shows.
					Message message = new Message();
					message.what = -1;
					mHandler.sendMessage(message);
				}
			}
		});
		/**
		 * 网校课程上拉加载更多
		 */
		networkList.setOnLoadListener(new OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				flag = 1;
				// 判断网络是否可用 加载数据(上拉加载更多)
				if (UIUtils.isNetworkAvailable() && choosed == 1) {
					startnetwork += limit;// 每次上拉加载更多的时候数据起点增加12条
					requestData(startnetwork, limit, REQUEST_NETWORK,
							REQUEST_NETWORK + 21, "package");
				} else {
					Message message = new Message();
					message.what = -1;
					mHandler.sendMessage(message);
				}
			}
		});
		/**
		 * 预售课程上拉加载更多
		 */
		presaleList.setOnLoadListener(new OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				flag = 1;
				// 判断网络是否可用 加载数据(上拉加载更多)
				if (UIUtils.isNetworkAvailable() && choosed == 2) {
					startpresale += limit;// 每次上拉加载更多的时候数据起点增加12条
					requestData(startpresale, limit, REQUEST_PRESALE,
							REQUEST_PRESALE + 21, "presellPackage");
				} else {
					Message message = new Message();
					message.what = -1;
					mHandler.sendMessage(message);
				}
			}
		});
		/**
		 * 面授课程上拉加载更多
		 */
		faceList.setOnLoadListener(new OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				flag = 1;
				// 判断网络是否可用 加载数据(上拉加载更多)
				if (UIUtils.isNetworkAvailable() && choosed == 3) {
					startface += limit;// 每次上拉加载更多的时候数据起点增加12条
					requestData(startface, limit, REQUEST_FACE,
							REQUEST_FACE + 21, "faceteach");
				} else {
					Message message = new Message();
					message.what = -1;
					mHandler.sendMessage(message);
				}
			}
		});
	}
	
	/**
	 * Built during field initialisation on the main thread, so every message posted by worker
	 * threads is handled on the main looper.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case -1:
				ToastUtils.makeErrorToast(appContext, "网络连接异常，请检查网络", Toast.LENGTH_LONG);
				break;
			case REQUEST_ALL:
				@SuppressWarnings("unchecked")
				List<Myclass> tempList = (List<Myclass>) msg.obj;
				// A null list means the request failed or returned no items. An empty list cannot
				// arrive here, because requestData posts null in that case.
				if (tempList != null && tempList.size() > 0) {
					all_class_List_Data.addAll(tempList);
					allList.setVisibility(View.VISIBLE);
					all_no_data.setVisibility(View.GONE);
					// A first page shorter than 12 is the last one, so recommendations go under
					// the list as a footer.
					if(tempList.size() < 12){
						AddRecomment(0, REQUEST_ALL);
					}
				} else {
					// 如果没有授课课程时显示
					all_no_data.setVisibility(View.VISIBLE);
					all_nodate_rela.setVisibility(View.INVISIBLE);
					all_recomment.setVisibility(View.INVISIBLE);
					// arg1 is 1 only when the request threw a non-JSON exception; otherwise the
					// empty page shows the no-courses text.
					all_txt_no_data.setText(msg.arg1 == 1 ? "网络连接异常，请检查网络" : "暂时没有报班课程,快去报名吧!");
					// 把课程列表隐藏
					allList.setVisibility(View.GONE);
					AddRecomment(1, REQUEST_ALL);// 添加推荐课程
				}
				if (allListAdapter != null) {
					allListAdapter.notifyDataSetChanged();
					allList.onLoadMoreComplete();
				} else {
					// The adapter is built on the first reply with the total that the worker
					// thread stored before posting this message.
					allListAdapter = new PurchaseCourseAdapter(MyClassActivity.this,
							all_class_List_Data, 1,allCourseCount);
					allList.setAdapter(allListAdapter);
				}
				
				// Continues the first-load chain, so the package tab's request starts only after
				// the "all" tab's reply has been handled.
				network_class_List_Data.clear();
				requestData(startnetwork, limit, REQUEST_NETWORK,
						REQUEST_NETWORK, "package");
				break;
			case REQUEST_ALL + 21:// 相对于上拉加载更多下
				// arg1 1 means the load-more request failed, so the offset is rolled back; obj is
				// null then and nothing is appended.
				if (msg.arg1 == 1)
					startall -= limit;
				if(msg.obj!=null){
					all_class_List_Data.addAll((List<Myclass>) msg.obj);
				}
				if (msg.obj != null && ((List<Myclass>) msg.obj).size() < 12) {
					AddRecomment(0, REQUEST_ALL);
				}
				// A load-more can only follow a first-page reply, which has already built this
				// adapter.
				allListAdapter.notifyDataSetChanged();
				allList.onLoadMoreComplete();
				break;
			case REQUEST_NETWORK:
				// Same steps as the first tab; at the end the chain moves on to the presell tab.
				List<Myclass> networkClasses = (List<Myclass>) msg.obj;
				if (networkClasses != null && networkClasses.size() > 0) {
					network_class_List_Data.addAll(networkClasses);
					networkList.setVisibility(View.VISIBLE);
					network_no_data.setVisibility(View.GONE);
					if(networkClasses.size() < 12){
						AddRecomment(0, REQUEST_NETWORK);
					}
				} else {
					// 如果没有授课课程时显示
					network_no_data.setVisibility(View.VISIBLE);
					net_nodate_rela.setVisibility(View.INVISIBLE);
					network_recomment.setVisibility(View.INVISIBLE);
					network_txt_no_data.setText(msg.arg1 == 1 ? "网络连接异常，请检查网络" : "暂时没有报班课程,快去报名吧!");
					// 把课程列表隐藏
					networkList.setVisibility(View.GONE);
					AddRecomment(1, REQUEST_NETWORK);// 添加推荐课程
				}
				if (networkListAdapter != null) {
					networkListAdapter.notifyDataSetChanged();
					networkList.onLoadMoreComplete();
				} else {
					networkListAdapter = new PurchaseCourseAdapter(MyClassActivity.this,
							network_class_List_Data, 1, netCourseCount);
					networkList.setAdapter(networkListAdapter);
				}
				presale_class_List_Data.clear();
				requestData(startpresale, limit, REQUEST_PRESALE, REQUEST_PRESALE, "presellPackage");
				break;
			case REQUEST_NETWORK + 21:// 相对于上拉加载更多下
				if (msg.arg1 == 1)
					startnetwork -= limit;
				if(msg.obj!=null){
					network_class_List_Data.addAll((List<Myclass>) msg.obj);
				}
				if (msg.obj != null && ((List<Myclass>) msg.obj).size() < 12) {
					AddRecomment(0, REQUEST_NETWORK);
				}
				networkListAdapter.notifyDataSetChanged();
				networkList.onLoadMoreComplete();
				break;
			case REQUEST_PRESALE:
				// Same steps again; at the end it clears the face list and requests that tab's
				// first page.
				List<Myclass> presaleClasses = (List<Myclass>) msg.obj;
				if (presaleClasses != null && presaleClasses.size() > 0) {
					presale_class_List_Data.addAll(presaleClasses);
					presaleList.setVisibility(View.VISIBLE);
					presale_no_data.setVisibility(View.GONE);
					if(presaleClasses.size() < 12){
						AddRecomment(0, REQUEST_PRESALE);
					}
				} else {
					// 如果没有授课课程时显示
					presale_no_data.setVisibility(View.VISIBLE);
					pre_nodate_rela.setVisibility(View.INVISIBLE);
					presale_recomment.setVisibility(View.INVISIBLE);
					presale_txt_no_data.setText(msg.arg1 == 1 ? "网络连接异常，请检查网络" : "暂时没有报班课程,快去报名吧!");
					// 把课程列表隐藏
					presaleList.setVisibility(View.GONE);
					AddRecomment(1, REQUEST_PRESALE);// 添加推荐课程
				}
				if (presaleListAdapter != null) {
					presaleListAdapter.notifyDataSetChanged();
					presaleList.onLoadMoreComplete();
				} else {
					presaleListAdapter = new PurchaseCourseAdapter(MyClassActivity.this,
							presale_class_List_Data, 1, preCourseCount);
					presaleList.setAdapter(presaleListAdapter);
				}
				face_class_List_Data.clear();
				requestData(startpresale, limit, REQUEST_FACE, REQUEST_FACE, "faceteach");
				break;
			case REQUEST_PRESALE + 21:// 相对于上拉加载更多下
				if (msg.arg1 == 1)
					startpresale -= limit;
				if(msg.obj!=null){
					presale_class_List_Data.addAll((List<Myclass>) msg.obj);
				}
				if (msg.obj != null && ((List<Myclass>) msg.obj).size() < 12) {
					AddRecomment(0, REQUEST_PRESALE);
				}
				presaleListAdapter.notifyDataSetChanged();
				presaleList.onLoadMoreComplete();
				break;
			case REQUEST_FACE:
				List<Myclass> faceClasses = (List<Myclass>) msg.obj;
				if (faceClasses != null && faceClasses.size() > 0) {
					face_class_List_Data.addAll(faceClasses);
					faceList.setVisibility(View.VISIBLE);
					face_no_data.setVisibility(View.GONE);
					if(faceClasses.size() < 12){
						AddRecomment(0, REQUEST_FACE);
					}
				} else {
					// 如果没有授课课程时显示
					face_no_data.setVisibility(View.VISIBLE);
					face_nodate_rela.setVisibility(View.INVISIBLE);
					face_recomment.setVisibility(View.INVISIBLE);
					face_txt_no_data.setText(msg.arg1 == 1 ? "网络连接异常，请检查网络" : "暂时没有报班课程,快去报名吧!");
					// 把课程列表隐藏
					faceList.setVisibility(View.GONE);
					AddRecomment(1, REQUEST_FACE);// 添加推荐课程
				}
				if (faceListAdapter != null) {
					faceListAdapter.notifyDataSetChanged();
					faceList.onLoadMoreComplete();
				} else {
					faceListAdapter = new PurchaseCourseAdapter(MyClassActivity.this,
							face_class_List_Data, 1, faceCourseCount);
					faceList.setAdapter(faceListAdapter);
				}
				// Last step of the first-load chain: the background overlay is hidden and the
				// loading dialog closed.
				view_bg.setVisibility(View.GONE);
				DialogUtils.dismissLoading();
				break;
			case REQUEST_FACE + 21:// 相对于上拉加载更多下.加载页
				if (msg.arg1 == 1)
					startface -= limit;
				if(msg.obj!=null){
					face_class_List_Data.addAll((List<Myclass>) msg.obj);
				}
				if (msg.obj != null && ((List<Myclass>) msg.obj).size() < 12) {
					AddRecomment(0, REQUEST_FACE);
				}
				faceListAdapter.notifyDataSetChanged();
				faceList.onLoadMoreComplete();
				break;
			case ADD_RECOMMENT:
				int displayMode = msg.arg1;
				int tabRequestCode = msg.arg2;
				AddRecomment(displayMode, tabRequestCode);
				break;
			// No more data. Only the tab that made the request (msg.arg1) is shut off for loading
			// more and gets its recommendation footer. A JSONException during a load-more also
			// lands here.
			case 100:
				// flag is 0 only before any load-more, so the "no more data" toast shows only
				// after the user has scrolled for more.
				if (flag != 0) {
					ToastUtils.makeToast(appContext, "没有更多的数据可加载", Toast.LENGTH_SHORT);
				}
				if (msg.arg1 == REQUEST_ALL) {
					allList.setAutoLoadMore(false);
					allList.setCanLoadMore(false);
					allList.onLoadMoreComplete();
					allList.removeFooter();
					AddRecomment(0, REQUEST_ALL);
				}

				if (msg.arg1 == REQUEST_NETWORK) {
					networkList.setAutoLoadMore(false);
					networkList.setCanLoadMore(false);
					networkList.onLoadMoreComplete();
					networkList.removeFooter();
					AddRecomment(0, REQUEST_NETWORK);
				}
				if (msg.arg1 == REQUEST_PRESALE) {
					presaleList.setCanLoadMore(false);
					presaleList.setAutoLoadMore(false);
					presaleList.onLoadMoreComplete();
					presaleList.removeFooter();
					AddRecomment(0, REQUEST_PRESALE);
				}
				if (msg.arg1 == REQUEST_FACE) {
					faceList.setCanLoadMore(false);
					faceList.setAutoLoadMore(false);
					faceList.onLoadMoreComplete();
					faceList.removeFooter();
					AddRecomment(0, REQUEST_FACE);
				}
				DialogUtils.dismissLoading();
				break;
			// Sent by requestData before the data message whenever a page is shorter than 12 or
			// empty, so the list's loading footer is reset before the items arrive.
			case REQUEST_ALL + 17:
				allList.setAutoLoadMore(true);
				allList.removeFooter();
				allList.onLoadMoreComplete();
				break;
			case REQUEST_NETWORK + 17:
				networkList.setAutoLoadMore(true);
				networkList.removeFooter();
				networkList.onLoadMoreComplete();
				break;
			case REQUEST_PRESALE + 17:
				presaleList.setAutoLoadMore(true);
				presaleList.removeFooter();
				presaleList.onLoadMoreComplete();
				break;
			case REQUEST_FACE + 17:
				faceList.setAutoLoadMore(true);
				faceList.removeFooter();
				faceList.onLoadMoreComplete();
				break;
			}
		}

	};

	/**
	 * flag 0 adds recommendations as a footer under the tab's list, and flag 1 fills the grid on
	 * the tab's empty page. tabRequestCode is the tab's base request code. If recommendations are not
	 * fetched yet, it fetches them and comes back through ADD_RECOMMENT. An unsuccessful fetch
	 * adds nothing.
	 */
	private void AddRecomment(int flag, int tabRequestCode) {
		// The first call fetches asynchronously and the same flag and tab come back through
		// ADD_RECOMMENT. Later calls with commentdate still null only repeat the wait, because the
		// fetch runs once.
		if (commentdate == null) {
			requestRecommentDate(flag, tabRequestCode);
		} else {
			if (!commentdate.isSuccess())
				return;
			// One adapter serves every grid in the activity, both the empty-page grids and the
			// list footers.
			if (adapter == null) {
				adapter = new RecommendAdapter(getBaseContext(), commentdate);
			}
			// Any flag other than 0 or 1, or any tab code other than the four base codes, does
			// nothing.
			if(flag == 0){
				switch (tabRequestCode) {
				case REQUEST_ALL:
					isAllAdd = AddFootToListView(allList, isAllAdd);
					break;
				case REQUEST_NETWORK:
					isNetAdd = AddFootToListView(networkList, isNetAdd);
					break;
				case REQUEST_PRESALE:
					isPreAdd = AddFootToListView(presaleList, isPreAdd);
					break;
				case REQUEST_FACE:
					isFaceAdd = AddFootToListView(faceList, isFaceAdd);
					break;
				}
			}else if(flag == 1){
				switch (tabRequestCode) {
				case REQUEST_ALL:
					isAllAdd = ToReleaseGridView(all_gridView ,isAllAdd,all_recomment,all_nodate_rela);
					break;
				case REQUEST_NETWORK:
					isNetAdd = ToReleaseGridView(network_gridView,isNetAdd,network_recomment,net_nodate_rela);
					break;
				case REQUEST_PRESALE:
					isPreAdd = ToReleaseGridView(presale_gridView,isPreAdd,presale_recomment,pre_nodate_rela);
					break;
				case REQUEST_FACE:
					isFaceAdd = ToReleaseGridView(face_gridView,isFaceAdd,face_recomment,face_nodate_rela);
					break;
				}
			}
		}
	}
	
	/**
	 * Fills a tab's empty-page grid and sizes the no-data area above it. It returns false once it
	 * has run, so the caller stores that and later calls do nothing.
	 */
	private boolean ToReleaseGridView(GridView gridview,boolean isAdd,final LinearLayout reclayout,RelativeLayout norelayout) {
		if (isAdd) {
			if ((commentdate != null)
					&& (commentdate.getCourseRecommendDtoCount() > 0)) {
				gridview
				.setAdapter(adapter);
				// 到时展示推荐的GridView的层级要降到全屏
				reclayout.measure(0, 0);
				int recomentHeight = reclayout.getMeasuredHeight();
				int allheight = getWindowManager().getDefaultDisplay().getHeight();
				// The no-data area gets the screen height minus the recommendation block and
				// dp210. Example: a 1920 px screen, a 600 px block and dp210 resolving to 630 px
				// give 690 px.
				int wanted_rela_no_data = allheight - recomentHeight - getResources().getDimensionPixelSize(R.dimen.dp210);
				norelayout.setLayoutParams(new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, wanted_rela_no_data));
				norelayout.setVisibility(View.VISIBLE);
				reclayout.setVisibility(View.VISIBLE);
			}else{
			//没有数据的时候让推荐课程失效
			reclayout.setVisibility(View.GONE);
			LinearLayout.LayoutParams wantedLayoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
			norelayout.setLayoutParams(wantedLayoutParams );
			norelayout.setVisibility(View.VISIBLE);
			}
			// Cleared in both branches, so an empty result also blocks any later footer for this
			// tab.
			isAdd = false;
		}
		return isAdd;
	}

	private boolean AddFootToListView(SingleLayoutListView listview,
			boolean isAdd) {
		if (isAdd && (commentdate != null)
				&& (commentdate.getCourseRecommendDtoCount() > 0)) {
			// Each footer is a fresh inflated view with its own grid, but it shares the activity's
			// adapter and click handler.
			View inflate = View.inflate(getBaseContext(),
					R.layout.comment_fragment, null);
			GridView gridView = (GridView) inflate
					.findViewById(R.id.comment_fragment_gridview);
			gridView.setOnItemClickListener(this);
			gridView.setAdapter(adapter);
			listview.addFooterView(inflate);
			// Stays true when there is nothing to show, so a later call can still add the footer
			// once recommendations exist.
			isAdd = false;
		}
		return isAdd;
	}
	/**
	 *
	 * @param start
	 *            开始位置
	 * @param limit
	 *            限制条数
	 * @param type
	 *            判断去掉空数据的类型
	 * @param handlerType
	 *            handler的类型
	 * @param course_type
	 *            请求的课程类型
	 */
	private void requestData(final int start, final int limit, final int type,
			final int handlerType, final String course_type) {
		// The map is filled on the calling thread and then only read by the worker.
		final Map<String, String> params = new HashMap<String, String>();
		params.put("start", String.valueOf(start));
		params.put("limit", String.valueOf(limit));
		params.put("courseType", course_type);
		params.put("pageType", "pic");
		// The organisation id is sent only when UrlHelper.netSchoolId is non-zero, and its value
		// is read from SpUtils under "netschoolId".
		if (UrlHelper.netSchoolId != 0)
			params.put("orgId", SpUtils.getInstance(this).get("netschoolId", ""));
		// The current time in milliseconds goes with every request.
		params.put("pt", System.currentTimeMillis()+"");
		ThreadPoolUtil.getInstance().execute(new Runnable() {

			@Override
			public void run() {
				try {
					String result = HttpHelper.doCookiePost(appContext,
							UrlHelper.myClassListUrl, params);
					JSONObject jsonobject = new JSONObject(result);
					int totalCount = jsonobject.optInt("totalCount");
					// getJSONObject and getJSONArray throw JSONException when "result" or "list"
					// is missing. That exception goes to the catch below; after a load-more it
					// becomes message 100.
					JSONArray array = new JSONObject(result)
							.getJSONObject("result").getJSONArray("list");
					// Reached only when "result.list" exists; a non-empty array goes to JsonParse,
					// while an empty one takes the else branch.
					if (result != null && !"".equals(result)
							&& array.length() != 0) {
						List<Myclass> myClasses = JsonParse
								.MyclassInfo(result);
						Message message = new Message();
						message.obj = myClasses;
						// A short page means there is nothing after it, so this tab's load-more
						// footer is reset before the items are posted.
						if (myClasses.size() < 12) {
							switch (type) {
							case REQUEST_ALL:
								mHandler.sendEmptyMessage(REQUEST_ALL + 17);
								break;
							case REQUEST_NETWORK:
								mHandler.sendEmptyMessage(REQUEST_NETWORK + 17);
								break;
							case REQUEST_PRESALE:
								mHandler.sendEmptyMessage(REQUEST_PRESALE + 17);
								break;
							case REQUEST_FACE:
								mHandler.sendEmptyMessage(REQUEST_FACE + 17);
								break;
							}
						}
						// Load-more replies carry base+21 and match none of these, so only
						// first-page replies record the total.
						if(handlerType == REQUEST_ALL){
							allCourseCount = totalCount;
						}else if(handlerType == REQUEST_NETWORK){
							netCourseCount = totalCount;
						}else if(handlerType == REQUEST_PRESALE){
							preCourseCount = totalCount;
						}else if(handlerType == REQUEST_FACE){
							faceCourseCount = totalCount;
						}
						// The reply code decides which case handles it: the base code for a first
						// page, base+21 for a load-more.
						message.what = handlerType;// 方便处理请求数据
						mHandler.sendMessage(message);
					} else {
						// Empty list: the footer is reset, then either "no more data" is posted
						// (after any load-more) or the base code with a null obj, which shows the
						// tab's empty page.
						switch (type) {
						case REQUEST_ALL:
							mHandler.sendEmptyMessage(REQUEST_ALL + 17);
							break;
						case REQUEST_NETWORK:
							mHandler.sendEmptyMessage(REQUEST_NETWORK + 17);
							break;
						case REQUEST_PRESALE:
							mHandler.sendEmptyMessage(REQUEST_PRESALE + 17);
							break;
						case REQUEST_FACE:
							mHandler.sendEmptyMessage(REQUEST_FACE + 17);
							break;
						}
						if (flag != 0) {
							Message message = new Message();
							message.what = 100;
							message.arg1 = type;
							mHandler.sendMessage(message);
						} else {
							Message message = new Message();
							message.what = handlerType;
							mHandler.sendMessage(message);
						}
					}
				} catch (Exception e) {
					// After a load-more a JSON error posts 100. Otherwise handlerType is posted
					// with a null obj; arg1 1 marks a failed request, shown as an error.
					if (e instanceof JSONException && flag != 0) {
						Message message = new Message();
						message.what = 100;
						message.arg1 = type;
						mHandler.sendMessage(message);
					} else {
						e.printStackTrace();
						Message message = new Message();
						message.what = handlerType;
						if (!(e instanceof JSONException))
							message.arg1 = 1;
						mHandler.sendMessage(message);
					}
				}
			}
		});
	}
	@Override
	public void onClick(View v) {
		// Each tab label only moves the pager; onPageSelected then updates the selected index and
		// the label colours.
		switch (v.getId()) {
		case R.id.drawable_left://返回
			finish();
			break;
		case R.id.class_all:
			viewpager.setCurrentItem(0);
			break;
		case R.id.class_network:
			viewpager.setCurrentItem(1);
			break;
		case R.id.class_presale:
			viewpager.setCurrentItem(2);
			break;
		case R.id.class_face:
			viewpager.setCurrentItem(3);
			break;
		}
		
	}
	/**
	 * Handles every recommendation grid. The position indexes commentdate's course list directly,
	 * so the grids must show that list unchanged and in order.
	 */
	@Override
	 public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
		//判断网络是否可用
				if (UIUtils.isNetworkAvailable()) {
					CourseRecommendEntity.CourseRecommend recommend = 
							commentdate.getCourseList().get(position);
					if(recommend != null){
						Intent intent = new Intent(getBaseContext(),
								CourseDetailActivity.class);
						intent.putExtra("course_id", String.valueOf(recommend.getId()));
						// The fixed source value is added only when the recommendation carries a
						// source.
						if(recommend.getSource() != null)
							intent.putExtra("source", "accountmodelwangxiaoapp");
						intent.putExtra("goods_source", "recommend");
						intent.putExtra("themeId", 0L);
						intent.putExtra("IsRecommend",true);
						intent.putExtra("recommendType", recommend.getRecommendType());
						intent.putExtra("uuid", recommend.getUuid());
						startActivity(intent);
					}
				} else {
					ToastUtils.makeErrorToast(appContext, "网络异常，请检查网络设置",
							Toast.LENGTH_SHORT);
				}
	}
	/**
	 * Serves the four prebuilt page views from viewList. As the page listener, it keeps the
	 * selected index and tab colours in step with the pager.
	 */
	private class ViewPagerAdapter extends PagerAdapter implements
			OnPageChangeListener {
		private List<View> viewLists;
		private ViewPager viewPager;

		public ViewPagerAdapter(List<View> viewLists, ViewPager viewPager) {
			this.viewLists = viewLists;
			this.viewPager = viewPager;
			// A limit of 4 with four pages keeps every page attached, so each list keeps its items
			// and scroll position when the user switches tabs.
			viewPager.setOffscreenPageLimit(4);
			viewPager.setAdapter(this);
			viewPager.setOnPageChangeListener(this);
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
			// Each page's key object is its own view, as returned by instantiateItem.
			return arg0 == arg1;
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int arg0) {
			// Switching pages changes which list's load-more is allowed to fetch.
			if (choosed != arg0)
				choosed = arg0;
			currentPageIndex = arg0;
			// On the first selection both positions start at 0, so the recoloured old label is the
			// first tab.
			position_change = position_current;
			position_current = arg0;
			changeTabView(position_change, position_current);
		}

	}

	private void changeTabView(int position_change, int position_current) {
		// The old tab is greyed first and the new one turned blue, so if both are the same index
		// the label ends up blue.
		txt_tab.get(position_change).setTextColor(
				getResources().getColor(R.color.font_other_color));
		txt_tab.get(position_current).setTextColor(
				getResources().getColor(R.color.theme_blue));
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clearing the cache stops a later AddRecomment on this instance from drawing stale data,
		// since the request flag keeps it from fetching again.
		commentdate = null;
	}
}
