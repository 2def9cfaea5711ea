/*
 * Gives typed access to the views of the list_answer_result_header layout: a LinearLayout root
 * holding four TextViews. Callers either inflate the layout, which then hands the new root to
 * bind, or call bind on a view tree they already have. bind finds each child by id and either
 * returns a binding with all four set or throws, so a returned binding never holds a null view.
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

public final class ListAnswerResultHeaderBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView isIncludeSubjective;

    @NonNull
    public final TextView txtGetScore;

    @NonNull
    public final TextView txtTotalScore;

    @NonNull
    public final TextView txtTypeScore;

    private ListAnswerResultHeaderBinding(@NonNull LinearLayout rootView, @NonNull TextView isIncludeSubjective,
            @NonNull TextView txtGetScore, @NonNull TextView txtTotalScore, @NonNull TextView txtTypeScore) {
        this.rootView = rootView;
        this.isIncludeSubjective = isIncludeSubjective;
        this.txtGetScore = txtGetScore;
        this.txtTotalScore = txtTotalScore;
        this.txtTypeScore = txtTypeScore;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListAnswerResultHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListAnswerResultHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is passed only so the inflater can build layout params for the root.
        // Attaching stays off so the call returns the inflated root rather than the parent, and
        // the attach is then done by hand. When attachToParent is true, parent must not be null.
        View root = inflater.inflate(R.layout.list_answer_result_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListAnswerResultHeaderBinding bind(@NonNull View rootView) {
        // Any missing view breaks out to the error below with its id.
        int id;
        missingId: {
            // id is updated before each lookup, so a failed lookup leaves the id of that exact
            // view for the message built after the block.
            id = R.id.is_include_subjective;
            TextView isIncludeSubjective = rootView.findViewById(id);
            if (isIncludeSubjective == null) {
                break missingId;
            }

            id = R.id.txt_getScore;
            TextView txtGetScore = rootView.findViewById(id);
            if (txtGetScore == null) {
                break missingId;
            }

            id = R.id.txt_total_score;
            TextView txtTotalScore = rootView.findViewById(id);
            if (txtTotalScore == null) {
                break missingId;
            }

            id = R.id.txt_type_score;
            TextView txtTypeScore = rootView.findViewById(id);
            if (txtTypeScore == null) {
                break missingId;
            }

            // The cast assumes a LinearLayout root; another root type throws ClassCastException
            // here.
            return new ListAnswerResultHeaderBinding((LinearLayout) rootView, isIncludeSubjective, txtGetScore,
                    txtTotalScore, txtTypeScore);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
