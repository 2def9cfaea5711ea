/*
 * Mutable JavaBean for one homework's detail and the answer to it, with a getter and setter per
 * field. Unset fields read as 0, false or null.
 */
package com.im.bean;

/**
 * 作业详情（作业内容 + 本人答题情况）。
 */
public class HomeworkDetail {
    private boolean success;
    private int workId;
    /**
     * workId and workAnswerId are independent ints, and nothing in this class ties one to the
     * other.
     */
    private int workAnswerId;
    private String title;
    private String content;
    /**
     * content and answerContent are raw strings; nothing here parses them into HomeworkContentItem
     * entries.
     */
    private String answerContent;
    private String comment;
    /**
     * score is kept as a String, so a numeric comparison needs the caller to parse it first.
     */
    private String score;
    /**
     * These are two separate status codes, and this class defines no values for either.
     */
    private int status;
    private int workAnswerStatus;
    private String publisherName;
    /**
     * publishTime and time are longs stored as given; no unit or conversion is applied here.
     */
    private long publishTime;
    private long time;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public int getWorkId() {
        return workId;
    }

    public void setWorkId(int workId) {
        this.workId = workId;
    }

    public int getWorkAnswerId() {
        return workAnswerId;
    }

    public void setWorkAnswerId(int workAnswerId) {
        this.workAnswerId = workAnswerId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAnswerContent() {
        return answerContent;
    }

    public void setAnswerContent(String answerContent) {
        this.answerContent = answerContent;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getWorkAnswerStatus() {
        return workAnswerStatus;
    }

    public void setWorkAnswerStatus(int workAnswerStatus) {
        this.workAnswerStatus = workAnswerStatus;
    }

    public String getPublisherName() {
        return publisherName;
    }

    public void setPublisherName(String publisherName) {
        this.publisherName = publisherName;
    }

    public long getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(long publishTime) {
        this.publishTime = publishTime;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
