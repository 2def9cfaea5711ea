/*
 * Holds one student's answer state for a homework, built by JsonParse.getFinishConditionList from
 * one list entry. success and totalCount repeat the reply-level values on every item, so any
 * single item tells the caller whether the call succeeded and how many records exist in all.
 */
package com.im.bean;

/**
 * 作业完成情况：某个学生的答题状态。
 */
public class StudentFinishCondition {
    /**
     * Copied from the reply's top-level success; it defaults to true when that field is absent.
     */
    private boolean success;
    private int id;
    private int workId;
    private int accountId;
    /**
     * Filled from answerName, or from screenName when answerName is absent.
     */
    private String answerName;
    /**
     * Filled from iconUrl, or from photoUrl when iconUrl is absent.
     */
    private String iconUrl;
    private int status;
    private int totalCount;
    private boolean remind;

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

    public int getWorkId() {
        return workId;
    }

    public void setWorkId(int workId) {
        this.workId = workId;
    }

    public int getAccountId() {
        return accountId;
    }

    public void setAccountId(int accountId) {
        this.accountId = accountId;
    }

    public String getAnswerName() {
        return answerName;
    }

    public void setAnswerName(String answerName) {
        this.answerName = answerName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public boolean isRemind() {
        return remind;
    }

    public void setRemind(boolean remind) {
        this.remind = remind;
    }
}
