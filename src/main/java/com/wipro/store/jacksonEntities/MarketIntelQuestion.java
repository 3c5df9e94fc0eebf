/*
 * Describes one question in a question set, with its text, type, ChannelCode and FromDate to
 * ToDate span under a distcode and srpcde, read from a JSON object and persisted by ORMLite.
 * parseToken advances the parser to the first object, maps its short keys onto the fields, and
 * ends on that object's END_OBJECT. Keys that are absent leave their fields at null or zero.
 */
package com.wipro.store.jacksonEntities;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.j256.ormlite.field.DatabaseField;

import java.util.Date;
import java.io.IOException;

public class MarketIntelQuestion extends SFAEntity {
	@DatabaseField
    private  int QuestionSetId;
	@DatabaseField
    private  int QuestionId; 
	@DatabaseField
    private  String DistCode;
	@DatabaseField
    private  String UserCode;
	@DatabaseField
    private  String ChannelCode; 
	/**
	 * Stored as the raw int from the qntype key; no type values are interpreted here.
	 */
	@DatabaseField
    private  int QuestionType;
	@DatabaseField
    private  String Question; 
	@DatabaseField
    private  Date FromDate; 
	@DatabaseField
    private  Date ToDate; 
	public String getChannelCode() {
		return ChannelCode;
	}
	public String getDistCode() {
		return DistCode;
	}
	public Date getFromDate() {
		return FromDate;
	}
	public String getQuestion() {
		return Question;
	}
	public int getQuestionId() {
		return QuestionId;
	}
	public int getQuestionSetId() {
		return QuestionSetId;
	}
	public int getQuestionType() {
		return QuestionType;
	}
	public Date getToDate() {
		return ToDate;
	}
	public String getUserCode() {
		return UserCode;
	}
	@Override
	public void parseToken(JsonParser jp, JsonToken jsonToken) throws IOException {
		// Keys are read only inside the first object, and the loop ends at the first END_OBJECT
		// token read.
		if (jsonToken == JsonToken.START_OBJECT) {
			while (jsonToken != JsonToken.END_OBJECT) {
				jsonToken = jp.nextToken();
				if (jsonToken == JsonToken.FIELD_NAME) {
					String fieldName = jp.getCurrentName();
					jp.nextToken();
					if (fieldName.compareToIgnoreCase("distcode") == 0) {
						DistCode = jp.getText();
					} else if (fieldName.compareToIgnoreCase("srpcde") == 0) {
						UserCode = jp.getText();
					} else if (fieldName.compareToIgnoreCase("qid") == 0) {
						QuestionId = jp.getIntValue();
					} 
					else if (fieldName.compareToIgnoreCase("qntype") == 0) {
						QuestionType = jp.getIntValue();
					}
					else if (fieldName.compareToIgnoreCase("question") == 0) {
						Question = jp.getText();
					}
					else if (fieldName.compareToIgnoreCase("channelcode") == 0) {
						ChannelCode = jp.getText();
					}
					else if (fieldName.compareToIgnoreCase("fromdate") == 0) {
						// The fromdate and todate text is passed to parseFeedDate, and nothing
						// checks that FromDate comes before ToDate.
						FromDate = com.mapbox.mapboxsdk.f.parseFeedDate(jp.getText());
					}
					else if (fieldName.compareToIgnoreCase("todate") == 0) {
						ToDate = com.mapbox.mapboxsdk.f.parseFeedDate(jp.getText());
					}
					else if (fieldName.compareToIgnoreCase("qnsetid") == 0) {
						QuestionSetId = jp.getIntValue();
					}
				}
			}

		} else if (jsonToken != null) {
			// A non-object token such as an array start is skipped by recursing on the next token;
			// end of input yields null and leaves every field at its default.
			parseToken(jp, jp.nextToken());
		}

	}
	public void setChannelCode(String channelCode) {
		ChannelCode = channelCode;
	}
	public void setDistCode(String distCode) {
		DistCode = distCode;
	}
	public void setFromDate(Date fromDate) {
		FromDate = fromDate;
	}
	public void setQuestion(String question) {
		Question = question;
	}
	public void setQuestionId(int questionId) {
		QuestionId = questionId;
	}
	public void setQuestionSetId(int questionSetId) {
		QuestionSetId = questionSetId;
	}
	public void setQuestionType(int questionType) {
		QuestionType = questionType;
	}
	public void setToDate(Date toDate) {
		ToDate = toDate;
	}
	public void setUserCode(String userCode) {
		UserCode = userCode;
	}
    
    
}
