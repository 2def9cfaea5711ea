/*
 * Binds the three NoEmojiEditText fields of the write-and-reply layout under a LinearLayout root.
 * inflate creates the layout and passes its root to bind. bind finds the content, title and
 * username fields by id and builds the binding, or throws naming the first field that is absent.
 * bind also works on a view inflated elsewhere.
 */
package com.veldelin.cus.qiyijy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.view.NoEmojiEditText;

public final class ActivityWriteandreplyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NoEmojiEditText etContent;

  @NonNull
  public final NoEmojiEditText etTitle;

  @NonNull
  public final NoEmojiEditText etUsername;

  private ActivityWriteandreplyBinding(@NonNull LinearLayout rootView,
      @NonNull NoEmojiEditText etContent, @NonNull NoEmojiEditText etTitle,
      @NonNull NoEmojiEditText etUsername) {
    this.rootView = rootView;
    this.etContent = etContent;
    this.etTitle = etTitle;
    this.etUsername = etUsername;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWriteandreplyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWriteandreplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the new root, not the parent, is returned. Attaching is done
    // manually and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_writeandreply, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWriteandreplyBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is updated before each search, so when a lookup returns null and breaks out, id still
    // holds that field's id for the error below. The checks run in the order content, title,
    // username.
    missingId: {
      id = R.id.et_content;
      // findViewById also casts to NoEmojiEditText. A view with this id but another type throws
      // ClassCastException instead of being reported as missing.
      NoEmojiEditText etContent = rootView.findViewById(id);
      if (etContent == null) {
        break missingId;
      }

      id = R.id.et_title;
      NoEmojiEditText etTitle = rootView.findViewById(id);
      if (etTitle == null) {
        break missingId;
      }

      id = R.id.et_username;
      NoEmojiEditText etUsername = rootView.findViewById(id);
      if (etUsername == null) {
        break missingId;
      }

      return new ActivityWriteandreplyBinding((LinearLayout) rootView, etContent, etTitle,
          etUsername);
    }
    // Example: with et_content and et_title present but et_username absent, the message is
    // "Missing required view with ID: " followed by a name like package:id/et_username.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
