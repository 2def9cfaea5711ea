/*
 * Binds the activity_group_member layout's LinearLayout root and eight children to final fields,
 * among them a QuickIndexBar and a SingleLayoutListView from outside the platform. inflate builds
 * the tree, optionally adds it to a parent, and hands it to bind. bind fills every field or
 * throws, so callers see either a complete binding or an exception.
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
import com.im.view.QuickIndexBar;
import com.veldelin.simpleness.view.SingleLayoutListView;

public final class ActivityGroupMemberBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final QuickIndexBar bar;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final SingleLayoutListView listviewMember;

  @NonNull
  public final RelativeLayout relTitleLayout;

  @NonNull
  public final TextView setManager;

  @NonNull
  public final TextView tvCenter;

  @NonNull
  public final TextView tvManager;

  @NonNull
  public final TextView txtTitle;

  /**
   * Private; bind is the only caller and supplies views it has already checked are non-null.
   */
  private ActivityGroupMemberBinding(@NonNull LinearLayout rootView, @NonNull QuickIndexBar bar,
      @NonNull ImageView imgBack, @NonNull SingleLayoutListView listviewMember,
      @NonNull RelativeLayout relTitleLayout, @NonNull TextView setManager,
      @NonNull TextView tvCenter, @NonNull TextView tvManager, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.bar = bar;
    this.imgBack = imgBack;
    this.listviewMember = listviewMember;
    this.relTitleLayout = relTitleLayout;
    this.setManager = setManager;
    this.tvCenter = tvCenter;
    this.tvManager = tvManager;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGroupMemberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When a parent is given it shapes the root's layout parameters even though inflation never
   * attaches. Attaching happens through addView only when attachToParent is true, which then needs
   * that parent to be non-null.
   */
  @NonNull
  public static ActivityGroupMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_group_member, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up bar, img_back, listview_member, rel_title_layout, set_manager, tv_center, tv_manager
   * and txt_title in order, stopping at the first null. If tv_center is absent, the five ids
   * before it are found, id is left at R.id.tv_center, and tv_manager and txt_title are not
   * searched.
   */
  @NonNull
  public static ActivityGroupMemberBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.bar;
      // Assigning the lookup to QuickIndexBar casts it, so a view of another class under this id
      // fails with ClassCastException rather than the missing-view message.
      QuickIndexBar bar = rootView.findViewById(id);
      if (bar == null) {
        break missingId;
      }

      id = R.id.img_back;
      ImageView imgBack = rootView.findViewById(id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.listview_member;
      SingleLayoutListView listviewMember = rootView.findViewById(id);
      if (listviewMember == null) {
        break missingId;
      }

      id = R.id.rel_title_layout;
      RelativeLayout relTitleLayout = rootView.findViewById(id);
      if (relTitleLayout == null) {
        break missingId;
      }

      id = R.id.set_manager;
      TextView setManager = rootView.findViewById(id);
      if (setManager == null) {
        break missingId;
      }

      id = R.id.tv_center;
      TextView tvCenter = rootView.findViewById(id);
      if (tvCenter == null) {
        break missingId;
      }

      id = R.id.tv_manager;
      TextView tvManager = rootView.findViewById(id);
      if (tvManager == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = rootView.findViewById(id);
      if (txtTitle == null) {
        break missingId;
      }

      return new ActivityGroupMemberBinding((LinearLayout) rootView, bar, imgBack, listviewMember,
          relTitleLayout, setManager, tvCenter, tvManager, txtTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
