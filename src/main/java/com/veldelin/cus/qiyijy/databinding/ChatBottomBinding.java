/*
 * Binds the chat_bottom layout, whose root is a FaceRelativeLayout containing image buttons, an
 * AudioRecordButton, text views, a Button, a NoEmojiEditText, nested layouts and a ViewPager.
 * inflate creates the tree from the resource and passes it to bind. bind casts the root, then
 * finds sixteen children by ID in a fixed order and stops at the first one missing. A successful
 * bind yields an object whose fields all point into that single tree and never change afterwards.
 */
package com.veldelin.cus.qiyijy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.veldelin.cus.qiyijy.R;
import com.im.view.AudioRecordButton;
import com.veldelin.simpleness.view.NoEmojiEditText;
import com.im.view.FaceRelativeLayout;

/**
 * Holds the root privately for getRoot and exposes each child as a public final field whose name
 * follows its layout ID.
 */
public final class ChatBottomBinding implements ViewBinding {
  @NonNull
  private final FaceRelativeLayout rootView;

  /**
   * The field is named like its type but refers to the root view, not a child, so it is identical
   * to what getRoot returns.
   */
  @NonNull
  public final FaceRelativeLayout FaceRelativeLayout;

  @NonNull
  public final ImageButton btnAdd;

  /**
   * Typed as AudioRecordButton, so the view with ID btn_audio must be that class or a subclass.
   * Any other class makes the typed lookup throw ClassCastException.
   */
  @NonNull
  public final AudioRecordButton btnAudio;

  @NonNull
  public final ImageButton btnFace;

  @NonNull
  public final ImageButton btnVoice;

  @NonNull
  public final TextView chatAddClass;

  @NonNull
  public final TextView chatAddHomework;

  @NonNull
  public final TextView chatAddPhoto;

  @NonNull
  public final TextView chatAddPic;

  @NonNull
  public final TextView chatAddTeastpaper;

  @NonNull
  public final LinearLayout chatLlAdd;

  @NonNull
  public final Button chatSendmsg;

  @NonNull
  public final NoEmojiEditText etSendmessage;

  /**
   * Stored as a LinearLayout, so the view with ID iv_image must be a LinearLayout or subclass, or
   * the typed lookup throws ClassCastException.
   */
  @NonNull
  public final LinearLayout ivImage;

  @NonNull
  public final RelativeLayout llFacechoose;

  @NonNull
  public final RelativeLayout rlInput;

  @NonNull
  public final ViewPager vpContains;

  private ChatBottomBinding(@NonNull FaceRelativeLayout rootView,
      @NonNull FaceRelativeLayout FaceRelativeLayout, @NonNull ImageButton btnAdd,
      @NonNull AudioRecordButton btnAudio, @NonNull ImageButton btnFace,
      @NonNull ImageButton btnVoice, @NonNull TextView chatAddClass,
      @NonNull TextView chatAddHomework, @NonNull TextView chatAddPhoto,
      @NonNull TextView chatAddPic, @NonNull TextView chatAddTeastpaper,
      @NonNull LinearLayout chatLlAdd, @NonNull Button chatSendmsg,
      @NonNull NoEmojiEditText etSendmessage, @NonNull LinearLayout ivImage,
      @NonNull RelativeLayout llFacechoose, @NonNull RelativeLayout rlInput,
      @NonNull ViewPager vpContains) {
    this.rootView = rootView;
    this.FaceRelativeLayout = FaceRelativeLayout;
    this.btnAdd = btnAdd;
    this.btnAudio = btnAudio;
    this.btnFace = btnFace;
    this.btnVoice = btnVoice;
    this.chatAddClass = chatAddClass;
    this.chatAddHomework = chatAddHomework;
    this.chatAddPhoto = chatAddPhoto;
    this.chatAddPic = chatAddPic;
    this.chatAddTeastpaper = chatAddTeastpaper;
    this.chatLlAdd = chatLlAdd;
    this.chatSendmsg = chatSendmsg;
    this.etSendmessage = etSendmessage;
    this.ivImage = ivImage;
    this.llFacechoose = llFacechoose;
    this.rlInput = rlInput;
    this.vpContains = vpContains;
  }

  @Override
  @NonNull
  public FaceRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatBottomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root matching layout params. The manual
    // addView then attaches it, and requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.chat_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatBottomBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root cast comes first and has no null check, because the root is never looked up by
      // ID. A root that is not a FaceRelativeLayout throws ClassCastException before any child is
      // searched.
      FaceRelativeLayout FaceRelativeLayout = (FaceRelativeLayout) rootView;

      // From here each child is found in turn, with id set before each search so that a break
      // leaves it at the failing view. Example: if btn_add and btn_audio exist but btn_face does
      // not, the third check breaks and the message names btn_face. The later IDs are then never
      // searched.
      id = R.id.btn_add;
      ImageButton btnAdd = rootView.findViewById(id);
      if (btnAdd == null) {
        break missingId;
      }

      id = R.id.btn_audio;
      AudioRecordButton btnAudio = rootView.findViewById(id);
      if (btnAudio == null) {
        break missingId;
      }

      id = R.id.btn_face;
      ImageButton btnFace = rootView.findViewById(id);
      if (btnFace == null) {
        break missingId;
      }

      id = R.id.btn_voice;
      ImageButton btnVoice = rootView.findViewById(id);
      if (btnVoice == null) {
        break missingId;
      }

      id = R.id.chat_add_class;
      TextView chatAddClass = rootView.findViewById(id);
      if (chatAddClass == null) {
        break missingId;
      }

      id = R.id.chat_add_homework;
      TextView chatAddHomework = rootView.findViewById(id);
      if (chatAddHomework == null) {
        break missingId;
      }

      id = R.id.chat_add_photo;
      TextView chatAddPhoto = rootView.findViewById(id);
      if (chatAddPhoto == null) {
        break missingId;
      }

      id = R.id.chat_add_pic;
      TextView chatAddPic = rootView.findViewById(id);
      if (chatAddPic == null) {
        break missingId;
      }

      id = R.id.chat_add_teastpaper;
      TextView chatAddTeastpaper = rootView.findViewById(id);
      if (chatAddTeastpaper == null) {
        break missingId;
      }

      id = R.id.chat_ll_add;
      LinearLayout chatLlAdd = rootView.findViewById(id);
      if (chatLlAdd == null) {
        break missingId;
      }

      id = R.id.chat_sendmsg;
      Button chatSendmsg = rootView.findViewById(id);
      if (chatSendmsg == null) {
        break missingId;
      }

      id = R.id.et_sendmessage;
      NoEmojiEditText etSendmessage = rootView.findViewById(id);
      if (etSendmessage == null) {
        break missingId;
      }

      id = R.id.iv_image;
      LinearLayout ivImage = rootView.findViewById(id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.ll_facechoose;
      RelativeLayout llFacechoose = rootView.findViewById(id);
      if (llFacechoose == null) {
        break missingId;
      }

      id = R.id.rl_input;
      RelativeLayout rlInput = rootView.findViewById(id);
      if (rlInput == null) {
        break missingId;
      }

      id = R.id.vp_contains;
      ViewPager vpContains = rootView.findViewById(id);
      if (vpContains == null) {
        break missingId;
      }

      // The root is passed twice: once as rootView for getRoot and once as the FaceRelativeLayout
      // field.
      return new ChatBottomBinding((FaceRelativeLayout) rootView, FaceRelativeLayout, btnAdd,
          btnAudio, btnFace, btnVoice, chatAddClass, chatAddHomework, chatAddPhoto, chatAddPic,
          chatAddTeastpaper, chatLlAdd, chatSendmsg, etSendmessage, ivImage, llFacechoose, rlInput,
          vpContains);
    }
    // Reached only through a break, with id holding the resource whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
