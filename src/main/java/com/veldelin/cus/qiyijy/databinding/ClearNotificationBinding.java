/*
 * Binds the clear_notification layout, a LinearLayout root with three Buttons, by inflating the
 * resource or from an existing view. bind refuses to build the object unless all three buttons are
 * found.
 */
package com.veldelin.cus.qiyijy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldelin.cus.qiyijy.R;

public final class ClearNotificationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button cancel;

  @NonNull
  public final Button clear;

  /**
   * Stored as a Button, so the view with ID title must be a Button or subclass, or the typed
   * lookup throws ClassCastException.
   */
  @NonNull
  public final Button title;

  private ClearNotificationBinding(@NonNull LinearLayout rootView, @NonNull Button cancel,
      @NonNull Button clear, @NonNull Button title) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.clear = clear;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClearNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClearNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching sizes the root's layout params. When
    // attachToParent is true, parent must be non-null because addView is then called on it.
    View root = inflater.inflate(R.layout.clear_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClearNotificationBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Checked in the order cancel, clear, title. id tracks the current ID, so a null result
      // breaks out with the right name for the message.
      id = R.id.cancel;
      Button cancel = rootView.findViewById(id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.clear;
      Button clear = rootView.findViewById(id);
      if (clear == null) {
        break missingId;
      }

      id = R.id.title;
      Button title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      return new ClearNotificationBinding((LinearLayout) rootView, cancel, clear, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
