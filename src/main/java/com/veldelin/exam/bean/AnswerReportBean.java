/*
 * Answer report response: a success flag plus a data object whose score, correct rate, time used
 * and user result are all held as strings.
 */
package com.veldelin.exam.bean;

/**
 * 答题报告（Gson 解析）。
 */
public class AnswerReportBean {

    private boolean success;
    private DataBean data;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Has no setters, so its values come only from parsing.
     */
    public static class DataBean {
        private String totalScore;
        private String correctRate;
        private String useTime;
        private String userResult;

        public String getTotalScore() {
            return totalScore;
        }

        public String getCorrectRate() {
            return correctRate;
        }

        public String getUseTime() {
            return useTime;
        }

        public String getUserResult() {
            return userResult;
        }
    }
}
