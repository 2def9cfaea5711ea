/*
 * Binds the open_course_adapter_item tree, a LinearLayout root with seven required children, to
 * final fields. The inflate overloads hand the new tree to bind. bind looks up count, img,
 * item_line, money, source, title and vip_sign in that order, and it builds the object only when
 * all seven are found. The first missing id ends bind with a NullPointerException that names it.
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

public final class OpenCourseAdapterItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView count;

  @NonNull
  public final RoundedImageView img;

  /**
   * This is bound as a plain View, so bind checks only that the id exists and not what kind of
   * view it is.
   */
  @NonNull
  public final View itemLine;

  @NonNull
  public final TextView money;

  @NonNull
  public final TextView source;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView vipSign;

  private OpenCourseAdapterItemBinding(@NonNull LinearLayout rootView, @NonNull TextView count,
      @NonNull RoundedImageView img, @NonNull View itemLine, @NonNull TextView money,
      @NonNull TextView source, @NonNull TextView title, @NonNull TextView vipSign) {
    this.rootView = rootView;
    this.count = count;
    this.img = img;
    this.itemLine = itemLine;
    this.money = money;
    this.source = source;
    this.title = title;
    this.vipSign = vipSign;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OpenCourseAdapterItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OpenCourseAdapterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.open_course_adapter_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OpenCourseAdapterItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The assignment to a typed local casts each found view to its field type, so an id that
    // exists with the wrong view type throws ClassCastException rather than being reported as
    // missing.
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

      id = R.id.source;
      TextView source = rootView.findViewById(id);
      if (source == null) {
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

      // This line runs only after all seven lookups returned a view. A root that is not a
      // LinearLayout throws ClassCastException here.
      return new OpenCourseAdapterItemBinding((LinearLayout) rootView, count, img, itemLine, money,
          source, title, vipSign);
    }
    // This line is reached only through a break, so id names the failing lookup. For example, if
    // source is absent, the message names source, and title and vip_sign are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
