/*
 * Gives typed access to seven views of the activity_answer_result layout, including a Button, a
 * ListView and several containers under a RelativeLayout root. Callers obtain it through either
 * inflate overload, or by calling bind on an existing view. bind checks the children in a fixed
 * order and stops at the first id not found, so a successful binding always has every field set.
 */
package com.veldelin.cus.qiyijy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldelin.cus.qiyijy.R;

public final class ActivityAnswerResultBinding implements ViewBinding {
  /**
   * The same object that was passed to bind; getRoot returns it typed as RelativeLayout rather
   * than View.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnAnswerAnalysis;

  @NonNull
  public final ImageView imgBack;

  /**
   * Declared as plain View, so the lookup accepts a view of any class with this id.
   */
  @NonNull
  public final View line;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final ListView listTypeScore;

  @NonNull
  public final RelativeLayout relAnswerResult;

  @NonNull
  public final TextView txtTitle;

  /**
   * Private, so instances come only from bind, which supplies only non-null views.
   */
  private ActivityAnswerResultBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnAnswerAnalysis, @NonNull ImageView imgBack, @NonNull View line,
      @NonNull LinearLayout linearLayout, @NonNull ListView listTypeScore,
      @NonNull RelativeLayout relAnswerResult, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.btnAnswerAnalysis = btnAnswerAnalysis;
    this.imgBack = imgBack;
    this.line = line;
    this.linearLayout = linearLayout;
    this.listTypeScore = listTypeScore;
    this.relAnswerResult = relAnswerResult;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAnswerResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, leaving the root detached and without layout
    // params derived from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAnswerResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached so that the inflater returns the layout root rather than the
    // parent, which is the view bind must receive.
    View root = inflater.inflate(R.layout.activity_answer_result, parent, false);
    // Requires a non-null parent when true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAnswerResultBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Labeled block that any failed lookup breaks out of. Because id is assigned before each
    // lookup, it names the missing view at the break. For example, if btn_answer_analysis and
    // img_back exist but line does not, the block exits with id equal to R.id.line.
    missingId: {
      id = R.id.btn_answer_analysis;
      Button btnAnswerAnalysis = rootView.findViewById(id);
      if (btnAnswerAnalysis == null) {
        break missingId;
      }

      id = R.id.img_back;
      ImageView imgBack = rootView.findViewById(id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.line;
      View line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = rootView.findViewById(id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.list_type_score;
      // The generic findViewById casts on assignment, so a view with this id that is not a
      // ListView throws ClassCastException here.
      ListView listTypeScore = rootView.findViewById(id);
      if (listTypeScore == null) {
        break missingId;
      }

      id = R.id.rel_answer_result;
      RelativeLayout relAnswerResult = rootView.findViewById(id);
      if (relAnswerResult == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = rootView.findViewById(id);
      if (txtTitle == null) {
        break missingId;
      }

      return new ActivityAnswerResultBinding((RelativeLayout) rootView, btnAnswerAnalysis, imgBack,
          line, linearLayout, listTypeScore, relAnswerResult, txtTitle);
    }
    // Converts the numeric id into its full resource name, so the exception message identifies the
    // view that is absent from the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
