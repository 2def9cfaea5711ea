/*
 * Binds the activity_personner_infor layout to sixteen typed view fields plus its RelativeLayout
 * root. inflate creates the view tree from the resource, adds it to a parent if asked, and passes
 * it to bind; bind can also be used directly on an existing tree. bind finds each id in a fixed
 * order, from birthday to user_head, and builds the binding only after all of them are found;
 * otherwise it throws a NullPointerException naming the first missing id. Here mainLayout is a
 * separate ScrollView found by id, not the root.
 */
package com.veldelin.cus.qiyijy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldelin.cus.qiyijy.R;
import de.hdodenhof.circleimageview.CircleImageView;

public final class ActivityPersonnerInforBinding implements ViewBinding {
  /**
   * The RelativeLayout at the top of the tree, a different object from mainLayout; getRoot returns
   * this one.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView birthday;

  @NonNull
  public final CheckBox checkName;

  @NonNull
  public final CheckBox checkRecord;

  /**
   * Declared as a plain View, so any view class placed under darkview passes the lookup.
   */
  @NonNull
  public final View darkview;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView grade;

  @NonNull
  public final RelativeLayout groupClear;

  @NonNull
  public final RelativeLayout groupName;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final LinearLayout layoutLayout;

  /**
   * A ScrollView child found through its own id, holding a different object from rootView.
   */
  @NonNull
  public final ScrollView mainLayout;

  @NonNull
  public final TextView school;

  /**
   * A TextView here, so the lookup throws ClassCastException if the layout places a view under
   * send that is not a TextView.
   */
  @NonNull
  public final TextView send;

  @NonNull
  public final ImageView sex;

  @NonNull
  public final TextView txtUsername;

  /**
   * Typed as CircleImageView from the hdodenhof library, so the view under user_head must be of
   * that class or a subclass.
   */
  @NonNull
  public final CircleImageView userHead;

  /**
   * Stores the root and the sixteen found views without checking them; only bind calls it, after
   * every lookup has succeeded.
   */
  private ActivityPersonnerInforBinding(@NonNull RelativeLayout rootView, @NonNull TextView birthday,
      @NonNull CheckBox checkName, @NonNull CheckBox checkRecord, @NonNull View darkview,
      @NonNull TextView description, @NonNull TextView grade, @NonNull RelativeLayout groupClear,
      @NonNull RelativeLayout groupName, @NonNull ImageView imgBack,
      @NonNull LinearLayout layoutLayout, @NonNull ScrollView mainLayout, @NonNull TextView school,
      @NonNull TextView send, @NonNull ImageView sex, @NonNull TextView txtUsername,
      @NonNull CircleImageView userHead) {
    this.rootView = rootView;
    this.birthday = birthday;
    this.checkName = checkName;
    this.checkRecord = checkRecord;
    this.darkview = darkview;
    this.description = description;
    this.grade = grade;
    this.groupClear = groupClear;
    this.groupName = groupName;
    this.imgBack = imgBack;
    this.layoutLayout = layoutLayout;
    this.mainLayout = mainLayout;
    this.school = school;
    this.send = send;
    this.sex = sex;
    this.txtUsername = txtUsername;
    this.userHead = userHead;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPersonnerInforBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing false to the inflater keeps attachment under this method's control: the root is added
   * with addView only when attachToParent is true, which then needs a non-null parent.
   */
  @NonNull
  public static ActivityPersonnerInforBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_personner_infor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPersonnerInforBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A failed lookup breaks out with id still set to the id it was searching for, so the code
    // after the block can name it.
    missingId: {
      id = R.id.birthday;
      TextView birthday = rootView.findViewById(id);
      if (birthday == null) {
        break missingId;
      }

      id = R.id.check_name;
      CheckBox checkName = rootView.findViewById(id);
      if (checkName == null) {
        break missingId;
      }

      id = R.id.check_record;
      CheckBox checkRecord = rootView.findViewById(id);
      if (checkRecord == null) {
        break missingId;
      }

      id = R.id.darkview;
      View darkview = rootView.findViewById(id);
      if (darkview == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = rootView.findViewById(id);
      if (description == null) {
        break missingId;
      }

      id = R.id.grade;
      TextView grade = rootView.findViewById(id);
      if (grade == null) {
        break missingId;
      }

      id = R.id.group_clear;
      RelativeLayout groupClear = rootView.findViewById(id);
      if (groupClear == null) {
        break missingId;
      }

      id = R.id.group_name;
      RelativeLayout groupName = rootView.findViewById(id);
      if (groupName == null) {
        break missingId;
      }

      id = R.id.img_back;
      ImageView imgBack = rootView.findViewById(id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.layout_layout;
      LinearLayout layoutLayout = rootView.findViewById(id);
      if (layoutLayout == null) {
        break missingId;
      }

      // Looked up by id, not taken from the root, because the root is the RelativeLayout and this
      // id belongs to a ScrollView inside it.
      id = R.id.mainLayout;
      ScrollView mainLayout = rootView.findViewById(id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.school;
      TextView school = rootView.findViewById(id);
      if (school == null) {
        break missingId;
      }

      id = R.id.send;
      TextView send = rootView.findViewById(id);
      if (send == null) {
        break missingId;
      }

      id = R.id.sex;
      ImageView sex = rootView.findViewById(id);
      if (sex == null) {
        break missingId;
      }

      id = R.id.txt_username;
      TextView txtUsername = rootView.findViewById(id);
      if (txtUsername == null) {
        break missingId;
      }

      id = R.id.user_head;
      CircleImageView userHead = rootView.findViewById(id);
      if (userHead == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups returned non-null views; the root must still be a
      // RelativeLayout for the cast.
      return new ActivityPersonnerInforBinding((RelativeLayout) rootView, birthday, checkName,
          checkRecord, darkview, description, grade, groupClear, groupName, imgBack, layoutLayout,
          mainLayout, school, send, sex, txtUsername, userHead);
    }
    // Converts the failing numeric id into its resource name for the exception message; only the
    // first absent id is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
