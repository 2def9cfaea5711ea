/*
 * Serializable section of a test paper: a section name and its ordered questions, shaped the same
 * as the single- and multiple-choice sections.
 */
package com.veldelin.simpleness.exercise;

import java.io.Serializable;
import java.util.LinkedList;

/**
 * 试卷中的判断题部分。
 */
public class JudgeExercisesContent implements Serializable {
    private String name;
    /**
     * A LinkedList keeps the questions in the order they were added.
     */
    private LinkedList<ExercisesContent> exercisesContentList;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public LinkedList<ExercisesContent> getExercisesContentList() {
        return exercisesContentList;
    }

    public void setExercisesContentList(LinkedList<ExercisesContent> exercisesContentList) {
        this.exercisesContentList = exercisesContentList;
    }
}
