/*
 * Binds the letter detail item layout, exposing its HTML content view and the name, time and title
 * text views as final fields. The inflate overloads produce the root view and route it through
 * bind. bind resolves each child by id in a fixed order and throws on the first one absent, so a
 * returned binding never holds a null view.
 */
package com.veldelin.cus.qiyijy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.view.ExpandHtmlTextView;

public final class ItemLetterdetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ExpandHtmlTextView content;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView title;

  private ItemLetterdetailBinding(@NonNull LinearLayout rootView, @NonNull ExpandHtmlTextView content,
      @NonNull TextView name, @NonNull TextView time, @NonNull TextView title) {
    this.rootView = rootView;
    this.content = content;
    this.name = name;
    this.time = time;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLetterdetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLetterdetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the item root itself; the attachment, when asked
    // for, happens afterwards by hand.
    View root = inflater.inflate(R.layout.item_letterdetail, parent, false);
    if (attachToParent) {
      // Reached only with attachToParent true, which needs a non-null parent; the single-argument
      // overload always skips it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLetterdetailBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id, which names it in the exception.
    int id;
    missingId: {
      id = R.id.content;
      ExpandHtmlTextView content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      // Lookups run in field order, so if name and title were both absent, the exception would
      // name name, the earlier check.
      id = R.id.name;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = rootView.findViewById(id);
      if (time == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      return new ItemLetterdetailBinding((LinearLayout) rootView, content, name, time, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
