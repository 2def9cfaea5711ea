/*
 * Holds typed references to the three children of the activity_news_info_list layout, an
 * ImageView, a SingleLayoutListView and a TextView, under a RelativeLayout root. inflate creates
 * the layout and delegates to bind, which looks the children up by id and throws a
 * NullPointerException naming the first one not found.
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
import androidx.viewbinding.ViewBinding;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.view.SingleLayoutListView;

/**
 * Binds activity_news_info_list. news uses the SingleLayoutListView from
 * com.veldelin.simpleness.view, not the class of the same name in com.im.view.
 */
public final class ActivityNewsInfoListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final SingleLayoutListView news;

  @NonNull
  public final TextView searchKey;

  private ActivityNewsInfoListBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imgBack, @NonNull SingleLayoutListView news,
      @NonNull TextView searchKey) {
    this.rootView = rootView;
    this.imgBack = imgBack;
    this.news = news;
    this.searchKey = searchKey;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewsInfoListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewsInfoListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the parent only lends layout parameters; attaching happens
    // below and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_news_info_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewsInfoListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Lookups run img_back, then news, then search_key; only the first missing one is reported,
    // and the rest are skipped.
    missingId: {
      id = R.id.img_back;
      ImageView imgBack = rootView.findViewById(id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.news;
      // If the view under the news id is not a SingleLayoutListView from the imported package,
      // this assignment throws ClassCastException instead of reaching the null check.
      SingleLayoutListView news = rootView.findViewById(id);
      if (news == null) {
        break missingId;
      }

      id = R.id.search_key;
      TextView searchKey = rootView.findViewById(id);
      if (searchKey == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a RelativeLayout, as when a child view is
      // passed to bind instead of the layout root.
      return new ActivityNewsInfoListBinding((RelativeLayout) rootView, imgBack, news, searchKey);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
