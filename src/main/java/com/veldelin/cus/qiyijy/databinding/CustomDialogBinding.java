/*
 * Binds the custom_dialog layout: a LinearLayout root holding the TextViews dialog_left,
 * dialog_right, dialog_text and dialog_title, a dialog_view_line view, a ScrollView and the
 * title_layout LinearLayout. inflate builds the tree, and bind finds all seven views by ID in a
 * fixed order, constructing the binding only when each one exists. The instance keeps no state
 * beyond these final references to views inside the root.
 */
package com.veldelin.cus.qiyijy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldelin.cus.qiyijy.R;

public final class CustomDialogBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView dialogLeft;

    @NonNull
    public final TextView dialogRight;

    @NonNull
    public final TextView dialogText;

    @NonNull
    public final TextView dialogTitle;

    /**
     * A plain View, so only base View methods are available on it without a cast.
     */
    @NonNull
    public final View dialogViewLine;

    /**
     * Like every lookup here, it is found by searching the root's whole subtree, so how deeply it
     * sits in the layout does not affect binding.
     */
    @NonNull
    public final ScrollView scrollview;

    @NonNull
    public final LinearLayout titleLayout;

    /**
     * Private; bind is its only caller, so no field is ever null.
     */
    private CustomDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView dialogLeft,
        @NonNull TextView dialogRight, @NonNull TextView dialogText,
        @NonNull TextView dialogTitle, @NonNull View dialogViewLine,
        @NonNull ScrollView scrollview, @NonNull LinearLayout titleLayout) {
        this.rootView = rootView;
        this.dialogLeft = dialogLeft;
        this.dialogRight = dialogRight;
        this.dialogText = dialogText;
        this.dialogTitle = dialogTitle;
        this.dialogViewLine = dialogViewLine;
        this.scrollview = scrollview;
        this.titleLayout = titleLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CustomDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CustomDialogBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attach set to false so the returned view is the dialog layout's root
        // rather than parent; parent only shapes the layout parameters.
        View root = inflater.inflate(R.layout.custom_dialog, parent, false);
        // parent must be non-null here; the one-argument overload avoids this by passing null with
        // false.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CustomDialogBinding bind(@NonNull View rootView) {
        // Looks up each required view; the first missing one is reported by its ID.
        int id;
        // Checks run from dialog_left to title_layout; for example, with both dialog_text and
        // scrollview absent, id stops at R.id.dialog_text, and only that name is reported.
        missingId: {
            id = R.id.dialog_left;
            TextView dialogLeft = rootView.findViewById(id);
            if (dialogLeft == null) {
                break missingId;
            }

            id = R.id.dialog_right;
            TextView dialogRight = rootView.findViewById(id);
            if (dialogRight == null) {
                break missingId;
            }

            id = R.id.dialog_text;
            TextView dialogText = rootView.findViewById(id);
            if (dialogText == null) {
                break missingId;
            }

            id = R.id.dialog_title;
            TextView dialogTitle = rootView.findViewById(id);
            if (dialogTitle == null) {
                break missingId;
            }

            id = R.id.dialog_view_line;
            View dialogViewLine = rootView.findViewById(id);
            if (dialogViewLine == null) {
                break missingId;
            }

            id = R.id.scrollview;
            ScrollView scrollview = rootView.findViewById(id);
            if (scrollview == null) {
                break missingId;
            }

            id = R.id.title_layout;
            LinearLayout titleLayout = rootView.findViewById(id);
            if (titleLayout == null) {
                break missingId;
            }

            // The LinearLayout cast of the root happens only after all seven children were found,
            // so a missing child is always reported first.
            return new CustomDialogBinding((LinearLayout) rootView, dialogLeft, dialogRight,
                dialogText, dialogTitle, dialogViewLine, scrollview, titleLayout);
        }
        // Converts the failing numeric ID into its resource name, ending in id/ plus the entry
        // name, so the message names the view by its layout ID.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
