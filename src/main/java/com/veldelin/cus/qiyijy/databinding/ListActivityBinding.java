/*
 * Binds a list screen layout: a RelativeLayout root with a SingleLayoutListView and a
 * SwipeRefreshLayout. inflate builds R.layout.list_activity and calls bind. bind checks
 * custom_course_class_list and then swipeRefreshLayout, and throws a NullPointerException naming
 * the first one that is absent.
 */
package com.veldelin.cus.qiyijy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.view.SingleLayoutListView;

public final class ListActivityBinding implements ViewBinding {

    private final RelativeLayout rootView;

    @NonNull
    public final SingleLayoutListView customCourseClassList;

    @NonNull
    public final SwipeRefreshLayout swipeRefreshLayout;

    private ListActivityBinding(@NonNull RelativeLayout rootView,
            @NonNull SingleLayoutListView customCourseClassList,
            @NonNull SwipeRefreshLayout swipeRefreshLayout) {
        this.rootView = rootView;
        this.customCourseClassList = customCourseClassList;
        this.swipeRefreshLayout = swipeRefreshLayout;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListActivityBinding inflate(@NonNull LayoutInflater inflater){
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent){
        // The parent supplies layout params only. The root joins the parent through addView when
        // attachToParent is true, and then parent must be non-null.
        View root = inflater.inflate(R.layout.list_activity,parent,false);
        if(attachToParent){
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListActivityBinding bind(@NonNull View view) {
        // Leaves the block with the ID of the first missing view.
        int id;
        missingId: {
            id = R.id.custom_course_class_list;
            SingleLayoutListView customCourseClassList = view.findViewById(id);
            if (customCourseClassList == null) {
                break missingId;
            }

            id = R.id.swipeRefreshLayout;
            // This view is checked second, so it is reported only when the list view was found.
            SwipeRefreshLayout swipeRefreshLayout = view.findViewById(id);
            if (swipeRefreshLayout == null) {
                break missingId;
            }

            // A root that is not a RelativeLayout fails this cast with a ClassCastException after
            // both lookups succeed.
            return new ListActivityBinding((RelativeLayout) view, customCourseClassList,
                    swipeRefreshLayout);
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
