/*
 * Stores, for one urccode, a time in seconds and a completed flag as an ORMLite row with a
 * generated long id. parseToken reads nothing, so these fields are filled only through the
 * setters.
 */
package com.wipro.store.jacksonEntities;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.j256.ormlite.field.DatabaseField;
import java.io.IOException;

public class StoreInTime extends SFAEntity
{
    /**
     * A Boolean object, so besides true and false it can be null when never set.
     */
    @DatabaseField
    Boolean completed;
    @DatabaseField
    int timeInSec;
    /**
     * Generated by ORMLite when the row is created.
     */
    @DatabaseField(generatedId = true)
    long id;
    @DatabaseField
    String urccode;
    
    public Boolean getCompleted() {
        return this.completed;
    }
    
    public int getTimeInSec() {
        return this.timeInSec;
    }
    
    public String getUrccode() {
        return this.urccode;
    }
    
    /**
     * Consumes no tokens and sets no fields, so the caller's parser stays where it was.
     */
    @Override
    protected void parseToken(final JsonParser jp, final JsonToken jsonToken) throws IOException {
    }
    
    public void setCompleted(final Boolean completed) {
        this.completed = completed;
    }
    
    public void setTimeInSec(final int timeInSec) {
        this.timeInSec = timeInSec;
    }
    
    public void setUrccode(final String urccode) {
        this.urccode = urccode;
    }
}
