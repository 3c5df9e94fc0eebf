/*
 * Pairs a response string with a responseId string as an ORMLite row; parseToken is empty, so both
 * values come only from the setters.
 */
package com.wipro.store.jacksonEntities;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.j256.ormlite.field.DatabaseField;
import java.io.IOException;

public class SurveyResponseDetails extends SFAEntity
{
    @DatabaseField
    private String response;
    @DatabaseField
    private String responseId;
    
    public String getResponse() {
        return this.response;
    }
    
    public String getResponseId() {
        return this.responseId;
    }
    
    /**
     * Consumes nothing from the parser and changes no fields.
     */
    @Override
    protected void parseToken(final JsonParser jp, final JsonToken jsonToken) throws IOException {
    }
    
    public void setResponse(final String response) {
        this.response = response;
    }
    
    public void setResponseId(final String responseId) {
        this.responseId = responseId;
    }
}
