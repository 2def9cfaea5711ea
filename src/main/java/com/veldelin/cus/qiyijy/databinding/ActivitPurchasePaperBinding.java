/*
 * Typed access to the activit_purchase_paper layout, which needs only an included header, a
 * background view and a ViewPager. inflate() creates the views and bind() resolves them by id.
 * bind() returns a binding only when all three are found and otherwise throws with the missing
 * view's name.
 */
package com.veldelin.cus.qiyijy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.veldelin.cus.qiyijy.R;

public final class ActivitPurchasePaperBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final HeadLayoutBinding incPurchasePaper;

  @NonNull
  public final View viewBg;

  @NonNull
  public final ViewPager viewpager;

  private ActivitPurchasePaperBinding(@NonNull RelativeLayout rootView,
      @NonNull HeadLayoutBinding incPurchasePaper, @NonNull View viewBg,
      @NonNull ViewPager viewpager) {
    this.rootView = rootView;
    this.incPurchasePaper = incPurchasePaper;
    this.viewBg = viewBg;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitPurchasePaperBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitPurchasePaperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied through addView below rather than by the inflater, so a true value
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activit_purchase_paper, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitPurchasePaperBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error can name the missing view.
    int id;
    // Lookups stop at the first absent view, and id keeps that view's id for the error below.
    missingId: {
      id = R.id.inc_purchase_paper;
      View incPurchasePaper = rootView.findViewById(id);
      if (incPurchasePaper == null) {
        break missingId;
      }
      // The header include becomes a HeadLayoutBinding, giving typed access to its inner views.
      HeadLayoutBinding binding_incPurchasePaper = HeadLayoutBinding.bind(incPurchasePaper);

      id = R.id.view_bg;
      View viewBg = rootView.findViewById(id);
      if (viewBg == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager viewpager = rootView.findViewById(id);
      if (viewpager == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, so this layout's top element must be one.
      return new ActivitPurchasePaperBinding((RelativeLayout) rootView, binding_incPurchasePaper,
          viewBg, viewpager);
    }
    // Only a break reaches here; the message carries the resource name of the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
