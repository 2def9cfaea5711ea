/*
 * Exam paper descriptor that moves between screens and survives state saving as a Parcelable. The
 * protected Parcel constructor and writeToParcel walk the same 36 scalar fields and four lists in
 * one fixed order, and CREATOR links the two for the platform. The two nested Parcelable types,
 * ExamTopic and ExamTopicDTOs, are written as typed lists, so the outer class round-trips only
 * while their own read and write orders also match. Accessors are plain getters and setters with
 * no validation.
 */
package com.veldelin.simpleness.entity;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.ArrayList;
import java.util.List;

/**
 * 试卷详情（JsonParse.PaperInfoJson 解析；经 Intent extra / savedInstanceState "paperInfo" 传递）。
 */
public class PaperInfo implements Parcelable {
	private boolean success;
	private int id;
	private int paperId;
	private String name;
	private String shortName;
	private String type;
	private String domain;
	/**
	 * viewType, status, examStatus and chargeType are int codes stored as given; this class gives
	 * them no meaning.
	 */
	private int viewType;
	/**
	 * examRecordId and submittedExamRecordId are separate ints, and nothing here links one to the
	 * other.
	 */
	private int examRecordId;
	private int submittedExamRecordId;
	private boolean favorites;
	private int totalScore;
	private int score;
	private String introduce;
	private boolean sold;
	/**
	 * totalQuesitonCount and questionCount are stored independently; neither is derived from the
	 * other or from the topic lists.
	 */
	private int totalQuesitonCount;
	private boolean online;
	/**
	 * examReview and examReviewDTOs are both plain Strings, so any structured review data is kept
	 * as text.
	 */
	private String examReview;
	private int questionTypeCount;
	private boolean beUsed;
	/**
	 * hasTest, hasSubjective and hasCard are independent flags, and each is parcelled as its own
	 * byte.
	 */
	private boolean hasTest;
	private boolean hasSubjective;
	private boolean hasCard;
	private int status;
	private boolean agency;
	private int examStatus;
	private String orgName;
	private long orgId;
	private String logoUrl;
	private String photoUrl;
	private double price;
	private String examReviewDTOs;
	private int subjectId;
	private int questionCount;
	private int chargeType;
	private int totalTime;
	/**
	 * topicTypesList holds boxed Integers and goes through the generic writeList and readList
	 * pair. tagList and the two topic lists use the string-list and typed-list calls instead.
	 */
	private List<Integer> topicTypesList;
	private List<String> tagList;
	/**
	 * examTopicList and examTopicDTOsList are independent lists of different nested types; nothing
	 * here keeps them the same length.
	 */
	private List<ExamTopic> examTopicList;
	private List<ExamTopicDTOs> examTopicDTOsList;

	/**
	 * Leaves every field at its Java default (false, 0, and null for strings and lists) so it can
	 * be filled through the setters.
	 */
	public PaperInfo() {
	}

	/**
	 * Each read must match the write at the same position in writeToParcel. With 40 entries of
	 * mixed int, byte, long, double and string types, one misplaced line shifts every later field
	 * and can make the typed lists fail to load.
	 */
	protected PaperInfo(Parcel in) {
		// Booleans come back from single bytes: the writer stores 1 for true and 0 for false, and
		// any non-zero byte reads as true.
		success = in.readByte() != 0;
		id = in.readInt();
		paperId = in.readInt();
		name = in.readString();
		shortName = in.readString();
		type = in.readString();
		domain = in.readString();
		viewType = in.readInt();
		examRecordId = in.readInt();
		submittedExamRecordId = in.readInt();
		favorites = in.readByte() != 0;
		totalScore = in.readInt();
		score = in.readInt();
		introduce = in.readString();
		sold = in.readByte() != 0;
		totalQuesitonCount = in.readInt();
		online = in.readByte() != 0;
		examReview = in.readString();
		questionTypeCount = in.readInt();
		beUsed = in.readByte() != 0;
		hasTest = in.readByte() != 0;
		hasSubjective = in.readByte() != 0;
		hasCard = in.readByte() != 0;
		status = in.readInt();
		agency = in.readByte() != 0;
		examStatus = in.readInt();
		orgName = in.readString();
		// orgId is the only long in the stream and must be read with readLong here, or the strings
		// that follow are misaligned.
		orgId = in.readLong();
		logoUrl = in.readString();
		photoUrl = in.readString();
		// price is the only double; readDouble must sit exactly here, after photoUrl.
		price = in.readDouble();
		examReviewDTOs = in.readString();
		subjectId = in.readInt();
		questionCount = in.readInt();
		chargeType = in.readInt();
		totalTime = in.readInt();
		// readList fills an existing list instead of returning one, so a fresh ArrayList is made
		// first. topicTypesList is therefore never null after unparcelling, even if it was null
		// when written.
		topicTypesList = new ArrayList<>();
		in.readList(topicTypesList, Integer.class.getClassLoader());
		// createStringArrayList and createTypedArrayList return null when null was written, so
		// these three lists can be null after unparcelling, unlike topicTypesList.
		tagList = in.createStringArrayList();
		// Nested items are rebuilt through each inner class's CREATOR, so those classes must also
		// keep their field orders in step.
		examTopicList = in.createTypedArrayList(ExamTopic.CREATOR);
		examTopicDTOsList = in.createTypedArrayList(ExamTopicDTOs.CREATOR);
	}

	/**
	 * The write order defines the parcel layout that the Parcel constructor reads back; a new
	 * field has to go in at the same position on both sides.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeByte((byte) (success ? 1 : 0));
		dest.writeInt(id);
		dest.writeInt(paperId);
		dest.writeString(name);
		dest.writeString(shortName);
		dest.writeString(type);
		dest.writeString(domain);
		dest.writeInt(viewType);
		dest.writeInt(examRecordId);
		dest.writeInt(submittedExamRecordId);
		dest.writeByte((byte) (favorites ? 1 : 0));
		dest.writeInt(totalScore);
		dest.writeInt(score);
		dest.writeString(introduce);
		dest.writeByte((byte) (sold ? 1 : 0));
		dest.writeInt(totalQuesitonCount);
		dest.writeByte((byte) (online ? 1 : 0));
		dest.writeString(examReview);
		dest.writeInt(questionTypeCount);
		dest.writeByte((byte) (beUsed ? 1 : 0));
		dest.writeByte((byte) (hasTest ? 1 : 0));
		dest.writeByte((byte) (hasSubjective ? 1 : 0));
		dest.writeByte((byte) (hasCard ? 1 : 0));
		dest.writeInt(status);
		dest.writeByte((byte) (agency ? 1 : 0));
		dest.writeInt(examStatus);
		dest.writeString(orgName);
		dest.writeLong(orgId);
		dest.writeString(logoUrl);
		dest.writeString(photoUrl);
		dest.writeDouble(price);
		dest.writeString(examReviewDTOs);
		dest.writeInt(subjectId);
		dest.writeInt(questionCount);
		dest.writeInt(chargeType);
		dest.writeInt(totalTime);
		// writeList tags each Integer with its type, and readList uses those tags to rebuild the
		// values.
		dest.writeList(topicTypesList);
		dest.writeStringList(tagList);
		dest.writeTypedList(examTopicList);
		dest.writeTypedList(examTopicDTOsList);
	}

	/**
	 * Returns 0 because none of the written values is a file descriptor.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * CREATOR must stay public static final under this name for the platform to find it; newArray
	 * builds arrays of this type.
	 */
	public static final Creator<PaperInfo> CREATOR = new Creator<PaperInfo>() {
		@Override
		public PaperInfo createFromParcel(Parcel in) {
			return new PaperInfo(in);
		}

		@Override
		public PaperInfo[] newArray(int size) {
			return new PaperInfo[size];
		}
	};

	/**
	 * success is part of the parcel as well, so a restored copy keeps the response outcome.
	 */
	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getPaperId() {
		return paperId;
	}

	public void setPaperId(int paperId) {
		this.paperId = paperId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getShortName() {
		return shortName;
	}

	public void setShortName(String shortName) {
		this.shortName = shortName;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getDomain() {
		return domain;
	}

	public void setDomain(String domain) {
		this.domain = domain;
	}

	public int getViewType() {
		return viewType;
	}

	public void setViewType(int viewType) {
		this.viewType = viewType;
	}

	public int getExamRecordId() {
		return examRecordId;
	}

	public void setExamRecordId(int examRecordId) {
		this.examRecordId = examRecordId;
	}

	public int getSubmittedExamRecordId() {
		return submittedExamRecordId;
	}

	public void setSubmittedExamRecordId(int submittedExamRecordId) {
		this.submittedExamRecordId = submittedExamRecordId;
	}

	public boolean isFavorites() {
		return favorites;
	}

	public void setFavorites(boolean favorites) {
		this.favorites = favorites;
	}

	public int getTotalScore() {
		return totalScore;
	}

	public void setTotalScore(int totalScore) {
		this.totalScore = totalScore;
	}

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public String getIntroduce() {
		return introduce;
	}

	public void setIntroduce(String introduce) {
		this.introduce = introduce;
	}

	public boolean isSold() {
		return sold;
	}

	public void setSold(boolean sold) {
		this.sold = sold;
	}

	/**
	 * The accessor names follow the field's spelling, so renaming the field changes this public
	 * API.
	 */
	public int getTotalQuesitonCount() {
		return totalQuesitonCount;
	}

	public void setTotalQuesitonCount(int totalQuesitonCount) {
		this.totalQuesitonCount = totalQuesitonCount;
	}

	public boolean isOnline() {
		return online;
	}

	public void setOnline(boolean online) {
		this.online = online;
	}

	public String getExamReview() {
		return examReview;
	}

	public void setExamReview(String examReview) {
		this.examReview = examReview;
	}

	public int getQuestionTypeCount() {
		return questionTypeCount;
	}

	public void setQuestionTypeCount(int questionTypeCount) {
		this.questionTypeCount = questionTypeCount;
	}

	public boolean isBeUsed() {
		return beUsed;
	}

	public void setBeUsed(boolean beUsed) {
		this.beUsed = beUsed;
	}

	public boolean isHasTest() {
		return hasTest;
	}

	public void setHasTest(boolean hasTest) {
		this.hasTest = hasTest;
	}

	public boolean isHasSubjective() {
		return hasSubjective;
	}

	public void setHasSubjective(boolean hasSubjective) {
		this.hasSubjective = hasSubjective;
	}

	public boolean isHasCard() {
		return hasCard;
	}

	public void setHasCard(boolean hasCard) {
		this.hasCard = hasCard;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public boolean isAgency() {
		return agency;
	}

	public void setAgency(boolean agency) {
		this.agency = agency;
	}

	public int getExamStatus() {
		return examStatus;
	}

	public void setExamStatus(int examStatus) {
		this.examStatus = examStatus;
	}

	public String getOrgName() {
		return orgName;
	}

	public void setOrgName(String orgName) {
		this.orgName = orgName;
	}

	public long getOrgId() {
		return orgId;
	}

	public void setOrgId(long orgId) {
		this.orgId = orgId;
	}

	public String getLogoUrl() {
		return logoUrl;
	}

	public void setLogoUrl(String logoUrl) {
		this.logoUrl = logoUrl;
	}

	public String getPhotoUrl() {
		return photoUrl;
	}

	public void setPhotoUrl(String photoUrl) {
		this.photoUrl = photoUrl;
	}

	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public String getExamReviewDTOs() {
		return examReviewDTOs;
	}

	public void setExamReviewDTOs(String examReviewDTOs) {
		this.examReviewDTOs = examReviewDTOs;
	}

	public int getSubjectId() {
		return subjectId;
	}

	public void setSubjectId(int subjectId) {
		this.subjectId = subjectId;
	}

	public int getQuestionCount() {
		return questionCount;
	}

	public void setQuestionCount(int questionCount) {
		this.questionCount = questionCount;
	}

	public int getChargeType() {
		return chargeType;
	}

	public void setChargeType(int chargeType) {
		this.chargeType = chargeType;
	}

	public int getTotalTime() {
		return totalTime;
	}

	public void setTotalTime(int totalTime) {
		this.totalTime = totalTime;
	}

	/**
	 * Returns the stored list itself, so callers that modify it change this PaperInfo.
	 */
	public List<Integer> getTopicTypesList() {
		return topicTypesList;
	}

	public void setTopicTypesList(List<Integer> topicTypesList) {
		this.topicTypesList = topicTypesList;
	}

	public List<String> getTagList() {
		return tagList;
	}

	public void setTagList(List<String> tagList) {
		this.tagList = tagList;
	}

	public List<ExamTopic> getExamTopicList() {
		return examTopicList;
	}

	public void setExamTopicList(List<ExamTopic> examTopicList) {
		this.examTopicList = examTopicList;
	}

	public List<ExamTopicDTOs> getExamTopicDTOsList() {
		return examTopicDTOsList;
	}

	/**
	 * Stores the given list without copying it, so later changes made by the caller show through
	 * here.
	 */
	public void setExamTopicDTOsList(List<ExamTopicDTOs> examTopicDTOsList) {
		this.examTopicDTOsList = examTopicDTOsList;
	}

	/**
	 * One topic section of a paper, Parcelable on its own so that the outer class can write a
	 * typed list of them. Its fields travel as id, examPaperId, name, type, totalScore, rank,
	 * questionCount.
	 */
	public static class ExamTopic implements Parcelable {
		private int id;
		private int examPaperId;
		private String name;
		private int type;
		private int totalScore;
		private int rank;
		private int questionCount;

		public ExamTopic() {
		}

		/**
		 * Reads follow writeToParcel's order. name is the only String, placed between the second
		 * and third ints, so moving it shifts every later int.
		 */
		protected ExamTopic(Parcel in) {
			id = in.readInt();
			examPaperId = in.readInt();
			name = in.readString();
			type = in.readInt();
			totalScore = in.readInt();
			rank = in.readInt();
			questionCount = in.readInt();
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeInt(id);
			dest.writeInt(examPaperId);
			dest.writeString(name);
			dest.writeInt(type);
			dest.writeInt(totalScore);
			dest.writeInt(rank);
			dest.writeInt(questionCount);
		}

		@Override
		public int describeContents() {
			return 0;
		}

		/**
		 * The outer class's createTypedArrayList calls this CREATOR for each item of
		 * examTopicList.
		 */
		public static final Creator<ExamTopic> CREATOR = new Creator<ExamTopic>() {
			@Override
			public ExamTopic createFromParcel(Parcel in) {
				return new ExamTopic(in);
			}

			@Override
			public ExamTopic[] newArray(int size) {
				return new ExamTopic[size];
			}
		};

		public int getId() {
			return id;
		}

		public void setId(int id) {
			this.id = id;
		}

		public int getExamPaperId() {
			return examPaperId;
		}

		public void setExamPaperId(int examPaperId) {
			this.examPaperId = examPaperId;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public int getType() {
			return type;
		}

		public void setType(int type) {
			this.type = type;
		}

		public int getTotalScore() {
			return totalScore;
		}

		public void setTotalScore(int totalScore) {
			this.totalScore = totalScore;
		}

		public int getRank() {
			return rank;
		}

		public void setRank(int rank) {
			this.rank = rank;
		}

		public int getQuestionCount() {
			return questionCount;
		}

		public void setQuestionCount(int questionCount) {
			this.questionCount = questionCount;
		}
	}

	/**
	 * A second topic shape carried alongside ExamTopic. questionDTOs is kept as a raw String and
	 * parcelled as one, not as a nested list.
	 */
	public static class ExamTopicDTOs implements Parcelable {
		private int id;
		private String name;
		private int rank;
		private int totalScore;
		private int questionTotalCnt;
		private String questionDTOs;

		public ExamTopicDTOs() {
		}

		/**
		 * Same ordering rule as the other readers: id, name, rank, totalScore, questionTotalCnt,
		 * questionDTOs, matching writeToParcel line for line.
		 */
		protected ExamTopicDTOs(Parcel in) {
			id = in.readInt();
			name = in.readString();
			rank = in.readInt();
			totalScore = in.readInt();
			questionTotalCnt = in.readInt();
			questionDTOs = in.readString();
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeInt(id);
			dest.writeString(name);
			dest.writeInt(rank);
			dest.writeInt(totalScore);
			dest.writeInt(questionTotalCnt);
			dest.writeString(questionDTOs);
		}

		@Override
		public int describeContents() {
			return 0;
		}

		/**
		 * The outer class's createTypedArrayList calls this CREATOR for each item of
		 * examTopicDTOsList.
		 */
		public static final Creator<ExamTopicDTOs> CREATOR = new Creator<ExamTopicDTOs>() {
			@Override
			public ExamTopicDTOs createFromParcel(Parcel in) {
				return new ExamTopicDTOs(in);
			}

			@Override
			public ExamTopicDTOs[] newArray(int size) {
				return new ExamTopicDTOs[size];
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

		public int getRank() {
			return rank;
		}

		public void setRank(int rank) {
			this.rank = rank;
		}

		public int getTotalScore() {
			return totalScore;
		}

		public void setTotalScore(int totalScore) {
			this.totalScore = totalScore;
		}

		public int getQuestionTotalCnt() {
			return questionTotalCnt;
		}

		public void setQuestionTotalCnt(int questionTotalCnt) {
			this.questionTotalCnt = questionTotalCnt;
		}

		/**
		 * Returns the questions as the raw String that was stored; any parsing happens outside
		 * this class.
		 */
		public String getQuestionDTOs() {
			return questionDTOs;
		}

		public void setQuestionDTOs(String questionDTOs) {
			this.questionDTOs = questionDTOs;
		}
	}
}
