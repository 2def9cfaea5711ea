/*
 * Wraps the inflated search-result screen and gives typed, non-null references to its nine child
 * views plus its RelativeLayout root. Either inflate overload builds the view tree from
 * R.layout.activity_customized_search_result and hands it to bind. bind looks up every required
 * child by id and then either builds the binding or throws, naming the first id it could not find.
 * Instances share no state; each one only holds the views it was built from.
 */
package com.veldelin.cus.qiyijy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.view.SingleLayoutListView;

public final class ActivityCustomizedSearchResultBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText edtSearch;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final ImageView imgDelete;

  @NonNull
  public final SingleLayoutListView list;

  @NonNull
  public final RelativeLayout relSearchEdit;

  @NonNull
  public final RelativeLayout relTitle;

  @NonNull
  public final TextView txtCancel;

  @NonNull
  public final TextView txtKey;

  @NonNull
  public final View viewMengban;

  /**
   * Private, so bind is the only way to get an instance, and every field has already passed its
   * null check before it is stored.
   */
  private ActivityCustomizedSearchResultBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText edtSearch, @NonNull ImageView imgBack, @NonNull ImageView imgDelete,
      @NonNull SingleLayoutListView list, @NonNull RelativeLayout relSearchEdit,
      @NonNull RelativeLayout relTitle, @NonNull TextView txtCancel, @NonNull TextView txtKey,
      @NonNull View viewMengban) {
    this.rootView = rootView;
    this.edtSearch = edtSearch;
    this.imgBack = imgBack;
    this.imgDelete = imgDelete;
    this.list = list;
    this.relSearchEdit = relSearchEdit;
    this.relTitle = relTitle;
    this.txtCancel = txtCancel;
    this.txtKey = txtKey;
    this.viewMengban = viewMengban;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCustomizedSearchResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes from the XML are not turned into
    // LayoutParams until the caller attaches the view somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCustomizedSearchResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build LayoutParams for the root; attaching is
    // done by hand below, so attachToParent true with a null parent fails with a
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_customized_search_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCustomizedSearchResultBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each step stores its id before calling findViewById, so id still holds the failing id after
    // a break. For example, if edt_search and img_back resolve but img_delete does not, id is
    // R.id.img_delete at the throw. With several views missing, only the first in this order is
    // reported.
    missingId: {
      id = R.id.edt_search;
      EditText edtSearch = rootView.findViewById(id);
      if (edtSearch == null) {
        break missingId;
      }

      id = R.id.img_back;
      ImageView imgBack = rootView.findViewById(id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.img_delete;
      ImageView imgDelete = rootView.findViewById(id);
      if (imgDelete == null) {
        break missingId;
      }

      id = R.id.list;
      SingleLayoutListView list = rootView.findViewById(id);
      if (list == null) {
        break missingId;
      }

      id = R.id.rel_search_edit;
      RelativeLayout relSearchEdit = rootView.findViewById(id);
      if (relSearchEdit == null) {
        break missingId;
      }

      id = R.id.rel_title;
      RelativeLayout relTitle = rootView.findViewById(id);
      if (relTitle == null) {
        break missingId;
      }

      id = R.id.txt_cancel;
      TextView txtCancel = rootView.findViewById(id);
      if (txtCancel == null) {
        break missingId;
      }

      id = R.id.txt_key;
      TextView txtKey = rootView.findViewById(id);
      if (txtKey == null) {
        break missingId;
      }

      id = R.id.view_mengban;
      View viewMengban = rootView.findViewById(id);
      if (viewMengban == null) {
        break missingId;
      }

      // The root cast is not covered by the missing-id handling: a root that is not a
      // RelativeLayout ends in a ClassCastException instead of the message below.
      return new ActivityCustomizedSearchResultBinding((RelativeLayout) rootView, edtSearch,
          imgBack, imgDelete, list, relSearchEdit, relTitle, txtCancel, txtKey, viewMengban);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message names
    // the view rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
