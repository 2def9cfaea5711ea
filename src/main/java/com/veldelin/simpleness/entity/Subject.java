/*
 * Holds one after-class exercise question: its text, audio, answer options, analysis, a nested
 * child question, the selected answer and record ids. It moves between Android components as a
 * Parcel. The protected constructor, reached through CREATOR, reads the fields in the order
 * writeToParcel writes them. That order is not the order the fields are declared: childQuestion
 * and answerSlot come before isFrist and isLast.
 */
package com.veldelin.simpleness.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * <p>课后练习题目
 */
public class Subject implements Parcelable {
    /**
     * The numeric id is written first and read first in the Parcel.
     */
    private int id;
    /**
     * 题目
     */
    private String content;
    /**
     * 题目录音url
     */
    private String audioUrl;
    /**
     * 1单选  2多选  3填空 4阅读理解
     */
    private int rank;
    /**
     * 题目id和题目类型(examTopicId)是一样的
     */
    private int examTopicId;
    /**
     * 选择题的答案
     */
    private List<AnswerSlot> answerSlotList;
    /**
     * 是否被收藏
     */
    private boolean collected;
    /**
     * 分数
     */
    private String score;

    /**
     * A free-form string that travels in the Parcel after score.
     */
    private String type;
    /**
     * 是否正确
     */
    private boolean isRight;
    /**
     * 回答问题，收藏问题的id，阅读理解，子题目也有
     */
    private int examTopicQuestionId;
    /**
     * 页面解析的内容
     */
    private String analysis;
    /**
     * 页面解析的视频
     */
    private String videoUrl;
    /**
     * 页面解析的音频
     */
    private String teacherAnalysis;
    /**
     * 阅读理解的子题目
     */
    private ChildQuestion childQuestion;

    /**
     * Marks the first item in a sequence. It is parcelled as a byte right after answerSlot, not in
     * declaration order.
     */
    private boolean isFrist;

    private boolean isLast;

    /**
     * recordId and examQuestionRecordId are written last, as longs, in this order.
     */
    private long recordId;

    private long examQuestionRecordId;

    /**
     * Parcelled right after childQuestion, so the two reads cannot be reordered independently.
     */
    private AnswerSlot answerSlot;

    public Subject() {
    }

    protected Subject(Parcel in) {
        id = in.readInt();
        content = in.readString();
        audioUrl = in.readString();
        rank = in.readInt();
        examTopicId = in.readInt();
        // Reads the list with AnswerSlot.CREATOR. This pairs with writeTypedList, which stores a
        // length followed by each element, so a null list comes back as null.
        answerSlotList = in.createTypedArrayList(AnswerSlot.CREATOR);
        collected = in.readByte() != 0;
        score = in.readString();
        type = in.readString();
        isRight = in.readByte() != 0;
        examTopicQuestionId = in.readInt();
        analysis = in.readString();
        videoUrl = in.readString();
        teacherAnalysis = in.readString();
        // readParcelable needs a class loader that can find ChildQuestion, because writeParcelable
        // stores the class name ahead of the data. A null child is written as a null marker and
        // reads back as null.
        childQuestion = in.readParcelable(ChildQuestion.class.getClassLoader());
        answerSlot = in.readParcelable(AnswerSlot.class.getClassLoader());
        // The two booleans are read as bytes (nonzero means true) after both parcelables, matching
        // the writes in writeToParcel.
        isFrist = in.readByte() != 0;
        isLast = in.readByte() != 0;
        // The longs are read last, so any new field must be added at the same position in both
        // methods.
        recordId = in.readLong();
        examQuestionRecordId = in.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(content);
        dest.writeString(audioUrl);
        dest.writeInt(rank);
        dest.writeInt(examTopicId);
        // The list is written as a length followed by each element's own writeToParcel output,
        // which lets the constructor rebuild it with AnswerSlot.CREATOR.
        dest.writeTypedList(answerSlotList);
        dest.writeByte((byte) (collected ? 1 : 0));
        dest.writeString(score);
        dest.writeString(type);
        dest.writeByte((byte) (isRight ? 1 : 0));
        dest.writeInt(examTopicQuestionId);
        dest.writeString(analysis);
        dest.writeString(videoUrl);
        dest.writeString(teacherAnalysis);
        // The flags are passed through to the nested parcelables, so they get the same write
        // options as this object.
        dest.writeParcelable(childQuestion, flags);
        dest.writeParcelable(answerSlot, flags);
        dest.writeByte((byte) (isFrist ? 1 : 0));
        dest.writeByte((byte) (isLast ? 1 : 0));
        dest.writeLong(recordId);
        dest.writeLong(examQuestionRecordId);
    }

    /**
     * Android finds this exact public static field when it unparcels a Subject.
     */
    public static final Creator<Subject> CREATOR = new Creator<Subject>() {
        @Override
        public Subject createFromParcel(Parcel source) {
            return new Subject(source);
        }

        @Override
        public Subject[] newArray(int size) {
            return new Subject[size];
        }
    };

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public int getExamTopicId() {
        return examTopicId;
    }

    public void setExamTopicId(int examTopicId) {
        this.examTopicId = examTopicId;
    }

    public List<AnswerSlot> getAnswerSlotList() {
        return answerSlotList;
    }

    public void setAnswerSlotList(List<AnswerSlot> answerSlotList) {
        this.answerSlotList = answerSlotList;
    }

    public boolean isCollected() {
        return collected;
    }

    public void setCollected(boolean collected) {
        this.collected = collected;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * The getter is isRight and the setter is setRight, so property-based tools see the property
     * name "right", not the field name.
     */
    public boolean isRight() {
        return isRight;
    }

    public void setRight(boolean right) {
        isRight = right;
    }

    public int getExamTopicQuestionId() {
        return examTopicQuestionId;
    }

    public void setExamTopicQuestionId(int examTopicQuestionId) {
        this.examTopicQuestionId = examTopicQuestionId;
    }

    public String getAnalysis() {
        return analysis;
    }

    public void setAnalysis(String analysis) {
        this.analysis = analysis;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getTeacherAnalysis() {
        return teacherAnalysis;
    }

    public void setTeacherAnalysis(String teacherAnalysis) {
        this.teacherAnalysis = teacherAnalysis;
    }

    public ChildQuestion getChildQuestion() {
        return childQuestion;
    }

    public void setChildQuestion(ChildQuestion childQuestion) {
        this.childQuestion = childQuestion;
    }

    public AnswerSlot getAnswerSlot() {
        return answerSlot;
    }

    public void setAnswerSlot(AnswerSlot answerSlot) {
        this.answerSlot = answerSlot;
    }

    /**
     * The accessors keep the misspelt "Frist" from the field name, so any caller must use isFrist
     * and setFrist.
     */
    public boolean isFrist() {
        return isFrist;
    }

    public void setFrist(boolean frist) {
        isFrist = frist;
    }

    public boolean isLast() {
        return isLast;
    }

    public void setLast(boolean last) {
        isLast = last;
    }

    public long getRecordId() {
        return recordId;
    }

    public void setRecordId(long recordId) {
        this.recordId = recordId;
    }

    public long getExamQuestionRecordId() {
        return examQuestionRecordId;
    }

    public void setExamQuestionRecordId(long examQuestionRecordId) {
        this.examQuestionRecordId = examQuestionRecordId;
    }
}
