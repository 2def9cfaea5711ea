/*
 * Binds mask_layout, whose LinearLayout root is exposed twice, as the root and as maskLayout,
 * alongside one TextView. inflate builds the tree and gives its root to bind, which only needs to
 * find the TextView by id. If that view is absent, bind throws with its id's resource name.
 */
package com.veldelin.cus.qiyijy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldelin.cus.qiyijy.R;

public final class MaskLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Always the same object as rootView, because bind takes it from the root itself rather than
     * from a lookup.
     */
    @NonNull
    public final LinearLayout maskLayout;

    @NonNull
    public final TextView maskTv;

    private MaskLayoutBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout maskLayout,
            @NonNull TextView maskTv) {
        this.rootView = rootView;
        this.maskLayout = maskLayout;
        this.maskTv = maskTv;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MaskLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MaskLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToParent is applied by hand so the inflater returns the root that becomes both
        // rootView and maskLayout.
        View root = inflater.inflate(R.layout.mask_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MaskLayoutBinding bind(@NonNull View rootView) {
        // Any missing view breaks out to the error below with its id.
        int id;
        missingId: {
            // No lookup is made for maskLayout, so id is not yet set and the only possible break
            // is the mask_tv one below.
            LinearLayout maskLayout = (LinearLayout) rootView;

            id = R.id.mask_tv;
            TextView maskTv = rootView.findViewById(id);
            if (maskTv == null) {
                break missingId;
            }

            return new MaskLayoutBinding((LinearLayout) rootView, maskLayout, maskTv);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
