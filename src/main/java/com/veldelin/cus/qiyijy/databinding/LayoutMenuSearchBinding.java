/*
 * Binds the search menu layout, whose LinearLayout root holds two RelativeLayouts and a
 * NoEmojiEditText, into one holder that does not change. Callers either inflate
 * R.layout.layout_menu_search through the inflate overloads or bind a tree they already have. Both
 * paths end in bind, which either fills every field or throws a NullPointerException that names
 * the absent ID.
 */
package com.veldelin.cus.qiyijy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.view.NoEmojiEditText;

public final class LayoutMenuSearchBinding implements ViewBinding {

    private final LinearLayout     rootView;

    @NonNull
    public final RelativeLayout    clearWord;

    @NonNull
    public final RelativeLayout    courseCancel;

    @NonNull
    public final NoEmojiEditText   courseSearch;

    private LayoutMenuSearchBinding(@NonNull LinearLayout rootView,
            @NonNull RelativeLayout clearWord,
            @NonNull RelativeLayout courseCancel, @NonNull NoEmojiEditText courseSearch) {
        this.rootView = rootView;
        this.clearWord = clearWord;
        this.courseCancel = courseCancel;
        this.courseSearch = courseSearch;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutMenuSearchBinding inflate(@NonNull LayoutInflater inflater){
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutMenuSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent){
        // The parent supplies layout params for the root but is not attached during inflation. The
        // addView call attaches the root only when attachToParent is true, and then parent must be
        // non-null.
        View root = inflater.inflate(R.layout.layout_menu_search,parent,false);
            if(attachToParent){
                parent.addView(root);
            }
           return bind(root);
    }

    @NonNull
    public static LayoutMenuSearchBinding bind(@NonNull View rootView) {
        // Leaves the block with the ID of the first missing view.
        int id;
        // clear_word is checked first, then course_cancel, then course_search. The first null
        // decides which ID appears in the exception message, and the later lookups are skipped.
        missingId: {
            id = R.id.clear_word;
            RelativeLayout clearWord = rootView.findViewById(id);
            if (clearWord == null) {
                break missingId;
            }

            id = R.id.course_cancel;
            RelativeLayout courseCancel = rootView.findViewById(id);
            if (courseCancel == null) {
                break missingId;
            }

            id = R.id.course_search;
            NoEmojiEditText courseSearch = rootView.findViewById(id);
            if (courseSearch == null) {
                break missingId;
            }

            // The root must actually be a LinearLayout. Otherwise this cast throws a
            // ClassCastException even though all three views were found.
            return new LayoutMenuSearchBinding((LinearLayout) rootView, clearWord, courseCancel, courseSearch);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
