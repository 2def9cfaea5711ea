/*
 * Binds a layout whose RelativeLayout root holds a single FrameLayout with id download_content.
 * inflate builds the tree from R.layout.activity_downloads and passes it to bind, which returns
 * the binding or throws naming that id.
 */
package com.veldelin.cus.qiyijy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldelin.cus.qiyijy.R;

public final class ActivityDownloadsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout downloadContent;

  private ActivityDownloadsBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout downloadContent) {
    this.rootView = rootView;
    this.downloadContent = downloadContent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDownloadsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDownloadsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams; attachToParent true with a null parent throws at
    // addView.
    View root = inflater.inflate(R.layout.activity_downloads, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDownloadsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // With a single lookup, download_content is the only id the error below can ever report.
    missingId: {
      id = R.id.download_content;
      FrameLayout downloadContent = rootView.findViewById(id);
      if (downloadContent == null) {
        break missingId;
      }

      // The cast is unguarded; a root of another type throws ClassCastException, not the
      // missing-id error.
      return new ActivityDownloadsBinding((RelativeLayout) rootView, downloadContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
