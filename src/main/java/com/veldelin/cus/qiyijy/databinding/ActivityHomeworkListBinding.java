/*
 * Collects typed references to the homework list screen's views: two text views, a cursor image, a
 * frame, a ViewPager, a row layout, a background view and an included title section. bind checks
 * eight ids in a fixed order and stops at the first missing one, so an exception names only that
 * id even if later ones are also missing. The title section is handed to OtherTitleBinding.bind
 * and stored as that nested holder instead of as a raw view.
 */
package com.veldelin.cus.qiyijy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.veldelin.cus.qiyijy.R;

public final class ActivityHomeworkListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView allHomework;

  @NonNull
  public final ImageView cursor;

  @NonNull
  public final FrameLayout frameHomework;

  @NonNull
  public final ViewPager homeworkViewpager;

  @NonNull
  public final LinearLayout lneTabClass;

  @NonNull
  public final TextView myRelease;

  /**
   * Nested holder for the included title section; its views are reached through it, since this
   * class has no fields for them.
   */
  @NonNull
  public final OtherTitleBinding titleHomework;

  @NonNull
  public final View viewBg;

  private ActivityHomeworkListBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView allHomework, @NonNull ImageView cursor,
      @NonNull FrameLayout frameHomework, @NonNull ViewPager homeworkViewpager,
      @NonNull LinearLayout lneTabClass, @NonNull TextView myRelease,
      @NonNull OtherTitleBinding titleHomework, @NonNull View viewBg) {
    this.rootView = rootView;
    this.allHomework = allHomework;
    this.cursor = cursor;
    this.frameHomework = frameHomework;
    this.homeworkViewpager = homeworkViewpager;
    this.lneTabClass = lneTabClass;
    this.myRelease = myRelease;
    this.titleHomework = titleHomework;
    this.viewBg = viewBg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHomeworkListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeworkListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the root take its layout parameters from
    // parent, while the returned view stays the layout root that bind expects.
    View root = inflater.inflate(R.layout.activity_homework_list, parent, false);
    // Passing true with a null parent fails here with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHomeworkListBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so that a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.all_homework;
      TextView allHomework = rootView.findViewById(id);
      if (allHomework == null) {
        break missingId;
      }

      id = R.id.cursor;
      ImageView cursor = rootView.findViewById(id);
      if (cursor == null) {
        break missingId;
      }

      id = R.id.frame_homework;
      FrameLayout frameHomework = rootView.findViewById(id);
      if (frameHomework == null) {
        break missingId;
      }

      id = R.id.homework_viewpager;
      ViewPager homeworkViewpager = rootView.findViewById(id);
      if (homeworkViewpager == null) {
        break missingId;
      }

      id = R.id.lne_tab_class;
      LinearLayout lneTabClass = rootView.findViewById(id);
      if (lneTabClass == null) {
        break missingId;
      }

      id = R.id.my_release;
      TextView myRelease = rootView.findViewById(id);
      if (myRelease == null) {
        break missingId;
      }

      id = R.id.title_homework;
      // The title section is looked up as a plain View because only the nested holder, not the
      // view itself, is kept.
      View titleHomework = rootView.findViewById(id);
      if (titleHomework == null) {
        break missingId;
      }
      // This call runs before view_bg is checked, so any exception thrown from
      // OtherTitleBinding.bind escapes as is, and view_bg is never looked up.
      OtherTitleBinding binding_titleHomework = OtherTitleBinding.bind(titleHomework);

      id = R.id.view_bg;
      View viewBg = rootView.findViewById(id);
      if (viewBg == null) {
        break missingId;
      }

      // All eight lookups succeeded; the cast assumes the layout's root element is a
      // RelativeLayout.
      return new ActivityHomeworkListBinding((RelativeLayout) rootView, allHomework, cursor,
          frameHomework, homeworkViewpager, lneTabClass, myRelease, binding_titleHomework, viewBg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
