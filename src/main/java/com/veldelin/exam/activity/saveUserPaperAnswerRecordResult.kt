/*
 * Sends the caller's prebuilt JSON unchanged to UrlHelper.saveUserPaperAnswerRecord and returns
 * doPost's string result.
 */
package com.veldelin.exam.activity

import com.veldelin.simpleness.http.HttpHelper
import com.veldelin.simpleness.http.UrlHelper

fun saveUserPaperAnswerRecordResult(activity: NewAnswerCardActivity, dataParams: String): String {
    return HttpHelper.doPost(activity.appContext, UrlHelper.saveUserPaperAnswerRecord, dataParams)
}
