/*
 * Carries one exercise listing entry as public fields and makes it Parcelable. writeToParcel emits
 * the ten strings and two ints in declaration order, and the protected Parcel constructor, reached
 * through CREATOR, reads them back in that same order.
 */
package com.veldelin.simpleness.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ExercisesName implements Parcelable {
    public String examPaperName;
    public String isNew;
    public int examRecordId;
    public String submitTime;
    public String openTime;
    public String examStatus;
    public int paperStatus;
    public String orgName;
    public String distTime;
    public String examPaperId;
    public String fromType;
    public String pictureUrl;

    /**
     * Read order and types must mirror writeToParcel exactly. examRecordId and paperStatus are the
     * only ints, so a readString in their place desynchronises every field after it.
     */
    protected ExercisesName(Parcel in) {
        examPaperName = in.readString();
        isNew = in.readString();
        examRecordId = in.readInt();
        submitTime = in.readString();
        openTime = in.readString();
        examStatus = in.readString();
        paperStatus = in.readInt();
        orgName = in.readString();
        distTime = in.readString();
        examPaperId = in.readString();
        fromType = in.readString();
        pictureUrl = in.readString();
    }

    /**
     * Leaves every string null and both ints 0 until the public fields are assigned directly.
     */
    public ExercisesName() {
    }

    public static final Creator<ExercisesName> CREATOR = new Creator<ExercisesName>() {
        @Override
        public ExercisesName createFromParcel(Parcel in) {
            return new ExercisesName(in);
        }

        @Override
        public ExercisesName[] newArray(int size) {
            return new ExercisesName[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(examPaperName);
        dest.writeString(isNew);
        dest.writeInt(examRecordId);
        dest.writeString(submitTime);
        dest.writeString(openTime);
        dest.writeString(examStatus);
        dest.writeInt(paperStatus);
        dest.writeString(orgName);
        dest.writeString(distTime);
        dest.writeString(examPaperId);
        dest.writeString(fromType);
        dest.writeString(pictureUrl);
    }
}
