/*
 * Holds one child question's data (ids, content, media URLs, rank, answer slots, score, type,
 * analysis texts and collected/right flags) as a Parcelable so Android can pass it between
 * components. The Parcel constructor and writeToParcel must handle the fifteen fields in the same
 * order, and answerList travels inside the same parcel through AnswerSlot's own CREATOR.
 */
package com.veldelin.simpleness.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 小题
 */

public class ChildQuestion implements Parcelable {
	private int id;
	/**
	 * Links to a parent question by id only; no object reference is kept, so finding the parent is
	 * up to the caller.
	 */
	private int parentQuestionId;
	private String content;
	private String audioUrl;
	private int rank;
	private int examTopicId;
	/**
	 * Typed list of AnswerSlot, which must itself be Parcelable for writeTypedList and
	 * createTypedArrayList to work.
	 */
	private List<AnswerSlot> answerList;
	private boolean collected;
	private String score;
	private String type;
	private boolean isRight;
	private int examTopicQuestionId;
	private String analysis;
	private String videoUrl;
	private String teacherAnalysis;


	/**
	 * Declared before writeToParcel but reads in its exact order; for example answerList comes
	 * seventh, after examTopicId, and must stay there in both places.
	 */
	protected ChildQuestion(Parcel in) {
		id = in.readInt();
		parentQuestionId = in.readInt();
		content = in.readString();
		audioUrl = in.readString();
		rank = in.readInt();
		examTopicId = in.readInt();
		// Rebuilds each element through AnswerSlot.CREATOR; a list written as null is read back as
		// null.
		answerList = in.createTypedArrayList(AnswerSlot.CREATOR);
		collected = in.readByte() != 0;
		score = in.readString();
		type = in.readString();
		isRight = in.readByte() != 0;
		examTopicQuestionId = in.readInt();
		analysis = in.readString();
		videoUrl = in.readString();
		teacherAnalysis = in.readString();
	}


	/**
	 * Static CREATOR Android looks up by name when unparcelling; newArray only allocates an empty
	 * typed array.
	 */
	public static final Creator<ChildQuestion> CREATOR = new Creator<ChildQuestion>() {
		@Override
		public ChildQuestion createFromParcel(Parcel in) {
			return new ChildQuestion(in);
		}

		@Override
		public ChildQuestion[] newArray(int size) {
			return new ChildQuestion[size];
		}
	};

	public ChildQuestion() {
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(id);
		dest.writeInt(parentQuestionId);
		dest.writeString(content);
		dest.writeString(audioUrl);
		dest.writeInt(rank);
		dest.writeInt(examTopicId);
		dest.writeTypedList(answerList);
		// Booleans go out as one byte, 1 or 0; the reader accepts any nonzero byte as true.
		dest.writeByte((byte) (collected ? 1 : 0));
		dest.writeString(score);
		dest.writeString(type);
		dest.writeByte((byte) (isRight ? 1 : 0));
		dest.writeInt(examTopicQuestionId);
		dest.writeString(analysis);
		dest.writeString(videoUrl);
		dest.writeString(teacherAnalysis);
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getParentQuestionId() {
		return parentQuestionId;
	}

	public void setParentQuestionId(int parentQuestionId) {
		this.parentQuestionId = parentQuestionId;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getAudioUrl() {
		return audioUrl;
	}

	public void setAudioUrl(String audioUrl) {
		this.audioUrl = audioUrl;
	}

	public int getRank() {
		return rank;
	}

	public void setRank(int rank) {
		this.rank = rank;
	}

	public int getExamTopicId() {
		return examTopicId;
	}

	public void setExamTopicId(int examTopicId) {
		this.examTopicId = examTopicId;
	}

	public List<AnswerSlot> getAnswerList() {
		return answerList;
	}

	public void setAnswerList(List<AnswerSlot> answerList) {
		this.answerList = answerList;
	}

	public boolean isCollected() {
		return collected;
	}

	public void setCollected(boolean collected) {
		this.collected = collected;
	}

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public boolean isRight() {
		return isRight;
	}

	/**
	 * The boolean is exposed as isRight() and setRight(boolean), the JavaBeans naming for a
	 * boolean property called right.
	 */
	public void setRight(boolean right) {
		isRight = right;
	}

	public int getExamTopicQuestionId() {
		return examTopicQuestionId;
	}

	public void setExamTopicQuestionId(int examTopicQuestionId) {
		this.examTopicQuestionId = examTopicQuestionId;
	}

	public String getAnalysis() {
		return analysis;
	}

	public void setAnalysis(String analysis) {
		this.analysis = analysis;
	}

	public String getVideoUrl() {
		return videoUrl;
	}

	public void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}

	public String getTeacherAnalysis() {
		return teacherAnalysis;
	}

	public void setTeacherAnalysis(String teacherAnalysis) {
		this.teacherAnalysis = teacherAnalysis;
	}
}
