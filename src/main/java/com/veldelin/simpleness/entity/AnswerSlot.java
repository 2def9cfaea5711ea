/*
 * Carries one answer slot of a question between Android components through a Parcel. The protected
 * constructor rebuilds an instance field by field in the same order that writeToParcel writes
 * them, and CREATOR is the entry the platform calls to run that constructor. Options travel as a
 * typed list through Option.CREATOR, so Option has to stay Parcelable for this class to
 * round-trip.
 */
package com.veldelin.simpleness.entity;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.List;

/**
 * 题目的一个答案空位：标准答案、学员答案、解析与选项。
 */
public class AnswerSlot implements Parcelable {
	private String id;
	private int questionId;
	private int questionType;
	private int rank;
	private String analysis;
	private String objectiveAnswer;
	private String subjectiveAnswer;
	private String stuObjectiveAnswer;
	private String stuSubjectiveAnswer;
	private boolean right;
	private List<Option> optionList;

	public AnswerSlot() {
	}

	/**
	 * Each read must match writeToParcel one for one. Swapping two readString calls would silently
	 * put one answer text into another field.
	 */
	protected AnswerSlot(Parcel in) {
		id = in.readString();
		questionId = in.readInt();
		questionType = in.readInt();
		rank = in.readInt();
		analysis = in.readString();
		objectiveAnswer = in.readString();
		subjectiveAnswer = in.readString();
		stuObjectiveAnswer = in.readString();
		stuSubjectiveAnswer = in.readString();
		// The boolean travels as a single byte: true is written as 1, and any non-zero byte reads
		// back as true.
		right = in.readByte() != 0;
		// createTypedArrayList returns null when a null list was written, so optionList stays null
		// after a round trip rather than becoming an empty list.
		optionList = in.createTypedArrayList(Option.CREATOR);
	}

	/**
	 * A new field must be added here and in the Parcel constructor at the same position.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeInt(questionId);
		dest.writeInt(questionType);
		dest.writeInt(rank);
		dest.writeString(analysis);
		dest.writeString(objectiveAnswer);
		dest.writeString(subjectiveAnswer);
		dest.writeString(stuObjectiveAnswer);
		dest.writeString(stuSubjectiveAnswer);
		dest.writeByte((byte) (right ? 1 : 0));
		dest.writeTypedList(optionList);
	}

	/**
	 * Returns 0 because none of the written values is a file descriptor.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	public static final Creator<AnswerSlot> CREATOR = new Creator<AnswerSlot>() {
		@Override
		public AnswerSlot createFromParcel(Parcel in) {
			return new AnswerSlot(in);
		}

		@Override
		public AnswerSlot[] newArray(int size) {
			return new AnswerSlot[size];
		}
	};

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public int getQuestionId() {
		return questionId;
	}

	public void setQuestionId(int questionId) {
		this.questionId = questionId;
	}

	public int getQuestionType() {
		return questionType;
	}

	public void setQuestionType(int questionType) {
		this.questionType = questionType;
	}

	public int getRank() {
		return rank;
	}

	public void setRank(int rank) {
		this.rank = rank;
	}

	public String getAnalysis() {
		return analysis;
	}

	public void setAnalysis(String analysis) {
		this.analysis = analysis;
	}

	public String getObjectiveAnswer() {
		return objectiveAnswer;
	}

	public void setObjectiveAnswer(String objectiveAnswer) {
		this.objectiveAnswer = objectiveAnswer;
	}

	public String getSubjectiveAnswer() {
		return subjectiveAnswer;
	}

	public void setSubjectiveAnswer(String subjectiveAnswer) {
		this.subjectiveAnswer = subjectiveAnswer;
	}

	public String getStuObjectiveAnswer() {
		return stuObjectiveAnswer;
	}

	public void setStuObjectiveAnswer(String stuObjectiveAnswer) {
		this.stuObjectiveAnswer = stuObjectiveAnswer;
	}

	public String getStuSubjectiveAnswer() {
		return stuSubjectiveAnswer;
	}

	public void setStuSubjectiveAnswer(String stuSubjectiveAnswer) {
		this.stuSubjectiveAnswer = stuSubjectiveAnswer;
	}

	public boolean isRight() {
		return right;
	}

	public void setRight(boolean right) {
		this.right = right;
	}

	public List<Option> getOptionList() {
		return optionList;
	}

	public void setOptionList(List<Option> optionList) {
		this.optionList = optionList;
	}
}
