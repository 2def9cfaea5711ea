/*
 * Binds the activity_group_course layout: a LinearLayout root with a back ImageView, a
 * SingleLayoutListView, a title RelativeLayout and a title TextView. inflate creates the tree and
 * calls bind. bind looks up the four required children and throws a NullPointerException with the
 * resource name of the first absent id. Only when all four are found does the private constructor
 * store them.
 */
package com.veldelin.cus.qiyijy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.view.SingleLayoutListView;

public final class ActivityGroupCourseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgBack;

  /**
   * The element under listview must be a SingleLayoutListView, or the assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final SingleLayoutListView listview;

  @NonNull
  public final RelativeLayout relTitleLayout;

  @NonNull
  public final TextView txtTitle;

  private ActivityGroupCourseBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgBack,
      @NonNull SingleLayoutListView listview, @NonNull RelativeLayout relTitleLayout,
      @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.imgBack = imgBack;
    this.listview = listview;
    this.relTitleLayout = relTitleLayout;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGroupCourseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGroupCourseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, so the returned view is the layout root and not the parent.
    View root = inflater.inflate(R.layout.activity_group_course, parent, false);
    if (attachToParent) {
      // Attaching is done by hand and needs a non-null parent when the flag is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGroupCourseBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // Each lookup stores its id first, so breaking out leaves id pointing at the missing view.
    missingId: {
      id = R.id.img_back;
      ImageView imgBack = rootView.findViewById(id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.listview;
      SingleLayoutListView listview = rootView.findViewById(id);
      if (listview == null) {
        break missingId;
      }

      id = R.id.rel_title_layout;
      RelativeLayout relTitleLayout = rootView.findViewById(id);
      if (relTitleLayout == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = rootView.findViewById(id);
      if (txtTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new ActivityGroupCourseBinding((LinearLayout) rootView, imgBack, listview,
          relTitleLayout, txtTitle);
    }
    // When only txt_title is missing, id still equals R.id.txt_title, and the message ends in
    // :id/txt_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
