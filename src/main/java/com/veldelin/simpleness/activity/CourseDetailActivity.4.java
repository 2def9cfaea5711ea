package com.veldelin.simpleness.activity;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.adapter.CourseDetailFragmentPagerAdapter;
import com.veldelin.simpleness.entity.CourseInfo;
import com.veldelin.simpleness.entity.FaceClassInfo;
import com.veldelin.simpleness.entity.ShareInfo;
import com.veldelin.simpleness.fragment.BaseMagicFragment;
import com.veldelin.simpleness.fragment.CourseDetailClassStartInfolFragment;
import com.veldelin.simpleness.fragment.CourseDetailCommentFragment;
import com.veldelin.simpleness.fragment.CourseDetailCourseContentListFragment;
import com.veldelin.simpleness.fragment.CourseDetailCourseListFragment;
import com.veldelin.simpleness.fragment.CourseDetailEvaluateFragment;
import com.veldelin.simpleness.fragment.CourseDetailInfolFragment;
import com.veldelin.simpleness.fragment.CourseDetailRecommendFragment;
import com.veldelin.simpleness.fragment.CourseDetailStudentCommentFragment;
import com.veldelin.simpleness.http.UrlHelper;
import com.veldelin.simpleness.utils.ApiUtils;
import com.veldelin.simpleness.utils.UIUtils;
import com.veldelin.simpleness.view.TintImageButton;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.culiu.mhvp.core.MagicHeaderViewPager;
import java.util.ArrayList;
import java.util.List;

/**
 *
 * 课程详情
 */
public class CourseDetailActivity extends BaseActivity implements View.OnClickListener {

	public CourseDetailHandler handler;
	// 当前是否是直播
	public boolean isLive = false;
	public CourseInfo courseInfo;
	public int lastPlayCourseWarePositionInList = -1;

	public String playerType = "";

	private int videoTitleCurPosition;

	public int player_position;
	private boolean flowing_isAudition;
	boolean isStartFlowWindowService;

	//课程头图
	private ImageView coursePhoto;
	
	public MagicHeaderViewPager tabPagers;

	// 课程tab选项卡
	private TextView firstTab;
	private TextView secondTab;
	private TextView thirdTab;
	private TextView fourTab;

	// 课程目录
	public CourseDetailCourseContentListFragment courseContentListFragment;
	// 套餐课程目录
	private CourseDetailCourseListFragment courseDetailCourseListFragment;
	// 详情
	private CourseDetailInfolFragment infoFragment;
	// 评论
	private CourseDetailCommentFragment commentFragment;
	// 评价
	private CourseDetailEvaluateFragment courseDetailEvaluateFragment;
	// 学员评价
	private CourseDetailStudentCommentFragment courseDetailStudentCommentFragment;
	// 班级开课信息
	private CourseDetailClassStartInfolFragment classStartInfolFragment;
	// 相关推荐
	private CourseDetailRecommendFragment courseDetailRecommendFragment;
	private TintImageButton btn_share;

	//秒杀
	private boolean isAddSecKillLayout;
	private RelativeLayout layout_secKill;
	private RelativeLayout layout_buyCourse;
	private TextView textView_buyCourse;
	private TextView textView_playback;
	private TextView tv_secKillInfo;
	private TextView tv_curPrice;
	private TextView tv_surplus;
	private TextView tv_originalPrice;
	private CountDownTimer countDownTimer;
	private ImageView img_ijk_mask, img_play;
	private LinearLayout layout_download;
	//直播
	private LinearLayout lne_live_nums;
	private TextView already_signup_nums;
	private TextView all_nums;

	private TextView title_header;

	/**
	 * A first load (isfefresh false) builds the tab pages and fragments for the course type. A
	 * refresh only re-requests data from fragments already added. Both paths then update the
	 * photo, share button, bottom button and sec-kill header.
	 */
	private void handleLoadSuccessUI(boolean isfefresh){
		handler.sendEmptyMessage(3001);

		if(!isfefresh){
			initTabPages();
			initCoursePhoto();
			List<Fragment> list = new ArrayList<>();
			infoFragment = new CourseDetailInfolFragment();
			if (isLive) {
				firstTab.setText("课时");
				secondTab.setText("详情");
				courseContentListFragment = new CourseDetailCourseContentListFragment();
				list.add(courseContentListFragment);
				list.add(infoFragment);
			} else if (courseInfo != null && (courseInfo.getCourseType().equals("normal")
					|| courseInfo.getCourseType().equals("course"))) {
				initReceiver();
				// This is a one-shot flag: the service starts on the first load only and is not
				// restarted by a later call.
				if (isStartFlowWindowService) {
					startFlowWindowService();
					isStartFlowWindowService = false;
				}
				if (player_position == -101 && !flowing_isAudition) {
					studyingLayout();
					showCompletLayout();
				}
				// Because && binds tighter than ||, this reads (videoTitleCurPosition <= 0 &&
				// player_position <= 0) || !findVideoOrAudioById(). findVideoOrAudioById() runs
				// only when at least one position is above 0, and a false result falls back to
				// findBeforePosition().
				if (videoTitleCurPosition <= 0 && player_position <= 0 || !findVideoOrAudioById()) {
					findBeforePosition();
				} else {
					gotoSmallWindowPlayer();
				}
				firstTab.setText("目录");
				secondTab.setText("详情");
				thirdTab.setText("评价交流");
				// The fourth label and the recommend page are gated by the same check, so the tab
				// count matches the page count.
				if (UrlHelper.netSchoolId == 0) {
					fourTab.setText("相关课程");
				}
				courseContentListFragment = new CourseDetailCourseContentListFragment();
				courseDetailStudentCommentFragment = new CourseDetailStudentCommentFragment();
				// -1 means there is no last-played courseware, so the list opens at its default
				// position.
				if (lastPlayCourseWarePositionInList != -1) {
					// 定位到上次播放的课件
					Bundle bundle = new Bundle();
					bundle.putInt("position", lastPlayCourseWarePositionInList);
					courseContentListFragment.setArguments(bundle);
				}
				list.add(courseContentListFragment);
				list.add(infoFragment);
				list.add(courseDetailStudentCommentFragment);
				if (UrlHelper.netSchoolId == 0) {
					courseDetailRecommendFragment = new CourseDetailRecommendFragment();
					list.add(courseDetailRecommendFragment);
				}
			} else if (courseInfo != null && courseInfo.getCourseType().equals("faceteach")) {
				img_ijk_mask.setVisibility(View.GONE);
				img_play.setVisibility(View.GONE);
				firstTab.setText("班级详情");
				secondTab.setText("开课信息");
				if (UrlHelper.netSchoolId == 0) {
					thirdTab.setText("相关课程");
				}
				classStartInfolFragment = new CourseDetailClassStartInfolFragment();
				list.add(infoFragment);
				list.add(classStartInfolFragment);
				if (UrlHelper.netSchoolId == 0) {
					courseDetailRecommendFragment = new CourseDetailRecommendFragment();
					list.add(courseDetailRecommendFragment);
				}
				layout_download.setVisibility(View.GONE);
			} else if (courseInfo != null && (courseInfo.getCourseType().equals("presell_package")
					|| courseInfo.getCourseType().equals("package"))) {
				img_ijk_mask.setVisibility(View.GONE);
				img_play.setVisibility(View.GONE);
				firstTab.setText("目录");
				secondTab.setText("详情");
				thirdTab.setText("评价交流");
				if (UrlHelper.netSchoolId == 0) {
					fourTab.setText("相关课程");
				}
				courseDetailCourseListFragment = new CourseDetailCourseListFragment();
				courseDetailStudentCommentFragment = new CourseDetailStudentCommentFragment();
				list.add(courseDetailCourseListFragment);
				list.add(infoFragment);
				list.add(courseDetailStudentCommentFragment);
				if (UrlHelper.netSchoolId == 0) {
					courseDetailRecommendFragment = new CourseDetailRecommendFragment();
					list.add(courseDetailRecommendFragment);
				}
				layout_download.setVisibility(View.GONE);
			}
			// Every page must be a BaseMagicFragment or this cast throws. The list order fixes
			// which tab label each page sits under.
			for (int i = 0; i < list.size(); i++) {
				((BaseMagicFragment) list.get(i)).setcourseDetailContext(this);
			}
			tabPagers.setPagerAdapter(new CourseDetailFragmentPagerAdapter(getSupportFragmentManager(), list));
			// getSelectItem() indexes into a list of 2 to 4 pages, depending on course type and
			// netSchoolId.
			tabPagers.mViewPager.setCurrentItem(getSelectItem());
			// The header title is hidden only for normal and course types. Live and other types
			// show the course title.
			if (courseInfo != null
					&& (courseInfo.getCourseType().equals("normal") || courseInfo.getCourseType().equals("course"))) {
				title_header.setVisibility(View.GONE);
			} else {
				title_header.setVisibility(View.VISIBLE);
				title_header.setText(courseInfo.getCourseTitle());
			}
		} else if(!isLive){
			// 刷新评论、评价列表
			if (commentFragment != null && commentFragment.isAdded()) {
				commentFragment.clearAllComment();
				commentFragment.requestData(commentFragment.start, commentFragment.limit);
			}
			if (courseDetailEvaluateFragment != null && courseDetailEvaluateFragment.isAdded()) {
				courseDetailEvaluateFragment.clearAllEvaluate();
				courseDetailEvaluateFragment.requestData(courseDetailEvaluateFragment.start, courseDetailEvaluateFragment.limit);
			}
			// Details, price and student comments reload only when the network is available.
			// Otherwise they keep their current content.
			if (UIUtils.isNetworkAvailable()) {
				// 详情
				if (infoFragment != null && infoFragment.isAdded()) {
					infoFragment.requestData();
					// 刷新价格
					infoFragment.refreshPrice();
				}
				// 评价
				if (courseDetailStudentCommentFragment != null && courseDetailStudentCommentFragment.isAdded()) {
					courseDetailStudentCommentFragment.requestData();
				}
			}
		}
		if (coursePhoto != null) {
			if (!TextUtils.isEmpty(courseInfo.getLargeCoursePhoto())) {
				Glide.with(this)
						.load(courseInfo.getLargeCoursePhoto())
						.placeholder(R.drawable.img_default_load_course)
						.error(R.drawable.img_default_load_course)
						.into(coursePhoto);
			} else {
				coursePhoto.setImageResource(R.drawable.img_default_load_course);
			}
		}
		ShareInfo shareInfo = courseInfo.getShareInfo();
		if (shareInfo != null && courseInfo.getShareInfo().isHasShareActivity()) {
			// When netSchoolId is not 0, the button's visibility is left as it was.
			if(UrlHelper.netSchoolId == 0){
				btn_share.setVisibility(View.VISIBLE);
				String shareButtonImgUrl = courseInfo.getShareInfo().getShareButtonImgUrl();
				// Any URL containing ".gif" takes the animated path. Integer.MAX_VALUE loops it
				// effectively without end, and crossFade(0) shows it with no fade.
				if(shareButtonImgUrl.contains(".gif")){
					Glide.with(this)
							.asGif()
							.load(shareButtonImgUrl)
							.transition(new DrawableTransitionOptions().crossFade(0))
							.into(new CustomTarget<GifDrawable>() {
								@Override
								public void onResourceReady(GifDrawable resource, Transition<? super GifDrawable> transition) {
									adaptShareBtnSize(resource.getIntrinsicHeight(), resource.getIntrinsicWidth());
									btn_share.setImageDrawable(resource);
									resource.setLoopCount(Integer.MAX_VALUE);
									resource.start();
								}

								@Override
								public void onLoadCleared(Drawable placeholder) {
								}
							});
				}else {
					Glide.with(this)
							.load(shareButtonImgUrl)
							.dontAnimate()
							.into(new CustomTarget<Drawable>() {
								@Override
								public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
									adaptShareBtnSize(resource.getIntrinsicHeight(), resource.getIntrinsicWidth());
									btn_share.setImageDrawable(resource);
								}

								@Override
								public void onLoadCleared(Drawable placeholder) {
								}
							});
				}
			}
		}else {
			btn_share.setVisibility(View.INVISIBLE);
		}
		if(isLive){

			if (courseInfo != null && courseInfo.isShowStudentCnt()){
				lne_live_nums.setVisibility(View.VISIBLE);
				already_signup_nums.setText(courseInfo.getStudyNumber());
				all_nums.setText("/"+courseInfo.getStudentMaxNum()+"人");
			}
			// The operation state is first mapped to a code and then to a button style. A null
			// courseInfo or an unlisted state leaves i at -1, which matches no case, so the bottom
			// button keeps its previous look and listener.
			int i = -1;
			switch (courseInfo == null ? "":courseInfo.getOperationState()){
				case "toBegin":
					i = 2;
					break;
				case "intoClass":
					i =6;
					break;
				case "over":
					i= 3;
					break;
				case "videoDetail":
					i=5;
					break;
				case "watchVideo":
					i=4;
					break;
				case "signUp":
					i = 8;
					break;
				case "buy":
					i = 7;
					break;
				case "hide":
					i = 1;
					break;
				case "overflow":
					i = 0;
					break;
				default:
					break;
			}
			switch (i){
				case 6://进入课堂
					// With a playback id, the button splits into a left playback half and a right
					// main half. Without one, the main button takes the full-width background.
					if (TextUtils.isEmpty(courseInfo.getPlaybackCourseId())) {
						textView_playback.setVisibility(View.GONE);
						layout_buyCourse.setBackgroundResource(R.drawable.shape_coursedetail_bottom_start_blue);
					} else {
						textView_playback.setVisibility(View.VISIBLE);
						textView_playback.setBackgroundResource(R.drawable.shape_coursedetail_bottom_start_left_blue);
						layout_buyCourse.setBackgroundResource(R.drawable.shape_coursedetail_bottom_start_right_blue);
					}
					textView_buyCourse.setTextColor(ApiUtils.getColor(this, R.color.white_color));
					textView_buyCourse.setText("进入课堂");
					layout_buyCourse.setOnClickListener(this);
					break;
				case 1:
				case 2:
				case 3:
				case 4:
				case 5://按钮置灰，文字依据状态改为（已报名/即将开始/课程结束）
					String zhuangTai = "";
					// Codes 1 to 5 share one grey style, and only hide and toBegin get their own
					// text. Over, videoDetail and watchVideo all show 课程结束.
					if (TextUtils.equals(courseInfo.getOperationState(),"hide")){
						zhuangTai = "已报名";
					}else if (TextUtils.equals(courseInfo.getOperationState(),"toBegin")){
						zhuangTai = "即将开始";
					}else {
						zhuangTai = "课程结束";
					}
					if (TextUtils.isEmpty(courseInfo.getPlaybackCourseId())) {
						textView_playback.setVisibility(View.GONE);
						layout_buyCourse.setBackgroundResource(R.drawable.shape_coursedetail_bottom_start_gray);
					} else {
						textView_playback.setVisibility(View.VISIBLE);
						textView_playback.setBackgroundResource(R.drawable.shape_coursedetail_bottom_start_left_blue);
						layout_buyCourse.setBackgroundResource(R.drawable.shape_coursedetail_bottom_start_right_gray);
					}
					textView_buyCourse.setTextColor(ApiUtils.getColor(this, R.color.white_color));
					textView_buyCourse.setText(zhuangTai);
					// A null listener makes the button inert in these states.
					layout_buyCourse.setOnClickListener(null);
					break;
				case 7:
				case 8://可报名，文字依据状态改为（立即报名/免费报名）
					textView_playback.setVisibility(View.GONE);
					layout_buyCourse.setBackgroundResource(R.drawable.shape_coursedetail_bottom_start_blue);
					textView_buyCourse.setText(TextUtils.equals(courseInfo.getOperationState(),"buy") ? "立即报名" : "免费报名");
					textView_buyCourse.setTextColor(ApiUtils.getColor(this, R.color.white_color));
					layout_buyCourse.setOnClickListener(this);
					break;
				case 0://人数已满
					textView_buyCourse.setTextColor(ApiUtils.getColor(this, R.color.white_color));
					layout_buyCourse.setBackgroundResource(R.drawable.shape_coursedetail_send_gray);
					textView_buyCourse.setText("人数已满");
					layout_buyCourse.setOnClickListener(null);

					break;
			}

		}else {
			if (courseInfo.getOnSalePrice() != 0 && !courseInfo.getCanRead()) {
				if (!isCourse()) {
					if (courseInfo != null && courseInfo.getCourseType().equals("faceteach")) {
						FaceClassInfo faceClassInfo = courseInfo.getFaceClassInfo();
						if (this.courseInfo.getOnlineStatus().equals("offline")) {
							yixiajia();
						} else if (faceClassInfo.getSignUpNumber() >= faceClassInfo.getClassPeopleNum()) {
							yibaoman();
						} else {
							startStudyLayout("立即报名");
						}
					} else {
						if (this.courseInfo.getOnlineStatus().equals("offline")) {
							yixiajia();
						} else {
							startStudyLayout("立即报名");
						}
					}
				} else {
					if (this.courseInfo.isSaleOnline()) {
						startStudyLayout("立即购买");
						playerType = "立即购买";
					} else {
						canNotBuyOnline();
						if (!this.courseInfo.isShowPrice()) {
							infoFragment.hidePrice();
						}
					}
				}
			} else {// 免费、已购、限时免费浏览
				if (courseInfo != null && courseInfo.getCourseType().equals("faceteach")) {
					FaceClassInfo faceClassInfo = courseInfo.getFaceClassInfo();
					// A manager of the course's own organization is treated as already signed up.
					if (appContext.isLogin()
							&& (appContext.getUserInfo().isDescendantUserWithAuth()
							|| appContext.getUserInfo().isSuperOrganizationManager())
							&& appContext.getUserInfo().getOrgIdAsAManager() == courseInfo.getOrganizationId()) {
						yibaoming();
					} else if (faceClassInfo.isHasSignUp()) {
						yibaoming();
					} else if (faceClassInfo.getSignUpNumber() >= faceClassInfo.getClassPeopleNum()) {
						yibaoman();
					} else {
						// A priced class that is still readable here counts as signed up. Only a
						// 0-price class offers free sign-up.
						if (courseInfo.getOnSalePrice() == 0) {
							startStudyLayout("免费报名");
						} else {
							yibaoming();
						}
					}
				} else {
					if (this.courseInfo.isFree() && !this.courseInfo.getCanRead()) {
						startStudyLayout("免费报名");
						playerType = "免费报名";
					} else {
						startStudyLayout("开始学习");
					}
				}

				if (!this.courseInfo.isShowPrice()) {
					infoFragment.hidePrice();
				}
			}
		}
		// This runs after the bottom button was set above, so its text and orange background
		// override that choice. Distribute courses compare their distribute price, others their
		// sale price, and nothing changes when the course is readable or that price is 0.
		if (courseInfo != null && courseInfo.isSaleOnline() && (courseInfo.getActivitys() > 0 || courseInfo.isSecKill())){//秒杀
			double x;
			if (courseInfo.isDistributeCourse()) {
				x = courseInfo.getDistributePrice();
			} else {
				x = courseInfo.getOnSalePrice();
			}
			if (!courseInfo.getCanRead() && x != 0){
				// Activitys above 0 is the countdown to the activity start, so it offers 原价购买.
				// While the sale runs, a count of 0 also falls back to 原价购买; any other count gives
				// 立即抢购.
				if (courseInfo.getActivitys() == 0){
					if (courseInfo.getCount() == 0){
						textView_buyCourse.setText("原价购买");
					}else {
						textView_buyCourse.setText("立即抢购");
					}
				}else {
					textView_buyCourse.setText("原价购买");
				}
				layout_buyCourse.setBackgroundResource(R.drawable.shape_coursedetail_bottom_start_orange);
			}
		}
		if (courseInfo != null) {
			if (courseInfo.getActivitys() > 0 || courseInfo.isSecKill()) {
				// On a refresh the flag stops the sec-kill header from being added a second time.
				// The timer and texts are still reset each call.
				if (!isAddSecKillLayout) {
					addSecKill();
				}
				// Seconds become milliseconds, and multiplying by 1000L makes the product long so
				// it cannot overflow int. For example, 3600 gives 3,600,000 ms. Activitys wins
				// over ends when both are set.
				startCountDown((courseInfo.getActivitys() > 0 ? courseInfo.getActivitys() : courseInfo.getEnds()) * 1000L);
				tv_curPrice.setText("￥" + courseInfo.getSecKillPrice());
				// A negative count leaves the remaining-stock text unchanged.
				if (courseInfo.getCount() >= 0) {
					tv_surplus.setText("仅剩" + courseInfo.getCount() + "件");
				}
				tv_originalPrice.setText("￥" + courseInfo.getOriginalPrice());
				// setFlags replaces all paint flags, so anti-aliasing is set again next to
				// strike-through.
				tv_originalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
				tv_secKillInfo.setText(courseInfo.getActivitys() > 0 ? "距活动开始仅剩" : "秒杀倒计时");
			} else {
				// Teardown runs only if a countdown was started. Clearing the flag lets a later
				// activity add the layout again, and showInfoPrice(true) restores the price the
				// sec-kill header replaced.
				if (countDownTimer != null) {
					countDownTimer.cancel();
					countDownTimer = null;
					isAddSecKillLayout = false;
					infoFragment.showInfoPrice(true);
					tabPagers.removeHeaderView(layout_secKill);
				}
			}
		}
	}
}
