/*
 * Binds exam-paper rows with a title, an icon and a detail area that depends on examType. Type 0
 * (favorites) and type 4 (wrong questions) show a two-colored question count, and a tap opens
 * NewAnswerActivity through jumpToAnswerCard. Other types show the attempt count and last score; a
 * tap opens the answer screen when isDoPaper is true, or otherwise the report card through
 * NewAnswerCardActivity.launch. jumpToAnswerCard carries the paper's id, chapter flag, duration,
 * name, type, subject and examType as intent extras.
 */
package com.veldelin.exam.adapter

import android.content.Intent
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.veldelin.cus.qiyijy.R
import com.veldelin.exam.activity.NewAnswerActivity
import com.veldelin.exam.activity.NewAnswerCardActivity
import com.veldelin.exam.bean.ExamItemBean
import com.veldelin.simpleness.app.AppContext
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class ExamItemAdapter(private val list: List<ExamItemBean.DataBeanX.DataBean>?, val examType:Int, private val isMock:Boolean,
                      val isChapter: Boolean)
    : BaseQuickAdapter<ExamItemBean.DataBeanX.DataBean, BaseViewHolder>(R.layout.item_past_exam, list) {

    override fun convert(helper: BaseViewHolder, item: ExamItemBean.DataBeanX.DataBean) {
        helper.setText(R.id.title, item.nameEp)

        // The mock icon is shown whenever isMock is true or the paper's typeEp is 4.
        if (!isMock && item.typeEp != 4){
            helper.setImageResource(R.id.title_page, R.mipmap.icon_exam)
        }else{
            helper.setImageResource(R.id.title_page, R.mipmap.img_mock_exam)
        }

        if (examType == 0 || examType == 4){//收藏 或错题
            helper.itemView.findViewById<LinearLayout>(R.id.ll_detail).visibility = View.GONE
            helper.itemView.findViewById<TextView>(R.id.tv_questionNum).visibility = View.VISIBLE
            // Yields text such as "共12道收藏". The span ranges below depend on "道" following the
            // number.
            val collectTotal: String = if (examType == 0){//收藏
                "共${item.collectQuestionTotal}道收藏"
            }else{//错题
                "共${item.wrongQuestionTotal}道错题"
            }
            val spannableString = SpannableStringBuilder(collectTotal)
            val foregroundColorSpan1 = ForegroundColorSpan(mContext.resources.getColor(R.color.gray_999999)) //上边的中文
            val foregroundColorSpan2 = ForegroundColorSpan(mContext.resources.getColor(R.color.blue_00AAFF)) //中间的数字

            // In "共12道收藏", "道" is at index 3, so index 0 is gray, "12" (1 to 3) is blue, and
            // everything from "道" onward is gray.
            spannableString.setSpan(foregroundColorSpan1, 0, 1 ,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannableString.setSpan(foregroundColorSpan2, 1, collectTotal.indexOf("道") ,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            // A new span copying the gray color is needed because setting the same span object
            // again would only move it off the first character.
            spannableString.setSpan(ForegroundColorSpan(foregroundColorSpan1.foregroundColor), collectTotal.indexOf("道"), collectTotal.length ,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            helper.setText(R.id.tv_questionNum, spannableString)
        }else{//历史试卷
            helper.itemView.findViewById<LinearLayout>(R.id.ll_detail).visibility = View.VISIBLE
            helper.itemView.findViewById<TextView>(R.id.tv_questionNum).visibility = View.GONE
            helper.setText(R.id.do_num, "做过：${item.userAnsweredTimes}次")
            helper.setText(R.id.last_score, "上次得分：${item.lastAnsweredResult}分")
        }

        helper.itemView.findViewById<RelativeLayout>(R.id.rl_exam_item).setOnClickListener {
            if (examType == 0 || examType == 4){
                jumpToAnswerCard(examType, item)
            }else{
                if (item.isDoPaper){
                    jumpToAnswerCard(examType, item)
                }else{
                    // Sets the global report flag before the card screen starts.
                    AppContext.application.isAnswerReport = true
                    // idEp is passed for two parameters, along with a 0 and two true flags.
                    NewAnswerCardActivity.launch(mContext, null, item.nameEp, examType, item.subjectIdEp,
                            0,true, item.idEp, item.idEp, true, item.examLengthEp)
                }
            }
        }
    }

    private fun jumpToAnswerCard(examType:Int, item:ExamItemBean.DataBeanX.DataBean){
        var intent = Intent(mContext, NewAnswerActivity::class.java)
        intent.putExtra("exam_paperId", item.idEp)
        intent.putExtra("ischapter", isChapter)
        intent.putExtra("exam_countDown_time", item.examLengthEp)
        // The chapter id is always 0 from this list.
        intent.putExtra("exam_chapterId", 0)
        intent.putExtra("exam_chaptername", item.nameEp)
        intent.putExtra("paper_type", item.typeEp)
        intent.putExtra("exam_subjectId", item.subjectIdEp)
        intent.putExtra("exam_type", examType)  //收藏 0；错题 4
        mContext.startActivity(intent)
    }
}
