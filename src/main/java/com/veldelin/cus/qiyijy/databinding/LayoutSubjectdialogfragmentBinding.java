/*
 * Binds the subject dialog layout, a RelativeLayout root that holds a RecyclerView. Unlike the
 * other field, layoutMain is not searched for. bind takes the root view itself, so layoutMain and
 * getRoot() return the same object. inflate builds R.layout.layout_subjectdialogfragment and
 * passes the result to bind.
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

public final class LayoutSubjectdialogfragmentBinding implements ViewBinding{

    private final RelativeLayout rootView;

    @NonNull
    public final RelativeLayout  layoutMain;

    @NonNull
    public final RecyclerView    recyclerView;

    private LayoutSubjectdialogfragmentBinding(@NonNull RelativeLayout rootView,
            @NonNull RelativeLayout layoutMain, @NonNull RecyclerView recyclerView) {
        this.rootView     = rootView;
        this.layoutMain   = layoutMain;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot(){
        return rootView ;
    }

    @NonNull
    public static LayoutSubjectdialogfragmentBinding inflate(@NonNull LayoutInflater inflater){
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutSubjectdialogfragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent){
        // The parent only provides layout params. The root is attached by the following addView,
        // and only when attachToParent is true, which requires a non-null parent.
        View root = inflater.inflate(R.layout.layout_subjectdialogfragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutSubjectdialogfragmentBinding bind(@NonNull View rootView){
        // The root itself serves as layoutMain; leaves the block with the ID of a missing view.
        int id;
        missingId: {
            // This cast happens before any lookup, so a root of another type fails with a
            // ClassCastException even when recyclerView is present.
            RelativeLayout layoutMain = (RelativeLayout) rootView;
            // recyclerView is the only ID checked, so it is the only name the exception can
            // report.
            id = R.id.recyclerView;
            RecyclerView recyclerView = rootView.findViewById(id);
            if (recyclerView == null) {
                break missingId;
            }

            return new LayoutSubjectdialogfragmentBinding((RelativeLayout) rootView, layoutMain,
                    recyclerView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
