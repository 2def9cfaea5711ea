/*
 * Plain holder for two separate flags and a list of LiveCourse items. Nothing ties the flags
 * together, so both can be true or both false.
 */
package com.veldelin.simpleness.entity;

import java.util.ArrayList;

public class LiveCourseEntity {

    private boolean finished;
    private boolean unfinish;
    /**
     * Null until setLiveCourses is called. The getter returns the stored list reference itself, so
     * changes made through it show here.
     */
    private ArrayList<LiveCourse> liveCourses;

    public boolean isFinished() {
        return finished;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public boolean isUnfinish() {
        return unfinish;
    }

    public void setUnfinish(boolean unfinish) {
        this.unfinish = unfinish;
    }

    public ArrayList<LiveCourse> getLiveCourses() {
        return liveCourses;
    }

    public void setLiveCourses(ArrayList<LiveCourse> liveCourses) {
        this.liveCourses = liveCourses;
    }
}
