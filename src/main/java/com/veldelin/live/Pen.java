/*
 * Parcelable value object that carries a drawing color, a line width and a long src value, so it
 * can be passed between Android components. The parcel constructor must read the fields in the
 * same order that writeToParcel writes them.
 */
package com.veldelin.live;

import android.os.Parcel;
import android.os.Parcelable;

public class Pen implements Parcelable {

    private int color;//白板颜色

    private int lineWidth;//线宽

    private long src;//页码

    public Pen(int color,int lineWidth,long src) {
        this.color = color;
        this.lineWidth = lineWidth;
        this.src = src;
    }

    /**
     * The read order must match writeToParcel: int color, int lineWidth, long src. Changing the
     * order on one side scrambles every field after the change.
     */
    protected Pen(Parcel in) {
        color = in.readInt();
        lineWidth = in.readInt();
        src = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(color);
        dest.writeInt(lineWidth);
        dest.writeLong(src);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    /**
     * Android finds this static field by name to rebuild Pen objects from a parcel, so it must
     * stay public, static and named CREATOR.
     */
    public static final Creator<Pen> CREATOR = new Creator<Pen>() {
        @Override
        public Pen createFromParcel(Parcel in) {
            return new Pen(in);
        }

        @Override
        public Pen[] newArray(int size) {
            return new Pen[size];
        }
    };

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getLineWidth() {
        return lineWidth;
    }

    public void setLineWidth(int lineWidth) {
        this.lineWidth = lineWidth;
    }

    public long getSrc() {
        return src;
    }

    public void setSrc(long src) {
        this.src = src;
    }
}
