/*
 * Lists a course's child courses and opens a new CourseDetailActivity for the tapped child,
 * passing the current course id as parent_course_id along with the child's course_id and
 * snapshot_id. onCreateView builds the list view once and reuses it when the view is recreated,
 * and initUI binds the adapter and click handler only on its first run. The host activity must be
 * a CourseDetailActivity, because its courseInfo supplies the data.
 */
package com.veldelin.simpleness.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.activity.CourseDetailActivity;
import com.veldelin.simpleness.adapter.CourseDetailCourseListAdapter;
import com.veldelin.simpleness.utils.ToastUtils;
import com.veldelin.simpleness.utils.UIUtils;
import com.culiu.mhvp.core.InnerListView;
import com.culiu.mhvp.core.InnerScroller;

/**
 * @ClassName: CourseDetailCourseListFragment
 * @Description: 课程目录
 */
public class CourseDetailCourseListFragment extends BaseMagicFragment {

    private InnerListView listView_course;
    private CourseDetailCourseListAdapter courseDetailCourseListAdapter;
    /**
     * Reassigned from getActivity() on every onCreateView; the cast fails if the host is any other
     * activity.
     */
    private CourseDetailActivity context;

    @Override
    public InnerScroller getInnerScroller() {
        return listView_course;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        context = (CourseDetailActivity) getActivity();
        if (listView_course != null) {
            // The cached list can have only one parent, so it is removed from its old container
            // before it is returned again.
            if (listView_course.getParent() != null) {
                ((ViewGroup) listView_course.getParent())
                        .removeView(listView_course);
            }
            return listView_course;
        }
        listView_course = (InnerListView) inflater.inflate(
                R.layout.layout_fragment_coursedetail_courselist, container,
                false);
        listView_course.setDivider(null);
        initUI();
        listView_course.register2Outer(mOuterScroller, mIndex);
        return listView_course;
    }

    private void initUI() {

        // Later calls only refresh the adapter; when there are no child courses, no click listener
        // is attached.
        if (courseDetailCourseListAdapter == null) {
            courseDetailCourseListAdapter = new CourseDetailCourseListAdapter(
                    context, context.courseInfo.getChildrenCourseLists());
            listView_course.setAdapter(courseDetailCourseListAdapter);

            if (context.courseInfo.getChildrenCourseLists().size() == 0) {
            } else {
                listView_course.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
                        // The code treats two leading rows as coming before the first child below
                        // API 18 and one row otherwise, so valid positions are 2 to size+1 or 1 to
                        // size. Example: with 3 children on API 21, rows 1 to 3 are accepted and
                        // row 4 is dropped.
                        if (position < (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2 ? 2 : 1)
                                || position > context.courseInfo.getChildrenCourseLists()
                        		.size()+(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2 ? 1 : 0)) {
                            return;
                        }

                        // Without a network the tap only shows an error toast, and nothing is
                        // launched.
                        if (UIUtils.isNetworkAvailable()) {
			                    // Turns the row into a child index with the same offset as the
			                    // range check; on API 17, row 2 becomes child 0.
			                    position = Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2 ? (position - 2) : (position - 1);
			                    Intent intent = new Intent(context,
			                            CourseDetailActivity.class);
			                    intent.putExtra("parent_course_id", context.courseInfo
			                            .getId());
			                    intent.putExtra(
			                            "course_id",
			                            context.courseInfo
			                                    .getChildrenCourseLists().get(position)
			                                    .getId());
			                    intent.putExtra(
			                            "snapshot_id",
			                            context.courseInfo
			                                    .getChildrenCourseLists().get(position)
			                                    .getSnapShotId());
			                    startActivity(intent);
                        } else {
                            ToastUtils.makeErrorToast(context.getApplication(), "网络异常，请检查网络设置", Toast.LENGTH_LONG);
                        }
                    }
                });
            }

        } else {
            courseDetailCourseListAdapter.notifyDataSetChanged();
        }
    }
}
