/*
 * Binds the activit_purchase_course layout to a typed holder: inflate() creates the view tree, and
 * bind() looks up the three course tab text views, the frame, the tab row, the background view and
 * the ViewPager by id. It also wraps the included header in a HeadLayoutBinding. Only after every
 * lookup succeeds does bind() call the private constructor. Callers then reach the views through
 * the public fields and the RelativeLayout root through getRoot().
 */
package com.veldelin.cus.qiyijy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.veldelin.cus.qiyijy.R;

public final class ActivitPurchaseCourseBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView courseAll;

  @NonNull
  public final TextView courseFinished;

  @NonNull
  public final TextView courseNotFinished;

  @NonNull
  public final FrameLayout framePurchase;

  /**
   * Nested binding for the included header layout, built from the include's root view inside
   * bind().
   */
  @NonNull
  public final HeadLayoutBinding incPurchase;

  @NonNull
  public final LinearLayout lneTabCourse;

  @NonNull
  public final View viewBg;

  @NonNull
  public final ViewPager viewpager;

  private ActivitPurchaseCourseBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView courseAll, @NonNull TextView courseFinished,
      @NonNull TextView courseNotFinished, @NonNull FrameLayout framePurchase,
      @NonNull HeadLayoutBinding incPurchase, @NonNull LinearLayout lneTabCourse,
      @NonNull View viewBg, @NonNull ViewPager viewpager) {
    this.rootView = rootView;
    this.courseAll = courseAll;
    this.courseFinished = courseFinished;
    this.courseNotFinished = courseNotFinished;
    this.framePurchase = framePurchase;
    this.incPurchase = incPurchase;
    this.lneTabCourse = lneTabCourse;
    this.viewBg = viewBg;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitPurchaseCourseBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a root that is not attached to any parent; the caller places getRoot() in a
    // hierarchy later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitPurchaseCourseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself; the parent only supplies layout params, and attaching
    // happens through addView when requested, which then requires parent to be non-null.
    View root = inflater.inflate(R.layout.activit_purchase_course, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitPurchaseCourseBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error can name the missing view.
    int id;
    // Each step stores its id before the lookup, so a break leaves id pointing at the first view
    // that could not be found, for example course_finished if course_all exists but
    // course_finished does not.
    missingId: {
      id = R.id.course_all;
      TextView courseAll = rootView.findViewById(id);
      if (courseAll == null) {
        break missingId;
      }

      id = R.id.course_finished;
      TextView courseFinished = rootView.findViewById(id);
      if (courseFinished == null) {
        break missingId;
      }

      id = R.id.course_not_finished;
      TextView courseNotFinished = rootView.findViewById(id);
      if (courseNotFinished == null) {
        break missingId;
      }

      id = R.id.frame_purchase;
      FrameLayout framePurchase = rootView.findViewById(id);
      if (framePurchase == null) {
        break missingId;
      }

      id = R.id.inc_purchase;
      View incPurchase = rootView.findViewById(id);
      if (incPurchase == null) {
        break missingId;
      }
      // A present include is turned into a HeadLayoutBinding at once; that call checks the
      // header's own children.
      HeadLayoutBinding binding_incPurchase = HeadLayoutBinding.bind(incPurchase);

      id = R.id.lne_tab_course;
      LinearLayout lneTabCourse = rootView.findViewById(id);
      if (lneTabCourse == null) {
        break missingId;
      }

      id = R.id.view_bg;
      View viewBg = rootView.findViewById(id);
      if (viewBg == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager viewpager = rootView.findViewById(id);
      if (viewpager == null) {
        break missingId;
      }

      // Casting to RelativeLayout matches the getRoot() return type and fails with
      // ClassCastException if the layout's top element is another type.
      return new ActivitPurchaseCourseBinding((RelativeLayout) rootView, courseAll,
          courseFinished, courseNotFinished, framePurchase, binding_incPurchase, lneTabCourse,
          viewBg, viewpager);
    }
    // The numeric id is turned back into its resource name so the exception message shows which
    // view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
