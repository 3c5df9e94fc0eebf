/*
 * Holds the details of one survey type: id, start and end dates, type, name, title, active, a
 * mandatory flag and openSurvey, persisted by ORMLite. parseToken fills every field except
 * openSurvey from one JSON object read with a Jackson streaming parser, keeping the dates and
 * active as raw text. openSurvey is set only through setOpenSurvey. The parser must be passed with
 * its current token.
 */
package com.wipro.store.jacksonEntities;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.j256.ormlite.field.DatabaseField;
import java.io.IOException;

public class SurveyTypeDetails extends SFAEntity
{
    @DatabaseField
    private long id;
    /**
     * Kept as the raw JSON text, so no format check happens; startDate is held the same way.
     */
    @DatabaseField
    private String endDate;
    @DatabaseField
    private String surveyType;
    @DatabaseField
    private String startDate;
    @DatabaseField
    private String surveyName;
    @DatabaseField
    private String title;
    /**
     * A String rather than a boolean, so the JSON value is kept as text, for example "true" or
     * "Y".
     */
    @DatabaseField
    private String active;
    /**
     * The setter for this field is setMandatory and the getter isMandatory, not setIsMandatory.
     */
    @DatabaseField
    private boolean isMandatory;
    /**
     * No key in parseToken fills this; it stays null until set.
     */
    @DatabaseField
    private String openSurvey;
    
    public String getActive() {
        return this.active;
    }
    
    public String getEndDate() {
        return this.endDate;
    }
    
    public long getId() {
        return this.id;
    }
    
    public String getOpenSurvey() {
        return this.openSurvey;
    }
    
    public String getStartDate() {
        return this.startDate;
    }
    
    public String getSurveyName() {
        return this.surveyName;
    }
    
    public String getSurveyType() {
        return this.surveyType;
    }
    
    public String getTitle() {
        return this.title;
    }
    
    public boolean isMandatory() {
        return this.isMandatory;
    }
    
    @Override
    protected void parseToken(final JsonParser jp, final JsonToken jsonToken) throws IOException {
        // Only START_OBJECT starts reading; the loop ends at the first END_OBJECT, so values are
        // expected to be scalars.
        if (jsonToken == JsonToken.START_OBJECT) {
            JsonToken current = jsonToken;
            while (current != JsonToken.END_OBJECT) {
                current = jp.nextToken();
                // Keys match regardless of case; an unlisted key's value is stepped over by the
                // nextToken call and ignored.
                if (current == JsonToken.FIELD_NAME) {
                    final String fieldName = jp.getCurrentName();
                    // Moves onto the value so the getters read it rather than the key.
                    jp.nextToken();
                    if (fieldName.compareToIgnoreCase("id") == 0) {
                        // getLongValue throws for a non-numeric value, so a quoted id such as "5"
                        // stops the parse.
                        this.id = jp.getLongValue();
                    }
                    else if (fieldName.compareToIgnoreCase("endDate") == 0) {
                        this.endDate = jp.getText();
                    }
                    else if (fieldName.compareToIgnoreCase("surveyType") == 0) {
                        this.surveyType = jp.getText();
                    }
                    else if (fieldName.compareToIgnoreCase("startDate") == 0) {
                        this.startDate = jp.getText();
                    }
                    else if (fieldName.compareToIgnoreCase("surveyName") == 0) {
                        this.surveyName = jp.getText();
                    }
                    else if (fieldName.compareToIgnoreCase("title") == 0) {
                        this.title = jp.getText();
                    }
                    else if (fieldName.compareToIgnoreCase("active") == 0) {
                        // Read with getText, so both a JSON boolean and a string are stored as
                        // text here.
                        this.active = jp.getText();
                    }
                    else if (fieldName.compareToIgnoreCase("isMandatory") == 0) {
                        // Unlike active, this needs a real JSON true or false; a string value
                        // makes getBooleanValue throw.
                        this.isMandatory = jp.getBooleanValue();
                    }
                }
            }
        }
        else if (jsonToken != null) {
            // advance until the object starts
            this.parseToken(jp, jp.nextToken());
        }
    }
    
    public void setActive(final String active) {
        this.active = active;
    }
    
    public void setEndDate(final String endDate) {
        this.endDate = endDate;
    }
    
    public void setId(final long id) {
        this.id = id;
    }
    
    public void setMandatory(final boolean isMandatory) {
        this.isMandatory = isMandatory;
    }
    
    public void setOpenSurvey(final String openSurvey) {
        this.openSurvey = openSurvey;
    }
    
    public void setStartDate(final String startDate) {
        this.startDate = startDate;
    }
    
    public void setSurveyName(final String surveyName) {
        this.surveyName = surveyName;
    }
    
    public void setSurveyType(final String surveyType) {
        this.surveyType = surveyType;
    }
    
    public void setTitle(final String title) {
        this.title = title;
    }
}
