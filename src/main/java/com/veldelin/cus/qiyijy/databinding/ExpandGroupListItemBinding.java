/*
 * Holds typed references to the title text and the two images of the expand_group_list_item
 * layout, whose root is a LinearLayout. Both inflate overloads build that layout and hand the root
 * to bind. bind looks up each child by ID and either returns the filled holder or throws, naming
 * the first ID it could not find.
 */
package com.veldelin.cus.qiyijy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldelin.cus.qiyijy.R;

public final class ExpandGroupListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView groupTitle;

  @NonNull
  public final ImageView imageChecked;

  @NonNull
  public final ImageView imgGroup;

  private ExpandGroupListItemBinding(@NonNull LinearLayout rootView, @NonNull TextView groupTitle,
      @NonNull ImageView imageChecked, @NonNull ImageView imgGroup) {
    this.rootView = rootView;
    this.groupTitle = groupTitle;
    this.imageChecked = imageChecked;
    this.imgGroup = imgGroup;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExpandGroupListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_* attributes get no container to produce layout params,
    // and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExpandGroupListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching is
    // done by addView below, so attachToParent true with a null parent throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.expand_group_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExpandGroupListItemBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this labelled block with id still set to the view being
    // sought. For example, if group_title is found but image_checked is not, the message names
    // image_checked and img_group is never looked up.
    missingId: {
      id = R.id.group_title;
      TextView groupTitle = rootView.findViewById(id);
      if (groupTitle == null) {
        break missingId;
      }

      id = R.id.image_checked;
      ImageView imageChecked = rootView.findViewById(id);
      if (imageChecked == null) {
        break missingId;
      }

      id = R.id.img_group;
      ImageView imgGroup = rootView.findViewById(id);
      if (imgGroup == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root throws
      // ClassCastException.
      return new ExpandGroupListItemBinding((LinearLayout) rootView, groupTitle, imageChecked,
          imgGroup);
    }
    // getResourceName turns the failing int ID into its full package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
