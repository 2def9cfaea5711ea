/*
 * Binds the search_result_title_layout tree, whose RelativeLayout root holds a delete image, a
 * cancel text view and a NoEmojiEditText. rlSearch is not looked up by id: it is the root itself,
 * so it and getRoot return the same object. bind checks edit_delete, then search_cancel, then
 * search_edit, and stops at the first missing one with a NullPointerException naming it. Both
 * inflate methods end in bind.
 */
package com.veldelin.cus.qiyijy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.view.NoEmojiEditText;

public final class SearchResultTitleLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView editDelete;

  /**
   * Alias of the root view, set from the cast in bind rather than from a lookup.
   */
  @NonNull
  public final RelativeLayout rlSearch;

  @NonNull
  public final TextView searchCancel;

  @NonNull
  public final NoEmojiEditText searchEdit;

  private SearchResultTitleLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView editDelete, @NonNull RelativeLayout rlSearch,
      @NonNull TextView searchCancel, @NonNull NoEmojiEditText searchEdit) {
    this.rootView = rootView;
    this.editDelete = editDelete;
    this.rlSearch = rlSearch;
    this.searchCancel = searchCancel;
    this.searchEdit = searchEdit;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchResultTitleLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchResultTitleLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the new tree out of parent; it is added by hand only when attachToParent is
    // true, and a null parent in that case fails in addView.
    View root = inflater.inflate(R.layout.search_result_title_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchResultTitleLayoutBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; on the first missing one, id holds its resource id.
    int id;
    missingId: {
      id = R.id.edit_delete;
      ImageView editDelete = rootView.findViewById(id);
      if (editDelete == null) {
        break missingId;
      }

      // The cast comes after the first lookup succeeds. A root that is not a RelativeLayout throws
      // ClassCastException here, before search_cancel is checked.
      RelativeLayout rlSearch = (RelativeLayout) rootView;

      id = R.id.search_cancel;
      TextView searchCancel = rootView.findViewById(id);
      if (searchCancel == null) {
        break missingId;
      }

      id = R.id.search_edit;
      NoEmojiEditText searchEdit = rootView.findViewById(id);
      if (searchEdit == null) {
        break missingId;
      }

      return new SearchResultTitleLayoutBinding((RelativeLayout) rootView, editDelete, rlSearch,
          searchCancel, searchEdit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
