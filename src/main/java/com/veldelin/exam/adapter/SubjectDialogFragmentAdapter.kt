/*
 * Draws one subject row with its name, highlighting the chosen subject in blue text on white and
 * the others in gray on a light gray background. Each branch sets both the text color and the row
 * background, so a recycled row never keeps the previous item's highlight.
 */
package com.veldelin.exam.adapter

import android.widget.TextView
import androidx.core.content.ContextCompat
import com.veldelin.cus.qiyijy.R
import com.veldelin.exam.bean.SubjectBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class SubjectDialogFragmentAdapter : BaseQuickAdapter<SubjectBean, BaseViewHolder>(R.layout.item_subjectdialogfragment) {

    override fun convert(helper: BaseViewHolder, item: SubjectBean) {
        val tv = helper.itemView.findViewById<TextView>(R.id.tv)
        tv.text = item.name
        if (item.isChoose){
            tv.setTextColor(ContextCompat.getColor(mContext, R.color.blue_00aaff))
            helper.itemView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white))
        }else{
            tv.setTextColor(ContextCompat.getColor(mContext, R.color.gray_666666))
            helper.itemView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.gray_F8F9FB))
        }
    }
}
