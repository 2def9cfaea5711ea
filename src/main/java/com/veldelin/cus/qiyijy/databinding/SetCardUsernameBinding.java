/*
 * Gives typed access to the set_card_username layout: an EditText, an ImageView and a TextView
 * under a LinearLayout root. Each binding is created through bind, either directly or after one of
 * the inflate methods builds the tree. bind returns a binding only when all three ids resolve.
 */
package com.veldelin.cus.qiyijy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldelin.cus.qiyijy.R;

public final class SetCardUsernameBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etUsername;

  @NonNull
  public final ImageView imgDeleteUsername;

  @NonNull
  public final TextView next;

  private SetCardUsernameBinding(@NonNull LinearLayout rootView, @NonNull EditText etUsername,
      @NonNull ImageView imgDeleteUsername, @NonNull TextView next) {
    this.rootView = rootView;
    this.etUsername = etUsername;
    this.imgDeleteUsername = imgDeleteUsername;
    this.next = next;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SetCardUsernameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SetCardUsernameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for that container without attaching
    // the root; addView below attaches it only on request.
    View root = inflater.inflate(R.layout.set_card_username, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SetCardUsernameBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; on the first missing one, id holds its resource id.
    int id;
    missingId: {
      // The order of the lookups decides which id the exception names: if both et_username and
      // next are missing, only et_username is reported.
      id = R.id.et_username;
      EditText etUsername = rootView.findViewById(id);
      if (etUsername == null) {
        break missingId;
      }

      id = R.id.img_delete_username;
      ImageView imgDeleteUsername = rootView.findViewById(id);
      if (imgDeleteUsername == null) {
        break missingId;
      }

      id = R.id.next;
      TextView next = rootView.findViewById(id);
      if (next == null) {
        break missingId;
      }

      // All three views were found. The root is cast to LinearLayout, which throws
      // ClassCastException for any other root type.
      return new SetCardUsernameBinding((LinearLayout) rootView, etUsername, imgDeleteUsername,
          next);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
