package com.wipro.store.jacksonEntities;

import b.c.a.a.JsonParser;
import b.c.a.a.JsonToken;
import b.f.a.d.DatabaseField;

/**
 * Survey question parsed from JSON. The id is a String here, unlike the numeric ids elsewhere.
 * surveyTypeId is never read from JSON and must be set with setSurveyTypeId.
 */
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
    @DatabaseField
    private String id;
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
    protected void parseToken(final JsonParser jp, final JsonToken jsonToken) throws b.c.a.a.e_2 {
        if (jsonToken == JsonToken.START_OBJECT) {
            JsonToken current = jsonToken;
            while (current != JsonToken.END_OBJECT) {
                current = jp.t();
                if (current == JsonToken.FIELD_NAME) {
                    final String fieldName = jp.c();
                    final JsonToken valueToken = jp.t();
                    if (fieldName.compareToIgnoreCase("id") == 0) {
                        this.id = jp.r();
                    }
                    else if (fieldName.equalsIgnoreCase("mandatory")) {
                        this.mandatory = jp.a();
                    }
                    else if (fieldName.equalsIgnoreCase("questionText")) {
                        this.question = jp.r();
                    }
                    else if (fieldName.equalsIgnoreCase("questionType")) {
                        this.type = jp.r();
                    }
                    else if (fieldName.equalsIgnoreCase("sequenceNumber")) {
                        this.questionNumber = jp.p();
                    }
                    // Keeps current on the value token. An END_OBJECT value token is not possible
                    // for scalars, so only a nested object's end would stop the loop early.
                    current = valueToken;
                }
            }
        }
        else {
            // advance until the object starts
            this.parseToken(jp, jp.t());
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
