/*
 * Binds a three-level tree of practice chapters into a RecyclerView, with one layout per level,
 * and sends a tap on a row's jump icon to NewAnswerActivity with that row's subject id, chapter id
 * and name, plus the adapter's type and chapter flag. The type chosen at construction decides what
 * each row shows. For 1 that is a correct rate and an answered-of-total progress bar; for 0 it is
 * a collected-question count, and for 4 a wrong-question count, each drawn as tinted text. First-
 * and second-level rows toggle their sub-items on tap through the base adapter's expand and
 * collapse, and they record the ids of expanded rows in one static list shared by every instance.
 */
package com.veldelin.exam.adapter;

import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.exam.activity.NewAnswerActivity;
import com.veldelin.exam.bean.ChapterPracticeBean;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

public class PracticeAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * View-type keys. Each item's reported type must be one of these so convert picks the matching
     * layout and cast: TYPE_1 is the top level, TYPE_2 its children and TYPE_3 theirs.
     */
    public static final int TYPE_1 = 0;
    public static final int TYPE_2 = 1;
    public static final int TYPE_3 = 2;
    /**
     * Passed on unchanged to the answer screen as the ischapter extra; nothing else in this
     * adapter reads it.
     */
    private final boolean isChapter;
    /**
     * Display mode, fixed for the adapter's life: 1 shows progress, 0 shows collected counts and 4
     * shows wrong counts. The same value goes out as the exam_type extra.
     */
    private final int type;
    /**
     * Ids of rows the user has expanded, added on expand and removed on collapse. Because it is
     * static, it outlives any one adapter and is shared by all of them, and ids from first- and
     * second-level rows sit together in this one list.
     */
    public static List<Integer> expandedList = new ArrayList<>();

    public PracticeAdapter(List<MultiItemEntity> data, int type, boolean isChapter) {
        super(data);
        this.type = type;
        this.isChapter = isChapter;
        // Registers one layout per view type. The data may mix all three levels as long as each
        // item's reported type matches its bean class.
        addItemType(TYPE_1, R.layout.item_chapter_practice1);
        addItemType(TYPE_2, R.layout.item_chapter_practice2);
        addItemType(TYPE_3, R.layout.item_chapter_practice3);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        // The view type picks both the layout and the cast below. An item whose reported type
        // disagrees with its class would throw ClassCastException at the cast.
        switch (helper.getItemViewType()) {
            case TYPE_1:
                ChapterPracticeBean.DataBean dataBean = (ChapterPracticeBean.DataBean) item;
                helper.setText(R.id.chapter_title, dataBean.getNameIc() + "");
                // Mode 1 shows the progress block and hides the count text, while 0 and 4 do the
                // reverse. Any other value changes neither view.
                switch (type) {
                    case 1:
                        helper.itemView.findViewById(R.id.ll_chapter).setVisibility(View.VISIBLE);
                        helper.itemView.findViewById(R.id.tv_question).setVisibility(View.GONE);
                        // Guards the division below against zero. With nothing answered (as after a
                        // reset) the rate reads 0%, so a rebound row keeps no earlier rate.
                        if (dataBean.getUserAnsweredQuestionTotal() > 0) {
                            // Integer division truncates. For 8 answered with 3 wrong the result
                            // is (8 - 3) * 100 / 8 = 500 / 8 = 62%.
                            helper.setText(R.id.correct_rate, "正确率 " + (dataBean.getUserAnsweredQuestionTotal() -
                                    dataBean.getUserAnsweredWrongQuestionTotal()) * 100 /
                                    dataBean.getUserAnsweredQuestionTotal() + "%");
                        } else {
                            helper.setText(R.id.correct_rate, "正确率 0%");
                        }

                        ProgressBar progressBar = helper.getView(R.id.progress);
                        // Max is set before progress because setProgress clamps to the current
                        // max. Otherwise a recycled bar with a smaller max would cut the value,
                        // and 30 of 50 answered could show as full.
                        progressBar.setMax(dataBean.getQuestionTotal());
                        progressBar.setProgress(dataBean.getUserAnsweredQuestionTotal());
                        helper.setText(R.id.progress_num, dataBean.getUserAnsweredQuestionTotal() +
                                "/" + dataBean.getQuestionTotal());

                        ImageView view=helper.getView(R.id.img_goto_exam);
                        // A chapter with no questions gets the alternate icon and a disabled
                        // button. The true branch re-enables it, so a recycled view bound to a row
                        // that has questions works again.
                        if(dataBean.getQuestionTotal() > 0){
                            view.setImageResource(R.mipmap.img_projectpractice_right);
                            view.setEnabled(true);
                        }else {
                            view.setImageResource(R.mipmap.img_projectpractice_right_enable);
                            view.setEnabled(false);
                        }
                        break;
                    case 4:
                    case 0:
                        helper.itemView.findViewById(R.id.ll_chapter).setVisibility(View.GONE);
                        helper.itemView.findViewById(R.id.tv_question).setVisibility(View.VISIBLE);
                        // In the count modes the arrow always uses the normal icon, whatever the
                        // question total.
                        helper.setImageResource(R.id.img_goto_exam, R.mipmap.img_projectpractice_right);
                        String text;
                        if (type == 0) {
                            text = "共" + dataBean.getUserCollectTotal() + "道收藏";
                        } else {
                            text = "共" + dataBean.getUserAnsweredWrongQuestionTotal() + "道错题";
                        }
                        SpannableStringBuilder builder = new SpannableStringBuilder(text);
                        ForegroundColorSpan _1920 = new ForegroundColorSpan(mContext.getResources().getColor(R.color.gray_999999));
                        ForegroundColorSpan _2030 = new ForegroundColorSpan(mContext.getResources().getColor(R.color.blue_00AAFF));
                        // The text is one leading character, then the count, then a suffix that
                        // starts at the first '道'. For a count of 12 the text has length 6 and
                        // indexOf gives 3, so [0,1) is gray, [1,3) blue (the digits "12") and
                        // [3,6) gray.
                        builder.setSpan(_1920, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        builder.setSpan(_2030, 1, text.indexOf("道"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        builder.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.gray_999999)), text.indexOf("道"), text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        helper.setText(R.id.tv_question, builder);
                        break;
                }
                // Set on every bind, so a recycled view always launches for the bean it now shows.
                // The captured dataBean supplies the extras at tap time.
                helper.itemView.findViewById(R.id.img_goto_exam).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, NewAnswerActivity.class);
                        intent.putExtra("exam_subjectId", dataBean.getSubjectIdIc());
                        intent.putExtra("exam_chapterId", dataBean.getIdIc());
                        intent.putExtra("exam_chaptername", dataBean.getNameIc());
                        intent.putExtra("exam_type", type);
                        intent.putExtra("ischapter", isChapter);
                        mContext.startActivity(intent);
                    }
                });
                // The arrow shows only when the row has children, and its icon follows the
                // expanded flag. INVISIBLE rather than GONE keeps the arrow's space in the row.
                ImageView img = helper.getView(R.id.chapter_open);
                if (dataBean.hasSubItem()) {
                    img.setVisibility(View.VISIBLE);
                    if (dataBean.isExpanded()) {
                        img.setImageResource(R.mipmap.chapter_pack);
                    } else {
                        img.setImageResource(R.mipmap.chapter_open);
                    }
                } else {
                    img.setVisibility(View.INVISIBLE);
                }
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read when tapped, not when bound, so it stays right
                        // after earlier expands or collapses have inserted or removed rows above.
                        int position = helper.getAdapterPosition();
                        if (dataBean.isExpanded()) {
                            // The icon is switched by hand before the list changes, so the tapped
                            // row shows its new state at once.
                            helper.setImageResource(R.id.chapter_open, R.mipmap.chapter_open);
                            // collapse and expand are base-adapter calls that remove or insert
                            // this item's sub-items directly below the given position.
                            collapse(position);
                            // The cast makes Java call remove(Object), which drops the id by
                            // value. An int argument would pick remove(int) instead and treat the
                            // id as an index.
                            expandedList.remove((Object) dataBean.getIdIc());
                        } else {
                            helper.setImageResource(R.id.chapter_open, R.mipmap.chapter_pack);
                            expand(position);
                            // The contains check keeps each id in the list at most once, so a
                            // single remove on collapse clears it.
                            if (!expandedList.contains(dataBean.getIdIc())) {
                                expandedList.add(dataBean.getIdIc());
                            }
                        }
                    }
                });
                break;
            case TYPE_2:
                // Second-level rows follow the same type rules as the first level, but they bind
                // from the child bean and use their own arrow view.
                ChapterPracticeBean.DataBean.ChildListBeanX childListBeanX = (ChapterPracticeBean.DataBean.ChildListBeanX) item;
                helper.setText(R.id.chapter_title, childListBeanX.getNameIc() + "");
                switch (type) {
                    case 4:
                    case 0:
                        helper.itemView.findViewById(R.id.ll_chapter).setVisibility(View.GONE);
                        helper.itemView.findViewById(R.id.tv_question).setVisibility(View.VISIBLE);
                        helper.setImageResource(R.id.img_goto_exam, R.mipmap.img_projectpractice_right);
                        String text;
                        if (type == 0) {
                            text = "共" + childListBeanX.getUserCollectTotal() + "道收藏";
                        } else {
                            text = "共" + childListBeanX.getUserAnsweredWrongQuestionTotal() + "道错题";
                        }
                        SpannableStringBuilder builder = new SpannableStringBuilder(text);
                        ForegroundColorSpan _1920 = new ForegroundColorSpan(mContext.getResources().getColor(R.color.gray_999999));
                        ForegroundColorSpan _2030 = new ForegroundColorSpan(mContext.getResources().getColor(R.color.blue_00AAFF));
                        builder.setSpan(_1920, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        builder.setSpan(_2030, 1, text.indexOf("道"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        builder.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.gray_999999)), text.indexOf("道"), text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        helper.setText(R.id.tv_question, builder);
                        break;
                    case 1:
                        helper.itemView.findViewById(R.id.ll_chapter).setVisibility(View.VISIBLE);
                        helper.itemView.findViewById(R.id.tv_question).setVisibility(View.GONE);

                        // Same truncated percentage as the top level, with the same guard for rows
                        // that have nothing answered.
                        if (childListBeanX.getUserAnsweredQuestionTotal() > 0) {
                            helper.setText(R.id.correct_rate,"正确率 "+(childListBeanX.getUserAnsweredQuestionTotal() -
                                    childListBeanX.getUserAnsweredWrongQuestionTotal()) * 100 /
                                    childListBeanX.getUserAnsweredQuestionTotal() + "%");
                        } else {
                            helper.setText(R.id.correct_rate, "正确率 0%");
                        }
                        ProgressBar progressBar = helper.getView(R.id.progress);
                        // Max again comes before progress so the clamp uses this row's total.
                        progressBar.setMax(childListBeanX.getQuestionTotal());
                        progressBar.setProgress(childListBeanX.getUserAnsweredQuestionTotal());
                        helper.setText(R.id.progress_num, childListBeanX.getUserAnsweredQuestionTotal() +
                                "/" + childListBeanX.getQuestionTotal());
                        ImageView view=helper.getView(R.id.img_goto_exam);
                        // Same enable rule as the top level: with zero questions the button is
                        // disabled and gets the alternate icon.
                        if(childListBeanX.getQuestionTotal() > 0){
                            view.setImageResource(R.mipmap.img_projectpractice_right);
                            view.setEnabled(true);
                        }else {
                            view.setImageResource(R.mipmap.img_projectpractice_right_enable);
                            view.setEnabled(false);
                        }
                        break;
                }
                // Launches with this child's own subject id, chapter id and name rather than its
                // parent's.
                helper.itemView.findViewById(R.id.img_goto_exam).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, NewAnswerActivity.class);
                        intent.putExtra("exam_subjectId", childListBeanX.getSubjectIdIc());
                        intent.putExtra("exam_chapterId", childListBeanX.getIdIc());
                        intent.putExtra("exam_chaptername", childListBeanX.getNameIc());
                        intent.putExtra("exam_type", type);
                        intent.putExtra("ischapter", isChapter);
                        mContext.startActivity(intent);
                    }
                });
                // chapter_open2 is this level's arrow view. The row tap below updates that same
                // view.
                ImageView imgDown2 = helper.getView(R.id.chapter_open2);
                if (childListBeanX.hasSubItem()) {
                    imgDown2.setVisibility(View.VISIBLE);
                    if (childListBeanX.isExpanded()) {
                        imgDown2.setImageResource(R.mipmap.chapter_pack);
                    } else {
                        imgDown2.setImageResource(R.mipmap.chapter_open);
                    }
                } else {
                    imgDown2.setVisibility(View.INVISIBLE);
                }
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Read at tap time for the same reason as at the top level.
                        int position = helper.getAdapterPosition();
                        if (childListBeanX.isExpanded()) {
                            helper.setImageResource(R.id.chapter_open2, R.mipmap.chapter_open);
                            collapse(position);
                            // The Object cast again forces removal by value, not by index.
                            expandedList.remove((Object) childListBeanX.getIdIc());
                        } else {
                            helper.setImageResource(R.id.chapter_open2, R.mipmap.chapter_pack);
                            expand(position);
                            // Keeps the id unique in the shared list, just as the top level does.
                            if (!expandedList.contains(childListBeanX.getIdIc())) {
                                expandedList.add(childListBeanX.getIdIc());
                            }
                        }


                    }
                });
                break;
            case TYPE_3:
                // Third-level rows are leaves here. They bind the title, counts and jump button
                // but set up no arrow or row tap, so nothing expands below them.
                ChapterPracticeBean.DataBean.ChildListBeanX.ChildListBean childListBean = (ChapterPracticeBean.DataBean.ChildListBeanX.ChildListBean) item;
                helper.setText(R.id.chapter_title, childListBean.getNameIc() + "");
                switch (type) {
                    case 4:
                    case 0:
                        helper.itemView.findViewById(R.id.ll_chapter).setVisibility(View.GONE);
                        helper.itemView.findViewById(R.id.tv_question).setVisibility(View.VISIBLE);
                        // Count modes for the leaf level use the same text layout and spans as the
                        // levels above.
                        helper.setImageResource(R.id.img_goto_exam, R.mipmap.img_projectpractice_right);
                        String text;
                        if (type == 0) {
                            text = "共" + childListBean.getUserCollectTotal() + "道收藏";
                        } else {
                            text = "共" + childListBean.getUserAnsweredWrongQuestionTotal() + "道错题";
                        }
                        SpannableStringBuilder builder = new SpannableStringBuilder(text);
                        ForegroundColorSpan _1920 = new ForegroundColorSpan(mContext.getResources().getColor(R.color.gray_999999));
                        ForegroundColorSpan _2030 = new ForegroundColorSpan(mContext.getResources().getColor(R.color.blue_00AAFF));
                        builder.setSpan(_1920, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        builder.setSpan(_2030, 1, text.indexOf("道"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        builder.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.gray_999999)), text.indexOf("道"), text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        helper.setText(R.id.tv_question, builder);
                        break;
                    case 1:
                        helper.itemView.findViewById(R.id.ll_chapter).setVisibility(View.VISIBLE);
                        helper.itemView.findViewById(R.id.tv_question).setVisibility(View.GONE);
                        // Guards the division against zero, and rounds down the same way as the
                        // other levels.
                        if (childListBean.getUserAnsweredQuestionTotal() > 0) {
                            helper.setText(R.id.correct_rate, "正确率 "+ (childListBean.getUserAnsweredQuestionTotal() -
                                    childListBean.getUserAnsweredWrongQuestionTotal()) * 100 /
                                    childListBean.getUserAnsweredQuestionTotal() + "%");
                        } else {
                            helper.setText(R.id.correct_rate, "正确率 0%");
                        }

                        ProgressBar progressBar = helper.getView(R.id.progress);
                        // Max first so setProgress is clamped against this row's own total.
                        progressBar.setMax(childListBean.getQuestionTotal());
                        progressBar.setProgress(childListBean.getUserAnsweredQuestionTotal());
                        helper.setText(R.id.progress_num, childListBean.getUserAnsweredQuestionTotal() + "/" + childListBean.getQuestionTotal());
                        ImageView view=helper.getView(R.id.img_goto_exam);
                        if(childListBean.getQuestionTotal() > 0){
                            view.setImageResource(R.mipmap.img_projectpractice_right);
                            view.setEnabled(true);
                        }else {
                            view.setImageResource(R.mipmap.img_projectpractice_right_enable);
                            view.setEnabled(false);
                        }
                        break;
                }
                helper.itemView.findViewById(R.id.img_goto_exam).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The leaf's own ids and name go out as extras, together with the
                        // adapter's type and flag.
                        Intent intent = new Intent(mContext, NewAnswerActivity.class);
                        intent.putExtra("exam_subjectId", childListBean.getSubjectIdIc());
                        intent.putExtra("exam_chapterId", childListBean.getIdIc());
                        intent.putExtra("exam_chaptername", childListBean.getNameIc());
                        intent.putExtra("exam_type", type);
                        intent.putExtra("ischapter", isChapter);
                        mContext.startActivity(intent);
                    }
                });
                break;
        }

    }
}
