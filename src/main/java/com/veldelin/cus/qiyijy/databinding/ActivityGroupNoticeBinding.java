/*
 * Binds the activity_group_notice layout's LinearLayout root and eight children to final fields,
 * among them a SingleLayoutListView and the views under rel_no_data, no_data_img and txt_no_data.
 * inflate creates the tree and hands it to bind, which returns a binding with all fields set or
 * throws naming the first missing id.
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

public final class ActivityGroupNoticeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final SingleLayoutListView listview;

  @NonNull
  public final ImageView noDataImg;

  @NonNull
  public final RelativeLayout relNoData;

  @NonNull
  public final RelativeLayout relTitleLayout;

  @NonNull
  public final TextView textNew;

  @NonNull
  public final TextView txtNoData;

  @NonNull
  public final TextView txtTitle;

  /**
   * Private and called only from bind, which has null-checked every view first.
   */
  private ActivityGroupNoticeBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgBack,
      @NonNull SingleLayoutListView listview, @NonNull ImageView noDataImg,
      @NonNull RelativeLayout relNoData, @NonNull RelativeLayout relTitleLayout,
      @NonNull TextView textNew, @NonNull TextView txtNoData, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.imgBack = imgBack;
    this.listview = listview;
    this.noDataImg = noDataImg;
    this.relNoData = relNoData;
    this.relTitleLayout = relTitleLayout;
    this.textNew = textNew;
    this.txtNoData = txtNoData;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGroupNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent, if any, gives the root its layout parameters during inflation. The root is
   * attached to it afterwards through addView, and only for a true attachToParent, which needs a
   * non-null parent.
   */
  @NonNull
  public static ActivityGroupNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_group_notice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks eight ids in the order img_back, listview, no_data_img, rel_no_data, rel_title_layout,
   * text_new, txt_no_data, txt_title. A root lacking rel_no_data fails after three successful
   * lookups, and the message names rel_no_data even if txt_no_data is missing too, since that
   * later id is never searched.
   */
  @NonNull
  public static ActivityGroupNoticeBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.img_back;
      ImageView imgBack = rootView.findViewById(id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.listview;
      // The assignment casts to SingleLayoutListView, so a view of another class under the
      // listview id raises ClassCastException instead of the missing-view error.
      SingleLayoutListView listview = rootView.findViewById(id);
      if (listview == null) {
        break missingId;
      }

      id = R.id.no_data_img;
      ImageView noDataImg = rootView.findViewById(id);
      if (noDataImg == null) {
        break missingId;
      }

      id = R.id.rel_no_data;
      RelativeLayout relNoData = rootView.findViewById(id);
      if (relNoData == null) {
        break missingId;
      }

      id = R.id.rel_title_layout;
      RelativeLayout relTitleLayout = rootView.findViewById(id);
      if (relTitleLayout == null) {
        break missingId;
      }

      id = R.id.text_new;
      TextView textNew = rootView.findViewById(id);
      if (textNew == null) {
        break missingId;
      }

      id = R.id.txt_no_data;
      TextView txtNoData = rootView.findViewById(id);
      if (txtNoData == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = rootView.findViewById(id);
      if (txtTitle == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails on this cast, after all eight lookups have already
      // succeeded.
      return new ActivityGroupNoticeBinding((LinearLayout) rootView, imgBack, listview, noDataImg,
          relNoData, relTitleLayout, textNew, txtNoData, txtTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
