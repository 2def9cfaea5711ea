/*
 * Builds the payload for submitting answers. It holds a list of questions, and each question holds
 * its id, type, parent id and a list of answer and answer-slot id pairs. All values are strings.
 * The classes have setters only, so nothing here returns the values once they are set.
 */
package com.veldelin.simpleness.entity;

import java.util.ArrayList;

public class SubmitAllBean {

    private ArrayList<QuestionListEntity> questionList;

    public void setQuestionList(ArrayList<QuestionListEntity> questionList) {
        this.questionList = questionList;
    }

    /**
     * One submitted question. parentId links it to another question by id.
     */
    public static class QuestionListEntity {
        private String questionId;
        private String questionType;
        private String parentId;
        private ArrayList<AnswerListEntity> answerList;

        public void setQuestionId(String questionId) {
            this.questionId = questionId;
        }

        public void setQuestionType(String questionType) {
            this.questionType = questionType;
        }

        public void setParentId(String parentId) {
            this.parentId = parentId;
        }

        public void setAnswerList(ArrayList<AnswerListEntity> answerList) {
            this.answerList = answerList;
        }

        /**
         * One answer, given as the answer text plus the id of the slot it fills.
         */
        public static class AnswerListEntity {
            private String answer;
            private String answerSlotId;

            public void setAnswer(String answer) {
                this.answer = answer;
            }

            public void setAnswerSlotId(String answerSlotId) {
                this.answerSlotId = answerSlotId;
            }
        }
    }
}
