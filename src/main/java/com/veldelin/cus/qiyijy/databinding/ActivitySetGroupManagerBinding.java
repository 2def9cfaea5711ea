/*
 * Binds the views of the activity_set_group_manager layout to typed final fields. The inflate
 * overloads create the tree from that layout and hand its root to bind. bind looks up eight
 * children by id in a fixed order and stops at the first one that is absent. If all eight are
 * found, it builds the binding around the root cast to LinearLayout. Every field is set once in
 * the private constructor, and callers reach the top view only through getRoot.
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
import com.veldelin.simpleness.view.ListViewInScrollView;

public final class ActivitySetGroupManagerBinding implements ViewBinding {
  /**
   * This is the same object that was passed to bind, cast to LinearLayout. It is returned
   * unchanged by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout add;

  @NonNull
  public final TextView computeNum;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final ListViewInScrollView lvManager;

  @NonNull
  public final RelativeLayout relTitleLayout;

  @NonNull
  public final View space;

  @NonNull
  public final TextView txtTitle;

  private ActivitySetGroupManagerBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout add, @NonNull TextView computeNum, @NonNull ImageView image,
      @NonNull ImageView imgBack, @NonNull ListViewInScrollView lvManager,
      @NonNull RelativeLayout relTitleLayout, @NonNull View space, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.add = add;
    this.computeNum = computeNum;
    this.image = image;
    this.imgBack = imgBack;
    this.lvManager = lvManager;
    this.relTitleLayout = relTitleLayout;
    this.space = space;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent and no attaching, the root gets no layout params from a container. Use the
   * three-argument form when the view will be placed in a known parent.
   */
  @NonNull
  public static ActivitySetGroupManagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySetGroupManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater create layout params that suit
    // parent without adding the view. The addView below attaches it only when asked, and parent
    // must then be non-null.
    View root = inflater.inflate(R.layout.activity_set_group_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySetGroupManagerBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by name.
    int id;
    // Each break leaves this block with id set to the lookup that failed. A normal pass instead
    // returns from inside the block, so the code after it runs only on failure.
    missingId: {
      id = R.id.add;
      RelativeLayout add = rootView.findViewById(id);
      if (add == null) {
        break missingId;
      }

      id = R.id.compute_num;
      TextView computeNum = rootView.findViewById(id);
      if (computeNum == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.img_back;
      ImageView imgBack = rootView.findViewById(id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.lv_manager;
      // findViewById is generic, so a view with this id that is not a ListViewInScrollView throws
      // a ClassCastException on assignment instead of being reported as missing.
      ListViewInScrollView lvManager = rootView.findViewById(id);
      if (lvManager == null) {
        break missingId;
      }

      id = R.id.rel_title_layout;
      RelativeLayout relTitleLayout = rootView.findViewById(id);
      if (relTitleLayout == null) {
        break missingId;
      }

      id = R.id.space;
      View space = rootView.findViewById(id);
      if (space == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = rootView.findViewById(id);
      if (txtTitle == null) {
        break missingId;
      }

      // The root cast needs the layout's top element to be a LinearLayout, or a ClassCastException
      // is thrown here.
      return new ActivitySetGroupManagerBinding((LinearLayout) rootView, add, computeNum, image,
          imgBack, lvManager, relTitleLayout, space, txtTitle);
    }
    // For example, if add, compute_num and image are found but img_back is not, id is
    // R.id.img_back when the block is left, and the message names that entry. The lookups after it
    // are never tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
