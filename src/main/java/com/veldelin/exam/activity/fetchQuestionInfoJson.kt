/*
 * Builds a JSON body from the activity's paper, subject and org ids and posts it to
 * UrlHelper.findQuestionInfoByPaperId, returning doPost's string result.
 */
package com.veldelin.exam.activity

import com.veldelin.simpleness.http.HttpHelper
import com.veldelin.simpleness.http.UrlHelper
import com.google.gson.Gson

import java.util.LinkedHashMap

fun fetchQuestionInfoJson(activity: NewAnswerCardActivity):String{
    val params: MutableMap<String, String> = LinkedHashMap()
    // Concatenating onto an empty string turns the id into text, since the map holds only strings.
    params["paperId"] = "" + activity.paperId
    params["subjectId"] = "" + activity.subjectId
    params["orgId"] = activity.orgId
    val gson = Gson()
    val dataParams = gson.toJson(params)
    return HttpHelper.doPost(activity.appContext, UrlHelper.findQuestionInfoByPaperId,dataParams)
}
