/*
 * Wraps the inflated activity_search_reasult layout in a holder for its sixteen views, one of
 * which is an included header kept as its own binding object. The inflate methods build the view
 * tree and pass the root to bind. bind searches for each ID in a fixed order and wraps the
 * included header as soon as it is found. It builds the holder only if every lookup succeeds, and
 * otherwise throws with the resource name of the first view that is missing.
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
import androidx.viewbinding.ViewBinding;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.view.SingleLayoutListView;

public final class ActivitySearchReasultBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView editDelete;

  @NonNull
  public final ImageView imgMenu;

  @NonNull
  public final ImageView imgSearchTag;

  @NonNull
  public final ImageView imgSort;

  @NonNull
  public final LinearLayout lneSortMenu;

  @NonNull
  public final View location;

  @NonNull
  public final LinearLayout menu;

  @NonNull
  public final RelativeLayout relSearch;

  @NonNull
  public final TextView searchBtn;

  @NonNull
  public final EditText searchEdit;

  @NonNull
  public final SingleLayoutListView searchResultList;

  @NonNull
  public final TextView searchTxt;

  @NonNull
  public final HeadLayoutBinding serchResult;

  @NonNull
  public final LinearLayout sort;

  @NonNull
  public final TextView txtMenu;

  @NonNull
  public final TextView txtSort;

  /**
   * Private, so instances come only from bind, after all fifteen views and the header root have
   * been found non-null.
   */
  private ActivitySearchReasultBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView editDelete, @NonNull ImageView imgMenu, @NonNull ImageView imgSearchTag,
      @NonNull ImageView imgSort, @NonNull LinearLayout lneSortMenu, @NonNull View location,
      @NonNull LinearLayout menu, @NonNull RelativeLayout relSearch, @NonNull TextView searchBtn,
      @NonNull EditText searchEdit, @NonNull SingleLayoutListView searchResultList,
      @NonNull TextView searchTxt, @NonNull HeadLayoutBinding serchResult,
      @NonNull LinearLayout sort, @NonNull TextView txtMenu, @NonNull TextView txtSort) {
    this.rootView = rootView;
    this.editDelete = editDelete;
    this.imgMenu = imgMenu;
    this.imgSearchTag = imgSearchTag;
    this.imgSort = imgSort;
    this.lneSortMenu = lneSortMenu;
    this.location = location;
    this.menu = menu;
    this.relSearch = relSearch;
    this.searchBtn = searchBtn;
    this.searchEdit = searchEdit;
    this.searchResultList = searchResultList;
    this.searchTxt = searchTxt;
    this.serchResult = serchResult;
    this.sort = sort;
    this.txtMenu = txtMenu;
    this.txtSort = txtSort;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchReasultBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is used, so the root has no container layout params until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchReasultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params, and nothing is attached by the inflater, so bind
    // always gets the layout's own RelativeLayout root.
    View root = inflater.inflate(R.layout.activity_search_reasult, parent, false);
    // attachToParent true requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchReasultBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // Lookup order decides which ID is reported; if both img_menu and txt_sort are missing, the
    // loop stops at img_menu, the earlier one, and reports only that.
    missingId: {
      id = R.id.edit_delete;
      ImageView editDelete = rootView.findViewById(id);
      if (editDelete == null) {
        break missingId;
      }

      id = R.id.img_menu;
      ImageView imgMenu = rootView.findViewById(id);
      if (imgMenu == null) {
        break missingId;
      }

      id = R.id.img_search_tag;
      ImageView imgSearchTag = rootView.findViewById(id);
      if (imgSearchTag == null) {
        break missingId;
      }

      id = R.id.img_sort;
      ImageView imgSort = rootView.findViewById(id);
      if (imgSort == null) {
        break missingId;
      }

      id = R.id.lne_sort_menu;
      LinearLayout lneSortMenu = rootView.findViewById(id);
      if (lneSortMenu == null) {
        break missingId;
      }

      id = R.id.location;
      View location = rootView.findViewById(id);
      if (location == null) {
        break missingId;
      }

      id = R.id.menu;
      LinearLayout menu = rootView.findViewById(id);
      if (menu == null) {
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

      id = R.id.search_result_list;
      SingleLayoutListView searchResultList = rootView.findViewById(id);
      if (searchResultList == null) {
        break missingId;
      }

      id = R.id.search_txt;
      TextView searchTxt = rootView.findViewById(id);
      if (searchTxt == null) {
        break missingId;
      }

      id = R.id.serch_result;
      View serchResult = rootView.findViewById(id);
      if (serchResult == null) {
        break missingId;
      }
      // The header is wrapped right after its root is found, before the remaining IDs are
      // searched, and the wrapper is stored in place of the raw view.
      HeadLayoutBinding binding_serchResult = HeadLayoutBinding.bind(serchResult);

      id = R.id.sort;
      LinearLayout sort = rootView.findViewById(id);
      if (sort == null) {
        break missingId;
      }

      id = R.id.txt_menu;
      TextView txtMenu = rootView.findViewById(id);
      if (txtMenu == null) {
        break missingId;
      }

      id = R.id.txt_sort;
      TextView txtSort = rootView.findViewById(id);
      if (txtSort == null) {
        break missingId;
      }

      // Reached only when every lookup, including the header root, returned a view.
      return new ActivitySearchReasultBinding((RelativeLayout) rootView, editDelete, imgMenu,
          imgSearchTag, imgSort, lneSortMenu, location, menu, relSearch, searchBtn, searchEdit,
          searchResultList, searchTxt, binding_serchResult, sort, txtMenu, txtSort);
    }
    // id still holds the ID that failed, and getResourceName turns it into its full name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
