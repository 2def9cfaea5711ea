/*
 * Binds the list_answer_result_item layout, a RelativeLayout root with a name TextView and a score
 * TextView. inflate builds the layout and passes its root to bind. bind looks up both children by
 * id and returns a binding only when both exist; otherwise it throws a NullPointerException naming
 * the first missing id.
 */
package com.veldelin.cus.qiyijy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldelin.cus.qiyijy.R;

public final class ListAnswerResultItemBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView itemTypeName;

    @NonNull
    public final TextView itemTypeScore;

    private ListAnswerResultItemBinding(@NonNull RelativeLayout rootView, @NonNull TextView itemTypeName,
            @NonNull TextView itemTypeScore) {
        this.rootView = rootView;
        this.itemTypeName = itemTypeName;
        this.itemTypeScore = itemTypeScore;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListAnswerResultItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListAnswerResultItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToParent is never handed to the inflater, which keeps the return value the item
        // root; the root is added to parent afterwards when requested.
        View root = inflater.inflate(R.layout.list_answer_result_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListAnswerResultItemBinding bind(@NonNull View rootView) {
        // Any missing view breaks out to the error below with its id.
        int id;
        missingId: {
            // Lookups run in this order, so if both views are missing the message names
            // item_type_name.
            id = R.id.item_type_name;
            TextView itemTypeName = rootView.findViewById(id);
            if (itemTypeName == null) {
                break missingId;
            }

            id = R.id.item_type_score;
            TextView itemTypeScore = rootView.findViewById(id);
            if (itemTypeScore == null) {
                break missingId;
            }

            return new ListAnswerResultItemBinding((RelativeLayout) rootView, itemTypeName, itemTypeScore);
        }
        // Runs only after a break, with id holding the view that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
