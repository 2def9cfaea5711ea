/*
 * Binds layout_emoticon_viewpager, a RelativeLayout holding a GridView and an ImageButton. inflate
 * builds the tree and passes it to bind, which requires both views by id and wraps them together
 * with the root. A missing view stops construction with a NullPointerException that carries its
 * resource name.
 */
package com.veldelin.cus.qiyijy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldelin.cus.qiyijy.R;

public final class LayoutEmoticonViewpagerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton deleteEmoticon;

  @NonNull
  public final GridView gridEmoticon;

  private LayoutEmoticonViewpagerBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton deleteEmoticon, @NonNull GridView gridEmoticon) {
    this.rootView = rootView;
    this.deleteEmoticon = deleteEmoticon;
    this.gridEmoticon = gridEmoticon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEmoticonViewpagerBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is left detached, with no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEmoticonViewpagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the RelativeLayout root itself rather than parent. A
    // true attachToParent then needs a non-null parent for the addView call.
    View root = inflater.inflate(R.layout.layout_emoticon_viewpager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEmoticonViewpagerBinding bind(@NonNull View rootView) {
    int id;
    // delete_emoticon is checked before grid_emoticon, so if both are absent only delete_emoticon
    // is reported.
    missingId: {
      id = R.id.delete_emoticon;
      ImageButton deleteEmoticon = rootView.findViewById(id);
      if (deleteEmoticon == null) {
        break missingId;
      }

      id = R.id.grid_emoticon;
      GridView gridEmoticon = rootView.findViewById(id);
      if (gridEmoticon == null) {
        break missingId;
      }

      // The root cast happens only after both lookups succeed. A non-RelativeLayout root raises
      // ClassCastException here.
      return new LayoutEmoticonViewpagerBinding((RelativeLayout) rootView, deleteEmoticon,
          gridEmoticon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
