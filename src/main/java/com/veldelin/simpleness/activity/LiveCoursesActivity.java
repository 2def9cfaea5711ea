/*
 * Shows a screen of live courses in three tabs, each backed by a LiveCourseFragment in a
 * ViewPager. The "liveTag" intent extra chooses between "my live" mode (0) and the general
 * live-course mode (any other value); it sets the request URL, the title and whether course
 * recommendations are fetched. onCreate starts a pool thread that may fetch the recommendation,
 * then posts message 110 to the handler, which builds the pager on the main thread. After that,
 * page changes, tab clicks and handler messages keep the selected tab's colour and the loaded
 * fragment in step.
 */
package com.veldelin.simpleness.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.app.AppContext;
import com.veldelin.simpleness.entity.CourseRecommendEntity;
import com.veldelin.simpleness.fragment.LiveCourseFragment;
import com.veldelin.simpleness.http.UrlHelper;
import com.veldelin.simpleness.utils.DialogUtils;
import com.veldelin.simpleness.utils.StatisticsPVAndUVUtil;
import com.veldelin.simpleness.utils.ThreadPoolUtil;
import com.im.utils.SpUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedList;

/**
 * 直播课程页面
 */
public class LiveCoursesActivity extends BaseActivity implements View.OnClickListener{

	/**
	 * Message codes other code can send through the public handler to jump to page 1 or page 0.
	 */
	public static final int GOTO_UNFINISHED_COURSE = 1000;
	public static final int GOTO_ALL_COURSE = 1001;
	/**
	 * Static, so it holds the last selected page across instances of this activity and can be read
	 * without one.
	 */
	public static int currentPageIndex = 0;
	
	private TextView txt_title,txt_back;
	private TextView txt_all,txt_living,txt_over;
	/**
	 * Created in onCreate on the main thread, so it runs its messages on the main looper even when
	 * the pool thread sends them.
	 */
	public LiveCoursesActivityHandler handler;
	
	/**
	 * Tab labels in page order, indexed by page position in changeTabView.
	 */
	private LinkedList<TextView> txt_tab;
	public ViewPager viewpager;
	private int choosed = 0;
	
	private LivePagerAdapter mAdapter;  
	private ArrayList<LiveCourseFragment> mFragmentsList;  
	/**
	 * The previous and current page; both start at 0 to match the first page shown.
	 */
	private int position_change,position_current;  
	
	/**
	 * Static and only assigned when isRecommentAdd is true, so in the general mode it keeps
	 * whatever an earlier fetch stored, or null.
	 */
	private static CourseRecommendEntity comment; // 课程推荐位实体类
	public static boolean isRecommentAdd = false;

	private AppContext appContext;
	/**直播课程(0为我的直播，1为直播课程)*/
	public int liveTag = 1;
	/**URL*/
	public String url = "";
	public View view_load;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setBaseContentView(R.layout.activity_live_course);
		appContext = (AppContext) this.getApplication();
		handler = new LiveCoursesActivityHandler(this);
		// Any value other than 0, including a missing extra, selects the general live-course mode.
		liveTag = getIntent().getIntExtra("liveTag", 1);
		initView();
		DialogUtils.loading(this, "正在加载中");
		if(liveTag == 0){
			url = UrlHelper.getMyCourseListForApp;
			txt_title.setText("我的直播");
			isRecommentAdd = true;
		}else{
			url = UrlHelper.getLiveCourseForApp;
			txt_title.setText("直播课程");
			isRecommentAdd = false;
		}
		// The pager is built only after this background step finishes, so viewpager has no adapter
		// until message 110 arrives.
		requestCommentData();
	}

	@Override
	protected void onResume() {
		super.onResume(); 	
	
		if(liveTag == 0){
			StatisticsPVAndUVUtil.getInstance(this).statisticPVAndUV("ac_liveCourse");
		}
	}
	
	private void initView() {
		txt_title = (TextView) findViewById(R.id.title);
		txt_back = (TextView) findViewById(R.id.drawable_left);
		txt_back.setOnClickListener(this);
		view_load = findViewById(R.id.view_load);
		txt_all = (TextView) findViewById(R.id.txt_all);
		txt_all.setOnClickListener(this);
		txt_living = (TextView) findViewById(R.id.txt_living);
		txt_living.setOnClickListener(this);
		txt_over = (TextView) findViewById(R.id.txt_over);
		txt_over.setOnClickListener(this);
		txt_tab = new LinkedList<TextView>();
		txt_tab.add(txt_all);
		txt_tab.add(txt_living);
		txt_tab.add(txt_over);
		viewpager = (ViewPager) findViewById(R.id.viewpager);
	}
	
	
	private void requestCommentData() {
		// The recommendation request runs off the main thread; its result reaches the UI only
		// through the handler.
		ThreadPoolUtil.getInstance().execute(new Runnable() {
	    	@Override
	    	public void run() {
	    		TogetCommentData();
	    	}
	    });
	}
	
	/**
	 * 获取课程推荐位数据
	 * */
	private void TogetCommentData() {
		if(isRecommentAdd){
			comment = AppContext.application.getCourseRecommend(0, 4, "", "accountmodelwangxiaoapp", SpUtils.getInstance(getBaseContext()).get("netschoolId", ""));
		}
		// Sent even when nothing was fetched, so the pager is always built once the thread
		// finishes.
		handler.sendEmptyMessage(110);
	}
	
	/**
	 * 初始化ViewPager
	 */
	private void initViewPager() { 
		// Each fragment is given this activity, the shared recommendation and a type, where the
		// fragment at index i gets type i + 1.
		mFragmentsList = new ArrayList<LiveCourseFragment>(3); 
		LiveCourseFragment firstFragment = new LiveCourseFragment(); 
		firstFragment.setContext(this);  
		firstFragment.setType(1); 
		firstFragment.setRecomment(comment);
		firstFragment.setActivity(this);
		
		LiveCourseFragment secondFragment = new LiveCourseFragment(); 
		secondFragment.setContext(this);  
		secondFragment.setType(2); 
		secondFragment.setRecomment(comment);
		secondFragment.setActivity(this);
		
		LiveCourseFragment threeFragment = new LiveCourseFragment(); 
		threeFragment.setContext(this);  
		threeFragment.setType(3); 
		threeFragment.setRecomment(comment);
		threeFragment.setActivity(this);
		
		mFragmentsList.add(firstFragment); 
		mFragmentsList.add(secondFragment); 
		mFragmentsList.add(threeFragment); 
		
		mAdapter = new LivePagerAdapter(getSupportFragmentManager()); 
		
		viewpager.setAdapter(mAdapter); 
		// A limit of 3 with three pages keeps every fragment alive instead of recreating it when
		// swiping.
		viewpager.setOffscreenPageLimit(3); 
		viewpager.addOnPageChangeListener(mOnPagerChanger); 
	}
	
	class LivePagerAdapter extends FragmentPagerAdapter { 

		public LivePagerAdapter(FragmentManager fm) { 
			super(fm); 
		} 

		@Override 
		public Fragment getItem(int position) { 
			return mFragmentsList.get(position); 
		} 

		@Override 
		public int getCount() { 
			return mFragmentsList.size(); 
		} 
	} 
	
	private ViewPager.OnPageChangeListener mOnPagerChanger = new ViewPager.OnPageChangeListener(){ 

		@Override 
		public void onPageScrollStateChanged(int state) { 

		} 

		@Override 
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { 

		} 

		@Override 
		public void onPageSelected(int position) { 
			// Sets the activity again on the selected fragment before it loads data.
			mFragmentsList.get(position).setActivity(LiveCoursesActivity.this);
			if(choosed != position){
				choosed = position;
			}
			currentPageIndex = position;
			// Shifts current to previous so changeTabView can reset the old tab; going from page 0
			// to 2 greys txt_all and turns txt_over blue.
			position_change = position_current;
			position_current = position;
			changeTabView(position_change, position_current);
			// Data is loaded each time a page is selected, so returning to a tab reloads it.
			mFragmentsList.get(position).LoadData();
		}}; 
	
		@Override 
		public void onClick(View v) { 
			switch (v.getId()) { 
				case R.id.drawable_left: 
					finish(); 
					break;
				case R.id.txt_all: 
					// setCurrentItem fires onPageSelected when the page changes, which recolours
					// the tabs and loads the fragment.
					viewpager.setCurrentItem(0);
					break; 
				case R.id.txt_living: 
					viewpager.setCurrentItem(1);
					break; 
				case R.id.txt_over: 
					viewpager.setCurrentItem(2);
					break; 
			} 
		} 
		
		/**
		 * 改变选项卡视图
		 * */
		private void changeTabView(int position_change, int position_current) { 
			// Both positions must be 0 to 2, the indices of txt_tab; if they are equal, that tab
			// ends up blue.
			txt_tab.get(position_change).setTextColor(getResources().getColor(R.color.font_other_color));
			txt_tab.get(position_current).setTextColor(getResources().getColor(R.color.theme_blue));
		} 
		
		@Override
		protected void onDestroy() {
			super.onDestroy();
			// After this, the handler ignores every message, including a late 110 from the pool
			// thread.
			handler.context=null;
		}
		
		public static class LiveCoursesActivityHandler extends Handler{
			private WeakReference<LiveCoursesActivity> mOuter;
			/**
			 * Strong reference taken from the weak one at construction; it stays set until
			 * onDestroy clears it.
			 */
			private LiveCoursesActivity context;
			LiveCoursesActivityHandler(LiveCoursesActivity context){
				mOuter=new WeakReference<LiveCoursesActivity>(context);
				this.context=mOuter.get();
			}
			@Override
			public void handleMessage(Message msg) {
				if(context!=null){
				switch (msg.what) { 
				case 110: 
					context.initViewPager();
					break; 
				
				case GOTO_UNFINISHED_COURSE:
					context.viewpager.setCurrentItem(1);
					// Recolours from the last recorded page to tab 1 and loads fragment 1
					// directly, in addition to what setCurrentItem triggers.
					context.changeTabView(context.position_change,1);
					context.mFragmentsList.get(1).LoadData();
					break;
				case GOTO_ALL_COURSE:
					context.viewpager.setCurrentItem(0);
					break;
				} 
			}
		}
	}
}
