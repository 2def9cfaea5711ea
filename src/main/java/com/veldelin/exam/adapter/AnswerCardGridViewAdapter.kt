/*
 * Colors each numbered cell of an answer-card grid by looking up the user's answer in the app-wide
 * answerQuestion map. The lookup key is the string in mQuestionPosition at the cell's position.
 * With no usable answer the cell is drawn unselected, and when mIsRealOrMockAnswerCard is true any
 * answer is drawn as simply chosen. Otherwise types 1, 2, 7 and 8 are graded against the
 * question's first answer slot, and a correct result is written back as isRight on the shared
 * Answer. Every branch ends in one of the four private helpers, each of which sets a text color
 * and a background drawable.
 */
package com.veldelin.exam.adapter

import android.widget.TextView
import androidx.core.content.ContextCompat
import com.veldelin.cus.qiyijy.R
import com.veldelin.exam.bean.ExamBean
import com.veldelin.simpleness.app.AppContext
import com.veldelin.simpleness.entity.Answer
import com.veldelin.simpleness.utils.StringUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * mQuestionPosition is indexed by layout position, so it must run parallel to the adapter's data
 * and hold at least as many keys as there are cells.
 */
class AnswerCardGridViewAdapter(
    private val mQuestionPosition: List<String>,
    private val mIsRealOrMockAnswerCard: Boolean
) : BaseQuickAdapter<ExamBean.DataBean, BaseViewHolder>(R.layout.item_answerreport_answer) {

    override fun convert(helper: BaseViewHolder, item: ExamBean.DataBean?) {
        val tvOptions = helper.getView<TextView>(R.id.tv_gridview_item)
        // The label is one-based, so position 0 shows "1".
        tvOptions.text = (helper.layoutPosition + 1).toString()
        // Null when the map has no entry for this question's key.
        val slot: Answer? = AppContext.application.answerQuestion[mQuestionPosition[helper.layoutPosition]]
        // An entry whose answer list is empty is treated the same as a missing one and drawn
        // unselected.
        if (slot != null && slot.answer.size > 0) {
            // Grading happens only when the flag is false; AnswerCardListAdapter passes true just
            // for exam type 3 outside report mode.
            if (!mIsRealOrMockAnswerCard) {
                // typeQ 1 compares only the first chosen answer with objectiveAnswerAs, by string
                // equality.
                when (item!!.question.typeQ) {
                    1 -> if (slot.answer[0] ==  (item.getAnswerSlot().get(0) as ExamBean.DataBean.AnswerSlotBean)
                            .objectiveAnswerAs
                    ) {
                        setAnswerRight(tvOptions)
                        // Writing isRight into the shared map lets other readers of answerQuestion
                        // see the result.
                        AppContext.application.answerQuestion[mQuestionPosition[helper.layoutPosition]]!!
                            .isRight = true
                    } else {
                        setAnswerFalse(tvOptions)
                    }
                    // A multiple-choice answer counts as right when the number of chosen options
                    // equals the number of comma-separated parts of objectiveAnswerAs and every
                    // chosen option occurs in that string. For example, with key "A,C", the choice
                    // [A, C] gives 2 = 2 and both match, so it is right, while [A] fails the size
                    // check.
                    2 -> {
                        var isRight = false
                        if (slot.answer.size == StringUtils.convertStrToArray(
                                (item.getAnswerSlot().get(0) as ExamBean.DataBean.AnswerSlotBean).objectiveAnswerAs, ",", -1).size
                        ) {
                            var i = 0
                            var j = slot.answer.size
                            // The loop runs at least once because the answer list is known to be
                            // non-empty, and it stops at the first option not found.
                            while (i < j) {
                                isRight = (item.getAnswerSlot().get(0) as ExamBean.DataBean.AnswerSlotBean)
                                    .objectiveAnswerAs.contains(slot.answer[i]!!)
                                if (!isRight) {
                                    break
                                }
                                i++
                            }
                            if (isRight) {
                                setAnswerRight(tvOptions)
                                AppContext.application.answerQuestion[mQuestionPosition[helper.layoutPosition]]!!
                                    .isRight = true
                            } else {
                                setAnswerFalse(tvOptions)
                            }
                        } else {
                            setAnswerFalse(tvOptions)
                        }
                    }
                    // Types 7 and 8 are graded only by their first sub-question. That
                    // sub-question's typeQ picks the single-choice rule (1) or the multiple-choice
                    // rule (any other value).
                    7, 8 -> if ((item.question.subQusetionList[0] as ExamBean.DataBean.QuestionBean.SubQusetionListBean).question.typeQ == 1) {
                        if (slot.answer[0] == ((item.question.subQusetionList[0] as ExamBean.DataBean.QuestionBean.SubQusetionListBean).answerSlot[0] as ExamBean.DataBean.AnswerSlotBean).objectiveAnswerAs) {
                            setAnswerRight(tvOptions)
                            AppContext.application.answerQuestion[mQuestionPosition[helper.layoutPosition]]!!
                                .isRight = true
                        } else {
                            setAnswerFalse(tvOptions)
                        }
                    } else {
                        var isRight = false
                        if (slot.answer.size == StringUtils.convertStrToArray(((item.question.subQusetionList[0] as ExamBean.DataBean.QuestionBean.SubQusetionListBean).answerSlot[0] as ExamBean.DataBean.AnswerSlotBean).objectiveAnswerAs, ",", -1).size) {
                            var i = 0
                            var j = slot.answer.size
                            while (i < j) {
                                isRight = ((item.question.subQusetionList[0] as ExamBean.DataBean.QuestionBean.SubQusetionListBean).answerSlot[0] as ExamBean.DataBean.AnswerSlotBean).objectiveAnswerAs.contains(slot.answer[i]!!)
                                if (!isRight) {
                                    break
                                }
                                i++
                            }
                            if (isRight) {
                                setAnswerRight(tvOptions)
                                AppContext.application.answerQuestion[mQuestionPosition[helper.layoutPosition]]!!.isRight = true
                            } else {
                                setAnswerFalse(tvOptions)
                            }
                        } else {
                            setAnswerFalse(tvOptions)
                        }
                    }
                    else -> setAnswerChoose(tvOptions)
                }
            } else {
                // On a real or mock card an answered cell shows as chosen without revealing
                // correctness.
                setAnswerChoose(tvOptions)
            }
        } else {
            // No answer recorded for this cell's key.
            setAnswerNull(tvOptions)
        }
    }

    /**
     * 答错
     */
    private fun setAnswerFalse(tvOptions: TextView) {
        // White text on the wrong-answer drawable. setAnswerRight and setAnswerChoose differ from
        // this only in the drawable they use.
        tvOptions.setTextColor(
            ContextCompat.getColor(
                mContext,
                R.color.white
            )
        )
        tvOptions.setBackground(
            ContextCompat.getDrawable(
                mContext,
                R.drawable.bg_wrong_exercise_list_option
            )
        )
    }

    /**
     * 未选
     */
    private fun setAnswerNull(tvOptions: TextView) {
        // This is the only helper that uses dark text, to match the unselected background.
        tvOptions.setTextColor(
            ContextCompat.getColor(
                mContext,
                R.color.black_333333
            )
        )
        tvOptions.setBackground(
            ContextCompat.getDrawable(
                mContext,
                R.drawable.bg_unselect_exercise_list_option
            )
        )
    }

    /**
     * 答对
     */
    private fun setAnswerRight(tvOptions: TextView) {
        tvOptions.setTextColor(
            ContextCompat.getColor(
                mContext,
                R.color.white
            )
        )
        tvOptions.setBackground(
            ContextCompat.getDrawable(
                mContext,
                R.drawable.bg_right_exercise_list_option
            )
        )
    }

    /**
     * 选择
     */
    private fun setAnswerChoose(tvOptions: TextView) {
        tvOptions.setTextColor(
            ContextCompat.getColor(
                mContext,
                R.color.white
            )
        )
        tvOptions.setBackground(
            ContextCompat.getDrawable(
                mContext,
                R.drawable.bg_selected_exercise_list_option
            )
        )
    }
}
