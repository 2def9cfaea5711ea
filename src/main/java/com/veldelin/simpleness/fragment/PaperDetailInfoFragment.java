/*
 * Shows one paper's details (title, price, question count, introduction, organization logo and
 * name, question-type tags and paper tags) inside a scroll view that registers with an outer
 * scroller. onCreateView builds the view tree only on the first call and caches the scroll view
 * and its child views in fields. Later calls detach the cached scroll view from its old parent and
 * return it again. initUI runs on every call and reads all values from
 * PaperDetailContext.paperInfo, so that object must be filled before the view is created. Tapping
 * the organization row opens its home page in WebActivity, after network and login checks.
 */
package com.veldelin.simpleness.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.activity.WebActivity;
import com.veldelin.simpleness.app.AppContext;
import com.veldelin.simpleness.http.UrlHelper;
import com.veldelin.simpleness.utils.IntentUtils;
import com.veldelin.simpleness.utils.ToastUtils;
import com.veldelin.simpleness.utils.UIUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.culiu.mhvp.core.InnerScrollView;
import com.culiu.mhvp.core.InnerScroller;

import java.util.ArrayList;
import java.util.List;

public class PaperDetailInfoFragment extends BaseMagicFragment {

    private AppContext appContext;

    private TextView paper_title;
    private TextView question_number;
    private TextView paper_Price;
    private TextView paper_introduction;
    private ImageView orgLogo;
    private TextView orgName;

    private LinearLayout gridLayout_topic;
    private LinearLayout gridLayout_paperTag;
    private LinearLayout gridLayout_topic_middle;
    private LinearLayout gridLayout_topic_bottom;
    private LinearLayout gridLayout_paperTag_bottom;

    private RelativeLayout layout_topic;
    private RelativeLayout layout_paperTag;
    private View line_topic;
    private View line_paperTag;

    private InnerScrollView mScrollView;

    /**
     * Fixed pools of TextViews from the layout, six for paper tags and seven for question types;
     * list index i is filled from element i of the matching list in paperInfo, so entries beyond
     * the pool size are not shown.
     */
    private List<TextView> tags;
    private List<TextView> topicTags;


    @Override
    public InnerScroller getInnerScroller() {
        // Null until onCreateView has run once, because the scroll view is created only there.
        return mScrollView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        appContext = (AppContext) getActivity().getApplication();

        // A view can have only one parent, so the cached scroll view must leave its old container
        // before it is returned, or adding it to the new container throws IllegalStateException.
        if (mScrollView != null
                && mScrollView.getParent() != null) {
            // Reuse the existing scroll view: detach it from its previous parent
            ((ViewGroup) mScrollView.getParent()).removeView(mScrollView);
        } else {
            // Inflated with attachToRoot false, because the container attaches whatever
            // onCreateView returns.
            mScrollView = (InnerScrollView) inflater.inflate(R.layout.fragment_scrollview, container, false);

            View contentView = inflater.inflate(R.layout.layout_fragment_paperdetailinfo, mScrollView, false);
            paper_title = (TextView) contentView.findViewById(R.id.paper_title);
            question_number = (TextView) contentView.findViewById(R.id.question_number);
            paper_Price = (TextView) contentView.findViewById(R.id.paper_Price);
            orgName = (TextView) contentView.findViewById(R.id.orgName);
            orgLogo = (ImageView) contentView.findViewById(R.id.orgLogo);
            contentView.findViewById(R.id.layout_org).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A positive netSchoolId makes the tap do nothing. Otherwise the checks run in
                    // order (network, then login) and each one returns early before the activity
                    // starts.
                    if (UrlHelper.netSchoolId > 0) {
                        return;
                    }
                    if (!UIUtils.isNetworkAvailable()) {
                        ToastUtils.makeErrorToast(appContext, getResources().getString(R.string.network_not_connected), Toast.LENGTH_SHORT);
                        return;
                    }
                    if (!appContext.isLogin()) {
                        IntentUtils.goToLogin(courseDetailContext);
                        return;
                    }
                    Intent intent = new Intent(PaperDetailContext, WebActivity.class);
                    intent.putExtra("orgName", PaperDetailContext.paperInfo.getOrgName());
                    // The organization id from paperInfo is cast to int before it is passed to
                    // UrlHelper to build the home-page address.
                    intent.putExtra("webUrl", UrlHelper.getNetSchoolHomeUrl(appContext, (int)PaperDetailContext.paperInfo.getOrgId()));
                    startActivity(intent);
                }
            });
            paper_introduction = (TextView) contentView.findViewById(R.id.paper_introduction);

            line_topic = contentView.findViewById(R.id.line_topic);
            layout_topic = (RelativeLayout) contentView.findViewById(R.id.layout_topic);
            gridLayout_topic = (LinearLayout) contentView.findViewById(R.id.gridLayout_topic);
            gridLayout_topic_middle = (LinearLayout) contentView.findViewById(R.id.gridLayout_topic_middle);
            gridLayout_topic_bottom = (LinearLayout) contentView.findViewById(R.id.gridLayout_topic_bottom);

            line_paperTag = contentView.findViewById(R.id.line_paperTag);
            layout_paperTag = (RelativeLayout) contentView.findViewById(R.id.layout_paperTag);
            gridLayout_paperTag = (LinearLayout) contentView.findViewById(R.id.gridLayout_paperTag);
            gridLayout_paperTag_bottom = (LinearLayout) contentView.findViewById(R.id.gridLayout_paperTag_bottom);


            TextView topic_tag1 = (TextView) contentView.findViewById(R.id.topic_tag1);
            TextView topic_tag2 = (TextView) contentView.findViewById(R.id.topic_tag2);
            TextView topic_tag3 = (TextView) contentView.findViewById(R.id.topic_tag3);
            TextView topic_tag4 = (TextView) contentView.findViewById(R.id.topic_tag4);
            TextView topic_tag5 = (TextView) contentView.findViewById(R.id.topic_tag5);
            TextView topic_tag6 = (TextView) contentView.findViewById(R.id.topic_tag6);
            TextView topic_tag7 = (TextView) contentView.findViewById(R.id.topic_tag7);
            // The order in which the tags are added must match the order of the rows in the
            // layout. initUI hides the middle row for up to three types and the bottom row for up
            // to six, assuming the earlier slots sit in the earlier rows.
            topicTags = new ArrayList<>();
            topicTags.add(topic_tag1);
            topicTags.add(topic_tag2);
            topicTags.add(topic_tag3);
            topicTags.add(topic_tag4);
            topicTags.add(topic_tag5);
            topicTags.add(topic_tag6);
            topicTags.add(topic_tag7);


            TextView tag1 = (TextView) contentView.findViewById(R.id.tag1);
            TextView tag2 = (TextView) contentView.findViewById(R.id.tag2);
            TextView tag3 = (TextView) contentView.findViewById(R.id.tag3);
            TextView tag4 = (TextView) contentView.findViewById(R.id.tag4);
            TextView tag5 = (TextView) contentView.findViewById(R.id.tag5);
            TextView tag6 = (TextView) contentView.findViewById(R.id.tag6);

            tags = new ArrayList<>();
            tags.add(tag1);
            tags.add(tag2);
            tags.add(tag3);
            tags.add(tag4);
            tags.add(tag5);
            tags.add(tag6);

            mScrollView.setContentView(contentView);
            // Registration with the inherited outer scroller and index happens only when the view
            // is first built; a reused scroll view stays registered.
            mScrollView.register2Outer(mOuterScroller, mIndex);


        }

        // Runs on both the new and the reused path, so the texts are reset from the current
        // paperInfo every time the view is created.
        initUI();
        return mScrollView;
    }

    private void initUI() {


        paper_title.setText(PaperDetailContext.paperInfo.getName());

        double paperOldPrice = PaperDetailContext.paperInfo.getPrice();
        // An exact comparison with zero: a price of 0 shows the free-paper label, while any other
        // value, even 0.001, goes through UIUtils.formatTwoDecimal with the 元 suffix.
        if (paperOldPrice != 0){
            paper_Price.setText(UIUtils.formatTwoDecimal(paperOldPrice) + "元");
        } else {
            paper_Price.setText("免费试卷");
        }

        // The count is joined to the 题 suffix, for example 20 becomes "20题".
        question_number.setText(PaperDetailContext.paperInfo.getQuestionCount() + "题");

        paper_introduction.setText(PaperDetailContext.paperInfo.getIntroduce());

        // A null or empty logo URL sets the default user drawable directly. Otherwise Glide shows
        // the same drawable while loading and if loading fails.
        if(!TextUtils.isEmpty(PaperDetailContext.paperInfo.getLogoUrl())){
            Glide.with(PaperDetailContext)
                    .load(PaperDetailContext.paperInfo.getLogoUrl())
                    .placeholder(R.drawable.user)
                    .error(R.drawable.user)
                    .into(orgLogo);
        }else {
            orgLogo.setImageResource(R.drawable.user);
        }
        orgName.setText(PaperDetailContext.paperInfo.getOrgName());

        // Records whether the question-type section is shown. The paper-tag branch below reads it
        // to decide which divider to hide.
        boolean topic = false;
        if (PaperDetailContext.paperInfo.getTopicTypesList() != null && PaperDetailContext.paperInfo.getTopicTypesList().size() > 0){
            topic = true;
            // Hides rows by list size. For example, 2 types hide both the middle and bottom rows,
            // 5 types hide only the bottom row, and 7 types keep all three.
            if(PaperDetailContext.paperInfo.getTopicTypesList().size()<=3){
                gridLayout_topic_middle.setVisibility(View.GONE);
                gridLayout_topic_bottom.setVisibility(View.GONE);
            } else if(PaperDetailContext.paperInfo.getTopicTypesList().size()<=6){
                gridLayout_topic_bottom.setVisibility(View.GONE);
            }
            // Bounded by both sizes, so a list of nine types fills only the seven slots. A code
            // outside 1–7 leaves its slot visible with the text it already has.
            for(int i=0; i<PaperDetailContext.paperInfo.getTopicTypesList().size() && i<topicTags.size(); i++){
                topicTags.get(i).setVisibility(View.VISIBLE);
                // Switching on an Integer element unboxes it, so a null element would throw
                // NullPointerException.
                switch (PaperDetailContext.paperInfo.getTopicTypesList().get(i)){
                    case 1 :
                        topicTags.get(i).setText("单选题");
                        break;
                    case 2 :
                        topicTags.get(i).setText("多选题");
                        break;
                    case 3 :
                        topicTags.get(i).setText("是非题");
                        break;
                    case 4 :
                        topicTags.get(i).setText("填空题");
                        break;
                    case 5 :
                        topicTags.get(i).setText("问答题");
                        break;
                    case 6 :
                        topicTags.get(i).setText("完形填空题");
                        break;
                    case 7 :
                        topicTags.get(i).setText("综合题");
                        break;
                }
            }
        } else {
            // With no question types, the header, the grid and the paper-tag divider are all
            // removed.
            layout_topic.setVisibility(View.GONE);
            gridLayout_topic.setVisibility(View.GONE);
            line_paperTag.setVisibility(View.GONE);

        }
        if (PaperDetailContext.paperInfo.getTagList() != null && PaperDetailContext.paperInfo.getTagList().size() > 0){
            // For up to three tags the bottom row is hidden; the loop below fills at most six
            // slots.
            if(PaperDetailContext.paperInfo.getTagList().size()<=3){
                gridLayout_paperTag_bottom.setVisibility(View.GONE);
            }
            for(int i=0; i<PaperDetailContext.paperInfo.getTagList().size() && i<tags.size(); i++){
                tags.get(i).setVisibility(View.VISIBLE);
                tags.get(i).setText(PaperDetailContext.paperInfo.getTagList().get(i));
            }
        } else{
            layout_paperTag.setVisibility(View.GONE);
            gridLayout_paperTag.setVisibility(View.GONE);
            // If the question types are shown, only the paper-tag divider is removed. Otherwise
            // that divider is already GONE, and the topic divider is made INVISIBLE, so it keeps
            // its space but draws nothing.
            if (topic) {
                line_paperTag.setVisibility(View.GONE);
            } else {
                line_topic.setVisibility(View.INVISIBLE);
            }
        }



    }

    private String oneDecimalPlaces(double number){
        // Rounds to two decimals through String.format and then parses the result back to a
        // double, so trailing zeros are lost. For example, 3.456 gives "3.46" and 3.5 gives "3.5".
        double decimalPointNumber=Double.parseDouble(String.format("%.2f",number));
        return decimalPointNumber+"";
    }




}
