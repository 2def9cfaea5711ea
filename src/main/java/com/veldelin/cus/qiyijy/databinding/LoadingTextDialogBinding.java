/*
 * Binds loading_text_dialog, a RelativeLayout root with an ImageView and a TextView. They use the
 * same id names, loading_img and loading_tv, as the loading_dialog binding. inflate builds this
 * layout and passes its root to bind. bind returns a binding with both views or throws a
 * NullPointerException naming the first id it cannot find.
 */
package com.veldelin.cus.qiyijy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldelin.cus.qiyijy.R;

public final class LoadingTextDialogBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView loadingImg;

    @NonNull
    public final TextView loadingTv;

    private LoadingTextDialogBinding(@NonNull RelativeLayout rootView, @NonNull ImageView loadingImg,
            @NonNull TextView loadingTv) {
        this.rootView = rootView;
        this.loadingImg = loadingImg;
        this.loadingTv = loadingTv;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LoadingTextDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LoadingTextDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent, if any, only supplies layout params here. The root is added to it afterwards
        // when attachToParent is true, which requires parent to be non-null.
        View root = inflater.inflate(R.layout.loading_text_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LoadingTextDialogBinding bind(@NonNull View rootView) {
        // Any missing view breaks out to the error below with its id.
        int id;
        missingId: {
            id = R.id.loading_img;
            ImageView loadingImg = rootView.findViewById(id);
            if (loadingImg == null) {
                break missingId;
            }

            // If this lookup fails, id was just reassigned, so the message names loading_tv rather
            // than loading_img.
            id = R.id.loading_tv;
            TextView loadingTv = rootView.findViewById(id);
            if (loadingTv == null) {
                break missingId;
            }

            return new LoadingTextDialogBinding((RelativeLayout) rootView, loadingImg, loadingTv);
        }
        // Runs only after a break out of the block above.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
