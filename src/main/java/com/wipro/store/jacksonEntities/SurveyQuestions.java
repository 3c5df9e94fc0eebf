/*
 * Holds one survey question: its id, text, type, sequence number, a mandatory flag and
 * surveyTypeId, persisted by ORMLite. parseToken fills all but surveyTypeId from one JSON object
 * read with a Jackson streaming parser, under the keys "questionText", "questionType" and
 * "sequenceNumber" for question, type and questionNumber. surveyTypeId must be set through its
 * setter. The parser must be handed in with its current token.
 */
package com.wipro.store.jacksonEntities;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.j256.ormlite.field.DatabaseField;
import java.io.IOException;

public class SurveyQuestions extends SFAEntity
{
    @DatabaseField
    private String type;
    @DatabaseField
    private String question;
    @DatabaseField
    private boolean mandatory;
    @DatabaseField
    private int questionNumber;
    /**
     * A String, so a numeric JSON id is kept as its text; 42 becomes "42".
     */
    @DatabaseField
    private String id;
    /**
     * No JSON key fills this; it stays 0 until setSurveyTypeId is called.
     */
    @DatabaseField
    private long surveyTypeId;
    
    public String getId() {
        return this.id;
    }
    
    public String getQuestion() {
        return this.question;
    }
    
    public int getQuestionNumber() {
        return this.questionNumber;
    }
    
    public long getSurveyTypeId() {
        return this.surveyTypeId;
    }
    
    public String getType() {
        return this.type;
    }
    
    public boolean isMandatory() {
        return this.mandatory;
    }
    
    @Override
    protected void parseToken(final JsonParser jp, final JsonToken jsonToken) throws IOException {
        // Reading starts only on START_OBJECT and runs to the first END_OBJECT, so values are
        // expected to be scalars.
        if (jsonToken == JsonToken.START_OBJECT) {
            JsonToken current = jsonToken;
            while (current != JsonToken.END_OBJECT) {
                current = jp.nextToken();
                if (current == JsonToken.FIELD_NAME) {
                    final String fieldName = jp.getCurrentName();
                    // The value token is kept for the loop condition below.
                    final JsonToken valueToken = jp.nextToken();
                    // All keys match regardless of case; unlisted keys have their value stepped
                    // over and are ignored.
                    if (fieldName.compareToIgnoreCase("id") == 0) {
                        // getText returns the textual form of any scalar, so both "q1" and 7 are
                        // accepted.
                        this.id = jp.getText();
                    }
                    else if (fieldName.equalsIgnoreCase("mandatory")) {
                        // Takes only a JSON true or false; a string value makes getBooleanValue
                        // throw.
                        this.mandatory = jp.getBooleanValue();
                    }
                    else if (fieldName.equalsIgnoreCase("questionText")) {
                        this.question = jp.getText();
                    }
                    else if (fieldName.equalsIgnoreCase("questionType")) {
                        this.type = jp.getText();
                    }
                    else if (fieldName.equalsIgnoreCase("sequenceNumber")) {
                        // A non-numeric value makes getIntValue throw and ends the parse.
                        this.questionNumber = jp.getIntValue();
                    }
                    // The loop condition now tests the value token, which for a scalar is never
                    // END_OBJECT, so reading continues.
                    current = valueToken;
                }
            }
        }
        else if (jsonToken != null) {
            // advance until the object starts
            this.parseToken(jp, jp.nextToken());
        }
    }
    
    public void setId(final String id) {
        this.id = id;
    }
    
    public void setMandatory(final boolean mandatory) {
        this.mandatory = mandatory;
    }
    
    public void setQuestion(final String question) {
        this.question = question;
    }
    
    public void setQuestionNumber(final int questionNumber) {
        this.questionNumber = questionNumber;
    }
    
    public void setSurveyTypeId(final long surveyTypeId) {
        this.surveyTypeId = surveyTypeId;
    }
    
    public void setType(final String type) {
        this.type = type;
    }
}
