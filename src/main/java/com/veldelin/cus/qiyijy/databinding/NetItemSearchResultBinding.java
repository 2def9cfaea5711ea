/*
 * Binds the net_item_search_result layout, a LinearLayout-rooted item that holds a rounded image,
 * a divider view and several text views. The inflate overloads turn the resource into a tree and
 * pass its root to bind. bind checks each id in order and builds the binding only when all are
 * present; otherwise it throws a NullPointerException naming the first missing id.
 */
package com.veldelin.cus.qiyijy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldelin.cus.qiyijy.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class NetItemSearchResultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView count;

  @NonNull
  public final TextView field;

  /**
   * Typed as RoundedImageView from the roundedimageview library rather than ImageView, so callers
   * get that class's methods without a cast.
   */
  @NonNull
  public final RoundedImageView img;

  /**
   * Typed as plain View, so only View methods such as setVisibility are available without a cast.
   * The lookup accepts a view of any class that carries this id.
   */
  @NonNull
  public final View itemLine;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView totalStudy;

  @NonNull
  public final TextView vipSign;

  private NetItemSearchResultBinding(@NonNull LinearLayout rootView, @NonNull TextView count,
      @NonNull TextView field, @NonNull RoundedImageView img, @NonNull View itemLine,
      @NonNull TextView title, @NonNull TextView totalStudy, @NonNull TextView vipSign) {
    this.rootView = rootView;
    this.count = count;
    this.field = field;
    this.img = img;
    this.itemLine = itemLine;
    this.title = title;
    this.totalStudy = totalStudy;
    this.vipSign = vipSign;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NetItemSearchResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NetItemSearchResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false, the root still gets layout params from parent but is not added to
    // it. This suits containers that add the child themselves.
    View root = inflater.inflate(R.layout.net_item_search_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NetItemSearchResultBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.count;
      TextView count = rootView.findViewById(id);
      if (count == null) {
        break missingId;
      }

      id = R.id.field;
      TextView field = rootView.findViewById(id);
      if (field == null) {
        break missingId;
      }

      id = R.id.img;
      // A plain ImageView under the img id fails with ClassCastException at this assignment,
      // because the local's type drives the cast.
      RoundedImageView img = rootView.findViewById(id);
      if (img == null) {
        break missingId;
      }

      id = R.id.item_line;
      View itemLine = rootView.findViewById(id);
      if (itemLine == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.total_study;
      TextView totalStudy = rootView.findViewById(id);
      if (totalStudy == null) {
        break missingId;
      }

      id = R.id.vip_sign;
      TextView vipSign = rootView.findViewById(id);
      if (vipSign == null) {
        break missingId;
      }

      // The cast to LinearLayout happens only after all seven lookups succeed, so a wrong root
      // class surfaces here, after the id checks.
      return new NetItemSearchResultBinding((LinearLayout) rootView, count, field, img, itemLine,
          title, totalStudy, vipSign);
    }
    // Converts the id left by the last break into its resource name, so the exception names the
    // view, such as one ending in id/vip_sign.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
