/*
 * Binds a system message layout whose LinearLayout root holds three TextViews, a RelativeLayout
 * and a plain View, giving callers a direct field for each. Both inflate overloads build
 * R.layout.layout_systemmessage and defer to bind. bind finds the five views by ID and either
 * returns a complete binding or throws a NullPointerException naming the first absent one, so no
 * field is ever null.
 */
package com.veldelin.cus.qiyijy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldelin.cus.qiyijy.R;

public final class LayoutSystemmessageBinding implements ViewBinding{

    private final LinearLayout     rootView;

    @NonNull
    public final TextView          content;

    @NonNull
    public final RelativeLayout    layoutCheck;

    /**
     * This field is typed only as View, so callers get no subtype-specific methods on it without a
     * cast.
     */
    @NonNull
    public final View              line;

    @NonNull
    public final TextView          redPoint;

    @NonNull
    public final TextView          time;

    private LayoutSystemmessageBinding(@NonNull LinearLayout rootView,
            @NonNull TextView content, @NonNull RelativeLayout layoutCheck, @NonNull View line,
            @NonNull TextView redPoint, @NonNull TextView time) {
        this.rootView = rootView;
        this.content = content;
        this.layoutCheck = layoutCheck;
        this.line = line;
        this.redPoint = redPoint;
        this.time = time;
    }

    @Override
    @NonNull
    public LinearLayout getRoot(){
        return rootView ;
    }

    @NonNull
    public static LayoutSystemmessageBinding inflate(@NonNull LayoutInflater inflater){
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutSystemmessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent){
        // Inflating with the parent but false yields a root that has the parent's layout params
        // but is not yet attached. The addView below attaches it when requested, and then parent
        // must be non-null.
        View root = inflater.inflate(R.layout.layout_systemmessage, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutSystemmessageBinding bind(@NonNull View rootView){
        // Leaves the block with the ID of the first missing view.
        int id;
        // The checks run in the order content, layout_check, line, redPoint, time. A tree that
        // lacks both line and time reports line.
        missingId: {
            id = R.id.content;
            TextView content = rootView.findViewById(id);
            if (content == null) {
                break missingId;
            }

            id = R.id.layout_check;
            RelativeLayout layoutCheck = rootView.findViewById(id);
            if (layoutCheck == null) {
                break missingId;
            }

            id = R.id.line;
            // Because this view is found as a generic View, any view type under this ID passes the
            // check.
            View line = rootView.findViewById(id);
            if (line == null) {
                break missingId;
            }

            id = R.id.redPoint;
            TextView redPoint = rootView.findViewById(id);
            if (redPoint == null) {
                break missingId;
            }

            id = R.id.time;
            TextView time = rootView.findViewById(id);
            if (time == null) {
                break missingId;
            }

            // The cast requires the root to be a LinearLayout. Any other root type throws a
            // ClassCastException here rather than the missing-view exception.
            return new LayoutSystemmessageBinding((LinearLayout) rootView, content, layoutCheck,
                    line, redPoint, time);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }



}
