/*
 * Carries one chat or notice message through JSON and Android Parcels. Fields without an
 * annotation (msgId and content) and the public tT keep their Java names as JSON keys.
 * writeToParcel and the protected Parcel constructor, reached through CREATOR, must stay in the
 * same field order. Callers such as SetGroupManagerAdapter build instances with the no-argument
 * constructor and the setters.
 */
package com.im.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 聊天消息。服务器与长连接使用短字段名（sId、sN、mTy ...），Gson 按 @SerializedName 解析；
 * 通过 Intent extra "msgBean" 传递，所以实现 Parcelable。
 */
public class MsgBean implements Parcelable {
    private int msgId;
    /**
     * senderId is an int while recvId is a String. SetGroupManagerAdapter converts with
     * Integer.parseInt and with string concatenation when filling them.
     */
    @SerializedName("sId")
    private int senderId;
    @SerializedName("sN")
    private String senderName;
    @SerializedName("sIc")
    private String senderIcon;
    @SerializedName("mTy")
    private int msgType;
    /**
     * msgTime is a long, and SetGroupManagerAdapter fills it from System.currentTimeMillis.
     */
    @SerializedName("mTi")
    private long msgTime;
    /**
     * Holds a group id or an account id depending on recvType. SetGroupManagerAdapter pairs
     * recvType 0 with the group id and recvType 1 with a member's account id.
     */
    @SerializedName("rId")
    private String recvId;
    @SerializedName("rT")
    private int recvType;
    /**
     * Serialized under its own name, "content". SetGroupManagerAdapter leaves it empty for the
     * personal notice.
     */
    private String content;
    @SerializedName("aL")
    private String audioLength;
    @SerializedName("tId")
    private String testId;
    @SerializedName("cId")
    private String courseId;
    @SerializedName("cIc")
    private String courseIcon;
    @SerializedName("cTy")
    private String courseType;
    @SerializedName("cP")
    private String coursePrice;
    @SerializedName("cC")
    private String courseCount;
    @SerializedName("nId")
    private String noticeId;
    @SerializedName("nT")
    private String noticeTitle;
    @SerializedName("nTy")
    private int noticeType;
    @SerializedName("gN")
    private String groupName;
    @SerializedName("tH")
    private int timeHomework;
    /** 试卷类型 */
    public int tT;

    /**
     * Leaves every field at 0 or null; Gson and the setters fill them afterwards.
     */
    public MsgBean() {
    }

    /**
     * Reads 22 values in exactly the order writeToParcel writes them: ints, strings and one long
     * for msgTime, ending with timeHomework and tT. A field added to one method but not the other
     * shifts every later read.
     */
    protected MsgBean(Parcel in) {
        msgId = in.readInt();
        senderId = in.readInt();
        senderName = in.readString();
        senderIcon = in.readString();
        msgType = in.readInt();
        // Must be readLong to match writeLong; reading it as an int would misalign everything
        // after it.
        msgTime = in.readLong();
        recvId = in.readString();
        recvType = in.readInt();
        content = in.readString();
        audioLength = in.readString();
        testId = in.readString();
        courseId = in.readString();
        courseIcon = in.readString();
        courseType = in.readString();
        coursePrice = in.readString();
        courseCount = in.readString();
        noticeId = in.readString();
        noticeTitle = in.readString();
        noticeType = in.readInt();
        groupName = in.readString();
        timeHomework = in.readInt();
        tT = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the Parcel format, and it must match the Parcel constructor read for read.
        dest.writeInt(msgId);
        dest.writeInt(senderId);
        dest.writeString(senderName);
        dest.writeString(senderIcon);
        dest.writeInt(msgType);
        dest.writeLong(msgTime);
        dest.writeString(recvId);
        dest.writeInt(recvType);
        dest.writeString(content);
        dest.writeString(audioLength);
        dest.writeString(testId);
        dest.writeString(courseId);
        dest.writeString(courseIcon);
        dest.writeString(courseType);
        dest.writeString(coursePrice);
        dest.writeString(courseCount);
        dest.writeString(noticeId);
        dest.writeString(noticeTitle);
        dest.writeInt(noticeType);
        dest.writeString(groupName);
        dest.writeInt(timeHomework);
        dest.writeInt(tT);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are set.
        return 0;
    }

    /**
     * Android locates this public static field by name to rebuild MsgBean objects and arrays from
     * a Parcel.
     */
    public static final Creator<MsgBean> CREATOR = new Creator<MsgBean>() {
        @Override
        public MsgBean createFromParcel(Parcel in) {
            return new MsgBean(in);
        }

        @Override
        public MsgBean[] newArray(int size) {
            return new MsgBean[size];
        }
    };

    /**
     * These are plain accessors that neither validate nor convert, so a null String or a 0 passes
     * straight through to JSON and Parcels.
     */
    public int getMsgId() {
        return msgId;
    }

    public void setMsgId(int msgId) {
        this.msgId = msgId;
    }

    public int getSenderId() {
        return senderId;
    }

    public void setSenderId(int senderId) {
        this.senderId = senderId;
    }

    public String getSenderName() {
        return senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public String getSenderIcon() {
        return senderIcon;
    }

    public void setSenderIcon(String senderIcon) {
        this.senderIcon = senderIcon;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public void setMsgTime(long msgTime) {
        this.msgTime = msgTime;
    }

    public String getRecvId() {
        return recvId;
    }

    /**
     * recvId is a String even for numeric ids. For a member, the adapter passes accountId + "", so
     * 1024 becomes "1024".
     */
    public void setRecvId(String recvId) {
        this.recvId = recvId;
    }

    public int getRecvType() {
        return recvType;
    }

    public void setRecvType(int recvType) {
        this.recvType = recvType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAudioLength() {
        return audioLength;
    }

    public void setAudioLength(String audioLength) {
        this.audioLength = audioLength;
    }

    public String getTestId() {
        return testId;
    }

    public void setTestId(String testId) {
        this.testId = testId;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getCourseIcon() {
        return courseIcon;
    }

    public void setCourseIcon(String courseIcon) {
        this.courseIcon = courseIcon;
    }

    public String getCourseType() {
        return courseType;
    }

    public void setCourseType(String courseType) {
        this.courseType = courseType;
    }

    public String getCoursePrice() {
        return coursePrice;
    }

    public void setCoursePrice(String coursePrice) {
        this.coursePrice = coursePrice;
    }

    public String getCourseCount() {
        return courseCount;
    }

    public void setCourseCount(String courseCount) {
        this.courseCount = courseCount;
    }

    public String getNoticeId() {
        return noticeId;
    }

    public void setNoticeId(String noticeId) {
        this.noticeId = noticeId;
    }

    public String getNoticeTitle() {
        return noticeTitle;
    }

    public void setNoticeTitle(String noticeTitle) {
        this.noticeTitle = noticeTitle;
    }

    public int getNoticeType() {
        return noticeType;
    }

    public void setNoticeType(int noticeType) {
        this.noticeType = noticeType;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public int getTimeHomework() {
        return timeHomework;
    }

    public void setTimeHomework(int timeHomework) {
        this.timeHomework = timeHomework;
    }
}
