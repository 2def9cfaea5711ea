/*
 * Turns the inflated live course detail layout into one object whose final fields hold its views,
 * so callers reach each child through a field instead of repeated lookups. Control runs from
 * inflate to bind to the private constructor. inflate builds the view tree. bind finds sixteen
 * children by id under the root, reuses the root itself as mainLayout, and the constructor only
 * stores the results. A missing id stops bind with a NullPointerException that names that id, so
 * bind never returns a half-filled binding.
 */
package com.veldelin.cus.qiyijy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.veldelin.cus.qiyijy.R;

import tv.danmaku.ijk.media.player.widget.media.IJKPlayerView;

/**
 * The constructor is private, so instances come only from bind; getRoot returns the same
 * FrameLayout object that mainLayout holds.
 */
public final class ActivityLivecoursedetailBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView buffering;

  @NonNull
  public final ImageButton closeTipChatLive;

  @NonNull
  public final EditText editTextContent;

  @NonNull
  public final ImageButton fullScreen;

  @NonNull
  public final ImageButton imgBack;

  @NonNull
  public final RelativeLayout layoutSend;

  @NonNull
  public final View lineSendLayout;

  @NonNull
  public final FrameLayout listAndEditLayout;

  @NonNull
  public final FrameLayout mainLayout;

  @NonNull
  public final TextView onlineCount;

  @NonNull
  public final RelativeLayout playerLayout;

  @NonNull
  public final ImageView prepareOrEnd;

  @NonNull
  public final RecyclerView recyclerViewChat;

  @NonNull
  public final Button send;

  @NonNull
  public final TextView tip;

  @NonNull
  public final RelativeLayout tipsLayout;

  /**
   * The field's type is IJKPlayerView, so the view at video_view must be of that class or a
   * subclass; otherwise the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final IJKPlayerView videoView;

  private ActivityLivecoursedetailBinding(@NonNull FrameLayout rootView, @NonNull TextView buffering,
      @NonNull ImageButton closeTipChatLive, @NonNull EditText editTextContent,
      @NonNull ImageButton fullScreen, @NonNull ImageButton imgBack,
      @NonNull RelativeLayout layoutSend, @NonNull View lineSendLayout,
      @NonNull FrameLayout listAndEditLayout, @NonNull FrameLayout mainLayout,
      @NonNull TextView onlineCount, @NonNull RelativeLayout playerLayout,
      @NonNull ImageView prepareOrEnd, @NonNull RecyclerView recyclerViewChat, @NonNull Button send,
      @NonNull TextView tip, @NonNull RelativeLayout tipsLayout, @NonNull IJKPlayerView videoView) {
    this.rootView = rootView;
    this.buffering = buffering;
    this.closeTipChatLive = closeTipChatLive;
    this.editTextContent = editTextContent;
    this.fullScreen = fullScreen;
    this.imgBack = imgBack;
    this.layoutSend = layoutSend;
    this.lineSendLayout = lineSendLayout;
    this.listAndEditLayout = listAndEditLayout;
    this.mainLayout = mainLayout;
    this.onlineCount = onlineCount;
    this.playerLayout = playerLayout;
    this.prepareOrEnd = prepareOrEnd;
    this.recyclerViewChat = recyclerViewChat;
    this.send = send;
    this.tip = tip;
    this.tipsLayout = tipsLayout;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLivecoursedetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes get no container LayoutParams and
    // the view stays detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLivecoursedetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build LayoutParams of the parent's
    // type for the root without adding it. Any adding happens below, only when asked.
    View root = inflater.inflate(R.layout.activity_livecoursedetail, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, because addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLivecoursedetailBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block to the error below, reporting its id.
    int id;
    missingId: {
      // id is set before each lookup, so on a break it still holds the id that failed. For
      // example, with no view at editText_content, the first two lookups pass, id ends as that id,
      // and the message names it.
      id = R.id.buffering;
      // findViewById searches the root and all its descendants. The result's type comes from the
      // local variable, so a view of another class at this id throws ClassCastException instead of
      // giving null.
      TextView buffering = rootView.findViewById(id);
      if (buffering == null) {
        break missingId;
      }

      id = R.id.closeTip_chat_live;
      ImageButton closeTipChatLive = rootView.findViewById(id);
      if (closeTipChatLive == null) {
        break missingId;
      }

      id = R.id.editText_content;
      EditText editTextContent = rootView.findViewById(id);
      if (editTextContent == null) {
        break missingId;
      }

      id = R.id.fullScreen;
      ImageButton fullScreen = rootView.findViewById(id);
      if (fullScreen == null) {
        break missingId;
      }

      id = R.id.img_back;
      ImageButton imgBack = rootView.findViewById(id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.layout_send;
      RelativeLayout layoutSend = rootView.findViewById(id);
      if (layoutSend == null) {
        break missingId;
      }

      id = R.id.line_sendLayout;
      View lineSendLayout = rootView.findViewById(id);
      if (lineSendLayout == null) {
        break missingId;
      }

      id = R.id.listAndEditLayout;
      FrameLayout listAndEditLayout = rootView.findViewById(id);
      if (listAndEditLayout == null) {
        break missingId;
      }

      // mainLayout is not looked up: the root itself is cast, so mainLayout and getRoot() are the
      // same FrameLayout. A root of any other class fails here with ClassCastException.
      FrameLayout mainLayout = (FrameLayout) rootView;

      id = R.id.onlineCount;
      TextView onlineCount = rootView.findViewById(id);
      if (onlineCount == null) {
        break missingId;
      }

      id = R.id.playerLayout;
      RelativeLayout playerLayout = rootView.findViewById(id);
      if (playerLayout == null) {
        break missingId;
      }

      id = R.id.prepare_or_end;
      ImageView prepareOrEnd = rootView.findViewById(id);
      if (prepareOrEnd == null) {
        break missingId;
      }

      id = R.id.recyclerView_chat;
      RecyclerView recyclerViewChat = rootView.findViewById(id);
      if (recyclerViewChat == null) {
        break missingId;
      }

      id = R.id.send;
      Button send = rootView.findViewById(id);
      if (send == null) {
        break missingId;
      }

      id = R.id.tip;
      TextView tip = rootView.findViewById(id);
      if (tip == null) {
        break missingId;
      }

      id = R.id.tips_layout;
      RelativeLayout tipsLayout = rootView.findViewById(id);
      if (tipsLayout == null) {
        break missingId;
      }

      id = R.id.video_view;
      IJKPlayerView videoView = rootView.findViewById(id);
      if (videoView == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups found a view, so every argument is non-null, as the
      // @NonNull annotations state.
      return new ActivityLivecoursedetailBinding((FrameLayout) rootView, buffering,
          closeTipChatLive, editTextContent, fullScreen, imgBack, layoutSend, lineSendLayout,
          listAndEditLayout, mainLayout, onlineCount, playerLayout, prepareOrEnd, recyclerViewChat,
          send, tip, tipsLayout, videoView);
    }
    // getResourceName gives the id in package:type/entry form; Resources throws NotFoundException
    // if it does not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // The caller of bind, or of inflate through it, gets this exception, and no binding object is
    // created.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
