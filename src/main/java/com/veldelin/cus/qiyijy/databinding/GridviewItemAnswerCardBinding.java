/*
 * Binds the answer-card grid item, a LinearLayout root holding one TextView. inflate inflates the
 * item layout and passes the root to bind. bind looks up that single child and throws, naming the
 * id's resource, if it is absent.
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

public final class GridviewItemAnswerCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The only bound child; the layout root is reached through getRoot.
   */
  @NonNull
  public final TextView gridviewItemButton;

  private GridviewItemAnswerCardBinding(@NonNull LinearLayout rootView,
      @NonNull TextView gridviewItemButton) {
    this.rootView = rootView;
    this.gridviewItemButton = gridviewItemButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GridviewItemAnswerCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GridviewItemAnswerCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, so bind always sees the item's own root; attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.gridview_item_answer_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GridviewItemAnswerCardBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.gridview_item_button;
      TextView gridviewItemButton = (TextView) rootView.findViewById(id);
      if (gridviewItemButton == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; a different root type raises ClassCastException here.
      return new GridviewItemAnswerCardBinding((LinearLayout) rootView, gridviewItemButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only through the break, with id still holding gridview_item_button.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
