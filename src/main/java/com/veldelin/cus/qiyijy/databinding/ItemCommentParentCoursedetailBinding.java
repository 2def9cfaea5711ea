/*
 * Holds typed references to the six child views of the item_comment_parent_coursedetail layout
 * under a RelativeLayout root: three TextViews, an ImageView, a plain View and a nested
 * LinearLayout. Instances come only from bind, reached directly or through an inflate overload.
 * bind checks each id in turn and, on the first miss, throws a NullPointerException carrying that
 * id's resource name. The fields are final, so the references fixed at bind time stay for the
 * binding's life.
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

public final class ItemCommentParentCoursedetailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView content;

  @NonNull
  public final ImageView imageViewUserPhoto;

  /**
   * A plain View with no cast in bind, so any element type with this id satisfies it.
   */
  @NonNull
  public final View spaceLine;

  @NonNull
  public final TextView time;

  /**
   * A LinearLayout nested under the RelativeLayout root; the layout element must stay a
   * LinearLayout or the cast in bind fails.
   */
  @NonNull
  public final LinearLayout userLayout;

  @NonNull
  public final TextView username;

  /**
   * Private; bind is the only caller, after all six references have been found.
   */
  private ItemCommentParentCoursedetailBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView content, @NonNull ImageView imageViewUserPhoto, @NonNull View spaceLine,
      @NonNull TextView time, @NonNull LinearLayout userLayout, @NonNull TextView username) {
    this.rootView = rootView;
    this.content = content;
    this.imageViewUserPhoto = imageViewUserPhoto;
    this.spaceLine = spaceLine;
    this.time = time;
    this.userLayout = userLayout;
    this.username = username;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCommentParentCoursedetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCommentParentCoursedetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the item root, not the parent; the parent supplies layout params only, and parent
    // must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.item_comment_parent_coursedetail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCommentParentCoursedetailBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // Lookups go content, user photo, space line, time, user layout, username; if time and
      // username were both missing, the message would name time.
      id = R.id.content;
      TextView content = (TextView) rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.imageView_userPhoto;
      ImageView imageViewUserPhoto = (ImageView) rootView.findViewById(id);
      if (imageViewUserPhoto == null) {
        break missingId;
      }

      id = R.id.space_line;
      View spaceLine = rootView.findViewById(id);
      if (spaceLine == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = (TextView) rootView.findViewById(id);
      if (time == null) {
        break missingId;
      }

      id = R.id.user_layout;
      LinearLayout userLayout = (LinearLayout) rootView.findViewById(id);
      if (userLayout == null) {
        break missingId;
      }

      id = R.id.username;
      TextView username = (TextView) rootView.findViewById(id);
      if (username == null) {
        break missingId;
      }

      // Casts the root to RelativeLayout; a different top element throws ClassCastException
      // despite every child being present.
      return new ItemCommentParentCoursedetailBinding((RelativeLayout) rootView, content,
          imageViewUserPhoto, spaceLine, time, userLayout, username);
    }
    // id still holds the last id assigned before the break, the one that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
