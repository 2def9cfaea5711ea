/*
 * Binds the classify menu layout so that callers get its three RecyclerViews as final fields
 * without doing their own lookups. Both inflate overloads build the tree from
 * R.layout.layout_menu_classify and pass it to bind, which is the only place the fields are set.
 * bind can also wrap a tree that was inflated elsewhere. A binding never changes once built. If a
 * view is absent, construction fails with a NullPointerException that names the first absent ID,
 * so no field is left null.
 */
package com.veldelin.cus.qiyijy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.veldelin.cus.qiyijy.R;

public final class LayoutMenuClassifyBinding implements ViewBinding{

    private final LinearLayout rootView;

    @NonNull
    public final RecyclerView  classifyOne;

    @NonNull
    public final RecyclerView  classifyThree;

    @NonNull
    public final RecyclerView  classifyTwo;

    private LayoutMenuClassifyBinding(@NonNull LinearLayout rootView,
            @NonNull RecyclerView classifyOne, @NonNull RecyclerView classifyThree,
            @NonNull RecyclerView classifyTwo) {
        this.rootView     = rootView;
        this.classifyOne  = classifyOne;
        this.classifyThree= classifyThree;
        this.classifyTwo  = classifyTwo;
    }

    @Override
    @NonNull
    public LinearLayout getRoot(){
        return rootView ;
    }

    @NonNull
    public static LayoutMenuClassifyBinding inflate(@NonNull LayoutInflater inflater){
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutMenuClassifyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent){
        // The parent is passed only so the inflater can build layout params for the root.
        // Attaching is done by the explicit addView below, so parent must be non-null whenever
        // attachToParent is true.
        View root = inflater.inflate(R.layout.layout_menu_classify, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutMenuClassifyBinding bind(@NonNull View rootView){
        // Leaves the block with the ID of the first missing view.
        int id;
        // Lookups run in the order one, three, two. If both classify_three and classify_two are
        // absent, the message names classify_three and the later lookup never runs.
        missingId: {
            id = R.id.classify_one;
            RecyclerView classifyOne = rootView.findViewById(id);
            if (classifyOne == null) {
                break missingId;
            }

            id = R.id.classify_three;
            RecyclerView classifyThree = rootView.findViewById(id);
            if (classifyThree == null) {
                break missingId;
            }

            id = R.id.classify_two;
            RecyclerView classifyTwo = rootView.findViewById(id);
            if (classifyTwo == null) {
                break missingId;
            }

            // The cast requires the layout root to be a LinearLayout. A root of any other type
            // fails here with a ClassCastException rather than the missing-view exception.
            return new LayoutMenuClassifyBinding((LinearLayout) rootView, classifyOne, classifyThree, classifyTwo);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
