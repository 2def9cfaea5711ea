/*
 * Holds the views of one item_face_course layout: a LinearLayout root and eight children. These
 * are place and time texts, a RoundedImageView, a divider View, a provider RelativeLayout with its
 * icon and text, and a title. Either inflate overload passes the tree to bind, which looks the
 * children up in declaration order. bind throws on the first missing id, so every field of a
 * returned binding is non-null.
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
import com.makeramen.roundedimageview.RoundedImageView;

public final class ItemFaceCourseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView classPlace;

  @NonNull
  public final TextView classTime;

  /**
   * The layout's img view must be this library class, or the assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final RoundedImageView img;

  @NonNull
  public final View itemLine;

  @NonNull
  public final RelativeLayout provider;

  @NonNull
  public final ImageView providerIcon;

  @NonNull
  public final TextView providerTxt;

  @NonNull
  public final TextView title;

  /**
   * Private: only bind builds instances, after checking each view for null.
   */
  private ItemFaceCourseBinding(@NonNull LinearLayout rootView, @NonNull TextView classPlace,
      @NonNull TextView classTime, @NonNull RoundedImageView img, @NonNull View itemLine,
      @NonNull RelativeLayout provider, @NonNull ImageView providerIcon,
      @NonNull TextView providerTxt, @NonNull TextView title) {
    this.rootView = rootView;
    this.classPlace = classPlace;
    this.classTime = classTime;
    this.img = img;
    this.itemLine = itemLine;
    this.provider = provider;
    this.providerIcon = providerIcon;
    this.providerTxt = providerTxt;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFaceCourseBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives no parent, so the root is detached and has no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFaceCourseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; addView below does the attaching and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_face_course, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFaceCourseBinding bind(@NonNull View rootView) {
    int id;
    // Order is class_place, class_time, img, item_line, provider, provider_icon, provider_txt,
    // title. If provider_icon is missing, for example, id is R.id.provider_icon at the break, and
    // the last two views are skipped.
    missingId: {
      id = R.id.class_place;
      TextView classPlace = rootView.findViewById(id);
      if (classPlace == null) {
        break missingId;
      }

      id = R.id.class_time;
      TextView classTime = rootView.findViewById(id);
      if (classTime == null) {
        break missingId;
      }

      id = R.id.img;
      // A view with id img that is not a RoundedImageView fails here with ClassCastException.
      RoundedImageView img = rootView.findViewById(id);
      if (img == null) {
        break missingId;
      }

      id = R.id.item_line;
      View itemLine = rootView.findViewById(id);
      if (itemLine == null) {
        break missingId;
      }

      id = R.id.provider;
      RelativeLayout provider = rootView.findViewById(id);
      if (provider == null) {
        break missingId;
      }

      id = R.id.provider_icon;
      ImageView providerIcon = rootView.findViewById(id);
      if (providerIcon == null) {
        break missingId;
      }

      id = R.id.provider_txt;
      TextView providerTxt = rootView.findViewById(id);
      if (providerTxt == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The root cast happens only after all eight lookups succeed.
      return new ItemFaceCourseBinding((LinearLayout) rootView, classPlace, classTime, img,
          itemLine, provider, providerIcon, providerTxt, title);
    }
    // Resolves the missing id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
