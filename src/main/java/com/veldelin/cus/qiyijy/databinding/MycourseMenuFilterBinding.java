/*
 * Wraps the views of the mycourse_menu_filter layout so callers reach each filter control through
 * a typed final field instead of repeated findViewById calls. Either inflate overload turns the
 * layout resource into a view tree and passes its root to bind. bind looks up all 36 required ids
 * in a fixed order and only then calls the private constructor. It can also be called directly on
 * a tree that is already inflated. The binding keeps nothing but the references gathered at bind
 * time, so it stays tied to that one view tree. A missing id ends binding with a
 * NullPointerException naming it, and a root that is not a ScrollView ends it with a
 * ClassCastException.
 */
package com.veldelin.cus.qiyijy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldelin.cus.qiyijy.R;

/**
 * Instances come only from bind, because the constructor is private. Every public field is final
 * and set once, so the binding cannot be pointed at another tree afterwards; a new tree needs a
 * new bind call.
 */
public final class MycourseMenuFilterBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot. Its return type narrows the ViewBinding interface's
   * View to ScrollView, so callers can use scroll methods without a cast.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final RadioButton filterActivityReceive;

  @NonNull
  public final TextView filterCategory;

  @NonNull
  public final RelativeLayout filterCategoryLayout;

  @NonNull
  public final TextView filterCategoryTitle;

  /**
   * filterClear and filterConfirm are plain Buttons, and this class attaches no listeners to them,
   * so click handling belongs to the code that holds the binding.
   */
  @NonNull
  public final Button filterClear;

  @NonNull
  public final Button filterConfirm;

  @NonNull
  public final RadioButton filterPriceAll;

  @NonNull
  public final RadioButton filterPriceCharge;

  @NonNull
  public final RadioButton filterPriceFree;

  /**
   * Despite its name this is a RadioGroup, as are filterProgressTitle, filterSourceTitle,
   * filterSourceTitle2, filterTermTitle and filterTypeTitle. Code reading a choice can call
   * getCheckedRadioButtonId on these groups.
   */
  @NonNull
  public final RadioGroup filterPriceTitle;

  @NonNull
  public final RadioButton filterProgressAll;

  @NonNull
  public final RadioButton filterProgressAlready;

  @NonNull
  public final RadioButton filterProgressNot;

  @NonNull
  public final RadioGroup filterProgressTitle;

  @NonNull
  public final TextView filterSource;

  @NonNull
  public final RadioButton filterSourceAll;

  @NonNull
  public final RadioButton filterSourceAudition;

  @NonNull
  public final RadioButton filterSourceBuy;

  @NonNull
  public final RadioButton filterSourceFree;

  @NonNull
  public final RadioButton filterSourceLesson;

  @NonNull
  public final RadioButton filterSourceMakeup;

  @NonNull
  public final RadioButton filterSourceOpen;

  @NonNull
  public final RadioGroup filterSourceTitle;

  /**
   * This is a second RadioGroup for the source section, bound separately from filterSourceTitle.
   * This class records no link between either group and the filterSource buttons.
   */
  @NonNull
  public final RadioGroup filterSourceTitle2;

  @NonNull
  public final TextView filterStudyProgress;

  @NonNull
  public final TextView filterStudyTerm;

  @NonNull
  public final RadioButton filterTermAll;

  @NonNull
  public final RadioButton filterTermExpire;

  @NonNull
  public final RadioButton filterTermIn;

  @NonNull
  public final RadioGroup filterTermTitle;

  @NonNull
  public final TextView filterType;

  @NonNull
  public final RadioButton filterTypeAll;

  @NonNull
  public final RadioButton filterTypeDemand;

  @NonNull
  public final RadioButton filterTypeNetwork;

  @NonNull
  public final RadioButton filterTypePresell;

  @NonNull
  public final RadioGroup filterTypeTitle;

  /**
   * Only stores the references and does no lookups or checks itself. It relies on bind having
   * passed non-null views, which is why it stays private.
   */
  private MycourseMenuFilterBinding(@NonNull ScrollView rootView,
      @NonNull RadioButton filterActivityReceive, @NonNull TextView filterCategory,
      @NonNull RelativeLayout filterCategoryLayout, @NonNull TextView filterCategoryTitle,
      @NonNull Button filterClear, @NonNull Button filterConfirm,
      @NonNull RadioButton filterPriceAll, @NonNull RadioButton filterPriceCharge,
      @NonNull RadioButton filterPriceFree, @NonNull RadioGroup filterPriceTitle,
      @NonNull RadioButton filterProgressAll, @NonNull RadioButton filterProgressAlready,
      @NonNull RadioButton filterProgressNot, @NonNull RadioGroup filterProgressTitle,
      @NonNull TextView filterSource, @NonNull RadioButton filterSourceAll,
      @NonNull RadioButton filterSourceAudition, @NonNull RadioButton filterSourceBuy,
      @NonNull RadioButton filterSourceFree, @NonNull RadioButton filterSourceLesson,
      @NonNull RadioButton filterSourceMakeup, @NonNull RadioButton filterSourceOpen,
      @NonNull RadioGroup filterSourceTitle, @NonNull RadioGroup filterSourceTitle2,
      @NonNull TextView filterStudyProgress, @NonNull TextView filterStudyTerm,
      @NonNull RadioButton filterTermAll, @NonNull RadioButton filterTermExpire,
      @NonNull RadioButton filterTermIn, @NonNull RadioGroup filterTermTitle,
      @NonNull TextView filterType, @NonNull RadioButton filterTypeAll,
      @NonNull RadioButton filterTypeDemand, @NonNull RadioButton filterTypeNetwork,
      @NonNull RadioButton filterTypePresell, @NonNull RadioGroup filterTypeTitle) {
    this.rootView = rootView;
    this.filterActivityReceive = filterActivityReceive;
    this.filterCategory = filterCategory;
    this.filterCategoryLayout = filterCategoryLayout;
    this.filterCategoryTitle = filterCategoryTitle;
    this.filterClear = filterClear;
    this.filterConfirm = filterConfirm;
    this.filterPriceAll = filterPriceAll;
    this.filterPriceCharge = filterPriceCharge;
    this.filterPriceFree = filterPriceFree;
    this.filterPriceTitle = filterPriceTitle;
    this.filterProgressAll = filterProgressAll;
    this.filterProgressAlready = filterProgressAlready;
    this.filterProgressNot = filterProgressNot;
    this.filterProgressTitle = filterProgressTitle;
    this.filterSource = filterSource;
    this.filterSourceAll = filterSourceAll;
    this.filterSourceAudition = filterSourceAudition;
    this.filterSourceBuy = filterSourceBuy;
    this.filterSourceFree = filterSourceFree;
    this.filterSourceLesson = filterSourceLesson;
    this.filterSourceMakeup = filterSourceMakeup;
    this.filterSourceOpen = filterSourceOpen;
    this.filterSourceTitle = filterSourceTitle;
    this.filterSourceTitle2 = filterSourceTitle2;
    this.filterStudyProgress = filterStudyProgress;
    this.filterStudyTerm = filterStudyTerm;
    this.filterTermAll = filterTermAll;
    this.filterTermExpire = filterTermExpire;
    this.filterTermIn = filterTermIn;
    this.filterTermTitle = filterTermTitle;
    this.filterType = filterType;
    this.filterTypeAll = filterTypeAll;
    this.filterTypeDemand = filterTypeDemand;
    this.filterTypeNetwork = filterTypeNetwork;
    this.filterTypePresell = filterTypePresell;
    this.filterTypeTitle = filterTypeTitle;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static MycourseMenuFilterBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and false, so the root gets no layout
    // params from a container and is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MycourseMenuFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, LayoutInflater returns the layout's own root rather than the
    // parent, which bind needs because it casts that view to ScrollView. Passing parent still lets
    // the root receive layout params built for that container.
    View root = inflater.inflate(R.layout.mycourse_menu_filter, parent, false);
    // Attaching is done by hand after inflation. When attachToParent is true, parent must not be
    // null, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * findViewById searches rootView and all its descendants, so the root itself may carry one of
   * the ids. The passed view must also be a ScrollView for the final cast to succeed.
   */
  @NonNull
  public static MycourseMenuFilterBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Ids are checked one at a time and the first null stops the search. For example, if both
    // filter_clear and filter_type are absent, only filter_clear is reported. The locals live only
    // inside this block, which is why the constructor call sits at its end.
    missingId: {
      // id is assigned before each lookup, so it always holds the id being tried when a break
      // happens.
      id = R.id.filter_activity_receive;
      RadioButton filterActivityReceive = rootView.findViewById(id);
      if (filterActivityReceive == null) {
        break missingId;
      }

      id = R.id.filter_category;
      TextView filterCategory = rootView.findViewById(id);
      if (filterCategory == null) {
        break missingId;
      }

      // findViewById's generic return is inferred from the local's type. A view with this id but
      // of another class therefore throws ClassCastException at this assignment instead of taking
      // the null break.
      id = R.id.filter_category_layout;
      RelativeLayout filterCategoryLayout = rootView.findViewById(id);
      if (filterCategoryLayout == null) {
        break missingId;
      }

      id = R.id.filter_category_title;
      TextView filterCategoryTitle = rootView.findViewById(id);
      if (filterCategoryTitle == null) {
        break missingId;
      }

      id = R.id.filter_clear;
      Button filterClear = rootView.findViewById(id);
      if (filterClear == null) {
        break missingId;
      }

      id = R.id.filter_confirm;
      Button filterConfirm = rootView.findViewById(id);
      if (filterConfirm == null) {
        break missingId;
      }

      id = R.id.filter_price_all;
      RadioButton filterPriceAll = rootView.findViewById(id);
      if (filterPriceAll == null) {
        break missingId;
      }

      id = R.id.filter_price_charge;
      RadioButton filterPriceCharge = rootView.findViewById(id);
      if (filterPriceCharge == null) {
        break missingId;
      }

      id = R.id.filter_price_free;
      RadioButton filterPriceFree = rootView.findViewById(id);
      if (filterPriceFree == null) {
        break missingId;
      }

      id = R.id.filter_price_title;
      RadioGroup filterPriceTitle = rootView.findViewById(id);
      if (filterPriceTitle == null) {
        break missingId;
      }

      id = R.id.filter_progress_all;
      RadioButton filterProgressAll = rootView.findViewById(id);
      if (filterProgressAll == null) {
        break missingId;
      }

      id = R.id.filter_progress_already;
      RadioButton filterProgressAlready = rootView.findViewById(id);
      if (filterProgressAlready == null) {
        break missingId;
      }

      id = R.id.filter_progress_not;
      RadioButton filterProgressNot = rootView.findViewById(id);
      if (filterProgressNot == null) {
        break missingId;
      }

      id = R.id.filter_progress_title;
      RadioGroup filterProgressTitle = rootView.findViewById(id);
      if (filterProgressTitle == null) {
        break missingId;
      }

      id = R.id.filter_source;
      TextView filterSource = rootView.findViewById(id);
      if (filterSource == null) {
        break missingId;
      }

      id = R.id.filter_source_all;
      RadioButton filterSourceAll = rootView.findViewById(id);
      if (filterSourceAll == null) {
        break missingId;
      }

      id = R.id.filter_source_audition;
      RadioButton filterSourceAudition = rootView.findViewById(id);
      if (filterSourceAudition == null) {
        break missingId;
      }

      id = R.id.filter_source_buy;
      RadioButton filterSourceBuy = rootView.findViewById(id);
      if (filterSourceBuy == null) {
        break missingId;
      }

      id = R.id.filter_source_free;
      RadioButton filterSourceFree = rootView.findViewById(id);
      if (filterSourceFree == null) {
        break missingId;
      }

      id = R.id.filter_source_lesson;
      RadioButton filterSourceLesson = rootView.findViewById(id);
      if (filterSourceLesson == null) {
        break missingId;
      }

      id = R.id.filter_source_makeup;
      RadioButton filterSourceMakeup = rootView.findViewById(id);
      if (filterSourceMakeup == null) {
        break missingId;
      }

      id = R.id.filter_source_open;
      RadioButton filterSourceOpen = rootView.findViewById(id);
      if (filterSourceOpen == null) {
        break missingId;
      }

      id = R.id.filter_source_title;
      RadioGroup filterSourceTitle = rootView.findViewById(id);
      if (filterSourceTitle == null) {
        break missingId;
      }

      // filter_source_title2 is a distinct id from filter_source_title, so both groups must exist
      // for binding to succeed.
      id = R.id.filter_source_title2;
      RadioGroup filterSourceTitle2 = rootView.findViewById(id);
      if (filterSourceTitle2 == null) {
        break missingId;
      }

      id = R.id.filter_study_progress;
      TextView filterStudyProgress = rootView.findViewById(id);
      if (filterStudyProgress == null) {
        break missingId;
      }

      id = R.id.filter_study_term;
      TextView filterStudyTerm = rootView.findViewById(id);
      if (filterStudyTerm == null) {
        break missingId;
      }

      id = R.id.filter_term_all;
      RadioButton filterTermAll = rootView.findViewById(id);
      if (filterTermAll == null) {
        break missingId;
      }

      id = R.id.filter_term_expire;
      RadioButton filterTermExpire = rootView.findViewById(id);
      if (filterTermExpire == null) {
        break missingId;
      }

      id = R.id.filter_term_in;
      RadioButton filterTermIn = rootView.findViewById(id);
      if (filterTermIn == null) {
        break missingId;
      }

      id = R.id.filter_term_title;
      RadioGroup filterTermTitle = rootView.findViewById(id);
      if (filterTermTitle == null) {
        break missingId;
      }

      id = R.id.filter_type;
      TextView filterType = rootView.findViewById(id);
      if (filterType == null) {
        break missingId;
      }

      id = R.id.filter_type_all;
      RadioButton filterTypeAll = rootView.findViewById(id);
      if (filterTypeAll == null) {
        break missingId;
      }

      id = R.id.filter_type_demand;
      RadioButton filterTypeDemand = rootView.findViewById(id);
      if (filterTypeDemand == null) {
        break missingId;
      }

      id = R.id.filter_type_network;
      RadioButton filterTypeNetwork = rootView.findViewById(id);
      if (filterTypeNetwork == null) {
        break missingId;
      }

      id = R.id.filter_type_presell;
      RadioButton filterTypePresell = rootView.findViewById(id);
      if (filterTypePresell == null) {
        break missingId;
      }

      // This is the last of the 36 lookups. Reaching the return below means every field will be
      // non-null.
      id = R.id.filter_type_title;
      RadioGroup filterTypeTitle = rootView.findViewById(id);
      if (filterTypeTitle == null) {
        break missingId;
      }

      // The cast to ScrollView comes only after every id has been found. A tree that has all the
      // ids but a different root class fails here with ClassCastException, not with the missing-id
      // exception.
      return new MycourseMenuFilterBinding((ScrollView) rootView, filterActivityReceive,
          filterCategory, filterCategoryLayout, filterCategoryTitle, filterClear, filterConfirm,
          filterPriceAll, filterPriceCharge, filterPriceFree, filterPriceTitle, filterProgressAll,
          filterProgressAlready, filterProgressNot, filterProgressTitle, filterSource,
          filterSourceAll, filterSourceAudition, filterSourceBuy, filterSourceFree,
          filterSourceLesson, filterSourceMakeup, filterSourceOpen, filterSourceTitle,
          filterSourceTitle2, filterStudyProgress, filterStudyTerm, filterTermAll, filterTermExpire,
          filterTermIn, filterTermTitle, filterType, filterTypeAll, filterTypeDemand,
          filterTypeNetwork, filterTypePresell, filterTypeTitle);
    }
    // Reached only through a break. getResourceName turns the numeric id into a readable
    // package:type/entry name, such as one ending in id/filter_clear, so the message shows the
    // resource name rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a partly bound object. The
    // message is the fixed prefix followed by that name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
