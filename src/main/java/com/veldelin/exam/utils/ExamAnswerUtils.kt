/*
 * Grades, records and restores exam answers kept in the shared AppContext.answerQuestion map,
 * keyed by question position as a string. resetExamBean first flattens the paper so that each
 * sub-question of a type 7 or 8 item becomes its own entry, and it appends an empty trailing item;
 * the positions in answerQuestion index into that flattened list. handleAppContextAnswerQuestion
 * seeds the map from previously saved answers, and judgeExamAnswer grades an answer list against
 * one entry. The record builders turn map entries into UserAnswerRecordBean.Data, and
 * clearCacheData empties the map and resets the other shared exam state.
 */
package com.veldelin.exam.utils

import android.text.TextUtils

import com.veldelin.exam.bean.ExamBean
import com.veldelin.exam.bean.ExamBean.DataBean
import com.veldelin.exam.bean.ExamBean.DataBean.QuestionBean
import com.veldelin.exam.bean.UserAnswerRecordBean
import com.veldelin.simpleness.app.AppContext
import com.veldelin.simpleness.entity.Answer
import com.im.utils.ConstantUtils
import com.veldelin.simpleness.utils.StringUtils

object ExamAnswerUtils {
    /**
     * 判断答案对错
     */
    fun judgeExamAnswer(answer: List<String>,dataBean: DataBean): Boolean {
        // An empty answer list falls through to false, and so does any question type other than 1,
        // 2, 7 and 8.
        if (answer.isNotEmpty()) {
            val questionType = dataBean.question.typeQ
            when (questionType) {
                // Type 1 compares only the first chosen value with the stored answer, as plain
                // strings.
                1 ->
                    return answer[0] == dataBean.answerSlot[0].objectiveAnswerAs
                2 -> {
                    // Type 2 compares the values position by position after toInt, so order
                    // matters: answer ["1","3"] against "1,3" is true, ["3","1"] is false, and a
                    // non-numeric value throws NumberFormatException.
                    val rightAnswer = StringUtils.convertStrToArray(dataBean.answerSlot[0].objectiveAnswerAs, ",", -1)
                    if (answer.size != rightAnswer.size || rightAnswer.isEmpty()) {
                        return false
                    } else {
                        for (i in rightAnswer.indices) {
                            if (answer[i].toInt() != rightAnswer[i].toInt()) {
                                return false
                            }
                        }
                        return true
                    }
                }
                // Only the first sub-question is judged, which matches the entries resetExamBean
                // builds, where each holds exactly one sub-question.
                7, 8 -> {
                    //判断子题目为单选题
                    if (dataBean.question.subQusetionList[0].question.typeQ == 1) {
                        return answer[0] == dataBean.question.subQusetionList[0].answerSlot[0].objectiveAnswerAs
                    }
                    //多选检验
                    else {
                        val rightAnswer = StringUtils.convertStrToArray(dataBean.question.subQusetionList[0].answerSlot[0].objectiveAnswerAs, ",", -1)
                        if (answer.size != rightAnswer.size || rightAnswer.isEmpty()) {
                            return false
                        } else {
                            var resultBoolean = true
                            for (i in rightAnswer.indices) {
                                // Unlike type 2, this check ignores order: when the sizes are
                                // equal, ["2","1"] against "1,2" is true because each right value
                                // is contained in the answer.
                                if (!answer.contains(rightAnswer[i])) {
                                    //判断答案中是否包含正确答案,只有全包含才算正确
                                    resultBoolean = false
                                }
                            }
                            return resultBoolean
                        }
                    }
                }
            }
        }
        return false
    }

    /**
     * Builds records from the answered entries in the order of answerQuestion.keys, not in
     * question order.
     */
    fun getAnswerRecordList(appContext: AppContext, examBean: ExamBean, orgId: String): List<UserAnswerRecordBean.Data> {
        val sublist = ArrayList<String>(appContext.answerQuestion.keys)
        val userAnswerRecordList = ArrayList<UserAnswerRecordBean.Data>()
        (0 until sublist.size).forEach {
            val answer = appContext.answerQuestion[sublist[it]]
            if (answer != null) {
                if (answer.answer.size > 0) {
                    if (answer.submitState == 0 || answer.submitState == 3) {
                        //只保存提交状态为0或3的答案
                        val beforePosition = sublist[it].toInt()
                        userAnswerRecordList.add(getUserAnswerRecordBeanData(beforePosition, answer, examBean, orgId))
                    }
                }
            }
        }
        return userAnswerRecordList
    }

    /**
     * Works like getAnswerRecordList but keeps every non-empty answer regardless of submitState.
     */
    fun getUserPaperList(appContext: AppContext, examBean: ExamBean, orgId: String): List<UserAnswerRecordBean.Data> {
        val sublist = ArrayList<String>(appContext.answerQuestion.keys)
        val userAnswerRecordList = ArrayList<UserAnswerRecordBean.Data>()
        (0 until sublist.size).forEach {
            val answer = appContext.answerQuestion[sublist[it]]
            if (answer != null) {
                if (answer.answer.size > 0) {
                    val beforePosition = sublist[it].toInt()
                    userAnswerRecordList.add(getUserAnswerRecordBeanData(beforePosition, answer, examBean, orgId))
                }
            }
        }
        return userAnswerRecordList
    }

    /**
     *设置答案参数
     */
    fun getUserAnswerRecordBeanData(beforePosition: Int, answer: Answer, examBean: ExamBean, orgId: String): UserAnswerRecordBean.Data {
        // Joins the chosen values with commas, so ["1","3"] becomes "1,3".
        val answerAsStringBuilder = StringBuilder()
        (0 until answer.answer.size).forEach {
            if (it != 0) answerAsStringBuilder.append(",")
                answerAsStringBuilder.append(answer.answer[it])
        }
        // answerResult is 1 for a correct answer and 0 otherwise, using the same grading as
        // judgeExamAnswer.
        val answerResult = if (judgeExamAnswer(answer.answer, examBean.data[beforePosition])) 1 else 0
        // For split type 7 or 8 entries the sub-question's id is sent instead of the parent's; any
        // other type gets 0.
        val questionId = when (examBean.data[beforePosition].question.typeQ) {
            1, 2 ->
                examBean.data[beforePosition].question.idQ
            8,7 ->
                examBean.data[beforePosition].question.subQusetionList[0].question.idQ
            else ->
                0
        }
        val userAnswerRecordBeanData = UserAnswerRecordBean.Data()
        userAnswerRecordBeanData.orgId = orgId
        userAnswerRecordBeanData.questionId = questionId
        userAnswerRecordBeanData.usersAnswer = answerAsStringBuilder.toString()
        userAnswerRecordBeanData.answerResult = answerResult
        userAnswerRecordBeanData.questionType = examBean.data[beforePosition].question.typeQ
        userAnswerRecordBeanData.isCancelSubmit = answer.isCancelSubmit
        return userAnswerRecordBeanData
    }

    /**
     *处理大题，将子题目单独变成试题
     */
    fun resetExamBean(examBean: ExamBean, examType: Int): ExamBean {
        val resetExamBean = ExamBean()
        val resetExamList = ArrayList<DataBean>()

        (0 until examBean.data.size).forEach {
            // A type 7 or 8 item with three sub-questions becomes three entries, each copying the
            // parent's fields and holding one sub-question. The new DataBean gets no answerSlot of
            // its own, so judging reads the sub-question's answerSlot.
            if (examBean.data[it].question.typeQ == 7 || examBean.data[it].question.typeQ ==8) {
                //处理同一道大题的子题目
                (0 until examBean.data[it].question.subQusetionList.size).forEach { subQuestionIndex ->
                    //初始化类对象
                    val question = QuestionBean()
                    question.`categoryIdQ` = examBean.data[it].question.`categoryIdQ`
                    question.`contentQ` = examBean.data[it].question.`contentQ`
                    question.isEnabledQ = examBean.data[it].question.isEnabledQ
                    question.`idQ` = examBean.data[it].question.`idQ`
                    question.isSubQ = examBean.data[it].question.isSubQ
                    question.`subjectIdQ` = examBean.data[it].question.`subjectIdQ`
                    question.`typeQ` = examBean.data[it].question.`typeQ`
                    val subQuestionList = ArrayList<QuestionBean.SubQusetionListBean>()
                    subQuestionList.add(examBean.data[it].question.subQusetionList[subQuestionIndex])
                    question.subQusetionList = subQuestionList

                    val dataBean = DataBean()
                    dataBean.question = question
                    resetExamList.add(dataBean)
                }
            } else {
                resetExamList.add(examBean.data[it])
            }
        }
        //末尾添加一个空的数据
        val dataBean = DataBean()
        // This trailing empty DataBean is why handleAppContextAnswerQuestion stops one short of
        // the end.
        resetExamList.add(dataBean)
        resetExamBean.data = resetExamList
        // otherInfo is carried over only for examType 2 or 3; otherwise it keeps the new
        // ExamBean's default.
        if (examType == 2 || examType == 3) {
            resetExamBean.otherInfo = examBean.otherInfo
        }
        return resetExamBean
    }

    fun handleAppContextAnswerQuestion(examBean: ExamBean, appContext: AppContext) {
        // Needs at least one real entry besides the trailing empty one, so a list of size 0 or 1
        // is skipped.
        if (examBean.data.size - 1 > 0) {
            //最后一项为空数据，不处理
            (0 until examBean.data.size - 1).forEach {
                val dataBean = examBean.data[it]
                var isAnswered = false
                var answerString = ""
                when (dataBean.question.`typeQ`) {
                    1, 2 -> {
                        // An earlier answer counts only if it is flagged as answered and its text
                        // is non-empty.
                        if (dataBean.question.isUserAnsewered && !TextUtils.isEmpty(dataBean.question.userLastAnswer)) {
                            isAnswered = true
                            answerString = dataBean.question.userLastAnswer
                        }
                    }
                    else -> {
                        //处理子题目的数据
                        if (dataBean.question.typeQ == 7||dataBean.question.typeQ == 8) {
                            val subBean = dataBean.question.subQusetionList[0].question
                            if (subBean.isUserAnsewered && !TextUtils.isEmpty(subBean.userLastAnswer)) {
                                isAnswered = true
                                answerString = subBean.userLastAnswer
                            }
                        }
                    }
                }
                if (isAnswered && answerString.isNotEmpty()) {
                    // The values are sorted as strings before they are stored, so "3,1" becomes
                    // ["1","3"] before the positional type 2 check sees them.
                    val answerAs: List<String> = StringUtils.convertStrToArray(answerString, ",", -1).toList().sorted()
                    val answer = Answer()
                    answer.answer.addAll(answerAs)
                    answer.isShowAnalysis = false
                    // Restored answers are marked unSubmit with their analysis hidden, and isRight
                    // is graded now against the same entry.
                    answer.submitState = ConstantUtils.unSubmit
                    answer.isRight = ExamAnswerUtils.judgeExamAnswer(answerAs, examBean.data[it])
                    // Keyed by the position as a string, the form that getAnswerRecordList turns
                    // back into an index with toInt.
                    appContext.answerQuestion["$it"] = answer
                }
            }
        }
    }

    /**
     * 清空之前的缓存数据
     */
    fun clearCacheData(appContext: AppContext) {
        // Resets all the shared exam state in AppContext and stops the shared timer, so positions
        // left from an earlier paper do not index into a new list.
        if (appContext.answerQuestion.size > 0) {
            appContext.answerQuestion.clear()
        }
        if (appContext.pictureQuestion.size > 0) {
            appContext.pictureQuestion.clear()
        }
        appContext.answer.clear()
        appContext.isShowAnalysis = false
        appContext.isSubmitting = false
        appContext.currentPager = 0
        TimerUtils.getInstance().stop()
    }
}
