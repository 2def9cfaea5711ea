/*
 * Holds typed references to the views of the fragment_info layout, whose root is a LinearLayout: a
 * text view, two RelativeLayout sections, two RecyclerViews, three plain views and the no_data
 * include. bind resolves the nine ids in declaration order, stops at the first one missing and
 * throws with its resource name. When the no_data include is found, it is wrapped in
 * NoDataLayoutBinding before the remaining lookups run. The inflate overloads only inflate
 * fragment_info, optionally attach it to a parent, and then call bind.
 */
package com.veldelin.cus.qiyijy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.veldelin.cus.qiyijy.R;

public final class FragmentInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView expand;

  @NonNull
  public final RelativeLayout layoutHobby;

  @NonNull
  public final RelativeLayout layoutInfoCategory;

  /**
   * Holds the NoDataLayoutBinding wrapper rather than the raw included view, so the include's own
   * children are reached through this object.
   */
  @NonNull
  public final NoDataLayoutBinding noData;

  @NonNull
  public final RecyclerView recyclerCategory;

  @NonNull
  public final RecyclerView recyclerHobby;

  @NonNull
  public final View viewCategory;

  @NonNull
  public final View viewCategoryDistance;

  @NonNull
  public final View viewHobby;

  /**
   * Private, so instances come only from bind, which has already checked every reference for null.
   */
  private FragmentInfoBinding(@NonNull LinearLayout rootView, @NonNull TextView expand,
      @NonNull RelativeLayout layoutHobby, @NonNull RelativeLayout layoutInfoCategory,
      @NonNull NoDataLayoutBinding noData, @NonNull RecyclerView recyclerCategory,
      @NonNull RecyclerView recyclerHobby, @NonNull View viewCategory,
      @NonNull View viewCategoryDistance, @NonNull View viewHobby) {
    this.rootView = rootView;
    this.expand = expand;
    this.layoutHobby = layoutHobby;
    this.layoutInfoCategory = layoutInfoCategory;
    this.noData = noData;
    this.recyclerCategory = recyclerCategory;
    this.recyclerHobby = recyclerHobby;
    this.viewCategory = viewCategory;
    this.viewCategoryDistance = viewCategoryDistance;
    this.viewHobby = viewHobby;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params for the root but is not attached here, which keeps the
    // addView below in the caller's control; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInfoBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.expand;
      TextView expand = rootView.findViewById(id);
      if (expand == null) {
        break missingId;
      }

      id = R.id.layout_hobby;
      RelativeLayout layoutHobby = rootView.findViewById(id);
      if (layoutHobby == null) {
        break missingId;
      }

      id = R.id.layout_info_category;
      RelativeLayout layoutInfoCategory = rootView.findViewById(id);
      if (layoutInfoCategory == null) {
        break missingId;
      }

      // The include is fetched as a plain View, because it is wrapped rather than stored directly.
      id = R.id.no_data;
      View noData = rootView.findViewById(id);
      if (noData == null) {
        break missingId;
      }
      // Runs as soon as the include is found and before the four lookups that follow it.
      NoDataLayoutBinding binding_noData = NoDataLayoutBinding.bind(noData);

      id = R.id.recycler_category;
      RecyclerView recyclerCategory = rootView.findViewById(id);
      if (recyclerCategory == null) {
        break missingId;
      }

      id = R.id.recycler_hobby;
      RecyclerView recyclerHobby = rootView.findViewById(id);
      if (recyclerHobby == null) {
        break missingId;
      }

      id = R.id.view_category;
      View viewCategory = rootView.findViewById(id);
      if (viewCategory == null) {
        break missingId;
      }

      // Only the first missing id is reported: if both view_category and view_hobby are absent,
      // the break at view_category fires and view_hobby is never looked up.
      id = R.id.viewCategoryDistance;
      View viewCategoryDistance = rootView.findViewById(id);
      if (viewCategoryDistance == null) {
        break missingId;
      }

      id = R.id.view_hobby;
      View viewHobby = rootView.findViewById(id);
      if (viewHobby == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all lookups succeed, so a root of another type
      // fails here with ClassCastException and not with the missing-view message.
      return new FragmentInfoBinding((LinearLayout) rootView, expand, layoutHobby,
          layoutInfoCategory, binding_noData, recyclerCategory, recyclerHobby, viewCategory,
          viewCategoryDistance, viewHobby);
    }
    // The break leaves id set to the failed lookup, and getResourceName turns it into a readable
    // name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
