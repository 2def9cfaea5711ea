/*
 * Binds the search_activity_title layout, whose root is a RelativeLayout, to six typed view
 * references. inflate inflates the layout, attaches it only when asked and passes the root to
 * bind. bind looks up five children by id, reuses the root itself as the sixth reference, and
 * stops at the first missing id with a NullPointerException. A returned instance holds only final,
 * non-null references.
 */
package com.veldelin.cus.qiyijy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.view.NoEmojiEditText;

/**
 * Instances come only from bind, since the constructor is private.
 */
public final class SearchActivityTitleBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView editDelete;

  @NonNull
  public final LinearLayout headLin;

  /**
   * The same object as rootView, exposed under a separate public name.
   */
  @NonNull
  public final RelativeLayout rlSearch;

  @NonNull
  public final TextView searchCancel;

  @NonNull
  public final NoEmojiEditText searchEdit;

  @NonNull
  public final TextView searchTitleSelecter;

  private SearchActivityTitleBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView editDelete, @NonNull LinearLayout headLin,
      @NonNull RelativeLayout rlSearch, @NonNull TextView searchCancel,
      @NonNull NoEmojiEditText searchEdit, @NonNull TextView searchTitleSelecter) {
    this.rootView = rootView;
    this.editDelete = editDelete;
    this.headLin = headLin;
    this.rlSearch = rlSearch;
    this.searchCancel = searchCancel;
    this.searchEdit = searchEdit;
    this.searchTitleSelecter = searchTitleSelecter;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchActivityTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // Yields a detached view tree; nothing is added to any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchActivityTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false here so that root stays the RelativeLayout that bind casts; attaching
    // is done by addView below, which throws if parent is null while attachToParent is true.
    View root = inflater.inflate(R.layout.search_activity_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchActivityTitleBinding bind(@NonNull View rootView) {
    int id;
    // Assigning id before each lookup lets the code after the block report exactly which view was
    // missing.
    missingId: {
      id = R.id.edit_delete;
      ImageView editDelete = rootView.findViewById(id);
      if (editDelete == null) {
        break missingId;
      }

      id = R.id.head_lin;
      LinearLayout headLin = rootView.findViewById(id);
      if (headLin == null) {
        break missingId;
      }

      // Not looked up by id: it is the root cast directly, so it cannot be missing and needs no
      // null check, and a root of another type throws ClassCastException here.
      RelativeLayout rlSearch = (RelativeLayout) rootView;

      id = R.id.search_cancel;
      TextView searchCancel = rootView.findViewById(id);
      if (searchCancel == null) {
        break missingId;
      }

      id = R.id.search_edit;
      // The declared type is enforced by an implicit cast of the generic lookup result, so a view
      // of another class at this id throws ClassCastException instead of reaching the missing-view
      // message.
      NoEmojiEditText searchEdit = rootView.findViewById(id);
      if (searchEdit == null) {
        break missingId;
      }

      // This is the last lookup; when several ids are absent, the earliest in this sequence is the
      // one reported.
      id = R.id.search_title_selecter;
      TextView searchTitleSelecter = rootView.findViewById(id);
      if (searchTitleSelecter == null) {
        break missingId;
      }

      // rootView is passed twice, as the private root and as rlSearch.
      return new SearchActivityTitleBinding((RelativeLayout) rootView, editDelete, headLin,
          rlSearch, searchCancel, searchEdit, searchTitleSelecter);
    }
    // Reached only through a break, with id still set to the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
