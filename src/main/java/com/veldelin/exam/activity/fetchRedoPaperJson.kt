/*
 * Posts the org and paper ids as a JSON body to UrlHelper.redoPaper and returns doPost's string
 * result.
 */
package com.veldelin.exam.activity

import com.veldelin.simpleness.http.HttpHelper
import com.veldelin.simpleness.http.UrlHelper
import com.google.gson.Gson

import java.util.LinkedHashMap

/**
 * 重做考卷信息
 */
fun fetchRedoPaperJson(activity: NewAnswerCardActivity): String {
    // LinkedHashMap keeps insertion order, so the JSON keys come out as orgId, then paperId.
    val params: MutableMap<String, String> = LinkedHashMap()
    params["orgId"] = activity.orgId
    params["paperId"] = "" + activity.paperId
    val gson = Gson()
    val dataParams = gson.toJson(params)
    return HttpHelper.doPost(activity.appContext, UrlHelper.redoPaper, dataParams)
}
