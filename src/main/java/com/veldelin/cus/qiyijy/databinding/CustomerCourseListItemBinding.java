/*
 * Wraps the customer_course_list_item layout, a LinearLayout root with a picture ImageView, a
 * plain View named itemLine and three TextViews for title, class hour and progress. inflate builds
 * the view tree and hands it to bind. bind can also take a root that was inflated elsewhere.
 * Either path returns only when all five children exist, otherwise it throws NullPointerException
 * naming the first missing id.
 */
package com.veldelin.cus.qiyijy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldelin.cus.qiyijy.R;

public final class CustomerCourseListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgCoursePicture;

  @NonNull
  public final View itemLine;

  @NonNull
  public final TextView txtClassHour;

  @NonNull
  public final TextView txtCourseTitle;

  @NonNull
  public final TextView txtProgress;

  private CustomerCourseListItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgCoursePicture, @NonNull View itemLine, @NonNull TextView txtClassHour,
      @NonNull TextView txtCourseTitle, @NonNull TextView txtProgress) {
    this.rootView = rootView;
    this.imgCoursePicture = imgCoursePicture;
    this.itemLine = itemLine;
    this.txtClassHour = txtClassHour;
    this.txtCourseTitle = txtCourseTitle;
    this.txtProgress = txtProgress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomerCourseListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomerCourseListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes the root's layout params here; with attachToParent false
    // the caller adds getRoot() where it is needed.
    View root = inflater.inflate(R.layout.customer_course_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomerCourseListItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in field order, and the first null breaks out with id still holding that
    // lookup's id.
    missingId: {
      id = R.id.img_course_picture;
      ImageView imgCoursePicture = rootView.findViewById(id);
      if (imgCoursePicture == null) {
        break missingId;
      }

      id = R.id.item_line;
      // itemLine is typed as View, so any view type with this id passes the check.
      View itemLine = rootView.findViewById(id);
      if (itemLine == null) {
        break missingId;
      }

      id = R.id.txt_class_hour;
      TextView txtClassHour = rootView.findViewById(id);
      if (txtClassHour == null) {
        break missingId;
      }

      id = R.id.txt_course_title;
      TextView txtCourseTitle = rootView.findViewById(id);
      if (txtCourseTitle == null) {
        break missingId;
      }

      id = R.id.txt_progress;
      TextView txtProgress = rootView.findViewById(id);
      if (txtProgress == null) {
        break missingId;
      }

      // Casting rootView to LinearLayout throws ClassCastException if the layout's root type
      // differs.
      return new CustomerCourseListItemBinding((LinearLayout) rootView, imgCoursePicture, itemLine,
          txtClassHour, txtCourseTitle, txtProgress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
