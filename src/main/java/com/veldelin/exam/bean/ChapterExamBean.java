/*
 * Carries one question and its related records as a plain mutable object graph: a single
 * QuestionBean plus lists of AnswerSlotBean, OptionBean and QuestionContentBean. Nothing here
 * builds, validates or links these parts. The nested beans refer to one another only through int
 * fields such as questionIdAs, answerSlotIdO and questionIdQc, and the code never checks that
 * those match any idQ or idAs value. Every type is Serializable, so the whole graph can travel
 * through Java serialization, provided the list implementations it holds are serializable too.
 */
package com.veldelin.exam.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared here or in the nested classes, so Java serialization derives one
 * from each class's shape. Adding, removing or retyping a field therefore makes previously
 * serialized copies unreadable.
 */
public class ChapterExamBean implements Serializable {

    /**
     * Holds a single question. It is null until setQuestion is called, so callers of getQuestion
     * must allow for that.
     */
    private QuestionBean question;
    /**
     * The three lists are held by reference. Each setter keeps the caller's list and each getter
     * returns that same object, so changes made through either side show in the bean. Each list is
     * null, not empty, when it was never set.
     */
    private List<AnswerSlotBean> answerSlot;
    private List<OptionBean> option;
    private List<QuestionContentBean> questionContent;

    public QuestionBean getQuestion() {
        return question;
    }

    public void setQuestion(QuestionBean question) {
        this.question = question;
    }

    public List<AnswerSlotBean> getAnswerSlot() {
        return answerSlot;
    }

    public void setAnswerSlot(List<AnswerSlotBean> answerSlot) {
        this.answerSlot = answerSlot;
    }

    public List<OptionBean> getOption() {
        return option;
    }

    public void setOption(List<OptionBean> option) {
        this.option = option;
    }

    public List<QuestionContentBean> getQuestionContent() {
        return questionContent;
    }

    public void setQuestionContent(List<QuestionContentBean> questionContent) {
        this.questionContent = questionContent;
    }

    /**
     * Flat record of one question's properties. Primitive fields start at 0 or false and String
     * fields at null, so an unset value cannot be told apart from a real 0 or false.
     */
    public static class QuestionBean implements Serializable{

        private String analysisQ;
        private String audioNameQ;
        private String audioUrlQ;
        private boolean beusedQ;
        private int categoryIdQ;
        private String contentQ;
        /**
         * createTimeQ is the only long in the record. Changing its type alters the derived
         * serialized form of this class.
         */
        private long createTimeQ;
        private int difficultyQ;
        private boolean enabledQ;
        private int frequencyQ;
        private int idQ;
        private int importanceQ;
        private String ipQ;
        /**
         * The fields isBackupQ and isSubQ keep an "is" prefix, but their accessors are
         * isBackupQ/setBackupQ and isSubQ/setSubQ. JavaBeans introspection therefore names these
         * properties backupQ and subQ, so mapping by field name and mapping by accessor name see
         * different keys.
         */
        private boolean isBackupQ;
        private boolean isSubQ;
        private int organizationIdQ;
        private String recommendQ;
        private int subjectIdQ;
        private int typeQ;

        public String getAnalysisQ() {
            return analysisQ;
        }

        public void setAnalysisQ(String analysisQ) {
            this.analysisQ = analysisQ;
        }

        public String getAudioNameQ() {
            return audioNameQ;
        }

        public void setAudioNameQ(String audioNameQ) {
            this.audioNameQ = audioNameQ;
        }

        public String getAudioUrlQ() {
            return audioUrlQ;
        }

        public void setAudioUrlQ(String audioUrlQ) {
            this.audioUrlQ = audioUrlQ;
        }

        public boolean isBeusedQ() {
            return beusedQ;
        }

        public void setBeusedQ(boolean beusedQ) {
            this.beusedQ = beusedQ;
        }

        public int getCategoryIdQ() {
            return categoryIdQ;
        }

        public void setCategoryIdQ(int categoryIdQ) {
            this.categoryIdQ = categoryIdQ;
        }

        public String getContentQ() {
            return contentQ;
        }

        public void setContentQ(String contentQ) {
            this.contentQ = contentQ;
        }

        public long getCreateTimeQ() {
            return createTimeQ;
        }

        public void setCreateTimeQ(long createTimeQ) {
            this.createTimeQ = createTimeQ;
        }

        public int getDifficultyQ() {
            return difficultyQ;
        }

        public void setDifficultyQ(int difficultyQ) {
            this.difficultyQ = difficultyQ;
        }

        public boolean isEnabledQ() {
            return enabledQ;
        }

        public void setEnabledQ(boolean enabledQ) {
            this.enabledQ = enabledQ;
        }

        public int getFrequencyQ() {
            return frequencyQ;
        }

        public void setFrequencyQ(int frequencyQ) {
            this.frequencyQ = frequencyQ;
        }

        public int getIdQ() {
            return idQ;
        }

        public void setIdQ(int idQ) {
            this.idQ = idQ;
        }

        public int getImportanceQ() {
            return importanceQ;
        }

        public void setImportanceQ(int importanceQ) {
            this.importanceQ = importanceQ;
        }

        public String getIpQ() {
            return ipQ;
        }

        public void setIpQ(String ipQ) {
            this.ipQ = ipQ;
        }

        public boolean isBackupQ() {
            return isBackupQ;
        }

        public void setBackupQ(boolean backupQ) {
            isBackupQ = backupQ;
        }

        public boolean isSubQ() {
            return isSubQ;
        }

        public void setSubQ(boolean subQ) {
            isSubQ = subQ;
        }

        public int getOrganizationIdQ() {
            return organizationIdQ;
        }

        public void setOrganizationIdQ(int organizationIdQ) {
            this.organizationIdQ = organizationIdQ;
        }

        public String getRecommendQ() {
            return recommendQ;
        }

        public void setRecommendQ(String recommendQ) {
            this.recommendQ = recommendQ;
        }

        public int getSubjectIdQ() {
            return subjectIdQ;
        }

        public void setSubjectIdQ(int subjectIdQ) {
            this.subjectIdQ = subjectIdQ;
        }

        public int getTypeQ() {
            return typeQ;
        }

        public void setTypeQ(int typeQ) {
            this.typeQ = typeQ;
        }
    }

    /**
     * One answer slot. It keeps objectiveAnswerAs and subjectiveAnswerAs as two separate Strings,
     * and nothing in the bean ties which one is filled to questionTypeAs.
     */
    public static class AnswerSlotBean implements Serializable{

        private int idAs;
        private String objectiveAnswerAs;
        /**
         * A bare int with no reference to a QuestionBean object. Matching it to a question's idQ
         * is left to the code that reads the bean.
         */
        private int questionIdAs;
        private int questionTypeAs;
        private int rankAs;
        private String subjectiveAnswerAs;

        public int getIdAs() {
            return idAs;
        }

        public void setIdAs(int idAs) {
            this.idAs = idAs;
        }

        public String getObjectiveAnswerAs() {
            return objectiveAnswerAs;
        }

        public void setObjectiveAnswerAs(String objectiveAnswerAs) {
            this.objectiveAnswerAs = objectiveAnswerAs;
        }

        public int getQuestionIdAs() {
            return questionIdAs;
        }

        public void setQuestionIdAs(int questionIdAs) {
            this.questionIdAs = questionIdAs;
        }

        public int getQuestionTypeAs() {
            return questionTypeAs;
        }

        public void setQuestionTypeAs(int questionTypeAs) {
            this.questionTypeAs = questionTypeAs;
        }

        public int getRankAs() {
            return rankAs;
        }

        public void setRankAs(int rankAs) {
            this.rankAs = rankAs;
        }

        public String getSubjectiveAnswerAs() {
            return subjectiveAnswerAs;
        }

        public void setSubjectiveAnswerAs(String subjectiveAnswerAs) {
            this.subjectiveAnswerAs = subjectiveAnswerAs;
        }
    }

    /**
     * The only field that points outside the option is answerSlotIdO. The bean keeps no reference
     * to an AnswerSlotBean and does not sort anything by rankO itself.
     */
    public static class OptionBean implements Serializable{

        private int answerSlotIdO;
        private String contentO;
        private int idO;
        private int rankO;

        public int getAnswerSlotIdO() {
            return answerSlotIdO;
        }

        public void setAnswerSlotIdO(int answerSlotIdO) {
            this.answerSlotIdO = answerSlotIdO;
        }

        public String getContentO() {
            return contentO;
        }

        public void setContentO(String contentO) {
            this.contentO = contentO;
        }

        public int getIdO() {
            return idO;
        }

        public void setIdO(int idO) {
            this.idO = idO;
        }

        public int getRankO() {
            return rankO;
        }

        public void setRankO(int rankO) {
            this.rankO = rankO;
        }
    }

    /**
     * videoPath is the only field here without the Qc suffix, so its accessors are
     * getVideoPath/setVideoPath. Any mapping by name must use exactly that spelling.
     */
    public static class QuestionContentBean implements Serializable{

        private int contentIdQc;
        /**
         * A free-form String. The bean places no limits on its values.
         */
        private String convertStatusQc;
        private int idQc;
        private int questionIdQc;
        private String videoPath;
        private String videonameQc;

        public int getContentIdQc() {
            return contentIdQc;
        }

        public void setContentIdQc(int contentIdQc) {
            this.contentIdQc = contentIdQc;
        }

        public String getConvertStatusQc() {
            return convertStatusQc;
        }

        public void setConvertStatusQc(String convertStatusQc) {
            this.convertStatusQc = convertStatusQc;
        }

        public int getIdQc() {
            return idQc;
        }

        public void setIdQc(int idQc) {
            this.idQc = idQc;
        }

        public int getQuestionIdQc() {
            return questionIdQc;
        }

        public void setQuestionIdQc(int questionIdQc) {
            this.questionIdQc = questionIdQc;
        }

        public String getVideoPath() {
            return videoPath;
        }

        public void setVideoPath(String videoPath) {
            this.videoPath = videoPath;
        }

        public String getVideonameQc() {
            return videonameQc;
        }

        public void setVideonameQc(String videonameQc) {
            this.videonameQc = videonameQc;
        }
    }
}
