/*
 * Binds the choice option row layout, exposing its LinearLayout root, a RelativeLayout, a label
 * TextView and an HtmlTextView for the option content. inflate builds the tree from the layout
 * resource and hands the root to bind, which checks each child before building the instance.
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
import androidx.viewbinding.ViewBinding;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.view.HtmlTextView;

public final class ExerciseChoiceListOptionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the same LinearLayout object as rootView, because the layout's root itself carries
   * this id.
   */
  @NonNull
  public final LinearLayout choiceListOption;

  @NonNull
  public final RelativeLayout relOption;

  @NonNull
  public final TextView txtOption;

  @NonNull
  public final HtmlTextView webviewOptionContent;

  private ExerciseChoiceListOptionBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout choiceListOption, @NonNull RelativeLayout relOption,
      @NonNull TextView txtOption, @NonNull HtmlTextView webviewOptionContent) {
    this.rootView = rootView;
    this.choiceListOption = choiceListOption;
    this.relOption = relOption;
    this.txtOption = txtOption;
    this.webviewOptionContent = webviewOptionContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExerciseChoiceListOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExerciseChoiceListOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag is false so the parent only supplies layout params; attaching is done by
    // hand on the next lines.
    View root = inflater.inflate(R.layout.exercise_choice_list_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExerciseChoiceListOptionBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // No findViewById is done here: the root is the view with this id, so it is taken directly
      // and cannot be missing. The only possible failure is a ClassCastException if the root is
      // not a LinearLayout.
      LinearLayout choiceListOption = (LinearLayout) rootView;

      // id is set before each lookup so the message after the block names whichever one returned
      // null. For example, it names txt_option when rel_option is found but the label is not.
      id = R.id.rel_option;
      RelativeLayout relOption = rootView.findViewById(id);
      if (relOption == null) {
        break missingId;
      }

      id = R.id.txt_option;
      TextView txtOption = rootView.findViewById(id);
      if (txtOption == null) {
        break missingId;
      }

      id = R.id.webview_option_content;
      HtmlTextView webviewOptionContent = rootView.findViewById(id);
      if (webviewOptionContent == null) {
        break missingId;
      }

      return new ExerciseChoiceListOptionBinding((LinearLayout) rootView, choiceListOption,
          relOption, txtOption, webviewOptionContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
