/*
 * Holds a course teacher's id, name, description, photo path and admin flag and can be passed
 * between Android components as a Parcelable. writeToParcel and the Parcel constructor must handle
 * the fields in the same order, id, name, description, photo path, admin flag, because a Parcel is
 * read back strictly in sequence.
 */
package com.veldelin.simpleness.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 课程的讲师。
 */
public class Teacher implements Parcelable {
	private int id;
	private String name;
	private String description;
	private String teacherPhotoPath;
	private boolean orgAdmin;

	public Teacher() {
	}

	/**
	 * Reads fields in exactly the order writeToParcel wrote them; a new field must be added at the
	 * same position in both.
	 */
	protected Teacher(Parcel in) {
		id = in.readInt();
		name = in.readString();
		description = in.readString();
		teacherPhotoPath = in.readString();
		// The flag travels as one byte, 1 for true and 0 for false, and any non-zero byte reads
		// back as true.
		orgAdmin = in.readByte() != 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(id);
		dest.writeString(name);
		dest.writeString(description);
		dest.writeString(teacherPhotoPath);
		dest.writeByte((byte) (orgAdmin ? 1 : 0));
	}

	@Override
	public int describeContents() {
		// 0 because no file descriptors or other special objects are written.
		return 0;
	}

	/**
	 * Required by Parcelable: Android calls it to rebuild a Teacher, or an array of them, when
	 * reading from a Parcel.
	 */
	public static final Creator<Teacher> CREATOR = new Creator<Teacher>() {
		@Override
		public Teacher createFromParcel(Parcel in) {
			return new Teacher(in);
		}

		@Override
		public Teacher[] newArray(int size) {
			return new Teacher[size];
		}
	};

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getTeacherPhotoPath() {
		return teacherPhotoPath;
	}

	public void setTeacherPhotoPath(String teacherPhotoPath) {
		this.teacherPhotoPath = teacherPhotoPath;
	}

	public boolean isOrgAdmin() {
		return orgAdmin;
	}

	public void setOrgAdmin(boolean orgAdmin) {
		this.orgAdmin = orgAdmin;
	}
}
