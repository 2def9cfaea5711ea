/*
 * Binds the course_recommend_list_banner layout, which is a RelativeLayout root with a single
 * ImageView, course_recommend_banner_img. Both inflate overloads end in bind, and bind returns a
 * binding only when that image is found.
 */
package com.veldelin.cus.qiyijy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldelin.cus.qiyijy.R;

public final class CourseRecommendListBannerBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView courseRecommendBannerImg;

    /**
     * Private; bind calls it only with a non-null image, so courseRecommendBannerImg is never
     * null.
     */
    private CourseRecommendListBannerBinding(@NonNull RelativeLayout rootView,
        @NonNull ImageView courseRecommendBannerImg) {
        this.rootView = rootView;
        this.courseRecommendBannerImg = courseRecommendBannerImg;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CourseRecommendListBannerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CourseRecommendListBannerBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // The attach flag is false here so the inflater returns the layout root; attaching happens
        // through the addView below.
        View root = inflater.inflate(R.layout.course_recommend_list_banner, parent, false);
        // Needs a non-null parent when true; the one-argument overload always passes null and
        // false.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CourseRecommendListBannerBinding bind(@NonNull View rootView) {
        // Looks up the required view; if it is missing, it is reported by its ID.
        int id;
        missingId: {
            id = R.id.course_recommend_banner_img;
            ImageView courseRecommendBannerImg = rootView.findViewById(id);
            if (courseRecommendBannerImg == null) {
                break missingId;
            }

            return new CourseRecommendListBannerBinding((RelativeLayout) rootView,
                courseRecommendBannerImg);
        }
        // getResourceName gives the full resource name, ending in id/course_recommend_banner_img,
        // for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
