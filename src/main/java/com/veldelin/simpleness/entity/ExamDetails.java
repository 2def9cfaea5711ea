/*
 * Describes an exam as a top-level reply holding a message, status, success flag and id, plus a
 * nested ResultBean with the paper's settings and per-question-type counts and scores. The paper's
 * creation time sits in a further nested CreateTimeBean. All three classes only hold values;
 * nothing computes totals or checks that counts and scores agree. Callers reach the nested data
 * through getResult and then getCreateTime, and either may return null if it was never set.
 */
package com.veldelin.simpleness.entity;

/**
 * 考试信息实体
 */
public class ExamDetails {

    private String message;
    private String status;
    private boolean success;
    /**
     * Top-level id, separate from ResultBean's own id field.
     */
    private int id;
    /**
     * Null until setResult is called, so code reading nested values must guard against it.
     */
    private ResultBean result;
    /**
     * Public field with no accessors, left out of toString, so it is read and written directly and
     * does not appear in printed output.
     */
    public int recordId;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    @Override
    public String toString() {
        return "ExamDetails{" +
                "success=" + success +
                ", id=" + id +
                ", result=" + result +
                '}';
    }

    /**
     * Exam paper settings. Question types come as seven score/count pairs: choice, multichoice,
     * truefalse, blank, questionanswer, cloze and complex. The class does not sum them, so
     * totalScore and questionCount are stored values, not derived ones.
     */
    public static class ResultBean {
        private double totalScore;
        /**
         * examLength and examTime are plain ints with no unit conversion here.
         */
        private int examLength;
        private double choiceScore;
        /**
         * agencyPaperId, topicQuestions, isAgency, category and tagList are typed as Object and
         * not interpreted here, so callers must check the runtime type before casting.
         */
        private Object agencyPaperId;
        /**
         * The accessors are isIsSold/setIsSold, which give the bean property isSold rather than
         * sold.
         */
        private boolean isSold;
        private int examTime;
        private int type;
        private int choiceCount;
        private double questionanswerScore;
        private int questionanswerCount;
        private double complexScore;
        private int complexCount;
        private double blankScore;
        private int blankCount;
        private int id;
        private String name;
        private boolean autoSubmit;
        private Object topicQuestions;
        private boolean enabled;
        /**
         * autoSubmit, enabled and randomSort are plain flags that nothing in this class acts on.
         */
        private boolean randomSort;
        private Object isAgency;
        private String orgName;
        private Object category;
        private double price;
        private int questionCount;
        private Object tagList;
        private double clozeScore;
        private double truefalseScore;
        private int clozeCount;
        private int truefalseCount;
        private double multichoiceScore;
        private int multichoiceCount;
        /**
         * Wrapper for the creation time; null until setCreateTime is called.
         */
        private CreateTimeBean createTime;
        private String description;

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public double getChoiceScore() {
            return choiceScore;
        }

        public void setChoiceScore(double choiceScore) {
            this.choiceScore = choiceScore;
        }

        public double getMultichoiceScore() {
            return multichoiceScore;
        }

        public void setMultichoiceScore(double multichoiceScore) {
            this.multichoiceScore = multichoiceScore;
        }

        public double getTruefalseScore() {
            return truefalseScore;
        }

        public void setTruefalseScore(double truefalseScore) {
            this.truefalseScore = truefalseScore;
        }

        public double getBlankScore() {
            return blankScore;
        }

        public void setBlankScore(double blankScore) {
            this.blankScore = blankScore;
        }

        public double getQuestionanswerScore() {
            return questionanswerScore;
        }

        public void setQuestionanswerScore(double questionanswerScore) {
            this.questionanswerScore = questionanswerScore;
        }

        public double getClozeScore() {
            return clozeScore;
        }

        public void setClozeScore(double clozeScore) {
            this.clozeScore = clozeScore;
        }

        public double getComplexScore() {
            return complexScore;
        }

        public void setComplexScore(double complexScore) {
            this.complexScore = complexScore;
        }

        public CreateTimeBean getCreateTime() {
            return createTime;
        }

        public void setCreateTime(CreateTimeBean createTime) {
            this.createTime = createTime;
        }

        public double getTotalScore() {
            return totalScore;
        }

        /**
         * Takes an int although the field is a double, so the value widens: 95 is stored as 95.0,
         * and a fractional total such as 92.5 cannot be passed through this setter.
         */
        public void setTotalScore(int totalScore) {
            this.totalScore = totalScore;
        }

        public int getExamLength() {
            return examLength;
        }

        public void setExamLength(int examLength) {
            this.examLength = examLength;
        }

        public Object getAgencyPaperId() {
            return agencyPaperId;
        }

        public void setAgencyPaperId(Object agencyPaperId) {
            this.agencyPaperId = agencyPaperId;
        }

        public boolean isIsSold() {
            return isSold;
        }

        public void setIsSold(boolean isSold) {
            this.isSold = isSold;
        }

        public int getExamTime() {
            return examTime;
        }

        public void setExamTime(int examTime) {
            this.examTime = examTime;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getQuestionanswerCount() {
            return questionanswerCount;
        }

        public void setQuestionanswerCount(int questionanswerCount) {
            this.questionanswerCount = questionanswerCount;
        }

        public int getBlankCount() {
            return blankCount;
        }

        public void setBlankCount(int blankCount) {
            this.blankCount = blankCount;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public boolean isAutoSubmit() {
            return autoSubmit;
        }

        public void setAutoSubmit(boolean autoSubmit) {
            this.autoSubmit = autoSubmit;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public Object getTopicQuestions() {
            return topicQuestions;
        }

        public void setTopicQuestions(Object topicQuestions) {
            this.topicQuestions = topicQuestions;
        }

        public boolean isEnabled() {
            return enabled;
        }

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        public Object getIsAgency() {
            return isAgency;
        }

        public void setIsAgency(Object isAgency) {
            this.isAgency = isAgency;
        }

        public boolean isRandomSort() {
            return randomSort;
        }

        public void setRandomSort(boolean randomSort) {
            this.randomSort = randomSort;
        }

        public String getOrgName() {
            return orgName;
        }

        public void setOrgName(String orgName) {
            this.orgName = orgName;
        }

        public Object getCategory() {
            return category;
        }

        public void setCategory(Object category) {
            this.category = category;
        }

        public int getChoiceCount() {
            return choiceCount;
        }

        public void setChoiceCount(int choiceCount) {
            this.choiceCount = choiceCount;
        }

        public double getPrice() {
            return price;
        }

        /**
         * Same int-to-double widening as setTotalScore: 30 becomes 30.0, and a fractional price
         * cannot be set here.
         */
        public void setPrice(int price) {
            this.price = price;
        }

        public int getComplexCount() {
            return complexCount;
        }

        public void setComplexCount(int complexCount) {
            this.complexCount = complexCount;
        }

        public int getQuestionCount() {
            return questionCount;
        }

        public void setQuestionCount(int questionCount) {
            this.questionCount = questionCount;
        }

        public Object getTagList() {
            return tagList;
        }

        public void setTagList(Object tagList) {
            this.tagList = tagList;
        }

        public int getTruefalseCount() {
            return truefalseCount;
        }

        public void setTruefalseCount(int truefalseCount) {
            this.truefalseCount = truefalseCount;
        }

        public int getMultichoiceCount() {
            return multichoiceCount;
        }

        public void setMultichoiceCount(int multichoiceCount) {
            this.multichoiceCount = multichoiceCount;
        }

        public int getClozeCount() {
            return clozeCount;
        }

        public void setClozeCount(int clozeCount) {
            this.clozeCount = clozeCount;
        }

        /**
         * Holds one long time value and converts nothing; code reading it decides how to turn it
         * into a date.
         */
        public static class CreateTimeBean {
            private long time;

            public long getTime() {
                return time;
            }

            public void setTime(long time) {
                this.time = time;
            }
        }
    }
}
