/*
 * Binds the download_item row layout, rooted at a RelativeLayout, to ten typed child fields: text
 * labels, a checkbox, a button and its container, and a progress bar. The inflate overloads create
 * the view tree and delegate to bind. bind resolves each child with findViewById in field order
 * and passes them all to the private constructor, so no instance exists unless every child was
 * found. The fields are public and final, so holders of the binding reach the views directly,
 * while getRoot hands back the row itself.
 */
package com.veldelin.cus.qiyijy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldelin.cus.qiyijy.R;

public final class DownloadItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView coursewareFileSize;

  @NonNull
  public final TextView coursewareName;

  @NonNull
  public final TextView currentSpeed;

  @NonNull
  public final CheckBox deleteCheckbox;

  @NonNull
  public final Button downloadBtn;

  @NonNull
  public final LinearLayout downloadBtnLayout;

  @NonNull
  public final ProgressBar downloadProgress;

  @NonNull
  public final TextView emptyCoursewareName;

  @NonNull
  public final TextView errorReason;

  @NonNull
  public final TextView errorTip;

  private DownloadItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView coursewareFileSize, @NonNull TextView coursewareName,
      @NonNull TextView currentSpeed, @NonNull CheckBox deleteCheckbox,
      @NonNull Button downloadBtn, @NonNull LinearLayout downloadBtnLayout,
      @NonNull ProgressBar downloadProgress, @NonNull TextView emptyCoursewareName,
      @NonNull TextView errorReason, @NonNull TextView errorTip) {
    this.rootView = rootView;
    this.coursewareFileSize = coursewareFileSize;
    this.coursewareName = coursewareName;
    this.currentSpeed = currentSpeed;
    this.deleteCheckbox = deleteCheckbox;
    this.downloadBtn = downloadBtn;
    this.downloadBtnLayout = downloadBtnLayout;
    this.downloadProgress = downloadProgress;
    this.emptyCoursewareName = emptyCoursewareName;
    this.errorReason = errorReason;
    this.errorTip = errorTip;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DownloadItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflated root gets no layout parameters from a container and is
    // never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DownloadItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument stays false whatever attachToParent says. A given parent only shapes
    // layout parameters, and the explicit addView below does the attaching, so attachToParent true
    // with a null parent throws at addView.
    View root = inflater.inflate(R.layout.download_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DownloadItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the ID just
    // searched. For example, if download_btn is absent, the first four lookups succeed, id equals
    // R.id.download_btn, and the message names that resource.
    missingId: {
      id = R.id.courseware_file_size;
      TextView coursewareFileSize = rootView.findViewById(id);
      if (coursewareFileSize == null) {
        break missingId;
      }

      id = R.id.courseware_name;
      TextView coursewareName = rootView.findViewById(id);
      if (coursewareName == null) {
        break missingId;
      }

      id = R.id.current_speed;
      TextView currentSpeed = rootView.findViewById(id);
      if (currentSpeed == null) {
        break missingId;
      }

      id = R.id.delete_checkbox;
      CheckBox deleteCheckbox = rootView.findViewById(id);
      if (deleteCheckbox == null) {
        break missingId;
      }

      id = R.id.download_btn;
      Button downloadBtn = rootView.findViewById(id);
      if (downloadBtn == null) {
        break missingId;
      }

      id = R.id.download_btn_layout;
      LinearLayout downloadBtnLayout = rootView.findViewById(id);
      if (downloadBtnLayout == null) {
        break missingId;
      }

      id = R.id.download_progress;
      ProgressBar downloadProgress = rootView.findViewById(id);
      if (downloadProgress == null) {
        break missingId;
      }

      id = R.id.empty_courseware_name;
      TextView emptyCoursewareName = rootView.findViewById(id);
      if (emptyCoursewareName == null) {
        break missingId;
      }

      id = R.id.error_reason;
      TextView errorReason = rootView.findViewById(id);
      if (errorReason == null) {
        break missingId;
      }

      id = R.id.error_tip;
      TextView errorTip = rootView.findViewById(id);
      if (errorTip == null) {
        break missingId;
      }

      // Reached only when all ten lookups returned non-null views. The root cast to RelativeLayout
      // happens last, so a root of another type raises ClassCastException, not the missing-view
      // exception.
      return new DownloadItemBinding((RelativeLayout) rootView, coursewareFileSize, coursewareName,
          currentSpeed, deleteCheckbox, downloadBtn, downloadBtnLayout, downloadProgress,
          emptyCoursewareName, errorReason, errorTip);
    }
    // getResourceName turns the numeric ID into its package:type/entry form so the exception text
    // is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
