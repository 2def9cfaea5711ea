/*
 * Wraps item_comment_child_more_coursedetail, a RelativeLayout with one required TextView, more.
 * Both inflate overloads end in bind, which finds that view or throws a NullPointerException
 * naming its id.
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

public final class ItemCommentChildMoreCoursedetailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView more;

  private ItemCommentChildMoreCoursedetailBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView more) {
    this.rootView = rootView;
    this.more = more;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCommentChildMoreCoursedetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Overload with no parent; the root comes back detached and with no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCommentChildMoreCoursedetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the item root itself; it is added to parent below only on
    // request, so parent must be non-null in that case.
    View root = inflater.inflate(R.layout.item_comment_child_more_coursedetail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCommentChildMoreCoursedetailBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // findViewById searches the root and all its descendants, so the more view may sit at any
      // depth in the layout.
      id = R.id.more;
      TextView more = (TextView) rootView.findViewById(id);
      if (more == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root; any other top element throws ClassCastException
      // here.
      return new ItemCommentChildMoreCoursedetailBinding((RelativeLayout) rootView, more);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
