/*
 * Binds the activity_exercises layout, a RelativeLayout root with three radio buttons, a radio
 * group, an included header and a ViewPager. inflate builds the tree and defers to bind. bind
 * checks the six required ids in a fixed order and wraps the included header in HeadLayoutBinding.
 * It throws a NullPointerException naming the first absent id, and only a complete set reaches the
 * private constructor.
 */
package com.veldelin.cus.qiyijy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.veldelin.cus.qiyijy.R;

public final class ActivityExercisesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RadioButton exerciseRbBank;

  @NonNull
  public final RadioButton exerciseRbExam;

  @NonNull
  public final RadioButton exerciseRbExer;

  /**
   * The group is looked up apart from the buttons; bind only checks that each id exists under the
   * root, not that the buttons sit inside this group.
   */
  @NonNull
  public final RadioGroup exercisesRg;

  /**
   * A nested binding for the included header, built from the view under inc_exercise rather than
   * stored as a raw View.
   */
  @NonNull
  public final HeadLayoutBinding incExercise;

  @NonNull
  public final ViewPager viewpager;

  private ActivityExercisesBinding(@NonNull RelativeLayout rootView,
      @NonNull RadioButton exerciseRbBank, @NonNull RadioButton exerciseRbExam,
      @NonNull RadioButton exerciseRbExer, @NonNull RadioGroup exercisesRg,
      @NonNull HeadLayoutBinding incExercise, @NonNull ViewPager viewpager) {
    this.rootView = rootView;
    this.exerciseRbBank = exerciseRbBank;
    this.exerciseRbExam = exerciseRbExam;
    this.exerciseRbExer = exerciseRbExer;
    this.exercisesRg = exercisesRg;
    this.incExercise = incExercise;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityExercisesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityExercisesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the returned view is the layout root; the parent, if given, only
    // supplies its layout params.
    View root = inflater.inflate(R.layout.activity_exercises, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityExercisesBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      id = R.id.exercise_rb_bank;
      RadioButton exerciseRbBank = rootView.findViewById(id);
      if (exerciseRbBank == null) {
        break missingId;
      }

      id = R.id.exercise_rb_exam;
      RadioButton exerciseRbExam = rootView.findViewById(id);
      if (exerciseRbExam == null) {
        break missingId;
      }

      id = R.id.exercise_rb_exer;
      RadioButton exerciseRbExer = rootView.findViewById(id);
      if (exerciseRbExer == null) {
        break missingId;
      }

      id = R.id.exercises_rg;
      RadioGroup exercisesRg = rootView.findViewById(id);
      if (exercisesRg == null) {
        break missingId;
      }

      // Uses the same inc_exercise id as ActivityExerciseBinding; the included view is checked for
      // null before it is wrapped.
      id = R.id.inc_exercise;
      View incExercise = rootView.findViewById(id);
      if (incExercise == null) {
        break missingId;
      }
      HeadLayoutBinding binding_incExercise = HeadLayoutBinding.bind(incExercise);

      id = R.id.viewpager;
      ViewPager viewpager = rootView.findViewById(id);
      if (viewpager == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout.
      return new ActivityExercisesBinding((RelativeLayout) rootView, exerciseRbBank, exerciseRbExam,
          exerciseRbExer, exercisesRg, binding_incExercise, viewpager);
    }
    // Builds the message from whichever id was set last, such as :id/exercises_rg when only the
    // group is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
