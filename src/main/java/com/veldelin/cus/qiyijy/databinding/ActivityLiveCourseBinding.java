/*
 * Holds typed references for the live course screen, which has a RelativeLayout root: an included
 * title section, a frame and a row layout, three text views, a plain View and a ViewPager. inflate
 * builds activity_live_course and hands its root to bind, which checks eight ids in declaration
 * order, wraps live_title in a HeadLayoutBinding, and constructs the holder only when every lookup
 * succeeds. The first missing id aborts the rest and is reported by resource name.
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

public final class ActivityLiveCourseBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, whose return type narrows View to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout frameTab;

  /**
   * Nested holder built from the live_title view; the header's own views are reached through it.
   */
  @NonNull
  public final HeadLayoutBinding liveTitle;

  @NonNull
  public final LinearLayout lneTabCourse;

  @NonNull
  public final TextView txtAll;

  @NonNull
  public final TextView txtLiving;

  @NonNull
  public final TextView txtOver;

  /**
   * Held as a plain View, so only View methods apply without a cast.
   */
  @NonNull
  public final View viewLoad;

  @NonNull
  public final ViewPager viewpager;

  private ActivityLiveCourseBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout frameTab, @NonNull HeadLayoutBinding liveTitle,
      @NonNull LinearLayout lneTabCourse, @NonNull TextView txtAll, @NonNull TextView txtLiving,
      @NonNull TextView txtOver, @NonNull View viewLoad, @NonNull ViewPager viewpager) {
    this.rootView = rootView;
    this.frameTab = frameTab;
    this.liveTitle = liveTitle;
    this.lneTabCourse = lneTabCourse;
    this.txtAll = txtAll;
    this.txtLiving = txtLiving;
    this.txtOver = txtOver;
    this.viewLoad = viewLoad;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLiveCourseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLiveCourseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false gives the root layout parameters from parent but
    // returns the root itself, which bind needs for its lookups and cast.
    View root = inflater.inflate(R.layout.activity_live_course, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLiveCourseBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so that a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.frame_tab;
      FrameLayout frameTab = rootView.findViewById(id);
      if (frameTab == null) {
        break missingId;
      }

      id = R.id.live_title;
      View liveTitle = rootView.findViewById(id);
      if (liveTitle == null) {
        break missingId;
      }
      // This runs before the six remaining lookups, so if HeadLayoutBinding.bind throws, that
      // exception escapes instead of the missing-id message.
      HeadLayoutBinding binding_liveTitle = HeadLayoutBinding.bind(liveTitle);

      id = R.id.lne_tab_course;
      LinearLayout lneTabCourse = rootView.findViewById(id);
      if (lneTabCourse == null) {
        break missingId;
      }

      id = R.id.txt_all;
      TextView txtAll = rootView.findViewById(id);
      if (txtAll == null) {
        break missingId;
      }

      id = R.id.txt_living;
      TextView txtLiving = rootView.findViewById(id);
      if (txtLiving == null) {
        break missingId;
      }

      id = R.id.txt_over;
      TextView txtOver = rootView.findViewById(id);
      if (txtOver == null) {
        break missingId;
      }

      id = R.id.view_load;
      View viewLoad = rootView.findViewById(id);
      if (viewLoad == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager viewpager = rootView.findViewById(id);
      if (viewpager == null) {
        break missingId;
      }

      return new ActivityLiveCourseBinding((RelativeLayout) rootView, frameTab, binding_liveTitle,
          lneTabCourse, txtAll, txtLiving, txtOver, viewLoad, viewpager);
    }
    // For example, if txt_living is absent, id was last set to it and the message names it, even
    // if viewpager is also missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
