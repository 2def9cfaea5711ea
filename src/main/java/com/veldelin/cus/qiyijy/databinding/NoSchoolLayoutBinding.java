/*
 * Binds the no_school_layout tree, a RelativeLayout root with three children, to final fields. The
 * inflate overloads hand the new tree to bind. bind looks up imageView, no_school_scan and
 * textView in that order and reuses the root as lneNoSchool. It builds the object only when all
 * three lookups succeed, and otherwise throws a NullPointerException naming the first id it did
 * not find.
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

public final class NoSchoolLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imageView;

  /**
   * This is the same RelativeLayout as rootView, taken from the root in bind rather than looked
   * up.
   */
  @NonNull
  public final RelativeLayout lneNoSchool;

  @NonNull
  public final LinearLayout noSchoolScan;

  @NonNull
  public final TextView textView;

  private NoSchoolLayoutBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imageView,
      @NonNull RelativeLayout lneNoSchool, @NonNull LinearLayout noSchoolScan,
      @NonNull TextView textView) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.lneNoSchool = lneNoSchool;
    this.noSchoolScan = noSchoolScan;
    this.textView = textView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoSchoolLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoSchoolLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.no_school_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoSchoolLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.imageView;
      ImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      // This step sets no id, so it can never cause the missing-view exception. A root of another
      // type throws ClassCastException here.
      RelativeLayout lneNoSchool = (RelativeLayout) rootView;

      id = R.id.no_school_scan;
      LinearLayout noSchoolScan = rootView.findViewById(id);
      if (noSchoolScan == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = rootView.findViewById(id);
      if (textView == null) {
        break missingId;
      }

      // This line runs only when all three lookups returned a view. The root is passed both as
      // rootView and as lneNoSchool.
      return new NoSchoolLayoutBinding((RelativeLayout) rootView, imageView, lneNoSchool,
          noSchoolScan, textView);
    }
    // id holds the lookup that broke out. For example, if imageView is found but no_school_scan is
    // missing, the message names no_school_scan, and textView is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
