/*
 * Package-lesson record passed between components as a Parcelable. id, title, photoPath, price and
 * contentCnt are written and read in that fixed order, and CREATOR rebuilds instances through the
 * protected constructor.
 */
package com.veldelin.simpleness.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 套餐中的一门课程。
 */
public class PackLessonBean implements Parcelable {
	private int id;
	private String title;
	private String photoPath;
	private double price;
	private int contentCnt;

	public PackLessonBean() {
	}

	protected PackLessonBean(Parcel in) {
		id = in.readInt();
		title = in.readString();
		photoPath = in.readString();
		// price is written with writeDouble, so it must be read with readDouble at exactly this
		// position; reading it any other way would shift contentCnt.
		price = in.readDouble();
		contentCnt = in.readInt();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(id);
		dest.writeString(title);
		dest.writeString(photoPath);
		dest.writeDouble(price);
		dest.writeInt(contentCnt);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * newArray lets the platform build arrays of this type when a parcel carries several of them.
	 */
	public static final Creator<PackLessonBean> CREATOR = new Creator<PackLessonBean>() {
		@Override
		public PackLessonBean createFromParcel(Parcel in) {
			return new PackLessonBean(in);
		}

		@Override
		public PackLessonBean[] newArray(int size) {
			return new PackLessonBean[size];
		}
	};

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getPhotoPath() {
		return photoPath;
	}

	public void setPhotoPath(String photoPath) {
		this.photoPath = photoPath;
	}

	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public int getContentCnt() {
		return contentCnt;
	}

	public void setContentCnt(int contentCnt) {
		this.contentCnt = contentCnt;
	}
}
