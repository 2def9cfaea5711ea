package com.veldelin.simpleness.fragment;

import android.content.Intent;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.activity.CourseDetailActivity;
import com.veldelin.simpleness.entity.CourseCommentEntity;
import com.veldelin.simpleness.utils.DialogUtils;

/**
 * 课程详情的讨论（问答）列表: PaperDetailCommentFragment on a course. The course detail handler
 * merges each page (messages 100, 101, 110) and the posts made from the activity's reply box
 * (1000, 3003).
 */
public class CourseDetailCommentFragment extends PaperDetailCommentFragment {

    /**
     * CourseDetailActivity shows this list on none of its pages, but a question posted from its
     * reply box (message 1000) still lands here: before the list is shown there is nothing to
     * draw, and the comments are kept for it.
     */
    @Override
    public void handleCommentLoadSuccessUI(){
        if(listView_courseComment == null){
            DialogUtils.dismissLoading();
            return;
        }
        super.handleCommentLoadSuccessUI();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_fragment_coursedetail_coursecommentlist;
    }

    @Override
    protected void replySomeOne(int groupPosition) {
        ((CourseDetailActivity) context).replySomeOne(groupPosition);
    }

    @Override
    protected void putItemExtras(Intent intent) {
        CourseDetailActivity context = (CourseDetailActivity) this.context;
        intent.putExtra("id", context.courseInfo.getId());
        intent.putExtra("orgId", context.courseInfo.getOrganizationId());
        intent.putExtra("type", "course");
    }

    @Override
    protected CourseCommentEntity getComment(int start, int limit) {
        CourseDetailActivity context = (CourseDetailActivity) this.context;
        return appContext
                .getCourseComment(context.courseInfo.getId(),
                        context.courseInfo.getOrganizationId(), start, limit);
    }
}
