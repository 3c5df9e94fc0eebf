/*
 * Stores one survey link with its survey name, a position, an encryptionRequired number and a
 * generated id as an ORMLite row. parseToken reads nothing, so the fields are filled only through
 * the setters.
 */
package com.wipro.store.jacksonEntities;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.j256.ormlite.field.DatabaseField;
import java.io.IOException;

public class SurveyLinks extends SFAEntity
{
    /**
     * Held as an int, not a boolean; this class does not limit it to particular values.
     */
    @DatabaseField
    int encryptionRequired;
    /**
     * Marked generatedId, so ORMLite assigns it on insert, though setId can also write it.
     */
    @DatabaseField(generatedId = true)
    long id;
    @DatabaseField
    int position;
    @DatabaseField
    String surveyLink;
    @DatabaseField
    String surveyName;
    
    public int getEncryptionRequired() {
        return this.encryptionRequired;
    }
    
    public long getId() {
        return this.id;
    }
    
    public int getPosition() {
        return this.position;
    }
    
    public String getSurveyLink() {
        return this.surveyLink;
    }
    
    public String getSurveyName() {
        return this.surveyName;
    }
    
    /**
     * Reads no tokens and sets nothing; the parser position is unchanged.
     */
    @Override
    protected void parseToken(final JsonParser jp, final JsonToken jsonToken) throws IOException {
    }
    
    public void setEncryptionRequired(final int encryptionRequired) {
        this.encryptionRequired = encryptionRequired;
    }
    
    public void setId(final long id) {
        this.id = id;
    }
    
    public void setPosition(final int position) {
        this.position = position;
    }
    
    public void setSurveyLink(final String surveyLink) {
        this.surveyLink = surveyLink;
    }
    
    public void setSurveyName(final String surveyName) {
        this.surveyName = surveyName;
    }
}
