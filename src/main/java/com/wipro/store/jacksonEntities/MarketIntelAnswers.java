/*
 * Holds one answer to a question for a MarketId and RetailerId, filled either from a JSON object
 * through parseToken or directly through setters, then persisted by ORMLite. setTrackingInfo
 * supplies the latitude, longitude and timestamp columns, which the JSON path never sets.
 * parseToken finds the first object, copies the matched keys, and stops on that object's
 * END_OBJECT.
 */
package com.wipro.store.jacksonEntities;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.j256.ormlite.field.DatabaseField;

import java.util.Date;
import java.io.IOException;

public class MarketIntelAnswers extends SFAEntity {
	/**
	 * ORMLite generates this key when the row is inserted; parseToken can also fill it from the
	 * AnswerId key before the row is stored.
	 */
	@DatabaseField(generatedId = true)
	private int AnswerId;
	@DatabaseField
	private  int MarketId;
	@DatabaseField
	private  int RetailerId;
	@DatabaseField
	private  int QuestionSetId;
	@DatabaseField
	private  int QuestionId;
	@DatabaseField
	private  String Answer; 
	@DatabaseField
	private Date timestamp;

	@DatabaseField
	private  String UploadFlag; 
	/**
	 * These two columns are set only by setTrackingInfo, and no getter here reads them back.
	 */
	@DatabaseField	private double latitude;
	@DatabaseField	private double longitude;

	public String getAnswer() {
		return Answer;
	}

	public int getAnswerId() {
		return AnswerId;
	}

	public int getMarketId() {
		return MarketId;
	}

	public int getQuestionId() {
		return QuestionId;
	}

	public int getQuestionSetId() {
		return QuestionSetId;
	}

	public int getRetailerId() {
		return RetailerId;
	}

	public String getUploadFlag() {
		return UploadFlag;
	}

	@Override
	public void parseToken(JsonParser jp, JsonToken jsonToken) throws IOException {
		if (jsonToken == JsonToken.START_OBJECT) {
			while (jsonToken != JsonToken.END_OBJECT) {
				jsonToken = jp.nextToken();
				if (jsonToken == JsonToken.FIELD_NAME) {
					String fieldName = jp.getCurrentName();
					jp.nextToken();
					// Keys match ignoring case; every id key is read with getIntValue, so each
					// must be a JSON number or the parse throws.
					if (fieldName.compareToIgnoreCase("AnswerId") == 0) {
						AnswerId = jp.getIntValue();
					} 
					else if (fieldName.compareToIgnoreCase("RetailerId") == 0) {
						RetailerId = jp.getIntValue();
					}
					else if (fieldName.compareToIgnoreCase("QuestionSetId") == 0) {
						QuestionSetId = jp.getIntValue();
					}
					 else if (fieldName.compareToIgnoreCase("QuestionId") == 0) {
						QuestionId = jp.getIntValue();
					}
					 else if (fieldName.compareToIgnoreCase("Answer") == 0) {
						Answer = jp.getText();
					}
					 else if (fieldName.compareToIgnoreCase("UploadFlag") == 0) {
						UploadFlag = jp.getText();
					}
					 else if (fieldName.compareToIgnoreCase("Time") == 0) {
						// the time value is not stored
					}
					else if (fieldName.compareToIgnoreCase("MarketId") == 0) {
						MarketId = jp.getIntValue();
					}
					}
			}

		} else if (jsonToken != null) {
			parseToken(jp, jp.nextToken());
		}

		
	}

	public void setAnswer(String answer) {
		Answer = answer;
	}
	public void setAnswerId(int answerId) {
		AnswerId = answerId;
	}
	public void setMarketId(int marketId) {
		MarketId = marketId;
	}
	public void setQuestionId(int questionId) {
		QuestionId = questionId;
	}
	public void setQuestionSetId(int questionSetId) {
		QuestionSetId = questionSetId;
	}
	public void setRetailerId(int retailerId) {
		RetailerId = retailerId;
	}
	public void setUploadFlag(String uploadFlag) {
		UploadFlag = uploadFlag;
	}

	/**
	 * Overrides the SFAEntity hook to store the given coordinates and date on this answer;
	 * timestamp is filled only here, because the Time key in the JSON is discarded.
	 */
	@Override
	public void setTrackingInfo(double latitude, double longitude, Date d) {
		this.latitude=latitude;
		this.longitude=longitude;
		this.timestamp=d;
		
	}

}
