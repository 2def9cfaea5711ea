/*
 * Holds typed references to the views of the wallet activity layout, so callers avoid repeated
 * lookups. Either inflate overload builds the layout and passes the new root to bind. bind finds
 * each required child by id and binds the included head layout through its own binding class. bind
 * can also be called directly on a view inflated elsewhere. All fields are final and set once in
 * the private constructor, so an instance exists only when every required view was found.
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
import androidx.viewpager.widget.ViewPager;

import com.veldelin.cus.qiyijy.R;

public final class ActivityWalletBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View cursor;

  @NonNull
  public final HeadLayoutBinding headLayout;

  @NonNull
  public final LinearLayout layoutTab;

  @NonNull
  public final TextView tvBalance;

  @NonNull
  public final TextView tvIntegral;

  @NonNull
  public final ViewPager viewPager;

  private ActivityWalletBinding(@NonNull LinearLayout rootView, @NonNull View cursor,
      @NonNull HeadLayoutBinding headLayout, @NonNull LinearLayout layoutTab,
      @NonNull TextView tvBalance, @NonNull TextView tvIntegral, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.cursor = cursor;
    this.headLayout = headLayout;
    this.layoutTab = layoutTab;
    this.tvBalance = tvBalance;
    this.tvIntegral = tvIntegral;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWalletBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root gets no layout params from a container and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWalletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the new root instead of the parent, while the
    // parent still supplies layout params. Attaching is done by hand below. With attachToParent
    // true, a null parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.activity_wallet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWalletBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its id in id before searching. A break out of this block therefore leaves
    // id naming the first view that was not found, in the order checked here.
    missingId: {
      id = R.id.cursor;
      View cursor = rootView.findViewById(id);
      if (cursor == null) {
        break missingId;
      }

      id = R.id.head_layout;
      View headLayout = rootView.findViewById(id);
      if (headLayout == null) {
        break missingId;
      }
      // The included layout's own bind runs at once and can throw for a view missing inside the
      // header, before layout_tab is checked.
      HeadLayoutBinding binding_headLayout = HeadLayoutBinding.bind(headLayout);

      id = R.id.layout_tab;
      LinearLayout layoutTab = rootView.findViewById(id);
      if (layoutTab == null) {
        break missingId;
      }

      id = R.id.tv_balance;
      TextView tvBalance = rootView.findViewById(id);
      if (tvBalance == null) {
        break missingId;
      }

      id = R.id.tv_integral;
      TextView tvIntegral = rootView.findViewById(id);
      if (tvIntegral == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // Throws ClassCastException if the given view is not a LinearLayout.
      return new ActivityWalletBinding((LinearLayout) rootView, cursor, binding_headLayout,
          layoutTab, tvBalance, tvIntegral, viewPager);
    }
    // Example: if cursor, head_layout and layout_tab are found but tv_balance is not, id holds
    // R.id.tv_balance. The message then ends with a resource name in the form
    // package:id/tv_balance.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
