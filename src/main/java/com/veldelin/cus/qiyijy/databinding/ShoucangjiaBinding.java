/*
 * Binds the shoucangjia layout: a RelativeLayout root, an included header and a
 * SingleLayoutListView. The header is found as a plain View and then wrapped by
 * HeadLayoutBinding.bind, so callers reach its views through incCollectTitle rather than through
 * fields here. mainLayout is the root itself. bind fails with a NullPointerException naming
 * inc_collect_title or shoucangjialist, whichever is missing first.
 */
package com.veldelin.cus.qiyijy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.view.SingleLayoutListView;

public final class ShoucangjiaBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Nested binding for the view with id inc_collect_title, not the view itself.
   */
  @NonNull
  public final HeadLayoutBinding incCollectTitle;

  @NonNull
  public final RelativeLayout mainLayout;

  @NonNull
  public final SingleLayoutListView shoucangjialist;

  private ShoucangjiaBinding(@NonNull RelativeLayout rootView,
      @NonNull HeadLayoutBinding incCollectTitle, @NonNull RelativeLayout mainLayout,
      @NonNull SingleLayoutListView shoucangjialist) {
    this.rootView = rootView;
    this.incCollectTitle = incCollectTitle;
    this.mainLayout = mainLayout;
    this.shoucangjialist = shoucangjialist;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShoucangjiaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShoucangjiaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.shoucangjia, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShoucangjiaBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; on the first missing one, id holds its resource id.
    int id;
    missingId: {
      id = R.id.inc_collect_title;
      View incCollectTitle = rootView.findViewById(id);
      if (incCollectTitle == null) {
        break missingId;
      }
      // The header is wrapped right after its null check, before shoucangjialist is looked up; if
      // the later lookup fails, this nested binding is discarded.
      HeadLayoutBinding binding_incCollectTitle = HeadLayoutBinding.bind(incCollectTitle);

      // Alias of the root; the cast throws ClassCastException if the root is not a RelativeLayout.
      RelativeLayout mainLayout = (RelativeLayout) rootView;

      id = R.id.shoucangjialist;
      SingleLayoutListView shoucangjialist = rootView.findViewById(id);
      if (shoucangjialist == null) {
        break missingId;
      }

      return new ShoucangjiaBinding((RelativeLayout) rootView, binding_incCollectTitle, mainLayout,
          shoucangjialist);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
