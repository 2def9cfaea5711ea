/*
 * Binds the public_homework_layout, a RelativeLayout root, to its required children: a
 * LinearLayout, two plain Views, a ScrollView, a HomeworkGroupLayout, and an included section
 * wrapped by its own HomeworkBottomBinding. inflate builds the tree and calls bind, which checks
 * the six ids in field order and throws on the first absent one. Along the way bind composes the
 * nested binding, so callers reach the included views through homeworkBottom.
 */
package com.veldelin.cus.qiyijy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldelin.cus.qiyijy.R;
import com.im.view.HomeworkGroupLayout;

public final class PublicHomeworkLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final View coverBottomView;

  @NonNull
  public final View emptyContentBottom;

  /**
   * Holds a nested binding built from the view found under homework_bottom, rather than that view
   * itself.
   */
  @NonNull
  public final HomeworkBottomBinding homeworkBottom;

  @NonNull
  public final HomeworkGroupLayout homeworkContent;

  @NonNull
  public final ScrollView scrollHomework;

  private PublicHomeworkLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout bottomLayout, @NonNull View coverBottomView,
      @NonNull View emptyContentBottom, @NonNull HomeworkBottomBinding homeworkBottom,
      @NonNull HomeworkGroupLayout homeworkContent, @NonNull ScrollView scrollHomework) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.coverBottomView = coverBottomView;
    this.emptyContentBottom = emptyContentBottom;
    this.homeworkBottom = homeworkBottom;
    this.homeworkContent = homeworkContent;
    this.scrollHomework = scrollHomework;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PublicHomeworkLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PublicHomeworkLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.public_homework_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PublicHomeworkLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bottom_layout;
      LinearLayout bottomLayout = (LinearLayout) rootView.findViewById(id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.cover_bottom_view;
      // Plain View lookups need no cast, so only presence is checked for these two.
      View coverBottomView = rootView.findViewById(id);
      if (coverBottomView == null) {
        break missingId;
      }

      id = R.id.empty_content_bottom;
      View emptyContentBottom = rootView.findViewById(id);
      if (emptyContentBottom == null) {
        break missingId;
      }

      id = R.id.homework_bottom;
      View homeworkBottom = rootView.findViewById(id);
      if (homeworkBottom == null) {
        break missingId;
      }
      // The nested bind runs before homework_content and scroll_homework are looked up. Any
      // exception it throws leaves this method at once, and those two ids are never checked.
      HomeworkBottomBinding binding_homeworkBottom = HomeworkBottomBinding.bind(homeworkBottom);

      id = R.id.homework_content;
      // The cast needs the view under this id to be a HomeworkGroupLayout; another type throws
      // ClassCastException instead of the missing-view error.
      HomeworkGroupLayout homeworkContent = (HomeworkGroupLayout) rootView.findViewById(id);
      if (homeworkContent == null) {
        break missingId;
      }

      id = R.id.scroll_homework;
      ScrollView scrollHomework = (ScrollView) rootView.findViewById(id);
      if (scrollHomework == null) {
        break missingId;
      }

      return new PublicHomeworkLayoutBinding((RelativeLayout) rootView, bottomLayout,
          coverBottomView, emptyContentBottom, binding_homeworkBottom, homeworkContent,
          scrollHomework);
    }
    // If bottom_layout exists but cover_bottom_view does not, id holds R.id.cover_bottom_view and
    // the message ends with id/cover_bottom_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
