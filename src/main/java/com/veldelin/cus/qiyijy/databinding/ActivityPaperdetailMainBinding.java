/*
 * Holds typed references to the views of the activity_paperdetail_main layout, so callers reach
 * them without repeated id lookups. An instance comes from inflate, which builds the layout from
 * the resource and then hands it to bind, or from calling bind directly on a view tree that
 * already exists. bind looks up twenty-five child ids in a fixed order and uses the root itself as
 * mainLayout. It then either builds the binding with every reference filled in or throws, naming
 * the first id it could not find. All fields are final, so an instance never changes after it is
 * built.
 */
package com.veldelin.cus.qiyijy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.view.NoEmojiEditText;

public final class ActivityPaperdetailMainBinding implements ViewBinding {
  /**
   * The top view of the layout, returned by getRoot; it is the same RelativeLayout object that
   * mainLayout also refers to.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout bottomLayout;

  @NonNull
  public final ImageView changeOrg;

  @NonNull
  public final RelativeLayout controlLayout;

  @NonNull
  public final ImageView drawableLeftWhite;

  /**
   * Typed as the custom NoEmojiEditText, so bind fails with a ClassCastException, not the
   * missing-id error, if the view found under editText_content is of another class; the same holds
   * for every typed lookup.
   */
  @NonNull
  public final NoEmojiEditText editTextContent;

  @NonNull
  public final RelativeLayout headLayout;

  @NonNull
  public final ImageView imageCollect;

  @NonNull
  public final ImageView imageCustomService;

  @NonNull
  public final RelativeLayout layoutBuyCourse;

  @NonNull
  public final LinearLayout layoutCollect;

  @NonNull
  public final LinearLayout layoutCustomService;

  @NonNull
  public final LinearLayout layoutParent;

  @NonNull
  public final RelativeLayout layoutSend;

  @NonNull
  public final View lineBottomLayout;

  @NonNull
  public final View lineSendLayout;

  /**
   * Not found by id: bind fills it with the root view itself, so mainLayout and rootView are two
   * names for one view.
   */
  @NonNull
  public final RelativeLayout mainLayout;

  @NonNull
  public final RelativeLayout maskView;

  @NonNull
  public final LinearLayout requestLayout;

  /**
   * A Button, so the view under the send id must be a Button or a subclass for the lookup's cast
   * to succeed.
   */
  @NonNull
  public final Button send;

  @NonNull
  public final ImageView statusBarMask;

  @NonNull
  public final TextView textViewBuyCourse;

  @NonNull
  public final TextView textViewCollect;

  @NonNull
  public final TextView textViewCustomService;

  @NonNull
  public final TextView textViewReplyName;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView txtErrorTip;

  /**
   * Private, so instances come only from bind, which has already found every argument; the
   * constructor itself only stores references and checks nothing.
   */
  private ActivityPaperdetailMainBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout bottomLayout, @NonNull ImageView changeOrg,
      @NonNull RelativeLayout controlLayout, @NonNull ImageView drawableLeftWhite,
      @NonNull NoEmojiEditText editTextContent, @NonNull RelativeLayout headLayout,
      @NonNull ImageView imageCollect, @NonNull ImageView imageCustomService,
      @NonNull RelativeLayout layoutBuyCourse, @NonNull LinearLayout layoutCollect,
      @NonNull LinearLayout layoutCustomService, @NonNull LinearLayout layoutParent,
      @NonNull RelativeLayout layoutSend, @NonNull View lineBottomLayout,
      @NonNull View lineSendLayout, @NonNull RelativeLayout mainLayout,
      @NonNull RelativeLayout maskView, @NonNull LinearLayout requestLayout, @NonNull Button send,
      @NonNull ImageView statusBarMask, @NonNull TextView textViewBuyCourse,
      @NonNull TextView textViewCollect, @NonNull TextView textViewCustomService,
      @NonNull TextView textViewReplyName, @NonNull TextView title, @NonNull TextView txtErrorTip) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.changeOrg = changeOrg;
    this.controlLayout = controlLayout;
    this.drawableLeftWhite = drawableLeftWhite;
    this.editTextContent = editTextContent;
    this.headLayout = headLayout;
    this.imageCollect = imageCollect;
    this.imageCustomService = imageCustomService;
    this.layoutBuyCourse = layoutBuyCourse;
    this.layoutCollect = layoutCollect;
    this.layoutCustomService = layoutCustomService;
    this.layoutParent = layoutParent;
    this.layoutSend = layoutSend;
    this.lineBottomLayout = lineBottomLayout;
    this.lineSendLayout = lineSendLayout;
    this.mainLayout = mainLayout;
    this.maskView = maskView;
    this.requestLayout = requestLayout;
    this.send = send;
    this.statusBarMask = statusBarMask;
    this.textViewBuyCourse = textViewBuyCourse;
    this.textViewCollect = textViewCollect;
    this.textViewCustomService = textViewCustomService;
    this.textViewReplyName = textViewReplyName;
    this.title = title;
    this.txtErrorTip = txtErrorTip;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPaperdetailMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPaperdetailMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_paperdetail_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPaperdetailMainBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block sends every failed lookup to one shared error path. id is assigned before
    // each lookup, so after a break it still holds the id that failed: if bottomLayout is found
    // but change_org is absent, id equals R.id.change_org when the block exits.
    missingId: {
      id = R.id.bottomLayout;
      RelativeLayout bottomLayout = rootView.findViewById(id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.change_org;
      ImageView changeOrg = rootView.findViewById(id);
      if (changeOrg == null) {
        break missingId;
      }

      id = R.id.control_layout;
      RelativeLayout controlLayout = rootView.findViewById(id);
      if (controlLayout == null) {
        break missingId;
      }

      id = R.id.drawable_left_white;
      ImageView drawableLeftWhite = rootView.findViewById(id);
      if (drawableLeftWhite == null) {
        break missingId;
      }

      id = R.id.editText_content;
      NoEmojiEditText editTextContent = rootView.findViewById(id);
      if (editTextContent == null) {
        break missingId;
      }

      id = R.id.head_layout;
      RelativeLayout headLayout = rootView.findViewById(id);
      if (headLayout == null) {
        break missingId;
      }

      id = R.id.image_collect;
      ImageView imageCollect = rootView.findViewById(id);
      if (imageCollect == null) {
        break missingId;
      }

      id = R.id.image_customService;
      ImageView imageCustomService = rootView.findViewById(id);
      if (imageCustomService == null) {
        break missingId;
      }

      id = R.id.layout_buyCourse;
      RelativeLayout layoutBuyCourse = rootView.findViewById(id);
      if (layoutBuyCourse == null) {
        break missingId;
      }

      id = R.id.layout_collect;
      LinearLayout layoutCollect = rootView.findViewById(id);
      if (layoutCollect == null) {
        break missingId;
      }

      id = R.id.layout_customService;
      LinearLayout layoutCustomService = rootView.findViewById(id);
      if (layoutCustomService == null) {
        break missingId;
      }

      id = R.id.layout_parent;
      LinearLayout layoutParent = rootView.findViewById(id);
      if (layoutParent == null) {
        break missingId;
      }

      id = R.id.layout_send;
      RelativeLayout layoutSend = rootView.findViewById(id);
      if (layoutSend == null) {
        break missingId;
      }

      id = R.id.line_bottomLayout;
      View lineBottomLayout = rootView.findViewById(id);
      if (lineBottomLayout == null) {
        break missingId;
      }

      id = R.id.line_sendLayout;
      View lineSendLayout = rootView.findViewById(id);
      if (lineSendLayout == null) {
        break missingId;
      }

      // The root is used directly instead of being searched for; if the root is not a
      // RelativeLayout, this cast throws ClassCastException before the remaining lookups run.
      RelativeLayout mainLayout = (RelativeLayout) rootView;

      id = R.id.maskView;
      RelativeLayout maskView = rootView.findViewById(id);
      if (maskView == null) {
        break missingId;
      }

      id = R.id.request_layout;
      LinearLayout requestLayout = rootView.findViewById(id);
      if (requestLayout == null) {
        break missingId;
      }

      id = R.id.send;
      Button send = rootView.findViewById(id);
      if (send == null) {
        break missingId;
      }

      id = R.id.statusBar_mask;
      ImageView statusBarMask = rootView.findViewById(id);
      if (statusBarMask == null) {
        break missingId;
      }

      id = R.id.textView_buyCourse;
      TextView textViewBuyCourse = rootView.findViewById(id);
      if (textViewBuyCourse == null) {
        break missingId;
      }

      id = R.id.textView_collect;
      TextView textViewCollect = rootView.findViewById(id);
      if (textViewCollect == null) {
        break missingId;
      }

      id = R.id.textView_customService;
      TextView textViewCustomService = rootView.findViewById(id);
      if (textViewCustomService == null) {
        break missingId;
      }

      id = R.id.textView_replyName;
      TextView textViewReplyName = rootView.findViewById(id);
      if (textViewReplyName == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.txt_error_tip;
      TextView txtErrorTip = rootView.findViewById(id);
      if (txtErrorTip == null) {
        break missingId;
      }

      // Reached only when all twenty-five lookups succeeded, so every constructor argument is
      // non-null, as the annotations promise.
      return new ActivityPaperdetailMainBinding((RelativeLayout) rootView, bottomLayout,
          changeOrg, controlLayout, drawableLeftWhite, editTextContent, headLayout, imageCollect,
          imageCustomService, layoutBuyCourse, layoutCollect, layoutCustomService, layoutParent,
          layoutSend, lineBottomLayout, lineSendLayout, mainLayout, maskView, requestLayout, send,
          statusBarMask, textViewBuyCourse, textViewCollect, textViewCustomService,
          textViewReplyName, title, txtErrorTip);
    }
    // getResourceName turns the numeric id into its package-qualified name, such as a form like
    // package:id/change_org, so the message names the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws rather than returning null, so callers get either a complete binding or none; only
    // the first missing id is reported, even if several are absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
