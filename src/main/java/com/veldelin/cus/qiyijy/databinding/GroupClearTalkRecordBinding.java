/*
 * Binds a two-button layout with a cancel button and a clear button in a LinearLayout root.
 * Inflating goes through the three-argument inflate, which always inflates detached and attaches
 * by hand on request. It then calls bind, which finds cancel, then clear, and throws naming the
 * first one it cannot find.
 */
package com.veldelin.cus.qiyijy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldelin.cus.qiyijy.R;

public final class GroupClearTalkRecordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button cancel;

  @NonNull
  public final Button clear;

  /**
   * Private, so both buttons are known non-null once an instance exists.
   */
  private GroupClearTalkRecordBinding(@NonNull LinearLayout rootView, @NonNull Button cancel,
      @NonNull Button clear) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.clear = clear;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupClearTalkRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupClearTalkRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true with a null parent fails at addView, so attach only when a container is
    // given.
    View root = inflater.inflate(R.layout.group_clear_talk_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupClearTalkRecordBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Cancel is looked up first, so when both buttons are absent the message names cancel.
      id = R.id.cancel;
      Button cancel = (Button) rootView.findViewById(id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.clear;
      Button clear = (Button) rootView.findViewById(id);
      if (clear == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; another root type fails here with ClassCastException.
      return new GroupClearTalkRecordBinding((LinearLayout) rootView, cancel, clear);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
