/*
 * Shows a search screen whose pages (course, class and info search) sit in a ViewPager under a tab
 * strip with a sliding cursor image. onCreate binds the views, then initData fetches a tab setting
 * from the server on a background task; ParseData reads it as JSON and hands the first entry's
 * showCourseGrade to initTab, which picks the pages and rebuilds the adapter. Every page change
 * recolors the tab labels through changeIcon and slides the cursor through resetCursorPostion,
 * using pageOffset and currIndex. Tapping the search box opens SearchHistoryActivity with the
 * current page's search type.
 */
package com.veldelin.simpleness.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.adapter.SearchPagerAdapter;
import com.veldelin.simpleness.entity.SearchTab;
import com.veldelin.simpleness.fragment.SearchClassesFragment;
import com.veldelin.simpleness.fragment.SearchCourseFragment;
import com.veldelin.simpleness.http.HttpHelper;
import com.veldelin.simpleness.http.UrlHelper;
import com.veldelin.simpleness.mvp.fragment.InfoFragment;
import com.veldelin.simpleness.utils.DialogUtils;
import com.google.gson.Gson;
import com.im.utils.SpUtils;

import java.util.ArrayList;

public class SearchActivity extends BaseActivity implements View.OnClickListener{
	
	private Context mContext;
	private TextView drawable_left, title;
	private RelativeLayout search_key;
	private ImageView cursor;// 动画图片
	/**
	 * Pixels the cursor moves per page; set only by initCursorPostion, so it stays 0 until initTab
	 * takes the three-page branch.
	 */
	private int pageOffset;// 相邻页卡偏移量
	private int bmpW;// 动画图片宽度
	private int pointerOffset;// 动画图片偏移量
	/**
	 * Page the cursor sits over; starts at 0 to match the cursor's starting place over the first
	 * tab.
	 */
	private int currIndex;// 当前页卡编号
	private ViewPager search_viewpager;
	private TextView tv_course, tv_class, tv_info;
	private LinearLayout layout_tab;
	public String fromWhichAct;
	private InfoFragment infoFragment;
	private ArrayList<Fragment> fragments;
	private SearchCourseFragment searchCourseFragment;
	private SearchClassesFragment searchClassesFragment;
	private SearchPagerAdapter searchPagerAdapter;
	private String netschoolId;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setBaseContentView(R.layout.search_fragment);
		fromWhichAct = getIntent().getStringExtra("fromWhichAct");
		// initView must run first, since initTab, reached later from the network callback, uses
		// the strip, pager and cursor it binds.
		initView();
		initData();
	}
	
	/**
	 * Builds a two-page course/class pager with the strip visible, reusing fragments already made;
	 * it adds no page listener and doesn't place the cursor.
	 */
	private void initFragment() {
		if (searchPagerAdapter != null) {
			searchPagerAdapter = null;
		}

		if (fragments == null) {
			fragments = new ArrayList<Fragment>();
		} else {
			fragments.clear();
		}

		if (searchCourseFragment == null) {
			searchCourseFragment = new SearchCourseFragment();
		}
		
		if (searchClassesFragment == null) {
			searchClassesFragment = new SearchClassesFragment();
		}
		
		layout_tab.setVisibility(View.VISIBLE);
		search_viewpager.setCurrentItem(0);
		changeIcon(0);
		fragments.add(searchCourseFragment);
		fragments.add(searchClassesFragment);
		searchPagerAdapter = new SearchPagerAdapter(getSupportFragmentManager(), fragments);
		search_viewpager.setAdapter(searchPagerAdapter);
	}
	
	private void initData(){
		// Only logged-in users whose name isn't guest, in any case, get a request; otherwise no
		// adapter is ever set and the pager shows no pages.
		if(appContext.isLogin()&&!"guest".equalsIgnoreCase(appContext.getUserInfo().getUserName())){
			DialogUtils.loading(this);
			netschoolId = SpUtils.getInstance(mContext).get("netschoolId", "");
			new AsyncTask<Void, Void, String>() {
				@Override
				protected String doInBackground(Void... params) {
					return HttpHelper.doCookieGet(
							appContext,
							UrlHelper.getSearchTabUrl(netschoolId));
				}
				@Override
				protected void onPostExecute(String result) {
					ParseData(result);
					super.onPostExecute(result);
				}
			}.execute();
		}
	}
	
	protected void ParseData(String result) {
		SearchTab searchTab = null;
		try {
			Gson gson = new Gson();
			searchTab = gson.fromJson(result, SearchTab.class);
		} catch (Exception e) {
			if (!DialogUtils.isDissMissLoading()) {
				DialogUtils.dismissLoading();
			}
			return;
		}

		// Gson returns null for a null or empty response; that, or any missing level, skips
		// initTab, and the dialog still closes below.
		if (searchTab != null && searchTab.result != null
				&& searchTab.result.list != null && !searchTab.result.list.isEmpty()) {
			SearchTab.Result.TabDetail tabDetail = searchTab.result.list.get(0);
			if (tabDetail != null) {
				String showCourseGrade = tabDetail.showCourseGrade;
				initTab(showCourseGrade);
			}
		}

		if (!DialogUtils.isDissMissLoading()) {
			DialogUtils.dismissLoading();
		}
	}
	
	/**
	 * str must be a decimal integer, as parseInt throws otherwise. 0 shows all three pages with
	 * the strip; 1 only the course page and 2 only the class page, strip hidden; any other number
	 * leaves the list empty, so the pager shows nothing.
	 */
	private void initTab(String str) {
		if (searchPagerAdapter != null) {
			searchPagerAdapter = null;
		}

		if (fragments == null) {
			fragments = new ArrayList<Fragment>();
		} else {
			fragments.clear();
		}
		
		if (searchCourseFragment == null) {
			searchCourseFragment = new SearchCourseFragment();
		}
		
		if (searchClassesFragment == null) {
			searchClassesFragment = new SearchClassesFragment();
		}
		
		// Fragments are made once and reused on every refresh.
		if (infoFragment == null) {
			infoFragment = new InfoFragment();
		}

		int tab = Integer.parseInt(str);
		SpUtils.getInstance(mContext).put("showCourseGrade", tab);
		if (tab == 0) {
			// Cursor geometry is worked out only when the strip is shown.
			initCursorPostion();
			layout_tab.setVisibility(View.VISIBLE);
			search_viewpager.setCurrentItem(0);
			// With three pages a limit of 2 keeps every page alive, so switching doesn't recreate
			// them.
			search_viewpager.setOffscreenPageLimit(2);
			changeIcon(0);
			fragments.add(searchCourseFragment);
			fragments.add(searchClassesFragment);
			fragments.add(infoFragment);
		} else if (tab == 1) {
			layout_tab.setVisibility(View.GONE);
			fragments.add(searchCourseFragment);
		} else if (tab == 2) {
			layout_tab.setVisibility(View.GONE);
			fragments.add(searchClassesFragment);
		}

		searchPagerAdapter = new SearchPagerAdapter(getSupportFragmentManager(), fragments);
		search_viewpager.setAdapter(searchPagerAdapter);

		/**
		 * 监听滑动事件
		 */
		search_viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			// 页面滚动中，position 当前页面，及你点击滑动或者滑动事件的下标
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {
			}

			// 页面滚动状态，state取值0,1,2，0表示什么也没做，1开始滑动，2滑动结束
			public void onPageScrollStateChanged(int state) {

			}

			// 当前的页面是什么
			public void onPageSelected(int position) {
				// Runs for swipes and for setCurrentItem calls from onClick or the receiver alike.
				changeIcon(position);
				resetCursorPostion(position, pageOffset);
			}
		});
	}
	
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// Returns to the first page and asks other listeners to expand through a further
			// broadcast.
			if ("com.veldelin.netSchool.move".equals(action)) {
				search_viewpager.setCurrentItem(0);
				sendExpandBroadcast();
			} else if ("com.veldelin.netSchool.moveToCourse".equals(action)) {
				search_viewpager.setCurrentItem(0);
			} else if ("com.veldelin.netSchool.refreshOrg".equals(action)) {
				// Repeats the whole fetch, so initTab rebuilds the pages from the new setting.
				initData();
			}
		};
	};
	
	private void sendExpandBroadcast() {
		Intent intent = new Intent();
		intent.setAction("com.veldelin.netSchool.expand");
		sendBroadcast(intent);
	}

	/**
	 * 初始化UI
	 */
	private void initView() {
		cursor = (ImageView) findViewById(R.id.cursor);
		drawable_left = (TextView) findViewById(R.id.drawable_left);
		drawable_left.setOnClickListener(this);
		title = (TextView) findViewById(R.id.title);
		title.setText("搜索");
		search_key = (RelativeLayout) findViewById(R.id.search_key);
		tv_course = (TextView) findViewById(R.id.tv_course);
		tv_class = (TextView) findViewById(R.id.tv_class);
		tv_info = (TextView) findViewById(R.id.tv_info);
		search_viewpager = (ViewPager)findViewById(R.id.search_viewpager);
		/**
		 * 点击事件
		 */
		search_key.setOnClickListener(this);
		tv_course.setOnClickListener(this);
		tv_class.setOnClickListener(this);
		tv_info.setOnClickListener(this);
		layout_tab = (LinearLayout) findViewById(R.id.layout_tab);
	}
	
	private void resetCursorPostion(int pagerPostion, int pageOffset) {
		// Positions outside 0 to 3 are ignored; a move to the current page is skipped.
		if (pagerPostion < 0 || pagerPostion > 3)
			return;
		if (currIndex == pagerPostion) {
			return;
		}
		// Offsets are whole multiples of pageOffset: with pageOffset 360, moving from page 0 to 2
		// slides 0 to 720 pixels.
		Animation anim = new TranslateAnimation(currIndex * pageOffset,
				pagerPostion * pageOffset, 0, 0);
		// Updated before the animation starts so the next move begins from this page's offset.
		currIndex = pagerPostion;
		// Without fill-after the cursor would snap back to its layout place when the animation
		// ends.
		anim.setFillAfter(true);
		anim.setDuration(200);
		cursor.startAnimation(anim);
	}

	private void initCursorPostion() {
		bmpW = BitmapFactory.decodeResource(getResources(),
				R.drawable.tiao).getWidth();
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenW = dm.widthPixels;// 获取分辨率宽度
		// Centers the cursor inside one third of the screen: screen 1080 and image 120 give (360 -
		// 120) / 2 = 120.
		pointerOffset = (screenW / 3 - bmpW) / 2;// 计算偏移量
		Matrix matrix = new Matrix();
		matrix.postTranslate(pointerOffset, 0);
		cursor.setImageMatrix(matrix);// 设置动画初始位置
		// Equals one third of the screen width, up to integer rounding: 120 * 2 + 120 = 360 for
		// the example above.
		pageOffset = pointerOffset * 2 + bmpW;// 两个相邻页面的偏移量
		// 设置cursor左边距
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) cursor
				.getLayoutParams();
		// The same offset is applied as both the image matrix shift and the left margin.
		params.leftMargin = pointerOffset;
		cursor.setLayoutParams(params);
	}
	
	/**
	 * 改变tab的状态
	 */
	private void changeIcon(int pagerPostion) {
		switch (pagerPostion) {
		case 0:
			tv_course
					.setTextColor(getResources().getColor(R.color.theme_blue));
			// Color 0 is transparent, clearing the background; the selected label's background is
			// left as it is, and positions other than 0 to 2 change nothing.
			tv_class.setBackgroundColor(0);
			tv_class.setTextColor(getResources().getColor(R.color.font_other_color));
			tv_info.setBackgroundColor(0);
			tv_info.setTextColor(getResources().getColor(R.color.font_other_color));
			break;
		case 1:
			tv_course.setBackgroundColor(0);
			tv_course.setTextColor(getResources().getColor(R.color.font_other_color));
			tv_class.setTextColor(getResources().getColor(R.color.theme_blue));
			tv_info.setBackgroundColor(0);
			tv_info.setTextColor(getResources().getColor(R.color.font_other_color));
			break;
		case 2:
			tv_course.setBackgroundColor(0);
			tv_course.setTextColor(getResources().getColor(R.color.font_other_color));
			tv_class.setBackgroundColor(0);
			tv_class.setTextColor(getResources().getColor(R.color.font_other_color));
			tv_info.setTextColor(getResources().getColor(R.color.theme_blue));
			break;
		}
	}

	@Override
	public void onClick(View v) {
		// Clicks on the back view, the search box and the three tab labels all land here.
		switch (v.getId()) {
		case R.id.drawable_left:
			SearchActivity.this.finish();
			break;
		case R.id.search_key:
			Intent intent = new Intent(SearchActivity.this,
					SearchHistoryActivity.class);
			// searchType is one more than the page index, so the course page sends 1; the class
			// page sends 2 also where it is the only page (tab setting 2).
			intent.putExtra("searchType", fragments != null && fragments.indexOf(searchClassesFragment) == search_viewpager.getCurrentItem() ? 2 : search_viewpager.getCurrentItem()+1);
			intent.putExtra("isFromApp", true);
			intent.putExtra("fromWhichAct", fromWhichAct);
			startActivity(intent);
			break;
		case R.id.tv_course:
			search_viewpager.setCurrentItem(0);
			break;
		case R.id.tv_class:
			// Only moves the pager; the page listener recolors the labels and moves the cursor.
			search_viewpager.setCurrentItem(1);
			break;
		case R.id.tv_info:
			search_viewpager.setCurrentItem(2);
			break;
		}
	}
	
	@Override
	public void onDestroy() {
		// Nothing beyond the base cleanup is done here.
		super.onDestroy();

	}
}
