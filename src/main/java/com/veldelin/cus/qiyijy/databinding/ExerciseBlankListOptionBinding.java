/*
 * Binds the blank-answer option row layout: a LinearLayout root holding an EditText, an
 * HtmlTextView, a number TextView, three ImageViews and a RelativeLayout. inflate creates the view
 * tree from the layout resource and passes its root to bind. bind resolves all seven children and
 * wraps them with the root in an instance whose fields are final. bind can also be called directly
 * on a view inflated elsewhere.
 */
package com.veldelin.cus.qiyijy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.view.HtmlTextView;

public final class ExerciseBlankListOptionBinding implements ViewBinding {
  /**
   * Root of the row, returned by getRoot; it is also the view searched by every lookup in bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText edtBlankAnswer;

  @NonNull
  public final ImageView imgAnswer;

  @NonNull
  public final ImageView imgDeleteAnswer;

  @NonNull
  public final ImageView imgTakePhoto;

  @NonNull
  public final RelativeLayout relOption;

  @NonNull
  public final HtmlTextView txtBlankAnswer;

  @NonNull
  public final TextView txtNumber;

  /**
   * Private, so instances come only from bind after every reference has been checked non-null.
   */
  private ExerciseBlankListOptionBinding(@NonNull LinearLayout rootView,
      @NonNull EditText edtBlankAnswer, @NonNull ImageView imgAnswer,
      @NonNull ImageView imgDeleteAnswer, @NonNull ImageView imgTakePhoto,
      @NonNull RelativeLayout relOption, @NonNull HtmlTextView txtBlankAnswer,
      @NonNull TextView txtNumber) {
    this.rootView = rootView;
    this.edtBlankAnswer = edtBlankAnswer;
    this.imgAnswer = imgAnswer;
    this.imgDeleteAnswer = imgDeleteAnswer;
    this.imgTakePhoto = imgTakePhoto;
    this.relOption = relOption;
    this.txtBlankAnswer = txtBlankAnswer;
    this.txtNumber = txtNumber;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExerciseBlankListOptionBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent, so the inflated root gets no parent-derived layout params
    // and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExerciseBlankListOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, is used only to resolve layout params because attach stays false.
    // The explicit addView below does the attaching, so a true flag with a null parent fails
    // there.
    View root = inflater.inflate(R.layout.exercise_blank_list_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExerciseBlankListOptionBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // Lookups run in a fixed order and id is reassigned before each one, so after a break it
      // still holds the id that failed. For example, if only txt_number is absent, six lookups
      // succeed and the exception names txt_number.
      id = R.id.edt_blank_answer;
      EditText edtBlankAnswer = rootView.findViewById(id);
      if (edtBlankAnswer == null) {
        break missingId;
      }

      id = R.id.img_answer;
      ImageView imgAnswer = rootView.findViewById(id);
      if (imgAnswer == null) {
        break missingId;
      }

      id = R.id.img_delete_answer;
      ImageView imgDeleteAnswer = rootView.findViewById(id);
      if (imgDeleteAnswer == null) {
        break missingId;
      }

      id = R.id.img_take_photo;
      ImageView imgTakePhoto = rootView.findViewById(id);
      if (imgTakePhoto == null) {
        break missingId;
      }

      id = R.id.rel_option;
      RelativeLayout relOption = rootView.findViewById(id);
      if (relOption == null) {
        break missingId;
      }

      id = R.id.txt_blank_answer;
      HtmlTextView txtBlankAnswer = rootView.findViewById(id);
      if (txtBlankAnswer == null) {
        break missingId;
      }

      id = R.id.txt_number;
      TextView txtNumber = rootView.findViewById(id);
      if (txtNumber == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout, matching the getRoot return type.
      return new ExerciseBlankListOptionBinding((LinearLayout) rootView, edtBlankAnswer, imgAnswer,
          imgDeleteAnswer, imgTakePhoto, relOption, txtBlankAnswer, txtNumber);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
