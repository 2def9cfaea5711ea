/*
 * Gives typed access to the popupwind_recommend_class layout: a LinearLayout root with four
 * required TextViews, all, face, net and pre. inflate creates the tree, optionally attaches it,
 * and defers to bind. bind checks the four ids in that order and builds the binding only when
 * every one resolves.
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

import com.veldelin.cus.qiyijy.R;

public final class PopupwindRecommendClassBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView all;

  @NonNull
  public final TextView face;

  @NonNull
  public final TextView net;

  @NonNull
  public final TextView pre;

  private PopupwindRecommendClassBinding(@NonNull LinearLayout rootView, @NonNull TextView all,
      @NonNull TextView face, @NonNull TextView net, @NonNull TextView pre) {
    this.rootView = rootView;
    this.all = all;
    this.face = face;
    this.net = net;
    this.pre = pre;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupwindRecommendClassBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupwindRecommendClassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.popupwind_recommend_class, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupwindRecommendClassBinding bind(@NonNull View rootView) {
    // findViewById searches the root and its descendants. The first null result breaks out with id
    // set to that view, so the later views go unchecked.
    int id;
    missingId: {
      id = R.id.all;
      TextView all = (TextView) rootView.findViewById(id);
      if (all == null) {
        break missingId;
      }

      id = R.id.face;
      TextView face = (TextView) rootView.findViewById(id);
      if (face == null) {
        break missingId;
      }

      id = R.id.net;
      TextView net = (TextView) rootView.findViewById(id);
      if (net == null) {
        break missingId;
      }

      id = R.id.pre;
      TextView pre = (TextView) rootView.findViewById(id);
      if (pre == null) {
        break missingId;
      }

      // The root cast happens last, so a layout whose root is not a LinearLayout fails with
      // ClassCastException only after all four children were found.
      return new PopupwindRecommendClassBinding((LinearLayout) rootView, all, face, net, pre);
    }
    // For example, a layout lacking net gives a message ending in id/net, since id was set just
    // before that lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
