/*
 * Holds the marquee text colour and font size, the play logo path and position, and two flags that
 * switch the marquee and the play logo on, and passes them through a Parcel, usually nested inside
 * a Video. The Parcel constructor and writeToParcel must keep the same field order: the two
 * strings and two ints interleaved, then the two flags.
 */
package com.veldelin.simpleness.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class VideoMarqueeAnalysis  implements Parcelable{

    private String marqueeColor;                //跑马灯颜色
    private int playLogoLocation;                       //播放logo位置
    private int marqueeFontSize;                        //跑马灯字体大小
    private String playLogoPath;                    //默认的播放logo

    private boolean showMarquee;
    private boolean showPlayLogo;


    /**
     * Required by Parcelable; the framework uses it, including when Video reads this object with
     * readParcelable, and it only delegates to the protected constructor.
     */
    public static final Creator<VideoMarqueeAnalysis> CREATOR = new Creator<VideoMarqueeAnalysis>() {
        @Override
        public VideoMarqueeAnalysis createFromParcel(Parcel in) {
            return new VideoMarqueeAnalysis(in);
        }

        @Override
        public VideoMarqueeAnalysis[] newArray(int size) {
            return new VideoMarqueeAnalysis[size];
        }
    };

    public VideoMarqueeAnalysis(){


    }

    /**
     * Reads back colour, logo location, font size and logo path, then the two flags, mirroring
     * writeToParcel; any change here must be made there in the same position.
     */
    protected VideoMarqueeAnalysis(Parcel in) {
        marqueeColor = in.readString();
        playLogoLocation = in.readInt();
        marqueeFontSize = in.readInt();
        playLogoPath = in.readString();
        showMarquee = in.readByte() != 0;
        showPlayLogo = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeString(marqueeColor);
        dest.writeInt(playLogoLocation);
        dest.writeInt(marqueeFontSize);
        dest.writeString(playLogoPath);
        // Flags go out as byte 1 or 0 and read back as true for any nonzero byte.
        dest.writeByte((byte) (showMarquee ? 1 : 0));
        dest.writeByte((byte) (showPlayLogo ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getMarqueeColor() {
        return marqueeColor;
    }

    public void setMarqueeColor(String marqueeColor) {
        this.marqueeColor = marqueeColor;
    }

    public int getPlayLogoLocation() {
        return playLogoLocation;
    }

    public void setPlayLogoLocation(int playLogoLocation) {
        this.playLogoLocation = playLogoLocation;
    }

    public int getMarqueeFontSize() {
        return marqueeFontSize;
    }

    public void setMarqueeFontSize(int marqueeFontSize) {
        this.marqueeFontSize = marqueeFontSize;
    }

    public String getPlayLogoPath() {
        return playLogoPath;
    }

    public void setPlayLogoPath(String playLogoPath) {
        this.playLogoPath = playLogoPath;
    }

    public boolean isShowMarquee() {
        return showMarquee;
    }

    public void setShowMarquee(boolean showMarquee) {
        this.showMarquee = showMarquee;
    }

    public boolean isShowPlayLogo() {
        return showPlayLogo;
    }

    public void setShowPlayLogo(boolean showPlayLogo) {
        this.showPlayLogo = showPlayLogo;
    }
}
