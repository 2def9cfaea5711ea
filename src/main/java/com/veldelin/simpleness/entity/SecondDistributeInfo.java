/*
 * Holds one deadline string and two double prices, and carries them across Android Parcel
 * boundaries. CREATOR builds each instance through the protected Parcel constructor. That
 * constructor reads the fields in the same order writeToParcel writes them: deadline,
 * distributePrice, distributeSharePrice.
 */
package com.veldelin.simpleness.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 二次分销
 */
public class SecondDistributeInfo implements Parcelable {

    private String deadline;
    private double distributePrice;
    private double distributeSharePrice;

    public SecondDistributeInfo() {
    }

    /**
     * Reads values in the exact order writeToParcel writes them. If one side is reordered and the
     * other is not, each double is read from the wrong slot.
     */
    protected SecondDistributeInfo(Parcel in) {
        deadline = in.readString();
        distributePrice = in.readDouble();
        distributeSharePrice = in.readDouble();
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any field added here must also be read at the matching position in the Parcel
        // constructor.
        dest.writeString(deadline);
        dest.writeDouble(distributePrice);
        dest.writeDouble(distributeSharePrice);
    }

    /**
     * Android finds this static field by its name, CREATOR, when it rebuilds the object from a
     * Parcel, so the field must stay public, static and named this way.
     */
    public static final Creator<SecondDistributeInfo> CREATOR = new Creator<SecondDistributeInfo>() {
        @Override
        public SecondDistributeInfo createFromParcel(Parcel source) {
            return new SecondDistributeInfo(source);
        }

        @Override
        public SecondDistributeInfo[] newArray(int size) {
            return new SecondDistributeInfo[size];
        }
    };

    public String getDeadline() {
        return deadline;
    }

    public void setDeadline(String deadline) {
        this.deadline = deadline;
    }

    public double getDistributePrice() {
        return distributePrice;
    }

    public void setDistributePrice(double distributePrice) {
        this.distributePrice = distributePrice;
    }

    public double getDistributeSharePrice() {
        return distributeSharePrice;
    }

    public void setDistributeSharePrice(double distributeSharePrice) {
        this.distributeSharePrice = distributeSharePrice;
    }

    @Override
    public String toString() {
        return "SecondDistributeInfo{" +
                "deadline='" + deadline + '\'' +
                ", distributePrice=" + distributePrice +
                ", distributeSharePrice=" + distributeSharePrice +
                '}';
    }
}
