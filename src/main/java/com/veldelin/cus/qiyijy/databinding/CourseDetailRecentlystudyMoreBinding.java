/*
 * Binds the course_detail_recentlystudy_more layout: a LinearLayout root holding the more_study
 * TextView and the pull_to_refresh_progress ProgressBar. inflate produces the tree, and bind
 * checks both IDs in order, constructing the binding only if both exist. Both public fields are
 * therefore non-null for any instance.
 */
package com.veldelin.cus.qiyijy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldelin.cus.qiyijy.R;

public final class CourseDetailRecentlystudyMoreBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView moreStudy;

    @NonNull
    public final ProgressBar pullToRefreshProgress;

    /**
     * Private, so only bind creates instances, and only after both views were found.
     */
    private CourseDetailRecentlystudyMoreBinding(@NonNull LinearLayout rootView,
        @NonNull TextView moreStudy, @NonNull ProgressBar pullToRefreshProgress) {
        this.rootView = rootView;
        this.moreStudy = moreStudy;
        this.pullToRefreshProgress = pullToRefreshProgress;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CourseDetailRecentlystudyMoreBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CourseDetailRecentlystudyMoreBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach set to false gives the root layout parameters based on parent
        // while still returning the root itself; the addView below attaches it, and it needs a
        // non-null parent in that case.
        View root = inflater.inflate(R.layout.course_detail_recentlystudy_more, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CourseDetailRecentlystudyMoreBinding bind(@NonNull View rootView) {
        // Looks up each required view; the first missing one is reported by its ID.
        int id;
        // Lookups run more_study first, then pull_to_refresh_progress; if both are absent, only
        // more_study is named in the exception.
        missingId: {
            id = R.id.more_study;
            TextView moreStudy = rootView.findViewById(id);
            if (moreStudy == null) {
                break missingId;
            }

            id = R.id.pull_to_refresh_progress;
            ProgressBar pullToRefreshProgress = rootView.findViewById(id);
            if (pullToRefreshProgress == null) {
                break missingId;
            }

            // The LinearLayout cast runs last, so a missing child is reported before any mismatch
            // in the root's type.
            return new CourseDetailRecentlystudyMoreBinding((LinearLayout) rootView, moreStudy,
                pullToRefreshProgress);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
