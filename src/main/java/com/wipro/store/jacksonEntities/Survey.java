/*
 * Stores one survey question with its choices, sequence number and survey code, name and type as
 * an ORMLite row with a generated id. parseToken is empty, so every field is filled only through
 * the setters.
 */
package com.wipro.store.jacksonEntities;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.j256.ormlite.field.DatabaseField;
import java.io.IOException;

public class Survey extends SFAEntity
{
    /**
     * Generated by ORMLite on insert; no getter or setter exposes it.
     */
    @DatabaseField(generatedId = true)
    long id;
    /**
     * All choices are held in one string; this class does not split them.
     */
    @DatabaseField
    String choices;
    @DatabaseField
    String question;
    /**
     * A primitive int, so it reads 0 until setSequenceNo is called.
     */
    @DatabaseField
    int sequenceNo;
    @DatabaseField
    String surveyCode;
    @DatabaseField
    String surveyName;
    @DatabaseField
    String surveyType;
    
    public String getChoices() {
        return this.choices;
    }
    
    public String getQuestion() {
        return this.question;
    }
    
    public int getSequenceNo() {
        return this.sequenceNo;
    }
    
    public String getSurveyCode() {
        return this.surveyCode;
    }
    
    public String getSurveyName() {
        return this.surveyName;
    }
    
    public String getSurveyType() {
        return this.surveyType;
    }
    
    /**
     * Reads no tokens and leaves the parser where it was; JSON input does not populate this
     * entity.
     */
    @Override
    protected void parseToken(final JsonParser jp, final JsonToken jsonToken) throws IOException {
    }
    
    public void setChoices(final String choices) {
        this.choices = choices;
    }
    
    public void setQuestion(final String question) {
        this.question = question;
    }
    
    public void setSequenceNo(final int sequenceNo) {
        this.sequenceNo = sequenceNo;
    }
    
    public void setSurveyCode(final String surveyCode) {
        this.surveyCode = surveyCode;
    }
    
    public void setSurveyName(final String surveyName) {
        this.surveyName = surveyName;
    }
    
    public void setSurveyType(final String surveyType) {
        this.surveyType = surveyType;
    }
}
