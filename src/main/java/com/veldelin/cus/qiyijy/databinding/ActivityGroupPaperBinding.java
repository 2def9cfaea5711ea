/*
 * Holds typed references to the views of the activity_group_paper layout, so callers reach the
 * back image, list, title bar and title text without their own lookups. Both inflate overloads
 * create the layout and hand its root to bind, which finds each required child by id and either
 * builds the holder or throws naming the first id it could not find.
 */
package com.veldelin.cus.qiyijy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.view.SingleLayoutListView;

public final class ActivityGroupPaperBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final SingleLayoutListView listview;

  @NonNull
  public final RelativeLayout relTitleLayout;

  @NonNull
  public final TextView txtTitle;

  private ActivityGroupPaperBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgBack,
      @NonNull SingleLayoutListView listview, @NonNull RelativeLayout relTitleLayout,
      @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.imgBack = imgBack;
    this.listview = listview;
    this.relTitleLayout = relTitleLayout;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGroupPaperBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes have nothing to resolve against, and the result
    // is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGroupPaperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets parent supply layout parameters while the inflated root
    // itself is returned; with true the inflater would return parent, and bind would then search
    // and cast the wrong view.
    View root = inflater.inflate(R.layout.activity_group_paper, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGroupPaperBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so that a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.img_back;
      ImageView imgBack = rootView.findViewById(id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.listview;
      SingleLayoutListView listview = rootView.findViewById(id);
      if (listview == null) {
        break missingId;
      }

      id = R.id.rel_title_layout;
      RelativeLayout relTitleLayout = rootView.findViewById(id);
      if (relTitleLayout == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = rootView.findViewById(id);
      if (txtTitle == null) {
        break missingId;
      }

      // The cast requires the layout's top-level element to be a LinearLayout; any other root
      // throws ClassCastException here.
      return new ActivityGroupPaperBinding((LinearLayout) rootView, imgBack, listview,
          relTitleLayout, txtTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
