/*
 * Binds the coursedetail_download_item layout: a RelativeLayout root with a CheckBox and two
 * TextViews, courseTitle and downLoadStatus. inflate produces the tree, and bind collects the
 * three views by ID. If one is absent, bind throws with that ID's name instead of returning a
 * binding with gaps.
 */
package com.veldelin.cus.qiyijy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldelin.cus.qiyijy.R;

public final class CoursedetailDownloadItemBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Kept as a CheckBox, so callers can read or set its checked state directly.
     */
    @NonNull
    public final CheckBox checkbox;

    @NonNull
    public final TextView courseTitle;

    @NonNull
    public final TextView downLoadStatus;

    /**
     * Private, so every instance comes from bind with all three views found.
     */
    private CoursedetailDownloadItemBinding(@NonNull RelativeLayout rootView,
        @NonNull CheckBox checkbox, @NonNull TextView courseTitle,
        @NonNull TextView downLoadStatus) {
        this.rootView = rootView;
        this.checkbox = checkbox;
        this.courseTitle = courseTitle;
        this.downLoadStatus = downLoadStatus;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CoursedetailDownloadItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CoursedetailDownloadItemBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes false so that parent only provides layout parameters and the layout's own root
        // comes back to be bound.
        View root = inflater.inflate(R.layout.coursedetail_download_item, parent, false);
        // parent must be non-null when attachToParent is true, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CoursedetailDownloadItemBinding bind(@NonNull View rootView) {
        // Looks up each required view; the first missing one is reported by its ID.
        int id;
        // The order is checkbox, courseTitle, downLoadStatus; when several views are missing, only
        // the first in this order is named.
        missingId: {
            id = R.id.checkbox;
            CheckBox checkbox = rootView.findViewById(id);
            if (checkbox == null) {
                break missingId;
            }

            id = R.id.courseTitle;
            TextView courseTitle = rootView.findViewById(id);
            if (courseTitle == null) {
                break missingId;
            }

            id = R.id.downLoadStatus;
            TextView downLoadStatus = rootView.findViewById(id);
            if (downLoadStatus == null) {
                break missingId;
            }

            return new CoursedetailDownloadItemBinding((RelativeLayout) rootView, checkbox,
                courseTitle, downLoadStatus);
        }
        // Resolves the int ID to a name ending in id/checkbox, id/courseTitle or id/downLoadStatus
        // for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
