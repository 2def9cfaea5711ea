/*
 * Binds the item_group_course layout, a LinearLayout root with seven required children: two image
 * views, three text views, a nested LinearLayout and a plain View. Both inflate overloads create
 * the tree and pass it to bind, which looks the children up in a fixed order and builds the holder
 * only if all seven are present. The first missing child stops the search and produces a
 * NullPointerException naming its ID, so every ID listed here must exist in the layout.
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

public final class ItemGroupCourseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView chatCourseContent;

  @NonNull
  public final ImageView chatCourseIcon;

  @NonNull
  public final LinearLayout chatLeftContent;

  @NonNull
  public final TextView chatLeftTime;

  @NonNull
  public final ImageView chatLeftUsericon;

  @NonNull
  public final TextView chatUsername;

  /**
   * Typed as a plain View, so any widget class carrying the view_line ID satisfies the lookup.
   */
  @NonNull
  public final View viewLine;

  private ItemGroupCourseBinding(@NonNull LinearLayout rootView,
      @NonNull TextView chatCourseContent, @NonNull ImageView chatCourseIcon,
      @NonNull LinearLayout chatLeftContent, @NonNull TextView chatLeftTime,
      @NonNull ImageView chatLeftUsericon, @NonNull TextView chatUsername,
      @NonNull View viewLine) {
    this.rootView = rootView;
    this.chatCourseContent = chatCourseContent;
    this.chatCourseIcon = chatCourseIcon;
    this.chatLeftContent = chatLeftContent;
    this.chatLeftTime = chatLeftTime;
    this.chatLeftUsericon = chatLeftUsericon;
    this.chatUsername = chatUsername;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGroupCourseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGroupCourseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only provides layout params to the inflater; the attach step below needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_group_course, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGroupCourseBinding bind(@NonNull View rootView) {
    int id;
    // Order matters only for the error message. With chat_course_content and chat_course_icon
    // present but chat_left_content absent, id is R.id.chat_left_content at the break, and the
    // later four IDs are never checked.
    missingId: {
      id = R.id.chat_course_content;
      TextView chatCourseContent = rootView.findViewById(id);
      if (chatCourseContent == null) {
        break missingId;
      }

      id = R.id.chat_course_icon;
      ImageView chatCourseIcon = rootView.findViewById(id);
      if (chatCourseIcon == null) {
        break missingId;
      }

      id = R.id.chat_left_content;
      LinearLayout chatLeftContent = rootView.findViewById(id);
      if (chatLeftContent == null) {
        break missingId;
      }

      id = R.id.chat_left_time;
      TextView chatLeftTime = rootView.findViewById(id);
      if (chatLeftTime == null) {
        break missingId;
      }

      id = R.id.chat_left_usericon;
      ImageView chatLeftUsericon = rootView.findViewById(id);
      if (chatLeftUsericon == null) {
        break missingId;
      }

      id = R.id.chat_username;
      TextView chatUsername = rootView.findViewById(id);
      if (chatUsername == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = rootView.findViewById(id);
      if (viewLine == null) {
        break missingId;
      }

      // Reached only when all seven lookups returned non-null; the root must be a LinearLayout or
      // the cast throws.
      return new ItemGroupCourseBinding((LinearLayout) rootView, chatCourseContent, chatCourseIcon,
          chatLeftContent, chatLeftTime, chatLeftUsericon, chatUsername, viewLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
