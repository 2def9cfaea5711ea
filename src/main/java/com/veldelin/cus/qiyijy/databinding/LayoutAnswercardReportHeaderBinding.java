/*
 * Gives typed access to the views of layout_answercard_report_header: a RelativeLayout root, the
 * LinearLayoutCompat layoutMark and four TextViews. The inflate overloads create the tree from
 * that layout and hand it to bind. bind looks up each id in a fixed order and builds the binding
 * only once all five are found. The fields are final and set only by the private constructor,
 * which only bind calls after its null checks. So an instance never holds a null view.
 */
package com.veldelin.cus.qiyijy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.veldelin.cus.qiyijy.R;

public final class LayoutAnswercardReportHeaderBinding implements ViewBinding {
  /**
   * What getRoot returns, typed as RelativeLayout so callers need no cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayoutCompat layoutMark;

  @NonNull
  public final TextView tvCorrectPercent;

  @NonNull
  public final TextView tvCurMark;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTotalMark;

  private LayoutAnswercardReportHeaderBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayoutCompat layoutMark, @NonNull TextView tvCorrectPercent,
      @NonNull TextView tvCurMark, @NonNull TextView tvTime, @NonNull TextView tvTotalMark) {
    this.rootView = rootView;
    this.layoutMark = layoutMark;
    this.tvCorrectPercent = tvCorrectPercent;
    this.tvCurMark = tvCurMark;
    this.tvTime = tvTime;
    this.tvTotalMark = tvTotalMark;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAnswercardReportHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attach, so the root's layout params from the XML are
    // not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAnswercardReportHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false and adds the view afterwards, so bind always receives the layout
    // root rather than the parent. With attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.layout_answercard_report_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAnswercardReportHeaderBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      // id is set before every lookup, so after a break it still names the view that was missing.
      id = R.id.layout_mark;
      LinearLayoutCompat layoutMark = rootView.findViewById(id);
      if (layoutMark == null) {
        break missingId;
      }

      id = R.id.tv_correctPercent;
      TextView tvCorrectPercent = rootView.findViewById(id);
      if (tvCorrectPercent == null) {
        break missingId;
      }

      id = R.id.tv_curMark;
      TextView tvCurMark = rootView.findViewById(id);
      if (tvCurMark == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_totalMark;
      TextView tvTotalMark = rootView.findViewById(id);
      if (tvTotalMark == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded. The cast assumes the tree's root is a
      // RelativeLayout.
      return new LayoutAnswercardReportHeaderBinding((RelativeLayout) rootView, layoutMark,
          tvCorrectPercent, tvCurMark, tvTime, tvTotalMark);
    }
    // Example: if layout_mark and tv_correctPercent are found but tv_curMark is not, id still
    // holds R.id.tv_curMark. The message then ends with its resource name, of the form
    // package:id/tv_curMark.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
