/*
 * Holds typed references to every view of the activity_answers layout, so callers use fields
 * instead of repeated id lookups. Callers can inflate the layout through either inflate overload,
 * and both end in bind, or they can hand an already inflated root straight to bind. bind looks up
 * each required id in a fixed order and stops at the first one that is not found. It then throws a
 * NullPointerException naming that resource, so a binding object exists only when every field was
 * found. The root itself also fills mainLayout, so getRoot and mainLayout return the same
 * RelativeLayout.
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

/**
 * Instances are immutable snapshots of one inflated view tree; re-inflating produces a new binding
 * rather than updating this one.
 */
public final class ActivityAnswersBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the passed root to RelativeLayout, so a layout whose top
   * element is another type cannot produce a binding.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout abcd;

  @NonNull
  public final TextView allOkbtn;

  @NonNull
  public final LinearLayout allReturn;

  @NonNull
  public final TextView allTitle;

  @NonNull
  public final TextView exerciseCorrectCountAndScore;

  @NonNull
  public final TextView exerciseName;

  @NonNull
  public final TextView exerciseScore;

  @NonNull
  public final TextView exerciseTypeAndCount;

  @NonNull
  public final TextView exerciseUsedTime;

  @NonNull
  public final TextView lastExercise;

  @NonNull
  public final RelativeLayout linearlayout;

  /**
   * Declared as MyListView, so the view with id listView_choiceContent must be that class or a
   * subclass, or the cast in bind throws ClassCastException.
   */
  @NonNull
  public final MyListView listViewChoiceContent;

  /**
   * Not found by id: bind assigns the root view itself here, so this is the same object as
   * rootView.
   */
  @NonNull
  public final RelativeLayout mainLayout;

  @NonNull
  public final TextView nextExercise;

  @NonNull
  public final LinearLayout qwer;

  @NonNull
  public final LinearLayout relativeLayout2;

  @NonNull
  public final TextView restartExercise;

  @NonNull
  public final ScrollView scrollViewMultiplechoice;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final TextView textView7;

  @NonNull
  public final TextView textView9;

  @NonNull
  public final TextView title;

  /**
   * Private, so bind is the only way to build one, and it passes only views already confirmed
   * non-null. Many parameters share the TextView type, so the argument order in bind must match
   * this list; a swap would still compile.
   */
  private ActivityAnswersBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout abcd,
      @NonNull TextView allOkbtn, @NonNull LinearLayout allReturn, @NonNull TextView allTitle,
      @NonNull TextView exerciseCorrectCountAndScore, @NonNull TextView exerciseName,
      @NonNull TextView exerciseScore, @NonNull TextView exerciseTypeAndCount,
      @NonNull TextView exerciseUsedTime, @NonNull TextView lastExercise,
      @NonNull RelativeLayout linearlayout, @NonNull MyListView listViewChoiceContent,
      @NonNull RelativeLayout mainLayout, @NonNull TextView nextExercise,
      @NonNull LinearLayout qwer, @NonNull LinearLayout relativeLayout2,
      @NonNull TextView restartExercise, @NonNull ScrollView scrollViewMultiplechoice,
      @NonNull TextView textView5, @NonNull TextView textView7, @NonNull TextView textView9,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.abcd = abcd;
    this.allOkbtn = allOkbtn;
    this.allReturn = allReturn;
    this.allTitle = allTitle;
    this.exerciseCorrectCountAndScore = exerciseCorrectCountAndScore;
    this.exerciseName = exerciseName;
    this.exerciseScore = exerciseScore;
    this.exerciseTypeAndCount = exerciseTypeAndCount;
    this.exerciseUsedTime = exerciseUsedTime;
    this.lastExercise = lastExercise;
    this.linearlayout = linearlayout;
    this.listViewChoiceContent = listViewChoiceContent;
    this.mainLayout = mainLayout;
    this.nextExercise = nextExercise;
    this.qwer = qwer;
    this.relativeLayout2 = relativeLayout2;
    this.restartExercise = restartExercise;
    this.scrollViewMultiplechoice = scrollViewMultiplechoice;
    this.textView5 = textView5;
    this.textView7 = textView7;
    this.textView9 = textView9;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAnswersBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root's layout attributes from XML are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAnswersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that inflate returns the layout's own root rather than the
    // parent. The parent, when given, is still used to build layout params.
    View root = inflater.inflate(R.layout.activity_answers, parent, false);
    if (attachToParent) {
      // Attaching by hand after inflation gives the same parent relationship as attachToRoot true.
      // The parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAnswersBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The block ends in a return, so falling out of it always means a lookup failed, with id still
    // holding the failing resource id.
    missingId: {
      // findViewById searches the whole subtree under the root, so each view may sit at any
      // nesting depth.
      id = R.id.abcd;
      RelativeLayout abcd = (RelativeLayout) rootView.findViewById(id);
      if (abcd == null) {
        break missingId;
      }

      id = R.id.all_okbtn;
      TextView allOkbtn = (TextView) rootView.findViewById(id);
      if (allOkbtn == null) {
        break missingId;
      }

      id = R.id.all_return;
      LinearLayout allReturn = (LinearLayout) rootView.findViewById(id);
      if (allReturn == null) {
        break missingId;
      }

      id = R.id.all_title;
      TextView allTitle = (TextView) rootView.findViewById(id);
      if (allTitle == null) {
        break missingId;
      }

      id = R.id.exerciseCorrectCountAndScore;
      TextView exerciseCorrectCountAndScore = (TextView) rootView.findViewById(id);
      if (exerciseCorrectCountAndScore == null) {
        break missingId;
      }

      id = R.id.exerciseName;
      TextView exerciseName = (TextView) rootView.findViewById(id);
      if (exerciseName == null) {
        break missingId;
      }

      id = R.id.exerciseScore;
      TextView exerciseScore = (TextView) rootView.findViewById(id);
      if (exerciseScore == null) {
        break missingId;
      }

      id = R.id.exerciseTypeAndCount;
      TextView exerciseTypeAndCount = (TextView) rootView.findViewById(id);
      if (exerciseTypeAndCount == null) {
        break missingId;
      }

      id = R.id.exerciseUsedTime;
      TextView exerciseUsedTime = (TextView) rootView.findViewById(id);
      if (exerciseUsedTime == null) {
        break missingId;
      }

      id = R.id.lastExercise;
      TextView lastExercise = (TextView) rootView.findViewById(id);
      if (lastExercise == null) {
        break missingId;
      }

      id = R.id.linearlayout;
      RelativeLayout linearlayout = (RelativeLayout) rootView.findViewById(id);
      if (linearlayout == null) {
        break missingId;
      }

      id = R.id.listView_choiceContent;
      MyListView listViewChoiceContent = (MyListView) rootView.findViewById(id);
      if (listViewChoiceContent == null) {
        break missingId;
      }

      // The cast happens here, between lookups. A root that is not a RelativeLayout therefore
      // throws ClassCastException only after the twelve earlier ids were found. No null check is
      // needed because this is the view passed in.
      RelativeLayout mainLayout = (RelativeLayout) rootView;

      id = R.id.nextExercise;
      TextView nextExercise = (TextView) rootView.findViewById(id);
      if (nextExercise == null) {
        break missingId;
      }

      id = R.id.qwer;
      LinearLayout qwer = (LinearLayout) rootView.findViewById(id);
      if (qwer == null) {
        break missingId;
      }

      id = R.id.relativeLayout2;
      LinearLayout relativeLayout2 = (LinearLayout) rootView.findViewById(id);
      if (relativeLayout2 == null) {
        break missingId;
      }

      id = R.id.restartExercise;
      TextView restartExercise = (TextView) rootView.findViewById(id);
      if (restartExercise == null) {
        break missingId;
      }

      id = R.id.scrollView_multiplechoice;
      ScrollView scrollViewMultiplechoice = (ScrollView) rootView.findViewById(id);
      if (scrollViewMultiplechoice == null) {
        break missingId;
      }

      id = R.id.textView5;
      TextView textView5 = (TextView) rootView.findViewById(id);
      if (textView5 == null) {
        break missingId;
      }

      id = R.id.textView7;
      TextView textView7 = (TextView) rootView.findViewById(id);
      if (textView7 == null) {
        break missingId;
      }

      id = R.id.textView9;
      TextView textView9 = (TextView) rootView.findViewById(id);
      if (textView9 == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // Reaching this point means every lookup returned non-null, which is what backs the @NonNull
      // promise on all fields.
      return new ActivityAnswersBinding((RelativeLayout) rootView, abcd, allOkbtn, allReturn,
          allTitle, exerciseCorrectCountAndScore, exerciseName, exerciseScore, exerciseTypeAndCount,
          exerciseUsedTime, lastExercise, linearlayout, listViewChoiceContent, mainLayout,
          nextExercise, qwer, relativeLayout2, restartExercise, scrollViewMultiplechoice, textView5,
          textView7, textView9, title);
    }
    // id holds the last value assigned before the break, which is the id whose view was missing.
    // getResourceName turns it into the qualified package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
