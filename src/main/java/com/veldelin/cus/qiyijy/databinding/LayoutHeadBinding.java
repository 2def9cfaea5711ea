/*
 * Binds the head layout, whose root is a RelativeLayout, to its three children back, layoutTitle
 * and title. Both inflate overloads end in bind, which looks each id up in order and throws if any
 * is absent.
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
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.veldelin.cus.qiyijy.R;

public final class LayoutHeadBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView back;

  /**
   * LayoutTitle is typed LinearLayoutCompat from AppCompat, so the layout must use that class for
   * this id, or the assignment in bind fails with a ClassCastException.
   */
  @NonNull
  public final LinearLayoutCompat layoutTitle;

  @NonNull
  public final TextView title;

  private LayoutHeadBinding(@NonNull RelativeLayout rootView, @NonNull ImageView back,
      @NonNull LinearLayoutCompat layoutTitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.back = back;
    this.layoutTitle = layoutTitle;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHeadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot set to false, so the returned view is the head layout itself,
    // which bind then casts to RelativeLayout.
    View root = inflater.inflate(R.layout.layout_head, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHeadBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.back;
      ImageView back = rootView.findViewById(id);
      if (back == null) {
        break missingId;
      }

      id = R.id.layout_title;
      LinearLayoutCompat layoutTitle = rootView.findViewById(id);
      if (layoutTitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      return new LayoutHeadBinding((RelativeLayout) rootView, back, layoutTitle, title);
    }
    // Reached only after a break, when id holds the first missing id among back, layout_title and
    // title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
