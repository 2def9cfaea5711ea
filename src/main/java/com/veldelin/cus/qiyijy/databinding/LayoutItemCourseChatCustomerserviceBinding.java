/*
 * Binds one course item row with a RelativeLayout root, exposing a photo ImageView and three
 * TextViews named for the course id, price and title. Views come either from inflate, which
 * inflates the row layout and can append it to a parent, or from bind on an existing view. In both
 * cases every field is non-null, or bind throws.
 */
package com.veldelin.cus.qiyijy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldelin.cus.qiyijy.R;

public final class LayoutItemCourseChatCustomerserviceBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The photo is the only ImageView, and the other three children are all TextView. Swapping the
   * constructor arguments for id, price and title would therefore still compile and would bind the
   * wrong views to the fields.
   */
  @NonNull
  public final ImageView imageViewCoursePhoto;

  @NonNull
  public final TextView textViewCourseId;

  @NonNull
  public final TextView textViewCoursePrice;

  @NonNull
  public final TextView textViewCourseTitle;

  private LayoutItemCourseChatCustomerserviceBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imageViewCoursePhoto, @NonNull TextView textViewCourseId,
      @NonNull TextView textViewCoursePrice, @NonNull TextView textViewCourseTitle) {
    this.rootView = rootView;
    this.imageViewCoursePhoto = imageViewCoursePhoto;
    this.textViewCourseId = textViewCourseId;
    this.textViewCoursePrice = textViewCoursePrice;
    this.textViewCourseTitle = textViewCourseTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutItemCourseChatCustomerserviceBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Pass a null parent only with attachToParent set to false. With true, the row is added at the
   * end of parent through addView.
   */
  @NonNull
  public static LayoutItemCourseChatCustomerserviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_item_course_chat_customerservice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutItemCourseChatCustomerserviceBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.imageView_coursePhoto;
      ImageView imageViewCoursePhoto = rootView.findViewById(id);
      if (imageViewCoursePhoto == null) {
        break missingId;
      }

      id = R.id.textView_courseId;
      TextView textViewCourseId = rootView.findViewById(id);
      if (textViewCourseId == null) {
        break missingId;
      }

      id = R.id.textView_coursePrice;
      TextView textViewCoursePrice = rootView.findViewById(id);
      if (textViewCoursePrice == null) {
        break missingId;
      }

      id = R.id.textView_courseTitle;
      TextView textViewCourseTitle = rootView.findViewById(id);
      if (textViewCourseTitle == null) {
        break missingId;
      }

      // All four lookups have succeeded at this point, and the row's root must be a RelativeLayout
      // for this cast.
      return new LayoutItemCourseChatCustomerserviceBinding((RelativeLayout) rootView,
          imageViewCoursePhoto, textViewCourseId, textViewCoursePrice, textViewCourseTitle);
    }
    // If textView_coursePrice were absent, the photo and course-id lookups would pass, id would
    // hold R.id.textView_coursePrice, and the thrown message would name it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
