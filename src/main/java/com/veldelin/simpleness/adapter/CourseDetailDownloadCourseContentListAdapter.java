/*
 * Backs the course-detail download list, with one row per course content: rows the user may still
 * download get a checkbox, and the rest get a tip. The constructor counts the selectable rows
 * once. getView rebuilds each row with the same rule as canChoose and keeps userChoosePosition,
 * the ticked row positions stored as strings. Each tick change rebinds the list and notifies
 * onCheckedListener. Each bind sets the external select-all checkbox to checked when the ticked
 * selectable rows equal that count.
 */
package com.veldelin.simpleness.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.app.AppContext;
import com.veldelin.simpleness.entity.CourseContent;

import java.util.ArrayList;
import java.util.List;

public class CourseDetailDownloadCourseContentListAdapter extends BaseAdapter {

    private List<CourseContent> courseContents;
    private AppContext appContext;
    private boolean isMemberCourse;
    private boolean isOrgMemberCourse;
    // 监听器
    public OnCheckedListener onCheckedListener;
    // 已下载Id列表
    private List<Integer> downloadedIds;
    // 记录用户选中
    public List<String> userChoosePosition;
    /**
     * Counted once in the constructor, using the login and VIP state at that moment; getView
     * compares it with the ticked rows to drive checkAll.
     */
    public int userCanChooseSize = 0;
    // 全选按钮
    private CheckBox checkAll;
    // 判断是否是免费课程
    private boolean isFree;
    // 判断课程是否开通
    private boolean isOpened;

    /**
     * Lowered while getView restores a checkbox's state. Otherwise the programmatic setChecked
     * would run the row listener, add the position a second time and call notifyDataSetChanged
     * from inside a bind.
     */
    private boolean monitorOnchek = true;
    private long organizationId;

    public CourseDetailDownloadCourseContentListAdapter(AppContext appContext, List<CourseContent> list, List<Integer> downloadedIds, CheckBox checkAll, boolean isMemberCourse, boolean isOrgMemberCourse, long organizationId, boolean isFree, boolean isOpened) {
        this.appContext = appContext;
        this.courseContents = list;
        this.downloadedIds = downloadedIds;
        this.checkAll = checkAll;
        this.isMemberCourse = isMemberCourse;
        this.isOrgMemberCourse = isOrgMemberCourse;
        this.organizationId = organizationId;
        this.isFree = isFree;
        this.isOpened = isOpened;
        userChoosePosition = new ArrayList<String>();

        // Example: with 4 contents, one already downloaded and one with 0 views left, a user
        // without unlimited views gets userCanChooseSize 2.
        boolean unlimited = isUnlimited();
        for (int i = 0; i < list.size(); i++) {
            if (canChoose(list.get(i), unlimited)) {
                userCanChooseSize++;
            }
        }
    }

    /**
     * 能否无限次观看：a logged-in VIP on a member course, or an org VIP on an org member course.
     */
    private boolean isUnlimited() {
        if (!appContext.isLogin()) {
            return false;
        }
        // The map is looked up with the organization id boxed as a Long. A missing entry gives
        // null, which TextUtils.isEmpty treats as empty, so the user is not an org VIP.
        String vipStr = (String) appContext.getUserInfo().getOrgVipMap().get(organizationId);
        boolean isOrgVip = !TextUtils.isEmpty(vipStr) && !"已过期".equals(vipStr);
        return (isMemberCourse && appContext.getUserInfo().isVip()) ||
                (isOrgMemberCourse && isOrgVip);
    }

    /**
     * A row is selectable unless it is already downloaded, or has zero views left and the user does
     * not have unlimited views: the rows getView shows a checkbox for.
     */
    private boolean canChoose(CourseContent content, boolean unlimited) {
        return (unlimited || content.getTimesLeft() != 0) && !downloadedIds.contains(content.getId());
    }

    @Override
    public int getCount() {
        return courseContents.size();
    }

    @Override
    public Object getItem(int position) {
        return courseContents.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row is inflated and a new holder filled on every call, and convertView is not
        // reused. Each row's listeners, alpha and visibility therefore start from the layout
        // defaults.
        final ViewHolder_CourseContent viewHolder_courseContent = new ViewHolder_CourseContent();
        // 转化成view添加到listview中
        LayoutInflater inflater = LayoutInflater.from(appContext);
        convertView = inflater.inflate(R.layout.layout_item_coursedetail_coursecontent_download, parent, false);

        viewHolder_courseContent.imageView_courseContentType = (ImageView) convertView.findViewById(R.id.imageView_courseContentType);
        viewHolder_courseContent.textView_courseContentRemainingTimes = (TextView) convertView.findViewById(R.id.textView_courseContentRemainingTimes);
        viewHolder_courseContent.textView_courseContentTitle = (TextView) convertView.findViewById(R.id.textView_courseContentTitle);
        viewHolder_courseContent.textView_textView_courseContentProgress = (TextView) convertView.findViewById(R.id.textView_textView_courseContentProgress);
        viewHolder_courseContent.textView_tips = (TextView) convertView.findViewById(R.id.tips);
        viewHolder_courseContent.ck_check = (CheckBox) convertView.findViewById(R.id.ck_check);
        convertView.setTag(viewHolder_courseContent);

        // Lesson type 1 gets the video icon and 3 the voice icon. Type 2 gets the swf or pdf icon
        // by content type, and swf rows also hide the progress text. Other types keep the layout's
        // image.
        switch (courseContents.get(position).getLessonType()) {
            case 1:
                viewHolder_courseContent.imageView_courseContentType.setImageResource(R.drawable.classdetails_video);
                break;
            case 2:
                if (TextUtils.equals(courseContents.get(position).getContentType(), "swf")) {
                    viewHolder_courseContent.imageView_courseContentType.setImageResource(R.drawable.classdetails_swf);
                    viewHolder_courseContent.textView_textView_courseContentProgress.setVisibility(View.GONE);
                } else {
                    viewHolder_courseContent.imageView_courseContentType.setImageResource(R.drawable.classdetails_pdf);
                }
                break;
            case 3:
                viewHolder_courseContent.imageView_courseContentType.setImageResource(R.drawable.classdetails_voice);
                break;
            default:
                break;
        }
        viewHolder_courseContent.textView_courseContentTitle.setText(courseContents.get(position).getContentTitle());

        // A free course the user has not opened shows no progress; otherwise a stored progress of
        // 40 is shown as 进度：40%.
        if (isFree && !isOpened) {
            viewHolder_courseContent.textView_textView_courseContentProgress.setVisibility(View.GONE);
        } else {
            viewHolder_courseContent.textView_textView_courseContentProgress.setText("进度：" + courseContents.get(position).getStudyProgress() + "%");
        }

        int timesLeft = courseContents.get(position).getTimesLeft();

        // Evaluated on each bind, so the count text and the checkbox follow the current login
        // state, while userCanChooseSize keeps the constructor's count.
        boolean unlimited = isUnlimited();
        // 如果能看无限次，则设置剩余可看次数为-1，表示无限次
        if (unlimited) {
            timesLeft = -1;
        }


        // 显示“可看：N次”，N为-1时显示“无限”
        viewHolder_courseContent.textView_courseContentRemainingTimes.setText(
                "可看：" + (timesLeft == -1 ? "无限" : timesLeft) + "次");

        // 该内容剩余可看次数不为0，且该内容未下载，显示复选框
        if (timesLeft != 0 && !downloadedIds.contains(courseContents.get(position).getId())) {
            // Unlimited users get timesLeft -1, so this branch matches canChoose: a row shows a
            // checkbox exactly when it is counted in userCanChooseSize.
            viewHolder_courseContent.textView_tips.setVisibility(View.GONE);
            viewHolder_courseContent.ck_check.setVisibility(View.VISIBLE);
            // Tapping anywhere on the row toggles the checkbox, which then runs the checked
            // listener below.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewHolder_courseContent.ck_check.setChecked(!viewHolder_courseContent.ck_check.isChecked());

                }
            });
            viewHolder_courseContent.ck_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (monitorOnchek) {
                        if (isChecked) {
                            // Because positions are strings, remove resolves to remove(Object) and
                            // deletes the first equal string, not the element at an index.
                            userChoosePosition.add("" + position);
                        } else {
                            userChoosePosition.remove("" + position);
                        }
                        // Rebinds the visible rows so the end of getView recomputes the checkAll
                        // state.
                        notifyDataSetChanged();
                        if (onCheckedListener != null) {
                            onCheckedListener.onCheckedListener(userChoosePosition);
                        }
                    }
                }
            });
        } else {
            // 该内容已下载或剩余可看次数为0
            if (downloadedIds.contains(courseContents.get(position).getId())) {
                // Already downloaded takes precedence over an exhausted view count when both
                // apply.
                viewHolder_courseContent.textView_tips.setText("已下载");
            } else {
                viewHolder_courseContent.textView_tips.setText("授权用尽");
            }
            convertView.setAlpha(0.8f);
            viewHolder_courseContent.textView_tips.setVisibility(View.VISIBLE);
            viewHolder_courseContent.ck_check.setVisibility(View.GONE);
        }

        // 设置checkbox状态

        monitorOnchek = false;
        // Every bind starts from a fresh checkbox, so the tick is restored from
        // userChoosePosition.
        viewHolder_courseContent.ck_check.setChecked(userChoosePosition.contains("" + position));
        monitorOnchek = true;

        // This runs on every row bind. Only chosen rows that show a checkbox are counted, since
        // select-all may also choose rows whose checkbox is hidden. With no selectable rows and
        // nothing chosen, 0 == 0, so checkAll shows as checked.
        int chosenCanChoose = 0;
        for (String chosen : userChoosePosition) {
            // Each stored string is parsed back into an index into courseContents, so entries must
            // be positions within the current list.
            if (canChoose(courseContents.get(Integer.parseInt(chosen)), unlimited)) {
                chosenCanChoose++;
            }
        }
        checkAll.setChecked(userCanChooseSize == chosenCanChoose ? true : false);
        return convertView;
    }

    /**
     * Only one listener is kept, and a later call replaces it. It receives the live
     * userChoosePosition list.
     */
    public void setOnCheckedListener(OnCheckedListener onCheckedListener) {
        this.onCheckedListener = onCheckedListener;
    }

    public interface OnCheckedListener {
        public void onCheckedListener(List<String> userChoosePositionList);
    }

    class ViewHolder_CourseContent {
        ImageView imageView_courseContentType;
        TextView textView_courseContentTitle;
        TextView textView_textView_courseContentProgress;
        TextView textView_courseContentRemainingTimes;
        TextView textView_tips;
        CheckBox ck_check;
    }

}
