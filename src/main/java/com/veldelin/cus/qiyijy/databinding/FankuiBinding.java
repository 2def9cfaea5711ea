/*
 * Binds the fankui layout into one object of typed references. Its RelativeLayout root holds a
 * number text, two edit fields, a LinearLayout and an included header. inflate creates the layout
 * and passes its root to bind, which checks each required child in turn. The included header is
 * wrapped in its own HeadLayoutBinding, so its inner views are reached through incTitle rather
 * than by ID.
 */
package com.veldelin.cus.qiyijy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldelin.cus.qiyijy.R;

public final class FankuiBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView Textnumber;

  @NonNull
  public final EditText fankuiText;

  /**
   * Nested holder built from the included view with ID inc_title, not a plain View.
   */
  @NonNull
  public final HeadLayoutBinding incTitle;

  @NonNull
  public final LinearLayout ll;

  /**
   * Same object as the root view: bind assigns it from the cast root rather than from a lookup.
   */
  @NonNull
  public final RelativeLayout mainLayout;

  @NonNull
  public final EditText qq;

  private FankuiBinding(@NonNull RelativeLayout rootView, @NonNull TextView Textnumber,
      @NonNull EditText fankuiText, @NonNull HeadLayoutBinding incTitle,
      @NonNull LinearLayout ll, @NonNull RelativeLayout mainLayout, @NonNull EditText qq) {
    this.rootView = rootView;
    this.Textnumber = Textnumber;
    this.fankuiText = fankuiText;
    this.incTitle = incTitle;
    this.ll = ll;
    this.mainLayout = mainLayout;
    this.qq = qq;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FankuiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FankuiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating against the parent with attach false gives the root its layout params. Attaching
    // then happens only through addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fankui, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FankuiBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.Textnumber;
      TextView Textnumber = rootView.findViewById(id);
      if (Textnumber == null) {
        break missingId;
      }

      id = R.id.fankui_text;
      EditText fankuiText = rootView.findViewById(id);
      if (fankuiText == null) {
        break missingId;
      }

      id = R.id.inc_title;
      View incTitle = rootView.findViewById(id);
      if (incTitle == null) {
        break missingId;
      }
      // Whatever HeadLayoutBinding.bind throws propagates straight out of this method instead of
      // reaching the missing-ID message. The lookups for ll and qq are then never made.
      HeadLayoutBinding binding_incTitle = HeadLayoutBinding.bind(incTitle);

      id = R.id.ll;
      LinearLayout ll = rootView.findViewById(id);
      if (ll == null) {
        break missingId;
      }

      // No lookup is needed because mainLayout is the root itself, so it can never be reported
      // missing. The cast throws ClassCastException if the root is not a RelativeLayout.
      RelativeLayout mainLayout = (RelativeLayout) rootView;

      id = R.id.qq;
      EditText qq = rootView.findViewById(id);
      if (qq == null) {
        break missingId;
      }

      return new FankuiBinding((RelativeLayout) rootView, Textnumber, fankuiText, binding_incTitle,
          ll, mainLayout, qq);
    }
    // At this point id holds the last ID tried, which is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
