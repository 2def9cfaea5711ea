/*
 * Holds the views of one item_course_result layout: a LinearLayout root and seven children (four
 * TextViews, an ImageView, a RelativeLayout and a plain View). Each inflate overload hands the new
 * tree to bind. bind looks the children up in a fixed order and stops at the first one that is
 * missing. Only bind calls the private constructor, so every field of a returned instance is
 * non-null.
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

public final class ItemCourseResultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView count;

  @NonNull
  public final ImageView img;

  @NonNull
  public final RelativeLayout imgLayout;

  /**
   * Typed as plain View, so the view with id item_line can be any View subclass.
   */
  @NonNull
  public final View itemLine;

  @NonNull
  public final TextView money;

  @NonNull
  public final TextView tips;

  @NonNull
  public final TextView title;

  private ItemCourseResultBinding(@NonNull LinearLayout rootView, @NonNull TextView count,
      @NonNull ImageView img, @NonNull RelativeLayout imgLayout, @NonNull View itemLine,
      @NonNull TextView money, @NonNull TextView tips, @NonNull TextView title) {
    this.rootView = rootView;
    this.count = count;
    this.img = img;
    this.imgLayout = imgLayout;
    this.itemLine = itemLine;
    this.money = money;
    this.tips = tips;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCourseResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root gets no layout params from a parent and is left
    // detached; the caller must add it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCourseResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater receives the parent only to derive layout params. The addView below attaches
    // the root, and it needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_course_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCourseResultBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The lookup order sets which id the error names. For example, if count and img are found
      // but img_layout is not, id holds R.id.img_layout at the break, and later children are never
      // checked.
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

      id = R.id.img_layout;
      RelativeLayout imgLayout = rootView.findViewById(id);
      if (imgLayout == null) {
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

      id = R.id.tips;
      TextView tips = rootView.findViewById(id);
      if (tips == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The root is cast here, after all lookups, so a root that is not a LinearLayout throws
      // ClassCastException only once every child has been found.
      return new ItemCourseResultBinding((LinearLayout) rootView, count, img, imgLayout, itemLine,
          money, tips, title);
    }
    // getResourceName turns the numeric id into its full resource name so the message can identify
    // the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
