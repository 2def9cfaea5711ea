/*
 * Holds a paged list of exam papers: an outer envelope with a status code, message and success
 * flag wraps one DataBeanX page. That page carries its index, size and total, plus a list of
 * DataBean entries, one per paper. Each level is a plain mutable holder with only the implicit
 * no-argument constructor and getter/setter pairs, with no logic or validation. Values go in
 * through the setters or by reflection and come back out unchanged. All three classes are
 * Serializable, so writing the envelope writes the whole page and every entry with it.
 */
package com.veldelin.exam.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 这是考试的数据
 */
public class ExamItemBean implements Serializable {
    /**
     * Stored exactly as given; nothing here compares it with success, so the two can disagree. It
     * is 0 if never set.
     */
    private int code;
    /**
     * Stays null until setData is called, so a chain such as getData().getData() must check for
     * null at both levels.
     */
    private DataBeanX data;
    private String message;
    /**
     * Defaults to false when never set, so an envelope that was never filled reads as
     * unsuccessful.
     */
    private boolean success;
    public int getCode() {
        return code;
    }
    public void setCode(int code) {
        this.code = code;
    }
    public DataBeanX getData() {
        return data;
    }
    public void setData(DataBeanX data) {
        this.data = data;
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
    /**
     * Static nested, so a page can be created without an outer instance. It must be Serializable
     * too, or serializing a filled envelope throws NotSerializableException.
     */
    public static class DataBeanX implements Serializable {
        /**
         * The setter keeps the caller's list itself and the getter hands that same list back, so
         * changes made through either reference show up in both. The List implementation must be
         * serializable for the envelope to be written.
         */
        private List<DataBean> data;
        private int pageIndex;
        private int pageSize;
        /**
         * Kept separate from the list: nothing ties total to data.size() or to pageIndex times
         * pageSize. A page of 10 with total 35 simply stores 35.
         */
        private int total;
        public int getPageIndex() {
            return pageIndex;
        }
        public void setPageIndex(int pageIndex) {
            this.pageIndex = pageIndex;
        }
        public int getPageSize() {
            return pageSize;
        }
        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }
        public int getTotal() {
            return total;
        }
        public void setTotal(int total) {
            this.total = total;
        }
        public List<DataBean> getData() {
            return data;
        }
        public void setData(List<DataBean> data) {
            this.data = data;
        }
        /**
         * One exam paper entry, mostly flags, counts and identifiers; each primitive field reads
         * as 0 or false and each String as null when never set.
         */
        public static class DataBean implements Serializable {
            private boolean autoSubmitEp;
            /**
             * Held as an int, not a boolean, so any number given is stored unchanged; this class
             * attaches no meaning to particular values.
             */
            private int canCheckAndRedoEp;
            private int collectQuestionTotal;
            /**
             * Kept as a long so values beyond the int range fit; no unit or time-zone conversion
             * happens here.
             */
            private long createTimeEp;
            private int createrIdEp;
            private boolean doPaper;
            private boolean enabledEp;
            /**
             * Plain int copied in and out; nothing here relates it to examTimeEp or checks that
             * either is positive.
             */
            private int examLengthEp;
            private int examTimeEp;
            private boolean examTypeEp;
            private String explanEp;
            private boolean hasSubjectiveEp;
            private int idEp;
            private String ipEp;
            /**
             * The field keeps its is prefix while the accessors drop it (isOpenShowEp and
             * setOpenShowEp), so property-based access sees openShowEp but field-based access sees
             * isOpenShowEp. Renaming either side changes which name maps to this value.
             */
            private boolean isOpenShowEp;
            /**
             * Same naming split as isOpenShowEp: the accessors are isSoldEp and setSoldEp, giving
             * the property name soldEp.
             */
            private boolean isSoldEp;
            private int lastAnsweredResult;
            private String nameEp;
            private String orgNameEp;
            /**
             * A binary double, so a price such as 0.1 is held only approximately; no rounding or
             * currency handling is done here.
             */
            private double priceEp;
            private boolean putawayEp;
            /**
             * Set independently of any question list; nothing here counts questions to check it.
             */
            private int questionCountEp;
            private boolean randomCreateEp;
            private boolean randomSortEp;
            private long sourceCreateTimeEp;
            private int subjectIdEp;
            private int totalScoreEp;
            private int typeEp;
            private int userAnsweredTimes;
            /**
             * Like collectQuestionTotal, a plain count stored as given, not computed from any
             * answers.
             */
            private int wrongQuestionTotal;
            public int getCollectQuestionTotal() {
                return collectQuestionTotal;
            }
            public void setCollectQuestionTotal(int collectQuestionTotal) {
                this.collectQuestionTotal = collectQuestionTotal;
            }
            public int getWrongQuestionTotal() {
                return wrongQuestionTotal;
            }
            public void setWrongQuestionTotal(int wrongQuestionTotal) {
                this.wrongQuestionTotal = wrongQuestionTotal;
            }
            public boolean isDoPaper() {
                return doPaper;
            }
            public void setDoPaper(boolean doPaper) {
                this.doPaper = doPaper;
            }
            public boolean isAutoSubmitEp() {
                return autoSubmitEp;
            }
            public void setAutoSubmitEp(boolean autoSubmitEp) {
                this.autoSubmitEp = autoSubmitEp;
            }
            public int getCanCheckAndRedoEp() {
                return canCheckAndRedoEp;
            }
            public void setCanCheckAndRedoEp(int canCheckAndRedoEp) {
                this.canCheckAndRedoEp = canCheckAndRedoEp;
            }
            public long getCreateTimeEp() {
                return createTimeEp;
            }
            public void setCreateTimeEp(long createTimeEp) {
                this.createTimeEp = createTimeEp;
            }
            public int getCreaterIdEp() {
                return createrIdEp;
            }
            public void setCreaterIdEp(int createrIdEp) {
                this.createrIdEp = createrIdEp;
            }
            public boolean isEnabledEp() {
                return enabledEp;
            }
            public void setEnabledEp(boolean enabledEp) {
                this.enabledEp = enabledEp;
            }
            public int getExamLengthEp() {
                return examLengthEp;
            }
            public void setExamLengthEp(int examLengthEp) {
                this.examLengthEp = examLengthEp;
            }
            public int getExamTimeEp() {
                return examTimeEp;
            }
            public void setExamTimeEp(int examTimeEp) {
                this.examTimeEp = examTimeEp;
            }
            public boolean isExamTypeEp() {
                return examTypeEp;
            }
            public void setExamTypeEp(boolean examTypeEp) {
                this.examTypeEp = examTypeEp;
            }
            public String getExplanEp() {
                return explanEp;
            }
            public void setExplanEp(String explanEp) {
                this.explanEp = explanEp;
            }
            public boolean isHasSubjectiveEp() {
                return hasSubjectiveEp;
            }
            public void setHasSubjectiveEp(boolean hasSubjectiveEp) {
                this.hasSubjectiveEp = hasSubjectiveEp;
            }
            public String getIpEp() {
                return ipEp;
            }
            public void setIpEp(String ipEp) {
                this.ipEp = ipEp;
            }
            public boolean isOpenShowEp() {
                return isOpenShowEp;
            }
            /**
             * The parameter has the same name as the field, so this. is required; without it the
             * assignment would only overwrite the parameter.
             */
            public void setOpenShowEp(boolean isOpenShowEp) {
                this.isOpenShowEp = isOpenShowEp;
            }
            public boolean isSoldEp() {
                return isSoldEp;
            }
            public void setSoldEp(boolean isSoldEp) {
                this.isSoldEp = isSoldEp;
            }
            public String getOrgNameEp() {
                return orgNameEp;
            }
            public void setOrgNameEp(String orgNameEp) {
                this.orgNameEp = orgNameEp;
            }
            public double getPriceEp() {
                return priceEp;
            }
            public void setPriceEp(double priceEp) {
                this.priceEp = priceEp;
            }
            public boolean isPutawayEp() {
                return putawayEp;
            }
            public void setPutawayEp(boolean putawayEp) {
                this.putawayEp = putawayEp;
            }
            public int getQuestionCountEp() {
                return questionCountEp;
            }
            public void setQuestionCountEp(int questionCountEp) {
                this.questionCountEp = questionCountEp;
            }
            public boolean isRandomCreateEp() {
                return randomCreateEp;
            }
            public void setRandomCreateEp(boolean randomCreateEp) {
                this.randomCreateEp = randomCreateEp;
            }
            public boolean isRandomSortEp() {
                return randomSortEp;
            }
            public void setRandomSortEp(boolean randomSortEp) {
                this.randomSortEp = randomSortEp;
            }
            public long getSourceCreateTimeEp() {
                return sourceCreateTimeEp;
            }
            public void setSourceCreateTimeEp(long sourceCreateTimeEp) {
                this.sourceCreateTimeEp = sourceCreateTimeEp;
            }
            public int getSubjectIdEp() {
                return subjectIdEp;
            }
            public void setSubjectIdEp(int subjectIdEp) {
                this.subjectIdEp = subjectIdEp;
            }
            public int getTotalScoreEp() {
                return totalScoreEp;
            }
            public void setTotalScoreEp(int totalScoreEp) {
                this.totalScoreEp = totalScoreEp;
            }
            public int getTypeEp() {
                return typeEp;
            }
            public void setTypeEp(int typeEp) {
                this.typeEp = typeEp;
            }
            public int getIdEp() {
                return idEp;
            }
            public void setIdEp(int idEp) {
                this.idEp = idEp;
            }
            public int getLastAnsweredResult() {
                return lastAnsweredResult;
            }
            public void setLastAnsweredResult(int lastAnsweredResult) {
                this.lastAnsweredResult = lastAnsweredResult;
            }
            public String getNameEp() {
                return nameEp;
            }
            public void setNameEp(String nameEp) {
                this.nameEp = nameEp;
            }
            public int getUserAnsweredTimes() {
                return userAnsweredTimes;
            }
            public void setUserAnsweredTimes(int userAnsweredTimes) {
                this.userAnsweredTimes = userAnsweredTimes;
            }
        }
    }
}
