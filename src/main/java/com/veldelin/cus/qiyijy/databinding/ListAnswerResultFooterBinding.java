/*
 * Binds the answer result footer layout, a LinearLayout root with an HtmlTextView and a TextView.
 * inflate builds R.layout.list_answer_result_footer and delegates to bind. bind resolves
 * answer_result_content and then answer_result_title, and throws a NullPointerException that names
 * the first absent ID.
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
import com.veldelin.simpleness.view.HtmlTextView;

public final class ListAnswerResultFooterBinding implements ViewBinding{

    private final LinearLayout  rootView;

    @NonNull
    public final HtmlTextView   answerResultContent;

    @NonNull
    public final TextView       answerResultTitle;

    private ListAnswerResultFooterBinding(@NonNull LinearLayout rootView,
            @NonNull HtmlTextView answerResultContent, @NonNull TextView answerResultTitle) {
        this.rootView             = rootView;
        this.answerResultContent  = answerResultContent;
        this.answerResultTitle    = answerResultTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot(){
        return rootView ;
    }

    @NonNull
    public static ListAnswerResultFooterBinding inflate(@NonNull LayoutInflater inflate){
        return inflate(inflate, null, false);
    }

    @NonNull
    public static ListAnswerResultFooterBinding inflate(@NonNull LayoutInflater inflate, @Nullable ViewGroup parent, boolean attachToParent
    )
    {
        // The parent gives the root its layout params without attaching it. The addView below
        // attaches it only when attachToParent is true, which needs a non-null parent.
        View root = inflate.inflate(R.layout.list_answer_result_footer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListAnswerResultFooterBinding bind(@NonNull View rootView) {
        // Leaves the block with the ID of the first missing view.
        int id;
        missingId: {
            id = R.id.answer_result_content;
            HtmlTextView answerResultContent = rootView.findViewById(id);
            if (answerResultContent == null) {
                break missingId;
            }

            id = R.id.answer_result_title;
            TextView answerResultTitle = rootView.findViewById(id);
            if (answerResultTitle == null) {
                break missingId;
            }

            // The cast requires a LinearLayout root. Any other type fails here with a
            // ClassCastException even though both views were found.
            return new ListAnswerResultFooterBinding((LinearLayout) rootView, answerResultContent,
                    answerResultTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
