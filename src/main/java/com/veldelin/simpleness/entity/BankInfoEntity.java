/*
 * Carries one question bank's progress and schedule data (class and bank ids, question counts,
 * finish rate, dates, organisation name and overdue/not-started flags) so Android can pass it
 * between components as a Parcelable. Getters and setters fill and read the fields; writeToParcel
 * and the Parcel constructor must walk the seventeen fields in the same order, because a Parcel
 * holds values with no names. Counts and flags are primitives, so an unset one is 0 or false,
 * while dates, rate and names are strings that may be null.
 */
package com.veldelin.simpleness.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class BankInfoEntity implements Parcelable {
    @Override
    public String toString() {
        // Lists every field for logging, with strings in single quotes; it plays no part in the
        // parcel format.
        return "BankInfoEntity{" +
                "classId='" + classId + '\'' +
                ", finishRate='" + finishRate + '\'' +
                ", classEndDate='" + classEndDate + '\'' +
                ", doneQuestionCount=" + doneQuestionCount +
                ", totalQuestionCount=" + totalQuestionCount +
                ", bankName='" + bankName + '\'' +
                ", openTime='" + openTime + '\'' +
                ", endTime='" + endTime + '\'' +
                ", orgName='" + orgName + '\'' +
                ", errorQuestionCount=" + errorQuestionCount +
                ", bankId=" + bankId +
                ", overdue=" + overdue +
                ", notStart=" + notStart +
                ", distributeId=" + distributeId +
                ", classStartDate='" + classStartDate + '\'' +
                ", totalFinishCount=" + totalFinishCount +
                ", totalErrorCount=" + totalErrorCount +
                '}';
    }

    /**
     * Declared apart from the other counts and written last in the parcel, after classStartDate; a
     * new field likewise needs a matching position in both parcel methods.
     */
    private int totalFinishCount;
    private int totalErrorCount;

    public int getTotalFinishCount() {
        return totalFinishCount;
    }

    public void setTotalFinishCount(int totalFinishCount) {
        this.totalFinishCount = totalFinishCount;
    }

    public int getTotalErrorCount() {
        return totalErrorCount;
    }

    public void setTotalErrorCount(int totalErrorCount) {
        this.totalErrorCount = totalErrorCount;
    }

    private String classId;
    /**
     * Held as a string; nothing here computes it from doneQuestionCount and totalQuestionCount, so
     * the values can disagree.
     */
    private String finishRate;
    /**
     * Dates and times here are plain strings whose format this class never checks.
     */
    private String classEndDate;
    private int doneQuestionCount;
    private int totalQuestionCount;
    private String bankName;
    private String openTime;
    private String endTime;
    private String orgName;

    public int getErrorQuestionCount() {
        return errorQuestionCount;
    }

    public void setErrorQuestionCount(int errorQuestionCount) {
        this.errorQuestionCount = errorQuestionCount;
    }

    /**
     * Stored separately from totalErrorCount; no code here keeps the two in step.
     */
    private int errorQuestionCount;
    private int bankId;
    /**
     * overdue and notStart are independent flags; this class does not stop both being true at
     * once.
     */
    private boolean overdue;
    private boolean notStart;
    private int distributeId;

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getFinishRate() {
        return finishRate;
    }

    public void setFinishRate(String finishRate) {
        this.finishRate = finishRate;
    }

    public String getClassEndDate() {
        return classEndDate;
    }

    public void setClassEndDate(String classEndDate) {
        this.classEndDate = classEndDate;
    }

    public int getDoneQuestionCount() {
        return doneQuestionCount;
    }

    public void setDoneQuestionCount(int doneQuestionCount) {
        this.doneQuestionCount = doneQuestionCount;
    }

    public int getTotalQuestionCount() {
        return totalQuestionCount;
    }

    public void setTotalQuestionCount(int totalQuestionCount) {
        this.totalQuestionCount = totalQuestionCount;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getOpenTime() {
        return openTime;
    }

    public void setOpenTime(String openTime) {
        this.openTime = openTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public int getBankId() {
        return bankId;
    }

    public void setBankId(int bankId) {
        this.bankId = bankId;
    }

    public boolean isOverdue() {
        return overdue;
    }

    public void setOverdue(boolean overdue) {
        this.overdue = overdue;
    }

    public boolean isNotStart() {
        return notStart;
    }

    public void setNotStart(boolean notStart) {
        this.notStart = notStart;
    }

    public int getDistributeId() {
        return distributeId;
    }

    public void setDistributeId(int distributeId) {
        this.distributeId = distributeId;
    }

    private String classStartDate;

    public String getClassStartDate() {
        return classStartDate;
    }

    public void setClassStartDate(String classStartDate) {
        this.classStartDate = classStartDate;
    }

    public BankInfoEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fields in a fixed order that the Parcel constructor mirrors; for example bankId
     * goes out as the eleventh value and must be read eleventh. The flags argument is not
     * consulted.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.classId);
        dest.writeString(this.finishRate);
        dest.writeString(this.classEndDate);
        dest.writeInt(this.doneQuestionCount);
        dest.writeInt(this.totalQuestionCount);
        dest.writeString(this.bankName);
        dest.writeString(this.openTime);
        dest.writeString(this.endTime);
        dest.writeString(this.orgName);
        dest.writeInt(this.errorQuestionCount);
        dest.writeInt(this.bankId);
        // Each flag becomes one byte, 1 or 0, since this code writes no booleans directly.
        dest.writeByte(this.overdue ? (byte) 1 : (byte) 0);
        dest.writeByte(this.notStart ? (byte) 1 : (byte) 0);
        dest.writeInt(this.distributeId);
        dest.writeString(this.classStartDate);
        dest.writeInt(this.totalFinishCount);
        dest.writeInt(this.totalErrorCount);
    }

    /**
     * Rebuilds an instance by reading the same seventeen values in write order; reading one out of
     * turn would shift every later field.
     */
    protected BankInfoEntity(Parcel in) {
        this.classId = in.readString();
        this.finishRate = in.readString();
        this.classEndDate = in.readString();
        this.doneQuestionCount = in.readInt();
        this.totalQuestionCount = in.readInt();
        this.bankName = in.readString();
        this.openTime = in.readString();
        this.endTime = in.readString();
        this.orgName = in.readString();
        this.errorQuestionCount = in.readInt();
        this.bankId = in.readInt();
        // Any nonzero byte reads back as true, matching the 1 written for true.
        this.overdue = in.readByte() != 0;
        this.notStart = in.readByte() != 0;
        this.distributeId = in.readInt();
        this.classStartDate = in.readString();
        this.totalFinishCount = in.readInt();
        this.totalErrorCount = in.readInt();
    }

    /**
     * Android looks up this static CREATOR by name to rebuild instances from a Parcel; newArray
     * only allocates an empty typed array for the framework.
     */
    public static final Parcelable.Creator<BankInfoEntity> CREATOR = new Parcelable.Creator<BankInfoEntity>() {
        @Override
        public BankInfoEntity createFromParcel(Parcel source) {
            return new BankInfoEntity(source);
        }

        @Override
        public BankInfoEntity[] newArray(int size) {
            return new BankInfoEntity[size];
        }
    };
}
