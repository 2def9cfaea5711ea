/*
 * Binds a course-content row whose RelativeLayout root holds an ImageView, a nested
 * RelativeLayout, two plain Views and four TextViews. Inflate delegates to bind, which looks up
 * the eight children in declaration order. Bind stops at the first missing child and throws an
 * exception naming it; otherwise it passes all eight to the private constructor. The resulting
 * fields never change, so one binding serves one inflated row.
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

public final class LayoutItemCoursedetailCoursecontentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imageViewCourseContentType;

  /**
   * Ll is looked up as a RelativeLayout inside the root RelativeLayout. The layout must keep that
   * type for this id, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final RelativeLayout ll;

  /**
   * OffLine and onLine are typed as plain View, so bind accepts any widget class for those ids.
   */
  @NonNull
  public final View offLine;

  @NonNull
  public final View onLine;

  @NonNull
  public final TextView textViewCourseContentRemainingTimes;

  @NonNull
  public final TextView textViewCourseContentTitle;

  @NonNull
  public final TextView textViewTextViewCourseContentProgress;

  @NonNull
  public final TextView txtAudition;

  /**
   * Four TextView parameters and two View parameters share types. A reordering here or in the call
   * in bind would therefore compile yet store views in the wrong fields.
   */
  private LayoutItemCoursedetailCoursecontentBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imageViewCourseContentType, @NonNull RelativeLayout ll,
      @NonNull View offLine, @NonNull View onLine, @NonNull TextView textViewCourseContentRemainingTimes,
      @NonNull TextView textViewCourseContentTitle,
      @NonNull TextView textViewTextViewCourseContentProgress, @NonNull TextView txtAudition) {
    this.rootView = rootView;
    this.imageViewCourseContentType = imageViewCourseContentType;
    this.ll = ll;
    this.offLine = offLine;
    this.onLine = onLine;
    this.textViewCourseContentRemainingTimes = textViewCourseContentRemainingTimes;
    this.textViewCourseContentTitle = textViewCourseContentTitle;
    this.textViewTextViewCourseContentProgress = textViewTextViewCourseContentProgress;
    this.txtAudition = txtAudition;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutItemCoursedetailCoursecontentBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutItemCoursedetailCoursecontentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent without attaching, so layout params come from parent while the
    // returned view is still the row root that bind casts.
    View root = inflater.inflate(R.layout.layout_item_coursedetail_coursecontent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutItemCoursedetailCoursecontentBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run through imageView_courseContentType, ll, off_line and on_line, then the four
    // text ids. If off_line and txt_audition were both missing, the break at off_line fires first
    // and only off_line is reported.
    missingId: {
      id = R.id.imageView_courseContentType;
      ImageView imageViewCourseContentType = rootView.findViewById(id);
      if (imageViewCourseContentType == null) {
        break missingId;
      }

      id = R.id.ll;
      RelativeLayout ll = rootView.findViewById(id);
      if (ll == null) {
        break missingId;
      }

      id = R.id.off_line;
      View offLine = rootView.findViewById(id);
      if (offLine == null) {
        break missingId;
      }

      id = R.id.on_line;
      View onLine = rootView.findViewById(id);
      if (onLine == null) {
        break missingId;
      }

      id = R.id.textView_courseContentRemainingTimes;
      TextView textViewCourseContentRemainingTimes = rootView.findViewById(id);
      if (textViewCourseContentRemainingTimes == null) {
        break missingId;
      }

      id = R.id.textView_courseContentTitle;
      TextView textViewCourseContentTitle = rootView.findViewById(id);
      if (textViewCourseContentTitle == null) {
        break missingId;
      }

      id = R.id.textView_textView_courseContentProgress;
      TextView textViewTextViewCourseContentProgress = rootView.findViewById(id);
      if (textViewTextViewCourseContentProgress == null) {
        break missingId;
      }

      id = R.id.txt_audition;
      TextView txtAudition = rootView.findViewById(id);
      if (txtAudition == null) {
        break missingId;
      }

      // Reached only once all eight lookups are non-null, and rootView must itself be a
      // RelativeLayout for the cast.
      return new LayoutItemCoursedetailCoursecontentBinding((RelativeLayout) rootView,
          imageViewCourseContentType, ll, offLine, onLine, textViewCourseContentRemainingTimes,
          textViewCourseContentTitle, textViewTextViewCourseContentProgress, txtAudition);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
