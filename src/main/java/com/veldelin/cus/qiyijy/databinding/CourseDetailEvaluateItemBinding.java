/*
 * Binds an evaluation row from the course_detail_evaluate_item layout, with content, name, sign
 * and time labels, a picture and a divider. inflate produces the row, and bind resolves the six
 * children in declaration order into final fields. A missing child aborts binding with a
 * NullPointerException carrying its resource name. The resulting object holds no state beyond
 * these references and the root returned by getRoot.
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

public final class CourseDetailEvaluateItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView evaluateContent;

  /**
   * Declared as View, so the lookup accepts whatever view type evaluate_line has in the layout.
   */
  @NonNull
  public final View evaluateLine;

  @NonNull
  public final TextView evaluateName;

  @NonNull
  public final ImageView evaluatePic;

  @NonNull
  public final TextView evaluateSign;

  @NonNull
  public final TextView evaluateTime;

  private CourseDetailEvaluateItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView evaluateContent, @NonNull View evaluateLine, @NonNull TextView evaluateName,
      @NonNull ImageView evaluatePic, @NonNull TextView evaluateSign,
      @NonNull TextView evaluateTime) {
    this.rootView = rootView;
    this.evaluateContent = evaluateContent;
    this.evaluateLine = evaluateLine;
    this.evaluateName = evaluateName;
    this.evaluatePic = evaluatePic;
    this.evaluateSign = evaluateSign;
    this.evaluateTime = evaluateTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CourseDetailEvaluateItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent, which leaves the root unattached and without
    // parent-derived layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CourseDetailEvaluateItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.course_detail_evaluate_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CourseDetailEvaluateItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Leaving the labeled block skips the constructor and falls through to the throw below, with
    // id still holding the failed lookup.
    missingId: {
      id = R.id.evaluate_content;
      TextView evaluateContent = rootView.findViewById(id);
      if (evaluateContent == null) {
        break missingId;
      }

      id = R.id.evaluate_line;
      View evaluateLine = rootView.findViewById(id);
      if (evaluateLine == null) {
        break missingId;
      }

      id = R.id.evaluate_name;
      TextView evaluateName = rootView.findViewById(id);
      if (evaluateName == null) {
        break missingId;
      }

      id = R.id.evaluate_pic;
      ImageView evaluatePic = rootView.findViewById(id);
      if (evaluatePic == null) {
        break missingId;
      }

      id = R.id.evaluate_sign;
      TextView evaluateSign = rootView.findViewById(id);
      if (evaluateSign == null) {
        break missingId;
      }

      id = R.id.evaluate_time;
      TextView evaluateTime = rootView.findViewById(id);
      if (evaluateTime == null) {
        break missingId;
      }

      // The root is cast, not looked up, so a root that is not a RelativeLayout fails with
      // ClassCastException even when all six children are present.
      return new CourseDetailEvaluateItemBinding((RelativeLayout) rootView, evaluateContent,
          evaluateLine, evaluateName, evaluatePic, evaluateSign, evaluateTime);
    }
    // For example, if evaluate_sign is the first null, this resolves R.id.evaluate_sign to its
    // full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
