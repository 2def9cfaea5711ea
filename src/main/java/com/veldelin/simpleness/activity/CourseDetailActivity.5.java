package com.veldelin.simpleness.activity;
import android.content.Intent;
import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.entity.CourseInfo;
import com.veldelin.simpleness.fragment.CourseDetailInfolFragment;
import com.veldelin.simpleness.utils.ApiUtils;
import com.veldelin.simpleness.utils.DialogUtils;
import com.veldelin.simpleness.view.TintImageButton;
import com.culiu.mhvp.core.MagicHeaderViewPager;

public class CourseDetailActivity extends BaseActivity implements View.OnClickListener {

	private LinearLayout request_layout;
	public RelativeLayout maskView;
	private TextView txt_error_tip; // 请求失败提示

	private TintImageButton btn_share;

	public MagicHeaderViewPager tabPagers;

	private TextView tv_day;
	private TextView tv_hour;
	private TextView tv_min;
	private TextView tv_sec;
	private CountDownTimer countDownTimer;
	private TextView tv_originalPrice;
	private TextView tv_surplus;
	private TextView tv_secKillInfo;
	private TextView tv_curPrice;

	private RelativeLayout layout_secKill;
	private RelativeLayout layout_buyCourse;
	private ImageView image_buyCourse;
	private TextView textView_buyCourse;

	public CourseInfo courseInfo;
	private ImageView coursePhoto;
	public boolean isLive = false;
	public boolean isStudying = false;
	private boolean isAddSecKillLayout;
	public boolean coursePermission;
	private CourseDetailInfolFragment infoFragment;

	/**
	 * 添加秒杀布局
	 */
	private void addSecKill() {
		// While the sale header is shown, the info fragment hides its own price, so the price does
		// not appear twice. This is undone when the sale countdown ends.
		isAddSecKillLayout = true;
		infoFragment.showInfoPrice(false);
		layout_secKill = (RelativeLayout) View.inflate(this, R.layout.layout_coursedetail_seckill, null);
		tv_curPrice = (TextView) layout_secKill.findViewById(R.id.tv_curPrice);
		tv_originalPrice = (TextView) layout_secKill.findViewById(R.id.tv_originalPrice);
		tv_surplus = (TextView) layout_secKill.findViewById(R.id.tv_surplus);
		tv_secKillInfo = (TextView) layout_secKill.findViewById(R.id.tv_secKillInfo);
		tv_day = (TextView) layout_secKill.findViewById(R.id.tv_day);
		tv_hour = (TextView) layout_secKill.findViewById(R.id.tv_hour);
		tv_min = (TextView) layout_secKill.findViewById(R.id.tv_min);
		tv_sec = (TextView) layout_secKill.findViewById(R.id.tv_sec);

		tabPagers.addHeaderView(layout_secKill);

	}

	/**
	 * 秒杀倒计时
	 * 
	 * @param remainingTime
	 */
	private void startCountDown(long remainingTime) {
		// Only one timer may run at a time; an earlier one is cancelled before a new one replaces
		// it, so two timers never write to the same countdown views.
		if (null != countDownTimer) {
			countDownTimer.cancel();
			countDownTimer = null;
		}
		countDownTimer = new CountDownTimer(remainingTime, 1000) {

			@Override
			public void onTick(long millisUntilFinished) {
				// Splits the remaining milliseconds into days, hours, minutes and seconds. For
				// example, 90061000 ms gives 1 day and 3661000 ms left, then 1 hour, 1 minute and
				// 1 second, shown as "1" and "01:01:01". Days are not zero-padded.
				long time = (long) millisUntilFinished;
				long day = time / (1000 * 60 * 60 * 24);
				time -= day * (1000 * 60 * 60 * 24);
				long hour = time / (1000 * 60 * 60);
				time -= hour * (1000 * 60 * 60);
				long min = time / (1000 * 60);
				time -= min * (1000 * 60);
				long second = time / 1000;

				tv_day.setText(day + "");
				tv_hour.setText(twoBit(hour));
				tv_min.setText(twoBit(min));
				tv_sec.setText(twoBit(second));

			}

			@Override
			public void onFinish() {
				countDownTimer.cancel();

				// The countdown runs in two phases. While getActivitys() is above zero, the timer
				// is counting to the start of the sale. When it ends, a second countdown to
				// getEnds() begins. getEnds() is in seconds, so 90 becomes 90000 ms.
				if (courseInfo.getActivitys() > 0) { // 活动倒数完毕,
					long remainingTime = courseInfo.getEnds() * 1000L;
					tv_secKillInfo.setText("秒杀倒计时");
					// Clearing this makes the next finish take the else branch and end the sale,
					// instead of starting another countdown.
					courseInfo.setActivitys(0L);
					textView_buyCourse.setText("立即抢购");
					layout_buyCourse.setBackgroundResource(R.drawable.shape_coursedetail_bottom_start_orange);
					startCountDown(remainingTime);
				} else {// 秒杀倒数完毕
					infoFragment.showInfoPrice(true);
					// The sale flag and the header flag are cleared before the UI is rebuilt, so
					// handleLoadSuccessUI draws the normal buy state.
					tabPagers.removeHeaderView(layout_secKill);
					courseInfo.setSecKill(false);
					isAddSecKillLayout = false;
					handleLoadSuccessUI(true);
				}
			}
		};
		countDownTimer.start();
	}

	private String twoBit(long num) {
		String str = String.valueOf(num);
		// Only single-digit values get a leading zero; longer values are returned unchanged.
		if (str.length() == 1) {
			return "0" + str;
		} else {
			return str;
		}
	}

	private boolean isCourse() {
		return courseInfo != null && (courseInfo.getCourseType().equals("normal") || courseInfo.getCourseType().equals("course"));
	}

	/**
	 * 动态设置分享按钮的大小 根据图片的比例来设置分享按钮的宽度和高度
	 * 
	 * @param imageHeight
	 * @param imageWidth
	 */
	private void adaptShareBtnSize(int imageHeight, int imageWidth) {
		int btnHeight = getResources().getDimensionPixelOffset(imageHeight > imageWidth ? R.dimen.dp60 : R.dimen.dp50);
		ViewGroup.LayoutParams lp = btn_share.getLayoutParams();
		lp.height = btnHeight;
		// The width keeps the image's aspect ratio at the chosen height. For example, a 100×50
		// image (height×width) gets half of btnHeight. imageHeight must not be zero.
		lp.width = (int) (imageWidth * (1f * btnHeight / imageHeight));
	}

	// 定位到哪个条目
	public int getSelectItem() {
		if (!isLive) {
			if (courseInfo != null) {
				if (courseInfo.isAllow_first_show()) {
					if (courseInfo.getCourseType().equals("faceteach")) {
						return 2;
					}
					return 3;
				} else {
					if (courseInfo.getCourseType().equals("faceteach") || coursePermission) {
						return 0;
					} else {
						return 1;
					}
				}
			}
		}
		// Live courses, or a missing courseInfo, always select the first tab.
		return 0;
	}

	// 跳到视频播放界面
	private void jumpToPlayer(Intent intent, int outsideExisitingStudyCenter) {
		startActivityForResult(intent, outsideExisitingStudyCenter);
	}

	/** 已报名 */
	private void yibaoming() {
		textView_buyCourse.setTextColor(ApiUtils.getColor(this, R.color.veldelin_blue));
		layout_buyCourse.setBackgroundResource(R.color.white_color);
		image_buyCourse.setVisibility(View.VISIBLE);
		image_buyCourse.setImageResource(R.drawable.schoolopens);
		textView_buyCourse.setText("已报名");
		// Removing the listener makes the bar inert in this state; only startStudyLayout attaches
		// it again.
		layout_buyCourse.setOnClickListener(null);
	}

	/** 人数已满 */
	private void yibaoman() {
		textView_buyCourse.setTextColor(ApiUtils.getColor(this, R.color.white_color));
		layout_buyCourse.setBackgroundResource(R.drawable.shape_coursedetail_send_gray);
		image_buyCourse.setVisibility(View.GONE);
		textView_buyCourse.setText("人数已满");
		layout_buyCourse.setOnClickListener(null);
	}

	/** 已下架 */
	private void yixiajia() {
		textView_buyCourse.setText("已下架");
		image_buyCourse.setVisibility(View.GONE);
		textView_buyCourse.setTextColor(ApiUtils.getColor(this, R.color.white_color));
		layout_buyCourse.setBackgroundResource(R.drawable.shape_coursedetail_send_gray);
		layout_buyCourse.setOnClickListener(null);
	}

	/** 不能在线购买 */
	private void canNotBuyOnline() {
		textView_buyCourse.setText("此课程不能在线购买");
		image_buyCourse.setVisibility(View.GONE);
		textView_buyCourse.setTextColor(ApiUtils.getColor(this, R.color.white_color));
		layout_buyCourse.setBackgroundResource(R.drawable.shape_coursedetail_send_gray);
		layout_buyCourse.setOnClickListener(null);
	}

	/** 去开通 */
	private void startStudyLayout(String str) {
		if (!isStudying) {
			textView_buyCourse.setText(str);
			textView_buyCourse.setTextColor(ApiUtils.getColor(this, R.color.white_color));
			layout_buyCourse.setBackgroundResource(R.drawable.shape_coursedetail_bottom_start_blue);
			image_buyCourse.setVisibility(View.GONE);
			layout_buyCourse.setOnClickListener(this);
		} else {
			studyingLayout();
		}
	}

	private void handleLoadFailUI(final boolean justFlushCourseContentList) {
		if(coursePhoto!=null)
			coursePhoto.setImageResource(R.color.all_back);
		maskView.setVisibility(View.VISIBLE);
		request_layout.setVisibility(View.VISIBLE);
		txt_error_tip.setText(courseInfo == null ? " 出问题了?点击重试" : courseInfo.getMessage());
		// Retry is offered only when nothing was loaded or the course is enabled; otherwise the
		// server message is shown with no way to retry.
		if (courseInfo == null || courseInfo.isEnable()) {
			maskView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The listener is removed before retrying, so repeated taps cannot start
					// several requests at once.
					maskView.setOnClickListener(null);
					DialogUtils.loading(CourseDetailActivity.this);
					request_layout.setVisibility(View.GONE);
					requestData(justFlushCourseContentList);
				}
			});
		}
	}

}
