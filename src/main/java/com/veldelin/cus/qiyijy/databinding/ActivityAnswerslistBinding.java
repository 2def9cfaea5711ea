/*
 * Binds the views of the activity_answerslist layout, whose root is a LinearLayout, to typed
 * fields. Both inflate overloads end in bind, which checks five ids in order and throws a
 * NullPointerException naming the first missing one. The root is stored both as rootView and as
 * mainLayout.
 */
package com.veldelin.cus.qiyijy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldelin.cus.qiyijy.R;

public final class ActivityAnswerslistBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView close;

  @NonNull
  public final TextView exerciseTime;

  @NonNull
  public final RelativeLayout linearlayout;

  @NonNull
  public final ListView listViewAnswers;

  @NonNull
  public final LinearLayout mainLayout;

  @NonNull
  public final TextView skip;

  /**
   * Private; bind is its only caller and hands in views already confirmed non-null.
   */
  private ActivityAnswerslistBinding(@NonNull LinearLayout rootView, @NonNull TextView close,
      @NonNull TextView exerciseTime, @NonNull RelativeLayout linearlayout,
      @NonNull ListView listViewAnswers, @NonNull LinearLayout mainLayout, @NonNull TextView skip) {
    this.rootView = rootView;
    this.close = close;
    this.exerciseTime = exerciseTime;
    this.linearlayout = linearlayout;
    this.listViewAnswers = listViewAnswers;
    this.mainLayout = mainLayout;
    this.skip = skip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAnswerslistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAnswerslistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the returned view is the layout root. Attaching, if requested,
    // is done by hand below and then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_answerslist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAnswerslistBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each null result breaks out with id still set to the failing lookup. The return inside means
    // that leaving the block always signals a missing view.
    missingId: {
      id = R.id.close;
      TextView close = (TextView) rootView.findViewById(id);
      if (close == null) {
        break missingId;
      }

      id = R.id.exercise_time;
      TextView exerciseTime = (TextView) rootView.findViewById(id);
      if (exerciseTime == null) {
        break missingId;
      }

      id = R.id.linearlayout;
      RelativeLayout linearlayout = (RelativeLayout) rootView.findViewById(id);
      if (linearlayout == null) {
        break missingId;
      }

      id = R.id.listView_answers;
      ListView listViewAnswers = (ListView) rootView.findViewById(id);
      if (listViewAnswers == null) {
        break missingId;
      }

      // The root fills mainLayout without a lookup. A root that is not a LinearLayout fails this
      // cast only after close, exercise_time, linearlayout and listView_answers were found.
      LinearLayout mainLayout = (LinearLayout) rootView;

      id = R.id.skip;
      TextView skip = (TextView) rootView.findViewById(id);
      if (skip == null) {
        break missingId;
      }

      return new ActivityAnswerslistBinding((LinearLayout) rootView, close, exerciseTime,
          linearlayout, listViewAnswers, mainLayout, skip);
    }
    // Converts the id that failed into its resource name, so the error identifies the view by name
    // rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
