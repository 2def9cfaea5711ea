/*
 * Binds a received course message row whose RelativeLayout root holds a text view, an image view
 * and an included sub-layout. bind finds the two plain views and the include's root by id. The
 * include's root is then passed to LayoutItemCourseChatCustomerserviceBinding.bind, and that
 * nested binding, not the bare view, is what this class stores. As with the other checks, the
 * first id not found ends binding with a NullPointerException.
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

public final class ItemMsgCourseReceiveCustomerserviceBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView chatTime;

  /**
   * Gives access to the included layout's views through a nested binding.
   */
  @NonNull
  public final LayoutItemCourseChatCustomerserviceBinding layoutItemCourseChatCustomerservice;

  @NonNull
  public final ImageView profilePhoto;

  private ItemMsgCourseReceiveCustomerserviceBinding(@NonNull RelativeLayout rootView,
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
  public static ItemMsgCourseReceiveCustomerserviceBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent and no attachment, so the row comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMsgCourseReceiveCustomerserviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Kept unattached so the inflater returns the row root; bind must search the row, not parent.
    View root = inflater.inflate(R.layout.item_msg_course_receive_customerservice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMsgCourseReceiveCustomerserviceBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id, which names it in the exception.
    int id;
    missingId: {
      id = R.id.chat_time;
      TextView chatTime = rootView.findViewById(id);
      if (chatTime == null) {
        break missingId;
      }

      id = R.id.layout_item_course_chat_customerservice;
      // Looked up as a plain View; only its presence is checked here before it is handed to the
      // nested bind.
      View layoutItemCourseChatCustomerservice = rootView.findViewById(id);
      if (layoutItemCourseChatCustomerservice == null) {
        break missingId;
      }
      // Runs before profilePhoto is looked up; anything this call throws propagates directly
      // instead of going through the missingId break.
      LayoutItemCourseChatCustomerserviceBinding binding__layoutItemCourseChatCustomerservice = LayoutItemCourseChatCustomerserviceBinding.bind(layoutItemCourseChatCustomerservice);

      id = R.id.profilePhoto;
      ImageView profilePhoto = rootView.findViewById(id);
      if (profilePhoto == null) {
        break missingId;
      }

      return new ItemMsgCourseReceiveCustomerserviceBinding((RelativeLayout) rootView, chatTime,
          binding__layoutItemCourseChatCustomerservice, profilePhoto);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
