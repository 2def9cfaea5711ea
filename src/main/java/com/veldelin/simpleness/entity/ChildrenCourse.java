/*
 * Child-course record that crosses component boundaries as a Parcelable. Five strings and one int
 * are written and read back in one fixed order, and CREATOR rebuilds instances through the
 * protected constructor.
 */
package com.veldelin.simpleness.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 系列课中的子课程。
 */
public class ChildrenCourse implements Parcelable {
	private String id;
	private String courseTitle;
	private String description;
	private String photoUrl;
	private String snapShotId;
	private int courseCount;

	public ChildrenCourse() {
	}

	/**
	 * Reads mirror writeToParcel exactly: id, courseTitle, description, photoUrl, snapShotId, then
	 * courseCount. Changing one side without the other assigns values to the wrong fields.
	 */
	protected ChildrenCourse(Parcel in) {
		id = in.readString();
		courseTitle = in.readString();
		description = in.readString();
		photoUrl = in.readString();
		snapShotId = in.readString();
		courseCount = in.readInt();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(courseTitle);
		dest.writeString(description);
		dest.writeString(photoUrl);
		dest.writeString(snapShotId);
		dest.writeInt(courseCount);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * CREATOR must stay public static final under this name for the platform to find it when
	 * unparcelling; newArray builds arrays of this type.
	 */
	public static final Creator<ChildrenCourse> CREATOR = new Creator<ChildrenCourse>() {
		@Override
		public ChildrenCourse createFromParcel(Parcel in) {
			return new ChildrenCourse(in);
		}

		@Override
		public ChildrenCourse[] newArray(int size) {
			return new ChildrenCourse[size];
		}
	};

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCourseTitle() {
		return courseTitle;
	}

	public void setCourseTitle(String courseTitle) {
		this.courseTitle = courseTitle;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getPhotoUrl() {
		return photoUrl;
	}

	public void setPhotoUrl(String photoUrl) {
		this.photoUrl = photoUrl;
	}

	public String getSnapShotId() {
		return snapShotId;
	}

	public void setSnapShotId(String snapShotId) {
		this.snapShotId = snapShotId;
	}

	public int getCourseCount() {
		return courseCount;
	}

	public void setCourseCount(int courseCount) {
		this.courseCount = courseCount;
	}
}
