/*
 * Base type for the JSON-filled entities: parse starts parseToken from the parser's current token,
 * and each subclass decides how to consume tokens from there.
 */
package com.wipro.store.jacksonEntities;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.Date;

public abstract class SFAEntity {

    public SFAEntity() {
    }

    protected abstract void parseToken(JsonParser jp, JsonToken jtoken) throws IOException;

    /**
     * Passes the token from jp.getCurrentToken() as the starting token for parseToken.
     */
    public void parse(JsonParser jp) throws IOException {
        JsonToken jtoken = jp.getCurrentToken();
        this.parseToken(jp, jtoken);
    }

    /**
     * Empty body: a call changes nothing unless a subclass overrides it.
     */
    public void setTrackingInfo(double latitude, double longitude, Date date) {
    }
}
