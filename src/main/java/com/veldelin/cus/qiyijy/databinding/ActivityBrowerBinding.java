/*
 * Binds the activity_brower layout: two image views, a RelativeLayout, a ProgressWebView and an
 * included header wrapped in HeadLayoutBinding. Both inflate overloads call bind, which checks
 * each id in order inside a labeled block. bind throws a NullPointerException naming the first id
 * not found.
 */
package com.veldelin.cus.qiyijy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.view.ProgressWebView;

public final class ActivityBrowerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imageViewGoback;

  @NonNull
  public final ImageView imageViewGoforward;

  /**
   * Nested binding built from the view with id inc_class, not a plain view.
   */
  @NonNull
  public final HeadLayoutBinding incClass;

  @NonNull
  public final RelativeLayout linearLayout1;

  /**
   * Declared as ProgressWebView, so the view with id webView1 must be that class or a subclass, or
   * the cast in bind throws ClassCastException.
   */
  @NonNull
  public final ProgressWebView webView1;

  private ActivityBrowerBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imageViewGoback, @NonNull ImageView imageViewGoforward,
      @NonNull HeadLayoutBinding incClass, @NonNull RelativeLayout linearLayout1,
      @NonNull ProgressWebView webView1) {
    this.rootView = rootView;
    this.imageViewGoback = imageViewGoback;
    this.imageViewGoforward = imageViewGoforward;
    this.incClass = incClass;
    this.linearLayout1 = linearLayout1;
    this.webView1 = webView1;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBrowerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBrowerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns this layout's root. Attaching by hand below
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_brower, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBrowerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.imageView_goback;
      ImageView imageViewGoback = (ImageView) rootView.findViewById(id);
      if (imageViewGoback == null) {
        break missingId;
      }

      id = R.id.imageView_goforward;
      ImageView imageViewGoforward = (ImageView) rootView.findViewById(id);
      if (imageViewGoforward == null) {
        break missingId;
      }

      id = R.id.inc_class;
      // Left as a plain View, since it is only passed on to HeadLayoutBinding.bind.
      View incClass = rootView.findViewById(id);
      if (incClass == null) {
        break missingId;
      }
      // Any exception from the nested bind propagates before linearLayout1 and webView1 are looked
      // up.
      HeadLayoutBinding binding_incClass = HeadLayoutBinding.bind(incClass);

      id = R.id.linearLayout1;
      RelativeLayout linearLayout1 = (RelativeLayout) rootView.findViewById(id);
      if (linearLayout1 == null) {
        break missingId;
      }

      id = R.id.webView1;
      ProgressWebView webView1 = (ProgressWebView) rootView.findViewById(id);
      if (webView1 == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after all five lookups succeed.
      return new ActivityBrowerBinding((RelativeLayout) rootView, imageViewGoback,
          imageViewGoforward, binding_incClass, linearLayout1, webView1);
    }
    // id still holds the value from the failed lookup, and it is resolved into its resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
