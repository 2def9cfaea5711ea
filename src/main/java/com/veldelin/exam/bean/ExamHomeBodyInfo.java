/*
 * Holds a result envelope of code, message and success around a list of DataBean summaries, each a
 * flat set of counters and boolean flags. No method computes anything: each getter returns what
 * its setter stored. Unset ints read 0, booleans read false and the list reads null. Both types
 * are Serializable, so the whole structure can pass through Java serialization when its list
 * implementation can.
 */
package com.veldelin.exam.bean;

import java.io.Serializable;
import java.util.List;

public class ExamHomeBodyInfo implements Serializable {

    private int code;
    private String message;
    private boolean success;
    /**
     * The bean keeps whatever number of entries it is given, including none, and returns the same
     * list object it was handed.
     */
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Counters and flags are independent fields. The bean never checks, for example, that
     * userAnsweredRealTopicTotal stays within realTopicTotal.
     */
    public static class DataBean implements Serializable {

        /**
         * The permission and open flags read false until they are set, which a reader cannot tell
         * apart from an explicit false.
         */
        private boolean paperPermission;
        private int dailyTotal;
        private boolean pastExamPermission;
        private int chapterQuestionTotal;
        private boolean todayDaily;
        private int simulatedTotal;
        private int realTopicTotal;
        /**
         * The lower-case s appears in the field and in both accessors, so any mapping by name must
         * use exactly this spelling.
         */
        private int userAnsweredsimulatedTotal;
        private int userAnsweredRealTopicTotal;
        private int userAnsweredQuestionTotal;
        private int userAnsweredWrongQuestionTotal;
        private boolean paperOpen;
        /**
         * Held apart from chapterQuestionTotal and from userAnsweredQuestionTotal. No total here
         * is derived from the others.
         */
        private int userAnsweredChapterQuestionTotal;

        public boolean isPastExamPermission() {
            return pastExamPermission;
        }

        public void setPastExamPermission(boolean pastExamPermission) {
            this.pastExamPermission = pastExamPermission;
        }

        public boolean isPaperOpen() {
            return paperOpen;
        }

        public void setPaperOpen(boolean paperOpen) {
            this.paperOpen = paperOpen;
        }

        public boolean isPaperPermission() {
            return paperPermission;
        }

        public void setPaperPermission(boolean paperPermission) {
            this.paperPermission = paperPermission;
        }

        public int getChapterQuestionTotal() {
            return chapterQuestionTotal;
        }

        public void setChapterQuestionTotal(int chapterQuestionTotal) {
            this.chapterQuestionTotal = chapterQuestionTotal;
        }

        public int getDailyTotal() {
            return dailyTotal;
        }

        public void setDailyTotal(int dailyTotal) {
            this.dailyTotal = dailyTotal;
        }

        public int getRealTopicTotal() {
            return realTopicTotal;
        }

        public void setRealTopicTotal(int realTopicTotal) {
            this.realTopicTotal = realTopicTotal;
        }

        public int getSimulatedTotal() {
            return simulatedTotal;
        }

        public void setSimulatedTotal(int simulatedTotal) {
            this.simulatedTotal = simulatedTotal;
        }

        public boolean isTodayDaily() {
            return todayDaily;
        }

        public void setTodayDaily(boolean todayDaily) {
            this.todayDaily = todayDaily;
        }

        public int getUserAnsweredChapterQuestionTotal() {
            return userAnsweredChapterQuestionTotal;
        }

        public void setUserAnsweredChapterQuestionTotal(int userAnsweredChapterQuestionTotal) {
            this.userAnsweredChapterQuestionTotal = userAnsweredChapterQuestionTotal;
        }

        public int getUserAnsweredQuestionTotal() {
            return userAnsweredQuestionTotal;
        }

        public void setUserAnsweredQuestionTotal(int userAnsweredQuestionTotal) {
            this.userAnsweredQuestionTotal = userAnsweredQuestionTotal;
        }

        public int getUserAnsweredRealTopicTotal() {
            return userAnsweredRealTopicTotal;
        }

        public void setUserAnsweredRealTopicTotal(int userAnsweredRealTopicTotal) {
            this.userAnsweredRealTopicTotal = userAnsweredRealTopicTotal;
        }

        public int getUserAnsweredWrongQuestionTotal() {
            return userAnsweredWrongQuestionTotal;
        }

        public void setUserAnsweredWrongQuestionTotal(int userAnsweredWrongQuestionTotal) {
            this.userAnsweredWrongQuestionTotal = userAnsweredWrongQuestionTotal;
        }

        /**
         * The accessor spelling matches the field, so JavaBeans introspection names this property
         * userAnsweredsimulatedTotal.
         */
        public int getUserAnsweredsimulatedTotal() {
            return userAnsweredsimulatedTotal;
        }

        public void setUserAnsweredsimulatedTotal(int userAnsweredsimulatedTotal) {
            this.userAnsweredsimulatedTotal = userAnsweredsimulatedTotal;
        }
    }
}
