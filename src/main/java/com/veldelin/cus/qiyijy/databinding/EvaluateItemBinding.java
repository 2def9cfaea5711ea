/*
 * Binds the evaluate_item layout, rooted at a RelativeLayout, to seven typed children: an
 * ExpandTextView from com.veldelin.simpleness.view, two ImageViews, a RatingBar, two TextViews and
 * a plain divider view. The inflate overloads produce the view tree and pass it to bind. bind
 * checks every ID in field order and builds the binding only when all seven are found; otherwise
 * it throws a NullPointerException naming the first absent ID.
 */
package com.veldelin.cus.qiyijy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.view.ExpandTextView;

public final class EvaluateItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Declared with the custom ExpandTextView type, so the view at evaluate_content must be that
   * class or a subclass.
   */
  @NonNull
  public final ExpandTextView evaluateContent;

  /**
   * Held as a plain View, so the layout may put any view type under evaluate_line.
   */
  @NonNull
  public final View evaluateLine;

  @NonNull
  public final TextView evaluateName;

  @NonNull
  public final ImageView evaluatePic;

  @NonNull
  public final RatingBar evaluateScoreItem;

  @NonNull
  public final TextView evaluateTime;

  @NonNull
  public final ImageView packUpPic;

  private EvaluateItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ExpandTextView evaluateContent, @NonNull View evaluateLine,
      @NonNull TextView evaluateName, @NonNull ImageView evaluatePic,
      @NonNull RatingBar evaluateScoreItem, @NonNull TextView evaluateTime,
      @NonNull ImageView packUpPic) {
    this.rootView = rootView;
    this.evaluateContent = evaluateContent;
    this.evaluateLine = evaluateLine;
    this.evaluateName = evaluateName;
    this.evaluatePic = evaluatePic;
    this.evaluateScoreItem = evaluateScoreItem;
    this.evaluateTime = evaluateTime;
    this.packUpPic = packUpPic;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EvaluateItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EvaluateItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false. The addView call below handles attaching and needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.evaluate_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EvaluateItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    missingId: {
      id = R.id.evaluate_content;
      // The generic findViewById result is cast to ExpandTextView at this assignment. A
      // differently typed view under this ID therefore throws ClassCastException instead of taking
      // the missing-view path.
      ExpandTextView evaluateContent = rootView.findViewById(id);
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

      id = R.id.evaluate_score_item;
      RatingBar evaluateScoreItem = rootView.findViewById(id);
      if (evaluateScoreItem == null) {
        break missingId;
      }

      id = R.id.evaluate_time;
      TextView evaluateTime = rootView.findViewById(id);
      if (evaluateTime == null) {
        break missingId;
      }

      // Last lookup: if only pack_up_pic is absent, the six views already found are discarded and
      // id ends as R.id.pack_up_pic in the message.
      id = R.id.pack_up_pic;
      ImageView packUpPic = rootView.findViewById(id);
      if (packUpPic == null) {
        break missingId;
      }

      // The RelativeLayout cast of the root happens only here, after all seven children have
      // resolved.
      return new EvaluateItemBinding((RelativeLayout) rootView, evaluateContent, evaluateLine,
          evaluateName, evaluatePic, evaluateScoreItem, evaluateTime, packUpPic);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
