/*
 * Shows the user's private letters as two swipeable pages, inbox and outbox, each a
 * PrivateLetterFragment, with tab labels above and a cursor image that slides under the selected
 * tab. onCreate must run initUI before initViePager, because the pager setup uses the views, tab
 * list and cursor found there. Every page change, whether from a swipe or a tab tap, goes through
 * onPageSelected, which recolors the tabs, animates the cursor and stores the index in the static
 * currentPageIndex. The write icon opens WriteAndReplyActivity when a network is available.
 */
package com.veldelin.simpleness.communication;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.activity.BaseActivity;
import com.veldelin.simpleness.app.AppContext;
import com.veldelin.simpleness.utils.ToastUtils;
import com.veldelin.simpleness.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的私信
 *
 */
public class PrivateLetterActivity extends BaseActivity implements View.OnClickListener {
	private TextView drawable_left;
	private TextView title;// 标题
	public TextView inbox,outbox;
	private ImageView img_write;// 写信
	private ImageView cursor;
	private LinearLayout layout_tab;
	private ViewPager viewPager;
	private List<PrivateLetterFragment> mFragmentsLists;
	private PrivateLetterFragment inboxFragment,outboxFragment;
	/**
	 * Previous and current page, used to grey the old tab and highlight the new one. Starting at 1
	 * and 0 makes the first changeTabView call grey outbox and highlight inbox.
	 */
	private int position_change = 1;
	private int position_current = 0;
	private List<TextView> txt_tab;
	/**
	 * Public and static, so other classes can read the last selected page; the value outlives each
	 * instance of this activity.
	 */
	public static int currentPageIndex = 0;
	/**
	 * lineWidth is the cursor's width; currIndex is the tab the cursor currently sits under.
	 */
	private int lineWidth,currIndex;
	/**
	 * Horizontal distance the cursor moves per tab, read from the dp180 dimension.
	 */
	private int pageOffset;
	private PrivateLetterPagerAdapter pagerAdapter;
	private AppContext appContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setBaseContentView(R.layout.activity_privateletter);
		appContext = (AppContext)getApplication();
		initUI();
		initViePager();
	}

	private void initViePager() {
		mFragmentsLists = new ArrayList<PrivateLetterFragment>();
		inboxFragment = new PrivateLetterFragment();
		inboxFragment.setType("inbox");
		outboxFragment = new PrivateLetterFragment();
		outboxFragment.setType("outbox");
		mFragmentsLists.add(inboxFragment);
		mFragmentsLists.add(outboxFragment);
		viewPager.setCurrentItem(0);
		pageOffset = getResources().getDimensionPixelOffset(R.dimen.dp180);
		pagerAdapter = new PrivateLetterPagerAdapter(getSupportFragmentManager());
		viewPager.setAdapter(pagerAdapter);
		// A limit of 2 keeps both pages alive while the other one is shown, so switching tabs
		// tears neither fragment down.
		viewPager.setOffscreenPageLimit(2);
		viewPager.addOnPageChangeListener(onPageChangeListener);
		changeTabView(position_change, position_current);
		initPosition();
	}

	private void initUI() {
		drawable_left = (TextView) findViewById(R.id.drawable_left);
		title = (TextView) findViewById(androidx.media.R.id.title);
		title.setText("我的私信");
		txt_tab = new ArrayList<TextView>();
		inbox = (TextView) findViewById(R.id.inbox);
		outbox = (TextView) findViewById(R.id.outbox);
		txt_tab.add(inbox);
		txt_tab.add(outbox);
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		cursor = (ImageView) findViewById(R.id.cursor);
		layout_tab = (LinearLayout)findViewById(R.id.layout_tab);
		img_write = (ImageView) findViewById(R.id.img);
		img_write.setImageResource(R.drawable.nav_write);
		img_write.setVisibility(View.VISIBLE);
		
		inbox.setOnClickListener(this);
		outbox.setOnClickListener(this);
		drawable_left.setOnClickListener(this);
		img_write.setOnClickListener(this);
	}
    /**
     * 重置游标偏移量
     * @param currIndex
     * @param pageOffset
     */
	private void resetCursorPostion(int currIndex,int pageOffset){
		// Indexes outside 0..2 are ignored, and reselecting the tab the cursor is already under
		// starts no animation.
		if(currIndex<0||currIndex>2) return;
		if (this.currIndex != currIndex) {  
            // The cursor moves from the old tab's offset to the new one: if pageOffset is 180 px,
            // going from tab 0 to tab 1 slides it from 0 to 180 px over 200 ms.
            TranslateAnimation  animation = new TranslateAnimation(this.currIndex * pageOffset, pageOffset * currIndex, 0, 0);
            this.currIndex = currIndex;  
            animation.setFillAfter(true);// True:图片停在动画结束位置  
            animation.setDuration(200);  
            cursor.startAnimation(animation);  
        }  
	}
	/**
	 * 改变选中Tab的颜色
	 */
	private void changeTabView(int oldPosition, int newPostion) {
		txt_tab.get(oldPosition).setTextColor(getResources().getColor(R.color.font_other_color));
		txt_tab.get(newPostion).setTextColor(getResources().getColor(R.color.veldelin_blue));
	}
	/**
     * 初始化游标位置以及宽度
     */
    private void initPosition(){
		// The tab row has no width until it is laid out, so the cursor width is set in a layout
		// listener that removes itself on its first call and so runs once.
		layout_tab.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
    		@SuppressWarnings("deprecation")
			@Override
    		public void onGlobalLayout() {
    			layout_tab.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    			// Each tab gets an equal share of the row: a 720 px row over two pages gives a 360
    			// px cursor.
    			lineWidth = layout_tab.getWidth() / mFragmentsLists.size();  
    			ViewGroup.LayoutParams para = cursor.getLayoutParams();  
    	        para.width = lineWidth; 
    	        cursor.requestLayout();
    		}
    	});
    }

	@Override
	public  void onClick(View v) {
		switch (v.getId()) {
		case R.id.drawable_left:
			finish();
			break;
		case R.id.img:
			// Writing needs a network; without one, only an error toast is shown.
			if(UIUtils.isNetworkAvailable()){
				startActivity(new Intent(appContext, WriteAndReplyActivity.class).putExtra("type", "write"));
			}else{
				ToastUtils.makeErrorToast(appContext, "请检查网络设置", Toast.LENGTH_SHORT);
			}
			break;
		case R.id.inbox:
			// Changing the page here fires onPageSelected, which updates the tab colors and the
			// cursor.
			viewPager.setCurrentItem(0);
			break;
		case R.id.outbox:
			viewPager.setCurrentItem(1);
			break;

		default:
			break;
		}		
	}
	
	 /**
	  * Serves the fixed two-fragment list by position; it never creates fragments itself.
	  */
	 class PrivateLetterPagerAdapter extends FragmentStatePagerAdapter{

		public PrivateLetterPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			return mFragmentsLists.get(position);
		}

		@Override
		public int getCount() {
			return mFragmentsLists.size();
		}
	}
	
	private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
		
		@Override
		public void onPageSelected(int position) {
			currentPageIndex = position;
			// The old current page moves into position_change before the new one is stored, so
			// changeTabView greys the tab just left.
			position_change = position_current;
			position_current = position;
			changeTabView(position_change, position_current);
			resetCursorPostion(currentPageIndex, pageOffset);
		}
		
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}
		
		@Override
		public void onPageScrollStateChanged(int state) {
		}
	};
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(null!=inboxFragment){
			getSupportFragmentManager().beginTransaction().remove(inboxFragment);
			inboxFragment = null;
		}
		if(null!=outboxFragment){
			getSupportFragmentManager().beginTransaction().remove(outboxFragment);
			outboxFragment = null;
		}
	}
}
