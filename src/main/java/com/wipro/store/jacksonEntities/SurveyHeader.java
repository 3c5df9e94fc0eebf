/*
 * Holds a survey header: id, start and end dates, name, title and an active flag, persisted by
 * ORMLite. parseToken fills these from one JSON object read with a Jackson streaming parser,
 * taking name from the key "surveyName" and both dates through the helper f. id is not generated,
 * so it must come from the JSON "id" key or setId. The parser must be passed along with its
 * current token.
 */
package com.wipro.store.jacksonEntities;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.j256.ormlite.field.DatabaseField;

import java.sql.Date;
import java.io.IOException;

public class SurveyHeader extends SFAEntity
{
    /**
     * No generatedId here, so the value comes from JSON or setId and stays 0 otherwise.
     */
    @DatabaseField
    long id;
    /**
     * java.sql.Date, not java.util.Date; the setters take the same type.
     */
    @DatabaseField
    Date startDate;
    @DatabaseField
    Date endDate;
    @DatabaseField
    String name;
    @DatabaseField
    String title;
    /**
     * A primitive boolean, so it reads false when the JSON has no "active" key.
     */
    @DatabaseField
    boolean active;
    
    public Date getEndDate() {
        return this.endDate;
    }
    
    public long getId() {
        return this.id;
    }
    
    public String getName() {
        return this.name;
    }
    
    public Date getStartDate() {
        return this.startDate;
    }
    
    public String getTitle() {
        return this.title;
    }
    
    public boolean isActive() {
        return this.active;
    }
    
    @Override
    public void parseToken(final JsonParser jp, final JsonToken jsonToken) throws IOException {
        // Only START_OBJECT starts reading; the loop runs until the first END_OBJECT it sees, so
        // values are expected to be scalars.
        if (jsonToken == JsonToken.START_OBJECT) {
            JsonToken current = jsonToken;
            while (current != JsonToken.END_OBJECT) {
                current = jp.nextToken();
                if (current == JsonToken.FIELD_NAME) {
                    final String fieldName = jp.getCurrentName();
                    // The value token is kept so the loop condition can test it after the key is
                    // handled.
                    final JsonToken valueToken = jp.nextToken();
                    // Keys match case-insensitively; unlisted keys have their value stepped over
                    // and are ignored.
                    if (fieldName.compareToIgnoreCase("active") == 0) {
                        // getBooleanValue takes only a JSON true or false; a string such as "true"
                        // makes it throw.
                        this.active = jp.getBooleanValue();
                    }
                    else if (fieldName.compareToIgnoreCase("endDate") == 0) {
                        // Dates pass through helper f.parseFeedSqlDate, which returns the java.sql.Date stored
                        // here.
                        this.endDate = com.mapbox.mapboxsdk.f.parseFeedSqlDate(jp.getText());
                    }
                    else if (fieldName.compareToIgnoreCase("startDate") == 0) {
                        this.startDate = com.mapbox.mapboxsdk.f.parseFeedSqlDate(jp.getText());
                    }
                    else if (fieldName.compareToIgnoreCase("surveyName") == 0) {
                        // The JSON key is "surveyName" but the value goes into the field name.
                        this.name = jp.getText();
                    }
                    else if (fieldName.compareToIgnoreCase("title") == 0) {
                        this.title = jp.getText();
                    }
                    else if (fieldName.equalsIgnoreCase("id")) {
                        // getLongValue reads the whole 64-bit range, so ids above the int limit
                        // are kept.
                        this.id = jp.getLongValue();
                    }
                    // The condition now tests the value token; for a scalar this is never
                    // END_OBJECT, so the loop goes on to the next key.
                    current = valueToken;
                }
            }
        }
        else if (jsonToken != null) {
            // advance until the object starts
            this.parseToken(jp, jp.nextToken());
        }
    }
    
    public void setActive(final boolean active) {
        this.active = active;
    }
    
    public void setEndDate(final Date endDate) {
        this.endDate = endDate;
    }
    
    public void setId(final long id) {
        this.id = id;
    }
    
    public void setName(final String name) {
        this.name = name;
    }
    
    public void setStartDate(final Date startDate) {
        this.startDate = startDate;
    }
    
    public void setTitle(final String title) {
        this.title = title;
    }
}
