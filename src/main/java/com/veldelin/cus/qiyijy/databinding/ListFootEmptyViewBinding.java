/*
 * Binds list_foot_empty_view, a layout with a LinearLayout root and no child views tracked by id,
 * so bind only checks and casts the root.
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

public final class ListFootEmptyViewBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    private ListFootEmptyViewBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListFootEmptyViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListFootEmptyViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Even with no children to find, the same inflate-then-bind path is used, and attaching is
        // done by hand so bind gets the root.
        View root = inflater.inflate(R.layout.list_foot_empty_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListFootEmptyViewBinding bind(@NonNull View rootView) {
        // With no id lookups to fail, a null root is the only case rejected with a message; a root
        // that is not a LinearLayout fails at the cast below.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new ListFootEmptyViewBinding((LinearLayout) rootView);
    }
}
