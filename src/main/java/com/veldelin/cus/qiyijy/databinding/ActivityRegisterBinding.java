/*
 * Turns the activity_register layout into an object holding its buttons, input fields, icons, hint
 * texts and container layouts. inflate builds the view tree from that layout and hands the root to
 * bind. bind looks up all twenty-two required children by ID in a fixed order and passes them to
 * the private constructor. The first child not found ends the lookups and raises a
 * NullPointerException naming its resource, so an instance exists only when every field is set.
 */
package com.veldelin.cus.qiyijy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.view.NoEmojiEditText;

public final class ActivityRegisterBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnRegister;

  @NonNull
  public final Button btnVerifyCode;

  @NonNull
  public final EditText edtInviteCode;

  /**
   * Typed as NoEmojiEditText, so the view under edt_password must be that class or a subclass;
   * otherwise the lookup in bind throws ClassCastException.
   */
  @NonNull
  public final NoEmojiEditText edtPassword;

  @NonNull
  public final EditText edtPhonenumber;

  @NonNull
  public final EditText edtVerifyCode;

  @NonNull
  public final ImageView imgAgreementStatus;

  @NonNull
  public final ImageView imgDeleteInvitecode;

  @NonNull
  public final ImageView imgDeletePhonenumber;

  @NonNull
  public final ImageView imgShowpwd;

  @NonNull
  public final TextView invitecodeHints;

  @NonNull
  public final RelativeLayout layoutAgreement;

  @NonNull
  public final RelativeLayout layoutInvitecode;

  @NonNull
  public final RelativeLayout layoutVerify;

  /**
   * Declared as a plain View, so any widget placed under line_invitecode satisfies the lookup.
   */
  @NonNull
  public final View lineInvitecode;

  @NonNull
  public final TextView passwordHints;

  @NonNull
  public final TextView phonenumberHints;

  @NonNull
  public final RelativeLayout relVerifyCode;

  @NonNull
  public final RelativeLayout rootAgreement;

  @NonNull
  public final TextView tvAgreement;

  @NonNull
  public final TextView txtHint;

  @NonNull
  public final TextView verifyCodeHints;

  /**
   * Private, so instances come only from bind, after each of the twenty-two lookups has returned a
   * view; the constructor itself checks nothing.
   */
  private ActivityRegisterBinding(@NonNull RelativeLayout rootView, @NonNull Button btnRegister,
      @NonNull Button btnVerifyCode, @NonNull EditText edtInviteCode,
      @NonNull NoEmojiEditText edtPassword, @NonNull EditText edtPhonenumber,
      @NonNull EditText edtVerifyCode, @NonNull ImageView imgAgreementStatus,
      @NonNull ImageView imgDeleteInvitecode, @NonNull ImageView imgDeletePhonenumber,
      @NonNull ImageView imgShowpwd, @NonNull TextView invitecodeHints,
      @NonNull RelativeLayout layoutAgreement, @NonNull RelativeLayout layoutInvitecode,
      @NonNull RelativeLayout layoutVerify, @NonNull View lineInvitecode,
      @NonNull TextView passwordHints, @NonNull TextView phonenumberHints,
      @NonNull RelativeLayout relVerifyCode, @NonNull RelativeLayout rootAgreement,
      @NonNull TextView tvAgreement, @NonNull TextView txtHint,
      @NonNull TextView verifyCodeHints) {
    this.rootView = rootView;
    this.btnRegister = btnRegister;
    this.btnVerifyCode = btnVerifyCode;
    this.edtInviteCode = edtInviteCode;
    this.edtPassword = edtPassword;
    this.edtPhonenumber = edtPhonenumber;
    this.edtVerifyCode = edtVerifyCode;
    this.imgAgreementStatus = imgAgreementStatus;
    this.imgDeleteInvitecode = imgDeleteInvitecode;
    this.imgDeletePhonenumber = imgDeletePhonenumber;
    this.imgShowpwd = imgShowpwd;
    this.invitecodeHints = invitecodeHints;
    this.layoutAgreement = layoutAgreement;
    this.layoutInvitecode = layoutInvitecode;
    this.layoutVerify = layoutVerify;
    this.lineInvitecode = lineInvitecode;
    this.passwordHints = passwordHints;
    this.phonenumberHints = phonenumberHints;
    this.relVerifyCode = relVerifyCode;
    this.rootAgreement = rootAgreement;
    this.tvAgreement = tvAgreement;
    this.txtHint = txtHint;
    this.verifyCodeHints = verifyCodeHints;
  }

  /**
   * Returns the same RelativeLayout that bind received, and every other field is a view that bind
   * looked up under it.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to build layout parameters against, so the root's
    // layout_ attributes are not turned into layout parameters at this point.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs the layout parameters here, and attaching is done as a separate step
    // below.
    View root = inflater.inflate(R.layout.activity_register, parent, false);
    if (attachToParent) {
      // If attachToParent is true while parent is null, this call throws a NullPointerException,
      // so that combination cannot succeed.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRegisterBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every lookup sets id first, so a break leaves the failing ID behind. For example, if
    // btn_register and btn_verify_code are found but edt_invite_code is absent, control jumps out
    // with id equal to R.id.edt_invite_code, and the code after the block reports that name.
    missingId: {
      // Only the first missing view is reported. A layout that lacks several of these IDs fails on
      // them one at a time, as each one is restored.
      id = R.id.btn_register;
      Button btnRegister = rootView.findViewById(id);
      if (btnRegister == null) {
        break missingId;
      }

      id = R.id.btn_verify_code;
      Button btnVerifyCode = rootView.findViewById(id);
      if (btnVerifyCode == null) {
        break missingId;
      }

      id = R.id.edt_invite_code;
      EditText edtInviteCode = rootView.findViewById(id);
      if (edtInviteCode == null) {
        break missingId;
      }

      id = R.id.edt_password;
      // findViewById returns its result cast to the declared type, so a view of a different class
      // under this ID throws ClassCastException here, before the null check.
      NoEmojiEditText edtPassword = rootView.findViewById(id);
      if (edtPassword == null) {
        break missingId;
      }

      id = R.id.edt_phonenumber;
      EditText edtPhonenumber = rootView.findViewById(id);
      if (edtPhonenumber == null) {
        break missingId;
      }

      id = R.id.edt_verify_code;
      EditText edtVerifyCode = rootView.findViewById(id);
      if (edtVerifyCode == null) {
        break missingId;
      }

      id = R.id.img_agreement_status;
      ImageView imgAgreementStatus = rootView.findViewById(id);
      if (imgAgreementStatus == null) {
        break missingId;
      }

      id = R.id.img_delete_invitecode;
      ImageView imgDeleteInvitecode = rootView.findViewById(id);
      if (imgDeleteInvitecode == null) {
        break missingId;
      }

      id = R.id.img_delete_phonenumber;
      ImageView imgDeletePhonenumber = rootView.findViewById(id);
      if (imgDeletePhonenumber == null) {
        break missingId;
      }

      id = R.id.img_showpwd;
      ImageView imgShowpwd = rootView.findViewById(id);
      if (imgShowpwd == null) {
        break missingId;
      }

      id = R.id.invitecode_hints;
      TextView invitecodeHints = rootView.findViewById(id);
      if (invitecodeHints == null) {
        break missingId;
      }

      id = R.id.layout_agreement;
      RelativeLayout layoutAgreement = rootView.findViewById(id);
      if (layoutAgreement == null) {
        break missingId;
      }

      id = R.id.layout_invitecode;
      RelativeLayout layoutInvitecode = rootView.findViewById(id);
      if (layoutInvitecode == null) {
        break missingId;
      }

      id = R.id.layout_verify;
      RelativeLayout layoutVerify = rootView.findViewById(id);
      if (layoutVerify == null) {
        break missingId;
      }

      id = R.id.line_invitecode;
      View lineInvitecode = rootView.findViewById(id);
      if (lineInvitecode == null) {
        break missingId;
      }

      id = R.id.password_hints;
      TextView passwordHints = rootView.findViewById(id);
      if (passwordHints == null) {
        break missingId;
      }

      id = R.id.phonenumber_hints;
      TextView phonenumberHints = rootView.findViewById(id);
      if (phonenumberHints == null) {
        break missingId;
      }

      id = R.id.rel_verify_code;
      RelativeLayout relVerifyCode = rootView.findViewById(id);
      if (relVerifyCode == null) {
        break missingId;
      }

      id = R.id.root_agreement;
      RelativeLayout rootAgreement = rootView.findViewById(id);
      if (rootAgreement == null) {
        break missingId;
      }

      id = R.id.tv_agreement;
      TextView tvAgreement = rootView.findViewById(id);
      if (tvAgreement == null) {
        break missingId;
      }

      id = R.id.txt_hint;
      TextView txtHint = rootView.findViewById(id);
      if (txtHint == null) {
        break missingId;
      }

      id = R.id.verify_code_hints;
      TextView verifyCodeHints = rootView.findViewById(id);
      if (verifyCodeHints == null) {
        break missingId;
      }

      // The cast requires the view handed to bind to be a RelativeLayout; any other root throws
      // ClassCastException even after every lookup has succeeded.
      return new ActivityRegisterBinding((RelativeLayout) rootView, btnRegister, btnVerifyCode,
          edtInviteCode, edtPassword, edtPhonenumber, edtVerifyCode, imgAgreementStatus,
          imgDeleteInvitecode, imgDeletePhonenumber, imgShowpwd, invitecodeHints, layoutAgreement,
          layoutInvitecode, layoutVerify, lineInvitecode, passwordHints, phonenumberHints,
          relVerifyCode, rootAgreement, tvAgreement, txtHint, verifyCodeHints);
    }
    // getResourceName returns the qualified package:type/entry form, so the message ends in text
    // such as id/edt_invite_code after the package prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
