/*
 * Builds and fills the course information page shown inside the course detail screen, reading
 * everything from the shared courseInfo held by courseDetailContext. onCreateView inflates the
 * layout once and keeps it in mScrollView. initUI then fills the title, prices, study period, type
 * labels, teachers and tags. requestData may start a comment fetch on a thread pool, whose result
 * comes back only as a handler message. A java.util.Timer ticks a one-second countdown for
 * discounted courses and posts the remaining seconds through the same handler;
 * setOnSaleCountdownTime formats them and resets the prices when time runs out. courseInfo must be
 * set before onCreateView, since initUI dereferences it throughout.
 */
package com.veldelin.simpleness.fragment;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.activity.AllCommentActivity;
import com.veldelin.simpleness.activity.CourseDetailActivity;
import com.veldelin.simpleness.activity.SearchResultActivity;
import com.veldelin.simpleness.activity.WebActivity;
import com.veldelin.simpleness.adapter.CommentListAdapter;
import com.veldelin.simpleness.adapter.PackLessonAdapter;
import com.veldelin.simpleness.app.AppContext;
import com.veldelin.simpleness.entity.CourseCommentEntity;
import com.veldelin.simpleness.entity.FirstLayerComment;
import com.veldelin.simpleness.http.UrlHelper;
import com.veldelin.simpleness.utils.AppLog;
import com.veldelin.simpleness.utils.HandlerTypeUtils;
import com.veldelin.simpleness.utils.IntentUtils;
import com.veldelin.simpleness.utils.StringUtils;
import com.veldelin.simpleness.utils.ThreadPoolUtil;
import com.veldelin.simpleness.utils.ToastUtils;
import com.veldelin.simpleness.utils.UIUtils;
import com.veldelin.simpleness.view.ExpandTextView;
import com.bumptech.glide.Glide;
import com.culiu.mhvp.core.InnerScrollView;
import com.culiu.mhvp.core.InnerScroller;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 课程详情页面中课程信息页面
 * */
public class CourseDetailInfolFragment extends BaseMagicFragment{
	/** 课程类型，判断是不是面授班，默认为打包网络班*/
	private String courseType = "allpackage";
	/** 标题 */
	private TextView textView_title;
	/** 直播课程类型 */
	private TextView tv_liveType;
	/** 学习期限 */
	private TextView textView_deline;
	/** 课时数 */
	private TextView textView_period;
	/** 课程类型 */
	private TextView textView_courseType;
	/** 现价 */
	private TextView textView_currentPrice;
	/** 原价(划掉) */
	private TextView textView_price;
	/** 距离促销结束还有 */
	private TextView onsale;
	/** 倒计时 */
	private TextView countdown_onsale;
	/** 机构名称 */
	private TextView orgName;
	/** 简介 */
	private ExpandTextView textView_briefing;
	/**
	 * Arrow that expands or collapses the briefing. The line-height callback in initUI hides it
	 * when the text fits, and the click handler toggles the briefing only while this arrow is not
	 * GONE.
	 */
	private ImageButton introduce_pack_up;
	/** 打包课程布局 */
	private LinearLayout layout_pack;
	/** 机构Logo */
	private ImageView orgLogo;
	/** 学校主页布局 */
	private RelativeLayout layout_org;
	/** 重要信息布局 */
	private RelativeLayout layout_overinfo;
	/** 简介布局 */
	private RelativeLayout layout_briefing;
	/** 教师标题布局 */
	private RelativeLayout title_teachers;
	/** 其他教师标题布局 */
	private RelativeLayout title_otherTeachers;
	/** 课程标签标题布局 */
	private RelativeLayout layout_courseTag;
	/** 教师图片布局 */
	private LinearLayout layout_teachers;
	/** 其他教师图片布局 */
	private LinearLayout layout_otherTeachers;
	/** 机构vip */
	private ImageView imageView_org_vip;
	/** 用户vip */
	private ImageView imageView_vip;
	/** 课程标签布局 */
	private LinearLayout gridLayout_courseTag;
	/** 课程标签布局上标签 */
	private TextView tag1,tag2,tag3,tag4,tag5,tag6;
	/** 课程标签布局下标签 */
	private LinearLayout gridLayout_courseTag_bottom;
	/** 倒计时 */
	private OnSaleCountDownTask onSaleCountDownTask;
	/**
	 * Schedules onSaleCountDownTask once a second. It is created together with the task, and both
	 * are cancelled and nulled together, so one being non-null means the other is too.
	 */
	private Timer onSaleCountDownTimer;
	/** 打包课程信息布局*/
	private RecyclerView recyclerView;
	/**
	 * Holds tag1 to tag6 in display order; the course tag at index i is written to tags.get(i), so
	 * at most six tags can appear.
	 */
	private List<TextView> tags;
	/** 预售倒计时*/
	private long countdownTime;
	/**
	 * Root of the inflated info layout, placed inside mScrollView; every other view field is
	 * looked up from it.
	 */
	private View content;
	/**
	 * Application object used for login state, user info, the comment request, and as the context
	 * for toasts and the VIP intents.
	 */
	private AppContext appContext;
	/** 评论列表 */
	private RecyclerView list_comment;
	/** 评论列表适配 */
	private CommentListAdapter commentAdapter;
	/** 查看全部评论 */
	private LinearLayout comment_all_layout,goto_comment_layout;
	/**
	 * Never assigned in this class. When non-null, handleCommnetSuccessUI takes its list, and the
	 * whole entity is sent to the all-comments screen.
	 */
	public CourseCommentEntity commentEntity;
	/**
	 * Backs list_comment; it is replaced by commentEntity's list and handed to the adapter, which
	 * is built on the first non-empty result.
	 */
	public ArrayList<FirstLayerComment> firstLayerComments = new ArrayList<>();
	// 去评论
	private ImageView goto_comment;
	/** 评论标题 */
	private TextView comment_txt;
	/** 评论数 */
	private TextView comment_count;
	/** 评论总数 */
	public int totalComment =0;
	/** 前往评论 */
	private TextView txt_goto_comment;
	/**
	 * Wraps the whole question section; showCommentLayout shows it only for non-live face-to-face
	 * courses.
	 */
	private RelativeLayout comment_layout;
	/**
	 * Price row, switched on or off as a whole by showInfoPrice.
	 */
	private RelativeLayout layout_price;
	/**
	 * Divider lines between sections; initUI hides some of them when a section has no content.
	 */
	private View line_org,line_briefing,line_teachers,line_otherTeachers,line_courseTag;
	/**
	 * Scrolling root returned by onCreateView and kept across view recreation. It is also what
	 * getInnerScroller hands to the outer scroller.
	 */
	private InnerScrollView mScrollView;

	@Override
	public InnerScroller getInnerScroller() {
		// Returns null until the first onCreateView has inflated the scroll view.
		return mScrollView;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		appContext = (AppContext) courseDetailContext.getApplication();
		// A view kept from an earlier onCreateView is still attached to its old parent, and must
		// be detached before it can be returned again. If mScrollView exists but has no parent,
		// the else branch inflates a fresh tree instead.
		if (mScrollView != null && mScrollView.getParent() != null) {
			ViewGroup parent = (ViewGroup) mScrollView.getParent();
			parent.removeView(mScrollView);
		} else {
			mScrollView = (InnerScrollView) inflater.inflate(R.layout.fragment_scrollview, container, false);

			// The parent is passed only so layout params resolve (attach is false); setContentView
			// below is what actually inserts the content.
			content = inflater.inflate(R.layout.layout_fragment_coursedetailinfo, mScrollView, false);
			textView_title = (TextView) content.findViewById(R.id.textView_title);
			tv_liveType = (TextView) content.findViewById(R.id.tv_liveType);
			textView_deline = (TextView) content.findViewById(R.id.textView_deline);
			textView_period = (TextView) content.findViewById(R.id.textView_period);
			textView_courseType = (TextView) content.findViewById(R.id.textView_courseType);
			textView_currentPrice = (TextView) content.findViewById(R.id.textView_currentPrice);
			textView_price = (TextView) content.findViewById(R.id.textView_price);
			onsale = (TextView) content.findViewById(R.id.onsale);
			countdown_onsale = (TextView) content.findViewById(R.id.countdown_onsale);
			orgName = (TextView) content.findViewById(R.id.orgName);
			textView_briefing = (ExpandTextView) content.findViewById(R.id.textView_briefing);
			introduce_pack_up = (ImageButton) content.findViewById(R.id.introduce_pack_up);
			layout_overinfo = (RelativeLayout) content.findViewById(R.id.layout_overinfo);
			layout_org = (RelativeLayout) content.findViewById(R.id.layout_org);
			layout_briefing = (RelativeLayout) content.findViewById(R.id.layout_briefing);
			title_teachers = (RelativeLayout) content.findViewById(R.id.title_teachers);
			title_otherTeachers = (RelativeLayout) content.findViewById(R.id.title_otherTeachers);
			layout_courseTag = (RelativeLayout) content.findViewById(R.id.layout_courseTag);
			orgLogo = (ImageView) content.findViewById(R.id.orgLogo);
			layout_teachers = (LinearLayout) content.findViewById(R.id.layout_teachers);
			layout_otherTeachers = (LinearLayout) content.findViewById(R.id.layout_otherTeachers);
			imageView_org_vip = (ImageView) content.findViewById(R.id.imageView_org_vip);
			imageView_vip = (ImageView) content.findViewById(R.id.imageView_vip);
			gridLayout_courseTag = (LinearLayout) content.findViewById(R.id.gridLayout_courseTag);
			gridLayout_courseTag_bottom = (LinearLayout) content.findViewById(R.id.gridLayout_courseTag_bottom);

			comment_txt = (TextView) content.findViewById(R.id.comment_txt);
			goto_comment_layout = (LinearLayout) content.findViewById(R.id.goto_comment_layout);

			layout_price = (RelativeLayout) content.findViewById(R.id.layout_price);
			recyclerView = (RecyclerView) content.findViewById(R.id.recyclerview);
			layout_pack = (LinearLayout) content.findViewById(R.id.layout_pack);
			comment_count =(TextView) content.findViewById(R.id.comment_count);


			tag1 = (TextView) content.findViewById(R.id.tag1);
			tag2 = (TextView) content.findViewById(R.id.tag2);
			tag3 = (TextView) content.findViewById(R.id.tag3);
			tag4 = (TextView) content.findViewById(R.id.tag4);
			tag5 = (TextView) content.findViewById(R.id.tag5);
			tag6 = (TextView) content.findViewById(R.id.tag6);
			// The list order fixes which slot each course tag fills in initUI.
			tags = new ArrayList<>();
			tags.add(tag1);tags.add(tag2);tags.add(tag3);
			tags.add(tag4);tags.add(tag5);tags.add(tag6);


			line_org = (View) content.findViewById(R.id.line_org);
			line_briefing = (View) content.findViewById(R.id.line_briefing);
			line_teachers = (View) content.findViewById(R.id.line_teachers);
			line_otherTeachers = (View) content.findViewById(R.id.line_otherTeachers);
			line_courseTag = (View) content.findViewById(R.id.line_courseTag);

			/*显示评论列表*/
			list_comment = (RecyclerView) content.findViewById(R.id.list_comment);
			/*前往评论*/
			txt_goto_comment = (TextView) content.findViewById(R.id.txt_goto_comment);
			// All clicks wired to clickListener are told apart by view id in its switch.
			txt_goto_comment.setOnClickListener(clickListener);
			goto_comment = (ImageView) content.findViewById(R.id.goto_comment);
			goto_comment.setOnClickListener(clickListener);
			/*机构主页*/
			layout_org.setOnClickListener(clickListener);
			// Vertical scrolling is turned off, so the comment list does not take vertical drags
			// and the enclosing scroll view scrolls instead.
			LinearLayoutManager layoutManager = new LinearLayoutManager(courseDetailContext) {
				@Override public boolean canScrollVertically() {
					return false;
				}
			};
			list_comment.setLayoutManager(layoutManager);
			comment_all_layout = (LinearLayout) content.findViewById(R.id.comment_all_layout);
			comment_layout = (RelativeLayout) content.findViewById(R.id.comment_layout);

			mScrollView.setContentView(content);
			// Registration with the outer scroller under this page's mIndex happens only on first
			// inflation; a reused view stays registered.
			mScrollView.register2Outer(mOuterScroller, mIndex);
		}

		// Both calls run on every onCreateView, including when the view is reused, which is why
		// initUI clears the teacher rows before refilling them.
		initUI(inflater);
		requestData();
		return mScrollView;
	}

	public void notifyDataSetChanged() {
		// Only the study-period text is recomputed, since it depends on login and VIP state.
		// Nothing happens while courseInfo is null.
		if(courseDetailContext.courseInfo != null){
			setStudyTime();
		}
	}
	public void requestData(){
		// Only non-live face-to-face courses with answers enabled fetch comments, asking for the
		// first two (start 0, limit 2). That path returns before isDismissDialog, because
		// handleCommnetSuccessUI calls it itself. Every other course goes straight to the delayed
		// dismiss.
		if(courseDetailContext.courseInfo != null && !courseDetailContext.courseInfo.isLive()){
			if(courseDetailContext.courseInfo.isShowCourseAnswer()){
				if (courseDetailContext.courseInfo.getCourseType().equals("faceteach")){
					//请求1页
					requestCommentData(0, 2);
					return;
				}
			}
		}
		isDismissDialog();
	}
	public void requestCommentData(final int start,final int limit) {

		// The network call runs on a pool thread and touches no views; results leave the worker
		// only as handler messages. A non-empty list gives LOAD_COMMENT_SUCCESS, with the entity
		// in obj and the total in arg1. An empty list gives LOAD_COMMENT_NONE. A null entity or
		// null list gives LOAD_COMMENT_FAIL.
		ThreadPoolUtil.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				CourseCommentEntity entity = appContext.getCourseComment(courseDetailContext.courseInfo.getId(),courseDetailContext.courseInfo.getOrganizationId(),
						start,limit);
				if (entity != null && entity.getFirstLayerComments() != null&& entity.getFirstLayerComments().size() > 0) {
					Message msg = Message.obtain();
					msg.what = HandlerTypeUtils.LOAD_COMMENT_SUCCESS;
					msg.obj = entity;
					msg.arg1 = entity.getTotalCount();
					handler.sendMessage(msg);
				}else if (entity != null && entity.getFirstLayerComments() != null&& entity.getFirstLayerComments().size() == 0){
					Message msg = Message.obtain();
					msg.what = HandlerTypeUtils.LOAD_COMMENT_NONE;
					msg.obj = entity;
					handler.sendMessage(msg);
				} else {
					handler.sendEmptyMessage(HandlerTypeUtils.LOAD_COMMENT_FAIL);
				}
			}
		});
	}
	private void initUI(LayoutInflater inflater) {
		// Logs whether courseInfo is null. Everything below dereferences it, so it must already be
		// set when this runs.
		AppLog.e("isNull?---",(courseDetailContext.courseInfo == null)+"");
		/* 标题 */
		textView_title.setText(courseDetailContext.courseInfo.getCourseTitle());
		/* 学习期限 */
		setStudyTime();
		/* 现价和原价 */
		setPriceText();
		/*限时折扣布排版*/
		setDistributeCourseLayout();
		/*打包课程布局 */
		if (courseDetailContext.courseInfo.isShowPackage()) setPackLesson();
		else layout_pack.setVisibility(View.GONE);
		/* 直播课程类型标签 */
		if (!courseDetailContext.courseInfo.isLive()){
			/* 录播课程标签 */
			 if (courseDetailContext.courseInfo != null&&(courseDetailContext.courseInfo.getCourseType().equals("normal") ||courseDetailContext.courseInfo.getCourseType().equals("course"))) {
				 /* 会员课程 */
				 if(courseDetailContext.courseInfo.isMemberCourse() &&UrlHelper.netSchoolId == 0){
					 // The VIP badge appears only when UrlHelper.netSchoolId is 0. Tapping it sets
					 // courseDetailContext.isUpdateData before opening the VIP purchase page as
					 // pageType 408.
					 imageView_vip.setVisibility(View.VISIBLE);
					 imageView_vip.setOnClickListener(new View.OnClickListener() {
						 @Override
						 public void onClick(View v) {
							 courseDetailContext.isUpdateData = true;
							 Intent intent = new Intent(appContext, WebActivity.class);
							 intent.putExtra("pageType", 408);
							 intent.putExtra("webUrl", UrlHelper.getVipbuyPage);
							 intent.putExtra("next_page_type", 2);
							 courseDetailContext.jumpToOtherActivity(intent);
						 }
					 });
				 }else imageView_vip.setVisibility(View.GONE);
				/* 机构会员课程 */
				 if (courseDetailContext.courseInfo.isOrgMemberCourse()){
					 // The org badge's purchase URL carries the course's organizationId as a query
					 // parameter.
					 imageView_org_vip.setVisibility(View.VISIBLE);
					 imageView_org_vip.setOnClickListener(new View.OnClickListener() {
						 @Override
						 public void onClick(View v) {
							 courseDetailContext.isUpdateData = true;
							 Intent intent = new Intent(appContext, WebActivity.class);
							 intent.putExtra("pageType", 408);
							 intent.putExtra("webUrl", UrlHelper.getOrgVipBuyPage+"?organizationId="+courseDetailContext.courseInfo.getOrganizationId());
							 intent.putExtra("next_page_type", 2);
							 courseDetailContext.jumpToOtherActivity(intent);
						 }
					 });
				 }else imageView_org_vip.setVisibility(View.GONE);
				 // Recorded courses count as "course", so the period label reads 课时 and tag
				 // searches send this type. Package and presell courses keep the default
				 // "allpackage".
				 courseType = "course";
			 }
			 /* 面授课程标签 */
			 else if (courseDetailContext.courseInfo != null && courseDetailContext.courseInfo.getCourseType().equals("faceteach")){
				imageView_org_vip.setVisibility(View.GONE);
				 textView_courseType.setVisibility(View.VISIBLE);
				textView_courseType.setText("面授班");
				textView_courseType.setBackgroundResource(R.drawable.shape_coursedetail_mianshouban);
				 // Recording "faceteach" lets the period row below hide when the lesson count is
				 // zero.
				 courseType = "faceteach";
			}
			 /* 打包课程标签 */
			 else if (courseDetailContext.courseInfo != null && courseDetailContext.courseInfo.getCourseType().equals("package")){
				imageView_org_vip.setVisibility(View.GONE);
				 textView_courseType.setVisibility(View.VISIBLE);
				 textView_courseType.setText("网络班");
				 textView_courseType.setBackgroundResource(R.drawable.shape_coursedetail_wangluoban);
			}
			 /* 预售课程标签 */
			 else if (courseDetailContext.courseInfo != null && courseDetailContext.courseInfo.getCourseType().equals("presell_package")){
				imageView_org_vip.setVisibility(View.GONE);
				 textView_courseType.setVisibility(View.VISIBLE);
				textView_courseType.setText("预售班");
				textView_courseType.setBackgroundResource(R.drawable.shape_coursedetail_yushouban);
			}
		}
		/*直播课程标签*/
		else{
			 // Live courses count as "course". The type views go INVISIBLE rather than GONE, so
			 // they keep their space in the layout.
			 courseType = "course";
			imageView_org_vip.setVisibility(View.INVISIBLE);
			textView_courseType.setVisibility(View.INVISIBLE);
			tv_liveType.setVisibility(View.VISIBLE);
			/* 公开课 */
			if (courseDetailContext.courseInfo.isPublicOpenflag()){
				tv_liveType.setBackgroundResource(R.drawable.shape_livetype_green);
				tv_liveType.setText("公开课");
				tv_liveType.setTextColor(ContextCompat.getColor(courseDetailContext,R.color.green_41C457));
			}
			/* 其他直播类型 */
			else{
				int liveType = courseDetailContext.courseInfo.getLiveType();
				// liveType values 4, 5 and 7 each get their own colour and label. Any other value
				// falls to the red 互动课 label.
				switch (liveType) {
					case 4:
						tv_liveType.setBackgroundResource(R.drawable.shape_livetype_yellow);
						tv_liveType.setText("1v1");
						tv_liveType.setTextColor(ContextCompat.getColor(courseDetailContext,R.color.yellow_FF9141));
						break;
					case 5:
						tv_liveType.setBackgroundResource(R.drawable.shape_livetype_blue);
						tv_liveType.setText("小班课");
						tv_liveType.setTextColor(ContextCompat.getColor(courseDetailContext,R.color.blue_1151F2));
						break;
					case 7:
						tv_liveType.setBackgroundResource(R.drawable.shape_livetype_purple);
						tv_liveType.setText("大班课");
						tv_liveType.setTextColor(ContextCompat.getColor(courseDetailContext,R.color.purple_C15DF0));
						break;
					default:
						tv_liveType.setBackgroundResource(R.drawable.shape_livetype_red);
						tv_liveType.setText("互动课");
						tv_liveType.setTextColor(ContextCompat.getColor(courseDetailContext,R.color.red_ff3658));
						break;
				}
			}
		}

		/*课时数*/
		if (courseType.equals("faceteach") && courseDetailContext.courseInfo.getCourseContentCount() == 0){
			// Examples: a face-to-face course with 0 lessons hides the row; a recorded course with
			// 12 shows the formatted number plus 课时; a package with 12 shows it plus 课程.
			textView_period.setVisibility(View.GONE);
		}else{
			String period = StringUtils.numberFormatter(courseDetailContext.courseInfo.getCourseContentCount());
			textView_period.setText(period+(courseType.equals("course") ? "课时":"课程"));
		}

		/* 简介 */
		if(!TextUtils.isEmpty(courseDetailContext.courseInfo.getDescription()) && !courseDetailContext.courseInfo.getDescription().equals("null")){
			textView_briefing.setText(courseDetailContext.courseInfo.getDescription());
			textView_briefing.setTextColor(getResources().getColor(R.color.gray_4d4d4d));
			textView_briefing.setGravity(Gravity.NO_GRAVITY);

			// ExpandTextView reports two heights, and the arrow hides when layHeight is not larger
			// than linhHeight. For example, 40 and 40 hides it, while 120 and 40 shows it.
			textView_briefing.setLineHeightListener(new ExpandTextView.lineHeightListener() {
				@Override
				public void lineHeight(int linhHeight, int layHeight) {
					if (layHeight <=linhHeight){
						introduce_pack_up.setVisibility(View.GONE);
					}else
						introduce_pack_up.setVisibility(View.VISIBLE);
				}
			});
		}else {
			// An empty or literal "null" description shows a placeholder and hides the arrow, so
			// later taps on the briefing do nothing.
			textView_briefing.setText("暂无简介");
			textView_briefing.setTextColor(getResources().getColor(R.color.font_other_color));
			introduce_pack_up.setVisibility(View.GONE);
		}
		textView_briefing.setOnClickListener(clickListener);
		introduce_pack_up.setOnClickListener(clickListener);
		/*机构LOGO*/
		if (!TextUtils.isEmpty(courseDetailContext.courseInfo.getOrganizationLogo())){
			// Glide shows the default user icon while loading and on failure. With no logo URL,
			// the same icon is set directly.
			Glide.with(courseDetailContext).load(courseDetailContext.courseInfo.getOrganizationLogo()).placeholder(R.drawable.user).error(R.drawable.user).into(orgLogo);
		}else{
			orgLogo.setImageResource(R.drawable.user);
		}
		/*机构名*/
		orgName.setText(courseDetailContext.courseInfo.getOrganizationName());
		// Cleared first because initUI also runs on a reused view; without this, teacher rows
		// would be added twice.
		layout_teachers.removeAllViews();
		layout_otherTeachers.removeAllViews();
		/* 教师标题 */
		if (courseDetailContext.courseInfo.getTeachers() != null && courseDetailContext.courseInfo.getTeachers().size() > 0){
			for (int i =0;i < courseDetailContext.courseInfo.getTeachers().size();i++){
				// Each row is inflated with layout_teachers only for layout params, and is added
				// at the end of the loop body.
				RelativeLayout view = (RelativeLayout) inflater.inflate(R.layout.item_teacher_coursedetail,layout_teachers,false);
				CircleImageView photo_teacher = (CircleImageView) view.findViewById(R.id.photo_teacher);
				TextView name_teacher = (TextView) view.findViewById(R.id.name_teacher);
				TextView period_teacher = (TextView) view.findViewById(R.id.period_teacher);
				Glide.with(courseDetailContext).load(courseDetailContext.courseInfo.getTeachers().get(i).getTeacherPhotoPath()).dontAnimate().into(photo_teacher);
				name_teacher.setText(courseDetailContext.courseInfo.getTeachers().get(i).getName());
				period_teacher.setText(courseDetailContext.courseInfo.getTeachers().get(i).getDescription());
				// The index is captured, so the click looks up the teacher in courseInfo when the
				// tap happens.
				final int position = i;
				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						/* 如果是校方账号不跳转到教师主页 */
						if(!courseDetailContext.courseInfo.getTeachers().get(position).isOrgAdmin()){
							if (!UIUtils.isNetworkAvailable()) {//查询网络状态
								ToastUtils.makeErrorToast(appContext, "网络异常，请检查网络设置", Toast.LENGTH_SHORT);
								return;
							}
							Intent intent = new Intent(courseDetailContext, WebActivity.class);
							intent.putExtra("pageType", 0);
							if (courseDetailContext.isLive){
								intent.putExtra("webUrl", UrlHelper.getLiveTeacherDetailUrl(courseDetailContext.courseInfo.getTeachers().get(position).getId()));
							}else{
								intent.putExtra("webUrl", UrlHelper.getTeacherDetailUrl(courseDetailContext.courseInfo.getTeachers().get(position).getId()));
							}



							courseDetailContext.jumpToOtherActivity(intent, 0);
						}
					}
				});
				layout_teachers.addView(view);
			}
		}else{
			// With no teachers, the teacher title and container are removed from the layout.
			line_courseTag.setVisibility(View.INVISIBLE);
			title_teachers.setVisibility(View.GONE);
			layout_teachers.setVisibility(View.GONE);
		}
		/* 其他教师标题 */
		if (courseDetailContext.courseInfo.getOtherTeachers() != null && courseDetailContext.courseInfo.getOtherTeachers().size() > 0){
			for (int i =0;i < courseDetailContext.courseInfo.getOtherTeachers().size();i++){
				// Reuses the teacher row layout; taps here always build the non-live teacher URL.
				RelativeLayout view = (RelativeLayout) inflater.inflate(R.layout.item_teacher_coursedetail,layout_teachers,false);
				CircleImageView photo_teacher = (CircleImageView) view.findViewById(R.id.photo_teacher);
				TextView name_teacher = (TextView) view.findViewById(R.id.name_teacher);
				TextView period_teacher = (TextView) view.findViewById(R.id.period_teacher);
				Glide.with(courseDetailContext).load(courseDetailContext.courseInfo.getOtherTeachers().get(i).getTeacherPhotoPath()).dontAnimate().into(photo_teacher);
				name_teacher.setText(courseDetailContext.courseInfo.getOtherTeachers().get(i).getName());
				period_teacher.setText(courseDetailContext.courseInfo.getOtherTeachers().get(i).getDescription());
				final int position = i;
				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						/* 如果是校方账号不跳转到教师主页 */
						if(!courseDetailContext.courseInfo.getOtherTeachers().get(position).isOrgAdmin()){
							if (!UIUtils.isNetworkAvailable()) {//查询网络状态
								ToastUtils.makeErrorToast(appContext, "网络异常，请检查网络设置", Toast.LENGTH_SHORT);
								return;
							}
							Intent intent = new Intent(courseDetailContext, WebActivity.class);
							intent.putExtra("pageType", 0);
							intent.putExtra("webUrl", UrlHelper.getTeacherDetailUrl(courseDetailContext.courseInfo.getOtherTeachers().get(position).getId()));
							courseDetailContext.jumpToOtherActivity(intent, 0);
						}
					}
				});
				layout_otherTeachers.addView(view);
			}
		}else{
			// With no other teachers, that title and container are removed.
			line_teachers.setVisibility(View.INVISIBLE);
			title_otherTeachers.setVisibility(View.GONE);
			layout_otherTeachers.setVisibility(View.GONE);
		}
		/* 课程标签布局 */
		if (courseDetailContext.courseInfo.getTags() != null && courseDetailContext.courseInfo.getTags().size() > 0){
			// With three or fewer tags the bottom row is hidden. With 5 tags, tag1 to tag5 become
			// visible and tag6 is left untouched; with 8 tags, the loop bound on tags.size() stops
			// after six.
			if (courseDetailContext.courseInfo.getTags().size() <=3 ) gridLayout_courseTag_bottom.setVisibility(View.GONE);

			for (int i = 0;i< courseDetailContext.courseInfo.getTags().size() && i < tags.size();i++) {
				tags.get(i).setVisibility(View.VISIBLE);
				final int position = i;
				// A tap checks the network, then searches using the tag as both key and title,
				// passing the courseType worked out above.
				tags.get(i).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (UIUtils.isNetworkAvailable()) {
							Intent intent = new Intent(courseDetailContext, SearchResultActivity.class);
							intent.putExtra("search_key", courseDetailContext.courseInfo.getTags().get(position));
							intent.putExtra("titleName", courseDetailContext.courseInfo.getTags().get(position));
							intent.putExtra("courseType", courseType);
							intent.putExtra("isSearch", true);
							courseDetailContext.jumpToOtherActivity(intent);
						} else {
							ToastUtils.makeErrorToast(appContext, getResources().getString(R.string.network_not_connected), Toast.LENGTH_SHORT);
						}
					}
				});
				tags.get(i).setText(courseDetailContext.courseInfo.getTags().get(i));
			}
		}else {
			// With no tags, the tag title, grid and divider all disappear.
			line_courseTag.setVisibility(View.GONE);
			gridLayout_courseTag.setVisibility(View.GONE);
			layout_courseTag.setVisibility(View.GONE);
		}
		comment_all_layout.setOnClickListener(clickListener);
	}

	/**
	 * 打包课程信息布局
	 * */
	private void setPackLesson() {
		// Bundled lessons are shown in a horizontal list. A tap opens a new CourseDetailActivity
		// for that lesson, passing its id as a string, and uses startActivity directly instead of
		// jumpToOtherActivity.
		LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(courseDetailContext);
		mLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		PackLessonAdapter lessonAdapter = new PackLessonAdapter(courseDetailContext,courseDetailContext.courseInfo.getPackLessonBeanList());
		recyclerView.setLayoutManager(mLinearLayoutManager);
		recyclerView.setAdapter(lessonAdapter);
		lessonAdapter.setOnItemClickListener(new PackLessonAdapter.OnItemClickListener() {
			@Override
			public void onClickListener(int position) {
				if (UIUtils.isNetworkAvailable()){
					Intent intent = new Intent(getActivity(), CourseDetailActivity.class);
					intent.putExtra("course_id", courseDetailContext.courseInfo.getPackLessonBeanList().get(position).getId()+"");
					startActivity(intent);
				}else {
					ToastUtils.makeErrorToast(appContext,R.string.network_not_connected,Toast.LENGTH_SHORT);
				}
			}
		});
	}

	/* 学习期限布局 */
	private void setStudyTime() {
		// Runs only for non-live courses that have a day count other than -1 or a start date. For
		// example, deadlineDays -1 with an empty start date leaves the row untouched.
		if(!courseDetailContext.isLive && (courseDetailContext.courseInfo.getDeadlineDays() != -1 || !TextUtils.isEmpty(courseDetailContext.courseInfo.getDeadlineStart()))){
			boolean isOrgVip = false;
			boolean isVip = false;
			if(appContext.isLogin()){
				// The org VIP map is keyed by organization id and holds a deadline text. A
				// missing, empty or "已过期" value means the user is not an org VIP.
				String vipDeadlineTime = appContext.getUserInfo().getOrgVipMap().get(courseDetailContext.courseInfo.getOrganizationId());
				isOrgVip = !TextUtils.isEmpty(vipDeadlineTime) && !"已过期".equals(vipDeadlineTime);
				/* 判断是不是vip */
				isVip = courseDetailContext.courseInfo.isMemberCourse() && appContext.getUserInfo().isVip();
			}

			/* 免费或会员可看时不限期限 */
			if(courseDetailContext.courseInfo.getOnSalePrice() <= 0 || isVip || (courseDetailContext.courseInfo.isOrgMemberCourse() && isOrgVip)){
				// Unlimited when the on-sale price is 0 or less, when a VIP user views a member
				// course, or when an org VIP views an org member course. For example, a price of 0
				// shows 无限制 even with deadlineDays 30.
				textView_deline.setText("学习期限: 无限制");
			}else{
				// A start date wins over a day count: "学习期限:" + start + "至" + end. Otherwise 30
				// days gives "学习期限:30天".
				if(TextUtils.isEmpty(courseDetailContext.courseInfo.getDeadlineStart())){
					textView_deline.setText("学习期限:" + courseDetailContext.courseInfo.getDeadlineDays() + "天");
				}else{
					textView_deline.setText("学习期限:" + courseDetailContext.courseInfo.getDeadlineStart() + "至" + courseDetailContext.courseInfo.getDeadlineEnd());
				}
			}
			// The row is only ever made visible here; nothing in this class hides it again.
			textView_deline.setVisibility(View.VISIBLE);
		}
	}
	
	/* 设置距离开营销活动结束还剩多长时间 */
	private void setDistributeCourseLayout() {
		/* 限时课程的布局设置 */
		if(courseDetailContext.courseInfo.isOrgFreeMode()) return;

		// Org free-mode courses have already returned above, so for them no countdown is started
		// or stopped.
		if(courseDetailContext.courseInfo.isDistributeCourse()){
			// Starts only if no countdown is running, so repeated refreshPrice calls do not stack
			// timers.
			if(onSaleCountDownTask == null){
				try{
					// The time is read as H:M:S; for example, "01:02:03" gives 1*3600 + 2*60 + 3 =
					// 3723 seconds. Fewer than three parts, or non-digits, throw before the Timer
					// is created and are caught below, so no countdown starts and its views stay
					// as they were.
					String[] split = courseDetailContext.courseInfo.getDistributeTime().split(":");
					countdownTime = Integer.parseInt(split[0])*60*60+Integer.parseInt(split[1])*60+Integer.parseInt(split[2]);
					onSaleCountDownTimer = new Timer();
					onSaleCountDownTask = new OnSaleCountDownTask();
					// With a delay of 0 and a period of 1000 ms, the first tick runs at once, so
					// the first posted value is 3722.
					onSaleCountDownTimer.schedule(onSaleCountDownTask, 0, 1000);

					onsale.setVisibility(View.VISIBLE);
					countdown_onsale.setVisibility(View.VISIBLE);
				}catch(Exception e){
					e.printStackTrace();
				}
			}
		}else{
			// Stops a running countdown once the course no longer has a limited-time price.
			if(onSaleCountDownTask != null){
				onSaleCountDownTask.cancel();
				onSaleCountDownTask = null;
				onSaleCountDownTimer.cancel();
				onSaleCountDownTimer =null;
			}
			onsale.setVisibility(View.INVISIBLE);
			countdown_onsale.setVisibility(View.INVISIBLE);
		}
	}

	/* 设置现价和原价 */
	private void setPriceText() {
		/* 原价 */
		if(courseDetailContext.courseInfo.getOriginalPrice() == 0 ||!courseDetailContext.courseInfo.isDistributeCourse() && courseDetailContext.courseInfo.getOriginalPrice() == courseDetailContext.courseInfo.getOnSalePrice()){
			// && binds before ||. The original price is hidden when it is 0, or when there is no
			// discount and it equals the on-sale price. A 199 original with a 99 on-sale price
			// shows the 199 struck through.
			textView_price.setVisibility(View.GONE);
		}else{
			textView_price.setText(UIUtils.formatTwoDecimal(courseDetailContext.courseInfo.getOriginalPrice()) + "元");
			// setFlags replaces all paint flags, so anti-aliasing is set again together with the
			// strike-through.
			textView_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
		}
		/* 现价 */
		double currentPrice = 0;
		// Price order: org free mode uses the on-sale price even if a discount is flagged, a
		// discount uses the distribute price, and anything else uses the on-sale price.
		if(courseDetailContext.courseInfo.isOrgFreeMode()){
			currentPrice = courseDetailContext.courseInfo.getOnSalePrice();
		}
		else if(courseDetailContext.courseInfo.isDistributeCourse()){
			currentPrice = courseDetailContext.courseInfo.getDistributePrice();
		}else{
			currentPrice = courseDetailContext.courseInfo.getOnSalePrice();
		}
		// The double is compared with 0L widened to 0.0, so only an exact zero shows 免费课程.
		if(currentPrice != 0L){
			textView_currentPrice.setText(UIUtils.formatTwoDecimal(currentPrice) + "元");
		}else{
			textView_currentPrice.setText("免费课程");
		}
	}
	
	/* 设置离促销结束还有多久的时间 */
	public void setOnSaleCountdownTime(long time){
		// Example: 3723 gives hour 3723/3600 = 1, minute 3723/60 % 60 = 62 % 60 = 2, second 3723 %
		// 60 = 3, shown as "距结束01:02:03". Values of 9 or less get a leading zero.
		if(time >= 1){
			long hour = time / 60 / 60;
			long minute = time / 60 % 60;
			long second = time % 60 % 60;
			countdown_onsale.setText("距结束"+(hour > 9 ? hour : "0" + hour) + ":"+(minute > 9 ? minute : "0"+minute)+":"+(second > 9 ? second : "0" + second));
		}else{
			// At zero, the countdown stops, the countdown and original price are hidden, and the
			// discount flag is cleared so setPriceText falls back to the on-sale price.
			// setPriceText never sets textView_price visible again, so the original price stays
			// hidden.
			onSaleCountDownTask.cancel();
			onSaleCountDownTask = null;
			onSaleCountDownTimer.cancel();
			onSaleCountDownTimer = null;
			countdown_onsale.setVisibility(View.INVISIBLE);
			onsale.setVisibility(View.INVISIBLE);
			textView_price.setVisibility(View.GONE);
			courseDetailContext.courseInfo.setDistributeCourse(false);
			/* 重新设置现价和原价 */
			setPriceText();
		}
	}
	
	/**
	 * Prices are set first, then the countdown is started or stopped to match the current discount
	 * flag.
	 */
	public void refreshPrice(){
		setPriceText();
		setDistributeCourseLayout();
	}
	
	/**
	 * INVISIBLE keeps the space taken. Nothing in this class sets either view back to VISIBLE.
	 */
	public void hidePrice(){
		textView_price.setVisibility(View.INVISIBLE);
		textView_currentPrice.setVisibility(View.INVISIBLE);
	}
	
	/**
	 * Runs on the Timer's own thread. It only decrements the shared countdownTime and posts it,
	 * boxed as a Long in msg.obj, leaving all view work to the handler side.
	 */
	class OnSaleCountDownTask extends TimerTask{
		@Override
		public void run() {
			--countdownTime;
			Message msg = Message.obtain();
			msg.what = HandlerTypeUtils.ON_SALE_COUNTDOWN_TIME_UPDATE;
			msg.obj = countdownTime;
			handler.sendMessage(msg);
		}
		
	}
	
	/*-------以下为评论---------*/
	/**
	 * 点击事件
	 */
	View.OnClickListener clickListener = new View.OnClickListener() {
		@Override public void onClick(View v) {
			int id = v.getId();
			Intent intent;
			switch (id) {
				case R.id.introduce_pack_up:
				case R.id.textView_briefing:
					// The briefing toggles only while the arrow is VISIBLE or INVISIBLE. The icon
					// shows openicon when collapsed and closeicon when expanded.
					if (introduce_pack_up.getVisibility() != View.GONE){
						textView_briefing.switchs();
						if (!textView_briefing.isExpand()) introduce_pack_up.setImageResource(R.drawable.openicon);
						else introduce_pack_up.setImageResource(R.drawable.closeicon);
					}
					break;
				case R.id.layout_org:
					// 如果是在学校端就不跳页面
					if (UrlHelper.netSchoolId > 0) return;
					if (!UIUtils.isNetworkAvailable()) {
						ToastUtils.makeErrorToast(appContext, getResources().getString(R.string.network_not_connected), Toast.LENGTH_SHORT);
						return;
					}
					if (!appContext.isLogin()) {
						IntentUtils.goToLogin(courseDetailContext);
						return;
					}
					// 打开个人学校首页
					intent = new Intent(courseDetailContext, WebActivity.class);
					intent.putExtra("pageType", 4);
					intent.putExtra("orgName", courseDetailContext.courseInfo.getOrganizationName());
					intent.putExtra("webUrl", UrlHelper.getNetSchoolHomeUrl(appContext, (int) courseDetailContext.courseInfo.getOrganizationId()));
					courseDetailContext.jumpToOtherActivity(intent, 22);// 第二个参数是请求码
					break;
				// 查看全部评论
				case R.id.comment_all_layout:
					// Sends the current commentEntity along, which is null if nothing has assigned
					// it.
					intent = new Intent();
					intent.setClass(courseDetailContext, AllCommentActivity.class);
					intent.putExtra("course_id", courseDetailContext.courseInfo.getId());// 课程ID
					intent.putExtra("organization_id", courseDetailContext.courseInfo.getOrganizationId());// 机构ID
					intent.putExtra("type", getType());// 课程的类型
					intent.putExtra("comment_list", commentEntity);// 传入评论实体列表
					// Started from the fragment with request code 0, so the result is delivered to
					// this fragment's onActivityResult.
					startActivityForResult(intent, 0);
					break;
				// 前往评论按钮
				case R.id.goto_comment:
				case R.id.txt_goto_comment:
					intent = new Intent();
					intent.setClass(courseDetailContext, AllCommentActivity.class);
					intent.putExtra("course_id", courseDetailContext.courseInfo.getId());
					intent.putExtra("organization_id", courseDetailContext.courseInfo.getOrganizationId());
					intent.putExtra("type", getType());
					// Sends isFromGoto true and no comment list, unlike the view-all branch.
					intent.putExtra("isFromGoto", true);
					startActivityForResult(intent, 0);
					break;

				default:
					break;
			}
		}
	};
	/**
	 * 处理评论区的UI
	 */
	public void handleCommnetSuccessUI() {
		if (commentEntity != null){
			// The cast requires getFirstLayerComments to return an ArrayList. With a null
			// commentEntity, the previous list is kept.
			firstLayerComments = (ArrayList<FirstLayerComment>) commentEntity.getFirstLayerComments();
		}
		if (firstLayerComments != null && firstLayerComments.size() != 0) {
			// The adapter is built on the first non-empty result; later results go through
			// updateData instead.
			if (commentAdapter == null) {
				commentAdapter = new CommentListAdapter(getActivity(), firstLayerComments);
				if (list_comment != null) list_comment.setAdapter(commentAdapter);
			}else {
				commentAdapter.updateData(firstLayerComments);
			}

			comment_txt.setFocusableInTouchMode(true);
			comment_txt.requestFocus();

			// The count text is updated only for a positive total, but the count view is shown
			// either way, so a zero total keeps any earlier text.
			if (totalComment > 0){
				comment_count.setText("("+totalComment+")");
			}
			comment_count.setVisibility(View.VISIBLE);
			comment_all_layout.setVisibility(View.VISIBLE);
			goto_comment_layout.setVisibility(View.GONE);
			list_comment.setVisibility(View.VISIBLE);
			comment_txt.setText("问大家");
		} else {
			comment_count.setVisibility(View.GONE);
			comment_all_layout.setVisibility(View.GONE);
			comment_txt.setText("问大家（0）");
			goto_comment_layout.setVisibility(View.VISIBLE);
			list_comment.setVisibility(View.GONE);

		}
		// Visibility and the delayed dismiss run after both the empty and non-empty branches.
		showCommentLayout();
		isDismissDialog();
	}



	/**
	 * 评论和加载窗隐藏
	 */
	private void isDismissDialog() {
		// Posts LOAD_DELAY to the handler after 200 ms instead of at once.
		handler.sendEmptyMessageDelayed(HandlerTypeUtils.LOAD_DELAY,200);
	}

	public void showInfoPrice(boolean show) {
		layout_price.setVisibility(show?View.VISIBLE:View.GONE);
	}
	public void showCommentLayout() {
		// Only non-live "faceteach" courses show the question section; every other course hides
		// it.
		if (!courseDetailContext.courseInfo.isLive()){
			if (courseDetailContext.courseInfo != null && courseDetailContext.courseInfo.getCourseType().equals("faceteach")){
				comment_layout.setVisibility(View.VISIBLE);
			}else {
				comment_layout.setVisibility(View.GONE);
			}
		}else {
			comment_layout.setVisibility(View.GONE);
		}
	}

	/**
	 * 返回课程类型
	 */
	private String getType() {
		// Examples: a live course gives "livecourse"; "normal", "course" or a null courseInfo
		// gives "course"; "faceteach", "package" or "presell_package" gives "package"; any other
		// type falls back to "course".
		String type = "";
		if (courseDetailContext.isLive){
			type =  "livecourse";
		}else if (courseDetailContext.courseInfo != null &&( (courseDetailContext.courseInfo.getCourseType().equals("normal") ||courseDetailContext.courseInfo.getCourseType().equals("course")) )
				|| courseDetailContext.courseInfo == null){
			type =  "course";
		} else if (courseDetailContext.courseInfo != null && courseDetailContext.courseInfo.getCourseType().equals("faceteach")
				|| courseDetailContext.courseInfo.getCourseType().equals("presell_package")
				|| courseDetailContext.courseInfo.getCourseType().equals("package")){
			type = "package";
		}else{
			type = "course";
		}
		return type;
	}

	@Override public void onDestroy() {
		super.onDestroy();
		/* 销毁限时倒计时 */
		if(onSaleCountDownTask != null){
			onSaleCountDownTask.cancel();
			onSaleCountDownTask = null;
			onSaleCountDownTimer.cancel();
			onSaleCountDownTimer = null;
		}
	}
}
