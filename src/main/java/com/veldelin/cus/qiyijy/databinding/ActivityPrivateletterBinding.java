/*
 * Binds the activity_privateletter layout, whose root is a LinearLayout, to five typed views: a
 * cursor ImageView, inbox and outbox TextViews, a tab container and a ViewPager. An instance comes
 * from inflate, which delegates to bind, or from calling bind on an existing tree. bind checks
 * cursor, inbox, layout_tab, outbox and viewpager in that order and throws a NullPointerException
 * naming the first id it cannot find.
 */
package com.veldelin.cus.qiyijy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.veldelin.cus.qiyijy.R;

public final class ActivityPrivateletterBinding implements ViewBinding {
  /**
   * A LinearLayout, unlike the RelativeLayout roots of the other bindings, so getRoot returns that
   * type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView cursor;

  @NonNull
  public final TextView inbox;

  @NonNull
  public final LinearLayout layoutTab;

  @NonNull
  public final TextView outbox;

  /**
   * Typed as the androidx ViewPager, so the view under viewpager must be that class or a subclass.
   */
  @NonNull
  public final ViewPager viewpager;

  private ActivityPrivateletterBinding(@NonNull LinearLayout rootView, @NonNull ImageView cursor,
      @NonNull TextView inbox, @NonNull LinearLayout layoutTab, @NonNull TextView outbox,
      @NonNull ViewPager viewpager) {
    this.rootView = rootView;
    this.cursor = cursor;
    this.inbox = inbox;
    this.layoutTab = layoutTab;
    this.outbox = outbox;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPrivateletterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPrivateletterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root itself; addView does so only when attachToParent is
    // true, and a null parent then fails there.
    View root = inflater.inflate(R.layout.activity_privateletter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPrivateletterBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is reassigned before each of the five lookups, so the error path after the block always
    // reports the lookup that failed.
    missingId: {
      id = R.id.cursor;
      ImageView cursor = rootView.findViewById(id);
      if (cursor == null) {
        break missingId;
      }

      id = R.id.inbox;
      TextView inbox = rootView.findViewById(id);
      if (inbox == null) {
        break missingId;
      }

      id = R.id.layout_tab;
      LinearLayout layoutTab = rootView.findViewById(id);
      if (layoutTab == null) {
        break missingId;
      }

      id = R.id.outbox;
      TextView outbox = rootView.findViewById(id);
      if (outbox == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager viewpager = rootView.findViewById(id);
      if (viewpager == null) {
        break missingId;
      }

      // The cast to LinearLayout means that binding a tree whose root is another ViewGroup class
      // fails with ClassCastException, even when all five ids exist.
      return new ActivityPrivateletterBinding((LinearLayout) rootView, cursor, inbox, layoutTab,
          outbox, viewpager);
    }
    // The resource name, not the raw number, goes into the message, and only the first missing id
    // is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
