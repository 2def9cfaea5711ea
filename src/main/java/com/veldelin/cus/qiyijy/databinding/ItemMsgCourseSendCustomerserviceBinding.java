/*
 * Wraps one inflated chat row so callers reach its time text, avatar image and an included
 * sub-layout through typed fields instead of repeated lookups. Both inflate overloads end in bind,
 * which resolves each required child by id from the root and either returns a filled instance or
 * throws naming the first id it could not find. The included sub-layout is wrapped by its own
 * binding's bind, so the result holds a nested binding rather than a bare view.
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

public final class ItemMsgCourseSendCustomerserviceBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView chatTime;

  /**
   * Holds a second binding over the included sub-layout, not a View; that layout's children are
   * reached through its fields.
   */
  @NonNull
  public final LayoutItemCourseChatCustomerserviceBinding layoutItemCourseChatCustomerservice;

  @NonNull
  public final ImageView profilePhoto;

  private ItemMsgCourseSendCustomerserviceBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView chatTime,
      @NonNull LayoutItemCourseChatCustomerserviceBinding layoutItemCourseChatCustomerservice,
      @NonNull ImageView profilePhoto) {
    this.rootView = rootView;
    this.chatTime = chatTime;
    this.layoutItemCourseChatCustomerservice = layoutItemCourseChatCustomerservice;
    this.profilePhoto = profilePhoto;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMsgCourseSendCustomerserviceBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMsgCourseSendCustomerserviceBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater take layout params from the parent
    // without adding the view; addView below attaches it only when asked, so a true flag needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_msg_course_send_customerservice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMsgCourseSendCustomerserviceBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id and report it.
    int id;
    missingId: {
      id = R.id.chat_time;
      TextView chatTime = rootView.findViewById(id);
      if (chatTime == null) {
        break missingId;
      }

      id = R.id.layout_item_course_chat_customerservice;
      View layoutItemCourseChatCustomerservice = rootView.findViewById(id);
      if (layoutItemCourseChatCustomerservice == null) {
        break missingId;
      }
      // Built before profilePhoto is looked up, so if profilePhoto is missing this nested binding
      // is dropped and the error names profilePhoto.
      LayoutItemCourseChatCustomerserviceBinding binding_layoutItemCourseChatCustomerservice = LayoutItemCourseChatCustomerserviceBinding.bind(layoutItemCourseChatCustomerservice);

      id = R.id.profilePhoto;
      ImageView profilePhoto = rootView.findViewById(id);
      if (profilePhoto == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout; any other root type throws
      // ClassCastException here rather than the missing-view error.
      return new ItemMsgCourseSendCustomerserviceBinding((RelativeLayout) rootView, chatTime,
          binding_layoutItemCourseChatCustomerservice, profilePhoto);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
