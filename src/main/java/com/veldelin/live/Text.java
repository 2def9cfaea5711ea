/*
 * Parcelable record of one text item. It holds a palette index for colour, a size index, a
 * position, the canvas size it was placed on, a src value and the content. The helpers turn these
 * stored values into drawing values. Color indexes WhiteBoardView.penColors and size indexes
 * DEFAULT_SIZES. Positions are rescaled to another canvas in proportion to the original one.
 * Parcel reading and writing must keep the same field order.
 */
package com.veldelin.live;

import android.os.Parcel;
import android.os.Parcelable;

public class Text implements Parcelable {
    private int color; // 对应画笔颜色的索引
    private int size; // 0 1 2 使用默认字号在大中小3种字号
    private int x;
    private int y;
    private int originalCanvasWidth;
    private int originalCanvasHeight;
    private long src;
    private String content;

    public Text(int color, int size, int x, int y,
                int originalCanvasWidth, int originalCanvasHeight, long src, String content) {
        this.color = color;
        this.size = size;
        this.x = x;
        this.y = y;
        this.originalCanvasWidth = originalCanvasWidth;
        this.originalCanvasHeight = originalCanvasHeight;
        this.src = src;
        this.content = content;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public int getX() {
        return x;
    }

    public void setX(int x) {
        this.x = x;
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }

    public int getOriginalCanvasWidth() {
        return originalCanvasWidth;
    }

    public void setOriginalCanvasWidth(int originalCanvasWidth) {
        this.originalCanvasWidth = originalCanvasWidth;
    }

    public int getOriginalCanvasHeight() {
        return originalCanvasHeight;
    }

    public void setOriginalCanvasHeight(int originalCanvasHeight) {
        this.originalCanvasHeight = originalCanvasHeight;
    }

    public long getSrc() {
        return src;
    }

    public void setSrc(long src) {
        this.src = src;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Font size as a fraction of canvas height. For example, size 1 gives 36 / 720 = 0.05 on a
     * 720-high original canvas. Size must be 0 to 2 or the array lookup throws. A zero original
     * height gives a float infinity.
     */
    public float getFontScaleWithCanvas() {
        return DEFAULT_SIZES[size] / (float) originalCanvasHeight;
    }

    public int getTextColor() {
        return WhiteBoardView.penColors[color];
    }

    /**
     * Keeps the same relative position. For example, x 100 on a 400-wide original canvas becomes
     * 200 on an 800-wide one; the fraction is truncated by the int cast.
     */
    public int getXInCurrentLayout(int currentCanvasWidth) {
        return (int) ((x / (float) originalCanvasWidth) * currentCanvasWidth);
    }

    public int getYInCurrentLayout(int currentCanvasHeight) {
        return (int) ((y / (float) originalCanvasHeight) * currentCanvasHeight);
    }

    public static final int[] DEFAULT_SIZES = new int[]{24, 36, 48};

    /**
     * Reads fields in exactly the order writeToParcel writes them; reordering either side corrupts
     * every field after the change.
     */
    protected Text(Parcel in) {
        color = in.readInt();
        size = in.readInt();
        x = in.readInt();
        y = in.readInt();
        originalCanvasWidth = in.readInt();
        originalCanvasHeight = in.readInt();
        src = in.readLong();
        content = in.readString();
    }

    public static final Creator<Text> CREATOR = new Creator<Text>() {
        @Override
        public Text createFromParcel(Parcel in) {
            return new Text(in);
        }

        @Override
        public Text[] newArray(int size) {
            return new Text[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(color);
        dest.writeInt(size);
        dest.writeInt(x);
        dest.writeInt(y);
        dest.writeInt(originalCanvasWidth);
        dest.writeInt(originalCanvasHeight);
        dest.writeLong(src);
        dest.writeString(content);
    }
}
