/*
 * Binds the activity_group_notice_detail layout's LinearLayout root, six TextViews, an ImageView
 * and a RelativeLayout to final fields. inflate builds the tree, optionally adds it to a parent,
 * and passes it to bind. bind returns a binding with every field set or throws on the first
 * required id it cannot find.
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

public final class ActivityGroupNoticeDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView delete;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final TextView publishTime;

  @NonNull
  public final TextView publisher;

  @NonNull
  public final RelativeLayout relTitleLayout;

  /**
   * Separate from txtTitle below: this field comes from R.id.title and that one from
   * R.id.txt_title.
   */
  @NonNull
  public final TextView title;

  @NonNull
  public final TextView txtTitle;

  /**
   * Private; bind supplies each argument after checking it is non-null.
   */
  private ActivityGroupNoticeDetailBinding(@NonNull LinearLayout rootView,
      @NonNull TextView content, @NonNull TextView delete, @NonNull ImageView imgBack,
      @NonNull TextView publishTime, @NonNull TextView publisher,
      @NonNull RelativeLayout relTitleLayout, @NonNull TextView title,
      @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.content = content;
    this.delete = delete;
    this.imgBack = imgBack;
    this.publishTime = publishTime;
    this.publisher = publisher;
    this.relTitleLayout = relTitleLayout;
    this.title = title;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGroupNoticeDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation runs with attaching off, so a given parent only shapes the root's layout parameters.
   * addView then adds the root when attachToParent is true, which needs parent to be non-null.
   */
  @NonNull
  public static ActivityGroupNoticeDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_group_notice_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Searches content, delete, img_back, publish_time, publisher, rel_title_layout, title and
   * txt_title in that order, beneath rootView only. If publisher is absent, four lookups succeed
   * first, id stays at R.id.publisher, and the three ids after it are never checked.
   */
  @NonNull
  public static ActivityGroupNoticeDetailBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.content;
      TextView content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.delete;
      TextView delete = rootView.findViewById(id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.img_back;
      ImageView imgBack = rootView.findViewById(id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.publish_time;
      TextView publishTime = rootView.findViewById(id);
      if (publishTime == null) {
        break missingId;
      }

      id = R.id.publisher;
      TextView publisher = rootView.findViewById(id);
      if (publisher == null) {
        break missingId;
      }

      id = R.id.rel_title_layout;
      RelativeLayout relTitleLayout = rootView.findViewById(id);
      if (relTitleLayout == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = rootView.findViewById(id);
      if (txtTitle == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a LinearLayout; otherwise it throws
      // ClassCastException once every lookup has succeeded.
      return new ActivityGroupNoticeDetailBinding((LinearLayout) rootView, content, delete, imgBack,
          publishTime, publisher, relTitleLayout, title, txtTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
