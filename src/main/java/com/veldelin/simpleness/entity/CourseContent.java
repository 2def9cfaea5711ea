/*
 * Holds one course content item's data (ids, titles, URL, timing, exam and paper values, progress,
 * download and fold flags) as a mutable bean that can be passed between Android components as a
 * Parcel. Callers fill it through the no-argument constructor and the setters; the platform
 * rebuilds it through CREATOR, which calls the Parcel constructor. writeToParcel and the Parcel
 * constructor walk all 39 fields in the same fixed order, so both must change together whenever a
 * field is added, removed, reordered or retyped. The nested ExercisesName value is flattened
 * inside the same parcel.
 */
package com.veldelin.simpleness.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class CourseContent implements Parcelable {

    /**
     * Declaration order here differs from parcel order (chapterType is declared before nowAudition
     * but parceled after it); only the order used in the Parcel constructor and writeToParcel
     * matters for serialization.
     */
    private int auditionCode;
    private int chapterType;
    private boolean nowAudition;
    private int classTimeId;
    private int classNum;
    private int classTimes;
    private String classTime;
    private String state;
    /**
     * startTime and endTime are 64-bit and go through writeLong/readLong; changing either to int
     * needs matching edits on both sides of the parcel code, or every later read shifts.
     */
    private long startTime;
    private long endTime;
    private String courseId;
    private int dur;
    private String url;
    private int examRecordId;
    private int courseTestRecordId;
    private String examStatus;
    /**
     * Parceled as a nested Parcelable with writeParcelable, so ExercisesName must itself implement
     * Parcelable.
     */
    private ExercisesName exercisesName;
    /**
     * Unlike classTimeId this is a long, and it is the last value in the parcel on both sides.
     */
    private long agencyClassTimeId;
    private String paperHasQuestion;
    /**
     * The false initializer only matters for instances built with the no-argument constructor; the
     * Parcel constructor overwrites it.
     */
    private boolean isDownload = false;//是否已下载
    private String subjectTitle;

    /**
     * Not initialized, so it starts false; it is parceled, so the fold state survives a trip
     * through a Parcel.
     */
    private boolean isFold;
    private String convertStatus;
    private String falg;
    private int id;
    private String paperId;
    private String paperName;
    private int timesLeft;
    private String contentTitle;
    private String contentType;
    private boolean canSkipTest;
    private String threewinType;
    private boolean islesson;
    private int studyProgress;//学习进度
    private int level;
    private int parentId;
    private int lessonType;
    private String fileType;
    private int rank;

    public int getCourseTestRecordId() {
        return courseTestRecordId;
    }

    public void setCourseTestRecordId(int courseTestRecordId) {
        this.courseTestRecordId = courseTestRecordId;
    }

    public boolean isDownload() {
        return isDownload;
    }

    public void setDownload(boolean download) {
        isDownload = download;
    }

    public String getPaperHasQuestion() {
        return paperHasQuestion;
    }

    public void setPaperHasQuestion(String paperHasQuestion) {
        this.paperHasQuestion = paperHasQuestion;
    }

    public boolean isFold() {
        return this.isFold;
    }

    public void setFold(boolean isFold) {
        this.isFold = isFold;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public int getLessonType() {
        return lessonType;
    }

    public void setLessonType(int lessonType) {
        this.lessonType = lessonType;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public boolean isIslesson() {
        return islesson;
    }

    public void setIslesson(boolean islesson) {
        this.islesson = islesson;
    }

    public int getStudyProgress() {
        return studyProgress;
    }

    public void setStudyProgress(int studyProgress) {
        this.studyProgress = studyProgress;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getParentId() {
        return parentId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public String getThreewinType() {
        return threewinType;
    }

    public void setThreewinType(String threewinType) {
        this.threewinType = threewinType;
    }

    public boolean isCanSkipTest() {
        return canSkipTest;
    }

    public void setCanSkipTest(boolean canSkipTest) {
        this.canSkipTest = canSkipTest;
    }

    public String getPaperId() {
        return paperId;
    }

    public void setPaperId(String paperId) {
        this.paperId = paperId;
    }

    public String getPaperName() {
        return paperName;
    }

    public void setPaperName(String paperName) {
        this.paperName = paperName;
    }

    public String getFalg() {
        return falg;
    }

    public void setFalg(String falg) {
        this.falg = falg;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getContentTitle() {
        return contentTitle;
    }

    public void setContentTitle(String contentTitle) {
        this.contentTitle = contentTitle;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public int getTimesLeft() {
        return timesLeft;
    }

    public void setTimesLeft(int timesLeft) {
        this.timesLeft = timesLeft;
    }

    public String getConvertStatus() {
        return convertStatus;
    }

    public void setConvertStatus(String convertStatus) {
        this.convertStatus = convertStatus;
    }

    public int getExamRecordId() {
        return examRecordId;
    }

    public void setExamRecordId(int examRecordId) {
        this.examRecordId = examRecordId;
    }

    public String getExamStatus() {
        return examStatus;
    }

    public void setExamStatus(String examStatus) {
        this.examStatus = examStatus;
    }

    public ExercisesName getExercisesName() {
        return exercisesName;
    }

    public void setExercisesName(ExercisesName exercisesName) {
        this.exercisesName = exercisesName;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getClassTimeId() {
        return classTimeId;
    }

    public void setClassTimeId(int classTimeId) {
        this.classTimeId = classTimeId;
    }

    public int getClassNum() {
        return classNum;
    }

    public void setClassNum(int classNum) {
        this.classNum = classNum;
    }

    public int getClassTimes() {
        return classTimes;
    }

    public void setClassTimes(int classTimes) {
        this.classTimes = classTimes;
    }

    public String getClassTime() {
        return classTime;
    }

    public void setClassTime(String classTime) {
        this.classTime = classTime;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public int getDur() {
        return dur;
    }

    public void setDur(int dur) {
        this.dur = dur;
    }

    public int getAuditionCode() {
        return auditionCode;
    }

    public void setAuditionCode(int auditionCode) {
        this.auditionCode = auditionCode;
    }

    public int getChapterType() {
        return chapterType;
    }

    public void setChapterType(int chapterType) {
        this.chapterType = chapterType;
    }

    public boolean isNowAudition() {
        return nowAudition;
    }

    public void setNowAudition(boolean nowAudition) {
        this.nowAudition = nowAudition;
    }

    public String getSubjectTitle() {
        return subjectTitle;
    }

    public void setSubjectTitle(String subjectTitle) {
        this.subjectTitle = subjectTitle;
    }

    public long getAgencyClassTimeId() {
        return agencyClassTimeId;
    }

    public void setAgencyClassTimeId(long agencyClassTimeId) {
        this.agencyClassTimeId = agencyClassTimeId;
    }

    /**
     * The platform finds this public static field by its name CREATOR to rebuild instances;
     * createFromParcel expects the parcel positioned at the start of the data that writeToParcel
     * wrote.
     */
    public static final Creator<CourseContent> CREATOR = new Creator<CourseContent>() {
        @Override
        public CourseContent createFromParcel(Parcel in) {
            return new CourseContent(in);
        }

        @Override
        public CourseContent[] newArray(int size) {
            // Returns an array of the requested length with every slot null.
            return new CourseContent[size];
        }
    };

    /**
     * Leaves every field at its Java default (0, false or null); callers populate it through the
     * setters.
     */
    public CourseContent() {
    }

    /**
     * Reads fields strictly in the order writeToParcel writes them; a Parcel carries no field
     * names, so a mismatch in order or read type silently shifts every later value. For example,
     * reading startTime with readInt would take only 4 of its 8 bytes, so endTime and everything
     * after it would be read from the wrong position.
     */
    protected CourseContent(Parcel in) {
        auditionCode = in.readInt();
        // Booleans come back from a single byte: any non-zero byte is true, matching the 1 or 0
        // written by writeToParcel.
        nowAudition = in.readByte() != 0;
        chapterType = in.readInt();
        classTimeId = in.readInt();
        classNum = in.readInt();
        classTimes = in.readInt();
        // readString returns null when null was written, so null strings round-trip unchanged.
        classTime = in.readString();
        state = in.readString();
        startTime = in.readLong();
        endTime = in.readLong();
        courseId = in.readString();
        dur = in.readInt();
        url = in.readString();
        examRecordId = in.readInt();
        examStatus = in.readString();
        paperHasQuestion = in.readString();
        paperId = in.readString();
        paperName = in.readString();
        falg = in.readString();
        id = in.readInt();
        parentId = in.readInt();
        subjectTitle = in.readString();
        contentTitle = in.readString();
        contentType = in.readString();
        timesLeft = in.readInt();
        convertStatus = in.readString();
        canSkipTest = in.readByte() != 0;
        threewinType = in.readString();
        islesson = in.readByte() != 0;
        // Passing ExercisesName's class loader lets the nested object's CREATOR be found; its own
        // bytes sit between islesson and studyProgress.
        exercisesName = in.readParcelable(ExercisesName.class.getClassLoader());
        studyProgress = in.readInt();
        level = in.readInt();
        fileType = in.readString();
        lessonType = in.readInt();
        isDownload = in.readByte() != 0;
        courseTestRecordId = in.readInt();
        rank = in.readInt();
        isFold = in.readByte() != 0;
        agencyClassTimeId = in.readLong();
    }

    /**
     * Returns 0 because the flattened data holds no file descriptors or other special objects.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the exact sequence the Parcel constructor reads; flags are forwarded to the nested
     * writeParcelable so the nested object sees the same write context.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(auditionCode);
        // Each boolean is stored as one byte, 1 for true and 0 for false.
        dest.writeByte((byte) (nowAudition ? 1 : 0));
        dest.writeInt(chapterType);
        dest.writeInt(classTimeId);
        dest.writeInt(classNum);
        dest.writeInt(classTimes);
        dest.writeString(classTime);
        dest.writeString(state);
        dest.writeLong(startTime);
        dest.writeLong(endTime);
        dest.writeString(courseId);
        dest.writeInt(dur);
        dest.writeString(url);
        dest.writeInt(examRecordId);
        dest.writeString(examStatus);
        dest.writeString(paperHasQuestion);
        dest.writeString(paperId);
        dest.writeString(paperName);
        dest.writeString(falg);
        dest.writeInt(id);
        dest.writeInt(parentId);
        dest.writeString(subjectTitle);
        dest.writeString(contentTitle);
        dest.writeString(contentType);
        dest.writeInt(timesLeft);
        dest.writeString(convertStatus);
        dest.writeByte((byte) (canSkipTest ? 1 : 0));
        dest.writeString(threewinType);
        dest.writeByte((byte) (islesson ? 1 : 0));
        // writeParcelable writes the object's class name and then its data, which is what
        // readParcelable needs to locate the right CREATOR when reading.
        dest.writeParcelable(exercisesName, flags);
        dest.writeInt(studyProgress);
        dest.writeInt(level);
        dest.writeString(fileType);
        dest.writeInt(lessonType);
        dest.writeByte((byte) (isDownload ? 1 : 0));
        dest.writeInt(courseTestRecordId);
        dest.writeInt(rank);
        dest.writeByte((byte) (isFold ? 1 : 0));
        // A new field appended after this one must also be read at the end of the Parcel
        // constructor, in the same type.
        dest.writeLong(agencyClassTimeId);
    }
}
