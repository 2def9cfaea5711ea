/*
 * Gives typed access to the ten child views of a live course list item, among them image views, a
 * plain View and several text views, under a LinearLayout root. Both inflate overloads produce the
 * item's root view and delegate to bind, which resolves every child by id in the order the fields
 * are declared. A binding is returned only when every lookup succeeds; the first missing id stops
 * the search and is reported in a NullPointerException. The constructor is private, so bind is the
 * only way to obtain an instance.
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

public final class ItemLiveCourseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView classtimeName;

  @NonNull
  public final TextView count;

  @NonNull
  public final ImageView img;

  @NonNull
  public final ImageView imgMoney;

  @NonNull
  public final ImageView imgOnLive;

  @NonNull
  public final View itemLine;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView status;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvOpenClass;

  private ItemLiveCourseBinding(@NonNull LinearLayout rootView,
      @NonNull TextView classtimeName, @NonNull TextView count, @NonNull ImageView img,
      @NonNull ImageView imgMoney, @NonNull ImageView imgOnLive, @NonNull View itemLine,
      @NonNull TextView price, @NonNull TextView status, @NonNull TextView title,
      @NonNull TextView tvOpenClass) {
    this.rootView = rootView;
    this.classtimeName = classtimeName;
    this.count = count;
    this.img = img;
    this.imgMoney = imgMoney;
    this.imgOnLive = imgOnLive;
    this.itemLine = itemLine;
    this.price = price;
    this.status = status;
    this.title = title;
    this.tvOpenClass = tvOpenClass;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLiveCourseBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attachment, so the root gets no layout params from a parent and
    // stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLiveCourseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false the inflater hands back the item root, which bind needs; true would return
    // parent instead.
    View root = inflater.inflate(R.layout.item_live_course, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLiveCourseBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id, which names it in the exception.
    int id;
    missingId: {
      id = R.id.classtime_name;
      TextView classtimeName = rootView.findViewById(id);
      if (classtimeName == null) {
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

      id = R.id.img_on_live;
      ImageView imgOnLive = rootView.findViewById(id);
      if (imgOnLive == null) {
        break missingId;
      }

      id = R.id.item_line;
      // The lookup is typed as plain View, so any view subclass carrying this id satisfies the
      // check.
      View itemLine = rootView.findViewById(id);
      if (itemLine == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = rootView.findViewById(id);
      if (price == null) {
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

      id = R.id.tv_openClass;
      TextView tvOpenClass = rootView.findViewById(id);
      if (tvOpenClass == null) {
        break missingId;
      }

      // Reached only after all ten lookups returned non-null, so every field of the binding is
      // set.
      return new ItemLiveCourseBinding((LinearLayout) rootView, classtimeName, count, img, imgMoney,
          imgOnLive, itemLine, price, status, title, tvOpenClass);
    }
    // The id left by the break is the first absent one; for example, if img and price were both
    // missing, img is checked earlier and is the one named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
