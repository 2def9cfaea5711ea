/*
 * Serializable record of one exam question with every value kept as a String: its id and owning
 * paper id, the question text, up to eight option texts in fixed fields A to H, the user's answer,
 * the correct answer, a per-question score rate, explanation text and a type code. It has no logic
 * beyond getters and setters, so every reading of these strings, such as splitting answers or
 * interpreting the type code, happens in the code that uses it.
 */
package com.veldelin.simpleness.entity;

import java.io.Serializable;

//每道题的所有信息，这里每个OptionContent指的是一种题中的一个选项
//考试用
public class newExercisesContent implements Serializable {
	/**
	 * Java serialization compares this value, not the field list, to decide whether stored data
	 * belongs to this class; keeping it fixed lets added fields stay readable, while changing a
	 * field's type does not.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * 题目id
	 */
	private String id;
	/**
	 * 所属试卷id
	 */
	private String paperId;

	/**
	 * 题目内容
	 */
	private String titlecontent;

	/*
	 * 选项
	 */
	private String OptionA;
	/**
	 * Options are separate fields rather than a list, so there is no option count; options never
	 * set stay null, and a question cannot hold more than eight.
	 */
	private String OptionB;
	private String OptionC;
	private String OptionD;
	private String OptionE;
	private String OptionF;
	private String OptionG;
	private String OptionH;

	/**
	 * 用户答案
	 */
	private String UserOption;
	/**
	 * 研讨超时标志
	 */
	private String Record;
	/**
	 * 每道题得分率
	 */
	private String PerScore;

	/**
	 * 正确答案
	 */
	private String Answer;
	/**
	 * 题解标志
	 */
	private String Analysis;

	/**
	 * 题解内容
	 */
	private String Analysize;
	/*
	1=单选题，2=多选题，3=判断题
	 */
	private String type;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getPaperId() {
		return paperId;
	}

	public void setPaperId(String paperId) {
		this.paperId = paperId;
	}

	public String getTitlecontent() {
		return titlecontent;
	}

	public void setTitlecontent(String titlecontent) {
		this.titlecontent = titlecontent;
	}

	public String getOptionA() {
		return OptionA;
	}

	/**
	 * Setters assign the capitalised fields directly; the parameter names differ only in case, so
	 * no this. prefix is needed.
	 */
	public void setOptionA(String optionA) {
		OptionA = optionA;
	}

	public String getOptionB() {
		return OptionB;
	}

	public void setOptionB(String optionB) {
		OptionB = optionB;
	}

	public String getOptionC() {
		return OptionC;
	}

	public void setOptionC(String optionC) {
		OptionC = optionC;
	}

	public String getOptionD() {
		return OptionD;
	}

	public void setOptionD(String optionD) {
		OptionD = optionD;
	}

	public String getOptionE() {
		return OptionE;
	}

	public void setOptionE(String optionE) {
		OptionE = optionE;
	}

	public String getOptionF() {
		return OptionF;
	}

	public void setOptionF(String optionF) {
		OptionF = optionF;
	}

	public String getOptionG() {
		return OptionG;
	}

	public void setOptionG(String optionG) {
		OptionG = optionG;
	}

	public String getOptionH() {
		return OptionH;
	}

	public void setOptionH(String optionH) {
		OptionH = optionH;
	}

	public String getUserOption() {
		return UserOption;
	}

	public void setUserOption(String userOption) {
		UserOption = userOption;
	}

	public String getRecord() {
		return Record;
	}

	public void setRecord(String record) {
		Record = record;
	}

	public String getPerScore() {
		return PerScore;
	}

	public void setPerScore(String perScore) {
		PerScore = perScore;
	}

	public String getAnswer() {
		return Answer;
	}

	public void setAnswer(String answer) {
		Answer = answer;
	}

	public String getAnalysis() {
		return Analysis;
	}

	public void setAnalysis(String analysis) {
		Analysis = analysis;
	}

	public String getAnalysize() {
		return Analysize;
	}

	public void setAnalysize(String analysize) {
		Analysize = analysize;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
