/*
 * Binds the download row of the course-content list, which has a check box area, a type icon, a
 * title, progress, remaining-times and tips text, to typed references. inflate parses the layout
 * and passes its root to bind. bind resolves all nine children in a fixed order and stops at the
 * first one that is absent. Only after every lookup succeeds is the binding built, so a returned
 * instance never holds a null field. The fields are final and public, so callers write to the
 * views directly and cannot swap them.
 */
package com.veldelin.cus.qiyijy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldelin.cus.qiyijy.R;

public final class LayoutItemCoursedetailCoursecontentDownloadBinding implements ViewBinding {
  /**
   * Top-level RelativeLayout of the row; rlCheck below is a separate RelativeLayout nested inside
   * it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckBox ckCheck;

  @NonNull
  public final ImageView imageViewCourseContentType;

  @NonNull
  public final LinearLayout ll;

  @NonNull
  public final RelativeLayout rlCheck;

  /**
   * Held as a plain View, so the lookup succeeds whatever widget type carries this ID in the
   * layout.
   */
  @NonNull
  public final View textView2;

  @NonNull
  public final TextView textViewCourseContentRemainingTimes;

  @NonNull
  public final TextView textViewCourseContentTitle;

  @NonNull
  public final TextView textViewTextViewCourseContentProgress;

  @NonNull
  public final TextView tips;

  /**
   * Private, so instances come only from bind, after all nine views have been found.
   */
  private LayoutItemCoursedetailCoursecontentDownloadBinding(@NonNull RelativeLayout rootView,
      @NonNull CheckBox ckCheck, @NonNull ImageView imageViewCourseContentType,
      @NonNull LinearLayout ll, @NonNull RelativeLayout rlCheck, @NonNull View textView2,
      @NonNull TextView textViewCourseContentRemainingTimes,
      @NonNull TextView textViewCourseContentTitle,
      @NonNull TextView textViewTextViewCourseContentProgress, @NonNull TextView tips) {
    this.rootView = rootView;
    this.ckCheck = ckCheck;
    this.imageViewCourseContentType = imageViewCourseContentType;
    this.ll = ll;
    this.rlCheck = rlCheck;
    this.textView2 = textView2;
    this.textViewCourseContentRemainingTimes = textViewCourseContentRemainingTimes;
    this.textViewCourseContentTitle = textViewCourseContentTitle;
    this.textViewTextViewCourseContentProgress = textViewTextViewCourseContentProgress;
    this.tips = tips;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutItemCoursedetailCoursecontentDownloadBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutItemCoursedetailCoursecontentDownloadBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the root gets layout params suited to it. Attaching is done
    // separately so the method keeps the row itself rather than the parent that inflate would
    // return when attaching.
    View root = inflater.inflate(R.layout.layout_item_coursedetail_coursecontent_download, parent, false);
    // A true attachToParent with a null parent fails at addView, so callers that attach must
    // supply a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutItemCoursedetailCoursecontentDownloadBinding bind(@NonNull View rootView) {
    // Look up each required view; the first one missing is reported by its ID.
    int id;
    // The lookups run in the order of the IDs below. When several views are missing, only the
    // first one in this order is reported.
    missingId: {
      id = R.id.ck_check;
      CheckBox ckCheck = rootView.findViewById(id);
      if (ckCheck == null) {
        break missingId;
      }

      id = R.id.imageView_courseContentType;
      ImageView imageViewCourseContentType = rootView.findViewById(id);
      if (imageViewCourseContentType == null) {
        break missingId;
      }

      id = R.id.ll;
      LinearLayout ll = rootView.findViewById(id);
      if (ll == null) {
        break missingId;
      }

      id = R.id.rl_check;
      RelativeLayout rlCheck = rootView.findViewById(id);
      if (rlCheck == null) {
        break missingId;
      }

      id = R.id.textView2;
      View textView2 = rootView.findViewById(id);
      if (textView2 == null) {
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

      id = R.id.tips;
      TextView tips = rootView.findViewById(id);
      if (tips == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, so bind must get the top-level view of this layout,
      // not one of its children.
      return new LayoutItemCoursedetailCoursecontentDownloadBinding((RelativeLayout) rootView,
          ckCheck, imageViewCourseContentType, ll, rlCheck, textView2,
          textViewCourseContentRemainingTimes, textViewCourseContentTitle,
          textViewTextViewCourseContentProgress, tips);
    }
    // For example, if ck_check is found but imageView_courseContentType is not, id still holds the
    // second ID here and the exception message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
