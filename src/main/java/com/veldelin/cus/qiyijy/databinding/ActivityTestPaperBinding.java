/*
 * Binds the thirteen children of the activity_test_paper layout, along with its LinearLayout root,
 * to typed final fields. The children include a search row, a category selector, a
 * SwipeRefreshLayout holding a RecyclerView, and an included header. inflate builds the tree and
 * hands its root to bind, which checks each id in a fixed order. The first id that is absent
 * aborts the bind with an error naming it. Only a complete set reaches the private constructor, so
 * no instance has a null field.
 */
package com.veldelin.cus.qiyijy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.veldelin.cus.qiyijy.R;

public final class ActivityTestPaperBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to LinearLayout and returned by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView editDelete;

  @NonNull
  public final ImageView imgCategory;

  @NonNull
  public final ImageView imgSearchTag;

  /**
   * Looked up only as a View, so any widget type under the id location satisfies bind.
   */
  @NonNull
  public final View location;

  @NonNull
  public final SwipeRefreshLayout refreshTest;

  @NonNull
  public final RelativeLayout relSearch;

  @NonNull
  public final TextView searchBtn;

  @NonNull
  public final EditText searchEdit;

  /**
   * Also a plain View, so the element with id search_view_line may be of any view class.
   */
  @NonNull
  public final View searchViewLine;

  @NonNull
  public final LinearLayout testCategory;

  @NonNull
  public final RecyclerView testList;

  /**
   * A HeadLayoutBinding built from the child with id test_paper, not a View. The header's inner
   * views are reached through it.
   */
  @NonNull
  public final HeadLayoutBinding testPaper;

  @NonNull
  public final TextView txtCategory;

  /**
   * Private, so only bind creates instances once every child is found. The argument order must
   * match the call at the end of bind, because several neighbouring parameters share a type, such
   * as the three ImageViews and the two Views, and a swap would still compile.
   */
  private ActivityTestPaperBinding(@NonNull LinearLayout rootView, @NonNull ImageView editDelete,
      @NonNull ImageView imgCategory, @NonNull ImageView imgSearchTag, @NonNull View location,
      @NonNull SwipeRefreshLayout refreshTest, @NonNull RelativeLayout relSearch,
      @NonNull TextView searchBtn, @NonNull EditText searchEdit, @NonNull View searchViewLine,
      @NonNull LinearLayout testCategory, @NonNull RecyclerView testList,
      @NonNull HeadLayoutBinding testPaper, @NonNull TextView txtCategory) {
    this.rootView = rootView;
    this.editDelete = editDelete;
    this.imgCategory = imgCategory;
    this.imgSearchTag = imgSearchTag;
    this.location = location;
    this.refreshTest = refreshTest;
    this.relSearch = relSearch;
    this.searchBtn = searchBtn;
    this.searchEdit = searchEdit;
    this.searchViewLine = searchViewLine;
    this.testCategory = testCategory;
    this.testList = testList;
    this.testPaper = testPaper;
    this.txtCategory = txtCategory;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTestPaperBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTestPaperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed so the inflater uses parent only for layout params. The optional addView
    // below needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_test_paper, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTestPaperBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by name.
    int id;
    // Each step assigns id before it searches, so a break carries the failing id out of this
    // block. Reaching the end of the block returns the finished binding, and the code after the
    // block runs only on failure.
    missingId: {
      id = R.id.edit_delete;
      ImageView editDelete = rootView.findViewById(id);
      if (editDelete == null) {
        break missingId;
      }

      id = R.id.img_category;
      ImageView imgCategory = rootView.findViewById(id);
      if (imgCategory == null) {
        break missingId;
      }

      id = R.id.img_search_tag;
      ImageView imgSearchTag = rootView.findViewById(id);
      if (imgSearchTag == null) {
        break missingId;
      }

      id = R.id.location;
      View location = rootView.findViewById(id);
      if (location == null) {
        break missingId;
      }

      id = R.id.refresh_test;
      // findViewById is generic, so a view under refresh_test that is not a SwipeRefreshLayout
      // throws a ClassCastException here instead of being reported as missing.
      SwipeRefreshLayout refreshTest = rootView.findViewById(id);
      if (refreshTest == null) {
        break missingId;
      }

      id = R.id.rel_search;
      RelativeLayout relSearch = rootView.findViewById(id);
      if (relSearch == null) {
        break missingId;
      }

      id = R.id.search_btn;
      TextView searchBtn = rootView.findViewById(id);
      if (searchBtn == null) {
        break missingId;
      }

      id = R.id.search_edit;
      EditText searchEdit = rootView.findViewById(id);
      if (searchEdit == null) {
        break missingId;
      }

      id = R.id.search_view_line;
      View searchViewLine = rootView.findViewById(id);
      if (searchViewLine == null) {
        break missingId;
      }

      id = R.id.test_category;
      LinearLayout testCategory = rootView.findViewById(id);
      if (testCategory == null) {
        break missingId;
      }

      id = R.id.test_list;
      RecyclerView testList = rootView.findViewById(id);
      if (testList == null) {
        break missingId;
      }

      id = R.id.test_paper;
      // Looked up as a plain View and wrapped only after the null test, so HeadLayoutBinding.bind
      // never receives a null.
      View testPaper = rootView.findViewById(id);
      if (testPaper == null) {
        break missingId;
      }
      HeadLayoutBinding binding_testPaper = HeadLayoutBinding.bind(testPaper);

      id = R.id.txt_category;
      TextView txtCategory = rootView.findViewById(id);
      if (txtCategory == null) {
        break missingId;
      }

      // The root cast needs the layout's top element to be a LinearLayout, or a ClassCastException
      // is thrown here.
      return new ActivityTestPaperBinding((LinearLayout) rootView, editDelete, imgCategory,
          imgSearchTag, location, refreshTest, relSearch, searchBtn, searchEdit, searchViewLine,
          testCategory, testList, binding_testPaper, txtCategory);
    }
    // For example, if the first eleven lookups succeed but test_paper is absent, id is
    // R.id.test_paper at the break. txt_category is then never checked, and the message names
    // test_paper.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
