/*
 * Builds the item_search_result row under a LinearLayout root and keeps references to its eight
 * required children: five TextViews, two ImageViews and a plain View. Both inflate overloads end
 * in bind, which resolves the children in field order and builds the binding only when all are
 * present. Otherwise it throws NullPointerException naming the first absent id.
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

public final class ItemSearchResultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView categoryName;

  @NonNull
  public final TextView count;

  @NonNull
  public final ImageView img;

  @NonNull
  public final ImageView imgMoney;

  /**
   * This field is typed as a plain View, so any view class may carry item_line. For the other
   * fields, a view with the right id but the wrong class throws ClassCastException at assignment
   * rather than the missing-view error.
   */
  @NonNull
  public final View itemLine;

  @NonNull
  public final TextView money;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView vipSign;

  private ItemSearchResultBinding(@NonNull LinearLayout rootView, @NonNull TextView categoryName,
      @NonNull TextView count, @NonNull ImageView img, @NonNull ImageView imgMoney,
      @NonNull View itemLine, @NonNull TextView money, @NonNull TextView title,
      @NonNull TextView vipSign) {
    this.rootView = rootView;
    this.categoryName = categoryName;
    this.count = count;
    this.img = img;
    this.imgMoney = imgMoney;
    this.itemLine = itemLine;
    this.money = money;
    this.title = title;
    this.vipSign = vipSign;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchResultBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the inflater builds no layout params for the root from the XML. The
    // container that later adds the view supplies them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view the layout's own root for bind to cast. A true
    // attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.item_search_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchResultBinding bind(@NonNull View rootView) {
    // Each missing required view breaks out to the error below, with id naming that view.
    int id;
    missingId: {
      // findViewById checks the root and then its descendants and returns the first match. Each id
      // must therefore be unique within this row's tree for every field to get the intended view.
      id = R.id.categoryName;
      TextView categoryName = rootView.findViewById(id);
      if (categoryName == null) {
        break missingId;
      }

      id = R.id.count;
      TextView count = rootView.findViewById(id);
      if (count == null) {
        break missingId;
      }

      id = R.id.img;
      ImageView img = rootView.findViewById(id);
      if (img == null) {
        break missingId;
      }

      id = R.id.img_money;
      ImageView imgMoney = rootView.findViewById(id);
      if (imgMoney == null) {
        break missingId;
      }

      id = R.id.item_line;
      View itemLine = rootView.findViewById(id);
      if (itemLine == null) {
        break missingId;
      }

      id = R.id.money;
      TextView money = rootView.findViewById(id);
      if (money == null) {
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

      // The cast runs only after all eight lookups pass, so a non-LinearLayout root surfaces as
      // ClassCastException at this point.
      return new ItemSearchResultBinding((LinearLayout) rootView, categoryName, count, img,
          imgMoney, itemLine, money, title, vipSign);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
