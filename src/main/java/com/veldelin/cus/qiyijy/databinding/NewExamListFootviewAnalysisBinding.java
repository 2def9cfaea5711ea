/*
 * Holds typed references to the six required child views of the new_exam_list_footview_analysis
 * layout, so callers can reach them without searching the tree again. Both inflate overloads build
 * the tree and pass it to bind. bind looks up each child by id and calls the private constructor
 * only when every lookup succeeds, so a finished object never holds a null view. The lookups run
 * in a fixed order, and the first one that finds nothing ends bind with a NullPointerException
 * that names that id.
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
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.view.HtmlTextView;

public final class NewExamListFootviewAnalysisBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatButton btnAnalysis;

  @NonNull
  public final LinearLayout lneAnalysis;

  @NonNull
  public final TextView mathviewAnswer;

  @NonNull
  public final TextView txtSelectAnswer;

  @NonNull
  public final View viewLine;

  @NonNull
  public final HtmlTextView webviewAnswerAnalysis;

  private NewExamListFootviewAnalysisBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatButton btnAnalysis, @NonNull LinearLayout lneAnalysis,
      @NonNull TextView mathviewAnswer, @NonNull TextView txtSelectAnswer, @NonNull View viewLine,
      @NonNull HtmlTextView webviewAnswerAnalysis) {
    this.rootView = rootView;
    this.btnAnalysis = btnAnalysis;
    this.lneAnalysis = lneAnalysis;
    this.mathviewAnswer = mathviewAnswer;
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
  public static NewExamListFootviewAnalysisBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes get no container to form layout params from,
    // and the view is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewExamListFootviewAnalysisBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false still lets the parent supply layout params. addView then
    // runs only on request, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.new_exam_list_footview_analysis, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewExamListFootviewAnalysisBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btn_analysis;
      AppCompatButton btnAnalysis = rootView.findViewById(id);
      if (btnAnalysis == null) {
        break missingId;
      }

      id = R.id.lne_analysis;
      LinearLayout lneAnalysis = rootView.findViewById(id);
      if (lneAnalysis == null) {
        break missingId;
      }

      id = R.id.mathview_answer;
      TextView mathviewAnswer = rootView.findViewById(id);
      if (mathviewAnswer == null) {
        break missingId;
      }

      id = R.id.txt_select_answer;
      TextView txtSelectAnswer = rootView.findViewById(id);
      if (txtSelectAnswer == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = rootView.findViewById(id);
      if (viewLine == null) {
        break missingId;
      }

      id = R.id.webview_answer_analysis;
      HtmlTextView webviewAnswerAnalysis = rootView.findViewById(id);
      if (webviewAnswerAnalysis == null) {
        break missingId;
      }

      // This line is reached only after all six lookups have returned a view.
      return new NewExamListFootviewAnalysisBinding((RelativeLayout) rootView, btnAnalysis,
          lneAnalysis, mathviewAnswer, txtSelectAnswer, viewLine, webviewAnswerAnalysis);
    }
    // This line is reached only through a break, so id holds the lookup that failed. For example,
    // if btn_analysis is found but lne_analysis is not, the message names lne_analysis, and the
    // later ids are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
