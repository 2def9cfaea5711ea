/*
 * Binds the search_resul_item layout: a LinearLayout root and the single text view inside it. The
 * root is exposed twice, through getRoot and through searchResultLayout, which hold the same
 * object. Only search_text is looked up by id, and both inflate methods feed their freshly
 * inflated view into bind.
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

public final class SearchResulItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same instance as rootView: bind assigns both from the one cast of the root.
   */
  @NonNull
  public final LinearLayout searchResultLayout;

  @NonNull
  public final TextView searchText;

  private SearchResulItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout searchResultLayout, @NonNull TextView searchText) {
    this.rootView = rootView;
    this.searchResultLayout = searchResultLayout;
    this.searchText = searchText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchResulItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchResulItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.search_resul_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchResulItemBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; on the first missing one, id holds its resource id.
    LinearLayout searchResultLayout = (LinearLayout) rootView;

    // The cast above runs before any lookup, so a root that is not a LinearLayout fails with
    // ClassCastException even when search_text is present.
    int id;
    missingId: {
      id = R.id.search_text;
      TextView searchText = rootView.findViewById(id);
      if (searchText == null) {
        break missingId;
      }

      return new SearchResulItemBinding((LinearLayout) rootView, searchResultLayout, searchText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
