/*
 * Binds the sort menu layout, a LinearLayout root with one RecyclerView, so callers reach the list
 * through sortRecyclerview after calling inflate or bind. inflate builds R.layout.layout_menu_sort
 * and delegates to bind. bind throws a NullPointerException naming sort_recyclerview if the tree
 * does not contain it.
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

public final class LayoutMenuSortBinding implements ViewBinding{

    private final LinearLayout rootView;

    @NonNull
    public final RecyclerView  sortRecyclerview;

    private LayoutMenuSortBinding(@NonNull LinearLayout rootView,
            @NonNull RecyclerView sortRecyclerview) {
        this.rootView        = rootView;
        this.sortRecyclerview= sortRecyclerview;
    }

    @Override
    @NonNull
    public LinearLayout getRoot(){
        return rootView ;
    }

    @NonNull
    public static LayoutMenuSortBinding inflate(@NonNull LayoutInflater inflater){
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutMenuSortBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent){
        // The parent is used only for layout params here. Attaching happens in the addView below,
        // which needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.layout_menu_sort, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutMenuSortBinding bind(@NonNull View rootView){
        // Leaves the block with the ID of the first missing view.
        int id;
        // There is only one required view, so the block exits only when sort_recyclerview is
        // absent, and id always holds that ID when the exception is built.
        missingId: {
            id = R.id.sort_recyclerview;
            RecyclerView sortRecyclerview = rootView.findViewById(id);
            if (sortRecyclerview == null) {
                break missingId;
            }

            // A non-LinearLayout root fails this cast with a ClassCastException.
            return new LayoutMenuSortBinding((LinearLayout) rootView, sortRecyclerview);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
