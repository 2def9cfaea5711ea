/*
 * Result holder: marking flag, scores kept as strings, record id, redo permission and per-type
 * question statistics.
 */
package com.veldelin.simpleness.entity;

import java.util.List;

public class AnswerResult {
    public boolean isMarked;
    public String totalScore;
    public String scored;
    public String recommend;
    public String scoreAnalysis;
    public int recordId;
    public boolean canCheckAndRedo; //是否允许查看并重做
    public List<QuestionTypeStatistics> questionTypeStatisticses;
}
