/*
 * Per-question-type totals from one answer session: question count, correct count, full score and
 * score earned.
 */
package com.veldelin.simpleness.entity;

/**
 * 答题结果中按题型的统计。
 */
public class QuestionTypeStatistics {
	public int questionTypeId;
	public String questionTypeName;
	public int totalQuestionNum;
	public int correctQuestionNum;
	public double sumScore;
	public double sumCorrectScore;
}
