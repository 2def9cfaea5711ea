/*
 * Binds the loop progress bar layout, whose root is a LoopProgressBar holding one child view. The
 * inflate overloads inflate the resource and pass its root to bind. bind reuses the root as
 * editMsgLayout and requires a progressView child, throwing with that id's name when the child is
 * missing.
 */
package com.veldelin.cus.qiyijy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.live.LoopProgressBar;

public final class LayoutLoopProgressbarBinding implements ViewBinding {
  @NonNull
  private final LoopProgressBar rootView;

  /**
   * Not a separate view. bind sets it to the cast root, so it is the same object as getRoot.
   */
  @NonNull
  public final LoopProgressBar editMsgLayout;

  @NonNull
  public final View progressView;

  private LayoutLoopProgressbarBinding(@NonNull LoopProgressBar rootView,
      @NonNull LoopProgressBar editMsgLayout, @NonNull View progressView) {
    this.rootView = rootView;
    this.editMsgLayout = editMsgLayout;
    this.progressView = progressView;
  }

  @Override
  @NonNull
  public LoopProgressBar getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLoopProgressbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLoopProgressbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and only added to parent afterwards when attachToParent is
    // true, so bind always sees the LoopProgressBar root.
    View root = inflater.inflate(R.layout.layout_loop_progressbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLoopProgressbarBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    missingId: {
      // Casting first means a root of any other type fails with ClassCastException before the
      // child lookup runs.
      LoopProgressBar editMsgLayout = (LoopProgressBar) rootView;

      // The only lookup, so a missing-view error from this binding always names progressView.
      id = R.id.progressView;
      View progressView = rootView.findViewById(id);
      if (progressView == null) {
        break missingId;
      }

      return new LayoutLoopProgressbarBinding((LoopProgressBar) rootView, editMsgLayout,
          progressView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
