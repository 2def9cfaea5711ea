/*
 * Binds the analysis footer layout, a RelativeLayout root with fifteen child views covering answer
 * display, score, comment and analysis text. inflate turns the layout resource into a view tree
 * and passes its root to bind. bind walks the fifteen ids in a fixed order and stops at the first
 * one that is absent. An instance is built only when all are found, so every public field of a
 * returned binding is non-null and final.
 */
package com.veldelin.cus.qiyijy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.view.HtmlTextView;

public final class ExerciseListFootviewAnalysisBinding implements ViewBinding {
  /**
   * Root of the footer, returned by getRoot and searched by every lookup in bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final HtmlTextView answerComment;

  @NonNull
  public final TextView answerScore;

  @NonNull
  public final ImageView imgPlayAnalysis;

  @NonNull
  public final RelativeLayout layoutAnswerComment;

  @NonNull
  public final RelativeLayout layoutAnswerScore;

  @NonNull
  public final LinearLayout lneAnalysis;

  @NonNull
  public final LinearLayout lneTextAnalysis;

  @NonNull
  public final HtmlTextView mathviewAnswer;

  @NonNull
  public final TextView txtAnalysis;

  @NonNull
  public final TextView txtAnswerComment;

  @NonNull
  public final TextView txtAnswerScore;

  @NonNull
  public final TextView txtAnswerShow;

  @NonNull
  public final TextView txtSelectAnswer;

  /**
   * Typed only as View, so the lookup in bind accepts any view class that has this id.
   */
  @NonNull
  public final View viewLine;

  @NonNull
  public final HtmlTextView webviewAnswerAnalysis;

  /**
   * Parameter order mirrors field order, and bind passes the fifteen children in that same order,
   * so adding or removing a view means changing both.
   */
  private ExerciseListFootviewAnalysisBinding(@NonNull RelativeLayout rootView,
      @NonNull HtmlTextView answerComment, @NonNull TextView answerScore,
      @NonNull ImageView imgPlayAnalysis, @NonNull RelativeLayout layoutAnswerComment,
      @NonNull RelativeLayout layoutAnswerScore, @NonNull LinearLayout lneAnalysis,
      @NonNull LinearLayout lneTextAnalysis, @NonNull HtmlTextView mathviewAnswer,
      @NonNull TextView txtAnalysis, @NonNull TextView txtAnswerComment,
      @NonNull TextView txtAnswerScore, @NonNull TextView txtAnswerShow,
      @NonNull TextView txtSelectAnswer, @NonNull View viewLine,
      @NonNull HtmlTextView webviewAnswerAnalysis) {
    this.rootView = rootView;
    this.answerComment = answerComment;
    this.answerScore = answerScore;
    this.imgPlayAnalysis = imgPlayAnalysis;
    this.layoutAnswerComment = layoutAnswerComment;
    this.layoutAnswerScore = layoutAnswerScore;
    this.lneAnalysis = lneAnalysis;
    this.lneTextAnalysis = lneTextAnalysis;
    this.mathviewAnswer = mathviewAnswer;
    this.txtAnalysis = txtAnalysis;
    this.txtAnswerComment = txtAnswerComment;
    this.txtAnswerScore = txtAnswerScore;
    this.txtAnswerShow = txtAnswerShow;
    this.txtSelectAnswer = txtSelectAnswer;
    this.viewLine = viewLine;
    this.webviewAnswerAnalysis = webviewAnswerAnalysis;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExerciseListFootviewAnalysisBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root has no parent layout params and stays detached until
    // a caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExerciseListFootviewAnalysisBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false here so a non-null parent supplies layout params without adding the root.
    // The add happens afterwards, and only when asked, so a true flag requires a non-null parent.
    View root = inflater.inflate(R.layout.exercise_list_footview_analysis, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExerciseListFootviewAnalysisBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // Each step assigns id before searching, so a break leaves id naming the view that failed.
      // For example, with the first twelve found and txt_select_answer absent, the thirteenth step
      // breaks and the message names txt_select_answer; view_line and webview_answer_analysis are
      // never searched.
      id = R.id.answer_comment;
      HtmlTextView answerComment = rootView.findViewById(id);
      if (answerComment == null) {
        break missingId;
      }

      id = R.id.answer_score;
      TextView answerScore = rootView.findViewById(id);
      if (answerScore == null) {
        break missingId;
      }

      id = R.id.img_play_analysis;
      ImageView imgPlayAnalysis = rootView.findViewById(id);
      if (imgPlayAnalysis == null) {
        break missingId;
      }

      id = R.id.layout_answer_comment;
      RelativeLayout layoutAnswerComment = rootView.findViewById(id);
      if (layoutAnswerComment == null) {
        break missingId;
      }

      id = R.id.layout_answer_score;
      RelativeLayout layoutAnswerScore = rootView.findViewById(id);
      if (layoutAnswerScore == null) {
        break missingId;
      }

      id = R.id.lne_analysis;
      LinearLayout lneAnalysis = rootView.findViewById(id);
      if (lneAnalysis == null) {
        break missingId;
      }

      id = R.id.lne_text_analysis;
      LinearLayout lneTextAnalysis = rootView.findViewById(id);
      if (lneTextAnalysis == null) {
        break missingId;
      }

      id = R.id.mathview_answer;
      HtmlTextView mathviewAnswer = rootView.findViewById(id);
      if (mathviewAnswer == null) {
        break missingId;
      }

      id = R.id.txt_analysis;
      TextView txtAnalysis = rootView.findViewById(id);
      if (txtAnalysis == null) {
        break missingId;
      }

      id = R.id.txt_answer_comment;
      TextView txtAnswerComment = rootView.findViewById(id);
      if (txtAnswerComment == null) {
        break missingId;
      }

      id = R.id.txt_answer_score;
      TextView txtAnswerScore = rootView.findViewById(id);
      if (txtAnswerScore == null) {
        break missingId;
      }

      id = R.id.txt_answer_show;
      TextView txtAnswerShow = rootView.findViewById(id);
      if (txtAnswerShow == null) {
        break missingId;
      }

      id = R.id.txt_select_answer;
      TextView txtSelectAnswer = rootView.findViewById(id);
      if (txtSelectAnswer == null) {
        break missingId;
      }

      id = R.id.view_line;
      // No narrower type is involved for a plain View, so this check fails only when the id is
      // absent from the tree.
      View viewLine = rootView.findViewById(id);
      if (viewLine == null) {
        break missingId;
      }

      id = R.id.webview_answer_analysis;
      HtmlTextView webviewAnswerAnalysis = rootView.findViewById(id);
      if (webviewAnswerAnalysis == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout root is not a RelativeLayout, even
      // after all fifteen lookups have passed.
      return new ExerciseListFootviewAnalysisBinding((RelativeLayout) rootView, answerComment,
          answerScore, imgPlayAnalysis, layoutAnswerComment, layoutAnswerScore, lneAnalysis,
          lneTextAnalysis, mathviewAnswer, txtAnalysis, txtAnswerComment, txtAnswerScore,
          txtAnswerShow, txtSelectAnswer, viewLine, webviewAnswerAnalysis);
    }
    // Reached only through a break. getResourceName turns the failing integer id into its full
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
