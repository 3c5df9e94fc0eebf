/*
 * Stores one answer option for a question, with the option text, its own id string and the
 * questionId, as an ORMLite row keyed by a generated responseId. parseToken is empty, so the
 * fields are set only through the setters.
 */
package com.wipro.store.jacksonEntities;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.j256.ormlite.field.DatabaseField;
import java.io.IOException;

public class SurveyResponseOptions extends SFAEntity
{
    /**
     * Generated by ORMLite on insert; it has no getter or setter and is separate from the string
     * id.
     */
    @DatabaseField(generatedId = true)
    long responseId;
    @DatabaseField
    String id;
    @DatabaseField
    String option;
    @DatabaseField
    String questionId;
    
    public String getId() {
        return this.id;
    }
    
    public String getOption() {
        return this.option;
    }
    
    public String getQuestionId() {
        return this.questionId;
    }
    
    /**
     * Reads no tokens and leaves the fields and parser position unchanged.
     */
    @Override
    protected void parseToken(final JsonParser jp, final JsonToken jsonToken) throws IOException {
    }
    
    public void setId(final String id) {
        this.id = id;
    }
    
    public void setOption(final String option) {
        this.option = option;
    }
    
    public void setQuestionId(final String questionId) {
        this.questionId = questionId;
    }
}
