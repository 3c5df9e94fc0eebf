/*
 * Stores one answer to a survey question: survey and question ids, the response text, question
 * type, rtrCode, a timestamp string, latitude, longitude and an upload flag, as an ORMLite row.
 * parseToken is empty, so every field is filled through the setters. id is not generated and stays
 * 0 unless setId is called.
 */
package com.wipro.store.jacksonEntities;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.j256.ormlite.field.DatabaseField;
import java.io.IOException;

public class SurveyResponse extends SFAEntity
{
    /**
     * No generatedId, so the caller supplies the value through setId.
     */
    @DatabaseField
    long id;
    @DatabaseField
    private String surveyId;
    @DatabaseField
    private String questionId;
    @DatabaseField
    private String response;
    /**
     * The field is spelled UploadFlag, which ORMLite uses as its column name, while the accessors
     * are getUploadFlag and setUploadFlag.
     */
    @DatabaseField
    private String UploadFlag;
    @DatabaseField
    private String rtrCode;
    @DatabaseField
    private String questionType;
    /**
     * Held as a plain string; no date parsing or format check happens here.
     */
    @DatabaseField
    private String timeStamp;
    /**
     * A primitive double, so it reads 0.0 until set; longitude is the same.
     */
    @DatabaseField
    private double latitude;
    @DatabaseField
    private double longitude;
    
    public long getId() {
        return this.id;
    }
    
    public double getLatitude() {
        return this.latitude;
    }
    
    public double getLongitude() {
        return this.longitude;
    }
    
    public String getQuestionId() {
        return this.questionId;
    }
    
    public String getQuestionType() {
        return this.questionType;
    }
    
    public String getResponse() {
        return this.response;
    }
    
    public String getRtrCode() {
        return this.rtrCode;
    }
    
    public String getSurveyId() {
        return this.surveyId;
    }
    
    public String getTimeStamp() {
        return this.timeStamp;
    }
    
    public String getUploadFlag() {
        return this.UploadFlag;
    }
    
    /**
     * Reads no tokens and sets no fields, leaving the parser where it was.
     */
    @Override
    protected void parseToken(final JsonParser jp, final JsonToken jsonToken) throws IOException {
    }
    
    public void setId(final long id) {
        this.id = id;
    }
    
    public void setLatitude(final double latitude) {
        this.latitude = latitude;
    }
    
    public void setLongitude(final double longitude) {
        this.longitude = longitude;
    }
    
    public void setQuestionId(final String questionId) {
        this.questionId = questionId;
    }
    
    public void setQuestionType(final String questionType) {
        this.questionType = questionType;
    }
    
    public void setResponse(final String response) {
        this.response = response;
    }
    
    public void setRtrCode(final String rtrCode) {
        this.rtrCode = rtrCode;
    }
    
    public void setSurveyId(final String surveyId) {
        this.surveyId = surveyId;
    }
    
    public void setTimeStamp(final String timeStamp) {
        this.timeStamp = timeStamp;
    }
    
    public void setUploadFlag(final String uploadFlag) {
        this.UploadFlag = uploadFlag;
    }
}
