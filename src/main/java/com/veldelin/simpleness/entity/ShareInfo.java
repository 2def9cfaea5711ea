/*
 * Holds the data for a share action: a flag, six strings and an activity id. Instances move
 * between Android components as a Parcel. writeToParcel and the protected constructor, reached
 * through CREATOR, handle the same eight fields in the same order. The two public string constants
 * are declared here for callers to use.
 */
package com.veldelin.simpleness.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * <p>分享信息
 */
public class ShareInfo implements Parcelable {

    /**
     * Public string constants exposed to callers. No method in this class reads them.
     */
    public static final String TYPE_SHARE_CLICK = "click_share";
    public static final String TYPE_SHARE_SUCCESS = "share_success";

    /**
     * Packed into a Parcel as a single byte, because the code uses no boolean write.
     */
    private boolean hasShareActivity;
    private String shareUrl;
    private String shareTitle;
    private String shareDescription;
    private String shareThumbnailUrl;
    private String shareButtonImgUrl;
    private String shareInfoImgUrl;
    private int activityId;

    public ShareInfo() {
    }

    protected ShareInfo(Parcel in) {
        // The flag was written as byte 1 or 0, so any nonzero byte reads back as true.
        hasShareActivity = in.readByte() != 0;
        // The six strings must be read in the order they are written: url, title, description,
        // thumbnail, button image, info image. Swapping two lines would silently swap the values.
        shareUrl = in.readString();
        shareTitle = in.readString();
        shareDescription = in.readString();
        shareThumbnailUrl = in.readString();
        shareButtonImgUrl = in.readString();
        shareInfoImgUrl = in.readString();
        // The int comes last in both directions, so a field inserted before it shifts every read
        // after it.
        activityId = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes true as 1 and false as 0, matching the nonzero test in the Parcel constructor.
        dest.writeByte((byte) (hasShareActivity ? 1 : 0));
        dest.writeString(shareUrl);
        dest.writeString(shareTitle);
        dest.writeString(shareDescription);
        dest.writeString(shareThumbnailUrl);
        dest.writeString(shareButtonImgUrl);
        dest.writeString(shareInfoImgUrl);
        dest.writeInt(activityId);
    }

    /**
     * Android looks up this exact public static field name when it unparcels the object.
     */
    public static final Creator<ShareInfo> CREATOR = new Creator<ShareInfo>() {
        @Override
        public ShareInfo createFromParcel(Parcel source) {
            return new ShareInfo(source);
        }

        @Override
        public ShareInfo[] newArray(int size) {
            return new ShareInfo[size];
        }
    };

    /**
     * The getter is named isHasShareActivity, so anything that maps getter names to properties
     * sees that name.
     */
    public boolean isHasShareActivity() {
        return hasShareActivity;
    }

    public void setHasShareActivity(boolean hasShareActivity) {
        this.hasShareActivity = hasShareActivity;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareDescription() {
        return shareDescription;
    }

    public void setShareDescription(String shareDescription) {
        this.shareDescription = shareDescription;
    }

    public String getShareThumbnailUrl() {
        return shareThumbnailUrl;
    }

    public void setShareThumbnailUrl(String shareThumbnailUrl) {
        this.shareThumbnailUrl = shareThumbnailUrl;
    }

    public String getShareButtonImgUrl() {
        return shareButtonImgUrl;
    }

    public void setShareButtonImgUrl(String shareButtonImgUrl) {
        this.shareButtonImgUrl = shareButtonImgUrl;
    }

    public String getShareInfoImgUrl() {
        return shareInfoImgUrl;
    }

    public void setShareInfoImgUrl(String shareInfoImgUrl) {
        this.shareInfoImgUrl = shareInfoImgUrl;
    }

    public int getActivityId() {
        return activityId;
    }

    public void setActivityId(int activityId) {
        this.activityId = activityId;
    }

    @Override
    public String toString() {
        return "ShareInfo{" +
                "hasShareActivity=" + hasShareActivity +
                ", shareUrl='" + shareUrl + '\'' +
                ", shareTitle='" + shareTitle + '\'' +
                ", shareDescription='" + shareDescription + '\'' +
                ", shareThumbnailUrl='" + shareThumbnailUrl + '\'' +
                ", shareButtonImgUrl='" + shareButtonImgUrl + '\'' +
                ", shareInfoImgUrl='" + shareInfoImgUrl + '\'' +
                ", activityId=" + activityId +
                '}';
    }
}
