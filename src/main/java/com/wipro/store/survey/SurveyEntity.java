package com.wipro.store.survey;

/**
 * One survey question with its options and its answer. The remark holds the survey type id; a
 * null text answer means the question is unanswered.
 */
public class SurveyEntity {

	/**
	 * Compared ignoring case with IMAGE and MULTIPLE_CHOICE by SurveyQuestionList.
	 */
	private String type;
	private String questionId;
	private String title;
	private String remark;
	/**
	 * Null or empty makes SurveyQuestionList ask for free text.
	 */
	private String[] choices;
	/**
	 * SurveyQuestionList stores blank text as null, so an empty answer is never kept.
	 */
	private String textAnswer;
	private String[] answers;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getQuestionId() {
		return questionId;
	}

	public void setQuestionId(String questionId) {
		this.questionId = questionId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String[] getChoices() {
		return choices;
	}

	public void setChoices(String[] choices) {
		this.choices = choices;
	}

	public String getTextAnswer() {
		return textAnswer;
	}

	public void setTextAnswer(String textAnswer) {
		this.textAnswer = textAnswer;
	}

	public void setAnswers(String[] answers) {
		this.answers = answers;
	}
}
