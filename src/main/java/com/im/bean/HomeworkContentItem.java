/*
 * Holds one entry of homework content. The constructor fixes inputType and the text, and the
 * setters fill the fields that apply to that kind, leaving the rest at 0 or null. inputType has no
 * setter, so an item's kind cannot change after creation.
 */
package com.im.bean;

/**
 * 作业内容中的一项：文字、图片、语音、试卷或课程。
 */
public class HomeworkContentItem {
    /**
     * 内容类型（inputType）：0 文字，1 图片，2 语音，3 试卷，4 课程。
     */
    public interface InputType {
    }

    /**
     * Expected to be one of the five values listed on InputType, but the constructor accepts any
     * int without checking.
     */
    private int inputType;
    private String inputContent;
    /**
     * Server-side URLs for image and voice entries. voiceTime stores the voice length as an int,
     * with no unit fixed here.
     */
    private String picUrlForServer;
    private String voiceUrlForServer;
    private int voiceTime;
    private int submitState;
    /**
     * The paper and course fields apply to the paper and course kinds. examPagerId is an int,
     * while courseId is a String.
     */
    private int examPagerId;
    private String examPaperName;
    private int examPaperType;
    private String courseId;
    private String coursePhotoUrl;

    public String getInputContent() {
        return inputContent;
    }

    public void setInputContent(String inputContent) {
        this.inputContent = inputContent;
    }

    public String getPicUrlForServer() {
        return picUrlForServer;
    }

    public void setPicUrlForServer(String picUrlForServer) {
        this.picUrlForServer = picUrlForServer;
    }

    public String getVoiceUrlForServer() {
        return voiceUrlForServer;
    }

    public void setVoiceUrlForServer(String voiceUrlForServer) {
        this.voiceUrlForServer = voiceUrlForServer;
    }

    public int getVoiceTime() {
        return voiceTime;
    }

    public void setVoiceTime(int voiceTime) {
        this.voiceTime = voiceTime;
    }

    public int getSubmitState() {
        return submitState;
    }

    public void setSubmitState(int submitState) {
        this.submitState = submitState;
    }

    public int getExamPagerId() {
        return examPagerId;
    }

    public void setExamPagerId(int examPagerId) {
        this.examPagerId = examPagerId;
    }

    public String getExamPaperName() {
        return examPaperName;
    }

    public void setExamPaperName(String examPaperName) {
        this.examPaperName = examPaperName;
    }

    public int getExamPaperType() {
        return examPaperType;
    }

    public void setExamPaperType(int examPaperType) {
        this.examPaperType = examPaperType;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getCoursePhotoUrl() {
        return coursePhotoUrl;
    }

    public void setCoursePhotoUrl(String coursePhotoUrl) {
        this.coursePhotoUrl = coursePhotoUrl;
    }

    /**
     * Every field besides these two starts at 0 or null, so submitState reads 0 until
     * setSubmitState is called.
     */
    public HomeworkContentItem(int inputType, String content) {
        this.inputType = inputType;
        this.inputContent = content;
    }

    public int getInputType() {
        return inputType;
    }
}
