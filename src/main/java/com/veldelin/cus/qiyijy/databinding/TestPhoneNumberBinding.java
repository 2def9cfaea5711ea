/*
 * Wraps the test_phone_number layout so callers reach its text, button, two edit fields, delete
 * image, verify container, linear layout and included header as typed final fields. Either inflate
 * overload builds the view tree and passes its root to bind. bind looks up every required id under
 * that root, then builds the holder or throws naming the first id not found. The header's own
 * children are reached through a nested HeadLayoutBinding held in head.
 */
package com.veldelin.cus.qiyijy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldelin.cus.qiyijy.R;

/**
 * A view binding class for the XML file located at test_phone_number.xml.
 * */
public final class TestPhoneNumberBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the view it receives to RelativeLayout, so the layout's top
   * element must be one or bind throws ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView bindingText;

  @NonNull
  public final Button btnVerifyCode;

  @NonNull
  public final EditText etPhoneNumber;

  @NonNull
  public final EditText etVerifyCode;

  /**
   * Holds a binding for the included header rather than the raw view, so callers reach the
   * header's children as head's fields.
   */
  @NonNull
  public final HeadLayoutBinding head;

  @NonNull
  public final ImageView imgDeletePhoneNumber;

  @NonNull
  public final RelativeLayout layoutVerify;

  @NonNull
  public final LinearLayout ll;

  /**
   * Private so every instance comes from bind, which has already checked each lookup for null.
   */
  private TestPhoneNumberBinding(@NonNull RelativeLayout rootView, @NonNull TextView bindingText,
      @NonNull Button btnVerifyCode, @NonNull EditText etPhoneNumber, @NonNull EditText etVerifyCode,
      @NonNull HeadLayoutBinding head, @NonNull ImageView imgDeletePhoneNumber,
      @NonNull RelativeLayout layoutVerify, @NonNull LinearLayout ll) {
    this.rootView = rootView;
    this.bindingText = bindingText;
    this.btnVerifyCode = btnVerifyCode;
    this.etPhoneNumber = etPhoneNumber;
    this.etVerifyCode = etVerifyCode;
    this.head = head;
    this.imgDeletePhoneNumber = imgDeletePhoneNumber;
    this.layoutVerify = layoutVerify;
    this.ll = ll;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TestPhoneNumberBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached to any
    // view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TestPhoneNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the inflater the parent with attach false lets it build layout params from that
    // parent, while the add is left to the explicit addView below; a true attachToParent therefore
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.test_phone_number, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TestPhoneNumberBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so a break leaves id holding the first required view
    // that findViewById could not find under rootView, and later checks are skipped.
    missingId: {
      id = R.id.binding_text;
      TextView bindingText = rootView.findViewById(id);
      if (bindingText == null) {
        break missingId;
      }

      id = R.id.btn_verify_code;
      Button btnVerifyCode = rootView.findViewById(id);
      if (btnVerifyCode == null) {
        break missingId;
      }

      id = R.id.et_phone_number;
      EditText etPhoneNumber = rootView.findViewById(id);
      if (etPhoneNumber == null) {
        break missingId;
      }

      id = R.id.et_verify_code;
      EditText etVerifyCode = rootView.findViewById(id);
      if (etVerifyCode == null) {
        break missingId;
      }

      id = R.id.head;
      View head = rootView.findViewById(id);
      if (head == null) {
        break missingId;
      }
      // Finding the header view only shows the include exists; HeadLayoutBinding.bind then
      // resolves the header's own children.
      HeadLayoutBinding binding_head = HeadLayoutBinding.bind(head);

      id = R.id.img_delete_phone_number;
      ImageView imgDeletePhoneNumber = rootView.findViewById(id);
      if (imgDeletePhoneNumber == null) {
        break missingId;
      }

      id = R.id.layout_verify;
      RelativeLayout layoutVerify = rootView.findViewById(id);
      if (layoutVerify == null) {
        break missingId;
      }

      id = R.id.ll;
      LinearLayout ll = rootView.findViewById(id);
      if (ll == null) {
        break missingId;
      }

      return new TestPhoneNumberBinding((RelativeLayout) rootView, bindingText, btnVerifyCode,
          etPhoneNumber, etVerifyCode, binding_head, imgDeletePhoneNumber, layoutVerify, ll);
    }
    // getResourceName yields the package:type/entry form, so a missing et_verify_code is reported
    // with a name ending in id/et_verify_code.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
