/*
 * Plain bean describing a live course: identity, title, enrolment counts, photo and description,
 * access and pricing flags, lecturer permissions, state text, display time, colour and class-time
 * name. Every field is private and reached through a getter and setter pair with no extra logic.
 * Several flags are boxed Boolean and can be null, while others are primitive boolean and default
 * to false. This difference matters to any caller that unboxes them.
 */
package com.veldelin.simpleness.entity;

public class LiveCourse {
    private String id;
    private String title;
    private int studentMaxNum;
    private int studyNumber;
    /**
     * leftNumber is stored independently of studentMaxNum and studyNumber. Nothing here derives it
     * from them, so callers must keep the three consistent.
     */
    private int leftNumber;
    private String coursePhotoPath;
    private String courseDescription;
    /**
     * openForEveryone, isPassword, showStudentCnt, isFree and the can-prefixed flags are boxed
     * Boolean, so each is null until set. Unboxing a null one, as in if (course.getFree()), throws
     * NullPointerException.
     */
    private Boolean openForEveryone;
    private Boolean isPassword;
    private Boolean showStudentCnt;
    private int length;
    private Boolean isFree;
    /**
     * coursePrice is a double, so amounts such as 0.1 are held as binary approximations. Exact
     * formatting or comparison of prices needs rounding.
     */
    private double coursePrice;
    private String startDate;
    private String agencyStatus;
    /**
     * agencyed, isLecturer and publicOpenflag are primitive booleans and read false when never
     * set, so an unset value looks the same as false.
     */
    private boolean agencyed;
    private boolean isLecturer;
    private int liveType;
    private Boolean canShare;
    private Boolean canWatchStudent;
    private Boolean canStatistics;
    private Boolean canIntroduceStudent;
    private Boolean canPublishSimilarCourses;
    private String liveCourseState;
    private String showTime;
    private boolean publicOpenflag;
    private int colour;
    /**班级次序名称*/
    private String classTimeName;

    public boolean isPublicOpenflag() {
        return publicOpenflag;
    }

    public void setPublicOpenflag(boolean publicOpenflag) {
        this.publicOpenflag = publicOpenflag;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getStudentMaxNum() {
        return studentMaxNum;
    }

    public void setStudentMaxNum(int studentMaxNum) {
        this.studentMaxNum = studentMaxNum;
    }

    public int getStudyNumber() {
        return studyNumber;
    }

    public void setStudyNumber(int studyNumber) {
        this.studyNumber = studyNumber;
    }

    public int getLeftNumber() {
        return leftNumber;
    }

    public void setLeftNumber(int leftNumber) {
        this.leftNumber = leftNumber;
    }

    public String getCoursePhotoPath() {
        return coursePhotoPath;
    }

    public void setCoursePhotoPath(String coursePhotoPath) {
        this.coursePhotoPath = coursePhotoPath;
    }

    public String getCourseDescription() {
        return courseDescription;
    }

    public void setCourseDescription(String courseDescription) {
        this.courseDescription = courseDescription;
    }

    public Boolean getOpenForEveryone() {
        return openForEveryone;
    }

    public void setOpenForEveryone(Boolean openForEveryone) {
        this.openForEveryone = openForEveryone;
    }

    /**
     * The field is isPassword but the accessors are getPassword and setPassword. Bean-style tools
     * that derive property names from accessors therefore see a property named password, not
     * isPassword.
     */
    public Boolean getPassword() {
        return isPassword;
    }

    public void setPassword(Boolean password) {
        isPassword = password;
    }

    public Boolean getShowStudentCnt() {
        return showStudentCnt;
    }

    public void setShowStudentCnt(Boolean showStudentCnt) {
        this.showStudentCnt = showStudentCnt;
    }

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }

    /**
     * Same naming split as getPassword: the field is isFree, but the property is free.
     */
    public Boolean getFree() {
        return isFree;
    }

    public void setFree(Boolean free) {
        isFree = free;
    }

    public double getCoursePrice() {
        return coursePrice;
    }

    public void setCoursePrice(double coursePrice) {
        this.coursePrice = coursePrice;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getAgencyStatus() {
        return agencyStatus;
    }

    public void setAgencyStatus(String agencyStatus) {
        this.agencyStatus = agencyStatus;
    }

    public boolean isAgencyed() {
        return agencyed;
    }

    public void setAgencyed(boolean agencyed) {
        this.agencyed = agencyed;
    }

    /**
     * For the primitive isLecturer field the accessors are isLecturer and setLecturer, so
     * bean-style tools see a property named lecturer.
     */
    public boolean isLecturer() {
        return isLecturer;
    }

    public void setLecturer(boolean lecturer) {
        isLecturer = lecturer;
    }

    public int getLiveType() {
        return liveType;
    }

    public void setLiveType(int liveType) {
        this.liveType = liveType;
    }

    public Boolean getCanShare() {
        return canShare;
    }

    public void setCanShare(Boolean canShare) {
        this.canShare = canShare;
    }

    public Boolean getCanWatchStudent() {
        return canWatchStudent;
    }

    public void setCanWatchStudent(Boolean canWatchStudent) {
        this.canWatchStudent = canWatchStudent;
    }

    public Boolean getCanStatistics() {
        return canStatistics;
    }

    public void setCanStatistics(Boolean canStatistics) {
        this.canStatistics = canStatistics;
    }

    public Boolean getCanIntroduceStudent() {
        return canIntroduceStudent;
    }

    public void setCanIntroduceStudent(Boolean canIntroduceStudent) {
        this.canIntroduceStudent = canIntroduceStudent;
    }

    public Boolean getCanPublishSimilarCourses() {
        return canPublishSimilarCourses;
    }

    public void setCanPublishSimilarCourses(Boolean canPublishSimilarCourses) {
        this.canPublishSimilarCourses = canPublishSimilarCourses;
    }

    public String getLiveCourseState() {
        return liveCourseState;
    }

    public void setLiveCourseState(String liveCourseState) {
        this.liveCourseState = liveCourseState;
    }

    public String getShowTime() {
        return showTime;
    }

    public void setShowTime(String showTime) {
        this.showTime = showTime;
    }

    /**
     * colour is stored and returned as given; nothing here checks its range.
     */
    public int getColour() {
        return colour;
    }

    public void setColour(int colour) {
        this.colour = colour;
    }

    public String getClassTimeName() {
        return classTimeName;
    }

    public void setClassTimeName(String classTimeName) {
        this.classTimeName = classTimeName;
    }
}
