/*
 * Provides typed access to the six children of the item_communicate_message layout under a
 * RelativeLayout root. They are an icon ImageView, title and subheading TextViews, a plain line
 * View, and the views with ids redDot and redNumDot, the first a plain View and the second a
 * TextView. Inflating and binding an existing view both end in bind. bind checks the ids in order
 * and throws with the resource name of the first missing one.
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

public final class ItemCommunicateMessageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final View line;

  /**
   * Typed as a plain View, unlike redNumDot below, so only redNumDot exposes TextView methods such
   * as setText.
   */
  @NonNull
  public final View redDot;

  @NonNull
  public final TextView redNumDot;

  @NonNull
  public final TextView subheading;

  @NonNull
  public final TextView title;

  /**
   * Private; bind calls it only after all six lookups succeed.
   */
  private ItemCommunicateMessageBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView icon, @NonNull View line, @NonNull View redDot,
      @NonNull TextView redNumDot, @NonNull TextView subheading, @NonNull TextView title) {
    this.rootView = rootView;
    this.icon = icon;
    this.line = line;
    this.redDot = redDot;
    this.redNumDot = redNumDot;
    this.subheading = subheading;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCommunicateMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // No-parent overload; the returned root is detached and lacks container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCommunicateMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the item root; parent only supplies layout params and must be non-null
    // when attachToParent is true, since addView runs on it below.
    View root = inflater.inflate(R.layout.item_communicate_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCommunicateMessageBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.icon;
      ImageView icon = (ImageView) rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.line;
      View line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      // These two ids are camel case, unlike the snake-case ids around them; the R field names
      // must match the layout ids exactly as written.
      id = R.id.redDot;
      View redDot = rootView.findViewById(id);
      if (redDot == null) {
        break missingId;
      }

      id = R.id.redNumDot;
      TextView redNumDot = (TextView) rootView.findViewById(id);
      if (redNumDot == null) {
        break missingId;
      }

      id = R.id.subheading;
      TextView subheading = (TextView) rootView.findViewById(id);
      if (subheading == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root; any other top element throws ClassCastException.
      return new ItemCommunicateMessageBinding((RelativeLayout) rootView, icon, line, redDot,
          redNumDot, subheading, title);
    }
    // Reached only by a break, so id names the first child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
