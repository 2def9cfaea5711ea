/*
 * Binds the multiple-choice playing screen under a RelativeLayout root. It holds question number,
 * type and title labels, an exercise_time label, TextViews named lastExercise, nextExercise and
 * skip, and a MyListView inside a ScrollView. inflate creates the tree and passes its root to
 * bind. bind does eleven id lookups and reuses the root itself as mainLayout, then builds the
 * binding or throws naming the first missing id. All twelve public fields are final and non-null
 * once construction succeeds.
 */
package com.veldelin.cus.qiyijy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.exercise.MyListView;

public final class AnswersMultiplechoicePlayingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView exerciseTime;

  @NonNull
  public final TextView lastExercise;

  @NonNull
  public final RelativeLayout linearlayout;

  @NonNull
  public final MyListView listViewChoiceContent;

  @NonNull
  public final RelativeLayout mainLayout;

  @NonNull
  public final TextView nextExercise;

  @NonNull
  public final LinearLayout relativeLayout2;

  @NonNull
  public final ScrollView scrollViewMultiplechoice;

  @NonNull
  public final TextView skip;

  @NonNull
  public final TextView textViewQuestionNum;

  @NonNull
  public final TextView textViewQuestionType;

  @NonNull
  public final TextView title;

  private AnswersMultiplechoicePlayingBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView exerciseTime, @NonNull TextView lastExercise,
      @NonNull RelativeLayout linearlayout, @NonNull MyListView listViewChoiceContent,
      @NonNull RelativeLayout mainLayout, @NonNull TextView nextExercise,
      @NonNull LinearLayout relativeLayout2, @NonNull ScrollView scrollViewMultiplechoice,
      @NonNull TextView skip, @NonNull TextView textViewQuestionNum,
      @NonNull TextView textViewQuestionType, @NonNull TextView title) {
    this.rootView = rootView;
    this.exerciseTime = exerciseTime;
    this.lastExercise = lastExercise;
    this.linearlayout = linearlayout;
    this.listViewChoiceContent = listViewChoiceContent;
    this.mainLayout = mainLayout;
    this.nextExercise = nextExercise;
    this.relativeLayout2 = relativeLayout2;
    this.scrollViewMultiplechoice = scrollViewMultiplechoice;
    this.skip = skip;
    this.textViewQuestionNum = textViewQuestionNum;
    this.textViewQuestionType = textViewQuestionType;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AnswersMultiplechoicePlayingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AnswersMultiplechoicePlayingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the new root is returned instead of the parent, which only
    // supplies layout params. With attachToParent true, parent must be non-null or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.answers_multiplechoice_playing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AnswersMultiplechoicePlayingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The eleven lookups run in field order, and each sets id before searching. The first null
    // breaks out of the block with id naming that view.
    missingId: {
      id = R.id.exercise_time;
      TextView exerciseTime = rootView.findViewById(id);
      if (exerciseTime == null) {
        break missingId;
      }

      id = R.id.lastExercise;
      TextView lastExercise = rootView.findViewById(id);
      if (lastExercise == null) {
        break missingId;
      }

      id = R.id.linearlayout;
      RelativeLayout linearlayout = rootView.findViewById(id);
      if (linearlayout == null) {
        break missingId;
      }

      id = R.id.listView_choiceContent;
      // The assignment casts to MyListView. A view with this id but another type throws
      // ClassCastException rather than being reported as missing.
      MyListView listViewChoiceContent = rootView.findViewById(id);
      if (listViewChoiceContent == null) {
        break missingId;
      }

      // The root is the main layout itself, so no lookup or null check is made. id still holds the
      // listView_choiceContent value here, but no break can happen before the next id is set.
      RelativeLayout mainLayout = (RelativeLayout) rootView;

      id = R.id.nextExercise;
      TextView nextExercise = rootView.findViewById(id);
      if (nextExercise == null) {
        break missingId;
      }

      id = R.id.relativeLayout2;
      LinearLayout relativeLayout2 = rootView.findViewById(id);
      if (relativeLayout2 == null) {
        break missingId;
      }

      id = R.id.scrollView_multiplechoice;
      // ScrollView is cast the same way, so a mismatched type surfaces as ClassCastException.
      ScrollView scrollViewMultiplechoice = rootView.findViewById(id);
      if (scrollViewMultiplechoice == null) {
        break missingId;
      }

      id = R.id.skip;
      TextView skip = rootView.findViewById(id);
      if (skip == null) {
        break missingId;
      }

      id = R.id.textView_questionNum;
      TextView textViewQuestionNum = rootView.findViewById(id);
      if (textViewQuestionNum == null) {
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

      // The root cast throws ClassCastException if the given view is not a RelativeLayout. The
      // same view fills both rootView and mainLayout.
      return new AnswersMultiplechoicePlayingBinding((RelativeLayout) rootView, exerciseTime,
          lastExercise, linearlayout, listViewChoiceContent, mainLayout, nextExercise,
          relativeLayout2, scrollViewMultiplechoice, skip, textViewQuestionNum,
          textViewQuestionType, title);
    }
    // Example: with every view through scrollView_multiplechoice found but skip absent, id holds
    // R.id.skip and the message ends with a name like package:id/skip.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
