package com.wipro.store.jacksonEntities;

import b.c.a.a.JsonParser;
import b.c.a.a.JsonToken;
import b.c.a.a.e_2;

import java.util.Date;

/**
 * Base for JSON-backed rows. Subclasses read one object in parseToken.
 */
public abstract class SFAEntity {

    public SFAEntity() {
    }

    protected abstract void parseToken(JsonParser jp, JsonToken jtoken) throws e_2;

    /**
     * Passes the token from jp.d() as the starting token for parseToken.
     */
    public void parse(JsonParser jp) throws e_2 {
        JsonToken jtoken = jp.d();
        this.parseToken(jp, jtoken);
    }

    /**
     * Empty by default. Subclasses may keep the location and time.
     */
    public void setTrackingInfo(double latitude, double longitude, Date date) {
    }
}
