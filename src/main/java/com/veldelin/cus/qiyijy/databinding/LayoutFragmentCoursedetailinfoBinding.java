/*
 * Gives typed, direct access to the views of the course detail info layout, so callers avoid
 * looking up ids themselves. Either inflate overload inflates
 * R.layout.layout_fragment_coursedetailinfo and passes the resulting root to bind. bind looks up
 * every required view by id, stops at the first one it cannot find, and otherwise hands all of
 * them to the private constructor. Every field is final and is set once in that constructor, so an
 * instance exists only after bind has found all views, and its references never change afterwards.
 */
package com.veldelin.cus.qiyijy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.view.ExpandTextView;

/**
 * Instances come only from the static bind method, because the constructor is private; inflate
 * reaches the constructor through bind as well.
 */
public final class LayoutFragmentCoursedetailinfoBinding implements ViewBinding {
  /**
   * The layout's top-level view, returned by getRoot; bind casts whatever root it is given to
   * RelativeLayout, so binding a view of another type fails with ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Held as a plain View, so bind checks only that a view with this id exists, not what kind it
   * is; the same applies to the other View-typed fields such as blueblock, lineOrg and pinkblock.
   */
  @NonNull
  public final View block;

  @NonNull
  public final View blockComment;

  @NonNull
  public final View blueblock;

  @NonNull
  public final View blueblock1;

  /**
   * Required like every other field: if the inflated layout lacks comment_all_btn, bind throws and
   * no binding is created.
   */
  @NonNull
  public final TextView commentAllBtn;

  @NonNull
  public final LinearLayout commentAllLayout;

  @NonNull
  public final TextView commentCount;

  @NonNull
  public final RelativeLayout commentLayout;

  @NonNull
  public final TextView commentTxt;

  @NonNull
  public final TextView countdownOnsale;

  @NonNull
  public final ImageView gotoComment;

  @NonNull
  public final LinearLayout gotoCommentLayout;

  /**
   * Typed as LinearLayout to match the cast in bind; if the layout declares a different view class
   * for this id, the cast in bind throws ClassCastException and does not report a missing view.
   */
  @NonNull
  public final LinearLayout gridLayoutCourseTag;

  @NonNull
  public final LinearLayout gridLayoutCourseTagBottom;

  @NonNull
  public final TextView hourPrice;

  @NonNull
  public final ImageView imageViewOrgVip;

  @NonNull
  public final ImageView imageViewVip;

  @NonNull
  public final ImageButton introduceBottom;

  @NonNull
  public final ImageButton introducePackUp;

  @NonNull
  public final RelativeLayout layoutBriefing;

  @NonNull
  public final RelativeLayout layoutComment;

  @NonNull
  public final RelativeLayout layoutCourseTag;

  @NonNull
  public final RelativeLayout layoutOrg;

  @NonNull
  public final LinearLayout layoutOtherTeachers;

  @NonNull
  public final RelativeLayout layoutOverinfo;

  @NonNull
  public final LinearLayout layoutPack;

  @NonNull
  public final RelativeLayout layoutPrice;

  @NonNull
  public final RelativeLayout layoutPriceInfo;

  @NonNull
  public final LinearLayout layoutTeachers;

  @NonNull
  public final View lineBriefing;

  @NonNull
  public final View lineComment;

  @NonNull
  public final View lineCourseTag;

  @NonNull
  public final View lineOrg;

  @NonNull
  public final View lineOtherTeachers;

  @NonNull
  public final View lineTeachers;

  /**
   * One of two RecyclerViews held here, the other being recyclerview; this class only finds them
   * and sets no adapter or layout manager, so callers must configure both.
   */
  @NonNull
  public final RecyclerView listComment;

  @NonNull
  public final TextView onsale;

  @NonNull
  public final View orangeblock;

  @NonNull
  public final ImageView orgLogo;

  @NonNull
  public final TextView orgName;

  @NonNull
  public final View pinkblock;

  @NonNull
  public final RecyclerView recyclerview;

  /**
   * tag1 to tag6 are six separate fixed fields, not a list, so code that fills tags must address
   * each one by name, and every one must exist in the layout.
   */
  @NonNull
  public final TextView tag1;

  @NonNull
  public final TextView tag2;

  @NonNull
  public final TextView tag3;

  @NonNull
  public final TextView tag4;

  @NonNull
  public final TextView tag5;

  @NonNull
  public final TextView tag6;

  /**
   * Its type comes from the com.veldelin.simpleness.view package, so the layout must declare that
   * class for this id or the cast in bind fails.
   */
  @NonNull
  public final ExpandTextView textViewBriefing;

  @NonNull
  public final TextView textViewCourseType;

  @NonNull
  public final TextView textViewCurrentPrice;

  @NonNull
  public final TextView textViewDeline;

  @NonNull
  public final TextView textViewPeriod;

  @NonNull
  public final TextView textViewPrice;

  @NonNull
  public final TextView textViewTitle;

  @NonNull
  public final View thickLineComment;

  @NonNull
  public final RelativeLayout titleOtherTeachers;

  @NonNull
  public final RelativeLayout titleTeachers;

  @NonNull
  public final TextView tvLiveType;

  @NonNull
  public final TextView txtGotoComment;

  /**
   * The parameters are matched by position only; many share a type such as TextView or View, so
   * swapping two arguments in the call from bind still compiles but stores the wrong views, and
   * the call and this list must be changed together.
   */
  private LayoutFragmentCoursedetailinfoBinding(@NonNull RelativeLayout rootView,
      @NonNull View block, @NonNull View blockComment, @NonNull View blueblock,
      @NonNull View blueblock1, @NonNull TextView commentAllBtn,
      @NonNull LinearLayout commentAllLayout, @NonNull TextView commentCount,
      @NonNull RelativeLayout commentLayout, @NonNull TextView commentTxt,
      @NonNull TextView countdownOnsale, @NonNull ImageView gotoComment,
      @NonNull LinearLayout gotoCommentLayout, @NonNull LinearLayout gridLayoutCourseTag,
      @NonNull LinearLayout gridLayoutCourseTagBottom, @NonNull TextView hourPrice,
      @NonNull ImageView imageViewOrgVip, @NonNull ImageView imageViewVip,
      @NonNull ImageButton introduceBottom, @NonNull ImageButton introducePackUp,
      @NonNull RelativeLayout layoutBriefing, @NonNull RelativeLayout layoutComment,
      @NonNull RelativeLayout layoutCourseTag, @NonNull RelativeLayout layoutOrg,
      @NonNull LinearLayout layoutOtherTeachers, @NonNull RelativeLayout layoutOverinfo,
      @NonNull LinearLayout layoutPack, @NonNull RelativeLayout layoutPrice,
      @NonNull RelativeLayout layoutPriceInfo, @NonNull LinearLayout layoutTeachers,
      @NonNull View lineBriefing, @NonNull View lineComment, @NonNull View lineCourseTag,
      @NonNull View lineOrg, @NonNull View lineOtherTeachers, @NonNull View lineTeachers,
      @NonNull RecyclerView listComment, @NonNull TextView onsale, @NonNull View orangeblock,
      @NonNull ImageView orgLogo, @NonNull TextView orgName, @NonNull View pinkblock,
      @NonNull RecyclerView recyclerview, @NonNull TextView tag1, @NonNull TextView tag2,
      @NonNull TextView tag3, @NonNull TextView tag4, @NonNull TextView tag5, @NonNull TextView tag6,
      @NonNull ExpandTextView textViewBriefing, @NonNull TextView textViewCourseType,
      @NonNull TextView textViewCurrentPrice, @NonNull TextView textViewDeline,
      @NonNull TextView textViewPeriod, @NonNull TextView textViewPrice,
      @NonNull TextView textViewTitle, @NonNull View thickLineComment,
      @NonNull RelativeLayout titleOtherTeachers, @NonNull RelativeLayout titleTeachers,
      @NonNull TextView tvLiveType, @NonNull TextView txtGotoComment) {
    // Only stores the references it is given; the views stay owned by the inflated hierarchy under
    // rootView.
    this.rootView = rootView;
    this.block = block;
    this.blockComment = blockComment;
    this.blueblock = blueblock;
    this.blueblock1 = blueblock1;
    this.commentAllBtn = commentAllBtn;
    this.commentAllLayout = commentAllLayout;
    this.commentCount = commentCount;
    this.commentLayout = commentLayout;
    this.commentTxt = commentTxt;
    this.countdownOnsale = countdownOnsale;
    this.gotoComment = gotoComment;
    this.gotoCommentLayout = gotoCommentLayout;
    this.gridLayoutCourseTag = gridLayoutCourseTag;
    this.gridLayoutCourseTagBottom = gridLayoutCourseTagBottom;
    this.hourPrice = hourPrice;
    this.imageViewOrgVip = imageViewOrgVip;
    this.imageViewVip = imageViewVip;
    this.introduceBottom = introduceBottom;
    this.introducePackUp = introducePackUp;
    this.layoutBriefing = layoutBriefing;
    this.layoutComment = layoutComment;
    this.layoutCourseTag = layoutCourseTag;
    this.layoutOrg = layoutOrg;
    this.layoutOtherTeachers = layoutOtherTeachers;
    this.layoutOverinfo = layoutOverinfo;
    this.layoutPack = layoutPack;
    this.layoutPrice = layoutPrice;
    this.layoutPriceInfo = layoutPriceInfo;
    this.layoutTeachers = layoutTeachers;
    this.lineBriefing = lineBriefing;
    this.lineComment = lineComment;
    this.lineCourseTag = lineCourseTag;
    this.lineOrg = lineOrg;
    this.lineOtherTeachers = lineOtherTeachers;
    this.lineTeachers = lineTeachers;
    this.listComment = listComment;
    this.onsale = onsale;
    this.orangeblock = orangeblock;
    this.orgLogo = orgLogo;
    this.orgName = orgName;
    this.pinkblock = pinkblock;
    this.recyclerview = recyclerview;
    this.tag1 = tag1;
    this.tag2 = tag2;
    this.tag3 = tag3;
    this.tag4 = tag4;
    this.tag5 = tag5;
    this.tag6 = tag6;
    this.textViewBriefing = textViewBriefing;
    this.textViewCourseType = textViewCourseType;
    this.textViewCurrentPrice = textViewCurrentPrice;
    this.textViewDeline = textViewDeline;
    this.textViewPeriod = textViewPeriod;
    this.textViewPrice = textViewPrice;
    this.textViewTitle = textViewTitle;
    this.thickLineComment = thickLineComment;
    this.titleOtherTeachers = titleOtherTeachers;
    this.titleTeachers = titleTeachers;
    this.tvLiveType = tvLiveType;
    this.txtGotoComment = txtGotoComment;
  }

  /**
   * Implements ViewBinding.getRoot with the narrower RelativeLayout return type, so callers can
   * use the root as a RelativeLayout without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFragmentCoursedetailinfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, which gives a detached view whose root layout parameters are
    // not resolved against any parent.
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates without attaching and then adds the root by hand when asked, so the value
   * passed to bind is the layout root and not the parent.
   */
  @NonNull
  public static LayoutFragmentCoursedetailinfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is still passed so that layout parameters for the root can be built for that
    // parent type even when the view is not attached.
    View root = inflater.inflate(R.layout.layout_fragment_coursedetailinfo, parent, false);
    if (attachToParent) {
      // Called only when attachToParent is true; a null parent with attachToParent true fails here
      // with NullPointerException.
      parent.addView(root);
    }
    // The view has already been added to parent by this point, so a missing view makes bind throw
    // after parent has been changed.
    return bind(root);
  }

  /**
   * Looks up the views one by one in a fixed order, stores each in a local variable and returns
   * from inside the labeled block once all are found; the code after the block runs only when some
   * lookup returned null.
   */
  @NonNull
  public static LayoutFragmentCoursedetailinfoBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing one can be reported by name.
    int id;
    // A break leaves the block with id still set to the lookup that failed; for example, if tag1
    // and tag2 are found but tag3 is not, id is R.id.tag3 when the break runs, and the message
    // names tag3.
    missingId: {
      id = R.id.block;
      // findViewById checks rootView itself and then its descendants, so a matching id anywhere in
      // the inflated tree counts as found.
      View block = rootView.findViewById(id);
      if (block == null) {
        break missingId;
      }

      id = R.id.block_comment;
      View blockComment = rootView.findViewById(id);
      if (blockComment == null) {
        break missingId;
      }

      id = R.id.blueblock;
      View blueblock = rootView.findViewById(id);
      if (blueblock == null) {
        break missingId;
      }

      id = R.id.blueblock1;
      View blueblock1 = rootView.findViewById(id);
      if (blueblock1 == null) {
        break missingId;
      }

      id = R.id.comment_all_btn;
      // The generic findViewById result is cast to the declared local type; a view of the wrong
      // class at this id throws ClassCastException here and does not reach the missing-view path.
      TextView commentAllBtn = rootView.findViewById(id);
      if (commentAllBtn == null) {
        break missingId;
      }

      id = R.id.comment_all_layout;
      LinearLayout commentAllLayout = rootView.findViewById(id);
      if (commentAllLayout == null) {
        break missingId;
      }

      id = R.id.comment_count;
      TextView commentCount = rootView.findViewById(id);
      if (commentCount == null) {
        break missingId;
      }

      id = R.id.comment_layout;
      RelativeLayout commentLayout = rootView.findViewById(id);
      if (commentLayout == null) {
        break missingId;
      }

      id = R.id.comment_txt;
      TextView commentTxt = rootView.findViewById(id);
      if (commentTxt == null) {
        break missingId;
      }

      id = R.id.countdown_onsale;
      TextView countdownOnsale = rootView.findViewById(id);
      if (countdownOnsale == null) {
        break missingId;
      }

      id = R.id.goto_comment;
      ImageView gotoComment = rootView.findViewById(id);
      if (gotoComment == null) {
        break missingId;
      }

      id = R.id.goto_comment_layout;
      LinearLayout gotoCommentLayout = rootView.findViewById(id);
      if (gotoCommentLayout == null) {
        break missingId;
      }

      id = R.id.gridLayout_courseTag;
      LinearLayout gridLayoutCourseTag = rootView.findViewById(id);
      if (gridLayoutCourseTag == null) {
        break missingId;
      }

      id = R.id.gridLayout_courseTag_bottom;
      LinearLayout gridLayoutCourseTagBottom = rootView.findViewById(id);
      if (gridLayoutCourseTagBottom == null) {
        break missingId;
      }

      id = R.id.hour_price;
      TextView hourPrice = rootView.findViewById(id);
      if (hourPrice == null) {
        break missingId;
      }

      id = R.id.imageView_org_vip;
      ImageView imageViewOrgVip = rootView.findViewById(id);
      if (imageViewOrgVip == null) {
        break missingId;
      }

      id = R.id.imageView_vip;
      ImageView imageViewVip = rootView.findViewById(id);
      if (imageViewVip == null) {
        break missingId;
      }

      id = R.id.introduce_bottom;
      // Typed as ImageButton, as is introducePackUp below; both must be ImageButton or a subclass
      // of it in the layout.
      ImageButton introduceBottom = rootView.findViewById(id);
      if (introduceBottom == null) {
        break missingId;
      }

      id = R.id.introduce_pack_up;
      ImageButton introducePackUp = rootView.findViewById(id);
      if (introducePackUp == null) {
        break missingId;
      }

      id = R.id.layout_briefing;
      RelativeLayout layoutBriefing = rootView.findViewById(id);
      if (layoutBriefing == null) {
        break missingId;
      }

      id = R.id.layout_comment;
      RelativeLayout layoutComment = rootView.findViewById(id);
      if (layoutComment == null) {
        break missingId;
      }

      id = R.id.layout_courseTag;
      RelativeLayout layoutCourseTag = rootView.findViewById(id);
      if (layoutCourseTag == null) {
        break missingId;
      }

      id = R.id.layout_org;
      RelativeLayout layoutOrg = rootView.findViewById(id);
      if (layoutOrg == null) {
        break missingId;
      }

      id = R.id.layout_otherTeachers;
      LinearLayout layoutOtherTeachers = rootView.findViewById(id);
      if (layoutOtherTeachers == null) {
        break missingId;
      }

      id = R.id.layout_overinfo;
      RelativeLayout layoutOverinfo = rootView.findViewById(id);
      if (layoutOverinfo == null) {
        break missingId;
      }

      id = R.id.layout_pack;
      LinearLayout layoutPack = rootView.findViewById(id);
      if (layoutPack == null) {
        break missingId;
      }

      id = R.id.layout_price;
      RelativeLayout layoutPrice = rootView.findViewById(id);
      if (layoutPrice == null) {
        break missingId;
      }

      id = R.id.layout_price_info;
      RelativeLayout layoutPriceInfo = rootView.findViewById(id);
      if (layoutPriceInfo == null) {
        break missingId;
      }

      id = R.id.layout_teachers;
      LinearLayout layoutTeachers = rootView.findViewById(id);
      if (layoutTeachers == null) {
        break missingId;
      }

      id = R.id.line_briefing;
      View lineBriefing = rootView.findViewById(id);
      if (lineBriefing == null) {
        break missingId;
      }

      id = R.id.line_comment;
      View lineComment = rootView.findViewById(id);
      if (lineComment == null) {
        break missingId;
      }

      id = R.id.line_courseTag;
      View lineCourseTag = rootView.findViewById(id);
      if (lineCourseTag == null) {
        break missingId;
      }

      id = R.id.line_org;
      View lineOrg = rootView.findViewById(id);
      if (lineOrg == null) {
        break missingId;
      }

      id = R.id.line_otherTeachers;
      View lineOtherTeachers = rootView.findViewById(id);
      if (lineOtherTeachers == null) {
        break missingId;
      }

      id = R.id.line_teachers;
      View lineTeachers = rootView.findViewById(id);
      if (lineTeachers == null) {
        break missingId;
      }

      // Only presence and type are checked here; the list starts with whatever adapter state the
      // XML gives it, which is none unless the layout sets one.
      id = R.id.list_comment;
      RecyclerView listComment = rootView.findViewById(id);
      if (listComment == null) {
        break missingId;
      }

      id = R.id.onsale;
      TextView onsale = rootView.findViewById(id);
      if (onsale == null) {
        break missingId;
      }

      id = R.id.orangeblock;
      View orangeblock = rootView.findViewById(id);
      if (orangeblock == null) {
        break missingId;
      }

      id = R.id.orgLogo;
      ImageView orgLogo = rootView.findViewById(id);
      if (orgLogo == null) {
        break missingId;
      }

      id = R.id.orgName;
      TextView orgName = rootView.findViewById(id);
      if (orgName == null) {
        break missingId;
      }

      id = R.id.pinkblock;
      View pinkblock = rootView.findViewById(id);
      if (pinkblock == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      RecyclerView recyclerview = rootView.findViewById(id);
      if (recyclerview == null) {
        break missingId;
      }

      // Each tag view has its own check, so the error message names the first missing tag exactly
      // and does not just say that tags are missing.
      id = R.id.tag1;
      TextView tag1 = rootView.findViewById(id);
      if (tag1 == null) {
        break missingId;
      }

      id = R.id.tag2;
      TextView tag2 = rootView.findViewById(id);
      if (tag2 == null) {
        break missingId;
      }

      id = R.id.tag3;
      TextView tag3 = rootView.findViewById(id);
      if (tag3 == null) {
        break missingId;
      }

      id = R.id.tag4;
      TextView tag4 = rootView.findViewById(id);
      if (tag4 == null) {
        break missingId;
      }

      id = R.id.tag5;
      TextView tag5 = rootView.findViewById(id);
      if (tag5 == null) {
        break missingId;
      }

      id = R.id.tag6;
      TextView tag6 = rootView.findViewById(id);
      if (tag6 == null) {
        break missingId;
      }

      id = R.id.textView_briefing;
      // The cast to ExpandTextView happens at this assignment, so a plain TextView declared under
      // textView_briefing in the layout throws ClassCastException here.
      ExpandTextView textViewBriefing = rootView.findViewById(id);
      if (textViewBriefing == null) {
        break missingId;
      }

      id = R.id.textView_courseType;
      TextView textViewCourseType = rootView.findViewById(id);
      if (textViewCourseType == null) {
        break missingId;
      }

      id = R.id.textView_currentPrice;
      TextView textViewCurrentPrice = rootView.findViewById(id);
      if (textViewCurrentPrice == null) {
        break missingId;
      }

      id = R.id.textView_deline;
      TextView textViewDeline = rootView.findViewById(id);
      if (textViewDeline == null) {
        break missingId;
      }

      id = R.id.textView_period;
      TextView textViewPeriod = rootView.findViewById(id);
      if (textViewPeriod == null) {
        break missingId;
      }

      id = R.id.textView_price;
      TextView textViewPrice = rootView.findViewById(id);
      if (textViewPrice == null) {
        break missingId;
      }

      id = R.id.textView_title;
      TextView textViewTitle = rootView.findViewById(id);
      if (textViewTitle == null) {
        break missingId;
      }

      id = R.id.thick_line_comment;
      View thickLineComment = rootView.findViewById(id);
      if (thickLineComment == null) {
        break missingId;
      }

      id = R.id.title_otherTeachers;
      RelativeLayout titleOtherTeachers = rootView.findViewById(id);
      if (titleOtherTeachers == null) {
        break missingId;
      }

      id = R.id.title_teachers;
      RelativeLayout titleTeachers = rootView.findViewById(id);
      if (titleTeachers == null) {
        break missingId;
      }

      id = R.id.tv_liveType;
      TextView tvLiveType = rootView.findViewById(id);
      if (tvLiveType == null) {
        break missingId;
      }

      id = R.id.txt_goto_comment;
      // The last lookup; if it passes, all required views were found and control falls through to
      // the constructor call.
      TextView txtGotoComment = rootView.findViewById(id);
      if (txtGotoComment == null) {
        break missingId;
      }

      // rootView is cast only after every lookup has succeeded, so a missing view is reported
      // before a root of the wrong type would be.
      return new LayoutFragmentCoursedetailinfoBinding((RelativeLayout) rootView, block,
          blockComment, blueblock, blueblock1, commentAllBtn, commentAllLayout, commentCount,
          commentLayout, commentTxt, countdownOnsale, gotoComment, gotoCommentLayout,
          gridLayoutCourseTag, gridLayoutCourseTagBottom, hourPrice, imageViewOrgVip, imageViewVip,
          introduceBottom, introducePackUp, layoutBriefing, layoutComment, layoutCourseTag,
          layoutOrg, layoutOtherTeachers, layoutOverinfo, layoutPack, layoutPrice, layoutPriceInfo,
          layoutTeachers, lineBriefing, lineComment, lineCourseTag, lineOrg, lineOtherTeachers,
          lineTeachers, listComment, onsale, orangeblock, orgLogo, orgName, pinkblock, recyclerview,
          tag1, tag2, tag3, tag4, tag5, tag6, textViewBriefing, textViewCourseType,
          textViewCurrentPrice, textViewDeline, textViewPeriod, textViewPrice, textViewTitle,
          thickLineComment, titleOtherTeachers, titleTeachers, tvLiveType, txtGotoComment);
    }
    // Converts the numeric id into its full resource name, for example
    // "com.veldelin.cus.qiyijy:id/tag3", so the error names the view. getResourceName throws
    // Resources.NotFoundException if the id is not known to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Reports the first missing view at bind time, so a layout that does not match this class
    // fails right away and not later when the field is used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
