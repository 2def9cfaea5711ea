/*
 * Holds typed references to the eight child views of the xuexijilu_item layout under its
 * LinearLayout root. inflate builds the tree from the resource, with or without a parent, and then
 * relies on bind. bind finds each child by id and constructs the binding only when all eight are
 * present. Fields are final, so each binding stays tied to one view tree, and a tree built
 * elsewhere can be passed to bind directly.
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

/**
 * The view binding class for layout/xuexijilu_item.
 */
public final class XuexijiluItemBinding implements ViewBinding {
  /**
   * Root of the item tree, returned by getRoot. Unlike the eight public fields, it has no id
   * lookup of its own.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView courseContentName;

  @NonNull
  public final TextView courseName;

  @NonNull
  public final ImageView coursePic;

  @NonNull
  public final TextView courseware;

  @NonNull
  public final TextView percentTxt;

  @NonNull
  public final TextView timeHour;

  @NonNull
  public final TextView timeYear;

  @NonNull
  public final TextView vipSign;

  private XuexijiluItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView courseContentName, @NonNull TextView courseName,
      @NonNull ImageView coursePic, @NonNull TextView courseware, @NonNull TextView percentTxt,
      @NonNull TextView timeHour, @NonNull TextView timeYear, @NonNull TextView vipSign) {
    this.rootView = rootView;
    this.courseContentName = courseContentName;
    this.courseName = courseName;
    this.coursePic = coursePic;
    this.courseware = courseware;
    this.percentTxt = percentTxt;
    this.timeHour = timeHour;
    this.timeYear = timeYear;
    this.vipSign = vipSign;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static XuexijiluItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and without a parent, so no container supplies layout parameters for the
    // root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static XuexijiluItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets the inflater build the root's layout parameters for that
    // parent, while leaving attachment to the step below.
    View root = inflater.inflate(R.layout.xuexijilu_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static XuexijiluItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // Lookups run in this fixed order, from courseContentName to vipSign. If several views are
      // missing, the first in this order is the one reported.
      id = R.id.courseContentName;
      TextView courseContentName = rootView.findViewById(id);
      if (courseContentName == null) {
        break missingId;
      }

      id = R.id.course_name;
      TextView courseName = rootView.findViewById(id);
      if (courseName == null) {
        break missingId;
      }

      id = R.id.course_pic;
      ImageView coursePic = rootView.findViewById(id);
      if (coursePic == null) {
        break missingId;
      }

      id = R.id.courseware;
      TextView courseware = rootView.findViewById(id);
      if (courseware == null) {
        break missingId;
      }

      id = R.id.percent_txt;
      TextView percentTxt = rootView.findViewById(id);
      if (percentTxt == null) {
        break missingId;
      }

      id = R.id.time_hour;
      TextView timeHour = rootView.findViewById(id);
      if (timeHour == null) {
        break missingId;
      }

      id = R.id.time_year;
      TextView timeYear = rootView.findViewById(id);
      if (timeYear == null) {
        break missingId;
      }

      id = R.id.vip_sign;
      TextView vipSign = rootView.findViewById(id);
      if (vipSign == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned views. The root is cast to LinearLayout, so a
      // root of a different type throws ClassCastException here.
      return new XuexijiluItemBinding((LinearLayout) rootView, courseContentName, courseName,
          coursePic, courseware, percentTxt, timeHour, timeYear, vipSign);
    }
    // id holds the value set just before the failed lookup. For example, a null from percent_txt
    // leaves id at R.id.percent_txt, and that resource's name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
