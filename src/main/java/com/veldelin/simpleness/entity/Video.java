/*
 * Carries the settings for one playable item, such as its source uri, title, resume position and
 * timestamp, file size, preview rules, organisation logo, intro video and a nested marquee
 * settings object, and lets Android pass it between components as a Parcel. The Parcel constructor
 * and writeToParcel form one wire format: they must visit the same fields, in the same order, with
 * the same types. CREATOR is the entry point the framework uses to rebuild instances, and it only
 * delegates to that constructor.
 */
package com.veldelin.simpleness.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class Video  implements Parcelable{

    private boolean allowedSkip;//是否可以跳过
    private boolean showIntroVideo;//是否显示片头视频

    private long lastPlayTimeStamp;//最后播放时间戳
    private long lastPlayPosition;//记录当前播放的位置
    private long fileSize;//文件大小
    private String message;

    private String uuid;
    private String uri;
    private String video_title;

    private String fileType; //下载的文件类型
    private int courseWareId;
    /**
     * The Parcelable framework looks up this public static field named CREATOR to rebuild objects;
     * createFromParcel hands the Parcel to the protected constructor, and newArray only allocates
     * an empty array of the given size.
     */
    public static final Creator<Video> CREATOR = new Creator<Video>() {
        @Override
        public Video createFromParcel(Parcel in) {
            return new Video(in);
        }

        @Override
        public Video[] newArray(int size) {
            return new Video[size];
        }
    };

    /**
     * The -1 default applies only to objects built with the no-arg constructor; the Parcel
     * constructor overwrites it with whatever value was written.
     */
    private int auditionType = -1;  //试听类型 (没有试听为-1，全程试听为0，限时试听为1)
    private int auditionLength ;//试听时长	如果是全程试听则为0，限时试听则为规定的时长


    public Video(){

    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them, starting with the nested
     * marquee object and ending with the two intro video flags. A Parcel carries no field names,
     * so adding, removing or reordering a field on one side without the other shifts every later
     * read onto the wrong bytes.
     */
    protected Video(Parcel in) {
        // readParcelable needs the nested class's loader to find its CREATOR; a null written by
        // writeParcelable comes back as null here, not as an empty object.
        videoMarqueeAnalysis = in.readParcelable(VideoMarqueeAnalysis.class.getClassLoader());
        isPdf = in.readByte() != 0;
        showOrgLogo = in.readByte() != 0;
        orgLogoLocation = in.readInt();
        orgLogoUri = in.readString();
        uri = in.readString();
        video_title = in.readString();
        message = in.readString();
        uuid = in.readString();
        fileType = in.readString();
        this.courseWareId = in.readInt();
        this.auditionType = in.readInt();
        this.auditionLength = in.readInt();
        this.fileSize = in.readLong();
        this.lastPlayTimeStamp = in.readLong();
        this.lastPlayPosition = in.readLong();
        this.orgHeadVideoPath = in.readString();
        // Booleans travel as a single byte, and any nonzero byte reads back as true.
        this.allowedSkip = in.readByte() != 0;
        this.showIntroVideo = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the field itself rather than calling getVideoMarqueeAnalysis, so an object whose
        // marquee settings were never requested or set parcels a null here.
        dest.writeParcelable(videoMarqueeAnalysis, flags);
        // Booleans are encoded as byte 1 or 0 to match the readByte() != 0 checks in the
        // constructor.
        dest.writeByte((byte) (isPdf ? 1 : 0));
        dest.writeByte((byte) (showOrgLogo ? 1 : 0));
        dest.writeInt(orgLogoLocation);
        dest.writeString(orgLogoUri);
        dest.writeString(uri);
        dest.writeString(video_title);
        dest.writeString(message);
        dest.writeString(uuid);
        dest.writeString(fileType);
        dest.writeInt(courseWareId);
        dest.writeInt(auditionType);
        dest.writeInt(auditionLength);
        dest.writeLong(this.fileSize);
        dest.writeLong(this.lastPlayTimeStamp);
        dest.writeLong(this.lastPlayPosition);
        dest.writeString(this.orgHeadVideoPath);
        dest.writeByte((byte) (this.allowedSkip ? 1 : 0));
        dest.writeByte((byte) (this.showIntroVideo ? 1 : 0));
    }

    /**
     * Returns 0 because none of the written values are file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }


    private boolean isPdf;

    private boolean showOrgLogo;              //视频左上角的机构logo
    private int orgLogoLocation;                        //机构Logo显示位置
    private String orgLogoUri;                      //机构默认logo路径

    private VideoMarqueeAnalysis videoMarqueeAnalysis;

    private String orgHeadVideoPath;//机构片头路径


    public String getOrgHeadVideoPath() {
        return orgHeadVideoPath;
    }

    public void setOrgHeadVideoPath(String orgHeadVideoPath) {
        this.orgHeadVideoPath = orgHeadVideoPath;
    }

    public boolean isAllowedSkip() {
        return allowedSkip;
    }

    public void setAllowedSkip(boolean allowedSkip) {
        this.allowedSkip = allowedSkip;
    }

    public boolean isShowIntroVideo() {
        return showIntroVideo;
    }

    public void setShowIntroVideo(boolean showIntroVideo) {
        this.showIntroVideo = showIntroVideo;
    }

    public int getCourseWareId() {
        return courseWareId;
    }

    public void setCourseWareId(int courseWareId) {
        this.courseWareId = courseWareId;
    }

    public int getAuditionType() {
        return auditionType;
    }

    public void setAuditionType(int auditionType) {
        this.auditionType = auditionType;
    }

    public int getAuditionLength() {
        return auditionLength;
    }

    public void setAuditionLength(int auditionLength) {
        this.auditionLength = auditionLength;
    }

    public String getOrgLogoUri() {
        return orgLogoUri;
    }

    public void setOrgLogoUri(String orgLogoUri) {
        this.orgLogoUri = orgLogoUri;
    }

    public boolean isPdf() {
        return isPdf;
    }

    public void setPdf(boolean pdf) {
        isPdf = pdf;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    /**
     * Creates an empty marquee object on first access and keeps it, so callers never get null, and
     * changes made through the returned object stay in this Video. For example, after
     * setVideoMarqueeAnalysis(null), the next call here stores and returns a fresh instance.
     */
    public VideoMarqueeAnalysis getVideoMarqueeAnalysis() {

        if(videoMarqueeAnalysis == null){
            videoMarqueeAnalysis = new VideoMarqueeAnalysis();
        }
        return videoMarqueeAnalysis;
    }

    public void setVideoMarqueeAnalysis(VideoMarqueeAnalysis videoMarqueeAnalysis) {
        this.videoMarqueeAnalysis = videoMarqueeAnalysis;
    }

    public boolean isShowOrgLogo() {
        return showOrgLogo;
    }

    public void setShowOrgLogo(boolean showOrgLogo) {
        this.showOrgLogo = showOrgLogo;
    }

    public int getOrgLogoLocation() {
        return orgLogoLocation;
    }

    public void setOrgLogoLocation(int orgLogoLocation) {
        this.orgLogoLocation = orgLogoLocation;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getVideo_title() {
        return video_title;
    }

    public void setVideo_title(String video_title) {
        this.video_title = video_title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public long getLastPlayTimeStamp() {
        return lastPlayTimeStamp;
    }

    public void setLastPlayTimeStamp(long lastPlayTimeStamp) {
        this.lastPlayTimeStamp = lastPlayTimeStamp;
    }

    public long getLastPlayPosition() {
        return lastPlayPosition;
    }

    public void setLastPlayPosition(long lastPlayPosition) {
        this.lastPlayPosition = lastPlayPosition;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }
}
