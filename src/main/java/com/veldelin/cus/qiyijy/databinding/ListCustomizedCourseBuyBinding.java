/*
 * Wraps the list_customized_course_buy layout: a LinearLayout root and one SingleLayoutListView
 * found by the id custom_course_class_list, the same id name the course binding looks up. inflate
 * creates the tree and forwards its root to bind. bind returns a binding only when the list
 * exists; otherwise it throws with the missing id's resource name.
 */
package com.veldelin.cus.qiyijy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.view.SingleLayoutListView;

public final class ListCustomizedCourseBuyBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final SingleLayoutListView customCourseClassList;

    private ListCustomizedCourseBuyBinding(@NonNull LinearLayout rootView,
            @NonNull SingleLayoutListView customCourseClassList) {
        this.rootView = rootView;
        this.customCourseClassList = customCourseClassList;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListCustomizedCourseBuyBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and false, so the result is always a detached root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListCustomizedCourseBuyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Hard-coding false keeps inflate returning the new root, which bind then casts; a true
        // value would make the inflater return the parent instead.
        View root = inflater.inflate(R.layout.list_customized_course_buy, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListCustomizedCourseBuyBinding bind(@NonNull View rootView) {
        // Any missing view breaks out to the error below with its id.
        int id;
        missingId: {
            id = R.id.custom_course_class_list;
            SingleLayoutListView customCourseClassList = rootView.findViewById(id);
            if (customCourseClassList == null) {
                break missingId;
            }

            // rootView must be the layout's LinearLayout; binding any other view type throws
            // ClassCastException here.
            return new ListCustomizedCourseBuyBinding((LinearLayout) rootView, customCourseClassList);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
