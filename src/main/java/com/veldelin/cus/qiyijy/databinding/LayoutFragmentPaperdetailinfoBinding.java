/*
 * Wraps the inflated paper-detail layout, whose root is a RelativeLayout, in an object that
 * exposes thirty-eight of its child views as final fields, so callers need no lookups of their
 * own. Callers can inflate the layout through either inflate overload, or they can hand an already
 * inflated view to bind. Both paths end in bind, which looks each child up by resource id in a
 * fixed order and passes them all to the private constructor. Every field is non-null once an
 * instance exists, because bind throws rather than build a partial object when any id is absent
 * from the tree.
 */
package com.veldelin.cus.qiyijy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldelin.cus.qiyijy.R;

/**
 * It keeps no state beyond the view references set once in the constructor, so one instance stays
 * tied to the single view tree it was bound to.
 */
public final class LayoutFragmentPaperdetailinfoBinding implements ViewBinding {
  /**
   * This is the root of the inflated layout, kept private and handed out through getRoot. Bind
   * obtains it by casting the view it was given, so the layout's top-level element must be a
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View blueBlock;

  @NonNull
  public final View blueBlock2;

  @NonNull
  public final View blueBlock3;

  /**
   * The five gridLayout fields are typed LinearLayout, so any code that adds or arranges children
   * in them works under LinearLayout rules.
   */
  @NonNull
  public final LinearLayout gridLayoutPaperTag;

  @NonNull
  public final LinearLayout gridLayoutPaperTagBottom;

  @NonNull
  public final LinearLayout gridLayoutTopic;

  @NonNull
  public final LinearLayout gridLayoutTopicBottom;

  @NonNull
  public final LinearLayout gridLayoutTopicMiddle;

  @NonNull
  public final RelativeLayout layoutInfo;

  @NonNull
  public final RelativeLayout layoutIntroduction;

  @NonNull
  public final RelativeLayout layoutOrg;

  @NonNull
  public final RelativeLayout layoutPaperTag;

  @NonNull
  public final RelativeLayout layoutTopic;

  @NonNull
  public final View lineIntroduction;

  @NonNull
  public final View lineOrg;

  @NonNull
  public final View linePaperTag;

  @NonNull
  public final View lineTopic;

  @NonNull
  public final ImageView orgLogo;

  @NonNull
  public final TextView orgName;

  @NonNull
  public final TextView paperIntroduction;

  @NonNull
  public final TextView paperPrice;

  @NonNull
  public final TextView paperTitle;

  @NonNull
  public final TextView questionNumber;

  /**
   * Tag1 through tag6 are six separate fields rather than an array, so code that fills them by
   * position must name each one. Adding a seventh needs a new id in the layout, a field, a
   * constructor parameter and a lookup in bind.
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
   * TopicTag1 through topicTag9 follow the same pattern with nine fields, and each must exist in
   * the layout or bind fails.
   */
  @NonNull
  public final TextView topicTag1;

  @NonNull
  public final TextView topicTag2;

  @NonNull
  public final TextView topicTag3;

  @NonNull
  public final TextView topicTag4;

  @NonNull
  public final TextView topicTag5;

  @NonNull
  public final TextView topicTag6;

  @NonNull
  public final TextView topicTag7;

  @NonNull
  public final TextView topicTag8;

  @NonNull
  public final TextView topicTag9;

  /**
   * Only bind calls this constructor, after every lookup has succeeded, so each argument is
   * non-null. The parameter order must match the argument order at the single call in bind. Many
   * parameters share a type, so a swap would still compile and would store views in the wrong
   * fields.
   */
  private LayoutFragmentPaperdetailinfoBinding(@NonNull RelativeLayout rootView,
      @NonNull View blueBlock, @NonNull View blueBlock2, @NonNull View blueBlock3,
      @NonNull LinearLayout gridLayoutPaperTag, @NonNull LinearLayout gridLayoutPaperTagBottom,
      @NonNull LinearLayout gridLayoutTopic, @NonNull LinearLayout gridLayoutTopicBottom,
      @NonNull LinearLayout gridLayoutTopicMiddle, @NonNull RelativeLayout layoutInfo,
      @NonNull RelativeLayout layoutIntroduction, @NonNull RelativeLayout layoutOrg,
      @NonNull RelativeLayout layoutPaperTag, @NonNull RelativeLayout layoutTopic,
      @NonNull View lineIntroduction, @NonNull View lineOrg, @NonNull View linePaperTag,
      @NonNull View lineTopic, @NonNull ImageView orgLogo, @NonNull TextView orgName,
      @NonNull TextView paperIntroduction, @NonNull TextView paperPrice,
      @NonNull TextView paperTitle, @NonNull TextView questionNumber, @NonNull TextView tag1,
      @NonNull TextView tag2, @NonNull TextView tag3, @NonNull TextView tag4,
      @NonNull TextView tag5, @NonNull TextView tag6, @NonNull TextView topicTag1,
      @NonNull TextView topicTag2, @NonNull TextView topicTag3, @NonNull TextView topicTag4,
      @NonNull TextView topicTag5, @NonNull TextView topicTag6, @NonNull TextView topicTag7,
      @NonNull TextView topicTag8, @NonNull TextView topicTag9) {
    this.rootView = rootView;
    this.blueBlock = blueBlock;
    this.blueBlock2 = blueBlock2;
    this.blueBlock3 = blueBlock3;
    this.gridLayoutPaperTag = gridLayoutPaperTag;
    this.gridLayoutPaperTagBottom = gridLayoutPaperTagBottom;
    this.gridLayoutTopic = gridLayoutTopic;
    this.gridLayoutTopicBottom = gridLayoutTopicBottom;
    this.gridLayoutTopicMiddle = gridLayoutTopicMiddle;
    this.layoutInfo = layoutInfo;
    this.layoutIntroduction = layoutIntroduction;
    this.layoutOrg = layoutOrg;
    this.layoutPaperTag = layoutPaperTag;
    this.layoutTopic = layoutTopic;
    this.lineIntroduction = lineIntroduction;
    this.lineOrg = lineOrg;
    this.linePaperTag = linePaperTag;
    this.lineTopic = lineTopic;
    this.orgLogo = orgLogo;
    this.orgName = orgName;
    this.paperIntroduction = paperIntroduction;
    this.paperPrice = paperPrice;
    this.paperTitle = paperTitle;
    this.questionNumber = questionNumber;
    this.tag1 = tag1;
    this.tag2 = tag2;
    this.tag3 = tag3;
    this.tag4 = tag4;
    this.tag5 = tag5;
    this.tag6 = tag6;
    this.topicTag1 = topicTag1;
    this.topicTag2 = topicTag2;
    this.topicTag3 = topicTag3;
    this.topicTag4 = topicTag4;
    this.topicTag5 = topicTag5;
    this.topicTag6 = topicTag6;
    this.topicTag7 = topicTag7;
    this.topicTag8 = topicTag8;
    this.topicTag9 = topicTag9;
  }

  /**
   * Returns the RelativeLayout this binding was built from, the same object on every call, as the
   * ViewBinding contract requires.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout attributes have no parent to build LayoutParams
   * from. The view is left detached, and the caller must add getRoot to a container.
   */
  @NonNull
  public static LayoutFragmentPaperdetailinfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because the view is added to it
   * directly.
   */
  @NonNull
  public static LayoutFragmentPaperdetailinfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params for the root from parent
    // while still returning the inflated root. With true, LayoutInflater would return parent
    // instead, and bind would then search the wrong view and cast parent to RelativeLayout.
    View root = inflater.inflate(R.layout.layout_fragment_paperdetailinfo, parent, false);
    // Attaching by hand after inflation keeps the returned view as the layout root. addView
    // appends it as the last child of parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds a view that already holds this layout. rootView must be the layout's RelativeLayout
   * root, because the cast on success needs it, and every listed id must be found in it or its
   * descendants.
   */
  @NonNull
  public static LayoutFragmentPaperdetailinfoBinding bind(@NonNull View rootView) {
    // Id records the id being searched for, so that after a failed lookup leaves the labeled block
    // it still names the missing view.
    int id;
    // Each failed lookup breaks out of this labeled block, which skips the return and falls
    // through to the error path below. The lookups run in a fixed order, so when several ids are
    // absent, only the first missing one in that order is reported.
    missingId: {
      id = R.id.blue_block;
      View blueBlock = rootView.findViewById(id);
      if (blueBlock == null) {
        break missingId;
      }

      id = R.id.blue_block2;
      View blueBlock2 = rootView.findViewById(id);
      if (blueBlock2 == null) {
        break missingId;
      }

      id = R.id.blue_block3;
      View blueBlock3 = rootView.findViewById(id);
      if (blueBlock3 == null) {
        break missingId;
      }

      id = R.id.gridLayout_paperTag;
      LinearLayout gridLayoutPaperTag = rootView.findViewById(id);
      if (gridLayoutPaperTag == null) {
        break missingId;
      }

      id = R.id.gridLayout_paperTag_bottom;
      LinearLayout gridLayoutPaperTagBottom = rootView.findViewById(id);
      if (gridLayoutPaperTagBottom == null) {
        break missingId;
      }

      id = R.id.gridLayout_topic;
      LinearLayout gridLayoutTopic = rootView.findViewById(id);
      if (gridLayoutTopic == null) {
        break missingId;
      }

      id = R.id.gridLayout_topic_bottom;
      LinearLayout gridLayoutTopicBottom = rootView.findViewById(id);
      if (gridLayoutTopicBottom == null) {
        break missingId;
      }

      id = R.id.gridLayout_topic_middle;
      LinearLayout gridLayoutTopicMiddle = rootView.findViewById(id);
      if (gridLayoutTopicMiddle == null) {
        break missingId;
      }

      id = R.id.layout_info;
      RelativeLayout layoutInfo = rootView.findViewById(id);
      if (layoutInfo == null) {
        break missingId;
      }

      id = R.id.layout_introduction;
      RelativeLayout layoutIntroduction = rootView.findViewById(id);
      if (layoutIntroduction == null) {
        break missingId;
      }

      id = R.id.layout_org;
      RelativeLayout layoutOrg = rootView.findViewById(id);
      if (layoutOrg == null) {
        break missingId;
      }

      id = R.id.layout_paperTag;
      RelativeLayout layoutPaperTag = rootView.findViewById(id);
      if (layoutPaperTag == null) {
        break missingId;
      }

      id = R.id.layout_topic;
      RelativeLayout layoutTopic = rootView.findViewById(id);
      if (layoutTopic == null) {
        break missingId;
      }

      id = R.id.line_introduction;
      View lineIntroduction = rootView.findViewById(id);
      if (lineIntroduction == null) {
        break missingId;
      }

      id = R.id.line_org;
      View lineOrg = rootView.findViewById(id);
      if (lineOrg == null) {
        break missingId;
      }

      id = R.id.line_paperTag;
      View linePaperTag = rootView.findViewById(id);
      if (linePaperTag == null) {
        break missingId;
      }

      id = R.id.line_topic;
      View lineTopic = rootView.findViewById(id);
      if (lineTopic == null) {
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

      id = R.id.paper_introduction;
      TextView paperIntroduction = rootView.findViewById(id);
      if (paperIntroduction == null) {
        break missingId;
      }

      id = R.id.paper_Price;
      TextView paperPrice = rootView.findViewById(id);
      if (paperPrice == null) {
        break missingId;
      }

      id = R.id.paper_title;
      TextView paperTitle = rootView.findViewById(id);
      if (paperTitle == null) {
        break missingId;
      }

      id = R.id.question_number;
      TextView questionNumber = rootView.findViewById(id);
      if (questionNumber == null) {
        break missingId;
      }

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

      id = R.id.topic_tag1;
      TextView topicTag1 = rootView.findViewById(id);
      if (topicTag1 == null) {
        break missingId;
      }

      id = R.id.topic_tag2;
      TextView topicTag2 = rootView.findViewById(id);
      if (topicTag2 == null) {
        break missingId;
      }

      id = R.id.topic_tag3;
      TextView topicTag3 = rootView.findViewById(id);
      if (topicTag3 == null) {
        break missingId;
      }

      id = R.id.topic_tag4;
      TextView topicTag4 = rootView.findViewById(id);
      if (topicTag4 == null) {
        break missingId;
      }

      id = R.id.topic_tag5;
      TextView topicTag5 = rootView.findViewById(id);
      if (topicTag5 == null) {
        break missingId;
      }

      id = R.id.topic_tag6;
      TextView topicTag6 = rootView.findViewById(id);
      if (topicTag6 == null) {
        break missingId;
      }

      id = R.id.topic_tag7;
      TextView topicTag7 = rootView.findViewById(id);
      if (topicTag7 == null) {
        break missingId;
      }

      id = R.id.topic_tag8;
      TextView topicTag8 = rootView.findViewById(id);
      if (topicTag8 == null) {
        break missingId;
      }

      id = R.id.topic_tag9;
      TextView topicTag9 = rootView.findViewById(id);
      if (topicTag9 == null) {
        break missingId;
      }

      // This line is reached only when all thirty-eight lookups returned non-null. The cast
      // assumes the layout root is a RelativeLayout and throws ClassCastException otherwise.
      return new LayoutFragmentPaperdetailinfoBinding((RelativeLayout) rootView, blueBlock,
          blueBlock2, blueBlock3, gridLayoutPaperTag, gridLayoutPaperTagBottom, gridLayoutTopic,
          gridLayoutTopicBottom, gridLayoutTopicMiddle, layoutInfo, layoutIntroduction, layoutOrg,
          layoutPaperTag, layoutTopic, lineIntroduction, lineOrg, linePaperTag, lineTopic, orgLogo,
          orgName, paperIntroduction, paperPrice, paperTitle, questionNumber, tag1, tag2, tag3,
          tag4, tag5, tag6, topicTag1, topicTag2, topicTag3, topicTag4, topicTag5, topicTag6,
          topicTag7, topicTag8, topicTag9);
    }
    // Turns the numeric id into its resource name, in the form package:id/name, so the message is
    // readable. For example, if topic_tag4 is absent, the lookups through topic_tag3 succeed, id
    // still holds R.id.topic_tag4, and the message ends in id/topic_tag4.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means no binding with a null field can ever exist, and callers see the failure
    // at bind time rather than at a later field access.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
