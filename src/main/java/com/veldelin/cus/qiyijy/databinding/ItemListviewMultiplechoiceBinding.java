/*
 * Holds the views of a multiple-choice list row: a FrameLayout, a CheckBox and two text views
 * under a RelativeLayout root. inflate creates the row and passes it to bind, which finds each
 * child by id. bind returns a binding only when all four exist; otherwise it throws, naming the
 * first id not found. Callers then read the views through the public final fields.
 */
package com.veldelin.cus.qiyijy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldelin.cus.qiyijy.R;

public final class ItemListviewMultiplechoiceBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout frameLayout1;

  @NonNull
  public final CheckBox optionCheckBox;

  @NonNull
  public final TextView optionContent;

  @NonNull
  public final TextView optionName;

  private ItemListviewMultiplechoiceBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout frameLayout1, @NonNull CheckBox optionCheckBox,
      @NonNull TextView optionContent, @NonNull TextView optionName) {
    this.rootView = rootView;
    this.frameLayout1 = frameLayout1;
    this.optionCheckBox = optionCheckBox;
    this.optionContent = optionContent;
    this.optionName = optionName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemListviewMultiplechoiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemListviewMultiplechoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout params only; attaching here would make inflate return
    // parent, and bind would then search the parent instead of the row.
    View root = inflater.inflate(R.layout.item_listview_multiplechoice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemListviewMultiplechoiceBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id, which names it in the exception.
    int id;
    missingId: {
      id = R.id.frameLayout1;
      // findViewById returns the first match in rootView's subtree, so a duplicated id in the row
      // would bind whichever copy is found first.
      FrameLayout frameLayout1 = rootView.findViewById(id);
      if (frameLayout1 == null) {
        break missingId;
      }

      id = R.id.optionCheckBox;
      CheckBox optionCheckBox = rootView.findViewById(id);
      if (optionCheckBox == null) {
        break missingId;
      }

      id = R.id.optionContent;
      TextView optionContent = rootView.findViewById(id);
      if (optionContent == null) {
        break missingId;
      }

      id = R.id.optionName;
      TextView optionName = rootView.findViewById(id);
      if (optionName == null) {
        break missingId;
      }

      // The cast assumes the row's root is a RelativeLayout, matching getRoot's declared type.
      return new ItemListviewMultiplechoiceBinding((RelativeLayout) rootView, frameLayout1,
          optionCheckBox, optionContent, optionName);
    }
    // Only reached through a break, with id holding the first missing view; getResourceName turns
    // it into the package:type/name string used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
