/*
 * Binds the activity_group_introduce layout's LinearLayout root and six child views to final
 * fields: an EditText, three TextViews, an ImageView and a RelativeLayout. Both inflate forms
 * create the tree and pass it to bind, which returns a fully set binding or throws naming the
 * first absent id.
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

public final class ActivityGroupIntroduceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText editIntroduce;

  @NonNull
  public final TextView editOk;

  @NonNull
  public final TextView editStart;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final RelativeLayout relTitleLayout;

  @NonNull
  public final TextView txtTitle;

  /**
   * Reached only from bind, after all six views have passed their null checks.
   */
  private ActivityGroupIntroduceBinding(@NonNull LinearLayout rootView,
      @NonNull EditText editIntroduce, @NonNull TextView editOk, @NonNull TextView editStart,
      @NonNull ImageView imgBack, @NonNull RelativeLayout relTitleLayout,
      @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.editIntroduce = editIntroduce;
    this.editOk = editOk;
    this.editStart = editStart;
    this.imgBack = imgBack;
    this.relTitleLayout = relTitleLayout;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGroupIntroduceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is added to parent only after inflation with attaching off, and only when
   * attachToParent is true; that case needs a non-null parent.
   */
  @NonNull
  public static ActivityGroupIntroduceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_group_introduce, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Tries edit_introduce, edit_ok, edit_start, img_back, rel_title_layout and txt_title in that
   * order. If edit_ok and txt_title are both missing, the checks stop at edit_ok, so the exception
   * names edit_ok alone and txt_title is never looked up.
   */
  @NonNull
  public static ActivityGroupIntroduceBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.edit_introduce;
      EditText editIntroduce = rootView.findViewById(id);
      if (editIntroduce == null) {
        break missingId;
      }

      id = R.id.edit_ok;
      TextView editOk = rootView.findViewById(id);
      if (editOk == null) {
        break missingId;
      }

      id = R.id.edit_start;
      TextView editStart = rootView.findViewById(id);
      if (editStart == null) {
        break missingId;
      }

      id = R.id.img_back;
      ImageView imgBack = rootView.findViewById(id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.rel_title_layout;
      RelativeLayout relTitleLayout = rootView.findViewById(id);
      if (relTitleLayout == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = rootView.findViewById(id);
      if (txtTitle == null) {
        break missingId;
      }

      // rootView must be a LinearLayout for this cast; a different top element throws
      // ClassCastException here.
      return new ActivityGroupIntroduceBinding((LinearLayout) rootView, editIntroduce, editOk,
          editStart, imgBack, relTitleLayout, txtTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
