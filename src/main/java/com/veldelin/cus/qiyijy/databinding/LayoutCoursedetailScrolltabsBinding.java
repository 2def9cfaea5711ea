/*
 * Binds layout_coursedetail_scrolltabs, a LinearLayout root holding five tab TextViews, a tabs
 * container and a lineScroll ImageView, to typed fields. inflate builds the tree and hands it to
 * bind. bind looks up the seven ids in alphabetical field order, not in tab order, and creates the
 * binding only when all are present. The fields carry no position index, so a tab's place is known
 * only from its name.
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

public final class LayoutCoursedetailScrolltabsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView fifthTab;

  @NonNull
  public final TextView firstTab;

  @NonNull
  public final TextView fourTab;

  /**
   * If the view with id line_scroll is not an ImageView, the assignment in bind throws
   * ClassCastException instead of reporting a missing view.
   */
  @NonNull
  public final ImageView lineScroll;

  @NonNull
  public final TextView secondTab;

  /**
   * Found by the id tabs, separately from rootView. The cast in bind applies only to the tree's
   * root.
   */
  @NonNull
  public final LinearLayout tabs;

  @NonNull
  public final TextView thirdTab;

  private LayoutCoursedetailScrolltabsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView fifthTab, @NonNull TextView firstTab, @NonNull TextView fourTab,
      @NonNull ImageView lineScroll, @NonNull TextView secondTab, @NonNull LinearLayout tabs,
      @NonNull TextView thirdTab) {
    this.rootView = rootView;
    this.fifthTab = fifthTab;
    this.firstTab = firstTab;
    this.fourTab = fourTab;
    this.lineScroll = lineScroll;
    this.secondTab = secondTab;
    this.tabs = tabs;
    this.thirdTab = thirdTab;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCoursedetailScrolltabsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the XML layout params of the root are not resolved
    // against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCoursedetailScrolltabsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that bind gets the layout root. The manual addView below requires
    // parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_coursedetail_scrolltabs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCoursedetailScrolltabsBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      // Lookups run in field-name order. With firstTab and thirdTab both absent, the error names
      // firstTab and thirdTab is never checked.
      id = R.id.fifthTab;
      TextView fifthTab = rootView.findViewById(id);
      if (fifthTab == null) {
        break missingId;
      }

      id = R.id.firstTab;
      TextView firstTab = rootView.findViewById(id);
      if (firstTab == null) {
        break missingId;
      }

      id = R.id.fourTab;
      TextView fourTab = rootView.findViewById(id);
      if (fourTab == null) {
        break missingId;
      }

      id = R.id.line_scroll;
      ImageView lineScroll = rootView.findViewById(id);
      if (lineScroll == null) {
        break missingId;
      }

      id = R.id.secondTab;
      TextView secondTab = rootView.findViewById(id);
      if (secondTab == null) {
        break missingId;
      }

      id = R.id.tabs;
      LinearLayout tabs = rootView.findViewById(id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.thirdTab;
      TextView thirdTab = rootView.findViewById(id);
      if (thirdTab == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded. The cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new LayoutCoursedetailScrolltabsBinding((LinearLayout) rootView, fifthTab, firstTab,
          fourTab, lineScroll, secondTab, tabs, thirdTab);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
