/*
 * Binds listview_item_answer_card: a LinearLayout root holding a MyGridView and a TextView.
 * inflate builds the layout and gives its root to bind, which looks up the grid first and the text
 * view second, then returns a binding holding both. If either lookup fails, bind throws a
 * NullPointerException carrying the missing view's resource name instead of returning.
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
import com.veldelin.simpleness.exercise.MyGridView;

public final class ListviewItemAnswerCardBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * The view with id listview_item_gridview must be a MyGridView; otherwise the assignment in
     * bind throws ClassCastException.
     */
    @NonNull
    public final MyGridView listviewItemGridview;

    @NonNull
    public final TextView textviewNumber;

    private ListviewItemAnswerCardBinding(@NonNull LinearLayout rootView,
            @NonNull MyGridView listviewItemGridview, @NonNull TextView textviewNumber) {
        this.rootView = rootView;
        this.listviewItemGridview = listviewItemGridview;
        this.textviewNumber = textviewNumber;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListviewItemAnswerCardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListviewItemAnswerCardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent without attaching keeps the returned view the card's own root,
        // which bind expects.
        View root = inflater.inflate(R.layout.listview_item_answer_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListviewItemAnswerCardBinding bind(@NonNull View rootView) {
        // Any missing view breaks out to the error below with its id.
        int id;
        missingId: {
            id = R.id.listview_item_gridview;
            MyGridView listviewItemGridview = rootView.findViewById(id);
            if (listviewItemGridview == null) {
                break missingId;
            }

            // Reached only after the grid was found; if this lookup fails, id now names
            // textview_number for the message.
            id = R.id.textview_number;
            TextView textviewNumber = rootView.findViewById(id);
            if (textviewNumber == null) {
                break missingId;
            }

            return new ListviewItemAnswerCardBinding((LinearLayout) rootView, listviewItemGridview,
                    textviewNumber);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
