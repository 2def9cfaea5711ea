/*
 * Wraps the dialog_replyanddelete layout, a LinearLayout root with two TextViews, delete and
 * reply. bind finds both by id and returns a binding only if both exist; inflate inflates the
 * layout and defers to bind.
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

public final class DialogReplyanddeleteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView delete;

  @NonNull
  public final TextView reply;

  private DialogReplyanddeleteBinding(@NonNull LinearLayout rootView, @NonNull TextView delete,
      @NonNull TextView reply) {
    this.rootView = rootView;
    this.delete = delete;
    this.reply = reply;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogReplyanddeleteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogReplyanddeleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so the returned view is the layout root; the optional addView
    // below attaches it, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_replyanddelete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogReplyanddeleteBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // delete is checked before reply, so if both are absent only delete is named in the
      // exception.
      id = R.id.delete;
      TextView delete = rootView.findViewById(id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.reply;
      TextView reply = rootView.findViewById(id);
      if (reply == null) {
        break missingId;
      }

      return new DialogReplyanddeleteBinding((LinearLayout) rootView, delete, reply);
    }
    // The resource name replaces the bare int id in the message, so a missing reply shows its
    // package:id/reply name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
