/*
 * Holds one answer option text for a QuestionId under a distcode and srpcde, copied from a JSON
 * object by parseToken and stored as ORMLite columns. The parser is moved to the first object,
 * matched keys fill the fields, and that object's END_OBJECT is left as the current token.
 */
package com.wipro.store.jacksonEntities;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.j256.ormlite.field.DatabaseField;
import java.io.IOException;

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
	public void parseToken(JsonParser jp, JsonToken jsonToken) throws IOException {
		if (jsonToken == JsonToken.START_OBJECT) {
			while (jsonToken != JsonToken.END_OBJECT) {
				jsonToken = jp.nextToken();
				if (jsonToken == JsonToken.FIELD_NAME) {
					String fieldName = jp.getCurrentName();
					// parse next token, the value
					jp.nextToken();
					if (fieldName.compareToIgnoreCase("distcode") == 0) {
						DistCode = jp.getText();
						
					} else if (fieldName.compareToIgnoreCase("srpcde") == 0) {
						UserCode = jp.getText();
					} else if (fieldName.compareToIgnoreCase("qid") == 0) {
						// qid must be a JSON number, since getIntValue throws on other tokens; the
						// answer key fills Answer, and all keys match ignoring case.
						QuestionId = jp.getIntValue();
					
					} else if (fieldName.compareToIgnoreCase("answer") == 0) {
						Answer = jp.getText();
					}

				}
			}

		} else if (jsonToken != null) {
			// Skips one non-object token per recursive call until an object starts or the parser
			// returns null at end of input.
			parseToken(jp, jp.nextToken());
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
