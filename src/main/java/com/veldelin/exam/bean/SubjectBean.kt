/*
 * Mutable subject entry holding a name, two ids and a selection flag.
 */
package com.veldelin.exam.bean

data class SubjectBean(
        var name: String,
        /**
         * 科目考点id
         */
        var id:Int,
        /**
         * 科目id,专项刷题的id
         */
        var subjectId: Int,
        var isChoose:Boolean
)
