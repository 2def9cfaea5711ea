/*
 * Binds the activity_messagecenter_layout layout, a LinearLayout root holding a single
 * RecyclerView, so screens can reach the list without a lookup. Inflation funnels into bind, which
 * either returns the binding or throws when the list is absent.
 */
package com.veldelin.cus.qiyijy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.veldelin.cus.qiyijy.R;

public final class ActivityMessagecenterLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RecyclerView recyclerview;

    private ActivityMessagecenterLayoutBinding(
            @NonNull LinearLayout rootView,
            @NonNull RecyclerView recyclerview
    ) {
        this.rootView = rootView;
        this.recyclerview = recyclerview;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMessagecenterLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMessagecenterLayoutBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false, so the parent only shapes the layout parameters, and the explicit
        // addView handles attachment.
        View view = inflater.inflate(R.layout.activity_messagecenter_layout, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ActivityMessagecenterLayoutBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // Here the success path returns inside the check. Falling through reaches the break,
            // which leaves id at R.id.recyclerview for the error message.
            id = R.id.recyclerview;
            RecyclerView recyclerview = rootView.findViewById(id);
            if (recyclerview != null) {
                // The root is cast without a check, so a root that is not a LinearLayout throws
                // ClassCastException here rather than the missing-view exception.
                return new ActivityMessagecenterLayoutBinding((LinearLayout) rootView, recyclerview);
            }
            break missingId;
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
