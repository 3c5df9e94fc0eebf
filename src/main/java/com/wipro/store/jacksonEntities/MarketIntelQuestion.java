package com.wipro.store.jacksonEntities;

import b.c.a.a.JsonParser;
import b.c.a.a.JsonToken;
import b.f.a.d.DatabaseField;

import java.util.Date;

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
	public void parseToken(JsonParser jp, JsonToken jsonToken) {
		if (jsonToken == JsonToken.START_OBJECT) {
			while (jsonToken != JsonToken.END_OBJECT) {
				jsonToken = jp.t();
				if (jsonToken == JsonToken.FIELD_NAME) {
					String fieldName = jp.c();
					jp.t();
					if (fieldName.compareToIgnoreCase("distcode") == 0) {
						DistCode = jp.r();
					} else if (fieldName.compareToIgnoreCase("srpcde") == 0) {
						UserCode = jp.r();
					} else if (fieldName.compareToIgnoreCase("qid") == 0) {
						QuestionId = jp.p();
					} 
					else if (fieldName.compareToIgnoreCase("qntype") == 0) {
						QuestionType = jp.p();
					}
					else if (fieldName.compareToIgnoreCase("question") == 0) {
						Question = jp.r();
					}
					else if (fieldName.compareToIgnoreCase("channelcode") == 0) {
						ChannelCode = jp.r();
					}
					else if (fieldName.compareToIgnoreCase("fromdate") == 0) {
						FromDate = com.mapbox.mapboxsdk.f.d(jp.r());
					}
					else if (fieldName.compareToIgnoreCase("todate") == 0) {
						ToDate = com.mapbox.mapboxsdk.f.d(jp.r());
					}
					else if (fieldName.compareToIgnoreCase("qnsetid") == 0) {
						QuestionSetId = jp.p();
					}
				}
			}

		} else {
			parseToken(jp, jp.t());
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
