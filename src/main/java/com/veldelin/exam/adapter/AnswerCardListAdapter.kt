/*
 * Renders one answer-card section per NewAnswerCardBean: a question-type heading over a nested
 * six-column grid backed by AnswerCardGridViewAdapter. examType and isExamReport decide the header
 * background, whether the grid grades answers, and what a tap does. In report mode a tap asks the
 * host NewAnswerCardActivity to open the answer screen. Otherwise it posts an AnswerCardResponse
 * on the event bus and finishes that activity. mContext is cast to NewAnswerCardActivity, so the
 * adapter must be hosted by that activity.
 */
package com.veldelin.exam.adapter

import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.veldelin.cus.qiyijy.R
import com.veldelin.exam.activity.NewAnswerCardActivity
import com.veldelin.exam.bean.AnswerCardResponse
import com.veldelin.exam.bean.NewAnswerCardBean
import com.veldelin.simpleness.utils.EventBusUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class AnswerCardListAdapter : BaseQuickAdapter<NewAnswerCardBean, BaseViewHolder> {
    /**
     * Stays -1 when the no-argument constructor is used, which matches none of the special cases
     * below.
     */
    var examType=-1
    var isExamReport=false
    constructor() : super(R.layout.item_answerreport_list) {}
    constructor(examType:Int,isExamReport:Boolean):this(){
        this.isExamReport=isExamReport
        this.examType=examType
    }

    override fun convert(helper: BaseViewHolder, item: NewAnswerCardBean) {
        // Only type-3 reports restyle the header: the first row gets an image background and the
        // rest get a flat gray.
        if (examType == 3 && isExamReport) {
            if (helper.layoutPosition == 0) {
                helper.setBackgroundRes(R.id.layout_questionType, R.mipmap.img_answerreport_firstitem_bg)
            } else {
                helper.setBackgroundColor(
                    R.id.layout_questionType,
                    ContextCompat.getColor(
                        mContext,
                        R.color.gray_f9f9f9
                    )
                )
            }
        }
        val tvQuestionType = helper.getView<TextView>(R.id.tv_questionType)
        // Type values other than 1, 2, 7 and 8 set no heading text.
        when (item.type) {
            1 ->                     //单选题
                tvQuestionType.text = "单选题"
            2 ->                     //多选题
                tvQuestionType.text = "多选题"
            7 ->                     //综合题
                tvQuestionType.text = "综合题"
            8 ->                     //配伍题
                tvQuestionType.text = "配伍题"
        }
        // A new layout manager and grid adapter are built on every bind, so a recycled row never
        // keeps the previous section's grid.
        val gridLayoutManager = GridLayoutManager(mContext, 6)
        val recyclerView = helper.getView<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = gridLayoutManager
        val adapter: AnswerCardGridViewAdapter =
            AnswerCardGridViewAdapter(item.questionPosition, examType == 3 && !isExamReport)
        recyclerView.adapter = adapter
        adapter.addData(item.list)
        // The grid position is mapped to a question index through questionPosition. toInt() throws
        // NumberFormatException if that entry is not numeric.
        adapter.onItemClickListener = BaseQuickAdapter.OnItemClickListener { _, _, position ->
            if (isExamReport)(mContext as NewAnswerCardActivity).startAnswerActivity(item.questionPosition.get(position).toInt()) else{
                // The target index is posted with false before this activity closes.
                EventBusUtil.post(AnswerCardResponse(item.questionPosition.get(position).toInt(), false))
                (mContext as NewAnswerCardActivity).finish()
            }
        }
    }
}
