/*
 * Parcelable record of one drawn item with the ids that place it. The item holds a stroke path
 * (for a whiteboard page or a slide page), a text item, or a pen object. The isPen, isPPT and
 * isText flags mark which payload applies and are set by the chosen constructor; the
 * whiteboard-page constructor sets none of them. writeToParcel writes the parcel, and the Parcel
 * constructor reads it back field by field in the same order.
 */
package com.veldelin.live;

import android.os.Parcel;
import android.os.Parcelable;

public class History implements Parcelable{
    /**
     * 直播 历史记录
     */
    private HistoryPath historyPath;

    /**
     * Payload of the text constructor; null for the other constructors.
     */
    private Text text;

    /**
     * 云板 历史记录
     */
    private Pen pen;

    /**
     * 历史记录 标识（唯一id）
     */
    private int id;

    /**
     * No constructor sets it, so it stays 0 unless setSrcId is called; it is still written to the
     * parcel.
     */
    private long srcId;//源数据的id

    private long pptId;//ppt的id

    private int pageId;//ppt的第几页

    /**
     * Flags saying which payload is filled; each constructor sets at most one, but the setters can
     * change them independently of the payload fields.
     */
    private boolean isPen,isPPT,isText;


    /**
     * 更新方式
     */
    public static final int ACTION_ADD = 1;//添加
    public static final int ACTION_DELETE_ONE = 2;//根据id删除某一条数据
    public static final int ACTION_DELETE_ONE_PAGE = 3;//根据pptId删除ppt某一页的历史记录(LinkedList<Point>)
    public static final int ACTION_DELETE_ALL_PAGE = 4;//根据pptId删除ppt所有页的历史记录

    /**
     * 历史记录绘画的类型
     */
    public static final int TYPE_PEN = 1;
    public static final int TYPE_WB = 2;
    public static final int TYPE_PPT = 3;
    public static final int TYPE_TXT = 4;

    /**
     * 首页上的白板页
     * @param id
     * @param pageId
     * @param historyPath
     */
    public History(int id, int pageId, HistoryPath historyPath) {
        // Leaves pptId at 0 and all flags false, which is how this entry differs from a slide-page
        // path.
        this.id = id;
        this.pageId = pageId;
        this.historyPath = historyPath;
    }

    /**
     * ppt绘制
     * @param id
     * @param pptId
     * @param pageId
     * @param historyPath
     */
    public History(int id, long pptId,int pageId, HistoryPath historyPath) {
        this.id = id;
        this.isPPT = true;
        this.pptId = pptId;
        this.pageId = pageId;
        this.historyPath = historyPath;
    }

    /**
     * ppt文本绘制
     * @param id
     * @param pptId
     * @param pageId
     * @param text
     */
    public History(int id, long pptId,int pageId, Text text) {
        this.id = id;
        this.isText = true;
        this.pptId = pptId;
        this.pageId = pageId;
        this.text = text;
    }

    /**
     * 云板
     * @param pen
     */
    public History(int id,Pen pen) {
        this.id = id;
        this.isPen = true;
        this.pen = pen;

    }


    /**
     * Reads in exactly the order writeToParcel writes; changing one side without the other
     * misreads every field after the change. A null payload round-trips as null through
     * writeParcelable and readParcelable.
     */
    protected History(Parcel in) {
        id = in.readInt();
        srcId = in.readLong();
        isPen = in.readByte() != 0;
        isPPT = in.readByte() != 0;
        isText = in.readByte() != 0;
        pptId = in.readLong();
        pageId = in.readInt();
        pen = in.readParcelable(Pen.class.getClassLoader());
        historyPath = in.readParcelable(HistoryPath.class.getClassLoader());
        text = in.readParcelable(Text.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeLong(srcId);
        dest.writeByte((byte) (isPen ? 1 : 0));
        dest.writeByte((byte) (isPPT ? 1 : 0));
        dest.writeByte((byte) (isText? 1 : 0));
        dest.writeLong(pptId);
        dest.writeInt(pageId);
        dest.writeParcelable(pen, flags);
        dest.writeParcelable(historyPath, flags);
        dest.writeParcelable(text, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }


    public static final Creator<History> CREATOR = new Creator<History>() {
        @Override
        public History createFromParcel(Parcel in) {
            return new History(in);
        }

        @Override
        public History[] newArray(int size) {
            return new History[size];
        }
    };

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public long getSrcId() {
        return srcId;
    }

    public void setSrcId(long srcId) {
        this.srcId = srcId;
    }

    public boolean isPen() {
        return isPen;
    }

    /**
     * Overloaded name: setPen(boolean) sets the isPen flag, while setPen(Pen) replaces the
     * payload; the two setText methods split the same way.
     */
    public void setPen(boolean pen) {
        isPen = pen;
    }

    public boolean isPPT() {
        return isPPT;
    }

    public void setPPT(boolean PPT) {
        isPPT = PPT;
    }

    public boolean isText() {
        return isText;
    }

    public void setText(boolean text) {
        isText = text;
    }

    public long getPPTId() {
        return pptId;
    }

    public void setPPTId(long pptId) {
        this.pptId = pptId;
    }

    public int getPageId() {
        return pageId;
    }

    public void setPageId(int pageId) {
        this.pageId = pageId;
    }

    public Pen getPen() {
        return pen;
    }

    public void setPen(Pen pen) {
        this.pen = pen;
    }

    public HistoryPath getHistoryPath() {
        return historyPath;
    }

    public void setHistoryPath(HistoryPath historyPath) {
        this.historyPath = historyPath;
    }

    public Text getText() {
        return text;
    }

    public void setText(Text text) {
        this.text = text;
    }
}
