/*
 * Keeps one question's answer state (current and old choices, analysis visibility, correctness,
 * submit status and a cancel flag) and lets Android pass it between components as a Parcelable.
 * writeToParcel and the Parcel constructor must handle the six fields in exactly the same order,
 * or every later field is read from the wrong bytes.
 */
package com.veldelin.simpleness.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.im.utils.ConstantUtils;

import java.util.ArrayList;
import java.util.Arrays;

public class Answer implements Parcelable {
    public ArrayList<String> answer = new ArrayList<>();
    public boolean isShowAnalysis = false; //是否显示解析

    public boolean isRight = false;
    /**
     * Starts from ConstantUtils.unSubmit, so a fresh Answer has that submit state until a caller
     * changes it.
     */
    public int submitState = ConstantUtils.unSubmit; //提交状态
    public ArrayList<String> oldAnswer = new ArrayList<>();
    private boolean cancelSubmit = false; //是否点击取消提交

    public boolean isCancelSubmit() {
        return cancelSubmit;
    }

    public void setCancelSubmit(boolean cancelSubmit) {
        this.cancelSubmit = cancelSubmit;
    }

    @Override
    public String toString() {
        return "Answer{" +
                "answer='" + Arrays.toString(answer.toArray()) + '\'' +
                ", isShowAnalysis=" + isShowAnalysis +
                ", isRight=" + isRight +
                ", submitState=" + submitState +
                ", cancelSubmit=" + cancelSubmit +
                ", oldAnswer='" + Arrays.toString(oldAnswer.toArray()) + '\'' +
                '}';
    }

    public Answer() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringList(this.answer);
        // Booleans travel as one byte each, 1 for true and 0 for false; the reader treats any
        // nonzero byte as true.
        dest.writeByte(this.isShowAnalysis ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isRight ? (byte) 1 : (byte) 0);
        dest.writeInt(this.submitState);
        dest.writeStringList(this.oldAnswer);
        dest.writeByte(this.cancelSubmit ? (byte) 1 : (byte) 0);
    }

    protected Answer(Parcel in) {
        // Reads in the write order above; a list written as null comes back as null, not as the
        // empty list the field initialiser gives.
        this.answer = in.createStringArrayList();
        this.isShowAnalysis = in.readByte() != 0;
        this.isRight = in.readByte() != 0;
        this.submitState = in.readInt();
        this.oldAnswer = in.createStringArrayList();
        this.cancelSubmit = in.readByte() != 0;
    }

    public static final Creator<Answer> CREATOR = new Creator<Answer>() {
        @Override
        public Answer createFromParcel(Parcel source) {
            return new Answer(source);
        }

        @Override
        public Answer[] newArray(int size) {
            return new Answer[size];
        }
    };
}
