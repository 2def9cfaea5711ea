/*
 * Binds the activity_modify_group_name layout: an EditText, two TextViews, an ImageView and a
 * RelativeLayout under a LinearLayout root. Either inflate overload builds the tree and passes it
 * to bind. bind resolves five children in a fixed order and builds the binding only when all of
 * them are present. The fields are final, so the binding stays tied to the one view tree it was
 * built from.
 */
package com.veldelin.cus.qiyijy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldelin.cus.qiyijy.R;

public final class ActivityModifyGroupNameBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final EditText editName;

    @NonNull
    public final TextView finish;

    @NonNull
    public final ImageView imgBack;

    @NonNull
    public final RelativeLayout relTitleLayout;

    @NonNull
    public final TextView txtTitle;

    private ActivityModifyGroupNameBinding(
            @NonNull LinearLayout rootView,
            @NonNull EditText editName,
            @NonNull TextView finish,
            @NonNull ImageView imgBack,
            @NonNull RelativeLayout relTitleLayout,
            @NonNull TextView txtTitle
    ) {
        this.rootView = rootView;
        this.editName = editName;
        this.finish = finish;
        this.imgBack = imgBack;
        this.relTitleLayout = relTitleLayout;
        this.txtTitle = txtTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityModifyGroupNameBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityModifyGroupNameBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // A given parent supplies layout parameters only. Attachment waits for the flag, so the
        // inflater itself never adds the view.
        View view = inflater.inflate(R.layout.activity_modify_group_name, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ActivityModifyGroupNameBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup sets id before checking, so on a break id names the first missing child. For
        // example, a layout without finish and txt_title reports finish, since edit_name is
        // checked before it and txt_title comes last.
        missingId:
        {
            id = R.id.edit_name;
            EditText editName = rootView.findViewById(id);
            if (editName == null) {
                break missingId;
            }
            id = R.id.finish;
            TextView finish = rootView.findViewById(id);
            if (finish == null) {
                break missingId;
            }
            id = R.id.img_back;
            ImageView imgBack = rootView.findViewById(id);
            if (imgBack == null) {
                break missingId;
            }
            id = R.id.rel_title_layout;
            RelativeLayout relTitleLayout = rootView.findViewById(id);
            if (relTitleLayout == null) {
                break missingId;
            }
            id = R.id.txt_title;
            TextView txtTitle = rootView.findViewById(id);
            if (txtTitle == null) {
                break missingId;
            }
            // The root is cast unchecked, so if the layout root changes type this throws
            // ClassCastException, even though every child lookup has already succeeded.
            return new ActivityModifyGroupNameBinding((LinearLayout) rootView, editName, finish,
                    imgBack, relTitleLayout, txtTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
