/*
 * Feeds a list of a course's contents, turning each CourseContent into one of four row kinds: a
 * live session, a lesson, a chapter header or a section header. The constructor copies the course
 * flags it needs from CourseInfo, and updateData swaps in a new list and permission flag without
 * calling notifyDataSetChanged. getView first picks live rows from isLive. Otherwise it uses
 * getLessonType, where -1 marks a header whose kind comes from getChapterType. viewUpDownSpacing
 * then pads lesson and section rows by comparing them with their neighbours. An empty list still
 * yields one placeholder row saying there is no data.
 */
package com.veldelin.simpleness.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.app.AppContext;
import com.veldelin.simpleness.entity.CourseContent;
import com.veldelin.simpleness.entity.CourseInfo;
import com.veldelin.simpleness.utils.ApiUtils;

import java.util.ArrayList;
import java.util.List;

public class CourseDetailCourseContentListAdapter extends BaseAdapter {
	private AppContext appContext;
	private List<CourseContent> courseContents;
	private Context context;
	private boolean isLive;
	private boolean isMemberCourse;
	private long organizationId;
	private boolean isOrgMemberCourse;
	private boolean isFree;
	private boolean isOpened;
	private boolean coursePermission; // 是否具备学习这门课的权限

	public CourseDetailCourseContentListAdapter(Context context, AppContext appContext, CourseInfo course,
			List<CourseContent> courseContents, boolean purchased) {
		super();
		this.context = context;
		this.appContext = appContext;
		this.courseContents = new ArrayList<CourseContent>();
		this.courseContents = courseContents;
		// Course flags are read once here; updateData does not refresh them, so after construction
		// only the content list and the permission flag can change.
		this.isLive = course.isLive();
		this.isMemberCourse = course.isMemberCourse();
		this.organizationId = course.getOrganizationId();
		this.isOrgMemberCourse = course.isOrgMemberCourse();
		this.isFree = course.isFree();
		this.isOpened = course.isOpened();
		this.coursePermission = purchased;
	}

	/**
	 * Stores the caller's list reference itself, so later changes to that list show up on the next
	 * getView call.
	 */
	public void updateData(List<CourseContent> courseContents, boolean isBuyed) {
		this.courseContents = courseContents;
		this.coursePermission = isBuyed;
	}

	@Override
	public int getCount() {
		// An empty list reports one row so getView can draw the placeholder, e.g. 0 contents gives
		// a count of 1 and 3 contents gives 3.
		if (courseContents.size() == 0) {
			return 1;
		}
		return courseContents.size();
	}

	@Override
	public Object getItem(int position) {
		// With no contents the boxed position is returned instead of a CourseContent, so a caller
		// casting the result must first check the list size.
		if (courseContents.size() > 0) {
			return courseContents.get(position);
		}
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View coverView, ViewGroup parent) {
		ViewHolder_CourseContent viewHolder_CourseContent;
		ViewHolder_LiveContent viewHolder_LiveContent;
		ViewHolder_Chapter viewHolder_Chapter;
		ViewHolder_Section viewHolder_Section;
		// Empty list: the placeholder layout is inflated anew on each call, ignoring coverView.
		if (courseContents.size() == 0) {
			coverView = View.inflate(context, R.layout.mask_layout, null);
			TextView maskTv = (TextView) coverView.findViewById(R.id.mask_tv);
			maskTv.setText("暂无数据");
		} else {
			if (isLive) {
				// A recycled view is reused only if its tag is a live holder; lesson and header
				// rows tag their views with other holder types, so this check keeps them from
				// being cast to the wrong holder.
				if (coverView == null || !(coverView.getTag() instanceof ViewHolder_LiveContent)) {
					viewHolder_LiveContent = new ViewHolder_LiveContent();
					coverView = LayoutInflater.from(context).inflate(R.layout.layout_item_live_coursedetail_coursecontent, parent, false);
					viewHolder_LiveContent.img_on_live = (ImageView) coverView.findViewById(R.id.img_on_live);
					viewHolder_LiveContent.textView_course_status = (TextView) coverView.findViewById(R.id.textView_course_status);
					viewHolder_LiveContent.textView_courseContentTitle = (TextView) coverView.findViewById(R.id.textView_courseContentTitle);
					viewHolder_LiveContent.textView_classTimes = (TextView) coverView.findViewById(R.id.textView_classTimes);
					viewHolder_LiveContent.textView_livetime = (TextView) coverView.findViewById(R.id.textView_livetime);
					coverView.setTag(viewHolder_LiveContent);
				} else {
					viewHolder_LiveContent = (ViewHolder_LiveContent) coverView.getTag();
				}
				// The title is prefixed with the class number, e.g. class 3 titled Intro shows
				// 3.Intro.
				viewHolder_LiveContent.textView_courseContentTitle
						.setText(courseContents.get(position).getClassNum() + "." + courseContents.get(position).getContentTitle());
				viewHolder_LiveContent.textView_livetime.setText(courseContents.get(position).getClassTime());
				viewHolder_LiveContent.textView_classTimes.setText(courseContents.get(position).getClassTimes() + "课时");
				// Both intoClass and broadcast count as currently live, so the live icon and the
				// red status text appear for either.
				if (courseContents.get(position).getState().equals("intoClass") || courseContents.get(position).getState().equals("broadcast")) {
					viewHolder_LiveContent.img_on_live.setVisibility(View.VISIBLE);
					viewHolder_LiveContent.textView_course_status.setText("正在直播");
					viewHolder_LiveContent.textView_course_status.setTextColor(ApiUtils.getColor(context, R.color.live_status_red));
				} else {
					viewHolder_LiveContent.img_on_live.setVisibility(View.GONE);
					viewHolder_LiveContent.textView_course_status.setTextColor(ApiUtils.getColor(context, R.color.dark_gray));
					// Status text is set only for the ended, upcoming and hide states; any other
					// state keeps whatever text the recycled view already held, though the colour
					// is still reset to grey.
					if (courseContents.get(position).getState().equals("over") || courseContents.get(position).getState().equals("watchVideo")
							|| courseContents.get(position).getState().equals("videoDetail")) {
						viewHolder_LiveContent.textView_course_status.setText("直播已结束");
					} else if (courseContents.get(position).getState().equals("toBegin")) {
						viewHolder_LiveContent.textView_course_status.setText("即将直播");
					} else if (courseContents.get(position).getState().equals("hide")) {
						viewHolder_LiveContent.textView_course_status.setText("已报名");
					}
				}
			} else if (courseContents.get(position).getLessonType() != -1) {
				//课节
				viewHolder_CourseContent = new ViewHolder_CourseContent();
				// Lesson rows are inflated anew on every call rather than recycled, so each view
				// starts from the layout's defaults and the visibility calls below only change it
				// from that starting point.
				coverView = LayoutInflater.from(context).inflate(R.layout.layout_item_coursedetail_coursecontent, parent, false);
				viewHolder_CourseContent.imageView_courseContentType = (ImageView) coverView.findViewById(R.id.imageView_courseContentType);
				viewHolder_CourseContent.textView_courseContentRemainingTimes = (TextView) coverView
						.findViewById(R.id.textView_courseContentRemainingTimes);
				viewHolder_CourseContent.textView_courseContentTitle = (TextView) coverView.findViewById(R.id.textView_courseContentTitle);
				viewHolder_CourseContent.textView_textView_courseContentProgress = (TextView) coverView
						.findViewById(R.id.textView_textView_courseContentProgress);
				viewHolder_CourseContent.txt_audition = (TextView) coverView.findViewById(R.id.txt_audition);
				viewHolder_CourseContent.on_line = coverView.findViewById(R.id.on_line);
				viewHolder_CourseContent.off_line = coverView.findViewById(R.id.off_line);
				coverView.setTag(viewHolder_CourseContent);

				// Type 1 falls through to 5, so it shows progress and the video icon. Types 6 and
				// 7 share the exercise icon. A type not listed keeps the layout's default icon.
				switch ((int) courseContents.get(position).getLessonType()) {
				case 1:
					viewHolder_CourseContent.textView_textView_courseContentProgress.setVisibility(View.VISIBLE);
					// 继续执行下一分支，设置视频图标
				case 5:
					viewHolder_CourseContent.imageView_courseContentType.setImageResource(R.drawable.classdetails_video);
					break;
				case 2:
					// swf documents are greyed out and get no progress text; other documents show
					// progress and the pdf icon.
					if (TextUtils.equals(courseContents.get(position).getContentType(), "swf")) {
						viewHolder_CourseContent.textView_courseContentTitle.setTextColor(ApiUtils.getColor(context, R.color.gray_d2d2d2));
						viewHolder_CourseContent.imageView_courseContentType.setImageResource(R.drawable.classdetails_swf);
					} else {
						viewHolder_CourseContent.textView_textView_courseContentProgress.setVisibility(View.VISIBLE);
						viewHolder_CourseContent.imageView_courseContentType.setImageResource(R.drawable.classdetails_pdf);
					}
					break;
				case 3:
					viewHolder_CourseContent.textView_textView_courseContentProgress.setVisibility(View.VISIBLE);
					viewHolder_CourseContent.imageView_courseContentType.setImageResource(R.drawable.classdetails_voice);
					break;
				case 4:
					viewHolder_CourseContent.textView_courseContentTitle.setTextColor(ApiUtils.getColor(context, R.color.gray_d2d2d2));
					viewHolder_CourseContent.imageView_courseContentType.setImageResource(R.drawable.classdetails_video);
					break;
				case 6:
				case 7:
					viewHolder_CourseContent.imageView_courseContentType.setImageResource(R.drawable.classdetails_exercise);
					break;
				case 9:
					viewHolder_CourseContent.imageView_courseContentType.setImageResource(R.drawable.classdetails_freedomactivity);
					break;
				case 8:
					viewHolder_CourseContent.imageView_courseContentType.setImageResource(R.drawable.classdetails_exercise);
					viewHolder_CourseContent.textView_textView_courseContentProgress.setVisibility(View.VISIBLE);
					break;
				}

				//设置课程名
				viewHolder_CourseContent.textView_courseContentTitle.setText(courseContents.get(position).getContentTitle());
				//设置课节学习进度,如果免费并且没有报名，那么那么就隐藏学习进度
				if (!isFree || isOpened) {
					// Reached when the course is paid or already opened, e.g. progress 40 shows
					// 进度：40%. Otherwise the else branch hides the progress even for types the
					// switch made visible.
					viewHolder_CourseContent.textView_textView_courseContentProgress
							.setText("进度：" + courseContents.get(position).getStudyProgress() + "%");
				} else {
					viewHolder_CourseContent.textView_textView_courseContentProgress.setVisibility(View.GONE);
				}
				// A value of -1 is shown as unlimited; the member check below may force it to -1.
				int timesLeft = courseContents.get(position).getTimesLeft();
				//处理可观看次数的显示
				//类型8和7显示可答次数
				if (8 == (int) courseContents.get(position).getLessonType()) {
					// Type 8 allows one answer until progress reaches 100, then zero; the item's
					// timesLeft is not used for it.
					if (courseContents.get(position).getStudyProgress() == 100) {
						viewHolder_CourseContent.textView_courseContentRemainingTimes.setText("可答：" + 0 + "次");
					} else {
						viewHolder_CourseContent.textView_courseContentRemainingTimes.setText("可答：" + 1 + "次");
					}
				} else if (7 == (int) courseContents.get(position).getLessonType()) {
					viewHolder_CourseContent.textView_courseContentRemainingTimes.setText("可答：无限次");
				} else {
					// Membership only counts when logged in: a platform VIP on a member course, or
					// an organisation VIP on an organisation member course, gets unlimited views.
					if (appContext.isLogin()) {
						// The VIP entry is looked up by this course's organizationId; a missing or
						// empty value, or the expired marker, means the user is not an
						// organisation VIP.
						String userVipData = (String) appContext.getUserInfo().getOrgVipMap().get(organizationId);
						boolean isOrgVip = !TextUtils.isEmpty(userVipData) && !"已过期".equals(userVipData);
						if ((isMemberCourse && appContext.getUserInfo().isVip()) || (isOrgMemberCourse && isOrgVip)) {
							timesLeft = -1;
						}
					}
					viewHolder_CourseContent.textView_courseContentRemainingTimes
							.setText("可看：" + (timesLeft == -1 ? "无限" : timesLeft) + "次");

				}

				//试听
				if (!coursePermission && courseContents.get(position).getAuditionCode() == 1) {
					viewHolder_CourseContent.txt_audition.setText("完整试听");
					viewHolder_CourseContent.txt_audition.setVisibility(View.VISIBLE);
				} else if (!coursePermission && courseContents.get(position).isNowAudition()) {
					viewHolder_CourseContent.txt_audition.setText("立即试听");
					viewHolder_CourseContent.txt_audition.setVisibility(View.VISIBLE);
				} else {
					viewHolder_CourseContent.txt_audition.setVisibility(View.GONE);
				}
				//线（隐藏上线无)
				if (position == 0 || courseContents.get(position - 1).getLessonType() == -1) {
					viewHolder_CourseContent.on_line.setVisibility(View.INVISIBLE);
				}
				//线（隐藏下线无)
				if (position == courseContents.size() - 1 || courseContents.get(position + 1).getLessonType() == -1) {
					viewHolder_CourseContent.off_line.setVisibility(View.INVISIBLE);
				}
				// Runs after binding so lessons that border a header get extra top or bottom
				// space.
				viewUpDownSpacing(coverView, position);
			} else { //分欠或者章节
				// Chapter type 1 builds a chapter header and 2 a section header; any other value
				// returns coverView unchanged.
				int chapterType = (int) courseContents.get(position).getChapterType();
				switch (chapterType) {
				case 1:
					viewHolder_Chapter = new ViewHolder_Chapter();
					coverView = LayoutInflater.from(context).inflate(R.layout.layout_item_coursedetail_coursecontent_chapter, parent, false);
					viewHolder_Chapter.chapter_line = coverView.findViewById(R.id.chapter_line);
					viewHolder_Chapter.textView_chapterTitle = (TextView) coverView.findViewById(R.id.textView_chapterTitle);
					viewHolder_Chapter.img_course_fold = (ImageView) coverView.findViewById(R.id.img_course_fold);
					// Folded items show the open icon and unfolded ones the fold icon.
					if (courseContents.get(position).isFold()) {
						viewHolder_Chapter.img_course_fold.setImageResource(R.mipmap.img_course_list_open);
					} else {
						viewHolder_Chapter.img_course_fold.setImageResource(R.mipmap.img_course_list_fold);
					}
					coverView.setTag(viewHolder_Chapter);
					// The first row has no divider line above it.
					if (position == 0) {
						viewHolder_Chapter.chapter_line.setVisibility(View.GONE);
					} else {
						viewHolder_Chapter.chapter_line.setVisibility(View.VISIBLE);
					}
					viewHolder_Chapter.textView_chapterTitle.setText(courseContents.get(position).getContentTitle());
					break;
				case 2:
					viewHolder_Section = new ViewHolder_Section();
					coverView = LayoutInflater.from(context).inflate(R.layout.layout_item_coursedetail_coursecontent_section, parent, false);
					viewHolder_Section.textView_sectionTitle = (TextView) coverView.findViewById(R.id.textView_sectionTitle);
					coverView.setTag(viewHolder_Section);
					viewHolder_Section.textView_sectionTitle.setText(courseContents.get(position).getContentTitle());
					// Sections get neighbour-based padding; chapter rows keep the layout's own
					// padding.
					viewUpDownSpacing(coverView, position);
					break;
				}
			}
		}
		return coverView;
	}

	/**
	 * Top padding depends on the previous row and bottom padding on the next. The top value is
	 * kept in upDimensionPixelSize because setPadding resets all four sides, so the bottom step
	 * must pass it again. Example: a section after a chapter gets dp40 on top and dp30 on the
	 * sides; if a chapter follows it, it also gets dp40 at the bottom.
	 */
	private void viewUpDownSpacing(View coverView, int position) {
		int upDimensionPixelSize = 0;
		// Row 0 gets no top padding, which also keeps position - 1 in range below.
		if (position == 0) {
			//没有操作
		} else if (courseContents.get(position).getLessonType() != -1) { //课节
			// A lesson gets dp40 of top space only when it directly follows a header row; lessons
			// after lessons keep zero.
			if (courseContents.get(position - 1).getLessonType() == -1) // 分欠或者章节
			{
				upDimensionPixelSize = context.getResources().getDimensionPixelSize(R.dimen.dp40);
				coverView.setPadding(0, upDimensionPixelSize, 0, 0);
			}
		} else { //分欠或者章节
			// A header after a chapter gets dp40 on top and after a section dp20, with dp30 sides
			// in both cases; a header after a lesson gets no top padding here.
			if (courseContents.get(position - 1).getChapterType() == 1) {
				upDimensionPixelSize = context.getResources().getDimensionPixelSize(R.dimen.dp40);
				coverView.setPadding(context.getResources().getDimensionPixelSize(R.dimen.dp30), upDimensionPixelSize,
						context.getResources().getDimensionPixelSize(R.dimen.dp30), 0);
			} else if (courseContents.get(position - 1).getChapterType() == 2) {
				upDimensionPixelSize = context.getResources().getDimensionPixelSize(R.dimen.dp20);
				coverView.setPadding(context.getResources().getDimensionPixelSize(R.dimen.dp30), upDimensionPixelSize,
						context.getResources().getDimensionPixelSize(R.dimen.dp30), 0);
			}
		}

		// On the last row only a section header gets bottom padding of dp40; any other last row
		// keeps only the top padding set above.
		if (position == courseContents.size() - 1) {
			if (courseContents.get(position).getChapterType() == 2) {
				if (upDimensionPixelSize != 0) {
					coverView.setPadding(context.getResources().getDimensionPixelSize(R.dimen.dp30), upDimensionPixelSize,
							context.getResources().getDimensionPixelSize(R.dimen.dp30), context.getResources().getDimensionPixelSize(R.dimen.dp40));
				} else {
					coverView.setPadding(context.getResources().getDimensionPixelSize(R.dimen.dp30), 0,
							context.getResources().getDimensionPixelSize(R.dimen.dp30), context.getResources().getDimensionPixelSize(R.dimen.dp40));
				}
			}
		} else if (courseContents.get(position).getLessonType() != -1) { //课节
			// A lesson followed by a header gets dp40 at the bottom, keeping any top padding
			// already chosen.
			if (courseContents.get(position + 1).getLessonType() == -1) { // 分欠或者章节
				if (upDimensionPixelSize != 0) {
					coverView.setPadding(0, upDimensionPixelSize, 0, context.getResources().getDimensionPixelSize(R.dimen.dp40));
				} else {
					coverView.setPadding(0, 0, 0, context.getResources().getDimensionPixelSize(R.dimen.dp40));
				}
			}
		} else {
			// A header row gets dp40 below if a chapter follows it and dp20 if a section follows,
			// with dp30 on the sides.
			if (courseContents.get(position + 1).getChapterType() == 1) {
				if (upDimensionPixelSize != 0) {
					coverView.setPadding(context.getResources().getDimensionPixelSize(R.dimen.dp30), upDimensionPixelSize,
							context.getResources().getDimensionPixelSize(R.dimen.dp30), context.getResources().getDimensionPixelSize(R.dimen.dp40));
				} else {
					coverView.setPadding(context.getResources().getDimensionPixelSize(R.dimen.dp30), 0,
							context.getResources().getDimensionPixelSize(R.dimen.dp30), context.getResources().getDimensionPixelSize(R.dimen.dp40));
				}
			} else if (courseContents.get(position + 1).getChapterType() == 2) {
				if (upDimensionPixelSize != 0) {
					coverView.setPadding(context.getResources().getDimensionPixelSize(R.dimen.dp30), upDimensionPixelSize,
							context.getResources().getDimensionPixelSize(R.dimen.dp30), context.getResources().getDimensionPixelSize(R.dimen.dp20));
				} else {
					coverView.setPadding(context.getResources().getDimensionPixelSize(R.dimen.dp30), 0,
							context.getResources().getDimensionPixelSize(R.dimen.dp30), context.getResources().getDimensionPixelSize(R.dimen.dp20));
				}
			}
		}
	}

	private class ViewHolder_CourseContent {
		ImageView imageView_courseContentType;
		TextView textView_courseContentRemainingTimes;
		TextView textView_courseContentTitle;
		TextView textView_textView_courseContentProgress;
		TextView txt_audition;
		View on_line;
		View off_line;
	}

	/**
	 * The live branch of getView checks for this holder type before it reuses a recycled view.
	 */
	private class ViewHolder_LiveContent {
		ImageView img_on_live;
		TextView textView_course_status;
		TextView textView_courseContentTitle;
		TextView textView_classTimes;
		TextView textView_livetime;
	}

	private class ViewHolder_Chapter {
		View chapter_line;
		ImageView img_course_fold;
		TextView textView_chapterTitle;
	}

	private class ViewHolder_Section {
		TextView textView_sectionTitle;
	}
}
