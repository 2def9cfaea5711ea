/*
 * Binds the exercise_answercard layout, rooted at a RelativeLayout, to a submit Button, a ListView
 * and a nested HeadLayoutBinding for the included card title. bind looks up btn_submit_exam, then
 * card_title, which it wraps with HeadLayoutBinding.bind, then listView. The binding is built only
 * after all three succeed.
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

public final class ExerciseAnswercardBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnSubmitExam;

  /**
   * A nested binding for the card_title view, not a view itself.
   */
  @NonNull
  public final HeadLayoutBinding cardTitle;

  @NonNull
  public final ListView listView;

  private ExerciseAnswercardBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnSubmitExam, @NonNull HeadLayoutBinding cardTitle,
      @NonNull ListView listView) {
    this.rootView = rootView;
    this.btnSubmitExam = btnSubmitExam;
    this.cardTitle = cardTitle;
    this.listView = listView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExerciseAnswercardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExerciseAnswercardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false; the addView below attaches, and it requires a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.exercise_answercard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExerciseAnswercardBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    missingId: {
      id = R.id.btn_submit_exam;
      Button btnSubmitExam = rootView.findViewById(id);
      if (btnSubmitExam == null) {
        break missingId;
      }

      id = R.id.card_title;
      View cardTitle = rootView.findViewById(id);
      if (cardTitle == null) {
        break missingId;
      }
      // Called before the listView lookup, so an exception from the nested bind surfaces even when
      // listView is also missing.
      HeadLayoutBinding binding_cardTitle = HeadLayoutBinding.bind(cardTitle);

      id = R.id.listView;
      ListView listView = rootView.findViewById(id);
      if (listView == null) {
        break missingId;
      }

      // rootView is cast to RelativeLayout only here, after every lookup.
      return new ExerciseAnswercardBinding((RelativeLayout) rootView, btnSubmitExam,
          binding_cardTitle, listView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
