/*
 * Holds the five child views of a course_detail_recentlystudy_item layout under a RelativeLayout
 * root. inflate builds the layout and passes its root to bind. bind finds every view by ID and
 * only then constructs the binding, so each public field is non-null once an instance exists.
 */
package com.veldelin.cus.qiyijy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldelin.cus.qiyijy.R;

public final class CourseDetailRecentlystudyItemBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView studyName;

    @NonNull
    public final ImageView studyPic;

    @NonNull
    public final TextView studyProgress;

    @NonNull
    public final TextView studySign;

    @NonNull
    public final TextView studyTime;

    /**
     * Private; its only caller is bind, after all five lookups have succeeded.
     */
    private CourseDetailRecentlystudyItemBinding(@NonNull RelativeLayout rootView,
        @NonNull TextView studyName, @NonNull ImageView studyPic,
        @NonNull TextView studyProgress, @NonNull TextView studySign, @NonNull TextView studyTime) {
        this.rootView = rootView;
        this.studyName = studyName;
        this.studyPic = studyPic;
        this.studyProgress = studyProgress;
        this.studySign = studySign;
        this.studyTime = studyTime;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CourseDetailRecentlystudyItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses a null parent, so attachToParent has to be false, and this overload always passes
        // false.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CourseDetailRecentlystudyItemBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so the returned view is the layout's own root rather than
        // parent; the addView below does the attaching when asked.
        View root = inflater.inflate(R.layout.course_detail_recentlystudy_item, parent, false);
        // Requires a non-null parent when attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CourseDetailRecentlystudyItemBinding bind(@NonNull View rootView) {
        // Looks up each required view; the first missing one is reported by its ID.
        int id;
        // A null lookup jumps past the return with id left at the failing ID; for example, a
        // missing study_progress leaves id at R.id.study_progress, and study_sign and study_time
        // are never searched.
        missingId: {
            id = R.id.study_name;
            TextView studyName = rootView.findViewById(id);
            if (studyName == null) {
                break missingId;
            }

            id = R.id.study_pic;
            ImageView studyPic = rootView.findViewById(id);
            if (studyPic == null) {
                break missingId;
            }

            id = R.id.study_progress;
            TextView studyProgress = rootView.findViewById(id);
            if (studyProgress == null) {
                break missingId;
            }

            id = R.id.study_sign;
            TextView studySign = rootView.findViewById(id);
            if (studySign == null) {
                break missingId;
            }

            id = R.id.study_time;
            TextView studyTime = rootView.findViewById(id);
            if (studyTime == null) {
                break missingId;
            }

            // Throws ClassCastException if the root is not a RelativeLayout, but only after all
            // child lookups have passed.
            return new CourseDetailRecentlystudyItemBinding((RelativeLayout) rootView, studyName,
                studyPic, studyProgress, studySign, studyTime);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
