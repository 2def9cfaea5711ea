/*
 * Typed access to the activity_add_group_manager layout: a title bar with a left text view and
 * title, plus an IndexableLayout from the indexablerv library for the list. inflate() creates the
 * view tree and bind() finds each view by id before calling the private constructor. A missing
 * view raises an exception naming it, so a returned binding always has all four fields set.
 */
package com.veldelin.cus.qiyijy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldelin.cus.qiyijy.R;

import me.yokeyword.indexablerv.IndexableLayout;

public final class ActivityAddGroupManagerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView drawableLeft;

  /**
   * List container from the me.yokeyword.indexablerv library, found by the same id lookup as the
   * plain widgets.
   */
  @NonNull
  public final IndexableLayout indexable;

  @NonNull
  public final RelativeLayout relTitleLayout;

  @NonNull
  public final TextView title;

  private ActivityAddGroupManagerBinding(@NonNull LinearLayout rootView,
      @NonNull TextView drawableLeft, @NonNull IndexableLayout indexable,
      @NonNull RelativeLayout relTitleLayout, @NonNull TextView title) {
    this.rootView = rootView;
    this.drawableLeft = drawableLeft;
    this.indexable = indexable;
    this.relTitleLayout = relTitleLayout;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddGroupManagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddGroupManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching is done by addView below when asked, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_add_group_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddGroupManagerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error can name the missing view.
    int id;
    // The block exits at the first failed lookup, so id names that view, for example
    // rel_title_layout when drawable_left and indexable were found.
    missingId: {
      id = R.id.drawable_left;
      TextView drawableLeft = rootView.findViewById(id);
      if (drawableLeft == null) {
        break missingId;
      }

      id = R.id.indexable;
      IndexableLayout indexable = rootView.findViewById(id);
      if (indexable == null) {
        break missingId;
      }

      id = R.id.rel_title_layout;
      RelativeLayout relTitleLayout = rootView.findViewById(id);
      if (relTitleLayout == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // This root is cast to LinearLayout, unlike the RelativeLayout roots of the other layouts,
      // and a different top element throws ClassCastException.
      return new ActivityAddGroupManagerBinding((LinearLayout) rootView, drawableLeft, indexable,
          relTitleLayout, title);
    }
    // getResourceName converts the stored numeric id back to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
