/*
 * Binds item_bank_select, a LinearLayout holding a SeekBar and two TextViews with IDs bank_limit
 * and bank_type. inflate builds the tree and hands it to bind. bind resolves the three views in
 * alphabetical ID order and returns them with the root in a holder, or throws naming the first one
 * missing.
 */
package com.veldelin.cus.qiyijy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldelin.cus.qiyijy.R;

public final class ItemBankSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView bankLimit;

  /**
   * Stored as the platform SeekBar with no listener attached by this class. Progress changes reach
   * other code only through a listener set on this field.
   */
  @NonNull
  public final SeekBar bankSeekbar;

  @NonNull
  public final TextView bankType;

  private ItemBankSelectBinding(@NonNull LinearLayout rootView, @NonNull TextView bankLimit,
      @NonNull SeekBar bankSeekbar, @NonNull TextView bankType) {
    this.rootView = rootView;
    this.bankLimit = bankLimit;
    this.bankSeekbar = bankSeekbar;
    this.bankType = bankType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBankSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent with attachToRoot false gives correct layout params while keeping the root as
   * the return value. The separate addView step attaches only on request.
   */
  @NonNull
  public static ItemBankSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_bank_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBankSelectBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // bank_seekbar is looked up between bank_limit and bank_type, so a missing SeekBar is reported
    // only if bank_limit was found.
    missingId: {
      id = R.id.bank_limit;
      TextView bankLimit = rootView.findViewById(id);
      if (bankLimit == null) {
        break missingId;
      }

      id = R.id.bank_seekbar;
      SeekBar bankSeekbar = rootView.findViewById(id);
      if (bankSeekbar == null) {
        break missingId;
      }

      id = R.id.bank_type;
      TextView bankType = rootView.findViewById(id);
      if (bankType == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails this cast even when all three child lookups
      // succeeded.
      return new ItemBankSelectBinding((LinearLayout) rootView, bankLimit, bankSeekbar, bankType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
