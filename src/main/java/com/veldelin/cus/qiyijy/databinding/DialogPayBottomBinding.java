/*
 * Wraps the dialog_pay_bottom layout, a LinearLayout root with a cancel Button and an OK Button.
 * inflate creates the tree, and bind fetches both buttons by id, returning a binding only when
 * both are present.
 */
package com.veldelin.cus.qiyijy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldelin.cus.qiyijy.R;

public final class DialogPayBottomBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button dialogCancelBtnId;

  @NonNull
  public final Button dialogOkBtnId;

  private DialogPayBottomBinding(@NonNull LinearLayout rootView,
      @NonNull Button dialogCancelBtnId, @NonNull Button dialogOkBtnId) {
    this.rootView = rootView;
    this.dialogCancelBtnId = dialogCancelBtnId;
    this.dialogOkBtnId = dialogOkBtnId;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPayBottomBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the result is not attached anywhere and the caller places
    // getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPayBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_pay_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPayBottomBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is assigned ahead of each lookup so the throw below can name exactly the button that was
    // missing.
    missingId: {
      id = R.id.dialog_cancel_btn_id;
      Button dialogCancelBtnId = rootView.findViewById(id);
      if (dialogCancelBtnId == null) {
        break missingId;
      }

      id = R.id.dialog_ok_btn_id;
      Button dialogOkBtnId = rootView.findViewById(id);
      if (dialogOkBtnId == null) {
        break missingId;
      }

      // Every field is non-null at this point; rootView is cast to LinearLayout, which throws
      // ClassCastException on a root of another type.
      return new DialogPayBottomBinding((LinearLayout) rootView, dialogCancelBtnId, dialogOkBtnId);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
