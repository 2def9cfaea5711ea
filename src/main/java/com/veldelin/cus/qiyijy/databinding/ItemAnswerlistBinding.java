/*
 * Binds item_answerlist, a RelativeLayout row holding six TextViews and one MyListView, to typed
 * fields. inflate builds the row and forwards its root to bind. bind looks up the seven views in
 * alphabetical ID order and returns a holder carrying all of them with the root. If any ID is
 * absent, it throws and names the first one. Callers reach the row itself through getRoot.
 */
package com.veldelin.cus.qiyijy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.exercise.MyListView;

/**
 * getRoot is typed as RelativeLayout rather than View, so callers can use RelativeLayout methods
 * on the row without a cast.
 */
public final class ItemAnswerlistBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView analysis;

  @NonNull
  public final TextView correctOption;

  /**
   * Typed as MyListView, so the view under listView_choiceContent must be that class or a
   * subclass, or the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final MyListView listViewChoiceContent;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textViewQuestionType;

  @NonNull
  public final TextView title;

  private ItemAnswerlistBinding(@NonNull RelativeLayout rootView, @NonNull TextView analysis,
      @NonNull TextView correctOption, @NonNull MyListView listViewChoiceContent,
      @NonNull TextView textView1, @NonNull TextView textView3,
      @NonNull TextView textViewQuestionType, @NonNull TextView title) {
    this.rootView = rootView;
    this.analysis = analysis;
    this.correctOption = correctOption;
    this.listViewChoiceContent = listViewChoiceContent;
    this.textView1 = textView1;
    this.textView3 = textView3;
    this.textViewQuestionType = textViewQuestionType;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAnswerlistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Not attaching during inflation keeps the returned view as the row root that bind expects. The
   * parent only supplies layout params unless attachToParent asks for addView.
   */
  @NonNull
  public static ItemAnswerlistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_answerlist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAnswerlistBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // Seven lookups run here. Each null breaks out with id still set to that lookup, so the error
    // below always matches the view that failed.
    missingId: {
      id = R.id.analysis;
      TextView analysis = rootView.findViewById(id);
      if (analysis == null) {
        break missingId;
      }

      id = R.id.correctOption;
      TextView correctOption = rootView.findViewById(id);
      if (correctOption == null) {
        break missingId;
      }

      // Resource IDs keep their own underscores and mixed case, as in listView_choiceContent,
      // while fields use camel case. A search in the layout needs the ID form.
      id = R.id.listView_choiceContent;
      MyListView listViewChoiceContent = rootView.findViewById(id);
      if (listViewChoiceContent == null) {
        break missingId;
      }

      id = R.id.textView1;
      TextView textView1 = rootView.findViewById(id);
      if (textView1 == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = rootView.findViewById(id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.textView_questionType;
      TextView textViewQuestionType = rootView.findViewById(id);
      if (textViewQuestionType == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // Arguments are positional and five of them share the TextView type. Two swapped TextViews
      // would still compile but would wire the wrong view to a field.
      return new ItemAnswerlistBinding((RelativeLayout) rootView, analysis, correctOption,
          listViewChoiceContent, textView1, textView3, textViewQuestionType, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
