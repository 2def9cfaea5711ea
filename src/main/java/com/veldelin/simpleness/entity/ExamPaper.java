/*
 * Holds one exam paper record (question count, nested subject and question lists, timing, success
 * flag and message) and moves it between Android components as a Parcelable. writeToParcel writes
 * the thirteen fields in a fixed order, and the protected Parcel constructor reads them back in
 * exactly that order. CREATOR is the entry point the framework calls to rebuild instances. The
 * nested lists travel through the CREATOR fields of Subject and BigQuestions, so those types take
 * part in the same round trip.
 */
package com.veldelin.simpleness.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class ExamPaper  implements Parcelable {
    private VideoMarqueeAnalysis videoMarqueeAnalysis;
    private int allQuestionCount;
    private String startTime;
    private String id;
    private List<Subject> subjectList;
    private List<BigQuestions> bigQuestionList;
    private boolean autoSubmit;
    private String examPaperNamId;
    private String accountId;
    private int examLength;
    private String examPaperName;
    private boolean success;
    private String message;

    public ExamPaper() {
    }

    /**
     * Reads fields in the same order and with the same types that writeToParcel writes them.
     * Adding, removing or reordering a field on one side only shifts every later read and yields
     * wrong values or an exception.
     */
    protected ExamPaper(Parcel in) {
        // The class loader of VideoMarqueeAnalysis lets the Parcel instantiate the nested object
        // from the class name it stored. A null written on the other side comes back as null.
        videoMarqueeAnalysis = in.readParcelable(VideoMarqueeAnalysis.class.getClassLoader());
        allQuestionCount = in.readInt();
        startTime = in.readString();
        id = in.readString();
        // A list written as null comes back as null here, not as an empty list.
        subjectList = in.createTypedArrayList(Subject.CREATOR);
        bigQuestionList = in.createTypedArrayList(BigQuestions.CREATOR);
        // Booleans travel as one byte, 1 for true and 0 for false, so any nonzero byte reads as
        // true.
        autoSubmit = in.readByte() != 0;
        examPaperNamId = in.readString();
        accountId = in.readString();
        examLength = in.readInt();
        examPaperName = in.readString();
        success = in.readByte() != 0;
        message = in.readString();
    }

    /**
     * Must stay public, static and named exactly CREATOR, because the framework looks it up by
     * that name when unparcelling an ExamPaper.
     */
    public static final Creator<ExamPaper> CREATOR = new Creator<ExamPaper>() {
        @Override
        public ExamPaper createFromParcel(Parcel in) {
            return new ExamPaper(in);
        }

        @Override
        public ExamPaper[] newArray(int size) {
            return new ExamPaper[size];
        }
    };

    public int getAllQuestionCount() {
        return allQuestionCount;
    }

    public void setAllQuestionCount(int allQuestionCount) {
        this.allQuestionCount = allQuestionCount;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public List<Subject> getSubjectList() {
        // When no subject list is set, this returns a fresh empty list that is not stored, so
        // items added to it are lost. Building the list needs setSubjectList.
        if (subjectList == null) {
            return new ArrayList<Subject>();
        }
        return subjectList;
    }

    public void setSubjectList(List<Subject> subjectList) {
        this.subjectList = subjectList;
    }

    /**
     * Unlike getSubjectList, this returns null when no list was set or a null list was parcelled.
     */
    public List<BigQuestions> getBigQuestionList() {
        return bigQuestionList;
    }

    public void setBigQuestionList(List<BigQuestions> bigQuestionList) {
        this.bigQuestionList = bigQuestionList;
    }

    public boolean isAutoSubmit() {
        return autoSubmit;
    }

    public void setAutoSubmit(boolean autoSubmit) {
        this.autoSubmit = autoSubmit;
    }

    public String getExamPaperNamId() {
        return examPaperNamId;
    }

    public void setExamPaperNamId(String examPaperNamId) {
        this.examPaperNamId = examPaperNamId;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public int getExamLength() {
        return examLength;
    }

    public void setExamLength(int examLength) {
        this.examLength = examLength;
    }

    public String getExamPaperName() {
        return examPaperName;
    }

    public void setExamPaperName(String examPaperName) {
        this.examPaperName = examPaperName;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public VideoMarqueeAnalysis getVieoAnalysis() {
        return videoMarqueeAnalysis;
    }

    public void setVieoAnalysis(VideoMarqueeAnalysis vieoAnalysis) {
        this.videoMarqueeAnalysis = vieoAnalysis;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(videoMarqueeAnalysis, flags);
        dest.writeInt(allQuestionCount);
        dest.writeString(startTime);
        dest.writeString(id);
        dest.writeTypedList(subjectList);
        dest.writeTypedList(bigQuestionList);
        dest.writeByte((byte) (autoSubmit ? 1 : 0));
        dest.writeString(examPaperNamId);
        dest.writeString(accountId);
        dest.writeInt(examLength);
        dest.writeString(examPaperName);
        dest.writeByte((byte) (success ? 1 : 0));
        dest.writeString(message);
    }
}
