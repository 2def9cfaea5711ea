/*
 * Wraps the activity_main_frame_tab_item layout, keeping one field per view: two ImageViews, two
 * TextViews, a LinearLayout and a RelativeLayout, all inside a LinearLayout root. The inflate
 * overloads create the tree and delegate to bind. bind checks six child ids in a fixed order and
 * uses the root itself as a seventh field. Once construction returns, every field is final and
 * non-null, so the binding stays tied to the one tree it was built from.
 */
package com.veldelin.cus.qiyijy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldelin.cus.qiyijy.R;

public final class ActivityMainFrameTabItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView customImgTab;

    @NonNull
    public final LinearLayout customLyoutTab;

    @NonNull
    public final TextView customTvTab;

    @NonNull
    public final LinearLayout frameLayoutTabItem;

    @NonNull
    public final RelativeLayout layoutRedPoint;

    @NonNull
    public final ImageView position;

    @NonNull
    public final TextView redDotCommunicate;

    /**
     * Private, so instances come only from bind, which makes sure every argument was found first.
     */
    private ActivityMainFrameTabItemBinding(
            @NonNull LinearLayout rootView,
            @NonNull ImageView customImgTab,
            @NonNull LinearLayout customLyoutTab,
            @NonNull TextView customTvTab,
            @NonNull LinearLayout frameLayoutTabItem,
            @NonNull RelativeLayout layoutRedPoint,
            @NonNull ImageView position,
            @NonNull TextView redDotCommunicate
    ) {
        this.rootView = rootView;
        this.customImgTab = customImgTab;
        this.customLyoutTab = customLyoutTab;
        this.customTvTab = customTvTab;
        this.frameLayoutTabItem = frameLayoutTabItem;
        this.layoutRedPoint = layoutRedPoint;
        this.position = position;
        this.redDotCommunicate = redDotCommunicate;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMainFrameTabItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMainFrameTabItemBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        View view = inflater.inflate(R.layout.activity_main_frame_tab_item, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ActivityMainFrameTabItemBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in declaration order and the first null breaks out. A layout lacking both
        // position and redDot_communicate reports only position, because that check comes first.
        missingId:
        {
            id = R.id.custom_img_tab;
            ImageView customImgTab = rootView.findViewById(id);
            if (customImgTab == null) {
                break missingId;
            }
            // findViewById searches the root and all its descendants, so custom_lyout_tab may sit
            // at any depth. The target type is inferred from the assignment, so a view of another
            // class under this id fails with ClassCastException.
            id = R.id.custom_lyout_tab;
            LinearLayout customLyoutTab = rootView.findViewById(id);
            if (customLyoutTab == null) {
                break missingId;
            }
            id = R.id.custom_tv_tab;
            TextView customTvTab = rootView.findViewById(id);
            if (customTvTab == null) {
                break missingId;
            }
            // frameLayoutTabItem is the root itself, not a found child, so it is the same object
            // as rootView. The cast throws ClassCastException if the layout root is not a
            // LinearLayout.
            LinearLayout frameLayoutTabItem = (LinearLayout) rootView;
            id = R.id.layout_redPoint;
            RelativeLayout layoutRedPoint = rootView.findViewById(id);
            if (layoutRedPoint == null) {
                break missingId;
            }
            id = R.id.position;
            ImageView position = rootView.findViewById(id);
            if (position == null) {
                break missingId;
            }
            id = R.id.redDot_communicate;
            TextView redDotCommunicate = rootView.findViewById(id);
            if (redDotCommunicate == null) {
                break missingId;
            }
            return new ActivityMainFrameTabItemBinding((LinearLayout) rootView, customImgTab,
                    customLyoutTab, customTvTab, frameLayoutTabItem, layoutRedPoint, position,
                    redDotCommunicate);
        }
        // Reached only through a break. id still holds the resource id of the failed lookup, and
        // it is turned into its full name for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
