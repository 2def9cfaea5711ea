/*
 * Binds a dialog frame layout whose RelativeLayout root also serves as dialogFrameRoot. Its other
 * views are a bottom LinearLayout group, a title TextView and a plain View named line. bind
 * resolves those three by id in that order, reuses the root for dialogFrameRoot, and throws a
 * NullPointerException naming the first missing id. Both inflate overloads end in bind.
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

public final class AscDialogFrameBinding implements ViewBinding {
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

  private AscDialogFrameBinding(@NonNull RelativeLayout rootView,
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
  public static AscDialogFrameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AscDialogFrameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the new root is returned. Attaching is done by hand and needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.asc_dialog_frame, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AscDialogFrameBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup, so a break leaves it naming the first absent view among
    // dialog_bottom_viewgroup, dialog_frame_title and line.
    missingId: {
      id = R.id.dialog_bottom_viewgroup;
      LinearLayout dialogBottomViewgroup = rootView.findViewById(id);
      if (dialogBottomViewgroup == null) {
        break missingId;
      }

      // There is no lookup here: the given view is itself the frame root. This step can only fail
      // by ClassCastException.
      RelativeLayout dialogFrameRoot = (RelativeLayout) rootView;

      id = R.id.dialog_frame_title;
      TextView dialogFrameTitle = rootView.findViewById(id);
      if (dialogFrameTitle == null) {
        break missingId;
      }

      id = R.id.line;
      // Kept as a plain View, so a view of any type with this id is accepted.
      View line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      return new AscDialogFrameBinding((RelativeLayout) rootView, dialogBottomViewgroup,
          dialogFrameRoot, dialogFrameTitle, line);
    }
    // Example: if the bottom group and title are present but line is not, id holds R.id.line and
    // the message ends with a name like package:id/line.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
