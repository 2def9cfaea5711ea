/*
 * Binds one exercise list row: a LinearLayout root with an ImageView and two TextViews. inflate
 * builds the row from the layout resource and calls bind, which checks the three children in order
 * and only then constructs the instance.
 */
package com.veldelin.cus.qiyijy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldelin.cus.qiyijy.R;

public final class ExerciseListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgPicture;

  @NonNull
  public final TextView txtExerciseTitle;

  @NonNull
  public final TextView txtSeeAnalysis;

  /**
   * Private, so every instance comes from bind with all three views already checked non-null.
   */
  private ExerciseListItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgPicture,
      @NonNull TextView txtExerciseTitle, @NonNull TextView txtSeeAnalysis) {
    this.rootView = rootView;
    this.imgPicture = imgPicture;
    this.txtExerciseTitle = txtExerciseTitle;
    this.txtSeeAnalysis = txtSeeAnalysis;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExerciseListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExerciseListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach stays false in the inflater call, so a given parent only provides layout params. The
    // explicit addView then attaches, which needs a non-null parent when the flag is true.
    View root = inflater.inflate(R.layout.exercise_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExerciseListItemBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // Assigning id before each search keeps it pointing at the failing view. If img_picture and
      // txt_exercise_title are found but txt_see_analysis is not, the message names
      // txt_see_analysis.
      id = R.id.img_picture;
      ImageView imgPicture = rootView.findViewById(id);
      if (imgPicture == null) {
        break missingId;
      }

      id = R.id.txt_exercise_title;
      TextView txtExerciseTitle = rootView.findViewById(id);
      if (txtExerciseTitle == null) {
        break missingId;
      }

      id = R.id.txt_see_analysis;
      TextView txtSeeAnalysis = rootView.findViewById(id);
      if (txtSeeAnalysis == null) {
        break missingId;
      }

      // The cast throws ClassCastException for a root that is not a LinearLayout.
      return new ExerciseListItemBinding((LinearLayout) rootView, imgPicture, txtExerciseTitle,
          txtSeeAnalysis);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
