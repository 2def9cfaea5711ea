/*
 * Immutable pairing of an id with its parent id.
 */
package com.veldelin.exam.bean

data class ProjectPracticeBean(val id : Int, val parentId : Int)
