/*
 * Choice option that round-trips through a Parcel in the order id, rank, content, answerSoltId and
 * is rebuilt by CREATOR. AnswerSlot uses this CREATOR to read its option list.
 */
package com.veldelin.simpleness.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 选择题的一个选项。
 */
public class Option implements Parcelable {
	private String id;
	private int rank;
	private String content;
	private int answerSoltId;

	public Option() {
	}

	/**
	 * Reads must keep the writeToParcel order. Strings and ints alternate, so a swapped pair
	 * misreads both fields and everything after them.
	 */
	protected Option(Parcel in) {
		id = in.readString();
		rank = in.readInt();
		content = in.readString();
		answerSoltId = in.readInt();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeInt(rank);
		dest.writeString(content);
		dest.writeInt(answerSoltId);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Creator<Option> CREATOR = new Creator<Option>() {
		@Override
		public Option createFromParcel(Parcel in) {
			return new Option(in);
		}

		@Override
		public Option[] newArray(int size) {
			return new Option[size];
		}
	};

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public int getRank() {
		return rank;
	}

	public void setRank(int rank) {
		this.rank = rank;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public int getAnswerSoltId() {
		return answerSoltId;
	}

	public void setAnswerSoltId(int answerSoltId) {
		this.answerSoltId = answerSoltId;
	}
}
