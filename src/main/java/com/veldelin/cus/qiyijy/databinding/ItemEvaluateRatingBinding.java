/*
 * Wraps one item_evaluate_rating layout: a custom RatingBar and two TextViews under the root.
 * inflate creates the tree, and bind looks each child up by id and throws on the first that is
 * missing.
 */
package com.veldelin.cus.qiyijy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.view.RatingBar;

/**
 * Binds the item_evaluate_rating layout. The root must be a LinearLayout, and evaluate_score must
 * be the RatingBar from com.veldelin.simpleness.view.
 */
public final class ItemEvaluateRatingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RatingBar evaluateScore;

  @NonNull
  public final TextView ratingContent;

  @NonNull
  public final TextView ratingDescription;

  private ItemEvaluateRatingBinding(@NonNull LinearLayout rootView,
      @NonNull RatingBar evaluateScore, @NonNull TextView ratingContent,
      @NonNull TextView ratingDescription) {
    this.rootView = rootView;
    this.evaluateScore = evaluateScore;
    this.ratingContent = ratingContent;
    this.ratingDescription = ratingDescription;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEvaluateRatingBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attaching: the root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEvaluateRatingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params, and attaching is done below; attachToParent true with
    // a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_evaluate_rating, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEvaluateRatingBinding bind(@NonNull View rootView) {
    int id;
    // Order is evaluate_score, rating_content, rating_description. If rating_content is missing,
    // the message names it and rating_description is not checked.
    missingId: {
      id = R.id.evaluate_score;
      // A view with this id of another class makes the assignment throw ClassCastException.
      RatingBar evaluateScore = rootView.findViewById(id);
      if (evaluateScore == null) {
        break missingId;
      }

      id = R.id.rating_content;
      TextView ratingContent = rootView.findViewById(id);
      if (ratingContent == null) {
        break missingId;
      }

      id = R.id.rating_description;
      TextView ratingDescription = rootView.findViewById(id);
      if (ratingDescription == null) {
        break missingId;
      }

      return new ItemEvaluateRatingBinding((LinearLayout) rootView, evaluateScore, ratingContent,
          ratingDescription);
    }
    // Turns the int id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
