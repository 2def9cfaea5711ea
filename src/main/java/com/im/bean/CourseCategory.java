/*
 * Carries one course category between screens as a Parcelable. writeToParcel writes the six fields
 * in a fixed order, and the protected Parcel constructor, reached through CREATOR, reads them back
 * in that same order. The plain constructor and the setters build instances field by field.
 */
package com.im.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 我的课程的分类（经 Intent extra "CourseCategory" 回传）。
 */
public class CourseCategory implements Parcelable {
    private String id;
    private String parentId;
    private String categoryName;
    private String showName;
    private boolean hasChildren;
    private int categoryLevel;

    public CourseCategory() {
    }

    /**
     * Reads must follow writeToParcel's order exactly. Adding a field means inserting it at the
     * same place in both methods; otherwise every later field reads shifted data.
     */
    protected CourseCategory(Parcel in) {
        id = in.readString();
        parentId = in.readString();
        categoryName = in.readString();
        showName = in.readString();
        // The boolean travels as a byte: 1 for true and 0 for false. Any non-zero byte reads back
        // as true.
        hasChildren = in.readByte() != 0;
        categoryLevel = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(parentId);
        dest.writeString(categoryName);
        dest.writeString(showName);
        dest.writeByte((byte) (hasChildren ? 1 : 0));
        dest.writeInt(categoryLevel);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    /**
     * Android finds this public static field by name to rebuild instances and arrays from a
     * Parcel.
     */
    public static final Creator<CourseCategory> CREATOR = new Creator<CourseCategory>() {
        @Override
        public CourseCategory createFromParcel(Parcel in) {
            return new CourseCategory(in);
        }

        @Override
        public CourseCategory[] newArray(int size) {
            return new CourseCategory[size];
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getShowName() {
        return showName;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public boolean isHasChildren() {
        return hasChildren;
    }

    public void setHasChildren(boolean hasChildren) {
        this.hasChildren = hasChildren;
    }

    public int getCategoryLevel() {
        return categoryLevel;
    }

    public void setCategoryLevel(int categoryLevel) {
        this.categoryLevel = categoryLevel;
    }
}
