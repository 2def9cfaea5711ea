/*
 * inflate produces the list_customized_course view tree and passes its root to bind, which wraps
 * that root together with the one list view found under it by id. A missing list view makes bind
 * throw instead of returning, and a root that is not a LinearLayout fails at the cast.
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

/**
 * Binds list_customized_course: a LinearLayout root with one SingleLayoutListView from
 * com.veldelin.simpleness.view.
 */
public final class ListCustomizedCourseBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final SingleLayoutListView customCourseClassList;

    private ListCustomizedCourseBinding(@NonNull LinearLayout rootView,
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
    public static ListCustomizedCourseBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root's own layout_ attributes are not turned into layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListCustomizedCourseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.list_customized_course, parent, false);
        if (attachToParent) {
            // Reached only with attachToParent true; parent must then be non-null, since addView
            // is called on it.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListCustomizedCourseBinding bind(@NonNull View rootView) {
        // Any missing view breaks out to the error below with its id.
        int id;
        missingId: {
            id = R.id.custom_course_class_list;
            // findViewById searches rootView itself and all its descendants, so the list may sit
            // at any depth.
            SingleLayoutListView customCourseClassList = rootView.findViewById(id);
            if (customCourseClassList == null) {
                break missingId;
            }

            return new ListCustomizedCourseBinding((LinearLayout) rootView, customCourseClassList);
        }
        // Only reached through the break, with id still set to the list's id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
