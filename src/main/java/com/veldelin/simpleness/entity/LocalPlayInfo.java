/*
 * Carries the values used to play one local video file: path, selection, resume point, logo and
 * marquee display options, and course identifiers. It can be passed between Android components as
 * a Parcelable. writeToParcel flattens every field into a Parcel in a fixed order, and CREATOR
 * rebuilds a new instance through the private Parcel constructor, which reads the fields back in
 * that same order. Those two sequences are the only layout both sides share, so a new field must
 * be added at the same position in both.
 */
package com.veldelin.simpleness.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class LocalPlayInfo implements Parcelable {
    private int playerWay;  //播放方式
    private int selected;   //当前播放视频
    private int snapshotId;
    private int courseId;
    private int player_position;//播放断点
    private int courseWareId;

    private String Path;    //本地视频文件路径

    /**
     * courseType is a String while coursewareType is an int. They are separate fields, and neither
     * is derived from the other.
     */
    private String courseType;
    private String video_title;//视频文件名
    private String orgLogoUrl;
    private String marqueeColor;
    private boolean showOrgLogo;
    private int orgLogoLocation;
    private int marqueeFontSize;

    private boolean showMarquee;
    private int coursewareType;

    /**
     * Used to build an instance through the setters. Until set, every int is 0, every boolean
     * false and every String null.
     */
    public LocalPlayInfo() {
    }

    /**
     * Reads in exactly the order writeToParcel writes, because a Parcel stores no field names.
     * Swapping two int reads, e.g. courseId and snapshotId, would silently give each the other's
     * value. Mismatching an int read with a String read would shift every later field.
     */
    private LocalPlayInfo(Parcel in) {
        playerWay = in.readInt();
        selected = in.readInt();
        Path = in.readString();
        video_title = in.readString();
        orgLogoUrl = in.readString();
        // Booleans travel as one byte, and any nonzero byte reads as true, matching the 1 or 0
        // written in writeToParcel.
        showOrgLogo = in.readByte() != 0;
        orgLogoLocation = in.readInt();
        marqueeFontSize = in.readInt();
        marqueeColor = in.readString();
        showMarquee = in.readByte() != 0;
        courseId = in.readInt();
        snapshotId = in.readInt();
        courseType = in.readString();
        courseWareId = in.readInt();
        coursewareType = in.readInt();
        player_position = in.readInt();
    }

    /**
     * Static field the Android framework looks up by name to unmarshal this type. newArray only
     * allocates an array of nulls of the given size.
     */
    public static final Creator<LocalPlayInfo> CREATOR = new Creator<LocalPlayInfo>() {
        @Override
        public LocalPlayInfo createFromParcel(Parcel in) {
            return new LocalPlayInfo(in);
        }

        @Override
        public LocalPlayInfo[] newArray(int size) {
            return new LocalPlayInfo[size];
        }
    };

    public int getPlayerWay() {
        return playerWay;
    }

    public void setPlayerWay(int playerWay) {
        this.playerWay = playerWay;
    }

    public int getSelected() {
        return selected;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }

    public String getPath() {
        return Path;
    }

    public void setPath(String path) {
        Path = path;
    }


    public String getVideo_title() {
        return video_title;
    }

    public void setVideo_title(String video_title) {
        this.video_title = video_title;
    }

    public String getOrgLogoUrl() {
        return orgLogoUrl;
    }

    public void setOrgLogoUrl(String orgLogoUrl) {
        this.orgLogoUrl = orgLogoUrl;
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

    public int getMarqueeFontSize() {
        return marqueeFontSize;
    }

    public void setMarqueeFontSize(int marqueeFontSize) {
        this.marqueeFontSize = marqueeFontSize;
    }

    public String getMarqueeColor() {
        return marqueeColor;
    }

    public void setMarqueeColor(String marqueeColor) {
        this.marqueeColor = marqueeColor;
    }

    public boolean isShowMarquee() {
        return showMarquee;
    }

    public void setShowMarquee(boolean showMarquee) {
        this.showMarquee = showMarquee;
    }

    public int getCourseId() {
        return courseId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public int getSnapshotId() {
        return snapshotId;
    }

    public void setSnapshotId(int snapshotId) {
        this.snapshotId = snapshotId;
    }

    public String getCourseType() {
        return courseType;
    }

    public void setCourseType(String courseType) {
        this.courseType = courseType;
    }

    public int getCourseWareId() {
        return courseWareId;
    }

    public void setCourseWareId(int courseWareId) {
        this.courseWareId = courseWareId;
    }

    public int getCoursewareType() {
        return coursewareType;
    }

    public void setCoursewareType(int coursewareType) {
        this.coursewareType = coursewareType;
    }

    public int getPlayer_position() {
        return player_position;
    }

    public void setPlayer_position(int player_position) {
        this.player_position = player_position;
    }

    @Override
    public int describeContents() {
        // 0 states that the flattened data holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here defines the layout. Path is written third, right after playerWay and
        // selected, although it is declared after several other ints, and player_position is
        // written last. The Parcel constructor must mirror this sequence.
        dest.writeInt(playerWay);
        dest.writeInt(selected);
        dest.writeString(Path);
        dest.writeString(video_title);
        dest.writeString(orgLogoUrl);
        dest.writeByte((byte) (showOrgLogo ? 1 : 0));
        dest.writeInt(orgLogoLocation);
        dest.writeInt(marqueeFontSize);
        dest.writeString(marqueeColor);
        dest.writeByte((byte) (showMarquee ? 1 : 0));
        dest.writeInt(courseId);
        dest.writeInt(snapshotId);
        dest.writeString(courseType);
        dest.writeInt(courseWareId);
        dest.writeInt(coursewareType);
        dest.writeInt(player_position);
    }
}
