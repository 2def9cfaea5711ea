/*
 * Parcelable stroke made of integer points, with an isPoint flag computed once at construction by
 * DrawHelper.isAPoint; getPath turns the points into a scaled SerializablePath.
 */
package com.veldelin.live;

import android.graphics.Point;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class HistoryPath implements Parcelable{
    private boolean isPoint;
    private List<Point> points;

    HistoryPath(List<Point> path) {
        // Copies the caller's points into a new list, so later changes to the caller's list don't
        // reach this stroke.
        this.points = new ArrayList<>();
        points.addAll(path);
        this.isPoint = DrawHelper.isAPoint(path);
    }

    /**
     * Reads the flag and then the typed list, the same order writeToParcel uses.
     */
    protected HistoryPath(Parcel in) {
        isPoint = in.readByte() != 0;
        points = in.createTypedArrayList(Point.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (isPoint ? 1 : 0));
        dest.writeTypedList(points);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<HistoryPath> CREATOR = new Creator<HistoryPath>() {
        @Override
        public HistoryPath createFromParcel(Parcel in) {
            return new HistoryPath(in);
        }

        @Override
        public HistoryPath[] newArray(int size) {
            return new HistoryPath[size];
        }
    };

    /**
     * The first point starts the path with moveTo and each later point adds a line. x is scaled by
     * widthScale and y by heightScale, in that parameter order: point (100, 50) with heightScale
     * 0.5 and widthScale 2 becomes (200, 25). An empty list gives an empty path.
     */
    public SerializablePath getPath(float heightScale,float widthScale){
        SerializablePath path = new SerializablePath();
        for(int i=0;i<points.size();i++){
            Point point = points.get(i);
            if(i==0){
                path.moveTo(point.x*widthScale,point.y*heightScale);
            }else{
                path.lineTo(point.x*widthScale,point.y*heightScale);
            }
        }
        return path;
    }

    public boolean isPoint() {
        return isPoint;
    }

    public void setPoint(boolean point) {
        isPoint = point;
    }

    public List<Point> getPoints() {
        return points;
    }

    /**
     * Replaces the list without recomputing isPoint.
     */
    public void setPoints(List<Point> points) {
        this.points = points;
    }
}
