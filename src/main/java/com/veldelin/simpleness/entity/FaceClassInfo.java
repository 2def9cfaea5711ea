/*
 * Holds a record of class fields (start and end times, address, several counts, id, title, course
 * type, photo link and a sign-up flag) and passes it between Android components as a Parcelable.
 * writeToParcel writes the fourteen fields in declaration order as strings, longs, one int and one
 * byte. The protected Parcel constructor, reached through CREATOR, reads them back in the same
 * order and with the same widths. toString gives a readable dump of every field for logging.
 */
package com.veldelin.simpleness.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class FaceClassInfo implements Parcelable {
    private String classStartTime;
    private long classNumber;
    private String classStartAddress;
    private long classPeopleNum;
    private int id;
    /**
     * hasPhoto is a String rather than a boolean, so it is parcelled with writeString and carried
     * unchanged; nothing here turns it into a flag.
     */
    private String hasPhoto;
    private long signUpNumber;
    private String title;
    private String classEndTime;
    private String courseTimes;
    private String courseType;
    private String photoUrl;
    private long courseNumber;
    /**
     * hasSignUp is the one boolean field. It travels as a single byte, 1 for true and 0 for false,
     * and is written last and read last.
     */
    private boolean hasSignUp;

    public boolean isHasSignUp() {
        return hasSignUp;
    }

    public void setHasSignUp(boolean hasSignUp) {
        this.hasSignUp = hasSignUp;
    }

    public FaceClassInfo() {
    }

    /**
     * Each read must match writeToParcel in both position and width. The counts are longs and id
     * is an int, so reading id with readLong would also swallow part of the next field and shift
     * every later read.
     */
    protected FaceClassInfo(Parcel in) {
        classStartTime = in.readString();
        classNumber = in.readLong();
        classStartAddress = in.readString();
        classPeopleNum = in.readLong();
        id = in.readInt();
        hasPhoto = in.readString();
        signUpNumber = in.readLong();
        title = in.readString();
        classEndTime = in.readString();
        courseTimes = in.readString();
        courseType = in.readString();
        photoUrl = in.readString();
        courseNumber = in.readLong();
        hasSignUp = in.readByte() != 0;
    }

    /**
     * The framework finds this factory by the exact name CREATOR when rebuilding FaceClassInfo
     * objects or arrays of them from a Parcel.
     */
    public static final Creator<FaceClassInfo> CREATOR = new Creator<FaceClassInfo>() {
        @Override
        public FaceClassInfo createFromParcel(Parcel in) {
            return new FaceClassInfo(in);
        }

        @Override
        public FaceClassInfo[] newArray(int size) {
            return new FaceClassInfo[size];
        }
    };

    public String getClassStartTime() {
        return classStartTime;
    }

    public void setClassStartTime(String classStartTime) {
        this.classStartTime = classStartTime;
    }

    public long getClassNumber() {
        return classNumber;
    }

    public void setClassNumber(long classNumber) {
        this.classNumber = classNumber;
    }

    public String getClassStartAddress() {
        return classStartAddress;
    }

    public void setClassStartAddress(String classStartAddress) {
        this.classStartAddress = classStartAddress;
    }

    public long getClassPeopleNum() {
        return classPeopleNum;
    }

    public void setClassPeopleNum(long classPeopleNum) {
        this.classPeopleNum = classPeopleNum;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getHasPhoto() {
        return hasPhoto;
    }

    public void setHasPhoto(String hasPhoto) {
        this.hasPhoto = hasPhoto;
    }

    public long getSignUpNumber() {
        return signUpNumber;
    }

    public void setSignUpNumber(long signUpNumber) {
        this.signUpNumber = signUpNumber;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getClassEndTime() {
        return classEndTime;
    }

    public void setClassEndTime(String classEndTime) {
        this.classEndTime = classEndTime;
    }

    public String getCourseTimes() {
        return courseTimes;
    }

    public void setCourseTimes(String courseTimes) {
        this.courseTimes = courseTimes;
    }

    public String getCourseType() {
        return courseType;
    }

    public void setCourseType(String courseType) {
        this.courseType = courseType;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public long getCourseNumber() {
        return courseNumber;
    }

    public void setCourseNumber(long courseNumber) {
        this.courseNumber = courseNumber;
    }

    @Override
    public int describeContents() {
        // Returns 0 since no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(classStartTime);
        dest.writeLong(classNumber);
        dest.writeString(classStartAddress);
        dest.writeLong(classPeopleNum);
        dest.writeInt(id);
        dest.writeString(hasPhoto);
        dest.writeLong(signUpNumber);
        dest.writeString(title);
        dest.writeString(classEndTime);
        dest.writeString(courseTimes);
        dest.writeString(courseType);
        dest.writeString(photoUrl);
        dest.writeLong(courseNumber);
        dest.writeByte((byte) (hasSignUp ? 1 : 0));
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes and numbers are not. A null string prints as
        // the text null inside the quotes, for example title='null', because Java string
        // concatenation converts null that way.
        return "FaceClassInfo{" +
                "classStartTime='" + classStartTime + '\'' +
                ", classNumber=" + classNumber +
                ", classStartAddress='" + classStartAddress + '\'' +
                ", classPeopleNum=" + classPeopleNum +
                ", id=" + id +
                ", hasPhoto='" + hasPhoto + '\'' +
                ", signUpNumber=" + signUpNumber +
                ", title='" + title + '\'' +
                ", classEndTime='" + classEndTime + '\'' +
                ", courseTimes='" + courseTimes + '\'' +
                ", courseType='" + courseType + '\'' +
                ", photoUrl='" + photoUrl + '\'' +
                ", courseNumber=" + courseNumber +
                ", hasSignUp=" + hasSignUp +
                '}';
    }
}
