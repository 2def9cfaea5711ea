/*
 * Parcelable bean with four public fields. writeToParcel and the Parcel constructor both use the
 * order goodsType, goodsId, price, goodsname.
 */
package com.veldelin.simpleness.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class Members implements Parcelable{
    public String goodsType;
    public String goodsId;
    public double price;
    public String goodsname;

    public Members(){

    }

    /**
     * Public, so callers can also build one straight from a Parcel. It must stay in step with
     * writeToParcel.
     */
    public Members(Parcel in) {
        goodsType = in.readString();
        goodsId = in.readString();
        price = in.readDouble();
        goodsname = in.readString();
    }

    public static final Creator<Members> CREATOR = new Creator<Members>() {
        @Override
        public Members createFromParcel(Parcel in) {
            return new Members(in);
        }

        @Override
        public Members[] newArray(int size) {
            return new Members[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(goodsType);
        dest.writeString(goodsId);
        dest.writeDouble(price);
        dest.writeString(goodsname);
    }
}
