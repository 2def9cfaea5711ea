/*
 * Wraps the homework_edittext layout, whose root is itself a HomeworkEditText, so bind makes no
 * child lookups. It casts the given view and stores that one object as both the root and
 * editInput.
 */
package com.veldelin.cus.qiyijy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldelin.cus.qiyijy.R;
import com.im.view.HomeworkEditText;

public final class HomeworkEdittextBinding implements ViewBinding {
  @NonNull
  private final HomeworkEditText rootView;

  @NonNull
  public final HomeworkEditText editInput;

  private HomeworkEdittextBinding(@NonNull HomeworkEditText rootView,
      @NonNull HomeworkEditText editInput) {
    this.rootView = rootView;
    this.editInput = editInput;
  }

  @Override
  @NonNull
  public HomeworkEditText getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeworkEdittextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeworkEdittextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching keeps the parent-based layout attributes while
    // still returning the inflated root; attaching happens in the next step if requested.
    View root = inflater.inflate(R.layout.homework_edittext, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeworkEdittextBinding bind(@NonNull View rootView) {
    // Checked even though the parameter is marked NonNull, since that annotation does not stop a
    // null at run time.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A view of any other type makes this cast throw ClassCastException.
    HomeworkEditText editInput = (HomeworkEditText) rootView;

    return new HomeworkEdittextBinding((HomeworkEditText) rootView, editInput);
  }
}
