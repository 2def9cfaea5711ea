/*
 * Holds the login screen's views in final fields: username and password inputs, login and register
 * controls, the agreement row, and the third-party login buttons. inflate builds the tree from the
 * layout and passes its root to bind. bind resolves nineteen ids one after another and stores them
 * through the private constructor. The first id that finds no view ends bind with a
 * NullPointerException carrying that id's resource name, so a returned binding has every field
 * set.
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
import com.veldelin.simpleness.view.TintImageButton;

/**
 * Binding for R.layout.activity_login, with all twenty views resolved once in bind and fixed for
 * the binding's life. TintImageButton comes from com.veldelin.simpleness.view, so the layout must
 * declare that exact type for those ids.
 */
public final class ActivityLoginBinding implements ViewBinding {
  /**
   * Holds the view that was passed to bind; it is reachable only through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnLogin;

  @NonNull
  public final TextView btnRegister;

  @NonNull
  public final ImageView deleteUsername;

  @NonNull
  public final ImageView imgAgreementStatus;

  @NonNull
  public final ImageView imgShowpwd;

  @NonNull
  public final RelativeLayout layoutAgreement;

  @NonNull
  public final View lineLeft;

  @NonNull
  public final View lineRight;

  @NonNull
  public final LinearLayout lneQqLogin;

  @NonNull
  public final LinearLayout lneSinaLogin;

  @NonNull
  public final LinearLayout lneWeixinLogin;

  /**
   * A view of another class at login_qq throws ClassCastException at the assignment in bind, not
   * the missing-view NullPointerException.
   */
  @NonNull
  public final TintImageButton loginQq;

  @NonNull
  public final TintImageButton loginWechat;

  @NonNull
  public final EditText password;

  @NonNull
  public final TextView recoverPassword;

  @NonNull
  public final RelativeLayout rootAgreement;

  @NonNull
  public final RelativeLayout thirdPlatformLogin;

  @NonNull
  public final TextView tvAgreement;

  @NonNull
  public final EditText username;

  /**
   * Private, so bind is the only way to create an instance. It stores references and checks
   * nothing, relying on bind to pass only found views.
   */
  private ActivityLoginBinding(@NonNull RelativeLayout rootView, @NonNull Button btnLogin,
      @NonNull TextView btnRegister, @NonNull ImageView deleteUsername,
      @NonNull ImageView imgAgreementStatus, @NonNull ImageView imgShowpwd,
      @NonNull RelativeLayout layoutAgreement, @NonNull View lineLeft, @NonNull View lineRight,
      @NonNull LinearLayout lneQqLogin, @NonNull LinearLayout lneSinaLogin,
      @NonNull LinearLayout lneWeixinLogin, @NonNull TintImageButton loginQq,
      @NonNull TintImageButton loginWechat, @NonNull EditText password,
      @NonNull TextView recoverPassword, @NonNull RelativeLayout rootAgreement,
      @NonNull RelativeLayout thirdPlatformLogin, @NonNull TextView tvAgreement,
      @NonNull EditText username) {
    this.rootView = rootView;
    this.btnLogin = btnLogin;
    this.btnRegister = btnRegister;
    this.deleteUsername = deleteUsername;
    this.imgAgreementStatus = imgAgreementStatus;
    this.imgShowpwd = imgShowpwd;
    this.layoutAgreement = layoutAgreement;
    this.lineLeft = lineLeft;
    this.lineRight = lineRight;
    this.lneQqLogin = lneQqLogin;
    this.lneSinaLogin = lneSinaLogin;
    this.lneWeixinLogin = lneWeixinLogin;
    this.loginQq = loginQq;
    this.loginWechat = loginWechat;
    this.password = password;
    this.recoverPassword = recoverPassword;
    this.rootAgreement = rootAgreement;
    this.thirdPlatformLogin = thirdPlatformLogin;
    this.tvAgreement = tvAgreement;
    this.username = username;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent and no attaching: the root gets no parent LayoutParams, and the
    // caller must add the view itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout's own root for bind; with
    // true it would return the parent instead.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must not be null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block to the error below, reporting its id.
    int id;
    missingId: {
      // Lookups run in a fixed order and stop at the first miss. For example, a layout lacking
      // both img_showpwd and username reports only img_showpwd, because that lookup comes first.
      id = R.id.btn_login;
      Button btnLogin = rootView.findViewById(id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.btn_register;
      TextView btnRegister = rootView.findViewById(id);
      if (btnRegister == null) {
        break missingId;
      }

      id = R.id.delete_username;
      ImageView deleteUsername = rootView.findViewById(id);
      if (deleteUsername == null) {
        break missingId;
      }

      id = R.id.img_agreement_status;
      ImageView imgAgreementStatus = rootView.findViewById(id);
      if (imgAgreementStatus == null) {
        break missingId;
      }

      id = R.id.img_showpwd;
      ImageView imgShowpwd = rootView.findViewById(id);
      if (imgShowpwd == null) {
        break missingId;
      }

      id = R.id.layout_agreement;
      RelativeLayout layoutAgreement = rootView.findViewById(id);
      if (layoutAgreement == null) {
        break missingId;
      }

      id = R.id.line_left;
      // Typed as plain View, so any view class at line_left is accepted; only its absence fails.
      View lineLeft = rootView.findViewById(id);
      if (lineLeft == null) {
        break missingId;
      }

      id = R.id.line_right;
      View lineRight = rootView.findViewById(id);
      if (lineRight == null) {
        break missingId;
      }

      id = R.id.lne_qq_login;
      LinearLayout lneQqLogin = rootView.findViewById(id);
      if (lneQqLogin == null) {
        break missingId;
      }

      id = R.id.lne_sina_login;
      LinearLayout lneSinaLogin = rootView.findViewById(id);
      if (lneSinaLogin == null) {
        break missingId;
      }

      id = R.id.lne_weixin_login;
      LinearLayout lneWeixinLogin = rootView.findViewById(id);
      if (lneWeixinLogin == null) {
        break missingId;
      }

      id = R.id.login_qq;
      TintImageButton loginQq = rootView.findViewById(id);
      if (loginQq == null) {
        break missingId;
      }

      id = R.id.login_wechat;
      TintImageButton loginWechat = rootView.findViewById(id);
      if (loginWechat == null) {
        break missingId;
      }

      id = R.id.password;
      EditText password = rootView.findViewById(id);
      if (password == null) {
        break missingId;
      }

      id = R.id.recover_password;
      TextView recoverPassword = rootView.findViewById(id);
      if (recoverPassword == null) {
        break missingId;
      }

      id = R.id.root_agreement;
      RelativeLayout rootAgreement = rootView.findViewById(id);
      if (rootAgreement == null) {
        break missingId;
      }

      id = R.id.thirdPlatformLogin;
      RelativeLayout thirdPlatformLogin = rootView.findViewById(id);
      if (thirdPlatformLogin == null) {
        break missingId;
      }

      id = R.id.tv_agreement;
      TextView tvAgreement = rootView.findViewById(id);
      if (tvAgreement == null) {
        break missingId;
      }

      id = R.id.username;
      EditText username = rootView.findViewById(id);
      if (username == null) {
        break missingId;
      }

      // Reached only after all nineteen checks passed. The cast of the root to RelativeLayout is
      // the one check left, and it throws ClassCastException for a root of another class.
      return new ActivityLoginBinding((RelativeLayout) rootView, btnLogin, btnRegister,
          deleteUsername, imgAgreementStatus, imgShowpwd, layoutAgreement, lineLeft, lineRight,
          lneQqLogin, lneSinaLogin, lneWeixinLogin, loginQq, loginWechat, password, recoverPassword,
          rootAgreement, thirdPlatformLogin, tvAgreement, username);
    }
    // Every break leaves id unchanged, so id still holds the id of the failing lookup;
    // getResourceName turns that int into a readable package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    // concat appends the name to the fixed prefix. The exception reaches the caller of bind or
    // inflate, and no partial binding exists.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
