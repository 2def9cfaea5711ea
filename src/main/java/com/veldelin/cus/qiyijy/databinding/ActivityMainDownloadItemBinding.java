/*
 * Holds typed references to the views of the activity_main_download_item layout: an ImageView, a
 * TextView and the LinearLayout root, which is also exposed as lneTabDownload. Inflation goes
 * through the three-argument inflate, which always ends in bind. Because bind resolves the
 * children in order, construction succeeds only when every required view exists and the root is a
 * LinearLayout.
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

public final class ActivityMainDownloadItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView imgTabDownload;

    @NonNull
    public final LinearLayout lneTabDownload;

    @NonNull
    public final TextView txtTabDownload;

    private ActivityMainDownloadItemBinding(
            @NonNull LinearLayout rootView,
            @NonNull ImageView imgTabDownload,
            @NonNull LinearLayout lneTabDownload,
            @NonNull TextView txtTabDownload
    ) {
        this.rootView = rootView;
        this.imgTabDownload = imgTabDownload;
        this.lneTabDownload = lneTabDownload;
        this.txtTabDownload = txtTabDownload;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMainDownloadItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMainDownloadItemBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is passed only for its layout parameters and addView below does the
        // attaching, so when the flag is true the returned binding's root is already a child of
        // parent.
        View view = inflater.inflate(R.layout.activity_main_download_item, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ActivityMainDownloadItemBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.img_tab_download;
            ImageView imgTabDownload = rootView.findViewById(id);
            if (imgTabDownload == null) {
                break missingId;
            }
            // No lookup is done here: the root itself fills this field, so lneTabDownload and
            // getRoot return the same object.
            LinearLayout lneTabDownload = (LinearLayout) rootView;
            id = R.id.txt_tab_download;
            TextView txtTabDownload = rootView.findViewById(id);
            if (txtTabDownload == null) {
                break missingId;
            }
            return new ActivityMainDownloadItemBinding((LinearLayout) rootView, imgTabDownload,
                    lneTabDownload, txtTabDownload);
        }
        // getResourceName turns the int id into its package:type/entry resource name for the
        // message. For example, if img_tab_download is found but txt_tab_download is not, id was
        // last set at the second lookup and the message names txt_tab_download.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
