/*
 * Binds the activity_my_course layout under a RelativeLayout root. The root holds two ImageViews,
 * four TextViews, a LinearLayout, a plain View, a FrameLayout, a ViewPager and the custom
 * CourseMenuView. The inflate overloads build the tree and call bind, which looks up all eleven
 * children by id in a fixed order. No field here reuses the root, so every field is a found
 * descendant. A successful bind therefore means all eleven ids exist in the tree with the expected
 * classes.
 */
package com.veldelin.cus.qiyijy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.view.CourseMenuView;

public final class ActivityMyCourseBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView courseBack;

    @NonNull
    public final TextView courseDemand;

    @NonNull
    public final TextView courseExam;

    @NonNull
    public final TextView courseFace;

    @NonNull
    public final TextView courseLive;

    /**
     * The binding holds only the reference to this project view class, so its state is managed by
     * whoever uses the field.
     */
    @NonNull
    public final CourseMenuView courseMenuView;

    @NonNull
    public final FrameLayout courseTypeLayout;

    @NonNull
    public final ViewPager courseViewpager;

    @NonNull
    public final ImageView cursor;

    @NonNull
    public final LinearLayout lneTabCourse;

    /**
     * Typed as a plain View, so any view class under sort_top_line passes the lookup. Only its
     * presence is required.
     */
    @NonNull
    public final View sortTopLine;

    /**
     * The parameter order matches the field order and bind's lookup order. Four TextView
     * parameters in a row mean a transposition still compiles.
     */
    private ActivityMyCourseBinding(
            @NonNull RelativeLayout rootView,
            @NonNull ImageView courseBack,
            @NonNull TextView courseDemand,
            @NonNull TextView courseExam,
            @NonNull TextView courseFace,
            @NonNull TextView courseLive,
            @NonNull CourseMenuView courseMenuView,
            @NonNull FrameLayout courseTypeLayout,
            @NonNull ViewPager courseViewpager,
            @NonNull ImageView cursor,
            @NonNull LinearLayout lneTabCourse,
            @NonNull View sortTopLine
    ) {
        this.rootView = rootView;
        this.courseBack = courseBack;
        this.courseDemand = courseDemand;
        this.courseExam = courseExam;
        this.courseFace = courseFace;
        this.courseLive = courseLive;
        this.courseMenuView = courseMenuView;
        this.courseTypeLayout = courseTypeLayout;
        this.courseViewpager = courseViewpager;
        this.cursor = cursor;
        this.lneTabCourse = lneTabCourse;
        this.sortTopLine = sortTopLine;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMyCourseBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMyCourseBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false, so the parent, if any, only lends layout parameters. Attachment
        // is left to the flag.
        View view = inflater.inflate(R.layout.activity_my_course, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ActivityMyCourseBinding bind(@NonNull View rootView) {
        int id;
        // Each id is stored before its lookup, so a break leaves the failed id in place. For
        // example, with course_viewpager absent, eight lookups run, the eighth returns null and
        // the error names course_viewpager.
        missingId:
        {
            id = R.id.course_back;
            ImageView courseBack = rootView.findViewById(id);
            if (courseBack == null) {
                break missingId;
            }
            id = R.id.course_demand;
            TextView courseDemand = rootView.findViewById(id);
            if (courseDemand == null) {
                break missingId;
            }
            id = R.id.course_exam;
            TextView courseExam = rootView.findViewById(id);
            if (courseExam == null) {
                break missingId;
            }
            id = R.id.course_face;
            TextView courseFace = rootView.findViewById(id);
            if (courseFace == null) {
                break missingId;
            }
            id = R.id.course_live;
            TextView courseLive = rootView.findViewById(id);
            if (courseLive == null) {
                break missingId;
            }
            id = R.id.course_menu_view;
            CourseMenuView courseMenuView = rootView.findViewById(id);
            if (courseMenuView == null) {
                break missingId;
            }
            id = R.id.course_type_layout;
            FrameLayout courseTypeLayout = rootView.findViewById(id);
            if (courseTypeLayout == null) {
                break missingId;
            }
            id = R.id.course_viewpager;
            // This is the androidx ViewPager. A view of another class under this id fails the
            // implicit cast with ClassCastException.
            ViewPager courseViewpager = rootView.findViewById(id);
            if (courseViewpager == null) {
                break missingId;
            }
            id = R.id.cursor;
            ImageView cursor = rootView.findViewById(id);
            if (cursor == null) {
                break missingId;
            }
            id = R.id.lne_tab_course;
            LinearLayout lneTabCourse = rootView.findViewById(id);
            if (lneTabCourse == null) {
                break missingId;
            }
            id = R.id.sort_top_line;
            View sortTopLine = rootView.findViewById(id);
            if (sortTopLine == null) {
                break missingId;
            }
            // rootView is cast to RelativeLayout only after all eleven lookups succeed, so a wrong
            // root type surfaces as ClassCastException at this point.
            return new ActivityMyCourseBinding((RelativeLayout) rootView, courseBack, courseDemand,
                    courseExam, courseFace, courseLive, courseMenuView, courseTypeLayout,
                    courseViewpager, cursor, lneTabCourse, sortTopLine);
        }
        // getResourceName resolves the stored int id back to its package:type/entry name for the
        // message text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
