/*
 * Builds the item_search_results row under a LinearLayout root and exposes ten required children.
 * Among them are a RoundedImageView from the makeramen library for img and a LinearLayout for
 * live_tag. Both inflate overloads end in bind. bind looks the children up in field order, and the
 * first one missing stops binding with a NullPointerException naming its resource id.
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
import com.makeramen.roundedimageview.RoundedImageView;

public final class ItemSearchResultsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView count;

  /**
   * img is declared as RoundedImageView, so the view with this id must be that class or a
   * subclass. A plain ImageView with the id passes the null check but fails the implicit cast at
   * assignment with ClassCastException.
   */
  @NonNull
  public final RoundedImageView img;

  @NonNull
  public final ImageView imgOnLive;

  @NonNull
  public final View itemLine;

  /**
   * Only this LinearLayout itself is bound. Any view inside it that has no field of its own has to
   * be found through liveTag.
   */
  @NonNull
  public final LinearLayout liveTag;

  @NonNull
  public final TextView money;

  @NonNull
  public final TextView source;

  @NonNull
  public final TextView status;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView vipSign;

  private ItemSearchResultsBinding(@NonNull LinearLayout rootView, @NonNull TextView count,
      @NonNull RoundedImageView img, @NonNull ImageView imgOnLive, @NonNull View itemLine,
      @NonNull LinearLayout liveTag, @NonNull TextView money, @NonNull TextView source,
      @NonNull TextView status, @NonNull TextView title, @NonNull TextView vipSign) {
    this.rootView = rootView;
    this.count = count;
    this.img = img;
    this.imgOnLive = imgOnLive;
    this.itemLine = itemLine;
    this.liveTag = liveTag;
    this.money = money;
    this.source = source;
    this.status = status;
    this.title = title;
    this.vipSign = vipSign;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchResultsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchResultsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so inflate returns the layout's own root, the view bind casts. When
    // attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.item_search_results, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchResultsBinding bind(@NonNull View rootView) {
    // Each missing required view breaks out to the error below, with id naming that view.
    int id;
    missingId: {
      id = R.id.count;
      TextView count = rootView.findViewById(id);
      if (count == null) {
        break missingId;
      }

      id = R.id.img;
      RoundedImageView img = rootView.findViewById(id);
      if (img == null) {
        break missingId;
      }

      id = R.id.img_on_live;
      ImageView imgOnLive = rootView.findViewById(id);
      if (imgOnLive == null) {
        break missingId;
      }

      id = R.id.item_line;
      View itemLine = rootView.findViewById(id);
      if (itemLine == null) {
        break missingId;
      }

      id = R.id.live_tag;
      LinearLayout liveTag = rootView.findViewById(id);
      if (liveTag == null) {
        break missingId;
      }

      id = R.id.money;
      TextView money = rootView.findViewById(id);
      if (money == null) {
        break missingId;
      }

      id = R.id.source;
      TextView source = rootView.findViewById(id);
      if (source == null) {
        break missingId;
      }

      // Lookups stop at the first gap. For example, if status and title are both absent, the
      // search ends here, the message names status, and title is never checked.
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

      id = R.id.vip_sign;
      TextView vipSign = rootView.findViewById(id);
      if (vipSign == null) {
        break missingId;
      }

      // The cast follows all ten lookups, so a root of another type throws ClassCastException only
      // when every child is present.
      return new ItemSearchResultsBinding((LinearLayout) rootView, count, img, imgOnLive, itemLine,
          liveTag, money, source, status, title, vipSign);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
