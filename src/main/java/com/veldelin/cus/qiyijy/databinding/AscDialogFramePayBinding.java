/*
 * Binds the pay dialog frame layout with the same field set and lookup order as
 * AscDialogFrameBinding, but inflates asc_dialog_frame_pay. The RelativeLayout root also serves as
 * dialogFrameRoot. bind finds the bottom LinearLayout group, the title TextView and the line view
 * by id, then returns the binding or throws naming the first missing id. inflate builds the tree
 * and then calls bind.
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

public final class AscDialogFramePayBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout dialogBottomViewgroup;

  @NonNull
  public final RelativeLayout dialogFrameRoot;

  @NonNull
  public final TextView dialogFrameTitle;

  @NonNull
  public final View line;

  private AscDialogFramePayBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout dialogBottomViewgroup, @NonNull RelativeLayout dialogFrameRoot,
      @NonNull TextView dialogFrameTitle, @NonNull View line) {
    this.rootView = rootView;
    this.dialogBottomViewgroup = dialogBottomViewgroup;
    this.dialogFrameRoot = dialogFrameRoot;
    this.dialogFrameTitle = dialogFrameTitle;
    this.line = line;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AscDialogFramePayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AscDialogFramePayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The new root, not the parent, is returned because attachToRoot is false. A true
    // attachToParent with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.asc_dialog_frame_pay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AscDialogFramePayBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step writes id before its search, so a break leaves id on the first missing view in the
    // order bottom group, title, line.
    missingId: {
      id = R.id.dialog_bottom_viewgroup;
      LinearLayout dialogBottomViewgroup = rootView.findViewById(id);
      if (dialogBottomViewgroup == null) {
        break missingId;
      }

      // The root is reused without a lookup. A root that is not a RelativeLayout throws
      // ClassCastException here.
      RelativeLayout dialogFrameRoot = (RelativeLayout) rootView;

      id = R.id.dialog_frame_title;
      TextView dialogFrameTitle = rootView.findViewById(id);
      if (dialogFrameTitle == null) {
        break missingId;
      }

      id = R.id.line;
      // This is a plain View, so a view of any type with this id satisfies the check.
      View line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      return new AscDialogFramePayBinding((RelativeLayout) rootView, dialogBottomViewgroup,
          dialogFrameRoot, dialogFrameTitle, line);
    }
    // Example: if dialog_bottom_viewgroup is absent, the first check breaks at once, and the
    // message ends with a name like package:id/dialog_bottom_viewgroup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
