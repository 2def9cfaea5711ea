/*
 * Inflates or wraps the item_infolist layout and keeps its RelativeLayout root along with four
 * child views, one of them a RoundedImageView from the roundedimageview library. inflate passes
 * the tree to bind. bind resolves the four ids in order and either builds a binding with every
 * field non-null or throws a NullPointerException carrying the first missing id's resource name.
 */
package com.veldelin.cus.qiyijy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldelin.cus.qiyijy.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class ItemInfolistBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Must be a RoundedImageView, or the implicit cast in bind throws ClassCastException.
   */
  @NonNull
  public final RoundedImageView infoPhoto;

  @NonNull
  public final TextView infoTime;

  @NonNull
  public final TextView infoTitle;

  /**
   * Held as a plain View, so only its presence under the id matters, not its class.
   */
  @NonNull
  public final View viewLine;

  private ItemInfolistBinding(@NonNull RelativeLayout rootView,
      @NonNull RoundedImageView infoPhoto, @NonNull TextView infoTime, @NonNull TextView infoTitle,
      @NonNull View viewLine) {
    this.rootView = rootView;
    this.infoPhoto = infoPhoto;
    this.infoTime = infoTime;
    this.infoTitle = infoTitle;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemInfolistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemInfolistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation returns the item root. A parent only contributes layout params.
    View root = inflater.inflate(R.layout.item_infolist, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemInfolistBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      id = R.id.info_photo;
      RoundedImageView infoPhoto = rootView.findViewById(id);
      if (infoPhoto == null) {
        break missingId;
      }

      id = R.id.info_time;
      TextView infoTime = rootView.findViewById(id);
      if (infoTime == null) {
        break missingId;
      }

      id = R.id.info_title;
      TextView infoTitle = rootView.findViewById(id);
      if (infoTitle == null) {
        break missingId;
      }

      // This id is written as viewLine, not view_line, so it is a different resource id from the
      // view_line used by the item_group_paper binding.
      id = R.id.viewLine;
      View viewLine = rootView.findViewById(id);
      if (viewLine == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a RelativeLayout, even after every lookup has
      // passed.
      return new ItemInfolistBinding((RelativeLayout) rootView, infoPhoto, infoTime, infoTitle,
          viewLine);
    }
    // For example, if info_time is absent, info_photo resolves and the message carries info_time's
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
