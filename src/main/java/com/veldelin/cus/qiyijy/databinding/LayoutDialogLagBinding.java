/*
 * Binds the layout_dialog_lag layout. inflate builds the tree from that resource, and bind looks
 * up btn_goDown, tv_hint and tv_stayHere by id before storing them with the RelativeLayout root. A
 * binding exists only once all three views are found, so its public fields are never null.
 */
package com.veldelin.cus.qiyijy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.veldelin.cus.qiyijy.R;

public final class LayoutDialogLagBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatButton btnGoDown;

  @NonNull
  public final AppCompatTextView tvHint;

  @NonNull
  public final AppCompatTextView tvStayHere;

  private LayoutDialogLagBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatButton btnGoDown, @NonNull AppCompatTextView tvHint,
      @NonNull AppCompatTextView tvStayHere) {
    this.rootView = rootView;
    this.btnGoDown = btnGoDown;
    this.tvHint = tvHint;
    this.tvStayHere = tvStayHere;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDialogLagBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the inflated root unattached and without layout params supplied by a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDialogLagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the call returns the inflated root itself. The optional addView
    // below does the attaching, and it needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_dialog_lag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDialogLagBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order. The first one that returns null jumps past the return with id
    // still naming that view, so the message reports only the first absence even if several are
    // missing.
    missingId: {
      id = R.id.btn_goDown;
      AppCompatButton btnGoDown = rootView.findViewById(id);
      if (btnGoDown == null) {
        break missingId;
      }

      id = R.id.tv_hint;
      AppCompatTextView tvHint = rootView.findViewById(id);
      if (tvHint == null) {
        break missingId;
      }

      id = R.id.tv_stayHere;
      AppCompatTextView tvStayHere = rootView.findViewById(id);
      if (tvStayHere == null) {
        break missingId;
      }

      return new LayoutDialogLagBinding((RelativeLayout) rootView, btnGoDown, tvHint, tvStayHere);
    }
    // getResourceName expands the saved integer into its package, type and entry name, which makes
    // the exception readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
