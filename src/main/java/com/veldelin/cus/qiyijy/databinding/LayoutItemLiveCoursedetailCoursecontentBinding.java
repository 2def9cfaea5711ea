/*
 * Binds the live-course content row to typed references: a live icon, a nested container, a title,
 * class times, status and live time text. inflate parses the layout and passes the root to bind.
 * bind looks up the seven children one after another and jumps to the error path at the first
 * miss. A binding is returned only when every field can be filled. Callers then update the row
 * through these final fields without repeating lookups.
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

public final class LayoutItemLiveCoursedetailCoursecontentBinding implements ViewBinding {
  /**
   * Top-level RelativeLayout of the row; it is a different object from the nested rl field.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgOnLive;

  /**
   * A RelativeLayout found by ID inside the root, distinct from rootView.
   */
  @NonNull
  public final RelativeLayout rl;

  /**
   * Typed as View, so any widget with this ID satisfies the lookup.
   */
  @NonNull
  public final View textView2;

  @NonNull
  public final TextView textViewClassTimes;

  @NonNull
  public final TextView textViewCourseContentTitle;

  @NonNull
  public final TextView textViewCourseStatus;

  @NonNull
  public final TextView textViewLivetime;

  /**
   * Private, so only bind creates instances, once all lookups have succeeded.
   */
  private LayoutItemLiveCoursedetailCoursecontentBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imgOnLive, @NonNull RelativeLayout rl, @NonNull View textView2,
      @NonNull TextView textViewClassTimes, @NonNull TextView textViewCourseContentTitle,
      @NonNull TextView textViewCourseStatus, @NonNull TextView textViewLivetime) {
    this.rootView = rootView;
    this.imgOnLive = imgOnLive;
    this.rl = rl;
    this.textView2 = textView2;
    this.textViewClassTimes = textViewClassTimes;
    this.textViewCourseContentTitle = textViewCourseContentTitle;
    this.textViewCourseStatus = textViewCourseStatus;
    this.textViewLivetime = textViewLivetime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutItemLiveCoursedetailCoursecontentBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutItemLiveCoursedetailCoursecontentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater derive the root's layout params. Attaching separately
    // keeps the returned root as the row itself.
    View root = inflater.inflate(R.layout.layout_item_live_coursedetail_coursecontent, parent, false);
    // A true attachToParent requires a non-null parent for addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutItemLiveCoursedetailCoursecontentBinding bind(@NonNull View rootView) {
    // Look up each required view; the first one missing is reported by its ID.
    int id;
    // Each step stores its ID in id before looking it up. That way the error path can name
    // whichever view was absent.
    missingId: {
      id = R.id.img_on_live;
      ImageView imgOnLive = rootView.findViewById(id);
      if (imgOnLive == null) {
        break missingId;
      }

      id = R.id.rl;
      RelativeLayout rl = rootView.findViewById(id);
      if (rl == null) {
        break missingId;
      }

      id = R.id.textView2;
      View textView2 = rootView.findViewById(id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.textView_classTimes;
      TextView textViewClassTimes = rootView.findViewById(id);
      if (textViewClassTimes == null) {
        break missingId;
      }

      id = R.id.textView_courseContentTitle;
      TextView textViewCourseContentTitle = rootView.findViewById(id);
      if (textViewCourseContentTitle == null) {
        break missingId;
      }

      id = R.id.textView_course_status;
      TextView textViewCourseStatus = rootView.findViewById(id);
      if (textViewCourseStatus == null) {
        break missingId;
      }

      id = R.id.textView_livetime;
      TextView textViewLivetime = rootView.findViewById(id);
      if (textViewLivetime == null) {
        break missingId;
      }

      // The cast requires rootView to be the layout's top-level RelativeLayout; any other type
      // throws ClassCastException.
      return new LayoutItemLiveCoursedetailCoursecontentBinding((RelativeLayout) rootView, imgOnLive,
          rl, textView2, textViewClassTimes, textViewCourseContentTitle, textViewCourseStatus,
          textViewLivetime);
    }
    // For example, when textView_course_status is missing, the four earlier lookups pass and id
    // names textView_course_status in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
