/*
 * Binds the evaluate_head layout, a RelativeLayout root holding a RatingBar and a LinearLayout, to
 * two typed fields. Both inflate overloads end in bind, which requires general_score and then
 * score_layout to be present before it creates the binding.
 */
package com.veldelin.cus.qiyijy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldelin.cus.qiyijy.R;

public final class EvaluateHeadBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RatingBar generalScore;

  @NonNull
  public final LinearLayout scoreLayout;

  private EvaluateHeadBinding(@NonNull RelativeLayout rootView, @NonNull RatingBar generalScore,
      @NonNull LinearLayout scoreLayout) {
    this.rootView = rootView;
    this.generalScore = generalScore;
    this.scoreLayout = scoreLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EvaluateHeadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EvaluateHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflation from attaching. The root is attached only by the explicit
    // addView, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.evaluate_head, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EvaluateHeadBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // If general_score is found but score_layout is not, id ends as R.id.score_layout and that
    // name appears in the exception.
    missingId: {
      id = R.id.general_score;
      RatingBar generalScore = rootView.findViewById(id);
      if (generalScore == null) {
        break missingId;
      }

      id = R.id.score_layout;
      LinearLayout scoreLayout = rootView.findViewById(id);
      if (scoreLayout == null) {
        break missingId;
      }

      // The root cast comes after both lookups, so a root of the wrong type fails with
      // ClassCastException only once both children are found.
      return new EvaluateHeadBinding((RelativeLayout) rootView, generalScore, scoreLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
