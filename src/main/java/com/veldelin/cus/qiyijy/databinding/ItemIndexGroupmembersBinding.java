/*
 * Inflates or wraps the item_index_groupmembers layout, whose root is itself the single TextView.
 * bind needs no child lookup; it only casts the root.
 */
package com.veldelin.cus.qiyijy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldelin.cus.qiyijy.R;

public final class ItemIndexGroupmembersBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  /**
   * Always the same TextView as rootView and getRoot.
   */
  @NonNull
  public final TextView tvIndex;

  private ItemIndexGroupmembersBinding(@NonNull TextView rootView, @NonNull TextView tvIndex) {
    this.rootView = rootView;
    this.tvIndex = tvIndex;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemIndexGroupmembersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemIndexGroupmembersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflated root must be a TextView, or the cast in bind throws ClassCastException.
    View root = inflater.inflate(R.layout.item_index_groupmembers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemIndexGroupmembersBinding bind(@NonNull View rootView) {
    // The null check is the only failure path apart from the cast, and its message is the fixed
    // text rootView rather than a resource name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    TextView tvIndex = (TextView) rootView;

    // rootView and tvIndex receive the same object.
    return new ItemIndexGroupmembersBinding((TextView) rootView, tvIndex);
  }
}
