/*
 * Binds the nineteen child views of the activity_group_information layout, plus its FrameLayout
 * root, to final typed fields so callers need no lookups of their own. Both inflate overloads lead
 * to bind: the short one inflates with no parent, and the long one inflates against an optional
 * parent and may add the root to it. bind then finds each required id under that root and either
 * returns an instance with every field set or throws, so no caller holds a binding with a null
 * field.
 */
package com.veldelin.cus.qiyijy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldelin.cus.qiyijy.R;

public final class ActivityGroupInformationBinding implements ViewBinding {
  /**
   * Top of the inflated tree, reachable only through getRoot; bind casts its argument to
   * FrameLayout before storing it here.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View darkview;

  @NonNull
  public final ImageView expandRight2;

  @NonNull
  public final ImageView expandRight3;

  @NonNull
  public final ImageView expandRight4;

  @NonNull
  public final ImageView expandRight6;

  /**
   * Not the same view as gname below: this field comes from R.id.g_name and that one from
   * R.id.gname, so the two differ only in the underscore and must not be swapped.
   */
  @NonNull
  public final TextView gName;

  @NonNull
  public final TextView gNumber;

  @NonNull
  public final TextView gname;

  @NonNull
  public final RelativeLayout groupClear;

  @NonNull
  public final RelativeLayout groupIntreduce;

  @NonNull
  public final RelativeLayout groupMember;

  @NonNull
  public final RelativeLayout groupName;

  @NonNull
  public final RelativeLayout groupNews;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final LinearLayout mainLayout;

  @NonNull
  public final CheckBox msgDisturbCheckbox;

  @NonNull
  public final CheckBox msgTopCheckbox;

  @NonNull
  public final RelativeLayout relTitleLayout;

  @NonNull
  public final TextView txtTitle;

  /**
   * Private, so every instance comes from bind, which passes only views it has already checked for
   * null; each argument is stored unchanged in the field of the same name.
   */
  private ActivityGroupInformationBinding(@NonNull FrameLayout rootView, @NonNull View darkview,
      @NonNull ImageView expandRight2, @NonNull ImageView expandRight3,
      @NonNull ImageView expandRight4, @NonNull ImageView expandRight6, @NonNull TextView gName,
      @NonNull TextView gNumber, @NonNull TextView gname, @NonNull RelativeLayout groupClear,
      @NonNull RelativeLayout groupIntreduce, @NonNull RelativeLayout groupMember,
      @NonNull RelativeLayout groupName, @NonNull RelativeLayout groupNews,
      @NonNull ImageView imgBack, @NonNull LinearLayout mainLayout,
      @NonNull CheckBox msgDisturbCheckbox, @NonNull CheckBox msgTopCheckbox,
      @NonNull RelativeLayout relTitleLayout, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.darkview = darkview;
    this.expandRight2 = expandRight2;
    this.expandRight3 = expandRight3;
    this.expandRight4 = expandRight4;
    this.expandRight6 = expandRight6;
    this.gName = gName;
    this.gNumber = gNumber;
    this.gname = gname;
    this.groupClear = groupClear;
    this.groupIntreduce = groupIntreduce;
    this.groupMember = groupMember;
    this.groupName = groupName;
    this.groupNews = groupNews;
    this.imgBack = imgBack;
    this.mainLayout = mainLayout;
    this.msgDisturbCheckbox = msgDisturbCheckbox;
    this.msgTopCheckbox = msgTopCheckbox;
    this.relTitleLayout = relTitleLayout;
    this.txtTitle = txtTitle;
  }

  /**
   * Returns the same root view bind received, typed as FrameLayout rather than plain View.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with a null parent, so the root's layout_ attributes have no
   * container to build layout parameters from.
   */
  @NonNull
  public static ActivityGroupInformationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation always passes false for attaching, and the root is added to parent by hand
   * afterwards; a given parent still supplies layout parameters during inflation. A true
   * attachToParent needs a non-null parent, since addView is called on it directly.
   */
  @NonNull
  public static ActivityGroupInformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_group_information, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the required ids in a fixed order and stops at the first one findViewById cannot find
   * under rootView, so only that id is reported even when later ones are absent as well. For
   * example, with darkview present and expand_right2 absent, id still holds R.id.expand_right2
   * when the block is left, and the message ends with the resource name id/expand_right2.
   */
  @NonNull
  public static ActivityGroupInformationBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    // Breaking from this block skips the constructor and falls through to the throw below; only a
    // run in which all nineteen lookups succeed returns from inside it.
    missingId: {
      id = R.id.darkview;
      View darkview = rootView.findViewById(id);
      if (darkview == null) {
        break missingId;
      }

      id = R.id.expand_right2;
      ImageView expandRight2 = rootView.findViewById(id);
      if (expandRight2 == null) {
        break missingId;
      }

      id = R.id.expand_right3;
      ImageView expandRight3 = rootView.findViewById(id);
      if (expandRight3 == null) {
        break missingId;
      }

      id = R.id.expand_right4;
      ImageView expandRight4 = rootView.findViewById(id);
      if (expandRight4 == null) {
        break missingId;
      }

      id = R.id.expand_right6;
      ImageView expandRight6 = rootView.findViewById(id);
      if (expandRight6 == null) {
        break missingId;
      }

      id = R.id.g_name;
      TextView gName = rootView.findViewById(id);
      if (gName == null) {
        break missingId;
      }

      id = R.id.g_number;
      TextView gNumber = rootView.findViewById(id);
      if (gNumber == null) {
        break missingId;
      }

      id = R.id.gname;
      TextView gname = rootView.findViewById(id);
      if (gname == null) {
        break missingId;
      }

      id = R.id.group_clear;
      RelativeLayout groupClear = rootView.findViewById(id);
      if (groupClear == null) {
        break missingId;
      }

      id = R.id.group_intreduce;
      RelativeLayout groupIntreduce = rootView.findViewById(id);
      if (groupIntreduce == null) {
        break missingId;
      }

      id = R.id.group_member;
      RelativeLayout groupMember = rootView.findViewById(id);
      if (groupMember == null) {
        break missingId;
      }

      id = R.id.group_name;
      RelativeLayout groupName = rootView.findViewById(id);
      if (groupName == null) {
        break missingId;
      }

      id = R.id.group_news;
      RelativeLayout groupNews = rootView.findViewById(id);
      if (groupNews == null) {
        break missingId;
      }

      id = R.id.img_back;
      ImageView imgBack = rootView.findViewById(id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.mainLayout;
      LinearLayout mainLayout = rootView.findViewById(id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.msg_disturb_checkbox;
      CheckBox msgDisturbCheckbox = rootView.findViewById(id);
      if (msgDisturbCheckbox == null) {
        break missingId;
      }

      id = R.id.msg_top_checkbox;
      CheckBox msgTopCheckbox = rootView.findViewById(id);
      if (msgTopCheckbox == null) {
        break missingId;
      }

      id = R.id.rel_title_layout;
      RelativeLayout relTitleLayout = rootView.findViewById(id);
      if (relTitleLayout == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = rootView.findViewById(id);
      if (txtTitle == null) {
        break missingId;
      }

      // The cast needs the layout's top element to be a FrameLayout; any other root type fails
      // here with a ClassCastException instead of the missing-view message.
      return new ActivityGroupInformationBinding((FrameLayout) rootView, darkview, expandRight2,
          expandRight3, expandRight4, expandRight6, gName, gNumber, gname, groupClear,
          groupIntreduce, groupMember, groupName, groupNews, imgBack, mainLayout, msgDisturbCheckbox,
          msgTopCheckbox, relTitleLayout, txtTitle);
    }
    // getResourceName turns the numeric id into its package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
