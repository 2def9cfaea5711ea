/*
 * Binds the activity_free_login layout: a LinearLayout root with an entry Button, an EditText and
 * an ImageView. inflate builds the tree and passes the root to bind. bind finds the three required
 * children in order and throws a NullPointerException naming the first one absent. Otherwise it
 * returns a binding whose fields stay fixed for its life.
 */
package com.veldelin.cus.qiyijy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldelin.cus.qiyijy.R;

public final class ActivityFreeLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnEntry;

  /**
   * Only exposes the field under edt_netschool_domain; nothing in this binding reads or checks its
   * text.
   */
  @NonNull
  public final EditText edtNetschoolDomain;

  @NonNull
  public final ImageView sweepCode;

  private ActivityFreeLoginBinding(@NonNull LinearLayout rootView, @NonNull Button btnEntry,
      @NonNull EditText edtNetschoolDomain, @NonNull ImageView sweepCode) {
    this.rootView = rootView;
    this.btnEntry = btnEntry;
    this.edtNetschoolDomain = edtNetschoolDomain;
    this.sweepCode = sweepCode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFreeLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFreeLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; the parent, if given, only supplies the root's layout params.
    View root = inflater.inflate(R.layout.activity_free_login, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFreeLoginBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      id = R.id.btn_entry;
      Button btnEntry = rootView.findViewById(id);
      if (btnEntry == null) {
        break missingId;
      }

      // Checked after btn_entry, so when both are absent the message names btn_entry.
      id = R.id.edt_netschool_domain;
      EditText edtNetschoolDomain = rootView.findViewById(id);
      if (edtNetschoolDomain == null) {
        break missingId;
      }

      id = R.id.sweep_code;
      ImageView sweepCode = rootView.findViewById(id);
      if (sweepCode == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast throws ClassCastException after all three
      // lookups succeeded.
      return new ActivityFreeLoginBinding((LinearLayout) rootView, btnEntry, edtNetschoolDomain,
          sweepCode);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
