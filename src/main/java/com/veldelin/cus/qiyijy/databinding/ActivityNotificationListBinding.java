/*
 * Exposes the seven named children of the activity_notification_list layout, whose root is a
 * FrameLayout, as public final fields. The inflate overloads inflate the layout unattached, add it
 * to a parent when asked, and pass the root to bind; bind can also take a root inflated elsewhere.
 * Lookups run in field order, and the first id that returns null ends them with a
 * NullPointerException carrying that id's resource name, so a returned binding has every field
 * set.
 */
package com.veldelin.cus.qiyijy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.view.SingleLayoutListView;

/**
 * Binds activity_notification_list, whose root is a FrameLayout. listview is the com.im.view
 * SingleLayoutListView, not the com.veldelin.simpleness.view class.
 */
public final class ActivityNotificationListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView clearAll;

  /**
   * Typed as plain View, so any view class under the darkview id passes the lookup; only View
   * methods are available without a cast.
   */
  @NonNull
  public final View darkview;

  @NonNull
  public final ImageView imgBack;

  /**
   * Declared with the SingleLayoutListView imported from com.veldelin.simpleness.view, so the view
   * under the listview id must be that class or a subclass.
   */
  @NonNull
  public final SingleLayoutListView listview;

  @NonNull
  public final LinearLayout mainLayout;

  @NonNull
  public final RelativeLayout relTitleLayout;

  @NonNull
  public final TextView txtTitle;

  private ActivityNotificationListBinding(@NonNull FrameLayout rootView,
      @NonNull TextView clearAll, @NonNull View darkview, @NonNull ImageView imgBack,
      @NonNull SingleLayoutListView listview, @NonNull LinearLayout mainLayout,
      @NonNull RelativeLayout relTitleLayout, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.clearAll = clearAll;
    this.darkview = darkview;
    this.imgBack = imgBack;
    this.listview = listview;
    this.mainLayout = mainLayout;
    this.relTitleLayout = relTitleLayout;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNotificationListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNotificationListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A null parent is allowed here when attachToParent is false; with true, addView below needs a
    // real parent.
    View root = inflater.inflate(R.layout.activity_notification_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNotificationListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Seven lookups in declaration order; the first missing one breaks out with its id held, so
    // the lookups after it are not run.
    missingId: {
      id = R.id.clear_all;
      TextView clearAll = rootView.findViewById(id);
      if (clearAll == null) {
        break missingId;
      }

      id = R.id.darkview;
      View darkview = rootView.findViewById(id);
      if (darkview == null) {
        break missingId;
      }

      id = R.id.img_back;
      ImageView imgBack = rootView.findViewById(id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.listview;
      // A view of another class under this id throws ClassCastException at this assignment, not
      // the NullPointerException below.
      SingleLayoutListView listview = rootView.findViewById(id);
      if (listview == null) {
        break missingId;
      }

      id = R.id.mainLayout;
      LinearLayout mainLayout = rootView.findViewById(id);
      if (mainLayout == null) {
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

      // The root must itself be a FrameLayout, otherwise this cast throws ClassCastException after
      // all lookups succeeded.
      return new ActivityNotificationListBinding((FrameLayout) rootView, clearAll, darkview,
          imgBack, listview, mainLayout, relTitleLayout, txtTitle);
    }
    // Reached only through a break, with id naming the view that was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
