/*
 * Binds the chapter row layout from the course-content list to typed references. inflate parses
 * the layout and passes the new root to bind. bind finds the three child views by ID and keeps
 * them, with the RelativeLayout root, in final fields. bind can also be called on a view that was
 * already inflated from this layout. After that the binding only holds the references and does no
 * further lookups.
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

public final class LayoutItemCoursedetailCoursecontentChapterBinding implements ViewBinding {
  /**
   * Top-level view of the layout; getRoot returns it to callers that must add or measure the whole
   * row.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View chapterLine;

  @NonNull
  public final ImageView imgCourseFold;

  @NonNull
  public final TextView textViewChapterTitle;

  private LayoutItemCoursedetailCoursecontentChapterBinding(@NonNull RelativeLayout rootView,
      @NonNull View chapterLine, @NonNull ImageView imgCourseFold,
      @NonNull TextView textViewChapterTitle) {
    this.rootView = rootView;
    this.chapterLine = chapterLine;
    this.imgCourseFold = imgCourseFold;
    this.textViewChapterTitle = textViewChapterTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutItemCoursedetailCoursecontentChapterBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutItemCoursedetailCoursecontentChapterBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build the root's layout params for that parent
    // type. Attaching happens by hand afterwards, because inflating with attach set returns the
    // parent instead of the row.
    View root = inflater.inflate(R.layout.layout_item_coursedetail_coursecontent_chapter, parent, false);
    // With attachToParent true, parent must be non-null because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutItemCoursedetailCoursecontentChapterBinding bind(@NonNull View rootView) {
    // Look up each required view; the first one missing is reported by its ID.
    int id;
    missingId: {
      id = R.id.chapter_line;
      View chapterLine = rootView.findViewById(id);
      if (chapterLine == null) {
        break missingId;
      }

      id = R.id.img_course_fold;
      ImageView imgCourseFold = rootView.findViewById(id);
      if (imgCourseFold == null) {
        break missingId;
      }

      id = R.id.textView_chapterTitle;
      TextView textViewChapterTitle = rootView.findViewById(id);
      if (textViewChapterTitle == null) {
        break missingId;
      }

      // The cast needs rootView to be the layout's top-level RelativeLayout, or a
      // ClassCastException is thrown.
      return new LayoutItemCoursedetailCoursecontentChapterBinding((RelativeLayout) rootView,
          chapterLine, imgCourseFold, textViewChapterTitle);
    }
    // id still holds the last ID tried, so a layout lacking img_course_fold produces a message
    // naming that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
