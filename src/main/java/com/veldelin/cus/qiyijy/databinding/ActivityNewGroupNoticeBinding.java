/*
 * Wraps the views of the activity_new_group_notice layout, whose root is a LinearLayout, so
 * callers reach each child through a typed final field instead of looking it up by id. Callers get
 * an instance from either inflate overload, which inflates the layout and passes the root to bind,
 * or by calling bind on a root they already inflated. bind looks up all eight children in a fixed
 * order and throws a NullPointerException naming the first id it cannot find, so a returned
 * binding never holds a null field.
 */
package com.veldelin.cus.qiyijy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldelin.cus.qiyijy.R;

public final class ActivityNewGroupNoticeBinding implements ViewBinding {
  /**
   * Held privately and exposed only through getRoot; it is the same object bind received, cast to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText content;

  @NonNull
  public final TextView contentSum;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final TextView push;

  @NonNull
  public final RelativeLayout relTitleLayout;

  @NonNull
  public final EditText title;

  @NonNull
  public final TextView titleSum;

  @NonNull
  public final TextView txtTitle;

  /**
   * Private, so bind is the only way to build one; it stores the references it is given without
   * checking them and relies on bind to have rejected nulls.
   */
  private ActivityNewGroupNoticeBinding(@NonNull LinearLayout rootView,
      @NonNull EditText content, @NonNull TextView contentSum, @NonNull ImageView imgBack,
      @NonNull TextView push, @NonNull RelativeLayout relTitleLayout, @NonNull EditText title,
      @NonNull TextView titleSum, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.content = content;
    this.contentSum = contentSum;
    this.imgBack = imgBack;
    this.push = push;
    this.relTitleLayout = relTitleLayout;
    this.title = title;
    this.titleSum = titleSum;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as calling the three-argument inflate with no parent and attachToParent false, so the
   * root gets no layout parameters from a parent.
   */
  @NonNull
  public static ActivityNewGroupNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewGroupNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout parameters here; attaching is left to the next
    // step, so the returned root is the inflated layout itself.
    View root = inflater.inflate(R.layout.activity_new_group_notice, parent, false);
    // With attachToParent true the parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewGroupNoticeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Later views are not checked after a break, so the message names only the first gap even if
    // several views are missing.
    missingId: {
      id = R.id.content;
      EditText content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.content_sum;
      TextView contentSum = rootView.findViewById(id);
      if (contentSum == null) {
        break missingId;
      }

      id = R.id.img_back;
      ImageView imgBack = rootView.findViewById(id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.push;
      TextView push = rootView.findViewById(id);
      if (push == null) {
        break missingId;
      }

      id = R.id.rel_title_layout;
      RelativeLayout relTitleLayout = rootView.findViewById(id);
      if (relTitleLayout == null) {
        break missingId;
      }

      id = R.id.title;
      EditText title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_sum;
      TextView titleSum = rootView.findViewById(id);
      if (titleSum == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = rootView.findViewById(id);
      if (txtTitle == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded; the cast throws ClassCastException if the
      // given root is not a LinearLayout, for example when bind is handed a child view.
      return new ActivityNewGroupNoticeBinding((LinearLayout) rootView, content, contentSum,
          imgBack, push, relTitleLayout, title, titleSum, txtTitle);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so a missing
    // R.id.push yields a name ending in id/push rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
