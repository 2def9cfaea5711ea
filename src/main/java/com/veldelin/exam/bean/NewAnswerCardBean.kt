/*
 * Bundles a type code, exam data entries and mutable position strings.
 */
package com.veldelin.exam.bean

data class NewAnswerCardBean(val type:Int, val list: List<ExamBean.DataBean>,val questionPosition:MutableList<String>)
