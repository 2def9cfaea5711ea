/*
 * Wraps R.layout.activity_course_list, whose root is a DrawerLayout. The layout holds a title bar,
 * a search field with its result list, a no-data block, and a drawer with a list and an expandable
 * list. inflate builds the tree and bind finds twenty views by id in a fixed order, failing on the
 * first absent one. drawerlayout is the root itself and is never looked up. All fields are final
 * and set once in the private constructor, so a binding always refers to one inflated tree.
 */
package com.veldelin.cus.qiyijy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.view.SingleLayoutListView;

public final class ActivityCourseListBinding implements ViewBinding {

  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final TextView cancelBtn;

  /**
   * Same object as rootView and getRoot(); bind takes it from the root by cast, so it has no
   * missing-view case.
   */
  @NonNull
  public final DrawerLayout drawerlayout;

  /**
   * Found by id like any child. Whether it acts as a drawer panel depends on its layout gravity in
   * the XML, not on anything here.
   */
  @NonNull
  public final LinearLayout drawerlinearlayout;

  @NonNull
  public final ImageView editDelete;

  @NonNull
  public final ExpandableListView expandList;

  @NonNull
  public final ListView fristClassList;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final ImageView imgScreenBack;

  @NonNull
  public final LinearLayout lneLast;

  @NonNull
  public final ImageView menu;

  @NonNull
  public final ImageView noDataImg;

  @NonNull
  public final ImageView popChoice;

  @NonNull
  public final RelativeLayout relNoData;

  @NonNull
  public final RelativeLayout relTitleLayout;

  @NonNull
  public final RelativeLayout rlSearchEdit;

  @NonNull
  public final TextView screenTitle;

  @NonNull
  public final EditText searchEdit;

  /**
   * Typed as the list view class from the com.veldelin.simpleness.view package. The layout must
   * declare that exact class at search_result_list, or the assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final SingleLayoutListView searchResultList;

  @NonNull
  public final TextView txtNoData;

  @NonNull
  public final TextView txtTitle;

  /**
   * Private, so instances come only from bind, which passes only non-null views.
   */
  private ActivityCourseListBinding(@NonNull DrawerLayout rootView, @NonNull TextView cancelBtn,
      @NonNull DrawerLayout drawerlayout, @NonNull LinearLayout drawerlinearlayout,
      @NonNull ImageView editDelete, @NonNull ExpandableListView expandList,
      @NonNull ListView fristClassList, @NonNull ImageView imgBack,
      @NonNull ImageView imgScreenBack, @NonNull LinearLayout lneLast, @NonNull ImageView menu,
      @NonNull ImageView noDataImg, @NonNull ImageView popChoice,
      @NonNull RelativeLayout relNoData, @NonNull RelativeLayout relTitleLayout,
      @NonNull RelativeLayout rlSearchEdit, @NonNull TextView screenTitle,
      @NonNull EditText searchEdit, @NonNull SingleLayoutListView searchResultList,
      @NonNull TextView txtNoData, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.cancelBtn = cancelBtn;
    this.drawerlayout = drawerlayout;
    this.drawerlinearlayout = drawerlinearlayout;
    this.editDelete = editDelete;
    this.expandList = expandList;
    this.fristClassList = fristClassList;
    this.imgBack = imgBack;
    this.imgScreenBack = imgScreenBack;
    this.lneLast = lneLast;
    this.menu = menu;
    this.noDataImg = noDataImg;
    this.popChoice = popChoice;
    this.relNoData = relNoData;
    this.relTitleLayout = relTitleLayout;
    this.rlSearchEdit = rlSearchEdit;
    this.screenTitle = screenTitle;
    this.searchEdit = searchEdit;
    this.searchResultList = searchResultList;
    this.txtNoData = txtNoData;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCourseListBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attach. The DrawerLayout root then gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCourseListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated detached. Attaching is done by addView, which needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_course_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCourseListBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view for the error message.
    int id;
    missingId: {
      // cancel_btn is checked first and txt_title last, so with several views absent the message
      // names the earliest in this order.
      id = R.id.cancel_btn;
      TextView cancelBtn = rootView.findViewById(id);
      if (cancelBtn == null) {
        break missingId;
      }

      // The root is used directly instead of a lookup, so this step cannot break out. A root of
      // another type throws ClassCastException here.
      DrawerLayout drawerlayout = (DrawerLayout) rootView;

      id = R.id.drawerlinearlayout;
      LinearLayout drawerlinearlayout = rootView.findViewById(id);
      if (drawerlinearlayout == null) {
        break missingId;
      }

      id = R.id.edit_delete;
      ImageView editDelete = rootView.findViewById(id);
      if (editDelete == null) {
        break missingId;
      }

      id = R.id.expand_list;
      ExpandableListView expandList = rootView.findViewById(id);
      if (expandList == null) {
        break missingId;
      }

      id = R.id.frist_class_list;
      ListView fristClassList = rootView.findViewById(id);
      if (fristClassList == null) {
        break missingId;
      }

      id = R.id.img_back;
      ImageView imgBack = rootView.findViewById(id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.img_screen_back;
      ImageView imgScreenBack = rootView.findViewById(id);
      if (imgScreenBack == null) {
        break missingId;
      }

      id = R.id.lne_last;
      LinearLayout lneLast = rootView.findViewById(id);
      if (lneLast == null) {
        break missingId;
      }

      id = R.id.menu;
      ImageView menu = rootView.findViewById(id);
      if (menu == null) {
        break missingId;
      }

      id = R.id.no_data_img;
      ImageView noDataImg = rootView.findViewById(id);
      if (noDataImg == null) {
        break missingId;
      }

      id = R.id.pop_choice;
      ImageView popChoice = rootView.findViewById(id);
      if (popChoice == null) {
        break missingId;
      }

      id = R.id.rel_no_data;
      RelativeLayout relNoData = rootView.findViewById(id);
      if (relNoData == null) {
        break missingId;
      }

      id = R.id.rel_title_layout;
      RelativeLayout relTitleLayout = rootView.findViewById(id);
      if (relTitleLayout == null) {
        break missingId;
      }

      id = R.id.rl_search_edit;
      RelativeLayout rlSearchEdit = rootView.findViewById(id);
      if (rlSearchEdit == null) {
        break missingId;
      }

      id = R.id.screen_title;
      TextView screenTitle = rootView.findViewById(id);
      if (screenTitle == null) {
        break missingId;
      }

      id = R.id.search_edit;
      EditText searchEdit = rootView.findViewById(id);
      if (searchEdit == null) {
        break missingId;
      }

      id = R.id.search_result_list;
      // The local's declared type makes findViewById cast its result. A view of another class at
      // this id throws ClassCastException, not the missing-view exception.
      SingleLayoutListView searchResultList = rootView.findViewById(id);
      if (searchResultList == null) {
        break missingId;
      }

      id = R.id.txt_no_data;
      TextView txtNoData = rootView.findViewById(id);
      if (txtNoData == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = rootView.findViewById(id);
      if (txtTitle == null) {
        break missingId;
      }

      // Reached only after all nineteen id lookups succeed. The root is passed twice: once as
      // rootView and once as drawerlayout.
      return new ActivityCourseListBinding((DrawerLayout) rootView, cancelBtn, drawerlayout,
          drawerlinearlayout, editDelete, expandList, fristClassList, imgBack, imgScreenBack,
          lneLast, menu, noDataImg, popChoice, relNoData, relTitleLayout, rlSearchEdit, screenTitle,
          searchEdit, searchResultList, txtNoData, txtTitle);
    }
    // Example: if only txt_no_data is absent, the earlier lookups pass and id holds
    // R.id.txt_no_data. getResourceName then gives its package:id/txt_no_data form for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
