/*
 * Binds the activity_mycourse_category layout: a RelativeLayout root with a RecyclerView and a
 * header container exposed through a nested HeadLayoutBinding. bind finds the header container by
 * id and hands it to HeadLayoutBinding.bind, then finds the list. If the view at either id is
 * missing, it raises a NullPointerException naming that id.
 */
package com.veldelin.cus.qiyijy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.veldelin.cus.qiyijy.R;

public final class ActivityMycourseCategoryBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * A nested binding rather than a view. It is built from the view found under category_title,
     * and its fields reach into that subtree.
     */
    @NonNull
    public final HeadLayoutBinding categoryTitle;

    @NonNull
    public final RecyclerView listCategory;

    private ActivityMycourseCategoryBinding(
            @NonNull RelativeLayout rootView,
            @NonNull HeadLayoutBinding categoryTitle,
            @NonNull RecyclerView listCategory
    ) {
        this.rootView = rootView;
        this.categoryTitle = categoryTitle;
        this.listCategory = listCategory;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMycourseCategoryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMycourseCategoryBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        View view = inflater.inflate(R.layout.activity_mycourse_category, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ActivityMycourseCategoryBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.category_title;
            View categoryTitle = rootView.findViewById(id);
            if (categoryTitle == null) {
                break missingId;
            }
            // The header is bound before list_category is looked up, so any failure inside
            // HeadLayoutBinding.bind surfaces first and the list lookup never runs.
            HeadLayoutBinding binding_categoryTitle = HeadLayoutBinding.bind(categoryTitle);
            id = R.id.list_category;
            RecyclerView listCategory = rootView.findViewById(id);
            if (listCategory == null) {
                break missingId;
            }
            return new ActivityMycourseCategoryBinding((RelativeLayout) rootView,
                    binding_categoryTitle, listCategory);
        }
        // Reached only from the two breaks. id is either category_title or list_category,
        // whichever lookup returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
