package com.veldelin.simpleness.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.customerservice.CustomerService;
import com.veldelin.simpleness.entity.CourseInfo;
import com.veldelin.simpleness.floatingview.FlowWindowService;
import com.veldelin.simpleness.fragment.CourseDetailCommentFragment;
import com.veldelin.simpleness.http.UrlHelper;
import com.veldelin.simpleness.listener.CourseDetailPageChangeListener;
import com.veldelin.simpleness.utils.ApiUtils;
import com.veldelin.simpleness.utils.AppLog;
import com.veldelin.simpleness.utils.DialogUtils;
import com.veldelin.simpleness.utils.UIUtils;
import com.veldelin.simpleness.view.NoEmojiEditText;
import com.veldelin.simpleness.view.TintImageButton;
import com.culiu.mhvp.core.MagicHeaderViewPager;
import java.util.ArrayList;
import java.util.List;

public class CourseDetailActivity extends BaseActivity implements View.OnClickListener {

	public RelativeLayout mainLayout;
	public RelativeLayout head_layout;
	private TextView title_header;
	private ImageView drawable_left;
	private TintImageButton btn_share;
	public RelativeLayout bottomLayout;
	public RelativeLayout control_layout;
	private RelativeLayout layout_buyCourse;
	private TextView textView_buyCourse,textView_replyName;
	private TextView textView_playback;
	private ImageView image_buyCourse;
	private LinearLayout layout_share, layout_download;
	private LinearLayout layout_collect;
	private TextView textView_collect;
	private ImageView image_collect;
	private LinearLayout layout_customService;

	// 传过来的数据
	public CourseInfo courseInfo;
	private ImageView coursePhoto;

	public NoEmojiEditText editText_content;
	
	// ************* 分页组件
	private ViewGroup scrollBars;
	public ImageView line_scroll;		// 滚动组条
	public MagicHeaderViewPager tabPagers;
	private LinearLayout layout_parent;
	public List<TextView> tabs;
	private TextView firstTab;
	private TextView secondTab;
	private TextView thirdTab;
	private TextView fourTab;
	private TextView fifthTab;
	public int headerHeight;
	private int screenWidth;
	private boolean isFLYME;
	private boolean isMIUI;
	// header滚动距离
	private int lastHeaderTransitionY;
	public CourseDetailHandler handler;
	public boolean isLive = false;	//判断是否为直播课程
	
	private LinearLayout lne_live_nums;
	private TextView already_signup_nums,all_nums;
	public OrientationEventListener mOrientationEventListener; //竖屏切换成横屏时
	/**
	 * 1 equals ActivityInfo.SCREEN_ORIENTATION_PORTRAIT.
	 */
	public int mOrientation = 1;
	public RelativeLayout layout_ijkComplete;		//视频控制部分
	private LinearLayout request_layout;
	private ImageView img_play;
	public RelativeLayout head_mask;	//点击暂停出现蒙版
	private ImageView img_ijk_mask;	   //打开app 播放一半时 
	private TextView txt_continue_play,txt_error_tip;
	
	//键盘布局
	public RelativeLayout maskView;	//点击输入框出现蒙版
	public RelativeLayout layout_send;	//键盘布局
	
	private void initUI() {
		
		txt_error_tip = (TextView)findViewById(R.id.txt_error_tip);
		maskView = (RelativeLayout)findViewById(R.id.maskView);
		request_layout = (LinearLayout) findViewById(R.id.request_layout);
		handler = new CourseDetailHandler(CourseDetailActivity.this);
		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		screenWidth = displayMetrics.widthPixels;
		DialogUtils.loading(this);
		mainLayout = (RelativeLayout) findViewById(R.id.mainLayout);
		head_layout = (RelativeLayout) findViewById(R.id.head_layout);
		head_mask = (RelativeLayout) findViewById(R.id.head_mask);
		title_header = (TextView) findViewById(R.id.title);
		bottomLayout = (RelativeLayout) findViewById(R.id.bottomLayout);
		layout_send = (RelativeLayout) findViewById(R.id.layout_send);
		control_layout = (RelativeLayout) findViewById(R.id.control_layout);
		layout_buyCourse = (RelativeLayout) findViewById(R.id.layout_buyCourse);
		textView_buyCourse = (TextView) findViewById(R.id.textView_buyCourse);
		textView_playback = (TextView) findViewById(R.id.textView_playback);
		textView_playback.setOnClickListener(this);
		image_buyCourse = (ImageView) findViewById(R.id.image_buyCourse);
		drawable_left = (ImageView) findViewById(R.id.drawable_left_white);
		btn_share = (TintImageButton) findViewById(R.id.btn_share);
		layout_share = (LinearLayout) findViewById(R.id.layout_share);
		// Share entries are hidden whenever netSchoolId is positive.
		if (UrlHelper.netSchoolId > 0) {
			layout_share.setVisibility(View.GONE);
			btn_share.setVisibility(View.GONE);
		}
		layout_download = (LinearLayout) findViewById(R.id.layout_download);

		// 收藏按钮和客服按钮
		layout_collect = (LinearLayout) findViewById(R.id.layout_collect);
		textView_collect = (TextView) findViewById(R.id.textView_collect);
		image_collect = (ImageView) findViewById(R.id.image_collect);
		layout_customService = (LinearLayout) findViewById(R.id.layout_customService);
		// isLive must already be set before initUI, since this check and the live branch below
		// read it.
		if (CustomerService.getInstance().isCustomService() || isLive) {
			layout_customService.setVisibility(View.GONE);
		}
		// 设置监听
		layout_customService.setOnClickListener(this);
		drawable_left.setOnClickListener(this);
		layout_buyCourse.setOnClickListener(this);
		layout_collect.setOnClickListener(this);
		layout_download.setOnClickListener(this);
		layout_share.setOnClickListener(this);
		btn_share.setOnClickListener(this);
		
		editText_content = (NoEmojiEditText)findViewById(R.id.editText_content);
		layout_send = (RelativeLayout)findViewById(R.id.layout_send);
		textView_replyName = (TextView)findViewById(R.id.textView_replyName);
		Button button = (Button)findViewById(R.id.send);
		button.setOnClickListener(this);
		

		// A live course stops the floating window service if it is running.
		if (isLive) {
			if (UIUtils.isServiceRunning(appContext, FlowWindowService.class.getName())) {
				stopService(new Intent(appContext, FlowWindowService.class));
			}
			textView_buyCourse.setText("");
			image_buyCourse.setVisibility(View.GONE);
			layout_download.setVisibility(View.GONE);
		}
		// On API 21+, the header grows by the status bar height, and its padding keeps its content
		// below the bar.
		if (Build.VERSION.SDK_INT >= 21) {
			head_layout.setPadding(0, UIUtils.getStatusBarHeight(CourseDetailActivity.this), 0, 0);
			RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) head_layout.getLayoutParams();
			param.height = param.height + UIUtils.getStatusBarHeight(CourseDetailActivity.this);
		}
		
		initEditText();
		
		mOrientationEventListener = new OrientationEventListener(appContext) {
			@Override
			public void onOrientationChanged(int rotation) {
				// Unknown readings and unchanged orientations are ignored. Only the two landscape
				// orientations set the control layout's rotation, and other orientations leave it
				// as it was.
				if (rotation == OrientationEventListener.ORIENTATION_UNKNOWN) {
					return;
				}
				int mLastOrientation = UIUtils.convertRotation2Orientation(rotation);
				if (mLastOrientation == mOrientation) {
					return;
				}
				if (mLastOrientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
					layout_ijkComplete.setRotation(180);
				} else if (mLastOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
					layout_ijkComplete.setRotation(0);
				}
				AppLog.d("mOrientationEventListener", "" + mLastOrientation);
				mOrientation = mLastOrientation;
			}
		};
	}
	
	private void initEditText() {
		editText_content.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Delete with the cursor at position 0 cancels the reply target. Returning false
				// lets the edit text still handle the key.
				if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DEL) {
					if (editText_content.getSelectionStart() == 0) {
						hideReplyName();
					}
				}
				return false;
			}
		});
		if (Build.VERSION.SDK_INT >= 21) {
			editText_content.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
				@Override
				public void onGlobalLayout() {
					Rect r = new Rect();
					getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
					// The part of mainLayout below the visible frame is taken as the keyboard
					// height. It is 0 or negative when no keyboard shows, which the max() below
					// turns into a zero margin.
					int heightDiff = mainLayout.getMeasuredHeight() - r.bottom;
					// Setting the margin triggers another global layout, so an unchanged height
					// must return here.
					if (heightDiff == editTextHeight) {
						return;
					}
					editTextHeight = heightDiff;
					AppLog.d("Keyboard Size", "Size: " + heightDiff);
					RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) bottomLayout.getLayoutParams();
					layoutParams.setMargins(0, 0, 0, Math.max(heightDiff, 0));
					bottomLayout.setLayoutParams(layoutParams);
				}
			});
		}
	}

	/**
	 * This is the last keyboard height applied as bottomLayout's margin, starting at 0.
	 */
	private int editTextHeight = 0;
	public void hideReplyName() {
		// The reply target goes back to 0 and the name prefix is hidden.
		commentFragment.replyQuestionId = 0;
		commentFragment.replyGroupPosition = 0;
		textView_replyName.setText("");
		textView_replyName.setVisibility(View.GONE);
	}
	/**
	 * position indexes commentFragment.firstLayerComments and must be within its range.
	 */
	public void replySomeOne(int position) {
		editText_content.requestFocus();
		UIUtils.showSoftInput(appContext);
		commentFragment.replyQuestionId = commentFragment.firstLayerComments.get(position).getId();
		commentFragment.replyGroupPosition = position;
		textView_replyName.setText("回复"+commentFragment.firstLayerComments.get(position).getOnlineQAUserScreenName()+":");
		textView_replyName.setVisibility(View.VISIBLE);
	}

	private CourseDetailCommentFragment commentFragment;
	private void initTabPages() {
		tabPagers = new MagicHeaderViewPager(this) {

			@SuppressLint({ "InflateParams", "ResourceAsColor", "NewApi" })
			@Override
			protected void initTabsArea(LinearLayout tabsArea) {
				scrollBars = (ViewGroup) LayoutInflater.from(CourseDetailActivity.this)
						.inflate(R.layout.layout_coursedetail_scrolltabs, tabsArea, false);
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.dp96));
				tabsArea.addView(scrollBars, lp);
				line_scroll = (ImageView) tabsArea.findViewById(R.id.line_scroll);
				line_scroll.setColorFilter(ApiUtils.getColor(CourseDetailActivity.this, R.color.veldelin_blue));
				tabs = new ArrayList<TextView>();
				firstTab = (TextView) tabsArea.findViewById(R.id.firstTab);
				tabs.add(firstTab);
				secondTab = (TextView) tabsArea.findViewById(R.id.secondTab);
				tabs.add(secondTab);
				thirdTab = (TextView) tabsArea.findViewById(R.id.thirdTab);
				// tabs holds only visible tabs, in order, because the list index is the page a tab
				// opens. The third tab is dropped for live courses and for faceteach courses when
				// netSchoolId > 0.
				if (!isLive) {
					// courseInfo must be non-null here, because its course type is read directly.
					if (UrlHelper.netSchoolId > 0 && courseInfo.getCourseType().equals("faceteach")) {
						thirdTab.setVisibility(View.GONE);
					} else {
						tabs.add(thirdTab);
					}
				} else {
					thirdTab.setVisibility(View.GONE);
				}
				fourTab = (TextView) tabsArea.findViewById(R.id.fourTab);
				// The fourth tab is kept only for non-live, non-faceteach courses with netSchoolId
				// == 0.
				if (!isLive && !courseInfo.getCourseType().equals("faceteach") && UrlHelper.netSchoolId == 0) {
					tabs.add(fourTab);
				} else {
					fourTab.setVisibility(View.GONE);
				}
				fifthTab = (TextView) tabsArea.findViewById(R.id.fifthTab);
				fifthTab.setVisibility(View.GONE);
				for (int i = 0; i < tabs.size(); i++) {
					final int position = i;
					tabs.get(i).setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							tabPagers.mViewPager.setCurrentItem(position);
						}
					});
				}
				// 设置滑动条偏移位置
				Matrix matrix = new Matrix();
				Bitmap bm = BitmapFactory.decodeResource(getResources(), R.drawable.line_scroll);
				// This centers the indicator bitmap under the first tab. With a 1080 px screen, 3
				// tabs and a 120 px bitmap, the offset is (360 - 120) / 2 = 120.
				int offset = ((screenWidth / tabs.size()) - bm.getWidth()) / 2;
				matrix.postTranslate(offset, 0);
				line_scroll.setImageMatrix(matrix);
				setTabsArea(scrollBars);
			}
			
		};
		// Vertical scrolling is turned off only for the "course" type.
		if (courseInfo.getCourseType().equals("course")) {
			tabPagers.setVerticalScrollEnable(false);
		}
		// tabs.size() here relies on initTabsArea having filled tabs while the pager was
		// constructed. Otherwise tabs would still be null.
		tabPagers.mViewPager.addOnPageChangeListener(new CourseDetailPageChangeListener(CourseDetailActivity.this, screenWidth, tabs.size()));
		tabPagers.setOnHeaderScrollListener(new MagicHeaderViewPager.OnHeaderScrollListener() {
			@SuppressLint({ "NewApi", "InlinedApi" })
			@Override public void onHeaderScroll(int translationTop) {
				// Moves under 10 px are skipped and lastHeaderTransitionY only updates when a move
				// passes. Slow scrolling therefore still recolors once the total reaches 10 px.
				if (Math.abs(lastHeaderTransitionY - translationTop) < 10){
					return;
				}
				lastHeaderTransitionY = translationTop;
				// d is the header's scroll fraction, 0 when fully shown and 1 at the maximum
				// transition. The title gray is clamped at d = 1, going from white (255) to black
				// (0); for example, d = 0.5 gives 127, "7f" and #7f7f7f.
				float d = (float) translationTop / tabPagers.getMaxHeaderTransition();
				int temValue = (int) ((1 - (d > 1 ? 1 : d)) * 255);
				String hex = Integer.toHexString(temValue);
				// Integer.toHexString returns one digit below 16 (10 gives "a"), so it is padded
				// to keep #RRGGBB at six digits for Color.parseColor.
				if (hex.length() < 2) {
					hex = "0" + hex;
				}
				String hexColor = "#" + hex + hex + hex;
				title_header.setTextColor(Color.parseColor(hexColor));

				// The alpha for the header background and status bar follows d, so d = 0.5 gives
				// 127 and "#7fffffff". The single-digit case is padded the same way.
				int alpha = (int) (d * 255);
				String alp = Integer.toHexString(alpha);
				if (alp.length() < 2) {
					alp = "0" + alp;
				}
				// Icons switch only above 0.7 or below 0.3. Between those values they keep their
				// last state, so they do not flip back and forth around one point.
				if (d > 0.7) {
					drawable_left.setImageResource(R.drawable.back_blue);
					if (courseInfo.getShareInfo() == null || !courseInfo.getShareInfo().isHasShareActivity()) {
						btn_share.setImageResource(R.drawable.share_white);
					}
				} else if (d < 0.3){
					drawable_left.setImageResource(R.drawable.back_white);
					if (courseInfo.getShareInfo() == null || !courseInfo.getShareInfo().isHasShareActivity()) {
						btn_share.setImageResource(R.drawable.share_black);
					}
				}
				// Flyme has its own light-mode call, API 23+ uses the light status bar flag, and
				// API 21-22 only tints the bar. MIUI gets its light-mode call in addition to
				// whichever of these ran.
				if (Build.VERSION.SDK_INT >= 21) {
					if (d > 0.7) {
						if (isFLYME) {
							UIUtils.FlymeSetStatusBarLightMode(getWindow(), true);
						} else if (Build.VERSION.SDK_INT >= 23) {
							getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
						} else {
							getWindow().setStatusBarColor(Color.parseColor("#" + alp + "E2E2E2"));
						}
						if (isMIUI)  UIUtils.MIUISetStatusBarLightMode(getWindow(), true);
					} else if (d < 0.3) {
						if (isFLYME) {
							UIUtils.FlymeSetStatusBarLightMode(getWindow(), false);
						} else if (Build.VERSION.SDK_INT >= 23) {
							getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
						} else {
							getWindow().setStatusBarColor(Color.parseColor("#" + alp + "E2E2E2"));
						}
						if (isMIUI)  UIUtils.MIUISetStatusBarLightMode(getWindow(), false);
					}
				}
				head_layout.setBackgroundColor(Color.parseColor("#" + alp + "ffffff"));
			}
		});
		layout_parent = (LinearLayout) findViewById(R.id.layout_parent);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		// The bottom margin keeps the pager clear of the bottom bar.
		lp.bottomMargin = getResources().getDimensionPixelOffset(R.dimen.dp100);
		layout_parent.addView(tabPagers, lp);
	}
	
	private void initCoursePhoto() {
		// 课程封面
		View head = LayoutInflater.from(this).inflate(R.layout.course_detail_headview, null, false);

		initIjkCompleteLayout(head);
		
		coursePhoto = (ImageView) head.findViewById(R.id.img_coursephoto);
		img_ijk_mask = (ImageView) head.findViewById(R.id.img_ijk_mask);
		img_play = (ImageView)head.findViewById(R.id.img_play);
		lne_live_nums = (LinearLayout) head.findViewById(R.id.lne_live_nums);
		txt_continue_play = (TextView)head.findViewById(R.id.txt_continue_play);
		RelativeLayout layout_floatingview = (RelativeLayout)head.findViewById(R.id.layout_floatingview);
		img_play.setOnClickListener(this);
		
		//返现入口
		if (courseInfo != null && courseInfo.getSecondDistributeInfo() != null) {
			RelativeLayout secondDistributeLayout = (RelativeLayout)head.findViewById(R.id.secondDistributeLayout);
			secondDistributeLayout.setVisibility(View.VISIBLE);
			
			TextView distributePrice = (TextView) head.findViewById(R.id.distributePrice);
			distributePrice.setText("¥"+UIUtils.formatTwoDecimal(courseInfo.getSecondDistributeInfo().getDistributePrice()));
			
			TextView distributeTime = (TextView)head.findViewById(R.id.distributeTime);
			distributeTime.setText(courseInfo.getSecondDistributeInfo().getDeadline());
			
		}
		
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		if (wm != null) {
			DisplayMetrics displayMetrics = new DisplayMetrics();
			wm.getDefaultDisplay().getMetrics(displayMetrics);
			// The header is 16:9 of the screen width; 1080 px gives 607. If wm is null,
			// headerHeight keeps its previous value, which starts at 0.
			headerHeight = (int) ((displayMetrics.widthPixels / 16f) * 9);
		}
		RelativeLayout.LayoutParams newLayoutParams = (RelativeLayout.LayoutParams)layout_floatingview.getLayoutParams();
		newLayoutParams.height = headerHeight;
		layout_floatingview.setLayoutParams(newLayoutParams);
		
		if (isLive) {
			already_signup_nums = (TextView)head.findViewById(R.id.already_signup_nums);
			all_nums = (TextView)head.findViewById(R.id.all_nums);
			img_play.setVisibility(View.GONE);
			img_ijk_mask.setVisibility(View.GONE);
		}else {
			lne_live_nums.setVisibility(View.GONE);
		}
		tabPagers.addHeaderView(head, -2);
	}
}
