/*
 * Binds the new_activity_personner_infor layout, rooted in a RelativeLayout, to typed references
 * for its image, text and layout views, including a CircleImageView for the user head. Both
 * inflate overloads end in bind. bind finds each of the 13 ids in the order listed and constructs
 * the binding only once every one is present. On the first missing id it throws a
 * NullPointerException naming that id. A root that is not a RelativeLayout fails at the final
 * cast.
 */
package com.veldelin.cus.qiyijy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldelin.cus.qiyijy.R;
import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Setting text, images or listeners on these views is left to the code that holds the binding.
 * This class does nothing beyond finding and storing the views.
 */
public final class NewActivityPersonnerInforBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView bgImg;

  @NonNull
  public final FrameLayout blurLayout;

  @NonNull
  public final ImageView changeOrg;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView drawableLeft;

  /**
   * drawableRight1 and drawableRight2 are separate ids, each checked on its own, so both must be
   * present for bind to succeed.
   */
  @NonNull
  public final TextView drawableRight1;

  @NonNull
  public final TextView drawableRight2;

  @NonNull
  public final TextView send;

  @NonNull
  public final ImageView sex;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView txtUsername;

  /**
   * Typed as CircleImageView from the circleimageview library. A plain ImageView under user_head
   * throws ClassCastException at its lookup.
   */
  @NonNull
  public final CircleImageView userHead;

  /**
   * Found by id rather than taken from the root. It is a separate view from getRoot unless the
   * root itself carries username_layout, since findViewById checks the root's own id first.
   */
  @NonNull
  public final RelativeLayout usernameLayout;

  private NewActivityPersonnerInforBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView bgImg, @NonNull FrameLayout blurLayout, @NonNull ImageView changeOrg,
      @NonNull TextView description, @NonNull TextView drawableLeft,
      @NonNull TextView drawableRight1, @NonNull TextView drawableRight2, @NonNull TextView send,
      @NonNull ImageView sex, @NonNull TextView title, @NonNull TextView txtUsername,
      @NonNull CircleImageView userHead, @NonNull RelativeLayout usernameLayout) {
    this.rootView = rootView;
    this.bgImg = bgImg;
    this.blurLayout = blurLayout;
    this.changeOrg = changeOrg;
    this.description = description;
    this.drawableLeft = drawableLeft;
    this.drawableRight1 = drawableRight1;
    this.drawableRight2 = drawableRight2;
    this.send = send;
    this.sex = sex;
    this.title = title;
    this.txtUsername = txtUsername;
    this.userHead = userHead;
    this.usernameLayout = usernameLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewActivityPersonnerInforBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewActivityPersonnerInforBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false, so the view handed to bind is this layout's RelativeLayout
    // root and not the parent.
    View root = inflater.inflate(R.layout.new_activity_personner_infor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewActivityPersonnerInforBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.bg_img;
      ImageView bgImg = rootView.findViewById(id);
      if (bgImg == null) {
        break missingId;
      }

      id = R.id.blur_layout;
      FrameLayout blurLayout = rootView.findViewById(id);
      if (blurLayout == null) {
        break missingId;
      }

      id = R.id.change_org;
      ImageView changeOrg = rootView.findViewById(id);
      if (changeOrg == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = rootView.findViewById(id);
      if (description == null) {
        break missingId;
      }

      id = R.id.drawable_left;
      TextView drawableLeft = rootView.findViewById(id);
      if (drawableLeft == null) {
        break missingId;
      }

      // drawable_right1 is checked before drawable_right2. If both are missing, the message names
      // drawable_right1.
      id = R.id.drawable_right1;
      TextView drawableRight1 = rootView.findViewById(id);
      if (drawableRight1 == null) {
        break missingId;
      }

      id = R.id.drawable_right2;
      TextView drawableRight2 = rootView.findViewById(id);
      if (drawableRight2 == null) {
        break missingId;
      }

      id = R.id.send;
      TextView send = rootView.findViewById(id);
      if (send == null) {
        break missingId;
      }

      id = R.id.sex;
      ImageView sex = rootView.findViewById(id);
      if (sex == null) {
        break missingId;
      }

      // The title id is also used by NetItemSearchResultBinding. Lookups search only under the
      // given root, so the same id in different layouts does not clash.
      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.txt_username;
      TextView txtUsername = rootView.findViewById(id);
      if (txtUsername == null) {
        break missingId;
      }

      id = R.id.user_head;
      CircleImageView userHead = rootView.findViewById(id);
      if (userHead == null) {
        break missingId;
      }

      id = R.id.username_layout;
      RelativeLayout usernameLayout = rootView.findViewById(id);
      if (usernameLayout == null) {
        break missingId;
      }

      // The cast to RelativeLayout comes after all 13 lookups, so a tree with every id but another
      // root class fails here with ClassCastException.
      return new NewActivityPersonnerInforBinding((RelativeLayout) rootView, bgImg, blurLayout,
          changeOrg, description, drawableLeft, drawableRight1, drawableRight2, send, sex, title,
          txtUsername, userHead, usernameLayout);
    }
    // Reached only by a break, with id still holding the failed lookup's value. Its resource name
    // is put after the fixed prefix in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
