/*
 * Groups one paper's single-choice, multiple-choice and true/false sections with a resultId. It
 * also stores the user's selections, so the whole object can be serialized and passed on in one
 * piece. Each section may be null until its setter is called.
 */
package com.veldelin.simpleness.exercise;

import java.io.Serializable;
import java.util.LinkedList;

/**
 * 视频播放中弹出的练习试卷，以及用户每道题选中的选项位置（userCheckedAnswerList，经 extra "testPaper" 传到答案页）。
 */
public class TestPaper implements Serializable {
    private String resultId;
    private SingleExercisesContent singleList;
    private MultipleExercisesContent multipleList;
    private JudgeExercisesContent judgeList;
    /**
     * An inner list can hold more than one position, as a multiple-choice answer needs; the outer
     * list follows the questions one by one.
     */
    private LinkedList<LinkedList<Integer>> userCheckedAnswerList;

    public String getResultId() {
        return resultId;
    }

    public void setResultId(String resultId) {
        this.resultId = resultId;
    }

    public SingleExercisesContent getSingleList() {
        return singleList;
    }

    public void setSingleList(SingleExercisesContent singleList) {
        this.singleList = singleList;
    }

    public MultipleExercisesContent getMultipleList() {
        return multipleList;
    }

    public void setMultipleList(MultipleExercisesContent multipleList) {
        this.multipleList = multipleList;
    }

    public JudgeExercisesContent getJudgeList() {
        return judgeList;
    }

    public void setJudgeList(JudgeExercisesContent judgeList) {
        this.judgeList = judgeList;
    }

    public LinkedList<LinkedList<Integer>> getUserCheckedAnswerList() {
        return userCheckedAnswerList;
    }

    public void setUserCheckedAnswerList(LinkedList<LinkedList<Integer>> userCheckedAnswerList) {
        this.userCheckedAnswerList = userCheckedAnswerList;
    }
}
