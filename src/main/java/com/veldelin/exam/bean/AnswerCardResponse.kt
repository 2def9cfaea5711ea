/*
 * Pairs an answer-card position with a flag for showing analysis.
 */
package com.veldelin.exam.bean

data class AnswerCardResponse(val position: Int, val isShowAnalysis: Boolean)
