/*
 * Binds the dialog_switchline layout, whose root must be a LinearLayout, to a holder that exposes
 * one RecyclerView and one TextView. inflate builds the tree without attaching it through the
 * inflater, adds it to the parent only on request, then hands the root to bind. bind resolves both
 * ids in order, throws on the first one that is absent, and otherwise builds the holder.
 */
package com.veldelin.cus.qiyijy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.veldelin.cus.qiyijy.R;

public final class DialogSwitchlineBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Only the view itself is exposed; the holder sets no adapter and no layout manager on it.
   */
  @NonNull
  public final RecyclerView recyclerViewLine;

  @NonNull
  public final TextView title;

  private DialogSwitchlineBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerViewLine, @NonNull TextView title) {
    this.rootView = rootView;
    this.recyclerViewLine = recyclerViewLine;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSwitchlineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSwitchlineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and the root is added by the explicit addView
    // below; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_switchline, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSwitchlineBinding bind(@NonNull View rootView) {
    // On the first missing view, leave the block and report that view's resource name.
    int id;
    missingId: {
      // If recyclerView_line is missing, title is never searched, so the message names
      // recyclerView_line even when both views are absent.
      id = R.id.recyclerView_line;
      RecyclerView recyclerViewLine = rootView.findViewById(id);
      if (recyclerViewLine == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The cast assumes a LinearLayout root; any other root type throws ClassCastException here.
      return new DialogSwitchlineBinding((LinearLayout) rootView, recyclerViewLine, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
