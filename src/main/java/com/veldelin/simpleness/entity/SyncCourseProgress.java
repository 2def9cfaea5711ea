/*
 * Records where a learner is in a course: ids for the course, the courseware and its uuid, plus
 * page counters used when the courseware is a PDF. Instances move between Android components as a
 * Parcel. The protected constructor, reached through CREATOR, reads fields in the order
 * writeToParcel writes them. isFinish derives completion from the PDF counters alone.
 */
package com.veldelin.simpleness.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * <p>同步播放进度
 */
public class SyncCourseProgress implements Parcelable {

    /**
     * 课程ID
     */
    private String courseId;
    /**
     * 课程类型
     */
    private String type;
    /**
     * 课程唯一标识
     */
    private String snapshotId;
    /**
     * 播放的课件ID
     */
    private int courseWareId;
    /**
     * 课件唯一标识
     */
    private String uuid;
    /**
     * 当前播放的课件的是否为PDF课件
     */
    private boolean isPdf;
    /**
     * 当PDF课件时，PDF当前阅读的页
     */
    private int pdfReadPage;
    /**
     * 当PDF课件时，PDF阅读的最大的页
     */
    private int pdfReadMaxPage;
    /**
     * 当PDF课件时，PDF的总页数
     */
    private int pdfTotalPage;

    public SyncCourseProgress() {
    }

    /**
     * Reads values in the same order writeToParcel writes them: four strings and an int are
     * interleaved, then a byte flag, then three ints. Any change on one side must be made on the
     * other.
     */
    protected SyncCourseProgress(Parcel in) {
        this.courseId = in.readString();
        this.type = in.readString();
        this.snapshotId = in.readString();
        this.courseWareId = in.readInt();
        this.uuid = in.readString();
        // isPdf was written as byte 1 or 0, and any nonzero byte reads back as true.
        this.isPdf = in.readByte() != 0;
        this.pdfReadPage = in.readInt();
        this.pdfReadMaxPage = in.readInt();
        // The three PDF counters are read as current page, maximum page read, then total. Swapping
        // reads would swap the values silently.
        this.pdfTotalPage = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.courseId);
        dest.writeString(this.type);
        dest.writeString(this.snapshotId);
        dest.writeInt(this.courseWareId);
        dest.writeString(this.uuid);
        // Writes true as 1 and false as 0, matching the nonzero test on read.
        dest.writeByte((byte) (this.isPdf ? 1 : 0));
        dest.writeInt(this.pdfReadPage);
        dest.writeInt(this.pdfReadMaxPage);
        dest.writeInt(this.pdfTotalPage);
    }

    /**
     * Android locates this exact public static field name when it rebuilds the object from a
     * Parcel.
     */
    public static final Creator<SyncCourseProgress> CREATOR = new Creator<SyncCourseProgress>() {
        @Override
        public SyncCourseProgress createFromParcel(Parcel source) {
            return new SyncCourseProgress(source);
        }

        @Override
        public SyncCourseProgress[] newArray(int size) {
            return new SyncCourseProgress[size];
        }
    };

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSnapshotId() {
        return snapshotId;
    }

    public void setSnapshotId(String snapshotId) {
        this.snapshotId = snapshotId;
    }

    public int getCourseWareId() {
        return courseWareId;
    }

    public void setCourseWareId(int courseWareId) {
        this.courseWareId = courseWareId;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public boolean isPdf() {
        return isPdf;
    }

    public void setPdf(boolean pdf) {
        isPdf = pdf;
    }

    public int getPdfReadPage() {
        return pdfReadPage;
    }

    public void setPdfReadPage(int pdfReadPage) {
        this.pdfReadPage = pdfReadPage;
    }

    public int getPdfTotalPage() {
        return pdfTotalPage;
    }

    public void setPdfTotalPage(int pdfTotalPage) {
        this.pdfTotalPage = pdfTotalPage;
    }

    /**
     * Compares only the maximum page read with the total page count and does not look at isPdf.
     * For example, max 12 of 12 gives true and 11 of 12 gives false. A fresh object, with both
     * counters at 0, gives true.
     */
    public boolean isFinish() {
        return pdfReadMaxPage >= pdfTotalPage;
    }

    public int getPdfReadMaxPage() {
        return pdfReadMaxPage;
    }

    public void setPdfReadMaxPage(int pdfReadMaxPage) {
        this.pdfReadMaxPage = pdfReadMaxPage;
    }
}
