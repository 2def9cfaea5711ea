/*
 * Binds the course list layout, a RelativeLayout root that holds a nested header, a RecyclerView
 * and a PullRefreshLayout. The header is not kept as a bare view. bind finds its root by ID and
 * wraps it in a LayoutCoursepaperHeaderBinding, so callers reach the header's children through
 * layoutCoursepaperHeader. Both inflate overloads build R.layout.layout_mycourse and go through
 * the same bind path.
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
import com.veldelin.simpleness.view.PullRefreshLayout;

public final class LayoutMycourseBinding implements ViewBinding{

    private final RelativeLayout          rootView;

    public final LayoutCoursepaperHeaderBinding layoutCoursepaperHeader;

    public final RecyclerView             myCourseRecyclerView;

    public final PullRefreshLayout        myCourseRefreshLayout;

    private LayoutMycourseBinding(@NonNull RelativeLayout rootView,
            @NonNull LayoutCoursepaperHeaderBinding layoutCoursepaperHeader,
            @NonNull RecyclerView myCourseRecyclerView,
            @NonNull PullRefreshLayout myCourseRefreshLayout) {
        this.rootView                = rootView;
        this.layoutCoursepaperHeader = layoutCoursepaperHeader;
        this.myCourseRecyclerView    = myCourseRecyclerView;
        this.myCourseRefreshLayout   = myCourseRefreshLayout;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot(){
        return rootView ;
    }

    @NonNull
    public static LayoutMycourseBinding inflate(@NonNull LayoutInflater inflater){
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutMycourseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent){
        // The inflater gets the parent only to derive the root's layout params. The root is added
        // to the parent solely by the addView below, which needs a non-null parent when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.layout_mycourse, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutMycourseBinding bind(@NonNull View rootView){
        // Leaves the block with the ID of the first missing view.
        int id;
        missingId: {
            id = R.id.layout_coursepaper_header;
            // The header is looked up as a plain View because it is not stored itself. Only the
            // nested binding built from it is kept.
            View layoutCoursepaperHeader = rootView.findViewById(id);
            if (layoutCoursepaperHeader == null) {
                break missingId;
            }
            // The nested bind runs before myCourse_recyclerView and myCourse_refreshLayout are
            // looked up, so any exception it raises surfaces before those IDs are checked.
            LayoutCoursepaperHeaderBinding binding = LayoutCoursepaperHeaderBinding.bind(layoutCoursepaperHeader);

            id = R.id.myCourse_recyclerView;
            RecyclerView myCourseRecyclerView = rootView.findViewById(id);
            if (myCourseRecyclerView == null) {
                break missingId;
            }

            id = R.id.myCourse_refreshLayout;
            PullRefreshLayout myCourseRefreshLayout = rootView.findViewById(id);
            if (myCourseRefreshLayout == null) {
                break missingId;
            }

            // The cast requires a RelativeLayout root. Any other type fails here with a
            // ClassCastException after all the lookups have succeeded.
            return new LayoutMycourseBinding((RelativeLayout) rootView, binding,
                    myCourseRecyclerView, myCourseRefreshLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
