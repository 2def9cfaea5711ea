/*
 * Binds loading_dialog, a RelativeLayout root with an ImageView and a TextView. inflate creates
 * the tree and passes its root to bind, which finds the image and then the text by id and wraps
 * them with the root. If either is absent, bind throws with the missing id's resource name.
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

public final class LoadingDialogBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView loadingImg;

    @NonNull
    public final TextView loadingTv;

    private LoadingDialogBinding(@NonNull RelativeLayout rootView, @NonNull ImageView loadingImg,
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
    public static LoadingDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses a null parent, so the root is detached and its own layout_ attributes are not
        // applied as layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LoadingDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // false is fixed so the inflater returns the RelativeLayout root that bind casts;
        // attaching happens separately below.
        View root = inflater.inflate(R.layout.loading_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LoadingDialogBinding bind(@NonNull View rootView) {
        // Any missing view breaks out to the error below with its id.
        int id;
        missingId: {
            id = R.id.loading_img;
            ImageView loadingImg = rootView.findViewById(id);
            if (loadingImg == null) {
                break missingId;
            }

            id = R.id.loading_tv;
            TextView loadingTv = rootView.findViewById(id);
            if (loadingTv == null) {
                break missingId;
            }

            // Reached only when both lookups returned non-null views; the cast requires the root
            // to be a RelativeLayout.
            return new LoadingDialogBinding((RelativeLayout) rootView, loadingImg, loadingTv);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
