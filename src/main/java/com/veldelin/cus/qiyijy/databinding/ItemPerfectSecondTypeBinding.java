/*
 * Binds the item_perfect_second_type layout, whose RelativeLayout root holds a single EditText
 * with ID edt_value. inflate builds the tree and passes its root to bind. bind returns a binding
 * only when that field is found, and throws a NullPointerException naming the ID otherwise.
 */
package com.veldelin.cus.qiyijy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldelin.cus.qiyijy.R;

public final class ItemPerfectSecondTypeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText edtValue;

  private ItemPerfectSecondTypeBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText edtValue) {
    this.rootView = rootView;
    this.edtValue = edtValue;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPerfectSecondTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is used for layout params; with attachToParent true it must be non-null, since addView
   * is called on it.
   */
  @NonNull
  public static ItemPerfectSecondTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_perfect_second_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPerfectSecondTypeBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    missingId: {
      id = R.id.edt_value;
      EditText edtValue = (EditText) rootView.findViewById(id);
      if (edtValue == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new ItemPerfectSecondTypeBinding((RelativeLayout) rootView, edtValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
