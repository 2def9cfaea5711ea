/*
 * Binds the activity_group_members layout's LinearLayout root and five children, including an
 * IndexableLayout from the indexablerv library, to final fields. The inflate overloads create the
 * tree and pass it to bind, which fills all five fields or throws on the first id it cannot find.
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

public final class ActivityGroupMembersBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView drawableLeft;

  @NonNull
  public final IndexableLayout indexable;

  @NonNull
  public final RelativeLayout relTitleLayout;

  @NonNull
  public final TextView setManager;

  @NonNull
  public final TextView title;

  /**
   * Only bind calls this, with every view already checked non-null.
   */
  private ActivityGroupMembersBinding(@NonNull LinearLayout rootView,
      @NonNull TextView drawableLeft, @NonNull IndexableLayout indexable,
      @NonNull RelativeLayout relTitleLayout, @NonNull TextView setManager,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.drawableLeft = drawableLeft;
    this.indexable = indexable;
    this.relTitleLayout = relTitleLayout;
    this.setManager = setManager;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGroupMembersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches; the root joins parent through addView only when attachToParent is
   * true, which makes a non-null parent a precondition of that case.
   */
  @NonNull
  public static ActivityGroupMembersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_group_members, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Searches only beneath rootView, so ids such as set_manager or rel_title_layout, which other
   * layouts also use, cannot pick up views outside this tree. A root whose drawable_left and
   * indexable are both missing yields a message naming drawable_left, the first one tried.
   */
  @NonNull
  public static ActivityGroupMembersBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.drawable_left;
      TextView drawableLeft = rootView.findViewById(id);
      if (drawableLeft == null) {
        break missingId;
      }

      id = R.id.indexable;
      // The assignment casts to IndexableLayout, so the view under this id must be that class or a
      // subclass.
      IndexableLayout indexable = rootView.findViewById(id);
      if (indexable == null) {
        break missingId;
      }

      id = R.id.rel_title_layout;
      RelativeLayout relTitleLayout = rootView.findViewById(id);
      if (relTitleLayout == null) {
        break missingId;
      }

      id = R.id.set_manager;
      TextView setManager = rootView.findViewById(id);
      if (setManager == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      return new ActivityGroupMembersBinding((LinearLayout) rootView, drawableLeft, indexable,
          relTitleLayout, setManager, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
