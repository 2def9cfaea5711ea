/*
 * Carries the outcome of fetching a courseware's play address as a Parcelable: a status code, a
 * player-way code and a nested Video. The Parcel constructor reads the fields in the order
 * writeToParcel writes them, and CREATOR rebuilds instances from a Parcel.
 */
package com.veldelin.simpleness.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 取课件播放地址的结果（经 Intent extra "flowing_coursewareresult" 传递）：status 为结果状态码，playerWay 为播放方式。
 */
public class VideoResult implements Parcelable {
	private int status;
	private int playerWay;
	private Video video;

	public VideoResult() {
	}

	/**
	 * Reads status, then playerWay, then video; this order must match writeToParcel, or values
	 * would land in the wrong fields.
	 */
	protected VideoResult(Parcel in) {
		status = in.readInt();
		playerWay = in.readInt();
		video = in.readParcelable(Video.class.getClassLoader());
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(status);
		dest.writeInt(playerWay);
		dest.writeParcelable(video, flags);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Creator<VideoResult> CREATOR = new Creator<VideoResult>() {
		@Override
		public VideoResult createFromParcel(Parcel in) {
			return new VideoResult(in);
		}

		@Override
		public VideoResult[] newArray(int size) {
			return new VideoResult[size];
		}
	};

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getPlayerWay() {
		return playerWay;
	}

	public void setPlayerWay(int playerWay) {
		this.playerWay = playerWay;
	}

	public Video getVideo() {
		return video;
	}

	public void setVideo(Video video) {
		this.video = video;
	}
}
