/*
 * Binds the item_privateletter layout, a RelativeLayout root holding a RoundedImageView and five
 * text views. bind finds each child by ID in the order content, img_header, name, redpoint, time,
 * title, and throws a NullPointerException naming the first that is absent, so a returned binding
 * has no null view. Both inflate overloads create the tree and pass its root to bind, and bind can
 * also wrap an existing tree.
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

public final class ItemPrivateletterBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView content;

  @NonNull
  public final RoundedImageView imgHeader;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView redpoint;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView title;

  /**
   * Private, so instances exist only after bind has found every view.
   */
  private ItemPrivateletterBinding(@NonNull RelativeLayout rootView, @NonNull TextView content,
      @NonNull RoundedImageView imgHeader, @NonNull TextView name, @NonNull TextView redpoint,
      @NonNull TextView time, @NonNull TextView title) {
    this.rootView = rootView;
    this.content = content;
    this.imgHeader = imgHeader;
    this.name = name;
    this.redpoint = redpoint;
    this.time = time;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPrivateletterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot stays false so that the inflater returns the item root. The root is added to
   * parent only on request, which then needs a non-null parent.
   */
  @NonNull
  public static ItemPrivateletterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_privateletter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPrivateletterBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    missingId: {
      id = R.id.content;
      TextView content = (TextView) rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      // The view with ID img_header must be a RoundedImageView, or the cast throws
      // ClassCastException.
      id = R.id.img_header;
      RoundedImageView imgHeader = (RoundedImageView) rootView.findViewById(id);
      if (imgHeader == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = (TextView) rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.redpoint;
      TextView redpoint = (TextView) rootView.findViewById(id);
      if (redpoint == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = (TextView) rootView.findViewById(id);
      if (time == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed; the root must be a RelativeLayout.
      return new ItemPrivateletterBinding((RelativeLayout) rootView, content, imgHeader, name,
          redpoint, time, title);
    }
    // Builds the exception text from the resource name of the ID left in id by the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
