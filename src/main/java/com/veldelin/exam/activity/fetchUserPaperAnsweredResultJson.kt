/*
 * Posts the org id, paper id and time used to UrlHelper.getUserPaperAnsweredResult and returns the
 * result string. The time used comes from the activity's exam bean, which is taken from the shared
 * ExamBeanHolder when missing.
 */
package com.veldelin.exam.activity

import com.veldelin.exam.utils.ExamBeanHolder
import com.veldelin.exam.utils.TimerUtils
import com.veldelin.simpleness.http.HttpHelper
import com.veldelin.simpleness.http.UrlHelper
import com.google.gson.Gson

import java.util.LinkedHashMap

/**
 * 获取提交按钮后历史回顾中的用户考卷信息
 */
fun fetchUserPaperAnsweredResultJson(activity: NewAnswerCardActivity): String {
    val params: MutableMap<String, String> = LinkedHashMap()
    params["orgId"] = activity.orgId
    params["paperId"] = activity.paperId.toString() + ""
    // The activity's own bean is used only when both it and its otherInfo are present.
    if (activity.examBean != null && activity.examBean!!.otherInfo != null) {
        // A missing useTime counts as 0 before being combined with countDownTime.
        params["useTime"] = TimerUtils.getInstance().getUsedTimes(activity.examBean!!.otherInfo!!.useTime?.toInt() ?: 0, activity.countDownTime).toString()
    } else {
        // Falls back to the holder's bean and keeps it on the activity for later calls.
        activity.examBean = ExamBeanHolder.getInstance().date
        params["useTime"] = TimerUtils.getInstance().getUsedTimes(activity.examBean!!.otherInfo!!.useTime?.toInt() ?: 0, activity.countDownTime).toString()
    }
    val gson = Gson()
    val dataParams = gson.toJson(params)
    return  HttpHelper.doPost(activity.appContext, UrlHelper.getUserPaperAnsweredResult,dataParams)
}
