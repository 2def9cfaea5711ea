/*
 * Binds the notification_list_item tree, a RelativeLayout root with four children, to final
 * fields. The inflate overloads pass the new tree to bind. bind finds the four children by id in a
 * fixed order and creates the object only if every one is present. Otherwise it throws a
 * NullPointerException naming the first absent id.
 */
package com.veldelin.cus.qiyijy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldelin.cus.qiyijy.R;

public final class NotificationListItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView notificationContent;

  @NonNull
  public final TextView notificationRedPoint;

  @NonNull
  public final TextView notificationTitle;

  /**
   * Unlike the root-reusing fields in the other bindings, this is a child found by the title_not
   * id, so it is a separate view from rootView.
   */
  @NonNull
  public final RelativeLayout titleNot;

  private NotificationListItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView notificationContent, @NonNull TextView notificationRedPoint,
      @NonNull TextView notificationTitle, @NonNull RelativeLayout titleNot) {
    this.rootView = rootView;
    this.notificationContent = notificationContent;
    this.notificationRedPoint = notificationRedPoint;
    this.notificationTitle = notificationTitle;
    this.titleNot = titleNot;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.notification_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationListItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Each lookup sets id before it searches, so a break always leaves id on the view that was not
    // found.
    missingId: {
      id = R.id.notification_content;
      TextView notificationContent = rootView.findViewById(id);
      if (notificationContent == null) {
        break missingId;
      }

      id = R.id.notification_red_point;
      TextView notificationRedPoint = rootView.findViewById(id);
      if (notificationRedPoint == null) {
        break missingId;
      }

      id = R.id.notification_title;
      TextView notificationTitle = rootView.findViewById(id);
      if (notificationTitle == null) {
        break missingId;
      }

      id = R.id.title_not;
      RelativeLayout titleNot = rootView.findViewById(id);
      if (titleNot == null) {
        break missingId;
      }

      // This line is reached only when all four lookups succeeded. The cast throws
      // ClassCastException if the root is not a RelativeLayout.
      return new NotificationListItemBinding((RelativeLayout) rootView, notificationContent,
          notificationRedPoint, notificationTitle, titleNot);
    }
    // This line is reached only through a break. For example, if notification_content and
    // notification_red_point exist but notification_title does not, the message names
    // notification_title, and title_not is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
