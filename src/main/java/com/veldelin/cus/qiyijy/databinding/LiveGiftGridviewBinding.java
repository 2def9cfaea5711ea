/*
 * Binds live_gift_gridview, whose root is itself a GridView with no child views looked up, so a
 * binding just holds and returns that root.
 */
package com.veldelin.cus.qiyijy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldelin.cus.qiyijy.R;

public final class LiveGiftGridviewBinding implements ViewBinding {
    @NonNull
    private final GridView rootView;

    private LiveGiftGridviewBinding(@NonNull GridView rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public GridView getRoot() {
        return rootView;
    }

    @NonNull
    public static LiveGiftGridviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LiveGiftGridviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The inflated view is the GridView itself; it is attached to parent only when asked,
        // after inflation.
        View root = inflater.inflate(R.layout.live_gift_gridview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LiveGiftGridviewBinding bind(@NonNull View rootView) {
        // No lookups can fail here, so a null root is the one case reported by name; a root of
        // another type throws ClassCastException at the cast.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new LiveGiftGridviewBinding((GridView) rootView);
    }
}
