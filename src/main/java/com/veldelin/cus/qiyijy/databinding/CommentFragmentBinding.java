/*
 * Binds the comment_fragment layout, whose root LinearLayout also serves as the commentFragment
 * field, together with a text label and a grid view. inflate creates the tree and passes its root
 * to bind. bind checks the two children by id and throws, naming the first one absent.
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
import com.veldelin.simpleness.view.GridViewInScrollView;

public final class CommentFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView; bind takes it from the root itself rather than searching for it.
   */
  @NonNull
  public final LinearLayout commentFragment;

  @NonNull
  public final TextView commentFragmentBasetext;

  @NonNull
  public final GridViewInScrollView commentFragmentGridview;

  private CommentFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout commentFragment, @NonNull TextView commentFragmentBasetext,
      @NonNull GridViewInScrollView commentFragmentGridview) {
    this.rootView = rootView;
    this.commentFragment = commentFragment;
    this.commentFragmentBasetext = commentFragmentBasetext;
    this.commentFragmentGridview = commentFragmentGridview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommentFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommentFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching. A given parent only shapes layout parameters, and attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.comment_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommentFragmentBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      // The root needs no lookup or null check, so id is not set here. A missing child is
      // therefore always reported by one of the two ids below.
      LinearLayout commentFragment = (LinearLayout) rootView;

      id = R.id.comment_fragment_basetext;
      TextView commentFragmentBasetext = rootView.findViewById(id);
      if (commentFragmentBasetext == null) {
        break missingId;
      }

      id = R.id.comment_fragment_gridview;
      GridViewInScrollView commentFragmentGridview = rootView.findViewById(id);
      if (commentFragmentGridview == null) {
        break missingId;
      }

      return new CommentFragmentBinding((LinearLayout) rootView, commentFragment,
          commentFragmentBasetext, commentFragmentGridview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
