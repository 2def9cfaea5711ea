/*
 * Inflates the exercise layout and keeps typed references to its RelativeLayout root, a Button and
 * a ListView. Both inflate overloads end in bind, which resolves each child view once, so callers
 * read fields instead of repeating findViewById lookups.
 */
package com.veldelin.cus.qiyijy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldelin.cus.qiyijy.R;

public final class ExerciseBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnCommit;

  @NonNull
  public final ListView listExercise;

  private ExerciseBinding(@NonNull RelativeLayout rootView, @NonNull Button btnCommit,
      @NonNull ListView listExercise) {
    this.rootView = rootView;
    this.btnCommit = btnCommit;
    this.listExercise = listExercise;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExerciseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExerciseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the parent with attach false lets the parent's layout params apply to the root
    // without adding it. The add happens next, and only when asked, so attachToParent true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.exercise, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExerciseBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.btn_commit;
      Button btnCommit = rootView.findViewById(id);
      if (btnCommit == null) {
        break missingId;
      }

      id = R.id.list_exercise;
      ListView listExercise = rootView.findViewById(id);
      if (listExercise == null) {
        break missingId;
      }

      // The cast assumes the layout root is a RelativeLayout; any other root type throws
      // ClassCastException here.
      return new ExerciseBinding((RelativeLayout) rootView, btnCommit, listExercise);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
