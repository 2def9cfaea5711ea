/*
 * Binds a layout whose children are inflated straight into a caller-supplied parent, so the
 * binding's root is that parent rather than a new view. inflate requires a parent, inflates into
 * it and then calls bind on the parent to find the header, the custom header and the pager. bind
 * can also be called alone on any view that already contains these three IDs.
 */
package com.veldelin.cus.qiyijy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.veldelin.cus.qiyijy.R;
import com.culiu.mhvp.core.ScrollableViewPager;
import com.culiu.mhvp.core.layout.SizeSensitiveLinearLayout;
import com.culiu.mhvp.core.layout.TranslatableLinearLayout;

public final class MhvpLayoutBinding implements ViewBinding {
  /**
   * Typed as plain View because it is whatever container the caller passed in, not a view this
   * layout creates.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TranslatableLinearLayout mhvpHeader;

  @NonNull
  public final SizeSensitiveLinearLayout mhvpHeaderCustom;

  @NonNull
  public final ScrollableViewPager mhvpPager;

  private MhvpLayoutBinding(@NonNull View rootView,
      @NonNull TranslatableLinearLayout mhvpHeader,
      @NonNull SizeSensitiveLinearLayout mhvpHeaderCustom,
      @NonNull ScrollableViewPager mhvpPager) {
    this.rootView = rootView;
    this.mhvpHeader = mhvpHeader;
    this.mhvpHeaderCustom = mhvpHeaderCustom;
    this.mhvpPager = mhvpPager;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MhvpLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails fast with the message "parent" before inflating, since without a parent this layout
    // has no root to return.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent this two-argument inflate attaches the content, and the view it
    // returns is the parent itself, which is why bind is given parent directly.
    inflater.inflate(R.layout.mhvp_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static MhvpLayoutBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up, so a failing lookup of mhvp_header, mhvp_headerCustom or
    // mhvp_pager is reported by that name.
    int id;
    missingId: {
      id = R.id.mhvp_header;
      TranslatableLinearLayout mhvpHeader = rootView.findViewById(R.id.mhvp_header);
      if (mhvpHeader == null) {
        break missingId;
      }

      id = R.id.mhvp_headerCustom;
      SizeSensitiveLinearLayout mhvpHeaderCustom = rootView.findViewById(R.id.mhvp_headerCustom);
      if (mhvpHeaderCustom == null) {
        break missingId;
      }

      id = R.id.mhvp_pager;
      ScrollableViewPager mhvpPager = rootView.findViewById(R.id.mhvp_pager);
      if (mhvpPager == null) {
        break missingId;
      }

      // No cast is done on rootView, so any container type is accepted as long as the three IDs
      // are found.
      return new MhvpLayoutBinding(rootView, mhvpHeader, mhvpHeaderCustom, mhvpPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
