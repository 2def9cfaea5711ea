/*
 * Binds the live play course item, whose LinearLayout root holds a RoundedImageView, a provider
 * RelativeLayout, a provider icon and text, a plain View and several text views. inflate builds
 * the item, and bind pulls out the nine children by id, checking each against null before moving
 * on. Any absent child ends the checks at once and becomes a NullPointerException naming its id.
 * Otherwise the constructor stores all nine together with the root.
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

public final class ItemLivePlayCourseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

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
  public final TextView source;

  @NonNull
  public final TextView status;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvLiveType;

  private ItemLivePlayCourseBinding(@NonNull LinearLayout rootView, @NonNull RoundedImageView img,
      @NonNull View itemLine, @NonNull RelativeLayout provider, @NonNull ImageView providerIcon,
      @NonNull TextView providerTxt, @NonNull TextView source, @NonNull TextView status,
      @NonNull TextView title, @NonNull TextView tvLiveType) {
    this.rootView = rootView;
    this.img = img;
    this.itemLine = itemLine;
    this.provider = provider;
    this.providerIcon = providerIcon;
    this.providerTxt = providerTxt;
    this.source = source;
    this.status = status;
    this.title = title;
    this.tvLiveType = tvLiveType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLivePlayCourseBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent and no attachment, so the caller adds getRoot to a view tree
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLivePlayCourseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach must stay false here; with true the inflater would return parent, and bind would look
    // for the children inside it.
    View root = inflater.inflate(R.layout.item_live_play_course, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true; the root is added after
      // inflation, so it carries the params built from parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLivePlayCourseBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id, which names it in the exception.
    int id;
    missingId: {
      id = R.id.img;
      // The found view is assigned to RoundedImageView without a check, so a view of another type
      // under img would throw ClassCastException here.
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

      id = R.id.source;
      TextView source = rootView.findViewById(id);
      if (source == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = rootView.findViewById(id);
      if (status == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_liveType;
      TextView tvLiveType = rootView.findViewById(id);
      if (tvLiveType == null) {
        break missingId;
      }

      // Every field is non-null by this point, in line with the @NonNull markings on the fields.
      return new ItemLivePlayCourseBinding((LinearLayout) rootView, img, itemLine, provider,
          providerIcon, providerTxt, source, status, title, tvLiveType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
