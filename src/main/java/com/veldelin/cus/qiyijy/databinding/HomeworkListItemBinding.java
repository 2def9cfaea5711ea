/*
 * Gives typed access to the homework_list_item layout: a LinearLayout root with one ImageView and
 * two TextViews. Either inflate overload builds the tree and passes its root to bind. bind looks
 * up the three views by id in a fixed order. At the first lookup that returns null it stops and
 * throws a NullPointerException carrying that id's resource name. A successful bind holds the root
 * for getRoot plus the three children.
 */
package com.veldelin.cus.qiyijy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldelin.cus.qiyijy.R;

public final class HomeworkListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView homeworkStatus;

  @NonNull
  public final TextView txtHomeworkContent;

  @NonNull
  public final TextView txtHomeworkTitle;

  private HomeworkListItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView homeworkStatus, @NonNull TextView txtHomeworkContent,
      @NonNull TextView txtHomeworkTitle) {
    this.rootView = rootView;
    this.homeworkStatus = homeworkStatus;
    this.txtHomeworkContent = txtHomeworkContent;
    this.txtHomeworkTitle = txtHomeworkTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeworkListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeworkListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching here lets the parent supply layout parameters, while the call still returns
    // the inflated root itself.
    View root = inflater.inflate(R.layout.homework_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeworkListItemBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up, so a missing one can be named.
    int id;
    // Each break skips the return and reaches the throw below, with id still holding the view just
    // looked up. For example, if txt_homework_content is absent, homework_status is found, id
    // becomes R.id.txt_homework_content, the break fires, and the message ends with that id's
    // resource name.
    missingId: {
      id = R.id.homework_status;
      ImageView homeworkStatus = rootView.findViewById(id);
      if (homeworkStatus == null) {
        break missingId;
      }

      id = R.id.txt_homework_content;
      TextView txtHomeworkContent = rootView.findViewById(id);
      if (txtHomeworkContent == null) {
        break missingId;
      }

      id = R.id.txt_homework_title;
      TextView txtHomeworkTitle = rootView.findViewById(id);
      if (txtHomeworkTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new HomeworkListItemBinding((LinearLayout) rootView, homeworkStatus, txtHomeworkContent,
          txtHomeworkTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
