/*
 * Binds the activity_exercise layout: inflate builds the tree, and bind finds eight required
 * children under the RelativeLayout root and passes them to the private constructor. One child,
 * inc_exercise, is an included layout, so bind wraps it in its own HeadLayoutBinding instead of
 * storing the raw view. Callers reach the views inside it through that nested binding. A missing
 * child stops bind with a NullPointerException that names the id.
 */
package com.veldelin.cus.qiyijy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.veldelin.cus.qiyijy.R;

public final class ActivityExerciseBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView examPaper;

  @NonNull
  public final TextView examQuestionBank;

  @NonNull
  public final TextView exercisePaper;

  @NonNull
  public final FrameLayout frameExercise;

  /**
   * A nested binding for the included header layout, not a View; bind builds it by handing the
   * view found under inc_exercise to HeadLayoutBinding.bind.
   */
  @NonNull
  public final HeadLayoutBinding incExercise;

  @NonNull
  public final LinearLayout lneTabClass;

  /**
   * Declared as a plain View, so the layout may use any view type under view_bg without the
   * assignment failing.
   */
  @NonNull
  public final View viewBg;

  @NonNull
  public final ViewPager viewpager;

  private ActivityExerciseBinding(@NonNull RelativeLayout rootView, @NonNull TextView examPaper,
      @NonNull TextView examQuestionBank, @NonNull TextView exercisePaper,
      @NonNull FrameLayout frameExercise, @NonNull HeadLayoutBinding incExercise,
      @NonNull LinearLayout lneTabClass, @NonNull View viewBg, @NonNull ViewPager viewpager) {
    this.rootView = rootView;
    this.examPaper = examPaper;
    this.examQuestionBank = examQuestionBank;
    this.exercisePaper = exercisePaper;
    this.frameExercise = frameExercise;
    this.incExercise = incExercise;
    this.lneTabClass = lneTabClass;
    this.viewBg = viewBg;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityExerciseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityExerciseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; the parent only shapes the root's layout params, and attaching happens on
    // the next lines if the flag asks for it.
    View root = inflater.inflate(R.layout.activity_exercise, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityExerciseBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      id = R.id.exam_paper;
      TextView examPaper = rootView.findViewById(id);
      if (examPaper == null) {
        break missingId;
      }

      id = R.id.exam_question_bank;
      TextView examQuestionBank = rootView.findViewById(id);
      if (examQuestionBank == null) {
        break missingId;
      }

      id = R.id.exercise_paper;
      TextView exercisePaper = rootView.findViewById(id);
      if (exercisePaper == null) {
        break missingId;
      }

      id = R.id.frame__exercise;
      FrameLayout frameExercise = rootView.findViewById(id);
      if (frameExercise == null) {
        break missingId;
      }

      id = R.id.inc_exercise;
      // The include's id is looked up like any other child, so a null here is reported as
      // inc_exercise before the nested bind runs.
      View incExercise = rootView.findViewById(id);
      if (incExercise == null) {
        break missingId;
      }
      // Exceptions thrown inside HeadLayoutBinding.bind propagate straight out and skip this
      // method's missing-id handling below.
      HeadLayoutBinding binding_incExercise = HeadLayoutBinding.bind(incExercise);

      id = R.id.lne_tab_class;
      LinearLayout lneTabClass = rootView.findViewById(id);
      if (lneTabClass == null) {
        break missingId;
      }

      id = R.id.view_bg;
      View viewBg = rootView.findViewById(id);
      if (viewBg == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager viewpager = rootView.findViewById(id);
      if (viewpager == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or the cast throws ClassCastException.
      return new ActivityExerciseBinding((RelativeLayout) rootView, examPaper, examQuestionBank,
          exercisePaper, frameExercise, binding_incExercise, lneTabClass, viewBg, viewpager);
    }
    // id still holds the last value set before the break; when only the pager is absent it equals
    // R.id.viewpager, so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
