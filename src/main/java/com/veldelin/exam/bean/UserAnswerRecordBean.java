/*
 * Collects a batch of answer records under one type code: each Data entry pairs a question id and
 * question type with the user's answer text, a result code, an org id and a cancel flag. Both
 * classes are plain mutable holders with no logic, and unlike the other beans neither is
 * Serializable.
 */
package com.veldelin.exam.bean;

import java.util.List;

public class UserAnswerRecordBean {

    /**
     * Null until set; the caller's list is stored by reference, so entries added to it later are
     * included.
     */
    private List<Data> saveUserAnswerRecordReqs;
    /**
     * An int that reads 0 when never set; nothing here limits its range.
     */
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<Data> getSaveUserAnswerRecordReqs() {
        return saveUserAnswerRecordReqs;
    }

    public void setSaveUserAnswerRecordReqs(
            List<Data> saveUserAnswerRecordReqs) {
        this.saveUserAnswerRecordReqs = saveUserAnswerRecordReqs;
    }

    public static class Data {

        /**
         * Stored as given, not computed by comparing usersAnswer with anything.
         */
        private int answerResult;
        /**
         * Defaults to false, so an entry reads as not cancelled unless setCancelSubmit(true) is
         * called.
         */
        private boolean cancelSubmit;
        /**
         * A String, unlike the int questionId, so a missing value is null rather than 0.
         */
        private String orgId;
        private int questionId;
        private int questionType;
        private String usersAnswer;

        public boolean isCancelSubmit() {
            return cancelSubmit;
        }

        public void setCancelSubmit(boolean cancelSubmit) {
            this.cancelSubmit = cancelSubmit;
        }

        public int getAnswerResult() {
            return answerResult;
        }

        public void setAnswerResult(int answerResult) {
            this.answerResult = answerResult;
        }

        public String getOrgId() {
            return orgId;
        }

        public void setOrgId(String orgId) {
            this.orgId = orgId;
        }

        public int getQuestionId() {
            return questionId;
        }

        public void setQuestionId(int questionId) {
            this.questionId = questionId;
        }

        public String getUsersAnswer() {
            return usersAnswer;
        }

        public void setUsersAnswer(String usersAnswer) {
            this.usersAnswer = usersAnswer;
        }

        public int getQuestionType() {
            return questionType;
        }

        public void setQuestionType(int questionType) {
            this.questionType = questionType;
        }
    }
}
