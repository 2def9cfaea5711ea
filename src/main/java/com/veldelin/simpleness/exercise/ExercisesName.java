/*
 * Bean with a paper id and name that can be set but have no getters here.
 */
package com.veldelin.simpleness.exercise;

/**
 * 课程练习列表中的一份试卷（id 与名称）。
 */
public class ExercisesName {
    private String paperid;
    private String papername;

    public void setPaperid(String paperid) {
        this.paperid = paperid;
    }

    public void setPapername(String papername) {
        this.papername = papername;
    }
}
