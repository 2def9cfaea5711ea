/*
 * Wraps the update_progress layout, giving typed access to one image and one text view under a
 * RelativeLayout root. The inflate overloads create the tree and pass its root to bind, which
 * finds both views or throws naming the first it could not find.
 */
package com.veldelin.cus.qiyijy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldelin.cus.qiyijy.R;

/**
 * A view binding class for the XML file located at update_progress.xml.
 * */
public final class UpdateProgressBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView contentViewImage;

  @NonNull
  public final TextView contentViewText1;

  /**
   * Private, so each instance is built by bind with both children already found.
   */
  private UpdateProgressBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView contentViewImage, @NonNull TextView contentViewText1) {
    this.rootView = rootView;
    this.contentViewImage = contentViewImage;
    this.contentViewText1 = contentViewText1;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UpdateProgressBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is created detached, without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UpdateProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment happens only through addView, so attachToParent true with a null parent cannot
    // work.
    View root = inflater.inflate(R.layout.update_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UpdateProgressBinding bind(@NonNull View rootView) {
    int id;
    // The image is checked first, so if both views are absent the message names
    // content_view_image.
    missingId: {
      id = R.id.content_view_image;
      ImageView contentViewImage = rootView.findViewById(id);
      if (contentViewImage == null) {
        break missingId;
      }

      id = R.id.content_view_text1;
      TextView contentViewText1 = rootView.findViewById(id);
      if (contentViewText1 == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a RelativeLayout.
      return new UpdateProgressBinding((RelativeLayout) rootView, contentViewImage,
          contentViewText1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
