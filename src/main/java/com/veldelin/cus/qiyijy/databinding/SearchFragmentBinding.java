/*
 * Holds direct references to the root LinearLayout of the search_fragment layout and to seven
 * views inside it: a cursor image, a tab row, a search-key area, a ViewPager and three text views.
 * Callers either inflate the layout through one of the two inflate methods, both of which end in
 * bind, or pass an already inflated view straight to bind. bind looks up each view by id once, so
 * later code reads the public fields instead of calling findViewById again. If any required id is
 * absent from the view tree, no binding is made and a NullPointerException names the missing
 * resource.
 */
package com.veldelin.cus.qiyijy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.veldelin.cus.qiyijy.R;

public final class SearchFragmentBinding implements ViewBinding {
  /**
   * Root of the inflated tree; it is private, so callers reach it only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView cursor;

  @NonNull
  public final LinearLayout layoutTab;

  @NonNull
  public final RelativeLayout searchKey;

  @NonNull
  public final ViewPager searchViewpager;

  @NonNull
  public final TextView tvClass;

  @NonNull
  public final TextView tvCourse;

  @NonNull
  public final TextView tvInfo;

  private SearchFragmentBinding(@NonNull LinearLayout rootView, @NonNull ImageView cursor,
      @NonNull LinearLayout layoutTab, @NonNull RelativeLayout searchKey,
      @NonNull ViewPager searchViewpager, @NonNull TextView tvClass, @NonNull TextView tvCourse,
      @NonNull TextView tvInfo) {
    this.rootView = rootView;
    this.cursor = cursor;
    this.layoutTab = layoutTab;
    this.searchKey = searchKey;
    this.searchViewpager = searchViewpager;
    this.tvClass = tvClass;
    this.tvCourse = tvCourse;
    this.tvInfo = tvInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the inflater applies no container layout
   * params to the root; same as inflate(inflater, null, false).
   */
  @NonNull
  public static SearchFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root; false keeps
    // the root detached, and attaching happens by hand below. If attachToParent is true while
    // parent is null, addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.search_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchFragmentBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; on the first missing one, id holds its resource id.
    int id;
    missingId: {
      id = R.id.cursor;
      ImageView cursor = rootView.findViewById(id);
      if (cursor == null) {
        break missingId;
      }

      id = R.id.layout_tab;
      LinearLayout layoutTab = rootView.findViewById(id);
      if (layoutTab == null) {
        break missingId;
      }

      id = R.id.search_key;
      RelativeLayout searchKey = rootView.findViewById(id);
      if (searchKey == null) {
        break missingId;
      }

      id = R.id.search_viewpager;
      ViewPager searchViewpager = rootView.findViewById(id);
      if (searchViewpager == null) {
        break missingId;
      }

      id = R.id.tv_class;
      TextView tvClass = rootView.findViewById(id);
      if (tvClass == null) {
        break missingId;
      }

      id = R.id.tv_course;
      TextView tvCourse = rootView.findViewById(id);
      if (tvCourse == null) {
        break missingId;
      }

      id = R.id.tv_info;
      TextView tvInfo = rootView.findViewById(id);
      if (tvInfo == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded; the cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new SearchFragmentBinding((LinearLayout) rootView, cursor, layoutTab, searchKey,
          searchViewpager, tvClass, tvCourse, tvInfo);
    }
    // Reached only through a break, so id still holds the resource id of the first view not found.
    // For example, if cursor exists but layout_tab does not, id is R.id.layout_tab and the later
    // ids are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
