/*
 * Stores one recorded survey answer: the chosen choice, an image string, the position as latitude
 * and longitude, the sales rep code, survey code and type, urccode, a timestamp and an upload
 * flag. ORMLite persists it with a generated id. parseToken is empty, so every field is filled
 * only through the setters before the row is saved.
 */
package com.wipro.store.jacksonEntities;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.j256.ormlite.field.DatabaseField;

import java.math.BigDecimal;
import java.util.Date;
import java.io.IOException;

public class SurveyAnswers extends SFAEntity
{
    /**
     * Generated by ORMLite when the row is created; no accessor exposes it.
     */
    @DatabaseField(generatedId = true)
    long id;
    @DatabaseField
    String image;
    /**
     * BigDecimal keeps the decimal digits exactly as set, so 12.9716 stays 12.9716 with no binary
     * rounding; longitude is held the same way.
     */
    @DatabaseField
    BigDecimal latitude;
    @DatabaseField
    BigDecimal longitude;
    @DatabaseField
    String salesRepCode;
    @DatabaseField
    String selectedChoice;
    @DatabaseField
    String surveyCode;
    @DatabaseField
    String surveyType;
    /**
     * A java.util.Date, so it carries both date and time.
     */
    @DatabaseField
    Date timeStamp;
    /**
     * Held as free text; this class does not check its values.
     */
    @DatabaseField
    String uploadFlag;
    @DatabaseField
    String urccode;
    
    public String getImage() {
        return this.image;
    }
    
    public BigDecimal getLatitude() {
        return this.latitude;
    }
    
    public BigDecimal getLongitude() {
        return this.longitude;
    }
    
    public String getSalesRepCode() {
        return this.salesRepCode;
    }
    
    public String getSelectedChoice() {
        return this.selectedChoice;
    }
    
    public String getSurveyCode() {
        return this.surveyCode;
    }
    
    public String getSurveyType() {
        return this.surveyType;
    }
    
    public Date getTimeStamp() {
        return this.timeStamp;
    }
    
    public String getUploadFlag() {
        return this.uploadFlag;
    }
    
    public String getUrccode() {
        return this.urccode;
    }
    
    /**
     * Consumes no tokens and changes no fields, so the parser position is unchanged after the
     * call.
     */
    @Override
    protected void parseToken(final JsonParser jp, final JsonToken jsonToken) throws IOException {
    }
    
    public void setImage(final String image) {
        this.image = image;
    }
    
    public void setLatitude(final BigDecimal latitude) {
        this.latitude = latitude;
    }
    
    public void setLongitude(final BigDecimal longitude) {
        this.longitude = longitude;
    }
    
    public void setSalesRepCode(final String salesRepCode) {
        this.salesRepCode = salesRepCode;
    }
    
    public void setSelectedChoice(final String selectedChoice) {
        this.selectedChoice = selectedChoice;
    }
    
    public void setSurveyCode(final String surveyCode) {
        this.surveyCode = surveyCode;
    }
    
    public void setSurveyType(final String surveyType) {
        this.surveyType = surveyType;
    }
    
    public void setTimeStamp(final Date timeStamp) {
        this.timeStamp = timeStamp;
    }
    
    public void setUploadFlag(final String uploadFlag) {
        this.uploadFlag = uploadFlag;
    }
    
    public void setUrccode(final String urccode) {
        this.urccode = urccode;
    }
}
