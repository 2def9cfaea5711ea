/*
 * Binds one course_recommend_list_item layout: a LinearLayout root with the item_line view, the
 * RoundedImageView recommend_img and two TextViews, recommend_price and recommend_title. inflate
 * builds the layout and hands its root to bind. bind looks up the four IDs in order and builds the
 * binding only if all of them are present, which leaves every public field non-null.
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
import com.makeramen.roundedimageview.RoundedImageView;

public final class CourseRecommendListItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Typed as a plain View, so only base View methods are available on it without a cast.
     */
    @NonNull
    public final View itemLine;

    /**
     * RoundedImageView comes from the makeramen library; assigning the result of findViewById
     * casts implicitly, so a view of another class under recommend_img would throw
     * ClassCastException.
     */
    @NonNull
    public final RoundedImageView recommendImg;

    @NonNull
    public final TextView recommendPrice;

    @NonNull
    public final TextView recommendTitle;

    /**
     * Private; bind is its only caller.
     */
    private CourseRecommendListItemBinding(@NonNull LinearLayout rootView, @NonNull View itemLine,
        @NonNull RoundedImageView recommendImg, @NonNull TextView recommendPrice,
        @NonNull TextView recommendTitle) {
        this.rootView = rootView;
        this.itemLine = itemLine;
        this.recommendImg = recommendImg;
        this.recommendPrice = recommendPrice;
        this.recommendTitle = recommendTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CourseRecommendListItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CourseRecommendListItemBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so the layout root, not parent, is returned and bound; parent
        // only supplies layout parameters.
        View root = inflater.inflate(R.layout.course_recommend_list_item, parent, false);
        // Calling addView here requires a non-null parent whenever attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CourseRecommendListItemBinding bind(@NonNull View rootView) {
        // Looks up each required view; the first missing one is reported by its ID.
        int id;
        // id always names the last lookup tried; for example, if recommend_price is missing, the
        // block exits with id at R.id.recommend_price, and recommend_title is never searched.
        missingId: {
            id = R.id.item_line;
            View itemLine = rootView.findViewById(id);
            if (itemLine == null) {
                break missingId;
            }

            id = R.id.recommend_img;
            RoundedImageView recommendImg = rootView.findViewById(id);
            if (recommendImg == null) {
                break missingId;
            }

            id = R.id.recommend_price;
            TextView recommendPrice = rootView.findViewById(id);
            if (recommendPrice == null) {
                break missingId;
            }

            id = R.id.recommend_title;
            TextView recommendTitle = rootView.findViewById(id);
            if (recommendTitle == null) {
                break missingId;
            }

            // The root is cast to LinearLayout only here, after every child was found.
            return new CourseRecommendListItemBinding((LinearLayout) rootView, itemLine,
                recommendImg, recommendPrice, recommendTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
