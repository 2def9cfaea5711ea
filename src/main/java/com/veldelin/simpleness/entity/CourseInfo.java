/*
 * Holds the data of one course as a mutable bean, with Android Parcelable support so an instance
 * can be flattened into a Parcel and rebuilt from it, for example inside an Intent or Bundle.
 * writeToParcel writes every field in one fixed order, and the Parcel constructor, reached through
 * CREATOR, reads them back in that same order; the two lists therefore form a single contract.
 * Nested parts such as teachers, course contents, share data and face-class data travel as nested
 * Parcelables or typed lists. A few getters normalise their value, turning null, empty or the text
 * "null" into an empty string, or a null list into an empty one.
 */
package com.veldelin.simpleness.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Any field not set by a setter or by unparcelling keeps the Java default (false, 0, 0.0 or null),
 * except the three booleans given true below.
 */
public class CourseInfo implements Parcelable {

    private String id;
    private long organizationId;
    private String organizationName;
    private String organizationLogo;
    private String coursePhoto;
    private int courseContentCount;
    /**
     * Snake-case flag; it and allow_show_recommend_module are the last two bytes in the parcel
     * stream, and their accessors keep the underscore in the method names.
     */
    private boolean allow_first_show;
    private boolean allow_show_recommend_module;
    private boolean isMemberCourse;
    private boolean isOrgMemberCourse;
    private String description;
    private String currentLiveRole;
    private boolean isOpened;
    private boolean isYike;
    /**
     * The four prices are doubles parcelled with writeDouble and readDouble, so each value
     * round-trips bit for bit but carries ordinary binary floating-point rounding, for example 0.1
     * is not held exactly.
     */
    private double onSalePrice;
    private double originalPrice;
    private double distributePrice;
    private double hourPrice;
    private boolean isDistributeCourse;
    private String distributeTime;
    /**
     * True only for instances made with the no-arg constructor; the Parcel constructor overwrites
     * it with the stored byte, because field initialisers run before the constructor body.
     */
    private boolean isSaleOnline = true;
    /**
     * getOtherTeachers hands back this list as stored, null included, whereas getTeachers replaces
     * a null teachers list with an empty one.
     */
    private List<Teacher> otherTeachers;
    private List<Teacher> teachers;
    /**
     * getTags replaces null with a new empty list, but the parcel code writes and reads this field
     * directly, so a null value still round-trips as null.
     */
    private List<String> tags;
    private FaceClassInfo faceClassInfo;
    /**
     * Also true by default, and replaced by the parcelled byte on unparcelling, in the same way as
     * isSaleOnline.
     */
    private boolean isShowPrice = true;
    private String operationState;
    private String message;
    private int classTimeId;
    private String studentMaxNum;
    private String studyNumber;
    private int initStudyNumber;
    private boolean publicOpenflag;
    private String courseTime;
    private String reademe;
    private int liveType;
    private boolean canShare;
    private boolean canWatchCourse;
    private boolean isLive;
    private String playbackCourseId;
    private boolean showStudentCnt;
    private String onlineStatus;
    private boolean isPassword;
    private boolean success;
    private boolean isEnable;
    private String courseLength;
    private int courseCount;
    private long themeId;
    private String goodsSource;
    private int auditionLength;
    private String courseTitle;
    private String owner;
    private String photoUrl;
    private long createTime;
    private String courseType;
    private String totalLength;
    private String studyTimes;
    private String commentCnt;
    private boolean canRead;
    private boolean collected;
    private String domain;
    private String contentTitle;
    private boolean download;
    private String snapshotId;
    private boolean isExternalLink;
    private boolean isFree;
    private String threewinType;
    private String FTopicTitle;
    private String TTopicTitle;
    private String STopicTitle;
    /**
     * Declared as ArrayList, not List, and its getter and setter use the same concrete type, so
     * callers must pass an ArrayList.
     */
    private ArrayList<CourseContent> courseContentLists;
    private long expiredTime;
    /**
     * The third field that starts as true; a parcelled instance keeps whatever value was written,
     * not this default.
     */
    private boolean showCourseAnswer = true;
    private int deadlineDays;
    private String deadlineStart;
    private String deadlineEnd;
    //视频续播相关字段
    private int lastPlayCourseWareId;// 记忆id
    private long lastPlayCourseWareTime;//记忆id的记录时间
    /**
     * Parcelled as a long right after lastPlayCourseWareTime; the three resume fields sit next to
     * each other in the stream.
     */
    private long lastPlayCourseWarePosition;
    private ShareInfo shareInfo;
    private SecondDistributeInfo secondDistributeInfo;
    private List<ChildrenCourse> childrenCourseLists;

    private boolean hasExpired;
    private String largeCoursePhoto;

    private int count;
    /**
     * Kept as a String, unlike the double prices above, and parcelled with writeString, so a null
     * value survives the round trip.
     */
    private String secKillPrice;
    private boolean isSecKill;
    private long activitys;//活动id
    private long ends;
    private String shareTitle;
    private String shareAd;
    private boolean isOrgFreeMode;//组织机构是否是免费模式
    private boolean isShowPackage;
    private boolean isInOrder;
    private List<PackLessonBean> packLessonBeanList;
    private long agencyLiveCourseId;//机构直播课程的id

    /**
     * orgId and orgName are stored, parcelled and accessed separately from organizationId (a long)
     * and organizationName; nothing in this class keeps the two sets in step.
     */
    private int orgId;
    private int orgCoursePlayCount;
    private int orgStudentCount;
    /**
     * Capitalised field name; setTopicNames can assign it without "this." because the parameter
     * differs in case.
     */
    private List<String> TopicNames;
    private int orgCourseCount;
    private String orgName;
    /**
     * feedbackRate and the three *Compared values are doubles while the three *Avgs values are
     * strings, and each is parcelled with the matching writeDouble or writeString call.
     */
    private double feedbackRate;
    private String ccAvgs;
    private String tcAvgs;
    private String saAvgs;
    private double ccCompared;
    private double tcCompared;
    private double saCompared;

    /**
     * Leaves every field at its default, for callers that fill the bean through setters.
     */
    public CourseInfo() {
    }

    /**
     * Rebuilds an instance by reading values in exactly the order writeToParcel writes them. A
     * Parcel carries no field names, so a read that is out of step shifts every later read onto
     * the wrong bytes and types, giving garbage values or an exception. Adding, removing or moving
     * a field means changing both methods at the same position. Strings and lists that were null
     * when written come back as null.
     */
    protected CourseInfo(Parcel in) {
        deadlineDays = in.readInt();
        deadlineStart = in.readString();
        deadlineEnd = in.readString();
        auditionLength = in.readInt();
        // Each boolean is stored as one byte; any non-zero byte reads as true, and writeToParcel
        // only ever writes 1 or 0.
        isSaleOnline = in.readByte() != 0;
        isShowPrice = in.readByte() != 0;
        success = in.readByte() != 0;
        courseLength = in.readString();
        courseCount = in.readInt();
        themeId = in.readLong();
        goodsSource = in.readString();
        isEnable = in.readByte() != 0;
        id = in.readString();
        courseTitle = in.readString();
        coursePhoto = in.readString();
        largeCoursePhoto = in.readString();
        courseContentCount = in.readInt();
        organizationLogo = in.readString();
        organizationName = in.readString();
        operationState = in.readString();
        isLive = in.readByte() != 0;
        playbackCourseId = in.readString();
        message = in.readString();
        classTimeId = in.readInt();
        studentMaxNum = in.readString();
        studyNumber = in.readString();
        initStudyNumber = in.readInt();
        publicOpenflag = in.readByte() != 0;
        courseTime = in.readString();
        reademe = in.readString();
        liveType = in.readInt();
        canShare = in.readByte() != 0;
        canWatchCourse = in.readByte() != 0;
        showStudentCnt = in.readByte() != 0;
        hasExpired = in.readByte() != 0;
        isPassword = in.readByte() != 0;
        isMemberCourse = in.readByte() != 0;
        isOrgMemberCourse = in.readByte() != 0;
        currentLiveRole = in.readString();
        isOpened = in.readByte() != 0;
        isYike = in.readByte() != 0;
        isDistributeCourse = in.readByte() != 0;
        distributeTime = in.readString();
        // expiredTime is a long read with readLong; reading it as an int here would desynchronise
        // every later field.
        expiredTime = in.readLong();
        showCourseAnswer = in.readByte() != 0;
        lastPlayCourseWareId = in.readInt();
        lastPlayCourseWareTime = in.readLong();
        lastPlayCourseWarePosition = in.readLong();
        // readParcelable needs a class loader that can see the nested type, so ShareInfo's own
        // loader is passed; a null written by writeParcelable reads back as null.
        shareInfo = in.readParcelable(ShareInfo.class.getClassLoader());
        secondDistributeInfo = in.readParcelable(SecondDistributeInfo.class.getClassLoader());
        count = in.readInt();
        secKillPrice = in.readString();
        isSecKill = in.readByte() != 0;
        activitys = in.readLong();
        ends = in.readLong();
        isOrgFreeMode = in.readByte() != 0;
        isShowPackage = in.readByte() != 0;
        isInOrder = in.readByte() != 0;
        agencyLiveCourseId = in.readLong();
        // createTypedArrayList rebuilds each element with PackLessonBean.CREATOR; a list written
        // as null comes back null, and an empty list comes back as an empty ArrayList.
        packLessonBeanList = in.createTypedArrayList(PackLessonBean.CREATOR);
        shareTitle = in.readString();
        shareAd = in.readString();
        orgId = in.readInt();
        orgCoursePlayCount = in.readInt();
        orgStudentCount = in.readInt();
        // createStringArrayList pairs with the writeStringList call in writeToParcel, and returns
        // null when a null list was written.
        TopicNames = in.createStringArrayList();
        orgCourseCount = in.readInt();
        orgName = in.readString();
        feedbackRate = in.readDouble();
        ccAvgs = in.readString();
        tcAvgs = in.readString();
        saAvgs = in.readString();
        ccCompared = in.readDouble();
        tcCompared = in.readDouble();
        saCompared = in.readDouble();
        owner = in.readString();
        organizationId = in.readLong();
        photoUrl = in.readString();
        createTime = in.readLong();
        courseType = in.readString();
        onlineStatus = in.readString();
        totalLength = in.readString();
        studyTimes = in.readString();
        commentCnt = in.readString();
        canRead = in.readByte() != 0;
        collected = in.readByte() != 0;
        domain = in.readString();
        originalPrice = in.readDouble();
        onSalePrice = in.readDouble();
        distributePrice = in.readDouble();
        hourPrice = in.readDouble();
        snapshotId = in.readString();
        isExternalLink = in.readByte() != 0;
        isFree = in.readByte() != 0;
        threewinType = in.readString();
        download = in.readByte() != 0;
        contentTitle = in.readString();
        description = in.readString();
        FTopicTitle = in.readString();
        TTopicTitle = in.readString();
        STopicTitle = in.readString();
        tags = in.createStringArrayList();
        // teachers and otherTeachers both use the Teacher CREATOR and must be read in the same
        // order they were written, since the stream does not mark which list is which.
        teachers = in.createTypedArrayList(Teacher.CREATOR);
        otherTeachers = in.createTypedArrayList(Teacher.CREATOR);
        childrenCourseLists = in.createTypedArrayList(ChildrenCourse.CREATOR);
        courseContentLists = in.createTypedArrayList(CourseContent.CREATOR);
        // Uses FaceClassInfo's own class loader for the same reason as shareInfo and
        // secondDistributeInfo above.
        faceClassInfo = in.readParcelable(FaceClassInfo.class.getClassLoader());
        // These two flags are the final values in the stream, so a new field can be appended after
        // them as long as writeToParcel appends it at the matching place.
        allow_first_show = in.readByte() != 0;
        allow_show_recommend_module = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(deadlineDays);
        dest.writeString(deadlineStart);
        dest.writeString(deadlineEnd);
        dest.writeInt(auditionLength);
        // Boolean to byte: true is written as 1 and false as 0.
        dest.writeByte((byte) (isSaleOnline ? 1 : 0));
        dest.writeByte((byte) (isShowPrice ? 1 : 0));
        dest.writeByte((byte) (success ? 1 : 0));
        dest.writeString(courseLength);
        dest.writeInt(courseCount);
        dest.writeLong(themeId);
        dest.writeString(goodsSource);
        dest.writeByte((byte) (isEnable ? 1 : 0));
        dest.writeString(id);
        dest.writeString(courseTitle);
        dest.writeString(coursePhoto);
        dest.writeString(largeCoursePhoto);
        dest.writeInt(courseContentCount);
        dest.writeString(organizationLogo);
        dest.writeString(organizationName);
        dest.writeString(operationState);
        dest.writeByte((byte) (isLive ? 1 : 0));
        dest.writeString(playbackCourseId);
        dest.writeString(message);
        dest.writeInt(classTimeId);
        dest.writeString(studentMaxNum);
        dest.writeString(studyNumber);
        dest.writeInt(initStudyNumber);
        dest.writeByte((byte) (publicOpenflag ? 1 : 0));
        dest.writeString(courseTime);
        dest.writeString(reademe);
        dest.writeInt(liveType);
        dest.writeByte((byte) (canShare ? 1 : 0));
        dest.writeByte((byte) (canWatchCourse ? 1 : 0));
        dest.writeByte((byte) (showStudentCnt ? 1 : 0));
        dest.writeByte((byte) (hasExpired ? 1 : 0));
        dest.writeByte((byte) (isPassword ? 1 : 0));
        dest.writeByte((byte) (isMemberCourse ? 1 : 0));
        dest.writeByte((byte) (isOrgMemberCourse ? 1 : 0));
        dest.writeString(currentLiveRole);
        dest.writeByte((byte) (isOpened ? 1 : 0));
        dest.writeByte((byte) (isYike ? 1 : 0));
        dest.writeByte((byte) (isDistributeCourse ? 1 : 0));
        dest.writeString(distributeTime);
        dest.writeLong(expiredTime);
        dest.writeByte((byte) (showCourseAnswer ? 1 : 0));
        dest.writeInt(lastPlayCourseWareId);
        dest.writeLong(lastPlayCourseWareTime);
        dest.writeLong(lastPlayCourseWarePosition);
        // writeParcelable records the nested object's class name before its data, which is why the
        // reading side supplies a class loader; null is written as a marker and read back as null.
        dest.writeParcelable(shareInfo, flags);
        dest.writeParcelable(secondDistributeInfo, flags);
        dest.writeInt(count);
        dest.writeString(secKillPrice);
        dest.writeByte((byte) (isSecKill ? 1 : 0));
        dest.writeLong(activitys);
        dest.writeLong(ends);
        dest.writeByte((byte) (isOrgFreeMode ? 1 : 0));
        dest.writeByte((byte) (isShowPackage ? 1 : 0));
        dest.writeByte((byte) (isInOrder ? 1 : 0));
        dest.writeLong(agencyLiveCourseId);
        // writeTypedList writes the size and then each element without class names, so the reader
        // has to name the element CREATOR itself; a null list is written with a size of -1.
        dest.writeTypedList(packLessonBeanList);
        dest.writeString(shareTitle);
        dest.writeString(shareAd);
        dest.writeInt(orgId);
        dest.writeInt(orgCoursePlayCount);
        dest.writeInt(orgStudentCount);
        // The string list is written with writeStringList, so the reader must use
        // createStringArrayList, not a typed-list call.
        dest.writeStringList(TopicNames);
        dest.writeInt(orgCourseCount);
        dest.writeString(orgName);
        dest.writeDouble(feedbackRate);
        dest.writeString(ccAvgs);
        dest.writeString(tcAvgs);
        dest.writeString(saAvgs);
        dest.writeDouble(ccCompared);
        dest.writeDouble(tcCompared);
        dest.writeDouble(saCompared);
        dest.writeString(owner);
        dest.writeLong(organizationId);
        dest.writeString(photoUrl);
        dest.writeLong(createTime);
        dest.writeString(courseType);
        dest.writeString(onlineStatus);
        dest.writeString(totalLength);
        dest.writeString(studyTimes);
        dest.writeString(commentCnt);
        dest.writeByte((byte) (canRead ? 1 : 0));
        dest.writeByte((byte) (collected ? 1 : 0));
        dest.writeString(domain);
        dest.writeDouble(originalPrice);
        dest.writeDouble(onSalePrice);
        dest.writeDouble(distributePrice);
        dest.writeDouble(hourPrice);
        dest.writeString(snapshotId);
        dest.writeByte((byte) (isExternalLink ? 1 : 0));
        dest.writeByte((byte) (isFree ? 1 : 0));
        dest.writeString(threewinType);
        dest.writeByte((byte) (download ? 1 : 0));
        dest.writeString(contentTitle);
        dest.writeString(description);
        dest.writeString(FTopicTitle);
        dest.writeString(TTopicTitle);
        dest.writeString(STopicTitle);
        // tags is written even when null; a null list reads back as null, while getTags still
        // shows callers an empty list.
        dest.writeStringList(tags);
        dest.writeTypedList(teachers);
        dest.writeTypedList(otherTeachers);
        dest.writeTypedList(childrenCourseLists);
        dest.writeTypedList(courseContentLists);
        // faceClassInfo is the last nested object, and only the two snake-case flag bytes follow
        // it.
        dest.writeParcelable(faceClassInfo, flags);
        dest.writeByte((byte) (allow_first_show ? 1 : 0));
        dest.writeByte((byte) (allow_show_recommend_module ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this static field by its exact name to unparcel the class. createFromParcel
     * delegates to the Parcel constructor, and newArray returns an array of the requested size
     * filled with nulls.
     */
    public static final Creator<CourseInfo> CREATOR = new Creator<CourseInfo>() {
        @Override
        public CourseInfo createFromParcel(Parcel in) {
            return new CourseInfo(in);
        }

        @Override
        public CourseInfo[] newArray(int size) {
            return new CourseInfo[size];
        }
    };

    /**
     * May return null, both on a new instance and after unparcelling a list that was written as
     * null.
     */
    public List<PackLessonBean> getPackLessonBeanList() {
        return packLessonBeanList;
    }

    /**
     * Stores the caller's list object itself, so later changes the caller makes to that list show
     * through this bean and through anything parcelled afterwards.
     */
    public void setPackLessonBeanList(List<PackLessonBean> packLessonBeanList) {
        this.packLessonBeanList = packLessonBeanList;
    }

    public boolean isInOrder() {
        return isInOrder;
    }

    /**
     * For is-prefixed booleans the setter name drops the prefix; setInOrder writes isInOrder, and
     * the same pattern holds for the other is* fields below.
     */
    public void setInOrder(boolean inOrder) {
        isInOrder = inOrder;
    }


    public boolean isShowPackage() {
        return isShowPackage;
    }

    public void setShowPackage(boolean showPackage) {
        isShowPackage = showPackage;
    }

    public boolean isOrgFreeMode() {
        return isOrgFreeMode;
    }

    public void setOrgFreeMode(boolean orgFreeMode) {
        isOrgFreeMode = orgFreeMode;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getSecKillPrice() {
        return secKillPrice;
    }

    /**
     * The parameter name differs from the field, and this.secKillPrice is the field being set.
     */
    public void setSecKillPrice(String mSecKillPrice) {
        this.secKillPrice = mSecKillPrice;
    }

    public boolean isSecKill() {
        return isSecKill;
    }

    public void setSecKill(boolean secKill) {
        isSecKill = secKill;
    }

    /**
     * Returns the long stored under activitys, which is parcelled with writeLong alongside ends.
     */
    public long getActivitys() {
        return activitys;
    }

    public void setActivitys(long activitys) {
        this.activitys = activitys;
    }

    public long getEnds() {
        return ends;
    }

    public void setEnds(long ends) {
        this.ends = ends;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareAd() {
        return shareAd;
    }

    public void setShareAd(String shareAd) {
        this.shareAd = shareAd;
    }

    public boolean isSaleOnline() {
        return isSaleOnline;
    }

    public void setSaleOnline(boolean isSaleOnline) {
        this.isSaleOnline = isSaleOnline;
    }

    public boolean isShowPrice() {
        return isShowPrice;
    }

    public void setShowPrice(boolean showPrice) {
        this.isShowPrice = showPrice;
    }

    public String getCurrentLiveRole() {
        return currentLiveRole;
    }

    public void setCurrentLiveRole(String currentLiveRole) {
        this.currentLiveRole = currentLiveRole;
    }

    public ShareInfo getShareInfo() {
        return shareInfo;
    }

    public void setShareInfo(ShareInfo shareInfo) {
        this.shareInfo = shareInfo;
    }

    public SecondDistributeInfo getSecondDistributeInfo() {
        return secondDistributeInfo;
    }

    public void setSecondDistributeInfo(SecondDistributeInfo secondDistributeInfo) {
        this.secondDistributeInfo = secondDistributeInfo;
    }

    public boolean isHasExpired() {
        return hasExpired;
    }

    public void setHasExpired(boolean hasExpired) {
        this.hasExpired = hasExpired;
    }

    public String getLargeCoursePhoto() {
        return largeCoursePhoto;
    }

    public void setLargeCoursePhoto(String largeCoursePhoto) {
        this.largeCoursePhoto = largeCoursePhoto;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getContentTitle() {
        return contentTitle;
    }

    public void setContentTitle(String contentTitle) {
        this.contentTitle = contentTitle;
    }

    /**
     * getDownload and isDownload both return the same download field, so either accessor gives the
     * same answer.
     */
    public boolean getDownload() {
        return download;
    }

    public void setDownload(boolean download) {
        this.download = download;
    }

    public String getCoursePhoto() {
        return coursePhoto;
    }

    public void setCoursePhoto(String coursePhoto) {
        this.coursePhoto = coursePhoto;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public long getOrganizationId() {
        return organizationId;
    }

    public void setOrganizationId(long organizationId) {
        this.organizationId = organizationId;
    }

    public String getCourseTitle() {
        return courseTitle;
    }

    public void setCourseTitle(String courseTitle) {
        this.courseTitle = courseTitle;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }


    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    /**
     * Never returns null: TextUtils.isEmpty is true for both null and "", and both give "". Any
     * other value, including the text "null", is returned unchanged, unlike getDescription.
     */
    public String getCourseType() {
        return TextUtils.isEmpty(courseType) ? "" : courseType;
    }

    public void setCourseType(String courseType) {
        this.courseType = courseType;
    }

    public String getTotalLength() {
        return totalLength;
    }

    public void setTotalLength(String totalLength) {
        this.totalLength = totalLength;
    }

    public String getStudyTimes() {
        return studyTimes;
    }

    public void setStudyTimes(String studyTimes) {
        this.studyTimes = studyTimes;
    }

    public String getCommentCnt() {
        return commentCnt;
    }

    public void setCommentCnt(String commentCnt) {
        this.commentCnt = commentCnt;
    }

    public boolean getCanRead() {
        return canRead;
    }

    public void setCanRead(boolean canRead) {
        this.canRead = canRead;
    }

    public double getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(double originalPrice) {
        this.originalPrice = originalPrice;
    }

    public String getSnapshotId() {
        return snapshotId;
    }

    public void setSnapshotId(String snapshotId) {
        this.snapshotId = snapshotId;
    }

    public boolean isExternalLink() {
        return isExternalLink;
    }

    public void setExternalLink(boolean externalLink) {
        isExternalLink = externalLink;
    }

    public boolean isFree() {
        return isFree;
    }

    public void setFree(boolean free) {
        isFree = free;
    }

    public String getThreewinType() {
        return threewinType;
    }

    public void setThreewinType(String threewinType) {
        this.threewinType = threewinType;
    }


    /**
     * When teachers is null, returns a new empty ArrayList on each call so callers can iterate
     * without a null check. Items added to that fresh list are not stored in the bean; use
     * setTeachers to attach a list.
     */
    public List<Teacher> getTeachers() {
        return teachers == null ? new ArrayList<Teacher>() : teachers;
    }

    public void setTeachers(List<Teacher> teachers) {
        this.teachers = teachers;
    }

    /**
     * Returns the stored list with no null substitution, so callers must handle null here.
     */
    public List<Teacher> getOtherTeachers() {
        return otherTeachers;
    }

    public void setOtherTeachers(List<Teacher> otherTeachers) {
        this.otherTeachers = otherTeachers;
    }

    /**
     * Returns "" when description is null, empty, or the word null in any letter case, such as
     * "Null" or "NULL"; otherwise the stored string is returned unchanged. There is no trimming,
     * so " null" with a leading space is returned as is.
     */
    public String getDescription() {
        return !TextUtils.isEmpty(description) && !description.equalsIgnoreCase("null") ? description : "";
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getFTopicTitle() {
        return FTopicTitle;
    }

    public void setFTopicTitle(String FTopicTitle) {
        this.FTopicTitle = FTopicTitle;
    }

    public String getSTopicTitle() {
        return STopicTitle;
    }

    public void setSTopicTitle(String STopicTitle) {
        this.STopicTitle = STopicTitle;
    }

    public String getTTopicTitle() {
        return TTopicTitle;
    }

    public void setTTopicTitle(String TTopicTitle) {
        this.TTopicTitle = TTopicTitle;
    }

    /**
     * Same null substitution as getTeachers: a fresh empty ArrayList each time tags is null, not
     * kept by the bean.
     */
    public List<String> getTags() {
        return tags == null ? new ArrayList<String>() : tags;
    }


    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    /**
     * Returns the stored list as is, which may be null.
     */
    public List<ChildrenCourse> getChildrenCourseLists() {
        return childrenCourseLists;
    }

    /*
    赠送的课程
     */
    public void setChildrenCourseLists(List<ChildrenCourse> childrenCourseLists) {
        this.childrenCourseLists = childrenCourseLists;
    }

    /**
     * Returns the ArrayList stored by setCourseContentLists or rebuilt by createTypedArrayList, or
     * null when none was set or a null list was parcelled.
     */
    public ArrayList<CourseContent> getCourseContentLists() {
        return courseContentLists;
    }

    public long getAgencyLiveCourseId() {
        return agencyLiveCourseId;
    }

    public void setAgencyLiveCourseId(long agencyLiveCourseId) {
        this.agencyLiveCourseId = agencyLiveCourseId;
    }

    public void setCourseContentLists(ArrayList<CourseContent> courseContentLists) {
        this.courseContentLists = courseContentLists;
    }

    /**
     * Shares the collected field with isCollected; both accessors return the same value.
     */
    public boolean getCollected() {
        return collected;
    }

    /**
     * The parameter name is spelled differently from the field, but the assignment goes to
     * this.collected.
     */
    public void setCollected(boolean colletced) {
        this.collected = colletced;
    }


    public double getOnSalePrice() {
        return onSalePrice;
    }

    public void setOnSalePrice(double onSalePrice) {
        this.onSalePrice = onSalePrice;
    }

    /**
     * The accessor keeps the field's underscore name, so callers use isAllow_show_recommend_module
     * as written.
     */
    public boolean isAllow_show_recommend_module() {
        return allow_show_recommend_module;
    }

    public void setAllow_show_recommend_module(boolean allow_show_recommend_module) {
        this.allow_show_recommend_module = allow_show_recommend_module;
    }


    public double getDistributePrice() {
        return distributePrice;
    }

    public void setDistributePrice(double distributePrice) {
        this.distributePrice = distributePrice;
    }

    public double getHourPrice() {
        return hourPrice;
    }

    public void setHourPrice(double hourPrice) {
        this.hourPrice = hourPrice;
    }

    public String getOrganizationName() {
        return organizationName;
    }

    public void setOrganizationName(String organizationName) {
        this.organizationName = organizationName;
    }

    public String getOrganizationLogo() {
        return organizationLogo;
    }

    public void setOrganizationLogo(String organizationLogo) {
        this.organizationLogo = organizationLogo;
    }


    public int getCourseContentCount() {
        return courseContentCount;
    }

    public void setCourseContentCount(int courseContentCount) {
        this.courseContentCount = courseContentCount;
    }

    public FaceClassInfo getFaceClassInfo() {
        return faceClassInfo;
    }

    public void setFaceClassInfo(FaceClassInfo faceClassInfo) {
        this.faceClassInfo = faceClassInfo;
    }

    public String getOperationState() {
        return operationState;
    }

    public void setOperationState(String operationState) {
        this.operationState = operationState;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getClassTimeId() {
        return classTimeId;
    }

    public void setClassTimeId(int classTimeId) {
        this.classTimeId = classTimeId;
    }

    public String getStudentMaxNum() {
        return studentMaxNum;
    }

    public void setStudentMaxNum(String studentMaxNum) {
        this.studentMaxNum = studentMaxNum;
    }

    public String getStudyNumber() {
        return studyNumber;
    }

    public void setStudyNumber(String studyNumber) {
        this.studyNumber = studyNumber;
    }

    public int getInitStudyNumber() {
        return initStudyNumber;
    }

    public void setInitStudyNumber(int initStudyNumber) {
        this.initStudyNumber = initStudyNumber;
    }

    /**
     * Returns publicOpenflag as stored; its setter keeps the same lower-case "flag" spelling.
     */
    public boolean isPublicOpenflag() {
        return publicOpenflag;
    }

    public void setPublicOpenflag(boolean publicOpenflag) {
        this.publicOpenflag = publicOpenflag;
    }

    public String getCourseTime() {
        return courseTime;
    }

    public void setCourseTime(String courseTime) {
        this.courseTime = courseTime;
    }

    public String getReademe() {
        return reademe;
    }

    public void setReademe(String reademe) {
        this.reademe = reademe;
    }

    public int getLiveType() {
        return liveType;
    }

    public void setLiveType(int liveType) {
        this.liveType = liveType;
    }


    public boolean isCanShare() {
        return canShare;
    }

    public void setCanShare(boolean canShare) {
        this.canShare = canShare;
    }

    public boolean isCanWatchCourse() {
        return canWatchCourse;
    }

    public void setCanWatchCourse(boolean canWatchCourse) {
        this.canWatchCourse = canWatchCourse;
    }

    public boolean isLive() {
        return isLive;
    }

    public void setLive(boolean live) {
        isLive = live;
    }

    public String getPlaybackCourseId() {
        return playbackCourseId;
    }

    /**
     * The capitalised parameter name is assigned to the lower-case field through
     * this.playbackCourseId.
     */
    public void setPlaybackCourseId(String PlaybackCourseId) {
        this.playbackCourseId = PlaybackCourseId;
    }

    public boolean isShowStudentCnt() {
        return showStudentCnt;
    }

    public void setShowStudentCnt(boolean showStudentCnt) {
        this.showStudentCnt = showStudentCnt;
    }

    public String getOnlineStatus() {
        return onlineStatus;
    }

    public void setOnlineStatus(String onlineStatus) {
        this.onlineStatus = onlineStatus;
    }

    public boolean isPassword() {
        return isPassword;
    }

    public void setPassword(boolean password) {
        isPassword = password;
    }

    /**
     * Returns the success field, which is parcelled as a byte near the start of the stream, right
     * after isShowPrice.
     */
    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public boolean isEnable() {
        return isEnable;
    }

    public void setEnable(boolean enable) {
        isEnable = enable;
    }

    public String getCourseLength() {
        return courseLength;
    }

    public void setCourseLength(String courseLength) {
        this.courseLength = courseLength;
    }

    public int getCourseCount() {
        return courseCount;
    }

    public void setCourseCount(int courseCount) {
        this.courseCount = courseCount;
    }

    /**
     * themeId is a long and is parcelled with writeLong, so values outside the int range survive a
     * round trip.
     */
    public long getThemeId() {
        return themeId;
    }

    public void setThemeId(long themeId) {
        this.themeId = themeId;
    }

    public String getGoodsSource() {
        return goodsSource;
    }

    public void setGoodsSource(String goodsSource) {
        this.goodsSource = goodsSource;
    }

    public int getAuditionLength() {
        return auditionLength;
    }

    public void setAuditionLength(int auditionLength) {
        this.auditionLength = auditionLength;
    }

    /**
     * Like isAllow_show_recommend_module, this accessor keeps the snake-case field name.
     */
    public boolean isAllow_first_show() {
        return allow_first_show;
    }

    public void setAllow_first_show(boolean allow_first_show) {
        this.allow_first_show = allow_first_show;
    }


    public boolean isMemberCourse() {
        return isMemberCourse;
    }

    public void setMemberCourse(boolean memberCourse) {
        isMemberCourse = memberCourse;
    }

    public boolean isOrgMemberCourse() {
        return isOrgMemberCourse;
    }

    public void setOrgMemberCourse(boolean orgMemberCourse) {
        isOrgMemberCourse = orgMemberCourse;
    }


    public boolean isYike() {
        return isYike;
    }

    public void setYike(boolean yike) {
        isYike = yike;
    }

    public boolean isDistributeCourse() {
        return isDistributeCourse;
    }

    public void setDistributeCourse(boolean distributeCourse) {
        isDistributeCourse = distributeCourse;
    }

    public String getDistributeTime() {
        return distributeTime;
    }

    public void setDistributeTime(String distributeTime) {
        this.distributeTime = distributeTime;
    }


    public boolean isOpened() {
        return isOpened;
    }

    public void setOpened(boolean opened) {
        isOpened = opened;
    }


    public long getExpiredTime() {
        return expiredTime;
    }

    public void setExpiredTime(long expiredTime) {
        this.expiredTime = expiredTime;
    }


    public int getOrgId() {
        return orgId;
    }

    public void setOrgId(int orgId) {
        this.orgId = orgId;
    }

    public int getOrgCoursePlayCount() {
        return orgCoursePlayCount;
    }

    public void setOrgCoursePlayCount(int orgCoursePlayCount) {
        this.orgCoursePlayCount = orgCoursePlayCount;
    }

    public int getOrgStudentCount() {
        return orgStudentCount;
    }

    public void setOrgStudentCount(int orgStudentCount) {
        this.orgStudentCount = orgStudentCount;
    }

    /**
     * Unlike getTags, returns null when no list is set, even though both are string lists
     * parcelled the same way.
     */
    public List<String> getTopicNames() {
        return TopicNames;
    }

    /**
     * Stores the caller's list itself, with no copy and no null substitution.
     */
    public void setTopicNames(List<String> topicNames) {
        TopicNames = topicNames;
    }

    public int getOrgCourseCount() {
        return orgCourseCount;
    }

    public void setOrgCourseCount(int orgCourseCount) {
        this.orgCourseCount = orgCourseCount;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public double getFeedbackRate() {
        return feedbackRate;
    }

    public void setFeedbackRate(double feedbackRate) {
        this.feedbackRate = feedbackRate;
    }

    public String getCcAvgs() {
        return ccAvgs;
    }

    public void setCcAvgs(String ccAvgs) {
        this.ccAvgs = ccAvgs;
    }

    public String getTcAvgs() {
        return tcAvgs;
    }

    public void setTcAvgs(String tcAvgs) {
        this.tcAvgs = tcAvgs;
    }

    public String getSaAvgs() {
        return saAvgs;
    }

    public void setSaAvgs(String saAvgs) {
        this.saAvgs = saAvgs;
    }

    public double getCcCompared() {
        return ccCompared;
    }

    public void setCcCompared(double ccCompared) {
        this.ccCompared = ccCompared;
    }

    public double getTcCompared() {
        return tcCompared;
    }

    public void setTcCompared(double tcCompared) {
        this.tcCompared = tcCompared;
    }

    public double getSaCompared() {
        return saCompared;
    }

    public void setSaCompared(double saCompared) {
        this.saCompared = saCompared;
    }


    /**
     * Returns the same field as getCanRead; both forms exist side by side.
     */
    public boolean isCanRead() {
        return canRead;
    }

    /**
     * Returns the same field as getCollected.
     */
    public boolean isCollected() {
        return collected;
    }

    /**
     * Returns the same field as getDownload.
     */
    public boolean isDownload() {
        return download;
    }


    public boolean isShowCourseAnswer() {
        return showCourseAnswer;
    }

    public void setShowCourseAnswer(boolean showCourseAnswer) {
        this.showCourseAnswer = showCourseAnswer;
    }

    /**
     * Returned as stored, with no normalisation, unlike the two deadline strings below.
     */
    public int getDeadlineDays() {
        return deadlineDays;
    }

    public void setDeadlineDays(int deadlineDays) {
        this.deadlineDays = deadlineDays;
    }

    /**
     * Same rule as getDescription: null, empty, or "null" in any letter case gives "", and any
     * other text is returned unchanged.
     */
    public String getDeadlineStart() {
        return !TextUtils.isEmpty(deadlineStart) && !deadlineStart.equalsIgnoreCase("null") ? deadlineStart : "";
    }

    public void setDeadlineStart(String deadlineStart) {
        this.deadlineStart = deadlineStart;
    }

    /**
     * Same normalisation as getDeadlineStart, so a caller can check for "" instead of null.
     */
    public String getDeadlineEnd() {
        return !TextUtils.isEmpty(deadlineEnd) && !deadlineEnd.equalsIgnoreCase("null") ? deadlineEnd : "";
    }

    public void setDeadlineEnd(String deadlineEnd) {
        this.deadlineEnd = deadlineEnd;
    }

    /**
     * The resume id is an int while its time and position are longs, and the parcel code reads
     * each one with the matching readInt or readLong.
     */
    public int getLastPlayCourseWareId() {
        return lastPlayCourseWareId;
    }

    public void setLastPlayCourseWareId(int lastPlayCourseWareId) {
        this.lastPlayCourseWareId = lastPlayCourseWareId;
    }

    /**
     * Returned as stored; it stays 0 until a setter or unparcelling gives it a value.
     */
    public long getLastPlayCourseWareTime() {
        return lastPlayCourseWareTime;
    }

    public void setLastPlayCourseWareTime(long lastPlayCourseWareTime) {
        this.lastPlayCourseWareTime = lastPlayCourseWareTime;
    }

    /**
     * Returned as stored; it stays 0 until a setter or unparcelling gives it a value, and it is
     * not checked against any course length.
     */
    public long getLastPlayCourseWarePosition() {
        return lastPlayCourseWarePosition;
    }

    public void setLastPlayCourseWarePosition(long lastPlayCourseWarePosition) {
        this.lastPlayCourseWarePosition = lastPlayCourseWarePosition;
    }

}
