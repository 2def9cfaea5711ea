/*
 * Binds the judge option row layout: a LinearLayout root with a RelativeLayout and a TextView
 * inside. Either inflate overload builds the tree and delegates to bind, which checks both
 * children before constructing the instance.
 */
package com.veldelin.cus.qiyijy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldelin.cus.qiyijy.R;

public final class ExerciseJudgeListOptionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout relOption;

  @NonNull
  public final TextView txtOption;

  private ExerciseJudgeListOptionBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout relOption, @NonNull TextView txtOption) {
    this.rootView = rootView;
    this.relOption = relOption;
    this.txtOption = txtOption;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExerciseJudgeListOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExerciseJudgeListOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by hand after inflation, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.exercise_judge_list_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExerciseJudgeListOptionBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // There are only two lookups. If rel_option is absent, the block exits at once with id still
      // holding rel_option, so txt_option is never searched and the error names rel_option.
      id = R.id.rel_option;
      RelativeLayout relOption = rootView.findViewById(id);
      if (relOption == null) {
        break missingId;
      }

      id = R.id.txt_option;
      TextView txtOption = rootView.findViewById(id);
      if (txtOption == null) {
        break missingId;
      }

      // Throws ClassCastException before construction if the layout root is not a LinearLayout.
      return new ExerciseJudgeListOptionBinding((LinearLayout) rootView, relOption, txtOption);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
