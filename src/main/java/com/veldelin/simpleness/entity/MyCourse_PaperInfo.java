/*
 * Holds an exam-paper list result: a success flag and message, a total count and id, and a list of
 * paperInfo entries. Each paperInfo describes one paper record: ids for account, bank, paper,
 * trade and exam record, status fields, class dates, attempt counts and display strings. Every
 * member is a plain getter or setter without logic, so nothing here checks the values or keeps
 * related fields consistent.
 */
package com.veldelin.simpleness.entity;

import java.util.ArrayList;

@SuppressWarnings("unused")
public class MyCourse_PaperInfo
{
	/**
	 * totalCount is set on its own and never computed from paperInfoList, so the two can disagree.
	 */
	private int totalCount,id;
	private boolean success;
	private String message;
	private ArrayList<paperInfo> paperInfoList;
	public int getTotalCount() {
		return totalCount;
	}
	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}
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
	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	public ArrayList<paperInfo> getPaperInfoList() {
		return paperInfoList;
	}
	public void setPaperInfoList(ArrayList<paperInfo> paperInfoList) {
		this.paperInfoList = paperInfoList;
	}
	/**
	 * Fields are declared at several points between the accessors. Java lets a method use a field
	 * declared later in the class, which is why getLeftTimes compiles although leftTimes comes
	 * after it.
	 */
	public static class paperInfo{
		private int accountId;
		/**
		 * Three independent flags, all false until their setters are called.
		 */
		private boolean ableContinueExam, showAnswer, overdue;
		private String finishRate;
		private int totalTimes;
		private String classEndDate;
		private String timeLimit;
		/**
		 * A String, while paperStatus is an int. They are separate fields with no conversion
		 * between them.
		 */
		private String examStatus;
		private String orgCompanyName;
		private String recordType;
		private int bankDistributeId;
		private int bankId;
		private String fromType;
		private int examPaperId;
		private String classStartDate;
		/**
		 * The only long field. No unit is fixed by this class.
		 */
		private long time;
		public long getTime() {
			return time;
		}
		public void setTime(long time) {
			this.time = time;
		}
		public int getLeftTimes() {
			return leftTimes;
		}
		public void setLeftTimes(int leftTimes) {
			this.leftTimes = leftTimes;
		}
		/**
		 * Kept beside totalTimes. leftTimesStr holds a separate String that is never derived from
		 * this int, so the two can differ.
		 */
		private int leftTimes;
		
		
		
		public boolean isOverdue() {
			return overdue;
		}
		public void setOverdue(boolean overdue) {
			this.overdue = overdue;
		}
		public int getAccountId() {
			return accountId;
		}
		public void setAccountId(int accountId) {
			this.accountId = accountId;
		}
		public int getTradeId() {
			return tradeId;
		}
		public void setTradeId(int tradeId) {
			this.tradeId = tradeId;
		}
		public String getFrom() {
			return from;
		}
		public void setFrom(String from) {
			this.from = from;
		}
		public int getOrgId() {
			return orgId;
		}
		public void setOrgId(int orgId) {
			this.orgId = orgId;
		}
		public String getTitle() {
			return title;
		}
		public void setTitle(String title) {
			this.title = title;
		}
		public int getPaperStatus() {
			return paperStatus;
		}
		public void setPaperStatus(int paperStatus) {
			this.paperStatus = paperStatus;
		}
		public int getExamRecordId() {
			return examRecordId;
		}
		public void setExamRecordId(int examRecordId) {
			this.examRecordId = examRecordId;
		}
		public String getOrgAccountName() {
			return orgAccountName;
		}
		public void setOrgAccountName(String orgAccountName) {
			this.orgAccountName = orgAccountName;
		}
		public String getRecordType() {
			return recordType;
		}
		public void setRecordType(String recordType) {
			this.recordType = recordType;
		}
		public int getBankDistributeId() {
			return bankDistributeId;
		}
		public void setBankDistributeId(int bankDistributeId) {
			this.bankDistributeId = bankDistributeId;
		}
		public int getBankId() {
			return bankId;
		}
		public void setBankId(int bankId) {
			this.bankId = bankId;
		}
		public String getFromType() {
			return fromType;
		}
		public void setFromType(String fromType) {
			this.fromType = fromType;
		}
		public int getExamPaperId() {
			return examPaperId;
		}
		public void setExamPaperId(int examPaperId) {
			this.examPaperId = examPaperId;
		}
		public String getClassStartDate() {
			return classStartDate;
		}
		public void setClassStartDate(String classStartDate) {
			this.classStartDate = classStartDate;
		}
		public String getTimeLimit() {
			return timeLimit;
		}
		public void setTimeLimit(String timeLimit) {
			this.timeLimit = timeLimit;
		}
		public boolean isShowAnswer() {
			return showAnswer;
		}
		public void setShowAnswer(boolean showAnswer) {
			this.showAnswer = showAnswer;
		}
		public String getFinishRate() {
			return finishRate;
		}
		public void setFinishRate(String finishRate) {
			this.finishRate = finishRate;
		}
		public int getTotalTimes() {
			return totalTimes;
		}
		public void setTotalTimes(int totalTimes) {
			this.totalTimes = totalTimes;
		}
		public String getClassEndDate() {
			return classEndDate;
		}
		public void setClassEndDate(String classEndDate) {
			this.classEndDate = classEndDate;
		}

		public String getExamStatus() {
			return examStatus;
		}
		public void setExamStatus(String examStatus) {
			this.examStatus = examStatus;
		}
		

		/**
		 * Second block of fields used by accessors declared earlier. The ints default to 0 and the
		 * Strings to null.
		 */
		private int orgId,tradeId,paperStatus,examRecordId;
		private String from,title,orgAccountName;
		public String getOrgCompanyName() {
			return orgCompanyName;
		}
		public void setOrgCompanyName(String orgCompanyName) {
			this.orgCompanyName = orgCompanyName;
		}


		/**
		 * Separate from recordType; setting one never updates the other.
		 */
		private String recordTypeZH;
		private boolean hasWrongAnswer,notStart;
		public String getRecordTypeZH() {
			return recordTypeZH;
		}
		public void setRecordTypeZH(String recordTypeZH) {
			this.recordTypeZH = recordTypeZH;
		}
		public boolean isHasWrongAnswer() {
			return hasWrongAnswer;
		}
		public void setHasWrongAnswer(boolean hasWrongAnswer) {
			this.hasWrongAnswer = hasWrongAnswer;
		}
		private String leftTimesStr,pictureUrl;
		public String getLeftTimesStr() {
			return leftTimesStr;
		}
		public void setLeftTimesStr(String leftTimesStr) {
			this.leftTimesStr = leftTimesStr;
		}
		public String getPictureUrl() {
			return pictureUrl;
		}
		public void setPictureUrl(String pictureUrl) {
			this.pictureUrl = pictureUrl;
		}
		public boolean isAbleContinueExam() {
			return ableContinueExam;
		}
		public void setAbleContinueExam(boolean ableContinueExam) {
			this.ableContinueExam = ableContinueExam;
		}
		private int totalQuestionCount;
		public int getTotalQuestionCount() {
			return totalQuestionCount;
		}
		public void setTotalQuestionCount(int totalQuestionCount) {
			this.totalQuestionCount = totalQuestionCount;
		}

        /**
         * notStart is declared with hasWrongAnswer and stays false until setNotStart(true).
         */
        public boolean isNotStart() {
            return notStart;
        }

        public void setNotStart(boolean notStart) {
            this.notStart = notStart;
        }
    }
}
