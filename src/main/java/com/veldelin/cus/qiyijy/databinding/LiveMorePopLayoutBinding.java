/*
 * Binds live_more_pop_layout, a LinearLayout root with four children: two TintTextViews, a plain
 * TextView and a View stored under shareLine. inflate builds the tree and hands its root to bind,
 * which resolves the children by id in a fixed order. bind returns a binding only if all four are
 * present. The first failed lookup ends the search and throws with that view's resource name.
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
import com.veldelin.simpleness.view.TintTextView;

public final class LiveMorePopLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TintTextView autoAgreeLink;

    @NonNull
    public final TextView report;

    @NonNull
    public final TintTextView share;

    /**
     * Held as a plain View, so any view type with id share_line is accepted.
     */
    @NonNull
    public final View shareLine;

    private LiveMorePopLayoutBinding(@NonNull LinearLayout rootView,
            @NonNull TintTextView autoAgreeLink, @NonNull TextView report, @NonNull TintTextView share,
            @NonNull View shareLine) {
        this.rootView = rootView;
        this.autoAgreeLink = autoAgreeLink;
        this.report = report;
        this.share = share;
        this.shareLine = shareLine;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LiveMorePopLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LiveMorePopLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Attaching is kept off here so bind gets the inflated root; the optional addView below
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.live_more_pop_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LiveMorePopLayoutBinding bind(@NonNull View rootView) {
        // Any missing view breaks out to the error below with its id.
        int id;
        missingId: {
            // Order matters only for the error: with several views missing, the message names the
            // first in this sequence, autoAgreeLink.
            id = R.id.autoAgreeLink;
            TintTextView autoAgreeLink = rootView.findViewById(id);
            if (autoAgreeLink == null) {
                break missingId;
            }

            id = R.id.report;
            TextView report = rootView.findViewById(id);
            if (report == null) {
                break missingId;
            }

            id = R.id.share;
            TintTextView share = rootView.findViewById(id);
            if (share == null) {
                break missingId;
            }

            id = R.id.share_line;
            // Unlike the other three lookups, this one has no type constraint beyond View, so it
            // fails only when the id is absent.
            View shareLine = rootView.findViewById(id);
            if (shareLine == null) {
                break missingId;
            }

            return new LiveMorePopLayoutBinding((LinearLayout) rootView, autoAgreeLink, report,
                    share, shareLine);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
