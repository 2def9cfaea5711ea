/*
 * Binds the views of the im_custom_dialog layout to typed fields. inflate builds the view tree and
 * hands its root to bind. bind looks up four views by ID: two side labels, the message text and
 * the divider. It wraps them with the root in one holder whose fields never change. Callers either
 * inflate a new tree or bind one that already exists, then use getRoot to get the LinearLayout
 * that heads it.
 */
package com.veldelin.cus.qiyijy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldelin.cus.qiyijy.R;

/**
 * Instances come only from bind through the private constructor, so a caller never holds a binding
 * with a null view field.
 */
public final class ImCustomDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dialogLeft;

  @NonNull
  public final TextView dialogRight;

  @NonNull
  public final TextView dialogText;

  @NonNull
  public final View dialogViewLine;

  private ImCustomDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView dialogLeft,
      @NonNull TextView dialogRight, @NonNull TextView dialogText,
      @NonNull View dialogViewLine) {
    this.rootView = rootView;
    this.dialogLeft = dialogLeft;
    this.dialogRight = dialogRight;
    this.dialogText = dialogText;
    this.dialogViewLine = dialogViewLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImCustomDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always told not to attach, so it returns the layout's own root rather than the
   * parent. parent is still passed so its layout params size the root. The root is added by hand
   * only when attachToParent is true, and then a null parent makes addView throw a
   * NullPointerException.
   */
  @NonNull
  public static ImCustomDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.im_custom_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImCustomDialogBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // id always holds the last ID tried, so a break names the exact view that was missing. A view
    // that exists but has the wrong type instead fails its assignment with a ClassCastException.
    missingId: {
      id = R.id.dialog_left;
      TextView dialogLeft = rootView.findViewById(id);
      if (dialogLeft == null) {
        break missingId;
      }

      id = R.id.dialog_right;
      TextView dialogRight = rootView.findViewById(id);
      if (dialogRight == null) {
        break missingId;
      }

      id = R.id.dialog_text;
      TextView dialogText = rootView.findViewById(id);
      if (dialogText == null) {
        break missingId;
      }

      id = R.id.dialog_view_line;
      View dialogViewLine = rootView.findViewById(id);
      if (dialogViewLine == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a LinearLayout; any other root type
      // throws ClassCastException here.
      return new ImCustomDialogBinding((LinearLayout) rootView, dialogLeft, dialogRight,
          dialogText, dialogViewLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
