/*
 * Binds the layout_edit_msg layout, whose root is an EditMsgLayout, and exposes its buttons,
 * message field, emoticon pager and containers as typed fields. inflate creates the tree and
 * defers to bind, which resolves ten children by id in order and also records the root a second
 * time as editMsgLayout. The constructor is private, so a binding only comes from bind after every
 * lookup has succeeded. Otherwise bind throws a NullPointerException naming the first missing id.
 */
package com.veldelin.cus.qiyijy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.live.EditMsgLayout;
import com.veldelin.simpleness.view.TintButton;

public final class LayoutEditMsgBinding implements ViewBinding {
  /**
   * Same object as editMsgLayout. getRoot returns it typed as EditMsgLayout, so callers need no
   * cast to use its own methods.
   */
  @NonNull
  private final EditMsgLayout rootView;

  @NonNull
  public final ImageButton btnEmoticon;

  @NonNull
  public final ImageButton btnFlower;

  @NonNull
  public final TintButton btnSendMsg;

  /**
   * Not looked up by id. bind assigns the root view here, so this field and getRoot() always refer
   * to the same instance.
   */
  @NonNull
  public final EditMsgLayout editMsgLayout;

  @NonNull
  public final EditText etMessage;

  @NonNull
  public final View headLine;

  @NonNull
  public final LinearLayout llDots;

  @NonNull
  public final RelativeLayout rlChooseEmoticon;

  @NonNull
  public final RelativeLayout rlInput;

  @NonNull
  public final TextView shade;

  @NonNull
  public final ViewPager vpEmoticons;

  private LayoutEditMsgBinding(@NonNull EditMsgLayout rootView, @NonNull ImageButton btnEmoticon,
      @NonNull ImageButton btnFlower, @NonNull TintButton btnSendMsg,
      @NonNull EditMsgLayout editMsgLayout, @NonNull EditText etMessage, @NonNull View headLine,
      @NonNull LinearLayout llDots, @NonNull RelativeLayout rlChooseEmoticon,
      @NonNull RelativeLayout rlInput, @NonNull TextView shade, @NonNull ViewPager vpEmoticons) {
    this.rootView = rootView;
    this.btnEmoticon = btnEmoticon;
    this.btnFlower = btnFlower;
    this.btnSendMsg = btnSendMsg;
    this.editMsgLayout = editMsgLayout;
    this.etMessage = etMessage;
    this.headLine = headLine;
    this.llDots = llDots;
    this.rlChooseEmoticon = rlChooseEmoticon;
    this.rlInput = rlInput;
    this.shade = shade;
    this.vpEmoticons = vpEmoticons;
  }

  @Override
  @NonNull
  public EditMsgLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEditMsgBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the returned root has no layout params and must be added to a container by
    // the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEditMsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the return value the EditMsgLayout root that bind
    // casts. Attaching happens separately below.
    View root = inflater.inflate(R.layout.layout_edit_msg, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEditMsgBinding bind(@NonNull View rootView) {
    // Tracks the id being searched, so the error path after the block knows which lookup failed.
    int id;
    missingId: {
      id = R.id.btn_emoticon;
      ImageButton btnEmoticon = rootView.findViewById(id);
      if (btnEmoticon == null) {
        break missingId;
      }

      id = R.id.btn_flower;
      ImageButton btnFlower = rootView.findViewById(id);
      if (btnFlower == null) {
        break missingId;
      }

      id = R.id.btn_sendMsg;
      TintButton btnSendMsg = rootView.findViewById(id);
      if (btnSendMsg == null) {
        break missingId;
      }

      // The root needs no lookup. The cast runs after the first three searches, so a root of
      // another type fails with ClassCastException rather than the missing-id error, unless one of
      // those three ids was already missing.
      EditMsgLayout editMsgLayout = (EditMsgLayout) rootView;

      id = R.id.et_message;
      EditText etMessage = rootView.findViewById(id);
      if (etMessage == null) {
        break missingId;
      }

      id = R.id.head_line;
      View headLine = rootView.findViewById(id);
      if (headLine == null) {
        break missingId;
      }

      id = R.id.ll_dots;
      LinearLayout llDots = rootView.findViewById(id);
      if (llDots == null) {
        break missingId;
      }

      id = R.id.rl_chooseEmoticon;
      RelativeLayout rlChooseEmoticon = rootView.findViewById(id);
      if (rlChooseEmoticon == null) {
        break missingId;
      }

      id = R.id.rl_input;
      RelativeLayout rlInput = rootView.findViewById(id);
      if (rlInput == null) {
        break missingId;
      }

      id = R.id.shade;
      TextView shade = rootView.findViewById(id);
      if (shade == null) {
        break missingId;
      }

      id = R.id.vp_emoticons;
      // Last lookup. If only vp_emoticons is absent, id still holds R.id.vp_emoticons when the
      // block is left, and the message names that view.
      ViewPager vpEmoticons = rootView.findViewById(id);
      if (vpEmoticons == null) {
        break missingId;
      }

      return new LayoutEditMsgBinding((EditMsgLayout) rootView, btnEmoticon, btnFlower, btnSendMsg,
          editMsgLayout, etMessage, headLine, llDots, rlChooseEmoticon, rlInput, shade, vpEmoticons);
    }
    // Reached only by a break. Builds the message from the full resource name of the id that was
    // not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
