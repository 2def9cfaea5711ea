/*
 * Binds an exercise list row with a picture, a title text and an analysis text under a
 * LinearLayout root. inflate produces the detached row view, and bind resolves the three children
 * by id in the order picture, title, analysis. bind creates the binding only if all three are
 * found. At the first missing child it stops and throws a NullPointerException whose message
 * carries that id's resource name.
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

public final class GroupExerciseListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgPicture;

  @NonNull
  public final TextView txtExerciseTitle;

  @NonNull
  public final TextView txtSeeAnalysis;

  /**
   * Private, so the non-null guarantee of every field rests on the checks in bind.
   */
  private GroupExerciseListItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgPicture, @NonNull TextView txtExerciseTitle,
      @NonNull TextView txtSeeAnalysis) {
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
  public static GroupExerciseListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupExerciseListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. With attachToParent true the root is added to it
    // afterwards, and the returned binding still wraps the row root.
    View root = inflater.inflate(R.layout.group_exercise_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupExerciseListItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // id is reassigned before each lookup, so after a break it identifies exactly the view that
      // was not found.
      id = R.id.img_picture;
      ImageView imgPicture = (ImageView) rootView.findViewById(id);
      if (imgPicture == null) {
        break missingId;
      }

      id = R.id.txt_exercise_title;
      TextView txtExerciseTitle = (TextView) rootView.findViewById(id);
      if (txtExerciseTitle == null) {
        break missingId;
      }

      // Last required lookup; if only txt_see_analysis is absent, the two earlier finds are
      // dropped and the error names it.
      id = R.id.txt_see_analysis;
      TextView txtSeeAnalysis = (TextView) rootView.findViewById(id);
      if (txtSeeAnalysis == null) {
        break missingId;
      }

      return new GroupExerciseListItemBinding((LinearLayout) rootView, imgPicture,
          txtExerciseTitle, txtSeeAnalysis);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
