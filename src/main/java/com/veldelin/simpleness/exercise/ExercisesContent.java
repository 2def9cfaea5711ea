/*
 * Serializable bean for one exercise question, filled through setters and read back through
 * getters; the score is stored as a string, not a number.
 */
package com.veldelin.simpleness.exercise;

import java.io.Serializable;
import java.util.LinkedHashMap;

/**
 * 播放中练习的一道题：题干、选项（选项 id → 内容）、答案（逗号分隔的选项 id）与解析。
 */
public class ExercisesContent implements Serializable {
    private String score;
    private String questionContent;
    /**
     * A LinkedHashMap keeps the options in insertion order, so iterating gives them back in the
     * order they were put in.
     */
    private LinkedHashMap<String, String> optionContent;
    /**
     * The ids here refer to the keys of optionContent.
     */
    private String answer;
    private String analysis;

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getQuestionContent() {
        return questionContent;
    }

    public void setQuestionContent(String questionContent) {
        this.questionContent = questionContent;
    }

    public LinkedHashMap<String, String> getOptionContent() {
        return optionContent;
    }

    public void setOptionContent(LinkedHashMap<String, String> optionContent) {
        this.optionContent = optionContent;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getAnalysis() {
        return analysis;
    }

    public void setAnalysis(String analysis) {
        this.analysis = analysis;
    }
}
