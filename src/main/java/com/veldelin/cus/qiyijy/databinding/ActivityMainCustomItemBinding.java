/*
 * Binds the views of the activity_main_custom_item layout to typed fields, so callers reach an
 * ImageView, a TextView and the LinearLayout root without repeated lookups. Either inflate
 * overload builds the view tree and hands it to bind. Callers that already have a tree call bind
 * directly; it looks up each required child and then builds the object. The root doubles as the
 * lneTabCustom field. A missing child stops construction with a NullPointerException that names
 * it.
 */
package com.veldelin.cus.qiyijy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldelin.cus.qiyijy.R;

public final class ActivityMainCustomItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView imgCustom;

    @NonNull
    public final LinearLayout lneTabCustom;

    @NonNull
    public final TextView tvCustom;

    private ActivityMainCustomItemBinding(
            @NonNull LinearLayout rootView,
            @NonNull ImageView imgCustom,
            @NonNull LinearLayout lneTabCustom,
            @NonNull TextView tvCustom
    ) {
        this.rootView = rootView;
        this.imgCustom = imgCustom;
        this.lneTabCustom = lneTabCustom;
        this.tvCustom = tvCustom;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMainCustomItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMainCustomItemBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflates with attachToRoot false, so the parent only supplies layout parameters.
        // Attaching is done by hand below, so a true flag needs a non-null parent.
        View view = inflater.inflate(R.layout.activity_main_custom_item, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ActivityMainCustomItemBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets each failed lookup jump straight to the error path, with id still
        // holding the child that was not found.
        missingId:
        {
            id = R.id.img_custom;
            ImageView imgCustom = rootView.findViewById(id);
            if (imgCustom == null) {
                break missingId;
            }
            LinearLayout lneTabCustom = (LinearLayout) rootView;
            id = R.id.tv_custom;
            TextView tvCustom = rootView.findViewById(id);
            if (tvCustom == null) {
                break missingId;
            }
            return new ActivityMainCustomItemBinding((LinearLayout) rootView, imgCustom, lneTabCustom,
                    tvCustom);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
