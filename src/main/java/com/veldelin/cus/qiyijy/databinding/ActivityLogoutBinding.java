/*
 * Gives typed access to the logout screen's views: confirm and content texts, a warning container,
 * another text, and the included header wrapped in its own binding. bind looks up each id under
 * the root in order and hands the header to HeadLayoutBinding.bind. It throws a
 * NullPointerException naming the first id that has no view.
 */
package com.veldelin.cus.qiyijy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.veldelin.cus.qiyijy.R;

public final class ActivityLogoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView confirm;

  @NonNull
  public final TextView content;

  /**
   * Holds a binding, not a view; that binding was built on the view found at the head id.
   */
  @NonNull
  public final HeadLayoutBinding head;

  @NonNull
  public final LinearLayoutCompat llWarning;

  @NonNull
  public final TextView textContent;

  private ActivityLogoutBinding(@NonNull RelativeLayout rootView, @NonNull TextView confirm,
      @NonNull TextView content, @NonNull HeadLayoutBinding head,
      @NonNull LinearLayoutCompat llWarning, @NonNull TextView textContent) {
    this.rootView = rootView;
    this.confirm = confirm;
    this.content = content;
    this.head = head;
    this.llWarning = llWarning;
    this.textContent = textContent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLogoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLogoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_logout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLogoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block to the error below, reporting its id.
    int id;
    missingId: {
      id = R.id.confirm;
      TextView confirm = rootView.findViewById(id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.head;
      // Checked only for presence as a plain View, then handed to HeadLayoutBinding.bind as that
      // binding's root.
      View head = rootView.findViewById(id);
      if (head == null) {
        break missingId;
      }
      HeadLayoutBinding binding_head = HeadLayoutBinding.bind(head);

      id = R.id.ll_warning;
      // The view at ll_warning must be a LinearLayoutCompat; a view of another class throws
      // ClassCastException on this assignment.
      LinearLayoutCompat llWarning = rootView.findViewById(id);
      if (llWarning == null) {
        break missingId;
      }

      id = R.id.text_content;
      TextView textContent = rootView.findViewById(id);
      if (textContent == null) {
        break missingId;
      }

      // Built only once all five lookups succeeded; the root must be a RelativeLayout for this
      // cast to pass.
      return new ActivityLogoutBinding((RelativeLayout) rootView, confirm, content, binding_head,
          llWarning, textContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
