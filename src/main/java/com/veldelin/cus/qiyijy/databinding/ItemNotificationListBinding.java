/*
 * Wraps one inflated notification list row: text fields for content, person, time, titleName and
 * move_delete, an image, a divider-like plain view and a SwipeView, all under a RelativeLayout
 * root. Both inflate overloads end in bind, which checks the eight children in the order of the
 * fields and either returns an instance with every field set or throws naming the first id
 * missing. Callers reach the children only through these fields after bind succeeds.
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
import com.im.view.SwipeView;

public final class ItemNotificationListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView content;

  @NonNull
  public final ImageView img;

  /**
   * Typed as plain View, so any view class under item_line passes the lookup; only its presence is
   * checked.
   */
  @NonNull
  public final View itemLine;

  /**
   * SwipeView from com.im.view; bind only needs the view under R.id.layout to be of that class.
   */
  @NonNull
  public final SwipeView layout;

  @NonNull
  public final TextView moveDelete;

  @NonNull
  public final TextView person;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView titleName;

  private ItemNotificationListBinding(@NonNull RelativeLayout rootView, @NonNull TextView content,
      @NonNull ImageView img, @NonNull View itemLine, @NonNull SwipeView layout,
      @NonNull TextView moveDelete, @NonNull TextView person, @NonNull TextView time,
      @NonNull TextView titleName) {
    this.rootView = rootView;
    this.content = content;
    this.img = img;
    this.itemLine = itemLine;
    this.layout = layout;
    this.moveDelete = moveDelete;
    this.person = person;
    this.time = time;
    this.titleName = titleName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNotificationListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNotificationListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent lends layout params during inflation; the row is attached only by the addView below,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_notification_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNotificationListBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id and report it.
    int id;
    missingId: {
      id = R.id.content;
      TextView content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.img;
      ImageView img = rootView.findViewById(id);
      if (img == null) {
        break missingId;
      }

      id = R.id.item_line;
      // Assigned to View, so unlike the typed lookups this one cannot fail on class, only on
      // absence.
      View itemLine = rootView.findViewById(id);
      if (itemLine == null) {
        break missingId;
      }

      id = R.id.layout;
      SwipeView layout = rootView.findViewById(id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.move_delete;
      TextView moveDelete = rootView.findViewById(id);
      if (moveDelete == null) {
        break missingId;
      }

      id = R.id.person;
      TextView person = rootView.findViewById(id);
      if (person == null) {
        break missingId;
      }

      // Eight lookups run in order; if person is found but time and titleName are both missing,
      // the break here names time.
      id = R.id.time;
      TextView time = rootView.findViewById(id);
      if (time == null) {
        break missingId;
      }

      id = R.id.titleName;
      TextView titleName = rootView.findViewById(id);
      if (titleName == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded; the root must be a RelativeLayout for the
      // cast.
      return new ItemNotificationListBinding((RelativeLayout) rootView, content, img, itemLine,
          layout, moveDelete, person, time, titleName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
