/*
 * Holds typed references to the eighteen child views of the fragment_myself layout: image views,
 * RelativeLayout and LinearLayout rows, text views, a CircleImageView and a WebView, all under a
 * RelativeLayout root. bind looks them up in declaration order and builds the object only if every
 * id is found; otherwise it throws with the resource name of the first one missing. Both inflate
 * overloads inflate fragment_myself and hand the result to bind.
 */
package com.veldelin.cus.qiyijy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldelin.cus.qiyijy.R;
import de.hdodenhof.circleimageview.CircleImageView;

public final class FragmentMyselfBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView extraInfoImage;

  @NonNull
  public final RelativeLayout extraInfoLayout;

  @NonNull
  public final TextView extraInfoText;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ImageView imgHeadFrame;

  @NonNull
  public final ImageView imgScan;

  @NonNull
  public final RelativeLayout layout;

  @NonNull
  public final LinearLayout ll1;

  @NonNull
  public final LinearLayout lneBigHead;

  @NonNull
  public final LinearLayout lneInvite;

  @NonNull
  public final LinearLayout lneLearnRecord;

  @NonNull
  public final LinearLayout lneMyCollect;

  @NonNull
  public final LinearLayout lneMyDownload;

  @NonNull
  public final LinearLayout lneOpenCourse;

  /**
   * Typed as TextView even though the name contains WebView; the lookup in bind assigns the found
   * view to a TextView.
   */
  @NonNull
  public final TextView tipsWebView;

  @NonNull
  public final TextView txtUsername;

  /**
   * A CircleImageView from the hdodenhof circleimageview library, so the view under user_head must
   * be of that class.
   */
  @NonNull
  public final CircleImageView userHead;

  /**
   * The only WebView in this binding, found under R.id.webView.
   */
  @NonNull
  public final WebView webView;

  /**
   * Private, so instances come only from bind, with all eighteen references already checked for
   * null.
   */
  private FragmentMyselfBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView extraInfoImage, @NonNull RelativeLayout extraInfoLayout,
      @NonNull TextView extraInfoText, @NonNull ImageView imageView2,
      @NonNull ImageView imgHeadFrame, @NonNull ImageView imgScan, @NonNull RelativeLayout layout,
      @NonNull LinearLayout ll1, @NonNull LinearLayout lneBigHead,
      @NonNull LinearLayout lneInvite, @NonNull LinearLayout lneLearnRecord,
      @NonNull LinearLayout lneMyCollect, @NonNull LinearLayout lneMyDownload,
      @NonNull LinearLayout lneOpenCourse, @NonNull TextView tipsWebView,
      @NonNull TextView txtUsername, @NonNull CircleImageView userHead, @NonNull WebView webView) {
    this.rootView = rootView;
    this.extraInfoImage = extraInfoImage;
    this.extraInfoLayout = extraInfoLayout;
    this.extraInfoText = extraInfoText;
    this.imageView2 = imageView2;
    this.imgHeadFrame = imgHeadFrame;
    this.imgScan = imgScan;
    this.layout = layout;
    this.ll1 = ll1;
    this.lneBigHead = lneBigHead;
    this.lneInvite = lneInvite;
    this.lneLearnRecord = lneLearnRecord;
    this.lneMyCollect = lneMyCollect;
    this.lneMyDownload = lneMyDownload;
    this.lneOpenCourse = lneOpenCourse;
    this.tipsWebView = tipsWebView;
    this.txtUsername = txtUsername;
    this.userHead = userHead;
    this.webView = webView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyselfBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyselfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides layout params for the root without being attached; if attachToParent is
    // true, the parent must be non-null for addView.
    View root = inflater.inflate(R.layout.fragment_myself, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyselfBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // Lookups run in the same order as the fields are declared, and only the first absent id is
      // reported.
      id = R.id.extraInfoImage;
      ImageView extraInfoImage = rootView.findViewById(id);
      if (extraInfoImage == null) {
        break missingId;
      }

      id = R.id.extraInfoLayout;
      RelativeLayout extraInfoLayout = rootView.findViewById(id);
      if (extraInfoLayout == null) {
        break missingId;
      }

      id = R.id.extraInfoText;
      TextView extraInfoText = rootView.findViewById(id);
      if (extraInfoText == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = rootView.findViewById(id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.img_head_frame;
      ImageView imgHeadFrame = rootView.findViewById(id);
      if (imgHeadFrame == null) {
        break missingId;
      }

      id = R.id.img_scan;
      ImageView imgScan = rootView.findViewById(id);
      if (imgScan == null) {
        break missingId;
      }

      // The id is named just layout, and it resolves through this app's R class imported above.
      id = R.id.layout;
      RelativeLayout layout = rootView.findViewById(id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.ll_1;
      LinearLayout ll1 = rootView.findViewById(id);
      if (ll1 == null) {
        break missingId;
      }

      id = R.id.lne_big_head;
      LinearLayout lneBigHead = rootView.findViewById(id);
      if (lneBigHead == null) {
        break missingId;
      }

      id = R.id.lne_invite;
      LinearLayout lneInvite = rootView.findViewById(id);
      if (lneInvite == null) {
        break missingId;
      }

      id = R.id.lne_learn_record;
      LinearLayout lneLearnRecord = rootView.findViewById(id);
      if (lneLearnRecord == null) {
        break missingId;
      }

      id = R.id.lne_my_collect;
      LinearLayout lneMyCollect = rootView.findViewById(id);
      if (lneMyCollect == null) {
        break missingId;
      }

      id = R.id.lne_my_download;
      LinearLayout lneMyDownload = rootView.findViewById(id);
      if (lneMyDownload == null) {
        break missingId;
      }

      id = R.id.lne_open_course;
      LinearLayout lneOpenCourse = rootView.findViewById(id);
      if (lneOpenCourse == null) {
        break missingId;
      }

      // A view with this id that is not a TextView fails with ClassCastException at this
      // assignment, not through the missing-view path.
      id = R.id.tips_webView;
      TextView tipsWebView = rootView.findViewById(id);
      if (tipsWebView == null) {
        break missingId;
      }

      id = R.id.txt_username;
      TextView txtUsername = rootView.findViewById(id);
      if (txtUsername == null) {
        break missingId;
      }

      // findViewById's generic return is cast to CircleImageView by this assignment, so a plain
      // ImageView under user_head throws ClassCastException instead of breaking out.
      id = R.id.user_head;
      CircleImageView userHead = rootView.findViewById(id);
      if (userHead == null) {
        break missingId;
      }

      // Last lookup; if it succeeds, the block can return without reaching the throw below.
      id = R.id.webView;
      WebView webView = rootView.findViewById(id);
      if (webView == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only here, after all eighteen lookups have passed.
      return new FragmentMyselfBinding((RelativeLayout) rootView, extraInfoImage, extraInfoLayout,
          extraInfoText, imageView2, imgHeadFrame, imgScan, layout, ll1, lneBigHead, lneInvite,
          lneLearnRecord, lneMyCollect, lneMyDownload, lneOpenCourse, tipsWebView, txtUsername,
          userHead, webView);
    }
    // For example, if lne_invite is absent, the block breaks there with id set to R.id.lne_invite,
    // and that name is what appears in the exception even if later ids are also missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
