/*
 * Binds the item_group_notice layout: four text views for content, publish time, publisher and
 * title under a LinearLayout root. inflate creates the tree and passes it to bind, which resolves
 * the four IDs in that order and builds the holder only when each lookup succeeds. A missing ID
 * raises a NullPointerException containing its resource name, which getResourceName produces from
 * the failing ID.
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

public final class ItemGroupNoticeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView publishTime;

  @NonNull
  public final TextView publisher;

  @NonNull
  public final TextView title;

  private ItemGroupNoticeBinding(@NonNull LinearLayout rootView, @NonNull TextView content,
      @NonNull TextView publishTime, @NonNull TextView publisher, @NonNull TextView title) {
    this.rootView = rootView;
    this.content = content;
    this.publishTime = publishTime;
    this.publisher = publisher;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGroupNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGroupNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so parent only shapes the layout params; parent must be
    // non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.item_group_notice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGroupNoticeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // A null from any of the four lookups breaks out with id naming that view. For example, a
      // layout lacking publisher fails with publisher's name, and title is never searched.
      id = R.id.content;
      TextView content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.publish_time;
      TextView publishTime = rootView.findViewById(id);
      if (publishTime == null) {
        break missingId;
      }

      id = R.id.publisher;
      TextView publisher = rootView.findViewById(id);
      if (publisher == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root and throws ClassCastException for any other type.
      return new ItemGroupNoticeBinding((LinearLayout) rootView, content, publishTime, publisher,
          title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
