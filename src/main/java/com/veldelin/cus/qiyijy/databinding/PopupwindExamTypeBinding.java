/*
 * Binds the popupwind_exam_type layout, whose root is a CardView, to three required TextViews
 * named all, complete and uncomplete. Either inflate overload builds the view tree and passes it
 * to bind. bind finds the three views in that order and throws on the first one that is absent.
 */
package com.veldelin.cus.qiyijy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.veldelin.cus.qiyijy.R;

public final class PopupwindExamTypeBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView all;

  @NonNull
  public final TextView complete;

  @NonNull
  public final TextView uncomplete;

  private PopupwindExamTypeBinding(@NonNull CardView rootView, @NonNull TextView all,
      @NonNull TextView complete, @NonNull TextView uncomplete) {
    this.rootView = rootView;
    this.all = all;
    this.complete = complete;
    this.uncomplete = uncomplete;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupwindExamTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupwindExamTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached returns the CardView root itself. Attaching inside the inflater would
    // hand bind the parent instead.
    View root = inflater.inflate(R.layout.popupwind_exam_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupwindExamTypeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.all;
      TextView all = (TextView) rootView.findViewById(id);
      if (all == null) {
        break missingId;
      }

      id = R.id.complete;
      TextView complete = (TextView) rootView.findViewById(id);
      if (complete == null) {
        break missingId;
      }

      id = R.id.uncomplete;
      TextView uncomplete = (TextView) rootView.findViewById(id);
      if (uncomplete == null) {
        break missingId;
      }

      return new PopupwindExamTypeBinding((CardView) rootView, all, complete, uncomplete);
    }
    // Runs only after a break. If complete were missing, id would still hold R.id.complete and the
    // NullPointerException message would end with id/complete.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
