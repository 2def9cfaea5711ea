/*
 * Exposes the popupwind_sort layout as a LinearLayout root plus five required TextViews: all,
 * free, peopleair, price and thenew. The two inflate overloads build the tree and hand it to bind,
 * which resolves the five ids one after another. It returns a binding only when all were found,
 * otherwise it throws with the missing id's name.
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

public final class PopupwindSortBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView all;

  @NonNull
  public final TextView free;

  @NonNull
  public final TextView peopleair;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView thenew;

  private PopupwindSortBinding(@NonNull LinearLayout rootView, @NonNull TextView all,
      @NonNull TextView free, @NonNull TextView peopleair, @NonNull TextView price,
      @NonNull TextView thenew) {
    this.rootView = rootView;
    this.all = all;
    this.free = free;
    this.peopleair = peopleair;
    this.price = price;
    this.thenew = thenew;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupwindSortBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupwindSortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the explicit addView below so that the inflater returns the new root. A
    // true attachToParent with a null parent ends in NullPointerException there.
    View root = inflater.inflate(R.layout.popupwind_sort, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupwindSortBinding bind(@NonNull View rootView) {
    // Each lookup first stores its id. On a null result the break skips the remaining lookups and
    // the constructor, leaving id on the failed view, such as R.id.price when only price is
    // absent.
    int id;
    missingId: {
      id = R.id.all;
      TextView all = (TextView) rootView.findViewById(id);
      if (all == null) {
        break missingId;
      }

      id = R.id.free;
      TextView free = (TextView) rootView.findViewById(id);
      if (free == null) {
        break missingId;
      }

      id = R.id.peopleair;
      TextView peopleair = (TextView) rootView.findViewById(id);
      if (peopleair == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = (TextView) rootView.findViewById(id);
      if (price == null) {
        break missingId;
      }

      id = R.id.thenew;
      TextView thenew = (TextView) rootView.findViewById(id);
      if (thenew == null) {
        break missingId;
      }

      return new PopupwindSortBinding((LinearLayout) rootView, all, free, peopleair, price, thenew);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
