package com.wipro.store.jacksonEntities;

import b.c.a.a.JsonParser;
import b.c.a.a.JsonToken;
import b.f.a.d.DatabaseField;

public class MarketIntelQuestionOption extends SFAEntity {
	@DatabaseField
    private  String DistCode;
	@DatabaseField
    private  String UserCode;
    
	@DatabaseField
    private  int QuestionId; 

	@DatabaseField
    private  String Answer;
	
	public String getAnswer() {
		return Answer;
	}
	public String getDistCode() {
		return DistCode;
	}
	public int getQuestionId() {
		return QuestionId;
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
					// parse next token, the value
					jp.t();
					if (fieldName.compareToIgnoreCase("distcode") == 0) {
						DistCode = jp.r();
						
					} else if (fieldName.compareToIgnoreCase("srpcde") == 0) {
						UserCode = jp.r();
					} else if (fieldName.compareToIgnoreCase("qid") == 0) {
						QuestionId = jp.p();
					
					} else if (fieldName.compareToIgnoreCase("answer") == 0) {
						Answer = jp.r();
					}

				}
			}

		} else {
			parseToken(jp, jp.t());
		}

	}
	
	public void setAnswer(String answer) {
		Answer = answer;
	}
	public void setDistCode(String distCode) {
		DistCode = distCode;
	}
	public void setQuestionId(int questionId) {
		QuestionId = questionId;
	}
	public void setUserCode(String userCode) {
		UserCode = userCode;
	}
	
	
}
