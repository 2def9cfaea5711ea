/*
 * Holds an id, name, type, description, rank, two question counts and two score strings, and
 * implements Parcelable so Android can move it between components. writeToParcel and the Parcel
 * constructor must treat the nine fields in one shared order, since a Parcel stores values without
 * names.
 */
package com.veldelin.simpleness.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class BigQuestions implements Parcelable {
	private String id;
	/**
	 * Scores are strings, so any sum or comparison needs the caller to parse them first.
	 */
	private String totalScore;
	private int rank;
	private int quesitonCount;
	private String lessChooseScore;
	private String description;
	private String name;
	private String type;
	private int childQuesitonCount;


	public BigQuestions() {
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTotalScore() {
		return totalScore;
	}

	public void setTotalScore(String totalScore) {
		this.totalScore = totalScore;
	}

	public int getRank() {
		return rank;
	}

	public void setRank(int rank) {
		this.rank = rank;
	}

	public int getQuesitonCount() {
		return quesitonCount;
	}

	public void setQuesitonCount(int quesitonCount) {
		this.quesitonCount = quesitonCount;
	}

	public String getLessChooseScore() {
		return lessChooseScore;
	}

	public void setLessChooseScore(String lessChooseScore) {
		this.lessChooseScore = lessChooseScore;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public int getChildQuesitonCount() {
		return childQuesitonCount;
	}

	public void setChildQuesitonCount(int childQuesitonCount) {
		this.childQuesitonCount = childQuesitonCount;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Order is id, totalScore, rank, quesitonCount, lessChooseScore, description, name, type,
		// childQuesitonCount; a new field must go at the same spot here and in the constructor.
		dest.writeString(this.id);
		dest.writeString(this.totalScore);
		dest.writeInt(this.rank);
		dest.writeInt(this.quesitonCount);
		dest.writeString(this.lessChooseScore);
		dest.writeString(this.description);
		dest.writeString(this.name);
		dest.writeString(this.type);
		dest.writeInt(this.childQuesitonCount);
	}

	/**
	 * Reads back in write order; swapping two readInt calls, such as rank and quesitonCount, would
	 * silently swap those values rather than fail.
	 */
	protected BigQuestions(Parcel in) {
		this.id = in.readString();
		this.totalScore = in.readString();
		this.rank = in.readInt();
		this.quesitonCount = in.readInt();
		this.lessChooseScore = in.readString();
		this.description = in.readString();
		this.name = in.readString();
		this.type = in.readString();
		this.childQuesitonCount = in.readInt();
	}

	/**
	 * Static CREATOR that Android finds by name when unparcelling; newArray just allocates a typed
	 * array.
	 */
	public static final Parcelable.Creator<BigQuestions> CREATOR = new Parcelable.Creator<BigQuestions>() {
		@Override
		public BigQuestions createFromParcel(Parcel source) {
			return new BigQuestions(source);
		}

		@Override
		public BigQuestions[] newArray(int size) {
			return new BigQuestions[size];
		}
	};
}
