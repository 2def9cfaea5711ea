/*
 * Binds the views of the commend_gridview_layout resource into typed fields so callers can reach
 * them without repeated lookups. Both inflate overloads build the view tree and then hand its root
 * to bind. bind finds four required children by id and either returns a binding holding them or
 * throws, naming the first one absent. Every instance is fixed after construction, and the private
 * constructor means one can only be obtained through inflate or bind.
 */
package com.veldelin.cus.qiyijy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldelin.cus.qiyijy.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class CommendGridviewLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout commendItemBaseimage;

  @NonNull
  public final TextView commentItemCoursedetail;

  @NonNull
  public final RoundedImageView commentItemImagecourse;

  @NonNull
  public final TextView commentItemText;

  /**
   * Private so that every instance passes through bind's null checks, which is what keeps the
   * NonNull fields true.
   */
  private CommendGridviewLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout commendItemBaseimage,
      @NonNull TextView commentItemCoursedetail,
      @NonNull RoundedImageView commentItemImagecourse, @NonNull TextView commentItemText) {
    this.rootView = rootView;
    this.commendItemBaseimage = commendItemBaseimage;
    this.commentItemCoursedetail = commentItemCoursedetail;
    this.commentItemImagecourse = commentItemImagecourse;
    this.commentItemText = commentItemText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommendGridviewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommendGridviewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and adding the view afterwards keeps a single path into bind; a non-null
    // parent still supplies layout parameters to the inflated root.
    View root = inflater.inflate(R.layout.commend_gridview_layout, parent, false);
    // When attachToParent is true the parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommendGridviewLayoutBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Lookups run in a fixed order and the first null breaks out, so only the earliest missing
    // view is reported. For example, if comment_item_text alone is absent, id still equals
    // R.id.comment_item_text when the block exits.
    missingId: {
      id = R.id.commend_item_baseimage;
      RelativeLayout commendItemBaseimage = rootView.findViewById(id);
      if (commendItemBaseimage == null) {
        break missingId;
      }

      id = R.id.comment_item_coursedetail;
      TextView commentItemCoursedetail = rootView.findViewById(id);
      if (commentItemCoursedetail == null) {
        break missingId;
      }

      id = R.id.comment_item_imagecourse;
      RoundedImageView commentItemImagecourse = rootView.findViewById(id);
      if (commentItemImagecourse == null) {
        break missingId;
      }

      id = R.id.comment_item_text;
      TextView commentItemText = rootView.findViewById(id);
      if (commentItemText == null) {
        break missingId;
      }

      return new CommendGridviewLayoutBinding((RelativeLayout) rootView, commendItemBaseimage,
          commentItemCoursedetail, commentItemImagecourse, commentItemText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
